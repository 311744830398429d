package com.nornevo.pnn.dto.splash.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A sub-category (or home category): the shown name and the name the server filters by. Parcelable,
 * since lists of them travel in intent extras and fragment arguments.
 */
@Serializable
data class CategoryX(
    var message: String,
    var name: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must match createFromParcel: message first, then name.
        parcel.writeString(message)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryX> {
            override fun createFromParcel(parcel: Parcel) =
                CategoryX(parcel.readString().orEmpty(), parcel.readString().orEmpty())

            override fun newArray(size: Int) = arrayOfNulls<CategoryX>(size)
        }
    }
}
