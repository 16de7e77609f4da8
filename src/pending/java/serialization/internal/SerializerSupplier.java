/*
 * Supplies one of three values derived from a GenericDescriptor's serializer, chosen by the
 * caseIndex fixed at construction. This lets one class serve three different lookups on the same
 * descriptor. invoke reads owner's fields at call time rather than when the supplier is built.
 */
package serialization.internal;

import app.serial.Serializer;

import descriptors.SerialDescriptor;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class SerializerSupplier implements Function0 {

    public final int caseIndex;
    public final GenericDescriptor owner;

    public SerializerSupplier(GenericDescriptor genericDescriptor, int i) {
        this.caseIndex = i;
        this.owner = genericDescriptor;
    }

    @Override
    public final Object invoke() {
        // Case 0 yields child serializers, case 1 type-parameter descriptors, and any other index,
        // for example 2 or -1, the c_2.q result.
        int i = this.caseIndex;
        GenericDescriptor genericDescriptor = this.owner;
        switch (i) {
            case 0:
                Serializer[] childSerializers;
                GenericSerializer genericSerializer = genericDescriptor.serializer;
                // A missing serializer and a null array both fall back to
                // ExplainType.EMPTY_SERIALIZERS, so this case does not return the null array
                // itself.
                return (genericSerializer == null || (childSerializers = genericSerializer.childSerializers()) == null) ? ExplainType.EMPTY_SERIALIZERS : childSerializers;
            case 1:
                Serializer[] typeParametersSerializers;
                GenericSerializer genericSerializer2 = genericDescriptor.serializer;
                // Stays null when there is no serializer or no type-parameter array, and that null
                // is passed to typeParametersDescriptor unchanged.
                ArrayList arrayList = null;
                if (genericSerializer2 != null && (typeParametersSerializers = genericSerializer2.typeParametersSerializers()) != null) {
                    // Sized to the array length, so two type parameters give a two-element list of
                    // their descriptors in the same order.
                    arrayList = new ArrayList(typeParametersSerializers.length);
                    for (Serializer serializer : typeParametersSerializers) {
                        arrayList.add(serializer.getDescriptor());
                    }
                }
                return ExplainType.typeParametersDescriptor(arrayList);
            default:
                return com.bumptech.glide.c_2.q(genericDescriptor, (SerialDescriptor[]) genericDescriptor.typeDescriptors.getValue());
        }
    }
}
