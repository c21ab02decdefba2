/*
 * Finds the launcher activity from the manifest's launch intent instead of naming it, runs it with
 * the main looper drained, then builds the home activity from the intent it started. The home
 * screen is then drawn into a bitmap and written to target/home-screen.png.
 */
package flight.tracker.flight.status.track.live.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import flightserver.FlightDataServer;

/**
 * The start: the launcher activity runs its consent and interstitial callbacks and opens the home
 * screen with its six tiles. Also README's start command: it leaves the home screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * Runs under the class's fixed 360 by 640 dp xhdpi screen and native graphics, so the later
     * drawing produces real pixels.
     */
    @Test
    public void launcherReachesHomeScreenWithSixTiles() throws Exception {
        FlightDataServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work the launcher posted to the main thread before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash screen's own intent, so any extras it set reach the home screen.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tiles = {R.id.linSearchFlight, R.id.linroute, R.id.linradar, R.id.lin_airport, R.id.lin_airline, R.id.lin_history};
        for (int id : tiles) {
            LinearLayout tile = home.findViewById(id);
            assertTrue(tile.isShown());
            // Child 1 of each tile is its label, which must have text.
            assertTrue(((TextView) tile.getChildAt(1)).length() > 0);
        }

        View screen = home.getWindow().getDecorView();
        // At xhdpi, 2 pixels per dp, the 360 by 640 dp window gives roughly a 720 by 1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + png);
    }
}
