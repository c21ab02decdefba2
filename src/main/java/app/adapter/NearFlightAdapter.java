/*
 * Lists nearby aircraft from an ArrayList of AircraftEntry, with the flight number on one line and
 * the registration and aircraft type on another. Rows come from item_near_flight. A tap on the row
 * container lv reports the view and layout position to the OnItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import flight.tracker.flight.status.track.live.flight.R;

import java.util.ArrayList;

import app.model.AircraftEntry;
import app.listener.OnItemClickListener;

public class NearFlightAdapter extends RecyclerView.Adapter{

    public OnItemClickListener clickListener;
    public ArrayList<AircraftEntry> nearFlights;

    /**
     * Unlike the other adapters, the list comes before the context here, and the context is not
     * kept.
     */
    public NearFlightAdapter(ArrayList<AircraftEntry> flights, Context context, OnItemClickListener clickListener){
        this.nearFlights = flights;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return nearFlights.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        NearFlightViewHolder viewHolder = (NearFlightViewHolder) holder;

        // Concatenating with an empty string turns any value into text, so a null field shows as
        // the word null.
        viewHolder.flightNumberView.setText("" + nearFlights.get(position).flightNumber);


        viewHolder.flightRegView.setText("" + nearFlights.get(position).registration + "    " + nearFlights.get(position).type);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the row's root take layout params from
        // the RecyclerView without being added to it yet.
        return new NearFlightViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_flight, parent, false));
    }

    public class NearFlightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout container;

        public TextView flightNumberView, flightRegView;

        public NearFlightViewHolder(View view){
            super(view);

            container = view.findViewById(R.id.lv);
            flightNumberView = view.findViewById(R.id.flightNumber);
            flightRegView = view.findViewById(R.id.flightReg);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view){
            clickListener.onItemClick(view, getLayoutPosition());
        }
    }
}
