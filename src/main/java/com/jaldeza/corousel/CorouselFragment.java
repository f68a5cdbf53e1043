/*
 * Builds one page of a looping role carousel. newInstance packs a page index and a starting scale
 * into the fragment arguments. onCreateView inflates the page, takes the role at that index from
 * SignUpOrLoginFragment.carouselRoles, and shows it twice: as a bitmap drawn with the normal role
 * colours and as text. It then styles the text for tablets by screen density and applies the scale
 * to the root layout. CourouselPagerAdapter later finds these views by the same ids to rescale and
 * recolour them.
 */
package com.jaldeza.corousel;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.login.SignUpOrLoginFragment;

public class CorouselFragment extends Fragment {

	static Context mcontext;

	public static Fragment newInstance(Context context, int pos,
			float scale) {
		Bundle args = new Bundle();
		// Static and overwritten on every call, so it is not tied to this page; onCreateView takes
		// its context from the activity the page is attached to.
		mcontext = context;
		args.putInt("pos", pos);
		args.putFloat("scale", scale);
		return Fragment.instantiate(context, CorouselFragment.class.getName(),
				args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no parent to attach to, no view is built, and the page stays blank.
		if (container == null) {
			return null;
		}

		LinearLayout l = (LinearLayout) inflater.inflate(
				R.layout.corousel_currentpage, container, false);

		// getItem in the adapter has already reduced this index modulo PAGES, so it lies in
		// 0..PAGES-1.
		int pos = this.getArguments().getInt("pos");

		// The text id comes from the support library's R rather than the app's R, and the adapter
		// looks the label up by this same id.
		final TextView tv = (TextView) l.findViewById(android.support.v4.R.id.text);
		final ImageView imv = (ImageView) l.findViewById(R.id.content);
		final CorouselLinearLayout root = (CorouselLinearLayout) l.findViewById(R.id.root);
		float scale = this.getArguments().getFloat("scale");
		
		
		
		imv.setImageBitmap(SignUpOrLoginFragment.SetBGColor(getActivity(),SignUpOrLoginFragment.normalRoleBGColor,SignUpOrLoginFragment.carouselRoles.get(pos).toString(),SignUpOrLoginFragment.normalRoleTextColor));
		tv.setText(SignUpOrLoginFragment.carouselRoles.get(pos).toString());
		
		
		
		Context mcontext = getActivity();
		String density =
				UtilityManager.GetScreenDensity(mcontext);
		
		if (UtilityManager
				.isTablet(mcontext)) {
			tv.setTypeface(Typeface.createFromAsset(
					mcontext.getAssets(),
					mcontext.getResources().getString(
							R.string.font_family)));
			// Only the density string "mdpi" gets ContentTablet; every other density on a tablet
			// gets the Hdpi style.
			if (density.equalsIgnoreCase("mdpi")) {
			tv.setTextAppearance(mcontext,
					R.style.TextAppearance_ContentTablet);
			}
			else {
				tv.setTextAppearance(mcontext,
						R.style.TextAppearance_ContentTabletHdpi);
			}
		}
		// The adapter passes 1.1 for the FIRST_PAGE position and 0.8 for every other position.
		root.setScaleBoth(scale);

		return l;
	}

	

}
