package com.jaldeza.template;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.util.Linkify;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.ChannelFragment;
import com.jaldeza.views.fragment.ChannelFragmentListAdapter;
import com.jaldeza.views.fragment.ChannelSearchFragment;
import com.jaldeza.views.fragment.ChannelSearchListAdapter;
import com.jaldeza.views.fragment.ChildListChannelFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TemplateManager {

    public static List<DataResponse.NestedChannel> NestedChannellist;
    public static boolean passwordChannelAlertBoxAlive = true;
    /**
     * Built up across recursive GetBreadcrumb calls. Set it to "" before each new lookup, or the
     * new path is put in front of the old one.
     */
    public static String breadcrumb = "";
    public static ArrayList<DataResponse.Channel> bulk;
    /**
     * Built up across recursive GetPasswordChannelStatus calls. Set it to "" before each new
     * lookup.
     */
    public static String channelIds = "";
    public static boolean parentIsChecked;
    public static List<String> childrenList;
    public static int count;

    /**
     * The list index i is the key into the sparse array. An index with no entry counts as selected
     * because of the default true. Only entries under ChannelId are touched.
     */
    public void SetChannelSubscription(int ChannelId, SparseBooleanArray sparseBooleanArrayChannel) {
        for (int i = 0; i < NestedChannellist.size(); i++) {

            if (NestedChannellist.get(i).parentId == ChannelId) {
                if (sparseBooleanArrayChannel.get(i, true))
                    NestedChannellist.get(i).setIsSelected("true");
                else
                    NestedChannellist.get(i).setIsSelected("false");
            }
        }
    }

    /**
     * With one matching entry, the result is a map of password and passwordInfo when it is
     * protected, and null when it is not. When no entry has this id, the map is empty.
     */
    public Map<String, String> GetPasswordProtectedChannel(int ChannelId) {
        Map<String, String> hs = new HashMap<>();

        for (int i = 0; i < NestedChannellist.size(); i++) {
            if (NestedChannellist.get(i).channelId == ChannelId) {

                if (NestedChannellist.get(i).isProtected.equals("true")) {
                    hs.put("password", NestedChannellist.get(i).password);
                    hs.put("passwordInfo", NestedChannellist.get(i).passwordInfo);
                } else {
                    hs = null;
                }
            }
        }

        return hs;
    }

    /**
     * count is not reset here. It relies on GetTextColorCode having set it to 0 after the previous
     * walk.
     */
    public static String IsAllChildrenChecked(int ParentId) {
        childrenList = new ArrayList<>();
        parentIsChecked = false;
        GetSelectedChildren(ParentId);
        return GetTextColorCode(childrenList.size(), count);
    }

    /**
     * Walks the whole subtree, not just direct children. childrenList gets every descendant's name
     * and count grows by one per descendant with status 1. childrenList must be non-null before
     * the call, so start the walk through IsAllChildrenChecked. parentIsChecked becomes true once
     * any parent met on the way is checked, or is 0.
     */
    public static void GetSelectedChildren(int ParentId) {
        for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
            if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == ParentId) {
                childrenList.add(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Name);
                if (!parentIsChecked) {

                    if (ParentIsChecked(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId)) {
                        parentIsChecked = true;
                    }
                }
                if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).status == 1)
                    count++;
                if (channelContainChild(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id, 0))
                    GetSelectedChildren(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id);
            }
        }
    }

    /**
     * Colour rules with 4 children: 4 selected with parent checked gives green; 4 selected with
     * parent unchecked gives orange; 1 to 3 selected gives orange; 0 selected with parent checked
     * gives orange; 0 selected with parent unchecked gives grey. No children at all also gives
     * grey.
     */
    public static String GetTextColorCode(int totalChildcount, int selectedCount) {
        String colorCode;
        int result = 0;
        if (parentIsChecked)
            result = 1;
        else
            result = 0;

        if (totalChildcount == 0)
            colorCode = "#777777";
        else if (totalChildcount == selectedCount) {
            if (result > 0)
                colorCode = "#17a400";
            else
                colorCode = "#ff861a";
        } else if (selectedCount > 0 && selectedCount < totalChildcount) {
            colorCode = "#ff861a";
        } else if (selectedCount < totalChildcount && result > 0) {
            colorCode = "#ff861a";
        } else {
            colorCode = "#777777";
        }
        // Resets shared state so the next walk counts from 0. childrenList is null afterwards.
        count = 0;
        childrenList = null;
        return colorCode;
    }


    /**
     * Merges the server channel list (template "30") with the status and user password stored for
     * each channel. It then writes the result back through insertingValuesInChannelTable.
     * dataContentChannelDetails is null on return, so callers must reload it before using it.
     */
    public static void UpdateChannel(Context context) {
        DatabaseHelper.getmDatabaseHelperInstance(context).getReadableDatabase();
        BootStrapActivity.dataContentChannelDetails = null;
        BootStrapActivity.dataContentChannelDetails = GetDataOnTemplateId(context, "30");
        Cursor channelCursor;
        if (BootStrapActivity.BootAppPreviewModePref) {
            channelCursor = DatabaseHelper.getmDatabaseHelperInstance(context).getChannel(1, BootStrapActivity.EMULATOR_APPNAME);
        }
        else {
            channelCursor = DatabaseHelper.getmDatabaseHelperInstance(context).getChannel(1, "cuba-sample-app");

        }

        DataResponse d = new DataResponse();
        DataResponse.Channel[] array_template = new DataResponse.Channel[channelCursor.getCount()];
        int c = 0;
        if (channelCursor != null && channelCursor.getCount() != 0) {
            if (channelCursor.moveToFirst()) {

                do {
                    // Column order here differs from the table's: 13 holds ChannelType while 10,
                    // 11 and 12 hold the user password, channel password and password info,
                    // matching the argument order of the Channel constructor. Any schema change
                    // must keep these indices in step.
                    array_template[c] = d.new Channel(channelCursor.getInt(2), channelCursor.getString(3),
                            Boolean.parseBoolean(channelCursor.getString(4)),
                            channelCursor.getInt(5),
                            channelCursor.getInt(8),
                            channelCursor.getInt(9),
                            channelCursor.getString(13),
                            channelCursor.getString(10),
                            channelCursor.getString(11),
                            channelCursor.getString(12));

                    c = c + 1;
                } while (channelCursor.moveToNext());
            }
        }
        channelCursor.close();
        List<DataResponse.Channel> arrayList = new ArrayList<>();
        arrayList.addAll(Arrays.asList(array_template));

        DataResponse.Channel[] array_template_new = new DataResponse.Channel[BootStrapActivity.dataContentChannelDetails.Channels.size()];
        c = 0;
        for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
            int channelStatus = 0;
            String password = "";
            // Channels with no stored row keep status 0 and an empty user password.
            for (int j = 0; j < arrayList.size(); j++) {
                // Slots the cursor loop did not fill stay null and are skipped.
                if (arrayList.get(j) != null) {
                    if (arrayList.get(j).Id == BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id) {
                        channelStatus = arrayList.get(j).status;
                        password = arrayList.get(j).userPassword;
                        break;
                    }
                }
            }
            // Type "2" channels are always subscribed, whatever status the database holds.
            if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).getChannelType().equals("2"))
                channelStatus = 1;
            array_template_new[c] = d.new Channel(BootStrapActivity.dataContentChannelDetails.Channels.get(i).getId(),
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getName(),
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).IsMandatory,
                    channelStatus,
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getIsSync(),
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getParentId(),
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getChannelType(),
                    password,
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getPassword(),
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getPasswordInfo());
            c = c + 1;
        }
        bulk = new ArrayList<>();
        bulk.addAll(Arrays.asList(array_template_new));

        // A type "3" channel stays subscribed only while the password stored for the user equals
        // the channel's current password. On a mismatch it is unsubscribed, and so is everything
        // under it, before the list is written back.
        for (int j = 0; j < bulk.size(); j++) {
            if (bulk.get(j).ChannelType.equals("3"))
                if (!bulk.get(j).userPassword.equals(bulk.get(j).Password)) {

                    if (bulk.get(j).status == 1) {
                        bulk.get(j).status = 0;
                        // This changes only status fields, so the size of bulk and the loop index
                        // stay valid while it runs.
                        UnSubscribeAllChild(bulk.get(j).Id);
                    }
                }
        }

        UtilityManager.insertingValuesInChannelTable(bulk, context);

        BootStrapActivity.dataContentChannelDetails = null;

    }

    public static void UnSubscribeAllChild(int Parentid) {

        for (int j = 0; j < bulk.size(); j++) {
            if (bulk.get(j).ParentId == Parentid) {
                bulk.get(j).status = 0;
                UnSubscribeAllChild1(bulk.get(j).ParentId);
            }
        }

    }

    /**
     * Clears status for every entry below Parentid, depth first. ParentId values must form a tree,
     * since a cycle would recurse without end.
     */
    public static void UnSubscribeAllChild1(int Parentid) {
        for (int j = 0; j < bulk.size(); j++) {
            if (Parentid == bulk.get(j).ParentId) {
                bulk.get(j).status = 0;
                if (channelContainChild(bulk.get(j).Id))
                    UnSubscribeAllChild1(bulk.get(j).Id);
                else
                    bulk.get(j).status = 0;
            }
        }
    }


    /**
     * True when any entry in bulk names channelId as its parent.
     */
    public static boolean channelContainChild(int channelId) {
        boolean checkChild = false;
        for (int i = 0; i < bulk.size(); i++) {
            if (bulk.get(i).ParentId == channelId) {
                checkChild = true;
                break;
            }
        }
        return checkChild;
    }

    /**
     * Parent id 0 marks a top-level channel and always counts as checked. An id that is not in the
     * list counts as unchecked.
     */
    public static boolean ParentIsChecked(int parentId) {
        boolean status = false;
        if (parentId == 0)
            status = true;
        else {
            for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
                if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id == parentId) {
                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).status == 1)
                        status = true;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Returns null when no channel has this id. The map keeps insertion order.
     */
    public static HashMap<String, Object> GetParentDetails(int channelId) {
        HashMap<String, Object> ParentDetails = null;
        for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
            if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id == channelId) {
                ParentDetails = new LinkedHashMap<>();
                ParentDetails.put("Id", BootStrapActivity.dataContentChannelDetails.Channels.get(i).getId());
                ParentDetails.put("Name", BootStrapActivity.dataContentChannelDetails.Channels.get(i).getName());
                ParentDetails.put("ParentId", BootStrapActivity.dataContentChannelDetails.Channels.get(i).getParentId());
                ParentDetails.put("ChannelType", BootStrapActivity.dataContentChannelDetails.Channels.get(i).getChannelType());
                break;
            }
        }

        return ParentDetails;
    }

    /**
     * Prepends each name while walking up to the top-level channel (ParentId 0). With breadcrumb
     * "" and channel "Sports" under top-level "News", the result is "News  »  Sports". An id that
     * is not found leaves breadcrumb unchanged.
     */
    public static String GetBreadcrumb(int channelId) {

        HashMap<String, Object> ParentDetails = GetParentDetails(channelId);

        int Id = 0;
        String Name = null;
        int ParentId = 0;

        if (ParentDetails != null) {
            for (Map.Entry<String, Object> hm : ParentDetails.entrySet()) {
                if (hm.getKey().equals("Id")) {
                    Id = (int) hm.getValue();
                } else if (hm.getKey().equals("Name")) {

                    Name = String.valueOf(hm.getValue());
                } else if (hm.getKey().equals("ParentId")) {
                    ParentId = (int) hm.getValue();
                }

            }

            if (Id == channelId) {
                if (breadcrumb.equalsIgnoreCase("")) {
                    breadcrumb = Name;
                } else {
                    breadcrumb = Name + "  »  " + breadcrumb;
                }
            }

            if (ParentId != 0) {
                GetBreadcrumb(ParentId);
            }
        }

        return breadcrumb;
    }

    /**
     * The static flag lets only one password dialog exist at a time. Every way out of the dialog
     * must set it back to true, or no dialog will open again.
     */
    public static void channelPasswordDialog(final Context context, final DataResponse.Channel channel, final String notifylistfromsearchormainchannel) {

        if (passwordChannelAlertBoxAlive) {

            passwordChannelAlertBoxAlive = false;

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.channel_password_layout);
            // Not cancelable, so back or an outside tap cannot close the dialog without going
            // through the buttons that reset the flag.
            dialog.setCancelable(false);

            final EditText editTextView = dialog.findViewById(R.id.editTextPasswordScreen);

            TextView textViewChannelName = dialog.findViewById(R.id.channelNameInPasswordScreen);
            TextView passNetworkError = dialog.findViewById(R.id.textView1);
            TextView passwordInfoError = dialog.findViewById(R.id.passwordInfo);
            TextView textViewSubmitButton = dialog.findViewById(R.id.submitPassword);
            TextView textViewCancelButton = dialog.findViewById(R.id.cancelPassword);

            textViewChannelName.setText(channel.getName());
            passwordInfoError.setText(channel.getPasswordInfo());
            String density = UtilityManager.GetScreenDensity(context);
            // Tablet styles and fonts apply only on tablets, with mdpi using one set and every
            // other density the Hdpi set. Button colours below apply on all devices.
            if (UtilityManager.isTablet(context)) {
                if (density.equalsIgnoreCase("mdpi"))
                {
                    editTextView.setTextAppearance(context,R.style.TextAppearance_ActionButtonTablet);
                    textViewChannelName.setTextAppearance(context,R.style.TextAppearance_ButtonTablet);
                    passNetworkError.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTablet);
                    passwordInfoError.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTablet);
                    textViewSubmitButton.setTextAppearance(context,R.style.TextAppearance_ButtonTablet);
                    textViewCancelButton.setTextAppearance(context,R.style.TextAppearance_ButtonTablet);
                }else {
                    editTextView.setTextAppearance(context,R.style.TextAppearance_ActionButtonTabletHdpi);
                    textViewChannelName.setTextAppearance(context,R.style.TextAppearance_ButtonTabletHdpi);
                    passNetworkError.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTabletHdpi);
                    passwordInfoError.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTabletHdpi);
                    textViewSubmitButton.setTextAppearance(context,R.style.TextAppearance_ButtonTabletHdpi);
                    textViewCancelButton.setTextAppearance(context,R.style.TextAppearance_ButtonTabletHdpi);
                }

                editTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
                textViewChannelName.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
                passNetworkError.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
                passwordInfoError.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
                textViewSubmitButton.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
                textViewCancelButton.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));

                passwordInfoError.setTextColor(context.getResources().getColor(R.color.channel_pass_popup_textColor));
                passNetworkError.setTextColor(context.getResources().getColor(R.color.channel_pass_popup_textColor));
            }
            textViewSubmitButton.setTextColor(context.getResources().getColor(R.color.channel_pass_popup_submitCancel_button_textColor));
            textViewCancelButton.setTextColor(context.getResources().getColor(R.color.channel_pass_popup_submitCancel_button_textColor));
            // Runs after setText so the phone numbers, emails and links in the info text become
            // clickable.
            Linkify.addLinks(passwordInfoError, Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);

            textViewSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    SubscribeChannel(context, editTextView.getText().toString(), channel, notifylistfromsearchormainchannel);
                    dialog.cancel();
                    passwordChannelAlertBoxAlive = true;
                }
            });

            textViewCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    dialog.cancel();
                    passwordChannelAlertBoxAlive = true;
                }
            });

            /*Submit the password when enter or the done key is pressed on the keyboard*/
            editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // event is null for IME actions, so either a hardware Enter key or the Done
                    // action submits. Returning false leaves the default handling in place.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {

                        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        SubscribeChannel(context, editTextView.getText().toString(), channel, notifylistfromsearchormainchannel);
                        dialog.cancel();
                        passwordChannelAlertBoxAlive = true;
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }

    /**
     * Checks the password against the database. On success it marks the channel subscribed in the
     * shared lists and subscribes its direct type "2" children, then refreshes the visible list.
     * On failure it shows an alert and changes nothing.
     */
    public static void SubscribeChannel(Context context, String password, DataResponse.Channel channel, String notifylistfromsearchormainchannel) {

        boolean passwordStatus = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelPassword(password, String.valueOf(channel.Id));

        if (passwordStatus) {
            Toast.makeText(context, context.getResources().getString(R.string.channelsubscribetext), 100).show();

            // "search" updates the search lists and adapter; any other value updates the main
            // channel list.
            if (notifylistfromsearchormainchannel.equalsIgnoreCase("search")) {

                for (int i = 0; i < BootStrapActivity.searchChannelList.Channels.size(); i++) {

                    if (BootStrapActivity.searchChannelList.Channels.get(i).Id == channel.Id) {
                        BootStrapActivity.searchChannelList.Channels.get(i).status = 1;
                        BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = 1;
                        for (int j = 0; j < ChannelSearchListAdapter.channelList.size(); j++) {
                            if (ChannelSearchListAdapter.channelList.get(j).Id == channel.Id) {
                                ChannelSearchListAdapter.channelList.get(j).status = 1;
                                break;
                            }
                        }

                    }
                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == channel.Id && BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType.equals("2")) {
                        BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = 1;

                    }

                }


                // Any exception here skips only the label refresh; the adapter is still notified
                // below.
                try {
                    String channelColorCode = GetChannelTextColor(context, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).ChannelType, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).Id, 0);

                    ChildListChannelFragment.childParentLabelTextView.setTextColor(Color.parseColor(channelColorCode));

                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 1) {
                        ChildListChannelFragment.childParentLabelImageView.setBackground(GetCheckBoxImage(context, channelColorCode));
                    } else {
                        ChildListChannelFragment.childParentLabelImageView.setBackground(context.getResources().getDrawable(R.drawable.check_state_default));
                    }
                } catch (Exception e) {
                }


                ChannelSearchFragment.adpChannel.notifyDataSetChanged();

            } else {

                for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {

                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id == channel.Id) {
                        BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = 1;
                        for (int j = 0; j < ChannelFragmentListAdapter.channelList.size(); j++) {
                            if (ChannelFragmentListAdapter.channelList.get(j).Id == channel.Id) {
                                ChannelFragmentListAdapter.channelList.get(j).status = 1;
                                break;
                            }
                        }

                    }

                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == channel.Id && BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType.equals("2")) {
                        BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = 1;

                    }

                }

                try {
                    String channelColorCode = GetChannelTextColor(context, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).ChannelType, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).Id, 0);
                    ChildListChannelFragment.childParentLabelTextView.setTextColor(Color.parseColor(channelColorCode));

                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 1) {

                        ChildListChannelFragment.childParentLabelImageView.setBackground(GetCheckBoxImage(context, channelColorCode));

                    } else {
                        ChildListChannelFragment.childParentLabelImageView.setBackground(context.getResources().getDrawable(R.drawable.check_state_default));
                    }
                } catch (Exception e) {
                }
                ChannelFragment.adpChannel.notifyDataSetChanged();

            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.channelinvalidpasswordtext));
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Prepends each id while walking up to the top level, so ids run from root to leaf. For
     * channel 7 under 5 under 2, with channelIds "", the result is "2,  5,  7".
     */
    public static String GetPasswordChannelStatus(int channelId) {

        HashMap<String, Object> ParentDetails = GetParentDetails(channelId);

        int Id = 0;

        int ParentId = 0;

        if (ParentDetails != null) {
            for (Map.Entry<String, Object> hm : ParentDetails.entrySet()) {
                if (hm.getKey().equals("Id")) {
                    Id = (int) hm.getValue();
                } else if (hm.getKey().equals("ParentId")) {
                    ParentId = (int) hm.getValue();
                }

            }
        }

        if (Id == channelId) {
            if (channelIds.equalsIgnoreCase("")) {
                channelIds = String.valueOf(Id);
            } else {
                channelIds = Id + ",  " + channelIds;
            }
        }

        if (ParentId != 0) {
            GetPasswordChannelStatus(ParentId);
        }
        return channelIds;
    }

    /**
     * Splits on "," and trims each part, so the ",  " separator written by
     * GetPasswordChannelStatus parses. A part that is not a number throws NumberFormatException.
     * An empty string returns false.
     */
    public static boolean GetChannelIdLock(String channelIds, Context context) {

        boolean channelIdLockStatus = false;

        if (!channelIds.equals("")) {

            List<String> items = Arrays.asList(channelIds.split(","));

            for (int i = 0; i < items.size(); i++) {

                for (int j = 0; j < BootStrapActivity.searchChannelList.Channels.size(); j++) {

                    if (BootStrapActivity.searchChannelList.Channels.get(j).Id == Integer.valueOf(items.get(i).trim())) {
                        // Types "1" and "2" mark the path as locked. A type "3" channel without
                        // protect status in the database returns false at once, whatever the other
                        // ids are. Other types and ids missing from searchChannelList change
                        // nothing.
                        switch (BootStrapActivity.searchChannelList.Channels.get(j).ChannelType) {
                            case "1":
                                channelIdLockStatus = true;
                                break;
                            case "2":
                                channelIdLockStatus = true;
                                break;
                            case "3":
                                if (BootStrapActivity.searchChannelList.Channels.get(j).ChannelType.equals("3") && DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(BootStrapActivity.searchChannelList.Channels.get(j).Id)) {
                                    channelIdLockStatus = true;
                                } else {
                                    return false;
                                }
                                break;
                            default:
                                break;
                        }
                    }

                }

            }

        }

        return channelIdLockStatus;


    }
}
