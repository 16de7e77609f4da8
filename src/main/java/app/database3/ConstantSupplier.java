package app.database3;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.AutoTransition;

import app.ads.AdConfigKey;
import app.ads.AdConfigProvider;
import app.model.DateDiscountConfig;
import app.model.StudyModeConfig;
import app.scan.MidnightCountdown;
import app.ui.LoadingDialogFragment;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * One Function0 whose result depends only on id; an id outside 0 to 25 falls through to the
 * default case. Cases 1-2 are sqlite-framework's reflective method lookups and 22 and up are
 * kotlinx.serialization's JsonElement descriptor parts, on the public calls they stand for; the
 * rest are the app's. R8 had put reads of owner classes' static fields before the app's no-op
 * lambdas (only so those classes were initialised); they are left out.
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
                    Method method2 = (Method) new ConstantSupplier(1).invoke();
                    if (!(method2 == null || (m = method2.getReturnType()) == null)) {
                        method = m.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                    }
                }
                catch (Throwable unused2) {
                }
                return method;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 21:
                // Cases that return Unit.INSTANCE give the caller no value, only completion.
                return Unit.INSTANCE;
            case 11:
                // Each call returns a new dialog fragment, not a shared one.
                return new LoadingDialogFragment();
            case 16:
                AdConfigProvider adConfigProvider = AdConfigProvider.holder.get();
                // Null when the holder has no provider; otherwise the date discount config is
                // looked up by its key.
                if (adConfigProvider != null) {
                    return (DateDiscountConfig) adConfigProvider.get(AdConfigKey.DATE_DISCOUNT_CONFIG, DateDiscountConfig.class);
                }
                return null;
            case 17:
                // Cases 17 and 18 each return a fresh MidnightCountdown on every call.
                return new MidnightCountdown();
            case 18:
                return new MidnightCountdown();
            case 19:
                // A new instance is built on every call, 220 ms long, fast-out-slow-in.
                AutoTransition transition = new AutoTransition();
                transition.setDuration(220L);
                transition.setInterpolator(new FastOutSlowInInterpolator());
                return transition;
            case 20:
                AdConfigProvider adConfigProvider2 = AdConfigProvider.holder.get();
                // Null when the holder has no provider; otherwise the study mode limit is read as
                // a StudyModeConfig.
                if (adConfigProvider2 != null) {
                    return (StudyModeConfig) adConfigProvider2.get(AdConfigKey.STUDY_MODE_LIMIT, StudyModeConfig.class);
                }
                return null;
            case 22:
                // Cases 22 to 25 and the default return the serializers' shared descriptors
                // rather than new objects; JsonLiteral's serializer is not public, so its
                // descriptor is built the way that serializer builds it.
                return JsonPrimitive.Companion.serializer().getDescriptor();
            case 23:
                return JsonNull.INSTANCE.serializer().getDescriptor();
            case 24:
                return SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE);
            case 25:
                return JsonObject.Companion.serializer().getDescriptor();
            default:
                return JsonArray.Companion.serializer().getDescriptor();
        }
    }
}
