package app.ui2;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 forwards the selected index to receiver, a Function1. R8 had merged circleindicator's own
 * page listener in here as the other kind; it works on that view's private fields, nothing in the
 * app reaches it, and it is left out.
 */
public final class PageSelectedListener implements ViewPager.OnPageChangeListener {

    public final int kind;
    public final Object receiver;

    public PageSelectedListener(int i, Object obj) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        ((Function1) this.receiver).invoke(Integer.valueOf(i));
    }
}
