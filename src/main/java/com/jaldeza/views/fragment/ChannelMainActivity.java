/*
 * Hosts the channel selection screen. onCreate picks a theme by device type, reads a mode flag,
 * colours and a title from the intent extras, sizes the custom header, then starts BgTaskToInit.
 * That task loads template "100", stores validated header colours in UtilityManager and publishes
 * this instance; when it finishes, a ChannelFragment is placed in the frame and the header is
 * repainted. Static fields expose the header views and the instance to other classes and are
 * cleared on destroy. Back navigation either confirms an exit, returns a cancel result, or asks to
 * save through UtilityManager.SaveChannel, depending on the mode and on whether the selected ids
 * match the stored ones.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;

public class ChannelMainActivity extends Activity {
    /**
     * Read from the "Message" extra, default 1. With 1, back shows the exit dialog; any other
     * value compares channelIds with the stored selection.
     */
    public static int message;
    public static TextView actionbartitle;
    public static RelativeLayout actionbar_activity;
    public static ImageView infobutton;
    public static int actionBarHeight;
    /**
     * Set by BgTaskToInit and cleared in onDestroy only while it still refers to this activity.
     */
    public static Activity channelMainActivityInstance;
    public static TemplateResponse.Data datatemplate;
    private FragmentManager fragmentManager;
    UtilityManager mUtilityManager = new UtilityManager();
    String channelTitle;
    String navigationBarBgColor,navigationBarTextColor;
    public boolean channelFirstTime;
    private Context channelMainActivityContext;
    /**
     * Both lists start empty here and are compared, after sorting, by changesOnChannel.
     */
    public ArrayList<Integer> channelIds;
    public ArrayList<Integer> selectedChannelIdsFromDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        channelMainActivityContext = this;
        // Outside preview mode, phones finish the bootstrap activity; a failure there is only
        // logged.
        if (!BootStrapActivity.BootAppPreviewModePref) {
            if (UtilityManager.isTablet(channelMainActivityContext)) {

            } else {
                try {
                    BootStrapActivity.bootstrapInstance.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The theme is applied before super.onCreate and setContentView so the layout inflates
        // with it. setFinishOnTouchOutside(false) keeps a touch outside a transparent tablet
        // window from closing the screen.
        if (UtilityManager.isTablet(channelMainActivityContext)) {
            super.setTheme(R.style.Transparent);
        } else {
            super.setTheme(android.support.design.R.style.Theme_AppCompat_Light_NoActionBar);
        }

        setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_channel);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }

        // Starts a ResideMenuActivity loader task on the shared thread pool with this context and
        // 1000L; a failure is only logged, so the screen still opens.
        try {
            ResideMenuActivity main = new ResideMenuActivity();
            main.new loaderAsyncTask(channelMainActivityContext, 1000L).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = getIntent().getExtras();
        // Each lookup falls back to a default when the key is missing; for example, no
        // NavigationBarColor gives "#ffffff".
        message = bundle.getInt("Message", 1);
        try {
            navigationBarBgColor = bundle.getString("NavigationBarColor", "#ffffff");
            navigationBarTextColor = bundle.getString("NavigationBarTextColor", "#000000");
            channelTitle = bundle.getString("channelTitle", "Select Channels");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Header height of 65 on tablets and 55 on phones goes through GetSizeInDip. setUpViews
        // reads actionBarHeight, so this must run first.
        if (UtilityManager.isTablet(channelMainActivityContext)) {
            actionBarHeight = UtilityManager.GetSizeInDip(channelMainActivityContext, 65);
        } else {
            actionBarHeight = UtilityManager.GetSizeInDip(channelMainActivityContext, 55);
        }
        channelIds = new ArrayList<Integer>();
        selectedChannelIdsFromDataBase = new ArrayList<Integer>();
        setUpViews();
        // An invalid colour string makes parseColor throw, and the catch leaves the header as it
        // is. The background set here is replaced in BgTaskToInit.onPostExecute by the template
        // colour.
        try {
            if (UtilityManager.isTablet(channelMainActivityContext)) {
                actionbartitle.setText(UtilityManager.getFontChangedString(channelMainActivityContext, channelTitle, navigationBarTextColor));
            } else {
                try {
                    actionbartitle.setText(UtilityManager.getFontChangedString(channelMainActivityContext, channelTitle, navigationBarTextColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            actionbar_activity.setBackgroundColor(Color.parseColor(navigationBarBgColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is shown only after this task, because the task assigns fragmentManager,
        // which displayView uses.
        new BgTaskToInit().execute();
    }

    /**
     * Binds the static header views and gives the header bar full width and the height computed in
     * onCreate.
     */
    private void setUpViews() {
        infobutton = (ImageView) findViewById(R.id.infobutton);
        actionbartitle = (TextView) findViewById(R.id.actionbartitle);
        actionbar_activity = (RelativeLayout) findViewById(R.id.actionbar_activity);
        RelativeLayout.LayoutParams relativeParamsActionBarTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, actionBarHeight);
        actionbar_activity.setLayoutParams(relativeParamsActionBarTop);
        actionbar_activity.setVisibility(View.VISIBLE);
        infobutton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Replaces whatever is in channel_frame with a new ChannelFragment whose LinkedScreen argument
     * is empty. fragmentManager must already be set by BgTaskToInit.
     */
    private void displayView() {
        Fragment fragment = null;
        fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putString("LinkedScreen", "");
        fragment.setArguments(args);
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.channel_frame, fragment);
            ft.commit();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The settings item is consumed with no action; home pops the back stack at once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                return true;
            case android.R.id.home:
                getFragmentManager().popBackStackImmediate();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Pending fragments are popped first. Only with an empty back stack does the mode apply: mode
     * 1 asks to exit; otherwise matching id lists set a cancel result and finish, and differing
     * lists open the save prompt.
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            if (message == 1) {
                exitDialog(channelMainActivityContext);
            } else {
                if (changesOnChannel()) {
                    channelCallBackToLastActivity(channelMainActivityContext);
                    ((Activity) channelMainActivityContext).finish();
                } else {
                    saveChannelALert(channelMainActivityContext);
                }

            }
        }
    }
    /**
     * The tour service is stopped whenever the screen leaves view, not only when it is destroyed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Intent intent = new Intent(ChannelMainActivity.this, AppTourService.class);
        stopService(intent);
    }

    /**
     * Each static is cleared only if it still holds this activity's own view, so references
     * already replaced by a newer instance are kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BootStrapActivity.showDimWindowInChannel = false;
        if (channelMainActivityInstance == this) {
            channelMainActivityInstance = null;
        }
        if (actionbartitle == findViewById(R.id.actionbartitle)) {
            actionbartitle = null;
        }
        if (actionbar_activity == findViewById(R.id.actionbar_activity)) {
            actionbar_activity = null;
        }
        if (infobutton == findViewById(R.id.infobutton)) {
            infobutton = null;
        }
    }

    /**
     * Yes closes the database, shuts down the APIManager executor and cancels the favourites task
     * if they exist, flags background downloads to stop and resets lastAPICall. It then finishes
     * this screen, the splash if present and the bootstrap activity, with no transition animation.
     * Text sizes are set after show(), since the dialog's views exist only then.
     */
    private void exitDialog(final Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Exit");
        alertDialog.setMessage("Are you sure you want to exit?");
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DBManager.getmDBManagerInstance(context).closeDBOnAppExit();
                        if (APIManager.executorResource != null) {
                            APIManager.executorResource.shutdownNow();
                        }
                        if (HandlerForFavorite.rService != null) {
                            HandlerForFavorite.rService.cancel(true);
                        }
                        BootStrapActivity.closeBackgroundDownloading = true;
                        BootStrapActivity.lastAPICall = 0L;
                        dialog.cancel();
                        overridePendingTransition(0, 0);
                        ((Activity) channelMainActivityContext).finish();
                        if (AppDetailSplash.AppDetailSplashInstance != null) {
                            AppDetailSplash.AppDetailSplashInstance.finish();
                        }
                        BootStrapActivity.bootstrapInstance.finish();

                    }
                });

        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
        TextView messageText = (TextView) alert
                .findViewById(android.R.id.message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Sets title text size
        int alertTitle = channelMainActivityContext.getResources().getIdentifier("alertTitle", "id", "android");
        // getIdentifier returns 0 when no such id exists, so the title is resized only for a
        // positive id.
        if (alertTitle > 0) {
            TextView titleText = (TextView) alert.findViewById(alertTitle);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
    }
    /**
     * In preview mode on a tablet the Emulator instance is finished first, with any error only
     * logged. SaveChannel then runs with ChannelFragment.syncServiceURl and the current mode.
     */
    public void saveChannel(final Context context) {
        try {
            if (BootStrapActivity.BootAppPreviewModePref) {
                String mTempId = "EMBR";
                if (mTempId.equals("MAD") || UtilityManager.isTablet(context)) {
                  Emulator.emulatorInstance.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUtilityManager.new SaveChannel(context, ChannelFragment.syncServiceURl,
                message).execute();
    }
    /**
     * The dialog cannot be dismissed by back or an outside touch. The positive button, labelled
     * Cancel, only closes it; the negative one, labelled Okay, calls saveChannel and then closes
     * it.
     */
    public void saveChannelALert(final Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(context.getResources().getString(R.string.channel_favorite_subscribtion_message));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.setNegativeButton("Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d,
                                        int which) {
                        saveChannel(context);
                        d.cancel();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
        TextView messageText = (TextView) alert
                .findViewById(android.R.id.message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    }
    /**
     * Sorts both lists in place and returns true when they hold the same ids in any order; for
     * example, [3,1] and [1,3] give true. onBackPressed then finishes without saving, while false
     * leads to the save prompt.
     */
    private boolean changesOnChannel(){
        Collections.sort(selectedChannelIdsFromDataBase);
        Collections.sort(channelIds);
        if (selectedChannelIdsFromDataBase.equals(channelIds)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Result code -1 equals Activity.RESULT_OK, while the ChannelResult extra says "Cancel". The
     * caller must finish the activity itself, as onBackPressed does.
     */
    public void channelCallBackToLastActivity(Context c) {
        Intent intent = new Intent();
        intent.putExtra("ChannelResult", "Cancel");
        // Set The Result in Intent
        ((Activity) c).setResult(-1, intent);
    }
    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker, so the
     * views are touched only in onPostExecute.
     */
    public class BgTaskToInit extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Lifts all StrictMode thread checks on the UI thread from this point on.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            channelFirstTime = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            fragmentManager = getFragmentManager();
            datatemplate = TemplateManager.GetTemplateDataOnTemplateID(channelMainActivityContext, "100");
            UtilityManager.navigationBarBgColor = datatemplate.ViewHeaderTitle.BackgroundColor;
            UtilityManager.navigationBarBgTextColor = datatemplate.ViewHeaderTitle.TextColor;
            // A valid template colour is kept. Otherwise the header falls back to "#00000000",
            // which is fully transparent in ARGB, and the text falls back to black.
            if (UtilityManager.isColorCodeValid(UtilityManager.navigationBarBgColor)) {
                UtilityManager.navigationBarBgColor = datatemplate.ViewHeaderTitle.BackgroundColor;
            } else {
                UtilityManager.navigationBarBgColor = "#00000000";
            }
            if (UtilityManager.isColorCodeValid(UtilityManager.navigationBarBgTextColor)) {
                UtilityManager.navigationBarBgTextColor = datatemplate.ViewHeaderTitle.TextColor;
            } else {
                UtilityManager.navigationBarBgTextColor = "#000000";
            }
            // Published only after the template colours are set.
            channelMainActivityInstance = ChannelMainActivity.this;

            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            displayView();
            // Overrides the colour from the intent extras with the template colour, which may be
            // the transparent fallback.
            actionbar_activity.setBackground(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
        }
    }
}
