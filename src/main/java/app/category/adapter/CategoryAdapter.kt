/*
 * Shows a list of categories in a RecyclerView and reports user actions as coroutine channel
 * events rather than through callbacks. Each row is bound from the AsyncListDiffer's current list.
 * A row stores its 1-based position, name and message as a tag, and a tap sends that tag on
 * clickChannel. When dragEnabled is set, touching a row sends its holder on dragChannel. Listeners
 * launch these sends on the adapter's own main-thread scope.
 */
package app.category.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.ThemeColors
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.splash.response.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CategoryAdapter(
    private val currentCategory: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {
    /**
     * MainScope runs on the main dispatcher, and exposing its context as coroutineContext lets
     * outside listeners call adapter.launch.
     */
    private val scope: CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Read in onBindViewHolder to show the drag handle and again on each touch, so changing it
     * needs a rebind before the handles appear or disappear.
     */
    var dragEnabled = false
    var lastHolder: CategoryViewHolder? = null
    /**
     * Each consumer gets its own stream through openSubscription(); an element sent before a
     * subscription opens is not delivered to it.
     */
    val dragChannel = BroadcastChannel<CategoryViewHolder>(1)
    val clickChannel = BroadcastChannel<Triple<Int, String, String>>(1)
    private val diffCallback = ItemDiffCallback()

    /**
     * Diffs are computed off the main thread and then dispatched to this adapter; currentList is
     * the only data source for count and binding.
     */
    val differ = AsyncListDiffer(this, diffCallback)

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as CategoryViewHolder
        val item = differ.currentList[position]
        with(holder.itemView) {
            val nameLabel = findViewById<TextView>(R.id.categoryNameLabel)
            nameLabel.text = item.message
            // The index is 1-based, so the first row carries (1, name, message); HomeClickListener
            // uses index 0 for Home.
            tag = Triple(position + 1, item.name, item.message)
            // The row that matches the category passed in at construction gets the theme colour,
            // and every other row gets the default title colour.
            if (currentCategory == item.name)
                findViewById<TextView>(R.id.categoryNameLabel).setTextColor(
                    ContextCompat.getColor(
                        context,
                        ThemeColors.current.colorRes()
                    )
                )
            else
                findViewById<TextView>(R.id.categoryNameLabel).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.hot_search_title
                    )
                )
            setOnClickListener(itemClickListener)
            val dragImg = findViewById<ImageView>(R.id.dragImg)
            dragImg.visibility = if (dragEnabled) View.VISIBLE else View.GONE
        }
        // Each bind installs a new listener tied to this holder, so a recycled view always reports
        // its current holder.
        h.itemView.setOnTouchListener(
            DragTouchListener(this, h)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_category_item,
                parent,
                false
            )
        )
        // Holds only the most recently inflated holder, not the one most recently bound.
        lastHolder = holder
        return holder
    }

    private val itemClickListener = View.OnClickListener {

        // send is a suspend call, so the click launches a coroutine; the tag cast depends on
        // onBindViewHolder having set a Triple.
        launch(Dispatchers.Main) {
            val p = it.tag as Triple<Int, String, String>
            clickChannel.send(p)
        }
    }

    /**
     * Both checks use full equality, so any field change makes DiffUtil treat the row as a
     * different item.
     */
    private class ItemDiffCallback : DiffUtil.ItemCallback<Category>() {
        override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem
    }
}
