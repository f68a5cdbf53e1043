/*
 * Builds a sign-up form for one role type and stage from BootStrapActivity.LoginData, then sends
 * the entered values to the sign-up service. onCreateView builds the rows only once, while scroll
 * is null. It also binds the shared next button so that its click reads every view in
 * LoginActivity.viewsCollectionMap, checks each value through LoginUtility and sends a request
 * whose reply goes to splashHandler. splashHandler saves the credentials and the returned user ID
 * to shared preferences, then either opens VerifyAccountConfirmationFragment or requests profile
 * data answered by profileHandler. State is shared with LoginActivity through its static fields
 * and through instance fields reached by casting the context, so every path assumes the host is a
 * LoginActivity.
 */
package com.jaldeza.views.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.LoginProfileDetails;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpProfileFragment extends Fragment {
	/**
	 * Set from getActivity() in onCreateView and cast to LoginActivity, Activity or
	 * AppCompatActivity everywhere else, so the handlers and listeners depend on onCreateView
	 * having run first.
	 */
	private Context SignUpProfileFragmentContext;
	/**
	 * roleTypeIndexValue and rolestage index into LoginData.RoleTypes and its Stages, while roleId
	 * picks role-specific branches. totalStringFieldsInTable counts the stage's STRING fields and
	 * is compared with LoginActivity.countForStringFields in getStringField.
	 */
	int roleId, roleTypeIndexValue, rolestage, totalStringFieldsInTable;
	/**
	 * Holds replicated student ID rows and selected-teacher rows; it joins the table only when a
	 * BUTTON field is built for a roleId other than 1.
	 */
	private LinearLayout linearLayout;
	private ScrollView scroll;
	TableLayout tableLayout;
	/**
	 * Tags of the rows this fragment created; onDestroy removes these keys from
	 * LoginActivity.viewsCollectionMap.
	 */
	private ArrayList<String> idArrayList = new ArrayList<String>();
	/**
	 * Trimmed copies captured during a successful submit check, written to
	 * signUpDetailsSharedPreferences on a 200 or 201 reply.
	 */
	private String signUpEmail = "", signUpPassword = "";
	/**
	 * Handles the sign-up reply, reading the raw body from LoginActivity.signUpResponseFromServer
	 * rather than from msg.
	 */
	public Handler splashHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				// A failure to dismiss the static loader is only logged, so the reply is still
				// processed.
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			LoginUtility model = new LoginUtility();

			DataResponse.SignUpResponse objLoginResponse;

			try {

				// A null parse result skips every branch without a message; an exception anywhere
				// below ends in the generic error toast.
				objLoginResponse = model.GetSignUpResponse(SignUpProfileFragmentContext, ((LoginActivity) SignUpProfileFragmentContext).signUpResponseFromServer);
				if (objLoginResponse != null) {
					// Codes 200 and 201 store the same values and open the same screen; only the
					// Role_ID argument differs.
					if (objLoginResponse.getStatusCode().equalsIgnoreCase("200")) {
						// Each write opens its own editor and commits synchronously before the
						// next one.
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("emailid", signUpEmail).commit();
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("password", signUpPassword).commit();
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("typeid", ((LoginActivity) SignUpProfileFragmentContext).signUpType).commit();
						// The user ID is parsed from its string form; a non-numeric value throws
						// and lands in the outer catch.
						BootStrapActivity.userProfileInfoPreferences.edit().putInt("UserID", Integer.parseInt(objLoginResponse.getUserID().toString())).commit();
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("signup_user_type", ((LoginActivity) SignUpProfileFragmentContext).userType).commit();
						((LoginActivity) SignUpProfileFragmentContext).setLoginOnceDone();
						// Replaces the form in login_frame_container and adds to the back stack,
						// so back returns to this form.
						VerifyAccountConfirmationFragment frag = new VerifyAccountConfirmationFragment();
						Bundle data = new Bundle(); // Use bundle to pass data
						// This branch passes LoginUtility.USER_NOT_VERIFIED under Role_ID.
						data.putInt("Role_ID", LoginUtility.USER_NOT_VERIFIED);
						frag.setArguments(data);
						((Activity) SignUpProfileFragmentContext).getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.login_frame_container, frag, "VerifyAccountConfirmationFragment").addToBackStack(null).commit();
					} else if (objLoginResponse.getStatusCode().equalsIgnoreCase("201")) {
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("emailid", signUpEmail).commit();
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("password", signUpPassword).commit();
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("typeid", ((LoginActivity) SignUpProfileFragmentContext).signUpType).commit();
						BootStrapActivity.userProfileInfoPreferences.edit().putInt("UserID", Integer.parseInt(objLoginResponse.getUserID().toString())).commit();
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("signup_user_type", ((LoginActivity) SignUpProfileFragmentContext).userType).commit();
						((LoginActivity) SignUpProfileFragmentContext).setLoginOnceDone();
						VerifyAccountConfirmationFragment frag = new VerifyAccountConfirmationFragment();
						Bundle data = new Bundle(); // Use bundle to pass data
						// This branch passes LoginUtility.USER_ADMIN_AUTO_VEFIRIED under Role_ID.
						data.putInt("Role_ID", LoginUtility.USER_ADMIN_AUTO_VEFIRIED);
						frag.setArguments(data);
						((Activity) SignUpProfileFragmentContext).getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.login_frame_container, frag, "VerifyAccountConfirmationFragment").addToBackStack(null).commit();
					} else if (objLoginResponse.getStatusCode().equalsIgnoreCase("202") || objLoginResponse.getStatusCode().equalsIgnoreCase("203")) {
						// Social Login
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("emailid", ((LoginActivity) SignUpProfileFragmentContext).socialAppToken).commit();
						// For codes 202 and 203 the social token is kept under emailid with an
						// empty password, instead of the typed values.
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("password", "").commit();
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("typeid", ((LoginActivity) SignUpProfileFragmentContext).signUpType).commit();
						BootStrapActivity.userProfileInfoPreferences.edit().putInt("UserID", Integer.parseInt(objLoginResponse.getUserID().toString())).commit();
						BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("signup_user_type", ((LoginActivity) SignUpProfileFragmentContext).userType).commit();
						((LoginActivity) SignUpProfileFragmentContext).setLoginOnceDone();

						JSONObject objAuthLoginProfile = new JSONObject();
						// Set before the call because createProfileDataParamObject receives
						// BootStrapActivity.userId.
						BootStrapActivity.userId = objLoginResponse.getUserID() + "";
						try {
							objAuthLoginProfile.put("userID", objLoginResponse.getUserID());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						APIManager apiManager = new APIManager();
						HomeFragment.isFromLoginUser = true;
						HomeTabletFragment.isFromLoginUser = true;
						// The reply goes to profileHandler, which ends the activity whether or not
						// parsing succeeds.
						apiManager.new Service(SignUpProfileFragmentContext, 51, model.createProfileDataParamObject(SignUpProfileFragmentContext, BootStrapActivity.userId), "https://service.example/api/GetProfileData", profileHandler).execute();
					} else {
						// For any other code the same raw reply is parsed as
						// LoginResponse.ValidateLogin, and its statusCodeDescription is shown as a
						// toast.
						GsonBuilder builder;
						builder = new GsonBuilder();
						Gson gson = builder.create();
						LoginResponse.ValidateLogin objLoginRequestData = null;

						try {
							objLoginRequestData = gson.fromJson(((LoginActivity) SignUpProfileFragmentContext).signUpResponseFromServer, LoginResponse.ValidateLogin.class);

						} catch (Exception e) {
							e.printStackTrace();
						}
						model.GetAppMsgToast((Activity) SignUpProfileFragmentContext, objLoginRequestData.statusCodeDescription);
					}

				}
			} catch (Exception e) {
				// Catches parse errors, the NumberFormatException above, and cast failures when
				// the host is not a LoginActivity.
				model.GetAppMsgToast((Activity) SignUpProfileFragmentContext, SignUpProfileFragmentContext.getResources().getString(R.string.error_in_service));
			}
		}
	};
	/**
	 * Holds the result of the latest check in the submit loop; reset to false on view creation,
	 * and the request is sent only if it is true when the loop ends.
	 */
	boolean okToGOOnNextStage;
	/**
	 * Button row kept for roleId other than 1; the Replicate action scrolls to its bottom edge.
	 */
	TableRow tempRow;
	
	int position;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// next is a static button shared by the sign-up screens, so each view creation shows it
		// again and replaces its click listener below.
		LoginActivity.next.setVisibility(View.VISIBLE);
		SignUpProfileFragmentContext = getActivity();
		((LoginActivity) SignUpProfileFragmentContext).countForStringFields = 0;
		okToGOOnNextStage = false;

		((Activity) SignUpProfileFragmentContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Builds the view only the first time; after a return from the back stack the existing
		// scroll and table are reused and only the teacher rows are rebuilt.
		if (scroll == null) {

			linearLayout = new LinearLayout(SignUpProfileFragmentContext);
			linearLayout.setOrientation(LinearLayout.VERTICAL);

			// A fresh map for each build; onDestroy sets it to null.
			LoginActivity.userBeanLinkedHashMap = new LinkedHashMap<>();
			scroll = new ScrollView(SignUpProfileFragmentContext);
			LinearLayout.LayoutParams sv_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			scroll.setLayoutParams(sv_param);
			scroll.setBackgroundColor(SignUpProfileFragmentContext.getResources().getColor(R.color.form_background_color));
			// Missing argument keys read as 0, which selects the first role type and stage.
			roleId = getArguments().getInt("Role_ID");
			rolestage = getArguments().getInt("Stage");
			roleTypeIndexValue = getArguments().getInt("ROLE_TYPE_INDEX_IN_JSON");
			try {
				// An unparsable colour string throws here, so the enable and visibility calls
				// after it are skipped without notice.
				LoginActivity.next.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
				LoginActivity.next.setEnabled(true);
				LoginActivity.next.setVisibility(View.VISIBLE);
			} catch (Exception e) {

			}
			((LoginActivity) SignUpProfileFragmentContext).studentFields = new ArrayList<>();

			RelativeLayout rl_container = new RelativeLayout(SignUpProfileFragmentContext);
			RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Padding values here are raw pixels, not dp.
			rl_container.setPadding(0, 0, 0, 70);
			rl_container.setLayoutParams(rl_params);

			LoginUtility objDataLoading = new LoginUtility();
			tableLayout = objDataLoading.getTable(SignUpProfileFragmentContext);

			// Counting pass: for fields [VSPACE, STRING, STRING, BUTTON] the total is 2, so
			// getStringField treats the second STRING as the last one.
			for (int i = 0; i < BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.size(); i++) {
				if (BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i).Type.equalsIgnoreCase("STRING")) {
					totalStringFieldsInTable++;
				}
			}

			if (BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.size() > 0) {

				for (int formField = 0; formField < BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.size(); formField++) {

					TableRow row = null;
					// rollID is the RoleId stored on the role type entry and is what the row
					// builders receive; roleId from the arguments drives the branches below.
					int rollID = BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).RoleId;

					// A switch on a String matches case-sensitively, unlike the equalsIgnoreCase
					// in the counting pass; types not listed add no row.
					switch (BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(formField).Type) {
					case "VSPACE":

						row = objDataLoading.getVspaceRow(SignUpProfileFragmentContext, rollID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(formField));
						if (row != null) {
							tableLayout.addView(row);
						}
						break;

					case "STRING":
						// the StudentID field is not shown for role 1
						if (roleId == 1) {
							// The id comparison ignores case, so any casing of StudentID is
							// skipped for role 1.
							if (!BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(formField).Id.equalsIgnoreCase("StudentID")) {
								getStringField(rollID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(formField));
							}
						} else {
							getStringField(rollID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(formField));
						}

						break;

					case "IMAGE-BLOB":
						row = objDataLoading.getImageBlobRow(SignUpProfileFragmentContext, rollID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(formField));
						if (row != null) {
							// The tag is kept so onDestroy can drop this row's entry from
							// viewsCollectionMap.
							idArrayList.add((String) row.getTag());
						}
						if (row != null) {
							tableLayout.addView(row);
						}
						break;

					case "HTML-LABEL":
						// The HTML label row also receives the role type's terms-of-service and
						// privacy-policy URLs.
						row = objDataLoading.getHtmlLabelRow(SignUpProfileFragmentContext, rollID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(formField), BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).TermsOfServiceURL, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).PrivacyPolicyURL);
						if (row != null) {
							tableLayout.addView(row);
						}
						break;

					case "BUTTON":
						if (roleId != 1) {
							// linearLayout is placed just before the button row, so replicated
							// student rows and teacher rows appear above the button.
							tableLayout.addView(linearLayout);
							row = objDataLoading.getButtonFieldRow(SignUpProfileFragmentContext, rollID, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(formField));
							tempRow = row;
						} else {
							row = null;
						}
						if (row != null) {
							tableLayout.addView(row);
						}
						break;
					}
				}
			}

			// Button text comes from the stage definition; onResume sets it again.
			LoginActivity.next.setText(BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Button);

			try {
				// Wired only when the activity holds this label; what a click does depends on
				// fieldsToRetriveInProfileOnClickButton.Action.
				if (((LoginActivity) SignUpProfileFragmentContext).addTeacherOrStudentLabel != null) {

					((LoginActivity) SignUpProfileFragmentContext).addTeacherOrStudentLabel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							final LoginUtility objDataLoading = new LoginUtility();
							if (UtilityManager.haveNetworkConnection(SignUpProfileFragmentContext)) {

								// OpenControl fetches the teacher list behind a loader, then opens
								// SearchTeacherFragment from customHandler.
								if (((LoginActivity) SignUpProfileFragmentContext).fieldsToRetriveInProfileOnClickButton.Action != null && ((LoginActivity) SignUpProfileFragmentContext).fieldsToRetriveInProfileOnClickButton.Action.equalsIgnoreCase("OpenControl")) {

									// add Teacher
									Handler customHandler = new Handler() {
										@Override
										public void handleMessage(Message msg) {
											try {
												BootStrapActivity.customDialogCustomWithBackground.dismiss();
											} catch (Exception e) {
												e.printStackTrace();
											}
											// This screen replaces the form on the back stack;
											// coming back creates the view again, and that is
											// where the chosen IDs in chkBoxArrayList become
											// teacher rows.
											SearchTeacherFragment frag = new SearchTeacherFragment();
											Bundle data = new Bundle(); // Use bundle to pass data
											data.putString("tag", "SignUpProfileFragment");
											frag.setArguments(data);

											((LoginActivity) SignUpProfileFragmentContext).getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.login_frame_container, frag).addToBackStack(null).commit();

										}

									};

									// The loader dialog is created here and shown next;
									// customHandler dismisses it when the list arrives.
									UtilityManager.customDialogWithWhiteBackGround(SignUpProfileFragmentContext, String.valueOf(SignUpProfileFragmentContext.getResources().getColor(R.color.custom_loader_color)));
									BootStrapActivity.customDialogCustomWithBackground.show();
									APIManager apiManager = new APIManager();
									apiManager.new Service(SignUpProfileFragmentContext, 14, objDataLoading.getTeacherListParam(), "https://service.example/api/GetTeacherList", customHandler).execute();

								}
								
								// Replicate appends one more student ID row to linearLayout on
								// each click.
								if (((LoginActivity) SignUpProfileFragmentContext).fieldsToRetriveInProfileOnClickButton.Action != null && ((LoginActivity) SignUpProfileFragmentContext).fieldsToRetriveInProfileOnClickButton.Action.equalsIgnoreCase("Replicate")) {
									
									TableRow studentFieldRow = objDataLoading.getStudentFieldRow(SignUpProfileFragmentContext, roleId, ((LoginActivity) SignUpProfileFragmentContext).fieldsStudentId,
											"");
									if (studentFieldRow != null) {
										// Tag kept for cleanup in onDestroy, as with rows built at
										// creation.
										idArrayList.add((String) studentFieldRow.getTag());
									}
									linearLayout.addView(studentFieldRow);
									// Scrolls to the bottom edge of the button row kept in
									// tempRow.
									final int value = tempRow.getBottom();
									scroll.smoothScrollTo(0, value);
								}
							} else {
								objDataLoading.GetAppMsgToast((Activity) SignUpProfileFragmentContext, SignUpProfileFragmentContext.getResources().getString(R.string.no_internet));
							}

						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			rl_container.addView(tableLayout);

			scroll.addView(rl_container);
		}
		
		// Bound outside the one-time build so that every view creation points the shared button at
		// this instance.
		LoginActivity.next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final LoginUtility objDataLoading = new LoginUtility();
				if (UtilityManager.haveNetworkConnection(SignUpProfileFragmentContext)) {

					// Only stages whose Action is SUBMIT do anything on click.
					if (BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Action.equalsIgnoreCase("SUBMIT")) {

						View target;
						LoginProfileDetails objProfileDetails = new LoginProfileDetails();
						ArrayList<String> studentIdArrList = new ArrayList<String>();

						// Entries are visited in the map's iteration order, and index counts them
						// from zero.
						Iterator<Map.Entry<String, View>> it = ((LoginActivity) SignUpProfileFragmentContext).viewsCollectionMap.entrySet().iterator();
						int index = 0;
						while (it.hasNext()) {
							
							
					        Map.Entry<String, View> pairs = (Map.Entry<String, View>)it.next();
				           target = pairs.getValue();
				           

							boolean isItTextField = false;
							EditText editTextControl = null;
							String btnText = "";

							try {

								// Looks for a descendant whose id equals the entry's position; for
								// example, the third entry searches id 2.
								View v1 = target.findViewById(index);
								if (v1 == null) {

									// fall back to the first EditText or Button child
									for (int i = 0; i < ((ViewGroup) target).getChildCount(); ++i) {
										try {

											// Stops at the first EditText or Button; if there is
											// neither, v1 is left as the last child and is not
											// read. A target that is not a ViewGroup throws on the
											// cast and the entry is skipped by the outer catch.
											v1 = ((ViewGroup) target).getChildAt(i);

											if (v1 instanceof EditText || v1 instanceof Button) {
												break;
											}
										} catch (Exception e) {
											break;
										}
									}
								}
								// Both EditText and Button values are checked; a Button
								// contributes its label text.
								if (v1 instanceof EditText) {
									isItTextField = true;
									editTextControl = (EditText) v1;
									btnText = editTextControl.getText().toString();
								}

								if (v1 instanceof Button) {
									isItTextField = true;
									btnText = ((Button) v1).getText().toString();
								}

								if (isItTextField) {
									if (btnText != null) {
										// Logs each key with its value, masking the value when the
										// lowercased key contains "password".
										System.out.println(pairs.getKey() + " " + (pairs.getKey().toLowerCase().indexOf("password") != -1 ? "****" : btnText));
										// Email // FName // LName // ConfirmPassword
										okToGOOnNextStage = objDataLoading.checkValidation(SignUpProfileFragmentContext,
												BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields, btnText, pairs.getKey());

										// For ADDTIONAL_STUDENT_ID keys, the result of
										// checkValidation is overwritten by the student ID check,
										// so only that second result counts.
										if (btnText != null && pairs.getKey().indexOf("ADDTIONAL_STUDENT_ID") != -1) {
											// student id validation
											okToGOOnNextStage = objDataLoading.checkValidationForStudentId(SignUpProfileFragmentContext,
													((LoginActivity) SignUpProfileFragmentContext).fieldsStudentId, btnText, pairs.getKey());

										}

										// Finds the stage field whose FormKey matches the key,
										// ignoring case; field stays null if none matches.
										if (btnText != null && pairs.getKey().equalsIgnoreCase("AddTeacherBtn")) {

											LoginResponse.RoleTypes.FormJSON.Stages.Fields field = null;

											for (int i = 0; i < BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.size(); i++) {

												if (BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i).FormKey != null && BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i).FormKey.equalsIgnoreCase(pairs.getKey())) {
													field = BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i);
													break;
												}
											}

											// The teacher check reads the selected IDs in
											// LoginActivity.chkBoxArrayList.
											okToGOOnNextStage = objDataLoading.checkValidationForUserOrIntermediateForTeacherListing(SignUpProfileFragmentContext, field, LoginActivity.chkBoxArrayList, pairs.getKey());
										}

										// Values are copied only while checks pass; the first
										// failure breaks the loop with the flag false, so no
										// request is sent.
										if (okToGOOnNextStage == true) {
											if (btnText != null && pairs.getKey().equalsIgnoreCase("Email")) {
												objProfileDetails.setEmailId(btnText);
												// The profile object gets the raw text, while the
												// copy saved to preferences is trimmed.
												signUpEmail = btnText.trim();
												System.out.println(pairs.getKey() + " ================ " + btnText);
											} else if (btnText != null && pairs.getKey().equalsIgnoreCase("Password")) {
												objProfileDetails.setPassword(btnText);
												signUpPassword = btnText.trim();
												System.out.println(pairs.getKey() + " ================ ****");

											} else if (btnText != null && pairs.getKey().equalsIgnoreCase("FName")) {
												objProfileDetails.setFirstName(btnText);
												System.out.println(pairs.getKey() + " ================ " + btnText);
											} else if (btnText != null && pairs.getKey().equalsIgnoreCase("LName")) {
												objProfileDetails.setLastName(btnText);
												System.out.println(pairs.getKey() + " ================ " + btnText);
											}

											else if (btnText != null && pairs.getKey().equalsIgnoreCase("StudentID")) {
												// StudentID and every additional student ID are
												// collected in visit order and joined later.
												studentIdArrList.add(btnText);
												System.out.println(pairs.getKey() + " ================ " + btnText);
											} else if (btnText != null && pairs.getKey().indexOf("ADDTIONAL_STUDENT_ID") != -1) {
												System.out.println(pairs.getKey() + " ================ " + btnText);
												studentIdArrList.add(btnText.toString());
											}
										} else {
											break;
										}

									}

								}
							} catch (Exception exp) {
								// An exception skips only this entry, and the flag keeps the value
								// from the previous entry.
								exp.printStackTrace();
							}
							// index advances for skipped entries too, so the id lookup stays
							// matched to the entry's position.
							index++;
						}
						// With an empty map the loop never runs and the flag keeps its earlier
						// value.
						if (okToGOOnNextStage) {
							LoginUtility objLogin = new LoginUtility();
							// The collected IDs are sent as one CSV string built by LoginUtility.
							objProfileDetails.setStudentId(objLogin.getStudentIdsInCSVForm(studentIdArrList));
							objProfileDetails.setProfileUrl("");
							objProfileDetails.setImageRawData(((LoginActivity) SignUpProfileFragmentContext).selectedImgBytes);

							UtilityManager.customDialogWithWhiteBackGround(SignUpProfileFragmentContext, String.valueOf(SignUpProfileFragmentContext.getResources().getColor(R.color.custom_loader_color)));
							BootStrapActivity.customDialogCustomWithBackground.show();
							JSONObject objParam = null;
							// userType picks the request builder: 2 adds teacher IDs and date of
							// birth to a student request, 1 and any unlisted value use the teacher
							// builder, and 3 uses the parent builder.
							if (((LoginActivity) SignUpProfileFragmentContext).userType == 2) {
								// Student
								objProfileDetails.setTeacherId(objLogin.getTeacherIdsInCSVForm());
								objProfileDetails.setDateOfBirth(((LoginActivity) SignUpProfileFragmentContext).Dob);
								objParam = objLogin.createStudentParamObject(SignUpProfileFragmentContext, objProfileDetails);
							} else {
								if (((LoginActivity) SignUpProfileFragmentContext).userType == 1) {
									// Teacher
									objParam = objLogin.createTeacherParamObject(SignUpProfileFragmentContext, objProfileDetails);
								} else {
									if (((LoginActivity) SignUpProfileFragmentContext).userType == 3) {
										// Parent
										objParam = objLogin.createParentParamObject(SignUpProfileFragmentContext, objProfileDetails);
									} else {
										// Other : Same as Teacher
										objParam = objLogin.createTeacherParamObject(SignUpProfileFragmentContext, objProfileDetails);
									}

								}

							}
							APIManager apiManager = new APIManager();
							// The reply is handled by splashHandler, which dismisses the loader
							// shown above.
							apiManager.new Service(SignUpProfileFragmentContext, 50, objParam, "https://service.example/api/CreateSignUpRequest", splashHandler).execute();
						}

					}

				} else {
					// Without a network connection nothing is read or checked; only a toast is
					// shown.
					objDataLoading.GetAppMsgToast((Activity) SignUpProfileFragmentContext, SignUpProfileFragmentContext.getResources().getString(R.string.no_internet));
				}

			}
		});

		try {
			
			// Clears teacher rows from an earlier view creation before re-adding them, so a return
			// from the back stack does not show them twice.
			callForDeleteView();
			
			position = 0;
			
			System.out.println("chkBoxArrayList size    "+LoginActivity.chkBoxArrayList.size());
			System.out.println("userBeanLinkedHashMap size    "+LoginActivity.userBeanLinkedHashMap.size());
			
			// Each selected ID is matched to a searchUserBeans entry by comparing its userID as a
			// string, ignoring case; an ID with no matching bean gets no row.
			for (int i = 0; i < LoginActivity.chkBoxArrayList.size(); i++) {
				for (int j = 0; j < BootStrapActivity.searchUserBeans.size(); j++) {
					if (LoginActivity.chkBoxArrayList.get(i).equalsIgnoreCase(String.valueOf(BootStrapActivity.searchUserBeans.get(j).getUserID()))) {

						String imagePath = BootStrapActivity.searchUserBeans.get(j).getImageURL();
						final String name = BootStrapActivity.searchUserBeans.get(j).getUserName();
						int chkBoxID = BootStrapActivity.searchUserBeans.get(j).getUserID();
						final TableRow raw = new TableRow(SignUpProfileFragmentContext);
						
						position = i;
						
						LayoutInflater inflate = (LayoutInflater) inflater;
						View search_teacher_item = inflate.inflate(R.layout.search_teacher_row_view, null);
						ImageLoader imageLoaderObj = new ImageLoader(SignUpProfileFragmentContext.getApplicationContext());
						TextView textView = (TextView) search_teacher_item.findViewById(R.id.textRow);
						ImageView imageView = (ImageView) search_teacher_item.findViewById(R.id.search_teacher_roundImage);
						ImageView remove = (ImageView) search_teacher_item.findViewById(R.id.redCross);
						remove.setVisibility(View.VISIBLE);
						// The close icon stays visible and the checkbox is hidden, so this row can
						// only remove a selection.
						remove.setImageDrawable(ResourceManager.GetImageFromResources(SignUpProfileFragmentContext, "close_twt.png"));
						CheckBox chekBox = (CheckBox) search_teacher_item.findViewById(R.id.chkBox);
						chekBox.setVisibility(View.GONE);
						textView.setText(name);

						// On tablets, mdpi screens get ContentHeadingTablet and other densities
						// get ContentHeadingTabletHdpi, both with the bold font asset.
						String screenDensity = UtilityManager.GetScreenDensity(SignUpProfileFragmentContext);

						if (UtilityManager.isTablet(SignUpProfileFragmentContext)) {
							if (screenDensity.equalsIgnoreCase("mdpi")) {
								textView.setTextAppearance(SignUpProfileFragmentContext, R.style.TextAppearance_ContentHeadingTablet);
							} else {
								textView.setTextAppearance(SignUpProfileFragmentContext, R.style.TextAppearance_ContentHeadingTabletHdpi);
							}
							textView.setTypeface(Typeface.createFromAsset(SignUpProfileFragmentContext.getAssets(), SignUpProfileFragmentContext.getResources().getString(R.string.font_family_Bold)));
						}

						imageLoaderObj.DisplayImage(imagePath, imageView);

						// The user ID is stored as an Integer tag and read back by the click
						// handler.
						remove.setTag(chkBoxID);

						raw.addView(search_teacher_item);
						linearLayout.addView(raw);

						// callForDeleteView matches this tag prefix when clearing rows.
						raw.setTag("TeacherID");
						
						

						remove.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Removes the first matching ID from chkBoxArrayList and this row,
								// so the next submit checks the reduced selection.
								int integer = (Integer) (v.getTag());

								for (int i = 0; i < LoginActivity.chkBoxArrayList.size(); i++) {
									if (LoginActivity.chkBoxArrayList.get(i).equalsIgnoreCase(String.valueOf(integer))) {

										LoginActivity.chkBoxArrayList.remove(i);
										break;
									}
								}
								linearLayout.removeView(raw);

							}
						});
					}
				}
			}

		} catch (Exception exp) {
			exp.printStackTrace();
		}

		return scroll;
	}
	
	/**
	 * Removes each direct child of linearLayout whose tag starts with TeacherID. Each removal
	 * shifts later children down, so it recurses to rescan from index 0. For tags [TeacherID, X,
	 * TeacherID], the first is removed, the rescan skips X and removes the other.
	 */
	private void callForDeleteView(){
		
		for ( int i = 0 ; i < linearLayout.getChildCount() ; i++ ) {
			
			View child = (View) linearLayout.getChildAt(i);
			System.out.println("Tablelayout tag ============== "+child.getTag());
			if(child.getTag() != null && child.getTag().toString().startsWith("TeacherID")){
				System.out.println("Remove view ============== ");
				linearLayout.removeView(child);
				callForDeleteView();
			}
		}
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the label again because the shared button may have been relabelled by another
		// screen in the meantime.
		LoginActivity.next.setText(BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Button);

		String screenTitle = ((LoginActivity) SignUpProfileFragmentContext).ScreenTitle;
		// The title is the activity's ScreenTitle, a space, then the screen_title_signup string.
		screenTitle = screenTitle + " " + SignUpProfileFragmentContext.getResources().getString(R.string.screen_title_signup);
		((AppCompatActivity) SignUpProfileFragmentContext).getSupportActionBar().setTitle((UtilityManager.getFontChangedString(SignUpProfileFragmentContext, screenTitle, UtilityManager.navigationBarBgTextColor)));
		((AppCompatActivity) SignUpProfileFragmentContext).getSupportActionBar().show();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops the entries this fragment added to the shared views map so later forms do not
		// iterate over them.
		for (int i = 0; i < idArrayList.size(); i++) {
			((LoginActivity) SignUpProfileFragmentContext).viewsCollectionMap.remove(idArrayList.get(i));

		}

		// The selection is cleared and the map nulled; onCreateView creates a new map.
		LoginActivity.chkBoxArrayList.clear();
		LoginActivity.userBeanLinkedHashMap = null;

	}

	/**
	 * Maps BootStrapActivity.loginDetail into user data and stores it as responseJSON. On failure
	 * it shows that JSON's statusCodeDescription instead, and in both cases it finishes the
	 * activity.
	 */
	public Handler profileHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			LoginUtility model = new LoginUtility();

			try {
				model.parseAndMappingUserInformationOnLoginData(SignUpProfileFragmentContext, BootStrapActivity.loginDetail);
				SharedPreferences.Editor editor = BootStrapActivity.userProfileInfoPreferences.edit();
				if (BootStrapActivity.loginDetail != null) {
					editor.putString("responseJSON", BootStrapActivity.loginDetail);
					editor.commit();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// The fallback toast is shown only when loginDetail is present and parses as JSON;
				// otherwise the activity closes silently.
				if (BootStrapActivity.loginDetail != null) {
					JSONObject jsonObject1;
					try {
						jsonObject1 = new JSONObject(BootStrapActivity.loginDetail);

						Toast toast = Toast.makeText(SignUpProfileFragmentContext, jsonObject1.optString("statusCodeDescription"), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}

			}
			((Activity) SignUpProfileFragmentContext).finish();
		}
	};

	/**
	 * Adds one STRING row to the table. The shared counter goes up on each call and resets to 0
	 * when it reaches totalStringFieldsInTable, which marks the current field as the last one;
	 * with a total of 3, the third call sees 3 and resets it. For roleId 2, that last field's
	 * EditText gets a scroll-on-focus listener.
	 */
	public void getStringField(int rollId, LoginResponse.RoleTypes.FormJSON.Stages.Fields fieldDetail) {
		final LoginUtility objDataLoading = new LoginUtility();
		((LoginActivity) SignUpProfileFragmentContext).countForStringFields++;
		if (((LoginActivity) SignUpProfileFragmentContext).countForStringFields == totalStringFieldsInTable) {
			((LoginActivity) SignUpProfileFragmentContext).countForStringFields = 0;
		}
		TableRow objRow = objDataLoading.getStringFieldRow(SignUpProfileFragmentContext, rollId, fieldDetail);

		if (objRow != null) {
			// The tag is kept so onDestroy can drop this row's entry from viewsCollectionMap.
			idArrayList.add((String) objRow.getTag());
		}

		if (roleId == 2) {
			// Assumes the row's children are ViewGroups and looks one level down for EditText
			// controls.
			for (int j = 0; j < objRow.getChildCount(); j++) {
				View view = objRow.getChildAt(j);

				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					if (((ViewGroup) view).getChildAt(i) instanceof EditText) {
						final EditText nickNameEditTextControl = (EditText) (((ViewGroup) view).getChildAt(i));

						// the last string field scrolls the form up when focused
						if (((LoginActivity) SignUpProfileFragmentContext).countForStringFields == 0) {
							nickNameEditTextControl.setOnFocusChangeListener(new View.OnFocusChangeListener() {

								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									if (hasFocus) {

										System.out.println(">>>>>>>>>>>> onFocusChange " + "hasFocus");

										// 220 dp becomes pixels by screen density; at density 2.0
										// that is 440 pixels.
										int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, SignUpProfileFragmentContext.getResources().getDisplayMetrics());

										scroll.smoothScrollTo(0, pixel);
									}

								}
							});
						}
					}

				}

			}
		}

		if (objRow != null) {
			tableLayout.addView(objRow);
		}

	}

}
