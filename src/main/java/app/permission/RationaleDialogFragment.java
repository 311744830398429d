/*
 * Framework-fragment twin of the AppCompat rationale dialog. It collects callbacks and a button
 * listener on attach and builds a non-cancelable AlertDialog from the argument Bundle through
 * DialogParams. One RationaleClickHandler is wired to both buttons. It also records when its state
 * has been saved.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Framework dialog fragment that shows the permission rationale.
 * <p>
 * {@link PermissionCallbacks}
 */
public class RationaleDialogFragment extends DialogFragment {
    public PermissionCallbacks callbacks;
    public RationaleButtonListener listener;
    public boolean stateSaved = false;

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

        // This runs after the parent check, so a context that implements the interface wins over
        // the parent fragment.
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
        setCancelable(false);
        DialogParams params = new DialogParams(getArguments());

        // The handler is created here, so it captures callbacks and listener as they stand when
        // the dialog is created. Later changes to the fields do not reach it.
        RationaleClickHandler clickListener = new RationaleClickHandler(this, params, callbacks, listener);

        Activity activity = getActivity();

        AlertDialog.Builder builder;
        // Any theme of 0 or less uses the builder's default theme.
        if (params.theme > 0) {
            builder = new AlertDialog.Builder(activity, params.theme);
        } else {
            builder = new AlertDialog.Builder(activity);
        }

        return builder
                .setCancelable(false)
                .setPositiveButton(params.positiveButton, clickListener)
                .setNegativeButton(params.negativeButton, clickListener)
                .setMessage(params.rationaleMessage)
                .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before the superclass saves state, so anything reading stateSaved sees true from
        // this point on. Nothing in this class resets it.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
