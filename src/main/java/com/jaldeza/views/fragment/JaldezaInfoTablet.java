/*
 * Activity version of the same info page. On tablets it uses a transparent theme with right
 * gravity and a transparent background, and it closes on a touch outside, so it shows as a side
 * panel. It always loads the bundled asset page. Its link handling matches the fragment's, except
 * that mail links start the send intent directly, without a chooser, and then reload the page. The
 * shared loader dialog is shown when each page starts and dismissed when it finishes.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;

public class JaldezaInfoTablet extends Activity {

    WebView webView;
    String url;
    private Context jaldezaInfoTabletContext;

    //Time for restricting the unintentional multi-clicks on buttons & list items
    private long last_click_time = 0;
    /**
     * Same 2,000 ms tap gap as the phone fragment, shared by the mail and web branches.
     */
    private static long Buttons_Disable_Time = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        jaldezaInfoTabletContext = JaldezaInfoTablet.this;
        if (UtilityManager.isTablet(jaldezaInfoTabletContext)) {
            // The theme and window settings are applied before setContentView so that they take
            // effect for the inflated layout.
            setTheme(R.style.Transparent);
            getWindow().setGravity(Gravity.RIGHT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        //setup layout
        setFinishOnTouchOutside(true);
        // requestWindowFeature must come before setContentView; Android throws if it is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cres_info_layout_fragment);
        setRequestedOrientation(UtilityManager.screenOrientation);

        // getExtras() must be non-null; when the "Redirect" key is missing the value is 1.
        int cresCallingFrom = getIntent().getExtras().getInt("Redirect", 1);

        RelativeLayout mainLayout;
        mainLayout = (RelativeLayout) findViewById(R.id.jaldeza);
        webView = (WebView) findViewById(R.id.webviewInfo);
        WebSettings webSettings = webView.getSettings();


        webView.getSettings().setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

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
                    if (JaldezaInfoTablet.this != null) {
                        Intent intent;
                        MailTo mt = MailTo.parse(url);
                        // In preview mode the subject is fixed; the try catches a failure when
                        // reading the static home data, so an intent is still built.
                        if (BootStrapActivity.BootAppPreviewModePref) {

                            try {
                                if (HomeTabletFragment.dataContentHome.AppRoot.AppName != null) {
                                    intent = newEmailIntent(JaldezaInfoTablet.this, mt.getTo(), "Feedback from Embrview Android user", mt.getBody(), mt.getCc());
                                } else {
                                    intent = newEmailIntent(JaldezaInfoTablet.this, mt.getTo(), "Feedback from Embrview Android user", mt.getBody(), mt.getCc());
                                }
                            } catch (Exception e) {
                                intent = newEmailIntent(JaldezaInfoTablet.this, mt.getTo(), "Feedback from Embrview Android user", mt.getBody(), mt.getCc());
                            }
                        } else {

                            // Outside preview mode the subject embeds the app name from
                            // HomeTabletFragment's static data.
                            intent = newEmailIntent(JaldezaInfoTablet.this, mt.getTo(), "Feedback from " + HomeTabletFragment.dataContentHome.AppRoot.AppName + " Android user", mt.getBody(), mt.getCc());
                        }
                        // With no mail app installed, ActivityNotFoundException is logged and the
                        // tap is still consumed.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Reloads the current page after the mail intent; the reload passes
                        // through onPageStarted and raises the loader again.
                        view.reload();
                        return true;

                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {

                    if ((SystemClock.elapsedRealtime() - last_click_time) < Buttons_Disable_Time) {
                        return true;
                    }
                    last_click_time = SystemClock.elapsedRealtime();
                    // With no connection a toast is shown and the tap is consumed.
                    if (!UtilityManager.haveNetworkConnection(jaldezaInfoTabletContext)) {
                        Toast.makeText(jaldezaInfoTabletContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                        return true;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);


                }
                // Every URL is consumed, so the WebView never navigates away from the asset page
                // by itself.
                return true;
            }


            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // A null shared dialog throws here; the catch below logs it, so the page still
                    // loads without a loader.
                    if (!BootStrapActivity.customDialogCustomWithBackground.isShowing()) {
                        UtilityManager.customDialogWithWhiteBackGround(JaldezaInfoTablet.this, String.valueOf(jaldezaInfoTabletContext.getResources().getColor(R.color.custom_loader_color)));
                        BootStrapActivity.customDialogCustomWithBackground.show();
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // Any exception from the dismiss, including a null dialog, is logged and
                    // ignored.
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.loadUrl("file:///android_asset/EmbrHome.html");
    }

    private Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {
        // The type is set after the extras; setType does not clear extras, so the order has no
        // effect. A null cc gives a null EXTRA_CC.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[]{cc});

        intent.setType("message/rfc822");
        return intent;
    }

}
