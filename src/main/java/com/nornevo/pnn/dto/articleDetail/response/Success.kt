/*
 * Record holding _created and _modified Longs, an _id, postId and uccuId.
 */
package com.nornevo.pnn.dto.articleDetail.response

data class Success(
    val _created: Long,
    val _id: String,
    val _modified: Long,
    val postId: String,
    val uccuId: String
)
