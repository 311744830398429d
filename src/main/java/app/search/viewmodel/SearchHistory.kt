package app.search.viewmodel

import app.articles.ads.ArticleViewModel
import com.nornevo.pnn.dto.search.response.SearchSuccess
import t.u.f

class SearchHistory : ArticleViewModel() {
    private var history: MutableList<SearchSuccess> = ArrayList()

    fun getHistory(): List<SearchSuccess> {
        // Callers get the history typed as a read-only List. The mutable list stays private.
        return f.Y(history)
    }


}
