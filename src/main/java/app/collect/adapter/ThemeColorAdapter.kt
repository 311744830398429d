/*
 * Shows theme color choices, each a triple of color resource, swatch drawable resource and title,
 * and reports which one the user taps. Binding shows the DrawHookView only on the row whose color
 * resource equals the stored theme color. Binding also tags the row view with a Mode mapped from
 * that resource. One shared click listener reads the tag and sends the Mode into a conflated
 * broadcast channel from this adapter's main scope.
 */
package app.collect.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.ThemeColors
import app.ads.ThemeColors.Mode
import com.nornevo.pnn.R
import com.nornevo.pnn.widget.DrawHookView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch

class ThemeColorAdapter(private val themeColorList: List<Triple<Int, Int, String>>) :
    RecyclerView.Adapter<ThemeColorAdapter.ThemeViewHolder>(), CoroutineScope {
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun getItemCount(): Int {
        return themeColorList.size
    }

    /**
     * Being conflated, a subscriber that falls behind sees only the newest Mode, and send does not
     * wait for receivers.
     */
    var themeChangeFlow = ConflatedBroadcastChannel<Mode>()

    override fun onBindViewHolder(themeViewHolder: ThemeViewHolder, pos: Int) {
        var themeColor = Mode.GREEN
        val triple = themeColorList[pos]

        with(themeViewHolder.itemView) {
            val colorRes = triple.first
            if(ThemeColors.getThemeColor() == colorRes){
                findViewById<DrawHookView>(R.id.drawHookView).visibility = View.VISIBLE
            }else{
                findViewById<DrawHookView>(R.id.drawHookView).visibility = View.GONE
            }

            findViewById<ImageView>(R.id.themeColorImg).background =
                ContextCompat.getDrawable(context, triple.second)

            findViewById<TextView>(R.id.themeColorTitleLabel).text = triple.third
            // Only four resources map to their own modes: for example, R.color.h0 gives RED. Any
            // other color resource, h1 included, falls back to GREEN.
            themeColor = when (triple.first) {
                R.color.h0 -> {
                    Mode.RED
                }
                R.color.h2 -> {
                    Mode.BLUE
                }
                R.color.h3 -> {
                    Mode.YELLOW
                }
                R.color.h4 -> {
                    Mode.GREY
                }
                else -> {
                    Mode.GREEN
                }
            }

            // The same listener serves every row, so this tag is the only way a click learns which
            // Mode its row stands for.
            tag = themeColor
            setOnClickListener(itemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        return ThemeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_theme_item,
                parent,
                false
            )
        )
    }

    inner class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    private val itemClickListener = View.OnClickListener {
        launch(Dispatchers.Main) {
            // The cast relies on every clicked view having been tagged in onBindViewHolder.
            val mode = it.tag as Mode
            themeChangeFlow.send(mode)
        }
    }
}
