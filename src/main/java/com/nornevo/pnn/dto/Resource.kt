package com.nornevo.pnn.dto

import com.nornevo.pnn.PnnApplication
import com.nornevo.pnn.R

/**
 * Wraps a result with its status; message defaults to empty, while success sets it null.
 */
data class Resource<out T>(val status: Status, val data: T? = null, val message: String? = "") {
    companion object {
        /**
         * Success never carries a message, so message is null here.
         */
        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, message = null)
        }

        // The message shown is always the generic connection error; msg is not used.
        fun <T> error(msg: String? = "", data: T?): Resource<T> {
            // Needs the application context to be available whenever an error is built.
            return Resource(
                Status.ERROR, data, PnnApplication.getAppContext().getString(R.string.toast_internet_error)
            )
        }
    }
}
