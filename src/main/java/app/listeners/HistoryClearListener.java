/*
 * Click handler that closes the history screen's dialog and deletes every stored search. It then
 * reloads the list from the store and builds a new adapter, so the screen shows the now empty
 * list.
 */
package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.adapter.SearchHistoryAdapter;

import flight.tracker.flight.status.track.live.flight.UIActivityScreen.HistorySearchActivity;

    public class HistoryClearListener implements View.OnClickListener {

        public final HistorySearchActivity activity;

        public HistoryClearListener(HistorySearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dialog.dismiss();
            SQLiteDatabase database = activity.searchHistoryStore.getWritableDatabase();
            // Passing null for both the where clause and its arguments deletes every row of
            // tbl_search_history.
            database.delete("tbl_search_history", null, null);
            activity.history = activity.searchHistoryStore.getSearchHistory();
            // The list is read again instead of assumed empty, and its size decides whether the
            // no-search message is shown.
            if (activity.history.size() > 0) {
                activity.noSearchText.setVisibility(View.GONE);
            } else {
                activity.noSearchText.setVisibility(View.VISIBLE);
            }
            // A new adapter over the reloaded list replaces the old one on the recycler view.
            activity.adapter = new SearchHistoryAdapter(activity, activity.history, activity);
            activity.recyclerView.setAdapter(activity.adapter);
        }
    }
