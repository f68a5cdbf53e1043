/*
 * Shows an information screen with a close icon, two underlined links and an image button. On
 * tablets it opens as a transparent window pinned to the right, and a tap outside any device's
 * window closes it. The "Redirect" int extra picks artwork: 1, also the default, uses packaged
 * drawables, and any other value loads named image files through ResourceManager. Phones no taller
 * than 800 pixels get a fixed-height layout with tighter padding. Each link first checks for a
 * network connection and shows a no_internet toast when there is none.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;

/**
 * Class displays Jaldeza info.
 */
public class JaldezaInfo extends Activity {
    private Context JaldezaInfoContext;
    ImageView cs_close;
    RelativeLayout myInfoLayout;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JaldezaInfoContext = this;


        if (UtilityManager.isTablet(JaldezaInfoContext)) {
            setTheme(R.style.Transparent); // it should go before setContentView to set it
            getWindow().setGravity(Gravity.RIGHT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Tapping outside the window's bounds finishes the activity.
        setFinishOnTouchOutside(true);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jaldeza_info);

        /** Set screen orientation */
        setRequestedOrientation(UtilityManager.screenOrientation);

        DisplayMetrics metrics = JaldezaInfoContext.getResources()
                .getDisplayMetrics();
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        // Writes the screen size in pixels to standard output.
        System.out.println(" ************Device width and height***************Width="
                + width + "****Height=" + height);
        Bundle bundle = this.getIntent().getExtras();
        // getExtras returns the launching intent's extras, and a missing "Redirect" key yields 1.
        int redirectToTemplate = bundle.getInt("Redirect", 1);

        cs_close = (ImageView) findViewById(R.id.imgCres);
       final ImageView text7 = (ImageView) findViewById(R.id.text7);

        if(redirectToTemplate == 1){
			cs_close.setBackground(JaldezaInfoContext.getResources().getDrawable(R.drawable.cs_close_icon));

        }else{
            cs_close.setBackground(ResourceManager.GetImageFromResources(JaldezaInfoContext, "CS_close_icon.png"));
        }
        myInfoLayout = (RelativeLayout) findViewById(R.id.widget);
        // Example: a 480x800 phone gets a 600-pixel-high info layout with a 110-pixel top margin,
        // while a 720x1280 phone keeps the layout's own size. Tablets never enter this branch.
        if (height <= 800 && !UtilityManager.isTablet(JaldezaInfoContext)) {
            RelativeLayout.LayoutParams offlineLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    600);
            offlineLayoutParams.setMargins(0, 110, 0, 0);
            myInfoLayout.setLayoutParams(offlineLayoutParams);

            // These views are found with ids from library R classes, so the layout has to use
            // those same ids or the lookups return null.
            TextView text1 =  (TextView) findViewById(com.google.android.gms.R.id.text1);
          final TextView text2 =  (TextView) findViewById(android.support.v4.R.id.text2);
             TextView text4 =  (TextView) findViewById(R.id.text4);

            text1.setPadding(5,5,5,0);
            text2.setPadding(15,5,15,25);
            text4.setPadding(15,5,15,5);

        }
        cs_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                JaldezaInfo.this.finish();
            }
        });

       RelativeLayout jaldezaLayout=(RelativeLayout)findViewById(R.id.jaldeza);
        if(redirectToTemplate == 1) {
            if (UtilityManager.isTablet(JaldezaInfoContext)) {
                jaldezaLayout.setBackground(JaldezaInfoContext.getResources().getDrawable(R.drawable.cs_info1_tablet));
                text7.setBackground(JaldezaInfoContext.getResources().getDrawable(R.drawable.submit_btn_tablet));
            } else {
                jaldezaLayout.setBackground(JaldezaInfoContext.getResources().getDrawable(R.drawable.cs_info1));
                text7.setBackground(JaldezaInfoContext.getResources().getDrawable(R.drawable.submit_btn));
            }
        }else{
            jaldezaLayout.setBackground(ResourceManager.GetImageFromResources(JaldezaInfoContext,"cs_info1.png"));
            text7.setBackground(ResourceManager.GetImageFromResources(JaldezaInfoContext, "submit_btn.png"));
        }

        RelativeLayout widget=(RelativeLayout)findViewById(R.id.widget35);

        String text2String=getString(R.string.info_text2);
        SpannableString ssAClicker=new SpannableString(text2String);
        // The underline covers the whole string.
        ssAClicker.setSpan(new UnderlineSpan(),0,text2String.length(), 0);

        final TextView text2Text=(TextView) findViewById(android.support.v4.R.id.text2);
        text2Text.setText(ssAClicker);
        text2Text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UtilityManager.haveNetworkConnection(JaldezaInfoContext)) {
                    String shit = getString(R.string.info_text2);
                    String url = "http://" + shit;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }else{
                    Toast.makeText(JaldezaInfoContext,R.string.no_internet,Toast.LENGTH_LONG).show();
                }

            }
        });
        String text5String=getString(R.string.info_text5);
        SpannableString ssAText5=new SpannableString(text5String);
        ssAText5.setSpan(new UnderlineSpan(),0,text5String.length(), 0);


        final TextView text5Text=(TextView) findViewById(R.id.text5);

        text5Text.setText(ssAText5);
        text5Text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UtilityManager.haveNetworkConnection(JaldezaInfoContext)) {
                    String shit = getString(R.string.info_text5);

                    // The message/rfc822 type limits the chooser to apps that handle email, and
                    // the recipient is the info_text5 string.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    String recipients[] = { shit };
                    i.putExtra(Intent.EXTRA_EMAIL, recipients);

                    startActivity(Intent.createChooser(i,
                            "Select email application."));
                }else{
                    Toast.makeText(JaldezaInfoContext,R.string.no_internet,Toast.LENGTH_LONG).show();
                }
            }
        });
        String text7String=getString(R.string.info_text7);
        SpannableString ssAText7=new SpannableString(text7String);
        ssAText7.setSpan(new UnderlineSpan(),0,text7String.length(), 0);

        // Stored in a field that the image button's listener reads each time it is clicked.
        url  =getString(R.string.info_text8);
        text7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same network check as the other links, but the toast here is the short one.
                if (UtilityManager.haveNetworkConnection(JaldezaInfoContext)) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }else{
                    Toast.makeText(JaldezaInfoContext,R.string.no_internet,Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Both links use the same blue, set after their text is assigned.
        text2Text.setTextColor(Color.parseColor("#0a67be"));
        text5Text.setTextColor(Color.parseColor("#0a67be"));
    }
}
