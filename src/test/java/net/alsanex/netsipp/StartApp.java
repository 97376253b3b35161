package net.alsanex.netsipp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.alsanex.netsipp.ui.activities.SingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: Robolectric hosts the app. The host's part (the provider platform
 * replacement, the settings that point at it, the manifest's providers) is done by AppHost; then
 * the launcher opens, its texts are printed and the screen is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Try-with-resources closes the host even when drawing or writing fails.
        try (AppHost host = new AppHost()) {
            SingleActivity activity = host.launch();
            // Runs pending layout first. A decor view still sized 0 would make createBitmap throw.
            ShadowLooper.idleMainLooper();
            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen texts:");
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Relative to the working directory. The target folder must already exist, or
            // FileOutputStream throws.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen image: " + png.getAbsolutePath());
        }
    }

    /**
     * Depth-first. A view that is not VISIBLE hides its whole subtree, and empty texts are
     * skipped.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
