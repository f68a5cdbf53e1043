/*
 * Carries a directory search payload: application and environment ids, a server time, a list of
 * DirectorySearchData results, and a flat set of screen, key, column, filter and sort values. Each
 * constructor fills a different subset of fields and leaves the rest null or zero.
 * DirectorySearchData groups one record's key and field data with name/value lists for search,
 * filter and sort.
 */
package com.jaldeza.model;

import java.util.List;

public class DSResponse {

    public String ApplicationId;
    public String ApplicationName;
    public int EnvironmentId;
    public String ServerResponseDateTime;
    /**
     * The field name matches its element type DirectorySearchData. No constructor sets it, so it
     * stays null until assigned directly.
     */
    public List<DirectorySearchData> DirectorySearchData;
    public String ScreenId;
    public String primary_key;
    public String fieldData;
    public String searchDatajson;
    public String columnvalue1;
    public String columnvalue2;
    public String columnvalue3;
    public String filterVal1;
    public String filterVal2;
    public String filterVal3;
    public String filterVal4;
    public String filterVal5;
    public String filterVal6;
    public String filterVal7;
    public String filterVal8;
    public String filterVal9;
    public String filterVal10;
    public String sortVal1;
    public String sortVal2;
    public String sortVal3;
    public String sortVal4;
    public String sortVal5;

    public String fieldColumnName;
    public String fieldColoumnValue;

    public DirectorySearchData dsData;

    /**
     * Sets only the column name and value pair, and every other field stays null or zero.
     */
    public DSResponse(String fieldColumnName, String fieldColoumnValue) {
        this.fieldColumnName = fieldColumnName;
        this.fieldColoumnValue = fieldColoumnValue;
    }

    /**
     * Sets only fieldData, which is distinct from the FieldData inside DirectorySearchData.
     */
    public DSResponse(String fieldData) {
        this.fieldData = fieldData;
    }

    /**
     * Fills the flat form by position, with ten filter slots and five sort slots. ApplicationId,
     * EnvironmentId, the result list and the column name/value pair are not set.
     */
    public DSResponse(String ScreenId, String primary_key, String fieldData, String columnvalue1, String columnvalue2, String columnvalue3,
                      String filterVal1, String filterVal2, String filterVal3, String filterVal4,
                      String filterVal5, String filterVal6, String filterVal7, String filterVal8,
                      String filterVal9, String filterVal10, String sortVal1, String sortVal2,
                      String sortVal3, String sortVal4, String sortVal5, DirectorySearchData dsData) {
        this.ScreenId = ScreenId;
        this.primary_key = primary_key;
        this.fieldData = fieldData;
        this.searchDatajson = searchDatajson;

        this.columnvalue1 = columnvalue1;
        this.columnvalue2 = columnvalue2;
        this.columnvalue3 = columnvalue3;

        this.filterVal1 = filterVal1;
        this.filterVal2 = filterVal2;
        this.filterVal3 = filterVal3;
        this.filterVal4 = filterVal4;
        this.filterVal5 = filterVal5;
        this.filterVal6 = filterVal6;
        this.filterVal7 = filterVal7;
        this.filterVal8 = filterVal8;
        this.filterVal9 = filterVal9;
        this.filterVal10 = filterVal10;

        this.sortVal1 = sortVal1;
        this.sortVal2 = sortVal2;
        this.sortVal3 = sortVal3;
        this.sortVal4 = sortVal4;
        this.sortVal5 = sortVal5;

        this.dsData = dsData;
    }

    public class DirectorySearchData {
        /**
         * Id is the only int here; the other fields default to null. The three lists hold search,
         * filter and sort pairs.
         */
        public int Id;
        public String PrimaryKey;
        public String FieldData;

        public String ReferenceData;

        public List<SearchData> SearchData;
        public List<FilterData> FilterData;
        public List<SortData> SortData;

    }

    /**
     * SearchData, FilterData and SortData share the same ColumnName/ColumnValue shape but are
     * separate types. A list of one cannot be assigned to a field declared for another.
     */
    public class SearchData {
        public String ColumnName;
        public String ColumnValue;
    }

    public class FilterData {
        public String ColumnName;
        public String ColumnValue;
    }

    public class SortData {
        public String ColumnName;
        public String ColumnValue;
    }
}
