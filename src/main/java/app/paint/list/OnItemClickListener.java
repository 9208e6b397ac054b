/*
 * Callback for a tap on a grid cell, given the cell's view, its adapter position and its item.
 */
package app.paint.list;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position, PaintWorkItem item);
}
