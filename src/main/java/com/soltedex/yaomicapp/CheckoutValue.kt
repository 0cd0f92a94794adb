package com.soltedex.yaomicapp

import java.math.BigDecimal

/**
 * Pure utility helpers for checkout pricing with Google Play Billing.
 */
object CheckoutValue {

    /**
     * Convert a Play Billing `priceAmountMicros` value to a double in
     * the currency's major unit (USD, JPY, etc.).
     *
     * @param micros number of micro-units
     * @return the equivalent double value (e.g. `1_990_000L` → `1.99`)
     */
    fun microsToValue(micros: Long): Double =
        BigDecimal(micros).divide(BigDecimal(1_000_000)).toDouble()

    /**
     * Return the `priceAmountMicros` of the *regular* phase of a Play
     * Billing pricing-phase stack, as selected by [regularPhaseIndex].
     *
     * @param phases the pricing-phase stack as `(priceAmountMicros,
     *   recurrenceMode)` pairs in Play's original order
     * @return the `priceAmountMicros` of the regular phase, or `null`
     *   when the stack is empty
     */
    fun regularPriceMicros(phases: List<Pair<Long, Int>>): Long? {
        // Only the recurrence modes are needed to pick the phase. map keeps positions, so the
        // returned index points into phases too.
        val regular = regularPhaseIndex(phases.map { it.second })
        return if (regular != null) phases[regular].first else null
    }

    /**
     * Index helper for [regularPriceMicros]: walk a recurrence-mode
     * list in order and return the index of the first phase with
     * `recurrenceMode == 1`. Falls back to the last index when no such
     * phase exists.
     *
     * @param recurrenceModes the `recurrenceMode` of each phase in Play's
     *   original order
     * @return the 0-based index of the selected phase, or `null` when
     *   the list is empty
     */
    fun regularPhaseIndex(recurrenceModes: List<Int>): Int? {
        if (recurrenceModes.isEmpty()) return null
        // For example, modes [2, 1, 3] select index 1. Modes [2, 3] contain no 1 and fall back to
        // the last index, 1.
        val regular = recurrenceModes.indexOfFirst { it == 1 }
        return if (regular >= 0) regular else recurrenceModes.lastIndex
    }
}
