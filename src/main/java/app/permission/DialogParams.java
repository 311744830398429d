/*
 * Copies a rationale dialog's settings out of a fragment argument Bundle into public fields, which
 * both rationale fragments read when building their dialog.
 */
package app.permission;

import android.os.Bundle;

public class DialogParams {
    public String positiveButton;
    public String negativeButton;
    public String rationaleMessage;
    public int theme;
    public int requestCode;
    public String[] permissions;

    public DialogParams(Bundle args) {
        positiveButton = args.getString("positiveButton");
        negativeButton = args.getString("negativeButton");
        rationaleMessage = args.getString("rationaleMsg");
        // An absent key yields 0, which both fragments treat as no theme.
        theme = args.getInt("theme");
        requestCode = args.getInt("requestCode");
        permissions = args.getStringArray("permissions");
    }
}
