/*
 * Shows a list of strings, one text row per entry, inflating a new row on every getView call
 * without reusing convertView.
 */
package com.jaldeza.views.billtracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;

import java.util.ArrayList;

public class BillTrackingHousesAdapter extends  BaseAdapter{
    Context context;
    ArrayList<String> result;
    /**
     * Static and shared by all instances; each new adapter replaces it with an inflater from its
     * own context.
     */
    private static LayoutInflater inflater=null;
    public BillTrackingHousesAdapter(Context context, ArrayList prgmNameList) {
        result=prgmNameList;
        this.context=context;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public class Holder
    {
        TextView tv;

    }
    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the string, so callers must read result themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.bill_houses_list_adapter_row, null);
        holder.tv=(TextView) rowView.findViewById(R.id.textHousesList);

        holder.tv.setText(result.get(position));

        return rowView;
    }


}
