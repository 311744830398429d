/*
 * Shows a guide as a horizontal list of pages, one for each layout resource id in guideList. Each
 * page's layout is inflated into a reusable container. Only the last page's start button is wired
 * up. When it is pressed, an empty string is sent on pageChannel, and GuidePagesInitCoroutine
 * reads it to open the main screen.
 */
package app.guide.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.nornevo.pnn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GuidePagesAdapter(
    private val guideList: List<Int>
) : RecyclerView.Adapter<GuidePagesAdapter.GuideViewHolder>(), CoroutineScope {
    /**
     * The getter reads scope only when it is called, after construction, so declaring scope below
     * it is fine.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val scope = MainScope()
    /**
     * Every subscriber gets each signal. The string payload carries nothing.
     */
    val pageChannel = BroadcastChannel<String>(1)

    override fun getItemCount(): Int {
         return guideList.size
     }

     override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
         // Holders are reused, so the previous page must be removed or pages would stack.
         holder.guideLayout.removeAllViews()
         holder.guideLayout.addView(
             View.inflate(
                 holder.itemView.context,
                 guideList[position],
                 null
             )
         )
         // With three layouts, only position 2 gets here. That last layout must contain a view
         // with id startBtn.
         if (position + 1 == guideList.size) {
             holder.itemView.findViewById<Button>(R.id.startBtn).apply {
                 setOnClickListener(startClickListener)
             }
         }
     }

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
         return GuideViewHolder(
             LayoutInflater.from(parent.context).inflate(R.layout.view_guide_pages, parent, false)
         )
     }

     inner class GuideViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
         val guideLayout = itemView.findViewById<ConstraintLayout>(R.id.guideConstraintLayout)
     }

     // Signals listeners of pageChannel that the start button was pressed
     private val startClickListener = View.OnClickListener {
         // Sending inside a coroutine keeps the click handler from blocking if send suspends.
         scope.launch(Dispatchers.Main) {
             pageChannel.send("")
         }
     }
 }
