package app.history;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the given address with ACTION_VIEW, from the context of the clicked item.
 */
public final class OpenUriClickListener implements View.OnClickListener {
    public final View itemView;
    public final Uri uri;

    public OpenUriClickListener(View itemView, Uri uri) {
        this.itemView = itemView;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        // The view passed to onClick is not used. The item view's context starts the activity.
        this.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, this.uri));
    }
}
