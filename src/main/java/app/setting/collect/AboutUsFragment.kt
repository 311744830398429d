/*
 * Shows a vertical list of links kept as a JSON string in preferences. Once the view exists, and
 * only while a context is attached, the string is parsed with Gson into Link objects. Those links
 * are handed to AboutLinkAdapter on the aboutUsRecyclerView. A null or empty string leaves the
 * list without an adapter. The screen name is logged when the view is created.
 */
package app.setting.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.PreferencesDataStoreUtil
import app.articles.ads.AnalyticsFragment
import app.collect.adapter.AboutLinkAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.splash.response.Link as AboutUsLink

class AboutUsFragment : AnalyticsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        logScreen(AboutUsFragment::class.java.simpleName)

        return inflater.inflate(R.layout.fragment_about_us, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(context != null){

            val resultString = PreferencesDataStoreUtil.getLinks()

            if(resultString != null && resultString.isNotEmpty()) {

                // The anonymous TypeToken subclass keeps the List element type, which is otherwise
                // erased at runtime, so Gson builds Link objects for each entry.
                val links: List<AboutUsLink> = Gson().fromJson(
                    resultString,
                    object : TypeToken<List<AboutUsLink>>() {}.type
                )

                val menuAdapter =
                    AboutLinkAdapter(
                        links
                    )

                val manager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )

                with(requireView().findViewById<RecyclerView>(R.id.aboutUsRecyclerView)) {
                    // This tells the RecyclerView that changes to its content do not change its
                    // own size, so it can skip relayout of itself.
                    setHasFixedSize(true)
                    layoutManager = manager
                    adapter = menuAdapter
                }
            }
        }

    }
}
