/*
 * Feeds a RecyclerView of bill tracking rows from an in-memory list of BillInfoDetail, with an
 * optional blank entry at the end shown as a progress footer while more rows load. Callers append
 * pages through addAll and bracket loading with addLoadingFooter and removeLoadingFooter;
 * getItemViewType treats the last entry as the footer only while the loading flag is set. Binding
 * fills each row's number, title, colored marker and comments, and the tappable parts of a row
 * open a detail fragment for that bill. The context is replaced by the parent's context when
 * holders are created, and navigation casts it to the hosting activity type, so the list must sit
 * inside that activity.
 */
package com.jaldeza.views.billtracking;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.BillInfoDetail;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows and the footer share one list, so adapter positions are list indices and the footer
 * placeholder is counted like any other entry.
 */
public class BillTrackingViewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set just before a detail fragment transaction is committed; nothing in this adapter clears
     * it.
     */
    protected boolean isDetailsNavigation;
    private Context context;
    private Typeface typeFaceRegular;
    private Typeface typeFaceBold;
    private Typeface typeFaceItalic;
    /**
     * Density bucket name from UtilityManager, compared against "mdpi" when styling tablet rows.
     */
    private String dp;
    /**
     * Filled from the default display in the constructor.
     */
    private DisplayMetrics metrics;
    private List<BillInfoDetail> billInfoDetailList;

    /**
     * Shared ImageLoader singleton, initialised in the constructor with the default configuration
     * for the given context.
     */
    private ImageLoader imageLoader;

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * True between addLoadingFooter and removeLoadingFooter; while set, the last list entry is
     * bound as the footer.
     */
    private boolean isLoadingAdded = false;

    public BillTrackingViewAdapter(Context cxt) {
        this.context = cxt;
        if (imageLoader != null) {
            imageLoader.destroy();
        }
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(cxt));
        // Display metrics are read once from the window manager's default display when the adapter
        // is built.
        WindowManager wm = (WindowManager) cxt
                .getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        // The list starts empty, so getItemCount is 0 until rows are added.
        billInfoDetailList = new ArrayList<BillInfoDetail>();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with four rows plus a footer the list holds five entries and position 4 returns
        // LOADING; once the flag is cleared, the same position is an ordinary ITEM.
        return (position == billInfoDetailList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent's context replaces the constructor context, and launchDetailScreenForBill
        // later casts it to Activity, ResideMenuActivity or MainActivity_Tablet, so the
        // RecyclerView must belong to one of those activities.
        context = parent.getContext();
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent);
                break;
            case LOADING:
                // The footer is the plain item_progress layout; onBindViewHolder binds nothing for
                // it.
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);


                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false so RecyclerView attaches the row itself.
        View v1 = inflater.inflate(R.layout.bill_list_adapter_row, parent, false);
        return new MyViewHolder(v1);
    }

    /**
     * Appends an empty BillInfoDetail as a placeholder entry; call it after the page's rows have
     * been added, because the footer is recognised only as the last entry.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        BillInfoDetail result = new BillInfoDetail();
        PushNotificationNewModel pushNotificationNewModel = new PushNotificationNewModel();
        add(result);
    }

    /**
     * Each append notifies its own insertion at the new last index, so addAll issues one
     * notification per row.
     */
    public void add(BillInfoDetail r) {
        billInfoDetailList.add(r);
        notifyItemInserted(billInfoDetailList.size() - 1);
    }

    /**
     * Run removeLoadingFooter first: rows added while the flag is set go after the placeholder,
     * leaving it in the middle of the list and making the last new row the footer.
     */
    public void addAll(List<BillInfoDetail> moveResults) {
        for (BillInfoDetail result : moveResults) {
            add(result);
        }
    }

    public void removeLoadingFooter() {
        // The flag is read before being cleared so the check below still knows whether a
        // placeholder was appended.
        boolean footerAdded = isLoadingAdded;
        isLoadingAdded = false;

        // An empty list gives -1 and nothing is removed; a single row at index 0 is removed only
        // when it is the footer.
        int position = billInfoDetailList.size() - 1;
        BillInfoDetail result = position != -1 ? getItem(position) : null;
        // The last entry is removed whenever it is non-null, unless it is the only entry and no
        // footer was added; for example, a list of 11 entries with the footer loses index 10.
        if (result != null && (position != 0 || footerAdded)) {
            System.out.println(">>>>>>>>>>> position " + position);
            billInfoDetailList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public BillInfoDetail getItem(int position) {
        return billInfoDetailList.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is read before the type switch, so the footer position also yields its blank
        // placeholder here.
        BillInfoDetail detail = billInfoDetailList.get(position);
        // Only ITEM rows are bound; the LOADING case has no branch and nothing is filled.
        switch (getItemViewType(position)) {
            case ITEM:
                // A null entry leaves the recycled holder showing whatever it last displayed.
                if (detail != null) {
                    String mDate = detail.getDate_Of_Last_Action();
                    final MyViewHolder mHolder = (MyViewHolder) holder;
                    // Blank or whitespace-only bill numbers are cleared explicitly, because
                    // holders are recycled and would otherwise keep the previous row's text.
                    if (detail.getBill_Number() != null
                            && !detail.getBill_Number().trim().equals("")) {
                        mHolder.billNumberView.setText(detail.getBill_Number());
                    } else {
                        mHolder.billNumberView.setText("");
                    }

                    // Set Color

                    final String billTrackingLevelColor = detail.getBillTrackingLevel().getTracking_Level_Hex_Color();

                    // Non-blank comments select the taller three-line marker and hide the two-line
                    // one; the tracking level color must be a string Color.parseColor accepts,
                    // such as the #RRGGBB form, and null or empty falls back to red.
                    if (detail.getACCG_Comments() != null
                            && !detail.getACCG_Comments().trim().equals("")) {
                        mHolder.threeLineColorTextView.setVisibility(View.VISIBLE);
                        mHolder.twoLineColorTextView.setVisibility(View.GONE);

                        // The marker's background must be a shape drawable, since it is cast to
                        // GradientDrawable before being tinted.
                        GradientDrawable gradientDrawable = (GradientDrawable) mHolder.threeLineColorTextView.getBackground();
                        if (billTrackingLevelColor != null && !billTrackingLevelColor.equals(""))
                            gradientDrawable.setColor(Color.parseColor(billTrackingLevelColor));
                        else {
                            gradientDrawable.setColor(Color.parseColor("#ff0000"));
                        }

                    } else {
                        mHolder.threeLineColorTextView.setVisibility(View.GONE);
                        mHolder.twoLineColorTextView.setVisibility(View.VISIBLE);

                        GradientDrawable gradientDrawable = (GradientDrawable) mHolder.twoLineColorTextView.getBackground();
                        if (billTrackingLevelColor != null && !billTrackingLevelColor.equals(""))
                            gradientDrawable.setColor(Color.parseColor(billTrackingLevelColor));
                        else {
                            gradientDrawable.setColor(Color.parseColor("#ff0000"));
                        }
                    }


                    // In every branch the title text and view id are set to the bill title and row
                    // position; the tag is cleared to "" only when the row has no document URL,
                    // and offline an empty URL counts as none too.
                    if (UtilityManager.haveNetworkConnection(context)) {
                        if (detail.getURL_of_Document() != null) {
                            String heading = detail.getBill_Title();
                            mHolder.headingTitle.setId(position);
                            mHolder.headingTitle.setText(heading);
                        } else {
                            String heading = detail.getBill_Title();
                            mHolder.headingTitle.setId(position);
                            mHolder.headingTitle.setTag("");
                            mHolder.headingTitle.setText(heading);
                        }
                    } else {
                        if (detail.getURL_of_Document() != null
                                && !detail.getURL_of_Document().equals("")) {
                            String heading = detail.getBill_Title();
                            mHolder.headingTitle.setId(position);
                            mHolder.headingTitle.setText(heading);
                        } else {
                            String heading = detail.getBill_Title();
                            mHolder.headingTitle.setId(position);
                            mHolder.headingTitle.setTag("");
                            mHolder.headingTitle.setText(heading);
                        }
                    }
                    // Comments are trimmed before display; missing or blank comments hide the
                    // description view entirely.
                    String desc = detail.getACCG_Comments() != null ? detail.getACCG_Comments().trim() : null;
                    if (desc != null && !desc.equals("")) {

                        mHolder.billDescription.setVisibility(View.VISIBLE);
                        mHolder.billDescription.setText(desc);
                    } else {
                        mHolder.billDescription.setVisibility(View.GONE);
                    }

                    // Each listener captures the bound position and looks the entry up again when
                    // tapped, so the click opens whatever the list holds at that index at that
                    // moment.
                    mHolder.headingTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BillInfoDetail detail = billInfoDetailList.get(position);
                            launchDetailScreenForBill(detail);

                        }
                    });
                    mHolder.billDescription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BillInfoDetail detail = billInfoDetailList.get(position);
                            launchDetailScreenForBill(detail);
                        }
                    });

                    mHolder.billNumberView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BillInfoDetail detail = billInfoDetailList.get(position);
                            launchDetailScreenForBill(detail);
                        }
                    });
                    // The right-hand content area gets the same handler, so taps on the number,
                    // title, description or this area all open the detail screen.
                    mHolder.rightSectionContentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BillInfoDetail detail = billInfoDetailList.get(position);
                            launchDetailScreenForBill(detail);
                        }
                    });
                }
        }

    }

    @Override
    public int getItemCount() {
        // Counts the footer placeholder too, since it is an ordinary list entry.
        return (billInfoDetailList == null) ? 0 : billInfoDetailList.size();
    }


    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row views once per holder and, on tablets, restyles the number and title by
     * screen density.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView billNumberView;
        public TextView headingTitle;
        public LinearLayout threeLineColorTextView;
        public LinearLayout twoLineColorTextView;
        public TextView billDescription;
        public RelativeLayout rightSectionContentLayout;


        /**
         * The three typefaces are created from asset paths named in string resources each time a
         * holder is built, and stored in adapter fields shared by all holders.
         */
        public MyViewHolder(View view) {
            super(view);
            billNumberView = (TextView) view.findViewById(R.id.billNumberView);

            headingTitle = (TextView) view.findViewById(R.id.billTitle);
            threeLineColorTextView = (LinearLayout) view.findViewById(R.id.bill_tracking_list_colored_line_three);
            twoLineColorTextView = (LinearLayout) view.findViewById(R.id.bill_tracking_list_colored_line_two);
            billDescription = (TextView) view.findViewById(R.id.billDesc);
            rightSectionContentLayout = (RelativeLayout) view.findViewById(R.id.rightSectionContentLayout);

            // Regular font
            typeFaceRegular = Typeface.createFromAsset(context.getAssets(),
                    context.getResources()
                            .getString(R.string.font_family));
            // Bold Font
            typeFaceBold = Typeface.createFromAsset(context.getAssets(),
                    context.getResources()
                            .getString(R.string.font_family_Bold));
            // Italic Font
            typeFaceItalic = Typeface.createFromAsset(context
                            .getAssets(),
                    context.getResources().getString(R.string.font_family_italic));

            // Tablets use the mdpi text appearances only for the mdpi bucket and the Hdpi variants
            // for every other density; phones keep the layout's own styling.
            dp = UtilityManager.GetScreenDensity(context);
            if (UtilityManager.isTablet(context)) {
                if (dp.equalsIgnoreCase("mdpi")) {
                    billNumberView.setTextAppearance(
                            context,
                            R.style.TextAppearance_ContentHeadingTablet);
                    headingTitle
                            .setTextAppearance(
                                    context,
                                    R.style.TextAppearance_HeadingBoldTablet);
                } else {
                    billNumberView
                            .setTextAppearance(
                                    context,
                                    R.style.TextAppearance_ContentHeadingTabletHdpi);
                    headingTitle
                            .setTextAppearance(
                                    context,
                                    R.style.TextAppearance_HeadingBoldTabletHdpi);
                }

                // The bold typeface is applied after setTextAppearance, so the appearance's own
                // typeface attributes cannot replace it.
                billNumberView.setTypeface(typeFaceBold);
                headingTitle.setTypeface(typeFaceBold);
            }


        }

        @Override
        public void onClick(View v) {
        }

    }

    /**
     * Opens BillTrackingDetailFragment for one bill, replacing the list container on tablets and
     * the frame container on phones.
     */
    private void launchDetailScreenForBill(BillInfoDetail detail) {
        try {
            // On phones a tap is ignored while the reside menu is open or a swipe is in progress,
            // so opening or dragging the menu does not also navigate; if the cast or lookup
            // throws, the exception is printed and navigation goes ahead.
            if (!UtilityManager
                    .isTablet(context)) {
                if (((ResideMenuActivity) context).resideMenu
                        .isOpened()
                        || ((ResideMenuActivity) context).isSwipeInAction) {
                    System.out
                            .println("======return=====");
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A shared dialog held by BootStrapActivity is dismissed first if it is showing.
        if (BootStrapActivity.customDialogCustomWithBackground != null)
            if (BootStrapActivity.customDialogCustomWithBackground
                    .isShowing()) {
                BootStrapActivity.customDialogCustomWithBackground
                        .dismiss();
            }
        Fragment fragment = new BillTrackingDetailFragment();
        FragmentManager fragmentManager = ((Activity) context)
                .getFragmentManager();
        Bundle bundle = new Bundle();
        UtilityManager.hideKeyboard((Activity) context);
        // A bill with no title is rejected with a toast before any transaction; the dialog and
        // keyboard have already been dismissed by then.
        if (detail.getBill_Title() == null) {
            Toast.makeText(context, "Error occurred in launching details", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bill travels as a Serializable under the key "BillInfoDetail", so BillInfoDetail has
        // to implement Serializable.
        bundle.putSerializable("BillInfoDetail", detail);
        fragment.setArguments(bundle);
        isDetailsNavigation = true;
        // Tablets use the activity's own fragmentManager field and list_container; phones use
        // getFragmentManager and frame_container. Both add to the back stack, so Back returns to
        // the list.
        if (UtilityManager
                .isTablet(context.getApplicationContext())) {
            ((MainActivity_Tablet) context).fragmentManager.beginTransaction().replace(
                    R.id.list_container, fragment).addToBackStack(null).commit();


        } else {
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .addToBackStack(null).commit();

        }

    }

}
