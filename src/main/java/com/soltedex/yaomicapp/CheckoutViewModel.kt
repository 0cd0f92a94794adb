package com.soltedex.yaomicapp

import androidx.lifecycle.ViewModel

/** The main screen's checkout state holder; the screen keeps no state in it yet. */
class CheckoutViewModel : ViewModel()
