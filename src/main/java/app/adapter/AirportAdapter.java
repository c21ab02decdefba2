/*
 * Binds a list of Airport entries to RecyclerView rows that show the airport's name, state and
 * country as text. Rows are inflated from item_airport_list. A tap on a row's llMainView forwards
 * the view and the row's layout position to the OnItemClickListener given at construction.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import flight.tracker.flight.status.track.live.flight.R;

import java.util.List;

import app.model.Airport;
import app.listener.OnItemClickListener;

public class AirportAdapter extends RecyclerView.Adapter{

    public List<Airport> airports;

    public OnItemClickListener clickListener;

    /**
     * The context argument is accepted but not stored, because the inflater is taken from the
     * parent view instead.
     */
    public AirportAdapter(Context context, List<Airport> airports, OnItemClickListener clickListener) {
        this.airports = airports;

        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return airports.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        AirportViewHolder viewHolder = (AirportViewHolder) holder;



        // All three fields are set on each bind, so a recycled holder does not keep text from the
        // row it showed before.
        viewHolder.airportName.setText(airports.get(position).name);
        viewHolder.airportState.setText(airports.get(position).state);
        viewHolder.airportCountry.setText(airports.get(position).country);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airport_list, null,false);
        return new AirportViewHolder(itemView);
    }


    public class AirportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView airportName, airportState, airportCountry;

        public AirportViewHolder(View itemView){

            super(itemView);

            airportName = itemView.findViewById(R.id.tvAirportName);
            airportState = itemView.findViewById(R.id.tvAirportState);
            airportCountry = itemView.findViewById(R.id.tvAirportCountry);

            LinearLayout linearLayout = itemView.findViewById(R.id.llMainView);

            linearLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is looked up at click time rather than captured at bind time, so it
            // follows rows that have moved since binding.
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
