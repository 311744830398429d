/*
 * Keeps the current user; assigning userInfo hashes email and phone in place on the passed User
 * before storing it, so the caller's object is changed too.
 */
package com.dalvovel.net.utils.trek_sdk_settings

import com.dalvovel.net.dto.User
import com.dalvovel.net.extension.hashEmailWithSHA256
import com.dalvovel.net.extension.hashPhoneWithSHA256

object UserInfoUtils {

    var userInfo = User()
        set(value) {
            with(value) {
                email = (email).hashEmailWithSHA256()
                phone = (phone).hashPhoneWithSHA256()
            }

            field = value.also {
                "set user finish. $it"
            }
        }
}
