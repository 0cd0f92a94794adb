/*
 * Names a list of banners; since the superclass fixes the element type, Gson can parse a JSON
 * array into it without a type token.
 */
package com.soltedex.yaomicapp.model

class BannerData: ArrayList<BannerItem>(){
    /**
     * Every override just calls super, so behaviour matches ArrayList.
     */
    override fun contains(element: BannerItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: BannerItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: BannerItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: BannerItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): BannerItem {
        return super.removeAt(index)
    }
}
