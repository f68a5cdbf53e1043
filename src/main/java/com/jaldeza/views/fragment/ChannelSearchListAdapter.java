/*
 * Binds search-result channels to list rows that show a name, a parent breadcrumb, a check image
 * and, for type 3 channels, a lock icon. Tapping a row's check image toggles the channel's status
 * in this adapter's list and in BootStrapActivity.searchChannelList.Channels, spreading the new
 * value to type "2" entries whose ParentId matches. It also adds or removes the Id in
 * ChannelMainActivity.channelIds and then redraws through ChannelSearchFragment.adpChannel. The
 * context must be an Activity for inflation and a ChannelMainActivity for clicks, since both are
 * cast. Binding also shows or hides ChannelSearchFragment.genericMessage depending on how near the
 * end of the list the bound row is.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse.Channel;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChannelSearchListAdapter extends ArrayAdapter<Channel> {
    Context context;
    /**
     * Static, so every adapter instance and every click listener reads one shared list; each
     * constructor call replaces it with the list passed in.
     */
    public static List<Channel>  channelList = new ArrayList<Channel>();
    boolean hasChild = false;
    private final HashSet<Integer> imageIndexes;

    public ChannelSearchListAdapter(Context context, List<Channel> list) {
        super(context, R.layout.channel_search_list_row, list);
        this.context = context;
        this.channelList = list;
        this.imageIndexes = new HashSet<Integer>();
    }
    /**
     * Reports the number of channels. An empty list reports zero rows.
     */
    public int getCount() {
        if(channelList.size() >0)
            return channelList.size();
        else return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder tmpholder = null;
        Typeface tf;
        TextView view;
        // A new row is inflated and its four views found once, then kept in a ViewHolder tag so
        // recycled rows skip the lookups.
        if (convertView == null)
        {
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException here.
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.channel_search_list_row, parent, false);
             tmpholder = new ViewHolder();
            tmpholder.checkImage = (ImageView) convertView.findViewById(R.id.ChannelSearchCheckBoxAsImageView);
            tmpholder.nameText = (TextView) convertView.findViewById(R.id.ChannelSearchTextView);
            tmpholder.lockImageView = (ImageView) convertView.findViewById(R.id.ChannelSearchLockImageView);
            tmpholder.breadcrumb = (TextView) convertView.findViewById(R.id.ChannelSearchbreadcrumb);
            // The slide-in animations are attached only when a row is first inflated, not when a
            // recycled row is rebound.
            tmpholder.checkImage.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            tmpholder.nameText.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            tmpholder.lockImageView.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            tmpholder.breadcrumb.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            convertView.setTag(tmpholder);
            /* Associating multiple views with the convertView for row click event. */
            convertView.setTag(R.id.channelCheckBoxAsImageView, tmpholder.checkImage);
            convertView.setTag(R.id.channelTextView, tmpholder.nameText);
            convertView.setTag(R.id.lockImageView, tmpholder.lockImageView);
            convertView.setTag(R.id.ChannelSearchbreadcrumb, tmpholder.breadcrumb);
        }
        else
        {
            // A recycled row brings back the holder stored by the inflate branch.
            tmpholder = (ViewHolder) convertView.getTag();
        }

        /* To remember the position of checkbox clicked to update the data */
        tmpholder.checkImage.setTag(position);

        /* Text Color */
        String ChannelTextColor = TemplateManager.GetChannelTextColor(context, channelList.get(position).ChannelType, channelList.get(position).Id, 1);

        tmpholder.nameText.setText(channelList.get(position).Name);
        String resolution = UtilityManager.GetScreenDensity(context);
        // Only tablets restyle the text: mdpi density uses the ButtonTablet style and every other
        // density the Hdpi style, and the font named by R.string.font_family is loaded from assets
        // on each bind. The text color is set after this block, so it replaces any color the style
        // applies.
        if(UtilityManager.isTablet(context)){
            if(resolution.equalsIgnoreCase("mdpi")){
                tmpholder.nameText.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
                tmpholder.breadcrumb.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
            }else{
                tmpholder.nameText.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
                tmpholder.breadcrumb.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
            }
            tf = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
            tmpholder.nameText.setTypeface(tf);
            view =tmpholder.breadcrumb;
            tf = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
            view.setTypeface(tf);
        }
        // An unparsable or missing color string from TemplateManager makes parseColor throw, and
        // the row falls back to black text.
        try{
            tmpholder.nameText.setTextColor(Color.parseColor(ChannelTextColor));
        }catch(Exception e){
            tmpholder.nameText.setTextColor(Color.parseColor("#000000"));
        }
        // With 500 rows, binding position 499 shows genericMessage, positions 490 to 498 leave it
        // as it is, and any position below 490 hides it. With 120 rows, position 119 leaves it
        // unchanged because the count is not 500, and rows below 110 hide it.
        if(position == getCount()-1){
            if(getCount() == 500){
            ChannelSearchFragment.genericMessage.setVisibility(View.VISIBLE);
            }
        }else if(position >= getCount()-10);
        else{
            ChannelSearchFragment.genericMessage.setVisibility(View.GONE);
        }

        // A final copy of the holder lets the anonymous listener below capture it.
        final ViewHolder tmpholder1 = tmpholder;
        /* For click event on checkbox */
        tmpholder.checkImage.setOnClickListener(new View.OnClickListener() {

            // The click works on the row's position as it was when this view was last bound. Type
            // 3 channels toggle only when the database reports them as unlocked; otherwise a
            // password dialog opens with the "search" source. Types other than 2 and 3 toggle
            // directly, and type 2 rows change no status here. The channelIds update after the
            // branches runs for every type.
            public void onClick(View oView) {
                ImageView command = tmpholder1.checkImage;
                ImageView lockImage = tmpholder1.lockImageView;
                TextView tv = tmpholder1.nameText;
                int type = Integer.parseInt(channelList.get(position).ChannelType);
                if (type == 3) {
                    Channel channelObj = channelList.get(position);
                    boolean isPassword = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(channelList.get(position).getId());
                    if (!isPassword) {
                        TemplateManager.channelPasswordDialog(context, channelObj, "search");
                    } else {
                        // val is the new status: a status of 1 becomes 0, and any other value,
                        // such as 0 or 2, becomes 1.
                        int val = 1;
                        if (channelList.get(position).status == 1) {
                            channelList.get(position).setStatus(0);
                            val = 0;
                        } else {
                            channelList.get(position).setStatus(1);
                        }
                            // Mirrors the toggle into the global search list: the entry with the
                            // same Id gets val, as does each type "2" entry whose ParentId equals
                            // this Id.
                            for (int j = 0; j < BootStrapActivity.searchChannelList.Channels.size(); j++) {
                                if (BootStrapActivity.searchChannelList.Channels.get(j).getId() == channelList.get(position).Id) {
                                    BootStrapActivity.searchChannelList.Channels.get(j).setStatus(val);
                                }
                                if(BootStrapActivity.searchChannelList.Channels.get(j).ParentId == channelList.get(position).Id && BootStrapActivity.searchChannelList.Channels.get(j).ChannelType.equals("2") ){
                                    BootStrapActivity.searchChannelList.Channels.get(j).status = val;
                                }
                                // The row's status may be overwritten by its parent's status or
                                // its own entry's status. The new status is restored after the
                                // loop.
                                if(BootStrapActivity.searchChannelList.Channels.get(j).Id == channelList.get(position).ParentId ){
                                    channelList.get(position).status = BootStrapActivity.searchChannelList.Channels.get(j).status;
                                }
                                if (BootStrapActivity.searchChannelList.Channels.get(j).Id == channelList.get(position).Id) {
                                    channelList.get(position).setStatus(BootStrapActivity.searchChannelList.Channels.get(j).getStatus());
                                }
                            }
                            channelList.get(position).setStatus(val);
                    }
                }else if (Integer.parseInt(channelList.get(position).ChannelType) != 2) {
                    int val = 1;
                    if (channelList.get(position).status == 1) {
                        channelList.get(position).setStatus(0);
                        val = 0;
                    } else {
                        channelList.get(position).setStatus(1);
                    }
                    for (int j = 0; j < BootStrapActivity.searchChannelList.Channels.size(); j++) {

                        if (BootStrapActivity.searchChannelList.Channels.get(j).getId() == channelList.get(position).Id) {
                            BootStrapActivity.searchChannelList.Channels.get(j).setStatus(val);
                        }
                        if(BootStrapActivity.searchChannelList.Channels.get(j).ParentId == channelList.get(position).Id && BootStrapActivity.searchChannelList.Channels.get(j).ChannelType.equals("2") ){
                            BootStrapActivity.searchChannelList.Channels.get(j).status = val;
                        }
                        // This reads back the entry that was just set to val, so the row ends with
                        // the new status.
                        if (BootStrapActivity.searchChannelList.Channels.get(j).Id == channelList.get(position).Id) {
                            channelList.get(position).setStatus(BootStrapActivity.searchChannelList.Channels.get(j).getStatus());
                        }
                    }

                }
                    // Toggles membership of this channel's Id. When the list holds it,
                    // UtilityManager.removeElement's result replaces the list; an empty list or a
                    // missing Id always leads to an add.
                    if (((ChannelMainActivity) context).channelIds.size() != 0
                        && ((ChannelMainActivity) context).channelIds
                        .contains(channelList.get(position).Id))
                    ((ChannelMainActivity) context).channelIds= UtilityManager.removeElement(((ChannelMainActivity) context).channelIds, channelList.get(position).Id);
                else{
                    ((ChannelMainActivity) context).channelIds.add(channelList.get(position).Id);
                }

                // Redraws through the fragment's adapter so each check image is picked again from
                // the updated status.
                ChannelSearchFragment.adpChannel.notifyDataSetChanged();
            }

        });
        /*
         * Set image for corresponding type of checkbox.
         */
        int ct = 100;
        // A non-numeric ChannelType leaves ct at 100, which reaches the default case.
        try {
            ct = Integer.parseInt(channelList.get(position).ChannelType);
        }catch (NumberFormatException e){}
        switch (ct)
        {
            // Type 1 shows a full check image for status 1 and the partial image for any other
            // status; it has no lock.
            case 1:
                Drawable image;
                if (channelList.get(position).status == 1) {
                    image = TemplateManager.GetCheckBoxImage(getContext(), ChannelTextColor);
                } else {
                    image = TemplateManager.GetCheckBoxPartialImage(getContext(), ChannelTextColor, channelList.get(position).ChannelType);
                }
                tmpholder.checkImage.setBackground(image);
                tmpholder.lockImageView.setVisibility(View.INVISIBLE);
                break;

            // Type 3 picks its check image the same way as type 1 and always shows the lock:
            // lock_open when getChannelProtectStatus is true, the same condition that lets a click
            // toggle the status, and lock_close otherwise.
            case 3:
                Drawable image1;
                if (channelList.get(position).status == 1) {
                    image1 = TemplateManager.GetCheckBoxImage(getContext(), ChannelTextColor);
                } else {
                    image1 = TemplateManager.GetCheckBoxPartialImage(getContext(), ChannelTextColor, channelList.get(position).ChannelType);
                }
                tmpholder.checkImage.setBackground(image1);
                tmpholder.lockImageView.setVisibility(View.VISIBLE);
                boolean isPassword = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(channelList.get(position).getId());
                if (isPassword) {
                    tmpholder.lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_open));
                } else {
                    tmpholder.lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_close));
                }
                break;
            // Type 2 always shows the partial image, whatever its status.
            case 2:
                tmpholder.checkImage.setBackground(TemplateManager.GetCheckBoxPartialImage(getContext(), ChannelTextColor, channelList.get(position).ChannelType));
                tmpholder.lockImageView.setVisibility(View.INVISIBLE);
                break;

            // The default case hides the lock and sets no check image.
            default:
                tmpholder.lockImageView.setVisibility(View.INVISIBLE);
        }
        // The breadcrumb is looked up from the parent's Id, not the channel's own.
        String breadCrumbText = TemplateManager.GetBreadcrumb(channelList.get(position).ParentId);
        // An empty breadcrumb clears the view's text, so a recycled row does not keep its
        // earlier breadcrumb.
        if(!breadCrumbText.equals("")){
            tmpholder.breadcrumb.setVisibility(View.VISIBLE);
            tmpholder.breadcrumb.setTextColor(Color.parseColor("#777777"));
            tmpholder.breadcrumb.setText(breadCrumbText);
        } else {
            tmpholder.breadcrumb.setText("");
        }
        // Resets the static TemplateManager.breadcrumb after each row is bound.
        TemplateManager.breadcrumb = "";
        return convertView;
    }

    /**
     * Holds the views found when a row was inflated. It is stored as the row's main tag, and each
     * view is also stored under its own id key.
     */
    public static class ViewHolder
    {
        TextView nameText, breadcrumb;
        ImageView checkImage;
        ImageView lockImageView;
    }
}
