package app.ui2;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 means receiver is a Function1 given the tab position; any other kind means a ViewPager
 * (material's TabLayout.ViewPagerOnTabSelectedListener, which R8 had merged in here).
 */
public final class SelectionListener implements TabLayout.OnTabSelectedListener {

    public final int kind;
    public final Object receiver;

    public SelectionListener(int i, Object obj) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int i = this.kind;
        Object obj = this.receiver;
        switch (i) {
            case 0:
                if (tab != null) {
                    ((Function1) obj).invoke(Integer.valueOf(tab.getPosition()));
                    return;
                }
                return;
            // Unlike kind 0, this branch has no null check, so tab must be non-null.
            default:
                ((ViewPager) obj).setCurrentItem(tab.getPosition());
                return;
        }
    }
}
