package com.jaldeza.template;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.DataResponse;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.billtracking.BillTrackingAllListFiltersFragmentMain;
import com.jaldeza.views.billtracking.BillTrackingMainFragment;
import com.jaldeza.views.fragment.CIEventsFragment;
import com.jaldeza.views.fragment.DirectionFragment;
import com.jaldeza.views.fragment.DirectorySearchFragment;
import com.jaldeza.views.fragment.EmbrEventsFragment;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.fragment.HtmlViewFragment;
import com.jaldeza.views.fragment.ImageFragment;
import com.jaldeza.views.fragment.IntermediateScreen;
import com.jaldeza.views.fragment.ListFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.fragment.MapFragment;
import com.jaldeza.views.fragment.PasswordFragment;
import com.jaldeza.views.fragment.PhotosFragment;
import com.jaldeza.views.fragment.PushNotificationFragmentNewDesign;
import com.jaldeza.views.fragment.RequestInfoFragment;
import com.jaldeza.views.fragment.RssFragment;
import com.jaldeza.views.fragment.UserSites;
import com.jaldeza.views.fragment.VideoFragment;
import com.jaldeza.views.fragment.WebViewFragment;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import java.util.HashMap;

public class TemplateManager {

    public static String fragmentType;
    public static Fragment fragment;
    public static boolean directionWebViewVisitedFirstTimeInOffline;
    public static SharedPreferences.Editor edit;
    public static String prefPassword = "";

    public static Fragment ReturnFragment(int TemplateId) {
        Fragment fragment = null;
        switch (TemplateId) {
            // HtmlView
            case 6:
                fragment = new HtmlViewFragment();
                HomeFragment.fragmentType = "HtmlView";
                break;

            // WebView
            case 7:
                fragment = new WebViewFragment();
                HomeFragment.fragmentType = "WebView";
                break;

            // Photos
            case 1:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;
            case 2:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;
            // Direction
            case 3:
                fragment = new DirectionFragment();
                HomeFragment.fragmentType = "Direction";
                break;
            // List
            case 4:
                fragment = new ListFragment();
                HomeFragment.fragmentType = "List";
                break;

            case 5:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            // Map
            case 9:
                fragment = new MapFragment();
                HomeFragment.fragmentType = "Map";
                break;

            // Mail
            case 10:
                HomeFragment.fragmentType = "Mail";
                break;

            case 11:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 12:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 13:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            // Request Info
            case 14:
                fragment = new RequestInfoFragment();
                HomeFragment.fragmentType = "RequestInfo";
                break;


            // Video
            case 15:
                fragment = new VideoFragment();
                HomeFragment.fragmentType = "Video";
                break;

            case 16:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 17:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 18:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            // Events
            case 19:
                fragment = new EmbrEventsFragment();
                HomeFragment.fragmentType = "Events";
                break;

            case 20:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 21:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            // Camera
            case 22:
                HomeFragment.fragmentType = "Camera";
                break;

            case 23:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;
            // Rss
            case 24:
                fragment = new RssFragment();
                HomeFragment.fragmentType = "Rss";
                break;

            // Image
            case 8:
                fragment = new ImageFragment();
                HomeFragment.fragmentType = "Image";
                break;

            case 25:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            // Password
            case 26:
                fragment = new PasswordFragment();
                HomeFragment.fragmentType = "Password";
                break;

            // DirectorySearch
            case 27:
                fragment = new DirectorySearchFragment();
                HomeFragment.fragmentType = "DirectorySearch";
                break;
            case 28:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 29:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;
            /**
             * CIEventsFragment
             */
            case 40:
                fragment = new CIEventsFragment();
                HomeFragment.fragmentType = "CIEvents";
                break;


            /**
             * PushNotificationFragment
             */
            case 41:
                fragment = new
                        PushNotificationFragmentNewDesign();
                HomeFragment.fragmentType
                        = "PushNotificationFragmentNewDesign";
                break;

            //BillTrackingAllListFiltersFragmentMain
            case 42:

                if (BootStrapActivity.allLBTViewShow) {
                    fragment = new
                            BillTrackingAllListFiltersFragmentMain();
                    HomeFragment.fragmentType
                            = "BillTrackingAllListFiltersFragmentMain";
                } else {
                    fragment = new
                            BillTrackingMainFragment();
                    HomeFragment.fragmentType
                            = "BillTrackingMainFragment";
                }
                break;

            default:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;
        }
        return fragment;
    }

    public static void MoveToNextFragment(String currentScreenId, Fragment currentFragment, Fragment nextFragment, String linkedScreenId, View view) {
        /**
         * Move to next fragment
         */

        if (nextFragment != null) {
            FragmentActivity context = (FragmentActivity) view.getContext();
            try {
                boolean isTaplet = UtilityManager.isTablet(context);
                if (isTaplet) {
                    //no need
                } else if ((currentFragment instanceof IntermediateScreen) || (currentFragment instanceof UserSites)) {
                    //Intermediate and usersites open in phone
                    if (((ResideMenuActivity) context).resideMenu.isOpened()) {
                        System.out.println("======return=====else======");
                        return;
                    }
                } else {
                    //Other than Intermediate and usersites open in phone
                    if (((ResideMenuActivity) context).resideMenu.isOpened() || ((ResideMenuActivity) context).isSwipeInAction) {
                        System.out.println("======return=====");
                        return;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                boolean isTaplet = UtilityManager.isTablet(context);
                if (!isTaplet) {
                    ((ResideMenuActivity) context).resideMenu.closeMenu();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            UtilityManager.stopInvalidateBellAnimation(context);

            FragmentManager frgManager = context.getFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putString("LinkedScreen", linkedScreenId);

            nextFragment.setArguments(bundle);

            if (UtilityManager.isTablet(context)) {
                frgManager.beginTransaction().replace(R.id.list_container, nextFragment).addToBackStack(null).commit();
            } else {
                frgManager.beginTransaction().replace(R.id.frame_container, nextFragment).addToBackStack(null).commit();
            }
        }
    }


    public static View ReturnLine(Context context) {
        View view = new View(context);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(lp);
        view.setBackgroundColor(Color.parseColor("#cecece"));

        return view;
    }

    public static View ReturnLineEmulator(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#a0a0a0"));

        return view;
    }

    public static TableRow ReturnEmptyRow(Context context) {
        TableRow row = new TableRow(context);
        ActionBar.LayoutParams tableRowParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 50);
        row.setLayoutParams(tableRowParams);
        TextView listItem = new TextView(context);
        listItem.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
        listItem.setSingleLine();
        listItem.setPadding(0, 5, 5, 0);
        row.addView(listItem);
        return row;
    }

    public static void SendNativeMail(Context context, DataResponse.MailView mailView) {
        // Send Mail
        try {
            Intent intent_mail = new Intent(Intent.ACTION_SEND);
            intent_mail.setType("message/rfc822");
            intent_mail.putExtra(Intent.EXTRA_EMAIL, new String[]{mailView.Recipient});

            if (mailView.CC != null)
                intent_mail.putExtra(Intent.EXTRA_CC, new String[]{mailView.CC});

            intent_mail.putExtra(Intent.EXTRA_SUBJECT, mailView.Subject);
            intent_mail.putExtra(Intent.EXTRA_TEXT, mailView.Body);
            context.startActivity(Intent.createChooser(intent_mail,
                    "Select email application."));
        } catch (Exception ex) {
        }
    }

    public static WebView returnWebView(final Context context, final View view) {
        WebView webView = new WebView(context.getApplicationContext());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
        }

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setBuiltInZoomControls(false);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        webView.getSettings().setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!UtilityManager.haveNetworkConnection(context)) {
                    if (directionWebViewVisitedFirstTimeInOffline) {
                        directionWebViewVisitedFirstTimeInOffline = false;
                        view.loadUrl("file:///android_asset/" + "no_internet_connection.html");
                    } else {
                        directionWebViewVisitedFirstTimeInOffline = true;
                    }
                } else {
                    directionWebViewVisitedFirstTimeInOffline = true;
                }


            }

            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        });
                builder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        return webView;
    }

    public static HashMap<String, String> GetPasswordOnScreenId(Context context, String screenId) {

        HashMap<String, String> passwordMap = new HashMap<String, String>();
        try {

            Cursor cursor;
            if (BootStrapActivity.BootAppPreviewModePref) {
                cursor = DBManager.getmDBManagerInstance(context).DBGetPasswordOnScreenId(screenId, BootStrapActivity.EMULATOR_APPNAME);
            } else {
                cursor = DBManager.getmDBManagerInstance(context).DBGetPasswordOnScreenId(screenId, "example-app-name");
            }

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        passwordMap.put("IsPasswordProtected", cursor.getString(0));

                        String decryptedString = cursor.getString(1);
                        passwordMap.put("Password", decryptedString);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return passwordMap;
    }

    public static Dialog ShowPasswordPopUp(final Context context, final String currentScreenId,
                                           final String nextScreenId, final View view,
                                           Fragment previousHomeFragementReference) {
        if (UtilityManager.previousHomeFragement == null) {
            UtilityManager.previousHomeFragement =
                    previousHomeFragementReference;
        } else {
            UtilityManager.previousListFragement =
                    previousHomeFragementReference;
        }

        TextView headerView = null;
        TextView tvMessage = null;
        final EditText edtTextInput;
        Button btnSubmit;
        final Dialog dialogPassword;

        if (!UtilityManager.isTablet(context)) {
            dialogPassword = new Dialog(context, R.style.CustomAlertDialogStyle);

            ((AppCompatActivity) context).getSupportActionBar().setIcon(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            dialogPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogPassword.setContentView(R.layout.password_popup);
            headerView = (TextView) dialogPassword.findViewById(R.id.headerView);
            tvMessage = (TextView) dialogPassword.findViewById(R.id.txtMessage);
            edtTextInput = (EditText) dialogPassword.findViewById(R.id.txtInput);
            btnSubmit = (Button) dialogPassword.findViewById(R.id.btnSubmit);

            edtTextInput.setTextAppearance(context, R.style.TextAppearance_ActionButton);
            edtTextInput.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
        } else {

            dialogPassword = new Dialog(context, R.style.CustomAlertDialogStyle);

            ((AppCompatActivity) context).getSupportActionBar().setIcon(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            dialogPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogPassword.setContentView(R.layout.fragment_password);
            dialogPassword.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            headerView = (TextView) dialogPassword.findViewById(R.id.headerView);

            tvMessage = (TextView) dialogPassword.findViewById(R.id.passwordTitle);
            tvMessage.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
            tvMessage.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
            edtTextInput = (EditText) dialogPassword.findViewById(R.id.passwordText);
            btnSubmit = (Button) dialogPassword.findViewById(R.id.passwordButton);

            if (UtilityManager.GetScreenDensity(context).equalsIgnoreCase("mdpi")) {

                tvMessage.setTextAppearance(context, R.style.TextAppearance_TopNavigationBarTablet);
                edtTextInput.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
                btnSubmit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);

            } else {

                tvMessage.setTextAppearance(context, R.style.TextAppearance_TopNavigationBarTabletHdpi);
                edtTextInput.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
                btnSubmit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);

            }


            tvMessage.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
            edtTextInput.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
            btnSubmit.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
            btnSubmit.setTextColor(Color.WHITE);
            tvMessage.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
        }

        edtTextInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        DataResponse.DataContent dataContent = GetDataOnScreenId(context.getApplicationContext(), currentScreenId);

        if (!UtilityManager.isTablet(context)) {
            headerView.setText(dataContent.Title);
            headerView.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
            headerView.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        }

        final HashMap<String, String> pwdMp = GetPasswordOnScreenId(context, currentScreenId);
        final String hmpass = pwdMp.get("Password");

        final DataResponse.PasswordProtectedView passwordProtectedView = dataContent.PasswordProtectedView;
        tvMessage.setText(passwordProtectedView.PasswordViewText);
        btnSubmit.setText(passwordProtectedView.PasswordSubmitText);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(edtTextInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                String inputPass = edtTextInput.getText().toString();


                if (edtTextInput.getText().toString().equals(hmpass)) {

                    if (UtilityManager.isTablet(context)) {
                        edit = HomeTabletFragment.preferences.edit();
                        edit.putString("Password", edtTextInput.getText().toString());
                        edit.commit();
                        HomeTabletFragment.prefPassword = hmpass;
                    } else {
                        edit = HomeFragment.preferences.edit();
                        edit.putString("Password", edtTextInput.getText().toString());
                        edit.commit();
                        HomeFragment.prefPassword = hmpass;
                    }

                    DataResponse.DataContent dataContent = GetDataOnScreenId(context.getApplicationContext(), nextScreenId);
                    int templateType = Integer.valueOf(dataContent.TemplateId);
                    UtilityManager.isAllLBTViewSupported(templateType, context, nextScreenId);
                    Fragment frag = ReturnFragment(templateType);

                    if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {

                        TemplateManager.SendNativeMail(context, dataContent.MailView);


                    } else {

                        FragmentManager frgManager = ((FragmentActivity) view.getContext()).getFragmentManager();
                        Bundle bundle = new Bundle();
                        bundle.putString("LinkedScreen", nextScreenId);

                        /**
                         * Set arguments
                         */
                        frag.setArguments(bundle);

                        if (UtilityManager.isTablet(context.getApplicationContext())) {

                            String templateTypeString = TemplateManager.GetTemplateType(String.valueOf(templateType));

                            if (templateTypeString.equalsIgnoreCase("SingleFrame")) {
                                // single frame
                                MainActivity_Tablet.dualContainer.setVisibility(View.VISIBLE);

                                frgManager.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit).replace(R.id.list_container, frag).addToBackStack(null).commit();
                            } else {
                                // dual frame
                                MainActivity_Tablet.dualContainer.setVisibility(View.VISIBLE);

                                frgManager.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit).replace(R.id.list_container, frag).addToBackStack(null).commit();
                            }
                        } else {

                            frgManager.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter,
                                    R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter,
                                    R.animator.fragment_slide_right_exit)
                                    .replace(R.id.frame_container, frag).addToBackStack(null).commit();
                        }
                    }
                    if (dialogPassword.isShowing())
                        dialogPassword.dismiss();

                } else {

                    if (UtilityManager.isTablet(context)) {
                        edtTextInput.setError(passwordProtectedView.InvalidPasswordText);

                    } else {
                        Toast.makeText(context, passwordProtectedView.InvalidPasswordText, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        return dialogPassword;
    }

}
