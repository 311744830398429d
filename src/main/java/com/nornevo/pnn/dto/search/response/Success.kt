/*
 * Holds a bare list of strings with no count or status.
 */
package com.nornevo.pnn.dto.search.response

data class Success(
    val list: List<String>
)
