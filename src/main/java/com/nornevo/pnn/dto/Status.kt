package com.nornevo.pnn.dto

/**
 * Each status also has a lowercase string value.
 */
enum class Status(val value: String) {
    SUCCESS(value = "success"), FAILED(value = "failed"), EMPTY(value = "empty")
}
