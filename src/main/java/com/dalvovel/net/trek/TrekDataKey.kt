/*
 * Compile-time string keys naming trek data fields, such as image, author, date and coordinates.
 */
package com.dalvovel.net.trek

object TrekDataKey {
    const val IMG = "img"
    const val ADDRESS = "address"
    const val AUTHOR = "author"
    const val PUBLISHED_DATE = "publishedDate"
    const val REFERENCE = "reference"
    const val LNG = "lng"
    const val LAT = "lat"
}
