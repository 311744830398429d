/*
 * Handles the Home button by sending a Home action, in the same (index, name, label) shape as a
 * category tap, and then closing the dialog.
 */
package app.category.dialog

import android.view.View
import com.nornevo.pnn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeClickListener(private val fragment: CategoryDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If the fragment has no context, nothing happens and the dialog stays open.
        fragment.context?.let { context ->
            fragment.launch(Dispatchers.Main) {
                // Index 0 and the app name label mark Home, while category rows use indices from
                // 1. If actions is null, nothing is sent.
                fragment.actions?.send(
                    Triple(
                        0,
                        "Home",
                        context.getString(R.string.app_name)
                    )
                )
            }
            fragment.dismissAllowingStateLoss()
        }
    }
}
