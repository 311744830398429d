package app.ads;

import app.history.CoroutineUtils;

@t.w.j.a.e(c = "com.nornevo.pnn.util.PreferencesDataStoreUtil$isRead$2", f = "PreferencesDataStoreUtil.kt", l = {}, m = "invokeSuspend")
public final class ReadStateJob extends t.w.j.a.h implements t.y.b.p {
    public w.l.b.h.a preferences;
    public final String key;

    public ReadStateJob(String key, t.w.d completion) {
        super(2, completion);
        this.key = key;
    }

    @Override // t.w.j.a.a
    public final t.w.d<t.s> create(Object value, t.w.d<?> completion) {
        t.y.c.j.e(completion, "completion");
        // A new instance per run carries key over and binds that run's preferences.
        ReadStateJob readStateJob = new ReadStateJob(this.key, completion);
        readStateJob.preferences = (w.l.b.h.a) value;
        return (t.w.d<t.s>) (t.w.d) readStateJob;
    }

    @Override // t.y.b.p
    public final Object invoke(Object value, Object continuation) {
        return ((ReadStateJob) (t.w.d) create(value, (t.w.d) continuation)).invokeSuspend(t.s.a);
    }

    @Override // t.w.j.a.a
    public final Object invokeSuspend(Object result) {
        // Checks the resume result before any write takes place.
        CoroutineUtils.checkResult(result);
        w.l.b.h.a prefs = this.preferences;
        prefs.d(PreferencesDataStoreUtil.isReadKey, this.key);
        return t.s.a;
    }
}
