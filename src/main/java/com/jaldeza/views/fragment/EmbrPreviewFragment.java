/*
 * Shows a screen where the user types a numeric app code, formats it with dashes as it is typed,
 * and fetches that app's details to open a preview. onCreateView wires up the field and a filter
 * that admits only digit-bearing input up to 11 characters. It also adds two text watchers: one
 * inserts dashes and toggles the clear icon, the other enables the preview button only at full
 * length. A code passed in the launching intent is shown and previewed at once. previewApp starts
 * the nested AppDetail task, which posts the code to a web service off the main thread. Its
 * onPostExecute then opens EmbrAppDetailPhone, removes stale local records, or shows an error
 * dialog, depending on the reply and whether the code is stored locally.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.EmulatorAppDetail;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class EmbrPreviewFragment extends Fragment {

	RelativeLayout previewRelativeLayout;
	/**
	 * Static, so it can be reached without a fragment reference; each onCreateView reassigns it to
	 * the newly inflated view.
	 */
	public static EditText appcodeEditField;
	/**
	 * Scratch buffer for the dash insertion in the first text watcher; it is set back to null
	 * after each use.
	 */
	public static String tempString;
	public char[] stringArray;
	Context context;
	Button previewButtonBgImage;
	ScrollView scroll;
	ImageView editFieldDeleteIcon;
	RelativeLayout apppreviewRelativeLayout;

	Activity embrInstancePhone;
	/**
	 * Code handed in through the activity intent; it is reset to null after the automatic preview
	 * so that preview runs only once.
	 */
	public static String schemaPECode = null;

	/**
	 * Value put in msg.what when the alert's OK button notifies a handler.
	 */
	private final static int GETRESPONSE = 0;
	/**
	 * Last reply stored by AppDetail.onPostExecute; it is null when offline or when the request
	 * yielded nothing.
	 */
	public String emulatorResponse = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		context = getActivity();
		embrInstancePhone = getActivity();
		Intent i = embrInstancePhone.getIntent();

		// The extra is removed after reading, so a later onCreateView on the same activity intent
		// does not preview the code again.
		if (i.hasExtra("schemaPECode"))
		{
			Bundle b = i.getExtras();
			schemaPECode = b.getString("schemaPECode");
			i.removeExtra("schemaPECode");
		}

		View rootView = inflater.inflate(R.layout.embrview_apppreview_screen, container, false);
		previewButtonBgImage = (Button) rootView.findViewById(R.id.previewButtonImageBg);
		appcodeEditField = (EditText) rootView.findViewById(R.id.appCodeEditBoxField);
		previewRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.previewRelativeLayout);
		editFieldDeleteIcon = (ImageView) rootView.findViewById(R.id.editFieldDeleteIcon);
		apppreviewRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.apppreviewRelativeLayout);
		scroll = (ScrollView) rootView.findViewById(R.id.scrollView);
		/** Calculating the display metrics of the device */
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		winManager.getDefaultDisplay().getMetrics(displayMetrics);

		// Any touch on the scroll area hides the keyboard; returning false lets the ScrollView
		// still handle the touch and scroll normally.
		scroll.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				try
				{
					InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
					if (inputMethodManager != null)
						inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				return false;
			}
		});

		// Clears the field only when it has text, then restores the hint text and its colour.
		editFieldDeleteIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (appcodeEditField.getText().length() > 0)
				{
					appcodeEditField.setText("");
					appcodeEditField.setHint(context.getResources().getString(R.string.appCodeHintBox));
					appcodeEditField.setHintTextColor(context.getResources().getColor(R.color.edit_filed_hint_text_color));
				}
			}
		});

		// The text is set here before the watchers and filter are attached below, so no dashes are
		// inserted and the length filter does not act on it; the cursor is placed after the
		// eleventh character, the full code length used elsewhere.
		if (schemaPECode != null)
		{
			appcodeEditField.setText(schemaPECode);
			editFieldDeleteIcon.setVisibility(View.VISIBLE);
	    	appcodeEditField.setSelection(11);
	    	
			previewButtonBgImage.setBackground(context.getResources().getDrawable(R.drawable.button_embrview_apppreview_enabled));
			previewButtonBgImage.setTextAppearance(context, R.style.TextAppearance_ButtonEmulator);
			Typeface font = Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.font_family));
			previewButtonBgImage.setTypeface(font);
			previewButtonBgImage.setTextColor(Color.WHITE);

			previewApp(getActivity(), appcodeEditField.getText().toString());
			// The click listener is set directly because the watcher that normally enables the
			// button is not attached yet.
			previewButtonBgImage.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(appcodeEditField.getWindowToken(), 0);
					previewApp(getActivity(), appcodeEditField.getText().toString());
				}
			});
			schemaPECode = null;
		}
		else
		{
			appcodeEditField.setHint(context.getResources().getString(R.string.appCodeHintBox));
		}

		appcodeEditField.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Insert a dash after the 4th and 8th character
				if (appcodeEditField.getText().length() == 4 || appcodeEditField.getText().length() == 8)
				{

					// Appends a dash and swaps it with the last typed character, so the dash lands
					// before that character: "1234" becomes "123-4" and "123-4567" becomes
					// "123-456-7". When deleting down to length 4 or 8, the last character is
					// already a dash ("123-"), so nothing changes. The setText call re-enters this
					// watcher with length 5 or 9, which takes the branch below.
					tempString = appcodeEditField.getText().toString() + "-";
					char tempChar = tempString.charAt(tempString.length() - 2);

					if (tempChar != '-')
					{
						stringArray = tempString.toCharArray();
						stringArray[tempString.length() - 2] = stringArray[tempString.length() - 1];
						stringArray[tempString.length() - 1] = tempChar;

						tempString = new String(stringArray);
						appcodeEditField.setText(tempString);
						appcodeEditField.setSelection(tempString.length());
						tempString = null;
					}

				}
				else if (appcodeEditField.getText().length() < 11)
				{
					previewButtonBgImage.setBackground(context.getResources().getDrawable(R.drawable.button_embrview_apppreview));

					previewButtonBgImage.setTextAppearance(context, R.style.TextAppearance_ButtonEmulator);
					Typeface font = Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.font_family));
					previewButtonBgImage.setTypeface(font);
					previewButtonBgImage.setTextColor(Color.WHITE);
				}
				if (appcodeEditField.getText().length() > 0)
				{
					editFieldDeleteIcon.setVisibility(View.VISIBLE);
				}
				else
				{
					editFieldDeleteIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		// Rejects insertions once the field holds 11 characters. Returning "" for an empty source
		// keeps deletions working at any length, since a deletion's replacement is empty anyway. A
		// typed dash is dropped, so dashes come only from the watcher above. Any source with at
		// least one digit passes, which is how that watcher's setText of "123-4" gets through.
		appcodeEditField.setFilters(new InputFilter[]
		{ new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{

				if (!(appcodeEditField.getText().toString().length() < 11))
				{
					return "";
				}
				if (source.equals(""))
				{ // for backspace
					return "";
				}
				if (source.equals("-"))
				{ // for -
					return "";
				}
				if (source.toString().matches("^.*[0-9].*$"))
				{
					return source;
				} // else for all other characters
				return "";
			}
		} });

		appcodeEditField.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Below 11 characters the button gets a click listener that does nothing, which is
				// how preview is disabled. At exactly 11 it gets the enabled look and a listener
				// that hides the keyboard and previews the typed code.
				if (appcodeEditField.getText().length() < 11)
				{
					previewButtonBgImage.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{

						}
					});
				}

				if (appcodeEditField.getText().length() == 11)
				{
					previewButtonBgImage.setBackground(context.getResources().getDrawable(R.drawable.button_embrview_apppreview_enabled));
					previewButtonBgImage.setTextAppearance(context, R.style.TextAppearance_ButtonEmulator);
					Typeface font = Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.font_family));
					previewButtonBgImage.setTypeface(font);
					previewButtonBgImage.setTextColor(Color.WHITE);

					previewButtonBgImage.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(appcodeEditField.getWindowToken(), 0);
							previewApp(getActivity(), appcodeEditField.getText().toString());
						}
					});
				}
				else if (appcodeEditField.getText().length() < 11)
				{
					previewButtonBgImage.setBackground(context.getResources().getDrawable(R.drawable.button_embrview_apppreview));

					previewButtonBgImage.setTextAppearance(context, R.style.TextAppearance_ButtonEmulator);
					Typeface font = Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.font_family));
					previewButtonBgImage.setTypeface(font);
					previewButtonBgImage.setTextColor(Color.WHITE);
				}


				if (appcodeEditField.getText().length() > 0)
				{
					editFieldDeleteIcon.setVisibility(View.VISIBLE);
				}
				else
				{
					editFieldDeleteIcon.setVisibility(View.GONE);
				}

			}
		});

		return rootView;
	}

	/**
	 * Starts AppDetail when online. Offline, it still starts the task if the code is already
	 * stored locally, because AppDetail then opens the stored app; otherwise it shows a
	 * no-internet toast. The handler passed is null, so the error alert's OK button only closes
	 * the dialog.
	 */
	public void previewApp(Context context, String SchemaPECode)
	{
		if (UtilityManager.haveNetworkConnection(context))
		{
			AppDetail objAppDetail = new AppDetail(context, SchemaPECode, null);
			objAppDetail.execute();
		}
		else
		{
			boolean isPresent = UtilityManager.PECodeExists(context, SchemaPECode, BootStrapActivity.EMULATOR_APPNAME);
			if (isPresent)
			{
				AppDetail objAppDetail = new AppDetail(context, SchemaPECode, null);
				objAppDetail.execute();
			}
			else
			{
				Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The OK button closes the dialog and, when a handler is given, sends it a GETRESPONSE
	 * message.
	 */
	private void showAlertDialog(Context context, String title, String alertMessage, final Handler handler)
	{

		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(alertMessage)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
						if (handler != null)
						{
							Message msg = new Message();
							msg.what = GETRESPONSE;
							handler.sendMessage(msg);
						}
					}
				}).show();
	}

	/**
	 * Runs one preview request: it shows a loader first, posts the code in the background, and
	 * decides the outcome on the main thread in onPostExecute. Its context field shadows the
	 * fragment's own.
	 */
	public class AppDetail extends AsyncTask<Void, Void, Void>
	{

		Context context;
		String appCode;
		ProgressDialog pd;
		Handler handler;
		String taskResponse;

		public AppDetail(Context context, String appCode, Handler hand)
		{
			super();
			this.context = context;
			this.appCode = appCode;
			this.handler = hand;
		}

		@Override
		protected void onPreExecute()
		{
			// The loader is the shared BootStrapActivity dialog; the try keeps a failed show from
			// stopping the task, and each branch of onPostExecute dismisses it.
			UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
			try
			{
				BootStrapActivity.customDialogCustomWithBackground.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			// Device type: 2 for phone, 7 for tablet
			String deviceId = "";
			if (UtilityManager.isTablet(context))
			{
				deviceId = String.valueOf(7);
			}
			else
			{
				deviceId = String.valueOf(2);
			}
			// The request body carries the code, the device MAC address and the device type chosen
			// above. Connectivity is checked again here because it may have changed since
			// previewApp ran; offline leaves taskResponse null.
			String reqJson = UtilityManager.GetJsonEmulatorPreviewCodeData(appCode, UtilityManager.GetMacAddress(context), deviceId).toString();
			if (UtilityManager.haveNetworkConnection(context))
			{
				taskResponse = HttpRequest.postJSON("https://v2service.appshare.example/api/ShareApp", reqJson);
			}
			else
				taskResponse = null;

			System.out.println("########## Requested Json : " + reqJson);
			System.out.println("########## App Detail : " + taskResponse);
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Three outcomes follow: no reply, the literal text "null" from the service, or a JSON
			// body.
			emulatorResponse = taskResponse;
			if (emulatorResponse == null)
			{
				System.out.println("###### inside if");

				try
				{
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();

				}
				try
				{
					// With no reply, a locally stored code still opens the detail screen using the
					// app name code read from the database, and the return skips the error dialog;
					// a code not found is passed to deletePECode before the error is shown.
					boolean isPresent = UtilityManager.PECodeExists(context, appCode, BootStrapActivity.EMULATOR_APPNAME);
					if (isPresent)
					{
						DatabaseHelper dbHelper = DatabaseHelper.getmDatabaseHelperInstance(context);
						BootStrapActivity.EMULATOR_APPNAME = dbHelper.getAppNameCodeFromPECode(appCode);
						Intent intent = new Intent(context, EmbrAppDetailPhone.class);
						intent.putExtra("app_code", appCode);
						intent.putExtra("CallingFrom", 1);
						context.startActivity(intent);

						return;
					}
					else
					{
						UtilityManager.deletePECode(context, appCode, BootStrapActivity.EMULATOR_APPNAME);
					}
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}

				showAlertDialog(context, context.getResources().getString(R.string.embrPECodeErrorTitle), context.getResources().getString(R.string.embrPECodeErrorMessage), handler);

			}
			else if (emulatorResponse.equals("null"))
			{
				System.out.println("##### P.e code : " + appCode);
				try
				{
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();

				}
				boolean isPresent = UtilityManager.PECodeExists(context, appCode, BootStrapActivity.EMULATOR_APPNAME);

				if (isPresent)
				{
					String appNameCode = "";
					// Code to delete cache and app code from local data base

					DatabaseHelper dbHelper = DatabaseHelper.getmDatabaseHelperInstance(context);

					Cursor cursor = dbHelper.getAppPreviewDataFromPECode(appCode);

					// If several rows match, the loop keeps column 3 of the last one; with no
					// rows, appNameCode stays empty and is still passed to deleteAppRecords.
					if (cursor.moveToFirst())
					{
						do
						{
							appNameCode = cursor.getString(3);
						}
						while (cursor.moveToNext());

					}
					cursor.close();
					DBManager dbManager = DBManager.getmDBManagerInstance(context);
					dbManager.deleteAppRecords(context,appNameCode);

					UtilityManager.deletePECode(context, appCode, BootStrapActivity.EMULATOR_APPNAME);
				}

				showAlertDialog(context, context.getResources().getString(R.string.embrPECodeErrorTitle), context.getResources().getString(R.string.embrPECodeErrorMessage), handler);
			}
			else
			{
				try
				{
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				System.out.println("###### inside else if");
				boolean isPEAppiOS = false;
				// The body counts as usable only if it parses into EmulatorAppDetail with a
				// non-empty AppIOSName. A parse exception is caught with no action and leaves
				// isPEAppiOS false, which leads to the corrupt-data alert.
				try
				{
					Gson gson = new GsonBuilder().create();
					EmulatorAppDetail emulatorAppDetail = gson.fromJson(emulatorResponse, EmulatorAppDetail.class);
					if (emulatorAppDetail.AppIOSName != null && !emulatorAppDetail.AppIOSName.equalsIgnoreCase(""))
					{
						isPEAppiOS = true;
					}
				}
				catch (Exception e)
				{
				}
				if (isPEAppiOS)
				{
					// The reply is handed to TemplateManager before the detail screen opens with
					// the code and CallingFrom 1, the same extras as the offline path.
					TemplateManager.ParseEmulatorAppDetails(context, emulatorResponse);
					Intent intent = new Intent(context, EmbrAppDetailPhone.class);
					intent.putExtra("app_code", appCode);
					intent.putExtra("CallingFrom", 1);
					context.startActivity(intent);
				}
				else
				{
					showAlertDialog(context, "Error", context.getResources().getString(R.string.alert_embr_corrupt_data), null);
				}
			}
		}
	}

	/**
	 * Restyles the action bar and applies the shared orientation each time the fragment returns;
	 * the host must be an AppCompatActivity for these casts.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		System.out.println("### EmbrPreviewFragment Onresume");
		((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.dim_black)));
		((AppCompatActivity) context).getSupportActionBar().setTitle(
				UtilityManager.getFontChangedString(context, context.getResources().getString(R.string.appviewtitle), "#cecece"));
		((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);

		// The flag is consumed here: it is reset first, then the field is emptied and its hint
		// restored, so the clear happens once per time the flag is raised.
		if (BootStrapActivity.clearTextOfEmulatorEditText)
		{
			BootStrapActivity.clearTextOfEmulatorEditText = false;
			appcodeEditField.setText("");
			appcodeEditField.setHint(context.getResources().getString(R.string.appCodeHintBox));
			appcodeEditField.setHintTextColor(context.getResources().getColor(R.color.edit_filed_hint_text_color));
		}

	}
}
