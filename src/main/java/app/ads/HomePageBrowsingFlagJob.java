/*
 * Writes one boolean under isHomePageBrowsingModeKey during a DataStore preferences edit. Each run
 * goes through create, which produces a new instance carrying the same flag and the
 * MutablePreferences to edit. The instance built by the constructor keeps preferences null; only
 * copies made by create carry it.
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

@DebugMetadata(c = "com.nornevo.pnn.util.PreferencesDataStoreUtil$isHomePageBrowsingMode$2", f = "PreferencesDataStoreUtil.kt", l = {}, m = "invokeSuspend")
public final class HomePageBrowsingFlagJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public MutablePreferences preferences;
    public final boolean enabled;

    public HomePageBrowsingFlagJob(boolean enabled, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        HomePageBrowsingFlagJob homePageBrowsingFlagJob = new HomePageBrowsingFlagJob(this.enabled, completion);
        homePageBrowsingFlagJob.preferences = (MutablePreferences) value;
        return (Continuation<Unit>) (Continuation) homePageBrowsingFlagJob;
    }

    // invoke is create followed by invokeSuspend(Unit). Calling it twice therefore produces two
    // separate copies and two writes of the same value.
    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((HomePageBrowsingFlagJob) (Continuation) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown here, so the key is left unchanged when resumption failed.
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = this.preferences;
        prefs.set(PreferencesDataStoreUtil.isHomePageBrowsingModeKey, this.enabled);
        return Unit.INSTANCE;
    }
}
