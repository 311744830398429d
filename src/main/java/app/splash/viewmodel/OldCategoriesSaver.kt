/*
 * Serializes oldList to JSON with Gson and stores it through setCategoryList, the same call the
 * new-list saver uses.
 */
package app.splash.viewmodel

import app.ads.PreferencesDataStoreUtil
import com.google.gson.Gson
import com.nornevo.pnn.dto.splash.response.Category

internal class OldCategoriesSaver(val oldList: ArrayList<Category>) {

    suspend fun save() = oldList.run {
        val listJson = Gson().toJson(this)
        PreferencesDataStoreUtil.setCategoryList(listJson)
    }
}
