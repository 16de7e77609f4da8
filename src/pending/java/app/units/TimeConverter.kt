package app.units

object TimeConverter {
    @JvmStatic
    fun convertDouble(amount: Double, sourceUnit: TimeUnitHolder, targetUnit: TimeUnitHolder): Double {
        // Seconds to milliseconds gives 1000; milliseconds to seconds truncates to 0, taking the
        // else branch.
        val factor = targetUnit.timeUnit.convert(1, sourceUnit.timeUnit)
        return if (factor > 0) {
            amount * factor
        } else {
            // Target unit is coarser than the source unit, so divide by the reverse factor
            amount / sourceUnit.timeUnit.convert(1, targetUnit.timeUnit)
        }
    }

    @JvmStatic
    fun convertLong(amount: @JvmSuppressWildcards Long, sourceUnit: TimeUnitHolder, targetUnit: TimeUnitHolder): @JvmSuppressWildcards Long {
        // Truncates toward zero and saturates on overflow.
        return targetUnit.timeUnit.convert(amount, sourceUnit.timeUnit)
    }
}
