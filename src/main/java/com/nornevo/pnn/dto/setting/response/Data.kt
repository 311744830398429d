/*
 * Holds user profile text fields; each defaults to an empty string, so Data() needs no arguments.
 */
package com.nornevo.pnn.dto.setting.response

data class Data(
        val avatarUrl: String = "",
        val birthday: String = "",
        val email: String = "",
        val gender: String = "",
        val id: String = "",
        val name: String = "",
        val token: String = ""
)
