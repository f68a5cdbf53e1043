/*
 * Shows one bill read from the fragment arguments under the key "BillInfoDetail". Text fields are
 * filled, sections whose value is null or empty are hidden, and the side bars are tinted with the
 * tracking level's hex colour. The PDF icon, bar and button share launchPDFInWebview. It opens
 * "http:" links in the browser and other links in a WebViewFragment added over this hidden
 * fragment. onResume posts a message to onResumeHandler, which restyles the host activity's action
 * bar. callOnResumeOnce ensures that only one such message is pending at a time.
 */
package com.jaldeza.views.billtracking;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.BillInfoDetail;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.fragment.WebViewFragment;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class to display Bill Details against selected bill from List.
 */
public class BillTrackingDetailFragment extends Fragment {

    private View view;
    private TextView billNumberTextview;
    private TextView billTitleTextView, leftLineHeadingBottomLongTextView, leftLineHeadingBottomShortTextView, leftLineHeadingTop;
    private TextView descriptionTextView;
    private TextView committeesDetailTextView;
    private TextView sponsorDetailTextView;
    private TextView actionDateTextview;
    private TextView lastActionDetailTextView;
    private TextView committees2DetailTextView;
    private TextView trackingLevelDetailTextView, billDetailsPDFButton;
    private BillInfoDetail pnItems;
    private LinearLayout sponsorDetailsLayout, committeesDetailsLayout, lastActionLayout,
            committees2DetailsLayout, trackingLevelLayout;
    private RelativeLayout relativeLayoutPDF;
    private Context context;
    private ImageView pdfImgView;
    private ScrollView detailsViewScroll;
    /**
     * Set to false when a message is posted in onResume and back to true at the end of
     * handleMessage. Repeated onResume calls before the message is handled therefore queue nothing
     * more.
     */
    private boolean callOnResumeOnce = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // The inflated view is kept in a field, so a later onCreateView returns it without reading
        // the arguments or refilling the fields. The listener, PDF-bar and colour code below the
        // block runs every time.
        if (view == null) {
            pnItems = (BillInfoDetail) getArguments().getSerializable("BillInfoDetail");
            view = inflater.inflate(R.layout.bill_tracking_details_layout, container, false);
            setUpViews();
            billNumberTextview.setText(pnItems.getBill_Number());
            billTitleTextView.setText(pnItems.getBill_Title());

            // The line count is only known after layout, so the check is posted. A one-line title
            // shows the short bottom bar, and a wrapped title shows the long one.
            billTitleTextView.post(new Runnable() {
                @Override
                public void run() {
                    if (billTitleTextView.getLineCount() == 1) {
                        leftLineHeadingBottomShortTextView.setVisibility(View.VISIBLE);
                        leftLineHeadingBottomLongTextView.setVisibility(View.GONE);
                    } else {
                        leftLineHeadingBottomShortTextView.setVisibility(View.GONE);
                        leftLineHeadingBottomLongTextView.setVisibility(View.VISIBLE);
                    }
                }
            });

            //Response values may come blank so we need to check and hide the
            //blank string.
            if (pnItems.getSponsor() != null && !pnItems.getSponsor().equals("")) {
                sponsorDetailTextView.setText(pnItems.getSponsor());
            } else {
                sponsorDetailsLayout.setVisibility(View.GONE);
            }

            if (pnItems.getACCG_Comments() != null && !pnItems.getACCG_Comments().equals("")) {
                descriptionTextView.setText(pnItems.getACCG_Comments());
            } else {
                descriptionTextView.setVisibility(View.GONE);
            }

            if (pnItems.getHouse_Committee() != null && !pnItems.getHouse_Committee().equals("")) {
                committeesDetailTextView.setText(pnItems.getHouse_Committee());
            } else {
                committeesDetailsLayout.setVisibility(View.GONE);
            }

            if (pnItems.getSenate_Commitee() != null && !pnItems.getSenate_Commitee().equals("")) {
                committees2DetailTextView.setText(pnItems.getSenate_Commitee());
            } else {
                committees2DetailsLayout.setVisibility(View.GONE);
            }

            // getDateFormat turns "03/15/2017" into "Wed, Mar 15 2017" (English locale). Text that
            // does not parse is shown as it came.
            if (pnItems.getDate_Of_Last_Action() != null && !pnItems.getDate_Of_Last_Action().equals("")) {
                actionDateTextview.setText("Last Action : " + getDateFormat(pnItems.getDate_Of_Last_Action()));
            } else {
                actionDateTextview.setVisibility(View.GONE);
            }

            if (pnItems.getText_Of_Last_Action() != null && !pnItems.getText_Of_Last_Action().equals("")) {
                lastActionDetailTextView.setText(pnItems.getText_Of_Last_Action());
            } else {
                lastActionLayout.setVisibility(View.GONE);
            }

            // The level object is checked before its name, so a bill without a tracking level
            // hides the row instead of throwing.
            if (pnItems.getBillTrackingLevel() != null &&
                    pnItems.getBillTrackingLevel().getTracking_Level_Name() != null &&
                    !pnItems.getBillTrackingLevel().getTracking_Level_Name().equals("")) {
                trackingLevelDetailTextView.setText(pnItems.getBillTrackingLevel().getTracking_Level_Name());
            } else {
                trackingLevelLayout.setVisibility(View.GONE);
            }

            // A null tracking level makes getTracking_Level_Hex_Color throw NullPointerException,
            // and a bad colour string makes Color.parseColor throw IllegalArgumentException. Both
            // are caught, and the bars keep their layout colour.
            try {
                leftLineHeadingBottomLongTextView.setBackgroundColor(Color.parseColor(pnItems.getBillTrackingLevel().getTracking_Level_Hex_Color()));
                leftLineHeadingBottomShortTextView.setBackgroundColor(Color.parseColor(pnItems.getBillTrackingLevel().getTracking_Level_Hex_Color()));
                leftLineHeadingTop.setBackgroundColor(Color.parseColor(pnItems.getBillTrackingLevel().getTracking_Level_Hex_Color()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        pdfImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPDFInWebview();
            }
        });


        // With no document URL, the PDF bar is hidden. The scroll view gets weight 100, and the
        // bar gets height 0 and weight 0, so the details fill the column.
        if (pnItems.getURL_of_Document() == null || pnItems.getURL_of_Document().trim().equals("")) {
            relativeLayoutPDF.setVisibility(View.GONE);
            LinearLayout.LayoutParams paramsNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 100.0f);
            detailsViewScroll.setLayoutParams(paramsNew);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f);
            relativeLayoutPDF.setLayoutParams(params);

        }

        // These are the app-wide navigation colours from UtilityManager. They are applied even
        // when the PDF bar is hidden.
        relativeLayoutPDF.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        billDetailsPDFButton.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
        relativeLayoutPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPDFInWebview();
            }
        });
        billDetailsPDFButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPDFInWebview();
            }
        });

        // Lets this fragment add items to the options menu. onResumeHandler invalidates that menu.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * To launch the url(pdf url) in webview.
     */

    private void launchPDFInWebview() {

        // The arguments tell WebViewFragment to show the document in-app as a PDF with empty
        // credentials and the bill number as title.
        if (UtilityManager.haveNetworkConnection(context)) {
            WebViewFragment webViewFragment = new WebViewFragment();
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Bundle args = new Bundle();
            args.putString("LinkedScreen", "withInApp");
            args.putString("title", pnItems.getBill_Number());
            args.putString("type", "PDF");
            args.putString("username", "");
            args.putString("password", "");
            args.putString("screenUrl", pnItems.getURL_of_Document());

            // The prefix check is case-sensitive, so only URLs starting exactly with "http:" go to
            // the browser. "https:" links use the in-app viewer, and the arguments built above are
            // unused for browser links.
            if (pnItems.getURL_of_Document().startsWith("http:")) {
                HomeFragment.loadUrlInBrowser(pnItems.getURL_of_Document());
                return;
            }

            // Tablet layouts add the viewer to list_container and phones to frame_container. This
            // fragment is hidden rather than removed, and the transaction goes on the back stack,
            // so Back removes the viewer and shows the details again.
            if (UtilityManager.isTablet(context)) {
                webViewFragment.setArguments(args);
                fragmentManager.beginTransaction().add(R.id.list_container, webViewFragment).hide(this).addToBackStack(null).commit();
            } else {
                webViewFragment.setArguments(args);
                fragmentManager.beginTransaction().add(R.id.frame_container, webViewFragment).hide(this).addToBackStack(null).commit();
            }
        } else {
            // Offline, nothing is opened and only the attachmentsOffline message is shown.
            Toast.makeText(context, context.getResources().getString(R.string.attachmentsOffline), Toast.LENGTH_LONG).show();
        }
    }

    private void setUpViews() {

        billNumberTextview = (TextView) view.findViewById(R.id.billNumberTextview);
        billTitleTextView = (TextView) view.findViewById(R.id.billNameTextview);
        sponsorDetailTextView = (TextView) view.findViewById(R.id.sponsorDetailTextView);
        descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
        leftLineHeadingTop = (TextView) view.findViewById(R.id.leftLineHeadingTop);
        committeesDetailTextView = (TextView) view.findViewById(R.id.committeesDetailTextView);
        actionDateTextview = (TextView) view.findViewById(R.id.actionDateTextview);
        lastActionDetailTextView = (TextView) view.findViewById(R.id.lastActionDetailTextView);
        committees2DetailTextView = (TextView) view.findViewById(R.id.committees2DetailTextView);
        billDetailsPDFButton = (TextView) view.findViewById(R.id.billDetailsPDFButton);
        trackingLevelDetailTextView = (TextView) view.findViewById(R.id.trackingLevelDetailTextView);
        leftLineHeadingBottomLongTextView = (TextView) view.findViewById(R.id.leftLineHeadingBottomLong);
        leftLineHeadingBottomShortTextView = (TextView) view.findViewById(R.id.leftLineHeadingBottomShort);
        sponsorDetailsLayout = (LinearLayout) view.findViewById(R.id.sponsorDetailsLayout);
        committeesDetailsLayout = (LinearLayout) view.findViewById(R.id.committeesDetailsLayout);
        lastActionLayout = (LinearLayout) view.findViewById(R.id.lastActionLayout);
        committees2DetailsLayout = (LinearLayout) view.findViewById(R.id.committees2DetailsLayout);
        trackingLevelLayout = (LinearLayout) view.findViewById(R.id.trackingLevelLayout);
        relativeLayoutPDF = (RelativeLayout) view.findViewById(R.id.relativeLayoutPDF);
        detailsViewScroll = (ScrollView) view.findViewById(R.id.detailsViewScroll);

        pdfImgView = (ImageView) view.findViewById(R.id.pdfImgView);

        // The PDF icon is loaded by file name through ResourceManager.
        Drawable pdf = ResourceManager.GetImageFromResources(context, "pdf.png");
        pdfImgView.setImageDrawable(pdf);

    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, unlike the handler work below, which is gated by callOnResumeOnce.
        UtilityManager.bottomBarHideAndShow(context, "BillTrackingDetailFragment");

        // On phones, context must be a ResideMenuActivity, and the restyle is skipped while its
        // isFragmentNavigationStarted is true. Tablets have no such check.
        if (!UtilityManager.isTablet(context) && callOnResumeOnce && !((ResideMenuActivity) context).isFragmentNavigationStarted) {
            callOnResumeOnce = false;
            onResumeHandler.sendEmptyMessage(0);
        } else if (UtilityManager.isTablet(context) && callOnResumeOnce) {
            callOnResumeOnce = false;
            onResumeHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Created with no looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment. All casts below assume the host activity is an AppCompatActivity.
     */
    public Handler onResumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Closes the navigation drawer first, then asks for a service update only when a
            // network connection is present.
            UtilityManager.CloseNavigationDrawable(context);

            if (UtilityManager.haveNetworkConnection(context))
                UtilityManager.updateService(context);

            ((AppCompatActivity) context).getSupportActionBar()
                    .setBackgroundDrawable(
                            new ColorDrawable(Color
                                    .parseColor(UtilityManager.navigationBarBgColor)));

            // Both branches set an empty title in the navigation text colour. Tablets also record
            // frameType "ListContainer" on MainActivity_Tablet.
            if (UtilityManager.isTablet(context)) {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, "", UtilityManager.navigationBarBgTextColor));
                ((MainActivity_Tablet) context).frameType = "ListContainer";
            } else {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, "", UtilityManager.navigationBarBgTextColor));
            }


            ((AppCompatActivity) context)
                    .invalidateOptionsMenu();

            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);

            ((AppCompatActivity) context).getSupportActionBar().show();
            // Reset last, so the next onResume can post again only after this restyle has run.
            callOnResumeOnce = true;
        }
    };

    /**
     * Method to change the date format.
     * @param str_date String having date of last action.
     * @return String date, or the given string if it cannot be parsed.
     */
    public String getDateFormat(String str_date) {
        // The output uses the default locale for the day and month names. The input format is
        // lenient by default, so a month of 13 rolls into January of the next year instead of
        // failing.
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEE, MMM dd yyyy");
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");

        Date date = null;
        try {
            date = inputFormat.parse(str_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A ParseException leaves date null, and the caller then shows the raw string unchanged.
        if (date == null) {
            return str_date;
        }
        return outputFormat.format(date);
    }

}
