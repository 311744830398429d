package app.ads

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The one loading overlay of the app: a non-cancelable spinner dialog. Callers name it under
 * several names: loadAd(fm), show(fm), showAds(fm) show it;
 * loadAd(), preloadAds() dismiss it.
 */
object AdLoaderHelper {

    /**
     * Lets Java callers reach the object as AdLoaderHelper.instance as well as through the static
     * methods.
     */
    @JvmField
    val instance = this

    /**
     * onCreateDialog also sets this, so a dialog the fragment manager recreates becomes the one
     * dismissLoading closes.
     */
    private var dialog: LoadingDialog? = null

    class LoadingDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Back and outside taps do nothing; only dismissLoading closes the spinner.
            isCancelable = false
            AdLoaderHelper.dialog = this
            return Dialog(requireContext()).apply {
                setContentView(ProgressBar(context))
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    /** Shows the overlay unless it is already showing. */
    @JvmStatic
    fun showLoading(fragmentManager: FragmentManager) {
        // One overlay at a time: a second call before dismissLoading does nothing, even with
        // another fragment manager.
        if (dialog != null) return
        dialog = LoadingDialog().also { it.show(fragmentManager, "Loading") }
    }

    @JvmStatic
    fun dismissLoading() {
        // The dialog is gone already when the screen that showed it was removed meanwhile.
        dialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        // Cleared even when nothing was dismissed, so the next showLoading shows again.
        dialog = null
    }

    @JvmStatic
    fun loadAd(fragmentManager: FragmentManager) = showLoading(fragmentManager)

    @JvmStatic
    fun show(fragmentManager: FragmentManager) = showLoading(fragmentManager)

    @JvmStatic
    fun showAds(fragmentManager: FragmentManager) = showLoading(fragmentManager)

    @JvmStatic
    fun loadAd() = dismissLoading()

    @JvmStatic
    fun preloadAds() = dismissLoading()
}
