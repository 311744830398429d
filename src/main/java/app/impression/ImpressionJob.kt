@file:JvmName("ImpressionJob")

package app.impression

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The job ImpressionTracker.start runs in the tracker's scope: it waits config.visibleDurationMillis,
 * then reports the impression to the listener. cancel() stops it before that.
 */
fun ImpressionTracker.launchImpressionJob(): Job = launch {
    // Calling cancel() during this wait ends the job here, so no impression is reported.
    delay(config.visibleDurationMillis)
    listener?.onImpressionSuccess(view)
}
