/*
 * Serialises the given category list to JSON with Gson and hands the string to
 * PreferencesDataStoreUtil.setCategoryList for storage.
 */
package app.splash.viewmodel

import app.ads.PreferencesDataStoreUtil
import com.google.gson.Gson
import com.nornevo.pnn.dto.splash.response.Category
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.removeCategoryCoroutine(oldList: ArrayList<Category?>) {
    val json = Gson().toJson(oldList)
    PreferencesDataStoreUtil.setCategoryList(json)
}
