package com.soltedex.yaomicapp.ui.home

/**
 * Lets a fragment be notified when back is pressed.
 */
interface OnBackPressedListener {
    fun onBackPressed()
}
