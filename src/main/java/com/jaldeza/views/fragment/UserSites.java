/*
 * Shows the stored sites (name, url, username, password, note) for the current app id as a list,
 * and builds one dialog that adds, edits or removes a site. onCreateView binds the views into
 * static fields and posts one message to handler. The handler first renames auto-login sites whose
 * screen titles have changed, then loads the list and wires row taps that open WebViewFragment,
 * some only after checking the stored url against the server screen data. The static
 * initializeAddSiteDialog reaches the list through those static fields and through static members
 * of WebViewFragment and HtmlViewFragment, so those views must exist when a save or delete needs
 * them. Its last argument, userSite, webView or htmlTemplate, chooses the follow-up work done
 * after a write.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.SitesModel;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.List;

/**
 * User Defined Sites class
 */
public class UserSites extends Fragment {
    /**
     * Static so the static dialog code can show the list again after a save or delete. It always
     * points at the list inside the most recently created view of this fragment, because
     * onCreateView reassigns it each time.
     */
    protected static ListView siteListView;
    /**
     * Activity Context
     */
    private Context context;
    /**
     * Text Button to add User Sites
     */
    private Button addSites;
    /**
     * Root relative layout of the screen
     */
    private RelativeLayout relativeLayout1;
    /**
     * User Site Model List with the given corresponding Data
     */
    public static List<SitesModel> smodel;
    /**
     * Holds the latest GetSite lookup by the url open in WebViewFragment or HtmlViewFragment. An
     * empty result picks the closed lock image and menu icon, and a non-empty result picks the
     * open ones.
     */
    public static List<SitesModel> sModelForCustomLoader;
    /**
     * Empty-state panel. It is shown when the list is empty and hidden otherwise, and it is static
     * so the dialog's save and delete paths can toggle it.
     */
    public static RelativeLayout noSitesPresent;
    private ImageView noSitesImage;
    /**
     * Message code for handler; onCreateView posts it once, after every view field is set.
     */
    private static final int GETRESPONSE = 1;
    /**
     * Heading of the empty-state panel. On tablets onCreateView gives it a density-based style,
     * the bold font and a grey colour.
     */
    public static TextView noSitestext1;
    public static TextView noSitestext2;
    /**
     * List Adapter Class for User Defined Sites
     */
    public static SiteAdapter adapter;
    /**
     * Dialog box for displaying the Add User Sites
     */
    public static Dialog siteDialog;
    /**
     * Label of the save button in the site dialog
     */
    public static TextView saveText;
    /**
     * Label of the cancel button in the site dialog
     */
    public static TextView cancelText;
    /* Sites already stored under the url being saved */
    public static List<SitesModel> siteExists;


    /**
     * Built without a Looper argument, so it runs on the thread that creates the fragment. The
     * message sent at the end of onCreateView is processed on a later turn of that thread's queue,
     * after the view has been returned.
     */
    public Handler handler = new Handler() {
        /**
         * Method to process Handler
         *
         * @param message Message Value
         */
        @Override
        public void handleMessage(Message message) {
            // Only GETRESPONSE has work to do; any other code goes straight to the superclass.
            switch (message.what) {
                case GETRESPONSE:
                    // The app id is the fixed default unless preview mode is on, when the emulator
                    // app name is used. initializeAddSiteDialog makes the same choice, so the list
                    // and the dialog read and write the same rows.
                    String AppId = "sample-app-name";
                    if (BootStrapActivity.BootAppPreviewModePref) {
                        AppId = BootStrapActivity.EMULATOR_APPNAME;
                    }
                    List<SitesModel> smodelUpdatedTitle;
                    // Auto-login sites are checked before the list is read, so any renamed site
                    // already shows its new name when the list first appears.
                    smodelUpdatedTitle = DatabaseHelper.getmDatabaseHelperInstance(context).GetAutoLoginSite(AppId);
                    for (int i = 0; i < smodelUpdatedTitle.size(); i++) {
                        // Looks up the screen a site was copied from by the screen id stored with
                        // that site.
                        DataResponse.DataContent dataContent = TemplateManager.GetDataOnScreenId(context.getApplicationContext(), smodelUpdatedTitle.get(i).getSITE_SCREEN_ID());
                        try {
                            // Only a changed title triggers a write. For example, a site stored as
                            // "Mail" whose screen is now titled "Webmail" is rewritten with name
                            // "Webmail", while url, username, password, note, login type and
                            // screen id are copied over unchanged.
                            if (!dataContent.Title.equals(smodelUpdatedTitle.get(i).getSITE_NAME())) {
                                SitesModel addSites = new SitesModel();
                                addSites.setSITE_NAME(dataContent.Title);
                                addSites.setSITE_URL(smodelUpdatedTitle.get(i).getSITE_URL());
                                addSites.setSITE_USERNAME(smodelUpdatedTitle.get(i).getSITE_USERNAME());
                                addSites.setSITE_PASSWORD(smodelUpdatedTitle.get(i).getSITE_PASSWORD());
                                addSites.setSITE_NOTE(smodelUpdatedTitle.get(i).getSITE_NOTE());
                                addSites.setSITE_lOGIN_TYPE(smodelUpdatedTitle.get(i).getSITE_lOGIN_TYPE());
                                addSites.setSITE_SCREEN_ID(smodelUpdatedTitle.get(i).getSITE_SCREEN_ID());
                                // EditSite is keyed by the original SITE_ID, so the existing row
                                // is updated in place.
                                DatabaseHelper.getmDatabaseHelperInstance(context).EditSite(addSites, AppId, smodelUpdatedTitle.get(i).getSITE_ID());
                            }
                        } catch (Exception e) {
                            // An exception for one site, such as a lookup that yields no data
                            // content, is printed and the loop goes on to the next site.
                            e.printStackTrace();
                        }
                    }

                    // Reads the list for the screen after the renames above. The connection is
                    // closed straight after the read, as it is after every database call in this
                    // class.
                    smodel = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, AppId, "");
                    DatabaseHelper.getmDatabaseHelperInstance(context).close();
                    // An empty result shows the empty-state panel. Otherwise the panel is hidden
                    // and the list made visible.
                    if (smodel.isEmpty()) {
                        noSitesPresent.setVisibility(RelativeLayout.VISIBLE);
                    } else {
                        noSitesPresent.setVisibility(RelativeLayout.GONE);
                        siteListView.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built for each message. The tap listener below reads rows
                    // through SiteAdapter.sitesModel, the static list that the dialog code
                    // replaces after each save or delete, and not through smodel.
                    adapter = new SiteAdapter(context, smodel);
                    siteListView.setAdapter(adapter);
                    // Final copy so the anonymous listener can capture the app id.
                    final String AppId1 = AppId;
                    siteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                // On phones a tap is ignored while the reside menu is open. If
                                // context is not a ResideMenuActivity the cast throws, the
                                // exception is printed and the tap is handled as usual.
                                if (!UtilityManager.isTablet(context)) {
                                    if (((ResideMenuActivity) context).resideMenu.isOpened()) {
                                        System.out.println("======return=====");
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only rows whose heading is empty react to taps; any other row does
                            // nothing.
                            if (SiteAdapter.sitesModel.get(position).getSITE_HEADING().equalsIgnoreCase("")) {
                                // Sites added with this fragment's own add button get the screen
                                // id customScreen, as the call in onCreateView shows. They open
                                // directly, with no check against server data.
                                if (SiteAdapter.sitesModel.get(position).getSITE_SCREEN_ID().equalsIgnoreCase("customScreen")) {
                                    RedirectToWebView(position);
                                } else {
                                    try {
                                        Context appContext = context.getApplicationContext();
                                        DataResponse.DataContent dataContent = TemplateManager.GetDataOnScreenId(appContext, SiteAdapter.sitesModel.get(position).getSITE_SCREEN_ID());
                                        String url = "";
                                        // Template 6 takes the url from the first table row's
                                        // ExternalUrl, and template 7 takes it from HtmlUrl. The
                                        // regex strips leading and trailing whitespace, so " abc "
                                        // becomes "abc". Any other template id leaves url empty.
                                        if (dataContent.TemplateId.equalsIgnoreCase("6")) {
                                            url = dataContent.TableRows.get(0).ExternalUrl.replaceAll("^\\s+|\\s+$", "");
                                        } else if (dataContent.TemplateId.equalsIgnoreCase("7")) {
                                            url = dataContent.HtmlUrl.replaceAll("^\\s+|\\s+$", "");
                                        }
                                        // The match ignores case, so a stored "ABC" matches a
                                        // server "abc" and the site opens. A mismatch does not
                                        // open the site and shows the url-deleted message with
                                        // this site's id instead.
                                        if (SiteAdapter.sitesModel.get(position).getSITE_URL().equalsIgnoreCase(url)) {
                                            RedirectToWebView(position);
                                        } else {
                                            UtilityManager.AlertDialogForUrlDuplication(context, AppId1, SiteAdapter.sitesModel.get(position).getSITE_ID(), context.getResources().getString(R.string.site_url_deleted_from_server));
                                        }
                                    } catch (Exception e) {
                                        // Any exception during the lookup, such as null data
                                        // content or an empty TableRows list, shows the
                                        // template-deleted message for this site instead.
                                        UtilityManager.AlertDialogForUrlDuplication(context, AppId1, SiteAdapter.sitesModel.get(position).getSITE_ID(), context.getResources().getString(R.string.site_template_deleted));
                                    }
                                }
                            }


                        }
                    });

                    break;
            }
            super.handleMessage(message);
        }
    };

    /**
     * Empty public constructor; Android recreates fragments through this no-argument constructor.
     */
    public UserSites() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // The activity is kept as context for every later call, including the handler, the tap
        // listener and the dialog builder.
        context = getActivity();

        // On phones the host is cast to ResideMenuActivity without a check, so it must be one.
        if (!UtilityManager.isTablet(context))
            ((ResideMenuActivity) context).inItFragmentBeginTask(context);
		/* Inflate the layout for this fragment */


        View rootView = inflater.inflate(R.layout.usersite_layout, container,
                false);
        // Lets this fragment take part in the options menu, so onCreateOptionsMenu and
        // onPrepareOptionsMenu are called.
        setHasOptionsMenu(true);
        relativeLayout1 = (RelativeLayout) rootView
                .findViewById(R.id.RelativeLayout1);
        addSites = (Button) rootView.findViewById(R.id.addsites);
        noSitestext1 = (TextView) rootView
                .findViewById(R.id.noSitestext1);
        noSitestext2 = (TextView) rootView
                .findViewById(R.id.noSitestext2);


        // These static fields are reassigned from the new view, so the handler and the dialog
        // always act on the latest copy of the screen.
        siteListView = (ListView) rootView.findViewById(R.id.siteListView);
        noSitesPresent = (RelativeLayout) rootView.findViewById(R.id.noSitesPresent);
        noSitesImage = (ImageView) rootView.findViewById(R.id.noSitesImage);
        noSitesImage.setBackground(ResourceManager.GetImageFromResources(context, "msecurelaunchoffline.png"));
        // On phones the add button shows an arrow drawable at its right end.
        if (!UtilityManager.isTablet(context))
            addSites.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceManager.GetImageFromResources(context, "arrow.png"), null);
        // The add button ignores a tap on phones while the reside menu is open, the same check the
        // list rows make.
        addSites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    if (!UtilityManager.isTablet(context)) {
                        if (((ResideMenuActivity) context).resideMenu.isOpened()) {
                            System.out.println("======return=====");
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens the dialog in add mode with these arguments: siteEditOrAdd 0, no site to
                // prefill, login type custom, screen id customScreen, an empty autologin title and
                // url, and caller userSite. The static siteDialog is rebuilt by this call, and
                // then it is shown.
                initializeAddSiteDialog(context, 0, null, "custom", "customScreen", "", "", "userSite");
                siteDialog.show();
            }
        });

        String screenSize = UtilityManager.GetScreenDensity(context);
        // Tablets only: mdpi screens get the base tablet styles and every other density gets the
        // Hdpi styles. Typefaces are loaded from asset paths held in string resources, and the
        // fixed grey colours are set after the styles so they take effect.
        if (UtilityManager.isTablet(context)) {
            if (screenSize.equalsIgnoreCase("mdpi")) {

                addSites.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
                noSitestext1.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
                noSitestext2.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);
            } else {

                addSites.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
                noSitestext1.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
                noSitestext2.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
            }

            addSites.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
            noSitestext1.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
            noSitestext2.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));

            noSitestext1.setTextColor(Color.parseColor("#888888"));
            noSitestext2.setTextColor(Color.parseColor("#737373"));
        }

        // Posted last, so every view field above is set before the handler fills the list.
        Message msg = new Message();
        msg.what = GETRESPONSE;
        handler.sendMessage(msg);

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sets up the bottom bar for this screen and closes the navigation drawer.
        UtilityManager.bottomBarHideAndShow(context, "UserSites");
        UtilityManager.CloseNavigationDrawable(context);
        // updateService is only called while a network connection is present.
        if (UtilityManager.haveNetworkConnection(context) == true) {
            UtilityManager.updateService(context);
        }
        // The action bar title comes from secure_screen_title and is coloured with
        // navigationBarBgTextColor. The title colour, the orientation and the menu are applied to
        // the host activity next.
        if (!UtilityManager.isTablet(context)) {
            String site_bar_title = context.getResources().getString(R.string.secure_screen_title);
            ((AppCompatActivity) (getActivity())).getSupportActionBar().setTitle(
                    UtilityManager.getFontChangedString(getActivity(), site_bar_title, UtilityManager.navigationBarBgTextColor));

        } else {
            String site_bar_title = context.getResources().getString(R.string.secure_screen_title);
            ((AppCompatActivity) (getActivity())).getSupportActionBar().setTitle(
                    UtilityManager.getFontChangedString(getActivity(), site_bar_title, UtilityManager.navigationBarBgTextColor));

        }

        ((AppCompatActivity) context).setTitleColor(Color.parseColor(UtilityManager.navigationBarBgTextColor)); // set title color with respect to background
        ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);


        ((AppCompatActivity) context).invalidateOptionsMenu();
        ((AppCompatActivity) context).getSupportActionBar().show();


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs whenever the options menu is prepared, including after the invalidateOptionsMenu
        // call in onResume, and sets the same title, title colour and orientation again.
        // Color.parseColor throws on a value that is not a colour string, so
        // navigationBarBgTextColor must hold one such as "#336699".
        super.onPrepareOptionsMenu(menu);
        if (!UtilityManager.isTablet(context)) {

            String site_bar_title = context.getResources().getString(R.string.secure_screen_title);
            ((AppCompatActivity) (getActivity())).getSupportActionBar().setTitle(
                    UtilityManager.getFontChangedString(getActivity(), site_bar_title, UtilityManager.navigationBarBgTextColor));

        } else {
            String site_bar_title = context.getResources().getString(R.string.secure_screen_title);
            ((AppCompatActivity) (getActivity())).getSupportActionBar().setTitle(
                    UtilityManager.getFontChangedString(getActivity(), site_bar_title, UtilityManager.navigationBarBgTextColor));
        }

        ((AppCompatActivity) context).setTitleColor(Color.parseColor(UtilityManager.navigationBarBgTextColor)); // set title color with respect to background
        ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);


        ((AppCompatActivity) context).getSupportActionBar().show();


    }


    /**
     * Builds the dialog used to add, edit or remove a site
     */
    public static void initializeAddSiteDialog(final Context context, final int siteEditOrAdd, final List<SitesModel> getSite, final String siteLoginType, final String copyScreenId, final String autologinTitle, final String autologinUrl, final String dialogCalledFromUserSiteOrWebView) {
        // Same app id rule as the handler, so the dialog writes to the rows the list reads.
        String AppId = "sample-app-name";
        if (BootStrapActivity.BootAppPreviewModePref) {
            AppId = BootStrapActivity.EMULATOR_APPNAME;
        }
        final String appId = AppId;
        // On tablets the window dims what is behind it to half. It is 600 px wide, and on hdpi
        // screens it is also 700 px tall and centred; on any other density it fills the height.
        if (UtilityManager.isTablet(context)) {
            siteDialog = new Dialog(context, R.style.PopupTheme);
            WindowManager.LayoutParams lp = siteDialog.getWindow()
                    .getAttributes();
            lp.dimAmount = 0.5f;
            lp.alpha = 1;
            if (UtilityManager.GetScreenDensity(context).equalsIgnoreCase("hdpi")) {

                lp.height = 700;
                siteDialog.getWindow().setGravity(Gravity.CENTER);
            } else
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = 600;
            siteDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            siteDialog.getWindow().setAttributes(lp);
            siteDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);

        } else {
            // Phones use a separate dialog theme and none of the tablet sizing.
            siteDialog = new Dialog(context, R.style.SettingsDialogTheme);

        }

        // Runs after the tablet branch, so this white background replaces the transparent one set
        // there, on every device.
        siteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        siteDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content is added.
        siteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        siteDialog.setContentView(R.layout.site_detail_view);
        siteDialog.setCancelable(true);

        final RelativeLayout relativeLayout1 = (RelativeLayout) siteDialog.findViewById(R.id.titleLayout);
        final EditText nameEdit = (EditText) siteDialog.findViewById(R.id.NameEdit);
        final EditText urlEdit = (EditText) siteDialog.findViewById(R.id.urlEdit);
        final EditText usernameEdit = (EditText) siteDialog.findViewById(R.id.usernameEdit);
        final EditText passwordEdit = (EditText) siteDialog.findViewById(R.id.passwordEdit);
        final EditText noteEdit = (EditText) siteDialog.findViewById(R.id.noteEdit);
        ViewGroup.LayoutParams layoutParams = relativeLayout1.getLayoutParams();
        // The title bar takes the action bar's height, so context must be an AppCompatActivity
        // with an action bar.
        layoutParams.height = ((AppCompatActivity) context).getSupportActionBar().getHeight();
        final TextView siteTitle = (TextView) siteDialog.findViewById(R.id.siteTitle);
        final TextView nameText = (TextView) siteDialog.findViewById(R.id.NameText);
        final TextView urlText = (TextView) siteDialog.findViewById(R.id.urlText);
        final TextView usernameText = (TextView) siteDialog.findViewById(R.id.usernametext);
        final TextView passwordText = (TextView) siteDialog.findViewById(R.id.passwordtext);
        final TextView noteText = (TextView) siteDialog.findViewById(R.id.noteText);

        nameText.setText(Html.fromHtml(context
                .getString(R.string.addSite_Name_Text)));
        urlText.setText(Html.fromHtml(context
                .getString(R.string.addSite_url_Text)));
        usernameText.setText(Html.fromHtml(context
                .getString(R.string.addSite_username_Text)));
        passwordText.setText(Html.fromHtml(context
                .getString(R.string.addSite_password_Text)));
        noteText.setText(Html.fromHtml(context
                .getString(R.string.addSite_notes_Text)));

        // With auto login, name and url are filled in and locked below, so focus goes to the
        // username field. Otherwise focus goes to the name field.
        if (siteLoginType.equalsIgnoreCase("auto")) {
            usernameEdit.requestFocus();
        } else
            nameEdit.requestFocus();
        // Prefills every field from the first site in getSite. A null or empty list leaves the
        // fields as the layout has them.
        if (getSite != null && !getSite.isEmpty()) {
            nameEdit.setText(getSite.get(0).getSITE_NAME());
            urlEdit.setText(getSite.get(0).getSITE_URL());
            usernameEdit.setText(getSite.get(0).getSITE_USERNAME());
            passwordEdit.setText(getSite.get(0).getSITE_PASSWORD());
            noteEdit.setText(getSite.get(0).getSITE_NOTE());
        }
        // For auto login, the passed title and url replace any prefilled name and url, and both
        // fields become read-only, so only username, password and note can change. This runs after
        // the prefill, so these values win.
        try {
            if (siteLoginType.equalsIgnoreCase("auto")) {
                nameEdit.setText(autologinTitle);
                urlEdit.setText(autologinUrl);
                nameEdit.setKeyListener(null);
                urlEdit.setKeyListener(null);
                nameEdit.setEnabled(false);
                urlEdit.setEnabled(false);
            }
        } catch (Exception e) {

        }

        final RelativeLayout saveButton = (RelativeLayout) siteDialog.findViewById(R.id.save);
        final RelativeLayout cancelButton = (RelativeLayout) siteDialog.findViewById(R.id.cancel);
        // These static labels are replaced on every call, so they always belong to the newest
        // dialog.
        saveText = (TextView) siteDialog.findViewById(R.id.saveText);
        cancelText = (TextView) siteDialog.findViewById(R.id.canceltext);
        final RelativeLayout removeSite = (RelativeLayout) siteDialog.findViewById(R.id.removeSite);
        String screenDensity = UtilityManager.GetScreenDensity(context);
        if (UtilityManager.isTablet(context)) {


            // Tablet field styles follow the same density split as the list screen: mdpi gets the
            // base styles and every other density gets the Hdpi ones.
            if (screenDensity.equalsIgnoreCase("mdpi")) {
                nameEdit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
                urlEdit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
                usernameEdit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
                passwordEdit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
                noteEdit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
                nameText.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
                urlText.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
                usernameText.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
                passwordText.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
                noteText.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
                saveText.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
                cancelText.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
            } else {
                nameEdit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
                urlEdit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
                usernameEdit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
                passwordEdit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
                noteEdit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
                nameText.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
                urlText.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
                usernameText.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
                passwordText.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
                noteText.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
                saveText.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
                cancelText.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
            }
            nameEdit.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold)));
            nameEdit.setHintTextColor(context.getResources().getColor(R.color.edit_text_hint_color));
            urlEdit.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold)));
            urlEdit.setHintTextColor(context.getResources().getColor(R.color.edit_text_hint_color));
            usernameEdit.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold)));
            usernameEdit.setHintTextColor(context.getResources().getColor(R.color.edit_text_hint_color));
            passwordEdit.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold)));
            passwordEdit.setHintTextColor(context.getResources().getColor(R.color.edit_text_hint_color));
            noteEdit.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold)));
            noteEdit.setHintTextColor(context.getResources().getColor(R.color.edit_text_hint_color));
            // The title bar height is set again to the action bar height, the same value set
            // earlier for all devices.
            ViewGroup.LayoutParams layoutParams1 = relativeLayout1.getLayoutParams();
            layoutParams1.height = ((AppCompatActivity) context).getSupportActionBar().getHeight();
            nameText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold)));
            urlText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold)));
            usernameText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold)));
            passwordText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold)));
            noteText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold)));
            saveText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family)));
            cancelText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family)));

            // Save and cancel labels get their colours from resources on tablets only.
            saveText.setTextColor(context.getResources().getColor(R.color.channel_savebutton_textColor));
            cancelText.setTextColor(context.getResources().getColor(R.color.channel_cancelbutton_textColor));
        }

        View removeIcon = siteDialog.findViewById(R.id.removeIcon);
        removeIcon.setBackground(context.getResources().getDrawable(R.drawable.delete));
        // The section title bar and the save button share the navigation bar colour.
        relativeLayout1.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor)); // set background color of section name
        saveButton.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor)); // set background color of the save button


        // Edit mode, siteEditOrAdd 1, makes the remove row visible and titles the dialog "Edit
        // Site". Any other value titles it "Add Site".
        if (siteEditOrAdd == 1) {
            removeSite.setVisibility(RelativeLayout.VISIBLE);
            siteTitle.setText("Edit Site");
        } else
            siteTitle.setText("Add Site");
        if (UtilityManager.isTablet(context)) {

            if (screenDensity.equalsIgnoreCase("mdpi")) {
                siteTitle.setTextAppearance(context, R.style.TextAppearance_TopNavigationBarTablet);
            } else {
                siteTitle.setTextAppearance(context, R.style.TextAppearance_TopNavigationBarTabletHdpi);
            }
            siteTitle.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold)));
        }
        // The dialog title uses the same text colour as the navigation bar, so it stays readable
        // on that background.
        siteTitle.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor)); // set title color with respect to background

        // Returning true consumes the whole gesture, so this listener also receives ACTION_UP.
        // DOWN only highlights the row; UP restores its colour and asks for confirmation.
        removeSite.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        removeSite.setBackgroundColor(context.getResources().getColor(R.color.site_onselectButton_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        removeSite.setBackgroundColor(context.getResources().getColor(R.color.site_saveButton_color));

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                context);
                        builder.setTitle(context.getResources().getString(R.string.addSite_remove_title));
                        builder.setMessage(context.getResources().getString(R.string.addSite_remove_message));
                        builder.setCancelable(false);
                        // The positive button is labelled No and only closes the prompt. The
                        // negative button, labelled Yes, does the delete.
                        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by the id of the first site in getSite, so this path
                                // needs a non-empty getSite. The code makes the remove row visible
                                // only in edit mode.
                                DatabaseHelper.getmDatabaseHelperInstance(context).DeleteSite(appId, getSite.get(0).getSITE_ID());
                                try {
                                    // The shared list is emptied, replaced by a fresh query and
                                    // the adapter told to redraw. Any exception is swallowed, and
                                    // the connection is closed in finally.
                                    SiteAdapter.sitesModel.clear();
                                    SiteAdapter.sitesModel = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, "");
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {

                                } finally {
                                    DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                }
                                try {
                                    // Only shows the empty-state panel, since a delete can empty
                                    // the list but never fill it. The catch also absorbs the case
                                    // where the panel field is still null.
                                    if (SiteAdapter.sitesModel.isEmpty())
                                        noSitesPresent.setVisibility(RelativeLayout.VISIBLE);

                                } catch (Exception e) {
                                }
                                // Any caller other than userSite pops the back stack, leaving the
                                // screen that opened the dialog.
                                if (!dialogCalledFromUserSiteOrWebView.equalsIgnoreCase("userSite")) {
                                    FragmentManager fm = ((Activity) context).getFragmentManager();
                                    fm.popBackStack();
                                }
                                // Only the htmlTemplate caller has more work after a delete, and
                                // only on tablets. The lock menu icon in HtmlViewFragment is set
                                // by whether any site is still stored under its webURL.
                                if (!dialogCalledFromUserSiteOrWebView.equalsIgnoreCase("webView")) {
                                    if (dialogCalledFromUserSiteOrWebView.equalsIgnoreCase("htmlTemplate")) {
                                        if (UtilityManager.isTablet(context)) {
                                            sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, HtmlViewFragment.webURL);
                                            DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                            if (!sModelForCustomLoader.isEmpty()) {
                                                HtmlViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                            } else {

                                                HtmlViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                            }

                                        }
                                    }
                                }
                                dialog.cancel();
                                // After a delete, both the prompt and the site dialog close.
                                siteDialog.cancel();

                            }
                        });
                        // Text sizes are set after show(), once the alert's message view and
                        // buttons exist. Message and both buttons are set to 15 dip.
                        AlertDialog alert = builder.create();
                        alert.show();
                        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        Button b1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        Button b2 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

                        b1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        b2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        break;
                }
                return true;
            }
        });

        // Same touch pattern as the remove row: DOWN highlights the button, and UP restores the
        // navigation bar colour and tries to save.
        saveButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        saveButton.setBackgroundColor(context.getResources().getColor(R.color.site_onselectButton_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        saveButton.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor)); // clear selected color and set defined button color

                        // The save goes ahead while the stored count is at most 500. With 501
                        // sites already stored, the limit notice shows instead and nothing is
                        // written.
                        int numberofSites = DatabaseHelper.getmDatabaseHelperInstance(context).NumberOfSites(context, appId);
                        DatabaseHelper.getmDatabaseHelperInstance(context).close();
                        if (numberofSites <= 500) {
                            // Only the url is trimmed. Name, username and password must be
                            // non-blank after trimming, and the trimmed url must match
                            // Patterns.WEB_URL; the note may be empty.
                            String url = urlEdit.getText().toString().replaceAll("^\\s+|\\s+$", "");
                            if ((!nameEdit.getText().toString().trim().equalsIgnoreCase(""))
                                    && (!url.equalsIgnoreCase(""))
                                    && (!usernameEdit.getText().toString().trim().equalsIgnoreCase(""))
                                    && (!passwordEdit.getText().toString().trim().equalsIgnoreCase(""))
                                    && (Patterns.WEB_URL.matcher(url).matches())) {


                                final SitesModel sites = new SitesModel();
                                // Name, username, password and note are stored as typed,
                                // untrimmed; only the url is stored in its trimmed form.
                                sites.setSITE_NAME(nameEdit.getText().toString());
                                sites.setSITE_URL(url);
                                sites.setSITE_USERNAME(usernameEdit.getText().toString());
                                sites.setSITE_PASSWORD(passwordEdit.getText().toString());
                                sites.setSITE_NOTE(noteEdit.getText().toString());

                                // Any login type other than auto is saved as custom.
                                if (siteLoginType.equalsIgnoreCase("auto")) {
                                    sites.setSITE_lOGIN_TYPE("auto");
                                } else
                                    sites.setSITE_lOGIN_TYPE("custom");

                                // Keeps the screen id passed in, such as customScreen from the add
                                // button, which the list later uses to decide whether to check
                                // server data on a tap.
                                sites.setSITE_SCREEN_ID(copyScreenId);


                                // Looks up rows already stored under this url. Kept in the static
                                // siteExists so the replace prompt can read it later.
                                siteExists = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, url);
                                if (siteExists.isEmpty()) {

                                    // UpdateSameDomainNamesUserNameAndPassword is called with the
                                    // new site before it is written. Then edit mode rewrites
                                    // getSite's first row by its id, and add mode inserts a new
                                    // row.
                                    DatabaseHelper.getmDatabaseHelperInstance(context).UpdateSameDomainNamesUserNameAndPassword(sites, appId);
                                    if (siteEditOrAdd == 1)
                                        DatabaseHelper.getmDatabaseHelperInstance(context).EditSite(sites, appId, getSite.get(0).getSITE_ID());
                                    else {
                                        DatabaseHelper.getmDatabaseHelperInstance(context).AddSite(sites, appId);
                                    }
                                    // Reloads the shared list and redraws it; the connection is
                                    // closed in finally, even if the reload throws.
                                    try {
                                        SiteAdapter.sitesModel.clear();
                                        SiteAdapter.sitesModel = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, "");
                                        adapter.notifyDataSetChanged();
                                    } catch (Exception e) {

                                    } finally {
                                        DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                    }
                                    // The empty-state panel and the list are toggled to match the
                                    // reloaded list; the catch absorbs null view fields.
                                    try {
                                        if (SiteAdapter.sitesModel.isEmpty())
                                            noSitesPresent.setVisibility(RelativeLayout.VISIBLE);
                                        else {
                                            noSitesPresent.setVisibility(RelativeLayout.GONE);
                                            siteListView.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        // When opened from WebViewFragment, the page reload
                                        // counter resets, cookies are cleared and the custom
                                        // loader is turned on. The lock image follows whether any
                                        // site is stored under urlPrimary, and the page reloads.
                                        if (dialogCalledFromUserSiteOrWebView.equalsIgnoreCase("webView")) {
                                            WebViewFragment.countPageReload = 0;
                                            UtilityManager.ClearCookies(context);
                                            WebViewFragment.showCustomLoader = true;

                                            sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, WebViewFragment.urlPrimary);
                                            DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                            if (!sModelForCustomLoader.isEmpty()) {
                                                WebViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                            } else {

                                                WebViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                            }
                                            WebViewFragment.refreshedClicked = false;

                                            // Online, cookies are cleared again and urlPrimary is
                                            // loaded after CheckUrlHavingHttp. Offline, the
                                            // bundled no-connection page is loaded instead.
                                            if (UtilityManager.haveNetworkConnection(context) == true) {
                                                CookieManager.getInstance().removeAllCookie();
                                                WebViewFragment.mWebView.loadUrl(UtilityManager.CheckUrlHavingHttp(WebViewFragment.urlPrimary));
                                            } else {
                                                WebViewFragment.mWebView.loadUrl("file:///android_asset/no_internet_connection.html");
                                            }


                                            // On tablets the lock menu icon follows the same
                                            // lookup result as the lock image.
                                            if (UtilityManager.isTablet(context)) {
                                                if (!sModelForCustomLoader.isEmpty()) {
                                                    WebViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                                } else {

                                                    WebViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                                }

                                            }


                                        } else if (dialogCalledFromUserSiteOrWebView.equalsIgnoreCase("htmlTemplate")) {
                                            // Same sequence for HtmlViewFragment, keyed by its
                                            // webURL. On tablets the lookup is repeated to set the
                                            // menu icon.
                                            sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, HtmlViewFragment.webURL);
                                            DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                            if (!sModelForCustomLoader.isEmpty()) {
                                                HtmlViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                            } else {

                                                HtmlViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                            }
                                            UtilityManager.ClearCookies(context);
                                            HtmlViewFragment.refreshedClicked = false;
                                            HtmlViewFragment.countPageReload = 0;
                                            HtmlViewFragment.showCustomLoader = true;

                                            if (UtilityManager.haveNetworkConnection(context) == true) {
                                                CookieManager.getInstance().removeAllCookie();
                                                HtmlViewFragment.webView.loadUrl(UtilityManager.CheckUrlHavingHttp(HtmlViewFragment.webURL));
                                            } else {
                                                HtmlViewFragment.webView.loadUrl("file:///android_asset/no_internet_connection.html");
                                            }
                                            if (UtilityManager.isTablet(context)) {

                                                sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, HtmlViewFragment.webURL);
                                                DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                                if (!sModelForCustomLoader.isEmpty()) {
                                                    HtmlViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                                } else {

                                                    HtmlViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                                }

                                            }


                                        }
                                    } catch (Exception e) {

                                    }

                                    // The dialog closes only after a successful plain save. The
                                    // duplicate path below decides for itself whether to close it.
                                    siteDialog.cancel();
                                }
                                // a site with this url already exists: save the edited site in place or ask to replace it
                                else {
                                    // A row with this url already exists. The connection from the
                                    // lookup is closed before going on.
                                    DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                    // Editing a site while keeping its own url finds the site
                                    // itself. For example, editing id 12 with its url unchanged
                                    // gives siteExists id 12, so the row is saved in place with no
                                    // prompt.
                                    if (siteEditOrAdd == 1 && siteExists.get(0).getSITE_ID() == getSite.get(0).getSITE_ID()) {
                                        DatabaseHelper.getmDatabaseHelperInstance(context).UpdateSameDomainNamesUserNameAndPassword(sites, appId);
                                        DatabaseHelper.getmDatabaseHelperInstance(context).EditSite(sites, appId, getSite.get(0).getSITE_ID());
                                        try {
                                            SiteAdapter.sitesModel.clear();
                                            SiteAdapter.sitesModel = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, "");
                                            adapter.notifyDataSetChanged();
                                        } catch (Exception e) {

                                        } finally {
                                            DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                        }
                                        try {
                                            if (SiteAdapter.sitesModel.isEmpty())
                                                noSitesPresent.setVisibility(RelativeLayout.VISIBLE);
                                            else {
                                                noSitesPresent.setVisibility(RelativeLayout.GONE);
                                                siteListView.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                        }
                                        try {
                                            // Same page refresh as the plain save, but here the
                                            // cookie clearing and removeAllCookie happen only in
                                            // the online branch.
                                            if (dialogCalledFromUserSiteOrWebView.equalsIgnoreCase("webView")) {
                                                sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, WebViewFragment.urlPrimary);
                                                DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                                if (!sModelForCustomLoader.isEmpty()) {
                                                    WebViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                                } else {

                                                    WebViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                                }
                                                WebViewFragment.countPageReload = 0;
                                                WebViewFragment.showCustomLoader = true;
                                                WebViewFragment.refreshedClicked = false;

                                                if (UtilityManager.haveNetworkConnection(context) == true) {
                                                    CookieManager.getInstance().removeAllCookie();
                                                    WebViewFragment.mWebView.loadUrl(UtilityManager.CheckUrlHavingHttp(WebViewFragment.urlPrimary));
                                                } else {
                                                    WebViewFragment.mWebView.loadUrl("file:///android_asset/no_internet_connection.html");
                                                }
                                                if (UtilityManager.isTablet(context)) {

                                                    sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, WebViewFragment.urlPrimary);
                                                    DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                                    if (!sModelForCustomLoader.isEmpty()) {
                                                        WebViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                                    } else {

                                                        WebViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                                    }

                                                }


                                            } else if (dialogCalledFromUserSiteOrWebView.equalsIgnoreCase("htmlTemplate")) {
                                                sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, HtmlViewFragment.webURL);
                                                DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                                if (!sModelForCustomLoader.isEmpty()) {
                                                    HtmlViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                                } else {

                                                    HtmlViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                                }
                                                HtmlViewFragment.refreshedClicked = false;
                                                HtmlViewFragment.countPageReload = 0;
                                                HtmlViewFragment.showCustomLoader = true;

                                                if (UtilityManager.haveNetworkConnection(context) == true) {
                                                    CookieManager.getInstance().removeAllCookie();
                                                    HtmlViewFragment.webView.loadUrl(UtilityManager.CheckUrlHavingHttp(HtmlViewFragment.webURL));
                                                } else {
                                                    HtmlViewFragment.webView.loadUrl("file:///android_asset/no_internet_connection.html");
                                                }
                                                if (UtilityManager.isTablet(context)) {

                                                    sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, HtmlViewFragment.webURL);
                                                    DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                                    if (!sModelForCustomLoader.isEmpty()) {
                                                        HtmlViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                                    } else {

                                                        HtmlViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                                    }

                                                }


                                            }
                                        } catch (Exception e) {

                                        }

                                        // break leaves the switch, so the replace prompt below is
                                        // not built in this case.
                                        siteDialog.cancel();
                                        break;
                                    }


                                    // The url belongs to another row, so the user is asked whether
                                    // to replace it. The prompt cannot be cancelled by tapping
                                    // outside it.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            context);
                                    builder.setMessage(context.getResources().getString(R.string.site_login_credential_already_exists));
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // On Yes, DeleteAndthenAddSite takes the id and login
                                            // type of the row being replaced. Edit mode uses the
                                            // edited site's id and type. Add mode uses the
                                            // existing row's: adding a site whose url is stored as
                                            // id 7 passes id 7 and that row's login type.
                                            DatabaseHelper.getmDatabaseHelperInstance(context).UpdateSameDomainNamesUserNameAndPassword(sites, appId);
                                            if (siteEditOrAdd == 1) {
                                                sites.setSITE_lOGIN_TYPE(getSite.get(0).getSITE_lOGIN_TYPE());
                                                DatabaseHelper.getmDatabaseHelperInstance(context).DeleteAndthenAddSite(sites, appId, getSite.get(0).getSITE_ID(), siteEditOrAdd);
                                            } else {
                                                sites.setSITE_lOGIN_TYPE(siteExists.get(0).getSITE_lOGIN_TYPE());
                                                DatabaseHelper.getmDatabaseHelperInstance(context).DeleteAndthenAddSite(sites, appId, siteExists.get(0).getSITE_ID(), siteEditOrAdd);
                                            }
                                            try {
                                                SiteAdapter.sitesModel.clear();
                                                SiteAdapter.sitesModel = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, "");
                                                adapter.notifyDataSetChanged();
                                            } catch (Exception e) {

                                            } finally {
                                                DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                            }
                                            try {
                                                if (SiteAdapter.sitesModel.isEmpty())
                                                    noSitesPresent.setVisibility(RelativeLayout.VISIBLE);
                                                else {
                                                    noSitesPresent.setVisibility(RelativeLayout.GONE);
                                                    siteListView.setVisibility(View.VISIBLE);
                                                }
                                            } catch (Exception e) {
                                            }


                                            try {
                                                // Same refresh of the calling web or template screen
                                                // as the plain save path.
                                                if (dialogCalledFromUserSiteOrWebView.equalsIgnoreCase("webView")) {
                                                    WebViewFragment.countPageReload = 0;
                                                    WebViewFragment.showCustomLoader = true;

                                                    sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, WebViewFragment.urlPrimary);
                                                    DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                                    if (!sModelForCustomLoader.isEmpty()) {
                                                        WebViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                                    } else {

                                                        WebViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                                    }
                                                    WebViewFragment.refreshedClicked = false;

                                                    if (UtilityManager.haveNetworkConnection(context) == true) {
                                                        CookieManager.getInstance().removeAllCookie();
                                                        WebViewFragment.mWebView.loadUrl(UtilityManager.CheckUrlHavingHttp(WebViewFragment.urlPrimary));
                                                    } else {
                                                        WebViewFragment.mWebView.loadUrl("file:///android_asset/no_internet_connection.html");
                                                    }
                                                    if (UtilityManager.isTablet(context)) {
                                                        if (!sModelForCustomLoader.isEmpty()) {
                                                            WebViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                                        } else {

                                                            WebViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                                        }

                                                    }


                                                } else if (dialogCalledFromUserSiteOrWebView.equalsIgnoreCase("htmlTemplate")) {
                                                    sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, HtmlViewFragment.webURL);
                                                    DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                                    if (!sModelForCustomLoader.isEmpty()) {
                                                        HtmlViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                                    } else {

                                                        HtmlViewFragment.secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                                    }
                                                    HtmlViewFragment.refreshedClicked = false;
                                                    HtmlViewFragment.countPageReload = 0;
                                                    HtmlViewFragment.showCustomLoader = true;

                                                    if (UtilityManager.haveNetworkConnection(context) == true) {
                                                        CookieManager.getInstance().removeAllCookie();
                                                        HtmlViewFragment.webView.loadUrl(UtilityManager.CheckUrlHavingHttp(HtmlViewFragment.webURL));
                                                    } else {
                                                        HtmlViewFragment.webView.loadUrl("file:///android_asset/no_internet_connection.html");
                                                    }
                                                    if (UtilityManager.isTablet(context)) {

                                                        sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appId, HtmlViewFragment.webURL);
                                                        DatabaseHelper.getmDatabaseHelperInstance(context).close();
                                                        if (!sModelForCustomLoader.isEmpty()) {
                                                            HtmlViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));

                                                        } else {

                                                            HtmlViewFragment.mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                                                        }

                                                    }


                                                }
                                            } catch (Exception e) {

                                            }


                                            // On Yes both the site dialog and the prompt close.
                                            siteDialog.cancel();
                                            dialog.cancel();
                                        }
                                    });
                                    // No closes only the prompt; the site dialog stays open with
                                    // its fields as typed.
                                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });

                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                    messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                    Button b1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    Button b2 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

                                    b1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                    b2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);


                                }

                            } else {
                                // Each failing field gets its own error. A blank url gets the
                                // required-field message, and a non-empty url that fails
                                // Patterns.WEB_URL gets the invalid-url message; a url never gets
                                // both.
                                if (nameEdit.getText().toString().trim().equalsIgnoreCase(""))
                                    nameEdit.setError(context.getResources().getString(R.string.addSite_error_message));
                                if (url.equalsIgnoreCase(""))
                                    urlEdit.setError(context.getResources().getString(R.string.addSite_error_message));
                                if ((!url.equalsIgnoreCase("")) && (!Patterns.WEB_URL.matcher(url).matches()))
                                    urlEdit.setError(context.getResources().getString(R.string.addSite_error_invalid_url));
                                if (usernameEdit.getText().toString().trim().equalsIgnoreCase(""))
                                    usernameEdit.setError(context.getResources().getString(R.string.addSite_error_message));
                                if (passwordEdit.getText().toString().trim().equalsIgnoreCase(""))
                                    passwordEdit.setError(context.getResources().getString(R.string.addSite_error_message));
                            }
                        } else {

                            // Over the 500-site limit, the notice's OK button closes both the
                            // notice and the site dialog, and what was typed is discarded.
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    context);
                            builder.setMessage(context.getResources().getString(R.string.User_sites_500_message_limit));
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    siteDialog.cancel();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                            messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                            Button b1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            Button b2 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            b1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                            b2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

                        }

                        break;
                }
                return true;
            }
        });


        // Same touch pattern as the save button: DOWN highlights, UP restores the cancel colour
        // and closes the dialog without writing.
        cancelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelButton.setBackgroundColor(context.getResources().getColor(R.color.site_onselectButton_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        cancelButton.setBackgroundColor(context.getResources().getColor(R.color.site_cancelButton_color));

                        siteDialog.cancel();

                        break;
                }
                return true;
            }
        });

    }


    /**
     * Opens the site at this list position in a new WebViewFragment. It passes the screen id, url,
     * name, username and password from SiteAdapter.sitesModel, so position must index that list.
     */
    public void RedirectToWebView(int position) {
        Fragment fragment = new WebViewFragment();
        // The fragment manager comes from this fragment's view, so the call needs the view to
        // exist and the host to be a FragmentActivity.
        FragmentManager frgManager = ((FragmentActivity) (getView().getContext())).getFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("LinkedScreen", SiteAdapter.sitesModel.get(position).getSITE_SCREEN_ID());
        bundle.putString("screenUrl", SiteAdapter.sitesModel.get(position).getSITE_URL());
        bundle.putString("title", SiteAdapter.sitesModel.get(position).getSITE_NAME());
        bundle.putString("username", SiteAdapter.sitesModel.get(position).getSITE_USERNAME());
        bundle.putString("password", SiteAdapter.sitesModel.get(position).getSITE_PASSWORD());
        fragment.setArguments(bundle);
        // The web screen is added over frame_container and this fragment is hidden rather than
        // replaced. With addToBackStack, Back shows the list again.
        frgManager.beginTransaction()
                .setCustomAnimations(R.animator.fragment_slide_left_enter,
                        R.animator.fragment_slide_left_exit,
                        R.animator.fragment_slide_right_enter,
                        R.animator.fragment_slide_right_exit)
                .add(R.id.frame_container, fragment).hide(this).addToBackStack(null)
                .commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The info item opens ChannelInfo with a fixed page url in its screenUrl argument.
            case R.id.info:
                Fragment fragment = new ChannelInfo();
                FragmentManager frgManager = getFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("screenUrl", "http://www.app-vendor.example/mobile-secure-launch-information/");
                fragment.setArguments(bundle);
                // Tablets add the info screen into list_container and phones into frame_container.
                // Both hide this fragment and join the back stack.
                if (UtilityManager.isTablet(context)) {
                    frgManager.beginTransaction()
                            .setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit)
                            .add(R.id.list_container, fragment).hide(this).addToBackStack(null)
                            .commit();
                } else {
                    frgManager.beginTransaction()
                            .setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit)
                            .add(R.id.frame_container, fragment).hide(this).addToBackStack(null)
                            .commit();
                }
                return true;
            default:
                // Items other than info go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu, so only the items from channel_info_menu show
        // while this fragment builds the menu.
        menu.clear();
        inflater.inflate(R.menu.channel_info_menu, menu);
    }

}
