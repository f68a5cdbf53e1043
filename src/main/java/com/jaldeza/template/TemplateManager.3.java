package com.jaldeza.template;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.RssFeedResponse;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.input.BOMInputStream;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class TemplateManager {

	public static String fragmentType;
	public static SharedPreferences.Editor edit;

	/**
	 * Builds the password popup dialog for a protected screen.
	 * */

	public static Dialog ShowPasswordPopUp1(final Context context,
			Fragment fragment, String currentScreen, String nextScreen,
			View view, Fragment previousHomeFragement) {
		// set previous fragement object
		if (UtilityManager.previousHomeFragement == null) {
			UtilityManager.previousHomeFragement = previousHomeFragement;
		} else {
			UtilityManager.previousListFragement = previousHomeFragement;
		}

		Dialog dialogPassword = null;
		TextView headerView = null;
		TextView txtTitle ;
		EditText etInputText=null;
		Button btnSubmit=null;
		if (UtilityManager.isTablet(context)) {
			dialogPassword = new Dialog(context, R.style.CustomAlertDialogStyle);
			((AppCompatActivity) context).getSupportActionBar()
					.setIcon(
							new ColorDrawable(context.getResources().getColor(
									android.R.color.transparent)));
			dialogPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogPassword.setContentView(R.layout.fragment_password);
			dialogPassword.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			headerView = (TextView) dialogPassword.findViewById(R.id.headerView);
			txtTitle = (TextView) dialogPassword.findViewById(R.id.passwordTitle);
			txtTitle.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
			txtTitle.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
			etInputText=(EditText) dialogPassword.findViewById(R.id.passwordText);
			btnSubmit=(Button) dialogPassword.findViewById(R.id.passwordButton);
		} else {
			dialogPassword = new Dialog(context, R.style.CustomAlertDialogStyle);
			((AppCompatActivity) context).getSupportActionBar()
					.setIcon(
							new ColorDrawable(context.getResources().getColor(
									android.R.color.transparent)));
			dialogPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogPassword.setContentView(R.layout.password_popup);
			headerView = (TextView) dialogPassword
					.findViewById(R.id.headerView);
			txtTitle = (TextView) dialogPassword
					.findViewById(R.id.txtMessage);
			etInputText=(EditText) dialogPassword
					.findViewById(R.id.txtInput);
			btnSubmit=(Button) dialogPassword
					.findViewById(R.id.btnSubmit);

		}
		final Dialog dialog = dialogPassword;
		final EditText etInputTextN = etInputText;
		etInputTextN.setInputType(129);
		DataResponse.DataContent content = GetDataOnScreenId(
				context.getApplicationContext(), currentScreen);

		if (!UtilityManager.isTablet(context)) {
			// set Header Text
			headerView.setText(content.Title);
			headerView.setTextColor(Color
					.parseColor(UtilityManager.navigationBarBgTextColor));
			headerView.setBackgroundColor(Color
					.parseColor(UtilityManager.navigationBarBgColor));
		}

		HashMap<String, String> parsedData = TemplateManager.GetPasswordOnScreenId(context, currentScreen);
		final String password = parsedData.get("Password");

		DataResponse.PasswordProtectedView passView = content.PasswordProtectedView;

		txtTitle.setText(passView.PasswordViewText);
		btnSubmit.setText(passView.PasswordSubmitText);

		String screenType = UtilityManager.GetScreenDensity(context);
		if (UtilityManager.isTablet(context)) {
			if (screenType.equalsIgnoreCase("mdpi")) {
				etInputTextN.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
				txtTitle.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);
				btnSubmit.setTextAppearance(context, R.style.TextAppearance_ButtonGreyColorTablet);

			} else {
				etInputTextN.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
				txtTitle.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
				btnSubmit.setTextAppearance(context, R.style.TextAppearance_ButtonGreyColorTabletHdpi);

			}
			//set typeface
			Typeface actionTypeFace = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold));
			etInputTextN.setTypeface(actionTypeFace);
			Typeface contentTypeface = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family));
			txtTitle.setTypeface(contentTypeface);
			Typeface btnTypeface = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family));
			btnSubmit.setTypeface(btnTypeface);
			btnSubmit.setTextColor(Color.WHITE);
			txtTitle.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));

		}

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etInputTextN.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				String retrivedPassword = etInputTextN.getText().toString();

				if (etInputTextN.getText().toString().equals(password)) {

					if (UtilityManager.isTablet(context)) {
						edit = HomeTabletFragment.preferences.edit();
						edit.putString("Password", etInputTextN.getText().toString());
						edit.commit();
					} else {
						edit = HomeFragment.preferences.edit();
						edit.putString("Password",
								etInputTextN.getText().toString());
						edit.commit();
					}

					DataResponse.DataContent dataById = GetDataOnScreenId(
							context.getApplicationContext(),
							nextScreen);
					int templateId = Integer.valueOf(dataById.TemplateId);

					UtilityManager.isAllLBTViewSupported(templateId, context, nextScreen);
					ReturnFragment(templateId);

					if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
						SendNativeMail(context, dataById.MailView);
					} else {
						FragmentActivity activity = (FragmentActivity) view
								.getContext();

						Bundle bundle = new Bundle();
						bundle.putString("LinkedScreen", nextScreen);
						fragment.setArguments(bundle);
						if (UtilityManager.isTablet(context.getApplicationContext())) {

							((MainActivity_Tablet) activity).fragmentManager
									.beginTransaction()
									.setCustomAnimations(
											R.animator.fragment_slide_left_enter,
											R.animator.fragment_slide_left_exit,
											R.animator.fragment_slide_right_enter,
											R.animator.fragment_slide_right_exit)
									.replace(R.id.list_container, fragment)
									.addToBackStack(null).commit();
						}


					}

					if (dialog.isShowing()) {
						dialog.dismiss();
					}

				} else {
					if (UtilityManager.isTablet(context))
					{
						etInputTextN
								.setError(passView.InvalidPasswordText);
					
					}else{
					Toast.makeText(context, passView.InvalidPasswordText, Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		return dialogPassword;
	}



	// parses the given RSS XML into UtilityManager.rssList
	public static final void parseRssFeeds(Context context,String urlLink) {

		try {
			String result = urlLink;
			UtilityManager.rssList = parserFeedResponse(result);
		} catch (Exception e) {
			String error = e.getMessage();

		}
	}

	// parses RSS XML into a list of feed items
	public static ArrayList<RssFeedResponse> parserFeedResponse(String urlLink) {

		// the item currently being parsed
		RssFeedResponse feedResponse = null;

		// our intended result is a list of feed items
		ArrayList<RssFeedResponse> rssFeedResponseList = new ArrayList<RssFeedResponse>();

		try {
			// Returns a new instance of a pull parser
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();

			xmlPullParserFactory.setNamespaceAware(true);

			XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();

			xmlPullParser.setInput(new InputStreamReader(new BOMInputStream(new ByteArrayInputStream(urlLink.getBytes()), false, ByteOrderMark.UTF_8)));

			boolean flag = true;
			// the main logic - continue till the end of document
			String textValue = "";

			while (flag) {
				// get the next event type
				int type = xmlPullParser.next();
				switch (type) {

				case XmlPullParser.END_DOCUMENT:
					flag = false;
					break;
				case XmlPullParser.START_TAG:

					// if we got a new tag - then is it an item tag?
					if (xmlPullParser.getName().equals("item")) {
						feedResponse = new RssFeedResponse();
					}
					break;
				case XmlPullParser.TEXT:
				case XmlPullParser.CDSECT:
					textValue = xmlPullParser.getText();

					break;
				case XmlPullParser.END_TAG:

					String parsingTheCurrentTag = xmlPullParser.getName();

					if (parsingTheCurrentTag.equals("title") && feedResponse != null) {
						feedResponse.setTitle(textValue);
					} else if (parsingTheCurrentTag.equals("link")
							&& feedResponse != null) {
						feedResponse.setLink(textValue);
					} else if (parsingTheCurrentTag.equals("description")
							&& feedResponse != null) {

						if (textValue.contains("text/javascript")) {
							feedResponse.setDescription("");
						} else {
							feedResponse.setDescription(textValue);
						}
					} else if (parsingTheCurrentTag.equals("pubDate")
							&& feedResponse != null) {

						SimpleDateFormat format = new SimpleDateFormat(
								"EEE, dd MMM yyyy HH:mm:ss zzz");
						Date pubDate = format.parse(textValue);
						String formatedDate = format.format(pubDate);
						feedResponse.setPubDate(formatedDate);
					} else if (parsingTheCurrentTag.equals("item")
							&& feedResponse != null) {
						rssFeedResponseList.add(feedResponse);
					}

					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rssFeedResponseList;

	}

	// builds the offline message shown in a web view
	public static String offlineWebViewMessage(Context context) {
		String screenType = UtilityManager.GetScreenDensity(context);
		float fontSize = 0;
		if (UtilityManager.isTablet(context)) {

			fontSize = 4;

		} else {

			if (screenType == "mdpi") {
				fontSize = (int) (4 * (context.getResources()
						.getDisplayMetrics().density));
			} else if (screenType == "hdpi") {
				if (UtilityManager.GetScreenHeight(context) > 850) {
					fontSize = (int) (5 * (context.getResources()
							.getDisplayMetrics().density));
				} else {
					fontSize = (int) (3 * (context.getResources()
							.getDisplayMetrics().density));
				}
			} else if (screenType == "xhdpi") {
				fontSize = (int) (2 * (context.getResources()
						.getDisplayMetrics().density));
			} else if (screenType == "xxhdpi") {
				fontSize = (int) (1 * (context.getResources()
						.getDisplayMetrics().density));
			} else if (screenType == "xxxhdpi") {
				fontSize = (int) (1 * (context.getResources()
						.getDisplayMetrics().density));
			} else {
				fontSize = (int) (4 * (context.getResources()
						.getDisplayMetrics().density));
			}

		}

		String offlineString = "<html><body>"
				+ "<br><br><br><br>"
				+
				"<p style='margin-left:2em;'>" +
				"<font size='" + fontSize
				+ "' color='BLACK'" + " \t>"
				+ context.getResources().getString(R.string.no_internet)
				+ "</font>" +
				"</p>"
				+

				"<br><br><br><br>" + "</body></html>";

		return offlineString;
	}

	public static String GetNoInternetConnectionMessageInWebView(
			Context context, int deviceMarginLeft, int deviceMarginTop) {
		String screenType = UtilityManager.GetScreenDensity(context);
		float fontSize = 0;
		if (UtilityManager.isTablet(context)) {

			fontSize = 4;

		} else {

			if (screenType == "mdpi") {
				fontSize = (int) (4 * (context.getResources()
						.getDisplayMetrics().density));
			} else if (screenType == "hdpi") {
				if (UtilityManager.GetScreenHeight(context) > 850) {
					fontSize = (int) (5 * (context.getResources()
							.getDisplayMetrics().density));
				} else {
					fontSize = (int) (3 * (context.getResources()
							.getDisplayMetrics().density));
				}
			} else if (screenType == "xhdpi") {
				fontSize = (int) (2 * (context.getResources()
						.getDisplayMetrics().density));
			} else if (screenType == "xxhdpi") {
				fontSize = (int) (1 * (context.getResources()
						.getDisplayMetrics().density));
			} else {
				fontSize = (int) (4 * (context.getResources()
						.getDisplayMetrics().density));
			}

		}

		String offlineString = "<html><body>"
				+ "<br><br><br><br>"
				+
				"<p style='margin-left:" + deviceMarginLeft + "em; margin-top:"
				+ deviceMarginTop + "em'>" + "<font size='" + fontSize
				+ "' color='BLACK'" + " \t>"
				+ context.getResources().getString(R.string.no_internet)
				+ "</font>" +
				"</p>"
				+

				"<br><br><br><br>" + "</body></html>";

		return offlineString;
	}

	public static String GetTemplateType(String TeplateId) {
		String TemplateType = "SingleFrame";
		switch (TeplateId) {

		case "19":
			TemplateType = "DualFrame";
			break;
		case "24":
			TemplateType = "DualFrame";
			break;
		case "27":
			TemplateType = "DualFrame";
			break;
		default:
			TemplateType = "SingleFrame";
			break;
		}
		return TemplateType;
	}

	/**
	 * Replaces the tablet list container with the given fragment.
	 */
	public static void TabletMoveToNextFragment(String currentScreen, Fragment fragment1,
												Fragment fragment2, String nextScreen, View view, String FrameType) {


		// set previous fragement object.
		if (UtilityManager.previousHomeFragement == null) {
			UtilityManager.previousHomeFragement = fragment1;
		} else {
			UtilityManager.previousListFragement = fragment1;
		}

		if (fragment2 != null) {

			FragmentActivity activity = (FragmentActivity) view.getContext();

			Bundle bundle = new Bundle();
			bundle.putString("LinkedScreen", nextScreen);
			fragment2.setArguments(bundle);

			if (FrameType.equalsIgnoreCase("SingleFrame")) {
				((MainActivity_Tablet) activity).fragmentManager.beginTransaction().replace(R.id.list_container, fragment2)
				.addToBackStack(null).commit();
				
			} else {

				MainActivity_Tablet.dualContainer.setWeightSum(1);

				((MainActivity_Tablet) activity).fragmentManager.beginTransaction().replace(R.id.list_container, fragment2)
				.addToBackStack(null).commit();
			}

			UtilityManager.stopInvalidateBellAnimation((FragmentActivity) view.getContext());
		}

	}

	public static void IntermediateScreenMoveToNextFragment(Fragment fragment2, final String nextScreen, View view) {


		if (fragment2 != null) {
			FragmentActivity activity = (FragmentActivity) view.getContext();

			if (!UtilityManager.isTablet(activity)) {

				try {

					if (((ResideMenuActivity) activity).resideMenu.isOpened()) {
						System.out.println("======return=====");
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!UtilityManager.isTablet(activity)) {
				try {
					((ResideMenuActivity) activity).resideMenu.closeMenu();
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			Bundle bundle = new Bundle();
			bundle.putString("LinkedScreen", nextScreen);
			fragment2.setArguments(bundle);

			if (UtilityManager.isTablet(activity)) {

				((MainActivity_Tablet) activity).fragmentManager.beginTransaction().replace(R.id.list_container, fragment2)
				.addToBackStack(null).commit();
				

			} else {

				((ResideMenuActivity) activity).fragmentManager.beginTransaction()
				.replace(R.id.frame_container, fragment2).addToBackStack(null)
				.commit();
				
			}
		}
	}

	public static void TabletMoveToNextFragmentForPN(Context context,
			String currentScreen, Fragment fragment1, Fragment fragment2,
			String nextScreen, View view, String FrameType) {

		// set previous fragement object
				if (UtilityManager.previousHomeFragement == null) {
					UtilityManager.previousHomeFragement = fragment1;
				} else {
					UtilityManager.previousListFragement = fragment1;
				}


				if (fragment2 != null) {

					FragmentActivity activity = (FragmentActivity) view.getContext();

					Bundle bundle = new Bundle();
					bundle.putString("LinkedScreen", nextScreen);
					fragment2.setArguments(bundle);

					if (FrameType.equalsIgnoreCase("SingleFrame")) {
						((MainActivity_Tablet) activity).fragmentManager.beginTransaction().replace(R.id.list_container, fragment2)
						.addToBackStack(null).commit();

					} else {

						MainActivity_Tablet mainActivity_Tablet =((MainActivity_Tablet) activity);
						if(!mainActivity_Tablet.isPnCeneterFromFav){
							((MainActivity_Tablet) activity).fragmentManager.beginTransaction().setCustomAnimations(
									R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
									R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.list_container, fragment2)
							.addToBackStack(null).commit();
						}else{

							((MainActivity_Tablet) activity).fragmentManager.beginTransaction().setCustomAnimations(
									R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
									R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.list_container, fragment2)
							.addToBackStack(null).commit();
						
						}

					}
				}
	
	}
	
	public void SearchNodes(List<DataResponse.NestedChannel> nestedChannelList,int requiredNode){
		
		for(int i=0;i<nestedChannelList.size();i++){
			int nodeId = nestedChannelList.get(i).parentId;
			
		}
		
	}
	
	//to get root node of channel
	public static List<DataResponse.Channel> GetRootNode(){
		int totalRootNOdeCount = 0;
		for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
			if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == 0 ) {
				totalRootNOdeCount++;
			}
		}
		DataResponse.Channel[] rootNodeArray = new DataResponse.Channel[totalRootNOdeCount];
		int rootNode = 0;
		for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
			DataResponse dpResponse = new DataResponse();
			if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == 0 ) {
				rootNodeArray[rootNode] = dpResponse.new Channel(BootStrapActivity.dataContentChannelDetails.Channels
						.get(i).Id,
						BootStrapActivity.dataContentChannelDetails.Channels.get(i).Name, BootStrapActivity.
						dataContentChannelDetails.Channels.get(i)
						.IsMandatory(),BootStrapActivity.
						dataContentChannelDetails.Channels.get(i).status,BootStrapActivity.
						dataContentChannelDetails.Channels.get(i).isSync,BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId, BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType, BootStrapActivity.dataContentChannelDetails.Channels.get(i).Password, BootStrapActivity.dataContentChannelDetails.Channels.get(i).PasswordInfo);
				rootNode++;
			}
			
		}
		List<DataResponse.Channel> rootNodeList = new ArrayList<DataResponse.Channel>();
		DataResponse.Channel[] rootNodeArrayNew = rootNodeArray ;
		rootNodeList.addAll(Arrays.asList(rootNodeArrayNew));
		return rootNodeList;
	}
	
	//to get the position of channel.
	public static int getChannelPostionFromList(int channelId) {

		for (int j = 0; j < BootStrapActivity.dataContentChannelDetails.Channels.size(); j++) {

			if (BootStrapActivity.dataContentChannelDetails.Channels.get(j).Id == channelId) {

				return j;
			}

		}
		return 0;
	}

	//categoryList 0 means main channel list, any other value means search list.
	public static boolean channelContainChild(int parentId,int categoryList){
		try{
		if(categoryList==0){
		for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
			if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == parentId ) {
				return true;
			}
		}
		}else{
			for (int i = 0; i < BootStrapActivity.searchChannelList.Channels.size(); i++) {
				if (BootStrapActivity.searchChannelList.Channels.get(i).ParentId == parentId ) {
					return true;
				}
			}
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return false;
	}

		public static String getChannelName(int channelId) {
			for (int j = 0; j < BootStrapActivity.dataContentChannelDetails.Channels.size(); j++) {
				if (BootStrapActivity.dataContentChannelDetails.Channels.get(j).Id == channelId) {
					return BootStrapActivity.dataContentChannelDetails.Channels.get(j).getName();
				}

			}

			return "";				

		}

		public static String parentNameForTitle(int channelId) {
			int parentId = 0;
			for(int j=0;j <BootStrapActivity.dataContentChannelDetails.Channels.size() ; j++){
				if(BootStrapActivity.dataContentChannelDetails.Channels.get(j).Id == channelId){
					parentId = BootStrapActivity.dataContentChannelDetails.Channels.get(j).ParentId;
					break;
				}
			}
		
			String parentName =  "All";
			for(int j=0;j <BootStrapActivity.dataContentChannelDetails.Channels.size() ; j++){

				if(BootStrapActivity.dataContentChannelDetails.Channels.get(j).Id == parentId){					

					parentName = BootStrapActivity.dataContentChannelDetails.Channels.get(j).Name;
					break;
				}
			}
			
			return parentName;				
			
			
		}
	
	//to get child node of channel
	public static List<DataResponse.Channel> GetChildrenNode(int parentNodeId){
		int totalChildNodeCount = 0;
		for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
			if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == parentNodeId ) {
				totalChildNodeCount++;
			}
		}
		DataResponse.Channel[] childNodeArray = new DataResponse.Channel[totalChildNodeCount];
		int childnode = 0;
		for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
			DataResponse dpResponse = new DataResponse();
			if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == parentNodeId ) {
				childNodeArray[childnode] = dpResponse.new Channel(BootStrapActivity.dataContentChannelDetails.Channels
						.get(i).Id,
						BootStrapActivity.dataContentChannelDetails.Channels.get(i).Name, BootStrapActivity.
						dataContentChannelDetails.Channels.get(i)
						.IsMandatory(),BootStrapActivity.
						dataContentChannelDetails.Channels.get(i).status,BootStrapActivity.
						dataContentChannelDetails.Channels.get(i).isSync,BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId, BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType, BootStrapActivity.dataContentChannelDetails.Channels.get(i).Password, BootStrapActivity.dataContentChannelDetails.Channels.get(i).PasswordInfo);
				childnode++;
			}

		}
		List<DataResponse.Channel> rootNodeList = new ArrayList<DataResponse.Channel>();
		DataResponse.Channel[] rootNodeArrayNew = childNodeArray ;
		rootNodeList.addAll(Arrays.asList(rootNodeArrayNew));
		return rootNodeList;
	}
	
}
