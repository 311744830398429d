/*
 * Extension properties on Activity that look up the search screen's views by id. Each getter calls
 * findViewById on every read and keeps nothing, so a property must be read after setContentView,
 * and each repeated read walks the view tree again.
 */
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.nornevo.pnn.R

// The views of activity_search that SearchActivity reads, in place of the kotlin-android-extensions
// synthetic properties.
val Activity.searchBackImg: ImageView get() = findViewById(R.id.searchBackImg)
val Activity.searchActionImg: ImageView get() = findViewById(R.id.searchActionImg)
val Activity.searchEditText: EditText get() = findViewById(R.id.searchEditText)
/**
 * Typed as the plain SwipeRefreshLayout, so callers see only the parent class's members.
 */
val Activity.laySwipe: SwipeRefreshLayout get() = findViewById(R.id.laySwipe)
val Activity.hotSearchRecyclerView: RecyclerView get() = findViewById(R.id.hotSearchRecyclerView)
val Activity.searchRecyclerView: RecyclerView get() = findViewById(R.id.searchRecyclerView)
val Activity.hotSearchLinearLayout: LinearLayout get() = findViewById(R.id.hotSearchLinearLayout)
