/*
 * Couples one SearchSuccess post with a Long value named ts.
 */
package com.nornevo.pnn.dto.setting.response

import com.nornevo.pnn.dto.search.response.SearchSuccess

data class CollectArticles(
    val post: SearchSuccess,
    val ts: Long
)
