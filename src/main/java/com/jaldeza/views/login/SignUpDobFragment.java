/*
 * Builds the date-of-birth stage of the sign-up form from the role's stage definition in
 * BootStrapActivity.LoginData. When the shared Next button is pressed and the date passes
 * validation, it moves on to the social stage. The view tree is built once and cached in scroll,
 * while the button text and listener are rebound on every onCreateView. DATE-M rows record their
 * tags so onDestroy can remove them from the activity's viewsCollectionMap, and onDestroy also
 * clears the activity's Dob, which is where the chosen date is read from.
 */
package com.jaldeza.views.login;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;

import java.util.ArrayList;

public class SignUpDobFragment extends Fragment {

    /**
     * Cached root view; once set, later onCreateView calls return it as is instead of rebuilding
     * rows and rereading arguments.
     */
    private ScrollView scroll;
    int roleId, roleTypeIndexValue, rolestage;
    String selectedRoleName;

    /**
     * Tags of DATE-M rows, collected while building and used in onDestroy to drop their entries
     * from the activity's viewsCollectionMap.
     */
    private ArrayList<String> idArrayList = new ArrayList<>();
    boolean okToGOOnNextStage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoginActivity.next.setVisibility(View.VISIBLE);
        // Reset on every onCreateView so a result from an earlier visit cannot carry over.
        okToGOOnNextStage = false;
        if (scroll == null) {
            scroll = new ScrollView(getActivity());
            scroll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            scroll.setBackgroundColor(getResources().getColor(R.color.form_background_color));
            // Read only on the first build; the same four keys are forwarded to the next stage,
            // with Stage incremented by one.
            roleId = getArguments().getInt("Role_ID");
            selectedRoleName = getArguments().getString("Selected_Role_Name");
            rolestage = getArguments().getInt("Stage");
            roleTypeIndexValue = getArguments().getInt("ROLE_TYPE_INDEX_IN_JSON");
            LoginActivity.next.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
            LoginActivity.next.setEnabled(true);
            RelativeLayout relative = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relative.setLayoutParams(relativeLayoutParams);

            LoginUtility loginUtility = new LoginUtility();
            TableLayout table = loginUtility.getTable(getActivity());
            // rolestage picks the stage within the role's form; an empty field list leaves a table
            // holding only the calendar row.
            if (BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.size() > 0) {
                for (int i = 0; i < BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.size(); i++) {
                    TableRow row = null;
                    int RoleId = BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).RoleId;

                    String formKey = BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i).FormKey;
                    String type = BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i).Type;

                    // Field types outside these four cases leave row null and add nothing to the
                    // table.
                    switch (type) {
                        case "BUNDLE-ICON":
                            row = loginUtility.getBundleIconRow(getActivity(), RoleId, selectedRoleName, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
                            break;
                        case "VSPACE":
                            row = loginUtility.getVspaceRow(getActivity(), RoleId, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
                            break;
                        case "DATE-M":
                            row = loginUtility.getDateMRow(getActivity(), RoleId, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i));
                            // remember the row id so it can be dropped from the activity's view map on destroy
                            if (row != null)
                                idArrayList.add((String) row.getTag());
                            break;
                        case "HTML-LABEL":
                            row = loginUtility.getHtmlLabelRow(getActivity(), RoleId, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields.get(i), BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).TermsOfServiceURL, BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).PrivacyPolicyURL);
                            break;
                    }
                    if (row != null) {
                        table.addView(row);
                    }
                }
            }

            // Added after all form fields on every first build, whether or not any field produced
            // a row.
            View dateView = loginUtility.getCalenderRow(getActivity());
            table.addView(dateView);
            relative.addView(table);
            scroll.addView(relative);
        }
        // Set outside the cached block so the shared Next button is pointed at this stage again
        // whenever the view is recreated or reused.
        LoginActivity.next.setText(BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Button);


        LoginActivity.next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new LoginUtility per click; the Dob date comes from the activity, not from
                // this fragment's views.
                LoginUtility loginUtility = new LoginUtility();
                try {
                    String Dob = ((LoginActivity) getActivity()).Dob;

                    okToGOOnNextStage = loginUtility.checkValidationForDOBField(getActivity(), BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Fields, Dob, ((LoginActivity) getActivity()).formKeyDob);

                    // Advances only when the stage Action equals NEXT, ignoring case, and
                    // validation passed. For example, Action "next" on stage 2 with a valid date
                    // opens SignUpSocialFragment with Stage 3.
                    if ((BootStrapActivity.LoginData.RoleTypes.get(roleTypeIndexValue).FormJSON.Stages.get(rolestage).Action.equalsIgnoreCase("NEXT")) && (okToGOOnNextStage)) {
                        FragmentManager fragmentManager = getFragmentManager();
                        Fragment fragment = new SignUpSocialFragment();
                        Bundle args = new Bundle();
                        args.putInt("Role_ID", roleId);
                        args.putString("Selected_Role_Name", selectedRoleName);
                        args.putInt("ROLE_TYPE_INDEX_IN_JSON", roleTypeIndexValue);
                        args.putInt("Stage", rolestage + 1);
                        fragment.setArguments(args);
                        // Added to the back stack, so Back returns here and the cached scroll view
                        // is reused without rebuilding.
                        fragmentManager.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).addToBackStack("Events").replace(R.id.login_frame_container, fragment).commit();
                    }
                } catch (Exception e) {
                    // Any exception from validation or the transaction is logged and shown as a
                    // short toast, leaving the user on this stage.
                    Log.e("SignUpDobFragment", "Could not move to the next stage", e);
                    Toast.makeText(v.getContext(), "Unable to continue, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return scroll;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The title is ScreenTitle, a space, then the sign-up string. For example, "Student" with
        // a resource of "Sign Up" gives "Student Sign Up".
        String role_name_Str = ((LoginActivity) getActivity()).ScreenTitle;
        String signUpStr = getResources().getString(R.string.screen_title_signup);
        String titleStr = role_name_Str + " " + signUpStr;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(getActivity(), titleStr, UtilityManager.navigationBarBgTextColor));
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // Month names are set only when the activity already holds a picker; otherwise this step
        // is skipped.
        if (((LoginActivity) getActivity()).monthNumberPicker != null)
            ((LoginActivity) getActivity()).monthNumberPicker.setDisplayedValues(new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only the entries this fragment registered, so other stages' views stay in the
        // map.
        for (int i = 0; i < idArrayList.size(); i++) {
            ((LoginActivity) getActivity()).viewsCollectionMap.remove(idArrayList.get(i));
        }
        ((LoginActivity) getActivity()).Dob = null;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Dismisses the popup held in the static LoginUtility.pw when this view is torn down.
        LoginUtility.pw.dismiss();

    }
}
