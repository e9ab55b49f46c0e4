package com.bytedance.starksdk.videolib.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This is an implementation of a {@link RecyclerView.Adapter} which uses an ArrayList<T>
 * that hosts and allows the adapter to hold any objects.
 *
 */
public abstract class ArrayRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Backing list; adapter positions index straight into it, so position n is always
     * items.get(n).
     */
    private List<T> items = new ArrayList<>();

    /**
     * Add single entry to the data array list, and update the UI.
     * @param item data entry to insert into the internal list.
     * @return ArrayRecyclerAdapter
     */
    public ArrayRecyclerAdapter<T, VH> add(T item) {
        items.add(item);
        if (items.size()>0)
        {
            notifyItemInserted(items.size() -1);
        }
        return this;
    }

    /**
     * Add multiple entries to the data array list, and update the UI.
     * @param collection data entries to append to the internal list.
     * @return ArrayRecyclerAdapter
     */
    public ArrayRecyclerAdapter<T, VH> addAll(Collection<T> collection) {
        int fromIndex = items.size();
        items.addAll(collection);
        if (fromIndex >= 0)
        {
            // The range starts at the old size, so only the appended rows are announced; an empty
            // collection announces a zero-length range.
            notifyItemRangeInserted(fromIndex, collection.size());
        }
        return this;
    }

    /**
     * @param position index of the item in the list.
     * @return data held by the ArrayRecyclerAdapter adapter at specified index.
     */
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing, so binders must accept a null
        // item.
        return position >= 0 && position < items.size() ?
                items.get(position) :
                null;
    }

    /**
     * Remove all entries from within the ArrayRecyclerAdapter adapter, if any
     */
    protected void clear() {
        // Observers are not notified here; the caller has to refresh the view after clearing.
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * @param position index of the item in the list.
     * @return id for the specified item;
     */
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever rows are inserted before
        // it.
        return position;
    }

}
