package com.soltedex.yaomicapp.ui.onboarding

/**
 * 个人化推荐里的一本作品。
 */
data class PersonalizedSeason(
    val seasonId: String,
    val seasonName: String,
    val coverImageUrl: String,
    val contentType: Int,
    val chapterCount: Int,
    val status: Int,
    // 这本作品命中的偏好心情/标签 id。
    val matchedMoodIds: List<Int>,
    val matchedTagIds: List<Int>,
)
