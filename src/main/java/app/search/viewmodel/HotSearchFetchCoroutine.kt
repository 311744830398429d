package app.search.viewmodel

import com.nornevo.pnn.dto.Resource
import z.a.m0

internal class HotSearchFetchCoroutine(private val viewModel: SearchApiViewModel) {
    suspend fun fetch() {
        // Every failure path posts an error resource with an empty message, so observers of
        // hotSearchLiveData never see an exception.
        try {
            // The service call runs inside K0 with the m0.d context, not directly in the caller's
            // context.
            val response = t.a.a.a.y0.m.o1.c.K0(
                m0.d
            ) { viewModel.searchModel.service.getHotSearch() }
            if (response.b != null) {
                viewModel.hotSearchLiveData.h(
                    Resource.success(
                        response.b
                    )
                )
            } else {
                viewModel.hotSearchLiveData.h(Resource.error("", null))
            }
        } catch (e: java.lang.Exception) {
            viewModel.hotSearchLiveData.h(Resource.error("", null))
        }
    }
}
