/*
 * Turns a cursor into list items. The count comes from the cursor, and each bind, view type or id
 * lookup first moves the cursor to that row, then hands the cursor to subclasses. Ids come from
 * the _ID column with stable ids on, so the list can match items across swapCursor.
 */
package belvivo.sdk.ui.photopicker.base;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter over a cursor: each row of the cursor is one item.
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor cursor;

    protected RecyclerViewCursorAdapter(Cursor cursor) {
        setHasStableIds(true);
        this.cursor = cursor;
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor);

    protected abstract int getItemViewType(int position, Cursor cursor);

    private Cursor moveTo(int position) {
        // A missing row is an error, so the adapter never binds data from whatever row the cursor
        // was on.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("no cursor row " + position);
        }
        return cursor;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, moveTo(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, moveTo(position));
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor shows an empty list.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        return moveTo(position).getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Shows the new cursor and closes the old one.
     */
    public void swapCursor(Cursor newCursor) {
        // Swapping in the same cursor would close the cursor still being shown, so nothing is
        // done.
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        // The new cursor is in place before the list is notified, and the old one is closed
        // afterwards, so rebinding reads from the new cursor.
        cursor = newCursor;
        notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }
}
