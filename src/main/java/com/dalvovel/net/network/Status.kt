package com.dalvovel.net.network

/**
 * Status of a Resource.
 */
enum class Status {
    /**
     * There is no loading value. A status is one of these two.
     */
    SUCCESS,
    FAILED
}
