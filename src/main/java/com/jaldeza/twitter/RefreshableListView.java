/*
 * Implements pull-to-refresh on a ListView. An inflated header is added as the list's first row,
 * and its height follows the finger while the list is scrolled to the top. onInterceptTouchEvent
 * records where a gesture starts, dispatchTouchEvent resizes the header during drags, and
 * onTouchEvent decides on release whether to start a refresh or collapse the header. The private
 * Handler animates the header height one message at a time toward mHeaderHeight while refreshing
 * and toward 0 otherwise. startRefreshing notifies the OnRefreshListener, and completeRefreshing
 * must then be called to collapse the header and allow another pull.
 */
package com.jaldeza.twitter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;

public class RefreshableListView extends ListView {
	private static final String TAG = "RefreshableListView";
	
	/**
	 * Message codes for mHandler: REFRESH settles the header at mHeaderHeight, NORMAL shrinks it
	 * to zero.
	 */
	private static final int REFRESH = 0;
	private static final int NORMAL = 1;

	private OnRefreshListener mListener;

	private View mHeaderContainer;
	private View mHeaderView;
	private ImageView mArrow;
	private ProgressBar mProgress;
	private TextView mText;

	/**
	 * Finger Y at ACTION_DOWN; every drag height is measured from this point.
	 */
	private float mY;
	/**
	 * Finger Y at the previous move event. Its sign change tells dispatchTouchEvent whether the
	 * finger is pulling down or pushing up.
	 */
	private float mHistoricalY;
	private int mHistoricalTop;
	/**
	 * Header height when the gesture began, so a new drag continues from a partly open header
	 * instead of jumping to zero.
	 */
	private int mInitialHeight;
	/**
	 * Set once a push-up has been rewritten into ACTION_DOWN, so the rewrite happens only once per
	 * gesture. ACTION_UP and pull-down moves reset it.
	 */
	private boolean mFlag;
	/**
	 * True while the header is taller than mHeaderHeight and the arrow has been flipped to mean
	 * "release to refresh".
	 */
	private boolean mArrowUp;
	private boolean mIsRefreshing;

	/**
	 * Header height in pixels at which a refresh is triggered and held, computed from
	 * HEADER_HEIGHT_DP in initialize().
	 */
	private int mHeaderHeight;
	private static final int HEADER_HEIGHT_DP = 62;

	public RefreshableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public RefreshableListView(Context context) {
		super(context);
		initialize();
	}
	
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.mListener = listener;
	}
	
	public interface OnRefreshListener {
		public void onRefresh(RefreshableListView listView);
	}
	
	/**
	 * Restores the arrow, drops any pending REFRESH animation and animates from mHeaderHeight down
	 * to zero. mIsRefreshing is cleared so the next pull can refresh again.
	 */
	public void completeRefreshing() {
		mProgress.setVisibility(View.INVISIBLE);
		mArrow.setVisibility(View.VISIBLE);
		
		mHandler.removeMessages(REFRESH);
		mHandler.sendMessage(mHandler.obtainMessage(NORMAL, mHeaderHeight, 0));
		
		mIsRefreshing = false;
		
		invalidateViews();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A new touch stops any header animation still in flight. It also captures the start point
		// and current header height that the drag formulas below rely on.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mHandler.removeMessages(REFRESH);
			mHandler.removeMessages(NORMAL);
			
			mY = ev.getY();
			mHistoricalY = mY;
			if (mHeaderContainer.getLayoutParams() != null) {
				mInitialHeight = mHeaderContainer.getLayoutParams().height;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    switch (ev.getAction()) {
	    
	    case MotionEvent.ACTION_UP:
	    	System.out.println("ACTION_UP");
	    	// On release the target depends on state. Past the threshold, the header settles at
	    	// mHeaderHeight and the refresh starts. Not past it with the list at its top, the
	    	// header collapses. During a refresh, it returns to mHeaderHeight.
	    	if (!mIsRefreshing) {
	    		System.out.println("ACTION_UP !mIsRefreshing");
	    		if (mArrowUp) {
	    			System.out.println("ACTION_UP !mIsRefreshing mArrowUp");
	    			// The start value reuses the drag formula. For example, a 200px drag from a
	    			// closed header gives 100, which the handler then steps down toward the limit.
	    			mHandler.sendMessage(mHandler.obtainMessage(REFRESH, (int) ((ev.getY() - mY) / 2) + mInitialHeight, 0));
	    			startRefreshing();
	    		} else {
	    			System.out.println("ACTION_UP !mIsRefreshing else");
	    			if (getChildAt(0).getTop() == 0) {
	    				System.out.println("ACTION_UP !mIsRefreshing else if");
	    				mHandler.sendMessage(mHandler.obtainMessage(NORMAL, (int) ((ev.getY() - mY) / 2) + mInitialHeight, 0));
	    			}
	    		}
	    	} else {
	    		System.out.println("ACTION_UP else");
				mHandler.sendMessage(mHandler.obtainMessage(REFRESH, (int) ((ev.getY() - mY) / 2) + mInitialHeight, 0));
	    	}
	        mFlag = false;
	        break;
	
	    case MotionEvent.ACTION_MOVE:
	    	System.out.println("ACTION_MOVE");
	    	// Recorded for dispatchTouchEvent; the header resizing there does not read it.
	    	mHistoricalTop = getChildAt(0).getTop();
	    	
	        break;
	        
		default :
			break;
	    }
	    
	    return super.onTouchEvent(ev);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
	        // The header only reacts while the first row, the header itself, is visible. Otherwise
	        // touches go straight to ListView scrolling.
	        if (getFirstVisiblePosition() == 0) {
	            float dy = ev.getY() - mHistoricalY;
	            
	            // Half the finger travel is added to the starting height, so the header grows at
	            // half the finger's speed. Example: a start of 0 and a 300px drag give 150.
	            // Negative results are clamped to 0.
	            int h = (int) ((ev.getY() - mY) / 2) + mInitialHeight;
	            if (h < 0) {
	            	h = 0;
	            }

	            // Movement within the system touch slop is ignored, so taps and small jitters
	            // don't resize the header.
	            if (Math.abs(mY - ev.getY()) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
	                try {
	                    if (dy > 0) {
	                        if (getChildAt(0).getTop() == 0) {
	                            int top = mHistoricalTop;
	                            
	                            
	                            setHeaderHeight(h);
	                            
	        					// Turning the move into a cancel stops the ListView from scrolling
	        					// while the header is being pulled open.
	        					ev.setAction(MotionEvent.ACTION_CANCEL);
	        					
	                            mFlag = false;
	                        }
	                    } else if (dy < 0) {
	                        if (getChildAt(0).getTop() == 0) {
	                            
	                        	setHeaderHeight(h);
	                        	
	                            // While pushing up, once the second child reaches the top edge,
	                            // the event is rewritten once as ACTION_DOWN. This lets the list
	                            // start normal scrolling from that point.
	                            if ((getChildAt(1) != null) && (getChildAt(1).getTop() <= 1) && (!mFlag)) {
	                              ev.setAction(MotionEvent.ACTION_DOWN);
	                              mFlag = true;
	                            }
	                        }
	                    }
	                } catch (Exception e) {
	                }
	            }
	            mHistoricalY = ev.getY();
	        }
	    }
	    
	    // Exceptions from the superclass dispatch are swallowed and reported as unhandled (false).
	    try {
	        return super.dispatchTouchEvent(ev);
	    } catch (Exception ex) {
	    }
	    return false;
	}
	
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Position 0 is the refresh header, so clicks on it are consumed. Other positions are
		// shifted down by one before they reach the superclass.
		if (position == 0) {
			return true;
		} else {
			return super.performItemClick(view, position - 1, id);
		}
	}
	
	/**
	 * Animates the header one step per message: it sets the height to arg1 and re-posts with a
	 * smaller value until arg1 drops below the limit. The step is a tenth of the remaining
	 * distance, at least 1. Example: REFRESH, arg1=200, limit=124 gives steps of 7 (200→193…),
	 * then 1s until 123.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int limit = 0;
			switch (msg.what) {
			case REFRESH:
				limit = mHeaderHeight;
				break;
			case NORMAL:
				limit = 0;
				break;
			default :
				break;
			}
			System.out.println("msg.arg1 >> " + msg.arg1);
			System.out.println("limit >> " + limit);
			if (msg.arg1 >= limit) {
				System.out.println("inside if");
				setHeaderHeight(msg.arg1);
				int step = (msg.arg1 - limit) / 10;
				if (step == 0) {
					mHandler.sendMessage(mHandler.obtainMessage(msg.what, msg.arg1 - 1, 0));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(msg.what, msg.arg1 - step, 0));
				}
				
			}
			else if(limit != 0 & msg.arg1 != -1 & !UtilityManager.haveNetworkConnection(getContext()))
			{
				setHeaderHeight(0);
			}
			else if(limit != 0 & msg.arg1 > -1){
				mHandler.sendMessage(mHandler.obtainMessage(msg.what, msg.arg1 - 1, 0));
			}
		}
		
	};
	
	public void initialize() {
		// The header is inflated without a parent; addHeaderView below gives it list LayoutParams,
		// which setHeaderHeight later adjusts.
		mHeaderContainer = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.refreshable_list_header, null);
		mHeaderView = mHeaderContainer.findViewById(R.id.refreshable_list_header);
		mArrow = (ImageView) mHeaderContainer.findViewById(R.id.refreshable_list_arrow);
		mProgress = (ProgressBar) mHeaderContainer.findViewById(R.id.refreshable_list_progress);
		mText = (TextView) mHeaderContainer.findViewById(R.id.refreshable_list_text);
		
		String  density 		 = UtilityManager.GetScreenDensity(getContext());;
		
		// Tablets get a larger text appearance (a separate one for mdpi) and the app's asset font.
		// Phones keep the layout's styling.
		if(UtilityManager.isTablet(getContext())) 
		{

			if(density.equalsIgnoreCase("mdpi"))
				mText.setTextAppearance(getContext(), R.style.TextAppearance_ContentTablet);
			else
				mText.setTextAppearance(getContext(), R.style.TextAppearance_ContentTabletHdpi);
			
			mText.setTypeface(Typeface.createFromAsset(getContext().getAssets(),getContext().getResources().getString(R.string.font_family)));
		}
		
		addHeaderView(mHeaderContainer);
		
		// Converts the 62dp trigger height to pixels; at density 2.0 it is 124px. The header then
		// starts fully collapsed.
		mHeaderHeight = (int) (HEADER_HEIGHT_DP * getContext().getResources().getDisplayMetrics().density);
		setHeaderHeight(0);
	}
	
	/**
	 * Applies a header height in pixels and is the only place the arrow and prompt text change.
	 * Heights of 1 or less hide the header content.
	 */
	public void setHeaderHeight(int h) {
		if(h <= 1)
		{
			mHeaderView.setVisibility(View.GONE);
		}
		else
		{
			mHeaderView.setVisibility(View.VISIBLE);
		}
			LayoutParams lp = (LayoutParams) mHeaderContainer.getLayoutParams();
			if (lp == null) {
				lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
			lp.height = h;
			mHeaderContainer.setLayoutParams(lp);
	
			android.widget.LinearLayout.LayoutParams txlp = (android.widget.LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
			if (txlp == null) {
				txlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
			// The content is shifted up by the part not yet revealed, so it slides in from the
			// top. Example: h=50 with mHeaderHeight=124 gives a topMargin of -74.
			txlp.topMargin = -mHeaderHeight + h;
			mHeaderView.setLayoutParams(txlp);

			// The arrow flips and the prompt changes only when h crosses mHeaderHeight, and never
			// during a refresh. mArrowUp keeps each crossing from flipping twice.
			if (!mIsRefreshing) {
				if (h > mHeaderHeight && !mArrowUp) {
					mArrow.startAnimation(AnimationUtils.loadAnimation(getContext(), R.animator.rotate));
					mText.setText("Release to Refresh");
					rotateArrow();
					mArrowUp = true;
				} else if (h < mHeaderHeight && mArrowUp) {
					mArrow.startAnimation(AnimationUtils.loadAnimation(getContext(), R.animator.rotate));
					mText.setText("Pull Down to Refresh");
					rotateArrow();
					mArrowUp = false;
				}
			}
	}
	
	/**
	 * Redraws the arrow's current drawable into a new bitmap rotated 180° about its centre. Each
	 * call reverses its direction relative to the image it had.
	 */
	private void rotateArrow() {
		Drawable arrow = mArrow.getDrawable();
		
	    Bitmap bmpOriginal = Bitmap.createBitmap(arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvasOriginal = new Canvas(bmpOriginal);
	    canvasOriginal.save();
	    
	    canvasOriginal.rotate(180, canvasOriginal.getWidth() / 2.0F, canvasOriginal.getHeight() / 2.0F);
	    
	    arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
	    arrow.draw(canvasOriginal);
	    
	    canvasOriginal.restore();
	    
	    mArrow.setImageBitmap(bmpOriginal);
	}
	
	/**
	 * Swaps the arrow for the spinner and marks the refresh as running before the listener is
	 * called. If no listener is set, the header stays in this state until completeRefreshing is
	 * called.
	 */
	private void startRefreshing() {
		mArrow.setVisibility(View.INVISIBLE);
		mProgress.setVisibility(View.VISIBLE);
		mText.setText("Loading...");
		
		mIsRefreshing = true;
		if (mListener != null) {
			mListener.onRefresh(this);
		}
	}
}
