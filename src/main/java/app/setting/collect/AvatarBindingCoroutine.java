package app.setting.collect;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.setting.response.Data;

import app.history.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import z.a.e0_2;

/**
 * Coroutine body that fills the profile views: avatar, nickname and email.
 */
public final class AvatarBindingCoroutine extends SuspendLambda implements Function2 {
    public e0_2 scope;
    public final Data profile;
    public final UserInfoFragment fragment;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        AvatarBindingCoroutine coroutine = new AvatarBindingCoroutine(profile, completion, fragment);
        coroutine.scope = (e0_2) p1;
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure.
        CoroutineUtils.throwOnFailure(result);
        FragmentActivity activity = fragment.getActivity();
        // The fragment may already be detached, with no activity; then nothing is bound.
        if (activity != null) {
            ((o.d.a.h) ((o.d.a.h) ((o.d.a.h) ((o.d.a.h) o.d.a.b.b(activity).g.g(activity).o(profile.getAvatarUrl()).q(true))
                    .f(o.d.a.m.u.k.a_4)).b()).j(70, 70)).z((ImageView) fragment._$_findCachedViewById(R.id.avatarIcon));
            // The views are read only after the activity check, so a detached fragment never
            // touches them.
            TextView nickNameEditLabel = (TextView) fragment._$_findCachedViewById(R.id.nickNameEditLabel);
            nickNameEditLabel.setText(profile.getName());
            TextView emailLabel = (TextView) fragment._$_findCachedViewById(R.id.emailLabel);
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
        coroutine.scope = (e0_2) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }
}
