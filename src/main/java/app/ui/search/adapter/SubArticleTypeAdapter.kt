/*
 * Lists categories as text labels. Items come through setItems into a separate AsyncListDiffer,
 * not through ListAdapter's own list. The first row always reads "all", and the row whose name
 * equals selectedCategory is drawn in the theme color. A click reports the row's name and position
 * to listener.
 */
package app.ui.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.ThemeColors
import app.search.diff.CategoryDiffCallback
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.splash.response.CategoryX

class SubArticleListAdapter constructor(
    initCategory: String,
    categoryItemCallback: CategoryDiffCallback
) : ListAdapter<CategoryX, SubArticleListAdapter.SubArticleViewHolder>(categoryItemCallback) {
    /**
     * getItemCount and onBindViewHolder read only this differ. Lists must go through setItems,
     * because submitList would leave them unseen.
     */
    private val differ = AsyncListDiffer(
        this,
        categoryItemCallback
    )
    var listener: SubCategoryCallback? = null
    /**
     * Changing this does not rebind by itself. It only affects rows bound afterwards.
     */
    var selectedCategory = initCategory

    fun setItems(items: List<CategoryX>) = differ.submitList(items)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: SubArticleViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.itemView.context.apply {
            // The tag hands the name and bind-time position to the shared click listener.
            holder.itemView.tag = Pair(item.name, position)
            holder.itemView.setOnClickListener(itemClickListener)
            // Row 0 shows the "all" string instead of its item.message.
            if (position == 0) {
                holder.label.text = getString(R.string.all)
            } else {
                holder.label.text = item.message
            }
            holder.label.setTextColor(
                if (item.name == selectedCategory) {
                    ContextCompat.getColor(this, ThemeColors.instance.colorRes())
                } else {
                    ContextCompat.getColor(this, R.color.h8)
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubArticleViewHolder {
        return SubArticleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_sub_article_type_item, parent, false)
        )
    }

    inner class SubArticleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val label = itemView.findViewById<TextView>(R.id.subArticleLabel)
    }

    interface SubCategoryCallback {
        fun onCategoryClick(category: Pair<String, Int>)
    }

    private val itemClickListener = View.OnClickListener {
        // The cast depends on the Pair tag set in onBindViewHolder.
        listener?.onCategoryClick(it.tag as Pair<String, Int>)
    }
}
