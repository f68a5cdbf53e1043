/*
 * Shows an HTML page in a WebView and takes over every link tap: mailto links open an email
 * chooser, and http/https links open in an outside viewer when the network is up. While the
 * fragment exists, the static home image view (tablet or phone variant) is hidden; onDestroy shows
 * it again. The shared loader dialog on BootStrapActivity is shown when a page starts, dismissed
 * when it finishes, and also dismissed 6 seconds after creation. onResume styles the action bar
 * from the arguments read in onCreateView, so it relies on those fields being set first.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

public class JaldezaInfoPhone extends Fragment {

    private WebView webView;

    private Context context;
    private String callingfrom;
    private int jaldezaCallingFrom;
    private String callingInnerCresInfo;

    //Time for restricting the unintentional multi-clicks on buttons & list items
    private long last_click_time = 0;
    /**
     * Minimum gap in milliseconds between two handled link taps, checked against last_click_time.
     * The mailto and web branches share that stamp, so a mail tap also blocks a web tap. Example:
     * a tap at 10,000 ms and the next at 11,500 ms gives a gap of 1,500, which is below 2,000, so
     * the second tap is ignored.
     */
    private static long Buttons_Disable_Time = 2000;
    private String url;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The hosting activity; later casts to AppCompatActivity and ResideMenuActivity expect it
        // to be of those types.
        context = getActivity();
        UtilityManager.stopInvalidateBellAnimation(context);

        // Any exception here, such as the static image view not being set yet, is logged and
        // swallowed so the view is still built.
        try {
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((AppCompatActivity) context).setFinishOnTouchOutside(true);

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.cres_info_layout_fragment, container, false);

        // getArguments() must be non-null. A missing "JaldezaCalledFrom" reads as 0, which
        // onResume treats like any value other than 1.
        jaldezaCallingFrom = getArguments().getInt("JaldezaCalledFrom");
        callingInnerCresInfo = getArguments().getString("InnerCresInfo");
        callingfrom = getArguments().getString("callingfrom", "");

        System.out.println("????????? Jaldeza called from : " + jaldezaCallingFrom);
        webView = (WebView) rootView.findViewById(R.id.webviewInfo);
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        // Every page this WebView loads, and every link tapped in it, passes through this client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("mailto:")) {

                    // Taps within Buttons_Disable_Time of the last handled tap are consumed
                    // without acting.
                    if ((SystemClock.elapsedRealtime() - last_click_time) < Buttons_Disable_Time) {
                        return true;
                    }
                    last_click_time = SystemClock.elapsedRealtime();
                    if (context != null) {
                        // MailTo splits the link into recipient, body and cc; the subject in the
                        // link is not used, because a fixed subject replaces it.
                        MailTo mt = MailTo.parse(url);
                        Intent intent;
                        // Preview mode uses a fixed subject; otherwise the subject embeds the app
                        // name taken from the host activity's data.
                        if (BootStrapActivity.BootAppPreviewModePref) {

                            intent = newEmailIntent(context, mt.getTo(), "Feedback from Embrview Android user", mt.getBody(), mt.getCc());
                        } else {

                            intent = newEmailIntent(context, mt.getTo(), "Feedback from " + ((ResideMenuActivity) (context)).mDataContent.AppRoot.AppName + " Android user", mt.getBody(), mt.getCc());
                        }
                        context.startActivity(Intent.createChooser(intent, "Select email application"));
                        return true;
                    }

                } else if (url.startsWith("http:") || url.startsWith("https:")) {

                    if ((SystemClock.elapsedRealtime() - last_click_time) < Buttons_Disable_Time) {
                        return true;
                    }
                    last_click_time = SystemClock.elapsedRealtime();
                    // With no connection a toast is shown and the tap is consumed, so the WebView
                    // does not try to load the page.
                    if (UtilityManager.haveNetworkConnection(context)) {

                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "It Seems Problem In Browser ,Please Enable Your Settings .", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
                // Returning true for every URL means the WebView never navigates on its own; links
                // with any other scheme, and mailto taps with a null context, do nothing.
                return true;
            }


            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loader is raised only when the shared dialog already exists and is not
                // showing, so a redirect that starts a second page does not show it twice.
                if (BootStrapActivity.customDialogCustomWithBackground != null && !BootStrapActivity.customDialogCustomWithBackground.isShowing()) {

                    UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
                    BootStrapActivity.customDialogCustomWithBackground.show();

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                try {
                    if (BootStrapActivity.customDialogCustomWithBackground != null) {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // callingfrom defaults to "", so a missing argument is safe here and loads the bundled
        // asset page; only "previewscreen", in any case, loads the remote page.
        if (callingfrom.equalsIgnoreCase("previewscreen")) {
            webView.loadUrl("https://www.vendor.example/contact-us/");
        } else {
            webView.loadUrl("file:///android_asset/EmbrHome.html");
        }

        // Dismisses the loader 6,000 ms after the view is created even if onPageFinished has not
        // run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (BootStrapActivity.customDialogCustomWithBackground != null) {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 6000);
        return rootView;
    }

    @Override
    public void onResume() {


        super.onResume();
        // 1 selects a title by the InnerCresInfo argument; any other value also updates the bottom
        // bar and uses the info title with the navigation bar colours.
        if (jaldezaCallingFrom == 1) {

            // Calling equalsIgnoreCase on the literal makes a null argument fall to the else
            // branch instead of throwing.
            if ("InnerCresInfo".equalsIgnoreCase(callingInnerCresInfo)) {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, context.getResources().getString(R.string.cres_info_title), UtilityManager.navigationBarBgTextColor));
                ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

            } else {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, context.getResources().getString(R.string.embrinforationtitle), "#cecece"));
                ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.dim_black)));
            }
        } else {
            UtilityManager.bottomBarHideAndShow(context, "JaldezaInfoPhone");
            ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, context.getResources().getString(R.string.cres_info_title), UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

        }
        ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);

        ((AppCompatActivity) context).getSupportActionBar().show();

    }


    /**
     * "message/rfc822" limits the intent to apps that handle mail. EXTRA_EMAIL takes a String[],
     * so the single address is wrapped in an array, and CC is wrapped the same way.
     */
    private Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // A null cc puts a null extra rather than an array that holds null.
        intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[]{cc});


        return intent;

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Mirrors the hiding done in onCreateView; a failure here is only logged.
        try {
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
