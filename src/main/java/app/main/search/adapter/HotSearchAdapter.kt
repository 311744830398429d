package app.main.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nornevo.pnn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import t.a.a.a.y0.m.o1.c
import w.u.b.e
import w.u.b.p
import z.a.d2.m

class HotSearchAdapter :
    RecyclerView.e<HotSearchAdapter.HotSearchViewHolder>(), CoroutineScope by c.e() {

    // Receives the key of the tapped hot search item.
    var keyChannel = c.b<String>(1)

    val diffCallback = HotSearchDiffCallback()
    val differ = e(this, diffCallback)

    override fun f() = differ.currentList.size

    override fun o(holder: HotSearchViewHolder, position: Int) {
        val hotSearchKey = differ.currentList[position]
        val keyText = holder.itemView.findViewById<TextView>(R.id.hotSearchKeyLabel)
        keyText.text = hotSearchKey
        holder.itemView.tag = hotSearchKey
        holder.itemView.setOnClickListener(itemClickListener)
    }

    override fun p(parent: ViewGroup, viewType: Int): HotSearchViewHolder {
        return HotSearchViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_hot_search_item, parent, false)
        )
    }

    /**
     * Declared after the binding code but initialized before any view is bound, since property
     * initializers run during construction.
     */
    val itemClickListener = View.OnClickListener {
        launch(m.c) {
            // The key comes from the view tag set during binding, so a recycled view always
            // reports the item it currently shows.
            keyChannel.w(it.tag as String)
        }
    }


    /**
     * Items are plain strings, so identity and content comparison are both simple equality.
     */
    class HotSearchDiffCallback : p.e<String>() {

        override fun a(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun b(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }


    inner class HotSearchViewHolder(itemView: View) : RecyclerView.a0(itemView)


}
