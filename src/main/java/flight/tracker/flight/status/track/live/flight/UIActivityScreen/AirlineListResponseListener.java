/*
 * Turns a successful airline-list response into Airline objects and shows them. Each entry of the
 * body's "rows" array is appended to the activity's airlines list. The progress dialog then
 * closes, and the RecyclerView gets a new adapter and layout manager.
 */
package flight.tracker.flight.status.track.live.flight.UIActivityScreen;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import app.adapter.AirlineAdapter;
import app.model.Airline;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirlineListResponseListener implements Response.Listener {

    public final AirlineDataDetailActivity.FetchAirlinesTask outer;

    public AirlineListResponseListener(AirlineDataDetailActivity.FetchAirlinesTask outer){
        this.outer = outer;
    }

    @Override
    public void onResponse(Object responseObject) {
        // The raw Listener type delivers an Object, and the cast expects the response body as a
        // String.
        String response = (String) responseObject;
        try {
            System.out.println(response);
            JSONObject jObj = new JSONObject(response);
            JSONArray airlinesJSONArray = jObj.getJSONArray("rows");
            for (int i = 0; i < airlinesJSONArray.length(); i++){
                JSONObject airlineJSONObject = airlinesJSONArray.getJSONObject(i);
                Airline airline = new Airline();
                airline.name = airlineJSONObject.getString("Name");
                airline.code = airlineJSONObject.getString("Code");
                airline.icao = airlineJSONObject.getString("ICAO");
                // Appends to the existing list instead of replacing it. A missing Name, Code or
                // ICAO key throws before this line, which leaves earlier rows added, the dialog
                // open and no adapter set.
                outer.activity.airlines.add(airline);
            }
            if (outer.activity.progressDialog != null
                    && outer.activity.progressDialog.isShowing()) {
                outer.activity.progressDialog.dismiss();
            }
            // The adapter is built only after every row has been added.
            outer.activity.adapter = new AirlineAdapter(outer.activity, outer.activity.airlines, outer.activity);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(outer.activity.getApplicationContext());
            outer.activity.airlinesRecyclerView.setLayoutManager(layoutManager);
            outer.activity.airlinesRecyclerView.setItemAnimator(new DefaultItemAnimator());
            outer.activity.airlinesRecyclerView.setAdapter(outer.activity.adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
