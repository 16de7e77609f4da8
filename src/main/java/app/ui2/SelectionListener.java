package app.ui2;

import tabs.Tab;
import tabs.TabSelectionListener;

import pager.ViewLazyInit;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 means receiver is a Function1 given the tab position; any other kind means a
 * ViewLazyInit.
 */
public final class SelectionListener implements TabSelectionListener {

    public final int kind;
    public final Object receiver;

    public SelectionListener(int i, Object obj) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final void onTabUnselected(Tab tab) {
    }

    @Override
    public final void onTabSelected(Tab tab) {
        int i = this.kind;
        Object obj = this.receiver;
        switch (i) {
            case 0:
                if (tab != null) {
                    ((Function1) obj).invoke(Integer.valueOf(tab.position));
                    return;
                }
                return;
            // Unlike kind 0, this branch has no null check, so tab must be non-null.
            default:
                ((ViewLazyInit) obj).setCurrentItem(tab.position);
                return;
        }
    }
}
