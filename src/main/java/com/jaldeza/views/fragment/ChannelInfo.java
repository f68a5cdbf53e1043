/*
 * Shows a web page, given by fragment arguments, in a WebView, with a no-connection panel when
 * offline and a shared loading dialog while pages load. onCreateView reads the screenUrl,
 * screenTitle and calledFrom arguments, configures the WebView and its clients, and requests the
 * page only when a connection exists. The WebView client shows
 * BootStrapActivity.customDialogCustomWithBackground on page start and dismisses it on finish or
 * error. onResume and onPrepareOptionsMenu set the action bar title from screenTitle, or from a
 * default info string when it is null, and onDestroy blanks the page.
 */
package com.jaldeza.views.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.login.LoginActivity;

public class ChannelInfo extends Fragment{
	WebView mWebView;
	String screenUrl;
	String screenTitle=null;
	RelativeLayout noInternetLayout;
	String calledFrom;
	Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The hosting activity is kept as context, because the title, menu and dialog code later
		// casts it to AppCompatActivity.
		context = getActivity();
		View webview = inflater.inflate(R.layout.channel_info, container, false);
		setHasOptionsMenu(true);
		
		// Hides the login screen's static next view. The exception is ignored when that view has
		// not been set.
		try
		{
			
			(LoginActivity.next).setVisibility(View.GONE);
		
		}catch(Exception e)
		{}
		
		// getArguments must not be null here. A null screenTitle makes onResume and
		// onPrepareOptionsMenu fall back to the default info title.
		screenUrl = getArguments().getString("screenUrl");
		screenTitle = getArguments().getString("screenTitle");
		calledFrom = getArguments().getString("calledFrom");
		mWebView = (WebView) webview.findViewById(R.id.channel_info_webView);
		
		
		    noInternetLayout = (RelativeLayout) webview.findViewById(R.id.no_internet_layout);

			mWebView.getSettings().setDisplayZoomControls(false);

			// When offline, only the panel is shown and nothing is loaded. This class does not
			// retry later.
			if (UtilityManager.haveNetworkConnection(context))
			{
				noInternetLayout.setVisibility(View.GONE);
				mWebView.loadUrl(screenUrl);
				
			} else
			{
				noInternetLayout.setVisibility(View.VISIBLE);
			}

	        // The color resource is passed as its decimal integer value in string form.
	        UtilityManager.customDialogWithWhiteBackGround(context,String.valueOf(getResources().getColor(R.color.custom_loader_color)));

			mWebView.getSettings().setJavaScriptEnabled(true);

			mWebView.getSettings().setUseWideViewPort(true);

			mWebView.getSettings().setLoadWithOverviewMode(true);

			mWebView.getSettings().setUserAgentString(
				"Mozilla/5.0 (Linux; Android 8.0; SM-G930V Build/NRD90M) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/59.0.3071.125 Mobile Safari/537.36");
			
			// Mixed content compatibility mode is applied only above API 19.
			if(Build.VERSION.SDK_INT > 19){
				mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
				}
			
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

			
			// Pages loaded from file URLs get no file or cross-origin access on API 16 and above.
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
				mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			}
			mWebView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onShowCustomView(View view,
						      final CustomViewCallback callback) {
					super.onShowCustomView(view, callback);

					// When the custom view is a FrameLayout whose focused child is a VideoView,
					// the video is detached from the frame and started.
					if (view instanceof FrameLayout) {
						FrameLayout frame = (FrameLayout) view;
						if (frame.getFocusedChild() instanceof VideoView) {
							final VideoView video = (VideoView) frame.getFocusedChild();
							frame.removeView(video);	
							video.start();
						}
					}

				  }
			});
			
			
			mWebView.setWebViewClient(new WebViewClient() {

				// Every navigation is loaded again in this same WebView. Returning true stops the
				// default handling from also acting on it.
				@Override
				public boolean shouldOverrideUrlLoading(final WebView webView, WebResourceRequest request) {
					  //handle url request here
					webView.loadUrl(request.getUrl().toString());
				    return true;
				}

			    @Override
			    public void onPageStarted(WebView view, String url, Bitmap favicon) {
			        // start the progress loader here
			        super.onPageStarted(view, url, favicon);
			        // Runs for each page start, including redirects, so the dialog may be shown
			        // several times before a finish.
			        BootStrapActivity.customDialogCustomWithBackground.show();
			        
			    }
			    @Override
				public void onPageFinished(WebView view, String url) {
			    	
			    	
				         
					try { 
						// The dismiss is wrapped because the shared dialog may be null or no
						// longer attached. The failure is only printed.
						BootStrapActivity.customDialogCustomWithBackground.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				    
				    super.onPageFinished(view, url);
				}
				
				 @SuppressWarnings("deprecation")
				 @Override
		         public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					 
					 try { 
						BootStrapActivity.customDialogCustomWithBackground.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					 
					 
					 System.out.println("================= channel info old ==================="+description.toString());
					 
		             super.onReceivedError(view, errorCode, description, failingUrl);

		         }
				 
				 @TargetApi(Build.VERSION_CODES.M)
				 @Override
				 public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
				    // Redirect to the deprecated overload
				       
					 
					 try { 
							BootStrapActivity.customDialogCustomWithBackground.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					
					 System.out.println("=================  channel info new  ==================="+rerr.getDescription().toString());
					 
				    // The newer error callback dismisses the dialog, then forwards to the older
				    // overload, so both error paths end in the same handling.
				    onReceivedError(view,rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
				 }
				 
				@Override
				public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)  
		            {
		            	
		            	// On a certificate error, the user chooses: continue calls proceed and
		            	// cancel calls cancel. The dialog is not cancelable, so one of these two
		            	// buttons must decide.
		            	AlertDialog.Builder builder = new AlertDialog.Builder(context);
		            	builder.setMessage(R.string.notification_error_ssl_cert_invalid);
		            	builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
		            		@Override
		            		public void onClick(DialogInterface dialog, int which) {
		            			handler.proceed();
		            		}
		            	});
		            	builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
		            		@Override
		            		public void onClick(DialogInterface dialog, int which) {
		            			handler.cancel();
		            		}
		            	});
		            	final AlertDialog dialog = builder.create();
		            	dialog.setCancelable(false);
		            	if (dialog != null && !dialog.isShowing()) {
		            		dialog.show();
		            	}
		               
		            }

			});
			
			
	

		return webview;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		
			
		// A null screenTitle uses the default info title. Under ChannelMainActivity, that title
		// goes into its static title view and its info button is hidden; otherwise it goes on the
		// support action bar.
		if (screenTitle == null) {
			if (calledFrom != null
					&& calledFrom.equalsIgnoreCase("ChannelMainActivity")) {
				String title = context.getResources().getString(
						R.string.info_screen_title);
					ChannelMainActivity.actionbartitle.setText(UtilityManager.getFontChangedString(context,title,UtilityManager.navigationBarBgTextColor));
			   ChannelMainActivity.infobutton.setVisibility(View.GONE);
				
			} else {
				try {
					String title = context.getResources().getString(
							R.string.info_screen_title);
					
					((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,title,UtilityManager.navigationBarBgTextColor));
					((AppCompatActivity) context).getSupportActionBar().show();
					
				} catch (Exception ex) {
					String title = context.getResources().getString(
							R.string.info_screen_title);
					((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,title,UtilityManager.navigationBarBgTextColor));
					getActivity().getActionBar().show();
				}
			
			}

		} else {
			// Each "?" becomes a space, so "Help?Info" turns into "Help Info". The result is
			// stored back into the field, so later calls see the replaced text.
			if (screenTitle.contains("?")) {
				screenTitle = screenTitle.replace("?", " ");
			}
			
			try {
				
				((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,this.screenTitle,UtilityManager.navigationBarBgTextColor));

				((AppCompatActivity) context).getSupportActionBar().show();
			} catch (Exception ex) {
				
				((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,this.screenTitle,UtilityManager.navigationBarBgTextColor));

				((AppCompatActivity) context).getSupportActionBar().show();
			}
		}
		
		// invalidateOptionsMenu leads to onPrepareOptionsMenu, which on phones sets the title and
		// orientation again.
		try {
			((AppCompatActivity) context).invalidateOptionsMenu();
			
			((AppCompatActivity)context).setRequestedOrientation(UtilityManager.screenOrientation);
			
		} catch (Exception ex) {
			getActivity().invalidateOptionsMenu();
			
			getActivity().setRequestedOrientation(UtilityManager.screenOrientation);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Tablets skip this, so their title comes only from onResume.
		if(!UtilityManager.isTablet(context))
		{
		if (screenTitle == null) {
			
			String title = context.getResources().getString(
					R.string.info_screen_title);
			((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,title,UtilityManager.navigationBarBgTextColor));

		} else {
			if (screenTitle.contains("?")) {
				screenTitle = screenTitle.replace("?", " ");
			}
			
			((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,screenTitle,UtilityManager.navigationBarBgTextColor));

		}
		
		((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
		((AppCompatActivity) context).getSupportActionBar().show();
		}
	}

	@Override
	public void onDestroy() {
		// Loading about:blank stops the current page. Both views here come from onCreateView.
		super.onDestroy();
		noInternetLayout.setVisibility(View.GONE);
		mWebView.loadUrl("about:blank");
	}

}
