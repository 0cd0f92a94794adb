/*
 * Holds the result of loading a chapter bonus: unavailable, or a promotion together with its
 * chapter coin items.
 */
package com.soltedex.yaomicapp.data

import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion

sealed class ChapterBonusLoadState {
    object Unavailable : ChapterBonusLoadState()
    data class Available(
        val promotion: ChapterBonusPromotion,
        val items: List<ChapterBonusCoinItem>
    ) : ChapterBonusLoadState()
}
