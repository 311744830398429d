/*
 * Mirrors Comment but uses Author for the author field and has no floor.
 */
package com.nornevo.pnn.dto.articleDetail.response

data class CommentSuccess(
    val _created: Long,
    val _id: String,
    val _modified: Long,
    val author: Author,
    val commentId: String,
    val content: String,
    val postId: String
)
