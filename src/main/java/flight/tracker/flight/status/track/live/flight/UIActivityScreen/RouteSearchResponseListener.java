/*
 * Handles the route search reply. Results not of type "airport" go into the activity's
 * searchResults, the route is written to search history unless hasValue is set, and then the
 * flight lookups start. With results, a FlightListTask is started for the first one and
 * currentIndex marks the next, leaving the progress dialog open. With none, flightList is cleared,
 * the no-flight dialog shows, an empty adapter is bound and the dialog closes.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.FlightStatusAdapter;
import model.SearchResult;

public class RouteSearchResponseListener implements Response.Listener<String> {
    public final SearchWithFlightRoute.RouteSearchTask owner;

    public RouteSearchResponseListener(SearchWithFlightRoute.RouteSearchTask routeSearchTask) {
        this.owner = routeSearchTask;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A JSON error stops the loop but keeps the results added so far; history and the
            // branch below still run.
            JSONArray results = new JSONObject(response).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject result = results.getJSONObject(i);
                SearchResult searchResult = new SearchResult();
                // These reads keep nothing, but getString throws when id or type is absent, ending
                // the loop. Only the label is stored in SearchResult. Each has check keeps an
                // absent optional key from throwing.
                result.getString("id");
                searchResult.label = result.getString("label");
                result.getString("type");
                JSONObject detail = result.getJSONObject("detail");

                if (detail.has("lat")) {
                    detail.getString("lat");
                }
                if (detail.has("lon")) {
                    detail.getString("lon");
                }
                if (detail.has("schd_from")) {
                    detail.getString("schd_from");
                } else {
                    owner.activity.fromEdit.getText().toString();
                }
                if (detail.has("schd_to")) {
                    detail.getString("schd_to");
                } else {
                    owner.activity.toEdit.getText().toString();
                }
                if (detail.has("ac_type")) {
                    detail.getString("ac_type");
                }
                if (detail.has("route")) {
                    detail.getString("route");
                }
                if (detail.has("reg")) {
                    detail.getString("reg");
                }
                if (detail.has("callsign")) {
                    detail.getString("callsign");
                }
                if (detail.has("operator")) {
                    detail.getString("operator");
                }
                // Any type other than "airport", including unknown ones, is kept.
                if (!result.getString("type").equals("airport")) {
                    owner.activity.searchResults.add(searchResult);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!owner.activity.hasValue) {
            // The stored value joins both codes with "##", e.g. codes AAA and BBB give "AAA##BBB".
            String value = owner.activity.fromCode + "##" + owner.activity.toCode;
            String dateTime = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date());
            System.out.println(new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date()));
            SQLiteDatabase writableDatabase = owner.activity.searchHistoryStore.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("value", value);
            values.put("date_time", dateTime);
            values.put("type", "SearchByRoute");
            writableDatabase.insert("tbl_search_history", null, values);
        }
        try {
            if (owner.activity.searchResults.size() > 0) {
                owner.activity.noMessageView.setVisibility(View.GONE);
                // Index 1 because result 0 is requested right below.
                owner.activity.currentIndex = 1;
                SearchWithFlightRoute activity = owner.activity;
                // The lookup key is the label's text before the first "/", e.g. "AAA/Name" gives
                // "AAA"; a label without "/" is used whole.
                activity.new FlightListTask(activity.searchResults.get(0).label.split("/")[0]).execute();
            } else {
                // Cleared so flights from an earlier search are not shown behind the dialog.
                owner.activity.flightList.clear();
                owner.activity.showNoFlightDialog();
                SearchWithFlightRoute activity = owner.activity;
                activity.flightAdapter = new FlightStatusAdapter(activity, activity.flightList, activity);
                activity.recyclerView.setAdapter(activity.flightAdapter);
                ProgressDialog progressDialog = owner.activity.progressDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    owner.activity.progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Errors here, such as a failure starting the task, are only printed.
            e.printStackTrace();
        }
    }
}
