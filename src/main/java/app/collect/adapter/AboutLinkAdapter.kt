/*
 * Displays a list of Link items as rows, and tapping a row opens that link's URL with a view
 * intent. Binding puts each title in the row label and stores the URL in the row view's tag. One
 * shared click listener reads the URL back from that tag, so the tag is the only state passed from
 * binding to clicking.
 */
package app.collect.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.splash.response.Link
import kotlinx.android.synthetic.main.view_about_us_item.view.*

class AboutLinkAdapter(private val aboutUsList: List<Link>) :
    RecyclerView.Adapter<AboutLinkAdapter.AboutUsViewHolder>() {

    override fun getItemCount() = aboutUsList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AboutUsViewHolder {
        val holder = AboutUsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_about_us_item, parent, false)
        )
        return holder
    }

    override fun onBindViewHolder(holder: AboutUsViewHolder, position: Int) {
        val link = aboutUsList[position]
        holder.itemView.aboutUsTitleLabel.text = link.title
        // The tag is rewritten on every bind, so a recycled row always carries the URL of the item
        // it now shows, and the listener needs no position lookup.
        holder.itemView.tag = link.url
        holder.itemView.setOnClickListener(clickListener)
    }

    inner class AboutUsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    // A single stateless object serves every row, so binding allocates no listener.
    private val clickListener: View.OnClickListener = LinkClickListener

    // Opens the URL stored in the clicked item's tag
    private object LinkClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            v.apply {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(tag as String))
                context.startActivity(intent)
            }
        }
    }
}
