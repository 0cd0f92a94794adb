package com.soltedex.yaomicapp.ui.onboarding

/** A mood, tag or category the user may prefer. */
data class OnboardingOption(val id: Int, val name: String)
