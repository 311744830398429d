/*
 * Serializes newList to a JSON string with Gson and stores it through setCategoryList; save
 * suspends, so it must run inside a coroutine.
 */
package app.splash.viewmodel

import app.ads.PreferencesDataStoreUtil
import com.google.gson.Gson
import com.nornevo.pnn.dto.splash.response.Category

internal class NewCategoriesSaver(val viewModel: SplashViewModel, val newList: ArrayList<Category>) {

    suspend fun save() = viewModel.run {
        val listJson = Gson().toJson(newList)
        PreferencesDataStoreUtil.setCategoryList(listJson)
    }
}
