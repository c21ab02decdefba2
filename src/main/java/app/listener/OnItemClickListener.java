/*
 * Callback that receives the clicked row's View and its position.
 */
package app.listener;

import android.view.View;

/**
 * Row click callback that the list adapters hand their screen.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
