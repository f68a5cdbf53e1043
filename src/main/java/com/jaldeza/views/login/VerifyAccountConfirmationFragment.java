/*
 * Shows an account-verification screen inside LoginActivity and wires its resend and
 * admin-notification actions according to the "Role_ID" argument. onCreateView inflates and styles
 * the layout, then attaches click listeners that show the shared loader and send requests through
 * APIManager.Service with resendEmailHandler as the callback. That handler reads the reply from
 * LoginActivity.verifyEmailServerResponse and branches on its statusCode: it shows a toast,
 * switches to the verified view, closes the activity, or chains a profile fetch. The profile fetch
 * reports to profileHandler, which stores BootStrapActivity.loginDetail in preferences and closes
 * the activity. State is shared through static fields: this class's rootView, and
 * BootStrapActivity's userId, loginDetail and customDialogCustomWithBackground. onCreateView must
 * run first, because it sets the context and dpi fields that both handlers and
 * enableAdminVerificationView use.
 */
package com.jaldeza.views.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment view is used for displaying the user Verification status account . This class is
 * access from {@link LoginActivity}
 *
 */
public class VerifyAccountConfirmationFragment extends Fragment {

    /**
     * Root control view for this fragment view.
     */
    public static View rootView;

    /**
     * Activity context
     */
    private Context VerifyAccountConfirmationFragmentContext;

    /**
     * Buttons used for sending the Verification link and Admin auto verification for self verified
     * account.
     */
    TextView buttonResendSelfEmailRequest, buttonResendAdminNotificationRequest, textDescription, textDescription2,
            textNumberOne, textNumbertwo, textTermsAndCondition;

    /**
     * Admin account related view in case of User registered with verification account
     */
    private RelativeLayout adminButtonViewRelativeLayout;

    /**
     * Device screen density information
     */
    String dpi;

    /**
     * Handler for resend the Email (For email verification or Admin auto verification)
     */
    public Handler resendEmailHandler = new Handler() {
        // The Message is not read. The reply text comes from the host LoginActivity, and a null or
        // empty reply leaves nothing done beyond closing the loader.
        @Override
        public void handleMessage(Message msg) {
            LoginUtility loginUtility = new LoginUtility();
            try {
                // Closes the loader that the click listeners opened. It is wrapped in its own try
                // so that a missing or already dismissed dialog does not stop the reply from being
                // handled.
                BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The cast needs the host activity to be LoginActivity. If it is not, the
                // ClassCastException lands in the outer catch and shows the generic service error.
                String response = ((LoginActivity) VerifyAccountConfirmationFragmentContext).verifyEmailServerResponse;
                if (response != null && !response.equals("")) {
                    JSONObject responseObject = new JSONObject(response);
                    /**
                     * success response
                     */
                    if (responseObject.optString("statusCode").equalsIgnoreCase("200")) {
                        // optString turns a numeric statusCode into text, so both 200 and "200" in
                        // the JSON reach this branch.
                        loginUtility.GetAppMsgToast((Activity) VerifyAccountConfirmationFragmentContext, VerifyAccountConfirmationFragmentContext.getResources()
                                .getString(R.string.Request_sent_successfully));
                    } else if (responseObject.optString("statusCode").equalsIgnoreCase("105")) {
                        loginUtility = new LoginUtility();
                        // optInt yields 0 when "userID" is missing, so the stored id becomes "0".
                        // The shared userId is set before the verified view is shown.
                        BootStrapActivity.userId = String.valueOf(responseObject.optInt("userID"));
                        enableAdminVerificationView(dpi, true);
                    } else if (responseObject.optString("statusCode").equalsIgnoreCase("106")) {
                        loginUtility = new LoginUtility();
                        // Same userId update as the previous branch. The flow then goes on to a
                        // profile request instead of changing this screen.
                        BootStrapActivity.userId = String.valueOf(responseObject.optInt("userID"));
                        APIManager apiManager = new APIManager();
                        // Request 51 names profileHandler as its callback, so this flow continues
                        // in profileHandler rather than coming back here.
                        apiManager.new Service(VerifyAccountConfirmationFragmentContext, 51, loginUtility
                                .createProfileDataParamObject(VerifyAccountConfirmationFragmentContext, BootStrapActivity.userId), "https://api.service.example/api/GetProfileData"
                                , profileHandler).execute();

                    } else if (responseObject.optString("statusCode").equalsIgnoreCase("100")
                            || responseObject.optString("statusCode").equalsIgnoreCase("110")) {
                        // For "100" or "110" the server's own statusCodeDescription is shown, and
                        // the activity is then closed after a delay.
                        loginUtility.GetAppMsgToast((Activity) VerifyAccountConfirmationFragmentContext, responseObject.optString("statusCodeDescription"));
                        // Timer runs its task on its own background thread. The task closes the
                        // activity and then cancels the timer, so that thread does not linger.
                        final Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                ((Activity) VerifyAccountConfirmationFragmentContext).finish();
                                timer.cancel();
                            }
                        };
                        // With the 2000 ms delay, the toast appears while the activity is still
                        // open, and the screen closes two seconds later.
                        timer.schedule(task, 2000);
                    } else {
                        /**
                         * Error block
                         */
                        Gson gson;
                        // Every status not matched above ends here. The whole reply is mapped onto
                        // LoginResponse.ValidateLogin so its statusCodeDescription can be shown.
                        LoginResponse.ValidateLogin validateLogin = null;
                        gson = new GsonBuilder().create();
                        try {
                            // The error text is taken from the response parsed above.
                            validateLogin = gson.fromJson(response, LoginResponse.ValidateLogin.class);
                        }  catch (Exception e) {
                            // A Gson mapping failure is only printed here, so validateLogin keeps
                            // its null starting value.
                            e.printStackTrace();
                        }
                        loginUtility = new LoginUtility();
                        loginUtility.GetAppMsgToast((Activity) VerifyAccountConfirmationFragmentContext, validateLogin.statusCodeDescription);
                    }
                }
            } catch (Exception e) {
                // Any exception from the branches above ends here, including JSON parsing, casts
                // and toast building. The user then sees the error_in_service string.
                loginUtility.GetAppMsgToast((Activity) VerifyAccountConfirmationFragmentContext, VerifyAccountConfirmationFragmentContext.getResources().getString(R.string.error_in_service));
            }

        }
    };


    /**
     * Handler method related to the login process for getting the user profile information
     */
    public Handler profileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reached after request 51. Like the other handler, it ignores the Message and works
            // from the JSON text in BootStrapActivity.loginDetail.
            LoginUtility loginUtility = new LoginUtility();
            try {

                // Maps the stored login JSON onto the app's user data before it is persisted
                // below.
                loginUtility.parseAndMappingUserInformationOnLoginData(
                        VerifyAccountConfirmationFragmentContext, BootStrapActivity.loginDetail);


                /**
                 * This block of code is used for storing the user profile information into the shared preferences
                 */
                SharedPreferences.Editor userProfileInfoEditor = BootStrapActivity.userProfileInfoPreferences.edit();
                // The JSON is saved under "responseJSON" only when present. commit() writes
                // synchronously before the activity is closed below.
                if (BootStrapActivity.loginDetail != null) {
                    userProfileInfoEditor.putString("responseJSON", BootStrapActivity.loginDetail);
                    userProfileInfoEditor.commit();
                }

            } catch (Exception e) {

                // On failure the server's message is shown instead, if loginDetail exists and
                // parses as JSON. A parse error there is only printed.
                e.printStackTrace();

                if (BootStrapActivity.loginDetail != null) {

                    try {
                        JSONObject data = new JSONObject(BootStrapActivity.loginDetail);

                        Toast toast = Toast.makeText(VerifyAccountConfirmationFragmentContext,
                                data.optString("statusCodeDescription"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            // Flag the home screens as reached from login and close this activity
            HomeFragment.isFromLoginUser = true;
            // Runs after both the success path and the failure path. Both home screen variants get
            // the flag, and the activity closes either way.
            HomeTabletFragment.isFromLoginUser = true;
            ((Activity) VerifyAccountConfirmationFragmentContext).finish();

        }
    };


    /**
     * Builds the view for the role passed in the arguments, styles it on tablets, and wires the
     * bottom "Done" button shared with LoginActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null. getInt returns 0 when "Role_ID" is absent, and 0 then
        // goes through the role checks below like any other value.
        int role_id = getArguments().getInt("Role_ID");
        // Every handler and listener in this class works through this stored activity. None of
        // them call getActivity() again.
        VerifyAccountConfirmationFragmentContext = getActivity();
        ((Activity) VerifyAccountConfirmationFragmentContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // rootView is static, so enableAdminVerificationView and onDestroyView act on the most
        // recently inflated instance.
        rootView = inflater.inflate(R.layout.verify_account_one, container, false);
        // This density name is later passed to enableAdminVerificationView to pick the phone
        // paddings.
        dpi = UtilityManager.GetScreenDensity(VerifyAccountConfirmationFragmentContext.getApplicationContext());
        ImageView backgroundImageNormal = (ImageView) rootView
                .findViewById(R.id.image_verify_account_one);

        // The background image is loaded by file name through ResourceManager rather than by
        // resource id.
        backgroundImageNormal.setImageDrawable(ResourceManager.GetImageFromResources
                (VerifyAccountConfirmationFragmentContext, "verfyemail.png"));
        buttonResendSelfEmailRequest = (TextView) rootView.findViewById(R.id.button1verify_account);
        buttonResendAdminNotificationRequest = (TextView) rootView.findViewById(R.id.button2verify_account);
        adminButtonViewRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout3);
        textTermsAndCondition = (TextView) rootView.findViewById(R.id.termsAndConditionTextViewverifyAccount);
        textDescription = (TextView) rootView.findViewById(R.id.textViewone);
        textDescription2 = (TextView) rootView.findViewById(R.id.textViewtwo);
        textNumberOne = (TextView) rootView.findViewById(R.id.textNumber);
        textNumbertwo = (TextView) rootView.findViewById(R.id.textNumber2);

        //To underline the text of the resend buttons

        buttonResendSelfEmailRequest.setPaintFlags(buttonResendSelfEmailRequest.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        buttonResendAdminNotificationRequest.setPaintFlags(buttonResendAdminNotificationRequest.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // A second density lookup, made with the activity context. It only chooses the tablet text
        // styles below.
        String screenDensity = UtilityManager.GetScreenDensity(VerifyAccountConfirmationFragmentContext);

        // Only tablets are restyled here. Phones keep the styles defined in the layout.
        if (UtilityManager.isTablet(VerifyAccountConfirmationFragmentContext)) {



            // mdpi tablets get the plain tablet styles. Every other density name, including
            // unknown ones, gets the Hdpi variants.
            if (screenDensity.equalsIgnoreCase("mdpi")) {
                textTermsAndCondition.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentHeadingTablet);
                textDescription.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentTablet);
                textDescription2.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentTablet);
                textNumberOne.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentHeadingTablet);
                textNumbertwo.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentHeadingTablet);
                buttonResendAdminNotificationRequest.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentTablet);
                buttonResendSelfEmailRequest.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentTablet);

            } else {

                textTermsAndCondition.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentHeadingTabletHdpi);
                textDescription.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentTabletHdpi);
                textDescription2.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentTabletHdpi);
                textNumberOne.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentHeadingTabletHdpi);
                textNumbertwo.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentHeadingTabletHdpi);
                buttonResendAdminNotificationRequest.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentTabletHdpi);
                buttonResendSelfEmailRequest.setTextAppearance(VerifyAccountConfirmationFragmentContext, R.style.TextAppearance_ContentTabletHdpi);

            }

            // Font paths come from string resources. The bold face goes to the heading and step
            // numbers, and the regular face goes to the descriptions and both buttons.
            Typeface type = Typeface.createFromAsset(VerifyAccountConfirmationFragmentContext.getAssets(), VerifyAccountConfirmationFragmentContext.getResources().getString(R.string.font_family_Bold));
            textTermsAndCondition.setTypeface(type);
            Typeface typeFacedescription = Typeface.createFromAsset(VerifyAccountConfirmationFragmentContext.getAssets(), VerifyAccountConfirmationFragmentContext.getResources().getString(R.string.font_family));
            textDescription.setTypeface(typeFacedescription);
            textDescription2.setTypeface(typeFacedescription);
            Typeface typeFacedescriptionNumberBold = Typeface.createFromAsset(VerifyAccountConfirmationFragmentContext.getAssets(), VerifyAccountConfirmationFragmentContext.getResources().getString(R.string.font_family_Bold));
            textNumberOne.setTypeface(typeFacedescriptionNumberBold);
            textNumbertwo.setTypeface(typeFacedescriptionNumberBold);
            Typeface typeFaceDescriptionNumber = Typeface.createFromAsset(VerifyAccountConfirmationFragmentContext.getAssets(), VerifyAccountConfirmationFragmentContext.getResources().getString(R.string.font_family));
            buttonResendAdminNotificationRequest.setTypeface(typeFaceDescriptionNumber);
            buttonResendSelfEmailRequest.setTypeface(typeFaceDescriptionNumber);

            textDescription.setTextColor(VerifyAccountConfirmationFragmentContext.getResources().getColor(R.color.verify_account_desc_color));
            textDescription2.setTextColor(VerifyAccountConfirmationFragmentContext.getResources().getColor(R.color.verify_account_desc_color));
            // The self-resend button gets the enabled colour and the admin button the disabled
            // colour. enableAdminVerificationView later gives the admin button the enabled colour.
            buttonResendSelfEmailRequest.setTextColor(VerifyAccountConfirmationFragmentContext.getResources().getColor(R.color.button_verify_account_enabled_color));
            buttonResendAdminNotificationRequest.setTextColor(VerifyAccountConfirmationFragmentContext.getResources().getColor(R.color.button_verify_account_disabled_color));



        }


        // The role chooses which actions are live. Here an unverified user can resend the
        // verification email.
        if (role_id == LoginUtility.USER_NOT_VERIFIED) {
            buttonResendSelfEmailRequest = (TextView) rootView.findViewById(R.id.button1verify_account);

            /**
             * Click listener for resend the email for email verification account
             */
            buttonResendSelfEmailRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network, a toast is shown and the method returns before any loader
                    // is opened, so no dialog is left hanging.
                    if (!UtilityManager.haveNetworkConnection(VerifyAccountConfirmationFragmentContext)) {
                        new LoginUtility().GetAppMsgToast((Activity) VerifyAccountConfirmationFragmentContext
                                , VerifyAccountConfirmationFragmentContext.getResources().getString(R.string.no_internet));
                        return;
                    }

                    // The loader colour is passed as the decimal text of the colour int. For
                    // example, opaque white 0xFFFFFFFF becomes "-1".
                    UtilityManager.customDialogWithWhiteBackGround(VerifyAccountConfirmationFragmentContext, String.valueOf(VerifyAccountConfirmationFragmentContext.getResources().getColor(R.color.custom_loader_color)));
                    // The loader is shown here and dismissed by resendEmailHandler when the reply
                    // arrives, or by onResume.
                    BootStrapActivity.customDialogCustomWithBackground.show();
                    APIManager apiManager = new APIManager();
                    JSONObject paramObject = new JSONObject();
                    try {
                        // The id is read from preferences key "UserID", with 0 as the default if
                        // it was never stored. A JSONException only leaves the key out.
                        paramObject.put("userID", BootStrapActivity.userProfileInfoPreferences.getInt("UserID", 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Request 53 posts its reply to resendEmailHandler, which handles every status
                    // outcome of this action.
                    apiManager.new Service(VerifyAccountConfirmationFragmentContext, 53, paramObject, "https://api.service.example/api/ResendVerificationCode", resendEmailHandler).execute();
                }
            });
        } else if (role_id == LoginUtility.USER_ADMIN_AUTO_VEFIRIED) {
            // For admin auto-verified users the admin layout and button are hidden. INVISIBLE
            // keeps their space in the layout. The self button sends the same request 53 as the
            // unverified case.
            adminButtonViewRelativeLayout.setVisibility(View.INVISIBLE);
            buttonResendAdminNotificationRequest.setVisibility(View.INVISIBLE);
            buttonResendSelfEmailRequest = (TextView) rootView.findViewById(R.id.button1verify_account);
            /**
             * Click listener for resend the email for  Admin auto verification
             */
            buttonResendSelfEmailRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtility loginUtility = new LoginUtility();
                    // Offline check before the loader opens, the same as in the unverified branch.
                    if (!UtilityManager.haveNetworkConnection(VerifyAccountConfirmationFragmentContext)) {
                        loginUtility.GetAppMsgToast((Activity) VerifyAccountConfirmationFragmentContext
                                , VerifyAccountConfirmationFragmentContext.getResources().getString(R.string.no_internet));
                        return;
                    }

                    UtilityManager.customDialogWithWhiteBackGround(VerifyAccountConfirmationFragmentContext, String.valueOf(VerifyAccountConfirmationFragmentContext.getResources().getColor(R.color.custom_loader_color)));
                    BootStrapActivity.customDialogCustomWithBackground.show();
                    APIManager apiManager = new APIManager();
                    JSONObject paramObject = new JSONObject();
                    try {
                        // Same preferences lookup as the unverified branch, with 0 when "UserID"
                        // is missing.
                        paramObject.put("userID", BootStrapActivity.userProfileInfoPreferences.getInt("UserID", 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reply also goes through resendEmailHandler. A "105" status can therefore
                    // switch this screen to the verified view afterwards.
                    apiManager.new Service(VerifyAccountConfirmationFragmentContext, 53, paramObject, "https://api.service.example/api/ResendVerificationCode", resendEmailHandler).execute();
                }
            });
        } else if (role_id == LoginUtility.USER_VERIFIED) {// In this case user Email account successfully verified,
            // USER SIGN UP type is checked here,
            // based on sign up type we are going to enabled or disabled the Admin verification view
            if (((LoginActivity) VerifyAccountConfirmationFragmentContext).signUpType == 1)
                enableAdminVerificationView(dpi, true);
            else
                enableAdminVerificationView(dpi, false);
        } else {
            // Any other role: show the Admin verification view
            enableAdminVerificationView(dpi, true);
        }
        // LoginActivity.next is a static button shared with the host. Each new view here relabels
        // it and replaces its click listener.
        LoginActivity.next.setText("Done");
        LoginActivity.next.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        LoginActivity.next.setVisibility(View.VISIBLE);
        LoginActivity.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) VerifyAccountConfirmationFragmentContext).finish();
                // The current activity is finished before LoginActivity is started again with
                // "LoginStatus" 2. REORDER_TO_FRONT brings an existing instance forward instead of
                // stacking a new one.
                Intent welcomeIntent = new Intent(VerifyAccountConfirmationFragmentContext, LoginActivity.class);
                welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle mBundle = new Bundle();
                mBundle.putInt("LoginStatus", 2);
                welcomeIntent.putExtras(mBundle);
                startActivity(welcomeIntent);
            }
        });
        return rootView;
    }

    /**
     * This method is used for enabling the Admin verification view
     *
     * @param dpi    screen density name used to pick the paddings on phones
     * @param status whether the verified layout and check image are shown
     */
    private void enableAdminVerificationView(String dpi, boolean status) {
        // Looks up relativeLayout2 inside verify_account_screen1_layout of the static rootView, so
        // onCreateView must have inflated it first.
        RelativeLayout emailAlreadyverifiedLayout = (RelativeLayout) ((RelativeLayout) rootView.findViewById(R.id.verify_account_screen1_layout)).findViewById(R.id.relativeLayout2);
        ImageView imageViewChecked = (ImageView) emailAlreadyverifiedLayout.findViewById(R.id.imageViewVefifiedAccount);
        imageViewChecked.setImageDrawable(ResourceManager.GetImageFromResources
                (VerifyAccountConfirmationFragmentContext, "emailverifycheck.png"));

        // true shows the verified layout and check image. false hides them and the self button,
        // and renumbers the remaining step to "1-".
        if (status) {
            emailAlreadyverifiedLayout.setVisibility(View.VISIBLE);
            imageViewChecked.setVisibility(View.VISIBLE);
        } else {
            emailAlreadyverifiedLayout.setVisibility(View.GONE);
            imageViewChecked.setVisibility(View.GONE);
            buttonResendSelfEmailRequest.setVisibility(View.GONE);
            textNumbertwo.setText("1-");
        }

        // setPadding takes pixels. Tablets get fixed values. Phones pick values by density name,
        // for example "xxhdpi" gives left 40 and top 10. A name matching none of the checks leaves
        // the padding unchanged.
        if (UtilityManager.isTablet(VerifyAccountConfirmationFragmentContext)) {
            textDescription.setPadding(5, 5, 0, 0);
            textNumberOne.setPadding(20, 6, 6, 0);
        } else {

            if (dpi.equalsIgnoreCase("hdpi")) {
                textNumberOne.setPadding(25, 9, 6, 0);
            } else if (dpi.equalsIgnoreCase("mdpi")) {
                textNumberOne.setPadding(20, 6, 6, 0);
            }
            if (dpi.equalsIgnoreCase("xhdpi")) {
                textNumberOne.setPadding(28, 7, 6, 0);
            }
            if (dpi.equalsIgnoreCase("xxhdpi")) {
                textNumberOne.setPadding(40, 10, 6, 0);
            }
            if (dpi.equalsIgnoreCase("xxxhdpi")) {
                textNumberOne.setPadding(56, 15, 10, 0);
            }
        }

        // These changes apply whatever status is: success text in green, the admin button in its
        // enabled colour, and the self button always hidden.
        textDescription.setText(VerifyAccountConfirmationFragmentContext.getResources().getString(R.string.successful_email_verificatio));
        textDescription.setTextColor(VerifyAccountConfirmationFragmentContext.getResources().getColor(R.color.green));
        buttonResendAdminNotificationRequest.setTextColor(VerifyAccountConfirmationFragmentContext.getResources().getColor(R.color.button_verify_account_enabled_color));
        buttonResendSelfEmailRequest.setVisibility(View.GONE);
        // The admin button sends request 54 with the same preferences "UserID". The reply also
        // goes to resendEmailHandler. A "105" status there calls this method again, which rebinds
        // the listener.
        buttonResendAdminNotificationRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilityManager.customDialogWithWhiteBackGround(VerifyAccountConfirmationFragmentContext, String.valueOf(VerifyAccountConfirmationFragmentContext.getResources().getColor(R.color.custom_loader_color)));
                BootStrapActivity.customDialogCustomWithBackground.show();
                APIManager apiManager = new APIManager();
                JSONObject paramObject = new JSONObject();
                try {
                    paramObject.put("userID", BootStrapActivity.userProfileInfoPreferences.getInt("UserID", 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Service 54 is sent with the same paramObject shape as 53, only the endpoint
                // differs.
                apiManager.new Service(VerifyAccountConfirmationFragmentContext, 54, paramObject, "https://api.service.example/api/SignUpReminderNotification", resendEmailHandler).execute();
            }
        });
    }


    @Override
    public void onDestroyView() {
        // The static rootView is cleared only if it still holds this fragment's view, so a newer
        // instance's view stays in place.
        if (rootView == getView()) {
            rootView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Closes any loader left open when the screen comes back. Failures are ignored because
            // the dialog may not exist.
            BootStrapActivity.customDialogCustomWithBackground.dismiss();
        } catch (Exception ignored) {
        }
        // The title is styled with the navigation bar text colour. The host must be an
        // AppCompatActivity with a support action bar, which is then made visible.
        String titleString = VerifyAccountConfirmationFragmentContext.getResources().getString(R.string.screen_title_verify_account);
        ((AppCompatActivity) VerifyAccountConfirmationFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(VerifyAccountConfirmationFragmentContext, titleString, UtilityManager.navigationBarBgTextColor));
        ((AppCompatActivity) VerifyAccountConfirmationFragmentContext).getSupportActionBar().show();
    }
}
