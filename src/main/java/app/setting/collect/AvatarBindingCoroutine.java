/*
 * Binds a profile to the user-info fragment's views as a two-argument coroutine body. Both create
 * and invoke build a fresh instance for the given scope, and invokeSuspend does the work. It has
 * no suspension point, so the binding finishes in one pass on whatever thread runs it.
 */
package app.setting.collect;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.setting.response.Data;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AvatarBindingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Data profile;
    public final UserInfoFragment fragment;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        // A new instance is started on each call instead of reusing this one. Its invokeSuspend
        // runs directly with Unit, and its result is dropped.
        AvatarBindingCoroutine coroutine = new AvatarBindingCoroutine(profile, completion, fragment);
        coroutine.scope = (CoroutineScope) p1;
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed value holds a failure.
        ResultKt.throwOnFailure(result);
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so nothing is bound and the coroutine still ends
        // with Unit.
        if (activity != null) {
            // Skips the memory cache but keeps the original and transformed images on disk,
            // cropping to a circle at 70 by 70 pixels.
            Glide.with(activity).load(profile.getAvatarUrl()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().override(70, 70).into((ImageView) fragment.requireView().findViewById(R.id.avatarIcon));
            TextView nickNameEditLabel = (TextView) fragment.requireView().findViewById(R.id.nickNameEditLabel);
            nickNameEditLabel.setText(profile.getName());
            TextView emailLabel = (TextView) fragment.requireView().findViewById(R.id.emailLabel);
            emailLabel.setText(profile.getEmail());
        }
        return Unit.INSTANCE;
    }

    public AvatarBindingCoroutine(Data profile, Continuation completion, UserInfoFragment fragment) {
        super(2, completion);
        this.profile = profile;
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        AvatarBindingCoroutine coroutine = new AvatarBindingCoroutine(profile, completion, fragment);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }
}
