package app.search.viewmodel

import app.articles.ads.ArticleViewModel
import app.wrap.comment.FeedServiceHolder
import c0.a.c.e
import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.search.response.HotSearchDto
import com.nornevo.pnn.dto.search.response.SearchDto
import t.y.c.y_2
import w.p.o_2
import z.a.d2.m
import z.a.m0

class SearchApiViewModel constructor(val searchModel: FeedServiceHolder) :
    ArticleViewModel(), e {
    val hotSearchLiveData by lazy { o_2<Resource<HotSearchDto>>() }
    val searchLiveData by lazy { o_2<Resource<SearchDto>>() }
    fun getArticle(page: String, categories: String) {

        // Resolved on every call. The lazy lookup below runs only when the request first uses it.
        val scope = t.a.a.a.y0.m.o1.c.P().b
        // Looked up from the root scope on first use, not taken from the constructor.
        val injectedSearchModel: FeedServiceHolder by lazy {
            scope.b(
                y_2.a(FeedServiceHolder::class.java), null,
                null
            ) as FeedServiceHolder
        }
        // Article results go to searchLiveData, the same LiveData as keyword search, so observers
        // can't tell the two apart.
        t.a.a.a.y0.m.o1.c.g0(t.a.a.a.y0.m.o1.c.d(m.c_3.v()), null, null) {
            try {
                // The limit is passed as the string "16", not as a number.
                val kEYWORDLIMIT = "16"
                val response = t.a.a.a.y0.m.o1.c.K0(
                    m0.d
                ) { injectedSearchModel.service.getArticle(page, categories, kEYWORDLIMIT) }
                // A null body is reported the same way as a thrown exception: an error with an
                // empty message and no data.
                if (response.b != null) {
                    val data = response.b
                    searchLiveData.h(Resource.success(data))
                } else {
                    searchLiveData.h(Resource.error("", null))
                }
            } catch (e: Exception) {
                searchLiveData.h(Resource.error("", null))
            }
        }
    }

    fun getSearch(page: String, keyWord: String) {
        // Unlike getArticle, this uses the constructor's searchModel and not an instance looked up
        // from the scope.
        t.a.a.a.y0.m.o1.c.g0(w.i.b.c.H(this), null, null) {
            try {
                val kEYWORDLIMIT = "16"
                val response = t.a.a.a.y0.m.o1.c.K0(
                    m0.d
                ) { searchModel.service.getSearch(page, keyWord, kEYWORDLIMIT) }
                if (response.b != null) {
                    val data = response.b
                    searchLiveData.h(Resource.success(data))
                } else {
                    searchLiveData.h(Resource.error("", null))
                }
            } catch (e: Exception) {
                searchLiveData.h(Resource.error("", null))
            }
        }
    }

    override fun i(): c0.a.c.a {
        return t.a.a.a.y0.m.o1.c.P()
    }
}
