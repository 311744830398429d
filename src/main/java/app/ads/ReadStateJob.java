/*
 * Stores a string under isReadKey inside a DataStore preferences edit. The string is fixed at
 * construction, create copies it into a new instance bound to the MutablePreferences, and
 * invokeSuspend writes it without suspending.
 */
package app.ads;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.nornevo.pnn.util.PreferencesDataStoreUtil$isRead$2", f = "PreferencesDataStoreUtil.kt", l = {}, m = "invokeSuspend")
public final class ReadStateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public MutablePreferences preferences;
    // This is the value written, not a key name; the preference key is always isReadKey.
    public final String key;

    public ReadStateJob(String key, Continuation completion) {
        super(2, completion);
        this.key = key;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        ReadStateJob readStateJob = new ReadStateJob(this.key, completion);
        readStateJob.preferences = (MutablePreferences) value;
        return (Continuation<Unit>) (Continuation) readStateJob;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ReadStateJob) (Continuation) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = this.preferences;
        // Overwrites any earlier string under isReadKey. For example, running with "x" after a run
        // with "y" leaves "x" in the edit.
        prefs.set(PreferencesDataStoreUtil.isReadKey, this.key);
        return Unit.INSTANCE;
    }
}
