package app.splash.viewmodel

import app.ads.PreferencesDataStoreUtil
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

/**
 * Serializes the whole list, null entries included, and overwrites the stored category list with
 * it.
 */
private suspend fun CoroutineScope.removeCategoryCoroutine(oldList: ArrayList<CategorySelectedData?>) {
    val json = Gson().toJson(oldList)
    PreferencesDataStoreUtil.setCategoryList(json)
}
