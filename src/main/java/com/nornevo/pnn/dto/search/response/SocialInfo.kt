/*
 * Holds an article's comment, like and dislike counts plus the current user's own flags. It can be
 * serialized with kotlinx or passed between Android components as a Parcelable.
 */
package com.nornevo.pnn.dto.search.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SocialInfo(
        val comments: Int, //每个文章的评论数量
        val dislikes: Int, //每个文章的discard数量
        val hasCommented: Boolean, //用户对当前文章是否进行了评论
        val hasDisLiked: Boolean, //用户对当前文章是否discard了文章
        val hasLiked: Boolean, //用户对当前文章是否like了
        val likes: Int  //  like 总数
):Parcelable{
        /**
         * Reads the fields in the same order writeToParcel writes them, so reordering either side
         * would mix up counts and flags; any nonzero int reads back as true.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(comments)
                parcel.writeInt(dislikes)
                // Each flag is stored as an int, 1 for true and 0 for false.
                parcel.writeInt(if (hasCommented) 1 else 0)
                parcel.writeInt(if (hasDisLiked) 1 else 0)
                parcel.writeInt(if (hasLiked) 1 else 0)
                parcel.writeInt(likes)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android looks up this CREATOR to rebuild instances and arrays.
         */
        companion object CREATOR : Parcelable.Creator<SocialInfo> {
                override fun createFromParcel(parcel: Parcel): SocialInfo {
                        return SocialInfo(parcel)
                }

                override fun newArray(size: Int): Array<SocialInfo?> {
                        return arrayOfNulls(size)
                }
        }
}
