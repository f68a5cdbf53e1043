/*
 * Placeholder screen that shows the label "Unsupported template" in 20sp text. Like the password
 * screen, it runs the phone-only ResideMenuActivity setup, stops the bell animation and hides the
 * home screen's pnImageView while shown, then makes it visible again in onDestroy.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

public class PhotosFragment extends Fragment {

	Context context;
	DataResponse.DataContent dataContentChannelDetails = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		if (!UtilityManager.isTablet(context)) {
			((ResideMenuActivity) context).inItFragmentBeginTask(context);
		}

		View rootView = inflater.inflate(R.layout.fragment_photos, container,
				false);
		UtilityManager.stopInvalidateBellAnimation(context);
		// A failure while hiding the shared image view is printed and ignored so the screen still
		// inflates.
		try {
			if (UtilityManager.isTablet(context)) {
				HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
			} else {
				HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setHasOptionsMenu(false);
		TextView txtLabel = (TextView) rootView.findViewById(R.id.txtLabel);
		txtLabel.setText("Unsupported template");
		txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Restores the image view hidden in onCreateView, again swallowing any exception.
		try {
			if (UtilityManager.isTablet(context)) {
				HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
			} else {
				HomeFragment.pnImageView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
