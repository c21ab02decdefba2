/*
 * Renders flight status rows: flight number, status, departure date, origin and destination split
 * into name and code, and four times for scheduled and actual departure and scheduled and
 * estimated arrival. onBindViewHolder reads the FlightData at the position, reformats its
 * timestamp strings through formatTime, and splits location strings around '('. Timestamps are
 * expected as dd/MMM/yyyy hh:mm a in English, and a value that fails to parse is shown as N/A
 * rather than stopping the bind. A row tap forwards the view and layout position to the
 * OnItemClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import flight.tracker.flight.status.track.live.flight.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.FlightData;
import app.listener.OnItemClickListener;

public class FlightStatusAdapter extends RecyclerView.Adapter {

    public List<FlightData> flights;
    public OnItemClickListener clickListener;

    public FlightStatusAdapter(Context context, List<FlightData> flights, OnItemClickListener clickListener) {
        this.flights = flights;

        this.clickListener = clickListener;


    }

    /**
     * Parses an English dd/MMM/yyyy hh:mm a string and returns only its hh:mm a part in the
     * device's default locale, so a value ending 02:30 PM yields 02:30 PM. Any exception during
     * parsing, including one from a null or malformed input, makes it return N/A.
     */
    public String formatTime(String dateTime){
        String time = "";
        try {

            Date departureDateTime = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH)
                    .parse(dateTime);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            time += sdf.format(departureDateTime);

        } catch (Exception e) {
            e.printStackTrace();
            time = "N/A";
        }

        return time;
    }

    @Override
    public int getItemCount() {
        return flights.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position){
        FlightStatusViewHolder viewHolder = (FlightStatusViewHolder) holder;



        viewHolder.flightNoView.setText(flights.get(position).number);
        viewHolder.statusView.setText(flights.get(position).status);
        String date = "";
        try {

            // The date line comes from the scheduled departure only, reformatted to dd MMM yyyy in
            // the default locale, with the same N/A fallback.
            Date departureDateTime = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH)
                    .parse(flights.get(position).scheduledDeparture);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            date += sdf.format(departureDateTime);

        } catch (Exception e) {
            e.printStackTrace();
            date = "N/A";
        }
        viewHolder.dateView.setText(date);
        String fromCityCode = flights.get(position).originLocation;
        // Location strings are expected in the form name (code), and splitting on '(' removes that
        // character, so it is added back for the code part. For Paris (CDG) the parts are 'Paris '
        // and 'CDG)', giving (CDG) and 'Paris '. A string without '(' has no second part, and the
        // index lookup throws.
        String fromSepArray[] = fromCityCode.split("\\(");
        viewHolder.fromCityCodeView.setText( "(" +fromSepArray[1]);
        viewHolder.fromCityNameView.setText(fromSepArray[0]);
        String toCityCode = flights.get(position).destLocation;
        String toSepArray[] = toCityCode.split("\\(");
        viewHolder.toCityCodeView.setText( "("  + toSepArray[1]);
        viewHolder.toCityNameView.setText(toSepArray[0]);

        // A stored N/A is passed straight through, and any other value goes to formatTime, which
        // itself falls back to N/A on bad input.
        viewHolder.fromSchDepView.setText(flights.get(position).scheduledDeparture.equals("N/A") ? "N/A" : formatTime(flights.get(position).scheduledDeparture));
        viewHolder.fromActDepView.setText(flights.get(position).realDeparture.equals("N/A") ? "N/A" : formatTime(flights.get(position).realDeparture));
        viewHolder.toSchArrView.setText(flights.get(position).scheduledArrival.equals("N/A") ? "N/A" : formatTime(flights.get(position).scheduledArrival));
        viewHolder.toActArrView.setText(flights.get(position).estimatedArrival.equals("N/A") ? "N/A" : formatTime(flights.get(position).estimatedArrival));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_with_no, null,false);
        return new FlightStatusViewHolder(itemView);
    }


    public class FlightStatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView flightNoView, statusView, dateView, fromCityCodeView, fromCityNameView,
                toCityCodeView, toCityNameView, fromSchDepView, fromActDepView, toSchArrView, toActArrView;

        public FlightStatusViewHolder(View itemView){

            super(itemView);

            flightNoView = itemView.findViewById(R.id.tvFlightNo);

            dateView = itemView.findViewById(R.id.tvDate);
            statusView = itemView.findViewById(R.id.tvFlightStatus);
            fromCityCodeView = itemView.findViewById(R.id.tvFromCityCode);
            fromCityNameView = itemView.findViewById(R.id.tvFromCityName);
            // Selecting the name views lets a TextView run its marquee when the layout sets
            // ellipsize to marquee, so long city names can scroll.
            fromCityNameView.setSelected(true);
            toCityCodeView = itemView.findViewById(R.id.tvToCityCode);
            toCityNameView = itemView.findViewById(R.id.tvToCityName);
            toCityNameView.setSelected(true);
            fromSchDepView = itemView.findViewById(R.id.fromSchDep);
            fromActDepView = itemView.findViewById(R.id.fromActDep);
            toSchArrView = itemView.findViewById(R.id.toSchArr);
            toActArrView = itemView.findViewById(R.id.toActArr);

            LinearLayout linearLayout = itemView.findViewById(R.id.rlMainView);

            linearLayout.setOnClickListener(this);

        }



        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
