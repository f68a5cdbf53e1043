/*
 * Keeps one list that feeds both kinds of row: the real notifications, and, while isLoadingAdded
 * is true, a blank PushNotification at the end that getItemViewType reports as the loading row.
 * addLoadingFooter and removeLoadingFooter change the flag and the blank entry together. Each
 * change notifies RecyclerView of the exact positions.
 */
package com.jaldeza.views.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.PushNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of notifications of the older list service: one row per PushNotification (its
 * message, then sender and date), and while more pages may come a loading row at the end.
 */
public class PnRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private final List<PushNotification> pushNotifications = new ArrayList<PushNotification>();
    private boolean isLoadingAdded = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = viewType == LOADING
                ? inflater.inflate(R.layout.item_progress, parent, false)
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the view; rows look up
        // their TextViews when they are bound.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row is a blank entry with nothing to bind.
        if (getItemViewType(position) == LOADING) {
            return;
        }
        PushNotification pn = pushNotifications.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(pn.getMessage());
        // With user name admin and a date, text2 reads "From: admin  " followed by the date; a
        // null name drops the prefix, and a null date leaves that part empty.
        String from = pn.getUserName() != null ? "From: " + pn.getUserName() + "  " : "";
        ((TextView) holder.itemView.findViewById(android.R.id.text2))
                .setText(from + (pn.getCreatedOn() != null ? pn.getCreatedOn() : ""));
    }

    @Override
    public int getItemCount() {
        return pushNotifications.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 notifications and the footer, the size is 21 and only position 20 is the loading
        // row.
        return (isLoadingAdded && position == pushNotifications.size() - 1) ? LOADING : ITEM;
    }

    public void addAll(List<PushNotification> list) {
        for (PushNotification pn : list) {
            pushNotifications.add(pn);
            // Sends one insert notification per item; an empty list changes nothing.
            notifyItemInserted(pushNotifications.size() - 1);
        }
    }

    /** Adds the loading row, a blank entry at the end. */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        pushNotifications.add(new PushNotification());
        notifyItemInserted(pushNotifications.size() - 1);
    }

    public void removeLoadingFooter() {
        // Removes the blank entry at the end to undo addLoadingFooter; without a footer the call
        // does nothing.
        if (isLoadingAdded) {
            isLoadingAdded = false;
            int position = pushNotifications.size() - 1;
            pushNotifications.remove(position);
            notifyItemRemoved(position);
        }
    }
}
