/*
 * A FragmentPagerAdapter that both supplies carousel pages and listens to the pager's scrolling.
 * getCount reports PAGES*LOOPS positions and getItem folds each one back to a role index modulo
 * PAGES, so the roles repeat along the strip. During a drag, onPageScrolled finds live pages by
 * the "android:switcher:<pagerId>:<position>" tag and interpolates their scale and highlight.
 * setPrimaryItem marks the settled page as selected, copies its role into LoginActivity and the
 * header views, and attaches the click handler that starts sign-up for that role. onPageSelected
 * also highlights the page but attaches a toast-only listener; whichever of the two runs last for
 * a page decides which listener its image keeps.
 */
package com.jaldeza.corousel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.SingleClickListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.login.LoginActivity;
import com.jaldeza.views.login.LoginUtility;
import com.jaldeza.views.login.SignUpDobFragment;
import com.jaldeza.views.login.SignUpOrLoginFragment;
import com.jaldeza.views.login.SignUpSocialFragment;

public class CourouselPagerAdapter extends FragmentPagerAdapter implements
		ViewPager.OnPageChangeListener {

	/**
	 * This is the hosting fragment, despite its name. It supplies the activity, the resources,
	 * mViewPager and the fragment manager used for sign-up navigation.
	 */
	private SignUpOrLoginFragment context;
	/**
	 * Scratch value that getItem writes on each call and passes straight to newInstance.
	 */
	private float scale;
	Context mContext;
	/**
	 * Static, and written through the constructor, so every adapter uses the manager given to the
	 * most recently built instance.
	 */
	static FragmentManager fm;
	/**
	 * cur, next and pre hold the page roots last looked up by onPageScrolled; each scroll callback
	 * reassigns them.
	 */
	private CorouselLinearLayout cur = null;
	private CorouselLinearLayout next = null;
	private CorouselLinearLayout pre = null;

	String imageName = "image_not_available";
	/**
	 * Scroll offsets below this value take the "going left" branch, and offsets from 0.5 up take
	 * the "going right" branch.
	 */
	private static final float thresholdOffset = 0.5f;


	public CourouselPagerAdapter(SignUpOrLoginFragment context, Context mContext,
			FragmentManager fm) {
		super(fm);
		this.fm = fm;
		this.context = context;
		this.mContext = mContext;
	}

	@Override
	public Fragment getItem(int position) {
		// make the first pager bigger than others
		if (position == SignUpOrLoginFragment.FIRST_PAGE)
			scale = 1.1f;
		else
			scale = 0.8f;

		// The scale is chosen from the unfolded position, so only the exact FIRST_PAGE position
		// gets 1.1, not its repeats in later loops. For example, if PAGES were 4, position 9 would
		// show role 1.
		position = position % SignUpOrLoginFragment.PAGES;
		return CorouselFragment.newInstance(context.getActivity(), position, scale);
	}

	@Override
	public int getCount() {
		// The long strip lets the roles appear to loop as the user swipes; getItem maps every
		// position back onto a role.
		return SignUpOrLoginFragment.PAGES * SignUpOrLoginFragment.LOOPS;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		// Offsets of exactly 0 or 1 mean the pager is at rest, so nothing is rescaled. As an
		// example at offset 0.25, the current page scales to 1.1 - 0.075 = 1.025 and its
		// neighbours to 0.8 + 0.075 = 0.875; at offset 1 the sizes would have swapped to 0.8 and
		// 1.1.
		if (positionOffset > 0 && positionOffset < 1) {

			// Currently scrolling fragment goes to left
			if (thresholdOffset > positionOffset) {

				Log.i("<----------Scroll test", "going left");
				try {

					// getRootView throws if the fragment for this position has not been created or
					// has no view. The catch below absorbs that, and the rest of this frame's
					// update is skipped.
					cur = getRootView(position);

	
					// Below the midpoint, the current page still counts as selected, so it is
					// redrawn in the selected colours while it shrinks.
					cur.setScaleBoth(1.1f - positionOffset * 0.3f);
					TextView text = (TextView) cur.findViewById(android.support.v4.R.id.text);
					((ImageView) cur.findViewById(com.jaldeza.CubaCSD.R.id.content))
							.setImageBitmap(SignUpOrLoginFragment.SetBGColor(context.getActivity(),SignUpOrLoginFragment.selectedRoleBGColor,text.getText().toString(),SignUpOrLoginFragment.selectedRoleTextColor));

					// now trying to bring the neighbouring fragments back to
					// normal state
					if (position > SignUpOrLoginFragment.PAGES - 1) {
						int nextPosition = position + 1;

						if (nextPosition > 0) {
							next = getRootView(nextPosition);
							next.setScaleBoth(0.8f + positionOffset * 0.3f);
							TextView nexttext = (TextView) next.findViewById(android.support.v4.R.id.text);
							((ImageView) next.findViewById(com.jaldeza.CubaCSD.R.id.content)).setImageBitmap(SignUpOrLoginFragment.SetBGColor(context.getActivity(),SignUpOrLoginFragment.normalRoleBGColor,nexttext.getText().toString(),SignUpOrLoginFragment.normalRoleTextColor));

							pre = getRootView(position - 1);
							pre.setScaleBoth(0.8f + positionOffset * 0.3f);
							TextView pretext = (TextView) pre.findViewById(android.support.v4.R.id.text);
							((ImageView) pre.findViewById(com.jaldeza.CubaCSD.R.id.content)).setImageBitmap(SignUpOrLoginFragment.SetBGColor(context.getActivity(),SignUpOrLoginFragment.normalRoleBGColor,pretext.getText().toString(),SignUpOrLoginFragment.normalRoleTextColor));
						}
					}

				} catch (Exception ex) {
					Log.e("YOUR_APP_LOG_TAG", "I got an error", ex);
				}
			} else// Currently scrolling fragment goes to right
			{
				Log.i("Scroll test-------->", "going Right");
				try {

					cur = getRootView(position);

					// Past the midpoint, the highlight moves: the current page is drawn normal and
					// the next page selected, while the previous page stays normal.
					cur.setScaleBoth(1.1f - positionOffset * 0.3f);
					TextView text = (TextView) cur.findViewById(android.support.v4.R.id.text);
					((ImageView) cur.findViewById(com.jaldeza.CubaCSD.R.id.content))
							.setImageBitmap(SignUpOrLoginFragment.SetBGColor(context.getActivity(),SignUpOrLoginFragment.normalRoleBGColor,text.getText().toString(),SignUpOrLoginFragment.normalRoleTextColor));
					
					
					if (position > SignUpOrLoginFragment.PAGES - 1)
							{
								int nextPosition = position + 1;

								if (nextPosition > 0) {
									next = getRootView(nextPosition);
									next.setScaleBoth(0.8f + positionOffset * 0.3f);

									TextView nexttext = (TextView) next.findViewById(android.support.v4.R.id.text);
									((ImageView) next.findViewById(com.jaldeza.CubaCSD.R.id.content))
											.setImageBitmap(SignUpOrLoginFragment.SetBGColor(context.getActivity(),SignUpOrLoginFragment.selectedRoleBGColor,nexttext.getText().toString(),SignUpOrLoginFragment.selectedRoleTextColor));

									pre = getRootView(position - 1);
									pre.setScaleBoth(0.8f + positionOffset * 0.3f);
									TextView pretext = (TextView) pre.findViewById(android.support.v4.R.id.text);
									((ImageView) pre.findViewById(com.jaldeza.CubaCSD.R.id.content)).setImageBitmap(SignUpOrLoginFragment.SetBGColor(context.getActivity(),SignUpOrLoginFragment.normalRoleBGColor,pretext.getText().toString(),SignUpOrLoginFragment.normalRoleTextColor));
								}
							}

				} catch (Exception ex) {
					Log.e("YOUR_APP_LOG_TAG", "I got an error", ex);
				}
			}
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) 
	{
		super.setPrimaryItem(container, position, object);
		// This rebuilds FragmentPagerAdapter's tag from the container's id. It equals
		// getFragmentTag(position) when the container is mViewPager.
		final Fragment fragment = fm.findFragmentByTag("android:switcher:"
				+ (container).getId() + ":" + (position));

		if (fragment != null) {
			// Brought to the front so that a page scaled above 1 draws over its neighbours rather
			// than under them.
			fragment.getView().bringToFront();

			final TextView text1 = (TextView) fragment.getView().findViewById(android.support.v4.R.id.text);
			((ImageView) fragment.getView().findViewById(com.jaldeza.CubaCSD.R.id.content))
					.setImageBitmap(SignUpOrLoginFragment.SetBGColor(context.getActivity(),SignUpOrLoginFragment.selectedRoleBGColor,text1.getText().toString(),SignUpOrLoginFragment.selectedRoleTextColor));
			// The role name is read back from the label that onCreateView filled from
			// carouselRoles.
			final String selectedRole = (String) text1.getText();

			((LoginActivity) context.getActivity()).ScreenTitle = selectedRole;
			
			((LoginActivity) context.getActivity()).SelectedRoleOnCarousel = ((LoginActivity) context.getActivity()).ScreenTitle;
			
			// These header views belong to the activity's layout, not to the page.
			TextView roleNameTextView = (TextView)fragment.getActivity().findViewById(com.jaldeza.CubaCSD.R.id.roleName);
			ImageView roleNameImageView= (ImageView)fragment.getActivity().findViewById(com.jaldeza.CubaCSD.R.id.imageViewRoleBased);
			TextView textIam = (TextView)fragment.getActivity().findViewById(com.jaldeza.CubaCSD.R.id.textIam);
			
			
			
			// The role names are compared case-insensitively with the localised role strings. Any
			// name that matches none of them gets the generic image.
			if (selectedRole
					.equalsIgnoreCase(context
							.getResources()
							.getString(com.jaldeza.CubaCSD.R.string.role_parent))) {
				imageName = "userparent.png";
			} else if (selectedRole.equalsIgnoreCase(context.getResources()
					.getString(com.jaldeza.CubaCSD.R.string.role_teacher))) {
				imageName = "usereducator.png";
			} else if (selectedRole.equalsIgnoreCase(context.getResources()
					.getString(com.jaldeza.CubaCSD.R.string.role_student))) {
				imageName = "userstudent.png";
			} else {
				imageName = "userother.png";
			}
			// If the image fails to load, setText is skipped as well, and the header keeps its
			// previous role name.
			try {
				roleNameImageView.setImageDrawable(ResourceManager
						.GetImageFromResources(context.getActivity(),
								imageName));
				roleNameTextView.setText(selectedRole);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Tablet styling follows the same mdpi-or-not split as CorouselFragment.
			String density = UtilityManager.GetScreenDensity(context.getActivity());
			
			if (UtilityManager.isTablet(context.getActivity()))
			{
				if (density.equalsIgnoreCase("mdpi")){
					roleNameTextView.setTextAppearance(context.getActivity(),
							com.jaldeza.CubaCSD.R.style.TextAppearance_ContentTablet);
					textIam.setTextAppearance(context.getActivity(), com.jaldeza.CubaCSD.R.style.TextAppearance_ContentHeadingTablet);
				}
				else{
					roleNameTextView.setTextAppearance(context.getActivity(),
							com.jaldeza.CubaCSD.R.style.TextAppearance_ContentTabletHdpi);
					textIam.setTextAppearance(context.getActivity(), com.jaldeza.CubaCSD.R.style.TextAppearance_ContentHeadingTabletHdpi);
				}
				
				roleNameTextView.setTypeface(Typeface.createFromAsset(
						context.getActivity().getAssets(),
						context.getResources().getString(
								com.jaldeza.CubaCSD.R.string.font_family)));
				textIam.setTypeface(Typeface.createFromAsset(
						context.getActivity().getAssets(),context.getActivity().getResources().getString(
								com.jaldeza.CubaCSD.R.string.font_family_Bold)));
			}

			((ImageView) fragment.getView().findViewById(com.jaldeza.CubaCSD.R.id.content)).setOnClickListener(new SingleClickListener(
							context.getActivity()) {

						@Override
						public void onClicked(View v) {

							// The flag is overwritten from haveNetworkConnection before it is
							// read, so its initial 1 never decides anything.
							int internetPresent = 1;
							LoginUtility loginUtility = new LoginUtility();

							internetPresent = (UtilityManager
									.haveNetworkConnection(mContext)) ? 1 : 0;

							// 1- Yes, 0 - No Internet Access
							if (internetPresent == 1) 
														
							{
								((LoginActivity) mContext).GoogleButtonCalledForLogin = false;
								
								// The id comes from the role name. The loop then looks for the
								// role-type entry whose RoleId and name both match, and stores
								// that entry's Id and RoleId on LoginActivity.
								int id = LoginUtility.getRoleIdBasedOnRoleName(context.getActivity(),selectedRole);
								LoginActivity.RoleId=id;
								int index = 0;
								for (index = 0; index < BootStrapActivity.LoginData.RoleTypes
										.size(); index++) {
									
									if (BootStrapActivity.LoginData.RoleTypes
											.get(index).RoleId == id && selectedRole.equalsIgnoreCase(BootStrapActivity.LoginData.RoleTypes
													.get(index).Name)) {
										LoginActivity.ID=BootStrapActivity.LoginData.RoleTypes
												.get(index).Id;
										((LoginActivity) mContext).userType =BootStrapActivity.LoginData.RoleTypes
												.get(index).RoleId;
										break;

									}
								}
								// fall back to the first role type when none matches
								if (index >= BootStrapActivity.LoginData.RoleTypes.size()) {
									index = 0;
								}
								
								// Parent, teacher and any other role open SignUpSocialFragment,
								// and student opens SignUpDobFragment. Each branch passes the same
								// four arguments with Stage 0 and clears viewsCollectionMap before
								// the replace.
								if (selectedRole
										.equalsIgnoreCase(context
												.getResources()
												.getString(
														com.jaldeza.CubaCSD.R.string.role_parent))) {
									((LoginActivity) mContext).isSignUpFlowActivated = true;

									
									((LoginActivity) context.getActivity()).ScreenTitle = selectedRole;
									SignUpSocialFragment nextFrag = new SignUpSocialFragment();	
									Bundle args = new Bundle();
									args.putInt("Role_ID", id);
									args.putString("Selected_Role_Name", selectedRole);
									args.putInt("ROLE_TYPE_INDEX_IN_JSON", index);
									args.putInt("Stage", 0);
									nextFrag.setArguments(args);
									((LoginActivity) mContext).viewsCollectionMap
											.clear();
								
									// The transaction goes on the host fragment's manager and is
									// added to the back stack, so Back returns to the carousel.
									context.getFragmentManager()
											.beginTransaction()
											.setCustomAnimations(
													com.jaldeza.CubaCSD.R.animator.fragment_slide_left_enter,
													com.jaldeza.CubaCSD.R.animator.fragment_slide_left_exit,
													com.jaldeza.CubaCSD.R.animator.fragment_slide_right_enter,
													com.jaldeza.CubaCSD.R.animator.fragment_slide_right_exit)
											.replace(
													com.jaldeza.CubaCSD.R.id.login_frame_container,
													nextFrag)
											.addToBackStack(null).commit();
								} else if (selectedRole
										.equalsIgnoreCase(context
												.getResources()
												.getString(
														com.jaldeza.CubaCSD.R.string.role_teacher))) {

									((LoginActivity) mContext).isSignUpFlowActivated = true;
																
									((LoginActivity) context.getActivity()).ScreenTitle = selectedRole;
									imageName = "usereducator.png";
									

									SignUpSocialFragment nextFrag = new SignUpSocialFragment();	
									Bundle args = new Bundle();
									args.putInt("Role_ID", id);
									args.putString("Selected_Role_Name", selectedRole);
									args.putInt("ROLE_TYPE_INDEX_IN_JSON", index);
									args.putInt("Stage", 0);
									nextFrag.setArguments(args);
									((LoginActivity) mContext).viewsCollectionMap
											.clear();
									
										context.getFragmentManager()
												.beginTransaction()
												.setCustomAnimations(
														com.jaldeza.CubaCSD.R.animator.fragment_slide_left_enter,
														com.jaldeza.CubaCSD.R.animator.fragment_slide_left_exit,
														com.jaldeza.CubaCSD.R.animator.fragment_slide_right_enter,
														com.jaldeza.CubaCSD.R.animator.fragment_slide_right_exit)
												.replace(
														com.jaldeza.CubaCSD.R.id.login_frame_container,
														nextFrag)
												.addToBackStack(null).commit();
								} else if (selectedRole
										.equalsIgnoreCase(context
												.getResources()
												.getString(
														com.jaldeza.CubaCSD.R.string.role_student))) {

									((LoginActivity) mContext).isSignUpFlowActivated = true;
							
									((LoginActivity) context.getActivity()).ScreenTitle = selectedRole;
									
									SignUpDobFragment socialFrag = new SignUpDobFragment();
									Bundle args = new Bundle();
									args.putInt("Role_ID", id);
									args.putString("Selected_Role_Name", selectedRole);
									args.putInt("ROLE_TYPE_INDEX_IN_JSON", index);
									args.putInt("Stage", 0);
									socialFrag.setArguments(args);
									((LoginActivity) mContext).viewsCollectionMap
											.clear();
									context.getFragmentManager()
											.beginTransaction()
											.setCustomAnimations(
													com.jaldeza.CubaCSD.R.animator.fragment_slide_left_enter,
													com.jaldeza.CubaCSD.R.animator.fragment_slide_left_exit,
													com.jaldeza.CubaCSD.R.animator.fragment_slide_right_enter,
													com.jaldeza.CubaCSD.R.animator.fragment_slide_right_exit)
											.replace(
													com.jaldeza.CubaCSD.R.id.login_frame_container,
													socialFrag)
											.addToBackStack(null).commit();

								} else {
									((LoginActivity) mContext).isSignUpFlowActivated = true;

									((LoginActivity) context.getActivity()).ScreenTitle = selectedRole;
									
									imageName = "userother.png";

									

									SignUpSocialFragment nextFrag = new SignUpSocialFragment();
									Bundle args = new Bundle();
									args.putInt("Role_ID", id);
									args.putString("Selected_Role_Name", selectedRole);
									args.putInt("ROLE_TYPE_INDEX_IN_JSON", index);
									args.putInt("Stage", 0);
									nextFrag.setArguments(args);
									((LoginActivity) mContext).viewsCollectionMap
											.clear();
									
									context.getFragmentManager()
											.beginTransaction()
											.setCustomAnimations(
													com.jaldeza.CubaCSD.R.animator.fragment_slide_left_enter,
													com.jaldeza.CubaCSD.R.animator.fragment_slide_left_exit,
													com.jaldeza.CubaCSD.R.animator.fragment_slide_right_enter,
													com.jaldeza.CubaCSD.R.animator.fragment_slide_right_exit)
											.replace(
													com.jaldeza.CubaCSD.R.id.login_frame_container,
													nextFrag)
											.addToBackStack(null).commit();
								}

							} else {

								// No Internet Access
								loginUtility
										.GetAppMsgToast(
												((Activity) mContext),
												mContext
														.getResources()
														.getString(
																com.jaldeza.CubaCSD.R.string.no_internet));
							}

							
								
							
						}

					
					});
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// The same tag scheme as getFragmentTag, built from mViewPager's id.
		final Fragment fragment = fm.findFragmentByTag("android:switcher:"
				+ context.mViewPager.getId() + ":" + position);

		if (fragment != null) {
			fragment.getView().bringToFront();

			final TextView text = (TextView) fragment.getView().findViewById(android.support.v4.R.id.text);
			((ImageView) fragment.getView().findViewById(com.jaldeza.CubaCSD.R.id.content)).setImageBitmap(SignUpOrLoginFragment
					.SetBGColor(context.getActivity(),SignUpOrLoginFragment.selectedRoleBGColor,text.getText().toString(),SignUpOrLoginFragment.selectedRoleTextColor));
			final String selectedRole = (String) text.getText();

			((ImageView) fragment.getView().findViewById(com.jaldeza.CubaCSD.R.id.content))
					.setOnClickListener(new SingleClickListener(context
							.getActivity()) {

						@Override
						public void onClicked(View v) {

							Toast.makeText(context.getActivity(),
									selectedRole.toString(), Toast.LENGTH_SHORT)
									.show();

						}
					});

		}
	}

	/**
	 * fm.findFragmentByTag returns null for a position with no fragment, and this method then
	 * throws. Its callers in onPageScrolled catch that.
	 */
	private CorouselLinearLayout getRootView(int position) {
		return (CorouselLinearLayout) fm.findFragmentByTag(getFragmentTag(position))
				.getView().findViewById(com.jaldeza.CubaCSD.R.id.root);
	}

	/**
	 * This matches the tag FragmentPagerAdapter gives each fragment, because getItemId is left at
	 * its default of the position.
	 */
	public String getFragmentTag(int position) {
		return "android:switcher:" + context.mViewPager.getId() + ":"
				+ position;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		
		// FragmentPagerAdapter detaches the fragment here rather than removing it. It stays
		// findable by tag, but its view is released.
		super.destroyItem(container, position, object);
	}
}
