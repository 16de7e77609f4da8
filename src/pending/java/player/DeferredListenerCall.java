/*
 * Packages a call to run later, either as a ListenerAction that is given a listener or as a Task
 * run through execute. The kind field picks the branch in invoke. The first constructor builds a
 * position-discontinuity call that carries an int and two ItemInfo values; the second carries a
 * Holder, another object and a nonce.
 */
package player;

import media.ItemInfo;
import media.PlayerListener;

import util.ListenerAction;

import listeners.Callback;
import listeners.Holder;

import transport.Request;

import scheduling.Dispatcher;
import scheduling.Runner;

import synchronization.Task;

public final class DeferredListenerCall implements ListenerAction, Task {

    // 0: position discontinuity call, 1: holder-based call
    public final int kind;
    public final int index;

    public final Object payloadA;

    public final Object payloadB;

    public DeferredListenerCall(int i, ItemInfo item, ItemInfo index) {
        this.kind = 0;
        this.index = i;
        this.payloadA = item;
        this.payloadB = index;
    }

    /**
     * In this form, index holds the nonce rather than a position.
     */
    public DeferredListenerCall(Holder obj, Object i, int nonce) {
        this.kind = 1;
        this.payloadA = obj;
        this.payloadB = i;
        this.index = nonce;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PlayerListener playerListener = (PlayerListener) obj;
                playerListener.getClass();
                // Forwards the stored int and both ItemInfo payloads in constructor order.
                playerListener.onPositionDiscontinuity(this.index, (ItemInfo) this.payloadA, (ItemInfo) this.payloadB);
                return;
            default:
                ((Callback) obj).getClass();
                return;
        }
    }

    @Override
    public final Object execute() {
        Runner customTabsActivityRunner = (Runner) this.payloadA;

        Request request = (Request) this.payloadB;

        ((Dispatcher) customTabsActivityRunner.dispatcher).dispatch(request, this.index + 1, false);
        return null;
    }
}
