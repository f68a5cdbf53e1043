package com.jaldeza.views.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.LoginProfileDetails;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.model.SearchUserBean;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.AppMsg;
import com.jaldeza.views.loginprofile.Avatar;
import com.jaldeza.views.loginprofile.CustomImageGalleryActivity;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.linkedin.platform.listeners.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything the login, sign-up and profile screens share: the form rows built from the Login.json
 * asset (RoleTypes -> FormJSON -> Stages -> Fields), their validation, the request bodies of the
 * login services, the parsing of their answers into the logged-in user (userLoginDetail) and the
 * profile picture (camera, gallery, avatar) helpers.
 *
 * Each input row is a TableRow holding one LinearLayout with the field's label and its EditText (or
 * Button). The row is stored, under the field's FormKey, in the LoginActivity map of the screen that
 * is being built (login, sign-up, social sign-up or profile edit), and its EditText gets the row's
 * position in that map as its id: that is how the screens read the values back.
 *
 * Conditions of a field (Login.json): type REQUIRED, EMAIL (an email address) or MINLENGTH (data =
 * the length); msg is shown when the value fails. EMAIL and MINLENGTH leave an empty value to
 * REQUIRED.
 */
public class LoginUtility {

	public static final int USER_NOT_VERIFIED = 1;
	public static final int USER_VERIFIED = 2;
	public static final int USER_ADMIN_AUTO_VEFIRIED = 3;

	// LoginActivity.onActivityResult reads the picture back by these request codes
	private static final int CAMERA_CAPTURE = 302;
	private static final int AVATAR_CODE = 501;
	private static final int CUSTOM_GALLERY = 600;
	private static final int RESULT_LOAD_IMAGE_GALLERY = 700;

	private static final String APP_NAME = "sample-app-name";

	/** The logged-in user, from the GetProfileData answer; null when nobody is logged in. */
	public static LoginResponse.UserLoginDetail userLoginDetail;

	/** The month and year picker of the date of birth stage. */
	public static PopupWindow pw;

	private static int additionalStudentIdCount = 0;

	public enum ScalingLogic {
		CROP, FIT
	}

	/** A link of an HTML label: its address and its text. */
	public static class HtmlLink {
		public String link;
		public String linkText;

		public HtmlLink(String link, String linkText) {
			this.link = link;
			this.linkText = linkText;
		}
	}

	/* ------------------------------------------------------------------ login template */

	/**
	 * Reads the Login.json asset again into BootStrapActivity.LoginData, so the forms start from the
	 * template's own values, and shows the email and password fields when the template offers the
	 * email sign-up type (SignupTypeId 1).
	 */
	public static void GetLoginTemplateInfo(Context context) {
		TemplateManager.GetLoginTemplateInfo(context);
		TemplateManager.GetLoginTemplateDataInfo(context, BootStrapActivity.loginResponse.DataContent);
		LoginActivity.showEmailAndPasswordField = false;
		for (LoginResponse.SignUpTypes signUpType : BootStrapActivity.LoginData.SignUpTypes) {
			if (signUpType.SignupTypeId == 1) {
				LoginActivity.showEmailAndPasswordField = true;
			}
		}
	}

	/**
	 * The login form (BootStrapActivity.loginForm) is the role type whose stage 1 has the
	 * FORGOTPASSWORD field: the login screen builds that stage's fields.
	 */
	public static void GetLoginFormTemplateInfo(Context context) {
		for (LoginResponse.RoleTypes role : BootStrapActivity.LoginData.RoleTypes) {
			if (role.FormJSON.Stages.size() > 1) {
				for (LoginResponse.RoleTypes.FormJSON.Stages.Fields field : role.FormJSON.Stages.get(1).Fields) {
					if (field.Type.equalsIgnoreCase("FORGOTPASSWORD")) {
						BootStrapActivity.loginForm = role;
						return;
					}
				}
			}
		}
	}

	public static int getRoleIdBasedOnRoleName(Context context, String roleName) {
		for (LoginResponse.RoleTypes role : BootStrapActivity.LoginData.RoleTypes) {
			if (role.Name.equalsIgnoreCase(roleName)) {
				return role.RoleId;
			}
		}
		return 0;
	}

	/** The first sign-up stage of the role: the date of birth for a student, else the social one. */
	public static Fragment getFragmentOnBasisOfRoleId(Context context, int roleId) {
		for (LoginResponse.RoleTypes role : BootStrapActivity.LoginData.RoleTypes) {
			if (role.RoleId == roleId
					&& role.Name.equalsIgnoreCase(context.getResources().getString(R.string.role_student))) {
				return new SignUpDobFragment();
			}
		}
		return new SignUpSocialFragment();
	}

	/* ------------------------------------------------------------------ requests */

	/** ValidateLogin body; the sign-up type is the one the login screen is using. */
	public JSONObject createLoginParamObject(Context context, LoginProfileDetails details) {
		return getLoginParams(details, ((LoginActivity) context).signUpType);
	}

	/** ValidateLogin body of the stored login at start, with its stored sign-up type. */
	public JSONObject createLoginParamObject1(Context context, LoginProfileDetails details) {
		return getLoginParams(details, details.getSignupTypeId());
	}

	// A social login sends the account's token as its email and as its SocialID
	private JSONObject getLoginParams(LoginProfileDetails details, int signupTypeId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("AppName", APP_NAME);
			jsonObject.put("EmailID", details.getEmailId());
			jsonObject.put("Password", details.getPassword());
			jsonObject.put("SignupTypeId", signupTypeId);
			jsonObject.put("SocialID", signupTypeId == 1 ? "" : details.getEmailId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public JSONObject createStudentParamObject(Context context, LoginProfileDetails details) {
		JSONObject jsonObject = getSignUpParams(context, details);
		try {
			jsonObject.put("StudentID", details.getStudentId());
			jsonObject.put("TeacherID", details.getTeacherId());
			// the date of birth is MM/yyyy, the service keeps the year
			if (details.getDateOfBirth() != null) {
				jsonObject.put("BirthYear", details.getDateOfBirth().substring(details.getDateOfBirth().lastIndexOf('/') + 1));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public JSONObject createTeacherParamObject(Context context, LoginProfileDetails details) {
		return getSignUpParams(context, details);
	}

	public JSONObject createParentParamObject(Context context, LoginProfileDetails details) {
		JSONObject jsonObject = getSignUpParams(context, details);
		try {
			jsonObject.put("StudentID", details.getStudentId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	// CreateSignUpRequest body common to every role (a null value leaves its key out)
	private JSONObject getSignUpParams(Context context, LoginProfileDetails details) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("AppName", APP_NAME);
			jsonObject.put("EmailID", details.getEmailId());
			jsonObject.put("Password", details.getPassword());
			jsonObject.put("SignupTypeId", ((LoginActivity) context).signUpType);
			jsonObject.put("SocialID", details.getSocialId());
			jsonObject.put("FName", details.getFirstName());
			jsonObject.put("LName", details.getLastName());
			jsonObject.put("RoleId", LoginActivity.RoleId);
			jsonObject.put("ImageURL", details.getProfileImage() != null ? details.getProfileImage() : details.getProfileUrl());
			jsonObject.put("ImageRawData", details.getImageRawData());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public JSONObject createProfileDataParamObject(Context context, String userId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userID", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public JSONObject getTeacherListParam() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("AppName", APP_NAME);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public String getStudentIdsInCSVForm(ArrayList<String> ids) {
		StringBuilder csv = new StringBuilder();
		for (String id : ids) {
			if (id != null && !id.trim().equals("")) {
				if (csv.length() > 0) {
					csv.append(",");
				}
				csv.append(id.trim());
			}
		}
		return csv.toString();
	}

	/** The teachers picked on the teacher search screen. */
	public String getTeacherIdsInCSVForm() {
		return getStudentIdsInCSVForm(LoginActivity.chkBoxArrayList);
	}

	/** The student ids typed in the student rows of the profile edit screen. */
	public ArrayList<String> getStudentIds(Context context) {
		ArrayList<String> ids = new ArrayList<String>();
		for (TableRow row : ((LoginActivity) context).additionalStudentFields) {
			EditText editText = findEditText(row);
			if (editText != null && !editText.getText().toString().trim().equals("")) {
				ids.add(editText.getText().toString().trim());
			}
		}
		return ids;
	}

	/* ------------------------------------------------------------------ answers */

	public DataResponse.SignUpResponse GetSignUpResponse(Context context, String response) {
		try {
			return new GsonBuilder().create().fromJson(response, DataResponse.SignUpResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Takes the GetProfileData answer as the logged-in user: its role selects the role type of the
	 * profile screens (LoginActivity.RoleId and ID), and each field of the login template gets the
	 * user's value of its FormKey.
	 */
	public void parseAndMappingUserInformationOnLoginData(Context context, String loginDetail) {
		userLoginDetail = new GsonBuilder().create().fromJson(loginDetail, LoginResponse.UserLoginDetail.class);
		LoginActivity.RoleId = Integer.parseInt(userLoginDetail.RoleId);
		for (LoginResponse.RoleTypes role : BootStrapActivity.LoginData.RoleTypes) {
			if (role.RoleId == LoginActivity.RoleId && role.IsRoleVisible) {
				LoginActivity.ID = role.Id;
				break;
			}
		}
		mapValuesOnLoginData(loginDetail, true);
	}

	/** Keeps the values being edited in the login template while the teacher search is open. */
	public void mappingUserEditInformationOnLoginData(Context context, String editedDetail) {
		mapValuesOnLoginData(editedDetail, false);
	}

	private void mapValuesOnLoginData(String json, boolean allFields) {
		JsonObject values = JsonParser.parseString(json).getAsJsonObject();
		for (LoginResponse.RoleTypes role : BootStrapActivity.LoginData.RoleTypes) {
			for (LoginResponse.RoleTypes.FormJSON.Stages stage : role.FormJSON.Stages) {
				for (LoginResponse.RoleTypes.FormJSON.Stages.Fields field : stage.Fields) {
					if (field.FormKey == null) {
						continue;
					}
					if (values.has(field.FormKey) && !values.get(field.FormKey).isJsonNull()) {
						field.Value = values.get(field.FormKey).getAsString();
					} else if (allFields) {
						field.Value = "";
					}
				}
			}
		}
	}

	public void facebookParseValueAndSet(Context context, String facebookJSON, String imageUrl) {
		LoginResponse.FacebookUserLoginDetail detail = new GsonBuilder().create().fromJson(facebookJSON,
				LoginResponse.FacebookUserLoginDetail.class);
		setSocialProfile(context, detail.first_name, detail.last_name, detail.email, detail.id, imageUrl);
	}

	public void linkedinParseValueAndSet(Context context, ApiResponse result) {
		JSONObject profile = result.getResponseDataAsJson();
		String name = profile.optString("formattedName");
		String firstName = name.indexOf(' ') < 0 ? name : name.substring(0, name.indexOf(' '));
		String lastName = name.indexOf(' ') < 0 ? "" : name.substring(name.indexOf(' ') + 1);
		setSocialProfile(context, firstName, lastName, profile.optString("emailAddress"),
				((LoginActivity) context).socialAppToken, profile.optString("pictureUrl"));
	}

	public void googleParseValueAndSet(Context context, String personJSON, String email) {
		LoginResponse.GoogleUserLoginDetail detail = new GsonBuilder().create().fromJson(personJSON,
				LoginResponse.GoogleUserLoginDetail.class);
		setSocialProfile(context, detail.name == null ? null : detail.name.givenName,
				detail.name == null ? null : detail.name.familyName, email, detail.id,
				detail.image == null ? null : detail.image.url);
	}

	// The social account's profile, under the FormKeys of the fields it fills on the social sign-up screen
	private void setSocialProfile(Context context, String firstName, String lastName, String email, String socialId,
			String imageUrl) {
		Hashtable<String, String> profileMap = new Hashtable<String, String>();
		profileMap.put("FName", firstName == null ? "" : firstName);
		profileMap.put("LName", lastName == null ? "" : lastName);
		profileMap.put("Email", email == null ? "" : email);
		profileMap.put("SocialID", socialId == null ? "" : socialId);
		profileMap.put("ImageURL", imageUrl == null ? "" : imageUrl);
		((LoginActivity) context).profileMap = profileMap;
	}

	/**
	 * Fetches the teacher list and keeps, in BootStrapActivity.searchUserBeans, the teachers of the
	 * comma-separated teacherId. The profile screen calls it while it builds its rows.
	 */
	public void getUserListFromServerForUserProfile(Context context, int roleId, String teacherId) {
		ArrayList<SearchUserBean> teachers = new ArrayList<SearchUserBean>();
		String response = HttpRequest.postJSON("https://service.example/api/GetTeacherList",
				getTeacherListParam().toString());
		if (response != null) {
			List<SearchUserBean> allTeachers = new Gson().fromJson(response, new TypeToken<List<SearchUserBean>>() {
			}.getType());
			List<String> ids = Arrays.asList(teacherId.split(","));
			for (SearchUserBean teacher : allTeachers) {
				if (ids.contains(String.valueOf(teacher.getUserID()))) {
					teachers.add(teacher);
				}
			}
		}
		BootStrapActivity.searchUserBeans = teachers;
	}

	/* ------------------------------------------------------------------ messages */

	public void GetAppMsgToast(Activity activity, String message) {
		AppMsg.makeText(activity, message, new AppMsg.Style(3000, R.color.confirm)).show();
	}

	/** The message with the picture of the role being signed up or logged in. */
	public void GetAppMsgToastWithImage(Activity activity, String message) {
		AppMsg msg = AppMsg.makeText(activity, message, new AppMsg.Style(3000, R.color.confirm),
				R.layout.sticky_with_icon2);
		String roleName = "";
		for (LoginResponse.RoleTypes role : BootStrapActivity.LoginData.RoleTypes) {
			if (role.RoleId == LoginActivity.RoleId) {
				roleName = role.Name;
				break;
			}
		}
		msg.getView().findViewById(R.id.stickyImage)
				.setBackground(ResourceManager.GetImageFromResources(activity, getRoleImageName(activity, roleName)));
		msg.show();
	}

	/* ------------------------------------------------------------------ validation */

	public boolean checkValidation(Context context, List<LoginResponse.RoleTypes.FormJSON.Stages.Fields> fields,
			String value, String formKey) {
		for (LoginResponse.RoleTypes.FormJSON.Stages.Fields field : fields) {
			if (field.FormKey != null && field.FormKey.equalsIgnoreCase(formKey)) {
				return isValueValid(context, field, value);
			}
		}
		return true;
	}

	/** Checks the value against the field of that FormKey in any stage of the form. */
	public boolean checkValidationForUserOrIntermediate(Context context, LoginResponse.RoleTypes.FormJSON formJSON,
			String value, String formKey) {
		for (LoginResponse.RoleTypes.FormJSON.Stages stage : formJSON.Stages) {
			for (LoginResponse.RoleTypes.FormJSON.Stages.Fields field : stage.Fields) {
				if (field.FormKey != null && field.FormKey.equalsIgnoreCase(formKey)) {
					return isValueValid(context, field, value);
				}
			}
		}
		return true;
	}

	public boolean checkValidationForStudentId(Context context, LoginResponse.RoleTypes.FormJSON.Stages.Fields field,
			String value, String formKey) {
		return isValueValid(context, field, value);
	}

	/** A REQUIRED teacher list must have at least one teacher picked. */
	public boolean checkValidationForUserOrIntermediateForTeacherListing(Context context,
			LoginResponse.RoleTypes.FormJSON.Stages.Fields field, ArrayList<String> pickedIds, String formKey) {
		if (field == null || field.Conditions == null) {
			return true;
		}
		for (LoginResponse.RoleTypes.FormJSON.Stages.Fields.Conditions condition : field.Conditions) {
			if (condition.type.equalsIgnoreCase("REQUIRED") && pickedIds.size() == 0) {
				GetAppMsgToast((Activity) context, condition.msg);
				return false;
			}
		}
		return true;
	}

	public boolean checkValidationForDOBField(Context context, List<LoginResponse.RoleTypes.FormJSON.Stages.Fields> fields,
			String dob, String formKey) {
		return checkValidation(context, fields, dob, formKey);
	}

	private boolean isValueValid(Context context, LoginResponse.RoleTypes.FormJSON.Stages.Fields field, String value) {
		if (field == null || field.Conditions == null) {
			return true;
		}
		String text = value == null ? "" : value.trim();
		for (LoginResponse.RoleTypes.FormJSON.Stages.Fields.Conditions condition : field.Conditions) {
			boolean valid = true;
			switch (condition.type.toUpperCase(Locale.US)) {
			case "REQUIRED":
				valid = text.length() > 0;
				break;
			case "EMAIL":
				valid = text.length() == 0 || Patterns.EMAIL_ADDRESS.matcher(text).matches();
				break;
			case "MINLENGTH":
				valid = text.length() == 0 || text.length() >= Integer.parseInt(condition.data);
				break;
			}
			if (!valid) {
				GetAppMsgToast((Activity) context, condition.msg);
				return false;
			}
		}
		return true;
	}

	/* ------------------------------------------------------------------ form rows */

	public TableLayout getTable(Context context) {
		TableLayout tableLayout = new TableLayout(context);
		tableLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tableLayout.setStretchAllColumns(true);
		int padding = SignUpOrLoginFragment.ConvertDPToPixal(context, 16);
		tableLayout.setPadding(padding, 0, padding, 0);
		return tableLayout;
	}

	public TableRow getVspaceRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		TableRow row = new TableRow(context);
		View space = new View(context);
		row.addView(space, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				SignUpOrLoginFragment.ConvertDPToPixal(context, 20)));
		return row;
	}

	/** A line with "OR" below it, between the email form and the social buttons. */
	public TableRow getSeperatorRow(Context context) {
		LinearLayout cell = getCell(context);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		View line = new View(context);
		line.setBackgroundColor(Color.LTGRAY);
		cell.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				SignUpOrLoginFragment.ConvertDPToPixal(context, 1)));
		TextView label = new TextView(context);
		label.setText("OR");
		label.setGravity(Gravity.CENTER);
		cell.addView(label);
		return getRow(context, cell);
	}

	/** The picture and the name of the role being signed up. */
	public TableRow getBundleIconRow(Context context, int roleId, String roleName,
			LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		LinearLayout cell = getCell(context);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView icon = new ImageView(context);
		icon.setImageDrawable(ResourceManager.GetImageFromResources(context, getRoleImageName(context, roleName)));
		int size = SignUpOrLoginFragment.ConvertDPToPixal(context, 80);
		cell.addView(icon, new LinearLayout.LayoutParams(size, size));
		TextView name = new TextView(context);
		name.setText(roleName);
		name.setGravity(Gravity.CENTER);
		cell.addView(name);
		return getRow(context, cell);
	}

	public TableRow getEmailFieldRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		LoginActivity activity = (LoginActivity) context;
		activity.emailFieldKey = field.FormKey;
		TableRow row = getInputRow(context, field, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// the email of a social account is the one the service has just accepted
		if (activity.isFromSocialSignUpFlow) {
			EditText editText = findEditText(row);
			editText.setText(activity.socialSignUpUserEmailID);
			editText.setEnabled(false);
		}
		return row;
	}

	public TableRow getPasswordFieldRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		return getInputRow(context, field, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	public TableRow getStringFieldRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		if (field.Id.equalsIgnoreCase("StudentID")) {
			((LoginActivity) context).fieldsStudentId = field;
		}
		TableRow row = getInputRow(context, field, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		EditText editText = findEditText(row);
		if (editText != null) {
			// the screens count their string fields down to 0 at the last one
			editText.setImeOptions(((LoginActivity) context).countForStringFields == 0 ? EditorInfo.IME_ACTION_DONE
					: EditorInfo.IME_ACTION_NEXT);
		}
		return row;
	}

	public TableRow getNumericFieldRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		return getInputRow(context, field, InputType.TYPE_CLASS_NUMBER);
	}

	/** One more student id (Replicate), or one of a stored list, under its own ADDTIONAL_STUDENT_ID key. */
	public TableRow getStudentFieldRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field,
			String value) {
		additionalStudentIdCount++;
		String formKey = "ADDTIONAL_STUDENT_ID" + additionalStudentIdCount;
		LinearLayout cell = getCell(context);
		cell.addView(getLabel(context, field.Label));
		TableRow row = getRow(context, cell);
		if (isProfileViewMode(context)) {
			TextView text = new TextView(context);
			text.setText(value);
			cell.addView(text);
			row.setTag(formKey);
		} else {
			EditText editText = new EditText(context);
			editText.setSingleLine(true);
			editText.setHint(field.Hint);
			editText.setText(value);
			cell.addView(editText);
			addViewToCollection(context, formKey, row, editText);
		}
		return row;
	}

	/** "Forgot password?": opens the service's password page (the field's Target). */
	public TableRow getForgotPasswordFieldRow(final Context context, int roleId,
			final LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		LinearLayout cell = getCell(context);
		cell.setGravity(Gravity.RIGHT);
		TextView link = new TextView(context);
		link.setText(field.Label);
		link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HttpRequest.serverUrl(field.Target))));
			}
		});
		cell.addView(link);
		return getRow(context, cell);
	}

	/** A button for each social sign-up type of the template (Google 2, LinkedIn 4, Facebook 5). */
	public TableLayout getSocialButtonRow(final Context context, int roleId,
			LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		final LoginActivity activity = (LoginActivity) context;
		TableLayout socialTable = getTable(context);
		socialTable.setPadding(0, 0, 0, 0);
		for (LoginResponse.SignUpTypes signUpType : BootStrapActivity.LoginData.SignUpTypes) {
			if (signUpType.SignupTypeId != 2 && signUpType.SignupTypeId != 4 && signUpType.SignupTypeId != 5) {
				continue;
			}
			Button button = new Button(context);
			button.setText(signUpType.Alias);
			setButtonColors(button);
			if (signUpType.SignupTypeId == 2) {
				activity.googleButton = button;
			} else if (signUpType.SignupTypeId == 4) {
				activity.linkedinButton = button;
			} else {
				activity.facebookLoginButton = button;
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (UtilityManager.haveNetworkConnection(context)) {
							LoginManager.getInstance().logInWithReadPermissions(activity,
									Arrays.asList("public_profile", "email"));
						} else {
							GetAppMsgToast(activity, context.getResources().getString(R.string.no_internet));
						}
					}
				});
			}
			LinearLayout cell = getCell(context);
			cell.addView(button);
			socialTable.addView(getRow(context, cell));
		}
		return socialTable;
	}

	/** Add Teacher (OpenControl) or Add Student (Replicate); the screens set its click. */
	public TableRow getButtonFieldRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		LoginActivity activity = (LoginActivity) context;
		Button button = new Button(context);
		button.setText(field.Label);
		setButtonColors(button);
		activity.addTeacherOrStudentLabel = button;
		activity.fieldsToRetriveInProfileOnClickButton = field;
		LinearLayout cell = getCell(context);
		cell.addView(button);
		TableRow row = getRow(context, cell);
		addViewToCollection(context, field.FormKey, row, button);
		return row;
	}

	/** The picture of the new user: a tap offers the camera, the galleries and the avatars. */
	public TableRow getImageBlobRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		LoginActivity activity = (LoginActivity) context;
		LinearLayout cell = getCell(context);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		cell.addView(getLabel(context, field.Label));
		CircularImageView picture = getProfilePictureView(context);
		if (activity.selectedImgBytes.equals("")) {
			picture.setImageDrawable(ResourceManager.GetImageFromResources(context, "profiledefaultphoto.png"));
		} else {
			picture.setImageBitmap(getImageFromPref(activity.selectedImgBytes));
		}
		activity.circularProfilePicture = picture;
		cell.addView(picture);
		TableRow row = getRow(context, cell);
		addViewToCollection(context, field.FormKey, row, null);
		return row;
	}

	/** The picture on the profile edit screen, which a tap changes. */
	public TableRow getUserProfilePictureFields(Context context, int roleId,
			LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		LinearLayout cell = getCell(context);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		CircularImageView picture = getProfilePictureView(context);
		showUserPicture(context, picture);
		((LoginActivity) context).circularProfilePicture = picture;
		cell.addView(picture);
		return getRow(context, cell);
	}

	/** The head of the profile: the picture, the name, the role and the Edit button. */
	public TableRow getProfileUserImageViewFields(final Context context, final int roleId, LoginResponse.RoleTypes role) {
		LinearLayout cell = getCell(context);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		CircularImageView picture = new CircularImageView(context);
		int size = SignUpOrLoginFragment.ConvertDPToPixal(context, 100);
		cell.addView(picture, new LinearLayout.LayoutParams(size, size));
		showUserPicture(context, picture);
		TextView name = new TextView(context);
		name.setText(userLoginDetail.FName + " " + userLoginDetail.LName);
		name.setTypeface(null, Typeface.BOLD);
		name.setGravity(Gravity.CENTER);
		cell.addView(name);
		TextView roleName = new TextView(context);
		roleName.setText(role.Name);
		roleName.setGravity(Gravity.CENTER);
		cell.addView(roleName);
		Button edit = new Button(context);
		edit.setText("Edit");
		setButtonColors(edit);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserProfileEditFragment fragment = new UserProfileEditFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("Role_ID", roleId);
				bundle.putString("LinkedScreen", "");
				fragment.setArguments(bundle);
				((Activity) context).getFragmentManager().beginTransaction()
						.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
								R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit)
						.replace(R.id.login_frame_container, fragment).addToBackStack(null).commit();
			}
		});
		cell.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return getRow(context, cell);
	}

	public String getProfileUserListHeaderName(Context context, int roleId) {
		return "Teachers";
	}

	public TableRow getUserListHeaderFields(Context context, String headerName) {
		LinearLayout cell = getCell(context);
		TextView header = new TextView(context);
		header.setText(headerName);
		header.setTypeface(null, Typeface.BOLD);
		cell.addView(header);
		return getRow(context, cell);
	}

	/** One linked user of the profile, drawn as the teacher search draws its rows. */
	public TableRow getUserListFields(Context context, String userName, String imageUrl) {
		View userView = LayoutInflater.from(context).inflate(R.layout.search_teacher_row_view, null);
		((TextView) userView.findViewById(R.id.textRow)).setText(userName);
		userView.findViewById(R.id.redCross).setVisibility(View.GONE);
		userView.findViewById(R.id.chkBox).setVisibility(View.GONE);
		new ImageLoader(context.getApplicationContext()).DisplayImage(imageUrl,
				(ImageView) userView.findViewById(R.id.search_teacher_roundImage));
		TableRow row = new TableRow(context);
		row.addView(userView);
		return row;
	}

	/** The heading of the teachers (USER-LISTINGTING) on the profile edit screen. */
	public TableRow getTeachersIdFieldRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		((LoginActivity) context).fieldsTeachersId = field;
		return getUserListHeaderFields(context, field.Label);
	}

	/** A check box that shows or hides the student rows and their Add button (CHECKBOX-TEXTDETAIL). */
	public TableRow getCheckBoxFieldRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field,
			boolean studentIdExists) {
		final LoginActivity activity = (LoginActivity) context;
		CheckBox checkBox = new CheckBox(context);
		checkBox.setText(field.Label);
		checkBox.setChecked(studentIdExists);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int visibility = isChecked ? View.VISIBLE : View.GONE;
				for (TableRow row : activity.additionalStudentFields) {
					row.setVisibility(visibility);
				}
				if (UserProfileEditFragment.tempRow != null) {
					UserProfileEditFragment.tempRow.setVisibility(visibility);
				}
			}
		});
		UserProfileEditFragment.checkbox = checkBox;
		LinearLayout cell = getCell(context);
		cell.addView(checkBox);
		return getRow(context, cell);
	}

	/**
	 * A label with links (HTML-LABEL): an href of TermsOfServiceURL or PrivacyPolicyURL becomes the
	 * role's own page.
	 */
	public TableRow getHtmlLabelRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field,
			String termsOfServiceURL, String privacyPolicyURL) {
		LoginActivity activity = (LoginActivity) context;
		activity.links = new Vector<HtmlLink>();
		SpannableStringBuilder text = new SpannableStringBuilder();
		Matcher matcher = Pattern.compile("<a\\s+href\\s*=\\s*[\"']([^\"']*)[\"']\\s*>(.*?)</a>", Pattern.CASE_INSENSITIVE)
				.matcher(field.Label);
		int end = 0;
		while (matcher.find()) {
			String link = matcher.group(1);
			if (link.equalsIgnoreCase("TermsOfServiceURL")) {
				link = termsOfServiceURL;
			} else if (link.equalsIgnoreCase("PrivacyPolicyURL")) {
				link = privacyPolicyURL;
			}
			HtmlLink htmlLink = new HtmlLink(link, matcher.group(2));
			activity.links.add(htmlLink);
			text.append(field.Label.substring(end, matcher.start()));
			int start = text.length();
			text.append(htmlLink.linkText);
			text.setSpan(new URLSpan(HttpRequest.serverUrl(htmlLink.link)), start, text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			end = matcher.end();
		}
		text.append(field.Label.substring(end));
		TextView label = new TextView(context);
		label.setText(text);
		label.setMovementMethod(LinkMovementMethod.getInstance());
		LinearLayout cell = getCell(context);
		cell.addView(label);
		return getRow(context, cell);
	}

	/** The date of birth (DATE-M): the month and year picked with the calendar row. */
	public TableRow getDateMRow(Context context, int roleId, LoginResponse.RoleTypes.FormJSON.Stages.Fields field) {
		LoginActivity activity = (LoginActivity) context;
		activity.formKeyDob = field.FormKey;
		LinearLayout cell = getCell(context);
		cell.addView(getLabel(context, field.Label));
		TextView date = new TextView(context);
		date.setHint(field.Hint);
		date.setText(activity.Dob);
		activity.textInEditFied = date;
		cell.addView(date);
		TableRow row = getRow(context, cell);
		addViewToCollection(context, field.FormKey, row, null);
		return row;
	}

	/**
	 * The calendar of the date of birth stage: a button that opens pw, the month and year pickers,
	 * whose Done sets LoginActivity.Dob (MM/yyyy).
	 */
	public View getCalenderRow(final Context context) {
		final LoginActivity activity = (LoginActivity) context;
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);

		LinearLayout dobLayout = new LinearLayout(context);
		dobLayout.setOrientation(LinearLayout.VERTICAL);
		dobLayout.setBackgroundColor(Color.WHITE);
		LinearLayout pickers = new LinearLayout(context);
		pickers.setGravity(Gravity.CENTER_HORIZONTAL);
		final NumberPicker monthPicker = new NumberPicker(context);
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(11);
		final NumberPicker yearPicker = new NumberPicker(context);
		yearPicker.setMinValue(currentYear - 100);
		yearPicker.setMaxValue(currentYear);
		yearPicker.setValue(currentYear);
		pickers.addView(monthPicker);
		pickers.addView(yearPicker);
		dobLayout.addView(pickers);
		Button done = new Button(context);
		done.setText("Done");
		setButtonColors(done);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.Dob = String.format(Locale.US, "%02d/%d", monthPicker.getValue() + 1, yearPicker.getValue());
				if (activity.textInEditFied != null) {
					activity.textInEditFied.setText(activity.Dob);
				}
				pw.dismiss();
			}
		});
		dobLayout.addView(done);
		activity.monthNumberPicker = monthPicker;
		activity.yearNumberPicker = yearPicker;
		activity.inflateddobLayout = dobLayout;
		pw = new PopupWindow(dobLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		final LinearLayout cell = getCell(context);
		Button calendar = new Button(context);
		calendar.setText("Select date of birth");
		setButtonColors(calendar);
		calendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.showAtLocation(cell, Gravity.BOTTOM, 0, 0);
			}
		});
		cell.addView(calendar);
		return getRow(context, cell);
	}

	/* ------------------------------------------------------------------ rows: shared parts */

	// A labelled input; on the profile screen (not editing) the value is shown as text
	private TableRow getInputRow(Context context, LoginResponse.RoleTypes.FormJSON.Stages.Fields field, int inputType) {
		LoginActivity activity = (LoginActivity) context;
		LinearLayout cell = getCell(context);
		cell.addView(getLabel(context, field.Label));
		TableRow row = getRow(context, cell);
		if (isProfileViewMode(context)) {
			TextView text = new TextView(context);
			text.setText(field.Value);
			cell.addView(text);
			row.setTag(field.FormKey);
			return row;
		}
		EditText editText = new EditText(context);
		editText.setInputType(inputType);
		editText.setSingleLine(true);
		editText.setHint(field.Hint);
		if (activity.isFromSocialSignUpFlow) {
			if (activity.profileMap != null && field.FormKey != null && activity.profileMap.containsKey(field.FormKey)) {
				editText.setText(activity.profileMap.get(field.FormKey));
			}
		} else if (activity.userProfileInEditMode) {
			editText.setText(field.Value);
		}
		cell.addView(editText);
		addViewToCollection(context, field.FormKey, row, editText);
		return row;
	}

	private LinearLayout getCell(Context context) {
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		int padding = SignUpOrLoginFragment.ConvertDPToPixal(context, 4);
		cell.setPadding(0, padding, 0, padding);
		return cell;
	}

	private TableRow getRow(Context context, LinearLayout cell) {
		TableRow row = new TableRow(context);
		row.addView(cell, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView getLabel(Context context, String text) {
		TextView label = new TextView(context);
		label.setText(text);
		return label;
	}

	private void setButtonColors(Button button) {
		try {
			button.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
			button.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private EditText findEditText(ViewGroup row) {
		for (int i = 0; i < row.getChildCount(); i++) {
			View child = row.getChildAt(i);
			if (child instanceof EditText) {
				return (EditText) child;
			}
			if (child instanceof ViewGroup) {
				EditText editText = findEditText((ViewGroup) child);
				if (editText != null) {
					return editText;
				}
			}
		}
		return null;
	}

	// The profile screen shows the user's values; every other screen is a form
	private boolean isProfileViewMode(Context context) {
		return LoginActivity.calledForSignUpOrLogin != 2 && !((LoginActivity) context).userProfileInEditMode;
	}

	// The map of the screen being built: social sign-up, profile edit, sign-up or login
	private LinkedHashMap<String, View> getViewsCollectionMap(Context context) {
		LoginActivity activity = (LoginActivity) context;
		if (activity.isFromSocialSignUpFlow) {
			return activity.socialViewsCollectionMap;
		}
		if (LoginActivity.calledForSignUpOrLogin != 2) {
			return LoginActivity.userProfileCollectionMap;
		}
		if (activity.isSignUpFlowActivated) {
			return activity.viewsCollectionMap;
		}
		return activity.loginViewsCollectionMap;
	}

	// Stores the row under its FormKey; its input's id is the row's position in the map
	private void addViewToCollection(Context context, String formKey, TableRow row, View input) {
		row.setTag(formKey);
		if (formKey == null) {
			return;
		}
		LinkedHashMap<String, View> map = getViewsCollectionMap(context);
		int index = 0;
		for (String key : map.keySet()) {
			if (key.equals(formKey)) {
				break;
			}
			index++;
		}
		if (input != null) {
			input.setId(index);
		}
		map.put(formKey, row);
	}

	private static String getRoleImageName(Context context, String roleName) {
		if (roleName.equalsIgnoreCase(context.getResources().getString(R.string.role_parent))) {
			return "userparent.png";
		} else if (roleName.equalsIgnoreCase(context.getResources().getString(R.string.role_teacher))) {
			return "usereducator.png";
		} else if (roleName.equalsIgnoreCase(context.getResources().getString(R.string.role_student))) {
			return "userstudent.png";
		}
		return "userother.png";
	}

	/* ------------------------------------------------------------------ profile picture */

	private CircularImageView getProfilePictureView(final Context context) {
		CircularImageView picture = new CircularImageView(context);
		int size = SignUpOrLoginFragment.ConvertDPToPixal(context, 100);
		picture.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProfilePictureOptions((LoginActivity) context);
			}
		});
		return picture;
	}

	// The stored picture, else the user's picture URL or raw data, else the default picture
	private void showUserPicture(Context context, ImageView picture) {
		String imageBytes = BootStrapActivity.imageSharedPreferences.getString("image_bytes", "");
		if (!imageBytes.equals("")) {
			picture.setImageBitmap(getImageFromPref(imageBytes));
		} else if (userLoginDetail != null && userLoginDetail.ImageURL != null && !userLoginDetail.ImageURL.trim().equals("")) {
			new ImageLoader(context.getApplicationContext()).DisplayImage(userLoginDetail.ImageURL, picture);
		} else if (userLoginDetail != null && userLoginDetail.ImageRawData != null
				&& !userLoginDetail.ImageRawData.equals("")) {
			picture.setImageBitmap(getImageFromPref(userLoginDetail.ImageRawData));
		} else {
			picture.setImageDrawable(ResourceManager.GetImageFromResources(context, "profiledefaultphoto.png"));
		}
	}

	/**
	 * Where the picture comes from: the camera (into myClickedImage.jpg), the app's gallery, the
	 * system's photo picker or the avatars. LoginActivity.onActivityResult takes each answer.
	 */
	private void showProfilePictureOptions(final LoginActivity activity) {
		final String screenTitle = activity.ScreenTitle.equalsIgnoreCase("Edit Profile") ? activity.ScreenTitle
				: activity.ScreenTitle + " " + activity.getResources().getString(R.string.screen_title_signup);
		String[] options = { "Take Photo", "Choose from Gallery", "Choose from Photos", "Choose Avatar" };
		new AlertDialog.Builder(activity).setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					File imgFile = new File(Environment.getExternalStorageDirectory().getPath() + "/myClickedImage.jpg");
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
					activity.startActivityForResult(intent, CAMERA_CAPTURE);
				} else if (which == 1) {
					Intent intent = new Intent(activity, CustomImageGalleryActivity.class);
					intent.putExtra("screen_title", screenTitle);
					activity.startActivityForResult(intent, CUSTOM_GALLERY);
				} else if (which == 2) {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					activity.startActivityForResult(intent, RESULT_LOAD_IMAGE_GALLERY);
				} else {
					activity.startActivityForResult(new Intent(activity, Avatar.class), AVATAR_CODE);
				}
			}
		}).show();
	}

	/* ------------------------------------------------------------------ images */

	/** The picture as base64 PNG, as the services take ImageRawData. */
	public String convertImageToBytes(Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	/** Keeps the user's picture for the home screen's profile button. */
	public static void saveImageToPref(Bitmap bitmap) {
		BootStrapActivity.imageSharedPreferences.edit()
				.putString("image_bytes", new LoginUtility().convertImageToBytes(bitmap)).commit();
	}

	public static Bitmap getImageFromPref(String imageBytes) {
		byte[] bytes = Base64.decode(imageBytes, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public static Bitmap convertURLtoBitmap(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(HttpRequest.serverUrl(url)).openConnection();
		try {
			InputStream in = connection.getInputStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				return bitmap;
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/** Turns a camera picture upright, as its EXIF orientation says. */
	public static Bitmap rotateImageIfRequired(Bitmap image, Uri uri) throws IOException {
		ExifInterface exif = new ExifInterface(uri.getPath());
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
				: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
						: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		if (degrees == 0) {
			return image;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
	}

	/**
	 * The picture at the given size: CROP fills it and cuts the overflow around the centre, FIT keeps
	 * the whole picture inside it (the result then has the picture's proportions).
	 */
	public static Bitmap scalingUtilityToCreateScaledBitmap(Bitmap source, int width, int height, ScalingLogic scalingLogic) {
		float sourceAspect = (float) source.getWidth() / source.getHeight();
		float targetAspect = (float) width / height;
		Rect sourceRect = new Rect(0, 0, source.getWidth(), source.getHeight());
		Rect targetRect = new Rect(0, 0, width, height);
		if (scalingLogic == ScalingLogic.CROP) {
			if (sourceAspect > targetAspect) {
				int cropWidth = (int) (source.getHeight() * targetAspect);
				int left = (source.getWidth() - cropWidth) / 2;
				sourceRect = new Rect(left, 0, left + cropWidth, source.getHeight());
			} else {
				int cropHeight = (int) (source.getWidth() / targetAspect);
				int top = (source.getHeight() - cropHeight) / 2;
				sourceRect = new Rect(0, top, source.getWidth(), top + cropHeight);
			}
		} else if (sourceAspect > targetAspect) {
			targetRect = new Rect(0, 0, width, Math.max(1, (int) (width / sourceAspect)));
		} else {
			targetRect = new Rect(0, 0, Math.max(1, (int) (height * sourceAspect)), height);
		}
		Bitmap scaled = Bitmap.createBitmap(targetRect.width(), targetRect.height(), Bitmap.Config.ARGB_8888);
		new Canvas(scaled).drawBitmap(source, sourceRect, targetRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}

	/** Stores the camera's picture in the app's files, as JPEG, for the crop screen. */
	public static String CreateImageFromBitmapCamera(Context context, Bitmap bitmap, String imageName) throws IOException {
		FileOutputStream out = context.openFileOutput(imageName, Context.MODE_PRIVATE);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return imageName;
	}

	/** Stores a picked or cropped picture in the app's files, as PNG. */
	public static String CreateImageFromBitmapGallery(Context context, Bitmap bitmap, String imageName) throws IOException {
		FileOutputStream out = context.openFileOutput(imageName, Context.MODE_PRIVATE);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return imageName;
	}
}
