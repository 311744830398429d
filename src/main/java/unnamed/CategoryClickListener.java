package unnamed;

import android.view.View;

import app.category.dialog.CategoryDialogFragment;

/**
 * Click handler for the category editor's header: mode 0 (back) and 1 (collapse) leave the editor,
 * asking first when it is in edit mode; mode 2 switches to edit mode. Other modes throw.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final int mode;

    /**
     * Must be a CategoryDialogFragment, otherwise the casts in onClick throw ClassCastException.
     */
    public final Object target;

    public CategoryClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0 || mode == 1) {
            CategoryDialogFragment.handleBackPress((CategoryDialogFragment) target);
        } else if (mode == 2) {
            CategoryDialogFragment.applyEditMode((CategoryDialogFragment) target, true);
        } else {
            // throw null raises a NullPointerException for any mode outside 0 to 2.
            throw null;
        }
    }
}
