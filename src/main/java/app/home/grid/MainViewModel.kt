package app.home.grid

import androidx.lifecycle.viewModelScope
import app.articles.ads.ArticleViewModel
import app.wrap.bookmark.CommentServiceHolder
import c0.a.c.e
import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.main.response.MainDto
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t.a.a.a.y0.m.o1.c
import w.p.o
import z.a.m0

class MainViewModel : ArticleViewModel(), e {

    val result by lazy { o<Resource<MainDto>>() }

    override fun i() = c.P()

    fun postNotify(
        deviceId: String,
        registrationToken: String?,
        platform: String,
        osVersion: String,
        appVersion: String
    ) {
        // The service is looked up in the root Koin scope on first use.
        val rootScope = c.P().b
        // Declared inside the method, so the holder is resolved again on each call rather than
        // cached across calls.
        val commentService: CommentServiceHolder by lazy { rootScope.b(CommentServiceHolder::class, null, null) }

        viewModelScope.launch {
            // Any exception from the call is caught and posted as an error, so observers of result
            // always receive a value for each request.
            try {

                val apiResult = withContext(m0.d) {
                    commentService.service.a(deviceId, registrationToken, platform, osVersion, appVersion)
                }

                // A response without a body is reported as an error with an empty message rather
                // than a success holding null.
                if (apiResult.b != null) {
                    result.h(Resource.success(apiResult.b as MainDto))
                } else {
                    result.h(Resource.error("", null));
                }

            } catch (e: Exception) {
                result.h(Resource.error("", null))
            }
        }
    }


}
