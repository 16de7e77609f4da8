/*
 * Hand-written kotlinx.serialization serializer for SolutionStep with three optional, nullable
 * elements: id, stepNumber and solveString. Decoding reads elements in whatever order the decoder
 * reports them, records in a bit mask which ones appeared and passes that mask to the SolutionStep
 * constructor. Encoding hands field output to SolutionStep.writeSelf between beginStructure and
 * endStructure. The file-level suppressions allow use of the library's internal
 * generated-serializer types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object StepSerializer : GeneratedSerializer<SolutionStep> {
  /**
   * The order of addElement calls fixes indices 0, 1 and 2, which deserialize matches on and
   * childSerializers must follow; the true argument marks each element optional, so missing keys
   * are accepted.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.lanvirix.android.mathsolver.data.models.Step",
    this, 3
  ).apply {
    addElement("id", true)
    addElement("stepNumber", true)
    addElement("solveString", true)
  }

  override fun childSerializers(): Array<KSerializer<*>>
    = arrayOf(String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable)

  override fun deserialize(decoder: Decoder): SolutionStep {
    val descriptor = descriptor
    val inputVals = decoder.beginStructure(descriptor)

    var id: String? = null
    var stepNumber: Int? = null
    var solveString: String? = null
    // Bit 1 marks id, 2 stepNumber and 4 solveString; input holding only id and solveString ends
    // with 1 or 4 = 5.
    var flags = 0

    var continueLoop = true
    while (continueLoop) {
      when (val index = inputVals.decodeElementIndex(descriptor)) {
        -1 -> continueLoop = false
        0 -> {
          id = inputVals.decodeNullableSerializableElement(descriptor, index, String.serializer(), id)
          flags = flags or 0x00000001
        }
        1 -> {
          stepNumber = inputVals.decodeNullableSerializableElement(descriptor, index, Int.serializer(), stepNumber)
          flags = flags or 0x00000002
        }
        2 -> {
          solveString = inputVals.decodeNullableSerializableElement(descriptor, index, String.serializer(), solveString)
          flags = flags or 0x00000004
        }
        else -> throw UnknownFieldException(index)
      }
    }
    inputVals.endStructure(descriptor)
    return SolutionStep(flags, id, stepNumber, solveString, null)
  }

  override fun serialize(encoder: Encoder, value: SolutionStep) {
    val descriptor = descriptor
    val outputVals = encoder.beginStructure(descriptor)
    SolutionStep.writeSelf(value, outputVals, descriptor)
    outputVals.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>>
    = emptyArray()
}
