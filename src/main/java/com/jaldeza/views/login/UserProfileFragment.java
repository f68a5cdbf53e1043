/*
 * Builds the logged-in user's profile screen as a scroll view of table rows, and turns
 * LoginActivity's shared static "next" button into a logout button. onCreateView builds the table
 * once, from the form of the role matching the Role_ID argument and LoginActivity.ID. It then
 * appends the linked users fetched for the login detail's TeacherID, and records which of them
 * match that ID list in LoginActivity.chkBoxArrayList. A click signs out of the social provider
 * stored in preferences and starts a favourites service. The service's reply reaches
 * syncUserFavorite, which clears stored favourites, preferences and the cached login detail, then
 * finishes the activity.
 */
package com.jaldeza.views.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.model.LoginProfileDetails;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.util.UtilityManager;
import com.facebook.login.LoginManager;
import com.linkedin.platform.LISessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserProfileFragment extends Fragment{
	// ScrollView
	ScrollView scrollView;
	// Context
	private Context UserProfileFragmentContext;
	// TableLayout
	TableLayout  tableLayout;
	// SignUpBean
	LoginProfileDetails signUpBean;
	// Role Id
	int roleId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry a LoginProfileDetails under "userBean"; without arguments
		// getArguments() returns null and this throws.
		signUpBean=(LoginProfileDetails) this.getArguments().get("userBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The button lives on the activity and is shared between screens, so each screen that uses
		// it must show it again.
		LoginActivity.next.setVisibility(View.VISIBLE);
		UserProfileFragmentContext =getActivity();
		
		((LoginActivity) UserProfileFragmentContext).userProfileInEditMode = false;

		// ScrollView
		if(scrollView==null){
			roleId=getArguments().getInt("Role_ID");
			scrollView=new ScrollView(UserProfileFragmentContext);
			scrollView.setBackgroundColor(UserProfileFragmentContext.getResources().getColor(R.color.form_background_color));
			// Relative Layout
			RelativeLayout signUpRelativeLayout=new RelativeLayout(UserProfileFragmentContext);
			RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			signUpRelativeLayout.setLayoutParams(rl);

			LoginUtility loginUtility=new LoginUtility();

			// Stretches the child to the scroll view's height when the form is shorter than the
			// screen.
			scrollView.setFillViewport(true);
			//Table Layout
			tableLayout=loginUtility.getTable(UserProfileFragmentContext);

			((LoginActivity) UserProfileFragmentContext).studentFields = new ArrayList<LoginResponse.RoleTypes.FormJSON.Stages.Fields>();

			// Only the first role matching both RoleId and LoginActivity.ID is rendered, because
			// the break below ends the search; roles that don't match only reset the edit-mode
			// flag.
			for(LoginResponse.RoleTypes role:BootStrapActivity.LoginData.RoleTypes){
				if(role.RoleId == roleId && LoginActivity.ID == role.Id) {
					List<LoginResponse.RoleTypes.FormJSON.Stages> stageList = role.FormJSON.Stages;
					TableRow userImageViewRow = loginUtility.getProfileUserImageViewFields(UserProfileFragmentContext, roleId, role);
					tableLayout.addView(userImageViewRow);
					for (LoginResponse.RoleTypes.FormJSON.Stages mStages : stageList) {
						for (LoginResponse.RoleTypes.FormJSON.Stages.Fields fields : mStages.Fields) {

							// Fields without a FormKey are skipped, and a type other than the four
							// cases adds no row.
							if (fields.FormKey != null) {
								String type=fields.Type;
								int role_id = roleId;
								TableRow tableRow;
								switch (type) {
									case "STRING":
										// String Type
										if (fields.Id.equals("StudentID")) {
											if (roleId == 1) {
												if (!fields.Value.equalsIgnoreCase("")) {
													String studentIDValue = fields.Value;
													getStudentRow(fields, role_id);
													fields.Value = studentIDValue;
												}
											} else {
												String studentIDValue = fields.Value;
												getStudentRow(fields, role_id);
												fields.Value = studentIDValue;
											}

										} else {

											tableRow = loginUtility.getStringFieldRow(UserProfileFragmentContext, role_id, fields);
											// The utility returns null for fields it doesn't
											// render, so only non-null rows are added.
											if (tableRow != null) {
												tableLayout.addView(tableRow);
											}
										}
										break;
									case "EMAIL":
										// Email Type
										tableRow=loginUtility.getEmailFieldRow(UserProfileFragmentContext, role_id, fields);
										if(tableRow!=null){
											tableLayout.addView(tableRow);
										}
										break;
									case "NUMERIC":
										// Numeric Type
										tableRow=loginUtility.getNumericFieldRow(UserProfileFragmentContext, role_id, fields);
										if(tableRow!=null){
											tableLayout.addView(tableRow);
										}
										break;
									case "VSPACE":
										// VSpace Type
										tableRow=loginUtility.getVspaceRow(UserProfileFragmentContext, role_id, fields);
										if(tableRow!=null){
											tableLayout.addView(tableRow);
										}
								}
							}
						}
					}

					break;
				}else{
					((LoginActivity) UserProfileFragmentContext).userProfileInEditMode = false;
				}
			}

			// userLoginDetail is static state set outside this class. The header and user rows are
			// added only if searchUserBeans is already non-empty when this check runs.
			if(LoginUtility.userLoginDetail!=null) {
				if(LoginUtility.userLoginDetail.TeacherID != null && !LoginUtility.userLoginDetail.TeacherID.equalsIgnoreCase("")){
					String teacherId = LoginUtility.userLoginDetail.TeacherID;
					loginUtility.getUserListFromServerForUserProfile(UserProfileFragmentContext, roleId, teacherId);

					if (BootStrapActivity.searchUserBeans != null && BootStrapActivity.searchUserBeans.size() > 0) {
						TableRow vspaceRow = loginUtility.getVspaceRow(UserProfileFragmentContext, roleId, null);
						TableRow userRow = loginUtility.getUserListHeaderFields(UserProfileFragmentContext, loginUtility.getProfileUserListHeaderName(UserProfileFragmentContext, roleId));
						userRow.setBackgroundColor(UserProfileFragmentContext.getResources().getColor(R.color.form_background_color));
						tableLayout.addView(vspaceRow);
						tableLayout.addView(userRow);
						for (int i = 0; i < BootStrapActivity.searchUserBeans.size(); i++) {
							TableRow tableRow1 = loginUtility.getUserListFields(UserProfileFragmentContext, BootStrapActivity.searchUserBeans.get(i).getUserName(), BootStrapActivity.searchUserBeans.get(i).getImageURL());
							tableLayout.addView(tableRow1);
						}
					}
				}
			}

			signUpRelativeLayout.addView(tableLayout);
			scrollView.addView(signUpRelativeLayout);
		}

		// Cleared on every onCreateView, even when the table is cached, so the selection is always
		// recomputed from the current TeacherID.
		LoginActivity.chkBoxArrayList.clear();

		try {
			if (BootStrapActivity.searchUserBeans != null && !BootStrapActivity.searchUserBeans.equals("")) {
				// TeacherID "12,40" gives ["12","40"]; for each ID, the first search user whose
				// getUserID text matches it ignoring case is added once. A null detail or
				// TeacherID throws here, and the empty catch leaves the list empty.
				List<String> teacherIdsList = Arrays.asList(LoginUtility.userLoginDetail.TeacherID.split(","));
				for (int j = 0; j < teacherIdsList.size(); j++) {

					System.out.println("id >>>>>>>>>>>>>> " + teacherIdsList.get(j));

					for (int k = 0; k < BootStrapActivity.searchUserBeans.size(); k++) {
						if ((String.valueOf(BootStrapActivity.searchUserBeans.get(k).getUserID()))
								.equalsIgnoreCase(teacherIdsList.get(j))) {
							LoginActivity.chkBoxArrayList.add(String.valueOf(BootStrapActivity.searchUserBeans.get(k).getUserID()));
							break;
						}
					}
				}
			}
		}catch (Exception e){}

		LoginActivity.next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				LoginUtility loginUtility=new LoginUtility();
				// Without a connection only a toast is shown and no logout step runs.
				if (UtilityManager.haveNetworkConnection(UserProfileFragmentContext)) {
					UtilityManager.customDialogWithWhiteBackGround(UserProfileFragmentContext, String.valueOf(UserProfileFragmentContext.getResources().getColor(R.color.custom_loader_color)));
					try {
						// The dialog is created by the call above and held in a static
						// BootStrapActivity field; if showing it fails, the failure is logged and
						// logout continues.
						BootStrapActivity.customDialogCustomWithBackground.show();
					} catch (Exception e) {
						e.printStackTrace();
					}

					Context context = UserProfileFragmentContext;
					SharedPreferences sharedPref = context.getSharedPreferences("LOGIN_SIGNUP_TYPE", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPref.edit();
					// The default 100 matches none of the provider branches, so no social sign-out
					// happens when no type was stored.
					int LOGIN_SIGNUP_TYPE = sharedPref.getInt("SignUpType", 100); //100 default value of signup type
					//2 is for Google, 4 is for LinkedIn, 5 is for Facebook
					socialSignOut(LOGIN_SIGNUP_TYPE);

					// The type is removed after sign-out, so a later login starts without a stale
					// provider.
					editor.remove("SignUpType");
					editor.commit();


					APIManager obj = new APIManager();
					// The rest of logout runs in syncUserFavorite once the service delivers a
					// message to it.
					obj.new FavoriteService(UserProfileFragmentContext, 0, 2, syncUserFavorite).execute();


				} else {
					loginUtility.GetAppMsgToast((Activity) UserProfileFragmentContext, UserProfileFragmentContext.getResources().getString(R.string.no_internet));
				}
			}
		});

		// Return ScrollView
		return scrollView;
	}

	/**
	 * Maps the stored sign-up type to a provider logout: 2 calls the host's gPlusSignOut, 4 clears
	 * the LinkedIn session and 5 logs out of Facebook. Type 3 and any other value do nothing.
	 */
	private void socialSignOut(int type) {

		if (type == 2) {
			try {
				System.out.println(">>>>>>>>>>>>> Google logout");
				((LoginActivity) UserProfileFragmentContext).gPlusSignOut();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type == 3) {
			// Nothing to sign out for this type
		} else if (type == 4) {
			if (LISessionManager.getInstance(UserProfileFragmentContext) != null) {
				System.out.println(">>>>>>>>>>>>> LinkedIn logout");
				LISessionManager.getInstance(UserProfileFragmentContext).clearSession();
			}
		} else if (type == 5) {
			if (LoginManager.getInstance() != null) {
				if (LoginManager.getInstance() != null) {
					System.out.println(">>>>>>>>>>>>> Facebook logout");
					LoginManager.getInstance().logOut();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shared button's label is set on every resume, because another screen may have
		// changed it.
		LoginActivity.next.setText("Logout");
		// The view must be focusable and focused before the key listener below receives key
		// events.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener( new View.OnKeyListener()
		{
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event )
			{
				// Only the ACTION_DOWN of back is consumed, finishing the whole activity instead
				// of letting the back press go elsewhere; every other key event returns false.
				if( event.getAction() == KeyEvent.ACTION_DOWN )
				{
					if( keyCode == KeyEvent.KEYCODE_BACK )
					{
						try {
							Activity activity = (Activity) UserProfileFragmentContext;
							if (activity != null) {
								activity.finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						return true;
					}
				}
				return false;
			}
		} );
		String heading = "";
		heading = UserProfileFragmentContext.getResources().getString(R.string.user_profile_title);
		((AppCompatActivity) UserProfileFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(UserProfileFragmentContext, heading, UtilityManager.navigationBarBgTextColor));
		((AppCompatActivity) UserProfileFragmentContext).getSupportActionBar().hide();
		// Closes any keyboard left open by an earlier form on this activity.
		hideSoftKeyBoard();
	}

	private void hideSoftKeyBoard() {
		try {

			Activity activity = (Activity) UserProfileFragmentContext;
			if (activity != null) {
				// hideSoftInputFromWindow needs the focused view's window token; with no focused
				// view nothing is done.
				View view = activity.getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			LoginActivity activity = (LoginActivity) UserProfileFragmentContext;
			if (activity != null) {
				// Empties the host's viewsCollectionMap when this screen is destroyed.
				activity.viewsCollectionMap.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getStudentRow(LoginResponse.RoleTypes.FormJSON.Stages.Fields fields, int role_id) {
		// Value "7,9" adds a row for "7", then one for "9", and leaves fields.Value as "9";
		// onCreateView restores the original value afterwards.
		List<String> teacherIdsList = Arrays.asList(fields.Value.split(","));
		LoginUtility loginUtility = new LoginUtility();
		for (int j = 0; j < teacherIdsList.size(); j++) {
			System.out.println("id >>>>>>>>>>>>>> " + teacherIdsList.get(j));
			fields.Value = teacherIdsList.get(j);
			TableRow tableRow=loginUtility.getStudentFieldRow(UserProfileFragmentContext, role_id, fields, fields.Value);
			if (tableRow != null) {
				tableLayout.addView(tableRow);
			}
		}
	}

	/**
	 * A Handler built without a Looper binds to the Looper of the thread that creates the
	 * fragment, so handleMessage runs there.
	 */
	public  Handler syncUserFavorite = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			try {
				// Resets the favourites file, then writes it again under a key chosen by preview
				// mode. The list written is freshly created and has no items added.
				UtilityManager.writeNewFavFile("sample-app-name", "",UserProfileFragmentContext);
			}catch (Exception e){e.printStackTrace();}
			ArrayList<String> favratedListItems = new ArrayList<String>();


			String key = "";
			if (BootStrapActivity.BootAppPreviewModePref) {
				key = BootStrapActivity.EMULATOR_APPNAME;
			} else {
				key = "sample-app-name";
			}
			try {
				UtilityManager.writeFavFile(key, UtilityManager.removeDuplicates(favratedListItems),UserProfileFragmentContext);
			}catch (Exception e){e.printStackTrace();}

			SharedPreferences.Editor imagesPrefsEditor = BootStrapActivity.imageSharedPreferences.edit();
			// clear().commit() wipes the cached image preferences synchronously, before the
			// profile preferences are cleared.
			imagesPrefsEditor.clear().commit();

			SharedPreferences.Editor editor = BootStrapActivity.userProfileInfoPreferences.edit();
			editor.clear().commit();

			// Null marks the user as logged out for checks such as the one in onCreateView.
			LoginUtility.userLoginDetail = null;

			try {
				Activity activity = (Activity) UserProfileFragmentContext;
				if (activity != null) {
					// Finishes the host activity, closing the profile screen, and then shows the
					// logout message.
					activity.finish();
					Toast.makeText(activity, UserProfileFragmentContext.getResources().getString(R.string.logout_successful_message), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};
}
