/*
 * Holds one user's account, contact and avatar fields, all as non-null strings, including a login
 * token.
 */
package com.nornevo.pnn.dto.articleDetail.response

data class Author(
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
