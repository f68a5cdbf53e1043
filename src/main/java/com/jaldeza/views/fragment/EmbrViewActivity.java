/*
 * Hosts one fragment container with a three-button bottom bar that switches between a preview
 * screen, a history screen and an info screen, and shows an offline notice while the activity is
 * in the foreground. Clicks, back presses and initLogic all update currentLoadedFragment, which
 * records the shown screen. They also work on the back stack, whose first entry is the preview
 * fragment pushed in initLogic; removeFragmentFromBackStack trims the stack back to that entry
 * before a new screen is pushed. bottomBarButtonClick swaps images on static button fields, so it
 * needs onCreate to have assigned them first. A connectivity receiver is registered in onResume
 * and unregistered in onPause.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;

import java.util.ArrayList;

public class EmbrViewActivity extends AvengersActivity {
	Bundle args;
	/**
	 * Set to the running instance in onCreate, giving static access to it.
	 */
	public static Activity emulatorPhoneInstance;

	/**
	 * Replaced with a new empty list on each onCreate.
	 */
	public static ArrayList<String> appStartFirstTimeDoesContainSiteUrl;
	public static ImageButton previewButton;
	public static ImageButton historyButton;
	public static ImageButton emberViewButton;

	public FrameLayout frameLayout;
	private RelativeLayout emulator_bottom_layout;
	public FragmentManager fragmentManager;
	public EmbrPreviewFragment appViewFragment;
	long now;
	/**
	 * Time of the last accepted bottom-bar click, shared by all three buttons, so a click on any
	 * button too soon after the previous accepted one is dropped.
	 */
	private long lastClickMillis;
	/**
	 * Compared against SystemClock.elapsedRealtime, which wall-clock changes do not affect.
	 * Example: an accepted click at 10000 and a next click at 10500 differ by 500, which is not
	 * above 700, so it is ignored; a click at 10800 differs by 800 and proceeds.
	 */
	private static final long THRESHOLD_MILLIS_PHONE = 700L; // this is the
																// threshold
																// time in
																// milliseconds

	public static boolean isNetworkConnectedState;
	public static boolean isNetworkDisconnectedState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.embr_activity);
		emulatorPhoneInstance = this;

		// managing uses url;
		appStartFirstTimeDoesContainSiteUrl = new ArrayList<String>();
		Emulator.appStartFirstTimeDoesContainSiteUrl = new ArrayList<String>();

		// Must run before any listener can fire, since it assigns fragmentManager and sets
		// currentLoadedFragment, which the listeners read.
		initLogic();

		// creating docking layout
		frameLayout = (FrameLayout) findViewById(R.id.Embr_view_frame_container);
		// app view buttons
		previewButton = (ImageButton) findViewById(R.id.imagePreviewButton);
		historyButton = (ImageButton) findViewById(R.id.imageHistoryButton);
		emberViewButton = (ImageButton) findViewById(R.id.imageemberviewButton);

		emulator_bottom_layout = (RelativeLayout) findViewById(R.id.emulator_bottom_layout);

		args = new Bundle();

		emulator_bottom_layout.setVisibility(View.VISIBLE);

		///////////////////////// preview button click listener/////////////////
		previewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				now = SystemClock.elapsedRealtime();

				// A click on the screen already shown returns before the debounce check, so it
				// does not update lastClickMillis.
				if (currentLoadedFragment.equals("EmbrPreviewFragment")) {
					return;
				}

				if (now - lastClickMillis > THRESHOLD_MILLIS_PHONE) {
					lastClickMillis = now;

					bottomBarButtonClick("PreviewIcon");

					currentLoadedFragment = "EmbrPreviewFragment";
					// No new fragment is pushed here: popping every entry above the first leaves
					// the preview fragment from initLogic visible.
					removeFragmentFromBackStack();
				}

			}
		});
		///////////////// preview button click listener ends here//////////////////////////////////

		//////////////////// history button click listener starts here//////////////
		historyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				now = SystemClock.elapsedRealtime();

				///// do nothing when user clicks on already openned
				///// fragment//////////
				if (currentLoadedFragment.equals("HistoryButton")) {
					return;
				}
				//////////// do nothing when user clicks on already openned fragment ends here/////////
				

				if (now - lastClickMillis > THRESHOLD_MILLIS_PHONE) {
					lastClickMillis = now;

					bottomBarButtonClick("HistoryButton");

					//setting currently loaded fragment to history fragment
					currentLoadedFragment = "HistoryButton";
					removeFragmentFromBackStack();

					// getCurrentFocus can be null when no view has focus; any exception on this
					// path is caught and printed so the navigation below still runs.
					try {

						InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if(imm !=null){
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
					// load fragment
					fragmentNavigation(EmbrViewActivity.this,
							new EmbrHistoryFragment(), args, "", 0);
				}
			}
		});
		//////////////////// history button click listener ends here///////////////
		
		//////////////////// embr button click listener starts here/////////////////////////
		emberViewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				now = SystemClock.elapsedRealtime();
				
				/////////// do nothing when user clicks on currently openned fragment////////
				if (currentLoadedFragment.equals("JaldezaInfoPhone")) {
					return;
				}
				////////// do nothing when user clicks on currently openned fragment ends here//////////

				if (now - lastClickMillis > THRESHOLD_MILLIS_PHONE) {
					lastClickMillis = now;
					bottomBarButtonClick("EmbrButton");

					currentLoadedFragment = "JaldezaInfoPhone";

					// args is the single Bundle created in onCreate, so these keys stay in it and
					// also reach the history fragment when it is opened later with the same
					// bundle.
					args.putInt("JaldezaCalledFrom", 1);
					args.putString("InnerCresInfo", "OuterCresInfo");
					args.putString("callingfrom", "previewscreen");
					// Trimming before the push keeps the stack at the preview entry plus this
					// screen, which the counts in onBackPressed rely on.
					removeFragmentFromBackStack();
					fragmentNavigation(EmbrViewActivity.this, new JaldezaInfoPhone(), args, "", 0);
				}
			}
		});

	}

	private void initLogic() {

		fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Within onCreate this field is still null on the new instance, so the preview fragment is
		// pushed as the first back-stack entry under the name EmbrPreviewFragment.
		if (appViewFragment == null) {
			currentLoadedFragment = "EmbrPreviewFragment";
			appViewFragment = new EmbrPreviewFragment();
			fragmentManager.beginTransaction()
			.replace(R.id.Embr_view_frame_container, appViewFragment)
			.addToBackStack("EmbrPreviewFragment").commit();
		} else {
			fragmentTransaction.show(appViewFragment);
		}

		fragmentTransaction.commit();

	}

	/**
	 * Invoking fragments with arguments and animation or without animation
	 * 
	 * @param fragment
	 *            Fragment to be invoked.
	 * @param animationType
	 *            Type of animation to be applied on fragment loading.
	 * @param args
	 *            Passings arguments only if required.
	 * @param tag
	 *            Setting tag name to the invoked fragment.
	 */
	public void fragmentNavigation(Context mContext, Fragment fragment,
			Bundle args, String tag, int animationType) {

		// A null args leaves any arguments already on the fragment in place.
		if (args != null) {
			fragment.setArguments(args);
		}

		// Types 1 and 2 apply the same slide animations, while 0 and any other value replace
		// without animation; every branch adds the change to the back stack under tag.
		if (animationType == 1) {
			fragmentManager
			.beginTransaction()
			.setCustomAnimations(R.animator.fragment_slide_left_enter,
					R.animator.fragment_slide_left_exit,
					R.animator.fragment_slide_right_enter,
					R.animator.fragment_slide_right_exit)
					.replace(R.id.Embr_view_frame_container, fragment)
					.addToBackStack(tag).commit();
		}

		else if (animationType == 2) {
			fragmentManager
			.beginTransaction()
			.setCustomAnimations(R.animator.fragment_slide_left_enter,
					R.animator.fragment_slide_left_exit,
					R.animator.fragment_slide_right_enter,
					R.animator.fragment_slide_right_exit)
					.replace(R.id.Embr_view_frame_container, fragment)
					.addToBackStack(tag).commit();
		} else if (animationType == 0) {
			fragmentManager.beginTransaction()
			.replace(R.id.Embr_view_frame_container, fragment)
			.addToBackStack(tag).commit();
		} else {
			fragmentManager.beginTransaction()
			.replace(R.id.Embr_view_frame_container, fragment)
			.addToBackStack(tag).commit();
		}
	}

	/**
	 * All fragments removal from backstack except the first one
	 */
	public void removeFragmentFromBackStack() {
		// The count is read once before popping, and popBackStack runs asynchronously, so the loop
		// bound stays fixed. Both branches pop count minus one times, leaving only the first
		// entry. Example: with 3 entries, i takes 1 and 2, giving two pops and leaving 1.
		int backStackCount = fragmentManager.getBackStackEntryCount();

		Fragment _fragment = null;
		try {
			// Any exception from the lookup is printed and leaves _fragment null, which only
			// decides which branch runs.
			_fragment = getFragmentManager().findFragmentById(R.id.Embr_view_frame_container);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (_fragment != null && _fragment instanceof EmbrPreviewFragment && backStackCount > 1 && currentLoadedFragment.equals("EmbrPreviewFragment")) {
			for (int i = 1; i < backStackCount; i++) {
				fragmentManager.popBackStack();
			}
		} else {
			for (int i = 1; i < backStackCount; i++) {
				fragmentManager.popBackStack();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// With one entry, the preview fragment gets the exit dialog, and any other fragment is
		// replaced by a fresh preview fragment instead of closing. Otherwise one entry is popped;
		// example: a stack of preview and history has count 2, so history is popped and the bar
		// returns to its preview state.
		int backstack = fragmentManager.getBackStackEntryCount();
		if (backstack == 1) {
			Fragment _fragment = fragmentManager.findFragmentById(R.id.Embr_view_frame_container);
			if (_fragment != null && _fragment instanceof EmbrPreviewFragment) {
				bottomBarButtonClick("PreviewIcon");
				currentLoadedFragment = "EmbrPreviewFragment";
				exitDialog(EmbrViewActivity.this);
			} else {
				bottomBarButtonClick("PreviewIcon");
				currentLoadedFragment = "EmbrPreviewFragment";
				// Null args leaves the new fragment without arguments, and the tag names its
				// back-stack entry.
				fragmentNavigation(EmbrViewActivity.this,new EmbrPreviewFragment(), null, "EmbrPreviewFragment", 0);
			}
		} else {
			fragmentManager.popBackStack();
			if (backstack == 2) {
				bottomBarButtonClick("PreviewIcon");
				currentLoadedFragment = "EmbrPreviewFragment";
			}
		}
	}

	private void exitDialog(Context context) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert.setTitle("Exit");
		alert.setMessage("Are you sure you want to exit?");
		// Cancelable, so the back key dismisses the dialog without exiting, like No.
		alert.setCancelable(true);
		alert.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Confirming clears the shared preferences held by BootStrapActivity before the
				// activity finishes.
				BootStrapActivity.appPreviewSharedPreferences.edit()
				.clear().commit();

				finish();
				dialog.cancel();
			}
		});
		alert.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

			}
		});
		final AlertDialog viewDialog = alert.create();
		// The dialog is shown before the lookups below so that its message view and buttons exist
		// when they are fetched.
		viewDialog.show();

		TextView textView = (TextView) viewDialog
				.findViewById(android.R.id.message);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

		Button neutral = (Button) viewDialog
				.getButton(DialogInterface.BUTTON_POSITIVE);
		Button negative = (Button) viewDialog
				.getButton(DialogInterface.BUTTON_NEGATIVE);
		neutral.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		negative.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

		// finding which sdk is the app run in and hence assigning the value to
		// appropriate view
		int alertTitleId = context.getResources().getIdentifier("alertTitle",
				"id", "android");
		if (alertTitleId > 0) {
			TextView alertTitle = (TextView) viewDialog
					.findViewById(alertTitleId);
			alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		}

	}

	/** This method is used to change the images of buttons when 
	 * 	bottom bar icon is clicked
	 * 
	 * @param buttonName
	 */
	public static void bottomBarButtonClick(String buttonName) {
		// Names match ignoring case, and an unknown name leaves all three images unchanged. Relies
		// on onCreate having assigned the static buttons.
		if (buttonName.equalsIgnoreCase("HistoryButton")) {

			historyButton.setImageResource(R.drawable.previewed_app);
			previewButton.setImageResource(R.drawable.app_view);
			emberViewButton.setImageResource(R.drawable.embr_preview);

		} else if(buttonName.equalsIgnoreCase("PreviewIcon")){

			historyButton.setImageResource(R.drawable.previewed_app_blank);
			previewButton.setImageResource(R.drawable.app_view_blank);
			emberViewButton.setImageResource(R.drawable.embr_preview);


		}else if(buttonName.equalsIgnoreCase("EmbrButton")){


			historyButton.setImageResource(R.drawable.previewed_app_blank);
			previewButton.setImageResource(R.drawable.app_view);
			emberViewButton.setImageResource(R.drawable.embrview_circular_image_bg);
		}
	}


	/**
	 * Holds "EmbrPreviewFragment", "HistoryButton" or "JaldezaInfoPhone". It starts empty
	 * until initLogic sets it to preview.
	 */
	public String currentLoadedFragment ="";

	@Override
	protected void onResume() {
		super.onResume();

		////////////////////////////// setting orientation///////////////////
		setRequestedOrientation(UtilityManager.screenOrientation);

		
		BootStrapActivity.closeBackgroundDownloading=false;
		BootStrapActivity.isBackgroundDownloadingInProgress = false;
		// Each resume creates and registers a new receiver, which onPause unregisters, pairing
		// registration with the foreground period.
		BroadCastForNativeInternetConnectivity(this);
		isNetworkConnectedState =false;
		isNetworkDisconnectedState = false;


	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mReceiverNative);
	}

	/**
	 * Static, so it holds the receiver registered most recently; onPause unregisters whatever it
	 * points to at that moment.
	 */
	static BroadcastReceiver mReceiverNative;
	public void BroadCastForNativeInternetConnectivity(final Activity activity){
		final IntentFilter intentFilter = new IntentFilter();
		// Both actions are registered, but onReceive acts only on CONNECTIVITY_ACTION, so Wi-Fi
		// state broadcasts have no effect.
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		mReceiverNative = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {

					String action = intent.getAction();

					if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
						boolean isOnline = false;
						ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo netInfo = cm.getActiveNetworkInfo();
						// isConnectedOrConnecting counts a network that is still connecting as
						// online, so no offline notice is built while it connects.
						if (netInfo != null && netInfo.isConnectedOrConnecting()) {
							isOnline = true;
						}

						if (isOnline) {

							// Both branches first call AppMsg.cancelAll for the activity; going
							// online shows nothing new.
							AppMsg.cancelAll(activity);

						} else {
							AppMsg.cancelAll(activity);
							// sticky message that is dismissed when tapped
							String internet_connectivity_no_connection_message = activity.getResources().getString(R.string.no_internet);
							AppMsg.Style style = new AppMsg.Style(-1, R.color.confirm);
							View view = null;
							AppMsg appMsg2 = AppMsg.makeText(activity,internet_connectivity_no_connection_message, style, R.layout.emulator_sticky);

							view = appMsg2.getView();
							// Tapping the sticky layout cancels this notice through NativeNetwork.
							view.findViewById(R.id.emulatorstickyToast).setOnClickListener(new NativeNetwork(appMsg2));
							AppMsg appMsg = (appMsg2 == null)? AppMsg.makeText(activity,internet_connectivity_no_connection_message, style) : appMsg2;
							appMsg.show();

						}
					}


				} catch (Exception e) {
					// Any exception while handling the broadcast is printed and swallowed, so one
					// failed broadcast leaves the activity running.
					e.printStackTrace();
				}
			}
		};
		// Registered on the passed activity, while onPause unregisters through this activity;
		// called from onResume, both are the same object.
		activity.registerReceiver(mReceiverNative, intentFilter);
	}

	/**
	 * Holds the notice it dismisses; each offline broadcast creates a new instance bound to its
	 * own notice.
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

}
