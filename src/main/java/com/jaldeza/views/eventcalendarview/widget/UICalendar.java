package com.jaldeza.views.eventcalendarview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.views.eventcalendarview.data.Day;
import com.jaldeza.views.eventcalendarview.view.ExpandIconView;
import com.jaldeza.views.eventcalendarview.view.LockScrollView;

/**
 * Abstract base for the collapsible calendar. It inflates the shared layout, keeps the styling
 * state and pushes each change into the views. Subclasses supply reload() and redraw().
 */
public abstract class UICalendar  extends LinearLayout
{
    public static final int SUNDAY = 0;
    public static final int MONDAY = 1;
    public static final int TUESDAY = 2;
    public static final int WEDNESDAY = 3;
    public static final int THURSDAY = 4;
    public static final int FRIDAY = 5;
    public static final int SATURDAY = 6;
    public static final int STATE_EXPANDED = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_PROCESSING = 2;


    protected Context mContext;
    protected LayoutInflater mInflater;
    protected LinearLayout mLayoutRoot;
    protected RelativeLayout mLayoutBtnGroupWeek;
    protected  ImageView mBtnPrevWeek;
    protected  ImageView mBtnNextWeek;
    protected RelativeLayout mLayoutBtnGroupMonth;
    protected TextView mTxtTitle;
    protected ImageView mBtnPrevMonth;
    protected ImageView mBtnNextMonth;
    protected TableLayout mTableHead;
    protected LockScrollView mScrollViewBody;
    protected TableLayout mTableBody;
    protected ExpandIconView expandIconView;

    private boolean mShowWeek = true;
    private int mFirstDayOfWeek = SUNDAY;
    private int mState = STATE_COLLAPSED;
    private int mTextColor = Color.BLACK;
    private int mPrimaryColor = Color.WHITE;
    private int mTodayItemTextColor = Color.BLACK;
    /**
     * Field initializers run after the LinearLayout constructor returns, so getResources() is
     * usable here. These drawables are the fallbacks setAttributes() uses when no attribute is
     * given.
     */
    private Drawable mTodayItemBackgroundDrawable = getResources().getDrawable(R.drawable.circle_black_stroke_background);
    private int mSelectedItemTextColor = Color.WHITE;
    private Drawable mSelectedItemBackgroundDrawable = getResources().getDrawable(R.drawable.circle_black_solid_background);
    private Drawable mButtonLeftDrawable = getResources().getDrawable(R.drawable.left_icon);
    private Drawable mButtonRightDrawable = getResources().getDrawable(R.drawable.right_icon);
    private Day mSelectedItem = null;
    private int mButtonLeftDrawableTintColor = Color.BLACK;
    private int mButtonRightDrawableTintColor = Color.BLACK;
    private int mExpandIconColor = Color.BLACK;
    private int mEventColor = Color.BLACK;


    public UICalendar(Context context) {
        this(context, null);
    }

    public UICalendar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UICalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init() must run before setAttributes(), because every setter writes into views that
        // init() looks up. Reversing them would hit null view fields.
        init(context);
        // With the one and two argument constructors attrs is null, so only theme and defStyleAttr
        // values apply. Each getter below then falls back to the current field value.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UICalendar, defStyleAttr, 0);
        // The setters call the abstract reload() and redraw() from inside this constructor. A
        // subclass's own field initializers have not run yet, so its overrides must cope with
        // default-valued fields.
        setAttributes(a);
        a.recycle();
    }

    /**
     * Initiates the widget
     * @param context The context of the widget
     */
    protected void init(Context context)
    {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        View root = mInflater.inflate(R.layout.widget_collapsible_calendarview, this, true);
        mLayoutRoot = (LinearLayout) root.findViewById(R.id.layout_root);
        mTxtTitle = (TextView) root.findViewById(R.id.txt_title);
        mTableHead = (TableLayout) root.findViewById(R.id.table_head);
        mScrollViewBody = (LockScrollView) root.findViewById(R.id.scroll_view_body);
        mTableBody = (TableLayout) root.findViewById(R.id.table_body);
        mLayoutBtnGroupMonth = (RelativeLayout) root.findViewById(R.id.layout_btn_group_month);
        mLayoutBtnGroupWeek = (RelativeLayout) root.findViewById(R.id.layout_btn_group_week);
        mBtnPrevMonth = (ImageView) root.findViewById(R.id.btn_prev_month);
        mBtnNextMonth = (ImageView) root.findViewById(R.id.btn_next_month);
        mBtnPrevWeek = (ImageView) root.findViewById(R.id.btn_prev_week);
        mBtnNextWeek = (ImageView) root.findViewById(R.id.btn_next_week);
        expandIconView = (ExpandIconView) root.findViewById(R.id.expandIcon);
    }

    /**
     * Set the attributes of the widget
     * @param a The attribute type array
     */
    protected void setAttributes(TypedArray a)
    {
        // The numeric indices are positions within R.styleable.UICalendar. If the declared
        // attributes change, every index here must change with them.
        setShowWeek(a.getBoolean(10, mShowWeek));
        setFirstDayOfWeek(a.getInt(6, mFirstDayOfWeek));
        setState(a.getInt(11, mState));
        setTextColor(a.getColor(12, mTextColor));
        setPrimaryColor(a.getColor(7, mPrimaryColor));
        setEventColor(a.getColor(4, mEventColor));
        setTodayItemTextColor(a.getColor(14, mTodayItemTextColor));
        // getDrawable returns null when the attribute is absent. The setter is still called with
        // the field default, so redraw() runs either way.
        Drawable todayItemBgDrawable = a.getDrawable(13);
        if(todayItemBgDrawable != null)setTodayItemBackgroundDrawable(todayItemBgDrawable);
        else setTodayItemBackgroundDrawable(mTodayItemBackgroundDrawable);
        setSelectedItemTextColor(a.getColor(9, mSelectedItemTextColor));
        Drawable selectedItemBgDrawable = a.getDrawable(8);
        if(selectedItemBgDrawable != null)setSelectedItemBackgroundDrawable(selectedItemBgDrawable);
        else setSelectedItemBackgroundDrawable(mSelectedItemBackgroundDrawable);
        Drawable btnLeftDrawable = a.getDrawable(0);
        if(btnLeftDrawable != null)setButtonLeftDrawable(btnLeftDrawable);
        else setButtonLeftDrawable(mButtonLeftDrawable);
        Drawable btnRightDrawable = a.getDrawable(2);
        if(btnRightDrawable != null)setButtonRightDrawable(btnRightDrawable);
        else setButtonRightDrawable(mButtonRightDrawable);
        // Tints are applied after the button drawables are set. setColorFilter acts on whatever
        // drawable each ImageView holds now, so the reverse order would tint the replaced
        // drawable.
        setButtonLeftDrawableTintColor(a.getColor(1, mButtonLeftDrawableTintColor));
        setButtonRightDrawableTintColor(a.getColor(3, mButtonRightDrawableTintColor));
        setExpandIconColor(a.getColor(5, mExpandIconColor));
    }

    /**
     * Reload the widget
     */
    public abstract void reload();

    /**
     * Redraw the widget
     */
    protected abstract void redraw();

    /**
     * Set the tint color of the left (previous) buttons
     * @param color Color Integer
     */
    public void setButtonLeftDrawableTintColor(int color)
    {
        mButtonLeftDrawableTintColor = color;
        // Both buttons must already hold a drawable, since getDrawable() returns null for an
        // ImageView without an image. The month and week buttons normally share one Drawable
        // instance, so this filter affects both.
        mBtnPrevMonth.getDrawable().setColorFilter(mButtonLeftDrawableTintColor, PorterDuff.Mode.SRC_ATOP);
        mBtnPrevWeek.getDrawable().setColorFilter(mButtonLeftDrawableTintColor, PorterDuff.Mode.SRC_ATOP);
        redraw();
    }

    /**
     * Set the tint color of the right (next) buttons
     * @param color Color Integer
     */
    public void setButtonRightDrawableTintColor(int color)
    {
        mButtonRightDrawableTintColor = color;
        mBtnNextMonth.getDrawable().setColorFilter(mButtonRightDrawableTintColor, PorterDuff.Mode.SRC_ATOP);
        mBtnNextWeek.getDrawable().setColorFilter(mButtonRightDrawableTintColor, PorterDuff.Mode.SRC_ATOP);
        redraw();
    }

    /**
     * Set color to the expand/collapse icon view
     * @param color Color Integer
     */
    public void setExpandIconColor(int color)
    {
        mExpandIconColor = color;
        expandIconView.setColor(color);
    }
    /**
     * Check whether the week day header is shown
     * @return True if the week day header is shown, otherwise false
     */
    public boolean isShowWeek()
    {
        return mShowWeek;
    }

    /**
     * Set whether the week day header is shown
     * @param showWeek A flag to indicate whether the week day header is shown
     */
    public void setShowWeek(boolean showWeek)
    {
        mShowWeek = showWeek;
        // GONE rather than INVISIBLE, so the header also gives up its space in the layout.
        if(mShowWeek)mTableHead.setVisibility(View.VISIBLE);
        else mTableHead.setVisibility(View.GONE);
    }

    /**
     * Get first day of week of calendar, Sunday = 0, Monday = 1, Tuesday = 2, Wednesday = 3, Thursday = 4, Friday = 5, Saturday = 6
     * @return First day of week of calendar
     */
    public int getFirstDayOfWeek()
    {
        return mFirstDayOfWeek;
    }

    /**
     * Set the first day of week of calendar, Sunday = 0, Monday = 1, Tuesday = 2, Wednesday = 3, Thursday = 4, Friday = 5, Saturday = 6
     * @param firstDayOfWeek First day of week of calendar
     */
    public void setFirstDayOfWeek(int firstDayOfWeek)
    {
        // No range check is made. Values outside SUNDAY..SATURDAY (0..6) are stored and passed on
        // to reload() unchanged.
        mFirstDayOfWeek = firstDayOfWeek;
        reload();
    }

    /**
     * Get the current configured state for the widget
     * @return The state of the widget, STATE_EXPANDED, STATE_COLLAPSED, STATE_PROCESSING
     */
    public int getState()
    {
        return mState;
    }

    /**
     * Set the state for the widget
     * @param state The state of the widget, STATE_EXPANDED, STATE_COLLAPSED, STATE_PROCESSING
     */
    public void setState(int state)
    {
        mState = state;
        // Only EXPANDED and COLLAPSED change visibility. STATE_PROCESSING or any other value is
        // stored while the button groups stay as they were.
        if(mState == STATE_EXPANDED)
        {
            // Exactly one navigation group is visible: month buttons when expanded, week buttons
            // when collapsed.
            mLayoutBtnGroupMonth.setVisibility(View.VISIBLE);
            mLayoutBtnGroupWeek.setVisibility(View.GONE);
        }
        if(mState == STATE_COLLAPSED)
        {
            mLayoutBtnGroupMonth.setVisibility(View.GONE);
            mLayoutBtnGroupWeek.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Get the text color for the title view of the widget
     * @return The color of the title view of the widget
     */
    public int getTextColor()
    {
        return mTextColor;
    }

    /**
     * Set the text color for the title view of the widget
     * @param textColor The color of the title view of the widget
     */
    public void setTextColor(int textColor)
    {
        mTextColor = textColor;
        redraw();
        mTxtTitle.setTextColor(mTextColor);
    }

    /**
     * Get the primary color of the widget, used as the background of the root layout
     * @return The primary color of the widget
     */
    public int getPrimaryColor()
    {
        return mPrimaryColor;
    }

    /**
     * Set the primary color of the widget, used as the background of the root layout
     * @param primaryColor The primary color of the widget
     */
    public void setPrimaryColor(int primaryColor)
    {
        mPrimaryColor = primaryColor;
        redraw();
        mLayoutRoot.setBackgroundColor(mPrimaryColor);
    }
    /**
     * Private, so the event color can only come from the styled attribute read in setAttributes().
     */
    private void setEventColor(int eventColor)
    {
        mEventColor = eventColor;
        redraw();
    }
    /**
     * Get the event color of the widget
     * @return Event color of the widget
     */
    public int getEventColor()
    {
        return mEventColor;
    }


    /**
     * Get the text color for the today item for the date view of the widget
     * @return The color for the today item
     */
    public int getTodayItemTextColor()
    {
        return mTodayItemTextColor;
    }

    /**
     * Set the text color for the today item for the date view of the widget
     * @param textColor The color for the today item
     */
    public void setTodayItemTextColor(int textColor)
    {
        mTodayItemTextColor = textColor;
        redraw();
    }

    /**
     * Get the drawable background of the today item for the widget
     * @return The drawable background of today item
     */
    public Drawable getTodayItemBackgroundDrawable()
    {
        return mTodayItemBackgroundDrawable;
    }

    /**
     * Set the drawable background for the today item for the widget
     * @param drawable The drawable background of today item
     */
    public void setTodayItemBackgroundDrawable(Drawable drawable)
    {
        mTodayItemBackgroundDrawable = drawable;
        redraw();
    }

    /**
     * Get the text color for the selected item for the date view of the widget
     * @return The color for the selected item
     */
    public int getSelectedItemTextColor()
    {
        return mSelectedItemTextColor;
    }

    /**
     * Set the text color for the selected item for the date view of the widget
     * @param textColor The color for the selected item
     */
    public void setSelectedItemTextColor(int textColor)
    {
        mSelectedItemTextColor = textColor;
        redraw();
    }

    /**
     * Get the drawable background of the selected item for the widget
     * @return The drawable background of selected item
     */
    public Drawable getSelectedItemBackgroundDrawable()
    {
        return mSelectedItemBackgroundDrawable;
    }

    /**
     * Set the drawable background for the selected item for the widget
     * @param drawable The drawable background of selected item
     */
    public void setSelectedItemBackgroundDrawable(Drawable drawable)
    {
        mSelectedItemBackgroundDrawable = drawable;
        redraw();
    }

    /**
     * Get the drawable of the left button for the widget
     * @return The drawable of the left button
     */
    public Drawable getButtonLeftDrawable()
    {
        return mButtonLeftDrawable;
    }

    /**
     * Set the drawable for the left button for the widget
     * @param drawable The drawable of the left button
     */
    public void setButtonLeftDrawable(Drawable drawable)
    {
        mButtonLeftDrawable = drawable;
        // The same Drawable object is given to both views. A later color filter or state change on
        // it shows on the month and week buttons alike.
        mBtnPrevMonth.setImageDrawable(mButtonLeftDrawable);
        mBtnPrevWeek.setImageDrawable(mButtonLeftDrawable);
    }

    /**
     * Get the drawable of the right button for the widget
     * @return The drawable of the right button
     */
    public Drawable getButtonRightDrawable()
    {
        return mButtonRightDrawable;
    }

    /**
     * Set the drawable for the right button for the widget
     * @param drawable The drawable of the right button
     */
    public void setButtonRightDrawable(Drawable drawable)
    {
        mButtonRightDrawable = drawable;
        mBtnNextMonth.setImageDrawable(mButtonRightDrawable);
        mBtnNextWeek.setImageDrawable(mButtonRightDrawable);
    }

    /**
     * Gets current selected item
     * @return Selected item
     */
    public Day getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Sets currently selected item
     * @param mSelectedItem The Day to mark as selected
     */
    public void setSelectedItem(Day mSelectedItem) {
        // This only records the day. Nothing is redrawn, so the display changes only on a later
        // redraw() or reload().
        this.mSelectedItem = mSelectedItem;
    }
}
