package app.ads;

import app.history.CoroutineUtils;

@t.w.j.a.e(c = "com.nornevo.pnn.util.PreferencesDataStoreUtil$isAddEditorComment$2", f = "PreferencesDataStoreUtil.kt", l = {}, m = "invokeSuspend")
public final class AddEditorCommentFlagJob extends t.w.j.a.h implements t.y.b.p {
    public w.l.b.h.a preferences;
    public final boolean enabled;

    public AddEditorCommentFlagJob(boolean enabled, t.w.d completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override // t.w.j.a.a
    public final t.w.d<t.s> create(Object value, t.w.d<?> completion) {
        t.y.c.j.e(completion, "completion");
        // A new instance per run keeps enabled fixed and gives each run its own preferences.
        AddEditorCommentFlagJob addEditorCommentFlagJob = new AddEditorCommentFlagJob(this.enabled, completion);
        addEditorCommentFlagJob.preferences = (w.l.b.h.a) value;
        return (t.w.d<t.s>) (t.w.d) addEditorCommentFlagJob;
    }

    @Override // t.y.b.p
    public final Object invoke(Object value, Object continuation) {
        return ((AddEditorCommentFlagJob) (t.w.d) create(value, (t.w.d) continuation)).invokeSuspend(t.s.a);
    }

    @Override // t.w.j.a.a
    public final Object invokeSuspend(Object result) {
        // Checks the resume result before any write takes place.
        CoroutineUtils.checkResult(result);
        w.l.b.h.a prefs = this.preferences;
        // Writes the captured flag under the editor-comment key, replacing any earlier value.
        prefs.d(PreferencesDataStoreUtil.isAddEditorCommentKey, this.enabled);
        return t.s.a;
    }
}
