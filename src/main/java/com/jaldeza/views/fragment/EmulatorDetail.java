/*
 * Shows a detail screen for the app being previewed and syncs that app's data in the background
 * before it can be opened. onCreate reads the app's stored details from the local database and
 * builds the loading layout with U_I. It then starts ProgressBarAsync, which asks the update
 * service which data sets changed and downloads them on a thread pool. It parses each result into
 * the database and saves the server's timestamp. When the task ends, U_I is called again with
 * viewAppToActive set, so the progress bar is replaced by a "View App Now" button. That button
 * runs ViewApp, which syncs channel tables, chooses the screen to open, starts it and closes this
 * activity.
 */
package com.jaldeza.views.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.ResourceResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EmulatorDetail extends AvengersActivity {
	String data;
	/**
	 * Switches U_I between its two layouts: false shows the progress bar and wait text, true shows
	 * the View App button. It also gates onBackPressed. It is set to true only in
	 * ProgressBarAsync.onPostExecute.
	 */
	boolean viewAppToActive = false;
	/**
	 * Static, so it is reachable outside this activity; U_I replaces it with a new instance each
	 * time it runs.
	 */
	public static ProgressBar pbar;
	RelativeLayout relParent;
	TextView wait;
	Context EmulatoDetailContext;
	RelativeLayout subParent;
	TextView actionBar,viewApp;
	ScrollView scroll;
	/**
	 * Static total of work units for this sync. It is reset to 0 in onPreExecute and increased in
	 * doInBackground.
	 */
	public static int mProgressStatus = 0;
	/**
	 * Static copy of the app name read in onCreate; it is also passed to saveLastAppCode and to
	 * the JavaScript history call.
	 */
	public static String application_name;
	String appId;
	String appIosName;
	String appmaker;
	String organization;
	String appbymaker;
	public static String channelIds = "";
	HandlerForFavorite hand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run before any content view is set, which happens later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		EmulatoDetailContext = this;
		
		/* set dialog theme */
		if (UtilityManager.isTablet(EmulatoDetailContext)) {
			setTheme(R.style.EmulatorCustomTheme);
		} else {

			setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
		}
		// Keeps the dialog-themed tablet window from closing on a touch outside it, which would
		// skip the sync.
		setFinishOnTouchOutside(false);
		super.onCreate(savedInstanceState);
		hand = new HandlerForFavorite();
		// Stores this activity in a static field of HandlerForFavorite. The background task later
		// sends that handler's UIHandler a message.
		HandlerForFavorite.context = EmulatorDetail.this;
		setRequestedOrientation(UtilityManager.screenOrientation);
		
		DatabaseHelper databaseHelperInstance = DatabaseHelper.getmDatabaseHelperInstance(EmulatoDetailContext);

		Cursor c = databaseHelperInstance.getAppPreviewData(BootStrapActivity.EMULATOR_APPNAME);

		// Every matching row overwrites the fields, so if there are several rows the last one
		// wins. With no rows, all six fields stay null and the detail rows show no value.
		if (c.moveToFirst()) {
			do {
				application_name = c.getString(1);
				appId = c.getString(2);
				appIosName = c.getString(3);
				appmaker = c.getString(4);
				organization = c.getString(5);
				appbymaker = c.getString(6);

			} while (c.moveToNext());
		}
		
		// The cursor and the helper are both closed as soon as the six fields are copied, before
		// any UI is built.
		c.close();
		DatabaseHelper.getmDatabaseHelperInstance(EmulatoDetailContext).close();

		// Points the shared static preference handle at a preferences file named after the
		// previewed app.
		BootStrapActivity.pnArrivedPreference = getSharedPreferences(BootStrapActivity.EMULATOR_APPNAME, MODE_PRIVATE);
		// U_I must run before setContentView because it creates relParent. At this point
		// viewAppToActive is false, so the loading layout is built.
		U_I();
		// The task starts before the view is attached. Its only UI change comes in onPostExecute,
		// which runs later on the main thread.
		new ProgressBarAsync().execute();
		setContentView(relParent);
		
		String APPcode = getIntent().getStringExtra("app_code");
    	UtilityManager.saveLastAppCode(this, APPcode,application_name);
    	// Only runs when the Emulator web view exists. Every argument goes through escapeJsString
    	// so a quote in a name cannot end the string literal. A null value is concatenated as the
    	// text null, giving 'null'. The JavaScript result is ignored.
    	if (Emulator.mWebView != null)
			Emulator.mWebView.evaluateJavascript("javascript: SetHistoryOffline('"
					+ escapeJsString(appId) + "', '" + escapeJsString(application_name) + "', '"
					+ escapeJsString(appIosName) + "', " + "'" + escapeJsString(APPcode) + "')",
					new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String s) {

						}
					});

	}

	/* escapes a value for use inside a single-quoted JavaScript string */
	private static String escapeJsString(String value) {
		// Null passes through unchanged, and string concatenation in the caller turns it into the
		// text null.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added for quotes are not doubled
		// again: it's becomes it\'s, and a\'b becomes a\\\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/* method to show UI */
	public void U_I() {

		// Runs first, before any GetSizeInDip call below that converts dip sizes.
		UtilityManager.GetScreenDensity(EmulatoDetailContext);
		relParent = new RelativeLayout(this);

		RelativeLayout.LayoutParams actionBarParams, progressParams, waitParams, scrollParams;
		RelativeLayout.LayoutParams subParentParams, labelParams, valueParams, dividerParams, viewAppParams;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		relParent.setLayoutParams(params);
		// The numeric ids are fixed. The detail loop relies on value views using ids 1 to 4 and
		// labels using 7 to 10, so new views must not reuse these numbers.
		relParent.setId(1000);
		relParent.setBackgroundColor(Color.parseColor("#ffffff"));

		actionBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				UtilityManager.GetSizeInDip(EmulatoDetailContext, 40));

		actionBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, relParent.getId());

		actionBar = new TextView(EmulatoDetailContext);
		actionBar.setId(1100);
		actionBar.setText("App Details");
		actionBar.setTextAppearance(this, R.style.TextAppearance_HeadingEmulatorBold);
		Typeface font = Typeface.createFromAsset(getAssets(), EmulatoDetailContext.getResources()
				.getString(R.string.font_family_Bold));
		actionBar.setTypeface(font);
		actionBar.setGravity(Gravity.CENTER);
		actionBar.setTextColor(Color.BLACK);
		actionBar.setBackgroundColor(Color.parseColor("#e0e0e0"));
		actionBar.setLayoutParams(actionBarParams);

		/* Progress Bar */
		pbar = new ProgressBar(EmulatoDetailContext, null, android.R.attr.progressBarStyleHorizontal);

		// The progress bar is 25 dip tall on tablets and 30 dip on phones, with 5 dip side margins
		// and a 10 dip top margin.
		if (UtilityManager.isTablet(EmulatoDetailContext)) {
			progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					UtilityManager.GetSizeInDip(EmulatoDetailContext, 25));
		} else {
			progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					UtilityManager.GetSizeInDip(EmulatoDetailContext, 30));
		}

		progressParams.addRule(RelativeLayout.BELOW, actionBar.getId());
		progressParams.setMargins(UtilityManager.GetSizeInDip(EmulatoDetailContext, 5),
				UtilityManager.GetSizeInDip(EmulatoDetailContext, 10), UtilityManager.GetSizeInDip(EmulatoDetailContext, 5), 0);

		pbar.setId(100);

		Drawable drawableProgress = EmulatoDetailContext.getResources().getDrawable(
				R.drawable.emulator_progressbar);

		pbar.setProgressDrawable(drawableProgress);
		pbar.setLayoutParams(progressParams);

		wait = new TextView(EmulatoDetailContext);

		waitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		waitParams.addRule(RelativeLayout.BELOW, pbar.getId());
		waitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		waitParams.setMargins(UtilityManager.GetSizeInDip(EmulatoDetailContext, 30),
				UtilityManager.GetSizeInDip(EmulatoDetailContext, 5), 0,
				UtilityManager.GetSizeInDip(EmulatoDetailContext, 5));

		wait.setId(200);
		wait.setTextAppearance(this, R.style.TextAppearance_ContentEmulator);
		Typeface customFont = Typeface.createFromAsset(EmulatoDetailContext.getAssets(), EmulatoDetailContext
				.getResources().getString(R.string.font_family));
		wait.setTypeface(customFont);
		wait.setTextColor(Color.BLACK);
		wait.setText("Please wait.... This may take a moment.");
		wait.setLayoutParams(waitParams);

		scroll = new ScrollView(EmulatoDetailContext);

		scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		scroll.setId(400);
		scroll.setPadding(0, 0, 0, UtilityManager.GetSizeInDip(EmulatoDetailContext, 2));

		subParent = new RelativeLayout(EmulatoDetailContext);
		subParentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		subParentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, scroll.getId());
		subParentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, scroll.getId());

		subParent.setId(500);
		subParent.setLayoutParams(subParentParams);

		// After loading finishes, the action bar is followed by the View App button, and the
		// progress bar and wait text are not added. While loading, the order is action bar,
		// progress bar, wait text. The scroll view is placed below whichever of these is last.
		if (viewAppToActive) {
			viewApp = new TextView(EmulatoDetailContext);
			viewAppParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					UtilityManager.GetSizeInDip(EmulatoDetailContext, 45));
			viewAppParams.addRule(RelativeLayout.BELOW, actionBar.getId());

			viewApp.setText("View App Now");
			viewApp.setTextAppearance(this, R.style.TextAppearance_ButtonTablet);
			Typeface font1 = Typeface.createFromAsset(EmulatoDetailContext.getAssets(),
					EmulatoDetailContext.getResources().getString(R.string.font_family));
			viewApp.setTypeface(font1);

			
			// Validity is checked once here to choose the button's starting colour and show a
			// toast. The touch listener checks again on every event.
			DBManager db = DBManager.getmDBManagerInstance(EmulatorDetail.this);
			boolean isAppValid = db.checkAppIsVaild(BootStrapActivity.EMULATOR_APPNAME);
			
			if (isAppValid) {
				viewApp.setBackgroundColor(Color.parseColor("#169420"));
			} else {
				viewApp.setBackgroundColor(Color.GRAY);

				Toast.makeText(EmulatorDetail.this,
						"Corrupted Data. Please enter code again.", Toast.LENGTH_SHORT).show();
			}
			viewApp.setTextColor(Color.WHITE);
			viewApp.setId(300);
			viewApp.setGravity(Gravity.CENTER);
			viewApp.setLayoutParams(viewAppParams);

			// A touch listener is used instead of a click listener to give press feedback: a
			// lighter green on down and the normal green on up. Returning true consumes every
			// event. ViewApp starts only on ACTION_UP, and only if the app data is still valid.
			viewApp.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					DBManager db1 = DBManager.getmDBManagerInstance(EmulatorDetail.this);

					boolean isAppValid = db1.checkAppIsVaild(BootStrapActivity.EMULATOR_APPNAME);
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						if (isAppValid) {
							viewApp.setBackgroundColor(Color.parseColor("#1BB628"));
						} else {
							viewApp.setBackgroundColor(Color.GRAY);
						}
						break;

					case MotionEvent.ACTION_UP:
						if (isAppValid) {
							viewApp.setBackgroundColor(Color.parseColor("#169420"));

							// Each valid release starts a new ViewApp task.
							new ViewApp(EmulatorDetail.this).execute();
						} else {
							viewApp.setBackgroundColor(Color.GRAY);

							Toast.makeText(
									EmulatoDetailContext,
									EmulatoDetailContext.getResources().getString(
											R.string.embrAppDataIsCorrupted),
									Toast.LENGTH_SHORT).show();
						}
						break;

					default:
						break;
					}
					return true;
				}
			});

			scrollParams.addRule(RelativeLayout.BELOW, viewApp.getId());
			scroll.setLayoutParams(scrollParams);
			relParent.addView(actionBar);
			relParent.addView(viewApp);
		} else {

			scrollParams.addRule(RelativeLayout.BELOW, wait.getId());
			scroll.setLayoutParams(scrollParams);

			relParent.addView(actionBar);
			relParent.addView(pbar);
			relParent.addView(wait);
		}

		/* Details */
		for (int i = 1; i <= 4; i++) {

			TextView label = new TextView(EmulatoDetailContext);
			TextView value = new TextView(EmulatoDetailContext);

			if (i == 1) {

				String name = "App Name";
				String val = application_name;

				labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, subParent.getId());
				labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, subParent.getId());

				labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				labelParams.setMargins(UtilityManager.GetSizeInDip(EmulatoDetailContext, 15),
						UtilityManager.GetSizeInDip(EmulatoDetailContext, 10), 0, 0);

				label.setId(i + 6);
				label.setText(name);
				label.setTextAppearance(this, R.style.TextAppearance_ContentEmulator);
				label.setTypeface(Typeface.createFromAsset(EmulatoDetailContext.getAssets(),
						EmulatoDetailContext.getResources().getString(R.string.font_family)));
				label.setTextColor(Color.parseColor("#595959"));
				label.setLayoutParams(labelParams);

				valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				valueParams.addRule(RelativeLayout.BELOW, label.getId());
				valueParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				valueParams.setMargins(UtilityManager.GetSizeInDip(EmulatoDetailContext, 15),
						UtilityManager.GetSizeInDip(EmulatoDetailContext, 8), 0, 0);

				value.setId(i);
				// This placeholder is replaced by setText(val) a few lines down.
				value.setText("App Name");
				value.setTextAppearance(this, R.style.TextAppearance_HeadingEmulator);
				value.setTypeface(Typeface.createFromAsset(EmulatoDetailContext.getAssets(),
						EmulatoDetailContext.getResources().getString(R.string.font_family)));
				value.setLayoutParams(valueParams);
				value.setText(val);
				value.setTextColor(Color.BLACK);

				subParent.addView(label);
				subParent.addView(value);

			} else if (i == 2) {

				String val = appmaker;

				labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				// The label and the previous row's divider are both below value 1. The label's 40
				// dip top margin against the divider's 20 dip margin keeps the label under the
				// divider line.
				labelParams.addRule(RelativeLayout.BELOW, 1);
				labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				labelParams.setMargins(UtilityManager.GetSizeInDip(EmulatoDetailContext, 15),
						UtilityManager.GetSizeInDip(EmulatoDetailContext, 40), 0, 0);

				label.setId(i + 6);
				label.setTextAppearance(this, R.style.TextAppearance_ContentEmulator);
				label.setTypeface(Typeface.createFromAsset(EmulatoDetailContext.getAssets(),
						EmulatoDetailContext.getResources().getString(R.string.font_family)));
				label.setText("App Maker");
				label.setLayoutParams(labelParams);
				label.setTextColor(Color.parseColor("#595959"));

				valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				valueParams.addRule(RelativeLayout.BELOW, label.getId());
				valueParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				valueParams.setMargins(UtilityManager.GetSizeInDip(EmulatoDetailContext, 15),
						UtilityManager.GetSizeInDip(EmulatoDetailContext, 8), 0, 0);

				value.setId(i);
				value.setText("App Name");
				value.setLayoutParams(valueParams);
				value.setTextAppearance(this, R.style.TextAppearance_HeadingEmulator);
				value.setTypeface(Typeface.createFromAsset(EmulatoDetailContext.getAssets(),
						EmulatoDetailContext.getResources().getString(R.string.font_family)));
				value.setText(val);
				value.setTextColor(Color.BLACK);

				subParent.addView(label);
				subParent.addView(value);

			} else if (i == 3) {

				String val = organization;

				labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				labelParams.addRule(RelativeLayout.BELOW, 2);
				labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				labelParams.setMargins(UtilityManager.GetSizeInDip(EmulatoDetailContext, 15),
						UtilityManager.GetSizeInDip(EmulatoDetailContext, 40), 0, 0);

				label.setId(i + 6);
				label.setTextAppearance(this, R.style.TextAppearance_ContentEmulator);
				label.setTypeface(Typeface.createFromAsset(EmulatoDetailContext.getAssets(),
						EmulatoDetailContext.getResources().getString(R.string.font_family)));
				label.setText("Organization");
				label.setLayoutParams(labelParams);
				label.setTextColor(Color.parseColor("#595959"));

				valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				valueParams.addRule(RelativeLayout.BELOW, label.getId());
				valueParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				valueParams.setMargins(UtilityManager.GetSizeInDip(EmulatoDetailContext, 15),
						UtilityManager.GetSizeInDip(EmulatoDetailContext, 8), 0, 0);

				value.setId(i);
				value.setText("App Name");
				value.setLayoutParams(valueParams);

				value.setTextAppearance(this, R.style.TextAppearance_HeadingEmulator);
				value.setTypeface(Typeface.createFromAsset(EmulatoDetailContext.getAssets(),
						EmulatoDetailContext.getResources().getString(R.string.font_family)));
				value.setText(val);
				value.setTextColor(Color.BLACK);

				subParent.addView(label);
				subParent.addView(value);

			} else if (i == 4) {

				String val = appbymaker;

				labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				labelParams.addRule(RelativeLayout.BELOW, 3);
				labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				labelParams.setMargins(UtilityManager.GetSizeInDip(EmulatoDetailContext, 15),
						UtilityManager.GetSizeInDip(EmulatoDetailContext, 40), 0, 0);

				label.setId(i + 6);
				label.setTextAppearance(this, R.style.TextAppearance_ContentEmulator);
				label.setTypeface(Typeface.createFromAsset(EmulatoDetailContext.getAssets(),
						EmulatoDetailContext.getResources().getString(R.string.font_family)));
				label.setText("# Apps by Maker");
				label.setLayoutParams(labelParams);
				label.setTextColor(Color.parseColor("#595959"));

				valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				valueParams.addRule(RelativeLayout.BELOW, label.getId());
				valueParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				valueParams.setMargins(UtilityManager.GetSizeInDip(EmulatoDetailContext, 15),
						UtilityManager.GetSizeInDip(EmulatoDetailContext, 8), 0, 0);

				// Written as the literal 4, which equals i in this branch, so the id scheme is
				// kept.
				value.setId(4);
				value.setText("App Name");
				value.setLayoutParams(valueParams);

				value.setTextAppearance(this, R.style.TextAppearance_HeadingEmulator);
				value.setTypeface(Typeface.createFromAsset(EmulatoDetailContext.getAssets(),
						EmulatoDetailContext.getResources().getString(R.string.font_family)));
				value.setText(val);
				value.setTextColor(Color.BLACK);

				subParent.addView(label);
				subParent.addView(value);

			}

			// Each row ends with a 1 dip grey line placed below that row's value view, indented 15
			// dip on the left.
			View divider = new View(this);

			dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					UtilityManager.GetSizeInDip(EmulatoDetailContext, 1));

			dividerParams.addRule(RelativeLayout.BELOW, value.getId());
			dividerParams.setMargins(UtilityManager.GetSizeInDip(EmulatoDetailContext, 15),
					UtilityManager.GetSizeInDip(EmulatoDetailContext, 20), 0, 0);

			divider.setLayoutParams(dividerParams);
			divider.setBackgroundColor(Color.parseColor("#a0a0a0"));

			subParent.addView(divider);

		}

		// subParent is attached to the scroll view only after all rows are added. The scroll view
		// is added to the root last, so its BELOW rule can refer to views that are already
		// present.
		scroll.addView(subParent);
		relParent.addView(scroll);

	}

	/**
	 * Background sync. It reads the last sync stamp, calls the update-check service, turns the
	 * comma-separated publish codes into a work list and counts progress units. It downloads each
	 * listed data set on a thread pool and parses the results into storage. Last, it saves the
	 * server's response time for the next run. Any exception is printed and ends the task early.
	 * onPostExecute still runs and switches the screen to the View App layout.
	 */
	private class ProgressBarAsync extends AsyncTask<Void, Integer, Void> {
		APIManager manager;

		ProgressBarAsync() {
			manager = new APIManager();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Resets the static counter, since the value may be left over from an earlier run.
			mProgressStatus = 0;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				DBManager db = DBManager.getmDBManagerInstance(EmulatorDetail.this);

				String updatedIsActive_from_DB = db.getServiceData(
						BootStrapActivity.EMULATOR_APPNAME, "https://service.appvendor.example/api/resource");

				String response;
				DataResponse.UpdateService updateServiceObj;
				String[] statusString;
				List<String> appStatus = new ArrayList<String>();

				String modifiedDate = "1900-06-07T10:34:59.1389608+00:00";

				// The stored stamp is used only when it is neither null nor empty. Otherwise the
				// hard-coded fallback stamp above is sent.
				if (updatedIsActive_from_DB != null
						&& !updatedIsActive_from_DB.equalsIgnoreCase(""))
					modifiedDate = updatedIsActive_from_DB;

				Gson gson = new GsonBuilder().create();

				System.out.println("***** update service start");

				response = HttpRequest.postJSON("https://service.appvendor.example/api/UpdateCheck",
						UtilityManager.CreateUpdateCheckObject(EmulatorDetail.this, modifiedDate, BootStrapActivity.EMULATOR_APPNAME)
								.toString());
				System.out.println("***** update service response : " + response);
				System.out.println("***** update service end");
				// If the response is null, Gson returns null and the next line throws. The generic
				// catch then ends the task without parsing or saving a stamp.
				updateServiceObj = gson.fromJson(response, DataResponse.UpdateService.class);
				// Example: "1,2,4,11," splits to 1, 2, 4, 11, because the trailing empty entry is
				// dropped by split. The loop skips 4, keeps 1, 2 and 11, and the 11 also sets the
				// PN-arrived status to true.
				statusString = updateServiceObj.PublishStatusCode.split(",");

				for (int i = 0; i < statusString.length; i++) {
					// Codes 3, 4 and 6 are skipped before any other check, so they never enter
					// appStatus and never reach the "11" test.
					if (statusString[i].equalsIgnoreCase("3")
							|| statusString[i].equalsIgnoreCase("4")
							|| statusString[i].equalsIgnoreCase("6")) {
						continue;
					}

					else if (!(statusString[i].equalsIgnoreCase("")))
						appStatus.add(statusString[i]);

					if(statusString[i].equalsIgnoreCase("11")){
						UtilityManager.putPnArrivedStatus(true);
					}

				}

				// Codes 1 and 5 each count one unit. With 1, 2 and 11 kept, this gives 1, and the
				// resource list size is added below if code 2 is present.
				for (int i = 0; i < appStatus.size(); i++) {
					if (appStatus.get(i).equalsIgnoreCase("1")
							|| appStatus.get(i).equalsIgnoreCase("5")) {
						mProgressStatus++;
					}
				}
				

				// Passed to getResource: 7 on tablets and 2 on phones.
				int threadLimit = 2;
				if (UtilityManager.isTablet(EmulatorDetail.this)) {
					threadLimit = 7;
				}
				// check resource is present in list or not.
				APIManager manager = new APIManager();
				ArrayList<ResourceResponse.ResourceResponseResult> imageDownloadingUrls = null;
				if (appStatus.contains("2")) {
					imageDownloadingUrls = manager.getResource(EmulatorDetail.this,BootStrapActivity.EMULATOR_APPNAME, threadLimit);
					mProgressStatus = (mProgressStatus + imageDownloadingUrls.size());

				}

				Message msg1 = new Message();
				msg1.what = 4;
				// Message code 4 is sent to the shared UI handler only after mProgressStatus holds
				// its full total, and before the workers start.
				hand.UIHandler.sendMessage(msg1);

				// Each kept code gets one WorkerThread created as an inner instance of this task's
				// APIManager. At most three run at once. Integer.valueOf throws on a non-numeric
				// code, which ends the task.
				ExecutorService executor = Executors.newFixedThreadPool(3);

				for(int i =0; i < appStatus.size();i++){
					System.out.println("********* Threat number : "+appStatus.get(i));
					Runnable worker = manager.new WorkerThread(EmulatorDetail.this, Integer.valueOf(appStatus.get(i)));
					executor.execute(worker);
				}

				executor.shutdown();
				// Blocks this background thread until every worker has finished. The parse step
				// below reads the manager's response fields, so it must not start earlier.
				while (!executor.isTerminated()) {

				}

				// Set elsewhere to cancel the sync. Returning here skips parsing and saving the
				// stamp. onPostExecute clears the flag.
				if(BootStrapActivity.closeBackgroundDownloading){
					return null;
				}

				for(int i = 0;i<appStatus.size();i++){
					// Parses results in the order the codes arrived. Each parse is in its own try
					// block, so a failure in one data set does not stop the others. Codes with no
					// case, such as 11, are ignored here.
					switch (Integer.valueOf(appStatus.get(i))) {
					case 1:
						try {
							TemplateManager.ParseDataService(EmulatorDetail.this, manager.dataResponse);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					case 2:
						try {
							System.out.println("********* Final image set size : "+manager.finalDownloadedImagesData.size());
							// The resource parser is skipped when no images were downloaded.
							if(manager.finalDownloadedImagesData.size() > 0){
								TemplateManager.ParseResourceServiceByThreadPool(EmulatorDetail.this, manager.finalDownloadedImagesData, BootStrapActivity.EMULATOR_APPNAME);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					case 5:
						try {
							TemplateManager.ParseTemplateService(EmulatorDetail.this, manager.templetResponse);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					case 4:
						try {
							TemplateManager.ParseFavoriteService(EmulatorDetail.this, manager.favoriteResponse);
						} catch (Exception e) {
							e.printStackTrace();
						}

						break;

					case 3:
						try {
							System.out.println("******* parse site channel : "+manager.siteResponse);
							TemplateManager.ParseSiteChannels(EmulatorDetail.this, manager.siteResponse);
						} catch (Exception e) {
							e.printStackTrace();
						}

						break;

					default:
						break;
					}

				}

				// Both service keys get the same stamp. The resource key is the one getServiceData
				// reads back as modifiedDate on the next run.
				if(modifiedDate.equalsIgnoreCase("")){
					db.addServiceData("https://service.appvendor.example/api/resource",manager.resourceDateTimeStamp, BootStrapActivity.EMULATOR_APPNAME);
					db.addServiceData("https://service.appvendor.example/api/AppPublishStatus",manager.resourceDateTimeStamp, BootStrapActivity.EMULATOR_APPNAME);
				}else{
					db.addServiceData("https://service.appvendor.example/api/resource",updateServiceObj.ServerResponseDateTime, BootStrapActivity.EMULATOR_APPNAME);
					db.addServiceData("https://service.appvendor.example/api/AppPublishStatus",updateServiceObj.ServerResponseDateTime, BootStrapActivity.EMULATOR_APPNAME);
				}

			} catch (JsonSyntaxException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// A cancelled sync clears both background-download flags so a later sync can start.
			if(BootStrapActivity.closeBackgroundDownloading){
				BootStrapActivity.closeBackgroundDownloading = false;
				BootStrapActivity.isBackgroundDownloadingInProgress = false;
			}


			viewAppToActive = true;
			U_I();
			setContentView(relParent);
		}
	}

	// Activate app for View

	public class ViewApp extends AsyncTask<Void, Void, Void> {

		boolean finishEmulatorActivity = false;
		Context context;
		Intent channel;
		ProgressDialog pdialog;

		public ViewApp(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {

			// The loader colour is passed as the decimal string of the colour int. Any failure to
			// show the loader is printed and ignored.
			int bgColor = context.getResources().getColor(R.color.custom_loader_color);
			UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(bgColor));

			try {
				BootStrapActivity.customDialogCustomWithBackground.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(Void result) {

			// Without a target screen this screen stays open, so View App can be tried again.
			if (channel == null) {
				try {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}

			startActivity(channel);
			overridePendingTransition(0, 0);

			// Both branches finish this activity. The Emulator activity is also finished only when
			// the chosen path set finishEmulatorActivity and preview mode is on.
			if (finishEmulatorActivity) {
				if(BootStrapActivity.BootAppPreviewModePref){
					Emulator.emulatorInstance.finish();
				}

				finish();

			} else {
				finish();
			}

			try {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			// check if emulator activity to finish

			try {
				// Looks up the stored template "30" content. A null result sends the user straight
				// to the main screen below.
				DataResponse.DataContent dataObject = TemplateManager.GetDataOnTemplateId(context, "30");

				boolean tableExists = false;
				String channelCount = "0";
				String dateTime = "";
				String ModifiedOn = null;

				// Opens a readable database on the shared helper before the table checks below.
				DatabaseHelper.getmDatabaseHelperInstance(context).getReadableDatabase();

				tableExists = DatabaseHelper.getmDatabaseHelperInstance(context)
						.DBChannelTableExistsForSpecificApp(BootStrapActivity.EMULATOR_APPNAME);

				if (dataObject != null) {
					ModifiedOn = dataObject.ModifiedOn;
				}

				// Sync for an existing channel table. With a stored date, channels are refreshed
				// only when diffDate reports a difference, and then ModifiedOn is stored. With an
				// empty date, channels are added for the first time when ActiveChannels is above
				// 0.
				if (tableExists) {
					dateTime = DatabaseHelper.getmDatabaseHelperInstance(context)
							.DbGetChannelHistoryModifiedDate(BootStrapActivity.EMULATOR_APPNAME);

					if (!dateTime.equals("")) {
						try {
							if (UtilityManager.diffDate(dateTime, ModifiedOn)) {

								TemplateManager.UpdateChannel(context);

								DatabaseHelper.getmDatabaseHelperInstance(
										context).DbUpdateModifiedOnDateChannelHistory(
										BootStrapActivity.EMULATOR_APPNAME, ModifiedOn);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					else if (dateTime.equals("")) {
						// A null dataObject or a non-numeric count throws here. The outer catch
						// then ends the method with channel unset.
						channelCount = dataObject.ActiveChannels;

						if (Integer.parseInt(channelCount) > 0) {
							TemplateManager.addChannelFirstTime(context, dataObject);
						}
					}

				}

				if (dataObject != null) {
					// check Template 30 is active or not

					channelCount = dataObject.ActiveChannels;
					// Example: ActiveChannels "3" with saved channels and channel history goes to
					// the main screen with CLEAR_TOP. "3" with no history and popup flag "1" goes
					// to ChannelMainActivity and keeps the Emulator open. "0" or null goes to the
					// main screen.
					if (channelCount != null && Integer.parseInt(channelCount) > 0) {
						// check channel saved and channel history present
						Cursor chlCursor = DatabaseHelper.getmDatabaseHelperInstance(context)
								.getChannel(0, BootStrapActivity.EMULATOR_APPNAME);
						// Only the row count is needed, so the cursor is closed right away.
						int chlCount = chlCursor.getCount();
						chlCursor.close();
						if (chlCount != 0
								&& DatabaseHelper.getmDatabaseHelperInstance(context)
										.DbGetChannelHistory(BootStrapActivity.EMULATOR_APPNAME)) {

							if (UtilityManager.isTablet(context)) {
								channel = new Intent(EmulatorDetail.this,
										AppDetailSplash.class);
								channel.putExtra("TargetScreen", "MainActivity_Tablet");
							} else {
								channel = new Intent(EmulatorDetail.this,
										AppDetailSplash.class);
								channel.putExtra("TargetScreen", "ResideMenuActivity");
							}
							channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

							finishEmulatorActivity = true;

						} else {

							if (dataObject.ShowChannelPopupOnAppLaunch != null) {
								if (Integer
										.parseInt(dataObject.ShowChannelPopupOnAppLaunch) > 0) {

									// popup shown on app launch
									if (DatabaseHelper.getmDatabaseHelperInstance(context)
											.DbGetChannelHistory(BootStrapActivity.EMULATOR_APPNAME)) {

										if (UtilityManager.isTablet(context)) {
											channel = new Intent(EmulatorDetail.this,
													AppDetailSplash.class);
											channel.putExtra("TargetScreen",
													"MainActivity_Tablet");
											// This branch and the matching tablet branches below
											// clear the shared channel details before opening the
											// tablet main screen.
											BootStrapActivity.dataContentChannelDetails = null;
										} else {
											// Calling RESIDE MENU ACTIVITY
											channel = new Intent(EmulatorDetail.this,
													AppDetailSplash.class);
											channel.putExtra("TargetScreen",
													"ResideMenuActivity");
										}
										finishEmulatorActivity = true;

									} else {

										channel = new Intent(EmulatorDetail.this,
												AppDetailSplash.class);
										channel.putExtra("TargetScreen", "ChannelMainActivity");
										// This is the only path that leaves the Emulator activity
										// open.
										finishEmulatorActivity = false;
									}

								} else {

									if (UtilityManager.isTablet(context)) {
										channel = new Intent(EmulatorDetail.this,
												AppDetailSplash.class);
										channel.putExtra("TargetScreen",
												"MainActivity_Tablet");
										BootStrapActivity.dataContentChannelDetails = null;

									} else {
										// Calling RESIDE MENU ACTIVITY
										channel = new Intent(EmulatorDetail.this,
												AppDetailSplash.class);
										channel.putExtra("TargetScreen", "ResideMenuActivity");
									}

									finishEmulatorActivity = true;
								}

							} else {

								if (UtilityManager.isTablet(context)) {
									channel = new Intent(EmulatorDetail.this,
											AppDetailSplash.class);
									channel.putExtra("TargetScreen", "MainActivity_Tablet");
									BootStrapActivity.dataContentChannelDetails = null;

								} else {
									// Calling RESIDE MENU ACTIVITY
									channel = new Intent(EmulatorDetail.this,
											AppDetailSplash.class);
									channel.putExtra("TargetScreen", "ResideMenuActivity");
								}

								finishEmulatorActivity = true;

							}
							// Only the paths with active channels but no saved channel history
							// carry this extra.
							channel.putExtra("Message", 1);
						}
					} else {

						finishEmulatorActivity = true;

						if (UtilityManager.isTablet(context)) {
							channel = new Intent(EmulatorDetail.this, AppDetailSplash.class);
							channel.putExtra("TargetScreen", "MainActivity_Tablet");
						} else {
							// Calling RESIDE MENU ACTIVITY
							channel = new Intent(EmulatorDetail.this, AppDetailSplash.class);
							channel.putExtra("TargetScreen", "ResideMenuActivity");
						}
					}
				} else {

					finishEmulatorActivity = true;

					if (UtilityManager.isTablet(context)) {
						channel = new Intent(EmulatorDetail.this, AppDetailSplash.class);
						channel.putExtra("TargetScreen", "MainActivity_Tablet");
					} else {// Calling RESIDE MENU ACTIVITY
						channel = new Intent(EmulatorDetail.this, AppDetailSplash.class);
						channel.putExtra("TargetScreen", "ResideMenuActivity");
					}
				}

				// add Channels in database
				if (dataObject != null) {

					// Runs after the target is chosen: channels are first added when no channel
					// table existed at the check above.
					if (!tableExists) {
						channelCount = dataObject.ActiveChannels;
						if (Integer.parseInt(channelCount) > 0) {

							TemplateManager.addChannelFirstTime(context, dataObject);

						}
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	@Override
	protected void onResume() {
		AppMsg.cancelAll(this);
		super.onResume();
	}


	@Override
	public void onBackPressed() {
		if (viewAppToActive) {
			super.onBackPressed();
			Emulator.emulatorInstance.finish();

			Intent in = new Intent(EmulatorDetail.this, Emulator.class);
			startActivity(in);
			finish();

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
