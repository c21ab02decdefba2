/*
 * Shows saved searches, each row with its timestamp, its type, and two value fields unpacked from
 * one stored string. Rows are inflated from item_search_history. A tap on llMainView sends the
 * view and the row's layout position to the OnItemClickListener.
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

import app.model.SearchHistoryItem;
import app.listener.OnItemClickListener;

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    public List<SearchHistoryItem> searches;
    public OnItemClickListener clickListener;

    public SearchHistoryAdapter(Context context, List<SearchHistoryItem> searches, OnItemClickListener clickListener) {
        this.searches = searches;

        this.clickListener = clickListener;


    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        SearchHistoryViewHolder viewHolder = (SearchHistoryViewHolder) holder;

        // dateTime and type are shown as stored, with no formatting or translation of the type
        // name.
        viewHolder.dateTimeView.setText(searches.get(position).dateTime);
        viewHolder.typeView.setText(searches.get(position).type);


        // Both known types, SearchByNo and SearchByRoute, pack two values into value joined by ##,
        // so X##Y shows X and Y, and any parts after the second are ignored. A value without ##
        // has no second part, and the index lookup throws. For other types neither value view is
        // set in this method.
        if(searches.get(position).type.equals("SearchByNo")) {
            String[] parts = searches.get(position).value.split("##");
            viewHolder.valueView.setText(parts[0]);
            viewHolder.value2View.setText(parts[1]);
        }else if(searches.get(position).type.equals("SearchByRoute")){
            String[] parts = searches.get(position).value.split("##");
            viewHolder.valueView.setText(parts[0]);
            viewHolder.value2View.setText(parts[1]);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, null,false);
        return new SearchHistoryViewHolder(itemView);
    }


    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView valueView, value2View, dateTimeView, typeView;

        public SearchHistoryViewHolder(View itemView){

            super(itemView);

            valueView = itemView.findViewById(R.id.tvValue);
            value2View = itemView.findViewById(R.id.tvValue2);
            dateTimeView = itemView.findViewById(R.id.tvDateTime);
            typeView = itemView.findViewById(R.id.tvType);
            LinearLayout linearLayout = itemView.findViewById(R.id.llMainView);
            linearLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is read when the row is tapped, so the listener can map it back to an
            // entry in searches.
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
