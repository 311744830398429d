/*
 * Holds one comment's timestamps, author, content and post id; floor is its only var, so it can
 * change after construction.
 */
package com.nornevo.pnn.dto.articleDetail.response

data class Comment(
    val _created: Long,
    val _id: String,
    val _modified: Long,
    val author: ArticleAuthor,
    val commentId: String,
    val content: String,
    val postId: String,
    var floor:Int
)
