/*
 * Holds SolutionAdapter callbacks by string key inside a StateHolder and forwards the fragment's
 * lifecycle to them. onStart, onResume, onPause and onStop each record a position in the holder,
 * then call the matching method on every registered adapter; onActivityResult forwards results the
 * same way. onCreate restores the holder from the saved bundle, onSaveInstanceState writes the
 * holder into the outgoing bundle, and onDestroy hands teardown to the holder. FRAGMENTS is a
 * static WeakHashMap, so its entries do not by themselves keep their keys alive.
 */
package api.callbacks;

import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import app.compat3.StateHolder;
import fragments.BaseMathFragment;

public final class LifecycleCallbackFragment extends BaseMathFragment implements ViewLazyInit {
    /**
     * Every lifecycle method uses this holder: items maps keys to adapters, and position tracks
     * the last lifecycle step reached.
     */
    public final StateHolder stateHolder = new StateHolder(13);
    public static final WeakHashMap FRAGMENTS = new WeakHashMap();

    @Override
    public final void onStart() {
        called = true;
        StateHolder stateHolder = this.stateHolder;
        stateHolder.position = 2;
        Iterator it = ((Map) stateHolder.items).values().iterator();
        while (it.hasNext()) {
            ((SolutionAdapter) it.next()).onStart();
        }
    }

    @Override
    public final void onDestroy() {
        called = true;
        this.stateHolder.destroy();
    }

    @Override
    public final void onResume() {
        called = true;
        StateHolder stateHolder = this.stateHolder;
        stateHolder.position = 3;
        Iterator it = ((Map) stateHolder.items).values().iterator();
        while (it.hasNext()) {
            ((SolutionAdapter) it.next()).onResume();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate so the fragment is set up before the holder reads the bundle;
        // on first creation the bundle may be null and goes to restoreState as is.
        this.stateHolder.restoreState(bundle);
    }

    @Override
    public final void onPause() {
        called = true;
        StateHolder stateHolder = this.stateHolder;
        stateHolder.position = 2;
        Iterator it = ((Map) stateHolder.items).values().iterator();
        while (it.hasNext()) {
            ((SolutionAdapter) it.next()).onPause();
        }
    }

    @Override
    public final void onStop() {
        called = true;
        StateHolder stateHolder = this.stateHolder;
        stateHolder.position = 4;
        Iterator it = ((Map) stateHolder.items).values().iterator();
        while (it.hasNext()) {
            ((SolutionAdapter) it.next()).onStop();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        this.stateHolder.saveState(bundle);
    }

    @Override
    public final void addCallback(String key, SolutionAdapter callback) {
        this.stateHolder.putItem(key, callback);
    }

    public final SolutionAdapter getCallback(Class cls, String key) {
        // Looks up the adapter by key and casts it with cls.cast; a key that is absent gives null,
        // and an adapter of another class throws ClassCastException.
        return (SolutionAdapter) cls.cast(((Map) this.stateHolder.items).get(key));
    }

    @Override
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        Iterator it = ((Map) this.stateHolder.items).values().iterator();
        while (it.hasNext()) {
            ((SolutionAdapter) it.next()).getClass();
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Every adapter receives every result, whatever the request code, after the base fragment
        // has handled it.
        super.onActivityResult(i, i2, intent);
        Iterator it = ((Map) this.stateHolder.items).values().iterator();
        while (it.hasNext()) {
            ((SolutionAdapter) it.next()).onActivityResult(i, i2, intent);
        }
    }
}
