/*
 * Wraps an activity's content in a scalable container and reveals a side menu behind it by
 * shrinking that content with 250 ms animations. attachToActivity moves the decor view's first
 * child into a TouchDisableView inside this layout, so it must run before items are added or the
 * menu is opened or dragged. dispatchTouchEvent does three jobs on the same shared fields
 * (pressedState, lastActionDownX/Y, lastRawX, swipeStarted, isOpened). It classifies gestures to
 * toggle the home pull-to-refresh frame, opens an intermediate screen on a leftward swipe near the
 * right edge, and drags the menu open or closed elsewhere. initViews also builds a social links
 * list from template data, and clicks on it route through socialNavigationOnClick to fragment
 * navigation.
 */
package com.jaldeza.views.parallex.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.SocialModel;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.IntermediateScreen;
import com.jaldeza.views.fragment.TwitterFragment;
import com.jaldeza.views.fragment.WebViewFragment;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor and the touch code cast the context and the attached activity to
 * ResideMenuActivity, so only that activity type can host this view. Being a FrameLayout lets the
 * wrapped content, the shadow and the menu layouts stack over one another.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ResideMenu extends FrameLayout {

    /**
     * Direction constants for addMenuItem, setMenuItems, getMenuItems and openMenu; any value
     * other than DIRECTION_LEFT is handled as the right side.
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    /**
     * Gesture states: PRESSED_DOWN is set on each ACTION_DOWN, the two MOVE states are chosen by
     * offset thresholds during ACTION_MOVE, and PRESSED_DONE marks the end of a horizontal gesture
     * on ACTION_UP.
     */
    private static final int PRESSED_MOVE_HORIZANTAL = 2;
    private static final int PRESSED_DOWN = 3;
    private static final int PRESSED_DONE = 4;
    private static final int PRESSED_MOVE_VERTICAL = 5;
    /**
     * Sized to widthLayoutLeftMenu in initViews and kept GONE until the first horizontal drag
     * makes it visible.
     */
    public LinearLayout layoutLeftMenu;
    public ImageView navigationToHome;
    /**
     * Built in initViews from the template's toolbar tabs; its indices are the row positions of
     * CustomAdapter and the pos passed to socialNavigationOnClick.
     */
    public List<SocialModel> items;
    public ScrollView topScrollView;
    public LinearLayout socialIconsLayout;
    public ListView socialList;
    public static String[] socialIconsNames = {"Facebook", "Twitter", "YouTube", "LinkedIn", "Google"};
    /**
     * Only the length of this array is read, in initViews, where its five entries pick the social
     * weight branch.
     */
    public static int[] socialIconImages = {R.drawable.user_icon, R.drawable.user_icon, R.drawable.user_icon, R.drawable.user_icon, R.drawable.user_icon};
    TextView dividerBelowSocialText;
    TextView residemenuSocialText;
    /**
     * the activity that view attach to
     */
    private Activity activity;
    /**
     * the container, that real contains the views.
     */
    private ViewGroup viewDecor;
    /**
     * Holds the activity's original content; it is the view scaled by drags and animations, and it
     * refuses touches while the menu is open.
     */
    private TouchDisableView viewActivity;
    /**
     * the background image
     */
    private ImageView imageViewBackground;
    /**
     * the shadow under the container.
     */
    private ImageView imageViewShadow;
    /**
     * the items of menu
     */
    private List<ResideMenuItem> leftMenuItems;
    private List<ResideMenuItem> rightMenuItems;
    /**
     * the view which don't want to intercept touch event!
     */
    private List<View> ignoredViews;
    /**
     * the instance of menu listener.
     */
    private OnMenuListener menuListener;
    /**
     * whether the menu is opened.
     */
    private boolean isOpened;
    /**
     * Reused buffer that getScreenHeight and getScreenWidth refill on every call.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private LinearLayout layoutRightMenu;
    /**
     * Points at whichever menu setScaleDirection last chose; it stays null until that method first
     * runs, which is why the close path of animationListener checks it.
     */
    private View scrollViewMenu;
    /**
     * the XML configration of menu
     */
    private LinearLayout scrollViewLeftMenu;
    /**
     * Its touch listener in initViews closes the menu whenever a finger lifts inside it.
     */
    private ScrollView scrollViewRightMenu;
    /**
     * the raw x of the previous touch event.
     */
    private float lastRawX;
    /**
     * whether the current gesture started on an ignored view.
     */
    private boolean isInIgnoredView = false;
    /**
     * Last direction chosen by setScaleDirection; getTargetScale flips the drag sign for
     * DIRECTION_RIGHT.
     */
    private int scaleDirection = DIRECTION_LEFT;
    private int pressedState = PRESSED_DOWN;
    /**
     * Directions added here block dragging; the list keeps duplicates, and contains() only asks
     * whether a direction is present.
     */
    private List<Integer> disabledSwipeDirection = new ArrayList<Integer>();
    /**
     * the scale the content view shrinks to when the menu opens.
     */
    private float mScaleValue = 0.5f;
    private int socialItems = 3;
    /**
     * Layout weight for topScrollView, computed in initViews out of a total of 10.
     */
    private float scrollItemsListWeight;
    private float defSocialItemWeight = 0.7f;
    private float socialItemsListWeight;
    /**
     * Distance from the current touch x to this view's right edge, recomputed on every dispatched
     * event and compared with 31 dip in the edge swipe path.
     */
    private float dragXCoordinateRange;
    /**
     * Added to the content scale to size the shadow, so the shadow stays slightly larger than the
     * content; both values are set per orientation in setShadowAdjustScaleXByOrientation.
     */
    private float shadowAdjustScaleX;
    private float shadowAdjustScaleY;
    private float lastActionDownX, lastActionDownY;
    private GestureDetector gestureDetector;
    /**
     * Makes the menu background load once per drag; it is reset on ACTION_UP.
     */
    private boolean isResideMenuDrag;
    /**
     * Latches the main drag branch of dispatchTouchEvent for the rest of a gesture; it is cleared
     * on ACTION_UP.
     */
    private boolean swipeStarted;
    /**
     * tempX holds the down x of an edge swipe and is set to 0 to block repeat navigation;
     * tempYCoordinate holds the down y used to detect downward moves.
     */
    float tempX, tempYCoordinate;
    int widthLayoutLeftMenu;
    /**
     * Filled in initViews from the template manager; openMenu and the drag path later read the
     * menu image from datatemplate.
     */
    TemplateResponse.Data datatemplate = null;
    DataResponse.DataContent dataContentHome = null;
    /**
     * Installed on the content only while the menu is open, so a tap on the shrunken content
     * closes the menu.
     */
    private View.OnClickListener viewActivityOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (isOpened()) closeMenu();
        }
    };
    /**
     * Attached to the shadow animation on open and to the content animation on close. It reads
     * isOpened when each callback fires, so it acts on the state that openMenu or closeMenu set
     * before starting.
     */
    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

            // The flag is already true at start when opening, so the menu becomes visible before
            // its fade in runs.
            if (isOpened()) {

                scrollViewMenu.setVisibility(View.VISIBLE);
                if (menuListener != null) menuListener.openMenu();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {


            // After the open animation ends, content taps are redirected to closing the menu, and
            // the activity highlights its Menu tab.
            if (isOpened()) {

                // content no longer takes touches while the menu is open
                viewActivity.setTouchDisable(true);
                viewActivity.setOnClickListener(viewActivityOnClickListener);

                ((ResideMenuActivity) rContext).highlightTabWithParamOnClose("Menu",
                        ((ResideMenuActivity) rContext).barItemsNonMaskingdrawableList,
                        ((ResideMenuActivity) rContext).barItemsMaskingdrawableList);
            } else {

                // After the close animation ends, the content takes touches again and the menu is
                // hidden.
                viewActivity.setTouchDisable(false);
                // able to gesture again
                viewActivity.setOnClickListener(null);
                if (scrollViewMenu != null) {
                    scrollViewMenu.setVisibility(GONE);

                } else {
                    System.out.println(">>>>>>>>...SCROLLVIEW MENU ???????????????????????????");
                }
                // A registered listener handles the close itself; without one, the activity
                // highlights its Home tab instead.
                if (menuListener != null) menuListener.closeMenu();
                else {

                    System.out.println(">>>>>>>>....SCROLL NO LISTENER ???????????????????????????");
                    ((ResideMenuActivity) rContext).highlightTabWithParamOnClose("Home",
                            ((ResideMenuActivity) rContext).barItemsNonMaskingdrawableList,
                            ((ResideMenuActivity) rContext).barItemsMaskingdrawableList);
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    Context rContext;
    ResideMenuActivity menuActivity;

    /**
     * initViews runs before rContext is assigned, so it uses the context parameter directly. The
     * context must be a ResideMenuActivity or the casts here and in initViews throw
     * ClassCastException.
     */
    public ResideMenu(Context context) {
        super(context);
        initViews(context);
        rContext = context;
        menuActivity = (ResideMenuActivity) context;
    }


    /**
     * Inflates the menu layout and looks up its parts. It sizes the divider and menu width by
     * density bucket, builds the social list from template data and weights the top scroll area.
     * It then hides the menu parts until a drag reveals them. The template calls must return data
     * with a toolbar, because their fields are read without null checks.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.residemenu, this);
        scrollViewLeftMenu = (LinearLayout) findViewById(R.id.sv_left_menu);
        scrollViewRightMenu = (ScrollView) findViewById(R.id.sv_right_menu);
        imageViewShadow = (ImageView) findViewById(R.id.iv_shadow);
        layoutLeftMenu = (LinearLayout) findViewById(R.id.layout_left_menu);
        layoutRightMenu = (LinearLayout) findViewById(R.id.layout_right_menu);
        imageViewBackground = (ImageView) findViewById(R.id.iv_background);
        socialIconsLayout = (LinearLayout) findViewById(R.id.socialIconsLayout);
        topScrollView = (ScrollView) findViewById(R.id.topScrollView);
        socialList = (ListView) findViewById(R.id.listViewSocial);
        navigationToHome = (ImageView) findViewById(R.id.navigationToHomeArrow);
        navigationToHome.setImageDrawable(ResourceManager.GetImageFromResources(context, "stop.png"));
        socialList = (ListView) findViewById(R.id.listViewSocial);
        dividerBelowSocialText = (TextView) findViewById(R.id.dividerBelowSocialText);
        residemenuSocialText = (TextView) findViewById(R.id.residemenuSocialText);
        // Color.parseColor throws IllegalArgumentException if the activity's color string is not
        // in a form it understands.
        residemenuSocialText.setTextColor(Color.parseColor(((ResideMenuActivity) context).textColorOfSideMenuItem));
        dividerBelowSocialText.setAlpha(0.4f);
        dividerBelowSocialText.setBackgroundColor(Color.parseColor(((ResideMenuActivity) context).textColorOfSideMenuItem));
        dataContentHome = TemplateManager.GetDataOnScreenId(context, "iPad_RootId");

        datatemplate = TemplateManager.GetTemplateDataOnTemplateID(context, "100");

        String screendesity = UtilityManager.GetScreenDensity(context);

        LinearLayout.LayoutParams divParams = null;

        // Divider width, height and left margin are fixed pixel values per density bucket; any
        // bucket not listed falls to the final branch with 350 by 1 and a margin of 21.
        if (screendesity.equalsIgnoreCase("hdpi")) {

            divParams = new LinearLayout.LayoutParams(245, 1);
            divParams.setMargins(21, 0, 0, 0);

        } else if (screendesity.equalsIgnoreCase("xhdpi")) {
            divParams = new LinearLayout.LayoutParams(360, 2);
            divParams.setMargins(30, 0, 0, 0);
        } else if (screendesity.equalsIgnoreCase("xxhdpi")) {
            divParams = new LinearLayout.LayoutParams(570, 2);
            divParams.setMargins(40, 0, 0, 0);
        } else if (screendesity.equalsIgnoreCase("xxxhdpi")) {
            divParams = new LinearLayout.LayoutParams(760, 2);
            divParams.setMargins(50, 0, 0, 0);
        } else {

            divParams = new LinearLayout.LayoutParams(350, 1);
            divParams.setMargins(21, 0, 0, 0);
        }

        dividerBelowSocialText.setLayoutParams(divParams);


        navigationToHome = (ImageView) findViewById(R.id.navigationToHomeArrow);
        navigationToHome.setImageDrawable(ResourceManager.GetImageFromResources(context, "stop.png"));

        socialList = (ListView) findViewById(R.id.listViewSocial);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);


        FrameLayout.LayoutParams layoutParams = null;
        LinearLayout.LayoutParams socialLayoutParams = null;

        // The menu width is the screen width minus a dimension. Only hdpi screens whose rounded
        // xdpi is below 241 subtract 25 less. With a 480 px screen and a 120 px dimension that
        // gives 480 - (120 - 25) = 385 instead of 360.
        if (screendesity.equalsIgnoreCase("hdpi")) {

            if (Math.round(metrics.xdpi) < 241) {
                widthLayoutLeftMenu = metrics.widthPixels - ((int) getResources()
                        .getDimension(R.dimen.scrollViewLeftMenuWidth) - 25);

            } else {
                widthLayoutLeftMenu = metrics.widthPixels - (int) getResources()
                        .getDimension(R.dimen.scrollViewLeftMenuWidth);

            }
        } else if (screendesity.equalsIgnoreCase("xhdpi")) {
            widthLayoutLeftMenu = metrics.widthPixels - (int) getResources()
                    .getDimension(R.dimen.scrollViewLeftMenuWidth);
        } else if (screendesity.equalsIgnoreCase("xxhdpi")) {
            widthLayoutLeftMenu = metrics.widthPixels - (int) getResources()
                    .getDimension(R.dimen.scrollViewLeftMenuWidth);
        } else if (screendesity.equalsIgnoreCase("xxxhdpi")) {
            widthLayoutLeftMenu = metrics.widthPixels - (int) getResources()
                    .getDimension(R.dimen.scrollViewLeftMenuWidth);
        } else {
            widthLayoutLeftMenu = metrics.widthPixels - (int) getResources()
                    .getDimension(R.dimen.scrollViewLeftMenuWidth);
        }


        // The same width is applied to the menu layout and to the social block so both line up.
        layoutParams = new FrameLayout.LayoutParams(widthLayoutLeftMenu, ViewGroup.LayoutParams.WRAP_CONTENT);

        socialLayoutParams = new LinearLayout.LayoutParams(widthLayoutLeftMenu, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutLeftMenu.setLayoutParams(layoutParams);
        socialIconsLayout.setLayoutParams(socialLayoutParams);

        items = new ArrayList<SocialModel>();

        // A tab becomes a social item only when its title matches and the home data has the
        // matching view. Facebook and YouTube match ignoring case but store a fixed title; Twitter
        // must match exactly and stores its own title. Every stored title is therefore one of the
        // exact strings socialNavigationOnClick switches on, and tabs with other titles are
        // skipped.
        for (int i = 0; i < datatemplate.Toolbar.TabItems.size(); i++) {

            SocialModel item = new SocialModel();

            if ((dataContentHome.FacebookView != null) && (datatemplate.Toolbar.TabItems.get(i).Title.equalsIgnoreCase("Facebook"))) {
                item.setImage(ResourceManager.GetImageFromResources(context, datatemplate.Toolbar.TabItems.get(i).Image));
                item.setSocialTitle("Facebook");
                item.setURL(dataContentHome.FacebookView.Url);
                items.add(item);


            } else if ((dataContentHome.TwitterView != null) && (datatemplate.Toolbar.TabItems.get(i).Title.equals("Twitter"))) {
                item.setImage(ResourceManager.GetImageFromResources(context, datatemplate.Toolbar.TabItems.get(i).Image));
                item.setSocialTitle(datatemplate.Toolbar.TabItems.get(i).Title);
                item.setURL(dataContentHome.TwitterView.Url);
                items.add(item);
            } else if ((dataContentHome.YouTubeView != null) && (datatemplate.Toolbar.TabItems.get(i).Title.equalsIgnoreCase("YouTube"))) {
                item.setImage(ResourceManager.GetImageFromResources(context, datatemplate.Toolbar.TabItems.get(i).Image));
                item.setSocialTitle("YouTube");
                item.setURL(dataContentHome.YouTubeView.Url);
                items.add(item);
            }
        }

        // With no matching tabs the social area is hidden and no adapter is set.
        if (items.size() != 0) {
            socialList.setAdapter(new CustomAdapter(context, items));
        } else {
            socialIconsLayout.setVisibility(GONE);
        }

        // The array holds five entries, so this picks the 0.3 branch below.
        socialItems = socialIconImages.length;

        if (socialItems == 3 || socialItems == 4) {
            defSocialItemWeight = 0.4f;
        } else if (socialItems == 1) {
            defSocialItemWeight = 0.6f;
        } else if (socialItems == 5) {
            defSocialItemWeight = 0.3f;
        } else
            defSocialItemWeight = 0.7f;

        if (socialItems != 0) {

            // Each pass overwrites the weight, so only the last pass counts. With five items the
            // last pass has si = 4 and gives 10 - 0.3 * 5 = 8.5; with one item the single pass
            // uses si + 2 and gives 10 - 0.6 * 2 = 8.8.
            for (int si = 0; si < socialItems; si++) {
                if (si == 0) {
                    scrollItemsListWeight = (10f - (defSocialItemWeight * (si + 2)));
                } else {
                    scrollItemsListWeight = (10f - (defSocialItemWeight * (si + 1)));
                }
            }

        } else {
            scrollItemsListWeight = (10.0f - defSocialItemWeight);
        }

        // A height of 0 with a weight lets the parent LinearLayout share its height among children
        // in proportion to their weights.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, scrollItemsListWeight);

        LinearLayout.LayoutParams paramsSocialList = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, socialItemsListWeight);

        topScrollView.setLayoutParams(params);

        // Returning false leaves the event to the scroll view, so it still scrolls; only ACTION_UP
        // closes the floating popup and the menu.
        scrollViewRightMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ResideMenuActivity) rContext).closeFloatingMenuPopup();
                    closeMenu();
                }

                return false;
            }
        });

        // All menu parts start hidden; the horizontal drag branch of dispatchTouchEvent turns them
        // visible.
        layoutLeftMenu.setVisibility(GONE);
        socialList.setVisibility(GONE);
        navigationToHome.setVisibility(GONE);
        socialIconsLayout.setVisibility(GONE);


    }


    /**
     * attaches the menu to the decor view of the given activity.
     *
     * @param activity
     */
    public void attachToActivity(Activity activity) {
        // Order matters: initValue must move the content into this view before this view is
        // inserted at index 0 of the decor view, and padding is copied only after the wrapper
        // holds the content.
        initValue(activity);
        setShadowAdjustScaleXByOrientation();
        viewDecor.addView(this, 0);
        setViewPadding();
    }


    /**
     * Creates the item and ignored view lists, so addMenuItem, setMenuItems and addIgnoredView
     * need this to have run first. It takes the decor view's first child out and wraps it in a
     * TouchDisableView that becomes a child of this layout.
     */
    private void initValue(Activity activity) {
        this.activity = activity;
        leftMenuItems = new ArrayList<ResideMenuItem>();
        rightMenuItems = new ArrayList<ResideMenuItem>();
        ignoredViews = new ArrayList<View>();
        viewDecor = (ViewGroup) activity.getWindow().getDecorView();
        viewActivity = new TouchDisableView(this.activity);
        View mContent = viewDecor.getChildAt(0);
        viewDecor.removeViewAt(0);
        viewActivity.setContent(mContent);
        addView(viewActivity);
    }

    /**
     * Any orientation other than landscape or portrait leaves both adjustments at 0, so the shadow
     * scales exactly like the content.
     */
    private void setShadowAdjustScaleXByOrientation() {
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            shadowAdjustScaleX = 0.034f;
            shadowAdjustScaleY = 0.12f;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            shadowAdjustScaleX = 0.06f;
            shadowAdjustScaleY = 0.07f;
        }
    }

    public void setBackground(int imageResrc) {
        imageViewBackground.setImageResource(imageResrc);
    }

    public void setShadowVisible(boolean isVisible) {
        if (isVisible)
            imageViewShadow.setImageResource(R.drawable.shadow);
        else
            imageViewShadow.setImageBitmap(null);
    }

    /**
     * add the item to the menu
     *
     * @param menuItem the item of menu
     */
    @Deprecated
    public void addMenuItem(ResideMenuItem menuItem) {
        this.leftMenuItems.add(menuItem);
        layoutLeftMenu.addView(menuItem);
    }

    /**
     * Adds to both the backing list and the layout, so the list and the visible rows stay in the
     * same order.
     */
    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        if (direction == DIRECTION_LEFT) {
            this.leftMenuItems.add(menuItem);
            layoutLeftMenu.addView(menuItem);
        } else {
            this.rightMenuItems.add(menuItem);
            layoutRightMenu.addView(menuItem);
        }
    }

    @Deprecated
    public void setMenuItems(List<ResideMenuItem> menuItems) {
        // Replaces the list reference instead of copying it, then rebuildMenu redraws both sides
        // from the lists.
        this.leftMenuItems = menuItems;
        rebuildMenu();
    }

    public void setMenuItems(List<ResideMenuItem> menuItems, int direction) {
        if (direction == DIRECTION_LEFT) {
            this.leftMenuItems = menuItems;
        } else {
            this.rightMenuItems = menuItems;
        }
        rebuildMenu();
    }

    /**
     * Clears both layouts and re-adds every item in list order, so the layouts always mirror the
     * two lists after this call.
     */
    private void rebuildMenu() {
        layoutLeftMenu.removeAllViews();
        layoutRightMenu.removeAllViews();
        for (int i = 0; i < leftMenuItems.size(); i++)
            layoutLeftMenu.addView(leftMenuItems.get(i), i);
        for (int i = 0; i < rightMenuItems.size(); i++)
            layoutRightMenu.addView(rightMenuItems.get(i), i);
    }

    @Deprecated
    public List<ResideMenuItem> getMenuItems() {
        return leftMenuItems;
    }

    public List<ResideMenuItem> getMenuItems(int direction) {
        if (direction == DIRECTION_LEFT)
            return leftMenuItems;
        else
            return rightMenuItems;
    }

    /**
     * if you need to do something on closing or opening lister ,set the
     * listsner
     *
     * @param menuListener
     */
    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public OnMenuListener getMenuListener() {
        return menuListener;
    }


    /**
     * Copies the wrapped content's padding onto this layout so the menu and shadow are inset the
     * same way as the content.
     */
    private void setViewPadding() {


        setPadding(viewActivity.getPaddingLeft(), viewActivity.getPaddingTop(), viewActivity.getPaddingRight(),
                viewActivity.getPaddingBottom());
    }

    /**
     * open the menu with an animation.
     */
    public void openMenu(int scaleDirection) {

        Drawable awesomeDrawabe = ResourceManager.GetImageFromResources(
                activity, datatemplate.TableView.MenuTable.Image);

        ((ResideMenuActivity) (activity)).resideMenu.setBackground(awesomeDrawabe);

        setScaleDirection(scaleDirection);
        isOpened = true;

        AnimatorSet scaleDown_activity = buildScaleDownAnimation(viewActivity, mScaleValue, mScaleValue);

        AnimatorSet scaleDown_shadow = buildScaleDownAnimation(imageViewShadow, mScaleValue
                + shadowAdjustScaleX, mScaleValue + shadowAdjustScaleY);
        AnimatorSet alpha_menu = buildMenuAnimation(scrollViewMenu, 1.0F);

        scaleDown_shadow.addListener(animationListener);
        // All three sets are added to the content set with no ordering, so they start together and
        // each runs for 250 ms.
        scaleDown_activity.playTogether(scaleDown_shadow);
        scaleDown_activity.playTogether(alpha_menu);
        scaleDown_activity.start();


        HomeFragment.horizonalProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * close the menu.
     */
    @SuppressLint("NewApi")
    public void closeMenu() {

        // Clearing the flag first makes the listener on the content animation take its close path
        // when the animation ends.
        isOpened = false;


        AnimatorSet scaleUp_activity = buildScaleUpAnimation(viewActivity, 1.0f, 1.0f);
        AnimatorSet scaleUp_shadow = buildScaleUpAnimation(imageViewShadow, 1.0f, 1.0f);
        AnimatorSet alpha_menu = buildMenuAnimation(scrollViewMenu, 0.0F);

        scaleUp_activity.addListener(animationListener);
        scaleUp_activity.playTogether(scaleUp_shadow);
        scaleUp_activity.playTogether(alpha_menu);
        scaleUp_activity.start();
        navigationToHome.setVisibility(GONE);

        ((ResideMenuActivity) activity).highlightTabWithParamOnClose(
                ((ResideMenuActivity) activity).currentSelectedTab,
                ((ResideMenuActivity) activity).barItemsNonMaskingdrawableList,
                ((ResideMenuActivity) activity).barItemsMaskingdrawableList);


        // A Handler built without arguments posts to the calling thread's looper, so closeMenu
        // must run on a looper thread such as the UI thread. The 300 ms delay lands just after the
        // 250 ms animations finish, and each step catches and prints its own exception so one
        // failure does not skip the other.
        final Handler handlerMenu = new Handler();
        handlerMenu.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {

                    UtilityManager.horizontalProgressBarHideAndShow(rContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    ((ResideMenuActivity) activity).resideMenu.setBackground(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);

    }

    /**
     * set the menu can be used by swipe direction
     *
     * @param direction
     */
    @Deprecated
    public void setDirectionDisable(int direction) {
        disabledSwipeDirection.add(direction);
    }

    /**
     * disables swiping the menu in the given direction.
     */
    public void setSwipeDirectionDisable(int direction) {
        // Adds the direction to the blocked list; adding it twice only stores a duplicate.
        disabledSwipeDirection.add(direction);
    }


    private boolean isInDisableDirection(int direction) {

        return disabledSwipeDirection.contains(direction);
    }

    /**
     * Places the pivots outside the screen so scaling slides the content sideways. With a width of
     * 1080 and DIRECTION_LEFT the pivot x is 1620, and at scale 0.5 the content spans 810 to 1350,
     * leaving the left 810 px for the menu. With DIRECTION_RIGHT the pivot x is -540 and the
     * content spans -270 to 270.
     */
    private void setScaleDirection(int direction) {

        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();

        float pivotX;
        float pivotY = screenHeight * 0.5f;

        if (direction == DIRECTION_LEFT) {
            scrollViewMenu = scrollViewLeftMenu;
            pivotX = screenWidth * 1.5f;
        } else {
            scrollViewMenu = scrollViewRightMenu;
            pivotX = screenWidth * -0.5f;
        }

        ViewHelper.setPivotX(viewActivity, pivotX);
        ViewHelper.setPivotY(viewActivity, pivotY);
        ViewHelper.setPivotX(imageViewShadow, pivotX);
        ViewHelper.setPivotY(imageViewShadow, pivotY);
        scaleDirection = direction;
    }

    public boolean isOpened() {
        return isOpened;
    }

    /**
     * ObjectAnimator drives the View scaleX and scaleY setters by name, which exist from API 11,
     * the level named on the class.
     */
    private AnimatorSet buildScaleDownAnimation(View target, float targetScaleX, float targetScaleY) {
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", targetScaleX),
                ObjectAnimator.ofFloat(target, "scaleY", targetScaleY)

        );
        scaleDown.setDuration(250);
        return scaleDown;
    }

    private AnimatorSet buildScaleUpAnimation(View target, float targetScaleX, float targetScaleY) {
        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", targetScaleX),
                ObjectAnimator.ofFloat(target, "scaleY", targetScaleY)
        );
        scaleUp.setDuration(250);
        return scaleUp;
    }


    /**
     * Animates only alpha; visibility is switched separately by animationListener and by the drag
     * path.
     */
    private AnimatorSet buildMenuAnimation(View target, float targetAlpha) {
        AnimatorSet alphaMenu = new AnimatorSet();
        alphaMenu.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", targetAlpha)
        );

        alphaMenu.setDuration(250);

        return alphaMenu;
    }

    /**
     * add a view whose touch events are not taken over by the menu.
     *
     * @param v
     */
    public void addIgnoredView(View v) {
        ignoredViews.add(v);
    }

    /**
     * remove a view witch is ignored by the menu.
     *
     * @param v
     */
    public void removeIgnoredView(View v) {
        ignoredViews.remove(v);
    }

    /**
     * clear the ignored view list.
     */
    public void clearIgnoredViewList() {
        ignoredViews.clear();
    }

    /**
     * if the motion event was relative to the view witch in ignored view list.
     *
     * @param ev
     * @return
     */
    private boolean isInIgnoredView(MotionEvent ev) {
        // Tests each ignored view's on-screen rectangle against the event's coordinates in this
        // view; the first hit returns true and an empty list gives false.
        Rect rect = new Rect();
        for (View v : ignoredViews) {
            v.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getX(), (int) ev.getY())) return true;
        }
        return false;
    }

    /**
     * Only a rightward move (raw x growing) selects DIRECTION_LEFT; otherwise the previous
     * direction stays.
     */
    private void setScaleDirectionByRawX(float currentRawX) {
        if (currentRawX > lastRawX)
            setScaleDirection(DIRECTION_LEFT);
    }

    /**
     * Turns the finger's travel since the last event into a scale change. For example, a 1000 px
     * screen, a +200 px move and a current scale of 1.0 give 0.2 * 0.75 = 0.15 and a target of
     * 0.85. With DIRECTION_RIGHT the sign flips, giving 1.15, which is clamped to 1.0. Results
     * always fall between 0.5 and 1.0.
     */
    private float getTargetScale(float currentRawX) {
        float scaleFloatX = ((currentRawX - lastRawX) / getScreenWidth()) * 0.75f;
        scaleFloatX = scaleDirection == DIRECTION_RIGHT ? -scaleFloatX : scaleFloatX;
        float targetScale = ViewHelper.getScaleX(viewActivity) - scaleFloatX;
        targetScale = targetScale > 1.0F ? 1.0F : targetScale;
        targetScale = targetScale < 0.5f ? 0.5f : targetScale;
        return targetScale;
    }

    /**
     * The first block only classifies gestures to toggle pull-to-refresh. Then a touch at x of 60
     * or more, with no drag latched and the menu closed, goes to the edge swipe branch; anything
     * else goes to the drag branch. Events not consumed by an early return are recorded in
     * lastRawX and passed on to the children.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Captured before any change in this event, so the ACTION_UP thresholds compare the scale
        // left by the last move.
        float currentActivityScaleX = ViewHelper.getScaleX(viewActivity);
        // The direction is chosen only while the content is at full size, so it cannot switch in
        // the middle of a drag.
        if (currentActivityScaleX == 1.0f) setScaleDirectionByRawX(ev.getRawX());
        dragXCoordinateRange = (this.getWidth() - ev.getX());

        if (BootStrapActivity.isBackgroundDownloadingInProgress == false) {
        // Runs only while the menu is closed, no background download is running, and the home
        // theme id is neither 0 nor 1.
        if (!isOpened() && HomeFragment.themeId != 0 && HomeFragment.themeId != 1) {
            int action = ev.getAction();

            switch (action) {
                // Pull-to-refresh is turned off at every touch down and turned back on at lift or
                // on a downward vertical move.
                case MotionEvent.ACTION_DOWN:
                    HomeFragment.pullToRefreshFrame.setEnabled(false);
                    lastActionDownX = ev.getX();
                    lastActionDownY = ev.getY();
                    tempYCoordinate = ev.getY();
                    pressedState = PRESSED_DOWN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    ((ResideMenuActivity) activity).isSwipeInAction = true;

                    // xOffset means how much the finger has slipped.
                    final int xOffset = (int) (ev.getX() - lastActionDownX);
                    final int yOffset = (int) (ev.getY() - lastActionDownY);

                    // A move beyond 25 px vertically marks the gesture vertical, and one beyond 50
                    // px horizontally marks it horizontal. The horizontal test runs second, so a
                    // move of x 60 and y 30 ends up horizontal.
                    if (pressedState == PRESSED_DOWN) {

                        if (yOffset > 25 || yOffset < -25)
                            pressedState = PRESSED_MOVE_VERTICAL;
                        if (xOffset < -50 || xOffset > 50)
                            pressedState = PRESSED_MOVE_HORIZANTAL;
                    } else if (pressedState == PRESSED_MOVE_HORIZANTAL) {


                        if (HomeFragment.pullToRefreshFrame.isEnabled()) {

                            HomeFragment.pullToRefreshFrame.setEnabled(false);
                        }


                    } else if (pressedState == PRESSED_MOVE_VERTICAL) {


                        // Pull-to-refresh is enabled again only when the finger is below where it
                        // went down.
                        if (tempYCoordinate < ev.getY()) {

                            if (!HomeFragment.pullToRefreshFrame.isEnabled()) {

                                HomeFragment.pullToRefreshFrame.setEnabled(true);
                            }
                        }

                    }

                    break;
                case MotionEvent.ACTION_UP:
                    ((ResideMenuActivity) activity).isSwipeInAction = false;
                    HomeFragment.pullToRefreshFrame.setEnabled(true);
                    tempYCoordinate = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    ((ResideMenuActivity) activity).isSwipeInAction = false;
                    break;

                default:
                    break;
            }
        }
    }// the side menu stays inactive while a background download runs.

        if (!(ev.getX() < 60) && !swipeStarted && !isOpened()) {

            // touches near the right edge may open the intermediate screen
            if (ev.getX() < getScreenWidth() && ev.getX() > getScreenWidth() - UtilityManager.GetDip(activity, 38)
                    && !isOpened()) {

                System.out.println(">>>>>>>>>>>>>>>> ev.getX() " + ev.getX());
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tempX = ev.getX();
                        lastActionDownX = ev.getX();
                        lastActionDownY = ev.getY();
                        isInIgnoredView = (isInIgnoredView(ev) && !isOpened()) ? true : false;
                        pressedState = PRESSED_DOWN;

                        break;

                    case MotionEvent.ACTION_MOVE:

                        ((ResideMenuActivity) activity).isSwipeInAction = true;


                        if (isInIgnoredView || isInDisableDirection(scaleDirection)) break;

                        // Once a gesture is marked vertical or done, later moves of it are ignored
                        // here.
                        if (pressedState != PRESSED_DOWN && pressedState != PRESSED_MOVE_HORIZANTAL)
                            break;

                        // xOffset means how much the finger has slipped.
                        final int xOffset = (int) (ev.getX() - lastActionDownX);
                        final int yOffset = (int) (ev.getY() - lastActionDownY);

                        if (pressedState == PRESSED_DOWN) {
                            Log.i("info", "PRESSED_DOWN");
                            if (yOffset > 25 || yOffset < -25) {
                                pressedState = PRESSED_MOVE_VERTICAL;
                                break;
                            }

                            System.out.println("******* x offset :" + xOffset);
                            System.out.println("******* y offset :" + ev.getY());
                            // In this branch a gesture turns horizontal only while it moves left
                            // by less than 50 px: an offset of -10 qualifies, while -60 stays
                            // PRESSED_DOWN. Changing the action to ACTION_CANCEL makes the
                            // children drop the gesture when the event is passed on.
                            if (xOffset < 0 && xOffset > -50) {
                                pressedState = PRESSED_MOVE_HORIZANTAL;
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                            }

                        } else if (pressedState == PRESSED_MOVE_HORIZANTAL) {

                            // The swipe acts only between the activity's top and bottom bar
                            // margins; outside that band the event falls through to break.
                            if(ev.getY() > ((ResideMenuActivity)rContext).topBarMargin &&
                                    ev.getY() < ((ResideMenuActivity)rContext).bottomBarMargin) {

                                System.out.println("Right Swipe ---- dragXCoordinateRange : " + dragXCoordinateRange);
                                try {

                                    // In preview mode a visible sheet is hidden first, and the
                                    // event is neither consumed nor passed to the children.
                                    if(BootStrapActivity.BootAppPreviewModePref
                                            && ((ResideMenuActivity) activity)
                                            .materialSheetFab.isSheetVisible()){

                                        ((ResideMenuActivity) activity).materialSheetFab.hideSheet();
                                        return false;
                                    }

                                    // Navigation needs no intermediate screen already active, a
                                    // HomeFragment in the container, a leftward travel of more
                                    // than 5 px since down, and a distance from the right edge
                                    // larger than 31 dip.
                                    if (!((ResideMenuActivity) rContext).intermediateScreenActive) {
                                        Fragment homeFrag = ((ResideMenuActivity) rContext).fragmentManager.findFragmentById(R.id.frame_container);

                                        if (homeFrag != null) {
                                            if (homeFrag instanceof HomeFragment) {
                                                if ((tempX - ev.getX()) > 5) {

                                                    int dragDip = UtilityManager.GetDip(rContext, 31);
                                                    System.out.println("Right Swipe ---- dragXCoordinateRange drag : " +dragDip);
                                                    if (dragXCoordinateRange > dragDip)

                                                    {
                                                        ((ResideMenuActivity) rContext).intermediateScreenActive = true;

                                                        ((ResideMenuActivity) rContext).resideMenu.setBackground(null);
                                                        // Setting tempX to 0 makes tempX minus x negative,
                                                        // so the 5 px test cannot fire again before the next
                                                        // down.
                                                        tempX = 0;
                                                        ((ResideMenuActivity) rContext).fragmentNavigation(rContext, new IntermediateScreen(), null, "", 1);

                                                    }
                                                }
                                            }
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Inside the bar band the event is consumed whether or not
                                // navigation happened, so the children never see these moves.
                                return true;
                            }

                        }

                        break;
                    // On lift the background is cleared unless the menu is open, and only a
                    // gesture that became horizontal is marked done.
                    case MotionEvent.ACTION_UP:
                        ((ResideMenuActivity) activity).isSwipeInAction = false;
                        swipeStarted = false;
                        isResideMenuDrag = false;
                        tempX = 0;
                        if (!isOpened())

                        {
                            try {

                                ((ResideMenuActivity) activity).resideMenu.setBackground(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (isInIgnoredView || pressedState != PRESSED_MOVE_HORIZANTAL) break;
                        pressedState = PRESSED_DONE;
                        break;
                    case MotionEvent.ACTION_CANCEL:

                        ((ResideMenuActivity) activity).isSwipeInAction = false;
                }
            }
        } else {

            if (BootStrapActivity.BootAppPreviewModePref
                    && ((ResideMenuActivity) activity).materialSheetFab.isSheetVisible()) {
                ((ResideMenuActivity) activity).materialSheetFab.hideSheet();
                return false;
            } else {
                // Latching swipeStarted keeps later events of this gesture in this branch even if
                // x moves past 60 or the menu closes, until ACTION_UP clears it.
                swipeStarted = true;
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastActionDownX = ev.getX();
                        lastActionDownY = ev.getY();
                        isInIgnoredView = (isInIgnoredView(ev) && !isOpened()) ? true : false;
                        pressedState = PRESSED_DOWN;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ((ResideMenuActivity) activity).isSwipeInAction = true;


                        if (isInIgnoredView || isInDisableDirection(scaleDirection)) break;

                        if (pressedState != PRESSED_DOWN && pressedState != PRESSED_MOVE_HORIZANTAL)
                            break;

                        // xOffset means how much the finger has slipped.
                        final int xOffset = (int) (ev.getX() - lastActionDownX);
                        final int yOffset = (int) (ev.getY() - lastActionDownY);

                        if (pressedState == PRESSED_DOWN) {
                            Log.i("info", "PRESSED_DOWN");
                            if (yOffset > 25 || yOffset < -25) {
                                pressedState = PRESSED_MOVE_VERTICAL;
                                break;
                            }


                            // Unlike the edge branch, a move of more than 50 px in either
                            // direction starts the drag.
                            if (xOffset < -50 || xOffset > 50) {
                                pressedState = PRESSED_MOVE_HORIZANTAL;
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                            }

                        } else if (pressedState == PRESSED_MOVE_HORIZANTAL) {
                            Log.i("info", "PRESSED_MOVE_HORIZANTAL");
                            try {
                                if (!isResideMenuDrag) {

                                    isResideMenuDrag = true;
                                    ((ResideMenuActivity) activity).resideMenu.setBackground(
                                            ResourceManager.GetImageFromResources(activity, datatemplate.TableView.MenuTable.Image));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The menu is made visible once the content has shrunk below 0.95, so
                            // small starts of a drag do not flash it.
                            if (currentActivityScaleX < 0.95)
                                scrollViewMenu.setVisibility(View.VISIBLE);

                            // Applies the new scale to the content and the shadow, and sets the
                            // menu alpha to (1 - scale) * 2: 1.0 at 0.5, 0.5 at 0.75 and 0 at 1.0.
                            float targetScale = getTargetScale(ev.getRawX());
                            ViewHelper.setScaleX(viewActivity, targetScale);
                            ViewHelper.setScaleY(viewActivity, targetScale);
                            ViewHelper.setScaleX(imageViewShadow, targetScale + shadowAdjustScaleX);
                            ViewHelper.setScaleY(imageViewShadow, targetScale + shadowAdjustScaleY);
                            ViewHelper.setAlpha(scrollViewMenu, (1 - targetScale) * 2);
                            // Recorded here because the return below skips the update at the end
                            // of the method.
                            lastRawX = ev.getRawX();

                            layoutLeftMenu.setVisibility(View.VISIBLE);
                            socialList.setVisibility(View.VISIBLE);
                            navigationToHome.setVisibility(View.VISIBLE);

                            if (items != null) {
                                if (items.size() != 0) {
                                    socialIconsLayout.setVisibility(View.VISIBLE);
                                }

                            }
                            HomeFragment.horizonalProgressBar.setVisibility(View.INVISIBLE);

                            // Drag moves are consumed so the content's children do not scroll or
                            // click during a drag.
                            return true;
                        }


                        break;
                    case MotionEvent.ACTION_UP:
                        ((ResideMenuActivity) activity).isSwipeInAction = false;

                        ((ResideMenuActivity) activity).isSwipeInAction = false;
                        tempX = 0;
                        swipeStarted = false;
                        isResideMenuDrag = false;
                        // Taps, vertical gestures and ignored views end here without opening or
                        // closing the menu.
                        if (isInIgnoredView || pressedState != PRESSED_MOVE_HORIZANTAL) break;
                        pressedState = PRESSED_DONE;
                        if (!isOpened()) {

                            try {

                                ((ResideMenuActivity) activity).resideMenu.setBackground(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // An open menu dragged back above 0.56 closes, otherwise it snaps open
                        // again. A closed menu dragged below 0.94 opens, so a closed menu released
                        // at 0.8 animates open to mScaleValue.
                        if (this.isOpened()) {
                            if (currentActivityScaleX > 0.56f) {
                                closeMenu();
                            } else {
                                openMenu(scaleDirection);
                            }


                        } else {

                            if (currentActivityScaleX < 0.94f) {

                                openMenu(scaleDirection);
                            } else {

                                closeMenu();
                            }
                        }


                        break;
                    case MotionEvent.ACTION_CANCEL:

                        ((ResideMenuActivity) activity).isSwipeInAction = false;
                }
            }

        }

        // Storing the raw x on every event makes getTargetScale measure only the travel since the
        // previous event.
        lastRawX = ev.getRawX();

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the current display metrics through the constructor's activity each call, so rotation
     * is reflected.
     */
    public int getScreenHeight() {

        menuActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }


    public int getScreenWidth() {

        menuActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Sets the scale the content view shrinks to when the menu opens.
     *
     * @param mValue should be between 0.5 to 1
     */
    public void setScaleValue(float mValue) {

        // The value is stored without a range check and used as is by the next openMenu.
        this.mScaleValue = mValue;
    }


    /**
     * social image navigation onclick event
     */
    private void socialNavigationOnClick(Context context, int pos) {

        String socialTitle = items.get(pos).getSocialTitle();

        boolean flag = UtilityManager.haveNetworkConnection(context);

        if (flag) {

            UtilityManager.stopInvalidateBellAnimation(context);
            closeMenu();
            ((ResideMenuActivity) context).currentLoadedFragment = "";
            ((ResideMenuActivity) context).getFragmentManager();
            // One bundle serves every case; the Twitter case passes it empty.
            Bundle bundle = new Bundle();
            switch (socialTitle) {

                case "Facebook":

                    String faceBookURL = dataContentHome.FacebookView.Url;
                    if (faceBookURL != null && !faceBookURL.startsWith("http")) faceBookURL = "http://" + faceBookURL;


                    // Navigation happens only when the stored URL is not null and URLUtil accepts
                    // the prefixed form; otherwise a toast is shown.
                    if (dataContentHome.FacebookView.Url != null && URLUtil.isValidUrl(faceBookURL)) {
                        ((ResideMenuActivity) context).lastFragmentTag = "Facebook";

                        WebViewFragment frag = new WebViewFragment();
                        bundle.putString("FaceBookURL", faceBookURL);
                        bundle.putString("SocialIcons", "SocialIcons");
                        ((ResideMenuActivity) activity).currentSelectedTab = "";
                        ((ResideMenuActivity) context).fragmentNavigationFromParallexMenu(context, frag, bundle);

                    } else {
                        Toast.makeText(context, "URL is not valid", Toast.LENGTH_SHORT).show();
                    }


                    break;
                case "Twitter":

                    TwitterFragment twitterFrag = new TwitterFragment();
                    ((ResideMenuActivity) activity).currentSelectedTab = "";
                    ((ResideMenuActivity) context).fragmentNavigationFromParallexMenu(context, twitterFrag, bundle);
                    break;
                case "YouTube":
                    String youTubeURL = dataContentHome.YouTubeView.Url;

                    // Same prefixing as the Facebook case; the prefixed form is what gets
                    // validated and passed on.
                    if (youTubeURL != null && !youTubeURL.startsWith("http")) youTubeURL = "http://" + youTubeURL;

                    if (!URLUtil.isValidUrl(youTubeURL)) {

                        Toast.makeText(context, "URL is not valid", Toast.LENGTH_SHORT).show();

                    } else {
                        WebViewFragment youTubeFrag = new WebViewFragment();

                        bundle.putString("YouTube", youTubeURL);
                        bundle.putString("SocialIcons", "SocialIcons");
                        ((ResideMenuActivity) activity).currentSelectedTab = "";
                        ((ResideMenuActivity) context).fragmentNavigationFromParallexMenu(context, youTubeFrag, bundle);
                    }
                    break;


            }


        } else {
            closeMenu();
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * callbacks for the menu opening and closing.
     */
    public interface OnMenuListener {

        /**
         * When a Menu is opened
         */
        public void openMenu();

        /**
         * When a Menu is closed
         */
        public void closeMenu();
    }


    /**
     * Implements ListAdapter directly; the observer methods are empty, so changes to items after
     * setAdapter are not announced to the list.
     */
    class CustomAdapter implements ListAdapter {

        private LayoutInflater inflater = null;
        Context context;
        List<SocialModel> items;
        RelativeLayout socialIconListLayout;


        public CustomAdapter(Context context, List<SocialModel> items) {
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater) this.context.
                    getSystemService(this.context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int pos) {
            // Returns the position itself, boxed as an Integer, rather than the SocialModel.
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public int getItemViewType(int pos) {
            // Alternates between types 0 and 1 by position parity, matching getViewTypeCount; both
            // types inflate the same row layout.
            return pos % 2;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup arg2) {

            Holder tag = null;
            tag = new Holder();

            // a new row is inflated for every call
            view = inflater.inflate(R.layout.social_list_items, null);

            socialIconListLayout = (RelativeLayout) view.findViewById(R.id.social_icon_list_layout);

            tag.tv = (TextView) view.findViewById(R.id.text_social);
            tag.tv.setTextColor(Color.WHITE);
            tag.img = (ImageView) view.findViewById(R.id.imageSocial);

            tag.tv.setText(items.get(pos).getSocialTitle());
            // The row text takes the activity's side menu color, the same string parsed in
            // initViews.
            tag.tv.setTextColor(Color.parseColor(((ResideMenuActivity) context).textColorOfSideMenuItem));

            tag.img.setImageDrawable(items.get(pos).getImage());

            tag.tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((ResideMenuActivity) context).currentLoadedFragment = "";
                    socialNavigationOnClick(context, pos);
                }
            });

            tag.img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((ResideMenuActivity) context).currentLoadedFragment = "";
                    socialNavigationOnClick(context, pos);
                }
            });


            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public boolean hasStableIds() {
            // Ids equal positions, so they stay stable only while the list is not reordered.
            return true;
        }

        @Override
        public boolean isEmpty() {
            // Always reports non-empty; initViews sets this adapter only when items has at least
            // one entry.
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEnabled(int arg0) {
            return true;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver arg0) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver arg0) {

        }

        /**
         * Groups a row's text and image while getView binds them.
         */
        public class Holder {
            TextView tv;
            ImageView img;
        }

    }


}
