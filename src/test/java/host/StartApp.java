/*
 * Runs the app end to end on Robolectric outside the test suite. The backend is started once
 * before the class. start then launches the app, printing each activity as it opens, and after the
 * run time draws the current screen's decor view into a bitmap and writes it as a PNG. Native
 * graphics mode makes the drawing produce real pixels, and the qualifiers give a 360x640 dp
 * screen.
 */
package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app the way Android does, with Robolectric as the host,
 * prints each screen as it opens and writes a PNG of the last one. Not a test: surefire's default
 * includes leave it out, and `-Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    /** The backend runs before Robolectric creates the Application, as a server would. */
    @BeforeClass
    public static void backend() {
        // Runs before Robolectric creates the Application, so the app finds its backend at start.
        AppHost.start();
    }

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.start();
        host.launch(a -> System.out.println("[app] screen: " + a.getClass().getName()), null,
                Long.getLong("start.seconds", 8) * 1000);
        Activity last = host.current();
        View root = last.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a screen with zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output path comes from the start.png property and is resolved against the working
        // directory.
        File png = new File(System.getProperty("start.png", "target/last-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] last screen: " + last.getClass().getName() + " -> " + png.getAbsolutePath());
    }
}
