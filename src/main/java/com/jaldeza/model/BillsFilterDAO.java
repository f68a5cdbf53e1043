package com.jaldeza.model;

import java.io.Serializable;

/**
 * One choice of a bill filter group (a tracking level, a sponsor or a keyword) and whether the
 * user selected it. Passed between the filter screens in an Intent, and kept as JSON.
 */
public class BillsFilterDAO implements Serializable {

    private String FilterID;
    private String FilterName;
    private boolean Selected;

    public String getFilterID() {
        return FilterID;
    }

    public void setFilterID(String filterID) {
        FilterID = filterID;
    }

    public String getFilterName() {
        return FilterName;
    }

    public void setFilterName(String filterName) {
        FilterName = filterName;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
