/*
 * Builds a list screen for the screen ID passed as the "LinkedScreen" argument. On tablets it
 * shows a four-column grid, and on phones it shows a table of rows, keeping only rows whose
 * Channelids exist in the database for the current app name. onCreateView resolves the screen and
 * template data, sets the cached wallpaper and starts CreateListAsyncTask. That task filters rows
 * into gridRow (tablet) or builds row views through ReturnRow (phone), then attaches them in
 * onPostExecute. Taps check password protection, then open mail, the camera, a browser URL or the
 * next fragment; onResume posts once to onResumeHandler to style the action bar.
 */
package com.jaldeza.views.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.SingleClickListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Page for show details whith List of data 
 */
public class ListFragment extends Fragment {

	// Datalist data ,Templatedata data and Fragment linking ,
	//Static object to save Password according to saved info 
	DataResponse.DataContent dataContentList = null;
	/**
	 * Template matched to the screen's TemplateId; only its background image is read here.
	 */
	TemplateResponse.Data templateContentList = null;
	Fragment fragment = null;
	/**
	 * Password info for the tapped screen, refreshed on every tap; the key "IsPasswordProtected"
	 * is compared with "true".
	 */
	HashMap<String, String> hmPassword=null;
	public static SharedPreferences preferences;
	/**
	 * An empty value means no password is saved, so protected screens open the password popup
	 * instead of navigating.
	 */
	String prefPassword="";
	ExpandableHeightGridView grdList;
	TableLayout tableLayoutList;
	View rootView;
	Context context;

	/**
	 * Gates grid taps: set true once the list is built and by onResumeHandler, set false when a
	 * tap is accepted, and set back to true if the password dialog is cancelled.
	 */
	public boolean isViewinGridListClicked = false;
	/**
	 * Holds the rows of the section currently being processed; ReturnRow indexes into it, so it
	 * must hold the same section as the loop that calls ReturnRow.
	 */
	List<DataResponse.TableRows> TableRows;
	List<DataResponse.TableSections> TableSections;
	/**
	 * Tablet-only list of filtered rows; its positions match the grid adapter positions used in
	 * the click listener.
	 */
	List<DataResponse.TableRows> gridRow;
	/**
	 * Key for reading and toggling the favourite state in the options menu.
	 */
	String ScreenId;
	// these variable is declared to check that the onResume handling runs
	// only once on screen load or after screen state restore
	private boolean callOnResumeOnce = true;
	// Back-stack listener added in onCreateView, removed in onDestroyView
	private FragmentManager.OnBackStackChangedListener backStackListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The context is cast to ResideMenuActivity on phones and to MainActivity_Tablet on
		// tablets throughout this class.
		context = getActivity();

		// on Phone display navigation bar
		if (!UtilityManager.isTablet(context)) {
			((ResideMenuActivity) context).inItFragmentBeginTask(context);
		}

		// This method row animation of list view if animation stop due to
		// flooding of touch on screen
		UtilityManager.stopInvalidateBellAnimation(context);

		// This method will hide the PN Image
		try {
			// The PN image is hidden while this screen is alive and shown again in onDestroy; any
			// exception, such as an unset static view, is printed and ignored.
			if (UtilityManager.isTablet(context))
				HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
			else
				HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setHasOptionsMenu(true);
		// The same argument is read again below as linkedScreen; both hold the screen this list
		// displays.
		ScreenId = getArguments().getString("LinkedScreen");

		callOnResumeOnce = true;
		if(UtilityManager.isTablet(context)){
			// Null is mapped to an empty string, so the equalsIgnoreCase("") checks in the click
			// handlers cannot throw.
			prefPassword=HomeTabletFragment.preferences.getString("Password", "") == null ? "" : HomeTabletFragment.preferences.getString("Password", "");
		}else{
			prefPassword=HomeFragment.preferences.getString("Password", "") == null ? "" : HomeFragment.preferences.getString("Password", "");
		
		}

		// Screen ID of the linked screen
		String linkedScreen = getArguments().getString("LinkedScreen");

		// The layout holds both the phone table and the tablet grid; onPostExecute makes one of
		// them visible.
		rootView = inflater.inflate(R.layout.fragment_list, container, false);

		// Set the background image to the relativelayout
		dataContentList = TemplateManager.GetDataOnScreenId(
				context.getApplicationContext(), linkedScreen);
		// This dereferences dataContentList, so the linked screen must resolve to data here.
		templateContentList = TemplateManager.GetTemplateDataOnTemplateID(
				context, dataContentList.TemplateId);
		RelativeLayout rlListImage = (RelativeLayout) rootView
				.findViewById(R.id.relList);
		// Display the wallpaper on screen 
		if (UtilityManager.isTablet(context)) {
			// The wallpaper drawable is cached on the activity: the first list screen loads it,
			// and later list screens reuse it.
			if(((MainActivity_Tablet) context).listImageDrawable==null)
				((MainActivity_Tablet) context).listImageDrawable=ResourceManager.GetImageFromResources(context,templateContentList.background.Image);
			rlListImage.setBackground(((MainActivity_Tablet) context).listImageDrawable);
		} else {
			if(((ResideMenuActivity) context).listImageDrawable==null)
				((ResideMenuActivity) context).listImageDrawable=ResourceManager.GetImageFromResources(context,templateContentList.background.Image);
			rlListImage.setBackground(((ResideMenuActivity) context).listImageDrawable);
		}

		// Analytics for List
		String analyticScreenName = dataContentList != null ? dataContentList.Title
				: "";
		UtilityManager.Analytics_trackScreen(context, analyticScreenName,
				"List");

		// This animation becomes the favourite icon in onCreateOptionsMenu when the screen is
		// marked as a favourite.
		UtilityManager.anim = UtilityManager.FrameAnimation(context);

		// Async Task to set table list view

		CreateListAsyncTask asyncLoad = new CreateListAsyncTask(context);
		// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting on
		// the default serial executor.
		asyncLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		// Set onBack Listener
		backStackListener = UtilityManager.getListener(rootView);
		((AppCompatActivity) context).getFragmentManager()
				.addOnBackStackChangedListener(backStackListener);
		// Dismiss progress bar
		if (UtilityManager.pdialogTab.isShowing())
			UtilityManager.pdialogTab.dismiss();
		
		return rootView;
	}

	
	// Asyn Task to set table view of the data
	class CreateListAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * This task's own context field shadows the fragment's field of the same name.
		 */
		Context context = null;
		/**
		 * Phone-only row views built in doInBackground and added to the table in onPostExecute.
		 */
		ArrayList<View> row;
		CreateListAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// The list is recreated on every run, so rows from an earlier run are not added again.
			row = new ArrayList<View>();

			try {
				// Any loader already showing is dismissed before a new one is created; failures,
				// such as a dialog that was never built, are printed and ignored.
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The loader colour resource is passed as the decimal string of its int value.
			UtilityManager.customDialogWithWhiteBackGround(
					context,
					String.valueOf(context.getResources().getColor(
							R.color.custom_loader_color)));
			// The loader stays visible until onPostExecute dismisses it.
			BootStrapActivity.customDialogCustomWithBackground.show();

		}

		@Override
		protected Void doInBackground(Void... voids) {
			// The row data comes from the screen resolved in onCreateView.
			TableSections = dataContentList.TableView.TableSections;
			// The first pass only sums row counts to size gridRow; for example, sections with 3
			// and 2 rows give a capacity of 5.
			int nRows = 0;
			for (DataResponse.TableSections mTableSections : TableSections) {
				TableRows = mTableSections.TableRows;
				nRows += TableRows.size();

			}
		
		// The capacity is only a hint, and the list starts empty.
		gridRow = new ArrayList<DataResponse.TableRows>(nRows);
		// gridRowIndex always equals gridRow.size(), so add(index, row) appends in order.
		int gridRowIndex=0;
		
			for (DataResponse.TableSections mTableSections : TableSections) {
				TableRows = mTableSections.TableRows;
			// On tablets rows are only filtered here; the grid adapter builds their views later.
			if(UtilityManager.isTablet(context)){
			for (int i = 0; i < TableRows.size(); i++) {
					String newLine = TableRows.get(i).Channelids;
							
					// A row is kept only if its Channelids exist in the database for the app name:
					// EMULATOR_APPNAME in preview mode, otherwise "sample-app-name".
					if (BootStrapActivity.BootAppPreviewModePref) {
						// In preview mode, channels are looked up under EMULATOR_APPNAME instead
						// of the fixed name.
						if (DatabaseHelper.getmDatabaseHelperInstance(
								context).DBReturnChannelIdExists(
								newLine, BootStrapActivity.EMULATOR_APPNAME, null)) {
							gridRow.add(gridRowIndex,TableRows.get(i));
							gridRowIndex=gridRowIndex+1;
						}
					} else {
						if (DatabaseHelper.getmDatabaseHelperInstance(
								context).DBReturnChannelIdExists(newLine,
								"sample-app-name", null)) {
							gridRow.add(gridRowIndex,TableRows.get(i));
							gridRowIndex=gridRowIndex+1;
						}
					}
				}
		
			}
			else{
			// Records whether any row of the current section passed the channel check; it is reset
			// for each section.
			boolean isvisible = false;
			
			// The app name is chosen once per section with the same preview-mode rule as the
			// tablet path.
			String mNormalAppName=BootStrapActivity.BootAppPreviewModePref?BootStrapActivity.EMULATOR_APPNAME:"sample-app-name";
			for (int i = 0; i < TableRows.size(); i++) {
					String newLine = TableRows.get(i).Channelids;
				if (DatabaseHelper.getmDatabaseHelperInstance(
								context).DBReturnChannelIdExists(newLine,mNormalAppName,null)) {
								// ReturnRow receives the index within this section, which matches
								// the TableRows field set just above.
								TableRow trRow = ReturnRow(i,TableRows.get(i).Action, rootView);
								row.add(trRow);
								// When the section's last row is kept, an empty spacer row is
								// added after it.
								if(i==(TableRows.size())-1){
									
									row.add(TemplateManager.ReturnEmptyRow(context));
								}
								isvisible = true;
							} else {
							// If the last row is filtered out, a spacer is still added when the
							// section has more than one row and an earlier row was kept. For
							// example, with rows A, B, C where only A passes, reaching C (i=2)
							// appends a spacer; a filtered single-row section adds nothing.
							if (i == (TableRows.size()) - 1) {
								if(TableRows.size()!=1){
							if(isvisible==true){
								
								if(row.size()>=1){
									row.add(TemplateManager.ReturnEmptyRow(context));
								}
							}
							}
							}
							}

						}
			}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// Only the view for the current device type is looked up and shown.
			if (UtilityManager.isTablet(context)) {
				grdList = (ExpandableHeightGridView) rootView
						.findViewById(R.id.gridViewlayoutlistTablet);
				grdList.setVisibility(View.VISIBLE);

			} else {
				tableLayoutList = (TableLayout) rootView
						.findViewById(R.id.tableLayoutList);
				tableLayoutList.setVisibility(View.VISIBLE);

			}
			// Grid taps are enabled only once the list is populated.
			isViewinGridListClicked = true;
		
			if (UtilityManager.isTablet(context)) {
				Grid_list_adapter gridListAdapter = new Grid_list_adapter(
						context, gridRow);
				// Four columns with 20-pixel gaps in both directions.
				grdList.setNumColumns(4);
				grdList.setVerticalSpacing(20);
				grdList.setHorizontalSpacing(20);
				grdList.setAdapter(gridListAdapter);
				
				grdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Ignores further taps while a navigation from an earlier tap is
								// pending.
								if (isViewinGridListClicked) {
									DataResponse.DataContent globalgridData = TemplateManager
											.GetDataOnScreenId(
													context.getApplicationContext(),
													gridRow.get(position).Action);
									// A row whose Action resolves to no screen data does nothing,
									// and taps stay enabled.
									if(globalgridData==null)
										return;
									isViewinGridListClicked = false;
								
									// Get password info for content
									hmPassword = TemplateManager.GetPasswordOnScreenId(
											context, gridRow.get(position).Action);
									// The TemplateId must be numeric, or Integer.valueOf throws a
									// NumberFormatException.
									int destinationID = Integer
											.valueOf(globalgridData.TemplateId);

									String logicalScreenName = TemplateManager
											.GetTemplateType(String
													.valueOf(destinationID));
									// The popup is shown only when the target is protected and no
									// password is saved; otherwise navigation goes ahead directly.
									if (hmPassword.get("IsPasswordProtected")
											.equalsIgnoreCase("true") && prefPassword.equalsIgnoreCase("")) {
										Dialog dialog = TemplateManager
												.ShowPasswordPopUp(
														context,
														"passwordProtected",
														gridRow.get(position).Action,
														view, ListFragment.this);
										// Cancelling re-enables taps; otherwise they stay disabled
										// until onResumeHandler runs again.
										dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(
													DialogInterface dialog) {
												isViewinGridListClicked = true;
											}
										});
										dialog.show();
									} else {

									
									//////////////// Checks LBt view is Supported
									UtilityManager.isAllLBTViewSupported(destinationID, context,gridRow.get(position).Action);
									// The branches below use the static HomeFragment.fragmentType,
									// which is read after ReturnFragment has been called.
									Fragment destinationFragment = TemplateManager
											.ReturnFragment(destinationID);
									if (HomeFragment.fragmentType
											.equalsIgnoreCase("Mail")) {
										TemplateManager.SendNativeMail(context,
												globalgridData.MailView);
									} else if (HomeFragment.fragmentType
											.equalsIgnoreCase("Camera")) {
										try {
											
											if (!UtilityManager.isTablet(context)) {
												if (((ResideMenuActivity) context).resideMenu
														.isOpened()
														|| ((ResideMenuActivity) context).isSwipeInAction) {
													System.out.println("======return=====");

													return;
												}

											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										// The camera activity receives the target screen under the
										// same "LinkedScreen" key that this fragment reads.
										Intent i = new Intent(context,
												CameraActivity.class);
										i.putExtra("LinkedScreen",
												gridRow.get(position).Action);
										context.startActivity(i);

									} else {
										// Screen button click from list view
										TemplateManager
												.TabletMoveToNextFragment(
														HomeFragment.fragmentType,
														ListFragment.this,
														destinationFragment,
														gridRow.get(position).Action, view, logicalScreenName);
									

								}

								}
								}
							}
						});

			} else {
				// A divider line from ReturnLine is placed before each row, including spacer rows.
				for (int i = 0; i < row.size(); i++) {
					tableLayoutList.setVisibility(View.VISIBLE);

					tableLayoutList.addView(TemplateManager.ReturnLine(context));

					tableLayoutList.addView(row.get(i));
				}
			}
			try {
				// Closes the loader shown in onPreExecute; failures are printed and ignored.
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// Table row of the list data view
	public TableRow ReturnRow(final int i, final String linkedScreen,
			final View rootView) {


		// May be null: the row then shows the arrow icon if clickable, but gets no click listener.
		final DataResponse.DataContent globalDestinationData = TemplateManager
				.GetDataOnScreenId(context.getApplicationContext(), linkedScreen);

		TableRow row = new TableRow(context.getApplicationContext());
		row.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT));

		TextView textView = new TextView(context.getApplicationContext());
			// Zero width with weight 1 makes the text fill the row, with long text cut off by the
			// single-line ellipsis.
			textView.setLayoutParams(new TableRow.LayoutParams(0,
					TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
		// The ID is the row's index within its section, so IDs repeat across sections.
		textView.setId(i);

		// Rows with empty Text get no text set.
		if (!TableRows.get(i).Text.equalsIgnoreCase(""))
		textView.setText(TableRows.get(i).Text);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setSingleLine();
		textView.setPadding((int) context.getResources().getDimension(R.dimen.list_view_left_padding),
				(int) context.getResources().getDimension(R.dimen.list_view_left_topandbottom_padding), (int) context.getResources().getDimension(R.dimen.list_view_right_padding),
				(int) context.getResources().getDimension(R.dimen.list_view_left_topandbottom_padding));
		textView.setTextAppearance(context, R.style.TextAppearance_Button);
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
		// An invalid or missing text colour falls back to black.
		if (UtilityManager
				.isColorCodeValid(TableRows.get(i).TextColor))
			textView.setTextColor(Color	.parseColor(TableRows.get(i).TextColor));
		else
			textView.setTextColor(Color.parseColor("#000000"));

		// Background priority: a non-empty CellColorWithAlpha, then a valid BackgroundColor, then
		// transparent. If the first setting's MenuTable alpha is above 1.0, the last two cases use
		// a white selector drawable instead. The tinted colour uses the alpha of the second
		// setting.
		if (TableRows.get(i).CellColorWithAlpha != null && !TableRows.get(i).CellColorWithAlpha.isEmpty()) {
			row.setBackgroundColor(Color.parseColor(UtilityManager.ArrangeAlphaColorCode(TableRows.get(i).CellColorWithAlpha)));
		} else if (UtilityManager.isColorCodeValid(TableRows.get(i).BackgroundColor)) {
			if (BootStrapActivity.userSettings.Setting.get(0).MenuTable.get(0).Alpha <= 1.0) 
				row.setBackgroundColor(Color.parseColor(UtilityManager
						.GetTransparencyColorCode(TableRows.get(i).BackgroundColor, BootStrapActivity.userSettings.Setting.get(1).Alpha)));
			else
				row.setBackground(UtilityManager.ListRowBackgroundSelector(context, "#ffffff","Phone"));
		} else {
			if (BootStrapActivity.userSettings.Setting.get(0).MenuTable.get(0).Alpha <= 1.0) 
				row.setBackgroundColor(Color.parseColor("#00000000"));
			else
				row.setBackground(UtilityManager.ListRowBackgroundSelector(context, "#ffffff","Phone"));
		}

		// A row is clickable only if IsClickable is set and Action is non-empty.
		if (TableRows.get(i).IsClickable && !TableRows.get(i).Action.equalsIgnoreCase("")) {
			
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.arrow_icon, 0);
			if (globalDestinationData != null) {
				// TemplateId is parsed once at build time; a non-numeric value throws here while
				// the row is being built.
				final int screenID = Integer.valueOf(globalDestinationData.TemplateId);
				row.setOnClickListener(new SingleClickListener(context) {
							@Override
							public void onClicked(View view) {
								hmPassword = TemplateManager.GetPasswordOnScreenId(context, linkedScreen);
						// Same rule as the grid: the password popup appears only for protected
						// screens when no password is saved.
						if ((hmPassword.get("IsPasswordProtected").equalsIgnoreCase("true") && prefPassword.equalsIgnoreCase(""))) {

									TemplateManager
											.ShowPasswordPopUp(context,
													"passwordProtected",
													linkedScreen, rootView, ListFragment.this)
																						.show();
		
								} else {
								// Templates 7, 6 and 3 may open an external URL: HtmlUrl, the
								// first row's ExternalUrl, or the first row's Text. Only values
								// starting with "http:" go to the browser and return. Any other
								// value, including "https:", falls through to normal navigation.
								if (screenID == 7) 
								{
									DataResponse.DataContent htmlUrl = TemplateManager.GetDataOnScreenId(context,linkedScreen);
								String destinationURL=htmlUrl.HtmlUrl;
								if(destinationURL.startsWith("http:")) {
								    HomeFragment.loadUrlInBrowser(destinationURL);
								    return;
								}
								
								}
								 else if (screenID == 6) 
								{
									 DataResponse.DataContent htmlUrl = TemplateManager.GetDataOnScreenId(context,linkedScreen);
									 if(htmlUrl.TableRows!=null)
									 {
									List<DataResponse.TableRows> tableRows=htmlUrl.TableRows;
									
									// get(0) requires the destination to have at least one table
									// row.
									String destinationURL=tableRows.get(0).ExternalUrl;
									if(destinationURL.startsWith("http:")) {
									    HomeFragment.loadUrlInBrowser(destinationURL);
									    return;
									}
									 }
									
									}
								 else if (screenID == 3) 
								{
									 DataResponse.DataContent htmlUrl = TemplateManager.GetDataOnScreenId(context,linkedScreen);
									 if(htmlUrl.TableRows!=null)
									 {
									List<DataResponse.TableRows> tableRows=htmlUrl.TableRows;
									String destinationURL=tableRows.get(0).Text;
									if(destinationURL.startsWith("http:")) {
									    HomeFragment.loadUrlInBrowser(destinationURL);
									    return;
									}
									 }
									
									   }
								 //////////////// Checks LBt view is Supported
									UtilityManager.isAllLBTViewSupported(screenID, context,linkedScreen);
									// This local variable shadows the fragment field named
									// fragment.
									Fragment fragment = TemplateManager
											.ReturnFragment(screenID);
									// Mail screens log a "Tell A Friend" view and send a native
									// mail instead of navigating.
									if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
										String screen = globalDestinationData != null ? globalDestinationData.Title
												: "";
										// Analytics for Tell A Friend
										UtilityManager.Analytics_trackScreen(
												context, screen,
												"Tell A Friend");

										TemplateManager.SendNativeMail(context,
												globalDestinationData.MailView);
									} else {
									// Camera and other screen types then log the eTemplate event,
									// unless the camera early return below is taken.
									if (HomeFragment.fragmentType
											.equalsIgnoreCase("Camera")) {
										try {
											// On phones, the camera does not open while the side
											// menu is open or a swipe is in progress.
											if (!UtilityManager.isTablet(context)) {
												if (((ResideMenuActivity) context).resideMenu
														.isOpened()
														|| ((ResideMenuActivity) context).isSwipeInAction) {
													System.out.println("======return=====");
									
													return;
												}

											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										Intent i = new Intent(context,
												CameraActivity.class);
										i.putExtra("LinkedScreen", linkedScreen);
										context.startActivity(i);

									} else {
										// Screen button click from list view
										TemplateManager.MoveToNextFragment(
												HomeFragment.fragmentType,
												ListFragment.this, fragment,
												linkedScreen, rootView);
								
									}

									// Analytics for List
									UtilityManager.Analytics_trackEvent(
											context, "eTemplate", "View",
											HomeFragment.fragmentType);
									}
								}
							

							}

						});
			}
		}
		// The text view is added last, after its drawable and the row's listener are set.
		row.addView(textView);
		return row;
	}



	// Applies the navigation bar color and screen title when the screen resumes
	public Handler onResumeHandler = new Handler() {
		// Posted from onResume, so this work runs after onResume returns, on the handler's looper.
		@Override
		public void handleMessage(Message msg) {

			// This method will POP-UP the bottom navigation drawer
			UtilityManager.bottomBarHideAndShow(context, "ListFragment");
			
			// OnClick of Linked page, the click should be processed
			isViewinGridListClicked = true;

			// This method will close the Drawable if it is open
			UtilityManager.CloseNavigationDrawable(context);

			// The update service is started only when a network connection is available.
			if (UtilityManager.haveNetworkConnection(context)) {
				UtilityManager.updateService(context);
			}

			// Clear the collected edit texts
			RequestInfoFragment.editTextCollection.clear();

			// Set NavigationColor
			((AppCompatActivity) context).getSupportActionBar()
					.setBackgroundDrawable(
							new ColorDrawable(Color
									.parseColor(UtilityManager.navigationBarBgColor)));

			// Set ScreenTitle
			if (UtilityManager.isTablet(context)) {
			
				// Tablets show the screen title; phones show the app name here.
				String screenTitle = dataContentList.Title;
				((AppCompatActivity) context)
						.getSupportActionBar()
						.setTitle(
								UtilityManager.getFontChangedString(
										context,
										screenTitle,
										UtilityManager.navigationBarBgTextColor));
			} else {
			
				String screenTitle = ((ResideMenuActivity) context).mDataContent.AppRoot.AppName;
				((AppCompatActivity) context)
						.getSupportActionBar()
						.setTitle(
								UtilityManager.getFontChangedString(
										context,
										screenTitle,
										UtilityManager.navigationBarBgTextColor));
			}
			// Refresh the options menu
			((AppCompatActivity) context).invalidateOptionsMenu();

			// The flag is re-armed, so each later onResume posts again; it only stops a second
			// post while one is still pending.
			callOnResumeOnce = true;

			super.handleMessage(msg);
		}
	};

	// this will called everytime Screen resume call action taken from this
	// method
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before posting, so a repeated onResume before the handler runs does
		// not post twice.
		if (callOnResumeOnce) {
			callOnResumeOnce = false;

			// this method will reset the tablet configuration on screen load or
			// after screen state restore
			if (UtilityManager.isTablet(context)) {
				((MainActivity_Tablet) context).resetTabletScreen();
			}

			// Using the handler to Set ScrenTitle
			Message msg = onResumeHandler.obtainMessage();
			// The message is delivered to onResumeHandler.
			msg.sendToTarget();
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// On phones this sets the screen title, replacing the app name set by onResumeHandler,
		// because that handler calls invalidateOptionsMenu, which leads here.
		if (!UtilityManager.isTablet(context)) {

			// Set Navigation Color
			((AppCompatActivity) context).getSupportActionBar()
					.setBackgroundDrawable(
							new ColorDrawable(Color
									.parseColor(UtilityManager.navigationBarBgColor)));

			// Set ScreenTitle
		
			String screenTitle = dataContentList.Title;
			((AppCompatActivity) context)
					.getSupportActionBar()
					.setTitle(
							UtilityManager.getFontChangedString(
									context,
									screenTitle,
									UtilityManager.navigationBarBgTextColor));

			((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) context).getSupportActionBar().show();
		} else {
			// Set NavigationColor
			((AppCompatActivity) context).getSupportActionBar()
					.setBackgroundDrawable(
							new ColorDrawable(Color
									.parseColor(UtilityManager.navigationBarBgColor)));

			// Set ScreenTitle
			if (UtilityManager.isTablet(context)) {
				
				String screenTitle = dataContentList.Title;
				((AppCompatActivity) context)
						.getSupportActionBar()
						.setTitle(
								UtilityManager.getFontChangedString(
										context,
										screenTitle,
										UtilityManager.navigationBarBgTextColor));
			}
			((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) context).getSupportActionBar().show();
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
		// The menu is cleared first, so only the favourite item from this fragment remains.
		menu.clear();
		inflater.inflate(R.menu.favorite_menu, menu);
		// A favourited screen shows the animation built in onCreateView; otherwise it shows the
		// unmarked icon.
		if (UtilityManager.getNewFavoriteStatus(context, ScreenId))
			menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
		else
			menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// A progress view replaces the icon while ChangeFavIconService runs; its result goes to
		// HandlerForFavorite, which gets the context through a static field.
		if (item.getItemId() == R.id.favorite_menu) {
			BootStrapActivity.favItemMenu = item;
			BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
			HandlerForFavorite dd = new HandlerForFavorite();
			UtilityManager lo = new UtilityManager();

			HandlerForFavorite.context = context;
			lo.new ChangeFavIconService(context, ScreenId, item,
					dd.favHandler, dataContentList.Title).execute();
		}

		// Returning false lets normal menu handling continue after the favourite toggle starts.
		return false;
	}

	@Override
	public void onDestroyView() {
		// Removes the listener added in onCreateView and clears it, so a repeated call does
		// nothing.
		if (backStackListener != null) {
			((AppCompatActivity) context).getFragmentManager()
					.removeOnBackStackChangedListener(backStackListener);
			backStackListener = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Shows the PN image hidden in onCreateView again; errors are printed and ignored.
			if (UtilityManager.isTablet(context))
				HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
			else
				HomeFragment.pnImageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
