package com.jaldeza.views.parallex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeza.model.DataResponse;

/**
 * One entry of the side menu: the navigation item's title in its text colour (black when the
 * colour is missing or not valid).
 */
public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context, DataResponse.NavigationItem item) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(item.Title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int color = Color.BLACK;
        try {
            color = Color.parseColor(item.TextColor);
        } catch (Exception e) {
            // keeps black
        }
        title.setTextColor(color);
        addView(title);
    }
}
