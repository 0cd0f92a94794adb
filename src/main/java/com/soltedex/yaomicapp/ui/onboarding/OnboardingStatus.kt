/*
 * Holds the parsed onboarding state, with defaults already filled in by
 * OnboardingRepository.getStatus.
 */
package com.soltedex.yaomicapp.ui.onboarding

data class OnboardingStatus(
    val resultCode: Int,
    val isOnboardingDone: Boolean,
    val preferContentType: Int,
    val preferredMoodIds: List<Int>,
    val preferredTagIds: List<Int>
)
