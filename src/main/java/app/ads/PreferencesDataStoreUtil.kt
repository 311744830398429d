/*
 * Keeps named preference keys and two DataStore preference stores, "Application" and "Profile",
 * bound to the application context. Getters call runBlocking on the right store and look up one
 * key in its current snapshot. Category list and token writers edit the store directly. Flag
 * setters pass a job object to setFlag, which runs it as the edit block. PnnApplication.appContext
 * must be set before any getter or setter runs; otherwise the !! throws.
 */
package app.ads

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.nornevo.pnn.PnnApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

// Reads and writes app settings in two preference stores: "Application" and "Profile".
object PreferencesDataStoreUtil {

    /**
     * The preferencesDataStore delegate keeps one DataStore per file name for the whole process,
     * so every call with any Context reaches the same store instance. JvmName gives Java callers
     * the getter names applicationStore and profileStore.
     */
    @get:JvmName("applicationStore")
    val Context.applicationPreferencesDataStore: DataStore<Preferences> by
        preferencesDataStore(
            name = "Application"
        )

    @get:JvmName("profileStore")
    val Context.profilePreferencesDataStore: DataStore<Preferences> by
        preferencesDataStore(
            name = "Profile"
        )

    /**
     * Each key pairs a stored name with a value type, and reading it back needs the same name and
     * type. authorizationKey and userInfoKey are read from the Profile store; the other keys read
     * below use the Application store.
     */
    @JvmField
    val authorizationKey = stringPreferencesKey("Authorization")
    @JvmField
    val firstStartKey = booleanPreferencesKey("FirstStart")
    @JvmField
    val linksKey = stringPreferencesKey("Links")
    @JvmField
    val uuidKey = stringPreferencesKey("Uuid")
    @JvmField
    val userInfoKey = stringPreferencesKey("UserInfo")
    @JvmField
    val isNeverNoticeKey = booleanPreferencesKey("IsNeverNotice")
    @JvmField
    val isAddEditorCommentKey = booleanPreferencesKey("IsAddEditorComment")
    @JvmField
    val isWebReadingAcceleratorKey = booleanPreferencesKey("IsWebReadingAccelerator")
    @JvmField
    val isSwipeRightToLeaveTheArticleKey = booleanPreferencesKey("IsSwipeRightToLeaveTheArticle")
    @JvmField
    val isHomePageBrowsingModeKey = booleanPreferencesKey("IsHomePageBrowsingMode")
    @JvmField
    val categoriesKey = stringPreferencesKey("categories")
    @JvmField
    val cloudMessageTokenKey = stringPreferencesKey("CloudMessageToken")
    @JvmField
    val isReadKey = stringPreferencesKey("IsRead")

    /** The two stores, under the names their readers and writers call them by. */
    @JvmStatic
    fun getApplicationPreferencesDataStore(context: Context?): DataStore<Preferences> =
        context!!.applicationPreferencesDataStore

    /**
     * Returns the same Application store as getApplicationPreferencesDataStore. The !! throws a
     * NullPointerException when context is null.
     */
    @JvmStatic
    fun getApplicationPreferencesDataStore2(context: Context?): DataStore<Preferences> =
        context!!.applicationPreferencesDataStore

    @JvmStatic
    fun getProfilePreferencesDataStore(context: Context?): DataStore<Preferences> =
        context!!.profilePreferencesDataStore

    // The getters below block the calling thread until the first stored value is read.
    fun getAuthorization(): String? {
        // first() takes the current snapshot of the store and stops collecting. A key that was
        // never written yields null.
        return runBlocking {
            PnnApplication.appContext!!.profilePreferencesDataStore.data.first()[authorizationKey]
        }
    }

    fun getCloudMessageToken(): String? {
        return runBlocking {
            PnnApplication.appContext!!.applicationPreferencesDataStore.data.first()[cloudMessageTokenKey]
        }
    }

    fun getUUID(): String? {
        return runBlocking {
            PnnApplication.appContext!!.applicationPreferencesDataStore.data.first()[uuidKey]
        }
    }

    /**
     * Same value as getUUID, under a second name.
     */
    fun getUuid(): String? = getUUID()

    fun getUserInfo(): String? {
        return runBlocking {
            PnnApplication.appContext!!.profilePreferencesDataStore.data.first()[userInfoKey]
        }
    }

    fun isAddEditorComment(): Boolean {
        return runBlocking {
            // A missing key falls back to false. On a fresh install this returns false, and so
            // does isListMode through isHomePageBrowsingMode.
            PnnApplication.appContext!!.applicationPreferencesDataStore.data.first()[isAddEditorCommentKey] ?: false
        }
    }

    fun isHomePageBrowsingMode(): Boolean {
        return runBlocking {
            PnnApplication.appContext!!.applicationPreferencesDataStore.data.first()[isHomePageBrowsingModeKey] ?: false
        }
    }

    fun isSwipeRightToLeaveTheArticle(): Boolean {
        return runBlocking {
            PnnApplication.appContext!!.applicationPreferencesDataStore.data.first()[isSwipeRightToLeaveTheArticleKey] ?: false
        }
    }

    fun isWebReadingAccelerator(): Boolean {
        return runBlocking {
            PnnApplication.appContext!!.applicationPreferencesDataStore.data.first()[isWebReadingAcceleratorKey] ?: false
        }
    }

    fun isNeverRemind(): Boolean {
        return runBlocking {
            PnnApplication.appContext!!.applicationPreferencesDataStore.data.first()[isNeverNoticeKey] ?: false
        }
    }

    /** The list/grid choice of the article lists: the home browsing mode switch. */
    fun isListMode(): Boolean = isHomePageBrowsingMode()

    fun getLinks(): String? {
        return runBlocking {
            PnnApplication.appContext!!.applicationPreferencesDataStore.data.first()[linksKey]
        }
    }

    fun getCategoryList(): String? {
        return runBlocking {
            PnnApplication.appContext!!.applicationPreferencesDataStore.data.first()[categoriesKey]
        }
    }

    suspend fun setCategoryList(categories: String) {
        // edit suspends until the change is written to disk. Later reads through data.first() then
        // see the new category string.
        PnnApplication.appContext!!.applicationPreferencesDataStore.edit {
            it[categoriesKey] = categories
        }
    }

    // The switches are written by their edit blocks beside this file (app/ads/*FlagJob).
    @Suppress("UNCHECKED_CAST")
    private suspend fun setFlag(job: Any) {
        // The cast is unchecked, so job must be a suspend block taking MutablePreferences. edit
        // runs it as one atomic read-modify-write on the Application store.
        PnnApplication.appContext!!.applicationPreferencesDataStore.edit(job as suspend (MutablePreferences) -> Unit)
    }

    /**
     * The key each setter writes is decided by the job class it builds, not here. Each setter
     * passes the flag value and null as the job's arguments.
     */
    suspend fun setWebReadingAccelerator(enabled: Boolean) = setFlag(WebReadingAcceleratorFlagJob(enabled, null))

    suspend fun setAddEditorComment(enabled: Boolean) = setFlag(AddEditorCommentFlagJob(enabled, null))

    suspend fun setSwipeLeaveArticle(enabled: Boolean) = setFlag(SwipeLeaveArticleFlagJob(enabled, null))

    suspend fun setHomePageBrowsing(enabled: Boolean) = setFlag(HomePageBrowsingFlagJob(enabled, null))

    suspend fun setNeverRemindFlag(enabled: Boolean) = setFlag(NeverRemindFlagJob(enabled, null))

    /**
     * Writes to the Application store, the same store getCloudMessageToken reads. A new token
     * replaces the old one.
     */
    suspend fun setCloudMessageToken(token: String) {
        PnnApplication.appContext!!.applicationPreferencesDataStore.edit {
            it[cloudMessageTokenKey] = token
        }
    }

}
