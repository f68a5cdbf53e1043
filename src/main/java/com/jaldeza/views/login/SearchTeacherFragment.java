/*
 * Lets the user search the users in BootStrapActivity.searchUserBeans by name and tick teachers
 * through LazyAdapter. Typing three or more characters refills searchListArrayList, shared with
 * the adapter, with case-insensitive substring matches. LoginActivity's shared next button and the
 * back key end the screen the same way. Outside edit-profile mode they copy the ticked IDs into
 * BootStrapActivity, finish the activity and relaunch LoginActivity. In edit-profile mode they pop
 * the back stack. Destroying the fragment detaches the adapter and empties the app cache
 * directory.
 */
package com.jaldeza.views.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.SearchUserBean;
import com.jaldeza.util.UtilityManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen for searching available user for add teacher functionality.
 */
public class SearchTeacherFragment extends Fragment {
	public ListView list;
	private LazyAdapter adapter;
	View rootView;
	private Context searchTeacherFragmentContext;
	/**
	 * The adapter holds this very list, so the filter clears and refills it in place; reassigning
	 * it would leave the adapter on the old list.
	 */
	private ArrayList<SearchUserBean> searchListArrayList = new ArrayList<SearchUserBean>();
	private EditText searchEdit;
	private TextView nextButton;
	private TextView searchTeacherTopHeading;
	String tag;
	/**
	 * The last query searched, so retyping identical text does not rerun the filter; an empty
	 * value means no search is active.
	 */
	private String lastString = "";
	LinearLayout searchEditLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.search_teacher, container, false);

		searchTeacherFragmentContext = SearchTeacherFragment.this.getActivity();

		if (LoginActivity.calledForSignUpOrLogin != 2) // not called from edit
														// profile screen
		{
			BootStrapActivity.isCalledFromSearchTeacher = true;
		}

		((Activity) searchTeacherFragmentContext).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		// Setting this flag is a side effect of opening the screen.
		LoginActivity.isCalledFromUserEditFragment = false;// To get always
															// update value when
															// user comes on user
															// edit screen on
															// mobile mode.

		searchEditLayout = (LinearLayout) rootView.findViewById(R.id.searchEditLayout);
		list = (ListView) rootView.findViewById(R.id.listView1);
		searchTeacherTopHeading = (TextView) rootView.findViewById(R.id.searchTeacherTopHeading);
		searchEdit = (EditText) rootView.findViewById(R.id.searchEdit);
		nextButton = (TextView) rootView.findViewById(R.id.nextButtonSearch);
		// The fragment must be created with an arguments Bundle; the tag is handed on to the
		// adapter.
		tag = this.getArguments().getString("tag");

		// This layout's own next button is hidden because LoginActivity.next is used instead.
		nextButton.setVisibility(View.GONE);

		// The heading comes from the host cast to LoginActivity; if that fails, the exception is
		// ignored and the layout's heading stays.
		try {
			searchTeacherTopHeading.setText(((LoginActivity) searchTeacherFragmentContext).searchTeacherScreenTopHeading);
		} catch (Exception e) {
		}

		String density = UtilityManager.GetScreenDensity(searchTeacherFragmentContext);

		// Tablets use the same density rule as LazyAdapter: mdpi gets the plain styles and any
		// other density the Hdpi ones, plus the bold asset font.
		if (UtilityManager.isTablet(searchTeacherFragmentContext)) {

			if (density.equalsIgnoreCase("mdpi")) {

				searchTeacherTopHeading.setTextAppearance(searchTeacherFragmentContext,
						R.style.TextAppearance_ContentHeadingTablet);
				searchEdit.setTextAppearance(searchTeacherFragmentContext, R.style.TextAppearance_ActionButtonTablet);
			} else {

				searchTeacherTopHeading.setTextAppearance(searchTeacherFragmentContext,
						R.style.TextAppearance_ContentHeadingTabletHdpi);
				searchEdit.setTextAppearance(searchTeacherFragmentContext,
						R.style.TextAppearance_ActionButtonTabletHdpi);
			}
			
			searchTeacherTopHeading.setTypeface(Typeface.createFromAsset(searchTeacherFragmentContext.getAssets(),
					searchTeacherFragmentContext.getResources().getString(R.string.font_family_Bold)));
			searchEdit.setTypeface(Typeface.createFromAsset(searchTeacherFragmentContext.getAssets(),
					searchTeacherFragmentContext.getResources().getString(R.string.font_family_Bold)));
		}

		searchEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

		adapter = new LazyAdapter(searchTeacherFragmentContext, searchListArrayList, tag);

		list.setAdapter(adapter);

		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The query is trimmed first, so "  ann " becomes "ann", whose length of 3 runs
				// the search, while "jo" has length 2 and clears the results.
				String str = s.toString().trim();
				if (str.length() > 2) {
					// The search reruns only when the trimmed text differs from the last query
					// searched, for example "ann" then "anne".
					if (!(lastString.equals(str)) || lastString.equals("")) {
						// The list is emptied and refilled with every name whose lowercase form
						// contains the lowercase query.
						searchListArrayList.clear();
						adapter.notifyDataSetChanged();
						for (int i = 0; i < BootStrapActivity.searchUserBeans.size(); i++) {
							if (BootStrapActivity.searchUserBeans.get(i).getUserName().toLowerCase()
									.contains(str.toLowerCase())) {
								System.out.println("Name from array >>>  "
										+ BootStrapActivity.searchUserBeans.get(i).getUserName());
								searchListArrayList.add(BootStrapActivity.searchUserBeans.get(i));
							}
						}

						lastString = str;
						adapter.notifyDataSetChanged();
					}

				} else if (str.length() < 3) {
					if (searchListArrayList.size() > 0) {
						searchListArrayList.clear();
						adapter.notifyDataSetChanged();
					}
					lastString = "";
				}
			}
		});

		// next is a static view on LoginActivity, so this listener replaces any listener set by
		// another screen.
		LoginActivity.next.setVisibility(View.VISIBLE);
		LoginActivity.next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This block and the back-key handler in onResume repeat the same steps and have
				// to be changed together.
				if (LoginActivity.calledForSignUpOrLogin != 2) // not called
																// from edit
																// profile
																// screen
				{
					BootStrapActivity.isCalledFromSearchTeacher = true;
					BootStrapActivity.chkBoxArrayListInSearchList.clear();
					for (int j = 0; j < LoginActivity.chkBoxArrayList.size(); j++) {
						BootStrapActivity.chkBoxArrayListInSearchList.add(LoginActivity.chkBoxArrayList.get(j));
					}

					((Activity) searchTeacherFragmentContext).finish();

					// LoginStatus is 2 when no responseJSON is saved in the profile preferences
					// (sign-up) and 1 otherwise (edit profile).
					Intent registerSignInScreenIntent = new Intent(searchTeacherFragmentContext, LoginActivity.class);

					Bundle bundle = new Bundle();

					if (BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "").equals("")) { // signUp
						bundle.putInt("LoginStatus", 2);
					} else { // edit Profile
						bundle.putInt("LoginStatus", 1);
					}

					registerSignInScreenIntent.putExtras(bundle);
					startActivity(registerSignInScreenIntent);

				} else {
					// In edit-profile mode the ticked IDs stay in LoginActivity.chkBoxArrayList
					// and the previous fragment is shown again.
					getFragmentManager().popBackStack();
				}
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume because another screen may have relabelled the shared button.
		LoginActivity.next.setText("Done");
		
		
		String fontString  = getResources().getString(R.string.screen_add_teacher_title);
		((AppCompatActivity) (searchTeacherFragmentContext)).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(searchTeacherFragmentContext, fontString, UtilityManager.navigationBarBgTextColor));
		
		((AppCompatActivity) (searchTeacherFragmentContext)).getSupportActionBar().show();
		// The root view must be focusable and focused for its key listener to receive the back
		// key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the back key's down event is consumed, returning true; its up event and
				// every other key return false and pass through.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						if (LoginActivity.calledForSignUpOrLogin != 2) // not
																		// called
																		// from
																		// edit
																		// profile
																		// screen
						{
							BootStrapActivity.isCalledFromSearchTeacher = true;
							BootStrapActivity.chkBoxArrayListInSearchList.clear();
							for (int j = 0; j < LoginActivity.chkBoxArrayList.size(); j++) {
								BootStrapActivity.chkBoxArrayListInSearchList
										.add(LoginActivity.chkBoxArrayList.get(j));
							}

							((Activity) searchTeacherFragmentContext).finish();

							Intent registerSignInScreenIntent = new Intent(searchTeacherFragmentContext,
									LoginActivity.class);

							Bundle bundle = new Bundle();

							if (BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "").equals("")) { // signUp
								bundle.putInt("LoginStatus", 2);
							} else { // edit Profile
								bundle.putInt("LoginStatus", 1);
							}

							registerSignInScreenIntent.putExtras(bundle);
							startActivity(registerSignInScreenIntent);

						} else {
							getFragmentManager().popBackStack();
						}

						return true;

					}
				}
				return false;
			}
		});
	}


	@Override
	public void onDestroy() {

		// The adapter is detached before the fragment is torn down.
		list.setAdapter(null);
		super.onDestroy();
		// This removes everything under the app's cache directory, not just files this screen
		// created.
		deleteCache(searchTeacherFragmentContext);
	}

	/**
	 * Any exception from the deletion is caught and printed, so onDestroy carries on.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes depth-first: for cache/a/b.txt it removes b.txt, then a, then cache itself. The
	 * first child that fails stops the walk and returns false, leaving later siblings in place. A
	 * null path or one that is neither a file nor a directory returns false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			System.out.println(">>>>>>>>>>>>>>>>>>>>  " + children.length);
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				System.out.println(">>>>>>>>>>>>>>>>>>>>  " + success);
				if (!success) {
					return false;
				}
			}

			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}
}
