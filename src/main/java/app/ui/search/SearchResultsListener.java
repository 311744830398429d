/*
 * Receiver of search result lists, with one call to show a fresh list and one to append more.
 */
package app.ui.search;

import com.nornevo.pnn.dto.search.response.SearchSuccess;

import java.util.List;

public interface SearchResultsListener {

    public void showResults(List<SearchSuccess> data);
    public void appendResults(List<SearchSuccess> data);
}
