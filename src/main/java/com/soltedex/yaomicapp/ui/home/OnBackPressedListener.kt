package com.soltedex.yaomicapp.ui.home

import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment

/**
 * Lets a fragment be notified when back is pressed.
 */
interface OnBackPressedListener {
    fun onBackPressed()
}

/**
 * While a dialog fragment shows, its dialog takes the back presses before the hosting activity
 * does: hand them to the fragment's onBackPressed.
 */
fun <F> F.handBackPressesToListener() where F : DialogFragment, F : OnBackPressedListener {
    (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(this) { onBackPressed() }
}
