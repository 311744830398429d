package app.articles.ads

import androidx.fragment.app.DialogFragment

/** The base of the app's dialog fragments; subclasses clear their view caches in releaseResources(). */
abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Does nothing by default; only subclasses with caches override it.
     */
    open fun releaseResources() {}
}
