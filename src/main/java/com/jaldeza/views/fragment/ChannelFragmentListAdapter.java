/*
 * Binds channel rows for a list, each showing the channel name, a checkbox image, a lock icon for
 * type-3 channels and a navigation arrow when the channel has children. Each row keeps its child
 * views in a ViewHolder stored as the row's tag, so a recycled row skips findViewById. Tapping a
 * row's checkbox flips the channel's status in the adapter list and in matching entries of
 * BootStrapActivity.dataContentChannelDetails.Channels. It then repaints the row and the parent
 * label held in ChildListChannelFragment's static views, and toggles the id in
 * ChannelMainActivity.channelIds. The click handler casts the context to ChannelMainActivity, so
 * the adapter must be built with that activity.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;

import java.util.List;

/*
 * List adapter that shows channel rows with a checkbox, lock and navigation icon.
 */
public class ChannelFragmentListAdapter extends ArrayAdapter<DataResponse.Channel> {
    Context context;
    /**
     * Static, so every instance shares it. Building a new adapter replaces the list that all
     * existing adapters and their already-attached click handlers read.
     */
    public static List<DataResponse.Channel> channelList;
    boolean hasChild = false;


    public ChannelFragmentListAdapter(Context context, List<DataResponse.Channel> values) {
        super(context, R.layout.channel_list_row, values);
        this.context = context;
        channelList = values;
    }

    /**
     * With an empty list this reports one row. getView's lookup for that row then throws inside
     * its try, and the inflated row is returned without its text or icons set.
     */
    @Override
    public int getCount() {
        if (channelList.size() > 0) {
            return channelList.size();

        } else {
            return 1;
        }

    }

    // Create a new view, or pull it from recycling, depending on whether
    // there is one to recycle
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;



        // Inflation happens only when the list view has no recycled row to offer. Otherwise the
        // holder saved in the row's tag is reused.
        if(v == null){
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            v = inflater.inflate(R.layout.channel_list_row,parent,false);
            holder = new ViewHolder();
            holder.ib = (ImageView) v.findViewById(R.id.channelCheckBoxAsImageView);
            holder.tv = (TextView) v.findViewById(R.id.channelTextView);
            holder.lockImageView = (ImageView)v.findViewById(R.id.lockImageView);
            holder.navigation = (ImageView)v.findViewById(R.id.navigation);
            // The untagged holder is what the recycle branch reads back. The keyed tags also
            // expose each child view under its own id.
            v.setTag(holder);
            v.setTag(R.id.channelCheckBoxAsImageView, holder.ib);
            v.setTag(R.id.channelTextView, holder.tv);
            v.setTag(R.id.lockImageView,holder.lockImageView);
            v.setTag(R.id.navigation,holder.navigation);

        }else{
            holder = (ViewHolder)v.getTag();
        }

        // Records which list position this checkbox currently shows, since a recycled row can move
        // between positions.
        holder.ib.setTag(position);

        // The listener needs a final reference to the holder. Because a new listener is set on
        // every bind, it always acts on the position bound last.
        final ViewHolder tmpholder = holder;

        try {
            holder.tv.setText(channelList.get(position).Name);
            String density = UtilityManager.GetScreenDensity(context);
            // Tablet-only styling: mdpi screens get the plain tablet text style, and any other
            // density gets the Hdpi variant. Both get the font named by R.string.font_family.
            if (UtilityManager.isTablet(context)) {
                if (density.equalsIgnoreCase("mdpi"))
                    holder.tv.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
                else
                    holder.tv.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
                Typeface custom_font = Typeface.createFromAsset(context.getAssets(),
                        context.getResources().getString(R.string.font_family));
                holder.tv.setTypeface(custom_font);
            }

            // The color depends on the channel type and id. Color.parseColor throws on an
            // unparseable string, and the outer catch then leaves the rest of the row unbound.
            String get_Color =TemplateManager.GetChannelTextColor(context, channelList.get(position).ChannelType , channelList.get(position).Id, 0);
            holder.tv.setTextColor(Color.parseColor(get_Color));

            holder.ib.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View webview) {

                    final ImageView ib = tmpholder.ib;
                    final ImageView lockImageView = tmpholder.lockImageView;
                    final TextView tv = tmpholder.tv;

                    // ChannelType is a numeric string. Type 3 rows go through the protect check,
                    // type 2 rows skip every status change below, and all other types toggle
                    // directly.
                    if(Integer.parseInt((channelList.get(position).ChannelType)) == 3)
                    {
                        int status;

                        DataResponse.Channel protectCh = channelList.get(position);

                        // True means the protected channel has already been unlocked. False opens
                        // the password dialog instead, and the status stays unchanged on this tap.
                        boolean gotIt = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(channelList.get(position).getId());

                        if(gotIt == false) {
                            TemplateManager.channelPasswordDialog(context, protectCh , "mainchannel");
                        }
                        else {
                            // Unchecking a channel also resets the parent label's select-all image
                            // to its unselected form. The catch covers the case where that static
                            // view is not available.
                            if(channelList.get(position).status == 1){
                                channelList.get(position).setStatus(0);
                                status =0;
                                try {
                                    ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all));
                                }
                                catch(Exception e) {}
                            }
                            else {
                                channelList.get(position).setStatus(1);
                                status =1;
                            }

                            // The change is copied into the master channel list for two kinds of
                            // entries: the entry with the same id, and every type "2" entry whose
                            // ParentId is this channel's id. For example, checking channel 7 also
                            // sets status 1 on its type-2 children with ParentId 7.
                            for(int i=0;i<BootStrapActivity.dataContentChannelDetails.Channels.size();i++)
                            {
                                if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).getId() == channelList.get(position).Id)
                                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).setStatus(status);

                                if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == channelList.get(position).Id && BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType.equals("2"))
                                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = status;
                            }

                            int result = 1;

                            try {


                                // result becomes 0 at the first unchecked row in this list.
                                // Otherwise it follows the parent entry's status at
                                // ChildListChannelFragment.position. For example, statuses [1,1]
                                // with parent status 1 give 1, and the select-all image is shown.
                                // An empty list keeps result at 1.
                                for(int y=0;y<channelList.size();y++)
                                {
                                    if(channelList.get(y).status == 0){
                                        result = 0;
                                        break;
                                    }else{
                                        result = BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 0 ? 0 : 1;
                                    }
                                }

                                if(result == 0){
                                    ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all));
                                }else{
                                    ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all_select));
                                }
                            }catch(Exception e)
                            {

                            }
                        }
                    } else if (!(Integer.parseInt(channelList.get(position).ChannelType) == 2))

                    {


                        // This path toggles without a password. Unchecking also clears the same-id
                        // entry and its type-2 children in the master list and resets the
                        // select-all image.
                        if(channelList.get(position).status == 1){
                            channelList.get(position).setStatus(0);
                            for(int i=0;i<BootStrapActivity.dataContentChannelDetails.Channels.size();i++)
                            {
                                if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).getId() == channelList.get(position).Id)
                                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).setStatus(0);

                                if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == channelList.get(position).Id && BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType.equals("2"))
                                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = 0;
                            }
                            try {
                                ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all));
                            }
                            catch(Exception e) {}
                        }
                        else {
                            channelList.get(position).setStatus(1);
                            for(int i=0;i<BootStrapActivity.dataContentChannelDetails.Channels.size();i++)
                            {
                                if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).getId() == channelList.get(position).Id)
                                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).setStatus(1);

                                if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == channelList.get(position).Id && BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType.equals("2"))
                                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = 1;
                            }

                            // Same select-all rule as in the protected branch: any unchecked row
                            // in this list gives 0; otherwise result follows the parent entry's
                            // status.
                            int result =1;

                            try {

                                for(int y=0;y<channelList.size();y++)
                                {

                                    if(channelList.get(y).status == 0){
                                        result = 0;
                                        break;
                                    }else{
                                        result = BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 0 ? 0 : 1;
                                    }
                                }

                                if(result == 0){
                                    ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all));
                                }else{
                                    ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all_select));
                                }
                            }catch(Exception e)
                            {

                            }


                        }
                    }



                    // Refresh the parent label's text color and checkbox

                    try {
                        // Refreshes the parent label from the master entry at
                        // ChildListChannelFragment.position. It shows the full checkbox when that
                        // entry's status is 1 and the partial image otherwise. Failures, such as
                        // an invalid index or a missing view, are ignored.
                        String get_Color = TemplateManager.GetChannelTextColor(context, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).ChannelType, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).Id, 0);
                        ChildListChannelFragment.childParentLabelTextView.setTextColor(Color.parseColor(get_Color));

                        if(BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 1) {
                            ChildListChannelFragment.childParentLabelImageView.setBackground(TemplateManager.GetCheckBoxImage(context, get_Color));
                        } else {
                            ChildListChannelFragment.childParentLabelImageView.setBackground(TemplateManager.GetCheckBoxPartialImage(getContext(),get_Color,BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).ChannelType));
                        }
                    }
                    catch(Exception e) {}

                    int channelType;
                    try {
                        // A non-numeric type falls back to 100, which lands in the switch's
                        // default case and repaints nothing.
                        channelType = Integer.parseInt(channelList.get(position).ChannelType);
                    }catch(Exception e)
                    {
                        channelType = 100;
                    }

                    String get_Color = TemplateManager.GetChannelTextColor(context, channelList.get(position).ChannelType, channelList.get(position).Id, 0);
                    tv.setTextColor(Color.parseColor(get_Color));



                    // Only types 1 and 3 get a new checkbox image after a tap. Type 2 rows keep
                    // the image from their last bind.
                    switch (channelType) {
                        case 1:

                            ib.setBackground(channelList.get(position).status == 1 ?
                                    TemplateManager.GetCheckBoxImage(getContext(),get_Color) :
                                    TemplateManager.GetCheckBoxPartialImage(getContext(), get_Color,channelList.get(position).ChannelType));

                            lockImageView.setVisibility(View.INVISIBLE);

                            break;

                        case 3:
                            ib.setBackground(channelList.get(position).status == 1 ?
                                    TemplateManager.GetCheckBoxImage(getContext(),get_Color) :
                                    TemplateManager.GetCheckBoxPartialImage(getContext(), get_Color,channelList.get(position).ChannelType));

                            lockImageView.setVisibility(View.VISIBLE);

                            // After a tap, the lock shows open when the protected channel is
                            // unlocked and closed otherwise.
                            boolean value = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(channelList.get(position).getId());
                            if(value == true){
                                lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_open));
                            }
                            else
                                lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_close));

                            break;

                        default:
                            break;
                    }

                    // Toggles the channel id in the activity's selection list: it is replaced by
                    // UtilityManager.removeElement's result when present and added otherwise. For
                    // example, with [5, 9], tapping 9 leaves [5], and tapping 7 adds 7. This step
                    // runs for every type, including a locked type-3 tap.
                    if(((ChannelMainActivity) context).channelIds.size()!= 0)
                    {
                        if(((ChannelMainActivity) context).channelIds.contains(channelList.get(position).Id))
                        {
                            ((ChannelMainActivity) context).channelIds = UtilityManager.removeElement(((ChannelMainActivity) context).channelIds, channelList.get(position).Id);
                        }
                        else{
                            ((ChannelMainActivity) context).channelIds.add(channelList.get(position).Id);
                        }

                    }else{
                        ((ChannelMainActivity) context).channelIds.add(channelList.get(position).Id);
                    }

                }
            });

            // Binding uses the same type parse and the same fallback of 100 as the click handler.
            int channelType;
            try {
                channelType = Integer.parseInt(channelList.get(position).ChannelType);
            }catch(Exception e) {
                channelType = 100;
            }

            switch (channelType) {
                case 1:

                    Drawable drawable = (channelList.get(position).status == 1 ?
                            TemplateManager.GetCheckBoxImage(getContext(),get_Color) :
                            TemplateManager.GetCheckBoxPartialImage(getContext(), get_Color,channelList.get(position).ChannelType));
                    holder.ib.setBackground(drawable);

                    holder.lockImageView.setVisibility(View.INVISIBLE);

                    break;

                // Type 2 rows always get the partial image, whatever their status.
                case 2:
                    holder.ib.setBackground(TemplateManager.GetCheckBoxPartialImage(getContext(), get_Color, channelList.get(position).ChannelType));
                    holder.lockImageView.setVisibility(View.INVISIBLE);
                    break;


                case 3:
                    holder.ib.setBackground(channelList.get(position).status == 1 ?
                            TemplateManager.GetCheckBoxImage(getContext(),get_Color) :
                            TemplateManager.GetCheckBoxPartialImage(getContext(), get_Color,channelList.get(position).ChannelType));

                    holder.lockImageView.setVisibility(View.VISIBLE);

                    boolean value = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(channelList.get(position).getId());
                    if(value == true){
                        holder.lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_open));
                    }
                    else
                        holder.lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_close));

                    break;

                // Unknown types only hide the lock. The checkbox background stays as the recycled
                // row left it.
                default:
                    holder.lockImageView.setVisibility(View.INVISIBLE);

            }

            //Display Navigation Icon
            if(TemplateManager.channelContainChild(channelList.get(position).getId(), 0))
            {
                holder.navigation.setVisibility(View.VISIBLE);
            }else{
                holder.navigation.setVisibility(View.INVISIBLE);
            }
        }
        catch(Exception e)
        {

        }

        // The row is returned even when binding threw part-way, so it may still show content from
        // its previous position.
        return v;
    }

    /**
     * Caches a row's four child views, so a recycled row is rebound without another findViewById.
     */
    public static class ViewHolder
    {
        ImageView ib;
        TextView tv;
        ImageView lockImageView;
        ImageView navigation;
    }
}
