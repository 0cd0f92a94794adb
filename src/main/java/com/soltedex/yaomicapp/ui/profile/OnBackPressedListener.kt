/*
 * Contract with one no-argument callback, onBackPressed, that implementers must provide.
 */
package com.soltedex.yaomicapp.ui.profile

interface OnBackPressedListener {
    fun onBackPressed()
}
