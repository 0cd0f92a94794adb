package com.soltedex.yaomicapp.ui.onboarding

/**
 * “個人化推薦”接口的正文：分页信息（resultCode / totalCount / page / pageSize）加作品列表（seasons）。
 */
data class PersonalizedFeed(
    val resultCode: Int,
    val totalCount: Int,   // “个人化推荐结果项目数量”
    val page: Int,          // “分页”
    val pageSize: Int,      // “每页分页笔数”
    val seasons: List<PersonalizedSeason>, // “作品列表”
)
