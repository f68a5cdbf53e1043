/*
 * Shows a password prompt for the "passwordProtected" screen and, when the entry matches the
 * configured password, opens the screen named by the "LinkedScreen" argument. onCreateView reads
 * the screen text and password from TemplateManager, styles the views and wires the submit button
 * and error-clearing watcher. The submit handler builds the target fragment from its numeric
 * template id, or sends a native mail when HomeFragment.fragmentType is "Mail". onResume restyles
 * the shared action bar. onDestroy restores the home image view that onCreateView hid.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.HashMap;

public class PasswordFragment extends Fragment {

	/**
	 * Template data for this screen; read in onCreateView and again in onResume for the title, so
	 * onCreateView must run first.
	 */
	DataResponse.DataContent passwordContent = null;
	DataResponse.DataContent getFragmentName = null;
	WebView webView = null;
	Context context;
	/**
	 * Password entries for the screen; the submit handler compares the input with the value under
	 * the "Password" key.
	 */
	HashMap<String, String> hmPassword = null;
	DataResponse.DataContent dataDestinationFragment = null;
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor edit;
	DataResponse.PasswordProtectedView passwordProtectedView;

	public PasswordFragment() {

	}

	/**
	 * Makes the home screen's pnImageView visible again; exceptions are printed and swallowed so
	 * destruction still completes.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (UtilityManager.isTablet(context)) {
				HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
			} else {
				HomeFragment.pnImageView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Phones run the ResideMenuActivity setup, so on phones the hosting activity must be a
		// ResideMenuActivity or the cast fails.
		if (!UtilityManager.isTablet(context)) {
			((ResideMenuActivity) context).inItFragmentBeginTask(context);
		}
		// The caller must supply arguments holding "LinkedScreen"; it names the screen to open
		// after a correct password.
		String nextscreen = this.getArguments().getString("LinkedScreen");
		View rootView = inflater.inflate(R.layout.fragment_password, container,
				false);
		setHasOptionsMenu(false);
		UtilityManager.stopInvalidateBellAnimation(context);

		// Hides the shared home image view while this screen is up; onDestroy reverses it.
		try {
			if (UtilityManager.isTablet(context)) {
				HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
			} else {
				HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		passwordContent = TemplateManager.GetDataOnScreenId(
				context.getApplicationContext(), "passwordProtected");
		hmPassword = TemplateManager.GetPasswordOnScreenId(context,
				"passwordProtected");

		((AppCompatActivity) context).setTitle(passwordContent.Title);
		((AppCompatActivity) context).setTitleColor(Color.parseColor("#000000"));

		passwordProtectedView = passwordContent.PasswordProtectedView;

		LinearLayout.LayoutParams llMain = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout lLayout = new LinearLayout(context);
		llMain.gravity = Gravity.CENTER;
		lLayout.setBackground(getResources().getDrawable(
				R.drawable.request_info_scrollview_border));
		lLayout.setOrientation(LinearLayout.VERTICAL);
		lLayout.setPadding(180, 30, 180, 30);
		lLayout.setLayoutParams(llMain);

		TextView titleTextView = (TextView) rootView
				.findViewById(R.id.passwordTitle);
		titleTextView.setText(passwordProtectedView.PasswordViewText);

		final EditText etInputText = (EditText) rootView
				.findViewById(R.id.passwordText);
		final Button bSubmit = (Button) rootView
				.findViewById(R.id.passwordButton);
		bSubmit.setText(passwordProtectedView.PasswordSubmitText);

		String densityText = UtilityManager.GetScreenDensity(context);
		// Tablets get larger text styles, with one set for mdpi screens and the Hdpi set for every
		// other density, plus the asset fonts; phones keep the layout defaults.
		if (UtilityManager.isTablet(context)) {
			if (densityText.equalsIgnoreCase("mdpi")) {
				bSubmit.setTextAppearance(context,
						R.style.TextAppearance_ButtonTablet);
				titleTextView
						.setTextAppearance(
								context,
								R.style.TextAppearance_TopNavigationBarTablet);
				etInputText.setTextAppearance(context,
						R.style.TextAppearance_ActionButtonTablet);
			} else {
				bSubmit.setTextAppearance(context,
						R.style.TextAppearance_ButtonTabletHdpi);
				titleTextView.setTextAppearance(context,
						R.style.TextAppearance_TopNavigationBarTabletHdpi);
				etInputText.setTextAppearance(context,
						R.style.TextAppearance_ActionButtonTabletHdpi);
			}

			bSubmit.setTypeface(Typeface.createFromAsset(context.getAssets(),
					context.getResources().getString(R.string.font_family)));
			titleTextView.setTypeface(Typeface.createFromAsset(
					context.getAssets(), context.getResources().getString(
							R.string.font_family_Bold)));

			etInputText.setTypeface(Typeface.createFromAsset(
					context.getAssets(), context.getResources().getString(
							R.string.font_family)));

		}

		bSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard before checking the password so the error or the next screen
				// is not covered.
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etInputText.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				// The comparison ignores case, so "Secret" and "SECRET" both match a stored
				// "secret".
				if (etInputText.getText().toString()
						.equalsIgnoreCase(hmPassword.get("Password"))) {

					dataDestinationFragment = TemplateManager
							.GetDataOnScreenId(
									context.getApplicationContext(), nextscreen);

					// TemplateId is stored as text and must parse as an integer, or
					// Integer.valueOf throws NumberFormatException here.
					int templateId = Integer
							.valueOf(dataDestinationFragment.TemplateId);

					UtilityManager.isAllLBTViewSupported(templateId, context,
							nextscreen);
					Fragment fragment = TemplateManager
							.ReturnFragment(templateId);
					// In "Mail" mode no fragment is shown; the destination's MailView is handed to
					// the native mail sender instead.
					if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
						TemplateManager.SendNativeMail(context,
								dataDestinationFragment.MailView);
					} else {
						FragmentManager fragmentManager = getFragmentManager();
						Bundle bundle = new Bundle();
						// Passes the destination screen id on under the same key this fragment
						// reads, so the next fragment can load its own data.
						bundle.putString("LinkedScreen", nextscreen);
						fragment.setArguments(bundle);
						getFragmentName = TemplateManager.GetDataOnScreenId(
								context.getApplicationContext(), nextscreen);
						UtilityManager.isAllLBTViewSupported(templateId,
								context, nextscreen);
						TemplateManager.ReturnFragment(Integer
								.parseInt(getFragmentName.TemplateId));
						// Adds the destination over frame_container with card-flip animations and
						// hides this fragment instead of removing it, so it stays attached and its
						// onDestroy does not run yet.
						fragmentManager.beginTransaction()

						.setCustomAnimations(R.animator.card_flip_right_in,
								R.animator.card_flip_right_out,
								R.animator.card_flip_left_in,
								R.animator.card_flip_left_out)
								.add(R.id.frame_container, fragment)
								.hide(PasswordFragment.this).commit();
					}

				} else {
					// A wrong password leaves the user here and shows the configured
					// InvalidPasswordText as the field error.
					etInputText.setError(passwordProtectedView.InvalidPasswordText);
				}
			}
		});
		etInputText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clears the error as soon as the field has any text, and leaves it while the
				// field is empty.
				if (etInputText.getText().length() > 0) {
					etInputText.setError(null);
				}

			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		UtilityManager.CloseNavigationDrawable(context);
		// The service update only runs when a network connection is present.
		if (UtilityManager.haveNetworkConnection(context)) {
			UtilityManager.updateService(context);
		}
		((AppCompatActivity) context).getSupportActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(Color
								.parseColor(UtilityManager.navigationBarBgColor)));
		String title = passwordContent.Title;
		((AppCompatActivity) context).getSupportActionBar().setTitle(
				UtilityManager.getFontChangedString(context, title,
						UtilityManager.navigationBarBgTextColor));
		((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
		((AppCompatActivity) context).getSupportActionBar().show(); 
		((AppCompatActivity) context).getSupportActionBar().removeAllTabs();
	}

}
