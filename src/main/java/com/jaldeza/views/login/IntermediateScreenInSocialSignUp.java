/*
 * Builds a sign-up form for a user who arrived through a social login, then submits the form and
 * routes the user according to the server's answer. onCreateView builds the rows once from the
 * login template of the role that matches roleId and LoginActivity.ID. It also re-renders the
 * chosen teacher rows every time it runs and rebinds the shared Next button. That button reads
 * each view in the activity's socialViewsCollectionMap, validates the value, fills a
 * LoginProfileDetails and sends the sign-up request, whose result reaches
 * socialSignUpResponseHandler. Depending on the status code, that handler saves preferences, signs
 * the social account out, and then either opens the verification screen or requests profile data
 * through profileHandler. Most state is shared through the LoginActivity instance and static
 * fields on LoginActivity and BootStrapActivity, so the fragment must be hosted by LoginActivity.
 */
package com.jaldeza.views.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.LoginProfileDetails;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.facebook.login.LoginManager;
import com.linkedin.platform.LISessionManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Fragment(IntermediateScreenInSocialSignUp) shows the intermediate field
 * list data for the user who have currently uses social network like facebook,
 * linkedIn .etc
 */
public class IntermediateScreenInSocialSignUp extends Fragment {

    /**
     * Root view. It is built once; later onCreateView calls on the same instance, such as a return
     * from the teacher search screen through the back stack, reuse it and skip the building block.
     */
    ScrollView scrollView;
    /**
     * Receives one row for each rendered template field, in stage and field order.
     */
    TableLayout tableLayout;
    /**
     * Vertical container that is inserted into the table just before the button row, for roles
     * other than 1. It holds the replicated student id rows and the selected teacher rows.
     */
    private LinearLayout linearLayout;
    /**
     * Holds the "socialKey" argument passed to the fragment.
     */
    String screenTitle;
    /**
     * Role read from the "Role_ID" argument. It picks the template together with LoginActivity.ID,
     * and the value 1 changes which STRING and BUTTON fields are rendered.
     */
    int roleId;
    /**
     * Last button row that was built. Its bottom edge is the scroll target after a student id row
     * is replicated.
     */
    TableRow tempRow;
    /**
     * Number of STRING fields in the matching template(s), counted once while the view is built.
     * The running string counter wraps back to 0 when it reaches this number.
     */
    int totalStringFieldsInTable;
    /**
     * Result of the most recent validation call. It gates building and sending the sign-up
     * request, and a click does not reset it.
     */
    boolean okToGOOnNextStage;
    /**
     * Host activity. It is cast to LoginActivity, Activity or AppCompatActivity wherever shared
     * sign-up state or window services are needed.
     */
    Context intermediateScreenInSocialSignUpContext;
    /**
     * Index in chkBoxArrayList of the last teacher row rendered by onCreateView.
     */
    int position;

    /**
     * This method uses to build the view according to Stage and behavior of
     * field according to login template information from server
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared each time the view is created, so a success left over from an earlier visit
        // cannot let a submission through before new validation runs.
        okToGOOnNextStage = false;
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the scroll view can still
        // bring lower fields into sight.
        intermediateScreenInSocialSignUpContext = getActivity();
        ((Activity) intermediateScreenInSocialSignUpContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ((LoginActivity) intermediateScreenInSocialSignUpContext).countForStringFields = 0;
        ((LoginActivity) intermediateScreenInSocialSignUpContext).isFromSocialSignUpFlow = true;
        ((LoginActivity) intermediateScreenInSocialSignUpContext).studentFields = new ArrayList<LoginResponse.RoleTypes.FormJSON.Stages.Fields>();
        ((LoginActivity) intermediateScreenInSocialSignUpContext).userProfileInEditMode = true;
        // Next is a static button on LoginActivity. It is made visible here, and its click
        // listener is replaced further down every time this view is created.
        LoginActivity.next.setVisibility(View.VISIBLE);

        // The building block runs only on the first creation; the reused scroll view keeps every
        // row and any text already typed.
        if (scrollView == null) {
            linearLayout = new LinearLayout(intermediateScreenInSocialSignUpContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Fresh map of selected user beans for this screen; onDestroy sets it back to null.
            LoginActivity.userBeanLinkedHashMap = new LinkedHashMap<>();

            // getArguments() must be non-null here. A missing "Role_ID" key yields 0 from
            // Bundle.getInt, and then no role type matches and the table stays empty.
            roleId = getArguments().getInt("Role_ID");
            scrollView = new ScrollView(intermediateScreenInSocialSignUpContext);
            scrollView.setBackgroundColor(getResources().getColor(R.color.form_background_color));
            RelativeLayout relativeLayout = new RelativeLayout(intermediateScreenInSocialSignUpContext);
            RelativeLayout.LayoutParams reLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Adds 70 pixels of bottom padding under the table inside the scrolling area.
            relativeLayout.setPadding(0, 0, 0, 70);
            relativeLayout.setLayoutParams(reLayoutParam);
            screenTitle = getArguments().getString("socialKey");

            LoginUtility loginUtility = new LoginUtility();
            // fillViewport stretches the content to at least the scroll view's height when the
            // form is short.
            scrollView.setFillViewport(true);
            tableLayout = loginUtility.getTable(intermediateScreenInSocialSignUpContext);

            // First pass: it counts STRING fields over all stages of each role type whose RoleId
            // equals roleId and whose Id equals LoginActivity.ID. For example, stages with 3 and 2
            // string fields give 5.
            for (LoginResponse.RoleTypes RoleTypes : BootStrapActivity.LoginData.RoleTypes) {
                if (RoleTypes.RoleId == roleId && LoginActivity.ID == RoleTypes.Id) {
                    ((LoginActivity) intermediateScreenInSocialSignUpContext).isCalledFromIntermediateScreen = true;
                    for (LoginResponse.RoleTypes.FormJSON.Stages Stages : RoleTypes.FormJSON.Stages) {
                        for (LoginResponse.RoleTypes.FormJSON.Stages.Fields fields : Stages.Fields) {
                            if (fields.Type.equalsIgnoreCase("STRING")) {
                                totalStringFieldsInTable++;
                            }
                        }
                    }
                }
            }

            // Second pass: it renders the matching role's stages and fields in template order, so
            // the table order follows the server template.
            for (LoginResponse.RoleTypes RoleTypes : BootStrapActivity.LoginData.RoleTypes) {
                if (RoleTypes.RoleId == roleId && LoginActivity.ID == RoleTypes.Id) {
                    ((LoginActivity) intermediateScreenInSocialSignUpContext).isCalledFromIntermediateScreen = true;
                    for (LoginResponse.RoleTypes.FormJSON.Stages Stages : RoleTypes.FormJSON.Stages) {
                        for (LoginResponse.RoleTypes.FormJSON.Stages.Fields fields : Stages.Fields) {
                            // A field adds a row only when its case leaves a non-null row; types
                            // with no case here add nothing.
                            TableRow row = null;
                            switch (fields.Type) {
                                case "STRING":
                                    // For role 1 the "StudentID" field is left out entirely. Other
                                    // roles render it and reset the counter on it.
                                    if (roleId == 1) {
                                        if (!fields.Id.equalsIgnoreCase("StudentID")) {
                                            if (fields.Id.equalsIgnoreCase("StudentID")) {
                                                ((LoginActivity) intermediateScreenInSocialSignUpContext).countForStringFields = 0;
                                            } else {
                                                ((LoginActivity) intermediateScreenInSocialSignUpContext).countForStringFields++;
                                            }

                                            // The counter rises by one for each rendered string
                                            // field and wraps to 0 when it equals the total. With
                                            // a total of 3 it goes 1, 2, then 3, which becomes 0.
                                            // Its value sits on the activity at the moment
                                            // getStringFieldRow is called.
                                            if (((LoginActivity) intermediateScreenInSocialSignUpContext).countForStringFields ==
                                                    totalStringFieldsInTable) {
                                                ((LoginActivity) intermediateScreenInSocialSignUpContext).countForStringFields = 0;
                                            }
                                            // getStringFieldRow may return null, and then nothing
                                            // is added for this field.
                                            row = loginUtility.getStringFieldRow(intermediateScreenInSocialSignUpContext, roleId, fields);
                                            if (row != null) {
                                                tableLayout.addView(row);
                                            }
                                        }
                                    } else {
                                        // For roles other than 1, a "StudentID" field sets the
                                        // counter back to 0 instead of advancing it.
                                        if (fields.Id.equalsIgnoreCase("StudentID")) {
                                            ((LoginActivity) intermediateScreenInSocialSignUpContext).countForStringFields = 0;
                                        } else {
                                            ((LoginActivity) intermediateScreenInSocialSignUpContext).countForStringFields++;
                                        }

                                        if (((LoginActivity) intermediateScreenInSocialSignUpContext).countForStringFields ==
                                                totalStringFieldsInTable) {
                                            ((LoginActivity) intermediateScreenInSocialSignUpContext).countForStringFields = 0;
                                        }

                                        // Built the same way as the role 1 branch, after the
                                        // counter update.
                                        row = loginUtility.getStringFieldRow(intermediateScreenInSocialSignUpContext, roleId, fields);
                                        if (row != null) {
                                            tableLayout.addView(row);
                                        }
                                    }
                                    break;

                                // Email rows are built for every role with no counter handling.
                                case "EMAIL":
                                    row = loginUtility.getEmailFieldRow(intermediateScreenInSocialSignUpContext, roleId, fields);
                                    if (row != null) {
                                        tableLayout.addView(row);
                                    }
                                    break;

                                // For roles other than 1, the shared linearLayout goes into the
                                // table right before the button row. Rows added to it later
                                // therefore appear between the earlier fields and the button.
                                case "BUTTON":
                                    if (roleId != 1) {
                                        tableLayout.addView(linearLayout);
                                        // The button row is remembered in tempRow so the Replicate
                                        // action can scroll to it.
                                        tempRow = row = loginUtility.getButtonFieldRow(intermediateScreenInSocialSignUpContext, roleId, fields);
                                    } else {
                                        // Role 1 gets no button row and no linearLayout in the
                                        // table.
                                        row = null;
                                    }
                                    if (row != null) {
                                        tableLayout.addView(row);
                                    }
                                    break;

                                // The spacer field with id "VSPACE1" is suppressed; every other
                                // VSPACE id becomes a spacer row.
                                case "VSPACE":
                                    if (fields.Id.equalsIgnoreCase("VSPACE1")) {
                                        row = null;
                                    } else {
                                        row = loginUtility.getVspaceRow(intermediateScreenInSocialSignUpContext, roleId, fields);
                                    }
                                    if (row != null) {
                                        tableLayout.addView(row);
                                    }
                                    break;

                            }
                        }
                    }
                    // Stops at the first matching role type, so only one template is rendered even
                    // when the counting pass matched more than one.
                    break;
                }
            }
            
            try {
                // The click listener is attached only when the activity holds this label view;
                // without it the add action is not wired at all.
                if (((LoginActivity) intermediateScreenInSocialSignUpContext).addTeacherOrStudentLabel != null) {
                    ((LoginActivity) intermediateScreenInSocialSignUpContext).addTeacherOrStudentLabel
                            .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginUtility loginUtilityOnClickEvent = new LoginUtility();
                            // The action text of the stored button field decides what the click
                            // does. "OpenControl" fetches the teacher list and opens the search
                            // screen, and "Replicate" adds another student id row. Both are
                            // checked case-insensitively and independently, and any other value
                            // does nothing.
                            if (((LoginActivity) intermediateScreenInSocialSignUpContext).fieldsToRetriveInProfileOnClickButton.Action != null &&
                                    ((LoginActivity) intermediateScreenInSocialSignUpContext).fieldsToRetriveInProfileOnClickButton.Action
                                            .equalsIgnoreCase("OpenControl")) {
                                /**
                                 * Opens the teacher search screen once the
                                 * teacher list request has completed
                                 */
                                Handler teacherListHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {

                                        try {
                                            // Failures while dismissing the loader are only
                                            // logged, so the search screen still opens.
                                            BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        SearchTeacherFragment searchTeacherFragment = new SearchTeacherFragment();
                                        // The "tag" argument tells the search screen which screen
                                        // opened it.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("tag", "IntermediateScreenInSocialSignUp");
                                        searchTeacherFragment.setArguments(bundle);

                                        ((LoginActivity) intermediateScreenInSocialSignUpContext).getFragmentManager()
                                                .beginTransaction()
                                                .setCustomAnimations(R.animator.fragment_slide_left_enter,
                                                        R.animator.fragment_slide_left_exit,
                                                        R.animator.fragment_slide_right_enter,
                                                        R.animator.fragment_slide_right_exit
                                                )
                                                .replace(R.id.login_frame_container, searchTeacherFragment)
                                                .addToBackStack(null)
                                                .commit();

                                    }
                                };

                                // The loader is created with the loader color passed as its
                                // decimal string form from String.valueOf, then shown before the
                                // request starts.
                                UtilityManager.customDialogWithWhiteBackGround(intermediateScreenInSocialSignUpContext,
                                        String.valueOf(getResources().getColor(R.color.custom_loader_color)));
                                BootStrapActivity.customDialogCustomWithBackground.show();
                                APIManager apiManager = new APIManager();
                                // Starts the teacher list request with request code 14 and the
                                // parameters from getTeacherListParam; teacherListHandler is
                                // passed as the handler for the result.
                                apiManager.new Service(intermediateScreenInSocialSignUpContext, 14,
                                        loginUtilityOnClickEvent.getTeacherListParam(),
                                        "https://api.service.example/api/GetTeacherList",
                                        teacherListHandler).execute();
                            }

                            if (((LoginActivity) intermediateScreenInSocialSignUpContext).fieldsToRetriveInProfileOnClickButton.Action != null &&
                                    ((LoginActivity) intermediateScreenInSocialSignUpContext).fieldsToRetriveInProfileOnClickButton.Action
                                            .equalsIgnoreCase("Replicate")) {
                                // Builds another student id row from the stored fieldsStudentId
                                // template, with an empty starting value, and appends it to
                                // linearLayout.
                                TableRow newRow = new LoginUtility()
                                        .getStudentFieldRow(intermediateScreenInSocialSignUpContext, roleId,
                                                ((LoginActivity) intermediateScreenInSocialSignUpContext).fieldsStudentId, "");
                                if (newRow != null) {
                                    linearLayout.addView(newRow);
                                }

                                //For Scrolling the profile page in ScrollView
                                scrollView.smoothScrollTo(0, tempRow.getBottom());
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // An exception while wiring the listener is only logged; the form is still
                // returned without that action.
                e.printStackTrace();
            }
            // Nesting is table inside relative layout inside scroll view, and this happens only
            // once because of the guard above.
            relativeLayout.addView(tableLayout);
            scrollView.addView(relativeLayout);
        }

        // Rebound on every onCreateView, so the static Next button always acts on this fragment
        // instance and its current views.
        LoginActivity.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) intermediateScreenInSocialSignUpContext).isCalledFromIntermediateScreen = false;
                LoginUtility loginUtility = new LoginUtility();
                // Without a network connection the user only sees the no-internet toast, and
                // nothing is validated or sent.
                if (UtilityManager.haveNetworkConnection(intermediateScreenInSocialSignUpContext)) {
                    LoginProfileDetails loginProfileDetails = new LoginProfileDetails();
                    ArrayList<String> studentIdsList = new ArrayList<String>();
                    // Entry position used as a view id: the third map entry is looked up with
                    // findViewById(2). It advances once per entry even when an entry throws.
                    int count = 0;

                    // Walks the activity's map from form key to field view. The keys decide both
                    // which validation runs and which profile property the value goes to.
                    for (Map.Entry<String, View> registerViewActionEntry : ((LoginActivity) intermediateScreenInSocialSignUpContext)
                            .socialViewsCollectionMap.entrySet()) {

                        boolean isFieldEmpty = false;
                        String value = "";
                        View tempView = registerViewActionEntry.getValue();

                        try {
                            // findViewById checks the entry view and its descendants for the id
                            // equal to count. If nothing matches, the loop below takes the first
                            // direct child that is an EditText or Button.
                            View checkView = tempView.findViewById(count);

                            try {
                                if (checkView == null) {
                                    // When no child qualifies, the loop ends with checkView on the
                                    // last child, which is neither type, so no value is read for
                                    // this entry.
                                    for (int i = 0; i < ((ViewGroup) tempView).getChildCount(); i++) {
                                        checkView = ((ViewGroup) tempView).getChildAt(i);
                                        try {
                                            if (checkView instanceof EditText || checkView instanceof Button) {
                                                break;
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // The text of an EditText or a Button becomes the value, and
                            // isFieldEmpty turns true to mark that a value was read; entries with
                            // neither skip all checks.
                            if (checkView instanceof EditText) {
                                value = ((EditText) checkView).getText().toString();
                                isFieldEmpty = true;
                            }
                            if (checkView instanceof Button) {
                                value = ((Button) checkView).getText().toString();
                                isFieldEmpty = true;
                            }

                            if (isFieldEmpty) {
                                if (value != null) {
                                    System.out.println(registerViewActionEntry.getKey() + " " + value);
                                    // The same value and key are validated against every role
                                    // type's form template. Each result overwrites
                                    // okToGOOnNextStage, and the first false ends the whole click.
                                    // For example, with three role types and a failure on the
                                    // second, the third is never checked.
                                    for (LoginResponse.RoleTypes RoleTypes : BootStrapActivity.LoginData.RoleTypes) {
                                        okToGOOnNextStage = loginUtility
                                                .checkValidationForUserOrIntermediate(intermediateScreenInSocialSignUpContext,
                                                        RoleTypes.FormJSON, value, registerViewActionEntry.getKey());

                                        // Keys containing "ADDTIONAL_STUDENT_ID" are validated
                                        // again against the student id template, and that result
                                        // replaces the previous one.
                                        if (value != null && registerViewActionEntry.getKey().indexOf("ADDTIONAL_STUDENT_ID") != -1) {
                                            okToGOOnNextStage = loginUtility
                                                    .checkValidationForStudentId(intermediateScreenInSocialSignUpContext,
                                                            ((LoginActivity) intermediateScreenInSocialSignUpContext).fieldsStudentId, value,
                                                            registerViewActionEntry.getKey());
                                        }

                                        // For the "AddTeacherBtn" entry, the template field whose
                                        // FormKey matches the key is looked up, and the selected
                                        // teacher ids in chkBoxArrayList are validated against it.
                                        if (value != null && registerViewActionEntry.getKey().equals("AddTeacherBtn")) {
                                            // Stays null when no matching field exists, and null
                                            // is then what the teacher validation receives.
                                            LoginResponse.RoleTypes.FormJSON.Stages.Fields tempFields = null;
                                            boolean isTeacherFieldFound = false;
                                            // Searches only role types matching roleId and
                                            // LoginActivity.ID. The found flag breaks out of the
                                            // field, stage and role loops in turn.
                                            for (int i = 0; i < BootStrapActivity.LoginData.RoleTypes.size(); i++) {
                                                if (BootStrapActivity.LoginData.RoleTypes.get(i).RoleId == roleId &&
                                                        BootStrapActivity.LoginData.RoleTypes.get(i).Id == LoginActivity.ID) {
                                                    for (int j = 0; j < BootStrapActivity.LoginData.RoleTypes.get(i).FormJSON.Stages.size(); j++) {
                                                        for (int k = 0; k < BootStrapActivity.LoginData.RoleTypes.get(i)
                                                                .FormJSON.Stages.get(j).Fields.size(); k++) {
                                                            if (BootStrapActivity.LoginData.RoleTypes.get(i).FormJSON.Stages.get(j)
                                                                    .Fields.get(k).FormKey != null &&
                                                                    BootStrapActivity.LoginData.RoleTypes.get(i).FormJSON.Stages.get(j)
                                                                            .Fields.get(k).FormKey.equalsIgnoreCase(
                                                                            registerViewActionEntry.getKey())) {
                                                                tempFields = BootStrapActivity.LoginData.RoleTypes.get(i)
                                                                        .FormJSON.Stages.get(j).Fields.get(k);
                                                                isTeacherFieldFound = true;
                                                                break;
                                                            }
                                                        }
                                                        if (isTeacherFieldFound) {
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (isTeacherFieldFound) {
                                                    break;
                                                }
                                            }

                                            okToGOOnNextStage = loginUtility
                                                    .checkValidationForUserOrIntermediateForTeacherListing(intermediateScreenInSocialSignUpContext,
                                                            tempFields, LoginActivity.chkBoxArrayList, registerViewActionEntry.getKey());

                                        }

                                        // Returning leaves earlier entries' values unsent. No
                                        // request is made until every checked entry passes.
                                        if (!okToGOOnNextStage) {
                                            return;
                                        }
                                    }
                                }

                                if (okToGOOnNextStage) {
                                    // A blank value such as "   " stops the click with a "<key> is
                                    // required" toast, for example "FName is required".
                                    if (value != null && value.trim().equals("")) {
                                        loginUtility.GetAppMsgToast((Activity) intermediateScreenInSocialSignUpContext,
                                                registerViewActionEntry.getKey() + " is required");
                                        return;
                                    } else if (value != null && registerViewActionEntry.getKey().equalsIgnoreCase("Email")) {
                                        // Email, FName and LName keys are matched
                                        // case-insensitively and copied into the profile object.
                                        // Keys with no branch are validated but not stored.
                                        loginProfileDetails.setEmailId(value);
                                        System.out.println(registerViewActionEntry.getKey() + " ================ " + value);
                                    } else if (value != null && registerViewActionEntry.getKey().equalsIgnoreCase("FName")) {
                                        loginProfileDetails.setFirstName(value);
                                        System.out.println(registerViewActionEntry.getKey() + " ================ " + value);
                                    } else if (value != null && registerViewActionEntry.getKey().equalsIgnoreCase("LName")) {
                                        loginProfileDetails.setLastName(value);
                                        System.out.println(registerViewActionEntry.getKey() + " ================ " + value);
                                    } else if (value != null && registerViewActionEntry.getKey().equalsIgnoreCase("StudentID")) {
                                        // Student ids from "StudentID" and the replicated
                                        // "ADDTIONAL_STUDENT_ID" keys are gathered in map order
                                        // into one list.
                                        studentIdsList.add(value);
                                        System.out.println(registerViewActionEntry.getKey() + " ================ " + value);
                                    } else if (value != null && registerViewActionEntry.getKey().contains("ADDTIONAL_STUDENT_ID")) {
                                        System.out.println(registerViewActionEntry.getKey() + " ================ " + value);
                                        studentIdsList.add(value);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Kept outside the try so the id used for the next entry still matches its
                        // position after an exception.
                        count++;
                    }

                    // Holds the last entry's validation result. With no readable entries, it keeps
                    // the value from the previous click, or the false set in onCreateView.
                    if (okToGOOnNextStage) {
                        LoginUtility loginUtility1 = new LoginUtility();
                        // The gathered student ids are passed through getStudentIdsInCSVForm into
                        // the single student id property.
                        loginProfileDetails.setStudentId(loginUtility1.getStudentIdsInCSVForm(studentIdsList));
                        loginProfileDetails.setProfileUrl(((LoginActivity) intermediateScreenInSocialSignUpContext).socialImageUrl);
                        loginProfileDetails.setImageRawData(((LoginActivity) intermediateScreenInSocialSignUpContext).selectedImgBytes);
                        // Social id and image URL come from the activity's profileMap, keyed
                        // "SocialID" and "ImageURL".
                        loginProfileDetails.setSocialId(((LoginActivity) intermediateScreenInSocialSignUpContext)
                                .profileMap.get("SocialID"));
                        loginProfileDetails.setProfileImage(((LoginActivity) intermediateScreenInSocialSignUpContext)
                                .profileMap.get("ImageURL"));
                        JSONObject params;
                        // userType picks the parameter builder. 2 uses createStudentParamObject
                        // and also adds the teacher ids and Dob, 1 uses the teacher builder, 3 the
                        // parent builder, and any other value falls back to the teacher builder.
                        if (((LoginActivity) intermediateScreenInSocialSignUpContext).userType == 2) {
                            loginProfileDetails.setTeacherId(loginUtility1.getTeacherIdsInCSVForm());
                            loginProfileDetails.setDateOfBirth(((LoginActivity) intermediateScreenInSocialSignUpContext).Dob);
                            params = loginUtility1.createStudentParamObject(intermediateScreenInSocialSignUpContext, loginProfileDetails);
                        } else if (((LoginActivity) intermediateScreenInSocialSignUpContext).userType == 1) {
                            params = loginUtility1.createTeacherParamObject(intermediateScreenInSocialSignUpContext, loginProfileDetails);
                        } else if (((LoginActivity) intermediateScreenInSocialSignUpContext).userType == 3) {
                            params = loginUtility1.createParentParamObject(intermediateScreenInSocialSignUpContext, loginProfileDetails);
                        } else {
                            params = loginUtility1.createTeacherParamObject(intermediateScreenInSocialSignUpContext, loginProfileDetails);
                        }
                        // The loader stays up until socialSignUpResponseHandler dismisses it.
                        UtilityManager.customDialogWithWhiteBackGround(intermediateScreenInSocialSignUpContext,
                                String.valueOf(getResources().getColor(R.color.custom_loader_color)));
                        BootStrapActivity.customDialogCustomWithBackground.show();
                        System.out.println("params of intermediate screen   " + params);
                        APIManager apiManager = new APIManager();
                        // Sends the sign-up request with request code 50; the response is handled
                        // by socialSignUpResponseHandler.
                        apiManager.new Service(intermediateScreenInSocialSignUpContext, 50, params,
                                "https://api.service.example/api/CreateSignUpRequest", socialSignUpResponseHandler).execute();
                    }

                } else {
                    // The no-internet message is read from resources through the activity context.
                    loginUtility.GetAppMsgToast((Activity) intermediateScreenInSocialSignUpContext,
                            intermediateScreenInSocialSignUpContext.getResources().getString(R.string.no_internet));
                }
            }
        });

        // Runs on every onCreateView, including after a return from the search screen. It removes
        // old teacher rows, then adds one row for each id in chkBoxArrayList that matches a
        // searchUserBeans entry, so the reused layout never shows duplicates.
        try {
            callForDeleteView();
            position = 0;
            // These two lines print the sizes of the shared lists; the second throws if
            // userBeanLinkedHashMap is null, and the catch below then skips the teacher rows.
            System.out.println("chkBoxArrayList size    " + LoginActivity.chkBoxArrayList.size());
            System.out.println("userBeanLinkedHashMap size    " + LoginActivity.userBeanLinkedHashMap.size());
            for (int i = 0; i < LoginActivity.chkBoxArrayList.size(); i++) {
                for (int j = 0; j < BootStrapActivity.searchUserBeans.size(); j++) {
                    // Ids are compared as strings, so the bean's int UserID is converted with
                    // String.valueOf first. For example, "12" matches a bean whose id is 12.
                    if (LoginActivity.chkBoxArrayList.get(i).equalsIgnoreCase(
                            String.valueOf(BootStrapActivity.searchUserBeans.get(j).getUserID()))) {
                        final String strImageUrl = BootStrapActivity.searchUserBeans.get(j).getImageURL();
                        final String strUserName = BootStrapActivity.searchUserBeans.get(j).getUserName();
                        final int userId = BootStrapActivity.searchUserBeans.get(j).getUserID();

                        final TableRow row = new TableRow(intermediateScreenInSocialSignUpContext);
                        position = i;
                        // Each selected teacher gets its own inflated row view, added inside a new
                        // TableRow.
                        View view = inflater.inflate(R.layout.search_teacher_row_view, null);

                        ImageLoader imageLoaderTeacher = new ImageLoader(intermediateScreenInSocialSignUpContext
                                .getApplicationContext());
                        TextView textView = (TextView) view.findViewById(R.id.textRow);
                        ImageView imageView = (ImageView) view.findViewById(R.id.search_teacher_roundImage);
                        ImageView redCross_ImageView = (ImageView) view.findViewById(R.id.redCross);
                        // The red cross is shown and the checkbox hidden, so this row offers only
                        // removal, not selection.
                        redCross_ImageView.setVisibility(View.VISIBLE);
                        redCross_ImageView.setImageDrawable(ResourceManager.GetImageFromResources(intermediateScreenInSocialSignUpContext, "close_twt.png"));
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.chkBox);
                        checkBox.setVisibility(View.GONE);
                        textView.setText(strUserName);
                        imageLoaderTeacher.DisplayImage(strImageUrl, imageView);
                        // The cross carries the teacher's id as an Integer tag, which the click
                        // handler reads back with an int cast.
                        redCross_ImageView.setTag(userId);
                        row.addView(view);
                        linearLayout.addView(row);
                        // callForDeleteView looks for this tag prefix to clear the rows before
                        // they are rebuilt.
                        row.setTag("TeacherID");

                        redCross_ImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tagUserId = (int) v.getTag();
                                // Removes the first matching id from the shared selection list and
                                // then the row, so a later rebuild or teacher validation no longer
                                // includes that teacher.
                                for (int i = 0; i < LoginActivity.chkBoxArrayList.size(); i++) {
                                    if (LoginActivity.chkBoxArrayList.get(i).equalsIgnoreCase(String.valueOf(tagUserId))) {
                                        LoginActivity.chkBoxArrayList.remove(i);
                                        break;
                                    }
                                }
                                linearLayout.removeView(row);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // A failure while rendering teacher rows is only logged; the view is still returned.
            e.printStackTrace();
        }

        // Returns the same scroll view instance on every call.
        return scrollView;
    }

    /**
     * This Inner class uses to register Social user and check the response
     * status code from server
     */
    public Handler socialSignUpResponseHandler = new Handler() {
        // Reads the raw sign-up result from the activity's signUpResponseFromServer field, not
        // from msg. A null parse result does nothing, with no toast and no navigation.
        @Override
        public void handleMessage(Message msg) {
            try {
                // The loader is dismissed first, and dismiss errors are swallowed, so the result
                // is still processed.
                BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginUtility loginUtility = new LoginUtility();
            try {
                DataResponse.SignUpResponse response = loginUtility.GetSignUpResponse(intermediateScreenInSocialSignUpContext,
                        ((LoginActivity) intermediateScreenInSocialSignUpContext).signUpResponseFromServer);
                if (response != null) {
                    // Status "200" stores the social token as "emailid", an empty password, the
                    // sign-up type, the user id and the user type. It then marks login as done,
                    // signs out of the social provider and opens verification with USER_VERIFIED.
                    if (response.getStatusCode().equalsIgnoreCase("200")) {
                        // Each edit().commit() writes to disk at once, so keys committed before a
                        // failing step stay saved.
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("emailid",
                                ((LoginActivity) intermediateScreenInSocialSignUpContext).socialAppToken).commit();
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("password", "").commit();
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("typeid",
                                ((LoginActivity) intermediateScreenInSocialSignUpContext).signUpType).commit();
                        // parseInt throws on a non-numeric user id, which the outer catch turns
                        // into the error_in_service toast. The three keys written before it stay
                        // committed.
                        BootStrapActivity.userProfileInfoPreferences.edit().putInt("UserID",
                                Integer.parseInt(response.getUserID().toString())).commit();
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("signup_user_type",
                                ((LoginActivity) intermediateScreenInSocialSignUpContext).userType).commit();
                        ((LoginActivity) intermediateScreenInSocialSignUpContext).setLoginOnceDone();
                        socialSignOut();
                        VerifyAccountConfirmationFragment verifyAccountConfirmationFragment = new VerifyAccountConfirmationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("Role_ID", LoginUtility.USER_VERIFIED);
                        verifyAccountConfirmationFragment.setArguments(bundle);
                        ((Activity) intermediateScreenInSocialSignUpContext).getFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit
                                )
                                .replace(R.id.login_frame_container, verifyAccountConfirmationFragment,
                                        "VerifyAccountConfirmationFragment")
                                .addToBackStack(null)
                                .commit();
                    } else if (response.getStatusCode().equalsIgnoreCase("201")) {
                        // Status "201" repeats the "200" steps but passes USER_ADMIN_AUTO_VEFIRIED
                        // to the verification screen.
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("emailid",
                                ((LoginActivity) intermediateScreenInSocialSignUpContext).socialAppToken).commit();
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("password", "").commit();
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("typeid",
                                ((LoginActivity) intermediateScreenInSocialSignUpContext).signUpType).commit();
                        BootStrapActivity.userProfileInfoPreferences.edit().putInt("UserID",
                                Integer.parseInt(response.getUserID().toString())).commit();
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("signup_user_type",
                                ((LoginActivity) intermediateScreenInSocialSignUpContext).userType).commit();
                        ((LoginActivity) intermediateScreenInSocialSignUpContext).setLoginOnceDone();
                        socialSignOut();
                        VerifyAccountConfirmationFragment verifyAccountConfirmationFragment = new VerifyAccountConfirmationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("Role_ID", LoginUtility.USER_ADMIN_AUTO_VEFIRIED);
                        verifyAccountConfirmationFragment.setArguments(bundle);
                        ((Activity) intermediateScreenInSocialSignUpContext).getFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit
                                )
                                .replace(R.id.login_frame_container, verifyAccountConfirmationFragment,
                                        "VerifyAccountConfirmationFragment")
                                .addToBackStack(null)
                                .commit();

                    } else if (response.getStatusCode().equalsIgnoreCase("202") ||
                            response.getStatusCode().equalsIgnoreCase("203")) {
                        // Statuses "202" and "203" store the same preferences and sign out, then
                        // fetch profile data instead of showing verification.
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("emailid",
                                ((LoginActivity) intermediateScreenInSocialSignUpContext).socialAppToken).commit();
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putString("password", "").commit();
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("typeid",
                                ((LoginActivity) intermediateScreenInSocialSignUpContext).signUpType).commit();
                        BootStrapActivity.userProfileInfoPreferences.edit().putInt("UserID",
                                Integer.parseInt(response.getUserID().toString())).commit();
                        BootStrapActivity.signUpDetailsSharedPreferences.edit().putInt("signup_user_type",
                                ((LoginActivity) intermediateScreenInSocialSignUpContext).userType).commit();
                        ((LoginActivity) intermediateScreenInSocialSignUpContext).setLoginOnceDone();
                        socialSignOut();
                        JSONObject jsonObject = new JSONObject();
                        // The returned user id is kept as a string in BootStrapActivity.userId
                        // before the profile request is sent.
                        BootStrapActivity.userId = response.getUserID() + "";
                        try {
                            jsonObject.put("userID", response.getUserID());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        APIManager apiManager = new APIManager();
                        // Profile request with request code 51, built by
                        // createProfileDataParamObject; profileHandler handles the result.
                        apiManager.new Service(intermediateScreenInSocialSignUpContext, 51,
                                loginUtility.createProfileDataParamObject(intermediateScreenInSocialSignUpContext,
                                        response.getUserID()), "https://api.service.example/api/GetProfileData",
                                profileHandler).execute();
                    } else {
                        // Any other status shows the server's description and signs the social
                        // account out, and no preferences are written.
                        loginUtility.GetAppMsgToast((Activity) intermediateScreenInSocialSignUpContext, response.getStatusCodeDescription());
                        socialSignOut();
                    }
                }
            } catch (Exception e) {
                // Any exception during parsing, saving or navigation shows the generic service
                // error toast.
                loginUtility.GetAppMsgToast((Activity) intermediateScreenInSocialSignUpContext,
                        intermediateScreenInSocialSignUpContext.getResources().getString(R.string.error_in_service));
            }

            // The base Handler's handleMessage runs after processing.
            super.handleMessage(msg);
        }
    };

    /**
     * This Inner class uses to initialize the user profile mapping and get
     * response from server for login user
     */
    public Handler profileHandler = new Handler() {
        // Final step of the 202/203 path. It persists the login JSON, maps the user data and
        // closes the login activity.
        @Override
        public void handleMessage(Message msg) {
            try {
                LoginUtility loginUtilityresponseHandler = new LoginUtility();

                SharedPreferences.Editor editor = BootStrapActivity.userProfileInfoPreferences.edit();
                // "responseJSON" is written only when loginDetail is non-null, but the mapping
                // call below runs either way.
                if (BootStrapActivity.loginDetail != null) {
                    editor.putString("responseJSON", BootStrapActivity.loginDetail);
                    editor.commit();
                }
                loginUtilityresponseHandler.parseAndMappingUserInformationOnLoginData(intermediateScreenInSocialSignUpContext,
                        BootStrapActivity.loginDetail);
                // Both home fragments' static flags are set to true before the activity finishes.
                HomeFragment.isFromLoginUser = true;
                HomeTabletFragment.isFromLoginUser = true;
                ((Activity) intermediateScreenInSocialSignUpContext).finish();
            } catch (Exception e) {
                // On an exception the activity is not finished and the user stays on this screen.
                e.printStackTrace();
            }
        }

    };

    /**
     * This method uses to delete the views whose tag starts with "TeacherID"
     */
    private void callForDeleteView() {
        // Removing a child shifts later children down, so each removal restarts the scan by
        // recursion. With children [A, T1, T2], i=1 removes T1, the recursive call removes T2, and
        // the outer loop then ends because i=2 is past the count of 1.
        LinearLayout layout = linearLayout;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child2 = layout.getChildAt(i);
            System.out.println("Tablelayout tag ============== " + child2.getTag());

            if (child2.getTag() != null && child2.getTag().toString().startsWith("TeacherID")) {
                System.out.println("Remove view ============== ");
                linearLayout.removeView(child2);
                callForDeleteView();
            }
        }
    }

    /**
     * This method uses to set ActionBar and title for the current fragment
     */
    @Override
    public void onResume() {
        // Every return to this screen relabels Next as "Done" and resets the action bar title.
        super.onResume();
        LoginActivity.next.setText("Done");

        // The title is the activity's ScreenTitle followed by the sign-up title string, with a
        // space between them.
        String actionTitle = ((LoginActivity) intermediateScreenInSocialSignUpContext).ScreenTitle + " "
                + getResources().getString(R.string.screen_title_signup);

        ((AppCompatActivity) intermediateScreenInSocialSignUpContext).getSupportActionBar().setTitle(UtilityManager
                .getFontChangedString(intermediateScreenInSocialSignUpContext,
                        actionTitle,
                        UtilityManager.navigationBarBgTextColor));
        ((AppCompatActivity) intermediateScreenInSocialSignUpContext).getSupportActionBar().show();
        // Hides the keyboard after the action bar is shown.
        hideSoftKeyBoard();
    }

    /**
     * This method uses to hide the soft keyboard for the current view in
     * fragment
     */
    private void hideSoftKeyBoard() {
        // getCurrentFocus is null when nothing has focus, and then the keyboard is left alone.
        View view = ((Activity) intermediateScreenInSocialSignUpContext).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) intermediateScreenInSocialSignUpContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Resets the social sign-up state and signs the social user out when the
     * fragment is destroyed
     */
    @Override
    public void onDestroy() {
        // Resets the shared sign-up state so a later login or sign-up does not see this screen's
        // data.
        super.onDestroy();
        ((LoginActivity) intermediateScreenInSocialSignUpContext).socialSignUpUserEmailID = "";
        ((LoginActivity) intermediateScreenInSocialSignUpContext).isFromSocialSignUpFlow = false;
        ((LoginActivity) intermediateScreenInSocialSignUpContext).socialViewsCollectionMap.clear();
        // Reloads the login template data through these two static LoginUtility calls.
        LoginUtility.GetLoginTemplateInfo(intermediateScreenInSocialSignUpContext);
        LoginUtility.GetLoginFormTemplateInfo(intermediateScreenInSocialSignUpContext);
        // The selected teacher ids and the user bean map are cleared here, while rows are rebuilt
        // from them only during onCreateView.
        LoginActivity.chkBoxArrayList.clear();
        LoginActivity.userBeanLinkedHashMap = null;
        // Also called on the success paths, so the social sign-out can run twice.
        socialSignOut();
    }

    /**
     * This method will call logout for social user like facebook, Google,
     * LinkedIn .e.t.c
     */
    private void socialSignOut() {
        // signUpType picks the provider sign-out. 2 calls the activity's gPlusSignOut, 3 does
        // nothing, 4 clears the LinkedIn session and 5 logs out of Facebook; any other value does
        // nothing.
        if (((LoginActivity) intermediateScreenInSocialSignUpContext).signUpType == 2) {
            // A failing Google sign-out is only logged.
            try {
                System.out.println(">>>>>>>>>>>>> Google logout");
                ((LoginActivity) intermediateScreenInSocialSignUpContext).gPlusSignOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (((LoginActivity) intermediateScreenInSocialSignUpContext).signUpType == 3) {
            // No sign-out is done for this sign-up type
        } else if (((LoginActivity) intermediateScreenInSocialSignUpContext).signUpType == 4) {
            // LinkedIn sign-out happens only when LISessionManager returns an instance.
            if (LISessionManager.getInstance(intermediateScreenInSocialSignUpContext) != null) {
                System.out.println(">>>>>>>>>>>>> LinkedIn logout");
                LISessionManager.getInstance(intermediateScreenInSocialSignUpContext).clearSession();
            }
        } else if (((LoginActivity) intermediateScreenInSocialSignUpContext).signUpType == 5) {
            if (LoginManager.getInstance() != null) {
                if (LoginManager.getInstance() != null) {
                    System.out.println(">>>>>>>>>>>>> Facebook logout");
                    LoginManager.getInstance().logOut();
                }
            }
        }
    }

    /**
     * Shows the cancellation toast only when the fragment itself is being removed, as isRemoving
     * reports, not when it is detached because its activity goes away.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (isRemoving()) {
            LoginUtility loginUtility = new LoginUtility();
            loginUtility.GetAppMsgToastWithImage((Activity) intermediateScreenInSocialSignUpContext,
                    intermediateScreenInSocialSignUpContext.getResources().getString(R.string.signup_cancellation_msg));

        }

    }
}
