package app.ads

import android.content.Context
import androidx.datastore.core.DataStore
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
     * The delegate gives one DataStore per name for the whole process; opening a second instance
     * on the same file fails at runtime.
     */
    val Context.applicationPreferencesDataStore: DataStore<Preferences> by
        preferencesDataStore(
            name = "Application"
        )

    val Context.profilePreferencesDataStore: DataStore<Preferences> by
        preferencesDataStore(
            name = "Profile"
        )

    /**
     * The key names are the stored identifiers; renaming one loses the value already saved under
     * the old name.
     */
    private val authorizationKey = stringPreferencesKey("Authorization")
    private val firstStartKey = booleanPreferencesKey("FirstStart")
    private val linksKey = stringPreferencesKey("Links")
    private val uuidKey = stringPreferencesKey("Uuid")
    private val userInfoKey = stringPreferencesKey("UserInfo")
    private val isNeverNoticeKey = booleanPreferencesKey("IsNeverNotice")
    private val isAddEditorCommentKey = booleanPreferencesKey("IsAddEditorComment")
    private val isWebReadingAcceleratorKey = booleanPreferencesKey("IsWebReadingAccelerator")
    private val isSwipeRightToLeaveTheArticleKey = booleanPreferencesKey("IsSwipeRightToLeaveTheArticle")
    private val isHomePageBrowsingModeKey = booleanPreferencesKey("IsHomePageBrowsingMode")
    /**
     * This key is lower case, unlike the rest; changing its case makes it a different key.
     */
    private val categoriesKey = stringPreferencesKey("categories")
    private val cloudMessageTokenKey = stringPreferencesKey("CloudMessageToken")
    private val isReadKey = stringPreferencesKey("IsRead")

    // The getters below block the calling thread until the first stored value is read.
    fun getAuthorization(): String? {
        // runBlocking on the main thread stalls the UI until the store is read; from a coroutine,
        // call a suspend variant instead.
        return runBlocking {
            // appContext must be set before any call here, or the !! throws. Missing keys read as
            // null.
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

    fun getUserInfo(): String? {
        return runBlocking {
            PnnApplication.appContext!!.profilePreferencesDataStore.data.first()[userInfoKey]
        }
    }

    fun isAddEditorComment(): Boolean {
        return runBlocking {
            // A flag never written reads as false, so the first launch has every option off.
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

    fun getCategoryList(): String? {
        return runBlocking {
            PnnApplication.appContext!!.applicationPreferencesDataStore.data.first()[categoriesKey]
        }
    }

    suspend fun setCategoryList(categories: String) {
        // edit suspends until the write is on disk; the getters see the new value only after it
        // returns.
        PnnApplication.appContext!!.applicationPreferencesDataStore.edit {
            it[categoriesKey] = categories
        }
    }

    suspend fun setCloudMessageToken(token: String) {
        PnnApplication.appContext!!.applicationPreferencesDataStore.edit {
            it[cloudMessageTokenKey] = token
        }
    }

}
