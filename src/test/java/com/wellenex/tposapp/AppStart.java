/*
 * Drives a start-up run rather than a check. start() brings up the backend and PluginApp, takes
 * the launcher intent from the package manager and shows that screen. It then advances simulated
 * time so the first screen starts its successor, and shows that one too. show() builds each
 * activity from its intent, prints what collectTexts gathers and draws the decor view into a PNG.
 * Native graphics mode makes the drawing produce real pixels.
 */
package com.wellenex.tposapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenex.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: starts the backend stand-in, installs the UnionPay plug-in stand-in,
 * launches the manifest's launcher activity under Robolectric, follows it to the next screen, and for
 * each screen prints the texts it shows and writes a PNG under target/.
 * Not a test of its own (surefire's default names leave it out); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("== backend stand-in at " + Backend.start().address());
        PluginApp.install();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = show(launch, "welcome");
        // Advances the main looper's clock by three simulated seconds, so work the welcome screen
        // delayed runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show(shadowOf(welcome).getNextStartedActivity(), "login");
    }

    private static Activity show(Intent intent, String name) throws Exception {
        // The intent names its target only by class name, so the class is loaded and checked to be
        // an Activity. Anything else fails with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Drains posted work so layout and posted updates are in place before texts and pixels are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + type.getSimpleName() + ":" + texts);
        // The bitmap takes the decor view's laid-out size. A zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist.
        File png = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + png.getAbsolutePath());
        return activity;
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with all its
     * children.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A TextView's text is never null, but its hint may be. The hint is used only when the
            // text is empty, and is marked "(hint)".
            if (text.length() > 0) {
                texts.append(" [").append(text).append(']');
            } else if (hint != null) {
                texts.append(" [").append(hint).append(" (hint)]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
