/*
 * Runs the app to one screen for inspection rather than as an assertion. The launcher is built,
 * the activity it starts is followed, an optional sign-in is replayed from system properties, and
 * the resulting window is drawn to a PNG and its texts are printed.
 */
package com.teltevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.teltevik.Activity.LoginActivity;
import com.teltevik.Activity.MainActivity;
import com.teltevik.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test: starts the backend stand-in, runs the launcher activity
 * under Robolectric, follows it to the screen it opens (signing in first when -Dmobile and
 * -Dpassword are given), saves a picture of that screen as target/screen.png and prints its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // follow takes a single step, so it is called again after sign-in to reach the screen that
        // login opens.
        Activity screen = follow(Robolectric.buildActivity(MainActivity.class).setup().get());
        if (screen instanceof LoginActivity && System.getProperty("mobile") != null) {
            ((EditText) screen.findViewById(R.id.login_mobile)).setText(System.getProperty("mobile"));
            ((EditText) screen.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.login_button).performClick();
            // Copies screen into an effectively final local so the lambda can use it.
            Activity login = screen;
            waitFor(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
            screen = follow(screen);
        }
        // Fifty always-true waits give loads and timers time to settle before the picture is
        // taken.
        for (int i = 0; i < 50; i++) {
            waitFor(() -> true);
        }
        View window = screen.getWindow().getDecorView();
        // Native graphics mode makes draw render real pixels into a bitmap the size of the window;
        // createBitmap throws if the window has a width or height of 0.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (picture in target/screen.png)\n" + texts(window));
        // A dialog has its own window, so its texts are printed apart from the activity's.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Dialog over it:\n" + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
    }

    /**
     * Builds the activity that the given one started, using the same intent so its extras arrive,
     * and returns the given activity when it started nothing; Class.forName throws
     * ClassNotFoundException for an unknown class name.
     */
    private static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return from;
        }
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
}
