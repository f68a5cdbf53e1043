/*
 * Backs a single-choice list of sort options, where each row is a map holding a "displayName" and
 * an optional "checked" flag stored as the string "true" or "false". getView reuses rows through a
 * ViewHolder and tags each radio button with its current position. The button's listener writes
 * the new choice back into the shared list, sets "false" on the other entries that have the key,
 * then calls notifyDataSetChanged so every visible row redraws from the maps. While a checked row
 * is bound, the external checkBoxSort is enabled only if that row is not the first one.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.jaldeza.CubaCSD.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DSSortAdapter extends ArrayAdapter<LinkedHashMap<String, String>> {

    Context context;
    private ArrayList<LinkedHashMap<String, String>> listMenu;
    private LayoutInflater inflater;
    /**
     * Checkbox owned by the caller; getView only toggles whether it is enabled, based on which row
     * is checked.
     */
    CheckBox checkBoxSort;

    public DSSortAdapter(final Activity context,
                         ArrayList<LinkedHashMap<String, String>> listMenu, CheckBox checkBoxSort) {

        super(context, R.layout.list_sort_item, listMenu);

        this.listMenu = listMenu;
        this.checkBoxSort = checkBoxSort;
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);

    }

    public static class ViewHolder {

        public RadioButton rdButton;

    }

    @Override
    public int getCount() {

        return listMenu.size();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {

            // A fresh row gets one listener for its whole life, so the listener cannot capture a
            // position and must read it from the button's tag.
            holder = new ViewHolder();
            view = inflater.inflate(
                    R.layout.list_sort_item, null);
            holder.rdButton = (RadioButton) view
                    .findViewById(R.id.selection_checkbox);
            holder.rdButton
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean check) {
                            if (check) {
                                // The tag holds the position last bound to this recycled button,
                                // so the write lands on the row now on screen, not the row the
                                // view was first inflated for.
                                listMenu.get((int) buttonView.getTag()).put("checked", "true");
                                for (int i = 0; i < listMenu.size(); i++) {
                                    if (i != ((int) buttonView.getTag())) {
                                        // Only entries that already carry the key are reset;
                                        // entries without it stay without it and still bind as
                                        // unchecked, because binding looks for the value "true".
                                        if (listMenu.get(i).containsKey("checked")) {
                                            listMenu.get(i).put("checked", "false");
                                        }
                                    }
                                }

                            } else {
                                listMenu.get((int) buttonView.getTag()).put("checked", "false");
                            }
                            notifyDataSetChanged();

                        }

                    });
            // Besides the holder, the radio button itself is stored on the row under the
            // selection_checkbox id key.
            view.setTag(R.id.selection_checkbox, holder.rdButton);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The tag must be set before setChecked below, because setChecked fires the listener when
        // the state flips and the listener uses this tag to pick which map to update.
        holder.rdButton.setTag(position);

        holder.rdButton.setText(listMenu.get(position).get("displayName"));
        // The checked state is found by looking for the value "true" anywhere in the row's map,
        // not only under "checked".
        if (listMenu.get(position).containsValue("true")) {
            holder.rdButton.setChecked(true);
            // A checked first row disables the sort checkbox and a checked row at any later
            // position enables it; binding an unchecked row leaves the checkbox as it was.
            if (position > 0) {
                checkBoxSort.setEnabled(true);
            } else {
                checkBoxSort.setEnabled(false);
            }
        } else {
            holder.rdButton.setChecked(false);
        }

        Log.i("List Name--->", String.valueOf(listMenu.get(position).get("displayName")));
        Log.i("List status--->", String.valueOf(listMenu.get(position).get("checked")));

        return view;
    }
}
