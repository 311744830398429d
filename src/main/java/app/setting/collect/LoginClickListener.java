/*
 * Opens the login page with a view intent started from the hosting fragment, which must be
 * attached when the click arrives.
 */
package app.setting.collect;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginFragment host;

    @Override
    public final void onClick(View view) {
        host.startActivity(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://auth.example/client/auth/login"))
        );
    }

    public LoginClickListener(LoginFragment host) {
        this.host = host;
    }
}
