package com.jaldeza.views.fragment;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.EventsTrackRecord;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists events and lets the user search them. Most view and data fields are static, so they always
 * refer to the instance created most recently.
 */
public class CIEventsFragment extends Fragment {
  public static float size;
  // application name passed to the search task
  private String appName;

  private static boolean isAgendaScreen = false;
  // id of the linked screen, shared by the search tasks
  public static String ScreenId;
  //to inflate widget from XML
  private View rootView;
  // screen data taken from the template
  private DataResponse.DataContent dataContentEventDetails = null;
  private static Context context;

  private static RelativeLayout trackRecordRelativeLayout;
  public static ArrayList<EventsTrackRecord> recordsmapList;
  private LinearLayout calViewLayout;

  private static List<CapitalImpactModel.CIList> finalAdapterList ;
// calendar list
  private static RecyclerView calList;
  private static RelativeLayout noInternetLayout;
  private static RelativeLayout noEventsRecordLayout;
  private static String calendarSelectedDate="";
  private EditText searchBar;
  private static CIEventsRecyclerViewAdapter calAdapter;
  private ImageView dropdownarrow;
  String dp;
  public RelativeLayout searchBoxRelLayout;
  public RelativeLayout eventsRelativeLayout;
  private ImageView noInternetImage;
  public static EditText editTextSearchBox;
  private ImageView clearEditView;
  /**
   * A LinkedHashSet keeps each date once, in insertion order.
   */
  private Set<String> mUniqueDateSet;
  // suffix shown after the track record button text
  private String allText = " (All)";
  private boolean callOnResumeOnce = true;
  // refreshes the list and the action bar when the screen is resumed
  public Handler onResumeHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      try {
        // calAdapter stays null until data has been loaded, so it is checked before refreshing.
        if (CIEventsFragment.calAdapter != null) {
          CIEventsFragment.calAdapter.notifyDataSetChanged();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The handler casts context to AppCompatActivity, and on tablets also to
      // MainActivity_Tablet, so context must be such an activity.
      UtilityManager.CloseNavigationDrawable(context);
      if (UtilityManager.haveNetworkConnection(context)) {
        UtilityManager.updateService(context);
      }
      ((AppCompatActivity) context).getSupportActionBar()
          .setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
      if (UtilityManager.isTablet(context)) {
        String title = context.getResources().getString(R.string.events_title);
        ((AppCompatActivity) context).getSupportActionBar()
            .setTitle(UtilityManager.getFontChangedString(context, title,
                UtilityManager.navigationBarBgTextColor));
        ((MainActivity_Tablet) context).frameType = "ListContainer";
      } else {
        String title = context.getResources().getString(R.string.events_title);
        ((AppCompatActivity) context).getSupportActionBar()
            .setTitle(UtilityManager.getFontChangedString(context, title,
                UtilityManager.navigationBarBgTextColor));
      }
      ((AppCompatActivity) context).invalidateOptionsMenu();
      ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
      ((AppCompatActivity) context).getSupportActionBar().show();
      // Reset so the next resume runs this refresh again.
      callOnResumeOnce = true;
      super.handleMessage(msg);
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The static context is replaced on every onCreateView, so the handler and listeners always
    // use the activity that most recently created this fragment.
    context = this.getActivity();
    UtilityManager.bottomBarHideAndShow(context, "CIEventsFragment");
    dp = UtilityManager.GetScreenDensity(context);
    // The view is inflated and wired only once per fragment instance; when the fragment returns
    // from the back stack, the cached rootView is returned and none of the setup below runs again.
    if (rootView == null) {
      rootView = (View) inflater.inflate(R.layout.events_recycler_track_view,
          container, false);

      if (BootStrapActivity.BootAppPreviewModePref) {
        appName = BootStrapActivity.EMULATOR_APPNAME;
      } else {
        appName = "YOUR_CI_APP_NAME";
      }
      mUniqueDateSet = new LinkedHashSet<>();
      // Tablets at mdpi use content_size and other tablets use content_size_hdpi; phones always
      // use content_size.
      if (UtilityManager.isTablet(context)) {
        if(dp.equalsIgnoreCase("mdpi")){
          size = context.getResources().getDimension(R.dimen.content_size);
        }else{
          size = context.getResources().getDimension(R.dimen.content_size_hdpi);
        }
      } else {
        size = context.getResources().getDimension(R.dimen.content_size);
      }
      // Only phones register with the slide menu activity; tablets skip this step.
      if (!UtilityManager.isTablet(context)) {
        // register this fragment with the slide menu activity
      ((ResideMenuActivity) context).demoinstanceOfCIEvents = this;
        ((ResideMenuActivity) context).inItFragmentBeginTask(context);
      }

      // to stop bell animation
      UtilityManager.stopInvalidateBellAnimation(context);
      // Any exception here is only printed, so the screen still builds.
      try {
        if (UtilityManager.isTablet(context)) {
          HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
        } else {
          HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // get the screen id
      this.ScreenId = this.getArguments().getString("LinkedScreen");
      setHasOptionsMenu(true);
      // to get converted Data
      this.dataContentEventDetails = TemplateManager.GetDataOnScreenId(
          context.getApplicationContext(), this.ScreenId);
      this.searchBoxRelLayout = (RelativeLayout) this.rootView.findViewById(R.id.searchBox);
      this.calList = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);

      dropdownarrow = (ImageView) this.rootView.findViewById(R.id.dropdownarrow);
      calViewLayout = (LinearLayout) this.rootView.findViewById(R.id.calViewLayout);
      clearEditView = (ImageView) this.rootView.findViewById(R.id.clearEditView);
      // below codes will allow list to have a fixed size
      this.calList.setHasFixedSize(true);
      this.calList.setLayoutManager(new LinearLayoutManager(getActivity()));
      searchBar = (EditText) this.rootView.findViewById(R.id.search);
      noInternetImage = (ImageView) this.rootView.findViewById(R.id.no_internet_image);
      noInternetLayout = (RelativeLayout) this.rootView.findViewById(R.id.no_internet_layout);
      eventsRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.eventsRelativelayout);
      noEventsRecordLayout = (RelativeLayout) this.rootView.findViewById(R.id.noEventsRecordLayout);
      finalAdapterList = new ArrayList<>();
      // The track record button is shown only when recordsmapList holds at least one record, with
      // the grey button text followed by " (All)" in the navigation bar colour.
      if (CIEventsFragment.recordsmapList != null && CIEventsFragment.recordsmapList.size() != 0) {
        if (UtilityManager.isTablet(context)) {
          ((MainActivity_Tablet) context).trackRecordRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.trackRecordRelativeLayout);
          ((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
          ((MainActivity_Tablet) context).trackRecord = (TextView) this.rootView.findViewById(R.id.trackRecord);
            SpannableStringBuilder builder = UtilityManager.getSpannedText(context,context.getResources().getString(R.string.events_track_button_text),
                size,context.getResources().getColor(R.color.grey_color));
             builder.append(UtilityManager.getSpannedText(context,allText,size, Color.parseColor(UtilityManager.navigationBarBgColor)));
          ((MainActivity_Tablet) context).trackRecord.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
          ((ResideMenuActivity) context).trackRecordRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.trackRecordRelativeLayout);
          ((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
          ((ResideMenuActivity) context).trackRecord = (TextView) this.rootView.findViewById(R.id.trackRecord);

          SpannableStringBuilder builder =  UtilityManager.getSpannedText(context,context.getResources().getString(R.string.events_track_button_text),
              size,context.getResources().getColor(R.color.grey_color));
          builder.append(UtilityManager.getSpannedText(context,allText,size, Color.parseColor(UtilityManager.navigationBarBgColor)));
          ((ResideMenuActivity) context).trackRecord.setText(builder, TextView.BufferType.SPANNABLE);
        }
      } else {
        // The activity still gets trackRecord while the button is hidden, because the tablet
        // styling below calls methods on it in both branches.
        if (UtilityManager.isTablet(context)) {
          ((MainActivity_Tablet) context).trackRecordRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.trackRecordRelativeLayout);
          ((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.GONE);
          ((MainActivity_Tablet) context).trackRecord = (TextView) this.rootView.findViewById(R.id.trackRecord);
        } else {
          ((ResideMenuActivity) context).trackRecordRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.trackRecordRelativeLayout);
          ((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.GONE);
          ((ResideMenuActivity) context).trackRecord = (TextView) this.rootView.findViewById(R.id.trackRecord);
        }
      }
      // A failed dismiss of the start-up dialog is printed and ignored.
      try {
        BootStrapActivity.customDialogCustomWithBackground.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Tablets get a plain white background; phones use the slide menu activity's background
      // drawable.
      try {
        if (UtilityManager.isTablet(context)) {
          eventsRelativeLayout.setBackgroundColor(Color.WHITE);
        } else {
          eventsRelativeLayout.setBackground(((ResideMenuActivity) context).mBGDrawable);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      callOnResumeOnce = true;
      UtilityManager.Analytics_trackScreen(context, "Events", "Events");
      if (UtilityManager.isTablet(context)) {
        if (dp.equalsIgnoreCase("mdpi")) {
          searchBar.setTextAppearance(context, R.style.TextAppearance_ActionButton);
          ((MainActivity_Tablet) context).trackRecord
              .setTextAppearance(context, R.style.TextAppearance_ActionButton);
        } else {
          searchBar.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
          ((MainActivity_Tablet) context).trackRecord
              .setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
        }
        searchBar.setTypeface(Typeface.createFromAsset(context.getAssets(),
            context.getResources().getString(R.string.font_family_Bold)));
        ((MainActivity_Tablet) context).trackRecord
            .setTypeface(Typeface.createFromAsset(context.getAssets(),
                context.getResources().getString(R.string.font_family_Bold)));
      }
      new APIManager();
      editTextSearchBox = (EditText) rootView
          .findViewById(R.id.search);

      // setCompoundDrawables draws using the drawable's own bounds, so the search icon gets a 20
      // dp square first; without bounds it would not show.
      Drawable img = context.getResources().getDrawable(
          android.R.drawable.ic_search_category_default);
      img.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
          UtilityManager.GetSizeInDip(context, 20));
      editTextSearchBox.setCompoundDrawables(img, null, null, null);
      // While focused with empty text, the search icon is removed; on losing focus it comes back
      // only if the box is still empty. The hint is cleared in both cases.
      editTextSearchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (editTextSearchBox != null) {
            if (hasFocus) {
              if (editTextSearchBox.getText().length() == 0) {
                editTextSearchBox.setCompoundDrawables(null, null, null, null);
                editTextSearchBox.setHint("");
              }
            } else {
              if (!hasFocus) {
                if (editTextSearchBox.getText().length() == 0) {
                  editTextSearchBox.setCompoundDrawables(img, null, null, null);

                }
                editTextSearchBox.setHint("");
              }
            }
          }
        }
      });
      editTextSearchBox.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          // Every Enter event is consumed, even when no search runs, so Enter never reaches the
          // box's default handling; other keys return false.
          if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // search once per key press, not again on key release
            if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                && !editTextSearchBox.getText().toString().trim().equals("")) {
              // On the agenda screen, a search runs only when the selected date is in
              // mUniqueDateSet; otherwise a toast is shown instead.
              if (isAgendaScreen) {
                if (mUniqueDateSet.contains(calendarSelectedDate)) {
                  new SearchCalendar(ScreenId, editTextSearchBox.getText().toString(), appName).execute();
                } else {
                  Toast.makeText(context, "No search data for selected date", Toast.LENGTH_SHORT).show();
                }
              } else {
                new SearchCalendar(ScreenId, editTextSearchBox.getText().toString(), appName).execute();
              }
            }

            return true;
          }
          return false;
        }
      });
      clearEditView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The text is cleared before the search task is built, so the search below runs with an
          // empty query.
          editTextSearchBox.setText("");
          clearEditView.setVisibility(View.INVISIBLE);
          editTextSearchBox.clearFocus();
          editTextSearchBox.setCursorVisible(false);
          UtilityManager.hideKeyboard((ResideMenuActivity) context);

          new SearchCalendar(ScreenId, editTextSearchBox.getText().toString(), appName).execute();
        }
      });

      editTextSearchBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          editTextSearchBox.setCursorVisible(true);
          editTextSearchBox.requestFocus();
        }
      });
      // Loading starts only after all search listeners are set.
      new CallingCapitalImpactData(context, handler).execute();

      // On tablets frameType is cleared here, and onResumeHandler sets it back to "ListContainer".
      if (UtilityManager.isTablet(context)) {
        ((MainActivity_Tablet) context).frameType = "";
      }

      // This stays inside the rootView == null block so each fragment instance adds only one back
      // stack listener; moving it out would add another listener on every onCreateView.
      getFragmentManager().addOnBackStackChangedListener(
          UtilityManager.getListener(rootView));

      UtilityManager.anim =  UtilityManager.FrameAnimation(context);
    }
    return rootView;
  }

}
