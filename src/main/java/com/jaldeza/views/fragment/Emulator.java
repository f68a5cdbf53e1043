/*
 * Shows the app-preview home screen, built entirely in code from a logo, a title, a "Get My App
 * Preview" button and a horizontal list of recently previewed apps. When the launch intent carries
 * a "schemaPECode" extra, the screen shows only a background and resolves that code straight away.
 * A code typed into the dialog, tapped in the list or sent from a web link goes to previewApp,
 * which runs the AppDetail task. AppDetail posts the code to a remote service, stores the parsed
 * details and opens EmulatorDetail; without a network it falls back to records stored on the
 * device. Static fields such as emulatorInstance, lastPreviewed, the network flags and the
 * receivers are shared by the activity, its inner task and the static helpers, so onCreate must
 * set emulatorInstance before any of them run. GETRESPONSE messages to the handler reload the
 * recent list on each resume and after error dialogs, while connectivity receivers show or cancel
 * in-app messages.
 */
package com.jaldeza.views.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.EmulatorAppDetail;
import com.jaldeza.model.SimpleAppDetail;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HorizontalScrollListView;
import com.jaldeza.util.UtilityManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class Emulator extends AvengersActivity {

	/**
	 * Holds the code read from the launch intent; onCreate sets it back to null right after
	 * handing it to SetPECodeFromWeb, so the null check in onResume then lets the list refresh go
	 * out.
	 */
	static String schemaPECode;
	public Context context;
	public ProgressDialog pd;
	public String dpi;
	public String dp;
	/**
	 * Static and set only by WebInterface; onKeyDown routes the back key to it whenever it is
	 * non-null, and otherwise falls through to the default key handling.
	 */
	public static WebView mWebView;
	/**
	 * Scratch buffer for the code-field watcher, which uses it to swap the last two characters
	 * when it inserts a dash.
	 */
	public char[] stringArray;
	public static String tempString, lastpreviewedScreenUrl;
	/**
	 * Replaced with a new empty list in every onCreate.
	 */
	public static ArrayList<String> appStartFirstTimeDoesContainSiteUrl;
	/**
	 * Set first thing in onCreate and used as the Activity by previewApp, SetPECodeFromWeb, the
	 * dialog builder and the static WebNetwork listener, so it always points at the most recently
	 * created instance.
	 */
	public static Activity emulatorInstance;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * that builds the activity, and messages run there. AppDetail and showAlertDialog post to it
	 * to trigger a list reload.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// GETRESPONSE is the only message acted on here; any other what value goes straight to
			// the superclass.
			switch (msg.what) {
			case GETRESPONSE:
				// The background shown for a launch code has no list to reload.
				if (listview == null)
					break;
				// Re-reads the stored recent list so entries added, removed or deleted by
				// AppDetail show up, then rebuilds the adapter using the padding that
				// NativeInterface computed.
				lastPreviewed = UtilityManager.getLastAppDetailList(Emulator.this);
				ada = new HorizontalListViewAdapter(Emulator.this,
						lastPreviewed, padding);
				listview.setAdapter(ada);
				// An empty history hides the whole container, the same rule
				// configurePreviewedViews applies when the screen is first built.
				if (lastPreviewed.isEmpty()) {
					findViewById(R.id.lastAppsContainer).setVisibility(
							View.GONE);

				}
				break;
			}

			super.handleMessage(msg);

		}
	};
	public static AlertDialog.Builder ad;
	/**
	 * Last raw body returned to AppDetail; null means no request was made or it failed, and the
	 * literal text "null" is treated as a separate server answer.
	 */
	public static String emulatorResponse;
	/**
	 * Static so the static web helper can assign its receiver; mReceiverNative is replaced on
	 * every onResume and unregistered in onPause, so the two calls must stay paired.
	 */
	static BroadcastReceiver mReceiverNative, mReceiverWeb;
	RelativeLayout appPreview, emulatorWebInterface;
	HorizontalListViewAdapter ada;
	HorizontalScrollListView listview;
	/**
	 * The logo sizes are measured only on tablets inside NativeInterface and stay 0 on phones; the
	 * tablet button width and the tablet dialog top margin read them. padding is set by
	 * NativeInterface and reused by the handler.
	 */
	int apppreviewlogowidth, apppreviewlogoheight, padding;
	/**
	 * Serves both as the handler message code and as the request code for LastAppsActivity.
	 */
	private static final int GETRESPONSE = 0;
	static String scheme;
	/**
	 * Reset to false in onResume; the web receiver shows its connected message only after a
	 * disconnect has set the first flag, and its disconnected message only after a connect has set
	 * the second.
	 */
	public static boolean isNetworkConnectedState = false;
	public static boolean isNetworkDisconnectedState = false;
	/**
	 * Static recent-apps list loaded from UtilityManager; the item click listeners index into it
	 * by position, so it must be the same list the adapter was given.
	 */
	public static List<SimpleAppDetail> lastPreviewed;
	public static boolean pauseState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first because NativeInterface, SetPECodeFromWeb and previewApp all read
		// emulatorInstance.
		emulatorInstance=this;
		appStartFirstTimeDoesContainSiteUrl = new ArrayList<String>();
		Intent intent = getIntent();
		BootStrapActivity.closeBackgroundDownloading = false;
		context = Emulator.this;
		dp = UtilityManager.GetScreenDensity(context);

		// There are two launch modes: without the extra the full home screen is built; with it
		// only a background is shown while the code is resolved.
		if (!intent.hasExtra("schemaPECode")) {
	        setContentView(NativeInterface(emulatorInstance));
			// Runs after setContentView because it looks up lastAppsContainer in the content, and
			// it relies on lastPreviewed having just been loaded by NativeInterface.
			configurePreviewedViews(this);
		} else {
			schemaPECode = intent.getExtras().getString("schemaPECode");
			setContentView(SchemaBg());
			SetPECodeFromWeb(schemaPECode);
			// Clearing the field and removing the extra means a later recreate, which WebNetwork
			// can trigger and which reuses the same intent, builds the home screen instead of
			// resolving the code again.
			schemaPECode = null;
			intent.removeExtra("schemaPECode");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Uses the orientation shared through UtilityManager, applied again on every resume.
		setRequestedOrientation(UtilityManager.screenOrientation);

		// Asks the handler to reload the recent list each time the screen comes back, for example
		// after returning from EmulatorDetail.
		if (schemaPECode == null || schemaPECode == "") {
			Message msg = new Message();
			msg.what = GETRESPONSE;
			handler.sendMessage(msg);
		}
		

		// Registers a fresh native receiver on every resume, balanced by the unregister in
		// onPause; the web message flags are reset afterwards.
		BroadCastForNativeInternetConnectivity(this);
		isNetworkConnectedState = false;
		isNetworkDisconnectedState = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Without this matching unregister, each resume would stack up another registered
		// receiver.
		unregisterReceiver(mReceiverNative);
	}

	/**
	 * With a network the code goes through previewApp. Offline, it looks up the stored app detail
	 * for the code, and if that record has an app id it opens EmulatorDetail with the stored app
	 * code; otherwise it shows the no-internet toast.
	 */
	public void SetPECodeFromWeb(String schemaUrl) {

		System.out.println("Here is the value from html::" + schemaUrl);
		if (UtilityManager.haveNetworkConnection(emulatorInstance))
			previewApp(schemaUrl);
		else {

			SimpleAppDetail age = DatabaseHelper
					.getmDatabaseHelperInstance(this).getAppDetail(this,
							schemaUrl);

			// A record with no app id means this code was never stored on the device, so there is
			// nothing to show offline.
			if (age.getAppId() != null && age.getAppId() != "") {
				BootStrapActivity.EMULATOR_APPNAME = age.getAppId();
				Intent intent = new Intent(this, EmulatorDetail.class);
				intent.putExtra("app_code", age.getAppCode());
				startActivity(intent);
			} else
				Toast.makeText(this,
						getResources().getString(R.string.no_internet),
						Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Inflates the same layout WebInterface uses, but hides the history strip and main content so
	 * only the tablet or phone background remains while the launch code is being resolved.
	 */
	public RelativeLayout SchemaBg() {

		// Getting viewGroup
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		emulatorWebInterface = (RelativeLayout) inflater.inflate(
				R.layout.emulatorwebinterface, null, false);
		emulatorWebInterface.findViewById(R.id.appPreviewHistory)
				.setVisibility(View.GONE);
		emulatorWebInterface.findViewById(R.id.main_content).setVisibility(
				View.GONE);

		if (UtilityManager.isTablet(emulatorInstance))
			emulatorWebInterface.findViewById(R.id.rel_emulator)
					.setBackgroundResource(R.drawable.defaultbg_tablet);

		else
			emulatorWebInterface.findViewById(R.id.rel_emulator)
					.setBackgroundResource(R.drawable.defaultbg);

		return emulatorWebInterface;

	}

	/**
	 * Builds a WebView screen that loads the given URL with JavaScript and DOM storage enabled,
	 * and catches links with custom schemes. Below it sits the recent-apps strip, shown only for
	 * site URLs when history exists.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
	public RelativeLayout WebInterface(final Context context, String url,
			boolean doesContainSiteUrl) {
		// Getting viewGroup
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		emulatorWebInterface = (RelativeLayout) inflater.inflate(
				R.layout.emulatorwebinterface, null, false);
		final RelativeLayout appPreviewHistory = (RelativeLayout) emulatorWebInterface
				.findViewById(R.id.appPreviewHistory);

		mWebView = (WebView) emulatorWebInterface
				.findViewById(R.id.wvWebInterface);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDisplayZoomControls(false); // Disable
																// Zoom
																// buttons

		emulatorWebInterface.findViewById(R.id.appPreviewHistory)
				.setVisibility(View.VISIBLE);
		emulatorWebInterface.findViewById(R.id.main_content).setVisibility(
				View.VISIBLE);

		if (UtilityManager.haveNetworkConnection(emulatorInstance)) {

			if (UtilityManager.isTablet(emulatorInstance))
				emulatorWebInterface
						.findViewById(R.id.rel_emulator)
						.setBackgroundResource(R.drawable.defaultbg_tablet);

			else
				emulatorWebInterface.findViewById(R.id.rel_emulator)
						.setBackgroundResource(R.drawable.defaultbg);

			// A background colour of 0 is fully transparent, so the rel_emulator drawable shows
			// through; this is applied only when a network is present.
			mWebView.setBackgroundColor(0);
		}

		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// Passes JavaScript alerts to the default handling unchanged.
				return super.onJsAlert(view, url, message, result);
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@SuppressLint("NewApi")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The scheme is kept in the static scheme field and chooses the action: madshare
				// opens a share chooser, madstore resolves a code, and anything else loads in this
				// same WebView.
				Uri uri = Uri.parse(url);
				scheme = uri.getScheme();

				switch (scheme) {
				case "madshare":
					if (UtilityManager.haveNetworkConnection(emulatorInstance)) {
						// shareurl becomes the share subject and sharetext the body, for example
						// madshare:?shareurl=a&sharetext=b. With no network the link is ignored.
						String share = uri.getQueryParameter("shareurl");
						String sharetext = uri.getQueryParameter("sharetext");

						if (share != null) {
							System.out.println("Here is the value from html::"
									+ share);
							System.out
									.println("Here is the value from html::"
											+ sharetext);

							Intent sharingIntent = new Intent(
									android.content.Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							sharingIntent.putExtra(
									android.content.Intent.EXTRA_SUBJECT, share);
							sharingIntent.putExtra(
									android.content.Intent.EXTRA_TEXT, sharetext);
							context.startActivity(Intent.createChooser(
									sharingIntent, "Share via"));
						} else
							Toast.makeText(
									Emulator.this,
									getResources()
											.getString(R.string.no_internet),
									Toast.LENGTH_SHORT).show();

					}

					break;
				case "madstore":
					// For example madstore:?pecode=123-456-789 passes "123-456-789" to
					// SetPECodeFromWeb; a link without pecode does nothing.
					String value = uri.getQueryParameter("pecode");
					if (value != null) {
						System.out.println("Here is the value from html::"
								+ value);
						SetPECodeFromWeb(value);
					}

					break;

				default:
					view.loadUrl(url);
					break;
				}// switch

				// Returning true for every URL means the WebView never navigates by itself; the
				// default case loads the page explicitly instead.
				return true;

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Records the last fully loaded URL in BootStrapActivity's static field.
				BootStrapActivity.lastpreviewedScreenUrl = url;
			}
		});

		mWebView.loadUrl(url);

		View child = LayoutInflater.from(context).inflate(
				R.layout.webhistoryui, emulatorWebInterface, false);
		lastPreviewed = UtilityManager.getLastAppDetailList(context);
		listview = (HorizontalScrollListView) child
				.findViewById(R.id.hlistView);
		listview.setBackgroundColor(Color.parseColor("#ffffff"));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Online, the item's app code goes through the AppDetail task, which posts to this
				// activity's handler for a refresh on error. Offline, EmulatorDetail opens
				// straight from the stored app id and app code.
				if (UtilityManager.haveNetworkConnection(context)) {
					Emulator instance = new Emulator();
					instance.new AppDetail(context,
							lastPreviewed.get(position).getAppCode(), handler).execute();
				} else {

					BootStrapActivity.EMULATOR_APPNAME = lastPreviewed.get(
							position).getAppId();
					Intent intent = new Intent(context, EmulatorDetail.class);
					intent.putExtra("app_code", lastPreviewed.get(position)
							.getAppCode());
					context.startActivity(intent);
				}

			}
		});

		// This strip always uses a 2dp padding, so at a display density of 2.0 it becomes 4
		// pixels, unlike the per-density value NativeInterface computes.
		int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2,
				context.getResources().getDisplayMetrics());
		ada = new HorizontalListViewAdapter(context, lastPreviewed, padding);
		listview.setAdapter(ada);
		appPreviewHistory.addView(child);

		// The history strip shows only when the caller marks the page as a site URL and at least
		// one app has been previewed before.
		if (doesContainSiteUrl && !lastPreviewed.isEmpty()) {
			((RelativeLayout) emulatorWebInterface
					.findViewById(R.id.appPreviewHistory))
					.setVisibility(View.VISIBLE);
		} else
			((RelativeLayout) emulatorWebInterface
					.findViewById(R.id.appPreviewHistory))
					.setVisibility(View.GONE);

		TextView viewall = (TextView) child.findViewById(R.id.viewAllphone);
		viewall.setVisibility(View.VISIBLE);
		viewall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(context, LastAppsActivity.class);
				// The result returns to onActivityResult, which previews any app code
				// LastAppsActivity sends back.
				Emulator.this.startActivityForResult(myIntent, GETRESPONSE);
				Emulator.this
						.overridePendingTransition(android.R.anim.slide_in_left,
								android.R.anim.slide_out_right);
			}
		});

		return emulatorWebInterface;

	}

	/**
	 * Builds the home screen tree in code: a full-screen background holding the logo, then a block
	 * placed 150dp down with the title row, the button and the history strip, plus an info icon at
	 * the bottom right. On tablets the logo and button widths follow the logo drawable's measured
	 * size.
	 */
	public RelativeLayout NativeInterface(final Context context) {

		// Layout Params-Emulator
		RelativeLayout relEmulator = new RelativeLayout(context);
		android.widget.RelativeLayout.LayoutParams lpEmulator = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		if (UtilityManager.isTablet(context))
			relEmulator.setBackgroundResource(R.drawable.homebg_tablet);
		else
			relEmulator.setBackgroundResource(R.drawable.homebg);
		relEmulator.setLayoutParams(lpEmulator);

		// Layout Params- AppLogo
		RelativeLayout appLogo = new RelativeLayout(context);
		if (UtilityManager.isTablet(context)) {

			apppreviewlogowidth = UtilityManager.getWidthOfImage(context
					.getResources().getDrawable(R.drawable.apppreviewlogo_icon));
			apppreviewlogoheight = UtilityManager.getHeightOfImage(context
					.getResources().getDrawable(R.drawable.apppreviewlogo_icon));
			android.widget.RelativeLayout.LayoutParams lpAppLogo = new RelativeLayout.LayoutParams(
					apppreviewlogowidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
			dpi = UtilityManager.GetScreenDensity(context);
			// The tablet side margins depend on the density bucket: 220dp for hdpi, 275dp for mdpi
			// and 200dp for any other value, with 40dp above and 60dp below in each case.
			if (dpi.equalsIgnoreCase("hdpi")) {
				lpAppLogo.setMargins(UtilityManager.GetSizeInDip(context, 220),
						UtilityManager.GetSizeInDip(context, 40),
						UtilityManager.GetSizeInDip(context, 220),
						UtilityManager.GetSizeInDip(context, 60));
			} else if (dpi.equalsIgnoreCase("mdpi")) {
				lpAppLogo.setMargins(UtilityManager.GetSizeInDip(context, 275),
						UtilityManager.GetSizeInDip(context, 40),
						UtilityManager.GetSizeInDip(context, 275),
						UtilityManager.GetSizeInDip(context, 60));
			} else {
				lpAppLogo.setMargins(UtilityManager.GetSizeInDip(context, 200),
						UtilityManager.GetSizeInDip(context, 40),
						UtilityManager.GetSizeInDip(context, 200),
						UtilityManager.GetSizeInDip(context, 60));
			}

			lpAppLogo.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpAppLogo.addRule(RelativeLayout.CENTER_IN_PARENT);
			appLogo.setLayoutParams(lpAppLogo);
			appLogo.setBackground(context.getResources().getDrawable(
					R.drawable.apppreviewlogo_icon));
		} else {
			android.widget.RelativeLayout.LayoutParams lpAppLogo = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpAppLogo.setMargins(UtilityManager.GetSizeInDip(context, 10),
					UtilityManager.GetSizeInDip(context, 15),
					UtilityManager.GetSizeInDip(context, 10), 0);
			lpAppLogo.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpAppLogo.addRule(RelativeLayout.CENTER_IN_PARENT);
			appLogo.setLayoutParams(lpAppLogo);
			appLogo.setBackgroundResource(R.drawable.apppreviewlogo_icon);
		}

		// Layout Params- appPreview
		appPreview = new RelativeLayout(context);
		android.widget.RelativeLayout.LayoutParams lpAppPreview = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpAppPreview.setMargins(
				0,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						150, context.getResources().getDisplayMetrics()), 0, 0);
		appPreview.setLayoutParams(lpAppPreview);

		// Layout Params-Title Layout
		RelativeLayout relTitle = new RelativeLayout(context);
		android.widget.RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relTitle.setLayoutParams(lpTitle);
		// These explicit ids anchor the RelativeLayout rules: the lines sit LEFT_OF and RIGHT_OF
		// the title with id 1, and the button sits BELOW the title row with id 11112.
		relTitle.setId(11112);

		// Adding TextView
		TextView txtTitle = new TextView(context);
		android.widget.RelativeLayout.LayoutParams lpTxtTitle = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (UtilityManager.isTablet(context))
			lpTxtTitle.setMargins(0, UtilityManager.GetSizeInDip(context, 40), 0, 0);
		lpTxtTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtTitle.setId(1);
		txtTitle.setText("My Apps Preview");
		txtTitle.setLayoutParams(lpTxtTitle);
		txtTitle.setTextAppearance(this, R.style.TextAppearance_HeadingEmulator);
		txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.font_family)));
		txtTitle.setTextColor(Color.parseColor("#a0a0a0"));

		View leftLine = TemplateManager.ReturnLineEmulator(context);
		View rightLine = TemplateManager.ReturnLineEmulator(context);

		android.widget.RelativeLayout.LayoutParams lpLLeftLine, lpLRightLine;
		// Tablet lines stretch to fill the space beside the title; phone lines are a fixed 65dp,
		// and both are 1dp thick.
		if (UtilityManager.isTablet(context)) {
			lpLLeftLine = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, UtilityManager.GetDip(context, 1));
			lpLRightLine = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, UtilityManager.GetDip(context, 1));

		} else {
			lpLLeftLine = new RelativeLayout.LayoutParams(
					UtilityManager.GetDip(context, 65),
					UtilityManager.GetDip(context, 1));

			lpLRightLine = new RelativeLayout.LayoutParams(
					UtilityManager.GetDip(context, 65),
					UtilityManager.GetDip(context, 1));

		}

		lpLLeftLine.addRule(RelativeLayout.LEFT_OF, txtTitle.getId());
		lpLLeftLine.addRule(RelativeLayout.CENTER_IN_PARENT);
		lpLLeftLine.setMargins(UtilityManager.GetDip(context, 20), 0,
				UtilityManager.GetDip(context, 5), 0);
		leftLine.setId(11211);
		leftLine.setLayoutParams(lpLLeftLine);

		lpLRightLine.setMargins(UtilityManager.GetDip(context, 5), 0,
				UtilityManager.GetDip(context, 20), 0);
		lpLRightLine.addRule(RelativeLayout.RIGHT_OF, txtTitle.getId());
		lpLRightLine.addRule(RelativeLayout.CENTER_IN_PARENT);
		rightLine.setId(11212);
		rightLine.setLayoutParams(lpLRightLine);

		relTitle.addView(leftLine);
		relTitle.addView(txtTitle);
		relTitle.addView(rightLine);

		// Adding Button
		Button btnMyAppPreview = new Button(context);
		android.widget.RelativeLayout.LayoutParams lpButton;

		// Layout Params- Button
		if (UtilityManager.isTablet(context)) {
			// On tablets the button is as wide as the measured logo, with 275dp side margins; on
			// phones it fills the width with 20dp on the left and 50dp on the right.
			lpButton = new RelativeLayout.LayoutParams(apppreviewlogowidth,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpButton.setMargins(UtilityManager.GetDip(context, 275),
					UtilityManager.GetDip(context, 25),
					UtilityManager.GetDip(context, 275),
					UtilityManager.GetDip(context, 10));
		} else {
			lpButton = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpButton.setMargins(UtilityManager.GetDip(context, 20),
					UtilityManager.GetDip(context, 25),
					UtilityManager.GetDip(context, 50),
					UtilityManager.GetDip(context, 10));
		}

		lpButton.addRule(RelativeLayout.BELOW, relTitle.getId());
		lpButton.addRule(RelativeLayout.CENTER_IN_PARENT);
		btnMyAppPreview.setId(2);
		btnMyAppPreview.setText("Get My App Preview");
		btnMyAppPreview.setAllCaps(false);
		btnMyAppPreview.setTextAppearance(this, R.style.TextAppearance_ButtonEmulator);
		btnMyAppPreview.setTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.font_family)));
    	btnMyAppPreview.setTextColor(Color.WHITE);
		btnMyAppPreview.setBackgroundColor(Color.parseColor("#0a7ebd"));
		btnMyAppPreview.setLayoutParams(lpButton);

		// Adding TextView
		TextView txtContent1 = new TextView(context);
		android.widget.RelativeLayout.LayoutParams lpContent1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The rule value 2 is the id given to btnMyAppPreview.
		lpContent1.addRule(RelativeLayout.BELOW, 2);
		lpContent1.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtContent1.setId(3);
		txtContent1.setGravity(Gravity.CENTER);
		txtContent1.setText("200 Apps previewed and counting");
		txtContent1.setTextAppearance(this, R.style.TextAppearance_ContentEmulator);
		txtContent1.setTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.font_family)));
		txtContent1.setTextColor(Color.parseColor("#bdbdbd"));
		txtContent1.setLayoutParams(lpContent1);

		// Adding ImageButton
		ImageButton imgbtnEmulatorInfo = new ImageButton(context);
		android.widget.RelativeLayout.LayoutParams lpEmulatorInfo = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpEmulatorInfo.addRule(RelativeLayout.CENTER_IN_PARENT);
		lpEmulatorInfo.setMargins(0, 0, 0,
				UtilityManager.GetSizeInDip(context, 10));

		imgbtnEmulatorInfo.setBackground(null);

		if (UtilityManager.isTablet(context)) {
			lpEmulatorInfo.setMargins(0, 0,
					UtilityManager.GetSizeInDip(context, 10),
					UtilityManager.GetSizeInDip(context, 10));
			imgbtnEmulatorInfo.setImageResource(R.drawable.csinfo_icon);
		} else {
			lpEmulatorInfo.setMargins(0, 0,
					UtilityManager.GetSizeInDip(context, 10),
					UtilityManager.GetSizeInDip(context, 10));
			imgbtnEmulatorInfo.setImageResource(R.drawable.csinfo_icon);
		}

		imgbtnEmulatorInfo.setLayoutParams(lpEmulatorInfo);
		// Adding view to AppPreview
		appPreview.addView(relTitle);
		appPreview.addView(btnMyAppPreview);

		// Adding view to Emualtor
		relEmulator.addView(appLogo);
		relEmulator.addView(appPreview);

		// Layout Params- appPreviewHistory
		RelativeLayout appPreviewHistory = new RelativeLayout(context);
		// The history strip is 250dp tall and anchored BELOW the button's id 2; both sit inside
		// appPreview.
		android.widget.RelativeLayout.LayoutParams lpAppPreviewHistory = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				UtilityManager.GetSizeInDip(context, 250));
		lpAppPreviewHistory.setMargins(UtilityManager.GetSizeInDip(context, 10),
				UtilityManager.GetSizeInDip(context, 15),
				UtilityManager.GetSizeInDip(context, 10),
				UtilityManager.GetSizeInDip(context, 0));
		lpAppPreviewHistory.addRule(RelativeLayout.BELOW, btnMyAppPreview.getId());
		appPreviewHistory.setLayoutParams(lpAppPreviewHistory);

		// Adding HorizontalScrollListView
		View view = LayoutInflater.from(context).inflate(
				R.layout.horizontallistview, relEmulator, false);
		// The list is loaded here before configurePreviewedViews runs, since that method reads it
		// right after setContentView.
		lastPreviewed = UtilityManager.getLastAppDetailList(context);

		listview = (HorizontalScrollListView) view.findViewById(R.id.hlistView);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (UtilityManager.haveNetworkConnection(context)) {
					Emulator instance = new Emulator();
					instance.new AppDetail(context, lastPreviewed
							.get(position).getAppCode(), Emulator.this.handler).execute();
				} else {

					BootStrapActivity.EMULATOR_APPNAME = lastPreviewed.get(
							position).getAppId();
					Intent intent = new Intent(context, EmulatorDetail.class);
					intent.putExtra("app_code", lastPreviewed.get(position)
							.getAppCode());
					context.startActivity(intent);
				}

			}
		});

		// Item padding depends on the density bucket: mdpi uses 10dp, hdpi uses 8dp when the
		// reported screen height is above 850 and 6dp otherwise, xhdpi uses 4dp, and every other
		// bucket uses 2dp. Each value is multiplied by the display density, so hdpi at density 1.5
		// with a height of 900 gives 8 × 1.5 = 12 pixels.
		String dp = "";
		dp = UtilityManager.GetScreenDensity(context);
		if (dp == "mdpi") {
			padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		} else if (dp == "hdpi") {
			int height = UtilityManager.GetScreenHeight(context);
			if (height > 850) {
				padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			} else {
				padding = (int) (6 * context.getResources().getDisplayMetrics().density);
			}
		} else if (dp == "xhdpi") {
			padding = (int) (4 * context.getResources().getDisplayMetrics().density);
		} else if (dp == "xxhdpi") {
			padding = (int) (2 * context.getResources().getDisplayMetrics().density);
		} else {
			padding = (int) (2 * context.getResources().getDisplayMetrics().density);
		}

		// The padding is stored in the field so the handler can rebuild the adapter with the same
		// spacing later.
		ada = new HorizontalListViewAdapter(context, lastPreviewed, padding);
		listview.setAdapter(ada);
		appPreviewHistory.addView(view);

		appPreview.addView(appPreviewHistory);

		// Adding TextView
		TextView txtViewAllPhone = (TextView) view
				.findViewById(R.id.viewAllphone);
		txtViewAllPhone.setVisibility(View.VISIBLE);
		txtViewAllPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(context, LastAppsActivity.class);
				Emulator.this.startActivityForResult(myIntent, GETRESPONSE);
				Emulator.this
						.overridePendingTransition(android.R.anim.slide_in_left,
								android.R.anim.slide_out_right);
			}
		});

		// Button Click Event
		btnMyAppPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the app-code dialog over this screen.
				getAppCodeScreen(context);
			}
		});

		// Adding InfoButton
		ImageView imgbtnCSInfo = new ImageView(context);
		android.widget.RelativeLayout.LayoutParams lpCSInfo = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		lpCSInfo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpCSInfo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The bottom margin 15 is passed as raw pixels, while the other three margins go through
		// GetSizeInDip.
		lpCSInfo.setMargins(UtilityManager.GetSizeInDip(context, 10),
				UtilityManager.GetSizeInDip(context, 15),
				UtilityManager.GetSizeInDip(context, 10), 15);
		imgbtnCSInfo.setBackground(context.getResources().getDrawable(
				R.drawable.csinfo_icon));
		imgbtnCSInfo.setLayoutParams(lpCSInfo);
		imgbtnCSInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(context,
						JaldezaInfoTablet.class);
				// Opens the info screen with Redirect set to 1.
				myIntent.putExtra("Redirect", 1);
				Emulator.this.startActivity(myIntent);
			}
		});

		relEmulator.addView(imgbtnCSInfo);

		return relEmulator;
	}

	/**
	 * Hides the recent-apps container when lastPreviewed is empty, so it must run only after
	 * NativeInterface has loaded that list and the view has been set as content.
	 */
	private void configurePreviewedViews(final Context context) {
		RelativeLayout lastAppsContainer = (RelativeLayout) findViewById(R.id.lastAppsContainer);
		if (lastPreviewed.isEmpty()) {
			findViewById(R.id.lastAppsContainer).setVisibility(View.GONE);

		}

	}

	/**
	 * Shows a floating dialog with a code field, instructions and a Preview button that turns
	 * active only at exactly 11 characters. On tablets the box is sized to the appcodebg_tablet
	 * drawable and placed the logo height plus 47dp from the top; on phones it fills the width
	 * 105dp down.
	 */
	public void getAppCodeScreen(final Context context) {
		RelativeLayout main = new RelativeLayout(context);
		RelativeLayout rel = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lpAppCodeContainer;
		int bgWidth, bgHeight;

		if (UtilityManager.isTablet(emulatorInstance)) {
			lp.setMargins(UtilityManager.GetSizeInDip(emulatorInstance, 5), 0, UtilityManager.GetSizeInDip(emulatorInstance, 5), 0);
			bgWidth = UtilityManager.getWidthOfImage(context.getResources()
					.getDrawable(R.drawable.appcodebg_tablet));
			bgHeight = UtilityManager.getHeightOfImage(context.getResources()
					.getDrawable(R.drawable.appcodebg_tablet));
			lpAppCodeContainer = new RelativeLayout.LayoutParams(bgWidth,
					bgHeight);
			lpAppCodeContainer.setMargins(0, UtilityManager.GetSizeInDip(
					emulatorInstance, (apppreviewlogoheight + 47)), 0, 0);
			rel.setBackgroundResource(R.drawable.appcodebg_tablet);
		} else {
			lp.setMargins(UtilityManager.GetSizeInDip(emulatorInstance, 5), 0, UtilityManager.GetSizeInDip(emulatorInstance, 5), 0);
			lpAppCodeContainer = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpAppCodeContainer.setMargins(0, UtilityManager.GetSizeInDip(
					emulatorInstance, 105), 0, 0);
			rel.setBackgroundResource(R.drawable.appcodebg);
		}
		
		
		main.setLayoutParams(lp);
		main.setId(2000);

		lpAppCodeContainer.addRule(RelativeLayout.ALIGN_PARENT_TOP, main.getId());
		lpAppCodeContainer.addRule(RelativeLayout.ALIGN_PARENT_LEFT, main.getId());
		rel.setId(100);
		rel.setLayoutParams(lpAppCodeContainer);
		

		// EditText
		final EditText edittext = new EditText(context);
		RelativeLayout.LayoutParams lpEdittxt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UtilityManager.GetSizeInDip(emulatorInstance, 35));
		lpEdittxt.addRule(RelativeLayout.ALIGN_TOP, rel.getId());
		lpEdittxt.addRule(RelativeLayout.ALIGN_LEFT, rel.getId());
		lpEdittxt.setMargins(20,
				UtilityManager.GetSizeInDip(emulatorInstance, 50), 20, 0);
		edittext.setId(4);
		edittext.setHint("App Code");

		edittext.setLayoutParams(lpEdittxt);

		// Inserts a dash after the 4th and 8th characters of the app code
		edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// When the length reaches 4 or 8, a dash is appended and then swapped with the
				// character before it. Typing "1234" becomes "123-4", and "123-4567" becomes
				// "123-456-7", so a full code reads "123-456-789", which is 11 characters.
				if (edittext.getText().length() == 4
						|| edittext.getText().length() == 8) {
					tempString = edittext.getText().toString();
					tempString = tempString + "-";
					char lastChar = tempString
							.charAt((tempString.length()) - 2);

					// If the text already ends in a dash, as when deleting from "123-4" back to
					// "123-", nothing is inserted; this keeps backspacing from adding dashes
					// again.
					if (lastChar != '-') {

						stringArray = tempString.toCharArray();
						char temp = lastChar;
						stringArray[(tempString.length()) - 2] = stringArray[(tempString
								.length()) - 1];
						stringArray[(tempString.length()) - 1] = temp;

						tempString = new String(stringArray);
						// setText fires this watcher again, but the new length is 5 or 9, so it
						// does not loop.
						edittext.setText(tempString);
						edittext.setSelection(tempString.length());

						tempString = null;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		InputFilter filter1 = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				// Typed or pasted text is kept only while the field holds under 11 characters and
				// the text contains at least one digit; returning "" drops the insertion. A
				// deletion's empty replacement is "" either way, so backspace still works at 11
				// characters.
				if (edittext.getText().toString().length() < 11) {

					if (source.equals("") || source.equals("-")) {
						return "";
					}// for backspace

					else if (!source.toString().matches("^.*[0-9].*$")) {
						return "";
					} else
						return source;

				} else
					return "";
			}

		};

		edittext.setFilters(new InputFilter[] { filter1 });
		edittext.setBackgroundColor(Color.WHITE);
		edittext.setPadding(10, 0, 0, 0);
		edittext.setTextAppearance(this, R.style.TextAppearance_HeadingEmulator);
		edittext.setTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.font_family)));
		edittext.setTextColor(Color.BLACK);
		// A phone-class input type brings up a numeric dial-pad style keyboard for the digits.
		edittext.setInputType(InputType.TYPE_CLASS_PHONE
				| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		edittext.setBackgroundResource(R.drawable.edittextbordercolor);

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);

		// Instructions
		TextView txtInstructions = new TextView(context);
		RelativeLayout.LayoutParams lpInstructions = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpInstructions.addRule(RelativeLayout.BELOW, edittext.getId());
		lpInstructions.setMargins(20,
				UtilityManager.GetSizeInDip(emulatorInstance, 10), 0, 0);
		txtInstructions.setId(5);
		txtInstructions.setLayoutParams(lpInstructions);
		txtInstructions
				.setText("Please enter your app code to Preview your App");
		txtInstructions.setTextAppearance(this,R.style.TextAppearance_HeadingEmulator);
		txtInstructions.setTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.font_family)));
		txtInstructions.setTextColor(Color.parseColor("#535353"));
		txtInstructions.setGravity(Gravity.CENTER);

		// PreviewtxtBtn
		final Button btnPreview = new Button(context);
		RelativeLayout.LayoutParams lpBtnPreviw = new RelativeLayout.LayoutParams(
				UtilityManager.GetSizeInDip(emulatorInstance, 150),
				UtilityManager.GetSizeInDip(emulatorInstance, 48));
		lpBtnPreviw.addRule(RelativeLayout.BELOW, txtInstructions.getId());
		lpBtnPreviw.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpBtnPreviw.setMargins(
				20,
				UtilityManager.GetSizeInDip(emulatorInstance, 30),
				0,
				20);
		btnPreview.setLayoutParams(lpBtnPreviw);
		btnPreview.setText("Preview Now");
		btnPreview.setAllCaps(false);
		btnPreview.setPadding(20, 5, 20, 5);
		btnPreview.setTextAppearance(this, R.style.TextAppearance_ButtonEmulator);
		btnPreview.setTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.font_family)));
		btnPreview.setTextColor(Color.parseColor("#dbdbdb"));
		btnPreview.setBackgroundColor(Color.parseColor("#a8a8a8"));

		// cancel
		Button btnCancel = new Button(context);
		RelativeLayout.LayoutParams lpBtnCancel = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpBtnCancel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		lpBtnCancel.addRule(RelativeLayout.BELOW, txtInstructions.getId());
		lpBtnCancel.setMargins(20, 25, 20, 20);
		btnCancel.setId(7);
		btnCancel.setLayoutParams(lpBtnCancel);
		btnCancel.setText("Cancel");
		btnCancel.setPadding(20, 10, 20, 5);
		btnCancel.setTextAppearance(this, R.style.TextAppearance_ContentEmulator);
		btnCancel.setTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.font_family)));
		btnCancel.setBackgroundColor(Color.parseColor("#a8a8a8"));

		// AppUsageTxt
		TextView txtAppUsage = new TextView(context);
		android.widget.RelativeLayout.LayoutParams lpAppUsage = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpAppUsage.addRule(RelativeLayout.BELOW, rel.getId());
		lpAppUsage.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtAppUsage.setId(8);
		txtAppUsage.setGravity(Gravity.CENTER);
		txtAppUsage.setText("200 Apps previewed and counting");
		// These two calls style edittext again, not txtAppUsage, and replace the heading
		// appearance set earlier with the content appearance.
		edittext.setTextAppearance(this, R.style.TextAppearance_ContentEmulator);
		edittext.setTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.font_family)));
		txtAppUsage.setTextColor(Color.parseColor("#bdbdbd"));
		txtAppUsage.setLayoutParams(lpAppUsage);

		rel.addView(edittext);
		rel.addView(txtInstructions);
		rel.addView(btnPreview);

		main.addView(rel);

		// This second watcher redraws the Preview button after every edit. Under 11 characters it
		// turns grey and gets a click listener that does nothing, replacing any earlier one; at
		// exactly 11 it turns blue, and a click hides the keyboard and passes the text, dashes
		// included, to previewApp.
		edittext.addTextChangedListener(new TextWatcher() {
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
				if (edittext.getText().length() < 11) {
					btnPreview.setBackgroundColor(Color.parseColor("#a8a8a8"));
					btnPreview.setTextColor(Color.parseColor("#dbdbdb"));
					btnPreview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				}
				if (edittext.getText().length() == 11) {
					btnPreview.setBackgroundColor(Color.parseColor("#0a7ebd"));
					btnPreview.setTextColor(Color.WHITE);
					btnPreview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									edittext.getWindowToken(), 0);
							previewApp(edittext.getText().toString());
						}
					});
				}
			}
		});
		
		final Dialog dialog = new Dialog(context);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(main);
		// Turns off dimming and makes the window background transparent, so only the drawable box
		// drawn by rel shows over the home screen.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		if (UtilityManager.isTablet(context))
			dialog.getWindow().getAttributes().gravity = Gravity.TOP
					| Gravity.CENTER_HORIZONTAL;
		else {
			Window window = dialog.getWindow();
			// On phones the dialog is 80 pixels narrower than the reported screen width, so 1080
			// gives 1000, and it is pinned to the top centre.
			int width = UtilityManager.GetScreenWidth(Emulator.this) - 80;
			window.setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER | Gravity.TOP);
		}

		// Touching outside the box cancels the dialog, as the Cancel button does.
		dialog.setCanceledOnTouchOutside(true);

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}

	/**
	 * Online, the code goes straight to AppDetail. Offline, AppDetail still runs when the code is
	 * stored locally: its background step then yields a null response, and onPostExecute opens the
	 * stored detail. Any other offline code only gets a long no-internet toast.
	 */
	public void previewApp(String pecode) {
		
		if (UtilityManager.haveNetworkConnection(emulatorInstance)) {
			new AppDetail(emulatorInstance, pecode, handler).execute();
		} else if (UtilityManager.PECodeExists(emulatorInstance, pecode,
				BootStrapActivity.EMULATOR_APPNAME)) {
			new AppDetail(emulatorInstance, pecode, handler).execute();
		} else {
			Toast.makeText(emulatorInstance,
					emulatorInstance.getResources().getString(R.string.no_internet),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Pressing OK closes the alert and, when a handler is given, sends it GETRESPONSE so the
	 * recent list reloads; passing null skips the reload.
	 */
	private void showAlertDialog(final Context context, String title,
			String msg, final Handler main_handler) {

		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						if (main_handler != null) {
							Message msg = new Message();
							msg.what = GETRESPONSE;
							main_handler.sendMessage(msg);
						}
					}
				}).show();

	}

	/**
	 * Fetches the app details for one code off the main thread with a loader dialog shown. The
	 * result chooses between opening EmulatorDetail, clearing stale local records, and an error
	 * alert. The handler it is given receives the refresh message when an error alert is closed.
	 */
	public class AppDetail extends AsyncTask<Void, Void, Void> {
		
		String apppreview;
		Context context;
		Handler handler;
		ProgressDialog pd;
		String taskResponse;

		public AppDetail(Context context, String apppreview, Handler handler) {
			this.context = context;
			this.apppreview = apppreview;
			this.handler = handler;

		}

		/*
		 * Before starting background thread Show Progress Dialog
		 */
		@Override
		protected void onPreExecute() {

			// The loader colour is passed as the decimal string of the resolved colour int, and
			// the loader is then shown through BootStrapActivity's static dialog field; any
			// exception is only printed, so the task still runs.
			UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources()
											.getColor(R.color.custom_loader_color)));

			try {

				BootStrapActivity.customDialogCustomWithBackground.show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/*
		 * Posts the preview code and keeps the app detail response
		 */

		@Override
		protected Void doInBackground(Void... args) {

			// The device type sent with the request is "7" for tablets and "2" for everything
			// else.
			String deviceType = UtilityManager.isTablet(context) ? String
					.valueOf(7) : String.valueOf(2);

			// getting app detail from url
			if (UtilityManager.haveNetworkConnection(context)) {
				// The code, the device MAC address and the type are wrapped into JSON by
				// UtilityManager and posted to the fixed ShareApp endpoint. With no network
				// taskResponse is set to null, which onPostExecute treats the same as a failed
				// request.
				String macaddress = UtilityManager.GetMacAddress(context);
				taskResponse = HttpRequest.postJSON("https://v2service.example/api/ShareApp",
						UtilityManager.GetJsonEmulatorPreviewCodeData(
								apppreview, macaddress, deviceType).toString());
			} else
				taskResponse = null;

			System.out.println("########## App Detail : " + taskResponse);

			return null;

		}

		@Override
		protected void onPostExecute(Void args) {
			// There are three outcomes: a null response means no network or a failed request, the
			// literal text "null" means the server knows no such code, and anything else is parsed
			// as app details.
			emulatorResponse = taskResponse;

			if (emulatorResponse == null) {
				// Failed to get response
				System.out.println("###### inside if");
				try {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// If the code is stored locally, the app name is set from the database and the
					// stored detail opens, and return skips the alert. Otherwise the code's record
					// is deleted before the alert; an exception in either path also falls through
					// to the alert.
					if (UtilityManager.PECodeExists(context, apppreview,
							BootStrapActivity.EMULATOR_APPNAME)) {

						BootStrapActivity.EMULATOR_APPNAME = DatabaseHelper
								.getmDatabaseHelperInstance(context)
								.getAppNameCodeFromPECode(apppreview);

						Intent intent = new Intent(context,
								EmulatorDetail.class);
						intent.putExtra("app_code", apppreview);
						context.startActivity(intent);
						return;

					} else {

						UtilityManager.deletePECode(context, apppreview,
								BootStrapActivity.EMULATOR_APPNAME);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				showAlertDialog(
						context,
						context.getResources().getString(
								R.string.embrPECodeErrorTitle),
						context.getResources().getString(
								R.string.embrPECodeErrorMessage), handler);

			} else if (emulatorResponse.equals("null")) {
				System.out.println("##### P.e code : " + apppreview);

				try {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Success response- but no exist PECode or AppID mapping
				if (UtilityManager.PECodeExists(context, apppreview,
						BootStrapActivity.EMULATOR_APPNAME)) {

					String app_code = "";
					Cursor cur = DatabaseHelper.getmDatabaseHelperInstance(
							context)
							.getAppPreviewDataFromPECode(apppreview);
					if (cur.moveToFirst()) {
						do {
							app_code = cur.getString(3);
						} while (cur.moveToNext());
					}

					cur.close();

					DBManager.getmDBManagerInstance(context).deleteAppRecords(
							context, app_code);
					UtilityManager.deletePECode(context, apppreview,
							BootStrapActivity.EMULATOR_APPNAME);

				}
				showAlertDialog(
						context,
						context.getResources().getString(
								R.string.embrPECodeErrorTitle),
						context.getResources().getString(
								R.string.embrPECodeErrorMessage), handler);

			} else {
				try {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				System.out.println("###### inside else if");
				boolean isValidResponseForAPI = false;

				// A response counts as valid only if it parses into EmulatorAppDetail with a
				// non-empty AppIOSName; a parse exception also makes it invalid.
				try {
					Gson decoder = new GsonBuilder().create();

					EmulatorAppDetail ead = decoder.fromJson(
							emulatorResponse,
							EmulatorAppDetail.class);
					if (ead.AppIOSName != null
							&& !ead.AppIOSName.equalsIgnoreCase(""))
						isValidResponseForAPI = true;

				} catch (Exception ex) {
					isValidResponseForAPI = false;
				}

				if (isValidResponseForAPI) {
					// TemplateManager takes the raw response before EmulatorDetail opens with the
					// code, so the detail screen starts after the parse has run.
					TemplateManager.ParseEmulatorAppDetails(context, emulatorResponse);

					Intent intent = new Intent(context, EmulatorDetail.class);
					intent.putExtra("app_code", apppreview);
					context.startActivity(intent);

				} else {
					// The null handler means closing this alert does not reload the recent list.
					showAlertDialog(
							context,
							context.getResources().getString(
									R.string.embrAppDetialErrorResponseTitle),
							context.getResources()
									.getString(
											R.string.embrAppDetialErrorResponseMessage),
							null);
				}

			}
		}
	}

	@Override
	public void onBackPressed() {
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; LastAppsActivity returns the chosen app code in the app_code
		// extra, and it is previewed whatever the request code.
		if (resultCode == -1)
			previewApp(data.getExtras().getString("app_code"));
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	
	/**
	 * Registers, on the given activity, a receiver that shows a network status message. It listens
	 * for two Wi-Fi actions as well, but only CONNECTIVITY_ACTION is handled. The connected
	 * message uses the internet image and the disconnected one the no_internet image. Either
	 * message, when tapped, goes through WebNetwork, which cancels all messages and recreates
	 * emulatorInstance.
	 */
	public static void BroadCastForWebInternetConnectivity(final Activity emContext) {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		mReceiverWeb = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent arg1) {
				try {
					if (arg1.getAction().equals(
							ConnectivityManager.CONNECTIVITY_ACTION)) {

						ConnectivityManager conMgr = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetwork = conMgr
								.getActiveNetworkInfo();
						// Connecting counts as connected, using the active network reported by
						// ConnectivityManager; no active network means disconnected.
						boolean isConnected = activeNetwork != null
								&& activeNetwork.isConnectedOrConnecting();

						if (isConnected) {
							AppMsg.Style style = new AppMsg.Style(
									-1,
									R.color.web_network_msg_bg);
							AppMsg msg = AppMsg.makeText(
									emContext,
									emContext.getResources().getString(
											R.string.web_internet), style,
									R.layout.network_connection_view);
							msg.getView()
									.findViewById(R.id.imgNetwork)
									.setBackgroundDrawable(
											context.getResources().getDrawable(
													R.drawable.internet));
							msg.getView().findViewById(R.id.network)
									.setOnClickListener(new WebNetwork(emContext, msg));

							AppMsg notConnectedMsg = msg;
							if (notConnectedMsg == null)
								notConnectedMsg = AppMsg.makeText(
										emContext,
										emContext.getResources().getString(
												R.string.no_internet), style);

							// The connected message shows only if a disconnect was seen since the
							// flags were last reset, and this event then arms the disconnected
							// message.
							if (isNetworkConnectedState)
								notConnectedMsg.show();

							isNetworkDisconnectedState = true;

						} else {// Disconnected

							isNetworkConnectedState = true;
							AppMsg.Style style = new AppMsg.Style(
									-1,
									R.color.web_network_msg_bg);

							AppMsg msg;
							// The disconnected text depends on whether any app has been previewed,
							// so the message can point to the history when it exists.
							if (lastPreviewed.isEmpty()) {
								msg = AppMsg.makeText(
										emContext,
										emContext.getResources().getString(
												R.string.web_no_internet),
										style, R.layout.network_connection_view);

							} else {
								msg = AppMsg
										.makeText(
												emContext,
												emContext
														.getResources()
														.getString(
																R.string.web_no_internet_with_history),
												style,
												R.layout.network_connection_view);

							}
							msg.getView()
									.findViewById(R.id.imgNetwork)
									.setBackgroundDrawable(
											context.getResources().getDrawable(
													R.drawable.no_internet));
							msg.getView().findViewById(R.id.network)
									.setOnClickListener(
											new WebNetwork(emContext, msg));

							AppMsg notConnectedMsg = msg;
							if (notConnectedMsg == null)
								notConnectedMsg = AppMsg.makeText(
										emContext,
										emContext.getResources().getString(
												R.string.no_internet), style);

							// The disconnected message shows only after a connect event has armed
							// it.
							if (isNetworkDisconnectedState)
								notConnectedMsg.show();
						}

					}// if

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		emContext.registerReceiver(mReceiverWeb, mIntentFilter);

	}

	/**
	 * When the Network Event Happens..
	 * 
	 * @param emContext
	 */
	public void BroadCastForNativeInternetConnectivity(
			final Activity emContext) {

		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		mReceiverNative = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent arg1) {
				try {
					if (arg1.getAction().equals(
							ConnectivityManager.CONNECTIVITY_ACTION)) {


						ConnectivityManager conMgr = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetwork = conMgr
								.getActiveNetworkInfo();
						boolean isConnected = activeNetwork != null
								&& activeNetwork.isConnectedOrConnecting();

						if (isConnected) {
							AppMsg.cancelAll(emContext);

						} else {// Disconnected
							AppMsg.cancelAll(emContext);

							AppMsg.Style style = new AppMsg.Style(
									-1, R.color.confirm);
							AppMsg msg = AppMsg.makeText(emContext,
									emContext.getString(R.string.no_internet),
									style, R.layout.sticky);
							msg.getView().findViewById(R.id.stickyToast)
									.setOnClickListener(new NativeNetwork(msg));

							AppMsg notConnectedMsg = msg;
							if (notConnectedMsg == null)
								notConnectedMsg = AppMsg.makeText(
										emContext,
										emContext.getString(R.string.no_internet),
										style);

							notConnectedMsg.show();
						}

					}// if

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		};

		emContext.registerReceiver(mReceiverNative, mIntentFilter);

	}

	/**
	 * Click listener for the web status messages; the click uses the static emulatorInstance
	 * rather than its own fields, closing every message and recreating the activity so the screen
	 * rebuilds.
	 */
	static class WebNetwork implements View.OnClickListener {
		private final AppMsg mAppMsg;
		Activity context;

		WebNetwork(Activity context, AppMsg appMsg) {
			mAppMsg = appMsg;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			AppMsg.cancelAll(emulatorInstance);
			emulatorInstance.recreate();
		}

	}

	/**
	 * Click listener for the sticky native message; tapping cancels only the message it was built
	 * with.
	 */
	static class NativeNetwork implements View.OnClickListener {
		private final AppMsg mAppMsg;

		NativeNetwork(AppMsg appMsg) {
			mAppMsg = appMsg;
		}

		@Override
		public void onClick(View v) {

			mAppMsg.cancel();

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back-key presses are taken, and only while a WebView exists: they move back in its
		// history, or finish the activity when there is none, and return true so the default
		// handling is skipped.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
