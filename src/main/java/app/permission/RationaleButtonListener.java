package app.permission;

/**
 * if user tap button , will callback function.
 */
public interface RationaleButtonListener {
     /**
      * Called before the permissions are requested after a positive tap.
      */
     void onPositiveButtonClicked(int requestCode);
     void onNegativeButtonClicked(int requestCode);
}
