/*
 * Round-trips MathResult through a Parcel and through kotlinx.serialization JSON, and checks that
 * server key names map onto the right properties. The fixture mixes set fields with nulls, such as
 * a step without a number and an unset isHelpful. Both paths must therefore keep nulls as nulls.
 */
package app.model

import android.os.Parcel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MathResultTest {
    /**
     * ignoreUnknownKeys lets the "extra" key in the server sample decode without an error.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val result = MathResult(
        id = "m1", latex = "x^2=4", resultSolved = arrayListOf(
            ResultSolved(
                method = "Factor",
                solvedArray = listOf(SolutionStep("s1", 1, "x=2"), SolutionStep("s2", null, "x=-2")),
                hints = listOf(Hint("h1", 1, "move 4")),
                relevantTheories = listOf(Theory("def", "theory")),
            )
        ),
        hasBookmark = false, isHelpful = null, isGraphDrawable = true, isSelected = true, version = 7,
    )

    @Test
    fun parcelRoundTripKeepsEveryFieldAndNulls() {
        val parcel = Parcel.obtain()
        result.writeToParcel(parcel, 0)
        // Rewinds to the start before reading; reading from the write position would find no data.
        parcel.setDataPosition(0)
        val back = MathResult.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        // The nested solution list is cleared on both sides and checked piece by piece below, so
        // this whole-object equality covers only the top-level fields.
        assertEquals(result.copy(resultSolved = null), back.copy(resultSolved = null))
        val solved = back.resultSolved!!.single()
        assertEquals(listOf("s1", "s2"), solved.solvedArray!!.map { it.id })
        assertNull(solved.solvedArray!![1].stepNumber)
        assertEquals("move 4", solved.hints.single().hintString)
        assertEquals(Theory("def", "theory"), solved.relevantTheories!!.single())
    }

    @Test
    fun serializerReadsServerKeysAndLeavesMissingOnesAtDefaults() {
        val decoded = json.decodeFromString(
            MathResult.serializer(),
            """{"_id":"m9","asciimath":"x+1","bookmark":true,"resultSolved":[{"hints":[],"solvedArray":[{"stepNumber":2}]}],"extra":1}"""
        )
        assertEquals("m9", decoded.id)
        assertEquals("x+1", decoded.asciiMath)
        assertEquals(true, decoded.hasBookmark)
        assertNull(decoded.latex)
        // Keys absent from the JSON take the property defaults: latex is null and isSelected is
        // false.
        assertEquals(false, decoded.isSelected)
        assertEquals(2, decoded.resultSolved!!.single().solvedArray!!.single().stepNumber)

        val again = json.decodeFromString(MathResult.serializer(), json.encodeToString(MathResult.serializer(), result))
        assertEquals(result.copy(resultSolved = null), again.copy(resultSolved = null))
        assertEquals("x=-2", again.resultSolved!!.single().solvedArray!![1].solveString)
    }
}
