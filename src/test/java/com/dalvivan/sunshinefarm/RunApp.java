/*
 * Runs the app's screens in order under Robolectric with native graphics, so views really draw
 * into bitmaps. drive builds SplashActivity and then, for each screen, runs the main looper for 3
 * s. It hands the screen to show, then builds whatever activity the application recorded as
 * started next, using that recorded intent. show logs the visible texts that collectTexts gathers
 * depth-first and renders the decor view to a PNG. main runs the class through JUnitCore so it can
 * be launched as a plain program.
 */
package com.dalvivan.sunshinefarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvivan.sunshinefarm.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: boots the app under Robolectric the way Android starts it (AppApplication, then the
 * launcher SplashActivity) against the stand-in server, follows each activity the app starts,
 * prints each screen's visible texts and writes a PNG of it under target/screens/.
 * It does the host's part only: grants the permissions a user would grant and lets time pass.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void drive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Must come before the splash is built, since setup() runs its create, start and resume in
        // one call.
        TestApp.grantStartPermissions();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most eight screens, so two screens that keep starting each other cannot loop forever;
        // the counter also prefixes each PNG's name.
        for (int screen = 1; screen <= 8 && activity != null; screen++) {
            // Three seconds of looper time let the screen's background requests return and any
            // delayed start fire before it is captured.
            TestApp.settle(3000);
            show(screen, activity);
            // Each call consumes one recorded intent; null means the current screen started
            // nothing, which ends the run.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The intent names its target only by class name; asSubclass throws ClassCastException
            // if that class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the recorded intent itself, so the new screen sees the extras the
            // previous one put in.
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("[RunApp] screen " + screen + ": " + activity.getClass().getSimpleName() + " |" + texts);
        // A decor view that was never laid out measures 0×0, and createBitmap throws on a zero
        // size; clamping to 1 gives a blank 1×1 image instead.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, screen 2 being LoginActivity writes target/screens/2-LoginActivity.png; a
        // later run overwrites it.
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[RunApp] wrote " + file);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Anything not VISIBLE is skipped with its whole subtree, so a visible text inside a GONE
        // container never prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts "A" and "B" append " A | B |", which the log line's leading "|" turns into "| A |
        // B |".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(' ').append(((TextView) view).getText()).append(" |");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Result result = JUnitCore.runClasses(RunApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.out.println("[RunApp] ok=" + result.wasSuccessful());
        // A nonzero exit on any failure lets a calling shell notice it; the traces were printed
        // just before.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
