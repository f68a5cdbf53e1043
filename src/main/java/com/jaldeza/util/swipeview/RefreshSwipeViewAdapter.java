/*
 * Shows RefreshItemList entries as cards with a title and a summary, backed by the list given to
 * the constructor, which is held by reference, so removals here also change the caller's list.
 * Tapping the title or summary while online starts HandlerForFavorite's download and removes the
 * first row. Swiping, reported through ItemSwipeHelper calling swipeToDelete, removes the swiped
 * row, sets BootStrapActivity.userSwipeDismissedRefreshBanner and refreshes the options menu of
 * the phone or tablet home screen. Both removal paths redraw the whole list with
 * notifyDataSetChanged.
 */
package com.jaldeza.util.swipeview;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;

import java.util.ArrayList;

public class RefreshSwipeViewAdapter extends RecyclerView.Adapter<RefreshSwipeViewAdapter.ViewHolder> implements ItemTouchHelperAdapter {


    ArrayList<RefreshItemList> refreshItemListArrayList;
    Activity activity;

    public RefreshSwipeViewAdapter(Activity activity, ArrayList<RefreshItemList> refreshItemListArrayList) {
        this.refreshItemListArrayList = refreshItemListArrayList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_swipe, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        RefreshItemList refreshItemList = refreshItemListArrayList.get(position);
        holder.textViewMovieTitle.setText(refreshItemList.getMovieTitle());
        holder.textViewMovieSummary.setText(refreshItemList.getMovieSummary());

        // Title and summary taps do the same thing. Offline, a tap does nothing.
        holder.textViewMovieTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UtilityManager.haveNetworkConnection(activity)) {
                    HandlerForFavorite.callForDataDownloadOnAction();
                    // Removes index 0, not the tapped row's position.
                    removeRowOnTap();
                }
            }
        });

        holder.textViewMovieSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UtilityManager.haveNetworkConnection(activity)) {
                    HandlerForFavorite.callForDataDownloadOnAction();
                    removeRowOnTap();
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return refreshItemListArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        TextView textViewMovieTitle, textViewMovieSummary;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.cardview);
            textViewMovieTitle = (TextView) itemView.findViewById(R.id.textview_title);
            textViewMovieSummary = (TextView) itemView.findViewById(R.id.textview_content);
        }

        /**
         * Unlike the adapter's own removals, this notifies only the one removed row.
         */
        public void remove(int position) {
            refreshItemListArrayList.remove(position);
            notifyItemRemoved(position);
        }

    }

    public void removeRowOnTap() {

        // On an empty list remove(0) throws IndexOutOfBoundsException, which is swallowed; the
        // list is still redrawn.
        try {
            refreshItemListArrayList.remove(0);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }


    @Override
    public void swipeToDelete(int adapterPoistion) {

        // A stale or -1 position throws and is swallowed, but the flag and menu refresh below
        // still run.
        try {
            refreshItemListArrayList.remove(adapterPoistion);

        } catch (Exception e) {
        }
        notifyDataSetChanged();

        // The menu refresh below comes after this flag, so the rebuilt menu can read its new
        // value.
        BootStrapActivity.userSwipeDismissedRefreshBanner = true;

        // Depends on the static mContext of HomeFragment (phone) or HomeTabletFragment (tablet)
        // being set. The tablet one is cast to Activity first.
        if (!UtilityManager.isTablet(activity)) {
            HomeFragment.mContext.invalidateOptionsMenu();
        } else {
            ((Activity) HomeTabletFragment.mContext).invalidateOptionsMenu();
        }
    }
}
