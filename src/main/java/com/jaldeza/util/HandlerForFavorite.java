package com.jaldeza.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.views.fragment.EmbrHistoryFragment;
import com.jaldeza.views.fragment.EmulatorDetail;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;

/**
 * The UI side of the background services: the update check and download (UIHandler), the
 * favorite icon (favHandler), the notification badge and the preview history. Every handler runs
 * on the main thread, whichever thread created it, and works on the static context that the
 * caller sets before the service starts.
 */
public class HandlerForFavorite {

	/** The running background download (APIManager.Service type 0), cancelled when the app leaves. */
	public static APIManager.Service rService;
	public static Context context;

	/** Any message rebuilds the menu, so the notification bell shows the new badge state. */
	public static Handler pushNotificationBadgeUpdate = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			try {
				((Activity) context).invalidateOptionsMenu();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 1 rate-app dialog, 2 new-version dialog, 3 and 4 the preview download's progress (one unit
	 * done, the total is known), 22 an update is available (refresh banner), 23 nothing to
	 * download, 24 the download is done (refresh now or later).
	 */
	public Handler UIHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UtilityManager.RateAppAlertDialogBox(context);
				break;
			case 2:
				UtilityManager.NewAppVersionAlertDialogBox(context, String.valueOf(UtilityManager.newVersion),
						UtilityManager.getWhatsNewInAppNewVersion(context));
				break;
			case 3:
				if (context instanceof EmulatorDetail && EmulatorDetail.pbar != null)
					EmulatorDetail.pbar.incrementProgressBy(1);
				break;
			case 4:
				if (context instanceof EmulatorDetail && EmulatorDetail.pbar != null) {
					EmulatorDetail.pbar.setMax(EmulatorDetail.mProgressStatus);
					EmulatorDetail.pbar.setProgress(0);
				}
				break;
			case 22:
				BootStrapActivity.isUpdateAvailableToDownload = true;
				dismissLoader();
				try {
					if (UtilityManager.isTablet(context))
						HomeTabletFragment.callForDragView();
					else
						HomeFragment.callForDragView();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 23:
				BootStrapActivity.isBackgroundDownloadingInProgress = false;
				dismissLoader();
				break;
			case 24:
				HomeFragment.isRefreshAlertShowing = true;
				new UtilityManager().showUpdateDialog(context,
						"New content has been downloaded. Refresh the app to see it.", AlertDialog.THEME_HOLO_LIGHT);
				break;
			default:
				break;
			}
		}
	};

	/** ChangeFavIconService's answer: 1 the screen is now a favorite, 0 it is not. */
	public Handler favHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			try {
				BootStrapActivity.favItemMenu.setActionView(null);
				if (msg.what == 1) {
					BootStrapActivity.favItemMenu.setIcon(UtilityManager.anim);
					UtilityManager.anim.setOneShot(true);
					UtilityManager.anim.start();
				} else {
					BootStrapActivity.favItemMenu.setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/** After a preview code failed and was deleted, the history on screen is rebuilt without it. */
	public Handler emulatorHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			try {
				FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
				Fragment history = fragmentManager.findFragmentById(R.id.Embr_view_frame_container);
				if (history instanceof EmbrHistoryFragment)
					fragmentManager.beginTransaction().detach(history).attach(history).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/** Starts the download of the available update (the refresh banner or menu item was tapped). */
	public static void callForDataDownloadOnAction() {
		new UtilityManager().new RefreshAppAsynctask(context, 2).execute();
	}

	static void dismissLoader() {
		try {
			BootStrapActivity.customDialogCustomWithBackground.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
