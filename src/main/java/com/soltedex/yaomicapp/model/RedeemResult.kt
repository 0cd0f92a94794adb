/*
 * Gives Gson a concrete list class for a JSON array of RedeemResultItem, since the element type is
 * fixed by the superclass.
 */
package com.soltedex.yaomicapp.model

class RedeemResult : ArrayList<RedeemResultItem>(){
    /**
     * Every override here only calls the ArrayList version, so the list behaves like a plain
     * ArrayList.
     */
    override val size: Int get() = super.size

    override fun contains(element: RedeemResultItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: RedeemResultItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RedeemResultItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: RedeemResultItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): RedeemResultItem {
        return super.removeAt(index)
    }
}
