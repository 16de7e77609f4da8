package app.ui2;

import android.view.View;

import pager.PageChangeListener;

import kotlin.jvm.functions.Function1;

import me.relex.circleindicator.CircleIndicator;

public final class PageSelectedListener implements PageChangeListener {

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
    public final void onPageScrolled(int i, float f) {
    }

    @Override
    public final void onPageSelected(int i) {
        int i2 = this.kind;
        Object obj = this.receiver;
        switch (i2) {
            // Kind 0 only forwards the selected index. Any other kind treats receiver as a
            // CircleIndicator.
            case 0:
                ((Function1) obj).invoke(Integer.valueOf(i));
                return;
            default:
                CircleIndicator circleIndicator = (CircleIndicator) obj;
                // Reselecting the index already in h0 returns early, so the animators are not
                // restarted on the same dot.
                if (circleIndicator.i0.getAdapter() == null || circleIndicator.i0.getAdapter().c() <= 0 || circleIndicator.h0 == i) {
                    return;
                }
                // Both animators are stopped before getting new targets, so a quick second
                // selection does not leave one running on an old view.
                if (circleIndicator.e0.isRunning()) {
                    circleIndicator.e0.end();
                    circleIndicator.e0.cancel();
                }
                if (circleIndicator.d0.isRunning()) {
                    circleIndicator.d0.end();
                    circleIndicator.d0.cancel();
                }
                // A negative h0 skips restyling any previous child.
                int i3 = circleIndicator.h0;
                if (i3 >= 0) {
                    View childAt = circleIndicator.getChildAt(i3);
                    if (childAt != null) {
                        childAt.setBackgroundResource(circleIndicator.F);
                        circleIndicator.e0.setTarget(childAt);
                        circleIndicator.e0.start();
                    }
                }
                // getChildAt returns null for an index outside the children, so a missing dot is
                // skipped.
                View childAt2 = circleIndicator.getChildAt(i);
                if (childAt2 != null) {
                    childAt2.setBackgroundResource(circleIndicator.D);
                    circleIndicator.d0.setTarget(childAt2);
                    circleIndicator.d0.start();
                }
                // Updated even when no child existed, so the next call compares against i.
                circleIndicator.h0 = i;
                return;
        }
    }
}
