/*
 * Shows a non-cancelable AppCompat alert built from the fragment's argument Bundle via
 * DialogParams. On attach it picks up outcome callbacks and a button listener, first from the
 * parent fragment and then from the context. It hands them, together with the params, to a single
 * RationaleClickHandler that serves both buttons. Both references are dropped again on detach.
 */
package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertController;

import w.b.c.q;

/**
 * AppCompat dialog fragment that shows the permission rationale.
 * <p>
 * {@link PermissionCallbacks}
 */
public class RationaleAppCompatDialogFragment extends q {
    public PermissionCallbacks callbacks;
    public RationaleButtonListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getParentFragment() != null) {
            if (getParentFragment() instanceof PermissionCallbacks) {
                callbacks = (PermissionCallbacks) getParentFragment();
            }
            if (getParentFragment() instanceof RationaleButtonListener) {
                listener = (RationaleButtonListener) getParentFragment();
            }
        }

        // This runs after the parent fragment check, so a context that implements the interface
        // replaces one found on the parent.
        if (context instanceof PermissionCallbacks) {
            callbacks = (PermissionCallbacks) context;
        }
        if (context instanceof RationaleButtonListener) {
            listener = (RationaleButtonListener) context;
        }
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches cannot dismiss the fragment's dialog, so the user has
        // to answer through a button.
        setCancelable(false);
        DialogParams params = new DialogParams(getArguments());

        // Handles both dialog buttons
        RationaleClickHandler clickListener =
                new RationaleClickHandler(this, params, callbacks,listener);

        Context context = getContext();
        w.b.c.g.a builder;
        // A theme of 0, which is what an absent key gives, falls back to the builder's default
        // theme.
        if (params.theme > 0) {
            builder = new w.b.c.g.a(context, params.theme);
        } else {
            builder = new w.b.c.g.a(context);
        }
        // Fill the builder's alert parameters directly: cancelable, buttons and message.
        AlertController.b alertParams = builder.a;
        alertParams.k = false;
        alertParams.g = params.positiveButton;
        alertParams.h = clickListener;
        alertParams.i = params.negativeButton;
        alertParams.j = clickListener;
        alertParams.f = params.rationaleMessage;
        return builder.create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment keeps no reference to a host that may be destroyed.
        callbacks = null;
        listener = null;
    }
}
