/*
 * Pairs a billTypes string with a list of Section entries, each holding four strings: type, title
 * text, hint text and search-button text. Accessors only store and return values, with no checks.
 */
package com.jaldeza.model;

import java.util.ArrayList;

public class BillTrackingLayoutModel {

    private String billTypes;
    /**
     * Stored and returned by reference and null until set, so callers must check it before
     * iterating.
     */
    private ArrayList<Section> layoutSectionArrayList;

    public String getBillTypes() {
        return billTypes;
    }

    public void setBillTypes(String billTypes) {
        this.billTypes = billTypes;
    }

    public ArrayList<Section> getLayoutSectionArrayList() {
        return layoutSectionArrayList;
    }

    public void setLayoutSectionArrayList(ArrayList<Section> layoutSectionArrayList) {
        this.layoutSectionArrayList = layoutSectionArrayList;
    }

    /**
     * Section is a non-static inner class, so each instance is tied to an enclosing
     * BillTrackingLayoutModel and is created with outer.new Section(). It need not appear in that
     * outer object's list.
     */
    public class Section {
        String type;
        String titletext;
        String hinttext;
        String searchbtntext;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitletext() {
            return titletext;
        }

        public void setTitletext(String titletext) {
            this.titletext = titletext;
        }

        public String getHinttext() {
            return hinttext;
        }

        public void setHinttext(String hinttext) {
            this.hinttext = hinttext;
        }

        public String getSearchbtntext() {
            return searchbtntext;
        }

        public void setSearchbtntext(String searchbtntext) {
            this.searchbtntext = searchbtntext;
        }
    }
}
