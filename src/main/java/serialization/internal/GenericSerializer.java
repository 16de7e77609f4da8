/*
 * Adds accessors for child element serializers and type-parameter serializers to KSerializer.
 */
package serialization.internal;

import kotlinx.serialization.KSerializer;

public interface GenericSerializer extends KSerializer {
    KSerializer[] childSerializers();

    KSerializer[] typeParametersSerializers();
}
