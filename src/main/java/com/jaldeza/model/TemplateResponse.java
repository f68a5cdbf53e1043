package com.jaldeza.model;

import java.util.List;

/**
 * Reply of the template service. Each TemplateResponseResult is one template; its Data is the
 * template's JSON as a string (kept in the TEMPLATES table), which parses into the Data class below.
 */
public class TemplateResponse {

    public List<TemplateResponseResult> TemplateDatum;

    public class TemplateResponseResult {
        public String TemplateId;
        public String Name;
        public String Data;
        public String ModifiedOn;
        public boolean IsActive;
    }

    /**
     * Class hierarchy for parsing a template's Data. Field names are the JSON keys, so
     * background keeps its lower-case spelling. Colours are "#RRGGBB" text; images are resource
     * names; the ThemeLayout sizes are numbers held as text.
     */
    public class Data {
        public ViewHeaderTitle ViewHeaderTitle;
        public Background background;
        public Logo Logo;
        public Setting Setting;
        public Toolbar Toolbar;
        public TableView TableView;
        public ThemeLayout ThemeLayout;
    }

    public class ViewHeaderTitle {
        public String BackgroundColor;
        public String TextColor;
    }

    public class Background {
        public String Image;
    }

    public class Logo {
        public String Image;
    }

    public class Setting {
        public String Image;
    }

    public class Toolbar {
        public List<TabItems> TabItems;
    }

    public class TabItems {
        public String Title;
        public String Image;
    }

    public class TableView {
        public MenuTable MenuTable;
    }

    public class MenuTable {
        public String Image;
    }

    public class ThemeLayout {
        public String PhoneNumberOfRows;
        public String PhoneTileWidth;
        public String PhoneTileHeight;
        public String PhoneTileSpacing;
        public String TabletNumberOfRows;
        public String TabletTileWidth;
        public String TabletTileHeight;
        public String TabletTileSpacing;
    }
}
