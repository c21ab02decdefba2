/*
 * Shows the saved flight searches in a list and lets the user re-run one or clear them all. On
 * creation it reads the history from SearchHistoryHelper and shows either the empty-state text or
 * the ad area, depending on whether any entries exist. It then hands the loaded list to
 * SearchHistoryAdapter, and taps come back through onItemClick. Tapping the clear-all row opens a
 * confirmation dialog whose two buttons get HistoryDismissListener and HistoryClearListener, each
 * built with this activity. When ads are not turned off, an interstitial load and a banner are
 * started, and back or up navigation shows the interstitial only while the interstitialAd field
 * holds one.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.adapter.SearchHistoryAdapter;
import database.SearchHistoryHelper;
import flight.tracker.flight.status.track.live.flight.R;
import app.listener.OnItemClickListener;
import app.listeners.HistoryAdLoadCallback;
import app.listeners.HistoryClearListener;
import app.listeners.HistoryDismissListener;
import app.model.SearchHistoryItem;
import app.ads.AdPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HistorySearchActivity extends AppCompatActivity implements OnItemClickListener {
    /**
     * Starts empty but is replaced in onCreate by the store's list before the adapter is built;
     * the click handlers index into this field, so taps are resolved against the loaded list.
     */
    public List<SearchHistoryItem> history = new ArrayList<>();
    public SearchHistoryHelper searchHistoryStore;
    public SearchHistoryAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout clearAllLayout;
    public TextView noSearchText;
    public Dialog dialog;
    public RelativeLayout adContainer;
    public AdPreferences adManager;
    /**
     * No code in this class assigns it; while it is null, back navigation just finishes the
     * activity.
     */
    public InterstitialAd interstitialAd;
    public FirebaseAnalytics analytics;
    public Toolbar toolbar;


    @Override
    public void onItemClick(View view, int position) {
        if (history.get(position).type.equals("SearchByNo")) {
            Intent intent = new Intent(getApplicationContext(), FlightListWithFlighNoActivity.class);
            intent.putExtra("value", history.get(position).value);
            intent.putExtra("Search", "No");
            startActivity(intent);
        } else if (history.get(position).type.equals("SearchByRoute")) {
            Intent intent = new Intent(getApplicationContext(), FlightListWithRouteActivity.class);
            intent.putExtra("value", history.get(position).value);
            intent.putExtra("Search", "No");
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before the ad check, and a loaded interstitial is then
        // shown only while the app process is at least STARTED, that is, while one of its
        // activities is visible.
        super.onBackPressed();
        if (interstitialAd != null) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                interstitialAd.show(HistorySearchActivity.this);
            }
        }else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        // Logs one screen-open event per creation, so re-creation after a configuration change
        // logs it again.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("FlightOpenHistoryScreenId", 6);
        analytics.logEvent("FlightOpenHistoryScreen", bundle);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if the toolbar did not become the action bar, and the later
        // getSupportActionBar calls rely on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Drawable moreIcon = ContextCompat.getDrawable(this, R.drawable.ic_more);
        toolbar.setOverflowIcon(moreIcon);
        adManager = new AdPreferences(this);
        adContainer = findViewById(R.id.adView);
        // Ads load only while the remove-ads preference is off; the banner is a medium rectangle
        // added to adContainer in code, so otherwise that container stays empty.
        if (!adManager.getRemoveAds()){
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                    new AdRequest.Builder().build(),
                    new HistoryAdLoadCallback(this));
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        searchHistoryStore = new SearchHistoryHelper(this);
        recyclerView = findViewById(R.id.rvSearchHistory);
        clearAllLayout = findViewById(R.id.llClearAll);
        noSearchText = findViewById(R.id.tvNoSearch);
        history = searchHistoryStore.getSearchHistory();
        // With an empty history the placeholder text shows
        // and the ad container is hidden.
        if (history.size() > 0) {
            noSearchText.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            noSearchText.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
        }
        this.clearAllLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // The size is read at click time, so the dialog opens only while the history holds
                // entries, and an empty history gives a toast instead.
                if (HistorySearchActivity.this.history.size() > 0) {
                    HistorySearchActivity.this.dialog = new Dialog(HistorySearchActivity.this);
                    // The no-title feature must be requested before
                    // setContentView. The transparent background lets the layout's own shape show.
                    // Because the dialog is not cancelable, only its two buttons close it.
                    HistorySearchActivity.this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    HistorySearchActivity.this.dialog.setContentView(R.layout.dialog_clear_all);
                    HistorySearchActivity.this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    HistorySearchActivity.this.dialog.setCancelable(false);
                    HistorySearchActivity.this.dialog.show();
                    LinearLayout btnNo = HistorySearchActivity.this.dialog.findViewById(R.id.btnNo);
                    CardView btnYes = HistorySearchActivity.this.dialog.findViewById(R.id.btnYes);
                    // The No button is looked up as a LinearLayout and the Yes button as a
                    // CardView, so the ids in dialog_clear_all must be those view types or these
                    // assignments throw ClassCastException.
                    btnNo.setOnClickListener(new HistoryDismissListener(HistorySearchActivity.this));
                    btnYes.setOnClickListener(new HistoryClearListener(HistorySearchActivity.this));
                    return;
                }
                Toast.makeText(HistorySearchActivity.this, "No Search History", Toast.LENGTH_SHORT).show();
            }
        });
        // Created only after the history is loaded, so it receives the store's list rather than
        // the initial empty one.
        this.adapter = new SearchHistoryAdapter(this, this.history, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow through onBackPressed, so it gets the same ad-or-finish
        // handling as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
