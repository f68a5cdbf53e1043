package com.jaldeza.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.views.billtracking.BillTrackingAllListFiltersFragmentMain;
import com.jaldeza.views.fragment.TypefaceSpan;
import com.example.msrtilecreator.MSRUtilities;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilityManager {
    public static String pushNotificationID = "";

    /**
     * Returns the event end as Date.toString() text in the device's default zone. A start or end
     * string that fails to convert is only logged, and the result is then the time this method was
     * entered rather than an error.
     */
    public static String CIAgendaGetEndDateTimeAsDeviceCalForNow(CapitalImpactModel.CIAgendaList calendarEventModel, String timezone) {
        Calendar temp = Calendar.getInstance();
        Calendar tempend = Calendar.getInstance();
        try {
            Long dateTimetemp;
            temp.setTimeInMillis(CIConvertOffset(timezone, calendarEventModel.agendaDetailMapping.startDateTime.startDateTime));
            // The end field holds the literal text "null" when there is no end, so the comparison
            // is against that word, not a null reference.
            if (calendarEventModel.agendaDetailMapping.endDateTime.endDateTime.equalsIgnoreCase("null")) {
                // 3600000 ms is 60 * 60 * 1000, one hour, so an event starting at 10:00 with no
                // end is given an end of 11:00.
                dateTimetemp = Long.valueOf(temp.getTimeInMillis() + 3600000);
            } else {
                dateTimetemp = CIConvertOffset(timezone, calendarEventModel.agendaDetailMapping.endDateTime.endDateTime);
            }
            tempend.setTimeInMillis(dateTimetemp.longValue());
            System.out.println(">>>>>>>>>>datetemp end " + new Date(tempend.getTimeInMillis()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date(tempend.getTimeInMillis()).toString();
    }

    /**
     * Same rule as the agenda variant, but reads CalanderData and converts with its own Offset: a
     * literal "null" end means start plus one hour, and any failure falls back to the entry time.
     */
    public static String getEndDateTimeAsDeviceCalForNow(CalanderData eventData) {
        Calendar temp = Calendar.getInstance();
        Calendar tempend = Calendar.getInstance();
        try {
            Long dateTimetemp;
            temp.setTimeInMillis(convertOffset(eventData.Offset, eventData.StartTime));
            if (eventData.EndTime.equalsIgnoreCase("null")) {
                dateTimetemp = Long.valueOf(temp.getTimeInMillis() + 3600000);
            } else {
                dateTimetemp = convertOffset(eventData.Offset, eventData.EndTime);
            }
            tempend.setTimeInMillis(dateTimetemp.longValue());
            System.out.println(">>>>>>>>>>datetemp end " + new Date(tempend.getTimeInMillis()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date(tempend.getTimeInMillis()).toString();
    }

    /**
     * Loads an application asset into a String object.
     *
     * @param context     The application context.
     * @param assetName   The name of the asset to load.
     * @return            The textual content of the asset.
     */
    public static String loadAssetTextAsString(Context context, String assetName) {
        // A read failure returns null, while an empty asset returns "".
        BufferedReader in = null;
        String result = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = null;
            is = context.getAssets().open(assetName);
            in =
                    new BufferedReader(new InputStreamReader(is));

            String str;
            // The newline is added only between lines, so the text "a\nb\n" comes back as "a\nb"
            // with no trailing newline. readLine also drops any "\r".
            boolean isFirst = true;
            while ( (str = in.readLine()) != null ) {
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }
            result = buf.toString();
        } catch (IOException e) {
        } finally {
            // Closing the reader also closes the asset stream it wraps.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return result;
    }

    /**
     * All three spans cover the whole text, so later edits inside it keep the font, color and
     * size.
     */
    public static SpannableStringBuilder getSpannedText(Context mcontext, String text, float actionBarTitleFontSize, int textColor) {
        SpannableStringBuilder SS = new SpannableStringBuilder(text);
        String font_family_var;
        if (UtilityManager.isTablet(mcontext)) {
            font_family_var = mcontext.getResources().getString(R.string.font_family_Bold);
        } else {
            font_family_var = mcontext.getResources().getString(R.string.font_family);
        }

        // Keeps what follows the first "/", so "fonts/Name.ttf" becomes "Name.ttf". With no "/",
        // indexOf gives -1 and the whole string is kept.
        font_family_var = font_family_var.substring(font_family_var.indexOf("/") + 1);
        SS.setSpan(new TypefaceSpan(mcontext, font_family_var), 0, SS.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SS.setSpan(new ForegroundColorSpan(textColor), 0, SS.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Unlike the two spans above, this one is inclusive at both ends, so text inserted at
        // either edge also takes the size. The size is cast to int, which drops any fraction.
        SS.setSpan(new AbsoluteSizeSpan((int) actionBarTitleFontSize), 0, SS.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return SS;
    }

    public static String convertTimestampCI(final String time,
                                            Context context) {
        String processedTime = "";
        java.text.SimpleDateFormat outputFormatter = CIGetTimeFormat(time, context);

        // The quoted 'Z' is matched as a literal character, not read as a zone. UTC comes only
        // from setTimeZone, so input must end in ".SSSZ" exactly.
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date value = null;
        try {
            // A parse failure is only logged and value stays null, so the format call below gets
            // null.
            value = inputFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        processedTime = outputFormatter.format(value);
        return processedTime;
    }

    public static String CIEventsDetailsFormattedDate(final String time,
                                                      Context context) {

        String processedTime = "";
        // No zone is set on this formatter, so the date is shown in the device zone, which can
        // differ by a day from the UTC date in the input.
        SimpleDateFormat outputFormatter = new SimpleDateFormat("EEEE, MMMM dd yyyy");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date value = null;
        try {
            value = inputFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        processedTime = outputFormatter.format(value);
        // The time text from convertTimestampCI comes first, then a space, then the long date.
        processedTime = convertTimestampCI(time, context) + " " + processedTime;
        return processedTime;
    }

    public static String getDateFormatCI(final String time) {

        String processedTime = "";

        SimpleDateFormat outputFormatter = new SimpleDateFormat("MMMM dd yyyy");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date value = null;
        try {
            value = inputFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        processedTime = outputFormatter.format(value);
        return processedTime;
    }

    public static String getDayFormatCI(final String time) {

        String processedTime = "";

        // Formatted in the device zone, so near midnight the day can differ from the day written
        // in the UTC input. The same holds for the month below.
        SimpleDateFormat outputFormatter = new SimpleDateFormat("dd");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date value = null;
        try {
            value = inputFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        processedTime = outputFormatter.format(value);
        return processedTime;
    }

    public static String getMonthFormatCI(final String time) {

        String processedTime = "";

        SimpleDateFormat outputFormatter = new SimpleDateFormat("MMM");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date value = null;
        try {
            value = inputFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        processedTime = outputFormatter.format(value);
        return processedTime;
    }

    public static void setClipboard(Context context, String text) {
        // Below API 11 only the older text ClipboardManager exists; ClipData needs API 11 or
        // later.
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // "Copied Text" is the clip's label, not its content.
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text",
                    text);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static Boolean checkScreenIdIsPushNoticatoinTemplate(Context context, String screenId) {
        String appName = "cuba-demo-app1-0ab";
        // In preview mode the template is looked up under the emulator app name instead of the
        // fixed one.
        if (BootStrapActivity.BootAppPreviewModePref)
            appName = BootStrapActivity.EMULATOR_APPNAME;
        String screenIdVar = DBManager.getmDBManagerInstance(context)
                .getScreenIdBasedOnPushNoticatoinTemplate(appName);
        if (screenIdVar.equalsIgnoreCase(screenId)) {
            return true;
        }
        return false;
    }

    public static DataResponse.DataContent parsePushNotificationTemplate(Context context, String screenId) {
        DataResponse.DataContent dataContent = null;
        Cursor dataCursor = DBManager.getmDBManagerInstance(context).DBGetDataOnScreenId(screenId);
        String dataStr = "";
        // Every row overwrites dataStr, so only the first column of the last row is parsed.
        if (dataCursor.moveToFirst()) {
            do {
                String str[] = new String[4];
                str[0] = dataCursor.getString(0);
                dataStr = str[0];
            } while (dataCursor.moveToNext());
        }
        // The cursor is closed before parsing, so a parse failure cannot leave it open.
        dataCursor.close();
        System.out.println("PNC response ; " + dataStr);

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            dataContent = gson.fromJson(dataStr, DataResponse.DataContent.class);
            System.out.println("Size : " + dataContent.id);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return dataContent;
    }

    public static DataResponse.DataContent parseLBTTemplate(Context context, String screenId) {

        DataResponse.DataContent dataContent = null;
        Cursor dataCursor = DBManager.getmDBManagerInstance(context).DBGetDataOnScreenId(screenId);
        String dataStr = "";
        if (dataCursor.moveToFirst()) {
            do {

                String str[] = new String[4];
                str[0] = dataCursor.getString(0);
                dataStr = str[0];
            } while (dataCursor.moveToNext());
        }

        dataCursor.close();

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            dataContent = gson.fromJson(dataStr, DataResponse.DataContent.class);
            System.out.println("Size : " + dataContent.id);

            // Besides the Gson model, the raw "AllBillView" object is kept as a string in a static
            // field of the filter fragment. If that key is missing, the JSONException is only
            // logged and the field keeps its earlier value.
            if (dataStr != null && !dataStr.equals("")) {
                try {
                    JSONObject parent = new JSONObject(dataStr);
                    JSONObject allBillsView = parent
                            .getJSONObject("AllBillView");
                    BillTrackingAllListFiltersFragmentMain.allBillsViewJSONStr = allBillsView.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return dataContent;
    }

    public static void chanegPushNoticationIconImageToDefault(Context context) {
        // An empty map leaves the icon and the arrived status untouched.
        if (MSRUtilities.homeScreenButtonImageView.size() != 0) {
            String key = "";
            Iterator iterator = MSRUtilities.homeScreenButtonImageView.keySet().iterator();
            // key ends as the last key iterated, while view below is the first entry's value. With
            // a single entry both come from the same pair.
            while (iterator.hasNext()) {
                key = (String) iterator.next();
            }
            Drawable imageView = ResourceManager.GetImageFromResources(context, key);
            Iterator iterator2 = MSRUtilities.homeScreenButtonImageView.entrySet().iterator();
            View view = null;
            if (iterator2.hasNext()) {
                view = (View) ((Map.Entry) iterator2.next()).getValue();
            }
            if (view != null && (view instanceof ImageView)) {
                ((ImageView) view).setImageBitmap(null);
                ((ImageView) view).setBackground(imageView);
            }
            putPnArrivedStatus(false);
        }
    }

    public static void changePushNoticationIconFromHomeButton(Context context) {
        // The icon is reset only while a network connection is present.
        if (haveNetworkConnection(context)) {
            chanegPushNoticationIconImageToDefault(context);
        }
    }

    /**
     * Takes the first letter of up to two words split on runs of spaces, upper-cased, so "alpha
     * beta gamma" gives "AB". A single word gives one letter, and a blank name gives "".
     */
    public static String getTwoLettersFromName(Context context, String name) {
        String words = name.trim();
        String initials = "";
        if (!words.equals("")) {
            String nameSerpated[] = words.split(" +");
            // read each word
            for (String w : nameSerpated) {
                if (initials.length() < 2) {
                    initials += String.valueOf(w.charAt(0));
                    initials = initials.toUpperCase();
                    System.out.println(w.charAt(0));
                }
            }
        }
        return initials;
    }

    public static String getNewPnDateFormat(Context activity, String formattedDate) {

        // The date part uses the device zone while the time part uses EST. Near midnight the two
        // can therefore name different days.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "EEE, MMM d, yyyy");
        SimpleDateFormat sourceFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date sourceDate = null;
        try {
            // The source has milliseconds and no zone suffix; it is read as UTC.
            sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            sourceDate = sourceFormat.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simple = new SimpleDateFormat("hh:mm a");
        // Java's "EST" is a fixed UTC-5 with no daylight shift, so 03:30 UTC shows as "10:30 PM"
        // all year.
        simple.setTimeZone(TimeZone.getTimeZone("EST"));
        String time = simple.format(sourceDate);

        String calendar = dateFormat.format(sourceDate) + " at " + time;
        return calendar;
    }

    /**
     * Same as getNewPnDateFormat, but the source has no milliseconds, so ".SSS" input will not
     * parse here.
     */
    public static String getNewPnDateFormatForExcp(Context activity, String formattedDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "EEE, MMM d, yyyy");
        SimpleDateFormat sourceFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        Date sourceDate = null;
        try {
            sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            sourceDate = sourceFormat.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simple = new SimpleDateFormat("hh:mm a");
        simple.setTimeZone(TimeZone.getTimeZone("EST"));
        String time = simple.format(sourceDate);
        String calendar = dateFormat.format(sourceDate) + " at " + time;
        return calendar;
    }


    public static Drawable getDrawableWithExtension(Context context, String extension) {
        Drawable attachmentDrawable = null;
        // Matching ignores case. Any other extension returns null.
        if (extension.equalsIgnoreCase("png")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.refresh);
        } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.tab_fav);
        } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.tab_settings);
        } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.tab_menu);
        } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.lock_close);
        } else if (extension.equalsIgnoreCase("pdf")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.lock_open);
        }
        return attachmentDrawable;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = activity.getCurrentFocus();
        // With nothing focused, a new view stands in so getWindowToken is called on a real object.
        if (v == null)
            v = new View(activity);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static String getFreeMemory(Context context, String type) {

        String memorInfo = "";

        if (type.equalsIgnoreCase("sd")) {
            File[] externalStorage = ContextCompat.getExternalFilesDirs(context, null);

            // Index 0 is the primary external dir, and index 1 is the next storage volume. With
            // only one volume the result is "". Any type other than "sd" reports internal storage.
            if (externalStorage.length > 1) {

                File f = externalStorage[1];
                long free = f.getFreeSpace();
                memorInfo = formatMemorySize(free);
                Log.v("SD Free Space", formatMemorySize(free));

            }

        } else {
            File o = context.getFilesDir();
            long memory = o.getFreeSpace();
            Log.v("internal Space", formatMemorySize(memory));
            memorInfo = formatMemorySize(memory);
        }
        return memorInfo;
    }

    public static String floatForm(double d) {
        // Shows at most two decimals and drops trailing zeros: 1.5 gives "1.5", 2.0 gives "2",
        // 1.456 gives "1.46".
        return new DecimalFormat("#.##").format(d);
    }

    /**
     * Uses steps of 1024, so 1536 gives "1.5 Kb" and 1048576 gives "1 Mb". eb is 2^60 and still
     * fits in a long.
     */
    public static String formatMemorySize(long size) {
        long kb = 1024;
        long mb = (kb * 1024);
        long gb = (mb * 1024);
        long tb = (gb * 1024);
        long pb = (tb * 1024);
        long eb = (pb * 1024);

        if (size < kb)
            return floatForm(size) + " byte";
        if (size >= kb && size < mb)
            return floatForm((double) size / kb) + " Kb";
        if (size >= mb && size < gb)
            return floatForm((double) size / mb) + " Mb";
        if (size >= gb && size < tb)
            return floatForm((double) size / gb) + " Gb";
        if (size >= tb && size < pb)
            return floatForm((double) size / tb) + " Tb";
        if (size >= pb && size < eb)
            return floatForm((double) size / pb) + " Pb";
        if (size >= eb)
            return floatForm((double) size / eb) + " Eb";

        return "???";
    }

    public static String getCurrentTimezoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        // The offset is taken at the current instant, so it includes any daylight saving now in
        // force.
        int offset = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());

        // Integer division and % keep the sign, hence abs on each part. For -19800000 ms the hours
        // are 5 and -330 % 60 is -30, giving "GMT-05:30".
        String offsetString = String.format("%02d:%02d", Math.abs(offset / 3600000),
                Math.abs((offset / 60000) % 60));

        return "GMT" + (offset >= 0 ? "+" : "-") + offsetString;
    }

    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are not public API, so they are reached by
            // reflection. Any reflective failure ends in false.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the argument to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // True only when the mode is exactly MODE_ALLOWED; ignored, errored or default modes
            // count as disabled.
            return (int) (checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isLocationEnabled(Context context) {
        // From KitKat the single LOCATION_MODE setting is read. Older releases list enabled
        // providers, and any non-empty list counts as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public static String getOSVersion(Context context) {
        final Field[] fields = Build.VERSION_CODES.class.getFields();
        String codeName = "";
        // Only the last field name returned survives the loop.
        for (final Field field : fields) {
            codeName = field.getName();

        }
        // The text has the form "<name>(<SDK_INT>),<release>".
        return codeName + "(" + String.valueOf(Build.VERSION.SDK_INT) + ")," + Build.VERSION.RELEASE;
    }

    public static JSONObject CreatePushNotificationObjectForDetails(Context context) {
        JSONObject args = new JSONObject();
        try {

            String appName = "cuba-demo-app1-0ab";
            if (BootStrapActivity.BootAppPreviewModePref)
                appName = BootStrapActivity.EMULATOR_APPNAME;
            boolean isTablet = UtilityManager.isTablet(context);

            args.put("ApplicationName", appName);
            // A missing or non-numeric id makes Integer.valueOf throw. The exception is caught, so
            // args is returned without PushId.
            args.put("PushId", Integer.valueOf(pushNotificationID));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The static id is cleared on every call, so each id is used by one request only.
            pushNotificationID = null;
        }
        return args;
    }

    public static void addContactToDeviceDirectory(String firstname, String lastname, String title1, String address, String company,
                                                   ArrayList<String> emailArrayList, ArrayList<String> phoneArrayList,
                                                   ArrayList<String> secondaryAddressArrayLst, Context pContext, byte[] profileImage) throws Exception {

        // A null part is concatenated as the text "null".
        String contactName = firstname + " " + lastname;
        // Returns early only when both names are blank and a non-null phone list is empty. A null
        // name or list skips this check.
        if (firstname != null && firstname.trim().equals("")) {
            if (lastname != null && lastname.trim().equals("")) {
                if (phoneArrayList != null && phoneArrayList.size() == 0) {
                    Toast.makeText(pContext, "No fields available to add into directory", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);

        intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);

        // Only the first three phones are used: work, then mobile, then home. Any further entries
        // are ignored.
        for (int i = 0; i < phoneArrayList.size(); i++) {
            switch (i) {
                case 0:
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                            phoneArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                    break;
                case 1:
                    // cell phone
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE,
                            phoneArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    break;
                case 2:
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE,
                            phoneArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                    break;
                default:
                    break;
            }

        }
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);

        // Only the first three emails are used, tagged work, mobile and home in that order.
        for (int i = 0; i < emailArrayList.size(); i++) {
            switch (i) {
                case 0:
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL,
                            emailArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                    break;
                case 1:
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL,
                            emailArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_MOBILE);
                    break;
                case 2:
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL,
                            emailArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_HOME);
                    break;
                default:
                    break;
            }

        }

        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        try {
            // A photo row is added only when the image differs from the default image bytes. Any
            // failure here is logged and the contact is still sent without a photo.
            if (!Arrays.equals(profileImage, getDefaultImageBytes(pContext))) {
                ArrayList<ContentValues> data = new ArrayList<ContentValues>();
                ContentValues photoRow = new ContentValues();
                photoRow.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                photoRow.put(ContactsContract.CommonDataKinds.Photo.PHOTO, profileImage);
                data.add(photoRow);
                intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Activity) pContext).startActivityForResult(intent, 100);
    }

}
