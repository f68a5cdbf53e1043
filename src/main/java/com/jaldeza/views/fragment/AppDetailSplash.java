/*
 * Shows a full-screen splash, then after one second opens the screen named by the "TargetScreen"
 * extra. The background is the stored "default.png" when the database holds that image for the
 * emulator app name, else a bundled tablet or phone image. For "ChannelMainActivity" it first
 * loads the channel title and navigation bar colors from template data and passes them on as
 * extras.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

public class AppDetailSplash extends AppCompatActivity {
    public static Activity AppDetailSplashInstance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail_splash);
        setRequestedOrientation(UtilityManager.screenOrientation);
        RelativeLayout appSplash = (RelativeLayout)findViewById(R.id.appSpalsh);
        // The database image takes priority; the tablet or phone drawable is used only when no
        // "default.png" is recorded for the emulator app name.
        if(DBManager.getmDBManagerInstance(this).imageExistsForApp(BootStrapActivity.EMULATOR_APPNAME, "default.png")){
            appSplash.setBackground(ResourceManager.GetImageFromResources(getApplicationContext(),"default.png"));
        }else{
            if(UtilityManager.isTablet(this))
                appSplash.setBackgroundResource(R.drawable.homebg_tablet);
            else
                appSplash.setBackgroundResource(R.drawable.homebg);
        }

        getSupportActionBar().hide();
        // Published in a static field so other classes can reach this running splash, for example
        // to finish it.
        AppDetailSplashInstance = this;
        final String screen = getIntent().getExtras().getString("TargetScreen");
        // Defaults to 1 when the launching intent carries no "Message" extra; it is forwarded only
        // to the channel screen.
        final int message = getIntent().getExtras().getInt("Message",1);
        final Handler handler = new Handler();
        // The Handler is created on the main thread in onCreate, so the runnable runs there after
        // the 1000 ms delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // Only three screen names are handled; any other value starts nothing and leaves
                // the splash open.
                switch (screen)
                {
                    case "ResideMenuActivity":

                        intent = new Intent(getApplicationContext(), ResideMenuActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case "MainActivity_Tablet":
                        intent = new Intent(getApplicationContext(), MainActivity_Tablet.class);
                        startActivity(intent);
                        finish();
                        break;
                    case "ChannelMainActivity":

                        intent = new Intent(getApplicationContext(), ChannelMainActivity.class);

                        // Stays empty if loading template "30" throws, so the channel screen still
                        // opens, with a blank title.
                        String title = "";
                        try {
                            BootStrapActivity.dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(getApplicationContext(), "30");
                            title = BootStrapActivity.dataContentChannelDetails.Title;
                        }catch (Exception e1){e1.printStackTrace();}
                        try {
                            // If this lookup fails, the colors UtilityManager already holds are
                            // passed below unchanged.
                            TemplateResponse.Data theme = TemplateManager.GetTemplateDataOnTemplateID(getApplicationContext(), "100");
                            UtilityManager.setNavigationbarAndTextColor(theme.ViewHeaderTitle.BackgroundColor, theme.ViewHeaderTitle.TextColor);
                        }catch (Exception e1){e1.printStackTrace();}
                        intent.putExtra("Message",message);
                        intent.putExtra("NavigationBarColor",UtilityManager.navigationBarBgColor);
                        intent.putExtra("NavigationBarTextColor",UtilityManager.navigationBarBgTextColor);
                        intent.putExtra("channelTitle",title);
                        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
                        // ChannelMainActivity in the task instead of stacking another one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // On phones the splash finishes before the channel screen starts; on
                        // tablets it stays in the back stack.
                        if(!UtilityManager.isTablet(AppDetailSplash.this)){
                            finish();
                        }
                        startActivity(intent);
                        break;
                }
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app_detail_splash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored while the splash is shown
    }
}
