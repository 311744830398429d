/*
 * Four result states, each with a lowercase string value; ERROR's value is "failed".
 */
package com.nornevo.pnn.dto

enum class Status(val value: String) {
    SUCCESS(value = "success"), ERROR(value = "failed"), EMPTY(value = "empty"), LOADING(value = "loading")
}
