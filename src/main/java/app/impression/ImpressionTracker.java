package app.impression;

import android.view.View;

import t.w.f;
import t.y.c.j;

import z.a.d1;
import z.a.e0_2;

/**
 * Tracks one view's impression; implements e0_2 by delegating its coroutine context to the scope
 * created in the constructor.
 */
public final class ImpressionTracker implements e0_2 {
    public d1 job;
    public ImpressionListener listener;
    public final e0_2 scope;
    public final View view;
    public ImpressionConfig config;

    public ImpressionTracker(View view) {
        // Rejects a null view before any field is set.
        j.e(view, "view");
        // scope that supplies the coroutine context of this tracker
        this.scope = t.a.a.a.y0.m.o1.c.e();
        this.view = view;
        this.config = new ImpressionConfig();
    }

    /**
     * Safe to call repeatedly: with no job it only clears the field, and job is always null
     * afterwards.
     */
    public final void cancel() {
        d1 currentJob = this.job;
        if (currentJob != null) {
            // cancels the running job
            t.a.a.a.y0.m.o1.c.s(currentJob, null, 1, null);
        }
        this.job = null;
    }

    @Override
    public f getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
