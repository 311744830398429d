/*
 * Keeps a view disabled while an animation plays. The view is turned off when the animation starts
 * and back on when it ends, so taps in between are ignored, and repeats leave it as it is.
 */
package app.articledetail.actions;

import android.view.View;
import android.view.animation.Animation;

public final class ButtonDisableListener implements Animation.AnimationListener {
    public final View $view;

    public ButtonDisableListener(View view) {
        this.$view = view;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.$view.setEnabled(true);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        this.$view.setEnabled(false);
    }
}
