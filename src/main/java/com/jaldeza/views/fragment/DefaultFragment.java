/*
 * Shows a static placeholder layout with no options menu. On phones it first calls
 * inItFragmentBeginTask on the host, so on phones it must be attached to a ResideMenuActivity or
 * the cast fails.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

public class DefaultFragment extends Fragment {

    //Class Object and Global Variables
    DataResponse.DataContent dataContentChannelDetails = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (!UtilityManager.isTablet(getActivity()))
            ((ResideMenuActivity) getActivity()).inItFragmentBeginTask(getActivity());

        View rootView = inflater.inflate(R.layout.fragment_default, container,
                false);
        setHasOptionsMenu(false);

        return rootView;

    }


}
