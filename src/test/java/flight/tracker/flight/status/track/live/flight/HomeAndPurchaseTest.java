/*
 * Robolectric tests for the home screen and the purchase screen. They cover the
 * location-permission and GPS prompts, which screen each home tile starts, and the exit dialog.
 * They also cover the flow from splash to home to purchase screen when no Play Store service is
 * present, and which onPurchasesUpdated calls set the remove-ads flag in AdPreferences. Whether
 * ads are removed shows as one ad view, or none, in home's adContainer and in the exit dialog's
 * adView. With ads shown, home opens the purchase screen 500 ms after arriving from splash, and
 * only the first time.
 */
package flight.tracker.flight.status.track.live.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import app.ads.AdPreferences;
import billing.BillingResults;
import flight.tracker.flight.status.track.live.flight.Common.MoreActivity;
import flight.tracker.flight.status.track.live.flight.Common.Privacy_Policy_activity;
import flight.tracker.flight.status.track.live.flight.Common.Purchase_Activity;
import flight.tracker.flight.status.track.live.flight.Common.SplashActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.AirlineDataDetailActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.AirportListActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.HistorySearchActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SearchWithFlightNoActivity;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SearchWithFlightRoute;
import flight.tracker.flight.status.track.live.flight.UIActivityScreen.SpotPlanActivity;

/** The home screen's tiles and dialogs, the purchase screen with no Play Store, and the purchase rule. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndPurchaseTest {
    /**
     * The product id the purchase handler accepts. Purchases of any other id are ignored.
     */
    private static final String PRODUCT = "tcsflighttracker.remove.ads";

    @Test
    public void aDeniedLocationPermissionIsNotAskedForAgainOnResume() {
        // SplashActivity.g is static, so it is set to false before building home, as the other
        // tests that build MainActivity directly also do.
        SplashActivity.g = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Location permission is not granted here, so setup asks for it.
        Object asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertTrue(asked != null);
        // the answer to the prompt resumes the screen
        controller.pause().resume();
        // Identity comparison: pausing and resuming made no new request, so the same request
        // object is still the last one.
        assertTrue(asked == shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void homeTilesOpenTheirScreensAndDialogsAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        // With permission granted but GPS turned off, home shows the GPS dialog instead of asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SplashActivity.g = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();

        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gps.isShowing());
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // GPS is still off after resuming, so the dialog is shown again.
        controller.pause().resume();
        gps = (AlertDialog) ShadowDialog.getLatestDialog();
        gps.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gps.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The two arrays are parallel. Each getNextStartedActivity takes one started intent off
        // the queue, so every click is checked against its own screen.
        int[] tiles = {R.id.linSearchFlight, R.id.linroute, R.id.linradar, R.id.lin_airport, R.id.lin_airline, R.id.lin_history, R.id.imgMore};
        Class<?>[] screens = {SearchWithFlightNoActivity.class, SearchWithFlightRoute.class, SpotPlanActivity.class,
                AirportListActivity.class, AirlineDataDetailActivity.class, HistorySearchActivity.class, MoreActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // While ads are shown, the exit dialog holds one ad view. With ads removed it holds none.
        assertEquals(1, ((RelativeLayout) exit.findViewById(R.id.adView)).getChildCount());
        exit.findViewById(R.id.btnno).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnyes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void purchaseScreenOpensOnceAndPayingWithoutPlayStoreKeepsAds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs the splash screen's posted work, which starts home.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity home = Screens.follow(splash, MainActivity.class);
        assertEquals(1, home.adContainer.getChildCount());
        // After 500 ms, home opens the purchase screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Purchase_Activity purchase = Screens.follow(home, Purchase_Activity.class);

        purchase.findViewById(R.id.lin_pay).performClick();
        // The click swallows exceptions: the direct call proves the query is built and the client answers.
        purchase.startPurchase();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a Play Store, nothing is started and the remove-ads flag stays false.
        assertNull(shadowOf(purchase).getNextStartedActivity());
        assertFalse(new AdPreferences(purchase).getRemoveAds());

        purchase.findViewById(R.id.txt_privacy).performClick();
        Privacy_Policy_activity privacy = Screens.follow(purchase, Privacy_Policy_activity.class);
        WebView page = privacy.findViewById(R.id.privacy_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http"));

        // Starting from the purchase screen finishes it and opens home. That new home does not
        // open the purchase screen again after 500 ms.
        purchase.findViewById(R.id.card_start).performClick();
        assertTrue(purchase.isFinishing());
        MainActivity again = Screens.follow(purchase, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(again).getNextStartedActivity());

        // Built directly, the purchase screen closes through imgClose as well.
        Purchase_Activity closing = Robolectric.buildActivity(Purchase_Activity.class).setup().get();
        closing.findViewById(R.id.imgClose).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void onlyACompletedRemoveAdsPurchaseOrOwnedItemRemovesAds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Purchase_Activity purchase = Robolectric.buildActivity(Purchase_Activity.class).setup().get();
        AdPreferences prefs = new AdPreferences(purchase);

        // In order, four calls are refused: response code 1, which the billing library defines as
        // user-cancelled; another product; purchase state 4, which the library reports as pending;
        // and a purchase that is not acknowledged.
        purchase.onPurchasesUpdated(BillingResults.newResult(1, "cancelled"), Collections.singletonList(purchase(PRODUCT, 0, true)));
        purchase.onPurchasesUpdated(BillingResults.OK, Collections.singletonList(purchase("other.product", 0, true)));
        purchase.onPurchasesUpdated(BillingResults.OK, Collections.singletonList(purchase(PRODUCT, 4, true)));
        // Not yet acknowledged: the client must acknowledge it first, and it has no service here.
        purchase.onPurchasesUpdated(BillingResults.OK, Collections.singletonList(purchase(PRODUCT, 0, false)));
        // Idling lets any posted work from these calls run before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getRemoveAds());

        // A purchased and acknowledged remove-ads item sets the flag at once, with no idling
        // needed.
        purchase.onPurchasesUpdated(BillingResults.OK, Collections.singletonList(purchase(PRODUCT, 0, true)));
        assertTrue(prefs.getRemoveAds());
        prefs.setRemoveAds(false);
        // Response code 7, which the library defines as item already owned, sets the flag even
        // with a null purchase list.
        purchase.onPurchasesUpdated(BillingResults.newResult(7, "owned"), null);
        assertTrue(prefs.getRemoveAds());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity home = Screens.follow(splash, MainActivity.class);
        // With the flag set, splash leads to a home without an ad view, an exit dialog without an
        // ad, and no purchase screen after 500 ms.
        assertEquals(0, home.adContainer.getChildCount());
        home.onBackPressed();
        assertEquals(0, ((RelativeLayout) ShadowDialog.getLatestDialog().findViewById(R.id.adView)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static Purchase purchase(String product, int state, boolean acknowledged) throws Exception {
        // The Purchase constructor parses this JSON and can throw, hence throws Exception. The
        // token differs per product.
        return new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":" + state
                + ",\"acknowledged\":" + acknowledged + ",\"purchaseToken\":\"token-" + product + "\"}", "signature");
    }
}
