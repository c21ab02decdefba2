/*
 * Shows a list of airlines in a RecyclerView, one row per Airline with its name, code and a logo
 * loaded by Glide. onCreateViewHolder inflates item_airline into an AirlineViewHolder, and
 * onBindViewHolder fills it from the list entry at the given position. A tap on the row's
 * llMainView passes the view and its layout position to the shared OnItemClickListener. The list
 * is held by reference, so changes to it show only after the adapter is notified.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import flight.tracker.flight.status.track.live.flight.R;

import java.util.List;

import app.model.Airline;
import app.listener.OnItemClickListener;

public class AirlineAdapter extends RecyclerView.Adapter{

    /**
     * Kept only for Glide.with, which ties each logo request to this context's lifecycle.
     */
    public Context context;
    public List<Airline> airlines;
    public OnItemClickListener clickListener;

    public AirlineAdapter(Context context, List<Airline> airlines, OnItemClickListener clickListener) {
        this.airlines = airlines;

        this.context=context;

        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return airlines.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        AirlineViewHolder viewHolder = (AirlineViewHolder) holder;



        viewHolder.airlineName.setText(airlines.get(position).name);
        viewHolder.airlineCode.setText(airlines.get(position).code);

        // The same icon is shown while the logo loads and in its place when the load fails, for
        // example when no image exists for the code.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.icon128)
                .error(R.drawable.icon128);

        // the logo path is built from the airline's code
        Glide.with(context)
                .load("https://res.cloudinary.com/wego/w_70,h_70,f_auto,fl_lossy,q_80/v20190207/flights/airlines_square/"
                        + airlines.get(position).code
                        + ".png")
                .apply(requestOptions)
                .into(viewHolder.airlineLogo);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airline, null,false);
        return new AirlineViewHolder(itemView);
    }


    public class AirlineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView airlineName, airlineCode;
        public ImageView airlineLogo;

        public AirlineViewHolder(View itemView){

            super(itemView);

            airlineName = itemView.findViewById(R.id.tvAirlineName);
            airlineCode = itemView.findViewById(R.id.tvCode);
            airlineLogo = itemView.findViewById(R.id.ivAirlineLogo);
            LinearLayout linearLayout = itemView.findViewById(R.id.llMainView);

            linearLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's position in the current layout, which the listener
            // can use as an index into airlines.
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
