// The first commit's ConstantSupplier as R8 merged it, kept here for its library cases: they are bodies of
// library internals (inlined or merged by R8) that the real libraries keep private, so they can't
// compile against the published APIs. src/main/java/app/database3/ConstantSupplier.java is the built version: its app cases, with
// each library case pointed at the real library call or left out.
package app.database3;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import app.ads2.AdContainerView;
import app.ads2.AppOpenManager;
import app.ads2.BannerAdManager;
import app.ads2.InterstitialManager;
import app.ads2.NativeAdManager;
import app.ads2.RewardAdManager;
import app.chat.SolutionFragment;
import app.common.FragmentCompanion;
import app.config.AdConfigProvider;
import app.config.ConfigKey;
import app.model.DateDiscountConfig;
import app.model.StudyModeConfig;
import app.paywall.BillingManager;
import app.paywall.PaywallDiscountFragment;
import app.paywall.SubscriptionChecker;
import app.scan.MidnightCountdown;
import app.scan.PaywallDialogFragment;
import app.steps.StepsFragment;
import app.ui.LoadingDialogFragment;

import com.lanvirix.android.mathsolver.ui.base.BaseActivity;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 whose result depends only on id; an id outside 0 to 24 falls through to the
 * default case.
 */
public final class ConstantSupplier implements Function0 {
    public final int id;

    public ConstantSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        Class<?> m;
        Method method = null;
        int i = this.id;
        switch (i) {
            case 0:
                return Boolean.TRUE;
            case 1:
                String[] strArr = A2.c_2.B;
                // Hidden SQLite methods are looked up reflectively; any failure yields null.
                try {
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                }
                catch (Throwable unused) {
                }
                return method;
            case 2:
                try {
                    // Looks up beginTransaction on the return type of the lazily obtained method;
                    // a null method, a null return type or any thrown error leaves the result
                    // null.
                    Method method2 = (Method) A2.c_2.C.getValue();
                    if (!(method2 == null || (m = method2.getReturnType()) == null)) {
                        method = m.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                    }
                }
                catch (Throwable unused2) {
                }
                return method;
            case 3:
                // Cases that return Unit.INSTANCE give the caller no value, only completion.
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                int i2 = AdContainerView.DEFAULT_STATE;
                return Unit.INSTANCE;
            case 6:
                AppOpenManager appOpenManager = InterstitialManager.DEFAULT_MANAGER;
                return Unit.INSTANCE;
            case 7:
                AppOpenManager appOpenManager2 = NativeAdManager.DEFAULT_MANAGER;
                return Unit.INSTANCE;
            case 8:
                AppOpenManager appOpenManager3 = RewardAdManager.DEFAULT_MANAGER;
                return Unit.INSTANCE;
            case 9:
                AppOpenManager appOpenManager4 = RewardAdManager.DEFAULT_MANAGER;
                return Unit.INSTANCE;
            case 10:
                AppOpenManager appOpenManager5 = BannerAdManager.DEFAULT_MANAGER;
                return Unit.INSTANCE;
            case 11:
                int i3 = BaseActivity.DEFAULT_FLAGS;
                // Each call returns a new dialog fragment, not a shared one.
                return new LoadingDialogFragment();
            case 12:
                int i4 = BaseActivity.DEFAULT_FLAGS;
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                AppOpenManager billingManager = BillingManager.defaults;
                return Unit.INSTANCE;
            case 15:
                AppOpenManager billingManager2 = BillingManager.defaults;
                return Unit.INSTANCE;
            case 16:
                w8.j_2 lazy = SubscriptionChecker.subscriptions;
                AdConfigProvider adConfigProvider = (AdConfigProvider) AdConfigProvider.holder.get();
                // Null when the holder has no provider; otherwise the date discount config is
                // looked up by its key.
                if (adConfigProvider != null) {
                    return (DateDiscountConfig) adConfigProvider.getConfig(ConfigKey.DATE_DISCOUNT_CONFIG, DateDiscountConfig.class);
                }
                return null;
            case 17:
                FragmentCompanion companion = PaywallDiscountFragment.Companion;
                // Cases 17 and 18 each return a fresh MidnightCountdown on every call.
                return new MidnightCountdown();
            case 18:
                int i6 = PaywallDialogFragment.NO_ARG;
                return new MidnightCountdown();
            case 19:
                FragmentCompanion companion2 = SolutionFragment.Companion;
                // A new instance is built on every call and passed 220L and a new U0.b_2.
                E2.C_2 transitionListener = new E2.a_2();
                transitionListener.R(220L);
                transitionListener.S(new U0.b_2());
                return transitionListener;
            case 20:
                FragmentCompanion companion3 = StepsFragment.Companion;
                AdConfigProvider adConfigProvider2 = (AdConfigProvider) AdConfigProvider.holder.get();
                // Null when the holder has no provider; otherwise the study mode limit is read as
                // a StudyModeConfig.
                if (adConfigProvider2 != null) {
                    return (StudyModeConfig) adConfigProvider2.getConfig(ConfigKey.STUDY_MODE_LIMIT, StudyModeConfig.class);
                }
                return null;
            case 21:
                return Unit.INSTANCE;
            case 22:
                h9.o_2 o_2Var = h9.o_2.a;
                // Cases 22 to 25 and the default return static fields from h9 rather than new
                // objects.
                return h9.C_2.b;
            case 23:
                h9.o_2 o_2Var2 = h9.o_2.a;
                return h9.v_2.b;
            case 24:
                h9.o_2 o_2Var3 = h9.o_2.a;
                return h9.s_2.b;
            case 25:
                h9.o_2 o_2Var4 = h9.o_2.a;
                return h9.z_2.b;
            default:
                h9.o_2 o_2Var5 = h9.o_2.a;
                return h9.g_2.b;
        }
    }
}
