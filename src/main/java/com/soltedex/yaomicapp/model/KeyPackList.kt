/*
 * Holds key packs as an ArrayList; every override here forwards straight to ArrayList, so removal,
 * lookup and size behave as in the base list, matching items by KeyPackListItem equality.
 */
package com.soltedex.yaomicapp.model

class KeyPackList : ArrayList<KeyPackListItem>() {
    override fun remove(element: KeyPackListItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): KeyPackListItem {
        return super.removeAt(index)
    }

    override fun contains(element: KeyPackListItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: KeyPackListItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: KeyPackListItem): Int {
        return super.lastIndexOf(element)
    }

    override val size: Int get() = super.size
}
