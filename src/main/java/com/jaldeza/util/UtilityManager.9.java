package com.jaldeza.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.FavoriteData;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.views.fragment.AppMsg;
import com.jaldeza.views.fragment.TypefaceSpan;
import com.jaldeza.views.fragment.WebViewFragment;
import com.jaldeza.views.login.LoginUtility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class UtilityManager {

	public static int subEnvironmentId = 2;

	public static Document appDataFromPlayStore;

	public static void makeTextViewResizable(final Context context,
			final TextView textViewtoBeDisplayed, final int maxLine,
			final String expandText, final boolean viewMore) {

		// The full text is stored in the tag only on the first call. Later collapse/expand clicks
		// restore from the tag, so truncated text never overwrites it.
		if (textViewtoBeDisplayed.getTag() == null) {
			textViewtoBeDisplayed.setTag(textViewtoBeDisplayed.getText());
		}
		final String screenDensity = GetScreenDensity(context);
		ViewTreeObserver vto = textViewtoBeDisplayed.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				ViewTreeObserver obs = textViewtoBeDisplayed
						.getViewTreeObserver();
				// The listener is removed before anything else so it runs once per call; every
				// branch calls setText, which triggers another layout pass.
				obs.removeGlobalOnLayoutListener(this);
				// Short enough to fit: the text is shown in full with HTML and links, and no
				// toggle is added.
				if (textViewtoBeDisplayed.getLineCount() <= maxLine) {
					String text = textViewtoBeDisplayed
							.getText()
							.toString();

					SpannableString link = new SpannableString(
							Html.fromHtml(text));
					linkifyToAutoDetectLink(context, link);

					String fontPath = context.getResources().getString(
							R.string.font_family);
					String fontName = fontPath.substring(fontPath
							.indexOf("/") + 1);

					link.setSpan(new TypefaceSpan(context, fontName), 0,
							link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					float contentTextSize = 0;

					// mdpi tablets use content_size_tablet and every other tablet density uses the
					// hdpi size. getDimension returns pixels, and the int cast truncates.
					if (isTablet(context)) {
						if (screenDensity.equalsIgnoreCase("mdpi")) {
							contentTextSize = context.getResources()
									.getDimension(
											R.dimen.content_size_tablet);
						} else {
							contentTextSize = context
									.getResources()
									.getDimension(
											R.dimen.content_size_tablet_hdpi);
						}
					} else {
						contentTextSize = context.getResources()
								.getDimension(R.dimen.content_size);
					}

					AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(
							(int) contentTextSize);
					link.setSpan(textSpan, 0, link.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);

					textViewtoBeDisplayed.setText(link,
							TextView.BufferType.SPANNABLE);

					textViewtoBeDisplayed
							.setMovementMethod(LinkMovementMethod
									.getInstance());

				} else if (maxLine == 0) {
					int lineEndIndex = textViewtoBeDisplayed.getLayout()
							.getLineEnd(0);
					// The 3 extra characters cut leave room for the space before the toggle label.
					// With the first line ending at 80 and a 9-character label, characters 0-67
					// are kept, giving 68 + 1 + 9 = 78 characters.
					String text = textViewtoBeDisplayed
							.getText()
							.subSequence(0,
									lineEndIndex - expandText.length() - 3)
							+ " " + expandText;

					textViewtoBeDisplayed.setText(text);
					textViewtoBeDisplayed
							.setMovementMethod(LinkMovementMethod
									.getInstance());

					Spannable span = addClickablePartTextViewResizable(
							context, text.toString(),
							textViewtoBeDisplayed, maxLine, expandText,
							viewMore);
					linkifyToAutoDetectLink(context, span);

					String fontPath = context.getResources().getString(
							R.string.font_family);
					String fontName = fontPath.substring(fontPath
							.indexOf("/") + 1);

					float contentTextSize = 0;

					if (isTablet(context)) {
						if (screenDensity.equalsIgnoreCase("mdpi")) {
							contentTextSize = context.getResources()
									.getDimension(
											R.dimen.content_size_tablet);
						} else {
							contentTextSize = context
									.getResources()
									.getDimension(
											R.dimen.content_size_tablet_hdpi);
						}
					} else {
						contentTextSize = context.getResources()
								.getDimension(R.dimen.content_size);
					}

					span.setSpan(new TypefaceSpan(context, fontName), 0,
							span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(
							(int) contentTextSize);
					span.setSpan(textSpan, 0, span.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					textViewtoBeDisplayed
							.setText(span, TextView.BufferType.SPANNABLE);

					textViewtoBeDisplayed
							.setMovementMethod(LinkMovementMethod
									.getInstance());

				} else if (maxLine > 0
						&& textViewtoBeDisplayed.getLineCount() >= maxLine) {

					try {
						// Truncates at the end of line maxLine. getLayout() is non-null here
						// because this runs inside a layout pass.
						int lineEndIndex = textViewtoBeDisplayed
								.getLayout().getLineEnd(maxLine - 1);
						String text = textViewtoBeDisplayed
								.getText()
								.subSequence(
										0,
										lineEndIndex
												- expandText.length() - 3)
								+ " " + expandText;
						textViewtoBeDisplayed
								.setMovementMethod(LinkMovementMethod
										.getInstance());
						Spannable span = addClickablePartTextViewResizable(
								context, text.toString(),
								textViewtoBeDisplayed, maxLine, expandText,
								viewMore);
						linkifyToAutoDetectLink(context, span);

						String fontPath = context.getResources()
								.getString(R.string.font_family);

						float contentTextSize = 0;

						if (isTablet(context)) {
							if (screenDensity.equalsIgnoreCase("mdpi")) {
								contentTextSize = context
										.getResources()
										.getDimension(
												R.dimen.content_size_tablet);
							} else {
								contentTextSize = context
										.getResources()
										.getDimension(
												R.dimen.content_size_tablet_hdpi);
							}
						} else {
							contentTextSize = context.getResources()
									.getDimension(R.dimen.content_size);
						}

						String fontName = fontPath.substring(fontPath
								.indexOf("/") + 1);
						span.setSpan(new TypefaceSpan(context, fontName),
								0, span.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(
								(int) contentTextSize);
						span.setSpan(textSpan, 0, span.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						textViewtoBeDisplayed.setText(span,
								TextView.BufferType.SPANNABLE);

						textViewtoBeDisplayed
								.setMovementMethod(LinkMovementMethod
										.getInstance());

					} catch (Resources.NotFoundException nfe) {
						nfe.printStackTrace();

					} catch (Exception e) {
						e.printStackTrace();

					}
				} else {
					// Reached with maxLine -1 (the expanded state). All lines are kept and the
					// "show less" label is appended after them.
					int lineEndIndex = textViewtoBeDisplayed.getLayout()
							.getLineEnd(textViewtoBeDisplayed.getLayout().getLineCount() - 1);
					String text = textViewtoBeDisplayed
							.getText()
							.subSequence(0, lineEndIndex)
							+ " " + expandText;

					textViewtoBeDisplayed.setText(text);
					textViewtoBeDisplayed
							.setMovementMethod(LinkMovementMethod
									.getInstance());

					Spannable span = addClickablePartTextViewResizable(
							context, text.toString(),
							textViewtoBeDisplayed, maxLine, expandText,
							viewMore);
					linkifyToAutoDetectLink(context, span);

					String fontPath = context.getResources().getString(
							R.string.font_family);
					String fontName = fontPath.substring(fontPath
							.indexOf("/") + 1);
					float contentTextSize = 0;

					if (isTablet(context)) {
						if (screenDensity.equalsIgnoreCase("mdpi")) {
							contentTextSize = context.getResources()
									.getDimension(
											R.dimen.content_size_tablet);
						} else {
							contentTextSize = context
									.getResources()
									.getDimension(
											R.dimen.content_size_tablet_hdpi);
						}
					} else {
						contentTextSize = context.getResources()
								.getDimension(R.dimen.content_size);
					}
					span.setSpan(new TypefaceSpan(context, fontName), 0,
							span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(
							(int) contentTextSize);
					span.setSpan(textSpan, 0, span.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					textViewtoBeDisplayed
							.setText(span, TextView.BufferType.SPANNABLE);

					textViewtoBeDisplayed
							.setMovementMethod(LinkMovementMethod
									.getInstance());
				}
			}
		});

	}

	public static void linkifyToAutoDetectLink(Context context, Spannable link) {
		Linkify.addLinks(link, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES
				| Linkify.PHONE_NUMBERS);
		// The span array is taken before the loop, so removing each URLSpan while iterating is
		// fine. Each link keeps its range but gets a LinkSpan instead.
		URLSpan[] spans = link.getSpans(0, link.length(), URLSpan.class);
		for (URLSpan span : spans) {

			int start = link.getSpanStart(span);
			int end = link.getSpanEnd(span);

			link.setSpan(new LinkSpan(span.getURL(), context), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			link.removeSpan(span);
		}
	}

	private static SpannableStringBuilder addClickablePartTextViewResizable(
			final Context context, final String strSpanned,
			final TextView tv, final int maxLine, final String spanableText,
			final boolean viewMore) {
		String str = strSpanned;
		SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

		// Only the first occurrence of the label becomes clickable. If the same words appear
		// earlier in the content, that earlier text gets the span instead.
		if (str.toString().contains(spanableText)) {

			ssb.setSpan(new ModifySpannableTextView(false,
					context.getResources().getColor(R.color.spannable_text_color)) {
				@Override
				public void onClick(View widget) {
					tv.setLayoutParams(tv.getLayoutParams());
					// Restores the original text from the tag, then re-runs sizing with the
					// opposite mode. viewMore leads to the expanded view (-1, "Show Less");
					// otherwise it collapses to 3 lines ("Show More").
					tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
					tv.invalidate();
					tv.setTextColor(Color.BLACK);
					if (viewMore) {
						makeTextViewResizable(
								context,
								tv,
								-1 ,
								context.getResources().getString(
										R.string.Show_Less), false);
					} else {
						makeTextViewResizable(context, tv, 3,
								context.getResources().getString(R.string.Show_More),
								true);
					}
				}
			}, str.indexOf(spanableText),
					str.indexOf(spanableText) + spanableText.length(), 0);
		}
		return ssb;
	}

	/*
	 * this method is used to set the links(taken from comma seperated url)
	 */

	public static void callCommaSeperatedURLinit(final Activity context,
			final String splitUrl, SpannableString ss, String screenComment) {
		// splitUrl must occur inside screenComment. The span covers its first occurrence only.
		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				WebViewFragment webViewFragment = new WebViewFragment();
				FragmentManager fragmentManager = context.getFragmentManager();

				Bundle data = new Bundle();
				String screenUrl = splitUrl;
				if (!screenUrl.startsWith("http")) {
					screenUrl = "http://" + screenUrl;
				}
				data.putString("LinkedScreen", "withInApp");
				data.putString("title", "");
				data.putString("username", "");
				data.putString("password", "");
				data.putString("screenUrl", screenUrl);
				webViewFragment.setArguments(data);
				// add rather than replace keeps the current screen underneath, and the back stack
				// entry lets Back close the web view.
				fragmentManager
						.beginTransaction()
						.setCustomAnimations(
								R.animator.fragment_slide_left_enter,
								R.animator.fragment_slide_left_exit,
								R.animator.fragment_slide_right_enter,
								R.animator.fragment_slide_right_exit)
						.add(R.id.frame_container, webViewFragment)
						.addToBackStack(null).commit();

			}

		}, screenComment.indexOf(splitUrl), screenComment.indexOf(splitUrl)
				+ splitUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public static String CheckUrlHavingHttp(String url) {
		String screenUrl;
		if (url.startsWith("http")) {
			screenUrl = url;
		} else {
			screenUrl = "http://" + url;
		}
		return screenUrl;
	}

	/*
	 * Reads the latest published version of the app from its Play Store page
	 */

	public static Float getLatestAppVersion(Context context) {
		Float latestVersion = Float.valueOf("0");
		try {
			appDataFromPlayStore = Jsoup
					.connect(
							"https://play.google.com/store/apps/details?id="
									+ context.getApplicationContext()
											.getPackageName() + "&hl=en")
					.timeout(30000)
					.userAgent(
							"Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
					.referrer("http://www.google.com").get();

			// The version text is parsed as a float, so "1.10" reads as 1.1, and a version like
			// "1.2.3" fails parsing. Any failure, including no matching element, returns 0.
			latestVersion = Float.valueOf(appDataFromPlayStore.select(
					"div[itemprop=softwareVersion]").first().ownText());
			return latestVersion;
		} catch (Exception exception1) {
			return 0.0F;
		}
	}

	public static Float getCurrentAppVersion(Context context) {
		Float appVersion = Float.valueOf("0");
		try {
			// versionName "2.5" gives 2.5f. A non-numeric name returns 0, the same value as a
			// failed Play Store lookup.
			appVersion = Float.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
			return appVersion;
		} catch (Exception exception) {
			return 0.0F;
		}
	}

	/**
	 * Returns empty until getLatestAppVersion has fetched a page. After a failed fetch it reads
	 * the last page that did load.
	 */
	public static String getWhatsNewInAppNewVersion(Context context) {
		String whatsNewString = "";
		try {
			if (appDataFromPlayStore != null)
				whatsNewString = appDataFromPlayStore
						.select("div[class=recent-change]").html();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return whatsNewString;
	}

	/**
	 * True only when sign-up is available and preview mode is off.
	 */
	public static boolean getLoginButton() {
		boolean isLogin = false;
		if (BootStrapActivity.BootAppPreviewModePref) {
			isLogin = false;
		} else {
			if (BootStrapActivity.signUpFeatureAvailable
					&& !BootStrapActivity.BootAppPreviewModePref) {
				isLogin = true;
			} else {
				isLogin = false;
			}
		}
		return isLogin;
	}

	public static void IsLoginAvailable(Activity activity) {

		try {

			// Sign-up is treated as available when template "32" exists in the local database. On
			// an exception the flag keeps its previous value.
			BootStrapActivity.signUpFeatureAvailable = DBManager
					.getmDBManagerInstance(activity).DBTemplateIdExists("32");

		}

		catch (Exception e) {

			e.printStackTrace();
		}
	}

	public static void Show_InAppAlert(Activity activity, String statusTypeImage) {
		DataResponse.SignUpResponse response = null;
		AppMsg msg = null;
		boolean IsUserExist = BootStrapActivity.isUserExist;
		// Alerts are shown only to an existing user while the login button is shown.
		if (IsUserExist && getLoginButton()) {
			LoginUtility oLoginUtility = new LoginUtility();
			response = oLoginUtility.GetSignUpResponse(activity,
					BootStrapActivity.loginServiceResponse);
			boolean isExpired = false;
			boolean isSubscribeAlert = false;
			if (response != null) {
				// "200" and "202" close the activity when the alert is tapped, "110" only shows it
				switch (response.getStatusCode()) {
				case "110": {

					isSubscribeAlert = true;

					break;
				}
				case "200": {

					isExpired = true;

					break;
				}
				case "202": {

					isExpired = true;

					break;
				}

				default:

					break;
				}
			}

			if (isExpired == true || isSubscribeAlert == true) {
				// Clears any alert already on screen so status alerts do not stack.
				AppMsg.cancelAll(activity);
				AppMsg.Style style = new AppMsg.Style(
						Color.WHITE,
						 R.color.confirm);
				msg = AppMsg.makeText(activity,
						response.getStatusCodeDescription(), style,
						R.layout.sticky_with_icon2);
				msg.getView()
						.findViewById(R.id.stickyToast)
						.setOnClickListener(
								new CancelAppMsg(activity, msg,
										isExpired));
				msg.getView()
						.findViewById(R.id.stickyImage)
						.setBackground(
								ResourceManager
										.GetImageFromResources(
												activity,
												statusTypeImage));

				if (msg == null)
					msg = AppMsg.makeText(activity,
							response.getStatusCodeDescription(), style);

				msg.show();
			}
		}
	}

	/**********************************************************************************************************************/
	// Remove the duplicate values in ArrayList
	public static ArrayList<String> removeDuplicates(ArrayList<String> nameList) {
		ArrayList<String> newList = new ArrayList<String>();

		Set<String> set = new HashSet<String>();

		for (String s : nameList) {
			if (!set.contains(s)) {
				newList.add(s);
				set.add(s);
			}
		}

		return newList;
	}

	/**********************************************************************************************************************/
	// To check Duplicate values present in ArrayList
	public static Boolean checkDuplicates(ArrayList<String> originalList) {
		Boolean hasDuplicate = false;

		// Lowercases the caller's list in place, so the check is case-insensitive: ["Ann","ann"]
		// returns true and leaves the list as ["ann","ann"].
		for (int x = 0; x < originalList.size(); x++) {
			originalList.set(x, originalList.get(x).toLowerCase());
		}

		ArrayList<String> newList = new ArrayList<String>();

		Set<String> set = new HashSet<String>();

		for (String s : originalList) {
			if (!set.contains(s)) {
				newList.add(s);
				set.add(s);
			}
		}

		if (originalList.size() == newList.size()) {
			hasDuplicate = false;
		} else {
			hasDuplicate = true;
		}

		return hasDuplicate;
	}

	// Creates a JSON request object used to query a resource
	public static JSONObject CreateResourceRequestObjectAvatar(Context context,
			boolean isDelta, String appName, Integer resourceId) {
		JSONObject requestObject = new JSONObject();

		int envID = 2;

		// Tablets send environment 7, phones send 2. SubEnvironmentId comes from the shared static
		// field.
		if (isTablet(context)) {
			envID = 7;
		}

		try {
			requestObject.put("AppName", appName);
			requestObject.put("ResourceId", resourceId);
			requestObject.put("EnvironmentId", envID);
			requestObject.put("SubEnvironmentId", subEnvironmentId);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestObject;
	}

	/**********************************************************************************************************************/
	/*
	 * Reads the locally stored favorites and converts the nested JSON
	 * structure to a list of FavoriteData objects
	 */
	public List<FavoriteData.ScreenDetailListing> getFavLocalList(
			Context context) {

		// Preview mode reads the emulator app's favorites file; otherwise the fixed app name is
		// used.
		String appName = (BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME
				: "sample-app-0000");

		Gson gson = new GsonBuilder().create();
		String localFavDoctorJson;
		List<FavoriteData.ScreenDetailListing> favDataList = new ArrayList<>();

		try {
			localFavDoctorJson = readNewFavFile(appName, context);
		} catch (Exception e) {
			localFavDoctorJson = "";
			e.printStackTrace();
		}

		// A read failure or empty file returns an empty list, and parse errors are logged and also
		// return the empty list.
		try {
			if (localFavDoctorJson != null
					&& localFavDoctorJson.equalsIgnoreCase("") == false) {
				FavoriteData receiverObject = gson.fromJson(localFavDoctorJson,
						FavoriteData.class);
				favDataList = receiverObject.ScreenDetails;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return favDataList;
	}

}
