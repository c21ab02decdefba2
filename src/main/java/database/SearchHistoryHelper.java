/*
 * Opens flight_tracker.db at version 1 with a single history table and reads every row back as
 * SearchHistoryItem objects.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.model.SearchHistoryItem;

/**
 * The local search history. The search screens insert into tbl_search_history (value, date_time,
 * type) themselves; the history screen reads it back here, newest first.
 */
public class SearchHistoryHelper extends SQLiteOpenHelper {

    public SearchHistoryHelper(Context context) {
        super(context, "flight_tracker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_search_history (id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT, date_time TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored history is lost rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS tbl_search_history");
        onCreate(db);
    }

    public List<SearchHistoryItem> getSearchHistory() {
        List<SearchHistoryItem> history = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so ordering by id descending puts the latest insert first;
        // an empty table gives an empty list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value, date_time, type FROM tbl_search_history ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            SearchHistoryItem item = new SearchHistoryItem();
            // Indexes 0 to 2 follow the SELECT column order, not the table's, so reordering the
            // query means changing these.
            item.value = cursor.getString(0);
            item.dateTime = cursor.getString(1);
            item.type = cursor.getString(2);
            history.add(item);
        }
        cursor.close();
        return history;
    }
}
