/*
 * Turns the typed field objects of an event or agenda record into Android table rows for a detail
 * screen, and stores per-record summaries in the local database. getViewModel flattens each field
 * object into a ViewModel holding value, datatype code, label, order, prefix, postfix and an
 * MMPKey name. detailMappingList and agendaDetailMappingList gather a record's non-null fields,
 * and getTableLayout sorts their view models by numeric order and hands each to getRowView, which
 * picks a builder by datatype code. Header rows go into the static mDetailsViewHeaderTableLayout,
 * which every getTableLayout call replaces, and body rows go into the returned table.
 */
package com.jaldeza.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.graphics.ColorUtils;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.views.fragment.CIDetailViewPagerFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.fragment.WebViewFragment;
import com.jaldeza.views.login.CircularImageView;
import com.jaldeza.views.login.LoginUtility;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class CIUtilityManager {
    /**
     * Header table shared by all instances. getTableLayout replaces it with a new TableLayout on
     * every call and fills it with rows whose datatype is "3" or "10", or datatype "1" keyed title
     * with an empty label. Read it after getTableLayout returns and before the next call, because
     * the next call swaps in a fresh, empty container.
     */
    public static TableLayout mDetailsViewHeaderTableLayout;
    /**
     * Density bucket name from UtilityManager.GetScreenDensity, rewritten by each row builder
     * before its styling branches. On tablets a case-insensitive "mdpi" value selects the plain
     * tablet text styles, and any other value selects the Hdpi variants.
     */
    String screenDensity;

    /**
     * Builds the body table for one record and refills the header table. View models whose order
     * is not "-1" are keyed by Integer.parseInt(order) in a TreeMap, so rows come out in ascending
     * numeric order. A non-numeric order throws NumberFormatException, and when two fields share
     * an order value only the later one in com survives, since put replaces the earlier entry.
     * Example: orders "3", "1", "-1", "2" give rows 1, 2, 3 and drop the "-1" field. Rows whose
     * builder returns null are skipped and do not count as placed.
     */
    public TableLayout getTableLayout(Context context, List<Object> com, String navigationBackgroundColor, String navigationForegroundColor) {
        mDetailsViewHeaderTableLayout = new TableLayout(context);
        LoginUtility loginUtility = new LoginUtility();
        // A separate instance runs the per-row builders, so the screenDensity they write lands on
        // that instance and not on this one.
        CIUtilityManager ciUtilityMgr = new CIUtilityManager();
        // Keys of rows already placed in either table. Only whether it is empty is read: that
        // decides whether the first placed row gets a 3-pixel spacer.
        ArrayList<Integer> removed_members = new ArrayList<Integer>();
        Map<Integer, CapitalImpactModel.ViewModel> treeMap = new TreeMap<Integer, CapitalImpactModel.ViewModel>();
        // The ordering map is filled before any row is built, so rows are placed by order value
        // and not by their position in com.
        for (int i = 0; i < com.size(); i++) {
            CapitalImpactModel.ViewModel viewModel = ciUtilityMgr.getViewModel(com.get(i));
            // getViewModel returns null for objects it does not recognise, and order "-1" marks a
            // field that is never shown.
            if (viewModel != null && !viewModel.order.equalsIgnoreCase("-1")) {
                treeMap.put(Integer.parseInt(viewModel.order), viewModel);
            }
        }
        // Body rows go into this table from LoginUtility.getTable, which is the method's return
        // value; header rows never enter it.
        TableLayout tableLayout = loginUtility.getTable(context);
        // TreeMap iteration is ascending by key, so negative orders other than "-1" come first:
        // "-5" sorts before "0", which sorts before "2".
        for (Map.Entry<Integer, CapitalImpactModel.ViewModel> entry : treeMap.entrySet()) {
            CapitalImpactModel.ViewModel viewModel = entry.getValue();
            // May be null: getRowView returns null for order "-1", for an empty label together
            // with an empty value, for datatype "15" or an unlisted code, and when a builder
            // rejects an empty value.
            TableRow rowView = ciUtilityMgr.getRowView(context, viewModel, navigationBackgroundColor, navigationForegroundColor);
            // Only an ImageUrl field that is the first row to be placed takes this branch; an
            // ImageUrl arriving after another row falls to the general branch below.
            if (viewModel.MMPKey.equalsIgnoreCase("ImageUrl") && removed_members.size() == 0) {
                // Spacer that follows a body image row, built here before the header or body
                // choice is made.
                TableRow rowEmptyViewone = ciUtilityMgr.getEmptyRowView(context, 3);
                if (rowView != null) {
                    // Java binds && tighter than ||, so this reads (datatype "1" and key title and
                    // empty label) or datatype "3" or datatype "10". Because MMPKey equals
                    // ImageUrl in this branch, the first group cannot match, so only datatypes "3"
                    // and "10" go to the header here.
                    if (viewModel.datatype.equals("1") && viewModel.MMPKey.equalsIgnoreCase("title") && viewModel.Label.equals("") ||
                            viewModel.datatype.equals("3") ||
                            viewModel.datatype.equals("10")) {
                        mDetailsViewHeaderTableLayout.addView(rowView);
                    } else {
                        // The image row is followed by its spacer, whereas in the general branch
                        // below the spacer comes before the first row.
                        tableLayout.addView(rowView);
                        tableLayout.addView(rowEmptyViewone);
                    }
                    // Records that a row has been placed, so no later row gets the leading spacer.
                    removed_members.add(entry.getKey());
                }
            } else {
                if (rowView != null) {
                    // Same header test as above; here a datatype "1" field keyed title with an
                    // empty label also matches, so a bare title row lands in the header.
                    if (viewModel.datatype.equals("1") && viewModel.MMPKey.equalsIgnoreCase("title") && viewModel.Label.equals("") ||
                            viewModel.datatype.equals("3") ||
                            viewModel.datatype.equals("10")) {
                        if (removed_members.size() == 0) {
                            TableRow rowEmptyViewone = ciUtilityMgr.getEmptyRowView(context, 3);
                        }
                        // Header rows never get a spacer in either branch.
                        mDetailsViewHeaderTableLayout.addView(rowView);
                    } else {
                        // A spacer leads the body only when nothing has been placed yet. If a
                        // header row came first, removed_members is already non-empty and the
                        // first body row starts without one. Example: order 1 a bare title
                        // (header) and order 2 an email give no spacer; order 1 an email and order
                        // 2 a bare title give spacer, then email.
                        if (removed_members.size() == 0) {
                            TableRow rowEmptyViewone = ciUtilityMgr.getEmptyRowView(context, 3);
                            tableLayout.addView(rowEmptyViewone);
                        }
                        tableLayout.addView(rowView);
                    }
                    // Recorded for header and body rows alike, so the leading-spacer test above
                    // sees either kind.
                    removed_members.add(entry.getKey());
                }
            }
        }
        // Header rows are reachable only through mDetailsViewHeaderTableLayout, not through this
        // return value.
        return tableLayout;
    }

    /**
     * Maps a view model to a row by its datatype code: "1" text or title, "16" HTML description,
     * "12" phone, "3" date text, "11" email, "9" action list, "17" people list, "4" image, "10"
     * address. Code "15" and any code not listed return null. The switch compares strings exactly,
     * so a padded or differently written code matches nothing, and a null datatype throws
     * NullPointerException once the guard below lets it through.
     */
    public TableRow getRowView(final Context context, final CapitalImpactModel.ViewModel viewModel, String colorCode, String textColor) {
        TableRow rowView = null;
        // Nothing is built for hidden fields (order "-1") or for fields with neither label nor
        // value; several builders then add their own empty-value check on top of this.
        if (!viewModel.order.equalsIgnoreCase("-1") && !(viewModel.Label.equalsIgnoreCase("") && viewModel.value.equalsIgnoreCase(""))) {
            switch (viewModel.datatype) {
                case "1":
                    rowView = getStringDataTypeView(context, viewModel, colorCode);
                    break;
                case "16":
                    rowView = getDescriptionDataTypeView(context, viewModel);
                    break;
                case "12":
                    rowView = getPhonenoDataTypeView(context, viewModel);
                    break;
                case "3":
                    rowView = getDateDataTypeView(context, viewModel);
                    break;
                case "11":
                    rowView = getEmailDataTypeView(context, viewModel);
                    break;
                // Datatype "15" leaves rowView null, so the field is dropped the same way as an
                // unknown code.
                case "15":
                    break;
                case "9":
                    rowView = getActionMappingDataTypeViewNew(context, viewModel);
                    break;
                case "17":
                    rowView = getPresentersListDataTypeView(context, viewModel);
                    break;
                case "4":
                    rowView = getImageUrlDataTypeView(context, viewModel);
                    break;
                case "10":
                    rowView = getAddressDataTypeView(context, viewModel);
                    break;
            }
        }
        return rowView;
    }

    /**
     * Builds a phone row, or returns null when value is empty. The shown text is prefix, value and
     * postfix joined by single spaces, drawn in the navigation bar color. Tapping opens the dialer
     * prefilled with the bare value; long-pressing copies the shown text, prefix and postfix
     * included.
     */
    private TableRow getPhonenoDataTypeView(final Context context, final CapitalImpactModel.ViewModel viewModel) {
        if (viewModel.value.equalsIgnoreCase("")) {
            return null;
        }
        // Refreshed before the density checks below, since the field may hold a value from another
        // context.
        screenDensity = UtilityManager.GetScreenDensity(context);
        TableRow rowView = new TableRow(context);
        rowView.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        // TableRow extends LinearLayout, so this sets vertical stacking for the inflated child.
        rowView.setOrientation(LinearLayout.VERTICAL);
        // Typefaces come from asset paths named in string resources and are loaded again on every
        // call; a path that does not exist makes createFromAsset fail with a runtime exception.
        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
        Typeface typefaceItalic = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_italic));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every builder inflates the same ci_textview layout and makes visible the section it
        // fills. Inflating with a null parent drops the root's XML layout_ attributes.
        View phoneno_text_view = inflater.inflate(R.layout.ci_textview, null);
        RelativeLayout ciDetailTextViewRelative = (RelativeLayout) phoneno_text_view.findViewById(R.id.tableRowRelativeLayout);
        ciDetailTextViewRelative.setVisibility(View.VISIBLE);
        final TextView phonenoTextView = (TextView) phoneno_text_view.findViewById(R.id.stringDataTypeTextView);
        final TextView ciLabel = (TextView) phoneno_text_view.findViewById(R.id.ciLabelString);
        // The label is styled only when present; an empty label leaves ciLabel at the visibility
        // the layout gives it.
        if (!viewModel.Label.equalsIgnoreCase("")) {
            ciLabel.setVisibility(View.VISIBLE);
            if (UtilityManager.isTablet(context)) {
                // setTextAppearance resets size, color and style from the style resource, so the
                // typeface, text and color calls made after it are the ones that take effect.
                if (screenDensity.equalsIgnoreCase("mdpi"))
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
                else
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTabletHdpi);
            } else
                ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeading);
            ciLabel.setTypeface(typefaceBold);
            ciLabel.setText(viewModel.Label);
            ciLabel.setTextColor(context.getResources().getColor(R.color.black));
            ciLabel.setAllCaps(true);
        }
        if (UtilityManager.isTablet(context)) {
            if (screenDensity.equalsIgnoreCase("mdpi"))
                phonenoTextView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
            else
                phonenoTextView.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
            phonenoTextView.setTypeface(typefaceRegular);
        } else {
            phonenoTextView.setTextAppearance(context, R.style.TextAppearance_Content);
            phonenoTextView.setTypeface(typefaceRegular);
        }
        phonenoTextView.setClickable(true);
        // Prefix and postfix add a separating space only when non-empty. Example: prefix "Tel",
        // value "555 0100", postfix "" gives "Tel 555 0100"; with both empty the value is shown
        // alone.
        String prefix = "";
        if (!"".equals(viewModel.prefix))
            prefix = viewModel.prefix + " ";
        String postfix = "";
        if (!"".equals(viewModel.postfix))
            postfix = " " + viewModel.postfix;

        String stringValue = prefix + viewModel.value + postfix;
        phonenoTextView.setText(stringValue);
        // Color.parseColor throws IllegalArgumentException when
        // UtilityManager.navigationBarBgColor is not a valid color string, so that shared value
        // has to be set before rows are built.
        phonenoTextView.setTextColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        phonenoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. The Uri uses the bare value, without prefix or postfix.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + viewModel.value));
                    context.startActivity(callIntent);
                } catch (Exception e) {
                    // Any failure to start the dialer, such as no app handling the intent, ends in
                    // this toast instead of a crash.
                    Toast.makeText(context, "Phone app not found", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        // Returning true consumes the long press, so the tap handler does not also run for it; the
        // copied toast appears on every long press.
        phonenoTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (phonenoTextView.getText() != "") {
                    UtilityManager.setClipboard(context, phonenoTextView.getText().toString());
                }
                Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // Tags the row with its MMPKey, here "Phoneno"; every builder tags its row with its own
        // key in the same way.
        rowView.setTag(viewModel.MMPKey);
        rowView.addView(phoneno_text_view);
        return rowView;
    }

    /**
     * Builds an email row, or returns null when value is empty. Unlike the other builders, the
     * tablet label style here does not depend on density. A tap checks the bare value with
     * UtilityManager.isEmailValid and, if it passes, offers a chooser for a send intent addressed
     * to it with an empty subject and body; an invalid address shows a toast instead.
     */
    private TableRow getEmailDataTypeView(final Context context, final CapitalImpactModel.ViewModel viewModel) {
        if (viewModel.value.equalsIgnoreCase("")) {
            return null;
        }
        screenDensity = UtilityManager.GetScreenDensity(context);
        TableRow rowView = new TableRow(context);
        rowView.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
        Typeface typefaceItalic = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_italic));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View email_text_view = inflater.inflate(R.layout.ci_textview, null);
        RelativeLayout ciDetailTextViewRelative = (RelativeLayout) email_text_view.findViewById(R.id.tableRowRelativeLayout);
        ciDetailTextViewRelative.setVisibility(View.VISIBLE);
        final TextView emailTextView = (TextView) email_text_view.findViewById(R.id.stringDataTypeTextView);
        final TextView ciLabel = (TextView) email_text_view.findViewById(R.id.ciLabelString);
        if (!viewModel.Label.equalsIgnoreCase("")) {
            ciLabel.setVisibility(View.VISIBLE);
            if (UtilityManager.isTablet(context))
                ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
            else
                ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeading);
            ciLabel.setTypeface(typefaceBold);
            ciLabel.setText(viewModel.Label);
            ciLabel.setTextColor(context.getResources().getColor(R.color.black));
            ciLabel.setAllCaps(true);
        }
        if (UtilityManager.isTablet(context)) {
            if (screenDensity.equalsIgnoreCase("mdpi"))
                emailTextView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
            else
                emailTextView.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
            emailTextView.setTypeface(typefaceRegular);
        } else {
            emailTextView.setTextAppearance(context, R.style.TextAppearance_Content);
            emailTextView.setTypeface(typefaceRegular);
        }
        emailTextView.setClickable(true);
        String prefix = "";
        if (!"".equals(viewModel.prefix))
            prefix = viewModel.prefix + " ";
        String postfix = "";
        if (!"".equals(viewModel.postfix))
            postfix = " " + viewModel.postfix;

        String stringValue = prefix + viewModel.value + postfix;
        emailTextView.setText(stringValue);
        emailTextView.setTextColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        emailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilityManager.isEmailValid(viewModel.value)) {
                    try {
                        // The send intent carries the address as a one-element EXTRA_EMAIL array
                        // with an email item MIME type, and goes through createChooser so the user
                        // picks the mail app on each tap.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        emailIntent.setType("vnd.android.cursor.item/email");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{viewModel.value});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                        context.startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
                    } catch (Exception e) {
                        Toast.makeText(context, "Email app not found", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Email id is invalid", Toast.LENGTH_LONG).show();
                }
            }
        });
        emailTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Same copy behavior as the phone row: the full shown text, prefix and postfix
                // included, goes to the clipboard.
                if (emailTextView.getText() != "") {
                    UtilityManager.setClipboard(context, emailTextView.getText().toString());
                }
                Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        rowView.setTag(viewModel.MMPKey);
        rowView.addView(email_text_view);
        return rowView;
    }

    /**
     * Builds an address row with a map pin before the text, or returns null when value is empty. A
     * tap opens directions to the address; a long press copies the shown text.
     */
    private TableRow getAddressDataTypeView(final Context context, final CapitalImpactModel.ViewModel viewModel) {
        if (viewModel.value.equalsIgnoreCase("")) {
            return null;
        }
        TableRow rowView = new TableRow(context);
        screenDensity = UtilityManager.GetScreenDensity(context);
        rowView.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
        Typeface typefaceItalic = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_italic));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View address_text_view = inflater.inflate(R.layout.ci_textview, null);
        RelativeLayout ciDetailTextViewRelative = (RelativeLayout) address_text_view.findViewById(R.id.tableRowRelativeLayout);
        ciDetailTextViewRelative.setVisibility(View.VISIBLE);
        final TextView addressTextView = (TextView) address_text_view.findViewById(R.id.stringDataTypeTextView);
        final TextView ciLabel = (TextView) address_text_view.findViewById(R.id.ciLabelString);

        if (!viewModel.Label.equalsIgnoreCase("")) {
            ciLabel.setVisibility(View.VISIBLE);
            if (UtilityManager.isTablet(context)) {
                if (screenDensity.equalsIgnoreCase("mdpi"))
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
                else
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTabletHdpi);
            } else {
                ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeading);
            }
            ciLabel.setTypeface(typefaceBold);
            ciLabel.setText(viewModel.Label);
            ciLabel.setTextColor(context.getResources().getColor(R.color.black));
            ciLabel.setAllCaps(true);
            // The label is styled and then hidden, so an address row shows only the pinned text
            // even when Label is set.
            ciLabel.setVisibility(View.GONE);
        }

        if (UtilityManager.isTablet(context)) {
            if (screenDensity.equalsIgnoreCase("mdpi"))
                addressTextView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
            else
                addressTextView.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
            addressTextView.setTypeface(typefaceRegular);
        } else {
            addressTextView.setTextAppearance(context, R.style.TextAppearance_Content);
            addressTextView.setTypeface(typefaceRegular);
        }
        addressTextView.setClickable(true);
        String prefix = "";
        if (!"".equals(viewModel.prefix))
            prefix = viewModel.prefix + " ";
        String postfix = "";
        if (!"".equals(viewModel.postfix))
            postfix = " " + viewModel.postfix;

        String stringValue = prefix + viewModel.value + postfix;

        int disWidth = UtilityManager.GetScreenWidth(context);
        // The width is the screen width minus 20, interpreted as pixels by the layout params: a
        // 1080-pixel-wide screen gives a 1060-pixel text box, and the address wraps within that.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(disWidth - 20, LinearLayout.LayoutParams.WRAP_CONTENT);
        addressTextView.setLayoutParams(layoutParams);
        addressTextView.setText(stringValue);

        // The pin drawable goes on the left by resource id; 0 for the other sides means no
        // drawable there.
        addressTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_map, 0, 0, 0);
        addressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is URI-encoded into the daddr parameter of a maps directions URL, so
                // spaces and commas survive. Example: "1 Main St" becomes "1%20Main%20St".
                String geoUri = "http://maps.google.com/maps?&daddr=" + Uri.encode(viewModel.value);
                try {
                    Intent gmmIntentUri = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoUri));
                    // The first attempt restricts the intent to the maps app package. If that
                    // package is absent, ActivityNotFoundException triggers the same URL without a
                    // package so any viewer can open it, and only if that also fails is the
                    // map_activity_not_found message shown.
                    gmmIntentUri.setPackage("com.google.android.apps.maps");
                    try {
                        context.startActivity(gmmIntentUri);
                    } catch (ActivityNotFoundException ex) {
                        try {
                            Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(geoUri));
                            context.startActivity(mapIntent);
                        } catch (ActivityNotFoundException innerEx) {
                            Toast.makeText(context,
                                    context.getResources().getString(R.string.map_activity_not_found),
                                    Toast.LENGTH_LONG).show();
                            innerEx.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    // Any other exception while building or launching the intent ends in a generic
                    // toast.
                    Toast.makeText(context, "Error launching Map Apps", Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }
        });

        addressTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (addressTextView.getText() != "") {
                    UtilityManager.setClipboard(context, addressTextView.getText().toString());
                }
                Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        rowView.setTag(viewModel.MMPKey);
        rowView.addView(address_text_view);
        return rowView;
    }

    /**
     * Builds the image row: the picture over a blurred copy of itself, with a progress wheel while
     * loading. It never returns null; with an empty value the image section is hidden and an
     * otherwise empty row is returned, which getTableLayout still places.
     */
    private TableRow getImageUrlDataTypeView(final Context context, final CapitalImpactModel.ViewModel viewModel) {
        TableRow rowView = new TableRow(context);
        rowView.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        screenDensity = UtilityManager.GetScreenDensity(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imageUrl_text_view = inflater.inflate(R.layout.ci_textview, null);
        RelativeLayout imageViewLayout = (RelativeLayout) imageUrl_text_view.findViewById(R.id.ciDetailsImageLayout);
        imageViewLayout.setVisibility(View.VISIBLE);
        // Four views from the image section: a progress wheel, the main image, a backdrop image
        // that later holds the blurred copy, and a dark layer shown only after a successful load.
        final ProgressWheel progressWheel = (ProgressWheel) imageUrl_text_view.findViewById(R.id.ci_progress_wheel);
        final ImageView imageViewUrl = (ImageView) imageUrl_text_view.findViewById(R.id.ciDetailImage);
        final ImageView blurImageViewUpperLayout = (ImageView) imageUrl_text_view.findViewById(R.id.blurImageViewUpperLayout);
        final RelativeLayout black_transparent_layer = (RelativeLayout) imageUrl_text_view.findViewById(R.id.black_transparent_layer);
        int disWidth = UtilityManager.GetScreenWidth(context);
        // Image height is width times 0.5635, truncated: a 1080-pixel-wide screen gives 608 pixels
        // (608.58 cut down). The same height goes to the container, the backdrop and the image so
        // the three line up.
        int height = (int) (disWidth * .5635);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        // The bottom margin reuses the directory_search_detail_left dimension.
        params.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.directory_search_detail_left));
        imageViewLayout.setLayoutParams(params);
        blurImageViewUpperLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        imageViewUrl.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        if (!viewModel.value.equalsIgnoreCase("")) {
            // initiate universal image loader
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            // Images are cached in memory and on disk; a transparent drawable fills the view while
            // loading and image_not_available is set on failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                    .showImageOnLoading(context.getResources().getDrawable(R.drawable.transparent)).showImageOnFail(R.drawable.image_not_available).build();
            // The listener keeps the layers in step with the download: gray backdrop and wheel on
            // start, gray backdrop alone on failure, and blurred backdrop, dark layer and image on
            // success.
            imageLoader.displayImage(viewModel.value, imageViewUrl, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUrl, View imageView) {
                    if (imageUrl.equalsIgnoreCase("")) {
                        progressWheel.setVisibility(View.GONE);
                        imageViewUrl.setVisibility(View.GONE);
                    } else {
                        progressWheel.setVisibility(View.VISIBLE);
                        imageViewUrl.setVisibility(View.VISIBLE);
                    }
                    // The dark layer stays hidden until an image arrives, so the gray backdrop is
                    // shown on its own while loading.
                    black_transparent_layer.setVisibility(View.INVISIBLE);
                    blurImageViewUpperLayout.setVisibility(View.VISIBLE);
                    blurImageViewUpperLayout.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
                }

                @Override
                public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
                    black_transparent_layer.setVisibility(View.INVISIBLE);
                    progressWheel.setVisibility(View.INVISIBLE);
                    // The main image view is hidden on failure, leaving only the gray backdrop.
                    imageViewUrl.setVisibility(View.INVISIBLE);
                    blurImageViewUpperLayout.setVisibility(View.VISIBLE);
                    blurImageViewUpperLayout.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
                }

                @Override
                public void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
                    // The wheel is removed on completion whatever the URL.
                    progressWheel.setVisibility(View.GONE);
                    if (imageUrl.equalsIgnoreCase("")) {
                        imageViewUrl.setVisibility(View.GONE);
                    } else {
                        black_transparent_layer.setVisibility(View.VISIBLE);
                        BitmapDrawable ob = new BitmapDrawable(context.getResources(), loadedImage);
                        // Four blur passes at radius 25 produce the backdrop. BlurImage writes
                        // into new bitmaps, so loadedImage itself stays sharp in the main view.
                        blurImageViewUpperLayout.setImageBitmap(BlurImage(context, loadedImage, 4));
                        imageViewUrl.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUrl, View view) {
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUrl, View view, int current, int total) {
                }
            });
        } else {
            // With an empty URL the image container is removed from layout and no request is made.
            imageUrl_text_view.findViewById(R.id.ciDetailsImageLayout).setVisibility(View.GONE);
        }
        rowView.setTag(viewModel.MMPKey);
        rowView.addView(imageUrl_text_view);
        return rowView;
    }

    /**
     * Builds the action-list row: an optional label in the navigation color, then a vertical bar
     * tinted with the navigation color that stacks one row per action item, each with an optional
     * icon, a single-line ellipsized label and a trailing arrow. Clicking an item opens a web
     * page, switches the detail pager, or shows a toast, depending on its LinkType.
     */
    private TableRow getActionMappingDataTypeViewNew(final Context context, final CapitalImpactModel.ViewModel viewModel) {
        TableRow rowView = new TableRow(context);
        rowView.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
        Typeface typefaceItalic = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_italic));
        screenDensity = UtilityManager.GetScreenDensity(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View actionItem_text_view = inflater.inflate(R.layout.ci_textview, null);
        RelativeLayout ciDetailTextViewRelative = (RelativeLayout) actionItem_text_view.findViewById(R.id.tableRowRelativeLayout);
        ciDetailTextViewRelative.setVisibility(View.VISIBLE);
        final TextView arrowLabel = (TextView) actionItem_text_view.findViewById(R.id.ciLabelString);
        if (!viewModel.Label.equalsIgnoreCase("")) {
            arrowLabel.setVisibility(View.VISIBLE);
            if (UtilityManager.isTablet(context)) {
                if (screenDensity.equalsIgnoreCase("mdpi"))
                    arrowLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
                else
                    arrowLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTabletHdpi);
            } else
                arrowLabel.setTextAppearance(context, R.style.TextAppearance_SubHeading);
            arrowLabel.setTypeface(typefaceBold);
            arrowLabel.setText(viewModel.Label);
            // Unlike the other builders, this label takes the navigation bar color instead of
            // black.
            arrowLabel.setTextColor(Color.parseColor(UtilityManager.navigationBarBgColor));
            arrowLabel.setAllCaps(true);
        }
        final LinearLayout addRowLayout = new LinearLayout(context);
        addRowLayout.setOrientation(LinearLayout.VERTICAL);
        addRowLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin uses the dots_height_and_width dimension and the bottom margin
        // action_mapping_bottom_margin; there are no side margins, so the bar spans the full
        // width.
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen.dots_height_and_width), 0,
                (int) context.getResources().getDimension(R.dimen.action_mapping_bottom_margin));
        addRowLayout.setLayoutParams(params);
        // setAlphaComponent keeps the RGB of the navigation color and sets alpha to 200 out of
        // 255, about 78 percent opaque.
        addRowLayout.setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor(UtilityManager.navigationBarBgColor), 200));
        TextView textView = (TextView) actionItem_text_view.findViewById(R.id.stringDataTypeTextView);
        // The layout's plain value text is hidden; the item rows take its place.
        textView.setVisibility(View.GONE);
        ArrayList<View> viewList = new ArrayList<View>();
        ArrayList<View> viewColour = new ArrayList<View>();
        int size1 = 0;
        // A null actionItemList leaves size at 0, so the item loop does not run and only the label
        // and an empty bar are shown.
        if (viewModel.actionItemList != null) {
            size1 = viewModel.actionItemList.size();
        }
        final int size = size1;
        if (viewList.size() == 0) {
            // initiate universal image loader
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            for (int i = 0; i < size; i++) {
                final View imageTextRow = inflater.inflate(R.layout.image_text_row, null);
                final ImageView clickableImage = (ImageView) imageTextRow.findViewById(R.id.speakerImage);
                // An item with an empty ImageUrl hides its icon instead of loading one; ImageUrl
                // must be non-null here.
                if (viewModel.actionItemList != null && viewModel.actionItemList.get(i).ImageUrl.equalsIgnoreCase("")) {
                    clickableImage.setVisibility(View.GONE);
                } else {
                    if (viewModel.actionItemList != null) {
                        ImageLoader imgLoader = ImageLoader.getInstance();
                        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                                .showImageOnLoading(context.getResources().getDrawable(R.drawable.transparent)).showImageOnFail(R.drawable.image_not_available).build();
                        // No listener is passed: the loader sets the image, or image_not_available
                        // on failure, directly into the icon view.
                        imgLoader.displayImage(viewModel.actionItemList.get(i).ImageUrl, clickableImage, options, null);
                    }
                }
                final TextView clickableText = (TextView) imageTextRow.findViewById(R.id.speakerText);
                clickableText.setMaxLines(1);
                clickableText.setClickable(true);
                if (UtilityManager.isTablet(context)) {
                    if (screenDensity.equalsIgnoreCase("mdpi"))
                        clickableText.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
                    else
                        clickableText.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
                } else {
                    clickableText.setTextAppearance(context, R.style.TextAppearance_Content);
                }
                clickableText.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
                clickableText.setEllipsize(TextUtils.TruncateAt.END);
                // Each item label is padded left and right by directory_search_detail_left and top
                // and bottom by event_detail_button_Top.
                clickableText.setPadding((int) context.getResources().getDimension(R.dimen.directory_search_detail_left),
                        (int) context.getResources().getDimension(R.dimen.event_detail_button_Top),
                        (int) context.getResources().getDimension(R.dimen.directory_search_detail_left),
                        (int) context.getResources().getDimension(R.dimen.event_detail_button_Top));
                clickableText.setId(i);
                if (viewModel.actionItemList != null) {
                    clickableText.setText(viewModel.actionItemList.get(i).Label);
                    clickableText.setTypeface(typefaceRegular);
                    // The default text color is navigationBarBgTextColor; a non-empty per-item
                    // TextColor replaces it and must parse as a color.
                    clickableText.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
                    if (!viewModel.actionItemList.get(i).TextColor.equalsIgnoreCase("")) {
                        clickableText.setTextColor(Color.parseColor(viewModel.actionItemList.get(i).TextColor));
                    }
                }
                clickableText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.arrow_icon), null);
                // A 2-pixel inner padding on the bar, set again with the same values on every
                // pass.
                addRowLayout.setPadding(2, 2, 2, 2);
                addRowLayout.addView(imageTextRow);
                viewList.add(imageTextRow);
                // The icon's background from image_text_row is cast to GradientDrawable, so that
                // layout must give it a shape drawable; it is filled white with a 2-pixel white
                // stroke.
                GradientDrawable drawable = (GradientDrawable) clickableImage.getBackground();
                ((GradientDrawable) clickableImage.getBackground()).setColor(Color.WHITE);
                drawable.setStroke(2, Color.WHITE);
                // Copies the loop index into a final local so each click listener reads its own
                // item.
                final int position = i;
                clickableText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A WebURL item opens WebViewFragment with the item's Link, LinkType and
                        // Label in its arguments, marked as called from this screen. An "Agenda"
                        // item calls CIDetailViewPagerFragment.setUpViewPagerClick(1). Any other
                        // LinkType shows a toast. Both comparisons ignore case.
                        if (viewModel.actionItemList != null && viewModel.actionItemList.get(position).LinkType.equalsIgnoreCase("WebURL")) {
                            WebViewFragment webViewFragment = new WebViewFragment();
                            Bundle webViewArg = new Bundle();
                            webViewArg.putString("LinkedScreen", "-100");
                            webViewArg.putString("screenUrl", viewModel.actionItemList.get(position).Link);
                            webViewArg.putString("linkType", viewModel.actionItemList.get(position).LinkType);
                            webViewArg.putString("CIScreenTitle", viewModel.actionItemList.get(position).Label);
                            webViewArg.putBoolean("CallingFromCapitalImpact", true);
                            // The context must be a MainActivity_Tablet on tablets, replacing
                            // list_container, or a ResideMenuActivity otherwise, replacing
                            // frame_container; any other context type throws ClassCastException.
                            // Both paths add to the back stack, so Back returns here.
                            if (UtilityManager.isTablet(context.getApplicationContext())) {
                                ((MainActivity_Tablet) context).fragmentManager.beginTransaction().replace(R.id.list_container, webViewFragment).addToBackStack(null).commit();
                            } else {
                                ((ResideMenuActivity) context).fragmentManager.beginTransaction()
                                        .replace(R.id.frame_container, webViewFragment).addToBackStack("").commit();
                            }
                            // commit only schedules the transaction, so the arguments set right
                            // after it are in place before the fragment is attached.
                            webViewFragment.setArguments(webViewArg);
                        } else if (viewModel.actionItemList != null && viewModel.actionItemList.get(position).LinkType.equalsIgnoreCase("Agenda")) {
                            CIDetailViewPagerFragment.setUpViewPagerClick(1);
                        } else {
                            Toast.makeText(context, "Not supported content type", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Separators go between items only: size 3 adds one after items 0 and 1, and size
                // 1 adds none. Each is a 5-pixel white bar.
                if (size > 1 && i < size - 1) {
                    // separator line between two rows
                    TextView view2 = new TextView(context);
                    view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
                    view2.setBackgroundColor(Color.parseColor("#ffffff"));
                    addRowLayout.addView(view2);
                    viewColour.add(view2);
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                addRowLayout.addView(viewList.get(i));
                if (size > 1 && i < size - 1) {
                    addRowLayout.addView(viewColour.get(i));
                }
            }
        }
        ciDetailTextViewRelative.addView(addRowLayout);
        rowView.setTag(viewModel.MMPKey);
        rowView.addView(actionItem_text_view);
        return rowView;
    }

    /**
     * Builds the card-style action list: items sit in a rounded rectangle with side margins and a
     * border in the navigation color, and each item's background shape depends on its position.
     * actionItemList must be non-null, because its size is read directly. Clicks behave as in
     * getActionMappingDataTypeViewNew.
     */
    private TableRow getActionMappingDataTypeView(final Context context, final CapitalImpactModel.ViewModel viewModel) {
        TableRow rowView = new TableRow(context);
        rowView.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
        Typeface typefaceItalic = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_italic));
        screenDensity = UtilityManager.GetScreenDensity(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View actionItem_text_view = inflater.inflate(R.layout.ci_textview, null);
        RelativeLayout ciDetailTextViewRelative = (RelativeLayout) actionItem_text_view.findViewById(R.id.tableRowRelativeLayout);
        ciDetailTextViewRelative.setVisibility(View.VISIBLE);
        final TextView arrowLabel = (TextView) actionItem_text_view.findViewById(R.id.ciLabelString);
        if (!viewModel.Label.equalsIgnoreCase("")) {
            arrowLabel.setVisibility(View.VISIBLE);
            if (UtilityManager.isTablet(context)) {
                if (screenDensity.equalsIgnoreCase("mdpi"))
                    arrowLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
                else
                    arrowLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTabletHdpi);
            } else
                arrowLabel.setTextAppearance(context, R.style.TextAppearance_SubHeading);
            arrowLabel.setTypeface(typefaceBold);
            arrowLabel.setText(viewModel.Label);
            arrowLabel.setTextColor(context.getResources().getColor(R.color.black));
            arrowLabel.setAllCaps(true);
        }
        final LinearLayout addRowLayout = new LinearLayout(context);
        addRowLayout.setOrientation(LinearLayout.VERTICAL);
        addRowLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) context.getResources().getDimension(R.dimen.action_mapping_left_right_margin), (int) context.getResources().getDimension(R.dimen.dots_height_and_width),
                (int) context.getResources().getDimension(R.dimen.action_mapping_left_right_margin), (int) context.getResources().getDimension(R.dimen.action_mapping_bottom_margin));
        addRowLayout.setLayoutParams(params);
        // The rounded_corners_rect drawable has to be a GradientDrawable, because its stroke is
        // set through a cast further down.
        addRowLayout.setBackground(context.getResources().getDrawable(R.drawable.rounded_corners_rect));
        TextView textView = (TextView) actionItem_text_view.findViewById(R.id.stringDataTypeTextView);
        textView.setVisibility(View.GONE);
        ArrayList<View> viewList = new ArrayList<View>();
        ArrayList<View> viewColour = new ArrayList<View>();
        final int size = viewModel.actionItemList.size();
        if (viewList.size() == 0) {
            // initiate universal image loader
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            for (int i = 0; i < size; i++) {
                final View imageTextRow = inflater.inflate(R.layout.image_text_row, null);
                final ImageView clickableImage = (ImageView) imageTextRow.findViewById(R.id.speakerImage);
                if (viewModel.actionItemList.get(i).ImageUrl.equalsIgnoreCase("")) {
                    clickableImage.setVisibility(View.GONE);
                } else {
                    ImageLoader imgLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                            .showImageOnLoading(context.getResources().getDrawable(R.drawable.transparent)).showImageOnFail(R.drawable.image_not_available).build();
                    imgLoader.displayImage(viewModel.actionItemList.get(i).ImageUrl, clickableImage, options, null);
                }
                // The background is chosen by position: a single item gets the fully rounded shape
                // without stroke; with two, item 0 is top-rounded and item 1 bottom-rounded; with
                // more, the first is top-rounded, middle items square and the last bottom-rounded.
                // Example, size 4: top, square, square, bottom. A non-empty BGColor fills the
                // shape, otherwise white.
                if (size == 1) {
                    if (i == 0) {
                        imageTextRow.setBackground(context.getResources().getDrawable(R.drawable.rounded_corners_rect_no_stroke));
                        if (!viewModel.actionItemList.get(i).BGColor.equalsIgnoreCase("")) {
                            ((GradientDrawable) imageTextRow.getBackground()).setColor(Color.parseColor(viewModel.actionItemList.get(i).BGColor));
                        } else {
                            ((GradientDrawable) imageTextRow.getBackground()).setColor(Color.WHITE);
                        }
                    }
                } else {
                    if (size == 2) {
                        if (i == 0) {
                            imageTextRow.setBackground(context.getResources().getDrawable(R.drawable.top_rounded_corners_rect));
                        }
                        if (i == 1) {
                            imageTextRow.setBackground(context.getResources().getDrawable(R.drawable.bottom_rounded_corners_rect));
                        }
                        if (!viewModel.actionItemList.get(i).BGColor.equalsIgnoreCase("")) {
                            ((GradientDrawable) imageTextRow.getBackground()).setColor(Color.parseColor(viewModel.actionItemList.get(i).BGColor));
                        } else {
                            ((GradientDrawable) imageTextRow.getBackground()).setColor(Color.WHITE);
                        }
                    } else if (size > 2) {
                        if (i == 0) {
                            imageTextRow.setBackground(context.getResources().getDrawable(R.drawable.top_rounded_corners_rect));
                        }
                        if (i >= 1 && i < size - 1) {
                            imageTextRow.setBackground(context.getResources().getDrawable(R.drawable.square_rect));
                        }
                        if (i == size - 1) {
                            imageTextRow.setBackground(context.getResources().getDrawable(R.drawable.bottom_rounded_corners_rect));
                        }
                        if (!viewModel.actionItemList.get(i).BGColor.equalsIgnoreCase("")) {
                            ((GradientDrawable) imageTextRow.getBackground()).setColor(Color.parseColor(viewModel.actionItemList.get(i).BGColor));
                        } else {
                            ((GradientDrawable) imageTextRow.getBackground()).setColor(Color.WHITE);
                        }
                    }
                }
                final TextView clickableText = (TextView) imageTextRow.findViewById(R.id.speakerText);
                clickableText.setMaxLines(1);
                clickableText.setClickable(true);
                if (UtilityManager.isTablet(context)) {
                    if (screenDensity.equalsIgnoreCase("mdpi"))
                        clickableText.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
                    else
                        clickableText.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
                } else {
                    clickableText.setTextAppearance(context, R.style.TextAppearance_Content);
                }
                clickableText.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
                clickableText.setEllipsize(TextUtils.TruncateAt.END);
                clickableText.setPadding((int) context.getResources().getDimension(R.dimen.directory_search_detail_left),
                        (int) context.getResources().getDimension(R.dimen.event_detail_button_Top),
                        (int) context.getResources().getDimension(R.dimen.directory_search_detail_left),
                        (int) context.getResources().getDimension(R.dimen.event_detail_button_Top));
                clickableText.setId(i);
                clickableText.setText(viewModel.actionItemList.get(i).Label);
                clickableText.setTypeface(typefaceRegular);
                // Without a TextColor the label keeps the color from the applied text appearance,
                // unlike the bar variant, which uses navigationBarBgTextColor.
                if (!viewModel.actionItemList.get(i).TextColor.equalsIgnoreCase("")) {
                    clickableText.setTextColor(Color.parseColor(viewModel.actionItemList.get(i).TextColor));
                }
                clickableText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.arrow_icon), null);
                addRowLayout.setPadding(2, 2, 2, 2);
                addRowLayout.addView(imageTextRow);
                viewList.add(imageTextRow);
                // The container border is stroked again on every pass with a 2-pixel line in the
                // navigation color.
                GradientDrawable drawable_border = (GradientDrawable) addRowLayout.getBackground();
                drawable_border.setStroke(2, Color.parseColor(UtilityManager.navigationBarBgColor));
                GradientDrawable drawable = (GradientDrawable) clickableImage.getBackground();
                ((GradientDrawable) clickableImage.getBackground()).setColor(Color.WHITE);
                drawable.setStroke(2, Color.WHITE);
                final int position = i;
                clickableText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewModel.actionItemList.get(position).LinkType.equalsIgnoreCase("WebURL")) {
                            WebViewFragment webViewFragment = new WebViewFragment();
                            Bundle webViewArg = new Bundle();
                            webViewArg.putString("LinkedScreen", "-100");
                            webViewArg.putString("screenUrl", viewModel.actionItemList.get(position).Link);
                            webViewArg.putString("linkType", viewModel.actionItemList.get(position).LinkType);
                            webViewArg.putString("CIScreenTitle", viewModel.actionItemList.get(position).Label);
                            webViewArg.putBoolean("CallingFromCapitalImpact", true);
                            if (UtilityManager.isTablet(context.getApplicationContext())) {
                                ((MainActivity_Tablet) context).fragmentManager.beginTransaction().replace(R.id.list_container, webViewFragment).addToBackStack(null).commit();
                            } else {
                                ((ResideMenuActivity) context).fragmentManager.beginTransaction()
                                        .replace(R.id.frame_container, webViewFragment).addToBackStack("").commit();
                            }
                            webViewFragment.setArguments(webViewArg);
                        } else if (viewModel.actionItemList.get(position).LinkType.equalsIgnoreCase("Agenda")) {
                            CIDetailViewPagerFragment.setUpViewPagerClick(1);
                        } else {
                            Toast.makeText(context, "Not supported content type", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Separators here are 2 pixels in the navigation color and go between items only.
                if (size > 1 && i < size - 1) {
                    // separator line between two rows
                    TextView view2 = new TextView(context);
                    view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    view2.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
                    addRowLayout.addView(view2);
                    viewColour.add(view2);
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                addRowLayout.addView(viewList.get(i));
                if (size > 1 && i < size - 1) {
                    addRowLayout.addView(viewColour.get(i));
                }
            }
        }
        ciDetailTextViewRelative.addView(addRowLayout);
        rowView.setTag(viewModel.MMPKey);
        rowView.addView(actionItem_text_view);
        return rowView;
    }

    /**
     * Builds a people row, or returns null when value is empty. Each person gets a tinted row with
     * name, organization and position, plus a round photo or, when there is no usable photo,
     * initials on a colored circle, and is followed by a white spacer.
     */
    private TableRow getPresentersListDataTypeView(final Context context, final CapitalImpactModel.ViewModel viewModel) {
        if (viewModel.value.equalsIgnoreCase("")) {
            return null;
        }
        screenDensity = UtilityManager.GetScreenDensity(context);
        TableRow rowView = new TableRow(context);
        rowView.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        // The navigation color with alpha 20 out of 255, about 8 percent opaque, tints every
        // person row.
        int alpha2 = ColorUtils.setAlphaComponent(Color.parseColor(UtilityManager.navigationBarBgColor), 20);
        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
        Typeface typefaceItalic = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_italic));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View presenters_text_view = inflater.inflate(R.layout.ci_textview, null);
        RelativeLayout ciDetailTextViewRelative = (RelativeLayout) presenters_text_view.findViewById(R.id.tableRowRelativeLayout);
        ciDetailTextViewRelative.setVisibility(View.VISIBLE);
        final TextView ciLabel = (TextView) presenters_text_view.findViewById(R.id.ciLabelString);
        final TextView leftlineTextView = (TextView) presenters_text_view.findViewById(R.id.leftLineHeading);
        if (!viewModel.Label.equalsIgnoreCase("")) {
            ciLabel.setVisibility(View.VISIBLE);
            if (UtilityManager.isTablet(context)) {
                if (screenDensity.equalsIgnoreCase("mdpi"))
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
                else
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTabletHdpi);
            } else
                ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeading);
            ciLabel.setTypeface(typefaceBold);
            ciLabel.setText(viewModel.Label);
            ciLabel.setTextColor(context.getResources().getColor(R.color.black));
            ciLabel.setAllCaps(true);
        }
        final LinearLayout addRowLayout = (LinearLayout) presenters_text_view.findViewById(R.id.addRowLayout);
        addRowLayout.setOrientation(LinearLayout.VERTICAL);
        addRowLayout.setVisibility(View.VISIBLE);
        List<CapitalImpactModel.People> peopleList = null;
        // Only one role list is shown: presenters if non-empty, else co-presenters, else
        // moderator, else coordinator. If all are null or empty, peopleList stays null and the row
        // keeps just its label.
        if (viewModel.agendaPresenters != null && viewModel.agendaPresenters.size() > 0) {
            peopleList = viewModel.agendaPresenters;
        } else if (viewModel.agendaCoPresenters != null && viewModel.agendaCoPresenters.size() > 0) {
            peopleList = viewModel.agendaCoPresenters;
        } else if (viewModel.agendaModerator != null && viewModel.agendaModerator.size() > 0) {
            peopleList = viewModel.agendaModerator;
        } else if (viewModel.agendaCoordinator != null && viewModel.agendaCoordinator.size() > 0) {
            peopleList = viewModel.agendaCoordinator;
        }

        // we enter this part of code if people list has some values

        if (peopleList != null) {
            for (int i = 0; i < peopleList.size(); i++) {
                View people_row = LayoutInflater.from(context).inflate(R.layout.events_presenter_row, null);
                people_row.setBackgroundColor(alpha2);
                RelativeLayout arrowLayout = (RelativeLayout) people_row.findViewById(R.id.arrowimage);
                arrowLayout.setVisibility(View.GONE);
                RelativeLayout rlCircleWithText = (RelativeLayout) people_row.findViewById(R.id.rlCircleWithText);
                rlCircleWithText.setVisibility(View.VISIBLE);
                final TextView speakerMessageTextView = (TextView) people_row.findViewById(R.id.dstext1);
                TextView speakerAbbreviation = (TextView) people_row.findViewById(R.id.dstext2);
                TextView speakerOrganisation = (TextView) people_row.findViewById(R.id.dstext3);
                final TextView fullname_initials_textview = (TextView) people_row.findViewById(R.id.circleWithText);
                final CircularImageView circularImageView = (CircularImageView) people_row.findViewById(R.id.circleWithImage);
                // A transparent, zero-width border so the photo has no ring.
                circularImageView.setBorderColor(context.getResources().getColor(R.color.transparent));
                circularImageView.setBorderWidth(0);
                // The initials circle is tinted up front; a failed cast or color parse is printed
                // and the row is still built.
                try {
                    ((GradientDrawable) fullname_initials_textview.getBackground()).setColor(Color.parseColor(UtilityManager.navigationBarBgColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String speaker_name_string = "";
                String speaker_abbre_string = "";
                String organisation_name_string = "";
                // speaker_abbre_string holds organization and organisation_name_string holds
                // position. Each TextView is filled and shown only when its string is non-null and
                // non-empty; otherwise it keeps the layout's visibility.
                speaker_name_string = peopleList.get(i).fullName;
                speaker_abbre_string = peopleList.get(i).organization;
                organisation_name_string = peopleList.get(i).position;
                if (speaker_name_string != null && !speaker_name_string.equals("")) {
                    speakerMessageTextView.setText(speaker_name_string);
                    speakerMessageTextView.setVisibility(View.VISIBLE);
                }
                if (speaker_abbre_string != null && !speaker_abbre_string.equals("")) {
                    speakerAbbreviation.setText(speaker_abbre_string);
                    speakerAbbreviation.setVisibility(View.VISIBLE);
                }
                if (organisation_name_string != null && !organisation_name_string.equals("")) {
                    speakerOrganisation.setText(organisation_name_string);
                    speakerOrganisation.setVisibility(View.VISIBLE);
                }
                // Hides the heading's left bar; it is the same view on every pass.
                leftlineTextView.setVisibility(View.GONE);
                if (UtilityManager.isTablet(context)) {
                    if (screenDensity.equalsIgnoreCase("mdpi")) {
                        speakerMessageTextView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
                        speakerAbbreviation.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
                        speakerOrganisation.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
                    } else {
                        speakerMessageTextView.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
                        speakerAbbreviation.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
                        speakerOrganisation.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
                    }
                } else {
                    // Phones use a bold heading style for the name; tablets use the content style
                    // for all three lines.
                    speakerMessageTextView.setTextAppearance(context, R.style.TextAppearance_TextBoldHeading);
                    speakerAbbreviation.setTextAppearance(context, R.style.TextAppearance_Content);
                    speakerOrganisation.setTextAppearance(context, R.style.TextAppearance_Content);
                }
                // Colors and typefaces are set after setTextAppearance, which would otherwise
                // replace them.
                speakerMessageTextView.setTextColor(Color.BLACK);
                speakerMessageTextView.setTypeface(typefaceBold);
                speakerAbbreviation.setTextColor(Color.BLACK);
                speakerAbbreviation.setTypeface(typefaceRegular);
                speakerOrganisation.setTextColor(Color.BLACK);
                speakerOrganisation.setTypeface(typefaceRegular);
                final String thumbNailUrl = peopleList.get(i).thumbNailUrl;


                // A photo is requested only for a non-empty URL that does not end in "pp.png";
                // otherwise the circle shows the initials from
                // UtilityManager.getTwoLettersFromName.
                if (thumbNailUrl != null && !thumbNailUrl.equals("") && !thumbNailUrl.endsWith("pp.png")) {
                    ImageLoader.getInstance().displayImage(thumbNailUrl, circularImageView, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String uri, View view) {
                            System.out.println("Loading Started");
                        }

                        @Override
                        public void onLoadingFailed(String uri, View view, FailReason failReason) {
                            // On failure the circle view replaces the photo and is tinted again
                            // with the navigation color.
                            System.out.println("Loading failed");
                            fullname_initials_textview.setVisibility(View.VISIBLE);
                            circularImageView.setVisibility(View.GONE);
                            try {
                                ((GradientDrawable) fullname_initials_textview.getBackground()).setColor(Color.parseColor(UtilityManager.navigationBarBgColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                            // An empty uri falls back to the circle; any loaded image hides the
                            // circle and clears its background.
                            if (uri.equalsIgnoreCase("")) {
                                fullname_initials_textview.setVisibility(View.VISIBLE);
                                circularImageView.setVisibility(View.GONE);
                                try {
                                    ((GradientDrawable) fullname_initials_textview.getBackground()).setColor(Color.parseColor(UtilityManager.navigationBarBgColor));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                fullname_initials_textview.setVisibility(View.GONE);
                                circularImageView.setVisibility(View.VISIBLE);
                                fullname_initials_textview.setBackground(null);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String uri, View view) {
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String uri, View view, int current, int total) {

                        }
                    });
                } else {
                    fullname_initials_textview.setText(UtilityManager.getTwoLettersFromName(context, speaker_name_string));
                }

                // view inbetween the rows on speakers
                View spacer = new TextView(context);
                // Every person row is followed by a 3-pixel white spacer, including the last one.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 3);
                spacer.setLayoutParams(params);
                spacer.setBackgroundColor(Color.WHITE);
                addRowLayout.addView(people_row);
                addRowLayout.addView(spacer);
            }
        }
        rowView.setTag(viewModel.MMPKey);
        rowView.addView(presenters_text_view);
        return rowView;
    }

    /**
     * Builds a plain text row or, for the Title key, the heading row; returns null when value is
     * empty. Title text starts invisible and is shown once a layout pass reveals its line count,
     * which decides how the colored left bar lines up.
     */
    private TableRow getStringDataTypeView(final Context context, final CapitalImpactModel.ViewModel viewModel, String colorCode) {
        if (viewModel.value.equalsIgnoreCase("")) {
            return null;
        }
        screenDensity = UtilityManager.GetScreenDensity(context);
        TableRow rowView = new TableRow(context);
        rowView.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
        Typeface typefaceItalic = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_italic));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View string_text_view = inflater.inflate(R.layout.ci_textview, null);
        RelativeLayout ciDetailTextViewRelative = (RelativeLayout) string_text_view.findViewById(R.id.tableRowRelativeLayout);
        ciDetailTextViewRelative.setVisibility(View.VISIBLE);
        final TextView ciLabel = (TextView) string_text_view.findViewById(R.id.ciLabelString);
        final TextView leftlineTextView = (TextView) string_text_view.findViewById(R.id.leftLineHeading);
        if (!viewModel.Label.equalsIgnoreCase("")) {
            ciLabel.setVisibility(View.VISIBLE);
            if (UtilityManager.isTablet(context)) {
                if (screenDensity.equalsIgnoreCase("mdpi"))
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
                else
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTabletHdpi);
            } else
                ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeading);
            ciLabel.setTypeface(typefaceBold);
            ciLabel.setText(viewModel.Label);
            ciLabel.setTextColor(context.getResources().getColor(R.color.black));
            ciLabel.setAllCaps(true);
        }
        final TextView textView = (TextView) string_text_view.findViewById(R.id.stringDataTypeTextView);
        // A datatype "1" title with an empty label, the kind getTableLayout puts in the header,
        // gets a fixed width of screen width minus 20 pixels; 1080 gives 1060.
        if (viewModel.datatype.equals("1") && viewModel.MMPKey.equalsIgnoreCase("title") && viewModel.Label.equals("")) {
            int disWidth = UtilityManager.GetScreenWidth(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(disWidth - 20, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
        }
        // The key match ignores case, so "title" and "Title" both take the heading path. The text
        // stays INVISIBLE, still taking up its space, until the listener below has measured it.
        if (viewModel.MMPKey.equalsIgnoreCase("Title")) {
            textView.setVisibility(View.INVISIBLE);
            String prefix = "";
            if (!"".equals(viewModel.prefix))
                prefix = viewModel.prefix + " ";
            String postfix = "";
            if (!"".equals(viewModel.postfix))
                postfix = " " + viewModel.postfix;

            String stringValue = prefix + viewModel.value + postfix;
            textView.setText(stringValue);
            if (UtilityManager.isTablet(context)) {
                if (screenDensity.equalsIgnoreCase("mdpi"))
                    textView.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
                else
                    textView.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
            } else
                textView.setTextAppearance(context, R.style.TextAppearance_TopNavigationBar);
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(typefaceBold);
            // The colored left bar appears only when UtilityManager.CItracksRecord holds entries;
            // its tint comes from colorCode, with white as the fallback.
            if (UtilityManager.CItracksRecord != null && UtilityManager.CItracksRecord.size() > 0) {
                leftlineTextView.setVisibility(View.VISIBLE);
                if (colorCode != "")
                    ((GradientDrawable) leftlineTextView.getBackground()).setColor(Color.parseColor(colorCode));
                else
                    ((GradientDrawable) leftlineTextView.getBackground()).setColor(Color.WHITE);
            }
            ViewTreeObserver vto = textView.getViewTreeObserver();
            // The listener runs once: the settings below request a new layout, which would call it again.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // getLineCount is meaningful only after layout, which is why it is read here
                    // and not when the text is set.
                    int lineCount = textView.getLineCount();
                    textView.setVisibility(View.VISIBLE);
                    // Multi-line titles get a bar of GetDip(context, 2) by GetDip(context, 33)
                    // with a top margin in pixels by density: hdpi 8, xhdpi 11, xxhdpi 15, xxxhdpi
                    // 20, anything else 8, and the text keeps top-left gravity. Single-line titles
                    // instead pad the bar's bottom and center the text vertically.
                    if (lineCount > 1) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UtilityManager.GetDip(context, 2), UtilityManager.GetDip(context, 33));
                        String density = UtilityManager.GetScreenDensity(context);
                        if (density.equalsIgnoreCase("hdpi"))
                            layoutParams.setMargins(0, 8, 0, 0);
                        else if (density.equalsIgnoreCase("xxhdpi"))
                            layoutParams.setMargins(0, 15, 0, 0);
                        else if (density.equalsIgnoreCase("xxxhdpi"))
                            layoutParams.setMargins(0, 20, 0, 0);
                        else if (density.equalsIgnoreCase("xhdpi"))
                            layoutParams.setMargins(0, 11, 0, 0);
                        else
                            layoutParams.setMargins(0, 8, 0, 0);
                        leftlineTextView.setLayoutParams(layoutParams);
                        leftlineTextView.setPadding(0, 0, 0, 0);
                        // Both paths give the text a minimum height of GetDip(context, 33), the
                        // same value as the bar height in the multi-line case.
                        textView.setMinHeight(UtilityManager.GetDip(context, 33));
                        textView.setPadding((int) context.getResources().getDimension(R.dimen.directory_search_detail_left), 0,
                                (int) context.getResources().getDimension(R.dimen.directory_search_detail_left), (int) context.getResources().getDimension(R.dimen.padding_bottom_dip));
                        textView.setGravity(Gravity.NO_GRAVITY);
                    } else {
                        leftlineTextView.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.padding_bottom_dip));
                        textView.setMinHeight(UtilityManager.GetDip(context, 33));
                        textView.setPadding((int) context.getResources().getDimension(R.dimen.directory_search_detail_left), 0,
                                (int) context.getResources().getDimension(R.dimen.directory_search_detail_left), 1);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                    }
                }
            });
        } else {
            // Non-title text: black, regular typeface, content style, with the left bar removed.
            String prefix = "";
            if (!"".equals(viewModel.prefix))
                prefix = viewModel.prefix + " ";
            String postfix = "";
            if (!"".equals(viewModel.postfix))
                postfix = " " + viewModel.postfix;

            String stringValue = prefix + viewModel.value + postfix;
            textView.setText(stringValue);
            leftlineTextView.setVisibility(View.GONE);
            if (UtilityManager.isTablet(context)) {
                if (screenDensity.equalsIgnoreCase("mdpi"))
                    textView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
                else
                    textView.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
            } else {
                textView.setTextAppearance(context, R.style.TextAppearance_Content);
            }
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(typefaceRegular);
        }
        rowView.setTag(viewModel.MMPKey);
        rowView.addView(string_text_view);
        return rowView;
    }

    /**
     * Builds a row for HTML text, or returns null when value is empty. The prefixed string is
     * parsed with Html.fromHtml, so tags render, and LinkMovementMethod makes the resulting link
     * spans respond to taps.
     */
    private TableRow getDescriptionDataTypeView(final Context context, final CapitalImpactModel.ViewModel viewModel) {
        if (viewModel.value.equalsIgnoreCase("")) {
            return null;
        }
        screenDensity = UtilityManager.GetScreenDensity(context);
        TableRow rowView = new TableRow(context);
        rowView.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
        Typeface typefaceItalic = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_italic));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View string_text_view = inflater.inflate(R.layout.ci_textview, null);
        RelativeLayout ciDetailTextViewRelative = (RelativeLayout) string_text_view.findViewById(R.id.tableRowRelativeLayout);
        ciDetailTextViewRelative.setVisibility(View.VISIBLE);
        final TextView ciLabel = (TextView) string_text_view.findViewById(R.id.ciLabelString);
        final TextView leftlineTextView = (TextView) string_text_view.findViewById(R.id.leftLineHeading);
        if (!viewModel.Label.equalsIgnoreCase("")) {
            ciLabel.setVisibility(View.VISIBLE);
            if (UtilityManager.isTablet(context)) {
                if (screenDensity.equalsIgnoreCase("mdpi"))
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
                else
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTabletHdpi);
            } else
                ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeading);
            ciLabel.setTypeface(typefaceBold);
            ciLabel.setText(viewModel.Label);
            ciLabel.setTextColor(context.getResources().getColor(R.color.black));
            ciLabel.setAllCaps(true);
        }
        final TextView description = (TextView) string_text_view.findViewById(R.id.stringDataTypeTextView);
        String prefix = "";
        if (!"".equals(viewModel.prefix))
            prefix = viewModel.prefix + " ";
        String postfix = "";
        if (!"".equals(viewModel.postfix))
            postfix = " " + viewModel.postfix;

        String stringValue = prefix + viewModel.value + postfix;
        description.setText(Html.fromHtml(stringValue));
        description.setMovementMethod(LinkMovementMethod.getInstance());
        // Linkify.addLinks clears existing URL spans before adding its own, so it runs only when
        // the raw text contains no href, which keeps authored anchors. Without anchors it links
        // web addresses, emails, phone numbers and map addresses found in the plain text.
        if (!stringValue.contains("href")) {
            Linkify.addLinks(description, Linkify.ALL);
        }
        leftlineTextView.setVisibility(View.GONE);
        if (UtilityManager.isTablet(context)) {
            if (screenDensity.equalsIgnoreCase("mdpi"))
                description.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
            else
                description.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
        } else {
            description.setTextAppearance(context, R.style.TextAppearance_Content);
        }
        description.setTextColor(Color.BLACK);
        description.setTypeface(typefaceRegular);
        rowView.setTag(viewModel.MMPKey);
        rowView.addView(string_text_view);
        return rowView;
    }

    /**
     * Builds a date badge for a start date with an optional now marker. The badge shows the start
     * value formatted by UtilityManager.getDateFormatCI, with prefix and postfix. ciNow shows when
     * the current time matches the start or end instant or lies between them, and the badge is
     * filled with the navigation color when today is the start's calendar day.
     */
    private TableRow getDateOnlyDataTypeView(Context context, CapitalImpactModel.ViewModel viewModel, String endDateTimeValue) {
        TableRow rowView = new TableRow(context);
        rowView.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        screenDensity = UtilityManager.GetScreenDensity(context);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
        Typeface boldtypeFace = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
        Typeface italictypeFace = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_italic));
        LayoutInflater layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dateonly = layoutInflator.inflate(R.layout.ci_textview, null);
        RelativeLayout dateTextView_row = (RelativeLayout) dateonly.findViewById(R.id.dateOnlyRelativeLayout);
        dateTextView_row.setVisibility(View.VISIBLE);
        TextView ciDate = (TextView) dateonly.findViewById(R.id.textEventDate);
        final TextView ciNow = (TextView) dateonly.findViewById(R.id.textEventNow);
        ciDate.setVisibility(View.VISIBLE);
        ciDate.setVisibility(View.VISIBLE);
        if (UtilityManager.isTablet(context)) {
            if (screenDensity.equalsIgnoreCase("mdpi")) {
                ciDate.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
                ciNow.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
            } else {
                ciDate.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
                ciNow.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
            }
        } else {
            ciDate.setTextAppearance(context, R.style.TextAppearance_ContentHeading);
            ciNow.setTextAppearance(context, R.style.TextAppearance_Content);
        }
        // getDateFormatCI produces the display text only; the raw value is parsed again below for
        // the time checks.
        String datetime_String = UtilityManager.getDateFormatCI(viewModel.value);
        String prefix = "";
        if (!"".equals(viewModel.prefix))
            prefix = viewModel.prefix + " ";
        String postfix = "";
        if (!"".equals(viewModel.postfix))
            postfix = " " + viewModel.postfix;

        String stringValue = prefix + datetime_String + postfix;
        ciDate.setTypeface(boldtypeFace);
        ciNow.setTypeface(italictypeFace);
        ciDate.setText(stringValue);
        ciNow.setTextColor(context.getResources().getColor(R.color.event_date_color));
        // Start and end strings must match yyyy-MM-dd'T'HH:mm:ss.SSS'Z' and are read as UTC; a
        // string in any other shape fails to parse and that date stays null.
        SimpleDateFormat template = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        template.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat calendarTemplate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm.SSS'Z'");
        SimpleDateFormat dateTemplate = new SimpleDateFormat("dd/MM/yy");
        Date now = new Date(System.currentTimeMillis());
        Date currentDate = null;
        try {
            // Now is formatted without seconds and parsed back in the default zone, which drops
            // the seconds but keeps the milliseconds: 10:15:42.123 becomes 10:15:00.123. The same
            // zone is used both ways, so there is no hour shift.
            currentDate = calendarTemplate.parse(calendarTemplate.format(now));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String startDate = viewModel.value;
        Date date1 = null;
        try {
            date1 = template.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = null;


        try {
            date2 = template.parse(endDateTimeValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // ciNow shows when now equals the start or the end, lies strictly between them, or
            // prints the same as the end; otherwise it is removed. If start or end failed to
            // parse, after or before with null throws, and the catch leaves ciNow at its layout
            // visibility.
            if (currentDate.equals(date1) || currentDate.equals(date2)) {
                ciNow.setVisibility(View.VISIBLE);
            } else if (currentDate.after(date1) && currentDate.before(date2)) {
                ciNow.setVisibility(View.VISIBLE);
            } else if (currentDate.toString().equals(date2.toString())) {
                ciNow.setVisibility(View.VISIBLE);
            } else {
                ciNow.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int value2 = -1;
        try {
            // Only equality is used: both dates are printed as dd/MM/yy in the default zone, so 0
            // means the same local calendar day even though the start was parsed as UTC. A null
            // date throws, is caught, and leaves value2 at -1.
            value2 = dateTemplate.format(currentDate).compareTo(dateTemplate.format(date1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Today's badge takes the navigation colors; other days get a white badge with grey text.
        // The badge background is cast, so it must be a GradientDrawable.
        if (value2 == 0) {
            int colourName_int = Color.parseColor(UtilityManager.navigationBarBgColor);
            ((GradientDrawable) ciDate.getBackground()).setColor(colourName_int);
            ciDate.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
        } else {
            int colourName_int = context.getResources().getColor(R.color.white);
            ((GradientDrawable) ciDate.getBackground()).setColor(colourName_int);
            ciDate.setTextColor(context.getResources().getColor(R.color.events_date_grey_color));
        }
        rowView.setTag(viewModel.MMPKey);
        rowView.addView(dateonly);
        return rowView;
    }

    /**
     * Builds a labeled date text row. Unlike the other text builders it does not return null for
     * an empty value, so a field with a label but no value still gets a row.
     * UtilityManager.CIEventsDetailsFormattedDate turns value into display text before prefix and
     * postfix are added.
     */
    private TableRow getDateDataTypeView(final Context context, final CapitalImpactModel.ViewModel viewModel) {
        TableRow rowView = new TableRow(context);
        rowView.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));
        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
        Typeface typefaceItalic = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_italic));
        screenDensity = UtilityManager.GetScreenDensity(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dateTypeText_text_view = inflater.inflate(R.layout.ci_textview, null);
        RelativeLayout ciDetailTextViewRelative = (RelativeLayout) dateTypeText_text_view.findViewById(R.id.tableRowRelativeLayout);
        ciDetailTextViewRelative.setVisibility(View.VISIBLE);
        final TextView ciLabel = (TextView) dateTypeText_text_view.findViewById(R.id.ciLabelString);
        if (!viewModel.Label.equalsIgnoreCase("")) {
            ciLabel.setVisibility(View.VISIBLE);
            if (UtilityManager.isTablet(context)) {
                if (screenDensity.equalsIgnoreCase("mdpi"))
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
                else
                    ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeadingTabletHdpi);
            } else
                ciLabel.setTextAppearance(context, R.style.TextAppearance_SubHeading);
            ciLabel.setTypeface(typefaceBold);
            ciLabel.setText(viewModel.Label);
            ciLabel.setTextColor(context.getResources().getColor(R.color.black));
            ciLabel.setAllCaps(true);
        }
        TextView textView = (TextView) dateTypeText_text_view.findViewById(R.id.stringDataTypeTextView);
        String datetime_String = UtilityManager.CIEventsDetailsFormattedDate(viewModel.value, context);
        String prefix = "";
        if (!"".equals(viewModel.prefix))
            prefix = viewModel.prefix + " ";
        String postfix = "";
        if (!"".equals(viewModel.postfix))
            postfix = " " + viewModel.postfix;

        String stringValue = prefix + datetime_String + postfix;
        textView.setText(stringValue);
        if (UtilityManager.isTablet(context)) {
            if (screenDensity.equalsIgnoreCase("mdpi"))
                textView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
            else
                textView.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
        } else {
            textView.setTextAppearance(context, R.style.TextAppearance_Content);
        }
        // End dates get bottom padding from directory_search_detail_left, and start dates 3 pixels
        // on top and 5 at the bottom; other keys keep the layout's padding.
        if (viewModel.MMPKey.equalsIgnoreCase("EndDateTime")) {
            textView.setPadding((int) context.getResources().getDimension(R.dimen.directory_search_detail_left), 0,
                    (int) context.getResources().getDimension(R.dimen.directory_search_detail_left),
                    (int) context.getResources().getDimension(R.dimen.directory_search_detail_left));
        } else if (viewModel.MMPKey.equalsIgnoreCase("StartDateTime")) {
            textView.setPadding((int) context.getResources().getDimension(R.dimen.directory_search_detail_left), 3,
                    (int) context.getResources().getDimension(R.dimen.directory_search_detail_left), 5);
        }
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(typefaceRegular);
        rowView.setTag(viewModel.MMPKey);
        rowView.addView(dateTypeText_text_view);
        return rowView;
    }

    /**
     * Collects the non-null field objects of an event's detail mapping, in a fixed order, for
     * getViewModel. The order matters twice: in getTableLayout and the sorted-list methods a later
     * field with the same order value replaces an earlier one, and in storeCIEventsInDatabase the
     * first field with the requested key supplies the tag. Absent fields are skipped.
     */
    public List<Object> detailMappingList(CapitalImpactModel.DetailMapping mapping) {
        List<Object> list = new ArrayList<>();
        if (mapping.agenda != null)
            list.add(mapping.agenda);
        if (mapping.endDateTime != null)
            list.add(mapping.endDateTime);
        if (mapping.actionableItems != null)
            list.add(mapping.actionableItems);
        if (mapping.actionItems != null)
            list.add(mapping.actionItems);
        if (mapping.address != null)
            list.add(mapping.address);
        if (mapping.eid != null)
            list.add(mapping.eid);
        if (mapping.email != null)
            list.add(mapping.email);
        if (mapping.map != null)
            list.add(mapping.map);
        if (mapping.phoneno != null)
            list.add(mapping.phoneno);
        if (mapping.imageUrl != null)
            list.add(mapping.imageUrl);
        if (mapping.tagColor != null)
            list.add(mapping.tagColor);
        if (mapping.title != null)
            list.add(mapping.title);
        if (mapping.startDateTime != null)
            list.add(mapping.startDateTime);
        if (mapping.tag != null)
            list.add(mapping.tag);
        if (mapping.startDate != null)
            list.add(mapping.startDate);
        if (mapping.imageUrlThumb != null)
            list.add(mapping.imageUrlThumb);
        if (mapping.room != null)
            list.add(mapping.room);
        if (mapping.facility != null)
            list.add(mapping.facility);
        if (mapping.presenter != null)
            list.add(mapping.presenter);
        if (mapping.descriptionHTML != null)
            list.add(mapping.descriptionHTML);
        if (mapping.agendaPresenters != null)
            list.add(mapping.agendaPresenters);
        if (mapping.agendaCoordinator != null)
            list.add(mapping.agendaCoordinator);
        if (mapping.agendaCoPresenters != null)
            list.add(mapping.agendaCoPresenters);
        if (mapping.agendaModerator != null)
            list.add(mapping.agendaModerator);
        return list;
    }

    /**
     * Agenda counterpart of detailMappingList. Here descriptionHTML comes second and presenter
     * comes before room and facility, which changes which field wins a tie on order value.
     */
    public List<Object> agendaDetailMappingList(CapitalImpactModel.AgendaDetailMapping mapping) {
        List<Object> list = new ArrayList<>();
        if (mapping.agenda != null)
            list.add(mapping.agenda);
        if (mapping.descriptionHTML != null)
            list.add(mapping.descriptionHTML);
        if (mapping.endDateTime != null)
            list.add(mapping.endDateTime);
        if (mapping.actionableItems != null)
            list.add(mapping.actionableItems);
        if (mapping.actionItems != null)
            list.add(mapping.actionItems);
        if (mapping.address != null)
            list.add(mapping.address);
        if (mapping.eid != null)
            list.add(mapping.eid);
        if (mapping.email != null)
            list.add(mapping.email);
        if (mapping.map != null)
            list.add(mapping.map);
        if (mapping.phoneno != null)
            list.add(mapping.phoneno);
        if (mapping.imageUrl != null)
            list.add(mapping.imageUrl);
        if (mapping.tagColor != null)
            list.add(mapping.tagColor);
        if (mapping.title != null)
            list.add(mapping.title);
        if (mapping.startDateTime != null)
            list.add(mapping.startDateTime);
        if (mapping.tag != null)
            list.add(mapping.tag);
        if (mapping.startDate != null)
            list.add(mapping.startDate);
        if (mapping.imageUrlThumb != null)
            list.add(mapping.imageUrlThumb);
        if (mapping.presenter != null)
            list.add(mapping.presenter);
        if (mapping.room != null)
            list.add(mapping.room);
        if (mapping.facility != null)
            list.add(mapping.facility);
        if (mapping.agendaPresenters != null)
            list.add(mapping.agendaPresenters);
        if (mapping.agendaCoordinator != null)
            list.add(mapping.agendaCoordinator);
        if (mapping.agendaCoPresenters != null)
            list.add(mapping.agendaCoPresenters);
        if (mapping.agendaModerator != null)
            list.add(mapping.agendaModerator);
        return list;
    }

    /**
     * Flattens one field object into a new ViewModel. Every branch copies value, datatype,
     * IsPrimary, Label, order, prefix and postfix and sets MMPKey to the field's name, so an Email
     * object yields MMPKey "Email". ActionableItems and ActionItems also pass their item lists,
     * and the four people types pass their People list into the matching role list. Objects no
     * branch matches leave MMPKey at its initial value, and when that is null the method returns
     * null.
     */
    public CapitalImpactModel.ViewModel getViewModel(Object object) {
        // ViewModel is an inner class of CapitalImpactModel, so a throwaway CapitalImpactModel
        // instance serves as its enclosing object.
        CapitalImpactModel.ViewModel viewModel = new CapitalImpactModel().new ViewModel();
        if (object instanceof CapitalImpactModel.EndDateTime) {
            CapitalImpactModel.EndDateTime item = (CapitalImpactModel.EndDateTime) object;
            viewModel.value = item.endDateTime;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "EndDateTime";
        } else if (object instanceof CapitalImpactModel.AgendaEventDate) {
            CapitalImpactModel.AgendaEventDate item = (CapitalImpactModel.AgendaEventDate) object;
            viewModel.value = item.agendaEventDate;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "AgendaEventDate";
        } else if (object instanceof CapitalImpactModel.ActionableItems) {
            CapitalImpactModel.ActionableItems item = (CapitalImpactModel.ActionableItems) object;
            viewModel.value = item.actionableItems;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "ActionableItems";
            // Only this type and ActionItems carry item lists; the action-list builders read
            // actionItemList, not actionableItemList.
            viewModel.actionableItemList = item.actionableItemList;
        } else if (object instanceof CapitalImpactModel.ActionItems) {
            CapitalImpactModel.ActionItems item = (CapitalImpactModel.ActionItems) object;
            viewModel.value = item.actionItems;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "ActionItems";
            viewModel.actionItemList = item.actionItemList;
        } else if (object instanceof CapitalImpactModel.Address) {
            CapitalImpactModel.Address item = (CapitalImpactModel.Address) object;
            viewModel.value = item.address;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "Address";
        } else if (object instanceof CapitalImpactModel.AgendaTitle) {
            CapitalImpactModel.AgendaTitle item = (CapitalImpactModel.AgendaTitle) object;
            viewModel.value = item.agendaTitle;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "AgendaTitle";
        } else if (object instanceof CapitalImpactModel.EID) {
            CapitalImpactModel.EID item = (CapitalImpactModel.EID) object;
            viewModel.value = item.eID;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "EID";
        } else if (object instanceof CapitalImpactModel.Email) {
            CapitalImpactModel.Email item = (CapitalImpactModel.Email) object;
            viewModel.value = item.email;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "Email";
        } else if (object instanceof CapitalImpactModel.Map) {
            CapitalImpactModel.Map item = (CapitalImpactModel.Map) object;
            viewModel.value = item.map;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "Map";
        } else if (object instanceof CapitalImpactModel.Phoneno) {
            CapitalImpactModel.Phoneno item = (CapitalImpactModel.Phoneno) object;
            viewModel.value = item.phoneno;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "Phoneno";
        } else if (object instanceof CapitalImpactModel.ImageUrl) {
            CapitalImpactModel.ImageUrl item = (CapitalImpactModel.ImageUrl) object;
            viewModel.value = item.imageUrl;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "ImageUrl";
        } else if (object instanceof CapitalImpactModel.TagColor) {
            CapitalImpactModel.TagColor item = (CapitalImpactModel.TagColor) object;
            viewModel.value = item.tagColor;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "TagColor";
        } else if (object instanceof CapitalImpactModel.Title) {
            CapitalImpactModel.Title item = (CapitalImpactModel.Title) object;
            viewModel.value = item.title;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "Title";
        } else if (object instanceof CapitalImpactModel.StartDateTime) {
            CapitalImpactModel.StartDateTime item = (CapitalImpactModel.StartDateTime) object;
            viewModel.value = item.startDateTime;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "StartDateTime";
        } else if (object instanceof CapitalImpactModel.Tag) {
            CapitalImpactModel.Tag item = (CapitalImpactModel.Tag) object;
            viewModel.value = item.tag;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "Tag";
        } else if (object instanceof CapitalImpactModel.StartDate) {
            CapitalImpactModel.StartDate item = (CapitalImpactModel.StartDate) object;
            viewModel.value = item.startDate;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "StartDate";
        } else if (object instanceof CapitalImpactModel.ImageUrlThumb) {
            CapitalImpactModel.ImageUrlThumb item = (CapitalImpactModel.ImageUrlThumb) object;
            viewModel.value = item.imageUrlThumb;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "ImageUrlThumb";
        } else if (object instanceof CapitalImpactModel.DescriptionHTML) {
            CapitalImpactModel.DescriptionHTML item = (CapitalImpactModel.DescriptionHTML) object;
            viewModel.value = item.descriptionHTML;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "DescriptionHTML";
        } else if (object instanceof CapitalImpactModel.Presenter) {
            CapitalImpactModel.Presenter item = (CapitalImpactModel.Presenter) object;
            viewModel.value = item.presenter;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "Presenter";
        } else if (object instanceof CapitalImpactModel.Room) {
            CapitalImpactModel.Room item = (CapitalImpactModel.Room) object;
            viewModel.value = item.room;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "Room";
        } else if (object instanceof CapitalImpactModel.Facility) {
            CapitalImpactModel.Facility item = (CapitalImpactModel.Facility) object;
            viewModel.value = item.facility;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.MMPKey = "Facility";
        } else if (object instanceof CapitalImpactModel.AgendaPresenters) {
            CapitalImpactModel.AgendaPresenters item = (CapitalImpactModel.AgendaPresenters) object;
            viewModel.value = item.agendaPresenters;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            // Each people type fills its own role field, which getPresentersListDataTypeView then
            // checks in its fixed priority order.
            viewModel.agendaPresenters = item.People;
            viewModel.MMPKey = "AgendaPresenters";
        } else if (object instanceof CapitalImpactModel.AgendaCoordinator) {
            CapitalImpactModel.AgendaCoordinator item = (CapitalImpactModel.AgendaCoordinator) object;
            viewModel.value = item.agendaCoordinator;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.agendaCoordinator = item.People;
            viewModel.MMPKey = "AgendaCoordinator";
        } else if (object instanceof CapitalImpactModel.AgendaCoPresenters) {
            CapitalImpactModel.AgendaCoPresenters item = (CapitalImpactModel.AgendaCoPresenters) object;
            viewModel.value = item.agendaCoPresenters;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.agendaCoPresenters = item.People;
            viewModel.MMPKey = "AgendaCoPresenters";
        } else if (object instanceof CapitalImpactModel.AgendaModerator) {
            CapitalImpactModel.AgendaModerator item = (CapitalImpactModel.AgendaModerator) object;
            viewModel.value = item.agendaModerator;
            viewModel.datatype = item.datatype;
            viewModel.IsPrimary = item.IsPrimary;
            viewModel.Label = item.Label;
            viewModel.order = item.order;
            viewModel.postfix = item.postfix;
            viewModel.prefix = item.prefix;
            viewModel.agendaModerator = item.People;
            viewModel.MMPKey = "AgendaModerator";
        }

        if (viewModel.MMPKey == null) {
            return null;
        }
        return viewModel;
    }

    /**
     * Builds a spacer row of the given height in pixels that spans the width and holds one empty
     * TextView; getTableLayout uses a height of 3.
     */
    public TableRow getEmptyRowView(Context context, int height) {
        TableRow sessionwithLineTableRow = new TableRow(context);
        TableRow.LayoutParams layoutParams3 = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, height);
        TextView lineinsession_textView = new TextView(context);
        sessionwithLineTableRow.setLayoutParams(layoutParams3);
        sessionwithLineTableRow.addView(lineinsession_textView);
        sessionwithLineTableRow.setOrientation(LinearLayout.VERTICAL);
        return sessionwithLineTableRow;
    }

    /**
     * Saves one summary per event through DBManager.storeCIEvents. Each summary takes the event
     * title, the event id from detailMapping.eid, an empty timestamp, and as tag the value of the
     * first field whose MMPKey equals mmpKey ignoring case. Example: mmpKey "tag" picks the Tag
     * field's value. If no field matches, tag is left unset.
     */
    public void storeCIEventsInDatabase(final Context context, List<CapitalImpactModel.CIList> ciList, String mmpKey, String catgoryType) {
        // Preview mode stores under BootStrapActivity.EMULATOR_APPNAME; otherwise a fixed app key
        // is used.
        String appKey = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
        List<CapitalImpactModel.CIEvents> cievents = new ArrayList<>();
        CapitalImpactModel capitalImpactModel = new CapitalImpactModel();
        CIUtilityManager ciUtilityManager = new CIUtilityManager();
        for (int i = 0; i < ciList.size(); i++) {
            CapitalImpactModel.CIEvents event = capitalImpactModel.new CIEvents();
            // title.title and detailMapping.eid.eID are read without null checks, so every entry
            // must carry both.
            event.title = ciList.get(i).title.title;
            event.eId = ciList.get(i).detailMapping.eid.eID;
            event.timeStamp = "";
            List<Object> detailMappingList = ciUtilityManager.detailMappingList(ciList.get(i).detailMapping);
            for (int j = 0; j < detailMappingList.size(); j++) {
                CapitalImpactModel.ViewModel viewModel = ciUtilityManager.getViewModel(detailMappingList.get(j));
                // getViewModel may return null for unrecognised objects, so the null test guards
                // the key comparison; the loop stops at the first match.
                if (viewModel != null && viewModel.MMPKey.equalsIgnoreCase(mmpKey)) {
                    if (viewModel != null) {
                        event.tag = viewModel.value;
                    } else {
                        event.tag = "";
                    }
                    break;
                }
            }
            cievents.add(event);
            System.out.println("CI model size : " + cievents.size());
        }
        // Nothing is written when ciList is empty.
        if (cievents.size() != 0) {
            DBManager.getmDBManagerInstance(context).storeCIEvents(cievents, appKey, catgoryType);
        }
    }

    /**
     * Saves one summary per agenda item of every event through DBManager.storeCIList. Each
     * non-null agenda item gives its title, its own eid as agendaID, the parent event's eid as
     * eId, an empty timestamp, and a tag chosen as in storeCIEventsInDatabase, but from its agenda
     * detail mapping.
     */
    public void storeCIAgendaInDatabase(final Context context, List<CapitalImpactModel.CIList> ciList, String mmpKey, String catgoryType) {
        String appKey = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
        List<CapitalImpactModel.CIEvents> ciAgenda = new ArrayList<>();
        CapitalImpactModel capitalImpactModel = new CapitalImpactModel();
        CIUtilityManager ciUtilityManager = new CIUtilityManager();
        for (int i = 0; i < ciList.size(); i++) {
            // An event without agenda items adds nothing; detailMapping.agenda itself must be
            // non-null for every entry.
            if (ciList.get(i).detailMapping.agenda.AgendaListMapping != null && ciList.get(i).detailMapping.agenda.AgendaListMapping.size() != 0) {
                for (int k = 0; k < ciList.get(i).detailMapping.agenda.AgendaListMapping.size(); k++) {
                    CapitalImpactModel.CIAgendaList CIAgenda = ciList.get(i).detailMapping.agenda.AgendaListMapping.get(k);
                    CapitalImpactModel.CIEvents events = capitalImpactModel.new CIEvents();
                    // Null entries in AgendaListMapping are skipped.
                    if (CIAgenda != null) {
                        events.title = ciList.get(i).detailMapping.agenda.AgendaListMapping.get(k).title.title;
                        events.agendaID = ciList.get(i).detailMapping.agenda.AgendaListMapping.get(k).agendaDetailMapping.eid.eID;
                        events.timeStamp = "";
                        // eId links each agenda summary back to its parent event, while agendaID
                        // identifies the agenda item itself.
                        events.eId = ciList.get(i).detailMapping.eid.eID;
                        List<Object> detailMappingList = ciUtilityManager.agendaDetailMappingList(CIAgenda.agendaDetailMapping);
                        for (int j = 0; j < detailMappingList.size(); j++) {
                            CapitalImpactModel.ViewModel viewModel = ciUtilityManager.getViewModel(detailMappingList.get(j));
                            if (viewModel != null && viewModel.MMPKey.equalsIgnoreCase(mmpKey)) {
                                if (viewModel != null) {
                                    events.tag = viewModel.value;
                                } else {
                                    events.tag = "";
                                }
                                break;
                            }
                        }
                        ciAgenda.add(events);
                    }
                }
            }
        }
        // Written only when at least one agenda item was found across all events.
        if (ciAgenda.size() != 0) {
            DBManager.getmDBManagerInstance(context).storeCIList(ciAgenda, appKey, catgoryType);
        }
    }

    /**
     * Blurs bmp iterations times with RenderScript's intrinsic blur at radius 25, feeding each
     * pass's output into the next; 25 is the intrinsic's upper limit, so extra passes are the way
     * to soften further. bmp is read but not written. Returns null when iterations is 0 or less.
     * On an exception it returns the last good input, for example the original bitmap if the first
     * pass fails.
     */
    public Bitmap BlurImage(Context context, Bitmap bmp, int iterations) {
        Bitmap final_bitmap = null;
        Bitmap temp_bmp = bmp;
        try {
            RenderScript overlay_buffer = RenderScript.create(context);
            for (int i = 0; i < iterations; i++) {
                Allocation tmpIn = Allocation.createFromBitmap(overlay_buffer, temp_bmp);
                try {
                    ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(overlay_buffer, tmpIn.getElement());
                    float blur_radius = 25f;
                    theIntrinsic.setRadius(blur_radius);
                    theIntrinsic.setInput(tmpIn);
                    // The first pass sizes its output from the input; later passes copy the
                    // previous output's size and config into a fresh bitmap, so the current input
                    // is never overwritten.
                    if (final_bitmap == null)
                        final_bitmap = Bitmap.createBitmap(temp_bmp.getWidth(), temp_bmp.getHeight(), temp_bmp.getConfig());
                    else
                        final_bitmap = Bitmap.createBitmap(final_bitmap.getWidth(), final_bitmap.getHeight(), final_bitmap.getConfig());
                    Allocation tmpOut = Allocation.createFromBitmap(overlay_buffer, final_bitmap);
                    theIntrinsic.forEach(tmpOut);
                    tmpOut.copyTo(final_bitmap);
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                    final_bitmap = temp_bmp;
                }
                // prepare for next iteration
                temp_bmp = final_bitmap;
            }
            // The RenderScript context is released after the last pass.
            overlay_buffer.destroy();
        } catch (Exception ex) {
            final_bitmap = temp_bmp;
            ex.printStackTrace();
        }

        return final_bitmap;
    }

    /**
     * Returns an agenda item's visible fields as ViewModels sorted by numeric order, with the same
     * rules as getTableLayout: order "-1" and unrecognised objects are dropped, a non-numeric
     * order throws NumberFormatException, and for equal orders only the later field in
     * agendaDetailMappingList remains.
     */
    public List<Object> sortedAgendaList(CapitalImpactModel.AgendaDetailMapping detailMapping) {
        CIUtilityManager ciUtilityManager = new CIUtilityManager();
        List<Object> com = ciUtilityManager.agendaDetailMappingList(detailMapping);
        Map<Integer, CapitalImpactModel.ViewModel> treeMap = new TreeMap<Integer, CapitalImpactModel.ViewModel>();
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < com.size(); i++) {
            CapitalImpactModel.ViewModel viewModel = ciUtilityManager.getViewModel(com.get(i));
            if (viewModel != null && !viewModel.order.equalsIgnoreCase("-1")) {
                treeMap.put(Integer.parseInt(viewModel.order), viewModel);
            }
        }
        for (Map.Entry<Integer, CapitalImpactModel.ViewModel> entry : treeMap.entrySet()) {
            CapitalImpactModel.ViewModel viewModel = entry.getValue();
            list.add(viewModel);
        }
        return list;
    }

    /**
     * Event counterpart of sortedAgendaList, built from detailMappingList; the result holds
     * ViewModel objects typed as Object, in ascending order.
     */
    public List<Object> sortedCIEventsList(CapitalImpactModel.DetailMapping detailMapping) {
        CIUtilityManager ciUtilityManager = new CIUtilityManager();
        List<Object> com = ciUtilityManager.detailMappingList(detailMapping);
        List<Object> list = new ArrayList<>();
        Map<Integer, CapitalImpactModel.ViewModel> treeMap = new TreeMap<Integer, CapitalImpactModel.ViewModel>();
        for (int i = 0; i < com.size(); i++) {
            CapitalImpactModel.ViewModel viewModel = ciUtilityManager.getViewModel(com.get(i));
            if (viewModel != null && !viewModel.order.equalsIgnoreCase("-1")) {
                treeMap.put(Integer.parseInt(viewModel.order), viewModel);
            }
        }
        for (Map.Entry<Integer, CapitalImpactModel.ViewModel> entry : treeMap.entrySet()) {
            CapitalImpactModel.ViewModel viewModel = entry.getValue();
            list.add(viewModel);
        }
        return list;
    }
}
