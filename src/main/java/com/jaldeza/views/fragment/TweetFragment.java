/*
 * Lets the user compose a tweet, optionally attach a camera image, and post it to Twitter.
 * onCreateView inflates the layout once, wires the views through getTweetView and puts a custom
 * action-bar button that calls postTweet. The views, the remaining-character count and the
 * activity context are kept in static fields, so postTweet, getImageinDialog and the notification
 * runnables can reach them from outside the instance. postTweet posts on a worker thread, shows a
 * loader dialog and maps the returned status text to a toast. onDestroy removes the back-stack
 * listener and shows the home screen's pnImageView again, which onCreateView hid.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.twitter.TwitterApp;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.io.File;

public class TweetFragment extends Fragment {

    private View rootView;
    public static ImageView cancelimage;
    /**
     * Characters still allowed, computed as 140 minus the text length, or 117 minus it while an
     * image is shown. postTweet refuses to post when this is negative.
     */
    public static int charandimagelength;
    public static ImageView tweetImage;
    /**
     * Must be true for postTweet to take the image-upload branch. That branch resets it to false,
     * so a second image post needs it set again.
     */
    public static boolean sharebutton;
    /**
     * The hosting activity, kept statically so the notification runnables and the "too long"
     * toasts can still use it after the fragment has been popped.
     */
    public static Context TweetFragmentContext;
    public static TextView counterText;
    /**
     * Trimmed text captured by postTweet and read later by the worker threads, so it must be set
     * before they start.
     */
    static String tweet = "";
    public static EditText edit;
    /**
     * Registered on the activity's FragmentManager in onCreateView and removed in onDestroy so it
     * does not outlive the fragment.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On phones the host must be a ResideMenuActivity. The cast throws for any other host.
        if (!UtilityManager.isTablet(getActivity())) {
            ((ResideMenuActivity) getActivity()).inItFragmentBeginTask(getActivity());
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.compose_tweet));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(ResourceManager.GetImageFromResources(getActivity(), "twtbird_icon.png"));
        setHasOptionsMenu(true);
        TweetFragmentContext = getActivity();
        // The rest of the setup uses this static context, so it must be assigned before
        // getTweetView or the action-bar code runs.
        UtilityManager.stopInvalidateBellAnimation(TweetFragmentContext);

        try {
            // Hides the home screen's pnImageView while composing (4 is View.INVISIBLE). Failures,
            // for example a null static view, are only logged.
            if (UtilityManager.isTablet(TweetFragmentContext))
                HomeTabletFragment.pnImageView.setVisibility(4);
            else
                HomeFragment.pnImageView.setVisibility(4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reuses the view when onCreateView runs again for the same instance. This keeps the
        // hashtag prefill, the listeners and the back-stack listener from being added twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tweet_layout, container, false);
            // The same call is made in the image branch of postTweet right before the loader
            // dialog is shown.
            UtilityManager.customDialogWithWhiteBackGround(getActivity(), String.valueOf(getActivity().getResources().getColor(R.color.custom_loader_color)));
            getTweetView(rootView, getActivity(), this);
            backStackListener = UtilityManager.getListener(rootView);
            ((Activity) TweetFragmentContext).getFragmentManager().addOnBackStackChangedListener(backStackListener);

            ViewGroup actionBarLayouts = (ViewGroup) ((Activity) TweetFragmentContext).
                    getLayoutInflater().inflate(R.layout.tweet_action_bar_layout, null);
            // Any failure while building the custom action bar is logged and the fragment still
            // shows, but without the Tweet button.
            try {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(actionBarLayouts);
                Button nextactionbar_Button = (Button) actionBarLayouts.findViewById(R.id.action_bar_item);
                Button nextcenteracionbar_title_b = (Button) actionBarLayouts.findViewById(android.support.design.R.id.action_bar_title);

                nextcenteracionbar_title_b.setText(UtilityManager.getFontChangedString(TweetFragmentContext, TweetFragmentContext.getResources().getString(R.string.compose_tweet), UtilityManager.navigationBarBgTextColor));
                nextcenteracionbar_title_b.setAllCaps(false);
                nextcenteracionbar_title_b.setBackground(null);
                nextcenteracionbar_title_b.setText(UtilityManager.getFontChangedString(TweetFragmentContext, TweetFragmentContext.getResources().getString(R.string.compose_tweet), UtilityManager.navigationBarBgTextColor));
                nextcenteracionbar_title_b.setCompoundDrawables(null, null, null, null);
                nextcenteracionbar_title_b.setPadding(0, 0, 0, 0);

                nextactionbar_Button.setAllCaps(false);
                nextactionbar_Button.setBackground(null);
                nextactionbar_Button.setText(UtilityManager.getFontChangedString(TweetFragmentContext, TweetFragmentContext.getResources().getString(R.string.action_tweet), UtilityManager.navigationBarBgTextColor));
                nextactionbar_Button.setCompoundDrawables(null, null, null, null);
                nextactionbar_Button.setPadding(0, 0, 0, 0);

                // The action-bar Tweet button is the trigger for posting.
                nextactionbar_Button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        postTweet(TweetFragmentContext);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recorded only when the view is first built, not on reuse.
            UtilityManager.Analytics_trackScreen(getActivity(), getActivity().getResources().getString(R.string.compose_tweet), "Twitter");
        }
        return rootView;
    }

    /**
     * Binds the compose views into the static fields and attaches every listener. It also clears
     * any previous image name and prefills the text with the hashtag. The context must be a
     * MainActivity_Tablet on tablets and a ResideMenuActivity otherwise, because the hashtag is
     * read from that activity's data content.
     */
    public static void getTweetView(final View view, final Context context, Fragment fragment) {
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rel);
        counterText = ((TextView) view.findViewById(R.id.counter));
        edit = (EditText) view.findViewById(R.id.tweetedit);
        tweetImage = (ImageView) view.findViewById(R.id.tweetimage);
        cancelimage = (ImageView) view.findViewById(R.id.cancelimage);
        cancelimage.setImageDrawable(ResourceManager.GetImageFromResources(context, "close_twt.png"));
        ImageButton cambtn = (ImageButton) view.findViewById(R.id.cambtn);

        // Tapping the background hides the soft keyboard. If nothing has focus, getCurrentFocus
        // returns null and the resulting exception is only logged.
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) TweetFragmentContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Starting each compose with no image, so postTweet takes the text-only branch unless a
        // picture is taken.
        CameraActivity.imagename = "";

        if (UtilityManager.isTablet(context))
            UtilityManager.TWITTER_HASHTAG = ((MainActivity_Tablet) context).dataContent.TwitterView.HashTag;
        else
            UtilityManager.TWITTER_HASHTAG = ((ResideMenuActivity) context).mDataContent.TwitterView.HashTag;

        // Example: the hashtag "#Cuba" has length 5, so the counter starts at 140 - 6 = 134,
        // counting the trailing space.
        int hashTagLength = UtilityManager.TWITTER_HASHTAG.length();

        // the hashtag plus a trailing space is prefilled
        int newlength = 140 - (hashTagLength + 1);

        // The counter is set by hand because the TextWatcher is added after the prefill and does
        // not see the appended hashtag.
        counterText.setText(String.valueOf(newlength));
        edit.append(UtilityManager.TWITTER_HASHTAG + " ");

        edit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The event's action is compared with the KEYCODE_DEL constant. When they match,
                // the last character is removed by rebuilding the text, and the counter is reset
                // against 140 without the image allowance. Returning true consumes the event.
                if (event.getAction() == KeyEvent.KEYCODE_DEL) {
                    String temp = edit.getText().toString();
                    String temp1 = temp.substring(0, temp.length() - 1);
                    edit.setText(temp1);

                    int newlength = 140 - edit.getText().length();
                    counterText.setText(String.valueOf(newlength));
                    return true;
                }
                return false;
            }
        });

        // Both callbacks apply the same rule. beforeTextChanged sees the old text and
        // onTextChanged the new one, so the value left on screen comes from onTextChanged.
        // Example: 120 characters with an image give 117 - 120 = -3, and the counter turns red.
        final TextWatcher mTextEditorWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                charandimagelength = 140 - s.length();
                // With an image attached, the limit drops from 140 to 117.
                if (tweetImage.getDrawable() != null)
                    charandimagelength = 117 - s.length();

                if (charandimagelength < 0)
                    counterText.setTextColor(Color.parseColor("#ff0000"));// red
                else
                    counterText.setTextColor(Color.parseColor("#000000"));// black

                counterText.setText(String.valueOf(charandimagelength));
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                charandimagelength = 140 - s.length();
                if (tweetImage.getDrawable() != null)
                    charandimagelength = 117 - s.length();

                if (charandimagelength < 0)
                    counterText.setTextColor(Color.parseColor("#ff0000"));// red
                else
                    counterText.setTextColor(Color.parseColor("#000000"));// black

                counterText.setText(String.valueOf(charandimagelength));
            }

            public void afterTextChanged(Editable s) {
            }
        };

        edit.addTextChangedListener(mTextEditorWatcher);

        cambtn.setBackground(context.getResources().getDrawable(R.drawable.camera_twt));
        // Marks the camera flow as Twitter's and starts CameraActivity with request code 2000. The
        // cast requires a ResideMenuActivity even on tablets.
        cambtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UtilityManager.twitterCamera = true;
                ResideMenuActivity.camera_view_type = "Twitter";
                Intent cambuttonintent = new Intent(context, CameraActivity.class);
                cambuttonintent.putExtra("LinkedScreen", "");
                ((ResideMenuActivity) context).startActivityForResult(cambuttonintent, 2000);
            }
        });

        // Removes the attached image and resets imagename, so postTweet goes back to the text-only
        // path. The count returns to the 140-character base.
        cancelimage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                tweetImage.setVisibility(View.GONE);
                tweetImage.setImageDrawable(null);
                cancelimage.setVisibility(View.GONE);
                CameraActivity.imagename = "";
                charandimagelength = 140 - edit.getText().length();
                counterText.setText(String.valueOf(charandimagelength));
            }
        });
    }

    /**
     * Posts the current text. An image is uploaded only when an image name is set and sharebutton
     * is true; otherwise a plain status update is sent. Both branches refuse when
     * charandimagelength is negative. They start the network work on a new thread and pop the
     * fragment immediately, so the result arrives as a toast through the static context after the
     * screen is gone.
     */
    public static void postTweet(final Context context) {
        tweet = edit.getText().toString().trim();

        /** Analytics **/
        String label = tweet;
        // Example: a 75-character tweet is logged as its first 60 characters plus "...".
        if (tweet.length() > 60)
            label = tweet.subSequence(0, 60) + "...";

        UtilityManager.Analytics_trackEvent(context, "", "Tweet Post", label);

        System.out.println("+++++++++++ Image name while posting : " + CameraActivity.imagename);
        System.out.println("+++++++++++ sharebutton : " + sharebutton);

        if (CameraActivity.imagename != "" && sharebutton) {
            // The path is built before imagename is cleared below, so the upload still finds the
            // file.
            final File file = new File(UtilityManager.getStorage(context) + "/" + CameraActivity.imagename);
            if (charandimagelength >= 0) {
                sharebutton = false;
                try {
                    CameraActivity.imagename = "";
                    tweetImage.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
                            BootStrapActivity.customDialogCustomWithBackground.show();
                        }
                    });

                    Thread t = new Thread() {
                        public void run() {
                            try {
                                String status = UtilityManager.twitter.uploadPic(file, tweet);
                                System.out.println("+++++++++++ status : " + status);
                                try {
                                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Status text is matched in order: "duplicate", then "over 140
                                // characters", then empty (treated as success), then "error". Any
                                // other value shows no toast.
                                if (status.contains("duplicate")) {
                                    ((Activity) context).runOnUiThread(mStatusDuplicateNotification);
                                } else if (status.contains("over 140 characters")) {
                                    ((Activity) context).runOnUiThread(mstatusover140Notification);
                                } else if (status.equalsIgnoreCase("")) {
                                    ((Activity) context).runOnUiThread(mUpdateTwitterNotification);
                                } else if (status.equalsIgnoreCase("error")) {
                                    ((Activity) context).runOnUiThread(mServerErrorNotification);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                try {
                                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((Activity) context).runOnUiThread(mServerErrorNotification);
                            }
                        }
                    };
                    t.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((Activity) context).getFragmentManager().popBackStackImmediate();
            } else {
                Toast.makeText(TweetFragmentContext, "Tweet is too long", Toast.LENGTH_LONG).show();
            }
        } else {
            // Text-only path: the keyboard is hidden before the length check, so it closes even
            // when the tweet is rejected.
            InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (charandimagelength >= 0) {
                // The text was trimmed, so a tweet of only spaces also counts as blank. The blank
                // notice is shown and the fragment is still popped.
                if (tweet.equalsIgnoreCase("")) {
                    UtilityManager.mHandler.post(mBlankTweetNotification);
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            BootStrapActivity.customDialogCustomWithBackground.show();
                        }
                    });

                    Thread t = new Thread() {
                        public void run() {
                            // Gives the worker thread a Looper before tweetWithValidAuth runs on
                            // it. Its notifications are posted through UtilityManager.mHandler
                            // rather than from this thread.
                            Looper.prepare();
                            tweetWithValidAuth(UtilityManager.twitter);
                        }
                    };
                    t.start();
                }

                ((Activity) context).getFragmentManager().popBackStackImmediate();
            } else {
                Toast.makeText(TweetFragmentContext, "Tweet is too long", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs on the worker thread started by postTweet. Any exception is logged and the server error
     * message is shown.
     */
    private static void tweetWithValidAuth(TwitterApp twitter) {
        String status;
        try {
            // Sends the status text captured in the static tweet field by postTweet. The dialog is
            // dismissed before the result is examined, so it closes whichever toast follows.
            status = twitter.updateStatus(tweet);
            try {
                BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the same status matching as the image upload. A status that matches none of the
            // four cases leaves the user without a message.
            if (status.contains("duplicate")) {
                UtilityManager.mHandler.post(mStatusDuplicateNotification);
            } else if (status.contains("over 140 characters")) {
                UtilityManager.mHandler.post(mstatusover140Notification);
            } else if (status.equalsIgnoreCase("")) {
                UtilityManager.mHandler.post(mUpdateTwitterNotification);
            } else if (status.equalsIgnoreCase("error")) {
                UtilityManager.mHandler.post(mServerErrorNotification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            UtilityManager.mHandler.post(mServerErrorNotification);
        }
    }

    /**
     * Each notification runnable shows a long toast from a string resource through
     * TweetFragmentContext. They are meant to be run on the UI thread via runOnUiThread or
     * mHandler.
     */
    final static Runnable mStatusDuplicateNotification = new Runnable() {
        public void run() {
            Toast.makeText(TweetFragmentContext, TweetFragmentContext.getResources().getString(R.string.StatusDuplicate), Toast.LENGTH_LONG).show();
        }
    };

    final static Runnable mstatusover140Notification = new Runnable() {
        public void run() {
            Toast.makeText(TweetFragmentContext, TweetFragmentContext.getResources().getString(R.string.statusover140), Toast.LENGTH_LONG).show();
        }
    };

    final static Runnable mUpdateTwitterNotification = new Runnable() {
        public void run() {
            Toast.makeText(TweetFragmentContext, TweetFragmentContext.getResources().getString(R.string.UpdateTwitter), Toast.LENGTH_LONG).show();
        }
    };

    final static Runnable mServerErrorNotification = new Runnable() {
        public void run() {
            Toast.makeText(TweetFragmentContext, TweetFragmentContext.getResources().getString(R.string.ServerError), Toast.LENGTH_LONG).show();
        }
    };

    final static Runnable mBlankTweetNotification = new Runnable() {
        public void run() {
            Toast.makeText(TweetFragmentContext, TweetFragmentContext.getResources().getString(R.string.BlankTweet), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every menu item to other handlers; setHasOptionsMenu only allows
        // this fragment to take part.
        return false;
    }

    /**
     * Shows the picture whose name CameraActivity stored in imagename, loaded from the app storage
     * folder. It then recomputes the counter with the 117 limit. If the file cannot be decoded,
     * the drawable is null and the 140 limit is kept.
     */
    public static void getImageinDialog() {

        System.out.println("!!!!!!! Inside Dialog box");
        System.out.println("!!!!!!! Image name :" + CameraActivity.imagename);

        if (CameraActivity.imagename != "") {
            System.out.println("!!!!!!! Image name :" + CameraActivity.imagename);
            String path = UtilityManager.getStorage(TweetFragmentContext) + "/" + CameraActivity.imagename;
            System.out.println("!!!!!!! Image Path :" + path);
            Drawable d = Drawable.createFromPath(path);
            tweetImage.setVisibility(View.VISIBLE);
            cancelimage.setVisibility(View.VISIBLE);
            tweetImage.setImageDrawable(d);
            tweetImage.setAdjustViewBounds(true);
            // Example: 100 characters with a decoded image gives 117 - 100 = 17, shown in black.
            charandimagelength = 140 - edit.getText().toString().length();
            if (tweetImage.getDrawable() != null)
                charandimagelength = 117 - edit.getText().toString().length();

            if (charandimagelength < 0)
                counterText.setTextColor(Color.parseColor("#ff0000"));// red
            else
                counterText.setTextColor(Color.parseColor("#000000"));// black

            counterText.setText(String.valueOf(charandimagelength));
        }
    }


    /**
     * Runs on every return to this screen. It shows the action bar again, re-applies the styled
     * title, sets the bottom bar for this fragment and restores the app's requested orientation.
     */
    public void onResume() {
        super.onResume();
        UtilityManager.bottomBarHideAndShow(getActivity(), "TweetFragment");
        ((AppCompatActivity) TweetFragmentContext).getSupportActionBar().show();
        ((AppCompatActivity) TweetFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(TweetFragmentContext, TweetFragmentContext.getResources().getString(R.string.compose_tweet), UtilityManager.navigationBarBgTextColor));
        getActivity().setRequestedOrientation(UtilityManager.screenOrientation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after removal keeps a second onDestroy call from removing the
        // listener again.
        if (backStackListener != null) {
            getActivity().getFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        // Undoes the hiding done in onCreateView. As there, failures are only logged.
        try {
            if (UtilityManager.isTablet(TweetFragmentContext))
                HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            else
                HomeFragment.pnImageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
