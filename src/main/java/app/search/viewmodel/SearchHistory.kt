package app.search.viewmodel

import app.articles.ads.ArticleViewModel
import com.nornevo.pnn.dto.search.response.SearchSuccess

class SearchHistory : ArticleViewModel() {
    // The observer replaces it with a de-duplicated copy that has the new page appended.
    var history: MutableList<SearchSuccess> = ArrayList()

    fun searchResults(): List<SearchSuccess> {
        // Callers get the history typed as a read-only List.
        return history.toList()
    }


}
