/*
 * Builds the pages of the home screen pager, one page per inner list of tiles in arImageItem.
 * instantiateItem adds an empty RelativeLayout to the container at once and starts a DisplayLayout
 * task. That task shows the shared loader dialog, then builds a TableLayout with
 * getPagerViewLayout, attaches it to the page, dismisses the loader and makes the HomeFragment
 * pager visible. getPagerViewLayout groups tiles into rows of numberOfColumn and sets row height
 * and alignment by themeId. It gives each tile a click listener that resolves its LinkedScreen
 * through TemplateManager and then opens a URL, asks for a password, starts the camera activity,
 * sends mail or moves to the next fragment.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.SingleClickListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.example.msrtilecreator.MSRUtilities;
import com.example.msrtilecreator.TileCreator;
import com.example.msrtilecreator.TileDataObjects;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class HomePagerAdapter extends PagerAdapter {
	/**
	 * The outer list holds the pages and each inner list holds the tiles of one page, so getCount
	 * is the number of pages.
	 */
	public List<List<TileDataObjects>> arImageItem;
	Context context;
	View layout;
	private LayoutInflater inflater = null;
	int CountLine = 0;
	int numberOfColumn = 0;
	/**
	 * Compared against per-theme thresholds in getPagerViewLayout to decide whether a page gets
	 * ResideMenuActivity.pagerTopMargin.
	 */
	int numberOfElements;
	int themeId;
	Fragment fragmentHome;
	float rowHeight;

	public HomePagerAdapter(Context mContext, Fragment fragment2,List<List<TileDataObjects>> arImageItem2, int numberOfColumn,int themeId,float rowHeight, int numberOfElements) {
		context = mContext;
		arImageItem = arImageItem2;
		this.numberOfColumn = numberOfColumn;
		this.themeId = themeId;
		this.fragmentHome = fragment2;
		this.rowHeight = rowHeight;
		this.numberOfElements = numberOfElements;
	}

	@Override
	public int getCount() {
		return arImageItem.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is identified by its root view, which instantiateItem returns as the key
		// object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		List<TileDataObjects> homeElement = arImageItem.get(position);
		RelativeLayout myPagerView = new RelativeLayout(context);
		DisplayLayout displayLayout = new DisplayLayout();
		displayLayout.page = myPagerView;
		// The page content is built and added in onPostExecute on the main thread.
		displayLayout.execute(homeElement);
		// The same view is added and returned, so isViewFromObject and destroyItem can work on it
		// directly.
		container.addView(myPagerView);
		return myPagerView; 
	}

	/**
	 * homeElement is written in doInBackground and read in onPostExecute. AsyncTask orders these
	 * steps, so the post step always sees the list passed to execute.
	 */
	private class DisplayLayout extends AsyncTask<List<TileDataObjects>, View, View>{
		List<TileDataObjects> homeElement;
		/**
		 * Set by instantiateItem before execute; onPostExecute adds the built table to it.
		 */
		ViewGroup page;
		@Override
		protected void onPreExecute() {
			// If a loader dialog exists, it is shown unless it is already showing. Otherwise
			// customDialogWithWhiteBackGround is called with the loader colour, and the static
			// field is shown straight after, relying on that call to assign it. Only
			// Resources.NotFoundException is caught here.
			try{
				if(BootStrapActivity.customDialogCustomWithBackground != null){
					if (!BootStrapActivity.customDialogCustomWithBackground.isShowing()) {
						BootStrapActivity.customDialogCustomWithBackground.show();
					}
				}else{
					UtilityManager.customDialogWithWhiteBackGround(context,String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
					BootStrapActivity.customDialogCustomWithBackground.show();
				}
			}catch(Resources.NotFoundException ex){
				ex.printStackTrace();
			}
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.home_pager_layout, null);
		}
		@Override
		protected View doInBackground(List<TileDataObjects>... params) {
			homeElement = params[0];
			return null;
		}

		@Override
		protected void onPostExecute(View result) {
			View myPagerView = getPagerViewLayout(context,fragmentHome, homeElement,numberOfColumn, themeId, rowHeight);
			page.addView(myPagerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// A failed dismiss is printed and ignored, so the pager is still made visible. The
			// last step casts context to ResideMenuActivity and the frame_container fragment to
			// HomeFragment, so pages must be built inside that activity while a HomeFragment is
			// shown.
			try{
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			((HomeFragment) ((ResideMenuActivity)context).fragmentManager
					.findFragmentById(R.id.frame_container)).homePager.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public TableLayout getPagerViewLayout(final Context context,final Fragment fragmentHome, final List<TileDataObjects> homeElement, int numberOfColumn,int themeId, float rowHeight) {
		@SuppressWarnings("deprecation")
		TableLayout tableLayout = new TableLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Tile width comes from the column count and tile height from that width, so every tile on
		// a page has the same size.
		int intTileWidth = (int) UtilityManager.homeGetTileWidth(context, numberOfColumn);
		int intTileHeight = (int) UtilityManager.homeGetTileHeight(intTileWidth);

		int homeGetTileRightLeftPadding = UtilityManager.homeGetTileRightLeftPadding(context);
		int topMargin = 0;

		// A top margin applies only when numberOfElements exceeds the theme's threshold: more than
		// 6 for theme 2, more than 4 for theme 3, more than 2 for theme 4. Other themes keep 0.
		// Example: theme 3 with 5 elements gets pagerTopMargin.
		if(themeId == 2 && numberOfElements>6){
			topMargin = ResideMenuActivity.pagerTopMargin;
		}else if(themeId == 3&&numberOfElements> 4){
			topMargin = ResideMenuActivity.pagerTopMargin;
		}else if(themeId == 4 && numberOfElements>2){
			topMargin = ResideMenuActivity.pagerTopMargin;
		}
		
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.setMargins(0, topMargin, 0, 0);
		tableLayout.setLayoutParams(lp);
		TableRow tableRow = null;
		int rlParamHorizontalPos = 0;
		int position = 0; 
		// The asset typeface is loaded once per page and shared by all its tiles, including the
		// filler tile.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));

		// rlParamHorizontalPos counts placed tiles, so a new row starts at each multiple of
		// numberOfColumn. With 3 columns and 7 tiles, rows start at tiles 0, 3 and 6, giving rows
		// of 3, 3 and 1. numberOfColumn must not be zero or the modulo throws.
		while (position < homeElement.size()) {
			if (rlParamHorizontalPos % numberOfColumn == 0) {
				TableLayout.LayoutParams tableLayoutParams = null;
				tableRow = new TableRow(context);
				// Theme 2 rows get a fixed height of two thirds of the row's first tileHeight, for
				// example 300 gives 200. Other themes use height 0 with weight 0.5 and so share
				// the table height.
				if(themeId == 2){
					tableLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, homeElement.get(position).tileHeight*2/3);
				}else{
					tableLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.5f);
				}

				tableRow.setBackgroundColor(Color.parseColor("#00000000")); 
				// A lone last tile, or every row of theme 2, is aligned to the start.
				if((homeElement.size() == 1 || homeElement.size() == 3 || homeElement.size() == 5) && position == homeElement.size()-1 || themeId==2){
					DisplayMetrics metrics = new DisplayMetrics();
					((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
					int dpiX = Math.round( metrics.xdpi );
					// Theme 4 uses the circle tile margin as left padding. Otherwise, screens with
					// horizontal dpi above 241 add 4 dip to the tile padding, and lower densities
					// use the tile padding alone.
					if(themeId == 4){
						int marginLeftRight = UtilityManager.homeGetCircleTileRightLeftMargin(context);
						tableRow.setPadding(marginLeftRight, 0, 0, 0);
					}else if(dpiX > 241){
						int pixelLeft = MSRUtilities.GetSizeInDip(context, 4) + homeGetTileRightLeftPadding;
						tableRow.setPadding(pixelLeft, 0, 0, 0);
					}else{
						tableRow.setPadding(homeGetTileRightLeftPadding, 0, 0, 0);
					}   
					tableRow.setGravity(Gravity.START); 
				}else{
					tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				tableRow.setLayoutParams(tableLayoutParams);
			}
			// Assign a layout to the rowContainer.
			TileCreator tileCreator = new TileCreator(context);

			String tilebgcolor = homeElement.get(position).tileBgColor;

			// Theme 2 always draws tiles on a transparent background, whatever tileBgColor holds.
			if(themeId == 2){
				tilebgcolor = "#00ffffff";
			}
			boolean isPushNotificationScreen = UtilityManager.checkScreenIdIsPushNoticatoinTemplate(context, homeElement.get(position).LinkedScreen);
			final View tile = tileCreator.CreateTileTest(context, homeElement.get(position).tileText, "Phone", tf, 0, tilebgcolor, homeElement.get(position).tileIcon, homeElement.get(position).tileTextColor, homeElement.get(position).LinkedScreen, intTileWidth, intTileHeight,themeId,null,0,isPushNotificationScreen, homeElement.get(position).ImagePath);
			tile.setPadding(homeGetTileRightLeftPadding, 0, homeGetTileRightLeftPadding, 0);
			// A fixed copy of position for the listener, because position keeps advancing in the
			// loop and the anonymous class needs an effectively final value.
			final int k = position;
			tile.setOnClickListener(new SingleClickListener(context) {
				@Override
				public void onClicked(View v) {

					// Nothing happens when the screen has no data, or when LinkedScreen is -1 or
					// empty.
					String linkedScreen = homeElement.get(k).LinkedScreen;
					DataResponse.DataContent objDtaT = TemplateManager.GetDataOnScreenId(context.getApplicationContext(), linkedScreen);
					if (objDtaT != null) {
						int templateId = Integer.valueOf(objDtaT.TemplateId);
						if(!linkedScreen.equalsIgnoreCase("-1") && !linkedScreen.equalsIgnoreCase("")){
							TemplateManager.hmPassword  = TemplateManager.GetPasswordOnScreenId(context, linkedScreen);
							// The stored password is taken from the tablet or phone home fragment
							// before the protection check.
							if(UtilityManager.isTablet(context)){
								TemplateManager.prefPassword = HomeTabletFragment.prefPassword;
							}else{
								TemplateManager.prefPassword = HomeFragment.prefPassword;
							}
							// The prompt is shown only when the screen is protected and no
							// password is stored yet; otherwise navigation goes ahead.
							if(TemplateManager.hmPassword.get("IsPasswordProtected").equalsIgnoreCase("true") && TemplateManager.prefPassword.equalsIgnoreCase("")){
								TemplateManager.ShowPasswordPopUp(context,"passwordProtected",linkedScreen,v,fragmentHome).show();
							}else{
								// Templates 7, 6 and 3 open an address starting with http: in the
								// browser and stop. Template 7 reads HtmlUrl, 6 the first row's
								// ExternalUrl and 3 the first row's Text. Any other address,
								// including https:, falls through to normal navigation.
								if(templateId == 7){
									DataResponse.DataContent objectData = TemplateManager.GetDataOnScreenId(context, linkedScreen);
									String htmlUrl = objectData.HtmlUrl;
									if(htmlUrl.startsWith("http:")){
										HomeFragment.loadUrlInBrowser(htmlUrl);
										return;
									}
								}else if(templateId == 6){
									DataResponse.DataContent objectData = TemplateManager.GetDataOnScreenId(context, linkedScreen);
									if(objectData.TableRows != null){
										String externalUrl = objectData.TableRows.get(0).ExternalUrl;
										if(externalUrl.startsWith("http:")){
											HomeFragment.loadUrlInBrowser(externalUrl);
											return;
										}
									}
								}else if(templateId == 3){
									DataResponse.DataContent objectData = TemplateManager.GetDataOnScreenId(context, linkedScreen);
									if(objectData.TableRows != null){
										String externalUrl = objectData.TableRows.get(0).Text;
										if(externalUrl.startsWith("http:")){
											HomeFragment.loadUrlInBrowser(externalUrl);
											return;
										}
									}
								}
								// The template's fragment is stored on TemplateManager before the
								// branches below, so MoveToNextFragment can pick it up.
								UtilityManager.isAllLBTViewSupported(templateId, context,linkedScreen);
								TemplateManager.fragment = TemplateManager.ReturnFragment(templateId);

								// This check reads HomeFragment.fragmentType as it stands before
								// GetTemplateType runs. Mail screens send the MailView of the
								// screen's data instead of navigating.
								if(!HomeFragment.fragmentType.equalsIgnoreCase("Mail")){
									TemplateManager.GetTemplateType(""+Integer.valueOf(TemplateManager.GetDataOnScreenId(context, linkedScreen).TemplateId));
									UtilityManager.Analytics_trackEvent(context, "eTemplate", "View", TemplateManager.fragmentType);
									if(HomeFragment.fragmentType.equalsIgnoreCase("Camera")){
										try{
											// On phones, a camera tile does nothing while the side
											// menu is open or a swipe is under way. An error in
											// this check is printed and the camera still opens.
											if(!UtilityManager.isTablet(context)){
												if(((ResideMenuActivity) context).resideMenu.isOpened() || ((ResideMenuActivity) context).isSwipeInAction){
													System.out.println("======return=====");
													return;
												}
											}
										}catch(Exception ex){
											ex.printStackTrace();
										}
										Intent intent = new Intent(context,CameraActivity.class);
										intent.putExtra("LinkedScreen", linkedScreen);
										context.startActivity(intent);
									}else{
										TemplateManager.MoveToNextFragment(HomeFragment.fragmentType, fragmentHome, TemplateManager.fragment,linkedScreen,v);
									}
								}else{		
									String title ="";
									if(objDtaT != null){
										title = objDtaT.Title;
									}
									UtilityManager.Analytics_trackScreen(context,title,"Tell A Friend");
									TemplateManager.SendNativeMail(context, objDtaT.MailView);
								}
								// After a push-notification screen is opened, the arrived flag is
								// cleared, but only when a network connection exists.
								if(UtilityManager.checkScreenIdIsPushNoticatoinTemplate(context, linkedScreen)){
									if(UtilityManager.haveNetworkConnection(context)){
										UtilityManager.putPnArrivedStatus(false);
									}
								}
							}
						}
					}	 
				}
			});
				// A row is added to the table when its first tile goes in, so later tiles land in
				// a row that is already attached.
				tableRow.addView(tile);
				if (rlParamHorizontalPos % numberOfColumn == 0) {
					tableLayout.addView(tableRow);
				}
				// Both counters advance by one per tile and stay equal.
				rlParamHorizontalPos = ++rlParamHorizontalPos;
				position = ++position;
			}
		// Pages with fewer than 5 tiles, outside theme 4, get an extra row with the same 0.5
		// weight. It holds one blank transparent tile with no icon, text colour or linked screen.
		if(homeElement.size() < 5 && themeId != 4 ){
			TableRow tableRow1 = new TableRow(context);
			TableLayout.LayoutParams tableLayoutParams1 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.5f);
			tableRow1.setLayoutParams(tableLayoutParams1);
			tableRow1.setBackgroundColor(Color.parseColor("#00000000")); 
			tableLayout.addView(tableRow1);
			TileCreator tileCreator = new TileCreator(context);
			boolean isPushNotificationScreen = UtilityManager.checkScreenIdIsPushNoticatoinTemplate(context, "");
			UtilityManager.getPnArrivedStatus();
			View tile1 = tileCreator.CreateTileTest(context, "", "Phone", tf, 0, "#00ffffff", null, "", "", intTileWidth, intTileHeight,themeId,null,0,isPushNotificationScreen, "");
			tableRow1.addView(tile1);
		}
		return tableLayout;
	}

}
