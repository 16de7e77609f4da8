package serialization.internal;

import kotlinx.serialization.KSerializer;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public abstract class SerializerLookup {

    /**
     * Looks only at methods declared on obj's own class. Returns null if the result is not a
     * KSerializer.
     */
    public static final KSerializer findSerializer(Object obj, KSerializer... serializerArr) {
        try {
            try {
                // Each parameter is exactly KSerializer, so two arguments look up
                // serializer(KSerializer, KSerializer).
                Class<?>[] clsArr = new Class[serializerArr.length];
                for (int i = 0; i < serializerArr.length; i++) {
                    clsArr[i] = KSerializer.class;
                }
                Object invoke = obj.getClass().getDeclaredMethod("serializer", Arrays.copyOf(clsArr, clsArr.length)).invoke(obj, Arrays.copyOf(serializerArr, serializerArr.length));
                KSerializer serializer = invoke instanceof KSerializer ? (KSerializer) invoke : null;
                return serializer;
            } catch (InvocationTargetException e) {
                // The rewrapped exception keeps the cause and prefers the cause's message over the
                // wrapper's.
                Throwable cause = e.getCause();
                if (cause != null) {
                    String message = cause.getMessage();
                    throw new InvocationTargetException(cause, message == null ? e.getMessage() : message);
                }
                throw e;
            }
        } catch (NoSuchMethodException unused) {
            // Only a missing method yields null. Every other failure is rethrown unchecked.
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
