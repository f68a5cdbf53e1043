/*
 * Builds the detail screen for one directory record in code. onCreateView reads the record and two
 * screen configurations from the fragment arguments and parses the record into column/value
 * entries. It lays out a header row with an optional image and up to three heading lines, then one
 * button per relational mapping that opens that mapping's linked screen, then a scrolling list of
 * labelled values whose look depends on each field mapping's FieldType. The built view is kept in
 * rootView and returned again on later calls, so construction runs once per fragment instance.
 * onResume and onPrepareOptionsMenu restyle the action bar from temp27, and the options menu can
 * add the record to the device contacts.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils.TruncateAt;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DSResponse;
import com.jaldeza.model.DataResponse.DataContent;
import com.jaldeza.model.DataResponse.FieldMappings;
import com.jaldeza.model.DataResponse.FilterColumns;
import com.jaldeza.model.DataResponse.RelationalMappings;
import com.jaldeza.model.DataResponse.SortingColumns;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Nearly all of the work happens inside onCreateView; the remaining methods restyle the action
 * bar, manage the menu and raise or lower the static isDetailScreen flag as the lifecycle moves.
 */
public class DirectorySearchDetailFragment extends Fragment{
	/**
	 * Holds the view built on the first onCreateView call. When the view is created again, the
	 * null check below skips the whole build and this same view is returned, so the record is not
	 * parsed a second time.
	 */
	private View rootView;
	/**
	 * Static, so other classes can read it without holding this fragment. It is set to true on the
	 * first build and on every resume, and set to false on pause and on destroy.
	 */
	public static boolean isDetailScreen;
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Density bucket name from UtilityManager. Each styling branch only tests it against "mdpi",
	 * ignoring case, and only on tablets; every other bucket gets the Hdpi variant of the style.
	 */
	private String dp;
	/**
	 * Raw record string from the "Position" argument. DsParsing.parseDSFieldData turns it into the
	 * column/value entries that drive every part of the screen.
	 */
	private String Position;
	private String title = "";
	/**
	 * Disk cache entry that the image loader reports for the top-left image, fetched right after
	 * that image's load starts.
	 */
	private File mImgFile;
	/**
	 * Scratch holder for each FieldType 5 image. It is reset to null before every load and then
	 * copied into a final local, so each image's click handler keeps its own file.
	 */
	private File mIngFile2;
	private String titleText = "";
	/**
	 * Index of the record among the contacts. The add-contact action passes it, unchanged,
	 * together with byteArray and contactInfoMap, to
	 * DirectorySearchFragment.addInfoToDeviceDirectory.
	 */
	private int positionContact;
	private Map<String, List> contactInfoMap;
	private boolean isBottomButtonCall;
	private byte[] byteArray;
	/**
	 * temp27 supplies the screen title, the resource URL used to resolve relative image paths, and
	 * the sort and filter columns. temp28 supplies the detail field mappings and the relational
	 * mappings.
	 */
	public DataContent temp27,temp28;
	/**
	 * isAddToContactField alone decides whether onCreateOptionsMenu shows the add-contact item. It
	 * stays false when computing it throws.
	 */
	private boolean sortFlag,filterFlag,isAddToContactField,isDSDataAvailable;
	private List<SortingColumns> sortingColumns;
	private List<FilterColumns> filterColumns;
	/**
	 * Static and set just before a relation button navigates. It holds the value of the column
	 * that the tapped relational mapping matched.
	 */
	public static String RelationID = ""; 
	/**
	 * Heading1 to Heading3 are column names shown in the header row. The heading*Val fields hold
	 * the text those header lines display.
	 */
	private String ScreenId,Heading1 = "",Heading2 = "",Heading3 = "",heading1Val = "",heading2Val = "",heading3Val = "",ImageName = "";
	
	/**
	 * Reads the arguments and builds four blocks in order: the header row, the relation buttons,
	 * then the scrolling field list inside the inflated detailsData layout. Finally, on tablets,
	 * it closes the bootstrap dialog. Everything except the phone-menu setup and the dialog
	 * dismissal runs only while rootView is still null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = getActivity();
		// On phones the hosting activity must be a ResideMenuActivity, because this cast runs on
		// every call. Tablets skip the step.
		if(!UtilityManager.isTablet(context)){
			((ResideMenuActivity) context).inItFragmentBeginTask(context);
		}
		// The first call builds everything below. A later call, for example when returning from
		// the back stack, goes straight to the tablet dialog dismissal and returns the cached
		// view.
		if (rootView == null) {
			// Set before the build so that code reacting to the menu invalidation below already
			// sees the detail screen as active.
			isDetailScreen = true;
			rootView = inflater.inflate(R.layout.directorysearch_details, container, false);
			imageLoader = ImageLoader.getInstance();
			setHasOptionsMenu(true);
			dp = UtilityManager.GetScreenDensity(context);
			// The keys "Position", "ScreenId", "Heading1" to "Heading3", "ImageName",
			// "heading1Val" to "heading3Val", "temp27" and "temp28" are read without defaults. The
			// three heading values and temp28 are then dereferenced, so callers must supply them.
			Position = getArguments().getString("Position");
			positionContact =  getArguments().getInt("positionContact");
			isBottomButtonCall = getArguments().getBoolean("isBottomButtonCall",false);
			// If any of these three reads throws, for example because "contactmap" holds some
			// other type, the exception is only logged. isAddToContactField stays false, so the
			// add-contact item stays hidden while the rest of the screen still builds.
			try {
				byteArray = getArguments().getByteArray("BitmapImg");
				contactInfoMap = (Map<String, List>)getArguments().getSerializable("contactmap");
				isAddToContactField = UtilityManager.isAddToContactDataAvailable(positionContact, contactInfoMap, UtilityManager.dsResponseForDsFieldData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//Parsing the ds field data into a array list.
			ArrayList<DSResponse> dsList = DsParsing.parseDSFieldData(Position);
			ArrayList<DSResponse> updatedList = new ArrayList<DSResponse>();
			ArrayList<DSResponse> updatedRelationList = new ArrayList<DSResponse>();
			temp27 = (DataContent) getArguments().getSerializable("temp27");
			temp28 = (DataContent) getArguments().getSerializable("temp28");
			ScreenId = getArguments().getString("ScreenId");
			Heading1 = getArguments().getString("Heading1");
			Heading2 = getArguments().getString("Heading2");
			Heading3 = getArguments().getString("Heading3");
			ImageName = getArguments().getString("ImageName");
			heading1Val = getArguments().getString("heading1Val");
			heading2Val = getArguments().getString("heading2Val");
			heading3Val = getArguments().getString("heading3Val");
			isDSDataAvailable = getArguments().getBoolean("isDSDataAvailable");
			// When temp27 is missing, the title stays "" and that empty title is what the
			// analytics call below receives.
			if(temp27 != null){
				title = temp27.Title + " Details";
			}
			// The sort and filter flags are true only for non-empty column lists. onCreateView
			// already runs on the UI thread, where runOnUiThread executes the runnable
			// immediately, so the menu is invalidated before the view is returned.
			if (temp27 != null) {
				sortingColumns = temp27.DirectorySearchListing.SortingColumns;
				filterColumns = temp27.DirectorySearchListing.FilterColumns;
				if(sortingColumns != null && sortingColumns.size()>0){
					sortFlag = true;
				}
				if(filterColumns != null && filterColumns.size()>0){
					filterFlag = true;
				}
				((Activity) context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						((Activity)context).invalidateOptionsMenu();
					}
				});
			}
			// Stores a fresh frame animation in the static UtilityManager.anim, then records this
			// screen with the analytics helper under the title built above.
			UtilityManager.anim = UtilityManager.FrameAnimation(context);
			UtilityManager.Analytics_trackScreen(context, title,"DirectorySearchDetails");
			// temp28 is dereferenced here without a null check. FieldMappings must not be null
			// either, because the loop below iterates it directly. RelationalMappings may be null;
			// the block that uses it checks for that.
			List<FieldMappings> fieldMappingsList = temp28.DirectorySearchDetail.FieldMappings;
			List<RelationalMappings> relationalMappingsList = temp28.DirectorySearchDetail.RelationalMappings;
			TextView txtEvent = (TextView) rootView.findViewById(R.id.txtEvent);
			// Color.parseColor throws IllegalArgumentException on a malformed string. The
			// navigation bar colors in UtilityManager must therefore already hold valid color
			// strings.
			txtEvent.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
			txtEvent.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
			final LinearLayout contentlayout = (LinearLayout) rootView.findViewById(R.id.detailsData);
			RelativeLayout.LayoutParams relativeRelativeLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			String topLeftImageString = "";
			// Walks every mapping against every entry, ignoring case. For mappings [Name, Photo]
			// where Photo is FieldType "5" with IsTopLeftImage, and entries [photo, name, phone],
			// it sets topLeftImageString to the photo value and fills updatedList with [name
			// entry, photo entry]. The phone entry has no mapping, so it never appears. If several
			// entries match the top-left mapping, the last one wins.
			for(FieldMappings fieldMappings : fieldMappingsList){
				for(int i = 0 ; i < dsList.size() ; i++){
					if(fieldMappings.IsTopLeftImage && fieldMappings.FieldType.equalsIgnoreCase("5")){
						if(fieldMappings.Name.equalsIgnoreCase(dsList.get(i).fieldColumnName)){
							topLeftImageString = dsList.get(i).fieldColoumnValue;
						}
					}
					if(fieldMappings.Name.equalsIgnoreCase(dsList.get(i).fieldColumnName)){
						updatedList.add(dsList.get(i));
					}
				}
			}
			// Horizontal header row with the image on the left and the heading column on the
			// right. The fixed ids 222 and 100 identify these two views.
			LinearLayout topImagePlusDataLayout = new LinearLayout(context);
			topImagePlusDataLayout.setId(222);
			topImagePlusDataLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			topImagePlusDataLayout.setOrientation(LinearLayout.HORIZONTAL);
			RoundedImageView topLeftImage = new RoundedImageView(context);
			topLeftImage.setId(100);
			// The image is square, with both sides taken from ds_details_image_width_height, and
			// CENTER_CROP fills that square without distorting the picture.
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.ds_details_image_width_height),
					(int)context.getResources().getDimension(R.dimen.ds_details_image_width_height));
			topLeftImage.setScaleType(ScaleType.CENTER_CROP);
			topLeftImage.setAdjustViewBounds(true);
			linearLayoutParams.setMargins((int)context.getResources().getDimension(R.dimen.directory_search_detail_left) -5,(int)context.getResources().getDimension(R.dimen.directory_search_detail_left),0,(int)context.getResources().getDimension(R.dimen.directory_search_detail_left));
			topLeftImage.setLayoutParams(linearLayoutParams);
			// Images are cached in memory and on disk. The image_not_available drawable is shown
			// while loading, for an empty URI and on failure, so the view never shows a previous
			// image.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.resetViewBeforeLoading(true)
			.showImageForEmptyUri(R.drawable.image_not_available)
			.showImageOnFail(R.drawable.image_not_available)
			.showImageOnLoading(R.drawable.image_not_available)
			.build();
			
			try {
				// A value that does not start with "http:" or "https:" is treated as relative. For
				// example, "img/a.jpg" loads serverUrl(ResourceURL + "/img/a.jpg"), while an
				// absolute value is passed to serverUrl as it is. The disk cache lookup uses the
				// same string the load used.
				if (!topLeftImageString.startsWith("https:") && !topLeftImageString.startsWith("http:")) {
					imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(temp27.DirectorySearchListing.ResourceURL + "/" + topLeftImageString), topLeftImage, options);
					mImgFile = imageLoader.getDiskCache().get(com.jaldeza.api.HttpRequest.serverUrl(temp27.DirectorySearchListing.ResourceURL + "/" + topLeftImageString));
				} else {
					imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(topLeftImageString), topLeftImage, options);
					mImgFile = imageLoader.getDiskCache().get(com.jaldeza.api.HttpRequest.serverUrl(topLeftImageString));
				}
			} catch (Exception ae) {
				ae.printStackTrace();
			}
			// The image view joins the header row only when a top-left image value was found.
			// Without one, the heading column takes the full width of the row.
			if(topLeftImageString != null && !topLeftImageString.equals("")){
				topImagePlusDataLayout.addView(topLeftImage);
			}
			
			LinearLayout headingDataLayout = new LinearLayout(context);
			LinearLayout.LayoutParams topDetailLinearLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// The margins are the detail_left dimension plus small pixel offsets: 2 on the left,
			// right and bottom, and 5 on top.
			topDetailLinearLayoutParams.setMargins((int)context.getResources().getDimension(R.dimen.directory_search_detail_left) +2,(int)context.getResources().getDimension(R.dimen.directory_search_detail_left) + 5,
					(int)context.getResources().getDimension(R.dimen.directory_search_detail_left) + 2,(int)context.getResources().getDimension(R.dimen.directory_search_detail_left) + 2);
			headingDataLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
			headingDataLayout.setLayoutParams(topDetailLinearLayoutParams);
			headingDataLayout.setOrientation(LinearLayout.VERTICAL);
			// Each heading line is added only when its value is non-empty, so an empty heading
			// leaves no gap. heading1Val gets id 1 and the bold heading style; its text is black.
			if(!heading1Val.equalsIgnoreCase("")){
			TextView headingDisplayName = new TextView(context);
			headingDisplayName.setId(1);
			headingDisplayName.setPadding((int) context.getResources().getDimension(R.dimen.padding_ds_details_top),(int) context.getResources().getDimension(R.dimen.padding_ds_details_top),
					(int) context.getResources().getDimension(R.dimen.padding_ds_details_top),(int) context.getResources().getDimension(R.dimen.padding_ds_details_top));
			headingDisplayName.setSingleLine(true);
			headingDisplayName.setEllipsize(TruncateAt.END);
			// Each heading is a single line truncated with an ellipsis at the end. Linkify.ALL
			// turns a phone number, email or web address inside it into a tappable link.
			headingDisplayName.setAutoLinkMask(Linkify.ALL);
			headingDisplayName.setText(heading1Val);
			if (UtilityManager.isTablet(context)) {
				if (dp.equalsIgnoreCase("mdpi")) {
					headingDisplayName.setTextAppearance(context,
							R.style.TextAppearance_ContentHeadingTablet);
				} else {
					headingDisplayName.setTextAppearance(context,
							R.style.TextAppearance_ContentHeadingTabletHdpi);
				}
			} else {
				headingDisplayName
						.setTextAppearance(context,
								R.style.TextAppearance_Textview_Heading);
			}
			headingDisplayName.setTextColor(Color.BLACK);
			// The typeface is loaded from the asset path named by the font_family_Bold string
			// resource. A new Typeface is created for each view.
			headingDisplayName.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold)));
			headingDisplayName.setHighlightColor(Color.TRANSPARENT);
			headingDataLayout.addView(headingDisplayName);
			}
			
			// The second heading gets id 2, the grey-colour text style on tablets or the
			// subheading style on phones, then the same black text and bold font as the first
			// heading.
			if(!heading2Val.equalsIgnoreCase("")){			
			TextView headingDisplayName_2 = new TextView(context);
			headingDisplayName_2.setId(2);
			headingDisplayName_2.setPadding((int) context.getResources().getDimension(R.dimen.padding_ds_details_top),(int) context.getResources().getDimension(R.dimen.padding_ds_details_top),
					(int) context.getResources().getDimension(R.dimen.padding_ds_details_top),(int) context.getResources().getDimension(R.dimen.padding_ds_details_top));
			headingDisplayName_2.setSingleLine(true);
			headingDisplayName_2.setEllipsize(TruncateAt.END);
			headingDisplayName_2.setAutoLinkMask(Linkify.ALL);
			headingDisplayName_2.setText(heading2Val);
			if (UtilityManager.isTablet(context)) {
				if (dp.equalsIgnoreCase("mdpi")) {
					headingDisplayName_2.setTextAppearance(context,
							R.style.TextAppearance_ContentGreyColorTablet);
				} else {
					headingDisplayName_2.setTextAppearance(context,
							R.style.TextAppearance_ContentGreyColorTabletHdpi);
				}
			} else {
				headingDisplayName_2
						.setTextAppearance(context,
								R.style.TextAppearance_Textview_SubHeading);
			}
			headingDisplayName_2.setTextColor(Color.BLACK);
			headingDisplayName_2.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold)));
			headingDisplayName_2.setHighlightColor(Color.TRANSPARENT);
			headingDataLayout.addView(headingDisplayName_2);
			}
			
			// The third line gets id 3, the regular font and the events_heading2_grey_color
			// colour, so it reads as a description under the two bold lines.
			if(!heading3Val.equalsIgnoreCase("")){
			TextView subHeadingDesc = new TextView(context);
			subHeadingDesc.setId(3);
			subHeadingDesc.setPadding((int) context.getResources().getDimension(R.dimen.padding_ds_details_top),(int) context.getResources().getDimension(R.dimen.padding_ds_details_top),
					(int) context.getResources().getDimension(R.dimen.padding_ds_details_top),(int) context.getResources().getDimension(R.dimen.padding_ds_details_top));
			subHeadingDesc.setSingleLine(true);
			subHeadingDesc.setEllipsize(TruncateAt.END);
			subHeadingDesc.setAutoLinkMask(Linkify.ALL);
			subHeadingDesc.setText(heading3Val);
			if (UtilityManager.isTablet(context)) {
				if (dp.equalsIgnoreCase("mdpi")) {
					subHeadingDesc.setTextAppearance(context,
							R.style.TextAppearance_ContentGreyColorTablet);
				} else {
					subHeadingDesc.setTextAppearance(context,
							R.style.TextAppearance_ContentGreyColorTabletHdpi);
				}
			} else {
				subHeadingDesc.setTextAppearance(context,R.style.TextAppearance_HeadingEmulator);
			}
			subHeadingDesc.setTextColor(context.getResources().getColor(R.color.events_heading2_grey_color));
			subHeadingDesc.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family)));
			subHeadingDesc.setHighlightColor(Color.TRANSPARENT);
			headingDataLayout.addView(subHeadingDesc);
			}
			// The header row is the first child of detailsData. The relation buttons and the field
			// list are appended after it.
			topImagePlusDataLayout.addView(headingDataLayout);
			contentlayout.addView(topImagePlusDataLayout);
			// SubHeading end
			if(relationalMappingsList != null){
			for(RelationalMappings relationalMappings : relationalMappingsList){
				for(int i = 0 ; i < dsList.size() ; i++){
					if(relationalMappings.Name.equalsIgnoreCase(dsList.get(i).fieldColumnName)){
						updatedRelationList.add(dsList.get(i));
					}
				}
			}
			// Vertical container, id 555, holding one tappable row per visible relational mapping
			// in mapping order.
			LinearLayout relateddataParentLayout = new LinearLayout(context);
			relateddataParentLayout.setId(555);
			relateddataParentLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			relateddataParentLayout.setOrientation(LinearLayout.VERTICAL);
			// Follows the mapping index and also counts mappings that match no column. Because of
			// this, each button's id equals the position of its mapping in the list.
			int counter1 = 0;
			for(RelationalMappings relationalMappings : relationalMappingsList){
				// Pairs each relational mapping with the first column whose name matches it. A
				// mapping that matches no column gets no button.
				DSResponse matchedResponse = null;
				for(DSResponse dsResponse : dsList){
					if(relationalMappings.Name.equalsIgnoreCase(dsResponse.fieldColumnName)){
						matchedResponse = dsResponse;
						break;
					}
				}
				if(matchedResponse == null){
					counter1 = counter1 + 1;
					continue;
				}
				final DSResponse mDsResponse = matchedResponse;
				LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				btnLayoutParams.setMargins((int)context.getResources().getDimension(R.dimen.directory_search_detail_left), 0,(int)context.getResources().getDimension(R.dimen.directory_search_detail_left),(int)context.getResources().getDimension(R.dimen.directory_search_detail_left));
				final TextView mDetailBtn = new TextView(context);
				mDetailBtn.setLayoutParams(btnLayoutParams);
				mDetailBtn.setBackgroundResource(R.drawable.button_round_corner);
				int backgroundColor = Color.parseColor(UtilityManager.navigationBarBgColor);
				// The cast requires button_round_corner to be a shape drawable. Its fill is
				// replaced with the navigation bar colour, and the text colour is set to the bar's
				// text colour below.
				GradientDrawable gDrawable = (GradientDrawable) mDetailBtn.getBackground();
				gDrawable.setColor(backgroundColor);
				mDetailBtn.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.arrow_icon, 0);
				mDetailBtn.setId(counter1);
				mDetailBtn.setText(relationalMappings.DisplayName);
				final RelationalMappings finalrelationalMappings = relationalMappings;
				// The listener keeps the matched entry and the mapping, so the lookup happens at
				// tap time.
				mDetailBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final String screenId = finalrelationalMappings.LinkedScreen;
						// GetDataOnScreenId returns the configuration of the linked screen. When
						// it returns null, the tap does nothing.
						DataContent dataModel = TemplateManager.GetDataOnScreenId(context,screenId);
						if (dataModel != null) {
							// TemplateId must be numeric: Integer.valueOf throws
							// NumberFormatException otherwise, and nothing in this listener
							// catches it. The number selects the fragment class to open.
							int templateId = Integer.valueOf(dataModel.TemplateId);
							Fragment newFragment = TemplateManager.ReturnFragment(templateId);
							// The value is read from the shared entry at tap time. If the same
							// column is also a field mapping named by Heading1 to Heading3, the
							// field loop below has already emptied it.
							RelationID = mDsResponse.fieldColoumnValue;
							// Tablets navigate through TabletMoveToNextFragmentForPN with the
							// template type and the tablet home fragment type. Phones use
							// MoveToNextFragment with the phone home fragment type.
							if (UtilityManager.isTablet(context)) {
								String templateType = TemplateManager.GetTemplateType(String.valueOf(templateId));
								TemplateManager.TabletMoveToNextFragmentForPN(context,HomeTabletFragment.fragmentType,DirectorySearchDetailFragment.this, newFragment,screenId,rootView,templateType);
							} else {
								TemplateManager.MoveToNextFragment(HomeFragment.fragmentType,DirectorySearchDetailFragment.this, newFragment,screenId, rootView);
							}
						}
					}
				});
					if (UtilityManager.isTablet(context)) {
						if (dp.equalsIgnoreCase("mdpi")) {
							mDetailBtn.setTextAppearance(context,R.style.TextAppearance_SubHeadingTablet);
						} else {
							mDetailBtn.setTextAppearance(context,R.style.TextAppearance_SubHeadingTabletHdpi);
						}
					} else {
						mDetailBtn.setTextAppearance(context,R.style.TextAppearance_SubHeading);
					}
					mDetailBtn.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold)));
				mDetailBtn.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
				mDetailBtn.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_top_padding),(int)context.getResources().getDimension(R.dimen.directory_search_detail_right), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_top_padding));
				if (counter1 != 0) {
					relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW,counter1 - 1);
				}
				// A button is shown only when IsHidden is "false", ignoring case, and the matched
				// column has both a name and a value. Other buttons are built but never attached.
				if((relationalMappings.IsHidden.equalsIgnoreCase("false")) && !mDsResponse.fieldColumnName.equals("") && !mDsResponse.fieldColoumnValue.equals("")){
					relateddataParentLayout.addView(mDetailBtn);
				}
				if (counter1 != 0) {
					relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW,counter1 - 1);
				}
				counter1 = counter1 + 1;
			}
		contentlayout.addView(relateddataParentLayout);
		}
			// The field list sits in its own scroll view, id 444, below the header and the
			// relation buttons.
			ScrollView innerParentScrollView = new ScrollView(context);
			innerParentScrollView.setId(444);
			LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout innerParentLayout = new LinearLayout(context);
			innerParentLayout.setLayoutParams(linearLayoutParams1);
			innerParentLayout.setOrientation(LinearLayout.VERTICAL);
			// Each entry is rendered once for every mapping whose Name equals its column name,
			// ignoring case. updatedList holds one entry per matching mapping, so repeated entries
			// are skipped, and a column named by two mappings is rendered once per mapping.
			for (int counter = 0; counter < updatedList.size(); counter++) {
				if (updatedList.indexOf(updatedList.get(counter)) != counter) {
					continue;
				}
				// For the current entry, every mapping with the same name renders once. The inner
				// checks use the mapping's FieldType and IsHidden for that rendering.
				for(FieldMappings fieldMappings : fieldMappingsList){
						final DSResponse mDsResponse = (DSResponse) updatedList.get(counter);
						if(mDsResponse.fieldColumnName.equalsIgnoreCase(fieldMappings.Name)){
							// Columns already shown as Heading1, Heading2 or Heading3 get their
							// value emptied, so most branches below skip them. The write goes into
							// the same objects that dsList holds, not into copies.
							if(mDsResponse.fieldColumnName.equalsIgnoreCase(Heading1)){
								mDsResponse.fieldColoumnValue = "";
							}
							else if(mDsResponse.fieldColumnName.equalsIgnoreCase(Heading2)){
								mDsResponse.fieldColoumnValue = "";
							}
							else if(mDsResponse.fieldColumnName.equalsIgnoreCase(Heading3)){
								mDsResponse.fieldColoumnValue = "";
							}
							// FieldType must parse as an integer. A non-numeric value throws
							// NumberFormatException, and nothing in onCreateView catches it. Types
							// 1 to 5 render; any other number adds nothing.
							switch (Integer.parseInt(fieldMappings.FieldType)) {
				
							// Type 1 renders a label on the header colour and a plain value that
							// the resize helper may collapse to three lines, with links detected
							// from the whole value.
							case 1:
									TextView nameTextView = new TextView(context);
									nameTextView.setBackgroundColor(context.getResources().getColor(R.color.directory_search_detail_header_color));
									nameTextView.setId(counter);
									nameTextView.setText(fieldMappings.DisplayName);
									if (UtilityManager.isTablet(context)) {
										if (dp.equalsIgnoreCase("mdpi")) {
											nameTextView
													.setTextAppearance(
															context,
															R.style.TextAppearance_SubHeadingTablet);
										} else {
											nameTextView
													.setTextAppearance(
															context,
															R.style.TextAppearance_SubHeadingTabletHdpi);
										}
									} else {
										nameTextView
												.setTextAppearance(
														context,
														R.style.TextAppearance_SubHeading);
									}
									nameTextView.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold)));
									nameTextView.setTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.directory_search_detail_header_text_color))));
									nameTextView.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_top_padding),(int)context.getResources().getDimension(R.dimen.directory_search_detail_right), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_top_padding));
									if (counter != 0) {
										relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW,counter - 1);
									}
									View v1 = null;
										// The separator line and the label are added only
										// together, and only when the field is visible and its
										// column has both a name and a value.
										if((fieldMappings.IsHidden.equalsIgnoreCase("false")) && !mDsResponse.fieldColumnName.equals("") && !mDsResponse.fieldColoumnValue.equals("")){
											v1 = UtilityManager.createLineView(context, 2, 30, "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.directory_search_detail_seperator_color)), "Top");
											innerParentLayout.addView(v1);
											innerParentLayout.addView(nameTextView);
										}
						
									TextView valueTextview = new TextView(context);
									valueTextview.setId(counter);
									valueTextview.setText(mDsResponse.fieldColoumnValue);
									valueTextview.setTextColor(Color.BLACK);
									valueTextview.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left), (int)context.getResources().getDimension(R.dimen.directory_search_detail_top),(int)context.getResources().getDimension(R.dimen.directory_search_detail_right), (int)context.getResources().getDimension(R.dimen.directory_search_detail_bottom));
									
									// Passes three as the line count and "...More" as the label to
									// UtilityManager.makeTextViewResizable, called while the view
									// still holds the plain value.
									UtilityManager.makeTextViewResizable(context, valueTextview, 3, "...More", true);
									// Checks run in the order phone, email, web address, and each
									// uses matches(), so the whole trimmed value must fit the
									// pattern. For example, "555-1234" gets a phone link, but
									// "Call 555-1234" falls through all three checks.
									if(isNumberValid(mDsResponse.fieldColoumnValue.trim())){
										Linkify.addLinks(valueTextview, Linkify.PHONE_NUMBERS);
									}
									else if(isEmailValid(mDsResponse.fieldColoumnValue.trim())){
										Linkify.addLinks(valueTextview, Linkify.EMAIL_ADDRESSES);
									}
									else if(isUrlValid(mDsResponse.fieldColoumnValue.trim())){
										// Each comma-separated piece is passed with the same
										// spannable of the full value, so every URL piece is
										// marked inside one shared text. The spannable then
										// replaces the plain text, and LinkMovementMethod makes
										// its spans respond to taps.
										final String manyTextString = mDsResponse.fieldColoumnValue;
										SpannableString spannableString = new SpannableString(manyTextString);
										if(manyTextString.contains(",")){
											String[] splittedBySeperator = manyTextString.split(",");
											for(String splittedString : splittedBySeperator){
												UtilityManager.callCommaSeperatedURLinit((AppCompatActivity) context, splittedString.trim(), spannableString, manyTextString.trim());
											}
										}else{											
											UtilityManager.callCommaSeperatedURLinit((AppCompatActivity) context, manyTextString.trim(), spannableString, manyTextString.trim());
										}
										valueTextview.setText(spannableString);
										valueTextview.setMovementMethod(LinkMovementMethod.getInstance());
										// The content text style, regular font and transparent
										// highlight are applied only in this URL branch. The phone
										// and email cases keep the view's default appearance.
										if (UtilityManager.isTablet(context)) {
											if (dp.equalsIgnoreCase("mdpi")) {
												valueTextview
														.setTextAppearance(
																context,
																R.style.TextAppearance_ContentTablet);
											} else {
												valueTextview
														.setTextAppearance(
																context,
																R.style.TextAppearance_ContentTablet);
											}
										} else {
											valueTextview.setTextAppearance(context,R.style.TextAppearance_Content);
										}
										valueTextview.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family)));
										valueTextview.setHighlightColor(Color.TRANSPARENT);
									}
									if (counter != 0) {
										relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW, counter - 1);
									}
									
									// The value view is added when the field is visible and its
									// value is non-empty. Unlike the label, it does not depend on
									// the column name.
									if((fieldMappings.IsHidden.equalsIgnoreCase("false")) && !mDsResponse.fieldColoumnValue.equals("")){
										innerParentLayout.addView(valueTextview);
									}
									break;
									
							// Type 2 renders a label, then either one view per comma-separated
							// piece or a single view for the whole value.
							case 2:
								TextView nameTextView1 = new TextView(context);
								nameTextView1.setId(counter);
								nameTextView1.setText(fieldMappings.DisplayName);
								if (UtilityManager.isTablet(context)) {
									if (dp.equalsIgnoreCase("mdpi")) {
										nameTextView1
												.setTextAppearance(
														context,
														R.style.TextAppearance_SubHeadingTablet);
									} else {
										nameTextView1
												.setTextAppearance(
														context,
														R.style.TextAppearance_SubHeadingTabletHdpi);
									}
								} else {
									nameTextView1.setTextAppearance(context,R.style.TextAppearance_SubHeading);
								}
								nameTextView1.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold)));
								nameTextView1.setBackgroundColor(context.getResources().getColor(R.color.directory_search_detail_header_color));
								nameTextView1.setTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.directory_search_detail_header_text_color))));
								nameTextView1.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_top_padding),(int)context.getResources().getDimension(R.dimen.directory_search_detail_right), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_bottom_padding));
								if (counter != 0) {
									relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW,counter - 1);
								}
								View v2 = null;
									// Here the label and separator depend only on visibility and a
									// non-empty value, not on the column name.
									if((fieldMappings.IsHidden.equalsIgnoreCase("false")) && !mDsResponse.fieldColoumnValue.equals("") && !mDsResponse.fieldColoumnValue.equals("")){
										v2 = UtilityManager.createLineView(context, 2, 30, "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.directory_search_detail_seperator_color)), "Top");
										innerParentLayout.addView(v2);
										innerParentLayout.addView(nameTextView1);
									}
								
								//Code for multiple text views from comma separated values Starts Here
								String manyTextString = mDsResponse.fieldColoumnValue;
								// For example, "a, b, c" becomes three views holding "a", " b" and
								// " c", with ids 10, 11 and 12. The ids restart at 10 for every
								// such field.
								if(manyTextString.contains(",")){
									String[] splittedBySeperator = manyTextString.split(",");
									int id = 10;
									for(String splittedString : splittedBySeperator){
										TextView newTextView = new TextView(context);
										newTextView.setId(id);
										newTextView.setText(splittedString);
										if(UtilityManager.isTablet(context)){
											if(dp.equalsIgnoreCase("mdpi")){
												newTextView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
											}else{
												newTextView.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
											}
										}else{
											newTextView.setTextAppearance(context,R.style.TextAppearance_Content);
										}
										newTextView.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family)));
										newTextView.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left),10,(int)context.getResources().getDimension(R.dimen.directory_search_detail_right), 20);
										// Each piece is checked on its own trimmed text, so a list
										// can mix phone, email and web links, one per view.
										if(isNumberValid(splittedString.trim())){
											Linkify.addLinks(newTextView, Linkify.PHONE_NUMBERS);
										}
										else if(isEmailValid(splittedString.trim())){
											Linkify.addLinks(newTextView, Linkify.EMAIL_ADDRESSES);
										}
										else if(isUrlValid(splittedString.trim())){
											
											
											String manyTextString1 = mDsResponse.fieldColoumnValue;
											SpannableString spannableString1 = new SpannableString(manyTextString1);
											
											if(manyTextString1.contains(",")){
												String[] splittedBySeperator1 = manyTextString1.split(",");
												for(String splittedString1: splittedBySeperator1){
													UtilityManager.callCommaSeperatedURLinit((AppCompatActivity) context, splittedString1.trim(), spannableString1, manyTextString1.trim());
												}
											}else{
												UtilityManager.callCommaSeperatedURLinit((AppCompatActivity) context, manyTextString1.trim(), spannableString1, manyTextString1.trim());
											}
											
											newTextView.setText(spannableString1);
											newTextView.setMovementMethod(LinkMovementMethod.getInstance());
											if (UtilityManager.isTablet(context)) {
												if (dp.equalsIgnoreCase("mdpi")) {
													newTextView
															.setTextAppearance(
																	context,
																	R.style.TextAppearance_ContentTablet);
												} else {
													newTextView.setTextAppearance(
																	context,
																	R.style.TextAppearance_ContentTabletHdpi);
												}
											} else {
												newTextView.setTextAppearance(context,R.style.TextAppearance_Content);
											}
											newTextView.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family)));
											newTextView.setTextColor(Color.BLACK);
											newTextView.setHighlightColor(Color.TRANSPARENT);
										}
										if (counter != 0) {
											relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW, counter - 1);
										}
										// A piece is shown when the field is visible and the
										// column has a name. A value that contains a comma is
										// never empty, so the value check used elsewhere is not
										// needed here.
										if((fieldMappings.IsHidden.equalsIgnoreCase("false")) && !mDsResponse.fieldColumnName.equals("")){
											innerParentLayout.addView(newTextView);
										}
										 id = id + 1;
									}
								}
							//Code for multiple text views from comma separated values End Here
								else{
									// Without a comma, one view holds the whole value, with the
									// same phone, email and web checks applied to the trimmed
									// text.
									TextView valueTextview1 = new TextView(context);
									valueTextview1.setId(counter);
									valueTextview1.setText(mDsResponse.fieldColoumnValue);
									if(UtilityManager.isTablet(context)){
										if(dp.equalsIgnoreCase("mdpi")){
											valueTextview1.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
										}else{
											valueTextview1.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
										}
									}else{
										valueTextview1.setTextAppearance(context,R.style.TextAppearance_Content);
									}
									valueTextview1.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family)));
									valueTextview1.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left),10,(int)context.getResources().getDimension(R.dimen.directory_search_detail_right), 20);
									if(isNumberValid(mDsResponse.fieldColoumnValue.trim())){
										Linkify.addLinks(valueTextview1, Linkify.PHONE_NUMBERS);
									}
									else if(isEmailValid(mDsResponse.fieldColoumnValue.trim())){
										Linkify.addLinks(valueTextview1, Linkify.EMAIL_ADDRESSES);
									}
									else if(isUrlValid(mDsResponse.fieldColoumnValue.trim())){
										String manyTextString1 = mDsResponse.fieldColoumnValue;
										SpannableString spannableString1 = new SpannableString(manyTextString1);
										if(manyTextString1.contains(",")){
											String[] splittedBySeperator1 = manyTextString1.split(",");
											for(String splittedString1 : splittedBySeperator1){
												UtilityManager.callCommaSeperatedURLinit((AppCompatActivity) context, splittedString1.trim(), spannableString1, manyTextString1.trim());
											}
										}else{
											UtilityManager.callCommaSeperatedURLinit((AppCompatActivity) context, manyTextString1.trim(), spannableString1, manyTextString1.trim());
										}
										
										valueTextview1.setText(spannableString1);
										if (UtilityManager.isTablet(context)) {
											if (dp.equalsIgnoreCase("mdpi")) {
												valueTextview1
														.setTextAppearance(
																context,
																R.style.TextAppearance_ContentTablet);
											} else {
												valueTextview1
														.setTextAppearance(
																context,
																R.style.TextAppearance_ContentTabletHdpi);
											}
										} else {
											valueTextview1.setTextAppearance(context,R.style.TextAppearance_Content);
										}
										valueTextview1.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family)));
										valueTextview1.setMovementMethod(LinkMovementMethod.getInstance());
										valueTextview1.setTextColor(Color.BLACK);
										valueTextview1.setHighlightColor(Color.TRANSPARENT);
									}
									if (counter != 0) {
										relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW, counter - 1);
									}
									// The single view is added only when the field is visible and
									// its value is non-empty. A heading column emptied above
									// therefore leaves only its label, if that label was shown.
									if((fieldMappings.IsHidden.equalsIgnoreCase("false")) && ((!mDsResponse.fieldColoumnValue.equals("")))){
										innerParentLayout.addView(valueTextview1);
									}
								}
								break;
								
							// Type 3 lists each comma-separated piece as its own underlined line.
							// The label here depends only on visibility and the column name, so a
							// field with an empty value still shows its label.
							case 3:
								nameTextView = new TextView(context);
								nameTextView.setBackgroundColor(context.getResources().getColor(R.color.directory_search_detail_header_color));
								nameTextView.setId(counter);
								nameTextView.setText(fieldMappings.DisplayName);
								if (UtilityManager.isTablet(context)) {
									if (dp.equalsIgnoreCase("mdpi")) {
										nameTextView.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
									} else {
										nameTextView.setTextAppearance(context,R.style.TextAppearance_SubHeadingTabletHdpi);
									}
								} else {
									nameTextView.setTextAppearance(context,R.style.TextAppearance_SubHeading);
								}
								nameTextView.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold)));
								nameTextView.setTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.directory_search_detail_header_text_color))));
								nameTextView.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_top_padding),(int)context.getResources().getDimension(R.dimen.directory_search_detail_right), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_bottom_padding));
								if (counter != 0) {
									relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW,counter - 1);
								}
									if((fieldMappings.IsHidden.equalsIgnoreCase("false")) && !mDsResponse.fieldColumnName.equals("")){
										v1 = UtilityManager.createLineView(context, 2, 30, "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.directory_search_detail_seperator_color)), "Top");
										innerParentLayout.addView(v1);
										innerParentLayout.addView(nameTextView);
									}
								
								// For example, "555-1234, 555-9876" yields two underlined lines,
								// each with its own phone link. An empty value still yields one
								// piece, but the add check below skips it.
								for (String phone : mDsResponse.fieldColoumnValue.split(",")) {
									TextView phoneNameTextView = new TextView(context);
									phoneNameTextView.setId(counter);
									phoneNameTextView.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left), 10, (int)context.getResources().getDimension(R.dimen.directory_search_detail_right), 10);
									// The underline is applied before the type checks, so every
									// piece is underlined whether or not it becomes a link.
									phoneNameTextView.setPaintFlags(phoneNameTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
									if (isNumberValid(phone.trim())) {
										phoneNameTextView.setText(phone.trim());
										if (UtilityManager.isTablet(context)) {
											if (dp.equalsIgnoreCase("mdpi")) {
												phoneNameTextView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
											} else {
												phoneNameTextView.setTextAppearance(context,R.style.TextAppearance_ContentTabletHdpi);
											}
										} else {
											phoneNameTextView.setTextAppearance(context,R.style.TextAppearance_Content);
										}
										phoneNameTextView.setTypeface(Typeface.createFromAsset(
												context.getAssets(),
												context.getResources().getString(
														R.string.font_family)));
										Linkify.addLinks(phoneNameTextView,Linkify.PHONE_NUMBERS);
									} else if (isEmailValid(phone.trim())) {
										phoneNameTextView.setText(phone.trim());
										if (UtilityManager.isTablet(context)) {
											if (dp.equalsIgnoreCase("mdpi")) {
												phoneNameTextView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
											} else {
												phoneNameTextView.setTextAppearance(context,R.style.TextAppearance_ContentTabletHdpi);
											}
										} else {
											phoneNameTextView.setTextAppearance(context,R.style.TextAppearance_Content);
										}
										phoneNameTextView.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family)));
										Linkify.addLinks(phoneNameTextView,Linkify.EMAIL_ADDRESSES);
									}
									else if (isUrlValid(phone.trim())) {
										// A piece produced by split(",") never contains a comma,
										// so only the single-call path of the URL helper runs
										// here.
										String manyTextString2 = phone;
										SpannableString spannableString1 = new SpannableString(manyTextString2);
										if(manyTextString2.contains(",")){
											String[] splittedBySeperator2 = manyTextString2.split(",");
											for(String splittedString2 : splittedBySeperator2){
												UtilityManager.callCommaSeperatedURLinit((AppCompatActivity) context, splittedString2.trim(), spannableString1, manyTextString2.trim());
											}
										}else{
											UtilityManager.callCommaSeperatedURLinit((AppCompatActivity) context, manyTextString2.trim(), spannableString1, manyTextString2.trim());
										}
										phoneNameTextView.setText(spannableString1);
										phoneNameTextView.setMovementMethod(LinkMovementMethod.getInstance());
										if (UtilityManager.isTablet(context)) {
											if (dp.equalsIgnoreCase("mdpi")) {
												phoneNameTextView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
											} else {
												phoneNameTextView.setTextAppearance(context,R.style.TextAppearance_ContentTablet);
											}
										} else {
											phoneNameTextView.setTextAppearance(context,R.style.TextAppearance_Content);
										}
										phoneNameTextView.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family)));
										phoneNameTextView.setTextColor(Color.BLACK);
										phoneNameTextView.setHighlightColor(Color.TRANSPARENT);
									}
									else {
										// A piece that is not a phone number, email or web address
										// still goes through
										// UtilityManager.linkifyToAutoDetectLink. It is set as a
										// SPANNABLE buffer with LinkMovementMethod, so any spans
										// the helper adds can be tapped.
										SpannableString spannableString = new SpannableString(
												phone);
										UtilityManager.linkifyToAutoDetectLink(context, spannableString);
										phoneNameTextView.setText(spannableString,BufferType.SPANNABLE);
										if (UtilityManager.isTablet(context)) {
											if (dp.equalsIgnoreCase("mdpi")) {
												phoneNameTextView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
											} else {
												phoneNameTextView.setTextAppearance(context,R.style.TextAppearance_ContentTabletHdpi);
											}
										} else {
											phoneNameTextView.setTextAppearance(context,R.style.TextAppearance_Content);
										}
										phoneNameTextView.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family)));
										phoneNameTextView.setMovementMethod(LinkMovementMethod.getInstance());
									}

									if (counter != 0) {
										relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW,counter - 1);
									}
									// Every piece view is added when the field is visible and the
									// whole value is non-empty.
									if((fieldMappings.IsHidden.equalsIgnoreCase("false")) && !mDsResponse.fieldColoumnValue.equals("")){
										innerParentLayout.addView(phoneNameTextView);
									}
								}
								break;
								
							// Type 4 keeps the whole value in one view and marks the matching
							// pieces inside it, instead of creating one view per piece.
							case 4:
								nameTextView = new TextView(context);
								nameTextView.setBackgroundColor(context.getResources().getColor(R.color.directory_search_detail_header_color));
								nameTextView.setId(counter);
								nameTextView.setText(fieldMappings.DisplayName);
								if (UtilityManager.isTablet(context)) {
									if (dp.equalsIgnoreCase("mdpi")) {
										nameTextView.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
									} else {
										nameTextView.setTextAppearance(context,R.style.TextAppearance_SubHeadingTabletHdpi);
									}
								} else {
									nameTextView.setTextAppearance(context,R.style.TextAppearance_SubHeading);
								}
								nameTextView.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold)));
								nameTextView.setTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.directory_search_detail_header_text_color))));
								nameTextView.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_top_padding),(int)context.getResources().getDimension(R.dimen.directory_search_detail_right), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_bottom_padding));
								if (counter != 0) {
									relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW,counter - 1);
								}
									if((fieldMappings.IsHidden.equalsIgnoreCase("false")) && !mDsResponse.fieldColumnName.equals("") && !mDsResponse.fieldColoumnValue.equals("")){
										v1 = UtilityManager.createLineView(context, 2, 30, "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.directory_search_detail_seperator_color)), "Top");
										innerParentLayout.addView(v1);
										innerParentLayout.addView(nameTextView);
									}
								
									TextView moreFieldTextview = new TextView(context);
									moreFieldTextview.setId(counter);
									moreFieldTextview.setTextColor(Color.BLACK);
									moreFieldTextview.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left), (int)context.getResources().getDimension(R.dimen.directory_search_detail_top),(int)context.getResources().getDimension(R.dimen.directory_search_detail_right), (int)context.getResources().getDimension(R.dimen.directory_search_detail_bottom));
									final String manyTextStringFirst = mDsResponse.fieldColoumnValue;
									SpannableString spannableStringFirst = new SpannableString(manyTextStringFirst);
									// The view gets the spannable before the checks, so the
									// Linkify calls below scan text that already holds any URL
									// spans the helper adds to the same spannable.
									moreFieldTextview.setText(spannableStringFirst);
									if (mDsResponse.fieldColoumnValue.contains(",")) {
									final String[] splittedValues = manyTextStringFirst.split(",");
									// Every pass tests the individual piece. The URL branch
									// marks the piece inside the shared spannable.
									for (String splittedValue : splittedValues) {
									// A phone or email match on any single piece runs Linkify over
									// the whole view's text, so links are found across the full
									// value, not only in that piece.
									if(isNumberValid(splittedValue.trim())){
										Linkify.addLinks(moreFieldTextview, Linkify.PHONE_NUMBERS);
									}
									else if(isEmailValid(splittedValue.trim())){
										Linkify.addLinks(moreFieldTextview, Linkify.EMAIL_ADDRESSES);
									}
									else if(isUrlValid(splittedValue.trim())){
										UtilityManager.callCommaSeperatedURLinit((AppCompatActivity) context, splittedValue.trim(), spannableStringFirst, manyTextStringFirst.trim());
									}
									}} else {
									// Without a comma, the untrimmed whole value is tested, while
									// the URL helper receives the trimmed value. A leading or
									// trailing space can therefore make the pattern checks fail.
									if(isNumberValid(spannableStringFirst.toString())){
										Linkify.addLinks(moreFieldTextview, Linkify.PHONE_NUMBERS);
									}
									else if(isEmailValid(spannableStringFirst.toString())){
										Linkify.addLinks(moreFieldTextview, Linkify.EMAIL_ADDRESSES);
									}
									else if(isUrlValid(spannableStringFirst.toString())){
										UtilityManager.callCommaSeperatedURLinit((AppCompatActivity) context, manyTextStringFirst.trim(), spannableStringFirst, manyTextStringFirst.trim());
									}
									}
									
									
									
									if (UtilityManager.isTablet(context)) {
										if (dp.equalsIgnoreCase("mdpi")) {
											moreFieldTextview.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
										} else {
											moreFieldTextview.setTextAppearance(context,R.style.TextAppearance_ContentTabletHdpi);
										}
									} else {
										moreFieldTextview.setTextAppearance(context,R.style.TextAppearance_Content);
									}
									moreFieldTextview.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family)));
									// LinkMovementMethod is set for every type 4 value, whichever
									// branch ran, so any links added above respond to taps.
									moreFieldTextview.setMovementMethod(LinkMovementMethod.getInstance());
									moreFieldTextview.setHighlightColor(Color.TRANSPARENT);
									if (counter != 0) {
										relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW, counter - 1);
									}
									if((fieldMappings.IsHidden.equalsIgnoreCase("false")) && !mDsResponse.fieldColoumnValue.equals("")){
										innerParentLayout.addView(moreFieldTextview);
									}
									break;
									// default sits before case 5, but a switch jumps by label, so
									// FieldType 5 still reaches its own case. Other unknown
									// numbers add nothing.
									default :
									break;
									
									// Type 5 shows an image that opens in an external viewer when
									// tapped.
									case 5 :
										// The top-left image mapping is skipped here because its
										// picture is already shown in the header row.
										if(!fieldMappings.IsTopLeftImage){
											nameTextView = new TextView(context);
											nameTextView.setBackgroundColor(context.getResources().getColor(R.color.directory_search_detail_header_color));
											nameTextView.setId(counter);
											nameTextView.setText(fieldMappings.DisplayName);
											if (UtilityManager.isTablet(context)) {
												if (dp.equalsIgnoreCase("mdpi")) {
													nameTextView.setTextAppearance(context, R.style.TextAppearance_SubHeadingTablet);
												} else {
													nameTextView.setTextAppearance(context,R.style.TextAppearance_SubHeadingTabletHdpi);
												}
											} else {
												nameTextView.setTextAppearance(context,R.style.TextAppearance_SubHeading);
											}
											nameTextView.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold)));
											nameTextView.setTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.directory_search_detail_header_text_color))));
											nameTextView.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_top_padding),(int)context.getResources().getDimension(R.dimen.directory_search_detail_right), (int)context.getResources().getDimension(R.dimen.directory_detail_heading_bottom_padding));
											if (counter != 0) {
												relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW,counter - 1);
											}
											if((fieldMappings.IsHidden.equalsIgnoreCase("false")) && !mDsResponse.fieldColumnName.equals("") && !mDsResponse.fieldColoumnValue.equals("")){
												v1 = UtilityManager.createLineView(context, 2, 30, "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.directory_search_detail_seperator_color)), "Top");
												innerParentLayout.addView(v1);
												innerParentLayout.addView(nameTextView);
											}
											
										// The image size is a fixed 150 by 170 pixels, not
										// density-scaled, and FIT_XY stretches the picture to that
										// box.
										ImageView image1 = new ImageView(context);
										final int id = counter;
										image1.setId(id);
										image1.setLayoutParams(new LinearLayout.LayoutParams(150, 170));
										image1.setPadding((int)context.getResources().getDimension(R.dimen.directory_search_detail_left), 10,(int)context.getResources().getDimension(R.dimen.directory_search_detail_right), 20);
										image1.setScaleType(ScaleType.FIT_XY);
										// Uses the same rule as the header image: an http or https
										// value loads as it is; otherwise it loads from
										// ResourceURL plus "/" plus the value, through serverUrl.
										final String imageString = mDsResponse.fieldColoumnValue;
										DisplayImageOptions options1 = new DisplayImageOptions.Builder()
													.cacheInMemory(true)
													.cacheOnDisc(true)
													.resetViewBeforeLoading(true)
													.showImageForEmptyUri(R.drawable.image_not_available)
													.showImageOnFail(R.drawable.image_not_available)
													.showImageOnLoading(R.drawable.image_not_available)
													.build();
										
										// Cleared before each lookup, so a failed lookup cannot
										// leave an earlier image's file for this view.
										mIngFile2 = null;
										try {
											if (imageString != null) {
												if (imageString.startsWith("https:")|| imageString.startsWith("http:")) {
													String isThumbnailAvailable = imageString;
													imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(isThumbnailAvailable),image1, options1);
													mIngFile2 = imageLoader.getDiscCache().get(com.jaldeza.api.HttpRequest.serverUrl(imageString));
												} 
												else {
													imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(temp27.DirectorySearchListing.ResourceURL + "/"
																	+ imageString),image1, options1);
													mIngFile2 = imageLoader.getDiscCache().get(com.jaldeza.api.HttpRequest.serverUrl(temp27.DirectorySearchListing.ResourceURL + "/"+ imageString));
												}
											} 
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										// Captures whatever the disk cache returned while the view
										// was being built. A download that finishes later does not
										// change what this click handler opens.
										final File imageFile = mIngFile2;
										image1.setOnClickListener(new OnClickListener() {
													public void onClick(View v) {
														try {
															if (imageFile != null) {
																Uri uri = Uri.parse("file://"+ imageFile.getAbsolutePath());
																Intent intent = new Intent();
																intent.setAction(Intent.ACTION_VIEW);
																intent.setDataAndType(
																				Uri.parse("file://"+ imageFile.getAbsolutePath()),"image/*");
																context.startActivity(intent);
															} else {
																// No cached image: write the placeholder to storage and open that instead
																Bitmap imgBitmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.image_not_available);
																ByteArrayOutputStream stream = new ByteArrayOutputStream();
																imgBitmp.compress(Bitmap.CompressFormat.JPEG,40, stream);
																final File f = new File(Environment.getExternalStorageDirectory() + File.separator+ "ds_image_not_found.png");
																try {

																	f.createNewFile();
																	FileOutputStream fo;
																	fo = new FileOutputStream(f);
																	try {
																		fo.write(stream.toByteArray());
																	} finally {
																		fo.close();
																	}
																} catch (IOException e1) {
																	e1.printStackTrace();
																}
																// The viewer is launched even when the write above
																// failed, since that IOException is only logged.
																Uri uri = Uri.fromFile(f);
																Intent intent = new Intent();
																intent.setAction(Intent.ACTION_VIEW);
																intent.setDataAndType(uri,"image/*");
																context.startActivity(intent);
													}
											} catch (Exception ae) {
											ae.printStackTrace();
											Toast.makeText(context,
											"Not able to preview image. Kindly check picture view app properly installed or have required permissions.",
											Toast.LENGTH_LONG).show();
										}
									}
								});
								if (counter != 0) {
									relativeRelativeLayoutParams.addRule(RelativeLayout.BELOW,id - 1);
									relativeRelativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,id - 1);
								}
								// The image is added when the field is visible and its value is
								// non-empty.
								if((fieldMappings.IsHidden.equalsIgnoreCase("false")) && !mDsResponse.fieldColoumnValue.equals("")){
									innerParentLayout.addView(image1);
								}
							}
								break;
							}
						}
					}
			}
				// The scroll view is attached last, so the field list always sits below the header
				// row and any relation buttons.
				innerParentScrollView.addView(innerParentLayout);
				contentlayout.addView(innerParentScrollView);
		}
		// Runs on every call, including when the cached view is returned, and closes the static
		// bootstrap dialog on tablets. Any exception, for example a dialog that was never created,
		// is only logged.
		if (UtilityManager.isTablet(context)) {
			try {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rootView;
	}


	/**
	 * Uses matches(), so the whole string must be an email address. An address with any other text
	 * around it returns false. The argument must not be null, because matcher() would throw.
	 */
	public static boolean isEmailValid(String email) {
		if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The whole string must fit Patterns.PHONE. For example, "555-1234" passes while "Tel
	 * 555-1234" does not. Callers trim first, because surrounding spaces would make the match
	 * fail.
	 */
	public static boolean isNumberValid(String number) {
		if (Patterns.PHONE.matcher(number).matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The whole string must fit Patterns.WEB_URL. The callers then pass matching values to
	 * UtilityManager.callCommaSeperatedURLinit, which marks the links inside a spannable.
	 */
	public static boolean isUrlValid(String url) {
		if (Patterns.WEB_URL.matcher(url).matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Raises isDetailScreen again after onPause lowered it, and restyles the bar each time the
	 * screen comes back, because another screen may have changed the shared action bar.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isDetailScreen = true;
		// Lets UtilityManager show or hide the bottom bar for this screen, identified by the
		// "DirectorySearchDetailFragment" name.
		UtilityManager.bottomBarHideAndShow(context, "DirectorySearchDetailFragment");
		((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
		// temp27 is dereferenced without a null check here, even though onCreateView tolerates its
		// absence. The arguments must therefore always carry it.
		titleText = temp27.Title + " Details";
		String changedString = titleText;
		((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, changedString, UtilityManager.navigationBarBgTextColor));
		((AppCompatActivity)context).invalidateOptionsMenu();
		((AppCompatActivity)context).setRequestedOrientation(UtilityManager.screenOrientation);
		((AppCompatActivity) context).getSupportActionBar().show();
	}
	
	/**
	 * Runs whenever the menu is prepared, including after the invalidateOptionsMenu calls in
	 * onCreateView and onResume, so the bar colour, title, orientation and visibility are set
	 * again each time.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
		titleText = temp27.Title + " Details";
		String changedString = titleText;
		((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, changedString, UtilityManager.navigationBarBgTextColor));
		((AppCompatActivity)context).setRequestedOrientation(UtilityManager.screenOrientation);
		((AppCompatActivity) context).getSupportActionBar().show();
	}
	
	/**
	 * Called because onCreateView sets setHasOptionsMenu(true). It shows the add-contact item only
	 * when isAddToContactField is true.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first removes items that other fragments or the activity placed in the shared
		// menu, so only favorite_menu's items remain.
		menu.clear();
		inflater.inflate(R.menu.favorite_menu, menu);
		if(isAddToContactField){
			// add_to_contact_menu must exist in favorite_menu; otherwise findItem returns null and
			// setVisible throws. Its icon is loaded by file name through ResourceManager.
			MenuItem addToContact = menu.findItem(R.id.add_to_contact_menu);
			addToContact.setVisible(true);
			addToContact.setIcon(ResourceManager.GetImageFromResources(context,"dsaddcontact.png"));
		}
	}
	
	
	/**
	 * Handles only the add-contact item, showing a one-entry dialog. Choosing the entry passes
	 * positionContact, byteArray and contactInfoMap to
	 * DirectorySearchFragment.addInfoToDeviceDirectory.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.add_to_contact_menu:
			CharSequence addContact[] = new CharSequence[] {"Add contact to directory"};
			AlertDialog.Builder addContactBuilder = new AlertDialog.Builder(context);
			addContactBuilder.setTitle("Add Contact");
			addContactBuilder.setItems(addContact, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//addContact
					DirectorySearchFragment.addInfoToDeviceDirectory(positionContact,byteArray,contactInfoMap);
				}
			});
				addContactBuilder.create().show();
		}
		// Returns false even after showing the dialog, so the selection is not reported as
		// consumed and other handlers still receive it.
		return false;
	}
	
	/**
	 * Lowers the static flag when the fragment is destroyed, as onPause does.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isDetailScreen = false;
	}
	
	/**
	 * Lowers the flag whenever the screen leaves the foreground. onResume raises it again on
	 * return.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isDetailScreen = false;
	}
}
