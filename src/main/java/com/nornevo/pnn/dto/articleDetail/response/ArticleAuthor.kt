/*
 * Author record of ten non-null strings, including two ids, three avatar variants and a login
 * token.
 */
package com.nornevo.pnn.dto.articleDetail.response

data class ArticleAuthor(
    val _id: String,
    val _sequentialId: String,
    val avatar_l: String,
    val avatar_m: String,
    val avatar_s: String,
    val gender: String,
    val loginToken: String,
    val nickname: String,
    val phone: String,
    val username: String
)
