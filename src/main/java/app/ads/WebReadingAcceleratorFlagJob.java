/*
 * Sets isWebReadingAcceleratorKey to a fixed boolean within a DataStore preferences edit. create
 * hands the flag captured by the constructor to a copy that also holds the MutablePreferences.
 * invokeSuspend on that copy performs the single set and returns Unit without suspending.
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

@DebugMetadata(c = "com.nornevo.pnn.util.PreferencesDataStoreUtil$isWebReadingAccelerator$2", f = "PreferencesDataStoreUtil.kt", l = {}, m = "invokeSuspend")
public final class WebReadingAcceleratorFlagJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public MutablePreferences preferences;
    public final boolean enabled;

    public WebReadingAcceleratorFlagJob(boolean enabled, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    // The completion is null-checked first. The value is then cast to MutablePreferences, which
    // throws ClassCastException for any other type.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        WebReadingAcceleratorFlagJob webReadingAcceleratorFlagJob = new WebReadingAcceleratorFlagJob(this.enabled, completion);
        webReadingAcceleratorFlagJob.preferences = (MutablePreferences) value;
        return (Continuation<Unit>) (Continuation) webReadingAcceleratorFlagJob;
    }

    // Each call builds a new copy before running it, so repeated calls each write the same flag
    // again into the edit they are given.
    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((WebReadingAcceleratorFlagJob) (Continuation) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = this.preferences;
        prefs.set(PreferencesDataStoreUtil.isWebReadingAcceleratorKey, this.enabled);
        return Unit.INSTANCE;
    }
}
