/*
 * Groups a post's fields: author, title, date, comments and body sections; only sections is var,
 * so it can be replaced.
 */
package com.nornevo.pnn.dto.articleDetail.response

data class Data(
    val author: String,
    val comments: Comments,
    val date: Long,
    val kanban: String,
    val postUuid: String,
    var sections: List<Section>,
    val title: String,
    val message: String,
    val reason: String
)
