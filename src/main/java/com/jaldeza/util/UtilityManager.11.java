package com.jaldeza.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.model.SimpleAppDetail;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.views.fragment.AppMsg;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.fragment.TypefaceSpan;
import com.jaldeza.views.fragment.WebViewFragment;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.example.msrtilecreator.MSRUtilities;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UtilityManager {

	public static int subEnvironmentId = 2;

	public static Animation shakeAnim;

	/**
	 * Splits the screen size into numColumns columns and keeps 90% of each. For example, 1080 over
	 * 3 columns gives 360, minus 36 padding, giving 324. Float division means zero columns gives
	 * Infinity, not an exception.
	 */
	public static float homeGetTileWidth(Context mContext, int numColumns) {
		float tileWidth = 0;
		float padding, columnWidth;

		columnWidth = (float) MSRUtilities.getScreenSize(mContext)
				/ (float) numColumns;
		System.out.println("****** Tile columnWidth :" + columnWidth);
		padding = (float) (columnWidth * 0.1);
		System.out.println("****** Tile paddingPercentageValue :" + padding);
		tileWidth = columnWidth - padding;
		System.out.println("****** Tile width :" + tileWidth);

		return tileWidth;
	}

	/**
	 * Fixed 1.8 width-to-height ratio. For example, a width of 324 gives 180.
	 */
	public static float homeGetTileHeight(float tileWidth) {
		float tileHeight;
		tileHeight = tileWidth / 1.8F;
		System.out.println("****** Tile Height :" + tileHeight);

		return tileHeight;

	}

	public static int homeGetTileRightLeftPadding(Context context) {
		int tileRightLeftPaddingInt;
		float tileRightLeftPadding = 6.0F;

		switch (subEnvironmentId) {
		case 1:
			tileRightLeftPadding = 6.0F;
			break;
		case 2:
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
			if (Math.round(mDisplayMetrics.xdpi) > 241) {
				tileRightLeftPadding = 7.8F;
			} else {
				tileRightLeftPadding = 8.4F;
			}

			break;
		case 3:
			tileRightLeftPadding = 10.8F;
			break;
		case 4:
			tileRightLeftPadding = 15F;
			break;
		case 5:
			tileRightLeftPadding = 18F;
			break;

		default:
			break;
		}

		// The cast truncates, so 7.8 gives 7, 8.4 gives 8 and 10.8 gives 10. Unknown ids keep the
		// starting 6.
		tileRightLeftPaddingInt = (int) (tileRightLeftPadding);
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>> int padding  "
				+ tileRightLeftPaddingInt);

		return tileRightLeftPaddingInt;

	}

	public static int homeGetCircleTileRightLeftMargin(Context context) {

		int tileRightLeftPaddingInt;
		float tileRightLeftPadding = 0;

		switch (subEnvironmentId) {
		// Only this branch returns its value without GetSizeInDip. Every other branch, including
		// default, passes through it and truncates.
		case 1:
			tileRightLeftPaddingInt = 6;
			break;

		case 2:
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
			if (Math.round(mDisplayMetrics.xdpi) > 241) {
				tileRightLeftPadding = 20F;
			} else {
				tileRightLeftPadding = 22F;
			}
			tileRightLeftPadding = UtilityManager.GetSizeInDip(context,
					(int) tileRightLeftPadding);
			tileRightLeftPaddingInt = (int) (tileRightLeftPadding);

			break;

		case 3:
			tileRightLeftPadding = 18F;
			tileRightLeftPadding = UtilityManager.GetSizeInDip(context,
					(int) tileRightLeftPadding);

			tileRightLeftPaddingInt = (int) (tileRightLeftPadding);
			break;

		case 4:
			tileRightLeftPadding = 18F;
			tileRightLeftPadding = UtilityManager.GetSizeInDip(context,
					(int) tileRightLeftPadding);

			tileRightLeftPaddingInt = (int) (tileRightLeftPadding);
			break;

		case 5:
			tileRightLeftPadding = 10F;
			tileRightLeftPadding = UtilityManager.GetSizeInDip(context,
					(int) tileRightLeftPadding);

			tileRightLeftPaddingInt = (int) (tileRightLeftPadding);
			break;

		default:
			tileRightLeftPadding = 18F;
			tileRightLeftPadding = UtilityManager.GetSizeInDip(context,
					(int) tileRightLeftPadding);

			tileRightLeftPaddingInt = (int) (tileRightLeftPadding);
			break;
		}

		return tileRightLeftPaddingInt;

	}

	/**
	 * All values are returned as raw ints without GetSizeInDip.
	 */
	public static int homeGetTableRowLeftMargin(Context context) {
		int tablePaddingInt;
		float tablePadding = 0;

		switch (subEnvironmentId) {
		case 1:
			tablePaddingInt = 9;
			break;

		case 2:
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
			if (Math.round(mDisplayMetrics.xdpi) > 241) {
				tablePadding = 11F;
			} else {
				tablePadding = 9F;
			}
			tablePaddingInt = (int) (tablePadding);
			break;

		case 3:
			tablePaddingInt = 18;
			break;

		case 4:
			tablePaddingInt = 23;
			break;

		case 5:
			tablePaddingInt = 31;
			break;

		default:
			tablePaddingInt = 9;
			break;
		}

		return tablePaddingInt;
	}

	public static SpannableString getFontChangedString(Context context,
			String content, String colorCode) {
		SpannableString spannableString = new SpannableString(content);

		String fontPath_1 = context.getResources().getString(
				R.string.font_family_Bold);

		String density = GetScreenDensity(context);
		float fontSize;
		if (UtilityManager.isTablet(context)) {
			// Only an exact "mdpi" density, ignoring case, picks the base tablet size. Every other
			// density uses the hdpi dimension.
			if (density.equalsIgnoreCase("mdpi")) {
				fontSize = context.getResources().getDimension(
						R.dimen.top_navigation_bar_size_tablet);
			} else {
				fontSize = context.getResources().getDimension(
						R.dimen.top_navigation_bar_size_tablet_hdpi);
			}

		} else {
			fontSize = context.getResources().getDimension(
					R.dimen.top_navigation_bar_size);
		}

		// Keeps the text after the first "/". With no "/", indexOf gives -1, so the whole string
		// is used.
		String fontName = fontPath_1
				.substring(fontPath_1.indexOf("/") + 1);
		spannableString.setSpan(new TypefaceSpan(context, fontName), 0,
				spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Color.parseColor throws IllegalArgumentException for a code it cannot parse.
		spannableString.setSpan(new ForegroundColorSpan(
				Color.parseColor(colorCode)), 0, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan((int) fontSize), 0,
				spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	public static void getCustomToast(Context context, String msg, String time) {
		
		String fontPath_3 = context.getResources().getString(R.string.font_family);
		String fontName = fontPath_3.substring(fontPath_3.indexOf("/") + 1);
		float fontSize = 0;
		if (UtilityManager.isTablet(context)) {
			fontSize = (float) context.getResources().getDimension(
					R.dimen.content_size_tablet);
		}else{
			fontSize = (float) context.getResources().getDimension(
					R.dimen.content_size);
		}
		SpannableString spannabletoast = new SpannableString(msg);
		spannabletoast.setSpan(new TypefaceSpan(context, fontName), 0,
				spannabletoast.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannabletoast.setSpan(new AbsoluteSizeSpan((int) fontSize), 0,
				spannabletoast.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// Any value other than "Long", ignoring case, shows a short toast. A null time throws.
		if (time.equalsIgnoreCase("Long")) {
			Toast.makeText(context, spannabletoast, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, spannabletoast, Toast.LENGTH_SHORT).show();
		}
	}

	public static SpannableString getMenuItemSpannedText(Context context,
			String text) {

		SpannableString spannable;
		
		String fontPath = context.getResources().getString(
				R.string.font_family);
		
		String fontName = fontPath.substring(fontPath.indexOf("/") + 1);
		spannable = new SpannableString(text);

		
		spannable.setSpan(new TypefaceSpan(context, fontName), 0,
				spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	public static int getInvertColor(int color) {
		// Counting the perceptive luminance - human eye favors green color...
		int luminance = (Color.red(color) * 299 + Color.green(color) * 587
				+ Color.blue(color) * 114) / 1000;
		// White gives (76245 + 149685 + 29070) / 1000 = 255, so it maps to GRAY. Pure red gives
		// 76, so it maps to WHITE.
		int d = luminance >= 128.0 ? Color.GRAY : Color.WHITE;
		return d;
	}

	/**
	 * Returns the bottom half of the given bitmap.
	 * 
	 * @param bitmap
	 *            : It is the bitmap of image whose bottom we are cropping
	 * @return : result bitmap
	 */
	public Bitmap getTheReducedBitmap(Bitmap bitmap) {
		Bitmap result = null;
		int height = bitmap.getHeight();
		int y = height / 2;
		int width = bitmap.getWidth();
		// With an odd height the lower part gets the extra row. For example, height 101 gives y =
		// 50 and 51 rows.
		result = Bitmap.createBitmap(bitmap, 0, y, width, height - y);
		return result;

	}

	public int getDominantColor(Bitmap bitmap) {
		// scaling down to a single pixel yields the averaged colour
		Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1,
				true);
		// The pixel is read before recycle() because reading a recycled bitmap throws.
		int dominantColor = createScaledBitmap.getPixel(0, 0);
		createScaledBitmap.recycle();
		createScaledBitmap = null;
		return dominantColor;
	}

	public static SpannableString setProgressDialogTextSize(Context context,
			String text, int size) {
		SpannableString spannable = new SpannableString(text);
		spannable.setSpan(
				new AbsoluteSizeSpan(size),
				0,
				text.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return spannable;
	}


	public int getDotsMargin(Context context) {
		int dP = 5;
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		WindowManager mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Density is scaled to dpi, so 1.5 gives 240 and 2.0 gives 320.
		int dpi = Math.round(160 * mDisplayMetrics.density);
		if (dpi >= 160 && dpi <= 240) {
			dP = 5;
			if (Math.round(mDisplayMetrics.xdpi) > 241) {
				dP = 5;
			}
		} else if (dpi <= 320 || dpi <= 480 || dpi <= 640) {
			dP = 10;
		} else {
			dP = 0;

		}

		return dP;
	}

	public void webViewToolBarHomeButtonClickFunction(Context mContext) {
		ResideMenuActivity mainActivity = (ResideMenuActivity) mContext;
		// Both fields are set before the back stack is popped, and the highlight call reads
		// currentSelectedTab. mContext must be a ResideMenuActivity, or the cast throws.
		mainActivity.currentSelectedTab = "Home";
		mainActivity.currentLoadedFragment = "HomeFragment";
		mainActivity.removeFragmentFromBackStack();
		mainActivity.highlightTabWithParamOnClose(mainActivity.currentSelectedTab, mainActivity.barItemsNonMaskingdrawableList, mainActivity.barItemsMaskingdrawableList);
	}

	public static Intent newEmailIntent(Context context, String address,
			String subject, String body, String cc, String path, String appName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String link = body + path;
		String message = "You've received " + appName
				+ " app preview through embrVIEW app:\n";
		// Adding a Spanned to a String keeps only its plain text, so the extra carries the link
		// text without the anchor markup.
		intent.putExtra(Intent.EXTRA_TEXT, message
				+ Html.fromHtml("<a href=\"" + link + "\">" + link + "</a>"));

		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_CC, cc);
		return intent;
	}

	public static List<SimpleAppDetail> getLastAppDetailListEmulatorPhone(Context mContext) {
		
		List<SimpleAppDetail> lsAppDetailsHistory = new ArrayList<SimpleAppDetail>();
		DatabaseHelper mDatabaseHelperInstance = DatabaseHelper
				.getmDatabaseHelperInstance(mContext);
		Cursor lastPrevieCursor = mDatabaseHelperInstance.getLastPreviewed();
		// check cursor is not null and move to first one row
		if (lastPrevieCursor != null && lastPrevieCursor.moveToFirst()) {
			do {
				String applicationName = lastPrevieCursor
						.getString(lastPrevieCursor
								.getColumnIndex("APP_NAME"));
				String AppCode = lastPrevieCursor
						.getString(lastPrevieCursor
								.getColumnIndex("APP_CODE"));

				String AppId = lastPrevieCursor
						.getString(lastPrevieCursor
								.getColumnIndex("APP_ID"));

				Drawable appIcon = ResourceManager.GetRoundImageFromResourcesEmulatorHistory(mContext, "icon.png", AppId);

				lsAppDetailsHistory.add(new SimpleAppDetail(applicationName,
						AppCode, AppId, appIcon));

			} while (lastPrevieCursor.moveToNext());
		}
		SimpleAppDetail simpleAppDetail = new SimpleAppDetail();
		Drawable appIcon = ResourceManager.GetRoundImageFromResourcesEmulatorHistory(
				mContext, "icon.png", "YOUR_APP_ID");
		simpleAppDetail.setAppId("YOUR_APP_ID");
		simpleAppDetail.setmAppIcon(appIcon);
		simpleAppDetail.setApplicationName("Engagifii");
		simpleAppDetail.setAppCode("YOUR_APP_CODE");
		lsAppDetailsHistory.add(simpleAppDetail);
		// The fixed entry is appended last, so reversing puts it first and the cursor rows follow
		// in reverse cursor order. A null or empty cursor leaves a list holding only that fixed
		// entry.
		Collections.reverse(lsAppDetailsHistory);
		System.out.println("?????? Last number of app count : "
				+ lsAppDetailsHistory.size());

		return lsAppDetailsHistory;

	}

	public Bitmap viewToBitmap(View view) {
		// A view that has not been laid out has zero width or height, and createBitmap then
		// throws.
		Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		view.draw(canvas);
		return bm;

	}

	public static String syncDeviceInfo(Context context) {

		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);

		Integer width = size.x;
		Integer height = size.y;
		JSONObject deviceInfoJSONObejct = new JSONObject();

		// A failed put is only printed, so the JSON returned may hold just the fields added before
		// the failure.
		try {
			if (!isTablet(context)) {
				deviceInfoJSONObejct.put("deviceType", "AndroidPhone");
			} else {
				deviceInfoJSONObejct.put("deviceType", "AndroidTablet");
			}
			deviceInfoJSONObejct.put("deviceDensity",
					UtilityManager.GetScreenDensity(context));
			deviceInfoJSONObejct.put("deviceModel", Build.MODEL);
			deviceInfoJSONObejct.put("deviceOSVersion", getOSVersion(context));
			// Sent as width*height, for example "1080*1920".
			deviceInfoJSONObejct.put("deviceScreenSize", width + "*" + height);
			deviceInfoJSONObejct.put("PNEnabled", isNotificationEnabled(context));
			deviceInfoJSONObejct.put("LocationEnabled", isLocationEnabled(context));
			deviceInfoJSONObejct.put("DeviceTimeZone", getCurrentTimezoneOffset());
			deviceInfoJSONObejct.put("InternalFreeSpace", getFreeMemory(context, "internal"));
			deviceInfoJSONObejct.put("ExternalFreeSpace", getFreeMemory(context, "sd"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return deviceInfoJSONObejct.toString();
	}

	
	public static void putPnArrivedStatus(boolean status) {
		// Preview mode stores the flag under EMULATOR_APPNAME and otherwise under a fixed key.
		// When the preference object is null, nothing is written.
		if (BootStrapActivity.BootAppPreviewModePref)
			try {
				if (BootStrapActivity.pnArrivedPreference != null)
					BootStrapActivity.pnArrivedPreference.edit()
							.putBoolean(BootStrapActivity.EMULATOR_APPNAME, status).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		else
			try {
				if (BootStrapActivity.pnArrivedPreference != null)
					BootStrapActivity.pnArrivedPreference.edit()
							.putBoolean("YOUR_APP_ID", status)
							.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	public static boolean getPnArrivedStatus() {
		if (BootStrapActivity.BootAppPreviewModePref) {
			try {
				if (BootStrapActivity.pnArrivedPreference != null)
					return BootStrapActivity.pnArrivedPreference.getBoolean(
							BootStrapActivity.EMULATOR_APPNAME, Constants.pnStatus);
			} catch (Exception e) {
				e.fillInStackTrace();
			}
		}

		else {
			try {
				if (BootStrapActivity.pnArrivedPreference != null)
					return BootStrapActivity.pnArrivedPreference.getBoolean(
							"YOUR_APP_ID", Constants.pnStatus);
			} catch (Exception e) {
				e.fillInStackTrace();
			}
		}

		// Reached when the preference object is null or the read throws. Constants.pnStatus is
		// used only as the default for a missing key.
		return false;

	}

	public static void deleteAppPreference(Context mContext, String prefName) {
		// Mode 0 is private. All keys are removed, and commit writes them synchronously.
		mContext.getSharedPreferences(prefName, 0).edit().clear().commit();
	}

	public int getRowHeightForTheme(Context mContext, int themeName,
			int numColumns) {

		int imageHeight = 0;
		int rotateCustomBtnWidht = 0;
		switch (themeName) {
		case 1:
			imageHeight = (int) homeGetTileHeight((int) homeGetTileWidth(mContext,
					numColumns));
			break;

		case 4:
		case 2:

			imageHeight = (int) homeGetTileWidth(mContext, numColumns);
			rotateCustomBtnWidht = (int) homeGetTileHeight(imageHeight);
			// Height is width / 1.8, so for any positive width the width is kept. For example,
			// width 324 against height 180 keeps 324.
			if (imageHeight < rotateCustomBtnWidht) {
				imageHeight = rotateCustomBtnWidht;
			}
			break;

		default:
			imageHeight = (int) homeGetTileHeight((int) homeGetTileWidth(mContext,
					numColumns));
			break;

		}
		return imageHeight;
	}

	public static void animateBell(Context context, View bellImgView) {
		// Kept in a static field so stopInvalidateBellAnimation can cancel it. Only the most
		// recently started animation is tracked.
		shakeAnim = AnimationUtils.loadAnimation(context, R.anim.bell_ringing);
		bellImgView.startAnimation(shakeAnim);

	}

	public static String modifyHTMLDataForOffline(String content) {

		Document document = Jsoup.parse(content);
		Elements media = document.select("img[src]");

		// Every img src and srcset is pointed at the same bundled asset, so no image needs the
		// network.
		for (Element src : media) {

			src.attr("src", "file:///android_asset/mybadge.png");
			System.out.println("IMG >>>>>>>>>>>>>> image tag: "
					+ src.attr("src") + " Alt: " + src.attr("alt"));

		}
		Elements srcSetMedia = document.select("img[srcset]");
		for (Element src : srcSetMedia) {

			src.attr("srcset", "file:///android_asset/mybadge.png");
			System.out.println("IMG >>>>>>>>>>>>>> image tag: "
					+ src.attr("src") + " Alt: " + src.attr("alt"));
		}
		// Jsoup wraps fragments in html, head and body, so the returned string is a full document.
		return document.toString();
	}

	public static void stopInvalidateBellAnimation(Context context) {
		try {
			// A null pnringingView throws inside the try and is only printed.
			if (shakeAnim != null) {
				System.out
						.println("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
				shakeAnim.cancel();
				shakeAnim.reset();
				if (UtilityManager.isTablet(context)) {
					HomeTabletFragment.pnringingView.clearAnimation();
				} else {
					HomeFragment.pnringingView.clearAnimation();

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void invalidateOptionsMenu(Context context) {
		// The cast follows the device type. A mismatch throws ClassCastException, which is caught
		// and printed.
		try {
			if (!UtilityManager.isTablet(context)) {
				((ResideMenuActivity) context).invalidateOptionsMenu();
			} else {
				((MainActivity_Tablet) context).invalidateOptionsMenu();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static ArrayList<Integer> removeElement(ArrayList<Integer> list,
			int elementToRemove) {
		ArrayList<Integer> newList = new ArrayList<Integer>();

		for (Integer integer : list) {
			// Comparison unboxes each entry, so a null element in the list throws. Every matching
			// value is dropped, not just the first.
			if (elementToRemove != integer) {
				newList.add(integer);

			}
		}

		return newList;

	}

	public static String getAppPathName(Context mContext, String folderName) {
		String appPathName = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + mContext.getPackageName() + "/"
				+ folderName + "/";

		return appPathName;

	}

	public static boolean deleteFileFromMenory(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (null != files) {
				for (File f : files) {
					deleteFileFromMenory(f);
				}
			}
		}
		// Children are deleted first because File.delete fails on a non-empty directory. Only the
		// top file's result is returned, and child failures are ignored.
		return file.delete();
	}

	static AppMsg appMsg;
	public static void showBanner(Activity activity, String message) {
		// Pending banners are cancelled first so only the new one is queued.
		AppMsg.cancelAll(activity);
		AppMsg.Style style = new AppMsg.Style(Color.WHITE, R.color.confirm);
		appMsg = AppMsg.makeText(activity, message, style, R.layout.sticky);
		
			appMsg.getView().findViewById(R.id.stickyToast)
					.setOnClickListener(
							new WebViewFragment.CancelAppMsg(appMsg));
			 if (appMsg == null) {
				 appMsg = AppMsg.makeText(activity, message,
						style);
			 }
		
		appMsg.show();

	}

	public static boolean containDoubleHeaderBothUrlCache(Context context,
			String url,
			ArrayList<String> selfHeaderForAllUnitInCachedSubEnvironment) {
		String appName = "";
		boolean ifFound = true;
		if (BootStrapActivity.BootAppPreviewModePref)
			appName = BootStrapActivity.EMULATOR_APPNAME;
		else
			appName = "YOUR_APP_ID";
		DatabaseHelper mDbHelperInstance;
		Cursor cursorHtml;
		String content = "";
		// Any header without a cursor, without rows, or with empty content makes the method return
		// false at once.
		for (int i = 0; i < selfHeaderForAllUnitInCachedSubEnvironment.size(); i++) {
			mDbHelperInstance = DatabaseHelper
					.getmDatabaseHelperInstance(context);
			cursorHtml = mDbHelperInstance.DbGetHtmlContent(appName, url,
					selfHeaderForAllUnitInCachedSubEnvironment.get(i));

			// no cached content for this header
			if (cursorHtml == null
					|| cursorHtml.getCount() <= 0) {
				return false;
			}else{
				cursorHtml.moveToFirst();
				// Each pass overwrites content, so only the first column of the last row decides
				// whether this header counts as cached.
				do {
					content = cursorHtml.getString(0);
				} while (cursorHtml.moveToNext());
				if(content.equalsIgnoreCase("")){
					return false;
				}
			}

		}
		// An empty header list skips the loop and returns true.
		return ifFound;
	}

	public static String eventsFormattedDate(String startMilliSeconds,
			String endMilliSeconds, String isAllDay, Context mContext) {

		SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMMM dd yyyy");
		// The date part is formatted in GMT, whatever the device zone is. The time parts come from
		// convertTimestamp.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		String startDateforCalendar = "";
		String eventstartime = "";
		String endDateforCalendar = "";
		String eventendTime = "";
		// The literal string "null" skips the field, leaving it empty. Any other non-numeric value
		// throws NumberFormatException.
		if (!startMilliSeconds.equalsIgnoreCase("null")) {
			long startMillis = Long.parseLong(startMilliSeconds);
			Calendar calStart = Calendar.getInstance();
			calStart.setTimeInMillis(startMillis);
			startDateforCalendar = formatter.format(calStart.getTime());
		}

		if (!startMilliSeconds.equalsIgnoreCase("null")) {
			eventstartime = convertTimestamp(startMilliSeconds, mContext);
		}
		if (!endMilliSeconds.equalsIgnoreCase("null")) {
			long endMillis = Long.parseLong(endMilliSeconds);
			Calendar calEnd = Calendar.getInstance();
			calEnd.setTimeInMillis(endMillis);
			endDateforCalendar = formatter.format(calEnd.getTime());
		}
		if (!endMilliSeconds.equalsIgnoreCase("null")) {
			eventendTime = convertTimestamp(endMilliSeconds, mContext);
		}

		// Only "true" (any case) counts as all day, and then the end values are not shown.
		if (isAllDay.equalsIgnoreCase("true")) {

			return startDateforCalendar + ", Starting from " + eventstartime
					+ " All Day";

		} else {
			return eventstartime + " " + startDateforCalendar + "\nto "
					+ eventendTime + " " + endDateforCalendar;

		}
	}

	public static String getStartDateTimeAsDeviceCalForNow(CalanderData item) {
		Calendar calendarStartSystem = Calendar.getInstance();

		try {
			calendarStartSystem.setTimeInMillis(Long.valueOf(
					convertOffset(item.Offset, item.StartTime)
					));

			System.out.println(">>>>>>>>>>datetemp start "
					+ new Date(calendarStartSystem.getTimeInMillis())
							.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If parsing fails, the calendar still holds the time at which the method was called, so
		// the current time is returned.
		return new Date(calendarStartSystem.getTimeInMillis()).toString();
	}

	public static String CIGetStartDateTimeAsDeviceCalForNow(
			CapitalImpactModel.CIList item, String offset) {
		Calendar calendarStartSystem = Calendar.getInstance();

		try {
			calendarStartSystem.setTimeInMillis(Long.valueOf(
					CIConvertOffset(offset,item.detailMapping.startDateTime.startDateTime)
					));

			System.out.println(">>>>>>>>>>datetemp start "
					+ new Date(calendarStartSystem.getTimeInMillis())
							.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Date(calendarStartSystem.getTimeInMillis()).toString();
	}

	public static String CIGetEndDateTimeAsDeviceCalForNow(
			CapitalImpactModel.CIList item, String offset) {
		Calendar calendarStartSystem = Calendar.getInstance();
		Calendar calendarEndSystem = Calendar.getInstance();

		try {
			calendarStartSystem.setTimeInMillis(Long.valueOf(
					CIConvertOffset(offset,item.detailMapping.startDateTime.startDateTime)));
			if (!item.detailMapping.endDateTime.endDateTime
					.equalsIgnoreCase("null")) {
				calendarEndSystem.setTimeInMillis(Long.valueOf(
						CIConvertOffset(offset,item.detailMapping.endDateTime.endDateTime)));
			} else {
				// A literal "null" end gets start plus one hour (1 * 60 * 60 * 1000 = 3,600,000
				// ms).
				calendarEndSystem.setTimeInMillis(calendarStartSystem
						.getTimeInMillis() + 1 * 60 * 60 * 1000);
			}
			System.out.println(">>>>>>>>>>datetemp end "
					+ new Date(calendarEndSystem.getTimeInMillis()).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Date(calendarEndSystem.getTimeInMillis()).toString();
	}
	
	
	

	public static String CIAgendaGetStartDateTimeAsDeviceCalForNow(
			CapitalImpactModel.CIAgendaList item, String offset) {
		Calendar calendarStartSystem = Calendar.getInstance();

		try {
			calendarStartSystem.setTimeInMillis(Long.valueOf(
					CIConvertOffset(offset,item.agendaDetailMapping.startDateTime.startDateTime)
					));

			System.out.println(">>>>>>>>>>datetemp start "
					+ new Date(calendarStartSystem.getTimeInMillis())
							.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Date(calendarStartSystem.getTimeInMillis()).toString();
	}
}
