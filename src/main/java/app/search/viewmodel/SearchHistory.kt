package app.search.viewmodel

import app.articles.ads.ArticleViewModel
import com.nornevo.pnn.dto.search.response.SearchSuccess

class SearchHistory : ArticleViewModel() {
    // The observer appends each page to this list and replaces it with the de-duplicated copy.
    var history: MutableList<SearchSuccess> = ArrayList()

    fun searchResults(): List<SearchSuccess> {
        // Callers get the history typed as a read-only List.
        return history.toList()
    }


}
