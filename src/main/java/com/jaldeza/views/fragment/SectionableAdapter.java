package com.jaldeza.views.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * List adapter that shows its items in sections, each under a header, laid out in rows of cells.
 * Every list row is inflated from rowLayoutID: the TextView headerID shows the section header on a
 * section's first row only, and the children of the ViewGroup itemHolderID are the cells of that
 * row, one per column. A cell without an item stays invisible. Subclasses give the sections, the
 * items and bindView for one cell.
 */
public abstract class SectionableAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int rowLayoutID;
    private final int headerID;
    private final int itemHolderID;
    private final int colCount;

    /**
     * resizeMode 0, the only one used, keeps the row layout's columns as they are.
     */
    public SectionableAdapter(Activity activity, LayoutInflater inflater, int rowLayoutID, int headerID,
            int itemHolderID, int resizeMode) {
        this.inflater = inflater;
        this.rowLayoutID = rowLayoutID;
        this.headerID = headerID;
        this.itemHolderID = itemHolderID;
        View row = inflater.inflate(rowLayoutID, null);
        colCount = ((ViewGroup) row.findViewById(itemHolderID)).getChildCount();
    }

    /** Total number of items in all sections. */
    protected abstract int getDataCount();

    protected abstract int getSectionsCount();

    protected abstract int getCountInSection(int section);

    /** The section that holds the item at this overall position. */
    protected abstract int getTypeFor(int position);

    protected abstract String getHeaderForSection(int section);

    /** Binds the item at this overall position to one cell. */
    protected abstract void bindView(View cell, int position);

    private int rowsInSection(int section, int cols) {
        return (getCountInSection(section) + cols - 1) / cols;
    }

    @Override
    public int getCount() {
        int rows = 0;
        for (int section = 0; section < getSectionsCount(); section++) {
            rows += rowsInSection(section, colCount);
        }
        return rows;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int cols = colCount;
        View row = convertView != null ? convertView : inflater.inflate(rowLayoutID, parent, false);

        // Finds the section of this row, the row's index inside it and the first item's position.
        int section = 0;
        int rowInSection = position;
        int firstItem = 0;
        while (rowInSection >= rowsInSection(section, cols)) {
            rowInSection -= rowsInSection(section, cols);
            firstItem += getCountInSection(section);
            section++;
        }
        firstItem += rowInSection * cols;
        int lastItem = firstItem + Math.min(cols, getCountInSection(section) - rowInSection * cols);

        TextView header = (TextView) row.findViewById(headerID);
        if (rowInSection == 0) {
            header.setVisibility(View.VISIBLE);
            header.setText(getHeaderForSection(section));
        } else {
            header.setVisibility(View.GONE);
        }

        ViewGroup holder = (ViewGroup) row.findViewById(itemHolderID);
        for (int i = 0; i < cols; i++) {
            View cell = holder.getChildAt(i);
            int item = firstItem + i;
            if (item < lastItem) {
                cell.setVisibility(View.VISIBLE);
                bindView(cell, item);
            } else {
                cell.setVisibility(View.INVISIBLE);
            }
        }
        return row;
    }
}
