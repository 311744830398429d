/*
 * Shows hot search keywords in a RecyclerView and reports taps as keyword strings. AsyncListDiffer
 * computes list changes off the main thread and supplies the current list for counting and
 * binding. Each row stores its keyword in the view tag, and one shared click listener sends that
 * tag into keyChannel from the adapter's own MainScope.
 */
package app.main.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nornevo.pnn.R
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch

class HotSearchAdapter :
    RecyclerView.Adapter<HotSearchAdapter.HotSearchViewHolder>(), CoroutineScope by MainScope() {

    // Receives the key of the tapped hot search item.
    var keyChannel = BroadcastChannel<String>(1)

    val diffCallback = HotSearchDiffCallback()
    /**
     * Call submitList rather than notify methods so the differ owns the list.
     */
    val differ = AsyncListDiffer(this, diffCallback)

    /**
     * Passing null clears the list.
     */
    fun submitList(list: List<String>?) = differ.submitList(list)

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: HotSearchViewHolder, position: Int) {
        val hotSearchKey = differ.currentList[position]
        val keyText = holder.itemView.findViewById<TextView>(R.id.hotSearchKeyLabel)
        keyText.text = hotSearchKey
        // The shared listener reads the keyword back from this tag.
        holder.itemView.tag = hotSearchKey
        holder.itemView.setOnClickListener(itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotSearchViewHolder {
        return HotSearchViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_hot_search_item, parent, false)
        )
    }

    /**
     * send can suspend, so it runs in a coroutine launched in this adapter's MainScope.
     */
    val itemClickListener = View.OnClickListener {
        launch(Dispatchers.Main) {
            keyChannel.send(it.tag as String)
        }
    }


    /**
     * Both checks use plain string equality, so a keyword counts as the same item only when the
     * text matches exactly.
     */
    class HotSearchDiffCallback : DiffUtil.ItemCallback<String>() {

        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }


    /**
     * Holds no view references; the label is looked up with findViewById on each bind.
     */
    inner class HotSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
