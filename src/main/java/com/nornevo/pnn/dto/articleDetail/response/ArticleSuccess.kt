/*
 * Comment payload: the comments list plus a total count held apart from it.
 */
package com.nornevo.pnn.dto.articleDetail.response

data class ArticleSuccess(
    val comments: List<Comment>,
    val total: Int
)
