package com.soltedex.yaomicapp.ui.onboarding

/** What the user prefers, as Onboarding/SavePreferences takes it. */
data class OnboardingPreferences(
    val preferContentType: Int,
    val preferredMoodIds: List<Int>,
    val preferredTagIds: List<Int>
)
