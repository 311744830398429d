/*
 * Holds a title, message, post id and comment id, each of which may be null.
 */
package com.nornevo.pnn.dto.main.response

data class CloudMessageDto(
    val title: String?,
    val message: String?,
    val postId: String?,
    val commentId: String?
)
