package com.example.msrtilecreator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

/** The tile tests' part: the bundled home is theme 0 (a list), so a tile theme comes as the server's new root screen. */
final class TileThemes {

    /** Publishes the app's root screen with the theme id under key ("PhoneThemeId" or "TabletThemeId"); its menu titles. */
    static List<String> publishRoot(String key, int theme) throws Exception {
        String root = BackendServer.state().screen("iPad_RootId");
        BackendServer.state().publish("iPad_RootId", root.replace("\"" + key + "\":\"0\"", "\"" + key + "\":\"" + theme + "\""));
        List<String> titles = new ArrayList<>();
        JSONArray items = new JSONObject(root).getJSONObject("AppRoot").getJSONArray("MenuItems");
        for (int i = 0; i < items.length(); i++) titles.add(items.getJSONObject(i).getString("Title"));
        return titles;
    }

    /** The titles of the tiles under v, in order (a blank filler tile has none). */
    static List<String> tileTitles(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tileTitles(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
