package com.nornevo.pnn.dto.setting.response

/**
 * Holds a list of CollectArticles entries together with an Int total.
 */
data class Success(
    val list: List<CollectArticles>,
    val total: Int
)
