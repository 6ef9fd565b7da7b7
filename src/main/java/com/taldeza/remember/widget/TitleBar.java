/*
 * Custom Android title bar that lays out a left back button, a centered title block, a row of
 * action views on the right and a bottom divider, placing each by hand in onMeasure and onLayout.
 * Chainable setters change the child views that the constructors build, and setTitle splits its
 * text at the first newline or tab into a title and a subtitle. Each Action object becomes a
 * TextView or an icon view tagged with that action, and the bar's own onClick reads the tag to run
 * it. The center block is sized symmetrically around the wider of the left button and the action
 * row, so the title stays centered on the screen width read at construction. statusBarOffset moves
 * every child down when status-bar padding is turned on.
 */
package com.taldeza.remember.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldeza.common.util.AppUtils;
import com.taldeza.remember.R;

import java.util.LinkedList;

/**
 * Implementing OnClickListener lets one listener instance serve every action view; the action to
 * run travels in each view's tag.
 */
public class TitleBar extends ViewGroup implements View.OnClickListener {
	
	/**
	 * Name of the platform dimension resource that getSystemDimenSize looks up in the android
	 * package.
	 */
	private static final String STATUS_BAR_RES_NAME = "status_bar_height";
	/**
	 * Height in dp; init converts it to pixels through dp() before any measuring.
	 */
	private static final int DEFAULT_BAR_HEIGHT = 44;

    /**
     * Sizes in sp, as TextView.setTextSize(float) reads them; LEFT_TEXT_SIZE is also used for text
     * actions.
     */
    private static final int LEFT_TEXT_SIZE = 15;
    private static final int TITLE_TEXT_SIZE = 18;
    private static final int SUBTITLE_TEXT_SIZE = 12;


	// 状态栏的高度
	private int statusBarOffset;
	/**
	 * Holds titleText and subtitleText, plus any custom title view; its orientation decides
	 * whether the subtitle goes below the title or beside it.
	 */
	private LinearLayout centerLayout;

	// 是否能够停留在顶部
	private boolean stick = false;


	public boolean isStick() {
		return stick;
	}

	/**
	 * Besides storing the flag, this pads the top by AppUtils' status bar height and sets the bar
	 * height to twice that height plus dpToPx(45f); if those give 24 and 90, the height becomes
	 * 138. The padding and height are applied for false as well.
	 */
	public void setStick(boolean stick) {
		this.stick = stick;
		this.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);
		this.setBarHeight( (int) ( AppUtils.getStatusBarHeight() * 2 + AppUtils.dpToPx(45f)));
	}

	private TextView leftText;
	private LinearLayout actionLayout;
	private TextView titleText;
	private TextView subtitleText;
	private View divider;


	/**
	 * Read once in init from the display metrics; onMeasure and onLayout place the action row and
	 * the center block against this width, not against the bar's measured width.
	 */
	private int screenWidth;
	/**
	 * Pixel values from dp(): leftText gets both on its left side and innerPadding alone on its
	 * right, and the action row gets innerPadding on both sides.
	 */
	private int leftPadding;
	private int innerPadding;

	/**
	 * Only setStatusBarPadding changes this flag, and it decides whether statusBarOffset holds the
	 * status bar height or zero.
	 */
	private boolean statusBarPadding;

	/**
	 * Bar height in pixels without statusBarOffset; onMeasure adds the offset when the parent does
	 * not fix the height.
	 */
	private int barHeight;
	private String title;
	/**
	 * Zero means unset, and createActionView then keeps the TextView's default color.
	 */
	private int actionTextColor;
	/**
	 * The custom view currently inside centerLayout, kept so that the next setCustomTitleView call
	 * can remove it.
	 */
	private View customView;

	/**
	 * All three constructors end in init, which builds and adds the child views; attrs and
	 * defStyle only go to the superclass.
	 */
	public TitleBar(Context context) {
		super(context);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Screen width, paddings and default height must be set before createViews, because
	 * createViews reads innerPadding and leftPadding when it pads the children.
	 */
	private void init(Context context) {
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		if (statusBarPadding) {
			statusBarOffset = getStatusBarHeight();
		}
		
		leftPadding = dp(5);
		innerPadding = dp(8);
		// At density 3 this gives (int)(132 + 0.5) = 132 px.
		barHeight = dp(DEFAULT_BAR_HEIGHT);
		createViews(context);
	}

    /**
     * Gives callers the left button view itself, so they can style it beyond the setters offered
     * here.
     */
    public TextView getmLeftText() {
        return leftText;
    }



    /**
     * Builds the four children and adds them in the order leftText, centerLayout, actionLayout,
     * divider; onMeasure and onLayout reach them through fields, not by child index.
     */
    private void createViews(Context context) {
		leftText = new TextView(context);
		centerLayout = new LinearLayout(context);
		actionLayout = new LinearLayout(context);
		divider = new View(context);

		// Shared by leftText and actionLayout: wrap width and full height.
		ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// leftText
		leftText.setTextSize(LEFT_TEXT_SIZE);
		leftText.setSingleLine();
		leftText.setGravity(Gravity.CENTER_VERTICAL);
		// The back drawable is the default left icon until setLeftIcon replaces it.
		leftText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
		leftText.setPadding(innerPadding + leftPadding, 0, innerPadding, 0);
		// The default click hides the soft keyboard for the focused view and then finishes the
		// host Activity, casting the view's context to Activity; the bar needs an Activity context
		// unless setLeftClickListener replaces this listener.
		leftText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only hiding the keyboard is wrapped, so a failure there still lets finish() run.
				try {
					if (((Activity)v.getContext()).getWindow().getCurrentFocus() != null){
						AppUtils.hideSoftInput(((Activity)v.getContext()).getWindow().getCurrentFocus());
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				((Activity)v.getContext()).finish();
			}
		});

		// titleText
        titleText = new TextView(context);

        subtitleText = new TextView(context);
        // The title is added before the subtitle, so a vertical layout puts the subtitle
        // underneath and a horizontal one puts it to the right.
        centerLayout.addView(titleText);
        centerLayout.addView(subtitleText);
        centerLayout.setGravity(Gravity.CENTER);

		titleText.setTextSize(TITLE_TEXT_SIZE);
		titleText.setSingleLine();
		// Title text is white by default; setTitleColor takes a color resource, not a color value.
		titleText.setTextColor(0xffffffff);
		titleText.setGravity(Gravity.CENTER);
		titleText.setEllipsize(TextUtils.TruncateAt.END);

		subtitleText.setTextSize(SUBTITLE_TEXT_SIZE);
		subtitleText.setSingleLine();
		subtitleText.setGravity(Gravity.CENTER);
		subtitleText.setEllipsize(TextUtils.TruncateAt.END);

		actionLayout.setPadding(innerPadding, 0, innerPadding, 0);
		addView(leftText, vlp);
		// Added with default params; onMeasure measures it with explicit specs, so those params
		// play no part in its size.
		addView(centerLayout);
		addView(actionLayout, vlp);
		// The divider starts 1 px high and full width, and setDividerHeight edits this same params
		// object.
		addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}
	
	/***
	 * 是否在状态栏上padding
	 */
	public TitleBar setStatusBarPadding(boolean p) {
		// The new offset does not request a layout; it takes effect at the next measure and layout
		// pass.
		statusBarPadding = p;
		if (statusBarPadding) {
			statusBarOffset = getStatusBarHeight();
		} else {
			statusBarOffset = 0;
		}
		return this;
	}

	
	/***
	 * title栏的高度
	 */
	public TitleBar setBarHeight(int d) {
		// Sets the measured height at once but requests no layout; the next onMeasure replaces it
		// with barHeight plus statusBarOffset unless the parent gives an exact height.
		barHeight = d;
		setMeasuredDimension(getMeasuredWidth(), barHeight);
		return this;
	}
	
	
	 /***
     * 左键的图标
     */
    public TitleBar setLeftIcon(int resId) {
    	leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    	return this;
    }

    /***
     * 左键的点击Listener
     */
    public TitleBar setLeftClickListener(OnClickListener ocl) {
    	// Replaces the default listener from createViews, which hides the keyboard and finishes
    	// the Activity.
    	leftText.setOnClickListener(ocl);
    	return this;
    }
    
    /***
     * 左键的文字
     */
    public TitleBar setLeftText(CharSequence text) {
        leftText.setText(text);
        return this;
    }

    /****
     * 左键文字
     */
    public TitleBar setLeftTextRes(int resId) {
        leftText.setText(resId);
        return this;
    }

    /**
     * 左键的文字size
     */
    public TitleBar setLeftTextSize(float size) {
        leftText.setTextSize(size);
        return this;
    }

    /**
     * 左键的文字颜色
     */
    public TitleBar setLeftTextColor(int color) {
    	leftText.setTextColor(color);
    	return this;
    }
    
    /**
     * 左键是否可见
     */
    public TitleBar setLeftVisible(boolean visible) {
		leftText.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}
    
    /**
     * 中间的标题
     */
    public TitleBar setTitle(CharSequence text) {
    	// Splits at the first newline into a title with a subtitle below it, or else at the first
    	// tab into a title with the subtitle beside it, prefixed by two spaces. A separator at
    	// index 0 does not count, so "\nSub" is shown whole as the title. For example "Inbox\t3"
    	// gives the title "Inbox" and the subtitle "  3". A null text throws at toString.
    	int index = text.toString().indexOf("\n");
    	if (index > 0) {
    		setTitleAndSubtitle(text.subSequence(0, index), text.subSequence(index + 1, text.length()), LinearLayout.VERTICAL);
    	} else {
			index = text.toString().indexOf("\t");
			if (index > 0) {
				setTitleAndSubtitle(text.subSequence(0, index), "  " + text.subSequence(index + 1, text.length()), LinearLayout.HORIZONTAL);
			} else {
				// With no separator the subtitle is hidden, but centerLayout keeps whatever
				// orientation an earlier split set.
				titleText.setText(text);
				subtitleText.setVisibility(GONE);
			}
		}
    	return this;
    }

    /**
     * Returns only the title part; after a split the subtitle is not included.
     */
    public String getTitle() {
        return titleText.getText().toString();
    }

    /**
     * Makes the subtitle visible again, because a plain setTitle hides it.
     */
    private TitleBar setTitleAndSubtitle(CharSequence title, CharSequence subtitle, int orientation) {
    	centerLayout.setOrientation(orientation);
    	titleText.setText(title);
        subtitleText.setText(subtitle);
        subtitleText.setVisibility(View.VISIBLE);
    	return this;
    }
    
    /**
     * 添加中间标题的drawable
     */
    public TitleBar setTitleIcon(int resId) {
    	titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    	// The gap between the title text and its right-side icon comes from the space_3 dimension
    	// resource.
    	titleText.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.space_3));
    	return this;
    }
    
    /**
     * 中间部分的点击事件
     */
    public TitleBar setCenterClickListener(OnClickListener ocl) {
    	centerLayout.setOnClickListener(ocl);
    	return this;
    }
    
    public TitleBar setTitleRes(int resId) {
    	// Goes through setTitle, so a newline or tab in the string resource splits it too.
    	setTitle(getResources().getString(resId));
    	return this;
    }
    
    public TitleBar setTitleColor(int color) {
        // Resolves a color resource id, while setSubtitleColor below takes a color value directly.
        titleText.setTextColor(getResources().getColor(color));
        return this;
    }
    
    public TitleBar setTitleTextSize(float textSize){
    	titleText.setTextSize(textSize);
    	return this;
    }
    
    public TitleBar setTitleBackground(int resId) {
    	titleText.setBackgroundResource(resId);
    	return this;
    }

    public TitleBar setSubtitleColor(int color) {
        subtitleText.setTextColor(color);
        return this;
    }

    public TitleBar setSubtitleTextSize(float textSize){
    	subtitleText.setTextSize(textSize);
    	return this;
    }
    
    /**
     * 设置自定义的view在标题栏
     */
    public TitleBar setCustomTitleView(View customTitle) {
        // Null restores the title text and removes any previous custom view; a non-null view
        // replaces the previous one, fills centerLayout and hides titleText. The subtitle's
        // visibility is left unchanged in both cases.
        if (customTitle == null) {
        	titleText.setVisibility(View.VISIBLE);
        	if (customView != null) {
        		centerLayout.removeView(customView);
        	}
        } else {
        	if (customView != null) {
        		centerLayout.removeView(customView);
        	}
            ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            customView = customTitle;
            centerLayout.addView(customTitle, lParams);
            titleText.setVisibility(View.GONE);
        }
        return this;
    }
    
    public TitleBar setDividerDrawable(Drawable drawable) {
    	divider.setBackgroundDrawable(drawable);
    	return this;
    }
    
    public TitleBar setDividerColor(int color) {
    	divider.setBackgroundColor(color);
    	return this;
    }
    
    public TitleBar setDividerHeight(int h) {
    	// Edits the existing params in place without requesting a layout, so the new height
    	// appears on the next measure pass.
    	divider.getLayoutParams().height = h;
    	return this;
    }
    
    /*****
     * actionView的默认字体颜色
     */
    public void setActionTextColor(int color) {
		// Only action views created after this call pick up the color; existing ones keep theirs.
		actionTextColor = color;
	}
    
    public TitleBar setTitleClickListener(OnClickListener ocl) {
        titleText.setOnClickListener(ocl);
        return this;
    }

    
    /**
     * Shared click handler for every action view: the view's tag holds its Action, which receives
     * the clicked view. Exceptions thrown by performAction are caught and printed, so a failing
     * action does not escape the click dispatch.
     */
    @Override
    public void onClick(View v) {
    	try
		{
			Object tag = v.getTag();
			if (tag instanceof TitleBar.Action) {
				TitleBar.Action item = (TitleBar.Action) tag;
				item.performAction(v);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
    }

    /***
     * 添加ActionItem到actionLayout
     */
    public TitleBar addActions(ActionList item) {
    	// Appends in list order, so the first item ends up leftmost in the action row.
    	int size = item.size();
    	for (int i = 0; i < size; i++) {
    		addAction(item.get(i));
    	}
    	return this;
    }
    
    /***
     * 添加ActionItem到actionLayout
     */
    public View addAction(Action item) {
        // Using the child count as the index puts the new view last, to the right of the existing
        // ones.
        final int index = actionLayout.getChildCount();
        return insertAction(item, index);
    }
    
    /***
     * 插入ActionItem到指定位置
     */
    public View insertAction(Action item, int index) {
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    	// Returns the created view, so callers can keep it to restyle or remove it later.
    	View view = createActionView(item);
    	actionLayout.addView(view, index, lp);
    	return view;
    }
    
    /***
     * 清空actionLayout上的action
     */
    public void clearActions() {
    	actionLayout.removeAllViews();
    }
    
    public void removeActionAt(int index) {
    	// The index counts views in the action row from the left, in display order.
    	actionLayout.removeViewAt(index);
    }
    
    /****
     * 移除指定的ActionItem
     */
    public void removeAction(Action item) {
    	// childCount is read once, so after a removal the later indices run past the end;
    	// getChildAt returns null there, and the null check skips it.
    	int childCount = actionLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
        	View v = actionLayout.getChildAt(i);
	        if (v != null) {
	        	Object tag = v.getTag();
	        	// equals decides the match, so an Action that overrides equals can match a
	        	// different instance.
	        	if (tag instanceof TitleBar.Action && tag.equals(item)) {
	        		actionLayout.removeView(v);
                }
	        }
        }
    }
    
    /*****
     * 获取ActionItem的数量
     */
    public int getActionCount() {
    	return actionLayout.getChildCount();
    }
    
    /**
     * ActionItem创建ActionView
     */
    private View createActionView(Action item) {
    	// An action with null or empty text becomes a RightPointImageView showing its icon;
    	// otherwise it becomes a centered TextView that uses a nonzero icon as its background
    	// rather than as an icon. Both get the action as tag and this bar as click listener, which
    	// onClick and findActionView rely on.
    	View result = null;
    	//设置文字的属性
    	if (TextUtils.isEmpty(item.getText())) {
			RightPointImageView imageView = new RightPointImageView(getContext());
			result = imageView;
    		imageView.setImageResource(item.getIconRes());
    	} else {
			TextView textView = new TextView(getContext());
			result = textView;
    		textView.setGravity(Gravity.CENTER);
    		textView.setText(item.getText());
    		if (item.getIconRes() != 0) {
    			textView.setBackgroundResource(item.getIconRes());
    		}
    		textView.setTextSize(LEFT_TEXT_SIZE);
    		if (actionTextColor != 0) {
    			textView.setTextColor(actionTextColor);
    		}
    	}
    	// Raw pixels, not dp, unlike the paddings set through dp().
    	result.setPadding(10, 0, 10, 0);
    	// 添加tag和点击事件
    	result.setTag(item);
    	result.setOnClickListener(this);
        return result;
    }
    

		
	/****
     * 返回ActionItem的View
     */
    public View findActionView(Action item) {
    	// findViewWithTag compares with equals across the whole bar, so this returns the view
    	// createActionView made for an equal item, or null if there is none.
    	return findViewWithTag(item);
    }
	

	/**
	 * If the parent does not fix the height, the bar takes barHeight plus statusBarOffset;
	 * otherwise it takes the parent's size plus the offset. The left button and the action row are
	 * measured first, then the center block gets the screen width minus twice the wider of the
	 * two, which keeps it centered. For example, a screen of 1080 with a left width of 150 and
	 * actions of 200 gives 1080 - 400 = 680.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = 0;
        if (heightMode != MeasureSpec.EXACTLY) {
        	heightSize = barHeight + statusBarOffset;
        	// Children get an exact barHeight without the offset, so leftText and actionLayout,
        	// whose params ask for full height, fill the bar below the offset.
        	heightMeasureSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
		} else {
			heightSize = MeasureSpec.getSize(heightMeasureSpec) + statusBarOffset;
		}
        measureChild(leftText, widthMeasureSpec, heightMeasureSpec);
        measureChild(actionLayout, widthMeasureSpec, heightMeasureSpec);
        if (leftText.getMeasuredWidth() > actionLayout.getMeasuredWidth()) {
            int centerWidthSize = screenWidth - (leftText.getMeasuredWidth() * 2);
            centerLayout.measure(MeasureSpec.makeMeasureSpec(centerWidthSize, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            int centerWidthSize = screenWidth - (actionLayout.getMeasuredWidth() * 2);
            centerLayout.measure(MeasureSpec.makeMeasureSpec(centerWidthSize, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
        measureChild(divider, widthMeasureSpec, heightMeasureSpec);
        // The width is the size carried in the parent spec, whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
	}
	
	/**
	 * Everything starts below the top offset: leftText sits at the left edge, the action row ends
	 * at the screen width, and the center block sits between equal margins taken from the wider
	 * side, matching the width chosen in onMeasure. The divider runs along the bottom edge across
	 * the measured width.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		leftText.layout(0, statusBarOffset, leftText.getMeasuredWidth(), statusBarOffset + leftText.getMeasuredHeight());
		actionLayout.layout(screenWidth - actionLayout.getMeasuredWidth(), statusBarOffset, screenWidth, statusBarOffset + actionLayout.getMeasuredHeight());
		if (leftText.getMeasuredWidth() > actionLayout.getMeasuredWidth()) {
			centerLayout.layout(leftText.getMeasuredWidth(), statusBarOffset, screenWidth - leftText.getMeasuredWidth(), getMeasuredHeight());
		} else {
			centerLayout.layout(actionLayout.getMeasuredWidth(), statusBarOffset, screenWidth - actionLayout.getMeasuredWidth(), getMeasuredHeight());
		}
		divider.layout(0, getMeasuredHeight() - divider.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
	}

	/***
	 * 通过密度获取具体数值，一般用于dp转pixel
	 */
	public static int dp(int px) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 5 at density 2.75 gives 13.75
        // + 0.5 = 14.25, so 14. System resources are used, so this static method needs no view.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (density * (float) px + 0.5F);
    }
	
	/**
     * 获取状态栏高度
     */
	public static int getStatusBarHeight() {
        // Looks the platform dimension up by name on every call, and returns 0 when the platform
        // does not define it.
        return getSystemDimenSize(Resources.getSystem(), STATUS_BAR_RES_NAME);
    }
    private static int getSystemDimenSize(Resources res, String key) {
        // getIdentifier returns 0 when no such resource exists, and the check below turns that
        // into a height of 0.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
    
    /***
     * TextAction/IconAction继承自此接口，用于实现ActionItem
     */
    public static interface Action {
        public String getText();

        public int getIconRes();

        public void performAction(View view);
    }
    
    /*****
     * ActionItem集合
     */
    public static class ActionList extends LinkedList<TitleBar.Action> {

	}
    
    /*****
     * 显示图标
     */
    public static abstract class IconAction implements TitleBar.Action {

        private int iconRes;

        /***
         * 显示图标
         */
        public IconAction(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        /**
         * Null text makes createActionView build an image view for this action.
         */
        @Override
        public String getText() {
            return null;
        }

    }

    /*****
     * 单个action
     */
    public static abstract class TextAction implements TitleBar.Action {

        private final String text;
        /**
         * Zero means no background, since createActionView sets a background only when this is
         * nonzero.
         */
        private int iconRes = 0;

        /***
         * 纯文字的action
         */
        public TextAction(String text) {
            this.text = text;
        }

        /***
         * 文字带背景的action
         */
        public TextAction(String text, int iconRes) {
            this.text = text;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getText() {
            return text;
        }
    }

}
