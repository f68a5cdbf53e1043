/*
 * Builds the social sign-up form for one role stage and wires its buttons. On first creation it
 * reads the role id, name, stage and role-type index from the arguments, copies three of them onto
 * the host LoginActivity, and turns each field of that stage (taken from the shared
 * BootStrapActivity.LoginData) into a row inside a scroll view. It attaches click listeners to the
 * activity-owned Google, LinkedIn and next buttons, setting the activity's signUpType to 2, 4 or 1
 * before each path. Google sign-in is handed to LoginActivity, while LinkedIn authentication and
 * the profile fetch run here. The email path validates the EditTexts held in
 * LoginActivity.viewsCollectionMap, and both the email and LinkedIn paths end in
 * LoginActivity.getUserEmailValidate; onDestroy clears that map and the stored credentials.
 */
package com.jaldeza.views.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.util.UtilityManager;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpSocialFragment extends Fragment {
	/**
	 * Result of the most recent field check in the next-button loop; reset to false on every
	 * onCreateView and read afterwards to decide whether email validation starts.
	 */
	boolean okToGOOnNextStage;
	public boolean isEmailValidInSocialSignUp;
	RelativeLayout rootView;
	TableLayout tableLayout;
	ScrollView scroll;
	/**
	 * Assigned only when the stage has a SOCIAL-LOGIN field, so it stays null for stages without
	 * social buttons.
	 */
	TableLayout socialTableLayout=null;
	private Context SignupSocialFragmentContext;
	private String userEmail;
	int roleId, rolestage;
	int roleTypeIndexValue;
	String selectedRoleName;
	/**
	 * Points at the current stage's field list and is assigned only on the first build of this
	 * instance.
	 */
	private List<LoginResponse.RoleTypes.FormJSON.Stages.Fields> storingFieldsValuesForValidation;
	/**
	 * Collects the String tags of the email and password rows; nothing in this class clears it, so
	 * every rebuild appends the tags again.
	 */
	private ArrayList<String> idArrayList = new ArrayList<String>();
	/**
	 * Set to the activity when the Google button is pressed with a network connection, and stays
	 * null until then.
	 */
	public Context contextForGoogle=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Made visible first; further down it is hidden again when the email and password fields
		// are turned off.
		LoginActivity.next.setVisibility(View.VISIBLE);
		okToGOOnNextStage=false;
		isEmailValidInSocialSignUp=false;
		// Cached host activity. Every cast below to LoginActivity or AppCompatActivity assumes
		// this fragment is always hosted by LoginActivity.
		SignupSocialFragmentContext = getActivity();
		((Activity) SignupSocialFragmentContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// scroll is null only the first time this instance builds its view. When the fragment
		// returns from the back stack, the existing view tree is reused and the arguments are not
		// read again.
		if(scroll==null){
			scroll = new ScrollView(SignupSocialFragmentContext);
			scroll.setBackgroundColor(SignupSocialFragmentContext.getResources().getColor(R.color.form_background_color));
			scroll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			// Bundle.getInt returns 0 for a missing key, so absent arguments select the first role
			// type and stage instead of failing here.
			roleId = getArguments().getInt("Role_ID");
			selectedRoleName=getArguments().getString("Selected_Role_Name");
			rolestage = getArguments().getInt("Stage");
			roleTypeIndexValue = getArguments().getInt("ROLE_TYPE_INDEX_IN_JSON");
			((LoginActivity)SignupSocialFragmentContext).selectedRoleName=selectedRoleName;
			((LoginActivity)SignupSocialFragmentContext).rolestage=rolestage;
			((LoginActivity)SignupSocialFragmentContext).roleTypeIndexValue=roleTypeIndexValue;
			
			LoginActivity.next.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
			LoginActivity.next.setEnabled(true);

			rootView=new RelativeLayout(SignupSocialFragmentContext);
			RelativeLayout.LayoutParams rootViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(rootViewLP);

			LoginUtility loginUtility = new LoginUtility();
			tableLayout = loginUtility.getTable(SignupSocialFragmentContext);
			storingFieldsValuesForValidation = BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields;

			// The role-type index and stage index go straight into LoginData's lists, so an
			// out-of-range value throws IndexOutOfBoundsException before anything is shown.
			for (int i = 0; i < BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.size(); i++) {
				TableRow currentTableRowInWhichViewIsIncluded = null;
				int roleID = BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).RoleId;

				// Switching on a String throws NullPointerException when Type is null. Any type
				// not listed adds no row.
				switch (BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i).Type) {
				case "SEPARATOR-WITH-LABEL-BELOW":
					// The separator, email and password rows appear only when email sign-up is
					// enabled. Otherwise the form shows just the icon, spacing and social buttons.
					if(LoginActivity.showEmailAndPasswordField){
					currentTableRowInWhichViewIsIncluded = loginUtility.getSeperatorRow(SignupSocialFragmentContext);
					}else{
						currentTableRowInWhichViewIsIncluded =null;	
					}
					break;
				case "BUNDLE-ICON":
					currentTableRowInWhichViewIsIncluded = loginUtility.getBundleIconRow(SignupSocialFragmentContext, roleID, selectedRoleName, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
					break;
				case "EMAIL":
					if(LoginActivity.showEmailAndPasswordField){
					currentTableRowInWhichViewIsIncluded = loginUtility.getEmailFieldRow(SignupSocialFragmentContext, roleID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
					// The row's tag is cast to String and kept in idArrayList; a non-String tag
					// would throw ClassCastException.
					if(currentTableRowInWhichViewIsIncluded!=null){
					idArrayList.add((String) currentTableRowInWhichViewIsIncluded.getTag());}
					}else{
						currentTableRowInWhichViewIsIncluded =null;
					}
					break;
				case "PASSWORD":
					if(LoginActivity.showEmailAndPasswordField){
					currentTableRowInWhichViewIsIncluded = loginUtility.getPasswordFieldRow(SignupSocialFragmentContext, roleID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
					if(currentTableRowInWhichViewIsIncluded!=null){
					idArrayList.add((String) currentTableRowInWhichViewIsIncluded.getTag());}
					}else{
						currentTableRowInWhichViewIsIncluded =null;
					}
					break;
				case "VSPACE":
					currentTableRowInWhichViewIsIncluded = loginUtility.getVspaceRow(SignupSocialFragmentContext, roleID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
					break;
				case "SOCIAL-LOGIN":
					// The social buttons come back as a whole TableLayout and are added at once,
					// bypassing the row null check below.
					socialTableLayout = loginUtility.getSocialButtonRow(SignupSocialFragmentContext, roleID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
					tableLayout.addView((View) socialTableLayout);
					break;
				}
				if (currentTableRowInWhichViewIsIncluded != null)
					tableLayout.addView(currentTableRowInWhichViewIsIncluded);
			}
			
			rootView.addView(tableLayout);
			scroll.addView(rootView);
		}
		
		// If LoginActivity's view map is empty (onDestroy empties it), the whole form is torn down
		// and rebuilt from the same stage fields. This also happens when the view was just built
		// above.
		if (((LoginActivity)SignupSocialFragmentContext).viewsCollectionMap.size() == 0) {
			System.out.println("View Map is empty ===================");
			// View map is empty
			tableLayout.removeAllViews();
			rootView.removeAllViews();
			scroll.removeAllViews();

			LoginUtility loginUtility = new LoginUtility();
			for (int i = 0; i < BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.size(); i++) {
				TableRow currentTableRowInWhichViewIsIncluded = null;
				int roleID = BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).RoleId;

				switch (BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i).Type) {
				case "SEPARATOR-WITH-LABEL-BELOW":
					if(LoginActivity.showEmailAndPasswordField){
					currentTableRowInWhichViewIsIncluded = loginUtility.getSeperatorRow(SignupSocialFragmentContext);
					}else{
						currentTableRowInWhichViewIsIncluded=null;	
					}
					break;
				case "BUNDLE-ICON":
					currentTableRowInWhichViewIsIncluded = loginUtility.getBundleIconRow(SignupSocialFragmentContext, roleID, selectedRoleName, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
					break;
				case "EMAIL":
					if(LoginActivity.showEmailAndPasswordField){
					currentTableRowInWhichViewIsIncluded = loginUtility.getEmailFieldRow(SignupSocialFragmentContext, roleID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
					if(currentTableRowInWhichViewIsIncluded!=null){
					idArrayList.add((String) currentTableRowInWhichViewIsIncluded.getTag());}
					}else{
						currentTableRowInWhichViewIsIncluded=null;
					}
					break;
				case "PASSWORD":
					if(LoginActivity.showEmailAndPasswordField){
					currentTableRowInWhichViewIsIncluded = loginUtility.getPasswordFieldRow(SignupSocialFragmentContext, roleID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
					if(currentTableRowInWhichViewIsIncluded!=null){
					idArrayList.add((String) currentTableRowInWhichViewIsIncluded.getTag());}
					}else{
						currentTableRowInWhichViewIsIncluded=null;	
					}
					break;
				case "VSPACE":
					currentTableRowInWhichViewIsIncluded = loginUtility.getVspaceRow(SignupSocialFragmentContext, roleID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
					break;
				case "SOCIAL-LOGIN":
					socialTableLayout = loginUtility.getSocialButtonRow(SignupSocialFragmentContext, roleID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
					tableLayout.addView((View) socialTableLayout);
					break;
				}
				if (currentTableRowInWhichViewIsIncluded != null)
					tableLayout.addView(currentTableRowInWhichViewIsIncluded);
			}
			rootView.addView(tableLayout);
			scroll.addView(rootView);
		}

		// The activity creates these buttons only in some layouts, so each listener is attached
		// only when its button exists.
		if(((LoginActivity)SignupSocialFragmentContext).googleButton!=null){
		((LoginActivity)SignupSocialFragmentContext).googleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginUtility loginUtility=new LoginUtility();
				if (UtilityManager.haveNetworkConnection(SignupSocialFragmentContext)) {
					((LoginActivity)SignupSocialFragmentContext).isGoogleButtonPressed=true;
					((LoginActivity)SignupSocialFragmentContext).signUpType=2;
					// Kept for the Google flow, which LoginActivity.gPlusSignIn then drives.
					contextForGoogle=SignupSocialFragmentContext;
					((LoginActivity)SignupSocialFragmentContext).gPlusSignIn();
				} else {
					loginUtility.GetAppMsgToast((Activity)SignupSocialFragmentContext, SignupSocialFragmentContext.getResources().getString(R.string.no_internet));
				}
			}
		});}

		if(((LoginActivity)SignupSocialFragmentContext).linkedinButton!=null){
		((LoginActivity)SignupSocialFragmentContext).linkedinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginUtility loginUtility=new LoginUtility();
				if (UtilityManager.haveNetworkConnection(SignupSocialFragmentContext)) {
					((LoginActivity)SignupSocialFragmentContext).signUpType=4;
					login_linkedin((Activity)SignupSocialFragmentContext);
				} else {
					loginUtility.GetAppMsgToast((Activity)SignupSocialFragmentContext, SignupSocialFragmentContext.getResources().getString(R.string.no_internet));
				}
			}
		});}

		// The button's label comes from the stage's Button text in the form JSON.
		LoginActivity.next.setText(BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Button);

		if(LoginActivity.showEmailAndPasswordField)
			LoginActivity.next.setVisibility(View.VISIBLE);
		else
			LoginActivity.next.setVisibility(View.GONE);

		// Setting next button listener
		LoginActivity.next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginUtility loginUtility=new LoginUtility();
				if (UtilityManager.haveNetworkConnection(SignupSocialFragmentContext)) {
					System.out.println(">>>>>>>>>>>> size "+((LoginActivity)SignupSocialFragmentContext).viewsCollectionMap.size());
					((LoginActivity)SignupSocialFragmentContext).signUpType=1;
					// Only a stage whose Action is "NEXT" (any letter case) validates; for any
					// other action the click does nothing.
					if (BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Action.equalsIgnoreCase("NEXT") ) {
						EditText et;
						// keyIndex counts map entries in iteration order and is used as the view
						// id searched inside each entry's view. For example, the third entry is
						// searched for id 2. An entry whose lookup returns null is skipped without
						// a check.
						int keyIndex=0;
						for (Map.Entry<String, View> entry : ((LoginActivity)SignupSocialFragmentContext).viewsCollectionMap.entrySet()) {
							try {
								et=(EditText) entry.getValue().findViewById(keyIndex);
								if (et!=null) {
									System.out.println(entry.getKey()+" "+et.getText().toString());
									okToGOOnNextStage=loginUtility.checkValidation(SignupSocialFragmentContext, 
											BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields,
											et.getText().toString(), entry.getKey());
									// The first field that fails validation ends the click, so
									// fields after it are not checked and nothing is sent.
									if (okToGOOnNextStage==false) {
										return;
									} else {
										// The email is found through the activity's emailFieldKey,
										// the password through the literal key "PASSWORD" (any
										// letter case); both are trimmed before they are stored on
										// the activity.
										if (entry.getKey().equalsIgnoreCase(((LoginActivity)SignupSocialFragmentContext).emailFieldKey))  {
											userEmail=et.getText().toString().trim();
											((LoginActivity)SignupSocialFragmentContext).userSignupEmailID=et.getText().toString().trim();
										}
										if (entry.getKey().equalsIgnoreCase("PASSWORD"))  {
											((LoginActivity)SignupSocialFragmentContext).userSignupPassword=et.getText().toString().trim();
										}
										System.out.println("userEmail =======   "+userEmail);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							keyIndex++;
						}
						
						// Validation completes and successful
						if (okToGOOnNextStage) {
							try {
								// The loader dialog is built first and then shown through
								// BootStrapActivity's static field. The check passes an empty
								// token, the typed email and type 1.
								UtilityManager.customDialogWithWhiteBackGround(SignupSocialFragmentContext, String.valueOf(SignupSocialFragmentContext.getResources().getColor(R.color.custom_loader_color)));
								BootStrapActivity.customDialogCustomWithBackground.show();
								((LoginActivity)SignupSocialFragmentContext).getUserEmailValidate("", userEmail, 1);
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					loginUtility.GetAppMsgToast((Activity)SignupSocialFragmentContext, SignupSocialFragmentContext.getResources().getString(R.string.no_internet));
				}
			}
		});
		return scroll;
	}

	/**
	 * Only forwards to the superclass; LinkedIn results are not handled in this fragment.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


	public void login_linkedin(final Activity context) {
		// Starts a LinkedIn session asking for the scope from buildScope. On success the profile
		// is fetched; on failure the error text is parsed for its message.
		LISessionManager.getInstance(SignupSocialFragmentContext).init(context, buildScope(), new AuthListener() {
			@Override
			public void onAuthSuccess() {
				getUserData(context);
			}
			@Override
			public void onAuthError(LIAuthError error) {
				System.out.println("********* "+error.toString());
				String errorMsg="";
				try {
					// The error's string form is parsed as JSON. A parse failure is printed and
					// errorMsg stays empty.
					JSONObject  jsonObject  =  new  JSONObject((error.toString()));
					errorMsg = jsonObject.optString("errorMessage");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The cancellation toast appears, and the session is cleared, only when the
				// activity says the user came from the sign-up tab. In any other case the failure
				// shows nothing.
				if (((LoginActivity)SignupSocialFragmentContext).ifFromSignUpTab) {
					LoginUtility loginUtility=new LoginUtility();
					loginUtility.GetAppMsgToastWithImage((Activity)SignupSocialFragmentContext, SignupSocialFragmentContext.getResources().getString(R.string.signup_cancellation_msg));
					LISessionManager.getInstance(SignupSocialFragmentContext).clearSession();
				}
			}
		}, true);
	}

	public void getUserData(final Context context) {
		// Asks the LinkedIn people API for email, formatted name, phone numbers, birth date,
		// public profile URL and picture URLs.
		String topCardUrl = "https://api.linkedin.com/v1/people/~:(email-address,formatted-name,phone-numbers,date-of-birth,public-profile-url,picture-url,picture-urls::(original))";
		APIHelper apiHelper = APIHelper.getInstance(context);
		// Runs the profile request; its callbacks store the result on LoginActivity and either
		// start email validation or report the failure.
		apiHelper.getRequest(context, topCardUrl, new ApiListener() {
			@Override
			public void onApiSuccess(ApiResponse result) {
				try {
					((LoginActivity)context).socialImageUrl="";
					((LoginActivity)SignupSocialFragmentContext).intermediateScreenTitle = SignupSocialFragmentContext.getResources().getString(R.string.screen_title_linkedin);
					((LoginActivity)SignupSocialFragmentContext).socialAppToken = result.getResponseDataAsJson().optString("publicProfileUrl").substring(result.getResponseDataAsJson().optString("publicProfileUrl").lastIndexOf("/") + 1, result.getResponseDataAsJson().optString("publicProfileUrl").length());
					((LoginActivity)SignupSocialFragmentContext).socialSignUpUserEmailID = result.getResponseDataAsJson().optString("emailAddress");

					// JSONObject.optString returns "" for a missing key, so a profile without
					// emailAddress lands in this branch and opens the invalid sign-up dialog with
					// code 1.
					if ( (((LoginActivity)SignupSocialFragmentContext).socialSignUpUserEmailID == null) || (((LoginActivity)SignupSocialFragmentContext).socialSignUpUserEmailID.equals(""))) {
						String errorString="Could not able to find an email id associated with this account. Please try to sign up with some other account!";
						((LoginActivity)SignupSocialFragmentContext).showInvalidateSignUpProcessDialog(errorString, 1);
					} else {
						((LoginActivity)SignupSocialFragmentContext).result = result;
						((LoginActivity)SignupSocialFragmentContext).socialSignUpUserEmailID = result.getResponseDataAsJson().optString("emailAddress");
						// The shared loader is shown again before the check. The token is the text
						// after the last "/" of publicProfileUrl, for example "a/b/xyz" gives
						// "xyz"; with no "/" the whole URL is used.
						try {
							BootStrapActivity.customDialogCustomWithBackground.show();
							((LoginActivity)SignupSocialFragmentContext).getUserEmailValidate(((LoginActivity)SignupSocialFragmentContext).socialAppToken, ((LoginActivity)SignupSocialFragmentContext).socialSignUpUserEmailID, ((LoginActivity)SignupSocialFragmentContext).signUpType);
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// On an API error the social image URL is blanked, and a cancellation toast shows only
			// when the user came from the sign-up tab.
			@Override
			public void onApiError(LIApiError liApiError) {
				((LoginActivity)context).socialImageUrl="";
				if (((LoginActivity)SignupSocialFragmentContext).ifFromSignUpTab) {
					LoginUtility loginUtility=new LoginUtility();
					loginUtility.GetAppMsgToastWithImage((Activity)SignupSocialFragmentContext, SignupSocialFragmentContext.getResources().getString(R.string.signup_cancellation_msg));
				}
			}
		});
	}

	// Use the LISessionManager to request the minimum profile and email
	// address permissions
	private static Scope buildScope() {
		// Asks only for basic profile and email address permissions, which the profile request in
		// getUserData depends on.
		return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
	}
	
    /**
     * On each resume the action bar title is rebuilt from the activity's ScreenTitle plus the
     * sign-up label, colored with the navigation bar text color, and the bar is shown. The
     * adjust-resize input mode is set again in case another screen changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        String mergedString;
        mergedString = ((LoginActivity)SignupSocialFragmentContext).ScreenTitle+" "+SignupSocialFragmentContext.getResources().getString(R.string.screen_title_signup);
        ((AppCompatActivity)SignupSocialFragmentContext).getSupportActionBar().setTitle((UtilityManager.getFontChangedString(SignupSocialFragmentContext, mergedString, UtilityManager.navigationBarBgTextColor)));
		((AppCompatActivity)SignupSocialFragmentContext).getSupportActionBar().show();
		((Activity) SignupSocialFragmentContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        System.out.println("((LoginActivity) SignupSocialFragmentContext).viewsCollectionMap size ===  "+((LoginActivity)SignupSocialFragmentContext).viewsCollectionMap.size() );
    }

	/**
	 * Empties the shared view map so the next onCreateView rebuilds the form, and blanks the
	 * sign-up email and password kept on the activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		((LoginActivity)SignupSocialFragmentContext).viewsCollectionMap.clear();
		System.out.println("=============== Map clear ==============");
		((LoginActivity)SignupSocialFragmentContext).userSignupEmailID="";
		((LoginActivity)SignupSocialFragmentContext).userSignupPassword="";
	}
}
