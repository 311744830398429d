/*
 * Displays lab settings as rows with a title, an optional subtitle and a switch, and saves each
 * switch change through PreferencesDataStoreUtil on the IO dispatcher. Each Triple gives the
 * title, the subtitle and an optional initial checked state. The position stored in the switch tag
 * decides which setting a row controls, so list order matters. For two settings the adapter also
 * sends a change signal on labChangeFlow. All coroutines run in the adapter's own MainScope.
 */
package app.collect.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.nornevo.pnn.R
import app.ads.PreferencesDataStoreUtil
import kotlinx.android.synthetic.main.view_lab_item.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch

class LabAdapter(
    private val labList: List<Triple<String, String, Boolean?>>
) : RecyclerView.Adapter<LabAdapter.LabViewHolder>(), CoroutineScope by MainScope() {

    /**
     * A conflated broadcast channel keeps only the latest value, so a slow collector sees one
     * signal even after several quick toggles.
     */
    private var channel = ConflatedBroadcastChannel<String>()
    val labChangeFlow get() = channel

    // The switch tag holds the item position, which selects the lab setting to store
    private val switchCheckListener =
        CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
            val labTag = compoundButton.tag as Int
            // A position outside 0 to 3 matches no branch, so that toggle is not saved.
            when (labTag) {
                0 -> {
                    launch(Dispatchers.IO) {
                        PreferencesDataStoreUtil.setWebReadingAccelerator(isChecked)
                    }
                }
                1 -> {
                    launch(Dispatchers.IO) {
                        PreferencesDataStoreUtil.setAddEditorComment(isChecked)
                    }
                    // The empty string only marks that something changed. Because the save and
                    // this send are separate coroutines, a collector may receive the signal before
                    // the preference is written.
                    launch(Dispatchers.Main) {
                        channel.send("")
                    }
                }
                2 -> {
                    launch(Dispatchers.IO) {
                        PreferencesDataStoreUtil.setSwipeLeaveArticle(isChecked)
                    }
                }
                3 -> {
                    launch(Dispatchers.IO) {
                        PreferencesDataStoreUtil.setHomePageBrowsing(isChecked)
                    }
                    launch(Dispatchers.Main) {
                        channel.send("")
                    }
                }
            }
        }

    override fun getItemCount() = labList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LabViewHolder {
        val holder = LabViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_lab_item, parent, false)
        )
        return holder
    }

    override fun onBindViewHolder(holder: LabViewHolder, position: Int) {
        val lab = labList[position]
        holder.itemView.labTitleLabel.text = lab.first
        holder.itemView.labSubTitleLabel.text = lab.second
        holder.itemView.labSubTitleLabel.visibility = if (lab.second.isNotEmpty()) View.VISIBLE else View.GONE
        // The listener is removed first because setting isChecked on a recycled row would
        // otherwise fire it and save the previous item's setting again.
        holder.itemView.labSwitch.setOnCheckedChangeListener(null)
        // A null third value leaves the switch as it was, which on a recycled row is the previous
        // item's state.
        lab.third?.let { holder.itemView.labSwitch.isChecked = it }
        holder.itemView.labSwitch.tag = position
        holder.itemView.labSwitch.setOnCheckedChangeListener(switchCheckListener)
        holder.itemView.setOnClickListener(itemClickListener)
    }

    inner class LabViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    private val itemClickListener: View.OnClickListener = LabClickListener

    private object LabClickListener : View.OnClickListener {
        override fun onClick(v: View) {

        }
    }
}
