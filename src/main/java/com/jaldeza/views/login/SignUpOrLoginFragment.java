/*
 * Builds and drives the combined login and sign-up screen inside LoginActivity. Two tabs switch
 * between an email and social login form and a carousel of roles, and the shared
 * LoginActivity.next button either validates and sends a login or opens the first sign-up step for
 * the chosen role. onCreateView inflates the layout once, and an AsyncTask sizes the carousel
 * bitmaps, collects the visible roles, builds the form rows from the second stage of the bootstrap
 * form JSON and creates the pager adapter; its completion attaches those views. Email, Google and
 * LinkedIn logins all post to the same validation service, whose reply LoginHandler routes by
 * status code; success requests the profile, which profileHandler stores before finishing the
 * activity.
 */
package com.jaldeza.views.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.corousel.CourouselPagerAdapter;
import com.jaldeza.corousel.FixedSpeedScroller;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.LoginProfileDetails;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment Class for Login and SignUp View
 */
public class SignUpOrLoginFragment extends Fragment {

	/**
	 * Set by the tab listeners: true after the login tab is clicked, false after the sign-up tab.
	 * It starts false, so until the login tab is chosen the next button takes the sign-up path.
	 */
	private boolean isLoginTabSelected;
	/**
	 * Holds the result of the most recent field validation on a login click. The request is sent
	 * only if it is still true once the field loop ends.
	 */
	private boolean okToGOOnNextStage;

	private RelativeLayout rel;
	private TextView buttonTextSignUp;
	private TextView buttonTextLogin;
	/**
	 * The hosting activity. It is cast to LoginActivity, Activity, FragmentActivity and
	 * AppCompatActivity throughout, so the host must be a LoginActivity that is also an
	 * AppCompatActivity.
	 */
	private Context SignUpOrLoginFragmentContext;
	private ImageView roleBasedImage;
	private View rootView;
	/**
	 * 64% of the carousel width, used as a negative page margin. For example, a 1080-pixel phone
	 * gives (int)(1080 * 0.64) = 691, and a tablet gives 600 * 0.64 = 384.
	 */
	private int px;
	/**
	 * Kept so that onDestroy can cancel the setup task if it is still running.
	 */
	private AsyncTask mAsyncTask;
	private ScrollView scroll;
	private FragmentManager fmanager;
	
	private SharedPreferences loginSignupPreference;
	
	private TextView textIamTextView;
	
	/**
	 * Names of the visible roles, in RoleTypes order. Each background run builds a new list. The
	 * field is static and public, so every instance shares it.
	 */
	static public ArrayList<String> carouselRoles;
	public CourouselPagerAdapter adapter;
	public ViewPager mViewPager;
	private TableLayout tableLayout;
	public int screenWidth = 0;

	/**
	 * Empty until the background task copies the navigation bar colors into the selected colors.
	 * Both selected values are overwritten there.
	 */
	public static String selectedRoleBGColor = "";

	public static String normalRoleBGColor = "#CACACA";
	public static String selectedRoleTextColor = "#ffffff";
	public static String normalRoleTextColor = "#000000";

	public static final float BIG_SCALE = 1.1f;
	public static final float SMALL_SCALE = 0.8f;
	/**
	 * The gap between the two scale factors: 1.1 - 0.8, about 0.3 in float arithmetic.
	 */
	public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
	/**
	 * The carousel paging values, all filled in by SetPages from the number of visible roles.
	 */
	public static int PAGES;
	public static int LOOPS;
	public static int FIRST_PAGE;
	// LinkedIn profile fetch
	private static final String host = "api.linkedin.com";
	/**
	 * Asks LinkedIn's profile API for these fields. getUserData reads only publicProfileUrl from
	 * the reply.
	 */
	private static final String topCardUrl = "https://" + host + "/v1/people/~:(email-address,formatted-name,phone-numbers,date-of-birth,public-profile-url,picture-url,picture-urls::(original))";

	// Root Data
	private TemplateResponse.Data datatemplate = null;
	private String titleis;

	/**
	 * Called to have the fragment instantiate its user interface view. This is
	 * optional, and non-graphical fragments can return null. This will be
	 * called between onCreate(Bundle) and onActivityCreated(Bundle).
	 * 
	 * A default View can be returned by calling Fragment(int) in your
	 * constructor. Otherwise, this method returns null.
	 * 
	 * @param inflater
	 *            The LayoutInflater object that can be used to inflate any
	 *            views in the fragment,
	 * @param container
	 *            If non-null, this is the parent view that the fragment's UI
	 *            should be attached to. The fragment should not add the view
	 *            itself, but this can be used to generate the LayoutParams of
	 *            the view.
	 * @param savedInstanceState
	 *            If non-null, this fragment is being re-constructed from a
	 *            previous saved state as given here.
	 * @return Return the View for the fragment's UI, or null.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		// Reset on every view creation, so a validation result from an earlier visit cannot let a
		// login through.
		okToGOOnNextStage = false;
		SignUpOrLoginFragmentContext = getActivity();
		// Private preferences file where the Google and LinkedIn handlers and onDestroy record
		// which sign-up type was used, under the key "SignUpType".
		loginSignupPreference = SignUpOrLoginFragmentContext.getSharedPreferences("LOGIN_SIGNUP_TYPE", Context.MODE_PRIVATE);
		// rootView is cached on the fragment. When the fragment returns from the back stack, the
		// same view is returned and the background setup is not run again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.signup_or_login_layout, container, false);
			try {
				// An unparseable color string throws here and is caught. The button then keeps its
				// previous background, and setEnabled(true) is skipped as well.
				LoginActivity.next.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
				LoginActivity.next.setEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The static dp must be set before getSignUpAndLoginView, which reads it on tablets,
			// and before SetBGColor draws any carousel item.
			dp = UtilityManager.GetScreenDensity(SignUpOrLoginFragmentContext);
			// SHOW THE NEXT BUTTON
			LoginActivity.next.setVisibility(View.VISIBLE);
			// SET UP TABS LOGIN AND SIGN UP AND ITS CLICK CALLBACK
			getSignUpAndLoginView(rootView);
			// The work is split in two: doInBackground computes sizes and builds the form, role
			// list and adapter into fields, and onPostExecute, on the UI thread, attaches them to
			// the hierarchy.
			mAsyncTask = new AsyncTask() {
				
				@Override
				protected void onPostExecute(Object result) {
					
					// Relies on tableLayout, rel, scroll and adapter having been assigned by
					// doInBackground. The table goes into rel, then rel into the scroll view,
					// before the carousel is set up.
					textIamTextView.setVisibility(View.VISIBLE);
					roleBasedImage.setImageDrawable(ResourceManager.GetImageFromResources(SignUpOrLoginFragmentContext, "userparent.png"));
					rel.addView(tableLayout);
					scroll.addView(rel);
					getCorouselView(rootView);
					hideSoftKeyBoard();

					// Opens the login tab automatically when BootStrapActivity asked for the login
					// screen or a sign-up has just finished. callOnClick runs the login tab
					// listener from getSignUpAndLoginView, and isLoginShow is cleared so the
					// request is honored only once.
					if((BootStrapActivity.isLoginShow||((LoginActivity) SignUpOrLoginFragmentContext).isSignUpOnceDone)&&loginButtonView!=null){

						loginButtonView.callOnClick();
						BootStrapActivity.isLoginShow=false;

					}
					
				}
				
				@Override
				protected Object doInBackground(Object[] arg0) {
					// Replaced on each run rather than appended to, so roles are not duplicated.
					carouselRoles = new ArrayList<String>();
					DisplayMetrics displaymetrics = new DisplayMetrics();
					((Activity) SignUpOrLoginFragmentContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					// Tablets use a fixed width of 600 whatever the display reports; phones use
					// the real pixel width.
					if (UtilityManager.isTablet(SignUpOrLoginFragmentContext))	
						screenWidth = 600;
					else
						screenWidth = displaymetrics.widthPixels;
					// This local dp shadows the static field and is used only to choose the bitmap
					// size.
					String dp = UtilityManager.GetScreenDensity(SignUpOrLoginFragmentContext.getApplicationContext());
					px = (int) (screenWidth * (0.64));
					// Chooses the bitmap size and circle radius for SetBGColor. For example, an
					// xhdpi phone gets 400x400 with radius 165. A density not listed here leaves
					// mWidth, mHeight and mRadius at whatever they held before.
					if (UtilityManager.isTablet(SignUpOrLoginFragmentContext))	
					{mWidth=600;	
					mHeight=600;
					mRadius=225;
					}
					else if (dp.equalsIgnoreCase("hdpi")) {
						mWidth = 300;
						mHeight = 300;
						mRadius = 115;
					} else if (dp.equalsIgnoreCase("xhdpi")) {
						mWidth = 400;
						mHeight = 400;
						mRadius = 165;
					} else if (dp.equalsIgnoreCase("xxhdpi")) {
						mWidth = 600;
						mHeight = 600;
						mRadius = 230;
					} else if (dp.equalsIgnoreCase("xxxhdpi")) {
						mWidth = 650;
						mHeight = 650;
						mRadius = 310;
					}
					// collect the names of the visible roles for the carousel
					for (int i = 0; i < BootStrapActivity.LoginData.RoleTypes.size(); i++) {
						if(BootStrapActivity.LoginData.RoleTypes.get(i).IsRoleVisible){
							carouselRoles.add(BootStrapActivity.LoginData.RoleTypes.get(i).Name);
						}
						else
							System.out.println(BootStrapActivity.LoginData.RoleTypes.get(i).Name + "  Visibility Off");

					}

					selectedRoleBGColor = UtilityManager.navigationBarBgColor;
					selectedRoleTextColor = UtilityManager.navigationBarBgTextColor;
					// Builds the login rows and wires the Google and LinkedIn listeners. It runs
					// before the adapter exists and reads the selected colors set just above.
					generateLoginView(rootView);

					fmanager = ((FragmentActivity) SignUpOrLoginFragmentContext).getSupportFragmentManager();
					// PAGES, LOOPS and FIRST_PAGE are set before the adapter is constructed and
					// before getCorouselView jumps to FIRST_PAGE.
					SetPages(carouselRoles.size());
					adapter = new CourouselPagerAdapter(SignUpOrLoginFragment.this, SignUpOrLoginFragmentContext, fmanager);
					
					return null;
				}
			}.execute();

		}
		// Registered on every call, including when the cached view is reused, so the shared next
		// button again runs this fragment's handler after returning here.
		initNextButtonClickListener();

		return rootView;

	}

	private void initNextButtonClickListener() {
		LoginActivity.next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				// The login tab validates the form fields and sends a login request. Otherwise the
				// sign-up flow starts for the role chosen on the carousel.
				if (isLoginTabSelected) {
					
					LoginUtility loginUtility = new LoginUtility();

					if (UtilityManager.haveNetworkConnection(SignUpOrLoginFragmentContext)) {
						((LoginActivity) SignUpOrLoginFragmentContext).GoogleButtonCalledForLogin = false;
						// 1 for Email SignUp/LogIn
						((LoginActivity) SignUpOrLoginFragmentContext).signUpType = 1;

						LoginProfileDetails myDetails = new LoginProfileDetails();
						// k is both the entry counter and the view id looked up inside each
						// entry's view, so the nth entry in map iteration order must hold its
						// EditText under id n. For example, the second entry is searched with id
						// 1. Entries without a match are skipped but still advance k.
						int k = 0;
						for (Map.Entry<String, View> entry : ((LoginActivity) SignUpOrLoginFragmentContext).loginViewsCollectionMap.entrySet()) {
							try {
								EditText EditTextOptionView = (EditText) entry.getValue().findViewById(k);
								if (EditTextOptionView != null) {
									System.out.println(entry.getKey());
									// Keys are matched case-insensitively. "Email" and "Password"
									// fill the profile details, and any other key is only
									// validated.
									if (EditTextOptionView != null && entry.getKey().equalsIgnoreCase("Email"))
										myDetails.setEmailId(EditTextOptionView.getText().toString());
									else if (EditTextOptionView != null && entry.getKey().equalsIgnoreCase("Password"))
										myDetails.setPassword(EditTextOptionView.getText().toString());

									// Each field is checked against the second stage's field
									// definitions, and the first failure ends the click. An
									// exception on one entry is printed, and the loop moves on to
									// the next entry.
									okToGOOnNextStage = loginUtility.checkValidation(SignUpOrLoginFragmentContext, BootStrapActivity.loginForm.FormJSON.Stages.get(1).Fields, EditTextOptionView
											.getText().toString(), entry.getKey());
									if (!okToGOOnNextStage)
										return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							k++;
						}
						// If no entry produced an EditText, the flag keeps the value it had before
						// this click.
						if (okToGOOnNextStage) {
							
							// The loader dialog is created with the custom loader color and then
							// shown. A failure to show it is printed and does not stop the
							// request.
							UtilityManager.customDialogWithWhiteBackGround(SignUpOrLoginFragmentContext, String.valueOf(SignUpOrLoginFragmentContext.getResources().getColor(R.color.custom_loader_color)));
							
								try {
									BootStrapActivity.customDialogCustomWithBackground.show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							LoginUtility utility = new LoginUtility();
							APIManager manager = new APIManager();
							// Request code 50, with LoginHandler receiving the completion. That
							// handler reads the reply from LoginActivity.signUpResponseFromServer,
							// not from the Message.
							manager.new Service(SignUpOrLoginFragmentContext, 50, utility.createLoginParamObject(SignUpOrLoginFragmentContext, myDetails),
									"https://api.service.example/api/ValidateLogin", LoginHandler).execute();

						}

					} else {
						loginUtility.GetAppMsgToast((Activity) SignUpOrLoginFragmentContext, SignUpOrLoginFragmentContext.getResources().getString(R.string.no_internet));
					}

				} else {
					try {
						LoginUtility loginUtility = new LoginUtility();
						if (UtilityManager.haveNetworkConnection(SignUpOrLoginFragmentContext)) {
							((LoginActivity) SignUpOrLoginFragmentContext).GoogleButtonCalledForLogin = false;
							((LoginActivity) SignUpOrLoginFragmentContext).isSignUpFlowActivated = true;

							// The numeric role id is resolved from the role name currently
							// selected on the carousel.
							LoginActivity.RoleId = LoginUtility.getRoleIdBasedOnRoleName(SignUpOrLoginFragmentContext, ((LoginActivity) SignUpOrLoginFragmentContext).SelectedRoleOnCarousel);

							// The index defaults to 0 if no role type matches, and in that case ID
							// and userType keep their earlier values. The loop stops at the first
							// role type whose RoleId matches.
							LoginActivity.roleTypeIndexInJson = 0;
							for (int i = 0; i < BootStrapActivity.LoginData.RoleTypes.size(); i++) {
								if (BootStrapActivity.LoginData.RoleTypes.get(i).RoleId == LoginActivity.RoleId) {
									LoginActivity.roleTypeIndexInJson = i;
									LoginActivity.ID = BootStrapActivity.LoginData.RoleTypes.get(i).Id;
									
									((LoginActivity) SignUpOrLoginFragmentContext).userType=BootStrapActivity.LoginData.RoleTypes.get(i).RoleId;

                                   break;
								}
							}

							// Chooses the next screen by comparing the role name
							// case-insensitively with string resources: parent and teacher go to
							// SignUpSocialFragment, student to SignUpDobFragment, and any other
							// role falls through to SignUpSocialFragment.
							if (((LoginActivity) SignUpOrLoginFragmentContext).SelectedRoleOnCarousel.equalsIgnoreCase(SignUpOrLoginFragmentContext.getResources().getString(R.string.role_parent))) {
								SignUpSocialFragment nextFrag = new SignUpSocialFragment();
								// Every branch passes the same four entries: role id, role name,
								// index into RoleTypes, and Stage 0.
								Bundle bundle = new Bundle();
								bundle.putInt("Role_ID", LoginActivity.RoleId);
								bundle.putString("Selected_Role_Name", ((LoginActivity) SignUpOrLoginFragmentContext).SelectedRoleOnCarousel);
								bundle.putInt("ROLE_TYPE_INDEX_IN_JSON", LoginActivity.roleTypeIndexInJson);
								bundle.putInt("Stage", 0);
								// The activity's viewsCollectionMap is cleared before the
								// replacement. The transaction slides in both directions and is
								// added to the back stack, so Back returns to this screen.
								nextFrag.setArguments(bundle);
								((LoginActivity) SignUpOrLoginFragmentContext).viewsCollectionMap.clear();
								((Activity) SignUpOrLoginFragmentContext).getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.login_frame_container, nextFrag).addToBackStack(null).commit();
								return;

							}

							else if (((LoginActivity) SignUpOrLoginFragmentContext).SelectedRoleOnCarousel.equalsIgnoreCase(SignUpOrLoginFragmentContext.getResources().getString(R.string.role_teacher))) {
								SignUpSocialFragment nextFrag = new SignUpSocialFragment();
								Bundle bundle = new Bundle();
								bundle.putInt("Role_ID", LoginActivity.RoleId);
								bundle.putString("Selected_Role_Name", ((LoginActivity) SignUpOrLoginFragmentContext).SelectedRoleOnCarousel);
								bundle.putInt("ROLE_TYPE_INDEX_IN_JSON", LoginActivity.roleTypeIndexInJson);
								bundle.putInt("Stage", 0);
								nextFrag.setArguments(bundle);
								((LoginActivity) SignUpOrLoginFragmentContext).viewsCollectionMap.clear();
								((Activity) SignUpOrLoginFragmentContext).getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.login_frame_container, nextFrag).addToBackStack(null).commit();
								return;

							} else if (((LoginActivity) SignUpOrLoginFragmentContext).SelectedRoleOnCarousel.equalsIgnoreCase(SignUpOrLoginFragmentContext.getResources().getString(R.string.role_student))) {
								// Students go to the date-of-birth step first, with the same
								// bundle contents as the other roles.
								SignUpDobFragment nextFrag = new SignUpDobFragment();
								Bundle bundle = new Bundle();
								bundle.putInt("Role_ID", LoginActivity.RoleId);
								bundle.putString("Selected_Role_Name", ((LoginActivity) SignUpOrLoginFragmentContext).SelectedRoleOnCarousel);
								bundle.putInt("ROLE_TYPE_INDEX_IN_JSON", LoginActivity.roleTypeIndexInJson);
								bundle.putInt("Stage", 0);
								nextFrag.setArguments(bundle);
								((LoginActivity) SignUpOrLoginFragmentContext).viewsCollectionMap.clear();
								((Activity) SignUpOrLoginFragmentContext).getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.login_frame_container, nextFrag).addToBackStack(null).commit();
								return;
							}
							// Reached for any role name matching none of the three string
							// resources.
							SignUpSocialFragment nextFrag = new SignUpSocialFragment();
							Bundle bundle = new Bundle();
							bundle.putInt("Role_ID", LoginActivity.RoleId);
							bundle.putString("Selected_Role_Name", ((LoginActivity) SignUpOrLoginFragmentContext).SelectedRoleOnCarousel);
							bundle.putInt("ROLE_TYPE_INDEX_IN_JSON", LoginActivity.roleTypeIndexInJson);
							bundle.putInt("Stage", 0);
							nextFrag.setArguments(bundle);
							((LoginActivity) SignUpOrLoginFragmentContext).viewsCollectionMap.clear();
							((Activity) SignUpOrLoginFragmentContext).getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.login_frame_container, nextFrag).addToBackStack(null).commit();
							return;
	
						}else{
							// With no network, only a toast is shown and no navigation happens.
							loginUtility.GetAppMsgToast((Activity) SignUpOrLoginFragmentContext, SignUpOrLoginFragmentContext.getResources().getString(R.string.no_internet));
						}
					} catch (Exception e) {
						// Any exception in the sign-up path, such as a null selected role name, is
						// printed, and the click has no further effect.
						e.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * The login tab container, assigned in getSignUpAndLoginView and clicked programmatically from
	 * onPostExecute.
	 */
	private View loginButtonView;

	/**
	 * Adds one row per field of the second form stage, in order. It reads Stages.get(1) and
	 * RoleTypes.get(1), so the bootstrap data needs at least two stages and two role types. It is
	 * called from doInBackground.
	 */
	public void generateLoginView(View rootView) {

		scroll = (ScrollView) rootView.findViewById(R.id.loginFormParentView);
		rel = new RelativeLayout(SignUpOrLoginFragmentContext);
		RelativeLayout.LayoutParams layoutp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rel.setLayoutParams(layoutp);
		LoginUtility loginUtility = new LoginUtility();
		tableLayout = loginUtility.getTable(SignUpOrLoginFragmentContext);
		TableLayout socialButtonRow;
		for (int i = 0; i < BootStrapActivity.loginForm.FormJSON.Stages.get(1).Fields.size(); i++) {
			TableRow tableRow = null;
			// The role id of the second RoleTypes entry. The same id is passed to every row
			// builder.
			int roleIdIs=BootStrapActivity.LoginData.RoleTypes.get(1).RoleId;
			
				
			// VSPACE rows are always added. Email, password, forgot-password and separator rows
			// are added only when showEmailAndPasswordField is set. Unknown types add nothing.
			switch (BootStrapActivity.loginForm.FormJSON.Stages.get(1).Fields.get(i).Type) {
			case "VSPACE":
				tableRow = loginUtility.getVspaceRow(SignUpOrLoginFragmentContext, roleIdIs, BootStrapActivity.loginForm.FormJSON.Stages.get(1).Fields.get(i));
				break;
			case "EMAIL":
				if (LoginActivity.showEmailAndPasswordField) {
					tableRow = loginUtility.getEmailFieldRow(SignUpOrLoginFragmentContext, roleIdIs, BootStrapActivity.loginForm.FormJSON.Stages.get(1).Fields.get(i));
					// Makes the email row focusable, including in touch mode.
					tableRow.setFocusable(true);
					tableRow.setFocusableInTouchMode(true);
				}
				break;
			case "PASSWORD":
				if (LoginActivity.showEmailAndPasswordField) {
					tableRow = loginUtility.getPasswordFieldRow(SignUpOrLoginFragmentContext, roleIdIs, BootStrapActivity.loginForm.FormJSON.Stages.get(1).Fields.get(i));
				}
				break;
			case "FORGOTPASSWORD":
				if (LoginActivity.showEmailAndPasswordField) {
					tableRow = loginUtility.getForgotPasswordFieldRow(SignUpOrLoginFragmentContext, roleIdIs, BootStrapActivity.loginForm.FormJSON.Stages.get(1).Fields.get(i));
				}
				break;
			case "SEPARATOR-WITH-LABEL-BELOW":
				if (LoginActivity.showEmailAndPasswordField) {
					tableRow = loginUtility.getSeperatorRow(SignUpOrLoginFragmentContext);
				}
				break;
			case "SOCIAL-LOGIN":
				// The social buttons come back as a whole TableLayout, which is added directly
				// instead of going through tableRow.
				socialButtonRow = loginUtility.getSocialButtonRow(SignUpOrLoginFragmentContext,  roleIdIs, BootStrapActivity.loginForm.FormJSON.Stages.get(1).Fields.get(i));
				tableLayout.addView(socialButtonRow);
				break;

			}
			// tableRow stays null for skipped, social or unknown field types.
			if (tableRow != null) {

				tableLayout.addView(tableRow);
			}

		}
		// A listener is attached only if LoginActivity holds a Google button once the rows are
		// built.
		if (((LoginActivity) SignUpOrLoginFragmentContext).googleButton != null) {
			((LoginActivity) SignUpOrLoginFragmentContext).googleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					LoginUtility loginUtility = new LoginUtility();

					if (UtilityManager.haveNetworkConnection(SignUpOrLoginFragmentContext)) {
						((LoginActivity) SignUpOrLoginFragmentContext).isGoogleButtonPressed = true;
						((LoginActivity) SignUpOrLoginFragmentContext).GoogleButtonCalledForLogin = true;
						// 2 for Google
						((LoginActivity) SignUpOrLoginFragmentContext).signUpType = 2;
						((LoginActivity) SignUpOrLoginFragmentContext).gPlusSignIn();
						SharedPreferences.Editor loginSignupEditor = loginSignupPreference.edit();
						loginSignupEditor.putInt("SignUpType", 2);
						loginSignupEditor.commit();
					}
					else
						loginUtility.GetAppMsgToast((Activity) SignUpOrLoginFragmentContext, SignUpOrLoginFragmentContext.getResources().getString(R.string.no_internet));
				}
			});
		}
		// The LinkedIn button is wired the same way, with type 4.
		if (((LoginActivity) SignUpOrLoginFragmentContext).linkedinButton != null) {

			((LoginActivity) SignUpOrLoginFragmentContext).linkedinButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					LoginUtility loginUtility = new LoginUtility();
					if (UtilityManager.haveNetworkConnection(SignUpOrLoginFragmentContext)) {
						// 4 for LinkedIn
						((LoginActivity) SignUpOrLoginFragmentContext).signUpType = 4;
						// LinkedIn authorization starts before the type is saved. The login
						// request itself is sent later, from getUserData.
						login_linkedin((Activity) SignUpOrLoginFragmentContext);
						SharedPreferences.Editor loginSignupEditor = loginSignupPreference.edit();
						loginSignupEditor.putInt("SignUpType", 4);
						loginSignupEditor.commit();
					}							
					else
						loginUtility.GetAppMsgToast((Activity) SignUpOrLoginFragmentContext, SignUpOrLoginFragmentContext.getResources().getString(R.string.no_internet));
				}
			});
		}

	}


	/**
	 * LinkedIn Login Call
	 */
	public void login_linkedin(final Activity context) {

		// Initializes the LinkedIn session with the profile and email scope. Success goes on to
		// fetch the profile; auth errors are only printed, and the user sees nothing.
		LISessionManager.getInstance(SignUpOrLoginFragmentContext).init(context, buildScope(), new AuthListener() {
			@Override
			public void onAuthSuccess() {
				getUserData(context);

			}

			@Override
			public void onAuthError(LIAuthError error) {

				System.out.println("********* " + error.toString());
			}
		}, true);
	}

	/**
	 * This is used for LinkedIn login
	 */
	private static Scope buildScope() {
		// Asks for the basic profile and email address permissions.
		return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
	}

	/**
	 * Get LinkedIn Profile data
	 * @param context
	 */
	public void getUserData(final Context context) {
		// Performs an authenticated GET on topCardUrl. The reply arrives in the listener below.
		APIHelper apiHelper = APIHelper.getInstance(context);
		apiHelper.getRequest(context, topCardUrl, new ApiListener() {

			@Override
			public void onApiSuccess(ApiResponse apiResponse) {

				try {
					// The slug is the text after the last '/' of publicProfileUrl; for example, a
					// value ending in /in/abc gives abc. With no slash, lastIndexOf returns -1, so
					// the whole string is kept. A missing field gives an empty slug.
					String slug = apiResponse.getResponseDataAsJson().optString("publicProfileUrl").substring(apiResponse.getResponseDataAsJson().optString("publicProfileUrl").lastIndexOf("/") + 1, apiResponse.getResponseDataAsJson().optString("publicProfileUrl").length());
					((LoginActivity) context).socialAppToken = slug;
					
					LoginProfileDetails myDetails = new LoginProfileDetails();
					
					// The slug is sent as the email id with an empty password, through the same
					// validation request (code 50, LoginHandler) as an email login.
					myDetails.setEmailId(((LoginActivity) SignUpOrLoginFragmentContext).socialAppToken);
					myDetails.setPassword("");
					UtilityManager.customDialogWithWhiteBackGround(SignUpOrLoginFragmentContext, String.valueOf(getResources().getColor(R.color.custom_loader_color)));			
					BootStrapActivity.customDialogCustomWithBackground.show();
					LoginUtility utility = new LoginUtility();
					APIManager manager = new APIManager();

					manager.new Service(SignUpOrLoginFragmentContext, 50, utility.createLoginParamObject(SignUpOrLoginFragmentContext, myDetails),
							"https://api.service.example/api/ValidateLogin", LoginHandler).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// API errors are ignored: no toast is shown and no loader is dismissed.
			@Override
			public void onApiError(LIApiError liApiError) {

			}
		});
	}



	/**
	 * Handles the login validation response and routes the user by its status code.
	 */
	public Handler LoginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoginUtility myLoginUtility = new LoginUtility();
			// Parses the reply that LoginActivity holds; the Message itself is not read. Status
			// codes are compared as strings, case-insensitively.
			DataResponse.SignUpResponse signUpResponse = myLoginUtility.GetSignUpResponse(SignUpOrLoginFragmentContext, ((LoginActivity) SignUpOrLoginFragmentContext).signUpResponseFromServer);
			try {
				// Code 200 stores the user id, flags both home fragments as coming from login, and
				// requests the profile with code 51 for profileHandler. The loader is not
				// dismissed here.
				if (signUpResponse.getStatusCode().equalsIgnoreCase("200")) {
					System.out.println("user id ===  " + signUpResponse.getUserID().toString());
							BootStrapActivity.userId = signUpResponse.getUserID().toString();
							// API call to get user profile

										LoginUtility myLoginUtility1 = new LoginUtility();
										APIManager myManager = new APIManager();
										HomeFragment.isFromLoginUser = true;
										HomeTabletFragment.isFromLoginUser = true;
										myManager.new Service(
												SignUpOrLoginFragmentContext,
												51,
												myLoginUtility1
														.createProfileDataParamObject(
																SignUpOrLoginFragmentContext,
																BootStrapActivity.userId),
												"https://api.service.example/api/GetProfileData",
												profileHandler).execute();
				}

				else if(signUpResponse.getStatusCode().equalsIgnoreCase("101")||signUpResponse.getStatusCode().equalsIgnoreCase("105")){
					
					// Codes 101 and 105 open the verification screen with USER_NOT_VERIFIED under
					// the "Role_ID" key. It is tagged "VerifyAccountConfirmationFragment" and
					// added to the back stack.
					VerifyAccountConfirmationFragment newFragment = new VerifyAccountConfirmationFragment();
                    Bundle bundleForSignUpType = new Bundle();
                    bundleForSignUpType.putInt("Role_ID", LoginUtility.USER_NOT_VERIFIED);
                    newFragment.setArguments(bundleForSignUpType);
                    ((Activity) SignUpOrLoginFragmentContext).getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.login_frame_container, newFragment, "VerifyAccountConfirmationFragment").addToBackStack(null).commit();
                    return;
					
				}else if(signUpResponse.getStatusCode().equalsIgnoreCase("102")){
					
					// Code 102 opens the same screen with USER_VERIFIED.
					VerifyAccountConfirmationFragment newFragment = new VerifyAccountConfirmationFragment();
                    Bundle bundleForSignUpType = new Bundle();
                    bundleForSignUpType.putInt("Role_ID", LoginUtility.USER_VERIFIED);
                    newFragment.setArguments(bundleForSignUpType);
                    ((Activity) SignUpOrLoginFragmentContext).getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.login_frame_container, newFragment, "VerifyAccountConfirmationFragment").addToBackStack(null).commit();
                    return;
					
				}else if(signUpResponse.getStatusCode().equalsIgnoreCase("201")){
					
					// Code 201 saves the user id as an int, then opens the verification screen
					// with USER_ADMIN_AUTO_VEFIRIED. A non-numeric id makes parseInt throw, the
					// outer catch prints it, and no navigation happens.
					BootStrapActivity.userProfileInfoPreferences.edit().putInt("UserID", ((Integer.parseInt(signUpResponse.getUserID().toString())))).commit();
					VerifyAccountConfirmationFragment newFragment = new VerifyAccountConfirmationFragment();
                    Bundle bundleForSignUpType = new Bundle();
                    bundleForSignUpType.putInt("Role_ID", LoginUtility.USER_ADMIN_AUTO_VEFIRIED);
                    newFragment.setArguments(bundleForSignUpType);
                    ((Activity) SignUpOrLoginFragmentContext).getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.login_frame_container, newFragment, "VerifyAccountConfirmationFragment").addToBackStack(null).commit();
                    return;
					
				}
			
 else if (signUpResponse.getStatusCode().equalsIgnoreCase("202")||signUpResponse.getStatusCode().equalsIgnoreCase("203")) {	
					
					// Codes 202 and 203 save the id as an int and then follow the same profile
					// request as code 200.
					BootStrapActivity.userProfileInfoPreferences.edit().putInt("UserID", ((Integer.parseInt(signUpResponse.getUserID().toString())))).commit();
					JSONObject profileDataObject=new JSONObject();
					BootStrapActivity.userId=signUpResponse.getUserID()+"";
				      APIManager myManager=new APIManager();
				     try {
						profileDataObject.put("userID", signUpResponse.getUserID());
					} catch (JSONException e) {
						e.printStackTrace();
					}	
					HomeFragment.isFromLoginUser = true;
						HomeTabletFragment.isFromLoginUser = true;
						myManager.new Service(SignUpOrLoginFragmentContext, 51, new LoginUtility().createProfileDataParamObject(SignUpOrLoginFragmentContext,
								BootStrapActivity.userId), "https://api.service.example/api/GetProfileData", profileHandler).execute();
				}else{
					// Any other code ends the session of the provider recorded in signUpType (2
					// Google, 4 LinkedIn, 5 Facebook). Email logins skip this step.
					if (((LoginActivity) SignUpOrLoginFragmentContext).signUpType == 2) {
						try {
							System.out.println(">>>>>>>>>>>>> Google logout");
							((LoginActivity) SignUpOrLoginFragmentContext).gPlusSignOut();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (((LoginActivity) SignUpOrLoginFragmentContext).signUpType == 4) {

						if (LISessionManager.getInstance(SignUpOrLoginFragmentContext) != null) {
							System.out.println(">>>>>>>>>>>>> LinkedIn logout");
							LISessionManager.getInstance(SignUpOrLoginFragmentContext).clearSession();
						}

					} else if (((LoginActivity) SignUpOrLoginFragmentContext).signUpType == 5) {

						if (LoginManager.getInstance() != null) {
							if (LoginManager.getInstance() != null) {
								System.out.println(">>>>>>>>>>>>> Facebook logout");
								LoginManager.getInstance().logOut();

							}
						}
					}
					
					// The loader is dismissed before the error message is shown.
					try {
						BootStrapActivity.customDialogCustomWithBackground.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Gson gson = new GsonBuilder().create();
					LoginResponse.ValidateLogin loginResponse = null;
					try {
						// The same reply is parsed again as ValidateLogin, and its
						// statusCodeDescription is shown as the toast text.
						loginResponse = gson.fromJson(((LoginActivity) SignUpOrLoginFragmentContext).signUpResponseFromServer, LoginResponse.ValidateLogin.class);

					} catch (Exception e) {

						e.printStackTrace();
					}
					myLoginUtility.GetAppMsgToast((Activity) SignUpOrLoginFragmentContext, loginResponse.statusCodeDescription);
				}
			} catch (Exception e) {
				// Exceptions from any branch are printed, and the screen stays as it is.
				e.printStackTrace();
			}

		}
	};
	

	/**
	 * Parses the profile response, stores it and closes the login screen.
	 */
	public Handler profileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reads the profile from BootStrapActivity.loginDetail rather than from the Message.
			LoginUtility myLoginUtility = new LoginUtility();
			try {
				// A null or empty profile counts as a service failure: the loader is dismissed, a
				// generic error toast is shown, and the user stays on this screen.
				if(BootStrapActivity.loginDetail==null||BootStrapActivity.loginDetail.equals("")){
					
					try {
						BootStrapActivity.customDialogCustomWithBackground.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					myLoginUtility.GetAppMsgToast((Activity) SignUpOrLoginFragmentContext, getResources().getString(R.string.error_in_service));
					return;
				}

				// call function for parsing profile data

				myLoginUtility.parseAndMappingUserInformationOnLoginData(SignUpOrLoginFragmentContext, BootStrapActivity.loginDetail);

                // After the profile is mapped, the raw JSON is saved under "responseJSON" in the
                // profile preferences.
                SharedPreferences.Editor editor45 = BootStrapActivity.userProfileInfoPreferences.edit();
                if (BootStrapActivity.loginDetail != null) {
                    editor45.putString("responseJSON", BootStrapActivity.loginDetail);
                    editor45.commit();
                }
                
                APIManager manager=new APIManager();
                myLoginUtility.GetSignUpResponse(SignUpOrLoginFragmentContext,
						((LoginActivity)SignUpOrLoginFragmentContext).signUpResponseFromServer);
                
                // Starts a FavoriteService request, and the login activity is then finished,
                // ending the flow.
                manager.new FavoriteService(SignUpOrLoginFragmentContext, 0, 2, null).execute();

				((Activity) SignUpOrLoginFragmentContext).finish();

			} catch (Exception e) {
				// On any failure while handling the profile, the loader is dismissed and
				// loginDetail's statusCodeDescription is shown. If loginDetail is not valid JSON,
				// the JSONException is only printed.
				e.printStackTrace();
				if(BootStrapActivity.loginDetail!=null){

					try {
						BootStrapActivity.customDialogCustomWithBackground.dismiss();
						JSONObject loginJson = new JSONObject(
								BootStrapActivity.loginDetail);
						myLoginUtility.GetAppMsgToast(
								(Activity) SignUpOrLoginFragmentContext,
								loginJson.optString("statusCodeDescription"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

				}
			}

		}
	};


	/**
	 * Screen density name, set in onCreateView. It is static so that the static SetBGColor can
	 * read it, and getSignUpAndLoginView reads it too.
	 */
	static String dp;

	/**
	 * Draws one carousel item: a filled circle of circleColor, radius mRadius, centered in an
	 * mWidth by mHeight bitmap, with a label on top. It depends on the static sizes and dp having
	 * been set first.
	 */
	public static Bitmap SetBGColor(Context context, String circleColor, String text, String textColor) {

		Paint textPaint = new Paint();
		textPaint.setColor(Color.parseColor(textColor));

		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
		// Tablets at mdpi use one carousel text size, other tablets use the hdpi size, and phones
		// use the heading size.
		if (UtilityManager.isTablet(context)) {
			if (dp.equalsIgnoreCase("mdpi"))
				textPaint.setTextSize(context.getResources().getDimension(R.dimen.content_size_tablet_carousel));
			else
				textPaint.setTextSize(context.getResources().getDimension(R.dimen.content_size_tablet_carousel_hdpi));
		} else
			textPaint.setTextSize(context.getResources().getDimension(R.dimen.heading_size));

		// A new ARGB_8888 bitmap starts fully transparent, so only the circle and the text are
		// visible.
		Bitmap mybitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Canvas mycanvas = new Canvas(mybitmap);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setColor(Color.parseColor(circleColor));

		int strokeWidth = 2;

		int strokeWidthPaddingForCircleRadius = ConvertDPToPixal(context, strokeWidth);

		mycanvas.drawCircle((mWidth) / 2, (mHeight) / 2, mRadius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		int textCharLimit = 10;
		int textCharWiseMarginPadding = 5;
		// Labels longer than ten characters are cut to ten and end with "..."; for example,
		// "Administrator" becomes "Administra...". Ten or fewer characters are drawn unchanged.
		String textToDraw = text.length() > textCharLimit ? text.subSequence(0, textCharLimit) + "..." : text;
		// Center-aligned text, with the anchor at x = (width + 5dp) / 2 and baseline at y =
		// (height + 10dp) / 2. For a 400-pixel bitmap at density 2.0, x = (400 + 10) / 2 = 205 and
		// y = (400 + 20) / 2 = 210.
		mycanvas.drawText(textToDraw, (mycanvas.getWidth() + ConvertDPToPixal(context, textCharWiseMarginPadding)) / 2, (mycanvas.getHeight() + ConvertDPToPixal(context, textCharWiseMarginPadding + 5)) / 2, textPaint);

		return mybitmap;
	}

	/**
	 * applyDimension multiplies dp by the display density, and the int cast truncates the result;
	 * for example, 5dp at density 1.5 gives 7.5, which becomes 7.
	 */
	public static int ConvertDPToPixal(Context context, int dp) {
		Resources r = context.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}

	/**
	 * Set up the role carousel
	 * @param rootView
	 */
	private void getCorouselView(View rootView) {
		
		// Called from onPostExecute, after doInBackground has created the adapter and set
		// FIRST_PAGE.
		mViewPager = (ViewPager) rootView.findViewById(R.id.myviewpager);
		mViewPager.setAdapter(adapter);

		// The adapter also acts as the page change listener.
		mViewPager.addOnPageChangeListener(adapter);

		try {
			// Starts the carousel at the middle position computed by SetPages. Any failure is
			// printed, and the pager stays at its default position.
			mViewPager.setCurrentItem(FIRST_PAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Keeps three pages on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(3);

		// A negative margin of px makes neighboring pages overlap the centered one, so they show
		// beside it.
		mViewPager.setPageMargin(-px);

		Interpolator sInterpolator = new AccelerateInterpolator();
		try {
			// replace the pager's scroller through reflection to control the scroll speed
			final Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);

			final FixedSpeedScroller myScroller = new FixedSpeedScroller(mViewPager.getContext(), sInterpolator);
			scroller.set(mViewPager, myScroller);

		} catch (NoSuchFieldException e) {

		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {

		}

	}

	/**
	 * Bitmap size and circle radius for SetBGColor, chosen by density in the background task. They
	 * are static and shared across instances.
	 */
	public static int mWidth;
	public static int mHeight;
	public static int mRadius;

	/**
	 * Records the page count and derives the start position. For example, count 3 gives LOOPS 100
	 * and FIRST_PAGE 3 * 100 / 2 = 150, while count 1 or 0 gives LOOPS 1 and FIRST_PAGE 0 because
	 * of integer division.
	 */
	public void SetPages(int count) {
		SignUpOrLoginFragment.PAGES = count;
		if (SignUpOrLoginFragment.PAGES > 1) {

			SignUpOrLoginFragment.LOOPS = 100;
		} else {
			SignUpOrLoginFragment.LOOPS = 1;
		}
		SignUpOrLoginFragment.FIRST_PAGE = SignUpOrLoginFragment.PAGES * SignUpOrLoginFragment.LOOPS / 2;
	}

	/**
	 * Called when the Fragment is visible to the user. This is generally tied
	 * to Activity.onStart of the containing Activity's lifecycle.
	 */
	@Override
	public void onResume() {
		super.onResume();

			// The title comes from the app name in HomeTabletFragment's home data on tablets, and
			// from ResideMenuActivity.screenTitle on phones.
			if (UtilityManager.isTablet(SignUpOrLoginFragmentContext))	{
				titleis=HomeTabletFragment.dataContentHome.AppRoot.AppName;
				((AppCompatActivity) SignUpOrLoginFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(SignUpOrLoginFragmentContext, titleis,
						UtilityManager.navigationBarBgTextColor));
				
			}else
			{titleis=ResideMenuActivity.screenTitle;
			((AppCompatActivity) SignUpOrLoginFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(SignUpOrLoginFragmentContext, titleis,
					UtilityManager.navigationBarBgTextColor));
			}
		// On the login tab, next is shown only when the email and password fields exist. On the
		// sign-up tab it is always shown.
		if (isLoginTabSelected) {
			if (LoginActivity.showEmailAndPasswordField) {
				LoginActivity.next.setVisibility(View.VISIBLE);
			} else {
				LoginActivity.next.setVisibility(View.GONE);
			}

		} else {
			LoginActivity.next.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Called when the fragment is no longer in use. This is called after
	 * onStop() and before onDetach().
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the setup task if it was created. cancel(true) also interrupts a running
		// doInBackground.
		if (mAsyncTask != null)
			mAsyncTask.cancel(true);
		// For Facebook sign-ups (type 5), logs out of Facebook and records type 5 in the sign-up
		// preferences.
		if (((LoginActivity) SignUpOrLoginFragmentContext).signUpType == 5) {
			if (LoginManager.getInstance() != null) {
				System.out.println(">>>>>>>>>>>>> Facebook logout");
				LoginManager.getInstance().logOut();
			}
			SharedPreferences.Editor loginSignupEditor = loginSignupPreference.edit();
			loginSignupEditor.putInt("SignUpType", 5);
			loginSignupEditor.commit();
		}

	}

	/**
	 * Wires the two tabs: rel2 is sign-up and rel1 is login. rel3 and rel4 are their indicator
	 * bars, and only the selected tab's indicator is made visible.
	 */
	private void getSignUpAndLoginView(View rootView) {

		RelativeLayout rel2 = (RelativeLayout) rootView.findViewById(R.id.signup);

		RelativeLayout rel1 = (RelativeLayout) rootView.findViewById(R.id.login);
		
		
		textIamTextView=(TextView) rootView.findViewById(R.id.textIam);

		buttonTextSignUp = (TextView) rel2.findViewById(R.id.button_text);
		buttonTextLogin = (TextView) rel1.findViewById(R.id.cancel_text);
		// Stored so that onPostExecute can open the login tab programmatically.
		loginButtonView=rel1;
		// On tablets, the button text style depends on the static dp: mdpi uses the tablet style,
		// and any other density uses the Hdpi variant.
		if (UtilityManager.isTablet(SignUpOrLoginFragmentContext)) {
			if (dp.equalsIgnoreCase("mdpi")) {
				buttonTextSignUp.setTextAppearance(SignUpOrLoginFragmentContext, R.style.TextAppearance_ButtonTablet);
				buttonTextLogin.setTextAppearance(SignUpOrLoginFragmentContext, R.style.TextAppearance_ButtonTablet);
			} 
			else {
				buttonTextSignUp.setTextAppearance(SignUpOrLoginFragmentContext, R.style.TextAppearance_ButtonTabletHdpi);
				buttonTextLogin.setTextAppearance(SignUpOrLoginFragmentContext, R.style.TextAppearance_ButtonTabletHdpi);
			}

			buttonTextSignUp.setTypeface(Typeface.createFromAsset(SignUpOrLoginFragmentContext.getAssets(), getResources().getString(R.string.font_family)));
			buttonTextLogin.setTypeface(Typeface.createFromAsset(SignUpOrLoginFragmentContext.getAssets(), getResources().getString(R.string.font_family)));
		}

		final RelativeLayout rel3 = (RelativeLayout) rootView.findViewById(R.id.signupIndicator);
		final RelativeLayout rel4 = (RelativeLayout) rootView.findViewById(R.id.loginIndicator);

		try {
			// Both indicators take the navigation bar color. If parsing fails, both keep their
			// defaults.
			rel3.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
			rel4.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
		} catch (Exception e) {
			e.printStackTrace();
		}

		roleBasedImage = (ImageView) rootView.findViewById(R.id.imageViewRoleBased);
		
		// The sign-up tab hides the login form and shows the carousel. It switches the keyboard to
		// ADJUST_NOTHING so the layout is not resized, and labels next "Next".
		rel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				((LoginActivity) SignUpOrLoginFragmentContext).ifFromSignUpTab = true;
				isLoginTabSelected = false;
				((LoginActivity) SignUpOrLoginFragmentContext).isSignUpFlowActivated = true;
				rel3.setVisibility(View.VISIBLE);
				rel4.setVisibility(View.INVISIBLE);
				 ((Activity) SignUpOrLoginFragmentContext).getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

				rootView.findViewById(R.id.loginform).setVisibility(View.GONE);
				rootView.findViewById(R.id.carouselForm).setVisibility(View.VISIBLE);
				LoginActivity.next.setText("Next");
				LoginActivity.next.setVisibility(View.VISIBLE);
				
				hideSoftKeyBoard();
			}
		});

		// The login tab shows the form and switches to ADJUST_RESIZE so the fields stay above the
		// keyboard. It also signs out of Google and labels next "Login".
		rel1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {

				((LoginActivity) SignUpOrLoginFragmentContext).ifFromSignUpTab = false;
				isLoginTabSelected = true;
				((LoginActivity) SignUpOrLoginFragmentContext).isSignUpFlowActivated = false;
				rel3.setVisibility(View.INVISIBLE);
				((Activity) SignUpOrLoginFragmentContext).getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				rel4.setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.loginform).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.carouselForm).setVisibility(View.GONE);
				LoginActivity.next.setVisibility(View.VISIBLE);
				((LoginActivity) SignUpOrLoginFragmentContext).gPlusSignOut();
				LoginActivity.next.setText("Login");
				// This overrides the earlier VISIBLE, so without email and password fields the
				// button is hidden.
				if (LoginActivity.showEmailAndPasswordField) {
					LoginActivity.next.setVisibility(View.VISIBLE);
				} else {
					LoginActivity.next.setVisibility(View.GONE);
				}
			}
		});

	}
	

	
	/**
	 * Hides the soft keyboard for rootView's window. HIDE_NOT_ALWAYS leaves it open if it was
	 * shown with SHOW_FORCED.
	 */
	private void hideSoftKeyBoard(){
		InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
