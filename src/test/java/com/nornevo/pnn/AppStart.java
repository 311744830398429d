/*
 * A Robolectric run that starts the stub server, launches SplashActivity and then walks through up
 * to four screens in a row. For each screen, waitForNextScreen drives the main looper until the
 * current activity starts another one. show then prints the visible texts and any latest toast,
 * and writes a PNG of the decor view. run builds the next activity from the captured intent, and
 * the walk ends early when a screen opens nothing within its wait.
 */
package com.nornevo.pnn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.nornevo.pnn.main.splash.view.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program as a user would (README): the server replacement, then the launcher
 * activity; follows the screens the app opens, printing each one's texts and saving a PNG of it in
 * target/screens/. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most four screens are shown; when waitForNextScreen gives null, activity becomes null
        // and the loop stops after showing that screen.
        for (int screen = 0; screen < 4 && activity != null; screen++) {
            Intent next = waitForNextScreen(activity);
            show(activity);
            // The intent is passed to buildActivity so the new screen receives the extras the
            // previous one put on it.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Lets the app's own code run for up to ten seconds, until it opens another screen. */
    private static Intent waitForNextScreen(Activity activity) throws InterruptedException {
        // 100 polls with a 100 ms sleep each give the ten seconds; idling first runs the tasks
        // already posted to the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component, such as an implicit view intent, is taken off the
            // queue but not followed.
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // Subtrees that are gone or invisible are skipped whole, so their texts are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
