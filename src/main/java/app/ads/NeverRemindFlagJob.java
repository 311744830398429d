package app.ads;

import app.history.CoroutineUtils;

@t.w.j.a.e(c = "com.nornevo.pnn.util.PreferencesDataStoreUtil$isNeverRemind$2", f = "PreferencesDataStoreUtil.kt", l = {}, m = "invokeSuspend")
public final class NeverRemindFlagJob extends t.w.j.a.h implements t.y.b.p {
    public w.l.b.h.a preferences;
    public final boolean enabled;

    public NeverRemindFlagJob(boolean enabled, t.w.d completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override // t.w.j.a.a
    public final t.w.d<t.s> create(Object value, t.w.d<?> completion) {
        t.y.c.j.e(completion, "completion");
        // A new instance per run carries enabled over and binds that run's preferences.
        NeverRemindFlagJob neverRemindFlagJob = new NeverRemindFlagJob(this.enabled, completion);
        neverRemindFlagJob.preferences = (w.l.b.h.a) value;
        return (t.w.d<t.s>) (t.w.d) neverRemindFlagJob;
    }

    @Override // t.y.b.p
    public final Object invoke(Object value, Object continuation) {
        return ((NeverRemindFlagJob) (t.w.d) create(value, (t.w.d) continuation)).invokeSuspend(t.s.a);
    }

    @Override // t.w.j.a.a
    public final Object invokeSuspend(Object result) {
        // Checks the resume result before any write takes place.
        CoroutineUtils.checkResult(result);
        w.l.b.h.a prefs = this.preferences;
        // Writes the captured flag under the never-notice key, replacing any earlier value.
        prefs.d(PreferencesDataStoreUtil.isNeverNoticeKey, this.enabled);
        return t.s.a;
    }
}
