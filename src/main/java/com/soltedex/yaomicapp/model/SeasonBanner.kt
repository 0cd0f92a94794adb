/*
 * Gives a list of banner items a named type; each override just delegates to ArrayList.
 */
package com.soltedex.yaomicapp.model

import java.util.ArrayList

class SeasonBanner : ArrayList<SeasonBannerItem>(){
    /**
     * Lookups and removal by element compare items with the item's equals.
     */
    override fun contains(element: SeasonBannerItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: SeasonBannerItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SeasonBannerItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: SeasonBannerItem): Boolean {
        return super.remove(element)
    }

    /**
     * Shifts later items left by one; an index outside 0 until size throws.
     */
    override fun removeAt(index: Int): SeasonBannerItem {
        return super.removeAt(index)
    }

}
