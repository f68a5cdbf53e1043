package com.jaldeza.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.EventDetailKeyValue;
import com.jaldeza.views.fragment.Emulator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public class UtilityManager {

    /**
     * * function is use for reading a file.
     *
     * @param key ,key of file
     * @return: String read file data in string
     **/
    public static String readFile(String key, Context cntx) {
        // Returns "" when the file cannot be opened. If reading fails partway, it returns the text
        // read so far. Callers cannot tell a missing file from an empty one.
        Writer writer = new StringWriter();
        InputStream is = null;
        try {
            is = cntx.openFileInput(key + ".xml");
            Log.d("file name", key);
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (is != null) {
            try {
                char[] buffer = new char[1024];
                Reader reader;
                try {
                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    int n;
                    while ((n = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, n);
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    // This runs only when the file was opened, so is is not null here.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String s = writer.toString();
        return s;
    }

    /**
     * fileName is used as a path exactly as given, with no ".xml" suffix added, unlike readFile.
     * Errors go to standard error and are not rethrown, so the caller gets no sign of failure.
     */
    public static void writeFile(String fileName, String body) {
        try {
            // Create file
            FileWriter fstream = new FileWriter(fileName);
            BufferedWriter out = new BufferedWriter(fstream);
            out.write(body);
            // Close the output stream
            out.close();
        } catch (Exception e) {// Catch exception if any
            System.err.println("Error: " + e.getMessage());
        }
    }

    /**
     * @param input HTML string which has HTML reserve character.
     * @return String replacing HTML reserve character to their ASCII character.
     */
    public static String decodeEntities(String input) {
        // "&amp;" is decoded first, so an escaped entity is decoded twice. For example, "&amp;lt;"
        // becomes "&lt;" here and then "<" on the next step.
        if (input.contains("&amp;")) {
            input = input.replaceAll("&amp;", "&");
        }

        // The guard looks for "&lt" without the semicolon, but only the full "&lt;" is replaced,
        // so a bare "&lt" passes through unchanged.
        if (input.contains("&lt")) {
            input = input.replaceAll("&lt;", "<");
        }

        if (input.contains("&gt")) {
            input = input.replaceAll("&gt;", ">");
        }

        if (input.contains("&quot")) {
            input = input.replaceAll("&quot;", "\"");
        }

        if (input.contains("&apos")) {
            input = input.replaceAll("&apos;", "'");
        }
        if (input.contains("&#8217;")) {
            input = input.replaceAll("&#8217;", "'");
        }
        // "&nbsp;" is replaced before the bare "nbsp;". The full entity therefore becomes one
        // space, not "&" followed by a space.
        if (input.contains("nbsp")) {
            input = input.replaceAll("&nbsp;", " ");
            input = input.replaceAll("nbsp;", " ");
        }

        return input;

    }

    /**
     * @param startDate, endDate timestamps in milliseconds (or "null"), and AllDay variable as a string
     * @return String return date in a given format
     */
    public static String formattedDate(String startDate, String endDate,
                                       String AllDay, Context context) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "EEEE, MMMM d yyyy");
        // The day part is formatted in GMT whatever the device zone is. For example, 0 gives
        // "Thursday, January 1 1970".
        dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = "";
        // Either timestamp may be the literal text "null", compared ignoring case. Any other value
        // must parse as a long, or NumberFormatException propagates to the caller.
        if (!startDate.equalsIgnoreCase("null")) {

            long milliSeconds = Long.parseLong(startDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);
            date = dateFormatter.format(calendar.getTime());
        }
        String startTime = "";
        if (!startDate.equalsIgnoreCase("null")) {
            startTime = convertTimestamp(startDate, context);
        }
        String date2 = "";
        if (!endDate.equalsIgnoreCase("null")) {

            long milliSeconds = Long.parseLong(endDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);
            date2 = dateFormatter.format(calendar.getTime());
        }

        String endTime = "";
        if (!endDate.equalsIgnoreCase("null")) {
            endTime = convertTimestamp(endDate, context);
        }

        String date3 = "";
        // Only "true", ignoring case, counts as all day. In that case the end timestamp is not
        // shown.
        if (AllDay.equalsIgnoreCase("true")) {
            date3 = date + ", Starting from " + startTime + " All Day ";
        } else {
            // Same-day is tested by comparing the formatted GMT day strings. When both timestamps
            // are "null", both strings are "" and this branch yields " from  to ".
            if (date.equalsIgnoreCase(date2)) {
                date3 = date + " from " + startTime + " to " + endTime;
            } else {
                date3 = startTime + " " + date + " to " + endTime + " "
                        + date2;
            }
        }

        return date3;
    }


    private static EventDetailKeyValue getFields(Field[] field, Map.Entry<String, String> entry, CalanderData model, Context mCntx) {
        EventDetailKeyValue keyValueObj = null;
        for (int j = 0; j < field.length; j++) {
            String fieldName = "";
            try {
                // A null field value throws here. The exception is swallowed and fieldName stays
                // "", so that field yields no row below.
                fieldName = field[j].get(model).toString();

            } catch (Exception ie) {
            }
            try {
                if (entry.getKey().equalsIgnoreCase(field[j].getName())) {
                    // An empty value or the text "null" produces no row, and the loop goes on. The
                    // method then returns null for this key unless another field matching it,
                    // ignoring case, has a value.
                    if (!fieldName.equalsIgnoreCase("null") && !fieldName.equalsIgnoreCase("")) {
                        keyValueObj = new EventDetailKeyValue();
                        keyValueObj.keyName = entry.getValue();
                        keyValueObj.value = fieldName;
                        keyValueObj.valueName = entry.getKey();
                        break;
                    }
                } else {
                    // This branch is reached for every field whose name differs from the key.
                    // "DATETIME" matches no field unless one has that name, so the date entry is
                    // rebuilt once per such field, with the same result each time.
                    if (entry.getKey().equalsIgnoreCase("DATETIME")) {
                        keyValueObj = new EventDetailKeyValue();
                        // keyName holds the key, not the empty label from the map. getMap relies
                        // on the text "DATETIME" to move this entry to the front.
                        keyValueObj.keyName = entry.getKey();
                        keyValueObj.value = eventsFormattedDate(model.StartTime, model.EndTime, String.valueOf(model.AllDay), mCntx);
                    }
                }
            } catch (IllegalArgumentException ie) {
                ie.printStackTrace();
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        }
        return keyValueObj;

    }

    /**
     * Each key is a field name matched ignoring case, and each value is the label shown for it.
     * The LinkedHashMap keeps insertion order, which sets the order of the detail rows.
     */
    private static LinkedHashMap<String, String> getArrayMap() {
        LinkedHashMap<String, String> keyValue = new LinkedHashMap<String, String>();
        // This key has an empty label and is handled as the date entry, not as a field lookup.
        keyValue.put("DATETIME", "");
        keyValue.put("Location", "LOCATION");
        keyValue.put("RoomNumber", "ROOM NUMBER");
        keyValue.put("RoomDescription", "ROOM DESCRIPTION");
        keyValue.put("Floor", "FLOOR");
        keyValue.put("Comments", "COMMENTS");
        keyValue.put("Presenter", "PRESENTER");
        keyValue.put("SessionCategory", "SESSION CATEGORY");
        keyValue.put("PresenterOrganization", "PRESENTER ORGANIZATION");
        keyValue.put("Author", "AUTHOR");
        keyValue.put("Class", "CLASS");
        keyValue.put("SessionName", "SESSION NAME");
        keyValue.put("Type", "TYPE");
        keyValue.put("Versus", "VERSUS");
        keyValue.put("Activity", "ACTIVITY");
        keyValue.put("Opponent", "OPPONENT");
        keyValue.put("Leave", "LEAVE");
        keyValue.put("Return", "RETURN");
        keyValue.put("SessionId", "SESSION ID");
        keyValue.put("StrandsThatMatch", "STRANDS THAT MATCH");
        keyValue.put("GradeLevel", "GRADE LEVEL");
        keyValue.put("TargetAudience", "TARGET AUDIENCE");
        keyValue.put("Affiliation", "AFFILIATION");
        keyValue.put("Role", "ROLE");
        keyValue.put("FirstStrand", "FIRST STRAND");
        keyValue.put("SecondStrand", "SECOND STRAND");
        keyValue.put("ThirdStrand", "THIRD STRAND");
        keyValue.put("WeekdayScheduled", "WEEKDAY SCHEDULED");
        keyValue.put("CoPresenter", "CO-PRESENTER");
        keyValue.put("ConcurrentSession", "CONCURRENT SESSION");
        keyValue.put("Speaker", "SPEAKER");
        keyValue.put("Where", "WHERE");
        keyValue.put("Description", "DESCRIPTION");
        return keyValue;
    }

    public static ArrayList<EventDetailKeyValue> getMap(CalanderData model, Context mCntx) {
        LinkedHashMap<String, String> keyValue = UtilityManager.getArrayMap();
        ArrayList<EventDetailKeyValue> mArrayList = new ArrayList<EventDetailKeyValue>();
        // getDeclaredFields returns only the fields declared on the runtime class, so inherited
        // fields are never shown.
        Class<?> classObject = model.getClass();

        // getting all the fields of an object
        Field[] field = classObject.getDeclaredFields();
        // loop to make the fields accessible
        for (int j = 0; j < field.length; j++) {
            // Without this, reading a non-public field throws. getFields catches that, so the
            // field would silently produce no row.
            field[j].setAccessible(true);
        }

        for (Map.Entry<String, String> entry : keyValue.entrySet()) {
            EventDetailKeyValue keyValueEntry = UtilityManager.getFields(field, entry, model, mCntx);
            if (keyValueEntry != null) {
                if (keyValueEntry.keyName
                        .equalsIgnoreCase("DATETIME")) {
                    // The date entry is put at index 0 so it always leads the list.
                    mArrayList.add(0, keyValueEntry);
                } else {
                    mArrayList.add(keyValueEntry);
                }
            }

        } // loop over key value of map
        return mArrayList;
    }

    public static String replaceImageTag(String description) {
        if (description.contains("<img")) {
            // The non-greedy match removes each tag on its own: "a<img src=x>b<img>" becomes "a b
            // ". Because . does not match line breaks, a tag split across lines is left in place.
            description = description.replaceAll("<img(.*?)\\>", " ");
        }
        return description;

    }

    public static View emulatorAppDetail(Context cntx) {

        String appName = "";
        String appAuther = "";
        String appOrg = "";
        String appNum = "";
        DatabaseHelper dbInstance = DatabaseHelper.getmDatabaseHelperInstance(cntx);
        Cursor c = dbInstance.getAppPreviewData(BootStrapActivity.EMULATOR_APPNAME);
        // Each row overwrites the four values, so the last row wins. An empty cursor leaves them
        // all as "". Columns are read by position: 1, 4, 5 and 6.
        if (c.moveToFirst()) {
            do {
                appName = c.getString(1);
                appAuther = c.getString(4);
                appOrg = c.getString(5);
                appNum = c.getString(6);
            } while (c.moveToNext());
        }
        // The cursor is closed before any view is built, because only the copied strings are used
        // after this point.
        c.close();

        RelativeLayout mRelativeLayout = new RelativeLayout(cntx);
        LayoutParams mRelLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mRelativeLayout.setLayoutParams(mRelLayoutParams);
        mRelativeLayout.setId(1000);
        TextView mTitle = new TextView(cntx);
        LayoutParams mLiveDataAppNameLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, GetDip(cntx, 47));
        mLiveDataAppNameLayoutParams
                .addRule(RelativeLayout.ALIGN_PARENT_TOP, mRelativeLayout.getId());
        mTitle.setLayoutParams(mLiveDataAppNameLayoutParams);
        mTitle.setId(1100);
        String mHeading = "App Details";
        mTitle.setText(mHeading);
        mTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mTitle.setTextAppearance(cntx, R.style.TextAppearance_HeadingEmulatorBold);
        Typeface robotoBold = Typeface.createFromAsset(cntx.getAssets(),
                cntx.getResources().getString(R.string.font_family_Bold));
        mTitle.setTypeface(robotoBold);
        mTitle.setBackgroundColor(Color.parseColor("#e0e0e0"));
        mRelativeLayout.addView(mTitle);
        ScrollView mScrollView = new ScrollView(cntx);
        LayoutParams mLayoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mLayoutParams1.addRule(RelativeLayout.BELOW, mTitle.getId());
        mScrollView.setId(400);
        mScrollView.setLayoutParams(mLayoutParams1);
        mScrollView.setPadding(0, 0, 0, GetSizeInDip(cntx, 2));
        RelativeLayout textLayout = new RelativeLayout(cntx);
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, mScrollView.getId());
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, mScrollView.getId());
        textLayout.setId(500);
        textLayout.setLayoutParams(mLayoutParams);
        int value = 4;
        for (int i = 1; i <= value; i++) {

            TextView mAppName = new TextView(cntx);
            TextView mAppResult = new TextView(cntx);
            if (i == 1) {

                LayoutParams mAppNameLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, textLayout.getId());
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, textLayout.getId());
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppNameLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 10), 0, 0);
                // Label ids are i + 6. This keeps them apart from the value ids 1 to 4 and from
                // the container ids 1000, 1100, 400 and 500 set above.
                mAppName.setId(i + 6);
                mAppName.setTextAppearance(cntx, R.style.TextAppearance_ContentEmulator);
                Typeface robotoSlightBold = Typeface.createFromAsset(
                        cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                // Typeface and colours are set after setTextAppearance so they override what the
                // style sets. Of the colour calls below, the last one, "#595959", wins.
                mAppName.setTypeface(robotoSlightBold);
                mAppName.setTextColor(Color.parseColor("#595959"));
                mHeading = "App Name";
                mAppName.setText(mHeading);
                mAppName.setTextColor(Color.parseColor("#cecece"));
                mAppName.setLayoutParams(mAppNameLayoutParams);
                mAppName.setTextColor(Color.parseColor("#595959"));

                LayoutParams mAppResultLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppResultLayoutParams.addRule(RelativeLayout.BELOW, mAppName.getId());
                mAppResultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppResultLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 8), 0, 0);
                mAppResult.setId(i);
                String mAppResultValue = "App Name";
                mAppResult.setText(mAppResultValue);

                mAppResult
                        .setTextAppearance(cntx, R.style.TextAppearance_HeadingEmulator);
                Typeface robotoLight = Typeface.createFromAsset(cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppResult.setTypeface(robotoLight);
                mAppResult.setLayoutParams(mAppResultLayoutParams);
                // The database value replaces the "App Name" placeholder set above.
                mAppResult.setText(appName);
                mAppResult.setTextColor(Color.BLACK);
                textLayout.addView(mAppName);
                textLayout.addView(mAppResult);
            } else if (i == 2) {
                LayoutParams mAppNameLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Rows 2 to 4 sit below the value view of the row before, whose id is i - 1. Value
                // views use ids 1 to 4 and label views use 7 to 10, so renumbering either set
                // breaks this chain of BELOW rules.
                mAppNameLayoutParams.addRule(RelativeLayout.BELOW, 1);
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppNameLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 40), 0, 0);
                mAppName.setId(i + 6);
                mHeading = "App Maker";
                mAppName.setText(mHeading);
                mAppName.setTextAppearance(cntx, R.style.TextAppearance_ContentEmulator);
                Typeface robotoSlightBold = Typeface.createFromAsset(
                        cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppName.setTypeface(robotoSlightBold);
                mAppName.setTextColor(Color.parseColor("#595959"));
                mAppName.setLayoutParams(mAppNameLayoutParams);

                LayoutParams mAppResultLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppResultLayoutParams.addRule(RelativeLayout.BELOW, mAppName.getId());
                mAppResultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppResultLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 8), 0, 0);
                mAppResult.setId(i);
                String mAppResultValue = "App Name";
                mAppResult.setText(mAppResultValue);
                mAppResult.setLayoutParams(mAppResultLayoutParams);
                mAppResult
                        .setTextAppearance(cntx, R.style.TextAppearance_HeadingEmulator);
                Typeface robotoLight = Typeface.createFromAsset(cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppResult.setTypeface(robotoLight);
                mAppResult.setText(appAuther);
                mAppResult.setTextColor(Color.BLACK);
                textLayout.addView(mAppName);
                textLayout.addView(mAppResult);
            } else if (i == 3) {
                LayoutParams mAppNameLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppNameLayoutParams.addRule(RelativeLayout.BELOW, 2);
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppNameLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 40), 0, 0);
                mAppName.setId(i + 6);
                mHeading = "Organization";
                mAppName.setText(mHeading);

                mAppName.setTextAppearance(cntx, R.style.TextAppearance_ContentEmulator);
                Typeface robotoSlightBold = Typeface.createFromAsset(
                        cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppName.setTypeface(robotoSlightBold);
                mAppName.setTextColor(Color.parseColor("#595959"));
                mAppName.setLayoutParams(mAppNameLayoutParams);

                LayoutParams mAppResultLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                mAppResultLayoutParams.addRule(RelativeLayout.BELOW, mAppName.getId());
                mAppResultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppResultLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 8), 0, 0);
                mAppResult.setId(i);
                String mAppResultValue = "App Name";
                mAppResult.setText(mAppResultValue);
                mAppResult.setLayoutParams(mAppResultLayoutParams);
                mAppResult
                        .setTextAppearance(cntx, R.style.TextAppearance_HeadingEmulator);
                Typeface robotoLight = Typeface.createFromAsset(cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppResult.setTypeface(robotoLight);
                mAppResult.setText(appOrg);
                mAppResult.setTextColor(Color.BLACK);
                textLayout.addView(mAppName);
                textLayout.addView(mAppResult);

            } else if (i == 4) {
                LayoutParams mAppNameLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppNameLayoutParams.addRule(RelativeLayout.BELOW, 3);
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppNameLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 40), 0, 0);
                mAppName.setId(i + 6);
                mHeading = "# Apps by Maker";
                mAppName.setText(mHeading);
                mAppName.setTextAppearance(cntx, R.style.TextAppearance_ContentEmulator);
                Typeface robotoSlightBold = Typeface.createFromAsset(
                        cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppName.setTypeface(robotoSlightBold);
                mAppName.setTextColor(Color.parseColor("#595959"));
                mAppName.setLayoutParams(mAppNameLayoutParams);

                LayoutParams mAppResultLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppResultLayoutParams.addRule(RelativeLayout.BELOW, mAppName.getId());
                mAppResultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppResultLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 8), 0, 0);
                mAppResult.setId(4);
                String mAppResultValue = "App Name";
                mAppResult.setText(mAppResultValue);
                mAppResult.setLayoutParams(mAppResultLayoutParams);
                mAppResult.setText(appNum);

                mAppResult
                        .setTextAppearance(cntx, R.style.TextAppearance_HeadingEmulator);
                Typeface robotoLight = Typeface.createFromAsset(cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppResult.setTypeface(robotoLight);

                mAppResult.setTextColor(Color.BLACK);
                textLayout.addView(mAppName);
                textLayout.addView(mAppResult);

            }
            View singleLine = new View(cntx);
            LayoutParams mOnSwipeLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, GetSizeInDip(cntx, 1));

            // The divider is placed below the value view of the same row. It gets no id, so no
            // later row can anchor to it.
            mOnSwipeLayoutParams.addRule(RelativeLayout.BELOW,
                    mAppResult.getId());
            mOnSwipeLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 20), 0, 0);
            singleLine.setLayoutParams(mOnSwipeLayoutParams);
            singleLine.setBackgroundColor(Color.parseColor("#a0a0a0"));
            textLayout.addView(singleLine);
        }
        mScrollView.addView(textLayout);
        mRelativeLayout.addView(mScrollView);
        return mRelativeLayout;

    }

    /**
     * mCntx must be an Activity, because Yes casts it in order to finish it.
     */
    public static void getExitAlertBox(final Context mCntx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCntx);
        String title = "Exit";
        String message = "Are you sure you want to exit?";
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        // Add the buttons
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                ((Activity) mCntx).finish();
                try {
                    // Emulator.emulatorInstance may be null. Any exception is printed and the exit
                    // carries on.
                    Emulator.emulatorInstance.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Once the current activities are finished, a new Emulator is started, so Yes
                // lands there instead of leaving the app.
                Intent i = new Intent(mCntx, Emulator.class);
                mCntx.startActivity(i);
                // Either background handle may be null, and each one is stopped only when it is
                // set.
                if (APIManager.executorResource != null) {
                    APIManager.executorResource.shutdownNow();
                }
                if (HandlerForFavorite.rService != null) {
                    HandlerForFavorite.rService.cancel(true);
                }
                BootStrapActivity.closeBackgroundDownloading = true;
                // Along with the flag above, this is reset so the next session starts from a
                // cleared state.
                BootStrapActivity.lastAPICall = 0l;
                dialog.cancel();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
        // These lookups come after show() because the dialog's views and buttons do not exist
        // until then, and the calls would return null.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        Button b1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button b2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        b1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        b2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The title view id is resolved by name from the platform package. A result of 0 means it
        // was not found, and the title keeps its default size.
        int alertTitleId = mCntx.getResources().getIdentifier("alertTitle", "id", "android");
        if (alertTitleId > 0) {
            TextView dialogTitle = (TextView) dialog.findViewById(alertTitleId);
            dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
    }

}
