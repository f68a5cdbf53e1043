/*
 * Runs the login and sign-up screen inside a fragment container, handling both email sign-up and
 * social sign-in through Facebook, Google and LinkedIn. onCreate sizes the window, starts a loader
 * and launches BGTasksInitAsyncTask, which sets up the SDKs, reads the LoginStatus extra and shows
 * a sign-up, profile or profile-edit fragment. Social callbacks set signUpType and socialAppToken,
 * then post either a ValidateLogin request, answered by LoginHandler, or a ValidateUser request,
 * answered by one of two validation Handlers that open the next fragment or offer a sync dialog.
 * The Handlers parse response strings held in public fields of this activity or of
 * BootStrapActivity. A successful login chains GetProfileData, then favourite sync, then finish().
 * onActivityResult passes results to the Facebook and LinkedIn SDKs, to Google sign-in resolution,
 * and to a camera, gallery, crop and avatar pipeline that fills circularProfilePicture and
 * selectedImgBytes.
 */
package com.jaldeza.views.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.FavoriteData;
import com.jaldeza.model.LoginProfileDetails;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.model.SearchUserBean;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.AppMsg;
import com.jaldeza.views.fragment.AvengersActivity;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.loginprofile.CropImage;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.listeners.ApiResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Google API client callbacks, so onConnected and onConnectionFailed drive the
 * Google sign-in state machine further down.
 */
public class LoginActivity extends AvengersActivity implements
		GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

	/* All variables are declared here */

	public int userType;
	public static int ID = 0;
	/**
	 * Static, so it is shared by every LoginActivity instance; it is assigned and styled in
	 * BGTasksInitAsyncTask.onPreExecute before onPostExecute attaches its click listener.
	 */
	public static Button next;
	private FragmentManager fragmentManager;
	/**
	 * Static and only read here, where it is passed as the "Role_ID" argument to the profile,
	 * profile-edit, sign-up-profile and intermediate-screen fragments.
	 */
	public static int RoleId;
	
	/**
	 * Selects the sign-in provider. The provider checks in showInvalidateSignUpProcessDialog and
	 * socialSignOut use 5 for Facebook, 4 for LinkedIn, 3 for Twitter and 2 for Google, while 1
	 * takes the email-and-password branch of the Sync dialog and of getUserEmailValidate.
	 */
	public int signUpType;
	public Button linkedinButton;
	public Button facebookLoginButton;
	public static LinkedHashMap<String, SearchUserBean> userBeanLinkedHashMap;
	public static LinkedHashMap<String, View> userProfileCollectionMap;
	/**
	 * Holds the last resolvable Google connection failure, saved by onConnectionFailed and
	 * consumed by resolveSignInError to start the resolution activity.
	 */
	private ConnectionResult connection_result;
	 SignInButton signIn_btn;

	GoogleApiClient google_api_client;
	/**
	 * Stays true while a Google resolution activity is pending, so onConnectionFailed does not
	 * overwrite connection_result. onActivityResult clears it for request code 0, and
	 * resolveSignInError clears it when sending the intent fails.
	 */
	private boolean is_intent_inprogress;
	/**
	 * Set by gPlusSignIn. onConnectionFailed starts a resolution automatically only while this
	 * flag is true; onConnected and a non-OK sign-in result both clear it.
	 */
	private boolean is_signInBtn_clicked;
	private int request_code;
	private static final int SIGN_IN_CODE = 0;
	/**
	 * Both of these equal the platform's RESULT_CANCELED and RESULT_OK values (0 and -1), so
	 * comparisons against resultCode behave as the framework constants would.
	 */
	public static final int CANCEL_GOOGLE = 0;
	public static final int RESULT_OK = -1;
	public CircularImageView circularProfilePicture;
	private static final int PROFILE_PIC_SIZE = 120;
	/**
	 * Holds the JSON text from Person.toString(). setPersonalInfo parses it with Gson, and it is
	 * later handed to googleParseValueAndSet once validation or the Sync dialog succeeds.
	 */
	private String googlePersonName;
	public boolean isFromSocialSignUpFlow;
	public Vector<LoginUtility.HtmlLink> links;

	public Button googleButton;
	public LoginResponse.RoleTypes.FormJSON.Stages.Fields fieldsToRetriveInProfileOnClickButton;
	public LinkedHashMap<String, View> viewsCollectionMap;
	public LinkedHashMap<String, View> dobViewsCollectionMap;
	public LinkedHashMap<String, View> loginViewsCollectionMap;
	public LinkedHashMap<String, View> socialViewsCollectionMap;
	public Button twitterLoginCustomButton;
	public EditText edit = null;
	public TextView textInEditFied = null;
	public static int roleTypeIndexInJson;

	public boolean isSignUpFlowActivated;

	/**
	 * When true, onActivityResult loads the internal file "imgTemp" as the avatar, resets this
	 * flag and returns before both the Google and the request-code handling that follow it.
	 */
	public static boolean isFromCustomCropGallery;

	/**
	 * Checked and reset in onKeyDown, where it decides whether a back press restarts this activity
	 * instead of popping the fragment back stack.
	 */
	public static boolean isCalledFromUserEditFragment;

	public String searchTeacherScreenTopHeading = "";

	public String ScreenTitle = "";
	public static boolean showEmailAndPasswordField;

	public LoginResponse.RoleTypes.FormJSON.Stages.Fields fieldsStudentId;
	/**
	 * Copied from the launching intent's "LoginStatus" extra, which defaults to 1. A value of 2
	 * loads the login templates and shows SignUpOrLoginFragment, and any other value shows a
	 * profile fragment. onKeyDown also uses it to choose its back-key behaviour.
	 */
	public static int calledForSignUpOrLogin;
	/**
	 * The stage of the role form currently shown. userSignUpValidationProfileHandler opens the
	 * next stage as rolestage + 1, so stage 0 passes "Stage" = 1.
	 */
	public int rolestage;
	public LoginResponse.RoleTypes.FormJSON.Stages.Fields fieldsTeachersId;
	/**
	 * LinkedIn API response passed to linkedinParseValueAndSet when signUpType is 4, either after
	 * validation or from the Sync dialog.
	 */
	public ApiResponse result;

	/**
	 * The raw Graph "me" JSON kept until validation succeeds, when facebookParseValueAndSet fills
	 * the profile from it together with socialImageUrl.
	 */
	private String facebookJSONRespString;
	/**
	 * Provider user id: the Facebook access-token user id or the Google person id. It is sent as
	 * SocialID, and for social login it is also placed in the EmailId field of the ValidateLogin
	 * request with an empty password.
	 */
	String socialAppToken = "";
	/**
	 * Output of convertImageToBytes for the last avatar picked, either the 160x160 cropped bitmap
	 * or the avatar resource bitmap. Empty until an image is chosen.
	 */
	public String selectedImgBytes = "";
	public LinkedHashMap<String, View> ToggleOnDependingFieldEditOnly;
	public boolean userProfileInEditMode = false;
	public boolean isGoogleButtonPressed = false;
	/**
	 * Chooses the branch in setPersonalInfo: true posts a ValidateLogin request, false runs email
	 * validation for sign-up.
	 */
	public boolean GoogleButtonCalledForLogin = false;
	public boolean isCalledFromIntermediateScreen = false;
	/**
	 * True sends a Facebook result through the sign-up validation path and enables the
	 * cancellation toasts; false sends it straight to ValidateLogin.
	 */
	public boolean ifFromSignUpTab = true;
	/**
	 * Set true when validation reports an existing or unusable email (codes 301 to 305 or 401),
	 * and reset to false when the flow continues or the JSON fails to parse.
	 */
	public boolean emailExistsOrNot = false;
	public String socialImageUrl = "";
	/**
	 * The "sign_up_done" preferences, opened in doInBackground. Their "signup" flag is read into
	 * isSignUpOnceDone and written by setLoginOnceDone, so it must be opened before
	 * setLoginOnceDone runs.
	 */
	public SharedPreferences signUpDoneOncePreferences;
	public boolean isSignUpOnceDone;
	/**
	 * Static list recreated empty on each launch. onKeyDown copies it into
	 * BootStrapActivity.chkBoxArrayListInSearchList when returning from the search-teacher flow.
	 */
	public static ArrayList<String> chkBoxArrayList;
	String Dob;
	public int countForStringFields = 0;
	public boolean showToggleOnDependingFieldEditOnly = false;
	/**
	 * Request codes dispatched by the switch in onActivityResult. Google's SIGN_IN_CODE (0) is
	 * handled before that switch and must stay distinct from these.
	 */
	final int CAMERA_CAPTURE = 302;
	private final int AVATAR_CODE = 501;
	private final int RESULT_AFTER_CROP = 400;
	private final int RESULT_LOAD_IMAGE_GALLERY = 700;

	public String intermediateScreenTitle;

	public ArrayList<TableRow> additionalStudentFields;
	public ArrayList<?> studentFields;
	/**
	 * Response text read by both validation Handlers. When it is null the Handlers do nothing, not
	 * even hide the loader in the social case.
	 */
	public String getVerifyEmailServerResponse;
	/**
	 * Response text of the SyncAccount call, parsed by syncUserHandler. It is ignored when null.
	 */
	public String syncUserServiceResponse;
	public String emailFieldKey;
	public int roleTypeIndexValue;
	public String selectedRoleName;

	public Button addTeacherOrStudentLabel;
	private Bundle b;

	/**
	 * Response text of ValidateLogin. LoginHandler parses it, and profileHandler parses it again
	 * to get the user id for favourite sync.
	 */
	public String signUpResponseFromServer;
	ProgressDialog progress_dialog;
	Hashtable<String, String> profileMap;
	public String updateProfileResponse;
	private Context loginActivityContext;
	/**
	 * Receiver returned by BroadCastForInternetConnectivity in onResume and unregistered in
	 * onPause, so each resume must be matched by a pause that sees the same instance.
	 */
	BroadcastReceiver mReceiver;
	public String SelectedRoleOnCarousel;

	public String userSignupEmailID;
	public String userSignupPassword;
	public String emailIdExistsServiceMessage;
	public String verifyEmailServerResponse;
	public String socialSignUpUserEmailID;
	public String formKeyDob;
	public RelativeLayout rlSocialButtons;

	public NumberPicker yearNumberPicker;
	public NumberPicker monthNumberPicker;
	public View inflateddobLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, and the theme before
		// super.onCreate, which is why both come ahead of the rest of setup.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		loginActivityContext = this;
		// On tablets the activity is shown as a dimmed, dialog-like window with a white background
		// instead of a full-screen page.
		if (UtilityManager.isTablet(loginActivityContext)) {

			super.setTheme(R.style.AppCompatPopupTheme);

			((Activity) loginActivityContext).getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND,
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			WindowManager.LayoutParams params = (WindowManager.LayoutParams) ((Activity) loginActivityContext).getWindow()
					.getAttributes();
			params.alpha = 1.0f;
			params.dimAmount = 0.5f;

			String densityName = UtilityManager.GetScreenDensity(loginActivityContext);
			// Window size depends on density. hdpi gets a centred 600x725 window, xhdpi a 900-wide
			// full-height window, xxhdpi a 1200-wide full-height window, and any other density
			// keeps its default width with full height.
			if (densityName.equalsIgnoreCase("hdpi")) {
				params.height = 725;
				((Activity) loginActivityContext).getWindow().setGravity(Gravity.CENTER);
			} else {
				params.height = WindowManager.LayoutParams.FILL_PARENT;
			}
			if (densityName.equalsIgnoreCase("hdpi")) {
				params.width = 600;
			} else if (densityName.equalsIgnoreCase("xhdpi")) {
				params.width = 900;
			} else if (densityName.equalsIgnoreCase("xxhdpi")) {
				params.width = 1200;
			}

			((Activity) loginActivityContext).getWindow().setAttributes(params);
			((Activity)loginActivityContext).getWindow().setBackgroundDrawableResource(
					android.R.color.white);
			
		} else {
			super.setTheme(android.support.design.R.style.Theme_AppCompat_Light);
		}

		// Runs after setTheme so the chosen theme is in effect when the window is created.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_activity_layout);
		// This instance exists only to create the inner loaderAsyncTask. The loader runs for 3500
		// ms on tablets when carouselRoles is already filled, 6000 ms on tablets otherwise, and
		// 1000 ms on phones.
		ResideMenuActivity obj=new ResideMenuActivity();

		if (UtilityManager.isTablet(loginActivityContext)) {
			try {
				if(SignUpOrLoginFragment.carouselRoles != null && SignUpOrLoginFragment.carouselRoles.size()!=0) {
					obj.new loaderAsyncTask(loginActivityContext, 3500L).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else {
					obj.new loaderAsyncTask(loginActivityContext, 6000L).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			obj.new loaderAsyncTask(loginActivityContext, 1000L).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		// Remaining setup runs asynchronously, so fields such as fragmentManager, callbackManager
		// and the view maps are null until this task's doInBackground and onPostExecute have run.
		new BGTasksInitAsyncTask().execute();
	}

	/**
	 * onPreExecute on the main thread sets up the SDKs, the Google client and the Next button.
	 * doInBackground reads preferences and the intent extras and builds the view maps.
	 * onPostExecute shows the first fragment and registers the listeners, relying on
	 * fragmentManager set in doInBackground.
	 */
	private class BGTasksInitAsyncTask extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			((Activity) loginActivityContext).setFinishOnTouchOutside(false);
			// Relaxes StrictMode for the main thread, so disk or network work run there is not
			// penalised.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			// The Facebook SDK must be initialised here, before facebookSignUpCallbackListener
			// uses LoginManager in onPostExecute.
			FacebookSdk.sdkInitialize(loginActivityContext);
			buidNewGoogleApiClient();

			next = (Button) findViewById(R.id.next);
			String densityName = UtilityManager
					.GetScreenDensity(loginActivityContext);
			if (UtilityManager.isTablet(loginActivityContext)) {

				// On tablets, mdpi screens get the smaller button text style and every other
				// density gets the hdpi style, plus the custom font asset.
				if (densityName.equalsIgnoreCase("mdpi")) {

					next.setTextAppearance(loginActivityContext,
							R.style.TextAppearance_ButtonTablet);

				} else {

					next.setTextAppearance(loginActivityContext,
							R.style.TextAppearance_ButtonTabletHdpi);
				}
				next.setTypeface(Typeface.createFromAsset(getAssets(),
						loginActivityContext.getResources().getString(
								R.string.font_family)));
			}
			// Color.parseColor throws IllegalArgumentException for malformed text, so the
			// UtilityManager colour strings must be valid colour codes such as "#RRGGBB".
			next.setTextColor(Color
					.parseColor(UtilityManager.navigationBarBgTextColor));
			next.setBackgroundColor(Color
					.parseColor(UtilityManager.navigationBarBgColor));
			progress_dialog = new ProgressDialog(loginActivityContext);
			progress_dialog.setMessage("Signing in....");

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Runs on a worker thread but writes activity fields that onPostExecute reads
			// afterwards on the main thread.
			showEmailAndPasswordField = false;
			signUpDoneOncePreferences = getSharedPreferences("sign_up_done",
					Context.MODE_PRIVATE);
			isSignUpOnceDone = signUpDoneOncePreferences.getBoolean("signup",
					false);
			chkBoxArrayList = new ArrayList<String>();
			b = getIntent().getExtras();
			// Requires the launching intent to carry extras, because b is dereferenced directly. A
			// missing "LoginStatus" key yields 1, the profile path.
			calledForSignUpOrLogin = b.getInt("LoginStatus", 1);
			fieldsToRetriveInProfileOnClickButton = null;

			fieldsStudentId = null;
			viewsCollectionMap = new LinkedHashMap<String, View>();
			dobViewsCollectionMap = new LinkedHashMap<String, View>();
			loginViewsCollectionMap = new LinkedHashMap<String, View>();
			socialViewsCollectionMap = new LinkedHashMap<String, View>();
			userProfileCollectionMap = new LinkedHashMap<String, View>();
			isCalledFromUserEditFragment = false;
			// Login templates are fetched only in sign-up mode (LoginStatus 2), before
			// SignUpOrLoginFragment is displayed.
			if (calledForSignUpOrLogin == 2) {
				
				LoginUtility.GetLoginTemplateInfo(loginActivityContext);
				LoginUtility.GetLoginFormTemplateInfo(loginActivityContext);

			}
			// Must be set before onPostExecute, because all three displayView methods commit
			// through this manager.
			fragmentManager = getFragmentManager();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// LoginStatus 2 shows the sign-up screen. Otherwise the search-teacher flag picks the
			// editable profile over the read-only profile.
			if (calledForSignUpOrLogin == 2) {

				displayViewSignUp();

			} else {

				if (BootStrapActivity.isCalledFromSearchTeacher) {
					
					displayViewUserProfileEdit();

				} else {

					displayViewUserProfile();
				}
			}

			// Called after the first fragment is committed, creating the CallbackManager that
			// onActivityResult forwards every result to.
			facebookSignUpCallbackListener();
			

			try {
				// The Next button always opens the fragment for role id 1 and adds it to the back
				// stack, so back returns to the current screen.
				next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FragmentManager fragmentManager = getFragmentManager();
						Fragment fragment = LoginUtility
								.getFragmentOnBasisOfRoleId(loginActivityContext,
										1);
						Bundle b = new Bundle();
						b.putInt("Role_ID", 1);
						fragment.setArguments(b);
						fragmentManager
								.beginTransaction()
								.setCustomAnimations(
										R.animator.fragment_slide_left_enter,
										R.animator.fragment_slide_left_exit,
										R.animator.fragment_slide_right_enter,
										R.animator.fragment_slide_right_exit)
								.addToBackStack("Events")
								.replace(R.id.login_frame_container, fragment)
								.commit();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* facebook callback methods for handling call back variable */

	public CallbackManager callbackManager;

	/**
	 * Creates a fresh CallbackManager, logs out any current Facebook session so each attempt
	 * starts signed out, then registers one callback. On success that callback fetches the Graph
	 * "me" profile and routes to sign-up validation or login.
	 */
	private void facebookSignUpCallbackListener() {
		callbackManager = CallbackManager.Factory.create();

		if (LoginManager.getInstance() != null) {
			System.out.println(">>>>>>>>>>>>> Facebook logout");
			LoginManager.getInstance().logOut();
		}

		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(final LoginResult loginResult) {

						// The Graph request runs asynchronously, and its callback continues the
						// flow once the profile fields arrive.
						GraphRequest request = GraphRequest.newMeRequest(
								loginResult.getAccessToken(),
								new GraphRequest.GraphJSONObjectCallback() {
									@Override
									public void onCompleted(JSONObject object,
															GraphResponse response) {

										// signUpType becomes 5 only when the Graph response
										// returns, so socialSignOut and the validation Handlers
										// treat the session as Facebook from then on.
										signUpType = 5;
										socialAppToken = loginResult.getAccessToken().getUserId().toString();

										if (ifFromSignUpTab) {

											// Builds a profile picture URL from the Facebook user
											// id, asking for the large image at 1080 px width.
											String fbImgUrl = "https://graph.facebook.com/"
													+ loginResult
													.getAccessToken()
													.getUserId()
													+ "/picture?type=large&width=1080";
											socialImageUrl = fbImgUrl;

											// A null Graph object ends sign-up with the
											// cancellation message before any state beyond the
											// image URL is stored.
											if (object == null) {
												new LoginUtility()
														.GetAppMsgToastWithImage(
																(Activity) loginActivityContext,
																loginActivityContext
																		.getResources()
																		.getString(
																				R.string.signup_cancellation_msg));
												return;
											}
											facebookJSONRespString = object.toString();

											socialSignUpUserEmailID = object.optString("email");
											intermediateScreenTitle = loginActivityContext
													.getResources().getString(
															R.string.screen_title_facebook);
											// Without an email, sign-up cannot be validated. The
											// dialog with buttonId 1 then clears the email and
											// signs out of Facebook.
											if (socialSignUpUserEmailID == null
													|| socialSignUpUserEmailID
													.equals("")) {

												showInvalidateSignUpProcessDialog(
														getString(R.string.no_social_email_found),
														1);
												return;
											}

											// signUpType is 5 here, so getUserEmailValidate posts
											// ValidateUser to
											// socialSignUpValidationProfileHandler.
											try {
												BootStrapActivity.customDialogCustomWithBackground
														.show();
												getUserEmailValidate(socialAppToken,
														socialSignUpUserEmailID, signUpType);
											} catch (Exception e) {
												e.printStackTrace();
											}

										} else {

											Log.v("LoginActivity",
													response.toString());
											
											// Login path: the Facebook user id is sent as EmailId
											// with an empty password, and LoginHandler handles the
											// reply.
											LoginProfileDetails profile = new LoginProfileDetails();
											profile.setEmailId(socialAppToken);
											profile.setPassword("");
											UtilityManager
													.customDialogWithWhiteBackGround(
															loginActivityContext,
															String.valueOf(loginActivityContext
																	.getResources()
																	.getColor(
																			R.color.custom_loader_color)));
											BootStrapActivity.customDialogCustomWithBackground
													.show();
											LoginUtility loginUtility = new LoginUtility();
											APIManager utility = new APIManager();
											utility.new Service(
													loginActivityContext,
													50,
													loginUtility
															.createLoginParamObject(
																	loginActivityContext,
																	profile),
													"https://service.example/api/ValidateLogin",
													LoginHandler).execute();

										}

									}

								});
						Bundle parameters = new Bundle();
						// Lists the profile fields the Graph request asks for, which
						// facebookParseValueAndSet later reads from facebookJSONRespString.
						parameters
								.putString("fields",
										"id, name, email, gender, birthday, first_name, middle_name, last_name");
						request.setParameters(parameters);
						request.executeAsync();

					}

					@Override
					public void onCancel() {
						
						// The cancellation toast is shown only on the sign-up tab; a cancelled
						// login stays silent.
						if (ifFromSignUpTab) {
							new LoginUtility()
									.GetAppMsgToastWithImage(
											(Activity) loginActivityContext,
											loginActivityContext
													.getResources()
													.getString(
															R.string.signup_cancellation_msg));
						}
					}

					@Override
					public void onError(FacebookException e) {
						if (ifFromSignUpTab) {
							new LoginUtility()
									.GetAppMsgToastWithImage(
											(Activity) loginActivityContext,
											loginActivityContext
													.getResources()
													.getString(
															R.string.signup_cancellation_msg));
						}
					}
				});

	}

	/* This method contain for all the alert dialogs */

	public void showInvalidateSignUpProcessDialog(String message, int buttonId) {

		// Prefixes the message with the provider named by signUpType, so signUpType 4 with message
		// "email already exists" shows "This LinkedIn email already exists". The dialog is not
		// cancelable. buttonId 1 gives an OK button that clears the email and signs out, buttonId
		// 2 gives Sync and Cancel, and any other value adds no button.
		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
		if(signUpType==5) {
			message="This Facebook "+message;
		}
		else if(signUpType==4){
			message="This LinkedIn "+message;
		}
		else if(signUpType==3){
			message="This Twitter "+message;
		}

		else if(signUpType==2){
			message="This Google "+message;
		}

		builder.setMessage(message);
		builder.setCancelable(false);

		if (buttonId == 1) {
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							socialSignUpUserEmailID = "";
							socialSignOut();

						}
					});
		} else if (buttonId == 2) {
			// Sync builds a SyncAccount request whose contents depend on signUpType and posts it
			// to syncUserHandler behind the loader dialog.
			builder.setPositiveButton("Sync",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							JSONObject jsonObject = new JSONObject();

							// Email sign-up syncs with the stored email and password and an empty
							// SocialID.
							if (signUpType == 1) {

								try {
									jsonObject.put("AppName",
											"sample-app-name");
									jsonObject.put("EmailID",
											userSignupEmailID);
									jsonObject.put("SignupTypeId", signUpType);
									jsonObject.put("SocialID", "");
									jsonObject.put("Password",
											userSignupPassword);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								// Fills the profile from the provider's saved data before syncing.
								// Twitter (3) has no parser here, so nothing is filled for it.
								if (signUpType == 5) {
									new LoginUtility().facebookParseValueAndSet(
											loginActivityContext,
											facebookJSONRespString,
											socialImageUrl);
								} else if (signUpType == 4) {
									new LoginUtility()
											.linkedinParseValueAndSet(
													loginActivityContext,
													result);
								} else if (signUpType == 3) {

								} else if (signUpType == 2) {
									new LoginUtility().googleParseValueAndSet(
											loginActivityContext,
											googlePersonName,
											socialSignUpUserEmailID);
								}
								// Social sync sends the social email, the provider user id as
								// SocialID and an empty password.
								try {
									jsonObject.put("AppName",
											"sample-app-name");
									jsonObject.put("EmailID",
											socialSignUpUserEmailID);
									jsonObject.put("SignupTypeId", signUpType);
									jsonObject.put("SocialID",
											socialAppToken);
									jsonObject.put("Password", "");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								emailExistsOrNot = false;
							}
							System.out
									.println("sync user request >>>>>>>>>>>>  SignupTypeId "
											+ signUpType);
							UtilityManager
									.customDialogWithWhiteBackGround(
											loginActivityContext,
											String.valueOf(loginActivityContext
													.getResources()
													.getColor(
															R.color.custom_loader_color)));
							BootStrapActivity.customDialogCustomWithBackground
									.show();
							APIManager manager = new APIManager();
							manager.new Service(
									loginActivityContext,
									56,
									jsonObject,
									"https://service.example/api/SyncAccount",
									syncUserHandler).execute();
						}

					});

			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						// Cancel leaves the flow the same way OK does: it clears the social email
						// and signs out of the current provider.
						public void onClick(DialogInterface dialog, int id) {

							socialSignUpUserEmailID = "";
							socialSignOut();

						}
					});
		}
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Continues only when SyncAccount returns statusCode 203. It then stores the sign-in identity
	 * and user id in BootStrapActivity preferences, marks sign-up as done and requests
	 * GetProfileData, answered by loginOnSyncUser. Any other code shows the server's
	 * statusCodeDescription.
	 */
	Handler syncUserHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			try {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}

			if(syncUserServiceResponse!=null){
				try {
					JSONObject statusJsonObj=new JSONObject(syncUserServiceResponse);
					int resultMessage=Integer.parseInt(statusJsonObj.optString("statusCode"));
					if(resultMessage==203){
						int userid=statusJsonObj.optInt("userID");
						// Stores socialAppToken as "emailid" with an empty "password" and the
						// provider's "typeid", matching how social login sends the provider id in
						// place of an email.
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("emailid", socialAppToken).commit();
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("password", "").commit();
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("typeid", signUpType).commit();
						BootStrapActivity.userProfileInfoPreferences.edit().putInt("UserID", userid).commit();
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("signup_user_type", userType).commit();

						// Needs signUpDoneOncePreferences, which is opened in
						// BGTasksInitAsyncTask.doInBackground.
						setLoginOnceDone();

						LoginUtility loginUtility=new LoginUtility();
						JSONObject jsonObject = new JSONObject();
						BootStrapActivity.userId=""+userid;
						try {
							jsonObject.put("userID", userid);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// request service for get profile data service call
						APIManager serviceCall = new APIManager();
						serviceCall.new Service(
								loginActivityContext,
								51,
								loginUtility
										.createProfileDataParamObject(
												loginActivityContext,
												BootStrapActivity.userId),
								"https://service.example/api/GetProfileData",
								loginOnSyncUser).execute();


					}else{
						new LoginUtility().GetAppMsgToast((Activity)loginActivityContext,statusJsonObj.optString("statusCodeDescription"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};

	/**
	 * Maps BootStrapActivity.loginDetail into the user profile and caches it as "responseJSON",
	 * which onKeyDown later checks to decide the LoginStatus on restart. It then flags both home
	 * fragments and starts favourite sync, answered by syncFavData.
	 */
	public Handler loginOnSyncUser=new Handler(){

		@Override
		public void handleMessage(Message msg){
			LoginUtility loginUtility=new LoginUtility();

			try {
				loginUtility.parseAndMappingUserInformationOnLoginData(loginActivityContext, BootStrapActivity.loginDetail);
				SharedPreferences.Editor sharedpreferences = BootStrapActivity.userProfileInfoPreferences.edit();
				if (BootStrapActivity.loginDetail != null) {
					sharedpreferences.putString("responseJSON", BootStrapActivity.loginDetail);
					sharedpreferences.commit();
				}
				HomeFragment.isFromLoginUser = true;
				HomeTabletFragment.isFromLoginUser = true;
			}catch(Exception e){
				e.printStackTrace();
				// On a mapping error the user gets a generic toast, but favourite sync below still
				// runs.
				loginUtility.GetAppMsgToast((Activity)loginActivityContext, "Error occurred");
			}

			UtilityManager.customDialogWithWhiteBackGround(loginActivityContext,
					String.valueOf(loginActivityContext.getResources().getColor(
							R.color.custom_loader_color)));

			BootStrapActivity.customDialogCustomWithBackground.show();
			APIManager utility = new APIManager();
			utility.new FavoriteService(loginActivityContext, 0,
					2, syncFavData).execute();

		}
	};

	/**
	 * Last step of the SyncAccount flow: it dismisses the loader and closes the activity.
	 */
	public Handler syncFavData = new Handler() {
		public void handleMessage(Message msg) {
			try {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	};

	/**
	 * Builds the ValidateUser request. A signupTypeId of 1 is answered by
	 * userSignUpValidationProfileHandler and any other value by
	 * socialSignUpValidationProfileHandler. Both read the result from
	 * getVerifyEmailServerResponse, and JSONObject.put failures propagate to the caller as
	 * Exception.
	 */
	public void getUserEmailValidate(String socialID, String Emailid,
			int signupTypeId) throws Exception {

		// request to Services for getting Validation and here socialID for
		// Native Login SocialID is Key
		APIManager manager = new APIManager();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("SocialID", socialID);
		jsonObject.put("EmailID", Emailid);
		jsonObject.put("AppName", "sample-app-name");
		jsonObject.put("SignupTypeId", signupTypeId);

		if (signupTypeId == 1) {
			manager.new Service(this, 52, jsonObject,
					"https://service.example/api/ValidateUser", userSignUpValidationProfileHandler)
					.execute();
		} else {
			manager.new Service(this, 52, jsonObject,
					"https://service.example/api/ValidateUser", socialSignUpValidationProfileHandler)
					.execute();
		}

	}

	/**
	 * Handles email sign-up validation. Codes 301, 302, 303, 304 and 401 sign out and toast the
	 * server message. Code 305 offers the Sync dialog. Any other code opens SignUpProfileFragment
	 * at rolestage + 1. Unparseable JSON shows the generic service error toast.
	 */
	final Handler userSignUpValidationProfileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BootStrapActivity.customDialogCustomWithBackground.hide();
			if (getVerifyEmailServerResponse != null) {
				JSONObject JSONResponse = null;
				try {
					JSONResponse = new JSONObject(getVerifyEmailServerResponse);
					String statusCode = JSONResponse.optString("statusCode");
					if (statusCode.equals("301") || statusCode.equals("303")
							|| statusCode.equals("302")
							|| statusCode.equals("304")
							|| statusCode.equals("401")) {
						socialSignOut();
						socialSignUpUserEmailID = "";
						LoginUtility obj = new LoginUtility();
						emailExistsOrNot = true;
						emailIdExistsServiceMessage = JSONResponse
								.optString("statusCodeDescription");
						obj.GetAppMsgToastWithImage((Activity) loginActivityContext,
								JSONResponse.optString("statusCodeDescription"));
					}
					else if (statusCode.equals("305")) {
						emailExistsOrNot = true;
						emailIdExistsServiceMessage = JSONResponse
								.optString("statusCodeDescription");
						showInvalidateSignUpProcessDialog(
								JSONResponse.optString("statusCodeDescription"),
								2);
					} else {
						emailExistsOrNot = false;
						FragmentManager fragmentManager = getFragmentManager();
						Fragment fragment = new SignUpProfileFragment();
						Bundle b = new Bundle();
						b.putInt("Role_ID", RoleId);
						b.putInt("ROLE_TYPE_INDEX_IN_JSON", roleTypeIndexValue);
						// Advances the sign-up form by one stage, for example from stage 1 to 2,
						// and keeps the role index the next fragment needs to find its form in the
						// JSON.
						b.putInt("Stage", rolestage + 1);
						fragment.setArguments(b);
						fragmentManager
								.beginTransaction()
								.setCustomAnimations(
										R.animator.fragment_slide_left_enter,
										R.animator.fragment_slide_left_exit,
										R.animator.fragment_slide_right_enter,
										R.animator.fragment_slide_right_exit)
								.addToBackStack("Events")
								.replace(R.id.login_frame_container, fragment)
								.commit();
					}
				} catch (JSONException e) {
					emailExistsOrNot = false;
					e.printStackTrace();
					LoginUtility obj = new LoginUtility();
					obj.GetAppMsgToast((Activity)loginActivityContext,getString(R.string.error_in_service));
				}
			}
		}
	};

	/**
	 * Same status-code handling as the email Handler. On success it first fills the profile from
	 * the provider selected by signUpType, then opens IntermediateScreenInSocialSignUp with the
	 * provider's screen title as "socialKey".
	 */
	final Handler socialSignUpValidationProfileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getVerifyEmailServerResponse != null) {
				JSONObject JSONResponse = null;
				try {
					JSONResponse = new JSONObject(getVerifyEmailServerResponse);
					String statusCode = JSONResponse.optString("statusCode");
					// The loader is hidden only after the response parses as JSON.
					BootStrapActivity.customDialogCustomWithBackground.hide();
					if (statusCode.equals("301") || statusCode.equals("303")
							|| statusCode.equals("302")
							|| statusCode.equals("304")
							|| statusCode.equals("401")) {
						socialSignOut();
						socialSignUpUserEmailID = "";
						LoginUtility obj = new LoginUtility();
						emailExistsOrNot = true;
						emailIdExistsServiceMessage = JSONResponse
								.optString("statusCodeDescription");
						obj.GetAppMsgToastWithImage((Activity) loginActivityContext,
								JSONResponse.optString("statusCodeDescription"));

					} else if (statusCode.equals("305")) {
						emailExistsOrNot = true;
						emailIdExistsServiceMessage = JSONResponse
								.optString("statusCodeDescription");
						showInvalidateSignUpProcessDialog(
								JSONResponse.optString("statusCodeDescription"),
								2);

					} else {
						if (signUpType == 5) {

							new LoginUtility().facebookParseValueAndSet(
									loginActivityContext,
									facebookJSONRespString, socialImageUrl);

						} else if (signUpType == 4) {

							new LoginUtility().linkedinParseValueAndSet(
									loginActivityContext, result);

						} else if (signUpType == 3) {

						} else if (signUpType == 2) {

							new LoginUtility().googleParseValueAndSet(
									loginActivityContext, googlePersonName,
									socialSignUpUserEmailID);
						}

						emailExistsOrNot = false;
						IntermediateScreenInSocialSignUp requestFragment = new IntermediateScreenInSocialSignUp();
						Bundle b = new Bundle();
						b.putInt("Role_ID", RoleId);
						b.putString("LinkedScreen", "");
						b.putString("socialKey", intermediateScreenTitle);
						requestFragment.setArguments(b);
						((Activity) loginActivityContext)
								.getFragmentManager()
								.beginTransaction()
								.setCustomAnimations(
										R.animator.fragment_slide_left_enter,
										R.animator.fragment_slide_left_exit,
										R.animator.fragment_slide_right_enter,
										R.animator.fragment_slide_right_exit)
								.replace(R.id.login_frame_container,
										requestFragment).addToBackStack(null)
								.commit();
					}
				} catch (JSONException e) {
					emailExistsOrNot = false;
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Handles ValidateLogin replies. Codes 200, 202 and 203 set BootStrapActivity.userId and
	 * request GetProfileData for profileHandler. Codes 101 and 105 show the unverified screen, 102
	 * the verified screen, and 201 stores UserID first, then shows the admin-auto-verified screen.
	 * Any other code signs out and shows the server message. A null parse result shows a generic
	 * toast.
	 */
	public Handler LoginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			LoginUtility loginUtility = new LoginUtility();
			DataResponse.SignUpResponse signUpResponse = loginUtility.GetSignUpResponse(
					loginActivityContext,
					((LoginActivity) loginActivityContext).signUpResponseFromServer);
			if (signUpResponse != null && !signUpResponse.equals("")) {
				String statusCode = signUpResponse.getStatusCode();
				if (statusCode.equalsIgnoreCase("200")) {
					System.out.println("user id ===  "
							+ signUpResponse.getUserID().toString());
					BootStrapActivity.userId = signUpResponse.getUserID().toString();
					LoginUtility profileUtility = new LoginUtility();
					APIManager serviceCall = new APIManager();
					HomeFragment.isFromLoginUser = true;
					HomeTabletFragment.isFromLoginUser = true;
					serviceCall.new Service(
							loginActivityContext,
							51,
							profileUtility.createProfileDataParamObject(
									loginActivityContext,
									BootStrapActivity.userId),
							"https://service.example/api/GetProfileData",
							profileHandler).execute();
				} else if (statusCode.equalsIgnoreCase("101")
						|| statusCode.equalsIgnoreCase("105")) {
					showVerifyAccountConfirmation(LoginUtility.USER_NOT_VERIFIED);
				} else if (statusCode.equalsIgnoreCase("102")) {
					showVerifyAccountConfirmation(LoginUtility.USER_VERIFIED);
				} else if (statusCode.equalsIgnoreCase("201")) {
					BootStrapActivity.userProfileInfoPreferences.edit()
							.putInt("UserID", Integer.parseInt(signUpResponse.getUserID().toString()))
							.commit();
					showVerifyAccountConfirmation(LoginUtility.USER_ADMIN_AUTO_VEFIRIED);
				} else if (statusCode.equalsIgnoreCase("202")
						|| statusCode.equalsIgnoreCase("203")) {
					JSONObject jsonObject = new JSONObject();
					BootStrapActivity.userId = "" + signUpResponse.getUserID();
					APIManager serviceCall = new APIManager();
					HomeFragment.isFromLoginUser = true;
					HomeTabletFragment.isFromLoginUser = true;
					serviceCall.new Service(
							loginActivityContext,
							51,
							new LoginUtility().createProfileDataParamObject(
									loginActivityContext,
									BootStrapActivity.userId),
							"https://service.example/api/GetProfileData",
							profileHandler).execute();
				} else {
					socialSignOut();
					try {
						BootStrapActivity.customDialogCustomWithBackground.dismiss();
					} catch (Exception e) {

					}
					Gson gson = new GsonBuilder().create();
					LoginResponse.ValidateLogin validateLogin;
					try {
						validateLogin = gson.fromJson(signUpResponseFromServer,
								LoginResponse.ValidateLogin.class);
					} catch (Exception e) {
						e.printStackTrace();
						validateLogin = null;
					}
					loginUtility.GetAppMsgToast((Activity) loginActivityContext,
							validateLogin.statusCodeDescription);
					gPlusSignOut();
				}
				// Every recognised response ends here, so the fallback toast below runs only when
				// parsing returned null.
				return;
			}
			loginUtility.GetAppMsgToast((Activity) loginActivityContext,
					"Error occurred while login");
		}

		// shows the account verification screen for the given verification state
		private void showVerifyAccountConfirmation(int verificationState) {
			// The verification state is passed under the "Role_ID" key. The fragment tag is what
			// onBackPressed and onKeyDown look up to block the back key on this screen.
			VerifyAccountConfirmationFragment requestFragment = new VerifyAccountConfirmationFragment();
			Bundle b = new Bundle();
			b.putInt("Role_ID", verificationState);
			requestFragment.setArguments(b);
			((Activity) loginActivityContext)
					.getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(
							R.animator.fragment_slide_left_enter,
							R.animator.fragment_slide_left_exit,
							R.animator.fragment_slide_right_enter,
							R.animator.fragment_slide_right_exit)
					.replace(R.id.login_frame_container, requestFragment,
							"VerifyAccountConfirmationFragment")
					.addToBackStack(null).commit();
		}
	};

	/**
	 * Runs after GetProfileData. It maps and caches BootStrapActivity.loginDetail as
	 * "responseJSON", re-reads the user id from signUpResponseFromServer and posts SyncFavorite to
	 * syncUserFavorite. On any exception it shows the statusCodeDescription found in loginDetail,
	 * if that is parseable.
	 */
	public Handler profileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoginUtility loginUtility = new LoginUtility();
			try {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			} catch (Exception e) {

			}
			try {
				loginUtility.parseAndMappingUserInformationOnLoginData(
						loginActivityContext, BootStrapActivity.loginDetail);
				SharedPreferences.Editor sharedpreferences = BootStrapActivity.userProfileInfoPreferences.edit();
				if (BootStrapActivity.loginDetail != null) {
					sharedpreferences.putString("responseJSON", BootStrapActivity.loginDetail);
					sharedpreferences.commit();
				}
				APIManager serviceCall = new APIManager();
				String userID = loginUtility.GetSignUpResponse(loginActivityContext,
						signUpResponseFromServer).getUserID();
				serviceCall.new Service(
						loginActivityContext,
						20,
						UtilityManager.CreateFavoriteForUserParamsObject(
								loginActivityContext, userID),
						"https://service.example/api/SyncFavorite",
						syncUserFavorite).execute();
			} catch (Exception e) {
				e.printStackTrace();
				if (BootStrapActivity.loginDetail != null) {
					try {
						JSONObject statusJsonObj = new JSONObject(BootStrapActivity.loginDetail);
						loginUtility.GetAppMsgToast((Activity) loginActivityContext,
								statusJsonObj.optString("statusCodeDescription"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Merges favourites and finishes the activity. The app name comes from preview mode or the
	 * fixed name. The first FavoriteData parsed from userFavJsonFromServer supplies server screen
	 * ids, which are appended to the local favourites file list. removeDuplicates runs before
	 * writing. Example: local ["3"] and server screens 3 and 7 produce favoritesToAdd ["7"],
	 * written as ["3","7"].
	 */
	public Handler syncUserFavorite = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String appName;
			if (BootStrapActivity.BootAppPreviewModePref) {
				appName = BootStrapActivity.EMULATOR_APPNAME;
			} else {
				appName = "sample-app-name";
			}
			Gson gson = new GsonBuilder().create();
			ArrayList<String> favoritesToAdd = new ArrayList<String>();
			Type favoriteListType = new TypeToken<List<FavoriteData>>() {
			}.getType();
			List<FavoriteData> serverFavorites = gson.fromJson(
					BootStrapActivity.userFavJsonFromServer, favoriteListType);
			ArrayList<String> localFavorites = UtilityManager.readFavFile(appName,
					loginActivityContext);
			// Uses only the first element, so the server favourites JSON must parse to a non-empty
			// list.
			FavoriteData serverFavorite = serverFavorites.get(0);
			// merge the screens favorited on the server into the local favorites file
			if (serverFavorite.ScreenDetails != null
					&& serverFavorite.ScreenDetails.size() > 0) {
				for (int i = 0; i < serverFavorite.ScreenDetails.size(); i++) {
					String screenId = String.valueOf(serverFavorite.ScreenDetails
							.get(i).getScreenId());
					if (localFavorites != null && localFavorites.size() > 0) {
						for (int j = 0; j < localFavorites.size(); j++) {
							if (!localFavorites.get(j).equalsIgnoreCase(screenId)) {
								favoritesToAdd.add(screenId);
								break;
							}
						}
					} else {
						favoritesToAdd.add(screenId);
					}
				}
			} else {
				for (int i = 0; i < localFavorites.size(); i++) {
					favoritesToAdd.add(localFavorites.get(i));
				}
			}
			if (favoritesToAdd != null && favoritesToAdd.size() > 0) {
				for (int i = 0; i < favoritesToAdd.size(); i++) {
					localFavorites.add(favoritesToAdd.get(i));
				}
			}
			UtilityManager.writeFavFile(appName,
					UtilityManager.removeDuplicates(localFavorites),
					loginActivityContext);
			try {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			((Activity) loginActivityContext).finish();
		}
	};

	/**
	 * The first fragment is committed without a back stack entry, so a back press from it finishes
	 * the activity instead of leaving an empty container.
	 */
	private void displayViewSignUp() {
		Fragment requestFragment = new SignUpOrLoginFragment();
		Bundle b = new Bundle();
		b.putString("LinkedScreen", "");
		requestFragment.setArguments(b);
		fragmentManager.beginTransaction()
				.replace(R.id.login_frame_container, requestFragment).commit();

	}

	private void displayViewUserProfileEdit() {

		Fragment requestFragment = new UserProfileEditFragment();
		Bundle b = new Bundle();
		b.putInt("Role_ID", RoleId);
		b.putString("LinkedScreen", "");
		requestFragment.setArguments(b);
		fragmentManager.beginTransaction()
				.replace(R.id.login_frame_container, requestFragment).commit();

	}

	private void displayViewUserProfile() {
		Fragment requestFragment = new UserProfileFragment();
		Bundle b = new Bundle();
		b.putInt("Role_ID", RoleId);
		b.putString("LinkedScreen", "");
		requestFragment.setArguments(b);
		fragmentManager.beginTransaction()
				.replace(R.id.login_frame_container, requestFragment).commit();
	}

	/**
	 * Back is ignored while the verification confirmation fragment is present. Otherwise it pops
	 * one fragment, or finishes when the stack is empty.
	 */
	@Override
	public void onBackPressed() {
		Fragment fragmentById = getFragmentManager().findFragmentByTag(
				"VerifyAccountConfirmationFragment");
		if (fragmentById instanceof VerifyAccountConfirmationFragment) {
			Log.i("BACK PRESSED", "BACK PRESSED");
			return;
		}
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();

		} else {
			((Activity) loginActivityContext).finish();
		}
	}

	/**
	 * Forwards every result to the Facebook and LinkedIn SDKs first. Request code 0 then drives
	 * Google sign-in. A pending custom crop returns early, skipping both super and the image
	 * switch. The remaining codes feed the camera, crop, avatar and gallery pipeline.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		System.out.println("=================== onActivityResult");
		LoginUtility utility = new LoginUtility();

		// callbackManager is created in onPostExecute, so it must exist before any result arrives
		// here.
		callbackManager.onActivityResult(requestCode, resultCode, intent);
		LISessionManager.getInstance(loginActivityContext).onActivityResult(
				this, requestCode, resultCode, intent);
		if (requestCode == 0) {
			this.request_code = requestCode;
			// Any Google result other than OK cancels the pending sign-in click and closes the
			// progress dialog.
			if (resultCode != RESULT_OK) {
				is_signInBtn_clicked = false;
				progress_dialog.dismiss();
			}
			if (resultCode == CANCEL_GOOGLE && requestCode == SIGN_IN_CODE
					&& isGoogleButtonPressed) {
				if (ifFromSignUpTab) {
					new LoginUtility()
							.GetAppMsgToastWithImage(
									(Activity) loginActivityContext,
									loginActivityContext
											.getResources()
											.getString(
													R.string.signup_cancellation_msg));
				}
			}
			// Clearing the flag and reconnecting lets onConnected or onConnectionFailed run again
			// with the result of the resolution.
			is_intent_inprogress = false;

			if (!google_api_client.isConnecting()) {
				google_api_client.connect();
			}
		}

		if (isFromCustomCropGallery) {

			isFromCustomCropGallery = false;
			try {
				FileInputStream fis = loginActivityContext.openFileInput("imgTemp");
				Bitmap b = BitmapFactory.decodeStream(fis);
				fis.close();
				if (b != null) {
					// Scales and crops the image to 160x160 before display, and encodes the same
					// scaled bitmap into selectedImgBytes.
					Bitmap bitmapTemp = LoginUtility
							.scalingUtilityToCreateScaledBitmap(
									b,
									160,
									160,
									LoginUtility.ScalingLogic.CROP);
					circularProfilePicture.setImageBitmap(bitmapTemp);
					selectedImgBytes = utility.convertImageToBytes(bitmapTemp);
				} else {
					Toast.makeText(loginActivityContext, "Error while getting image",
							Toast.LENGTH_SHORT).show();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		super.onActivityResult(requestCode, resultCode, intent);
	
		switch (requestCode) {
		// The camera writes myClickedImage.jpg at the root of external storage. It is decoded,
		// rotated if needed, fitted to the screen size, saved as "myImage" and sent to CropImage.
		// The crop result comes back as RESULT_AFTER_CROP.
		case CAMERA_CAPTURE:
			if (resultCode == RESULT_OK) {

				try {
					if (!Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						Toast.makeText(loginActivityContext,
								" No SDCARD Found to save Image !",
								Toast.LENGTH_LONG).show();

					} else {

						File imgFile = new File(Environment
								.getExternalStorageDirectory().getPath()
								+ "/myClickedImage.jpg");
						Uri uri = Uri.fromFile(imgFile);
						try {
							Bitmap decodeFile = BitmapFactory
									.decodeFile(imgFile.getAbsolutePath());
							decodeFile = LoginUtility
									.rotateImageIfRequired(decodeFile, uri);
							DisplayMetrics metrics = loginActivityContext
									.getResources().getDisplayMetrics();
							Bitmap bitmapTemp = LoginUtility
									.scalingUtilityToCreateScaledBitmap(
											decodeFile,
											metrics.widthPixels,
											metrics.heightPixels,
											LoginUtility.ScalingLogic.FIT);
							LoginUtility.CreateImageFromBitmapCamera(
									loginActivityContext, bitmapTemp,
									"myImage");
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							System.out.print("Error is :"
									+ imgFile.getAbsoluteFile()
									+ "bitmap is :");
						} catch (IOException e) {
							e.printStackTrace();
						}
						Intent intentCropImg = new Intent(loginActivityContext,
								CropImage.class);
						// An "Edit Profile" title is passed unchanged; any other title gets the
						// sign-up suffix appended.
						if (ScreenTitle.equalsIgnoreCase("Edit Profile")) {
							intentCropImg
									.putExtra("screen_title", ScreenTitle);
						} else {
							intentCropImg.putExtra(
									"screen_title",
									ScreenTitle
											+ " "
											+ loginActivityContext
													.getResources()
													.getString(
															R.string.screen_title_signup));

						}
						intentCropImg.putExtra("CapturedImage",
								"CapturedImage");
						startActivityForResult(intentCropImg,
								RESULT_AFTER_CROP);

					}
				} catch (ActivityNotFoundException anfe) {
				}

			}
			break;
		// Reads the cropped image from the internal file "myCroppedImage". Reopening it with
		// MODE_PRIVATE output truncates it to empty after the bitmap has been decoded.
		case RESULT_AFTER_CROP:
			if (resultCode == RESULT_OK) {
				try {
					FileInputStream fis = loginActivityContext.openFileInput("myCroppedImage");
					Bitmap b = BitmapFactory.decodeStream(fis);
					fis.close();
					FileOutputStream fos = loginActivityContext.openFileOutput(
							"myCroppedImage", Context.MODE_PRIVATE);
					fos.flush();
					fos.close();
					if (b != null) {
						Bitmap bitmapTemp = LoginUtility
								.scalingUtilityToCreateScaledBitmap(
										b,
										160,
										160,
										LoginUtility.ScalingLogic.CROP);
						circularProfilePicture.setImageBitmap(bitmapTemp);
						selectedImgBytes = utility
								.convertImageToBytes(bitmapTemp);
					} else {
						Toast.makeText(loginActivityContext,
								"Error while getting image", Toast.LENGTH_SHORT)
								.show();
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;

		// The "filepath" extra holds an int passed to GetImageFromResources. The cast assumes a
		// BitmapDrawable, and any failure leaves the current picture unchanged.
		case AVATAR_CODE:
			if (resultCode == RESULT_OK) {
				try {
					Drawable iconDrawable = ResourceManager
							.GetImageFromResources(loginActivityContext, intent
									.getExtras().getInt("filepath"));
					Bitmap bitmap = ((BitmapDrawable) iconDrawable)
							.getBitmap();

					circularProfilePicture.setImageBitmap(bitmap);
					selectedImgBytes = utility.convertImageToBytes(bitmap);
					

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		// Content URIs from the Google Photos provider go straight to CropImage with "uri_path".
		// Other picks are resolved to a file path through the MediaStore DATA column, then scaled
		// and saved as "myImage" like camera images. A path that cannot be resolved shows an error
		// toast and stops.
		case RESULT_LOAD_IMAGE_GALLERY:
			if (requestCode == RESULT_LOAD_IMAGE_GALLERY && resultCode == RESULT_OK &&
					null != intent) {
				String imagePath = intent.getData().toString();
				if (imagePath.startsWith("content://com.google.android.apps.photos.content")) {
					System.out.println("================== photos app picture");
					Intent intentCropImg = new Intent(loginActivityContext,
							CropImage.class);
					intentCropImg.putExtra("CapturedImage", "");
					intentCropImg.putExtra("uri_path", intent.getData().toString());
					intentCropImg.putExtra("screen_title", ScreenTitle
							+ " "
							+ loginActivityContext.getResources()
							.getString(R.string.screen_title_signup));
					startActivityForResult(intentCropImg,
							RESULT_AFTER_CROP);
				} else {
					System.out.println("================== non photos app picture");
					String picturePath = null;
					try {
						// Get the Image from data
						Uri selectedImage = intent.getData();
						String[] filePathColumn = {MediaStore.Images.Media.DATA};

						// Get the cursor
						Cursor cursor = loginActivityContext
								.getContentResolver()
								.query(selectedImage,
										filePathColumn,
										null, null, null
								);
						if (cursor != null) {
							try {
								if (cursor.moveToFirst()) {
									int columnIndex = cursor
											.getColumnIndex(filePathColumn[0]);
									picturePath = cursor.getString(columnIndex);
								}
							} finally {
								cursor.close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The DATA column can be missing or null for some providers, so a null path
					// ends the flow before a File is built from it.
					if (picturePath == null) {
						Toast.makeText(loginActivityContext,
								"Error while getting image", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					File imgFile = new File(picturePath);


					Uri uri = Uri.fromFile(imgFile);
					try {
						Bitmap decodeFile = BitmapFactory
								.decodeFile(imgFile
										.getAbsolutePath());
						decodeFile = LoginUtility
								.rotateImageIfRequired(decodeFile,
										uri);
						DisplayMetrics metrics = loginActivityContext
								.getResources().getDisplayMetrics();
						Bitmap bitmapTemp = LoginUtility
								.scalingUtilityToCreateScaledBitmap(
										decodeFile,
										metrics.widthPixels,
										metrics.heightPixels,
										LoginUtility.ScalingLogic.FIT);
						LoginUtility.CreateImageFromBitmapGallery(
								loginActivityContext, bitmapTemp,
								"myImage");
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						
					} catch (IOException e) {
						e.printStackTrace();
					}

					Intent intentCropImg = new Intent(loginActivityContext,
							CropImage.class);
					intentCropImg.putExtra("CapturedImage",
							"CapturedImage");
					intentCropImg.putExtra("screen_title", ScreenTitle
							+ " "
							+ loginActivityContext.getResources()
							.getString(R.string.screen_title_signup));
					startActivityForResult(intentCropImg,
							RESULT_AFTER_CROP);
				}

			}
			break;

		}
	}

	/* Google Sign In methods codes start here */

	private void buidNewGoogleApiClient() {
		// Builds the client with Plus login scope and this activity as both connection and failure
		// listener. onStart connects it and onStop disconnects it.
		google_api_client = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API, Plus.PlusOptions.builder().build())
				.addScope(Plus.SCOPE_PLUS_LOGIN).build();
	}

	@Override
	protected void onStart() {
		super.onStart();

		try {
			// Connects on every start. Success reaches onConnected, which turns into a sign-in
			// only while isGoogleButtonPressed is set.
			google_api_client.connect();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (google_api_client.isConnected()) {
			google_api_client.disconnect();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registers the connectivity receiver that onPause unregisters. The orientation and
		// action-bar colour are reapplied on every resume.
		mReceiver = new UtilityManager().BroadCastForInternetConnectivity((Activity)
				loginActivityContext);

		setRequestedOrientation(UtilityManager.screenOrientation);
		if (google_api_client.isConnected()) {
			google_api_client.connect();
		}

		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color
						.parseColor(UtilityManager.navigationBarBgColor)));
	}

	@Override
	public void onConnectionFailed(ConnectionResult connection_result) {

		// Only failures with a resolution are kept. A failure is turned into a resolution activity
		// immediately only after gPlusSignIn has set is_signInBtn_clicked.
		if (!connection_result.hasResolution()) {
			return;
		}

		if (!is_intent_inprogress) {
			this.connection_result = connection_result;

			if (is_signInBtn_clicked) {
				resolveSignInError();
			}

		}

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Connecting completes any pending button sign-in. getProfileInfo acts only if the Google
		// button was pressed.
		is_signInBtn_clicked = false;
		getProfileInfo();

	}

	@Override
	public void onConnectionSuspended(int cause) {
		google_api_client.connect();
	}

	/**
	 * When already connected, it reads the current person directly and consumes the button flag.
	 * Otherwise it marks the click and resolves the last saved failure, which starts the account
	 * chooser when one is available.
	 */
	public void gPlusSignIn() {

		if (google_api_client.isConnected()) {
			System.out.println("Google already connected =================");

			if (Plus.PeopleApi.getCurrentPerson(google_api_client) != null) {
				Person currentPerson = Plus.PeopleApi
						.getCurrentPerson(google_api_client);
				if (isGoogleButtonPressed) {
					isGoogleButtonPressed = false;
					setPersonalInfo(currentPerson);

				}

			}

		}

		else {
			if (!google_api_client.isConnecting()) {
				progress_dialog = new ProgressDialog(loginActivityContext);
				progress_dialog.setMessage("Signing in....");
				is_signInBtn_clicked = true;
				resolveSignInError();

			}
		}

	}

	/**
	 * Starts the saved resolution for SIGN_IN_CODE, whose result returns to onActivityResult. If
	 * sending the intent fails, the in-progress flag is cleared so a later failure can retry.
	 */
	private void resolveSignInError() {
		if (connection_result != null && connection_result.hasResolution()) {
			try {
				is_intent_inprogress = true;
				connection_result.startResolutionForResult(this, SIGN_IN_CODE);
				Log.d("resolve error", "sign in error resolved");
			} catch (IntentSender.SendIntentException e) {
				is_intent_inprogress = false;

			}

		google_api_client.connect();

		}
		google_api_client.connect();
	}

	/**
	 * Clearing the default account and reconnecting means the next Google sign-in asks for an
	 * account again instead of reusing the previous one.
	 */
	public void gPlusSignOut() {
		if (google_api_client.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(google_api_client);
			google_api_client.disconnect();
			google_api_client.connect();
		}
	}

	/**
	 * Revoking access also disconnects the client, so a new client is built and connected in the
	 * callback.
	 */
	private void gPlusRevokeAccess() {

		if (google_api_client.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(google_api_client);
			Plus.AccountApi
					.revokeAccessAndDisconnect(google_api_client)
					.setResultCallback(
							new ResultCallback<com.google.android.gms.common.api.Status>() {
								@Override
								public void onResult(
										com.google.android.gms.common.api.Status status) {
									Log.d("MainActivity", "User access revoked!");
									buidNewGoogleApiClient();
									google_api_client.connect();
								}
							});
		}

	}

	/**
	 * onConnected fires on every connection, and isGoogleButtonPressed ensures setPersonalInfo
	 * runs only once per button press.
	 */
	@SuppressWarnings("deprecation")
	private void getProfileInfo() {

		try {
			if (Plus.PeopleApi.getCurrentPerson(google_api_client) != null) {
				Person currentPerson = Plus.PeopleApi
						.getCurrentPerson(google_api_client);
				if (isGoogleButtonPressed) {
					isGoogleButtonPressed = false;
					setPersonalInfo(currentPerson);

				}

			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Parses Person.toString() JSON into GoogleUserLoginDetail and takes its id as socialAppToken.
	 * For login it posts ValidateLogin with that id as EmailId. For sign-up it takes the account
	 * email, shows the no-email dialog when the email is empty, and otherwise validates with the
	 * current signUpType.
	 */
	private void setPersonalInfo(Person currentPerson) {

		socialImageUrl = "";
		Gson gson = new GsonBuilder().create();

		LoginResponse.GoogleUserLoginDetail appDetails = null;
		googlePersonName = currentPerson.toString();
		try {
			appDetails = gson.fromJson(googlePersonName,
					LoginResponse.GoogleUserLoginDetail.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the person JSON cannot be parsed, sign-in stops with an error toast before any token
		// is stored.
		if (appDetails == null) {
			new LoginUtility().GetAppMsgToast((Activity) loginActivityContext,
					"Error occurred while login");
			return;
		}
		String googleproviderKey = appDetails.id;
		try {

			socialAppToken = googleproviderKey;

		} catch (Exception e) {
			e.printStackTrace();

		}

		if (GoogleButtonCalledForLogin) {

			LoginProfileDetails profile = new LoginProfileDetails();
			profile.setEmailId(socialAppToken);
			profile.setPassword("");

			UtilityManager
					.customDialogWithWhiteBackGround(
							loginActivityContext,
							String.valueOf(loginActivityContext
									.getResources()
									.getColor(
											R.color.custom_loader_color)));
			BootStrapActivity.customDialogCustomWithBackground
					.show();

			LoginUtility loginUtility = new LoginUtility();
			APIManager utility = new APIManager();

			utility.new Service(
					loginActivityContext,
					50,
					loginUtility.createLoginParamObject(
							loginActivityContext, profile),
					"https://service.example/api/ValidateLogin",
					LoginHandler).execute();

		} else {
			try {
				BootStrapActivity.customDialogCustomWithBackground
						.dismiss();
			} catch (Exception e) {

			}
			String emailAddress = Plus.AccountApi
					.getAccountName(google_api_client);
			socialSignUpUserEmailID = emailAddress;
			intermediateScreenTitle = loginActivityContext
					.getResources().getString(
							R.string.screen_title_google);

			if (socialSignUpUserEmailID == null
					|| socialSignUpUserEmailID
							.equals("")) {

				showInvalidateSignUpProcessDialog(
						getString(R.string.no_social_email_found),1);
				return;
			}

			try {
				BootStrapActivity.customDialogCustomWithBackground
						.show();
				getUserEmailValidate(socialAppToken,
						socialSignUpUserEmailID, signUpType);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}


	/**
	 * Clears the view map and signs out of whichever provider signUpType names, so no social
	 * session outlives the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (viewsCollectionMap != null) {
			viewsCollectionMap.clear();
		}
		socialSignOut();
	}

	@Override
	protected void onPause() {
		// Pending AppMsg toasts are cancelled, and the receiver registered in onResume is
		// unregistered before the activity pauses.
		AppMsg.cancelAll((Activity) loginActivityContext);
		((Activity) loginActivityContext).unregisterReceiver(mReceiver);

		super.onPause();
	}

	/**
	 * Signs out only the provider named by signUpType: Google disconnects the client, LinkedIn
	 * clears its session and Facebook logs out. Twitter (3) and email (1) do nothing.
	 */
	public void socialSignOut() {
		if (signUpType == 2) {
			try {
				System.out.println(">>>>>>>>>>>>> Google logout");
				gPlusSignOut();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		else if (signUpType == 3) {

		}

		else if (signUpType == 4) {
			if (LISessionManager.getInstance(loginActivityContext) != null) {
				System.out
						.println(">>>>>>>>>>>>> LinkedIn logout");
				LISessionManager.getInstance(loginActivityContext)
						.clearSession();
			}

		} else if (signUpType == 5) {

			if (LoginManager.getInstance() != null) {
				if (LoginManager.getInstance() != null) {
					System.out.println(">>>>>>>>>>>>> Facebook logout");
					LoginManager.getInstance().logOut();
				}

			}

		}

	}

	/**
	 * Consumes the back key. Outside sign-up mode, a return from the edit fragment or from
	 * search-teacher restarts this activity, with LoginStatus 2 when no "responseJSON" is cached
	 * and 1 otherwise. Any other case pops the back stack. In sign-up mode it matches
	 * onBackPressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (calledForSignUpOrLogin != 2) {

				if (isCalledFromUserEditFragment) {

					isCalledFromUserEditFragment = false;
					((Activity) loginActivityContext).finish();
					Intent intent = new Intent(loginActivityContext,
							LoginActivity.class);
					Bundle bundle = new Bundle();
					String responseJson = BootStrapActivity.userProfileInfoPreferences
							.getString("responseJSON", "");
					if (responseJson.equals(""))
						bundle.putInt("LoginStatus", 2);
					else {

						// Re-maps the cached profile JSON before restarting with LoginStatus 1, so
						// the profile screen has user data to show.
						new LoginUtility()
								.parseAndMappingUserInformationOnLoginData(
										loginActivityContext, responseJson);
						bundle.putInt("LoginStatus", 1);
					}

					intent.putExtras(bundle);
					startActivity(intent);
				} else if (BootStrapActivity.isCalledFromSearchTeacher) {
					BootStrapActivity.isCalledFromSearchTeacher = true;
					// Sets the edit flag so the next back press from the restarted screen takes
					// the edit-fragment branch above, after the selected checkboxes have been
					// handed to BootStrapActivity.
					isCalledFromUserEditFragment = true;
					BootStrapActivity.chkBoxArrayListInSearchList.clear();
					for (int i = 0; i < LoginActivity.chkBoxArrayList.size(); i++) {
						BootStrapActivity.chkBoxArrayListInSearchList
								.add(LoginActivity.chkBoxArrayList.get(i));
					}
					((Activity) loginActivityContext).finish();
					Intent intent = new Intent(loginActivityContext,
							LoginActivity.class);
					Bundle bundle = new Bundle();
					String responseJson = BootStrapActivity.userProfileInfoPreferences
							.getString("responseJSON", "");
					if (responseJson.equals("")) {
						bundle.putInt("LoginStatus", 2);
					} else {
						bundle.putInt("LoginStatus", 1);
					}

					intent.putExtras(bundle);
					startActivity(intent);

				} else {

					((Activity) loginActivityContext).getFragmentManager()
							.popBackStack();
				}
			} else {
				Fragment fragmentById = getFragmentManager().findFragmentByTag(
						"VerifyAccountConfirmationFragment");
				if (fragmentById instanceof VerifyAccountConfirmationFragment) {
					Log.i("BACK PRESSED", "BACK PRESSED");
					return true;
				}
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();

				} else {
					((Activity) loginActivityContext).finish();
				}

			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Writes the "signup" flag that doInBackground reads into isSignUpOnceDone on the next launch.
	 */
	public void setLoginOnceDone() {
		signUpDoneOncePreferences.edit().putBoolean("signup", true).commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}
}
