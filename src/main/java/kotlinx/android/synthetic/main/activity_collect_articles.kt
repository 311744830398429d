package kotlinx.android.synthetic.main.activity_collect_articles

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.nornevo.pnn.R

// The views of activity_collect_articles that CollectArticlesActivity reads, in place of the
// kotlin-android-extensions synthetic properties.
val Activity.collectRecyclerView: RecyclerView get() = findViewById(R.id.collectRecyclerView)
/**
 * Each read runs findViewById again and nothing is cached. Keep the result in a local when reading
 * it often.
 */
val Activity.collectArticlesBackImg: ImageView get() = findViewById(R.id.collectArticlesBackImg)
