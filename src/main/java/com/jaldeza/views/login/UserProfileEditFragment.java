/*
 * Builds an editable profile form for the current role from the form definition in the bootstrap
 * login data, and sends the user's changes to the profile service. onCreateView builds the scroll
 * view and table of field rows only once per fragment instance, then on every call rebuilds the
 * selected-teacher rows and re-registers the Next (Save) listener. Save reads each widget
 * registered in LoginActivity.userProfileCollectionMap, validates it, and posts a JSON object
 * whose reply goes to updateUserProfileHandler. A status of "200" triggers a profile-data fetch
 * that profileHandler stores before showing UserProfileFragment. The screen shares state with
 * LoginActivity and BootStrapActivity through static fields: the selected teacher IDs, the loader
 * dialog, the response strings and the saved preferences.
 */
package com.jaldeza.views.login;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.jaldeza.model.LoginResponse.RoleTypes;
import com.jaldeza.model.LoginResponse.RoleTypes.FormJSON.Stages;
import com.jaldeza.model.LoginResponse.RoleTypes.FormJSON.Stages.Fields;
import com.jaldeza.model.LoginResponse.ValidateLogin;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lives inside LoginActivity and casts the context it is attached to into that type throughout, so
 * it needs that host activity.
 */
public class UserProfileEditFragment extends Fragment {
	/**
	 * Created empty when the form is built, then cleared and set to null in onDestroy.
	 */
	public static ArrayList<Integer> studIDsArrayList;
	ScrollView scrollView;
	private Context UserProfileEditFragmentContext;
	TableLayout tableLayout;
	/**
	 * Holds the result of the most recent validation check in Save and gates the final request; it
	 * is reset to false on each onCreateView so an earlier pass cannot carry over.
	 */
	boolean okToGOOnNextStage;
	/**
	 * Maps a teacher user ID string to its inflated row view; it is cleared and refilled every
	 * time onCreateView rebuilds the teacher rows.
	 */
	LinkedHashMap<String, View> teacherRow;
	/**
	 * Ends up holding the index of the last teacher row built.
	 */
	int position;
	/**
	 * Number of STRING-typed fields across all stages of the matching role; it is counted once,
	 * when the view tree is first built.
	 */
	int totalStringFieldsInTable;
	/**
	 * Vertical container that is placed in the table just before the BUTTON row, so teacher rows
	 * and replicated student-ID rows appear above that button.
	 */
	private LinearLayout linearLayout;
	/**
	 * Read only when roleId is 1, to decide whether additional student IDs are validated and sent.
	 */
	public static CheckBox checkbox;
	/**
	 * Taken from the "Role_ID" argument; together with LoginActivity.ID it picks the role entry in
	 * LoginData.RoleTypes, and the value 1 gets its own student-ID handling.
	 */
	int roleId;
	/**
	 * The BUTTON row last added; after a student row is replicated, the scroll view scrolls to its
	 * bottom edge.
	 */
	public static TableRow tempRow;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * 1-based index of the student-ID piece that getStudentRow is handling at the moment.
	 */
	int countOfStudentFieldRow=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A Save result from an earlier visit to this view must not let a new Save through without
		// running its checks.
		okToGOOnNextStage = false;
		tempRow=null;
		UserProfileEditFragmentContext = getActivity();
		LoginActivity.isCalledFromUserEditFragment = true;
		((Activity)UserProfileEditFragmentContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		((LoginActivity) UserProfileEditFragmentContext).userProfileInEditMode = true;
		// Save and mapUserEditedData read whatever this map holds, so it starts empty whenever
		// the rows are built.
		if (scrollView == null) {
			LoginActivity.userProfileCollectionMap.clear();
		}
		((LoginActivity) UserProfileEditFragmentContext).ScreenTitle = "Edit Profile";
		((LoginActivity) UserProfileEditFragmentContext).countForStringFields = 0;
		
		// The shared Next button is shown here, and its click listener is replaced further down on
		// every onCreateView.
		LoginActivity.next.setVisibility(View.VISIBLE);
		((LoginActivity) UserProfileEditFragmentContext).userProfileInEditMode = true;
		
		// When onCreateView runs again on the same instance, for example on returning from the
		// teacher search, the existing tree is reused with what the user typed; only the teacher
		// rows and the Next listener are refreshed below.
		if (scrollView == null) {
			
			
			linearLayout = new LinearLayout(UserProfileEditFragmentContext);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			
			// Requires a Bundle with "Role_ID"; getArguments() must not be null here.
			roleId = getArguments().getInt("Role_ID");
			teacherRow = new LinkedHashMap<String, View>();
			// Each new form build starts with a fresh, empty user-bean map on the activity.
			LoginActivity.userBeanLinkedHashMap = new LinkedHashMap<>();
			scrollView = new ScrollView(UserProfileEditFragmentContext);
			scrollView.setBackgroundColor(UserProfileEditFragmentContext.getResources().getColor(R.color.form_background_color));
			
			RelativeLayout relativeLayout = new RelativeLayout(UserProfileEditFragmentContext);
			RelativeLayout.LayoutParams layoutParameterslayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Leaves 70 pixels of padding under the last row, since setPadding takes pixel values.
			relativeLayout.setPadding(0, 0, 0, 70);
			relativeLayout.setLayoutParams(layoutParameterslayoutParams);
			
			((LoginActivity) UserProfileEditFragmentContext).studentFields = new ArrayList<TableRow>();
			LoginUtility loginUtility = new LoginUtility();
			scrollView.setFillViewport(true);
			
			tableLayout = loginUtility.getTable(UserProfileEditFragmentContext);
			
			((LoginActivity) UserProfileEditFragmentContext).additionalStudentFields = new ArrayList<TableRow>();
			studIDsArrayList = new ArrayList<Integer>();
			// First pass: only counts the STRING fields of the matching role, so the second pass
			// can compare the running counter against the total. A role whose fields are FName,
			// LName and StudentID, all STRING, gives 3.
			for (RoleTypes roles : BootStrapActivity.LoginData.RoleTypes) {
				if (roles.RoleId == roleId && LoginActivity.ID == roles.Id) {
					for (Stages stages : roles.FormJSON.Stages) {
						List<Fields> fieldsTobeCreated = stages.Fields;
						for (Fields fields : fieldsTobeCreated) {
							if (fields.Type.equalsIgnoreCase("STRING")) {
								totalStringFieldsInTable += 1;
							}
						}
					}
				}
			}
			
			// Second pass builds the rows in stage and field order, with the profile-picture row
			// first; the break after the stages means only the first role matching both roleId and
			// LoginActivity.ID is used.
			for (RoleTypes roles : BootStrapActivity.LoginData.RoleTypes) {
				if (roles.RoleId == roleId && LoginActivity.ID == roles.Id) {
					List<Stages> stageList = roles.FormJSON.Stages;
					TableRow row = loginUtility.getUserProfilePictureFields(UserProfileEditFragmentContext, roleId, null);
					tableLayout.addView(row);

					Iterator<Stages> iterator = stageList.iterator();
					TableRow tr = null;
					while (iterator.hasNext()) {
						Stages stages = iterator.next();
						List<Fields> fieldsTobeCreated = stages.Fields;
						Iterator<Fields> iter = fieldsTobeCreated.iterator();
						while (iter.hasNext()) {
							Fields fields = iter.next();
							String rowName = fields.Type;
							boolean addDeleteImage;
							// Each field Type picks a row builder from LoginUtility; PASSWORD and
							// any type not listed add no row.
							switch (rowName) {
							case "USER-LISTINGTING":
								tr = loginUtility.getTeachersIdFieldRow(UserProfileEditFragmentContext, roleId, fields);
								if (tr != null) {
									tableLayout.addView(tr);
								}
								break;
							case "STRING":
								
								// For role 1 with an empty StudentID value, a hidden row is added
								// so it can be tracked in additionalStudentFields. Any other
								// StudentID value is split into one row per comma-separated ID by
								// getStudentRow. That method overwrites fields.Value with each
								// piece, so the full string is saved first and put back
								// afterwards: "12,34" is still "12,34" after the call.
								if(fields.Id.equals("StudentID"))
								{
									
										try {
											if(roleId==1)
											{
												if(fields.Value.equalsIgnoreCase(""))
												{
													tr = loginUtility.getStringFieldRow(UserProfileEditFragmentContext, roleId, fields);
													// The empty student-ID row is added hidden, but it
													// still counts toward additionalStudentFields.size()
													// when Save decides on StudentID.
													tr.setVisibility(View.GONE);
													if (tr != null) {
														((LoginActivity) UserProfileEditFragmentContext).additionalStudentFields.add(tr);
														tableLayout.addView(tr);
													}
												}
												else
												{
													String st=fields.Value;
													getStudentRow(fields, roleId);
													fields.Value=st;
												}
											}else
											{
												String st=fields.Value;
												getStudentRow(fields, roleId);
												fields.Value=st;
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									
								} 
								else
								{
										((LoginActivity) UserProfileEditFragmentContext).countForStringFields += 1;
										if (((LoginActivity) UserProfileEditFragmentContext).countForStringFields == totalStringFieldsInTable) {
											((LoginActivity) UserProfileEditFragmentContext).countForStringFields = 0;
										}
										if(fields.Label.equalsIgnoreCase("Student Id"))
										{
											((LoginActivity) UserProfileEditFragmentContext).countForStringFields=0;
										}
										else
										{
											((LoginActivity) UserProfileEditFragmentContext).countForStringFields += 1;	
										}
									
									tr = loginUtility.getStringFieldRow(UserProfileEditFragmentContext, roleId, fields);
									if (tr != null) {
										tableLayout.addView(tr);
									}
								}
								break;
							case "NUMERIC":
								tr = loginUtility.getNumericFieldRow(UserProfileEditFragmentContext, roleId, fields);
								if (tr != null) {
									tableLayout.addView(tr);
								}
								break;
							case "EMAIL":
								tr = loginUtility.getEmailFieldRow(UserProfileEditFragmentContext, roleId, fields);
								if (tr != null) {
									tableLayout.addView(tr);
								}
								break;

							case "CHECKBOX-TEXTDETAIL":
								// The delete image is shown only when this stage has a StudentID
								// field with a non-empty value.
								addDeleteImage = checkStudentIdExists(fieldsTobeCreated);
								tr = loginUtility.getCheckBoxFieldRow(UserProfileEditFragmentContext, roleId, fields,
										addDeleteImage);
								if (tr != null) {
									tableLayout.addView(tr);
								}
								break;

							case "BUTTON":
								// linearLayout goes into the table right before the button row;
								// the teacher rows and replicated student rows rely on this
								// placement.
								tableLayout.addView(linearLayout);
								tr = loginUtility.getButtonFieldRow(UserProfileEditFragmentContext, roleId, fields);
								// For role 1 the button row is visible only when the stage already
								// holds a non-empty StudentID.
								if(roleId==1)
								{
									if(checkStudentIdExists(fieldsTobeCreated))
									{
										tr.setVisibility(View.VISIBLE);
									}
									else
									{
										tr.setVisibility(View.GONE);
									}
								}
								if (tr != null) {
									tableLayout.addView(tr);
									tempRow = tr;
								}
								break;
							case "VSPACE":
								tr = loginUtility.getVspaceRow(UserProfileEditFragmentContext, roleId, fields);
								if (tr != null) {
									tableLayout.addView(tr);
								}
								break;

							case "PASSWORD":
								break;
							}
						}
					}
					break;
				}
			}
			
			
				
				// Registered only when the tree is first built. The button's Action string picks
				// the behaviour: "OpenControl" loads the teacher list and then opens the teacher
				// search, while "Replicate" appends another student-ID row.
				try {
					((LoginActivity) UserProfileEditFragmentContext).addTeacherOrStudentLabel.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View arg0) {
							LoginUtility util=new LoginUtility();
							if(UtilityManager.haveNetworkConnection(UserProfileEditFragmentContext))
							{
								if(((LoginActivity) UserProfileEditFragmentContext).fieldsToRetriveInProfileOnClickButton.Action!=null &&
										((LoginActivity) UserProfileEditFragmentContext).fieldsToRetriveInProfileOnClickButton.Action.equalsIgnoreCase("OpenControl")){
									
									// Created on the click thread, so handleMessage runs on the
									// main thread where views and fragment transactions may be
									// touched.
									Handler teacherListHandler=new Handler(){
										
										@Override
										public void handleMessage(Message msg) {
											// Pushes the values currently typed in the form into
											// the login data before this screen is replaced, so
											// they are not lost while the user picks teachers.
											mapUserEditedData();
											try {
												BootStrapActivity.customDialogCustomWithBackground.dismiss();
											} catch (Exception e) {
												e.printStackTrace();
											}
											SearchTeacherFragment searchTeacherFragment=new SearchTeacherFragment();
											Bundle bundle=new Bundle();
											bundle.putString("tag", "SignUpProfileFragment");
											searchTeacherFragment.setArguments(bundle);
											((LoginActivity) UserProfileEditFragmentContext).getFragmentManager()
											.beginTransaction()
											.setCustomAnimations(R.animator.fragment_slide_left_enter, 
												              R.animator.fragment_slide_left_exit,
												              R.animator.fragment_slide_right_enter, 
												              R.animator.fragment_slide_right_exit)    
											.replace(R.id.login_frame_container,searchTeacherFragment )
											.addToBackStack(null)
											.commit();
										}
									};
									// The loader is created by this call into the static
									// customDialogCustomWithBackground, so it must run before
									// show().
									UtilityManager.customDialogWithWhiteBackGround(UserProfileEditFragmentContext,
											String.valueOf(UserProfileEditFragmentContext.getResources().getColor(R.color.custom_loader_color)));
									BootStrapActivity.customDialogCustomWithBackground.show();
									APIManager apiManager=new APIManager();
									// The teacher-list request runs with
									// util.getTeacherListParam() as its parameters and reports
									// back through teacherListHandler.
									apiManager.new Service(UserProfileEditFragmentContext,14, 
											util.getTeacherListParam(), "https://v2service.example/api/GetTeacherList",
											teacherListHandler).execute();
								}
							}else 
							{							
								// Without a connection the "OpenControl" action only shows a
								// toast.
								util.GetAppMsgToast((Activity)UserProfileEditFragmentContext, UserProfileEditFragmentContext.getResources().getString(R.string.no_internet));
							}
							// This check sits outside the network test, so replicating a
							// student-ID row also works offline.
							if(((LoginActivity) UserProfileEditFragmentContext).fieldsToRetriveInProfileOnClickButton.Action!=null &&
									((LoginActivity) UserProfileEditFragmentContext).fieldsToRetriveInProfileOnClickButton.Action.equalsIgnoreCase("Replicate")){
								LoginUtility loginUtility = new LoginUtility();
								// Each replicated row starts with an empty value, is tracked in
								// additionalStudentFields for Save, and is placed inside
								// linearLayout above the button row.
								TableRow tr = loginUtility.getStudentFieldRow(UserProfileEditFragmentContext, roleId,
										((LoginActivity) UserProfileEditFragmentContext).fieldsStudentId,"");
								if (tr != null) {
									((LoginActivity) UserProfileEditFragmentContext).additionalStudentFields.add(tr);
									linearLayout.addView(tr);
									scrollView.smoothScrollTo(0, tempRow.getBottom());
								}
							}
							
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			relativeLayout.addView(tableLayout);
			scrollView.addView(relativeLayout);
		}
		// Save does nothing at all when there is no network connection; unlike the add button, it
		// shows no toast.
		LoginActivity.next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LoginUtility util=new LoginUtility();
				if(UtilityManager.haveNetworkConnection(UserProfileEditFragmentContext))
				{
					LoginUtility utility = new LoginUtility();
					ArrayList<String> studID = new ArrayList<String>();
					JSONObject updatedJSONObject = new JSONObject();
					// idx is the position of the entry in userProfileCollectionMap and is first
					// tried as the view ID of that row's widget. If no view has that ID, the first
					// EditText or Button child of the row is used instead.
					int idx = 0;
					for (Map.Entry<String, View> mapEntry : LoginActivity.userProfileCollectionMap.entrySet()) {
						View allWidgetsInRow = mapEntry.getValue();
						String value = "";
						boolean valueExists = false;
						try {
							View view = allWidgetsInRow.findViewById(idx);
							if (view == null) {
								try {
									// If no child matches, view ends up as the last child, fails
									// both instanceof tests below, and the entry is skipped.
									for (int childViewIdx = 0; childViewIdx < ((ViewGroup) allWidgetsInRow).getChildCount(); childViewIdx++) {
										view = ((ViewGroup) allWidgetsInRow).getChildAt(childViewIdx);
										if (((view instanceof EditText)) || view instanceof Button) {
											break;
										}
									}
								} catch (Exception e) {
								}
							}
							if (view instanceof EditText) {
								value = ((EditText) view).getText().toString();
								valueExists = true;
							}							
							if (view instanceof Button) {
								value = ((Button) view).getText().toString();
								valueExists = true;
							}							
							if(valueExists)
							{
								// A null value skips the entry, but for the "TeacherID" key the
								// teacher selection is checked first and a failed check stops the
								// Save.
								if(value == null){ if(mapEntry.getKey().equalsIgnoreCase("TeacherID")){okToGOOnNextStage = utility.checkValidationForUserOrIntermediateForTeacherListing(UserProfileEditFragmentContext, ((LoginActivity) UserProfileEditFragmentContext).fieldsTeachersId, LoginActivity.chkBoxArrayList,mapEntry.getKey());if (!okToGOOnNextStage) {return;};}idx++;continue;}
								System.out.println(mapEntry.getKey()+" "+value);
								// The checks run once for every role type in LoginData, each with
								// that role's FormJSON. okToGOOnNextStage keeps the last check
								// made in an iteration, and any false result returns from onClick
								// with nothing sent.
								for (RoleTypes roles : BootStrapActivity.LoginData.RoleTypes) {
									
									okToGOOnNextStage = utility.checkValidationForUserOrIntermediate(
											UserProfileEditFragmentContext, roles.FormJSON, value, mapEntry.getKey());
									System.out.println("**************MSR : "+ mapEntry.getKey());
									// Additional student IDs are validated against
									// fieldsStudentId; for role 1 this happens only when the
									// checkbox is ticked.
									if (value != null	&& mapEntry.getKey().indexOf("ADDTIONAL_STUDENT_ID") != -1) {
										if (roleId == 1) {
											if (checkbox.isChecked()) {
												okToGOOnNextStage = utility.checkValidationForStudentId(UserProfileEditFragmentContext, ((LoginActivity) UserProfileEditFragmentContext).fieldsStudentId, value,
														mapEntry.getKey());
											}
										}
										else {
											okToGOOnNextStage = utility.checkValidationForStudentId(UserProfileEditFragmentContext, ((LoginActivity) UserProfileEditFragmentContext).fieldsStudentId, value,
											mapEntry.getKey());
										}
									}
									// For the add-teacher button, the field whose FormKey matches
									// the key is searched in the matching role's stages. The three
									// loop breaks stop at the first match, and fields stays null
									// if none is found.
									if(value != null	 && mapEntry.getKey().equals("AddTeacherBtn")){
										Fields fields = null;
										boolean loop  = false;
										for (int roleSize = 0; roleSize < BootStrapActivity.LoginData.RoleTypes.size(); roleSize++) 
										{
											if (BootStrapActivity.LoginData.RoleTypes.get(roleSize).RoleId == roleId && LoginActivity.ID == BootStrapActivity.LoginData.RoleTypes.get(roleSize).Id) 
											{
												for (int i = 0; i < BootStrapActivity.LoginData.RoleTypes.get(roleSize).FormJSON.Stages.size(); i++) {
													for (int j = 0; j < BootStrapActivity.LoginData.RoleTypes.get(roleSize).FormJSON.Stages.get(i).Fields.size(); j++) {
														if(BootStrapActivity.LoginData.RoleTypes.get(roleSize).FormJSON.Stages.get(i).Fields.get(j).FormKey != null){
															if (BootStrapActivity.LoginData.RoleTypes.get(roleSize).FormJSON.Stages.get(i).Fields.get(j).FormKey.equalsIgnoreCase(mapEntry.getKey())) {
																fields =  BootStrapActivity.LoginData.RoleTypes.get(roleSize).FormJSON.Stages.get(i).Fields.get(j);
																loop = true;
															}
														}
														if(loop){break;}
													}if(loop){break;}
												}
											}if(loop){break;}
										}
										okToGOOnNextStage = utility.checkValidationForUserOrIntermediateForTeacherListing(UserProfileEditFragmentContext, fields, LoginActivity.chkBoxArrayList, mapEntry.getKey());
									}
									if (!okToGOOnNextStage) {
										return;
									}
								}
								// The JSON is built entry by entry: fixed keys such as SocialID,
								// Password, RoleId and UserID are written again on every entry. An
								// empty first or last name stops the whole Save with a toast.
								try {
									if (okToGOOnNextStage) {
										if (mapEntry.getKey().equals("BirthYear")) {
											updatedJSONObject.put("BirthYear", value);
										}
										if (mapEntry.getKey().equals("Email")) {
											updatedJSONObject.put("Email", value);
										}
										updatedJSONObject.put("SocialID", "");
										updatedJSONObject.put("Password", "");
										if (mapEntry.getKey().equals("FName")) {
											if (value.trim().equals("")) {
												utility.GetAppMsgToastWithImage((Activity)UserProfileEditFragmentContext, "First Name is required");
												return;
											}
											updatedJSONObject.put("FName", value);
										}
										if (mapEntry.getKey().equals("LName")) {
											if (value.trim().equals("")) {
												utility.GetAppMsgToastWithImage((Activity)UserProfileEditFragmentContext, "Last Name is required");
												return;
											}
											updatedJSONObject.put("LName", value);
										}
										
										// An empty selectedImgBytes means no new picture was
										// chosen, so the stored ImageURL is kept; otherwise the
										// URL is blanked and the raw image data carries the new
										// picture.
										if(((LoginActivity) UserProfileEditFragmentContext).selectedImgBytes.equals(""))
											updatedJSONObject.put("ImageURL", LoginUtility.userLoginDetail.ImageURL);
										else 
											updatedJSONObject.put("ImageURL", "");
										updatedJSONObject.put("ImageRawData", ((LoginActivity) UserProfileEditFragmentContext).selectedImgBytes);
										if (mapEntry.getKey().equals("Gender")) {
											updatedJSONObject.put("Gender", value);
										}
										if (mapEntry.getKey().equals("MobileNo")) {
											updatedJSONObject.put("MobileNo", value);
										}
										updatedJSONObject.put("RoleId", roleId);
										updatedJSONObject.put("UserID", LoginUtility.userLoginDetail.UserID);
										// The StudentID value actually sent is built after the
										// loop from additionalStudentFields, not from studID.
										if (mapEntry.getKey().equals("StudentID")) {
											studID.add(value);
										}
										if (mapEntry.getKey().indexOf("ADDTIONAL_STUDENT_ID") != -1) {
											System.out.println(mapEntry.getKey()+" ================ "+value);
											studID.add(value);
										}
									}
								} catch (JSONException jsonException) {
									jsonException.printStackTrace();
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						idx++;
					}
					// After every entry has passed, StudentID becomes a CSV of the tracked student
					// rows, or "" when there are none or when role 1 has the checkbox unticked;
					// TeacherID becomes a CSV of chkBoxArrayList.
					if (okToGOOnNextStage) {
						try {
							if (((LoginActivity) UserProfileEditFragmentContext).additionalStudentFields.size()>0) {
								ArrayList<String> ids = utility.getStudentIds(UserProfileEditFragmentContext);
								if (roleId == 1) {
									if (checkbox.isChecked()) {
										updatedJSONObject.put("StudentID", util.getStudentIdsInCSVForm((ids)));
									}
									else {
										updatedJSONObject.put("StudentID","");
									}
								}
								else {
									updatedJSONObject.put("StudentID", util.getStudentIdsInCSVForm((ids)));
								}
							}
							else {
									updatedJSONObject.put("StudentID","");
							}
							if (LoginActivity.chkBoxArrayList.size() > 0) {
								updatedJSONObject.put("TeacherID", util.getStudentIdsInCSVForm((LoginActivity.chkBoxArrayList)));
							}
							else {
								updatedJSONObject.put("TeacherID", "");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("final json >>>>>>  "+ updatedJSONObject.toString());
						UtilityManager.customDialogWithWhiteBackGround(UserProfileEditFragmentContext,
								String.valueOf(UserProfileEditFragmentContext.getResources().getColor(R.color.custom_loader_color)));
						APIManager apiManager=new APIManager();
						BootStrapActivity.customDialogCustomWithBackground.show();
						// The loader stays open while the edit request runs;
						// updateUserProfileHandler dismisses it or passes it on to the profile
						// fetch.
						apiManager.new Service(UserProfileEditFragmentContext,55,
								updatedJSONObject,
								"https://v2service.example/api/EditProfile",
								updateUserProfileHandler).execute();
					}
				}
			}
		});
		try
		{
			// Runs once after returning from the teacher search: the search's selection replaces
			// chkBoxArrayList and is then filtered down to IDs found in searchUserBeans. The flag
			// is cleared so a later recreation keeps the current list.
			if(BootStrapActivity.isCalledFromSearchTeacher){
				BootStrapActivity.isCalledFromSearchTeacher= false;
				LoginActivity.chkBoxArrayList.clear();
				for(int i=0;i<BootStrapActivity.chkBoxArrayListInSearchList.size();i++){
					LoginActivity.chkBoxArrayList.add(BootStrapActivity.chkBoxArrayListInSearchList.get(i));
				}
				LoginActivity.chkBoxArrayList = filterList();
			}
			// Old teacher rows are removed before they are rebuilt, otherwise every recreation of
			// the view would add them again.
			callForDeleteView();
			position=0;
			System.out.println("chkBoxArrayList size    "+LoginActivity.chkBoxArrayList.size());
			System.out.println("userBeanLinkedHashMap size    "+LoginActivity.userBeanLinkedHashMap.size());

			teacherRow.clear();
			// One row for each selected teacher ID. The name and image come from the matching
			// entry in searchUserBeans; if there is no match the name and URL stay blank and the
			// ID is 0.
			for(int i=0;i<LoginActivity.chkBoxArrayList.size();i++)
			{
				int userId=0;
				String imageURL="";
				String userName="";
				for (int k=0;k<BootStrapActivity.searchUserBeans.size();k++)
				{
					if(LoginActivity.chkBoxArrayList.get(i).equalsIgnoreCase(String.valueOf(BootStrapActivity.searchUserBeans.get(k).getUserID())))
					{
						imageURL=BootStrapActivity.searchUserBeans.get(k).getImageURL();
						userName=BootStrapActivity.searchUserBeans.get(k).getUserName();
						userId=BootStrapActivity.searchUserBeans.get(k).getUserID();
						break;
					}
				}
				final TableRow row=new TableRow(UserProfileEditFragmentContext);
				position=i;
				// Inflate layout
				View v=inflater.inflate(R.layout.search_teacher_row_view, null);
				ImageLoader imgLoader=new ImageLoader(UserProfileEditFragmentContext.getApplicationContext()); 
				TextView textRow = (TextView) v.findViewById(R.id.textRow);
				ImageView img = (ImageView)v.findViewById(R.id.search_teacher_roundImage);
				ImageView redCross = (ImageView)v.findViewById(R.id.redCross);
				redCross.setVisibility(View.VISIBLE);
				redCross.setImageDrawable(ResourceManager.GetImageFromResources(UserProfileEditFragmentContext, "close_twt.png"));
				// This local hides the row's own checkbox and shadows the static checkbox field.
				CheckBox checkbox = (CheckBox)v.findViewById(R.id.chkBox);
				checkbox.setVisibility(View.GONE);
				textRow.setText(userName);
				String density = UtilityManager.GetScreenDensity(UserProfileEditFragmentContext);
				// On tablets the text style depends on the screen density: mdpi gets one
				// appearance, any other density the Hdpi one, and the bold font from assets is
				// applied in both cases.
				if (UtilityManager.isTablet(UserProfileEditFragmentContext))
				{
					if(density.equalsIgnoreCase("mdpi"))
						textRow.setTextAppearance(UserProfileEditFragmentContext, R.style.TextAppearance_ContentHeadingTablet);
					else
						textRow.setTextAppearance(UserProfileEditFragmentContext, R.style.TextAppearance_ContentHeadingTabletHdpi);
					textRow.setTypeface(Typeface.createFromAsset(UserProfileEditFragmentContext.getAssets(), UserProfileEditFragmentContext.getResources().getString(R.string.font_family_Bold)));
				}
				imgLoader.DisplayImage(imageURL, img);
				// The cross carries the user ID. Clicking it removes the first matching entry from
				// chkBoxArrayList and removes the row, but does not touch teacherRow.
				redCross.setTag(userId);
				row.addView(v);
				linearLayout.addView(row);
				teacherRow.put(String.valueOf(userId), v);
				// The "TeacherID" tag is how callForDeleteView finds these rows on the next
				// rebuild.
				row.setTag("TeacherID");
				redCross.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View view) {
						int viewIdToRemove=(Integer) view.getTag();
						for(int k=0;k<LoginActivity.chkBoxArrayList.size();k++)
						{
							if(LoginActivity.chkBoxArrayList.get(k).equalsIgnoreCase(String.valueOf(viewIdToRemove)))
							{
								LoginActivity.chkBoxArrayList.remove(k);
								break;
							}
						}
						linearLayout.removeView(row);
					}
				});
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		// The same scrollView instance is returned on every call after the first.
		return scrollView;
	} 

	/**
	 * Removes every direct child of linearLayout whose tag starts with "TeacherID". After each
	 * removal it restarts the scan by recursion, because removing a child shifts the indices of
	 * those after it.
	 */
	private void callForDeleteView() {
		for(int k=0;k<linearLayout.getChildCount();k++)
		{
			View	tableLayout1=linearLayout.getChildAt(k);
			System.out.println("Tablelayout tag ============== "+ tableLayout1.getTag());
			if(tableLayout1.getTag()!=null && tableLayout1.getTag().toString().startsWith("TeacherID"))
			{
				System.out.println("Remove view ============== ");
				linearLayout.removeView(tableLayout1);
				callForDeleteView();
			}
		}
	}
	
	/**
	 * The response body is read from the activity's updateProfileResponse, not from the Message.
	 * Unparseable text shows an error toast and stops. A missing or empty statusCode, or one of
	 * the listed codes, signs the user out: both preference files are cleared, userLoginDetail is
	 * set to null and the activity finishes. "200" leads to a profile-data fetch; any other code
	 * shows its description.
	 */
	public Handler updateUserProfileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoginUtility util=new LoginUtility();
			String signUpResponse = ((LoginActivity)UserProfileEditFragmentContext).updateProfileResponse;
			
			JSONObject json=null;			
			try {
				json = new JSONObject(signUpResponse);
			} catch (JSONException e) {
				e.printStackTrace();
				try {
					LoginUtility utility= new LoginUtility();
					utility.GetAppMsgToast((Activity)UserProfileEditFragmentContext, UserProfileEditFragmentContext.getResources().getString(R.string.profile_update_error));
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
			if(json!=null && json.optString("statusCode", "").equals(""))
			{
				Toast toast = Toast.makeText(UserProfileEditFragmentContext, "User does not exist", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				try {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
				SharedPreferences.Editor editor = BootStrapActivity.imageSharedPreferences.edit();
				editor.clear().commit();
				editor = BootStrapActivity.userProfileInfoPreferences.edit();
				editor.clear().commit();
				LoginUtility.userLoginDetail = null;
				((Activity)UserProfileEditFragmentContext).finish();
				return;
			}
			
			if (json != null) 
			{
				String statusCode = json.optString("statusCode");				
				if(statusCode.equals("401") || statusCode.equals("100") || statusCode.equals("109") || statusCode.equals("110") || statusCode.equals("104")){
					Toast toast = Toast.makeText(UserProfileEditFragmentContext, json.optString("statusCodeDescription"), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					try {
						BootStrapActivity.customDialogCustomWithBackground.dismiss();
					} catch (Exception e) 
					{
						e.printStackTrace();
					}
					SharedPreferences.Editor editor = BootStrapActivity.imageSharedPreferences.edit();
					editor.clear().commit();
					editor = BootStrapActivity.userProfileInfoPreferences.edit();
					editor.clear().commit();
					LoginUtility.userLoginDetail = null;
					((Activity)UserProfileEditFragmentContext).finish();
					return;
				}else if (json != null && json.optString("statusCode").equalsIgnoreCase("200"))
				{
					try {
						// If no saved responseJSON exists, parsing "" throws, which is caught, and
						// BootStrapActivity.userId keeps its earlier value.
						int userId = new JSONObject(BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "")).optInt("UserID");
						BootStrapActivity.userId = String.valueOf(userId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					LoginUtility utility=new LoginUtility();
					APIManager apiManager=new APIManager();
					JSONObject object = utility.createProfileDataParamObject(UserProfileEditFragmentContext,BootStrapActivity.userId);
					// The loader is left open here; profileHandler dismisses it once the fresh
					// profile data arrives.
					apiManager.new Service(UserProfileEditFragmentContext,51,object,"https://v2service.example/api/GetProfileData",profileHandler).execute();
				}
				else
				{	
					try {	
						Gson gson = new GsonBuilder().create();
						ValidateLogin valid = gson.fromJson(((LoginActivity)UserProfileEditFragmentContext).signUpResponseFromServer, ValidateLogin.class);
						LoginUtility utility= new LoginUtility();
						BootStrapActivity.customDialogCustomWithBackground.dismiss();
						utility.GetAppMsgToast((Activity)UserProfileEditFragmentContext, json.optString("statusCodeDescription"));
					} catch (Exception e) 
					{
						e.printStackTrace();
					}
				}				
			}
		}
	};
	

	/**
	 * Maps the fetched loginDetail into the login data, saves it as responseJSON when it is
	 * present, and stores the circular picture's bitmap. Errors in these steps are ignored, so
	 * navigation still follows. If navigation fails, the activity is finished instead.
	 */
	public Handler profileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoginUtility utility=new LoginUtility();
			try {
				utility.parseAndMappingUserInformationOnLoginData(UserProfileEditFragmentContext, BootStrapActivity.loginDetail);
				SharedPreferences.Editor editor = BootStrapActivity.userProfileInfoPreferences.edit();
				if(BootStrapActivity.loginDetail!=null)
				{
					editor.putString("responseJSON", BootStrapActivity.loginDetail);
					editor.commit();
				}
				if(((LoginActivity)UserProfileEditFragmentContext).circularProfilePicture!=null){
					// Assumes the picture's drawable is a BitmapDrawable; any other kind throws,
					// and the catch below skips the image save.
					Bitmap bm=((BitmapDrawable)((LoginActivity)UserProfileEditFragmentContext).circularProfilePicture.getDrawable()).getBitmap();
					LoginUtility.saveImageToPref(bm);
				}
			} catch (Exception e) {
			}
			try {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();				
				FragmentManager fm = ((Activity) UserProfileEditFragmentContext).getFragmentManager();
				// popBackStack only queues a pop, so the loop queues one pop per entry counted at
				// the start: 3 entries give 3 queued pops.
				for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
				    fm.popBackStack();
				}
				final FragmentActivity c = (FragmentActivity) UserProfileEditFragmentContext;
				UserProfileFragment userProfileFragment = new UserProfileFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("Role_ID", LoginActivity.RoleId);
				bundle.putString("LinkedScreen", "");
				userProfileFragment.setArguments(bundle);
				c.getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, 
							              R.animator.fragment_slide_left_exit,
							              R.animator.fragment_slide_right_enter, 
							              R.animator.fragment_slide_right_exit)
						.remove(getFragmentManager().findFragmentById(R.id.login_frame_container)).replace(R.id.login_frame_container, userProfileFragment).addToBackStack(null).commit();				
				
			} catch (Exception e) {
				e.printStackTrace();
				try {
					Activity activity=(Activity)UserProfileEditFragmentContext; 
					if(activity!=null)
					{
						activity.finish();
					}
				} catch (Exception e2) 
				{
					e2.printStackTrace();
				}
			}
		}
	};
	
	
	@Override
	public void onResume() {
		super.onResume();
		LoginActivity.next.setText("Save");
		String red = UserProfileEditFragmentContext.getResources().getString(R.string.user_profile_edit_title);
		((AppCompatActivity) UserProfileEditFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(UserProfileEditFragmentContext, red,
				UtilityManager.navigationBarBgTextColor));		
		((AppCompatActivity) UserProfileEditFragmentContext).getSupportActionBar().show();
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down event of Back is handled. When calledForSignUpOrLogin is not
				// 2, the activity finishes and LoginActivity is started again with LoginStatus 2
				// if no profile JSON is saved, or 1 after mapping the saved JSON. When it is 2,
				// Back is consumed and nothing happens.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if(LoginActivity.calledForSignUpOrLogin != 2){
							
							((Activity) UserProfileEditFragmentContext).finish();
							LoginUtility loginUtil = new LoginUtility();
							Intent intent = new Intent(UserProfileEditFragmentContext, LoginActivity.class);
							Bundle bundle = new Bundle();
							String jsonData = BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");									
					
							if (jsonData.equals("")) {
								bundle.putInt("LoginStatus", 2);							
							}else{
								loginUtil.parseAndMappingUserInformationOnLoginData(UserProfileEditFragmentContext, jsonData);
								bundle.putInt("LoginStatus", 1);
							}	
							intent.putExtras(bundle);
							startActivity(intent);
							return true;
							
						}
						return true;
					}
				}
				return false;
			}
		});	
		hideSoftKeyBoard();
	}


	/**
	 * Uses the window token of the focused view; with nothing focused the keyboard is left alone.
	 */
	private void hideSoftKeyBoard() {
		View view = ((Activity) UserProfileEditFragmentContext).getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) UserProfileEditFragmentContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		((LoginActivity) UserProfileEditFragmentContext).userProfileInEditMode = false;
		try {
			// Wrapped in a try because the list may already be null.
			studIDsArrayList.clear();
		} catch (Exception e) {
		}
		studIDsArrayList = null;
		System.out.println(">>>>>>>>>>>>> map size === "+((LoginActivity) UserProfileEditFragmentContext).viewsCollectionMap.size());
	}
	
	/**
	 * Keeps the selected IDs that match a user ID in searchUserBeans, compared as strings without
	 * regard to case. The outer loop runs over the beans, so the result follows the bean order and
	 * repeated selections are kept: beans [5, 7] and selection ["7", "5", "7"] give ["5", "7",
	 * "7"].
	 */
	public ArrayList<String> filterList() {
		ArrayList<String> checkedList = new ArrayList<String>();
		for (int j = 0; j < BootStrapActivity.searchUserBeans.size(); j++) {
			for (int k = 0; k < LoginActivity.chkBoxArrayList.size(); k++) {
				if (LoginActivity.chkBoxArrayList.get(k).equalsIgnoreCase(String.valueOf(BootStrapActivity.searchUserBeans.get(j).getUserID()))) {
					checkedList.add(LoginActivity.chkBoxArrayList.get(k));
				}
			}
		}
		return checkedList;
	}
	
	/**
	 * method for mapping a button pressed or user pressed field and mapping new values in JSON.
	 */
	public void mapUserEditedData(){
		// Reads the rows the same way Save does, but runs no validation and sends nothing. The
		// JSON also gets the role's ID and the CSV of student IDs, and is handed to
		// mappingUserEditInformationOnLoginData. Unlike Save, the child fallback here looks only
		// for an EditText. An empty first or last name returns before anything is mapped.
		LoginUtility utility = new LoginUtility();
		ArrayList<String> studID = new ArrayList<String>();
		JSONObject updatedJSONObject = new JSONObject();
		int idx = 0;
		for (Map.Entry<String, View> mapEntry : LoginActivity.userProfileCollectionMap.entrySet()) {
			View allWidgetsInRow = mapEntry.getValue();
			String value = "";
			boolean valueExists = false;
			try {
				View view = allWidgetsInRow.findViewById(idx);
				if (view == null) {
					try {
						for (int childViewIdx = 0; childViewIdx < ((ViewGroup) allWidgetsInRow).getChildCount(); childViewIdx++) {
							view = ((ViewGroup) allWidgetsInRow).getChildAt(childViewIdx);
							if (((view instanceof EditText))) {
								break;
							}
						}
					} catch (Exception e) {
					}
				}
				if (view instanceof EditText) {
					value = ((EditText) view).getText().toString();
					valueExists = true;
				}							
				if (view instanceof Button) {
					value = ((Button) view).getText().toString();
					valueExists = true;
				}							
				if(valueExists)
				{
					if(value == null){idx++;continue;}
					System.out.println(mapEntry.getKey()+" "+value);
					try {
						if (mapEntry.getKey().equals("BirthYear")) {
							updatedJSONObject.put("BirthYear", value);
						}
						if (mapEntry.getKey().equals("Email")) {
							updatedJSONObject.put("Email", value);
						}
						updatedJSONObject.put("SocialID", "");
						updatedJSONObject.put("Password", "");
						if (mapEntry.getKey().equals("FName")) {
							if (value.trim().equals("")) {
								utility.GetAppMsgToastWithImage((Activity)UserProfileEditFragmentContext, "First Name is required");
								return;
							}
							updatedJSONObject.put("FName", value);
						}
						if (mapEntry.getKey().equals("LName")) {
							if (value.trim().equals("")) {
								utility.GetAppMsgToastWithImage((Activity)UserProfileEditFragmentContext, "Last Name is required");
								return;
							}
							updatedJSONObject.put("LName", value);
						}
						
						if(((LoginActivity)UserProfileEditFragmentContext).selectedImgBytes.equals(""))
							updatedJSONObject.put("ImageURL", LoginUtility.userLoginDetail.ImageURL);
						else 
							updatedJSONObject.put("ImageURL", "");
						updatedJSONObject.put("ImageRawData", ((LoginActivity)UserProfileEditFragmentContext).selectedImgBytes);
						if (mapEntry.getKey().equals("Gender")) {
							updatedJSONObject.put("Gender", value);
						}
						if (mapEntry.getKey().equals("MobileNo")) {
							updatedJSONObject.put("MobileNo", value);
						}
						updatedJSONObject.put("RoleId", roleId);
						updatedJSONObject.put("UserID", LoginUtility.userLoginDetail.UserID);
						if (mapEntry.getKey().equals("StudentID")) {
							studID.add(value);
						}
						if (mapEntry.getKey().indexOf("ADDTIONAL_STUDENT_ID") != -1) {
							System.out.println(mapEntry.getKey()+" ================ "+value);
							studID.add(value);
						}
						// Recomputed for every entry, so the value written for the last entry is
						// the one that stays.
						if(((LoginActivity)UserProfileEditFragmentContext).additionalStudentFields.size()>0)
						{
							String studentIds = utility.getStudentIdsInCSVForm(utility.getStudentIds(UserProfileEditFragmentContext));
							updatedJSONObject.put("StudentID", studentIds);
						}else
						{
							updatedJSONObject.put("StudentID", "");
						}
						updatedJSONObject.put("ID", LoginActivity.ID);
					} catch (JSONException jsonException) {
						jsonException.printStackTrace();
					}
					
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			idx++;
		}
		LoginUtility loginUti = new LoginUtility(); 
		try {
			loginUti.mappingUserEditInformationOnLoginData(UserProfileEditFragmentContext, updatedJSONObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Splits fields.Value on commas with no trimming and adds one row per piece. The first piece
	 * uses the plain string row, later pieces use student rows, and every row is tracked in
	 * additionalStudentFields. fields.Value is left holding the last piece, so callers restore it.
	 */
	public void getStudentRow(Fields fields, int roleId)
	{
		List myList = Arrays.asList(fields.Value.split(","));
		LoginUtility utility = new LoginUtility(); 
		TableRow tr = null;
		
		for(int j = 0;j<myList.size();j++)
		{
			
			// For a "Student Id" label the shared counter goes up on each piece and is reset to 0
			// on the last piece. With "11,22,33" the steps are +1 and +1, then 0 when
			// countOfStudentFieldRow reaches 3; a single ID resets it to 0 at once.
			if(fields.Label.equalsIgnoreCase("Student Id"))
			{
				countOfStudentFieldRow=j+1;
				if(myList.size()==1)
				{
					((LoginActivity) UserProfileEditFragmentContext).countForStringFields=0;
				}
				else if(countOfStudentFieldRow==myList.size())
				{
					((LoginActivity) UserProfileEditFragmentContext).countForStringFields=0;
				}
				else
				{
					((LoginActivity) UserProfileEditFragmentContext).countForStringFields += 1;	
				}
			}
			else
			{
				((LoginActivity) UserProfileEditFragmentContext).countForStringFields+=1;
			}
			
			
			System.out.println("id >>>>>>>>>>>>>> "+(String)myList.get(j));
			fields.Value = (String)myList.get(j);
			if (j == 0) {
				tr = utility.getStringFieldRow(UserProfileEditFragmentContext, roleId, fields);
			}else {
				tr = utility.getStudentFieldRow(UserProfileEditFragmentContext, roleId, fields,(String)myList.get(j));
			}
			if (tr != null) {
				((LoginActivity) UserProfileEditFragmentContext).additionalStudentFields.add(tr);
				tableLayout.addView(tr);
			}
		}
	}
	
	/**
	 * The first field whose Id is "StudentID" (compared without regard to case) decides the
	 * result: true if its Value is non-empty. If no such field exists, the result is false.
	 */
	public boolean checkStudentIdExists(List<Fields> fieldsTobeCreated)
	{
		for(int i=0;i<fieldsTobeCreated.size();i++)
		{
			if (fieldsTobeCreated.get(i).Id.equalsIgnoreCase("StudentID")) {
				if (!fieldsTobeCreated.get(i).Value.equalsIgnoreCase("")) {
					return true;
				}
				else {
					return false;
				}
			}
		}
		return false;
	}
	
}
