/*
 * Builds a request form from the screen named by the "LinkedScreen" argument and mails what the
 * user types. Each table row becomes either the submit button or an EditText; the EditTexts go
 * into the static editTextCollection, which SendMail later validates and turns into the mail body.
 * The submit button loads mail settings from the screen named in the clickable row's Action and
 * calls SendMail. mIsClicked blocks a second send until onResume clears it. The options menu shows
 * a favourite icon toggled through ChangeFavIconService, and the home screen's pnImageView is
 * hidden while this fragment exists and shown again in onDestroy.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * RequestInfoFragment shows a request info form built from the rows of the
 * screen's table view and sends the entered data by mail.
 * 
 */
public class RequestInfoFragment extends Fragment {

	// Layout to submit data
	RelativeLayout submitLayout;
	// Text view to show text on submit button
	TextView txtSubmit;
	// Scroll View to improve UI
	ScrollView scroll;
	// Table Layout that will show data as form (comprising of EditText)
	TableLayout tblLayoutRequestInfo;
	// Dynamically, EditText will be filled according to the number of rows
	public static ArrayList<EditText> editTextCollection = new ArrayList<EditText>();
	// Stores data of the respective Request Info screen
	DataResponse.DataContent requestInfoList = null;
	// Stores data including information about screen template
	TemplateResponse.Data datatemplate = null;
	DataResponse.DataContent dataDestinationFragment = null;
	// Mailview object for parsing mail data
	DataResponse.DataContent mailView = null;
	// List of sections of TableView from Json response
	List<DataResponse.TableSections> TableSections;
	// List of Rows of each section from Json reponse
	List<DataResponse.TableRows> tblRows;
	// Tableview containing sections of request info form
	DataResponse.TableView TableView;
	// Hosting activity
	Context context;
	/**
	 * Id from the "LinkedScreen" argument; it drives the screen data lookup, the favourite status
	 * check and the favourite toggle.
	 */
	String ScreenId;
	String dp;
	/**
	 * Added in onCreateView and removed in onDestroyView so listeners do not pile up across view
	 * recreations.
	 */
	private FragmentManager.OnBackStackChangedListener backStackListener;

	/**
	 * This method changes the UI and data of the fragment on the basis of the
	 * screen template id responds
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// On phones the host must be a ResideMenuActivity, as it is cast to one here and in the
		// click listeners.
		context = getActivity();
		if(!UtilityManager.isTablet(context))
		((ResideMenuActivity)context).inItFragmentBeginTask(context);
		dp = UtilityManager.GetScreenDensity(context);
		
		UtilityManager.stopInvalidateBellAnimation(context);
		// Hides the home screen's static pnImageView while this form is open; any exception, such
		// as that static field still being null, is printed and ignored.
		try {
			if (UtilityManager
					.isTablet(context))
				HomeTabletFragment.pnImageView
						.setVisibility(View.INVISIBLE);
			else
				HomeFragment.pnImageView
						.setVisibility(View.INVISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// getArguments must carry "LinkedScreen"; a fragment created without arguments throws
		// here.
		ScreenId = getArguments().getString("LinkedScreen");
		View v = inflater.inflate(R.layout.fragment_requestinfo, container,
				false);

		setHasOptionsMenu(true);
		// The lookup must return data for ScreenId, since its TemplateId and TableView are read
		// right after.
		requestInfoList = TemplateManager.GetDataOnScreenId(
				context.getApplicationContext(), ScreenId);
		datatemplate = TemplateManager.GetTemplateDataOnTemplateID(context,
				requestInfoList.TemplateId);
		// Title defaults to "" so analytics still gets a string.
		String title ="";
		if(requestInfoList!=null)
			title =requestInfoList.Title;
		UtilityManager.Analytics_trackScreen(context,title, "RequestInfo");
		RelativeLayout relRequestInfo = (RelativeLayout) v
				.findViewById(R.id.relRequestInfo);
		// Uses the host's shared background drawable; a failure is printed and the layout keeps
		// its own background.
		try {
			relRequestInfo.setBackground(((ResideMenuActivity) context).mBGDrawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Tablet and phone layouts use different view ids; only the set picked here is filled with
		// rows and made visible.
		if (UtilityManager.isTablet(context)) {
			submitLayout = (RelativeLayout) v
					.findViewById(R.id.btnSubmitTablet);
			txtSubmit = (TextView) v.findViewById(R.id.btnTextTablet);
			scroll = (ScrollView) v.findViewById(R.id.requestInfoScrollTablet);
			tblLayoutRequestInfo = (TableLayout) v
					.findViewById(R.id.tblLayoutRequestInfoTablet);
			submitLayout.setVisibility(View.VISIBLE);
			scroll.setVisibility(View.VISIBLE);

		} else {
			submitLayout = (RelativeLayout) v.findViewById(R.id.btnSubmit);

			txtSubmit = (TextView) v.findViewById(R.id.btnTextPhone);
			scroll = (ScrollView) v.findViewById(R.id.requestInfoScrollPhone);
			tblLayoutRequestInfo = (TableLayout) v
					.findViewById(R.id.tblLayoutRequestInfoPhone);
			scroll.setVisibility(View.VISIBLE);
			submitLayout.setVisibility(View.VISIBLE);
		}

		// Phone submit button
		RelativeLayout phoneSubmitLayout = (RelativeLayout) v.findViewById(R.id.btnSubmit);
		
		//Parse Json response according to the form of tableviews
		TableSections = requestInfoList.TableView.TableSections;
		// The list is static and shared by every instance, so it is emptied before rebuilding;
		// otherwise fields from a previous form would be validated and mailed.
		editTextCollection.clear();
		// Iterator loop to parse each row of table
		for (DataResponse.TableSections SectionItem : TableSections) {
			tblRows = SectionItem.TableRows;
			// i restarts at 0 in every section, so the ids given by setId(i) can repeat across
			// sections.
			for (int i = 0; i < tblRows.size(); i++) {
				//when data is parsed row in UI is added
				TableRow tblRow = new TableRow(context.getApplicationContext());
				//a clickable row becomes the submit button
				if (tblRows.get(i).IsClickable) {
					// Tablets ignore the row's colours and use a black button with white text and
					// 20px vertical padding; phones use the row's BackgroundColor and TextColor.
					if (UtilityManager.isTablet(context)) {

						txtSubmit.setVisibility(View.VISIBLE);
						if(dp.equalsIgnoreCase("mdpi"))
						     txtSubmit.setTextAppearance(context,R.style.TextAppearance_ButtonGreyColorTablet);
						else
						     txtSubmit.setTextAppearance(context,R.style.TextAppearance_ButtonGreyColorTabletHdpi);

						txtSubmit.setBackgroundColor(Color
								.parseColor("#000000"));

						txtSubmit.setText(tblRows.get(i).Text);
						txtSubmit.setTextColor(Color.parseColor("#ffffff"));
						txtSubmit.setPadding(0, 20, 0, 20);
						// An empty Action leaves linkScreenId as "", which is still looked up;
						// each clickable row overwrites mailView, so the last one decides where
						// mail goes.
						String linkScreenId = "";
						if (!tblRows.get(i).Action.equalsIgnoreCase(""))
							linkScreenId = tblRows.get(i).Action;

						// getting data for destination fragment
						mailView = TemplateManager.GetDataOnScreenId(
								context.getApplicationContext(),
								linkScreenId);

						// On phones a tap is ignored while the reside menu is open or a swipe is
						// in progress; a send happens only when mailView was found and no send is
						// pending.
						txtSubmit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									
									if(!UtilityManager.isTablet(context))
										{
									// intercept swipe
									//prevent immediate click when there is a swipe in action
									if(((ResideMenuActivity) context).resideMenu.isOpened()
											||((ResideMenuActivity) context).isSwipeInAction)
									{
										System.out.println("======return=====");
										return;
									}
										}

								} catch (Exception e) {
									e.printStackTrace();
								}

								if (mailView != null && !mIsClicked)
									SendMail(mailView.MailView);
							}
						});
					} else {
						// Row colours go through Color.parseColor, which throws
						// IllegalArgumentException for a string it cannot parse.
						phoneSubmitLayout.setVisibility(View.VISIBLE);
						phoneSubmitLayout.setBackgroundColor(Color
								.parseColor(tblRows.get(i).BackgroundColor));

						txtSubmit.setText(tblRows.get(i).Text);
						txtSubmit.setTextColor(Color
								.parseColor(tblRows.get(i).TextColor));

						String linkScreenId = "";
						if (!tblRows.get(i).Action.equalsIgnoreCase(""))
							linkScreenId = tblRows.get(i).Action;

						// getting data for destination fragment
						mailView = TemplateManager.GetDataOnScreenId(
								context.getApplicationContext(),
								linkScreenId);

						// Same guards as the tablet listener: swipe or open menu cancels, and
						// mIsClicked stops repeat sends.
						phoneSubmitLayout.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									if(!UtilityManager.isTablet(context))
									{
								// intercept swipe
								//prevent immediate click when there is a swipe in action
								if(((ResideMenuActivity) context).resideMenu.isOpened()
										||((ResideMenuActivity) context).isSwipeInAction)
								{
									System.out.println("======return=====");
									return;
								}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

								if (mailView != null && !mIsClicked)
									SendMail(mailView.MailView);
							}
						});
					}
				}else { // display edit texts and other elements
					// Every non-clickable row becomes one EditText whose look and input type come
					// from that row.
					EditText et = new EditText(context.getApplicationContext());
					TableRow.LayoutParams tp = new TableRow.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
					et.setLayoutParams(tp);
					try {
						// Reflection writes TextView's private mCursorDrawableRes to use the
						// custom cursor; if the field is missing or inaccessible the default
						// cursor stays.
						Field f = TextView.class
								.getDeclaredField("mCursorDrawableRes");
						f.setAccessible(true);

						// Custom cursor drawable
						f.set(et, R.drawable.cursor);
					} catch (Exception ignored) {
					}

					// Identify each EditText
					et.setId(i);

					// Text appearance by device type and screen density
					if (UtilityManager.isTablet(context)) {
						if(dp.equalsIgnoreCase("mdpi"))
							et.setTextAppearance(context,
									R.style.TextAppearance_ActionButtonTablet);
						else
							et.setTextAppearance(context,
									R.style.TextAppearance_ActionButtonTabletHdpi);

					} else
						et.setTextAppearance(context,
								R.style.TextAppearance_ActionButton);

					et.setTypeface(Typeface.createFromAsset(
							context.getAssets(),
							getResources().getString(
									R.string.font_family_Bold)));

					// The hint is both the field label in the mail body and the key SendMail uses
					// to pick a validation, so changing row Text changes both.
					if (!tblRows.get(i).Text.equalsIgnoreCase("")) {
						et.setHint(tblRows.get(i).Text);
					}
					et.setHintTextColor(Color.parseColor("#b8b8b8"));
					et.setTextColor(Color.parseColor(tblRows.get(i).TextColor));
					et.setBackgroundColor(Color
							.parseColor(tblRows.get(i).BackgroundColor));
					et.setEllipsize(TextUtils.TruncateAt.END);

					if (UtilityManager.isTablet(context))
						et.setPadding(0, 30, 10, 20);
					else
						et.setPadding(20, 30, 10, 30);

					et.setFocusableInTouchMode(true);

					// The InputType check below replaces the whole input type, so an "email" or
					// "phone" row loses the multiline flag.
					if (tblRows.get(i).IsMultiline) {
						et.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
					} else {
						et.setInputType(InputType.TYPE_CLASS_TEXT);
					}
					if (tblRows.get(i).InputType.equalsIgnoreCase("email")) {
						et.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
					} else if (tblRows.get(i).InputType
							.equalsIgnoreCase("phone")) {
						et.setInputType(InputType.TYPE_CLASS_PHONE);
					}
					// This tag is the only marker SendMail checks to reject an empty field.
					if (tblRows.get(i).IsMandatory) {
						et.setTag("isMandatory");
					}

					tblRow.addView(et);
					editTextCollection.add(et);
					// A separator line goes above every row; on phones one more closes the last
					// row of each section.
					tblLayoutRequestInfo
							.addView(TemplateManager.ReturnLine(context));
					tblLayoutRequestInfo.addView(tblRow,
							new TableLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
					if (!UtilityManager.isTablet(context)) {
						if (i == tblRows.size() - 1)
							tblLayoutRequestInfo
									.addView(TemplateManager.ReturnLine(context));
					}
				}
			}
		}
		// Dismisses the shared progress dialog once the form is built.
		if (UtilityManager.pdialogTab.isShowing())
			UtilityManager.pdialogTab.dismiss();
		
		backStackListener = UtilityManager.getListener(v);
		this.getFragmentManager().addOnBackStackChangedListener(backStackListener);
		UtilityManager.anim = UtilityManager.FrameAnimation(context);

		return v;
	}

	/**
	 * Set true once a request is sent and reset in onResume, so taps in between do nothing.
	 */
	private boolean mIsClicked = false;

	/**
	 * Validates the form fields (mandatory, email, phone and number checks)
	 * and sends the entered data by mail.
	 * 
	 * @param mailView mail settings of the destination screen
	 */
	public void SendMail(DataResponse.MailView mailView) {
		new APIManager();
		StringBuilder eMailBody = new StringBuilder();

		// Fields are checked in order and the first failure shows a toast and returns without
		// sending; the check is chosen by case-sensitive hint text: "Email", else "Phone" or
		// "Contact", else "Age" or "Year". Example: hint "Your Email" with text "abc" fails
		// isEmailValid, shows emailValidation, clears that field and stops. An empty non-mandatory
		// field skips checks but is still added to the body.
		if (editTextCollection != null && editTextCollection.size() != 0) // mandatory
																			// check
		{
			// perform mandatory,email and number check
			for (int i = 0; i < editTextCollection.size(); i++) {
				if (editTextCollection.get(i).getText().toString().trim()
						.equals("")) {
					if (editTextCollection.get(i).getTag() != null
							&& editTextCollection.get(i).getTag()
									.equals("isMandatory")) {
						Toast toast = Toast.makeText(context,
								R.string.fill_fields, Toast.LENGTH_SHORT);
						toast.show();
						return;
					}

				} else {
					if (String.valueOf(editTextCollection.get(i).getHint())
							.contains("Email")) {
						if (!UtilityManager.isEmailValid(editTextCollection
								.get(i).getText().toString())) {
							Toast toast1 = Toast.makeText(context,
									R.string.emailValidation,
									Toast.LENGTH_SHORT);

							toast1.show();// displaying toast
							editTextCollection.get(i).setText("");

							return;
						}
					} else if (String.valueOf(editTextCollection.get(i).getHint())
							.contains("Phone")
							|| String.valueOf(editTextCollection.get(i).getHint())
									.contains("Contact")) {
						if (!UtilityManager.isPhoneValid(editTextCollection
								.get(i).getText().toString())) {
							Toast toast1 = Toast.makeText(context,
									R.string.phoneValidation,
									Toast.LENGTH_SHORT);

							toast1.show();// displaying toast
							editTextCollection.get(i).setText("");
							return;
						}
					} else if (String.valueOf(editTextCollection.get(i).getHint())
							.contains("Age")
							|| String.valueOf(editTextCollection.get(i).getHint())
									.contains("Year")) {
						if (!UtilityManager.isInteger(editTextCollection.get(i)
								.getText().toString())) {
							Toast toast1 = Toast.makeText(context,
									R.string.numberValidation,
									Toast.LENGTH_SHORT);

							toast1.show();
							editTextCollection.get(i).setText("");
					
							return;
						}
					}
				}
				// Each field adds one line, e.g. hint "Name" and text "abc" give "Name: abc <br
				// />".
				String input = editTextCollection.get(i).getHint() + ": "
						+ editTextCollection.get(i).getText() + " <br />";

				eMailBody.append(input);
			}
		}

		// Creating JSON object for send mail
		JSONObject jsonObj = UtilityManager.SendMailRequest(mailView,
				eMailBody.toString());

		// notify the user if internet is not available, but not crashing
		if (UtilityManager.haveNetworkConnection(context)) { // i.e., mobile
																// data/wifi
																// data is
																// available
			String message;
			// A null or empty Message falls back to the built-in confirmation text.
			if (mailView.Message != null
					&& !mailView.Message.equalsIgnoreCase(""))
				message = mailView.Message;
			else
				message = "Your request has been submitted. You will be receiving a response shortly.";

			Toast toast = Toast.makeText(context, message,
					Toast.LENGTH_LONG);
			toast.show();

			// Set before the request so further taps are ignored until onResume; all fields are
			// blanked after JsonRequest returns.
			mIsClicked = true;
			APIManager.JsonRequest(mailView.SendEmailUrl, jsonObj, context);
			/*
			 * Just to refresh all editText fields to blank
			 */
			for (int j = 0; j < editTextCollection.size(); j++) {
				editTextCollection.get(j).setText("");
			}

		} else { // Internet connection is not available
			// Without a connection nothing is sent, fields keep their text and mIsClicked stays
			// false, so the user can tap again.
			Toast toast = Toast.makeText(context, R.string.no_internet,
					Toast.LENGTH_LONG);
			toast.show();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Passes this class's tag, then starts the update service only when a connection is
		// present.
		UtilityManager.bottomBarHideAndShow(context,
				"RequestInfoFragment");
		UtilityManager.CloseNavigationDrawable(context);
		// Starts the update service when a connection is available
		if (UtilityManager.haveNetworkConnection(context))
			UtilityManager.updateService(context);

		((AppCompatActivity) context)
				.getSupportActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(Color
								.parseColor(UtilityManager.navigationBarBgColor)));

		// Both branches set the same title from requestInfoList.Title.
		if (UtilityManager.isTablet(context)) {
			String title = requestInfoList.Title;
			((AppCompatActivity) context).getSupportActionBar().setTitle(
					UtilityManager.getFontChangedString(context, title,
							UtilityManager.navigationBarBgTextColor));
		} else {
            String title = requestInfoList.Title;
			((AppCompatActivity) context).getSupportActionBar().setTitle(
					UtilityManager.getFontChangedString(context, title,
							UtilityManager.navigationBarBgTextColor));
		}

		((AppCompatActivity) context).invalidateOptionsMenu();
		((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
		((AppCompatActivity) context).getSupportActionBar().show();
		// Lets the form be submitted again after the user comes back to it.
		mIsClicked = false;
	}
	


	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Both branches set the navigation background, the screen title, the orientation and show
		// the bar.
		if (!UtilityManager.isTablet(context)) {
			((AppCompatActivity) context)
					.getSupportActionBar()
					.setBackgroundDrawable(
							new ColorDrawable(Color
									.parseColor(UtilityManager.navigationBarBgColor)));
			String title = requestInfoList.Title;
			((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(
					context, title,UtilityManager.navigationBarBgTextColor));
			((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) context).getSupportActionBar().show();
		} else {
			((AppCompatActivity) context)
					.getSupportActionBar()
					.setBackgroundDrawable(
							new ColorDrawable(Color
									.parseColor(UtilityManager.navigationBarBgColor)));
			if (UtilityManager.isTablet(context)) {
				 String title = requestInfoList.Title;
				((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(
						context, title,UtilityManager.navigationBarBgTextColor));
			}
			((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) context).getSupportActionBar().show();
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Cleared so only the favourite item from favorite_menu appears.
		menu.clear();

		inflater.inflate(R.menu.favorite_menu, menu);
		// A marked screen shows the frame animation stored in UtilityManager.anim by onCreateView;
		// an unmarked one shows fav_unmarked.png.
		if (UtilityManager.getNewFavoriteStatus(context, ScreenId)) {

			menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);

		} else {
			menu.findItem(R.id.favorite_menu).setIcon(
					ResourceManager.GetImageFromResources(context,
							"fav_unmarked.png"));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The item is swapped for a progress view and stored in the static
		// BootStrapActivity.favItemMenu while ChangeFavIconService runs with the handler; false is
		// returned for every item, so normal menu processing continues.
		if (menuItem.getItemId() == R.id.favorite_menu) {
			BootStrapActivity.favItemMenu = menuItem;
			BootStrapActivity.favItemMenu
					.setActionView(R.layout.actionbarprogresslayout);

			HandlerForFavorite hff = new HandlerForFavorite();
			UtilityManager obj = new UtilityManager();
			HandlerForFavorite.context = context;
			obj.new ChangeFavIconService(context, ScreenId, menuItem,
					hff.favHandler,requestInfoList.Title).execute();
		}
		return false;
	}
	
	@Override
	public void onDestroyView() {
		// getFragmentManager can be null after detach; the field is cleared either way.
		if (backStackListener != null && getFragmentManager() != null) {
			getFragmentManager().removeOnBackStackChangedListener(backStackListener);
		}
		backStackListener = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Shows the home screen's pnImageView again, undoing onCreateView; failures are printed
		// and ignored.
		try {
			if (UtilityManager
					.isTablet(context))
				HomeTabletFragment.pnImageView
						.setVisibility(View.VISIBLE);
			else
				HomeFragment.pnImageView
						.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
