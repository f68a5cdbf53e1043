/*
 * Shows a pageable list of push notification entries in a RecyclerView. Each row shows the
 * sender's initials or photo, a date, a subject heading with an optional attachment icon, and a
 * description. Tapping a row opens a details fragment. A loading footer is an ordinary blank entry
 * appended to the same list, and the isLoadingAdded flag makes getItemViewType draw the last
 * position as a progress row. Callers append pages with add or addAll, and must call
 * removeLoadingFooter while the footer is still the last entry, before the next page is appended.
 * Row holders write their fonts and density into adapter fields, and onCreateViewHolder replaces
 * the context with the RecyclerView's.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.login.CircularImageView;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.List;

public class PnRecyclerViewAdapterNew
        extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Density bucket name from UtilityManager.GetScreenDensity, rewritten by every MyViewHolder
     * constructor; only "mdpi" is told apart from the rest.
     */
    String dp;
    /**
     * Loaded from assets in each MyViewHolder constructor and shared by all holders; they are
     * applied only on tablets.
     */
    Typeface typeFaceRegular, typeFaceItalic, typeFaceBold;
    /**
     * While isLoadingAdded is true, the last element here is the blank footer placeholder, not a
     * real notification.
     */
    private List<PushNotificationNewModel.ReceivedPNList> pushnotificationList; // contains pn results
    TextView pnDialogDelete, pnDialogCancel, pnDialogMarkUnread, pnDialogShare;
    String[] splited;

    /**
     * Starts as the constructor's context and is replaced by the parent's context in every
     * onCreateViewHolder. Row clicks cast it to Activity, ResideMenuActivity or
     * MainActivity_Tablet.
     */
    Context context;
    ImageLoader imageLoader;
    /**
     * Filled once with the default display's metrics; on phones widthPixels picks the sender
     * name's maximum width.
     */
    DisplayMetrics metrics;
    LinearLayout popupLinearLayout;
    ImageButton icon;
    /**
     * View type for a notification row; LOADING is the progress footer row.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True between addLoadingFooter and removeLoadingFooter; while set, the last position reports
     * LOADING.
     */
    private boolean isLoadingAdded = false;
    /**
     * Tag put on headings that carry the attachment icon, so the layout listener knows to rebuild
     * the icon span after truncation.
     */
    private String mTAG = "attachment";
    /**
     * One drawable shared by every heading span. setBounds is called before each use with that
     * view's line height, so every span takes the most recent bounds.
     */
    private Drawable attachmentIcon;

    /**
     * Sets up the image loader singleton with its default configuration, loads the attachment
     * icon, captures the display metrics and starts with an empty list.
     */
    public PnRecyclerViewAdapterNew(Context context) {
        this.context = context;
        // Configure Universal Image Loader
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        attachmentIcon = context.getResources().getDrawable(R.drawable.pn_attatch_icon);
        metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);

        pushnotificationList = new ArrayList<PushNotificationNewModel.ReceivedPNList>();

    }

    /**
     * Same setup as the one-argument constructor, and also keeps the given string array.
     */
    public PnRecyclerViewAdapterNew(Context context, String[] splited) {
        this.context = context;
        this.splited = splited;
        // Configure Universal Image Loader
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        attachmentIcon = context.getResources().getDrawable(R.drawable.pn_attatch_icon);
        metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);

        pushnotificationList = new ArrayList<PushNotificationNewModel.ReceivedPNList>();

    }

    /**
     * Only ITEM and LOADING come from getItemViewType; any other viewType would return a null
     * holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Replaced before holder construction so MyViewHolder reads fonts, styles and colours
        // through the RecyclerView's own context.
        context = parent.getContext();
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    /**
     * Inflates the row without attaching it, because RecyclerView attaches the view itself.
     */
    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        final View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.pn_list_adapter_row, parent, false);
        viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    /**
     * Only the final position, and only while the flag is set, is a footer. Example: 21 entries
     * with the footer added gives LOADING at position 20 and ITEM at 0 to 19.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == pushnotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /**
     * The flag is set before adding, so when RecyclerView asks for the type of the new last row it
     * already gets LOADING. The inner entry class needs an outer model instance, so a blank one is
     * created.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        PushNotificationNewModel pushNotificationNewModel = new PushNotificationNewModel();
        add(pushNotificationNewModel.new ReceivedPNList());
    }

    /**
     * The new entry's index is size minus one after appending, so only that single row is
     * announced as inserted.
     */
    public void add(PushNotificationNewModel.ReceivedPNList r) {
        pushnotificationList.add(r);
        notifyItemInserted(pushnotificationList.size() - 1);
    }

    /**
     * Keeps the input order and sends one insert notification per entry; an empty list changes
     * nothing.
     */
    public void addAll(List<PushNotificationNewModel.ReceivedPNList> moveResults) {
        for (PushNotificationNewModel.ReceivedPNList result : moveResults) {
            add(result);
        }
    }

    /**
     * The flag is saved before clearing so the single-entry case below can still tell whether that
     * entry is the footer.
     */
    public void removeLoadingFooter() {
        boolean footerAdded = isLoadingAdded;
        isLoadingAdded = false;
        int position = pushnotificationList.size() - 1;
        // Null only for an empty list (position -1) or a null entry at the last index.
        PushNotificationNewModel.ReceivedPNList result = position != -1 ? getItem(position) : null;
        // Removes whatever is last. Nothing is removed when the list is empty (position -1); a
        // single entry (position 0) is removed only when it is the footer.
        if (result != null && (position != 0 || footerAdded)) {
            System.out.println(">>>>>>>>>>> position " + position);
            pushnotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Out-of-range positions throw IndexOutOfBoundsException, as List.get does.
     */
    public PushNotificationNewModel.ReceivedPNList getItem(int position) {
        return pushnotificationList.get(position);
    }


    /**
     * Holds the item_progress view; onBindViewHolder puts no data in it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row's views and applies the fixed styling once per holder, so binding only has
     * to set content and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView circleWithText;
        public TextView sentByName;
        public TextView dateTimeView;
        public TextView headingTitle;
        public TextView pndetails;
        public CircularImageView circleWithImage;
        RelativeLayout rlViewPnDetails, rlCircleWithText,
                rlTextView1, rlTextView2, rlTextView3;

        public MyViewHolder(View v, int i) {
            super(v);

        }

        @Override
        public void onClick(View view) {

        }

        public MyViewHolder(View v) {
            super(v);

            circleWithText = (TextView) v.findViewById(R.id.circleWithText);
            sentByName = (TextView) v.findViewById(R.id.sentByName);
            dateTimeView = (TextView) v.findViewById(R.id.dateTimeView);
            headingTitle = (TextView) v.findViewById(R.id.headingTitle);
            pndetails = (TextView) v.findViewById(R.id.pndetails);

            rlViewPnDetails = (RelativeLayout) v.findViewById(R.id.rlViewPnDetails);
            rlCircleWithText = (RelativeLayout) v.findViewById(R.id.rlCircleWithText);
            rlTextView1 = (RelativeLayout) v.findViewById(R.id.rlTextView1);
            rlTextView2 = (RelativeLayout) v.findViewById(R.id.rlTextView2);
            rlTextView3 = (RelativeLayout) v.findViewById(R.id.rlTextView3);
            // Font file names come from string resources; the three typefaces are created again
            // for every new holder.
            typeFaceRegular = Typeface
                    .createFromAsset(
                            context.getAssets(),
                            context.getResources().getString(
                                    R.string.font_family));
            typeFaceBold = Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(
                            R.string.font_family_Bold));
            typeFaceItalic = Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(
                            R.string.font_family_italic));

            circleWithImage = (CircularImageView) v.findViewById(R.id.circleWithImage);
            circleWithImage.setBorderColor(context.getResources().getColor(R.color.transparent));
            circleWithImage.setBorderWidth(0);
            // Tablets use the Tablet styles for mdpi and the TabletHdpi styles for every other
            // bucket.
            dp = UtilityManager.GetScreenDensity(context);
            // The typefaces and the white initials colour are set after setTextAppearance so they
            // override what the style applies. Phones keep the styles from the layout.
            if(UtilityManager.isTablet(context)){
                if (dp.equalsIgnoreCase("mdpi")) {
                    circleWithText.setTextAppearance(context, R.style.TextAppearance_HeadingBoldTablet);
                    sentByName.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
                    dateTimeView.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);
                    headingTitle.setTextAppearance(context, R.style.TextAppearance_HeadingBoldTablet);
                    pndetails.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);

                } else {
                    circleWithText.setTextAppearance(context, R.style.TextAppearance_HeadingBoldTabletHdpi);
                    sentByName.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
                    dateTimeView.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
                    headingTitle.setTextAppearance(context, R.style.TextAppearance_HeadingBoldTabletHdpi);
                    pndetails.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
                }
                circleWithText.setTypeface(typeFaceBold);
                circleWithText.setTextColor(Color.WHITE);
                sentByName.setTypeface(typeFaceBold);
                dateTimeView.setTypeface(typeFaceRegular);
                headingTitle.setTypeface(typeFaceBold);
                pndetails.setTypeface(typeFaceRegular);
            }
            // Tablets cap the sender name at 480 (mdpi) or 490 through GetSizeInDip. Phones choose
            // by raw pixel width: 720 or 1080 gives 112, 1440 leaves the layout's limit, and 1600
            // gives 150.
            if (UtilityManager.isTablet(context)) {
                if (dp.equalsIgnoreCase("mdpi"))
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context, 480));
                else
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context, 490));
            } else {
                // Upper bounds are inclusive: 520 pixels gives 70, and 521 gives 108.
                if (metrics.widthPixels <= 520) {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context, 70));
                } else if (metrics.widthPixels > 520 && metrics.widthPixels <= 600) {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context, 108));
                } else if (metrics.widthPixels > 600 && metrics.widthPixels <= 800) {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context, 112));
                } else if (metrics.widthPixels > 800 && metrics.widthPixels <= 1200) {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context, 112));
                } else if (metrics.widthPixels > 1200 && metrics.widthPixels <= 1460) {
                    // max width is left unchanged in this range
                }
                else {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context, 150));
                }
            }

        }
    }

    /**
     * Holders are recycled, so any property set in one branch here keeps its old value in rows
     * that take another branch unless that branch sets it too. LOADING rows get no binding.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // Read before the type switch, so the footer position is also looked up in the list.
        PushNotificationNewModel.ReceivedPNList item = pushnotificationList.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                // A null entry leaves the recycled holder showing the previous row's content.
                if (item == null) {
                    return;
                }

                final MyViewHolder holder = (MyViewHolder) holder1;
                String createdOn = item.CreatedOn;

                // The date is formatted with getNewPnDateFormat; if that throws, the raw string is
                // formatted again with getNewPnDateFormatForExcp. A null date leaves the previous
                // text in place.
                if (createdOn != null) {
                    try {

                        createdOn = UtilityManager.getNewPnDateFormat(context, createdOn);
                        holder.dateTimeView.setText(createdOn);
                    } catch (Exception e) {
                        String sDate5 = UtilityManager.getNewPnDateFormatForExcp(context, createdOn);
                        holder.dateTimeView.setText(sDate5);
                        e.printStackTrace();
                    }
                }

                // A missing or whitespace-only sender clears the name and takes its initials from
                // a fixed fallback name instead.
                if (item.SenderName != null && !item.SenderName.trim().equals("")) {
                    holder.sentByName.setText(item.SenderName);
                    holder.circleWithText.setText(UtilityManager.getTwoLettersFromName(context, item.SenderName));
                } else {
                    holder.sentByName.setText("");
                    holder.circleWithText.setText(UtilityManager.getTwoLettersFromName(context, "Acme App"));
                }
                String sHeading;
                // Attachments are found differently by connectivity. Online uses the parsed
                // Attachments list; offline uses the stored AttachmentsStr, where empty or "[]"
                // means none.
                if (UtilityManager.haveNetworkConnection(context)) {
                    if (item.Attachments != null && item.Attachments.size() > 0) {
                        // Two leading spaces: the icon span replaces the first and the second
                        // separates icon from text. Example: "Meeting" becomes "  Meeting", with
                        // the icon on index 0.
                        sHeading = "  "
                                + item.Subject.trim().replaceAll("\n", " ");
                        // The tag is set in both branches, so a recycled heading never keeps an
                        // old attachment tag when the layout listener reads it.
                        holder.headingTitle.setId(position);
                        holder.headingTitle.setTag(mTAG);
                        setSpannableImageView(holder.headingTitle, context, sHeading);
                    } else {
                        sHeading = item.Subject.trim().replaceAll("\n", " ");
                        holder.headingTitle.setId(position);
                        holder.headingTitle.setTag("");
                        holder.headingTitle.setText(sHeading);
                    }
                } else {
                    // offline view, checking for attachments, if available put the icon otherwise not


                    if (item.AttachmentsStr != null && !item.AttachmentsStr.equals("") && !item.AttachmentsStr.equals("[]")) {
                        // attachment is available, show icon
                        sHeading = "  "
                                + item.Subject.trim().replaceAll("\n", " ");
                        holder.headingTitle.setId(position);
                        holder.headingTitle.setTag(mTAG);
                        setSpannableImageView(holder.headingTitle, context, sHeading);
                    } else {
                        sHeading = item.Subject.trim().replaceAll("\n", " ");
                        holder.headingTitle.setId(position);
                        holder.headingTitle.setTag("");
                        holder.headingTitle.setText(sHeading);
                    }

                }
                // A listener is added on every bind, and each one removes itself on its first
                // callback, so listeners do not pile up on recycled rows.
                final ViewTreeObserver observer = holder.headingTitle
                        .getViewTreeObserver();
                final TextView pndetails = holder.pndetails;

                // Runs once, after the next layout pass. The number of heading lines sets how many detail
                // lines fit: 1 gives 3, 2 gives 2, 3 gives 1, and 4 or more hide the details.
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        TextView tv = holder.headingTitle;
                        // Removed through the view's current observer before the text changes,
                        // because setText causes another layout that would otherwise call this
                        // listener again.
                        tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int lineCount = tv.getLineCount();
                        tv.setVisibility(View.VISIBLE);
                        // the longer the heading, the fewer detail lines are shown
                        if (lineCount == 1) {
                            pndetails.setMaxLines(3);
                            pndetails.setVisibility(View.VISIBLE);
                        } else if (lineCount == 2) {
                            pndetails.setMaxLines(2);
                            pndetails.setVisibility(View.VISIBLE);
                        } else if (lineCount == 3) {
                            pndetails.setMaxLines(1);
                            pndetails.setVisibility(View.VISIBLE);
                        } else if (lineCount == 4) {
                            pndetails.setMaxLines(0);
                            pndetails.setVisibility(View.GONE);
                        } else if (lineCount > 4) {
                            // Keeps text up to the end of the fourth line and adds "...". Example:
                            // with getLineEnd(3) at 120 and no trailing newline, text[0,116) plus
                            // "..." gives 119 characters. A trailing newline is dropped alone.
                            pndetails.setMaxLines(0);
                            pndetails.setVisibility(View.GONE);
                            int lineEndIndex = tv.getLayout()
                                    .getLineEnd(3);
                            String text = tv.getText()
                                    .toString();
                            String newText = text.subSequence(0,
                                    lineEndIndex).toString();
                            String newText1;
                            if (newText.endsWith("\n")) {
                                newText1 = text.subSequence(0,
                                        lineEndIndex - 1)
                                        + "...";
                            } else {
                                newText1 = text.subSequence(0,
                                        lineEndIndex - 4)
                                        + "...";
                            }
                            // toString() lost the ImageSpan, so attachment headings get the icon
                            // rebuilt over the kept leading space; the tag is never null because
                            // both bind branches set one.
                            if (tv.getTag().equals(mTAG)) {
                                SpannableStringBuilder builder = new SpannableStringBuilder(newText1);
                                attachmentIcon.setBounds(0, 0, tv.getLineHeight(), tv.getLineHeight());
                                ImageSpan imageSpan = new ImageSpan(attachmentIcon, ImageSpan.ALIGN_BASELINE);
                                builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                tv.setText(
                                        builder,
                                        TextView.BufferType.SPANNABLE);
                            } else {
                                tv.setText(
                                        newText1,
                                        TextView.BufferType.SPANNABLE);
                            }
                        }
                    }
                });

                // Colours are set on every bind, so recycled rows never keep colours set
                // elsewhere.
                if (UtilityManager.isTablet(context)) {
                    holder.headingTitle.setTextColor(Color.BLACK);
                    holder.sentByName.setTextColor(Color.BLACK);
                    holder.pndetails.setTextColor(Color.BLACK);
                    holder.dateTimeView.setTextColor(context.getResources().getColor(R.color.gray));

                } else {
                    holder.headingTitle.setTextColor(Color.BLACK);
                    holder.sentByName.setTextColor(Color.BLACK);
                    holder.pndetails.setTextColor(Color.BLACK);
                    holder.dateTimeView.setTextColor(context.getResources().getColor(R.color.gray));
                }
                // The listener keeps the position from this bind and uses it to read the entry and
                // to fill the fragment's arguments.
                holder.rlViewPnDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // On phones, taps are ignored while the side menu is open or a swipe is
                        // running. A context that is not a ResideMenuActivity makes the cast
                        // throw; that is caught and printed, and the tap goes on.
                        try {
                            if (!UtilityManager.isTablet(context)
                                    && (((ResideMenuActivity) context).resideMenu.isOpened()
                                    || ((ResideMenuActivity) context).isSwipeInAction)) {
                                System.out.println("======return=====");
                                return;
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        // A shared dialog kept statically on BootStrapActivity is closed before
                        // the details screen opens.
                        if (BootStrapActivity.customDialogCustomWithBackground != null
                                && BootStrapActivity.customDialogCustomWithBackground
                                .isShowing()) {
                            BootStrapActivity.customDialogCustomWithBackground
                                    .dismiss();
                        }
                        Fragment fragment = new PushNotificationFragmentDetailsNewDesign();
                        FragmentManager fragmentManager = ((Activity) context)
                                .getFragmentManager();
                        // Arguments: "Position" and "LinkedScreenId" as strings, and "PnItems" as
                        // the serializable entry.
                        String linkedScreenId = String.valueOf(pushnotificationList.get(position).LinkedScreenId);
                        final Bundle bundle = new Bundle();
                        bundle.putString("Position", String.valueOf(position));
                        bundle.putString("LinkedScreenId", String.valueOf(linkedScreenId));

                        PushNotificationNewModel.ReceivedPNList model = pushnotificationList
                                .get(position);
                        // An entry with no subject shows an error toast and opens nothing.
                        if (model.Subject == null) {
                            Toast.makeText(context, "Error occurred in launching details", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        bundle.putSerializable("PnItems", model);
                        fragment.setArguments(bundle);
                        // Tablets replace list_container through MainActivity_Tablet's own
                        // fragmentManager field; phones replace frame_container. Both add to the
                        // back stack, so Back returns to the list.
                        if (UtilityManager.isTablet(context.getApplicationContext())) {
                            ((MainActivity_Tablet) context).fragmentManager
                                    .beginTransaction()
                                    .replace(R.id.list_container, fragment)
                                    .addToBackStack(null).commit();

                        } else {
                            fragmentManager
                                    .beginTransaction()
                                    .replace(R.id.frame_container, fragment)
                                    .addToBackStack(null).commit();
                        }

                    }
                });

                holder.circleWithText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {


                    }
                });
                // Images are cached in memory and on disk, so rows bound again reuse the
                // downloaded photo.
                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .build();
                // On failure the initials show on a coloured circle. On completion with a URI the
                // photo shows and the entry is marked so later binds show it straight away.
                imageLoader.displayImage(item.SenderImageUrl, holder.circleWithImage, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        System.out.println("Loading Started");

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        System.out.println("Loading failed");
                        holder.circleWithText.setVisibility(View.VISIBLE);
                        holder.circleWithImage.setVisibility(View.GONE);

                        try {

                            GradientDrawable gradientDrawable = (GradientDrawable) holder.circleWithText.getBackground();
                            gradientDrawable
                                    .setColor(Color
                                            .parseColor(UtilityManager.navigationBarBgColor));
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // An empty or null URI counts like a failure: initials on a coloured
                        // circle.
                        if (imageUri == null || imageUri.equalsIgnoreCase("")) {
                            holder.circleWithText.setVisibility(View.VISIBLE);
                            holder.circleWithImage.setVisibility(View.GONE);

                            try {


                                GradientDrawable gradientDrawable = (GradientDrawable) holder.circleWithText.getBackground();
                                gradientDrawable
                                        .setColor(Color
                                                .parseColor(UtilityManager.navigationBarBgColor));
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            // The flag is stored on the entry at the bind-time position, not on
                            // the holder, so it stays with the data when rows are recycled.
                            pushnotificationList.get(position).SpeakerImageDownloaded = true;
                            holder.circleWithText.setVisibility(View.GONE);
                            holder.circleWithImage.setVisibility(View.VISIBLE);
                        }
                        // Keeps the two views exclusive: exactly one of initials or photo is
                        // visible after either branch.
                        holder.circleWithText.setVisibility(holder.circleWithImage.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                        // The initials background is tinted with navigationBarBgColor. A
                        // background that is not a GradientDrawable, or a colour string that will
                        // not parse, throws, and the catch only prints it.
                        try {

                            GradientDrawable gradientDrawable = (GradientDrawable) holder.circleWithText.getBackground();
                            gradientDrawable
                                    .setColor(Color
                                            .parseColor(UtilityManager.navigationBarBgColor));
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String s, View view, int i, int i1) {

                    }
                });

                // Runs right after the load starts. Entries already marked show the photo at once;
                // others show tinted initials until a callback switches them.
                if (item.SpeakerImageDownloaded) {
                    holder.circleWithText.setVisibility(View.GONE);
                    holder.circleWithImage.setVisibility(View.VISIBLE);
                } else {
                    holder.circleWithText.setVisibility(View.VISIBLE);
                    holder.circleWithImage.setVisibility(View.GONE);

                    try {

                        GradientDrawable gradientDrawable = (GradientDrawable) holder.circleWithText.getBackground();
                        gradientDrawable
                                .setColor(Color
                                        .parseColor(UtilityManager.navigationBarBgColor));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                // Newlines are flattened to spaces, as in the subject, before the text is shown
                // under the line limit set by the heading listener.
                String pnDescriptionText = item.DescriptionText.trim().replaceAll("\n", " ");
                holder.pndetails.setText(pnDescriptionText);
                break;
            case LOADING:
//                Do nothing
                break;
        }


    }

    /**
     * Sizes the shared icon to a square of the view's line height and lays it over the first
     * character. The heading must be at least one character long; callers always pass two leading
     * spaces.
     */
    private void setSpannableImageView(TextView view, Context context, String sHeading) {
        SpannableStringBuilder builder = new SpannableStringBuilder(sHeading);
        attachmentIcon.setBounds(0, 0, view.getLineHeight(), view.getLineHeight());
        // attachment icon in place of the leading character
        ImageSpan imageSpan = new ImageSpan(attachmentIcon, ImageSpan.ALIGN_BASELINE);
        builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * The count includes the footer placeholder while one is present.
     */
    @Override
    public int getItemCount() {
        return pushnotificationList == null ? 0 : pushnotificationList.size();
    }
}
