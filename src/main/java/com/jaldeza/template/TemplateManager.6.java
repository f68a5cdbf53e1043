package com.jaldeza.template;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.model.TileViewModel;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.SingleClickListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.CameraActivity;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.example.msrtilecreator.TileCreator;
import com.example.msrtilecreator.TileDataObjects;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TemplateManager {

    public static String fragmentType;
    static ArrayList<TileViewModel> tilesCollection;
    public static Fragment fragment;
    public static String prefPassword = "";
    public static HashMap<String, String> hmPassword;
    static View tile;
    public static float touchX;
    public static float touchY;

    // Touch tracking for tile gestures
    static float touchActionDownX;
    static float touchActionDownY;
    static float touchActionMoveX;
    static float touchActionMoveY;
    static boolean touchActionMove;
    static boolean touchActionDown;
    public static boolean touchActionMoveStatus;

    public static void CreateTileViews(final Context context, final View view,
                                       final String fontSize,
                                       final Typeface fontType,
                                       int NumberOfRows, final int margins,
                                       int tileShape, final View currentView,
                                       final Fragment fragmentHome, final int templateId, final int subtractExtraWidthFormTablet,
                                       final List<DataResponse.NavigationItem> ListMenuItem, int tileWidthfromGena, int tileHeightfromGena) throws Exception {

        // The shared list is replaced before the task starts, so tiles from an earlier call are
        // dropped.
        tilesCollection = new ArrayList<TileViewModel>();  // Instantiate array list of tiles

        class CreateTileAsyncTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected void onPreExecute() {
                try {

                    // The loader is shown through the same static field. Any dialog it still holds
                    // is closed first. A failure here only skips the loader; tile creation still
                    // goes ahead.
                    if (BootStrapActivity.customDialogCustomWithBackground != null) {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    }

                    UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(
                            R.color.custom_loader_color)));
                    BootStrapActivity.customDialogCustomWithBackground.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                int rowCount = 0;

                List<TileDataObjects> tileParamsList = getTileParams(context, ListMenuItem, tileWidthfromGena, tileHeightfromGena);

                // rowCount must be at least 1, because j % rowCount below divides by it. With 1,
                // every tile after the first starts a new column, so all tiles form one row.
                rowCount = NumberOfRows;
                int sizeOfTiles = tileParamsList.size();

                int anchorId = 0;

                TileCreator mTileCreatorObj = new TileCreator(context);

                // Create each tile through the tile creator library and position it relative to the earlier tiles
                for (int j = 0; j < sizeOfTiles; j++) {
                    // The field is static and shared across iterations. Clearing it keeps a failed
                    // CreateTile from reusing the previous tile's view.
                    tile = null;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(margins, margins, margins, margins);

                    // Tile view ids start at 1
                    int tileId = j + 1;
                    boolean ringMyPushNoticationIcon = UtilityManager.checkScreenIdIsPushNoticatoinTemplate(context, tileParamsList.get(j).LinkedScreen);
                    // Template 2 always draws tiles on "#00ffffff", which has alpha 00 and so is
                    // fully transparent. The menu item's own background color is ignored.
                    if (templateId == Integer.valueOf(2)) {
                        try {

                            tile = mTileCreatorObj.CreateTile(context,
                                    tileParamsList.get(j).tileText, fontSize,
                                    fontType, tileId,
                                    "#00ffffff",
                                    tileParamsList.get(j).tileIcon,
                                    tileParamsList.get(j).tileTextColor,
                                    tileParamsList.get(j).LinkedScreen,
                                    tileParamsList.get(j).tileWidth,
                                    tileParamsList.get(j).tileHeight,
                                    tileShape, null, subtractExtraWidthFormTablet, ringMyPushNoticationIcon, tileParamsList.get(j).ImagePath);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            System.out.println("######## Exception while creating tile");
                        }
                    } else {

                        try {
                            tile = mTileCreatorObj.CreateTile(context,
                                    tileParamsList.get(j).tileText, fontSize,
                                    fontType, tileId,
                                    tileParamsList.get(j).tileBgColor,
                                    tileParamsList.get(j).tileIcon,
                                    tileParamsList.get(j).tileTextColor,
                                    tileParamsList.get(j).LinkedScreen,
                                    tileParamsList.get(j).tileWidth,
                                    tileParamsList.get(j).tileHeight,
                                    tileShape, null, subtractExtraWidthFormTablet, ringMyPushNoticationIcon, tileParamsList.get(j).ImagePath);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            System.out.println("######## Exception while creating tile");
                        }

                    }


                    if (j == 0) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        anchorId = tileId;

                    } else {

                        // Tiles fill columns of rowCount tiles, top to bottom, then left to right.
                        // With rowCount 3: tile 1 sits top-left, 2 and 3 stack below it, 4 starts
                        // a new column to the right of 3 and stays at the top, 5 sits below 4 and
                        // right of 2, and 7 goes right of 4.
                        if (j % rowCount == 0) {
                            layoutParams.addRule(RelativeLayout.RIGHT_OF, (anchorId));
                            anchorId = tileId;
                        } else {

                            // From the second column on, a tile sits below the tile before it and
                            // right of the tile one column back, e.g. tile 5 is right of 5 - 3 =
                            // 2. The anchor is left alone here, so it stays on the column's top
                            // tile.
                            if (j > rowCount) {
                                layoutParams.addRule(RelativeLayout.BELOW, tileId - 1);
                                layoutParams.addRule(RelativeLayout.RIGHT_OF, tileId - rowCount);
                            } else {

                                // Only in the first column does the anchor follow each tile down.
                                // That is why tile 4 lines up against tile 3, the bottom of that
                                // column, and not against tile 1.
                                layoutParams.addRule(RelativeLayout.BELOW, anchorId);
                                anchorId = tileId;
                            }
                        }

                    }

                    TileViewModel newViewModel = new TileViewModel();
                    newViewModel.setTileChildLayoutParam(layoutParams);

                    if (tile != null) {
                        newViewModel.setTileView(tile);
                    }

                    newViewModel.setLinkedScreen(tileParamsList.get(j).LinkedScreen);

                    // A model is added for every entry, even when creation failed, so each list
                    // index matches its tile id minus 1.
                    tilesCollection.add(newViewModel);

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Removing all tiles before add to screen
                ((ViewGroup) view).removeAllViews();
                // Loop to add tiles to current screen
                for (int count = 0; count < tilesCollection.size(); count++) {
                    // Layout params are set before addView, so the RelativeLayout rules built in
                    // the background apply when the tile is attached.
                    tilesCollection.get(count).getTileView().setLayoutParams(tilesCollection.get(count).getTileChildLayoutParam());

                    // The listener reads the static tilesCollection when the tile is clicked, not
                    // when it is built. If CreateTileViews runs again, k2 indexes the new list.
                    final int k2 = count;
                    try {

                        if (view != null) {
                            ((ViewGroup) view).addView(tilesCollection.get(count).getTileView());
                        }

                    } catch (java.lang.IllegalArgumentException iAe) {
                        iAe.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Click listener on each tile to open new fragment
                    tilesCollection.get(count).getTileView().setOnClickListener(new SingleClickListener(context) {

                        @Override
                        public void onClicked(View clickedView) {
                            final DataResponse.DataContent newDataContent = GetDataOnScreenId(context.getApplicationContext(), tilesCollection.get(k2).getLinkedScreen());
                            if (newDataContent != null) {

                                // TemplateId must be numeric, or Integer.valueOf throws inside the
                                // click handler.
                                int newTemp = Integer.valueOf(newDataContent.TemplateId);

                                // A linked screen of "-1" or empty means the tile opens nothing.
                                if (!tilesCollection.get(k2).getLinkedScreen()
                                        .equalsIgnoreCase("-1")
                                        && !tilesCollection.get(k2).getLinkedScreen()
                                        .equalsIgnoreCase("")) {

                                    hmPassword = GetPasswordOnScreenId(context, tilesCollection.get(k2).getLinkedScreen());
                                    if (UtilityManager.isTablet(context)) {
                                        prefPassword = HomeTabletFragment.prefPassword;
                                    } else {
                                        prefPassword = HomeFragment.prefPassword;
                                    }

                                    // The popup appears only for a protected screen when no
                                    // password is stored yet. Once one is stored, the screen opens
                                    // directly.
                                    if (hmPassword.get("IsPasswordProtected").equalsIgnoreCase("true") && prefPassword.equalsIgnoreCase("")) {

                                        ShowPasswordPopUp(context, "passwordProtected", tilesCollection.get(k2).getLinkedScreen(), currentView, fragmentHome).show();
                                    } else {
                                        UtilityManager.isAllLBTViewSupported(newTemp, context, tilesCollection.get(k2).getLinkedScreen());
                                        fragment = ReturnFragment(newTemp);
                                        if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {

                                            // Analytics

                                            String title = "";

                                            if (null != newDataContent) {
                                                title = newDataContent.Title;
                                            }

                                            UtilityManager.Analytics_trackScreen(context, title, "Tell A Friend");

                                            SendNativeMail(context, newDataContent.MailView);
                                        } else {
                                            String gsod_schedule_templateId = GetTemplateType(String.valueOf(Integer.valueOf(
                                                    GetDataOnScreenId(context, tilesCollection.get(k2).getLinkedScreen()).TemplateId)));

                                            // Analytics

                                            UtilityManager.Analytics_trackEvent(context, "eTemplate", "View", fragmentType);

                                            if (HomeFragment.fragmentType.equalsIgnoreCase("Camera")) {
                                                // Open the camera screen for the linked screen
                                                Intent newIntent = new Intent(context, CameraActivity.class);
                                                newIntent.putExtra("LinkedScreen", tilesCollection.get(k2).getLinkedScreen());
                                                context.startActivity(newIntent);
                                            } else {
                                                TabletMoveToNextFragment(HomeFragment.fragmentType,
                                                        fragmentHome, fragment, tilesCollection.get(k2).getLinkedScreen(),
                                                        currentView, gsod_schedule_templateId);
                                            }

                                            if (UtilityManager.checkScreenIdIsPushNoticatoinTemplate(context, tilesCollection.get(k2).getLinkedScreen())) {
                                                UtilityManager.changePushNoticationIconFromHomeButton(context);
                                            }
                                        }


                                    }
                                }

                            }

                        }

                    });

                } // end of loop

                // The loader is closed only after every tile has been added and given its
                // listener.
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }


        CreateTileAsyncTask mCreateTileAsyncTask = new CreateTileAsyncTask();
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        mCreateTileAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Enables or disables pull-to-refresh depending on the direction a tile is swiped in
    public static void tilesGestureAction(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            System.out.println("++++++++++ Tile Action up");
            touchActionMoveStatus = true;
            HomeFragment.pullToRefreshFrame.setEnabled(true);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The int casts drop fractional pixel positions before the threshold compare.
            touchActionDownX = (int) event.getX();
            touchActionDownY = (int) event.getY();
            touchActionMoveStatus = true;
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchActionDown = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchActionMove = true;
            // Only the first move that matches a direction counts. The flag then stays false until
            // the next DOWN or UP, so later moves in the same gesture change nothing.
            if (touchActionMoveStatus) {
                touchActionMoveX = (int) event.getX();
                touchActionMoveY = (int) event.getY();
                float threshold = 10;
                // A move counts as left when x has dropped by more than 10 while y stays within 10
                // of the down point. Down at (100, 200) and a move to (85, 205) is a left swipe. A
                // diagonal move to (85, 220) matches no branch and is checked again on the next
                // move.
                if (touchActionMoveX < touchActionDownX - threshold && touchActionMoveY > touchActionDownY - threshold
                        && touchActionMoveY < touchActionDownY + threshold) {
                    Log.i("test", "Move Left");
                    touchActionMoveStatus = false;
                    HomeFragment.pullToRefreshFrame.setEnabled(false);
                    Log.i("test", "Move Left, pulltorefresh value is false");
                } else if (touchActionMoveX > touchActionDownX + threshold
                        && touchActionMoveY > touchActionDownY - threshold && touchActionMoveY < touchActionDownY + threshold) {
                    Log.i("test", "Move Right");
                    touchActionMoveStatus = false;
                    Log.i("test", "Move Right, pulltorefresh value is false");
                    HomeFragment.pullToRefreshFrame.setEnabled(false);
                } else if (touchActionMoveY < touchActionDownY - threshold
                        && touchActionMoveX > touchActionDownX - threshold
                        && touchActionMoveX < touchActionDownX + threshold) {
                    Log.i("test", "Move Up");
                    touchActionMoveStatus = false;
                    Log.i("test", "Move Up, pulltorefresh value is false");
                    HomeFragment.pullToRefreshFrame.setEnabled(false);
                } else if (touchActionMoveY > touchActionDownY + threshold
                        && touchActionMoveX > touchActionDownX - threshold
                        && touchActionMoveX < touchActionDownX + threshold) {
                    // A downward swipe is the only direction that turns pull-to-refresh back on.
                    Log.i("test", "Move Down");
                    touchActionMoveStatus = false;
                    HomeFragment.pullToRefreshFrame.setEnabled(true);
                }
            } else {
                System.out.println("Move disabled =============");
            }
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            System.out.println("Move MotionEvent.ACTION_OUTSIDE");
        }
    }

    // Builds the tile data for every menu item whose channels are present for the current app
    public static List<TileDataObjects> getTileParams(Context context, List<DataResponse.NavigationItem> menuItems,
                                                      int tileWidth, int tileHeight) {
        List<TileDataObjects> tileParamsList = new ArrayList<>();
        // Preview mode reads channels under the emulator app name. Otherwise the fixed app name is
        // used.
        String appName = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME : "cuba-demo-ccs1-8hi";
        for (int i = 0; i < menuItems.size(); i++) {
            TileDataObjects tileData = new TileDataObjects();
            if (DatabaseHelper.getmDatabaseHelperInstance(context)
                    .DBReturnChannelIdExists(menuItems.get(i).channelIds, appName, null)) {
                // id keeps the menu item's index. Filtered-out items leave gaps, so id may differ
                // from the tile's position.
                tileData.id = i;
                tileData.LinkedScreen = menuItems.get(i).LinkedScreen;
                tileData.Value = menuItems.get(i).Value;
                tileData.Multiline = menuItems.get(i).Multiline;
                tileData.tileText = menuItems.get(i).Title;
                tileData.channelIds = menuItems.get(i).channelIds;
                tileData.ImagePath = menuItems.get(i).ImagePath;
                // A non-empty CellColorWithAlpha takes precedence. Otherwise CellColor is combined
                // with the Alpha of the first menu table setting, and any failure there falls back
                // to transparent.
                if (menuItems.get(i).CellColorWithAlpha != null && !menuItems.get(i).CellColorWithAlpha.isEmpty()) {
                    tileData.tileBgColor = UtilityManager.ArrangeAlphaColorCode(menuItems.get(i).CellColorWithAlpha);
                } else {
                    try {
                        tileData.tileBgColor = UtilityManager.GetTransparencyColorCode(menuItems.get(i).CellColor,
                                BootStrapActivity.userSettings.Setting.get(0).MenuTable.get(0).Alpha);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Color.parseColor gives 0 for this fully transparent value, so
                        // tileBgColor holds the string "0", not a hex code.
                        tileData.tileBgColor = String.valueOf(Color.parseColor("#00000000"));
                    }
                }
                tileData.tileTextColor = menuItems.get(i).TextColor;
                tileData.tileIcon = ResourceManager.GetImageFromResourcesForTabletAndPhoneHomeScreen(context,
                        menuItems.get(i).ImagePath);
                tileData.tileHeight = tileHeight;
                tileData.tileWidth = tileWidth;
                tileParamsList.add(tileData);
            }
        }
        return tileParamsList;
    }

    public static int getScreenHeightSize(Context context) {
        // context must be an Activity, or the cast throws ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int screen_height = 0;
        // Display.getSize exists from API 13. Older releases use the deprecated getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point screenSize = new Point();
            display.getSize(screenSize);

            screen_height = screenSize.y;
        } else {
            Display size = ((Activity) context).getWindowManager().getDefaultDisplay();
            screen_height = size.getHeight();

        }
        return screen_height;
    }

    public static int getScreenWidthSize(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int screen_width = 0;
        // Display.getSize exists from API 13. Older releases use the deprecated getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point screenSize = new Point();
            display.getSize(screenSize);
            screen_width = screenSize.x;
            int screen_height = screenSize.y;
        } else {
            Display display1 = ((Activity) context).getWindowManager().getDefaultDisplay();
            screen_width = display1.getWidth();
            int screen_height = display1.getHeight();
        }
        return (screen_width);
    }

    // Number of tiles that fit into the available size, where a tile's size is a percentage of the screen width
    public static int getNumberOfRows(Context context, int firstOffset, int secondOffset, int thirdOffset, int availableSize,
                                      int firstPercent, int secondPercent, int tileSpacing, int tileShape) {
        int screenWidthSize = getScreenWidthSize(context);
        int tileSize;
        if (tileShape == 4) {
            tileSize = screenWidthSize * (secondPercent < firstPercent ? secondPercent : firstPercent) / 100;
        } else {
            // The integer math runs left to right. With width 1080 and percents 30 and 25: 1080 *
            // 25 / 100 = 270, then 270 * 30 / 100 = 81. For shape 4 the smaller percent alone
            // applies, giving 1080 * 25 / 100 = 270.
            tileSize = getScreenWidthSize(context) * secondPercent / 100 * firstPercent / 100;
        }
        // The result is truncated. With availableSize 1920, offsets 100 + 50 + 70 and tile size
        // 270 plus spacing 10: (1920 - 220) / 280 = 6. tileSize + tileSpacing must not be 0.
        return (availableSize - (firstOffset + secondOffset + thirdOffset)) / (tileSize + tileSpacing);
    }

    public static void SocialMenuMoveToNextFragment(Fragment fragment, View view) {
        try {
            // Stop the ringing push notification icon
            if (UtilityManager.shakeAnim != null) {
                System.out.println("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
                UtilityManager.shakeAnim.cancel();
                UtilityManager.shakeAnim.reset();
                HomeFragment.pnIcon.getItem(1).getActionView().clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ringing icon is stopped even when there is no fragment to show. The view's context
        // must be a FragmentActivity.
        if (fragment != null) {
            ((FragmentActivity) view.getContext()).getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                            R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit)
                    .replace(R.id.frame_container, fragment).addToBackStack(null).commit();
        }
    }

    public static void SocialMenuMoveToNextFragmentTablet(Fragment previousHomeFragement, Fragment fragment, View view,
                                                          String templateType) {
        try {
            // Stop the ringing push notification icon
            if (UtilityManager.shakeAnim != null) {
                System.out.println("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
                UtilityManager.shakeAnim.cancel();
                UtilityManager.shakeAnim.reset();
                HomeTabletFragment.pnIcon.getItem(1).getActionView().clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first navigation keeps its fragment as the home reference. Every later call only
        // overwrites previousListFragement.
        if (UtilityManager.previousHomeFragement == null) {
            UtilityManager.previousHomeFragement = previousHomeFragement;
        } else {
            UtilityManager.previousListFragement = previousHomeFragement;
        }
        ((MainActivity_Tablet) view.getContext()).fragmentManager.beginTransaction()
                .replace(R.id.list_container, fragment).addToBackStack(null).commit();
    }

    // Stores the channels of the content on first launch; top-level channels of type 2 are marked as selected
    public static void addChannelFirstTime(Context context, DataResponse.DataContent content) {
        DatabaseHelper.getmDatabaseHelperInstance(context).getReadableDatabase();
        List<DataResponse.Channel> channelList = content.Channels;
        // The array has one slot per channel, filled by index, so channel order is kept when
        // inserted.
        DataResponse.Channel[] channels = new DataResponse.Channel[channelList.size()];
        DataResponse response = new DataResponse();
        for (int i = 0; i < content.Channels.size(); i++) {
            DataResponse.Channel channel = channelList.get(i);
            // ChannelType must parse as an integer, or this throws NumberFormatException.
            if (Integer.parseInt(content.Channels.get(i).ChannelType) == 2 && content.Channels.get(i).ParentId == 0) {
                channels[i] = response.new Channel(channel.Id, channel.Name, channel.IsMandatory, 1, 0,
                        channel.ParentId, channel.ChannelType, "", channel.Password, channel.PasswordInfo);
            } else {
                channels[i] = response.new Channel(channel.Id, channel.Name, channel.IsMandatory, 0, 0,
                        channel.ParentId, channel.ChannelType, "", channel.Password, channel.PasswordInfo);
            }
        }
        ArrayList<DataResponse.Channel> channelsToInsert = new ArrayList<>();
        channelsToInsert.addAll(Arrays.asList(channels));
        if (BootStrapActivity.BootAppPreviewModePref) {
            DatabaseHelper.getmDatabaseHelperInstance(context)
                    .DbAddModifiedDateAndChannelVisitedInChannelHistoryTable(BootStrapActivity.EMULATOR_APPNAME,
                            content.ModifiedOn, false);
        } else {
            DatabaseHelper.getmDatabaseHelperInstance(context)
                    .DbAddModifiedDateAndChannelVisitedInChannelHistoryTable("cuba-demo-ccs1-8hi", content.ModifiedOn,
                            false);
        }
        UtilityManager.insertingValuesInChannelTable(channelsToInsert, context);
        // Cleared after the insert, so the static field holds no channel details once this
        // returns.
        BootStrapActivity.dataContentChannelDetails = null;
    }

    // Reads the login template from the assets
    public static void GetLoginTemplateInfo(Context context) {
        Gson gson = new GsonBuilder().create();
        try {
            InputStream stream = context.getAssets().open("Login.json");
            // The buffer is sized from available() and filled with a single read.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            BootStrapActivity.loginResponse = gson.fromJson(new String(buffer, "UTF-8"), LoginResponse.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Reads the bundled data JSON from the assets, or returns null if it can't be read
    public static String GetDSDataInfo(Context context) {
        new GsonBuilder().create();
        String json;
        try {
            InputStream stream = context.getAssets().open("ACCG_DataJSON.txt");
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

}
