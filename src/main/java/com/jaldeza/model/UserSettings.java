package com.jaldeza.model;

import java.util.List;

/**
 * Shape of the Settings.json asset: {"Setting":[{"MenuTable":[{"Alpha":1.0}]},{"Alpha":1.0}]}.
 * Setting.get(0).MenuTable.get(0).Alpha is the home menu's alpha, Setting.get(1).Alpha the list
 * and grid cells' alpha.
 */
public class UserSettings {

    public List<Setting> Setting;

    public class Setting {
        public List<MenuTable> MenuTable;
        public double Alpha;
    }

    public class MenuTable {
        public double Alpha;
    }
}
