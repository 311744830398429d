/*
 * Keeps the current user's profile and keeps its hashed email and phone in step with the
 * preferences store and the EID list. Assigning userInfo hashes valid contact fields and blanks
 * invalid ones. Then, when TrekAds has an application context, it runs updateIfUserInfoChanged,
 * which init also runs. That method compares the profile with the stored hashes, saves changes
 * with blocking writes and tells EidsUtils which EID types to drop. clearUserInfo resets the
 * profile directly and wipes the stored hashes.
 */
package com.dalvovel.net.utils

import android.content.Context
import com.dalvovel.net.dto.EidsItem
import com.dalvovel.net.dto.Uid
import com.dalvovel.net.dto.User
import com.dalvovel.net.extension.hashEmailWithSHA256
import com.dalvovel.net.extension.hashPhoneWithSHA256
import com.dalvovel.net.extension.isValidEmail
import com.dalvovel.net.extension.isValidPhone
import com.dalvovel.net.trek.TrekAds
import com.dalvovel.net.trek.sealed.EidsRemoveByType
import kotlinx.coroutines.runBlocking

object UserInfoUtils {

    private val TAG = UserInfoUtils::class.java.simpleName

    // backing storage, assigned directly when the user info is cleared
    private var currentUserInfo: User = User()

    var userInfo: User
        get() = currentUserInfo
        set(value) {
            // An invalid email becomes an empty string, which updateIfUserInfoChanged later
            // refills from the stored hash, so an invalid value leaves the stored hash untouched.
            value.email = if (isValidEmail(value.email)) value.email.hashEmailWithSHA256() else ""
            value.phone = if (isValidPhone(value.phone)) value.phone.hashPhoneWithSHA256() else ""
            currentUserInfo = value
            val context = TrekAds.applicationContext
            context?.run {
                updateIfUserInfoChanged(context)
            }
        }


    /**
     * Hashes email and phone on every assignment, with no validity check, and is not synced to the
     * store.
     */
    var trackerUserInfo: User = User()
        set(value) {
            value.email = value.email.hashEmailWithSHA256()
            value.phone = value.phone.hashPhoneWithSHA256()
            field = value
        }

    @Throws(InterruptedException::class)
    fun clearUserInfo(context: Context) {
        // Assigns the backing field rather than userInfo, which skips hashing and the store
        // comparison; runBlocking below holds the calling thread until the stored hashes are
        // cleared.
        currentUserInfo = User()
        EidsUtils.clearUserInfo()
        runBlocking {
            PreferencesDataStoreUtils.clearSavedHashData(context)
        }
    }

    fun init(context: Context){
        updateIfUserInfoChanged(context)
    }

    private fun updateIfUserInfoChanged(context: Context) {
        val currentHashEmail = PreferencesDataStoreUtils.getHashEmail(context = context)
        val currentHashPhone = PreferencesDataStoreUtils.getHashPhone(context = context)

        // Changes fields on the object the getter returns, not through the setter, so no second
        // sync is triggered. Example: with stored email hash A and new hash B, B is written and
        // HASH_EMAIL is queued, while an empty phone is filled with the stored value and queues
        // nothing.
        userInfo.email = userInfo.email.ifEmpty { currentHashEmail }
        userInfo.phone  = userInfo.phone.ifEmpty{ currentHashPhone }

        val removeEidsCase = mutableListOf<EidsRemoveByType>()
        if (userInfo.email != currentHashEmail) {
            setHashEmail(context, userInfo.email)
            removeEidsCase.add(EidsRemoveByType.HASH_EMAIL)
        }
        if (userInfo.phone != currentHashPhone) {
            setHashPhone(context, userInfo.phone)
            removeEidsCase.add(EidsRemoveByType.HASH_PHONE)
        }

        // EidsUtils is called only when at least one hash changed, after the blocking writes have
        // finished.
        if (removeEidsCase.isNotEmpty()) {
            EidsUtils.updateEidsIfUserInfoChanged(removeEidsCase)
        }
        if (userInfo.fpId.isEmpty()) {
            val deviceId = DeviceUtils.getDeviceId(context = context)
            userInfo.fpId = deviceId
        }
    }

    fun setUserEidsItemList() {
        // groupBy keeps the order in which sources first appear; entries with sources X, Y, X
        // yield two items, X with two Uids and Y with one.
        val groupList = EidsUtils.eidList.groupBy { it.source }.map { entry ->
            val source = entry.key
            val uids = entry.value.map { Uid(it.advertisingToken, it.ext) }.toMutableList()
            EidsItem(uids, source)
        }
        userInfo.eidsItems = groupList
    }

    private fun setHashEmail(context: Context, hashEmail: String) {
        runBlocking {
            PreferencesDataStoreUtils.setHashEmail(context, hashEmail)
        }
    }

    private fun setHashPhone(context: Context, hashPhone: String) {
        runBlocking {
            PreferencesDataStoreUtils.setHashPhone(context, hashPhone)
        }
    }

}
