package app.impression;

import android.view.View;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/**
 * Tracks one view's impression; implements CoroutineScope by delegating its coroutine context to the scope
 * created in the constructor.
 */
public final class ImpressionTracker implements CoroutineScope {
    public Job job;
    public ImpressionListener listener;
    public final CoroutineScope scope;
    public final View view;
    public ImpressionConfig config;

    public ImpressionTracker(View view) {
        // Rejects a null view before any field is set.
        Intrinsics.checkNotNullParameter(view, "view");
        // scope that supplies the coroutine context of this tracker
        this.scope = CoroutineScopeKt.MainScope();
        this.view = view;
        this.config = new ImpressionConfig();
    }

    /**
     * With at least config.visiblePercent of the view showing, starts (once, until cancel) the job
     * that reports the impression after config.visibleDurationMillis; with less, cancels it.
     */
    public final void start(int visibilityPercentage) {
        if (visibilityPercentage >= this.config.visiblePercent) {
            if (this.job == null) {
                this.job = ImpressionJob.launchImpressionJob(this);
            }
        } else {
            cancel();
        }
    }

    /**
     * Safe to call repeatedly: with no job it only clears the field, and job is always null
     * afterwards.
     */
    public final void cancel() {
        Job currentJob = this.job;
        if (currentJob != null) {
            // cancels the running job
            currentJob.cancel((java.util.concurrent.CancellationException) null);
        }
        this.job = null;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
