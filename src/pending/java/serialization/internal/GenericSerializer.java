package serialization.internal;

import app.serial.Serializer;

/**
 * Either method may return null. SerializerSupplier treats that as no serializers.
 */
public interface GenericSerializer extends Serializer {
    Serializer[] childSerializers();

    Serializer[] typeParametersSerializers();
}
