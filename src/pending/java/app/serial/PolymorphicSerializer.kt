/*
 * Serializer for a base class reference, whose descriptor is created lazily and whose string form
 * names that class.
 */
package app.serial

import androidx.lifecycle.i0_2
import descriptors.SerialDescriptor
import reflect.ClassReference
import reflection.ClassReferenceImpl
import serialization.internal.AbstractSerializer

class PolymorphicSerializer(baseClass: ClassReferenceImpl) : AbstractSerializer() {
    val baseClass: ClassReference = baseClass
    /**
     * PUBLICATION mode may run the initializer on several threads at once; the first stored result
     * wins.
     */
    val descriptorLazy = lazy(LazyThreadSafetyMode.PUBLICATION, i0_2(15, this))
    override val descriptor: SerialDescriptor
        get() = descriptorLazy.value as SerialDescriptor
    val annotations = emptyList<Annotation>()

    override fun toString(): String {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
    }
}
