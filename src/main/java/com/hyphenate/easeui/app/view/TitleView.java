/*
 * Builds a title bar in code as a RelativeLayout with a back text on the left and a centred
 * single-line title. The right slot holds an image pinned to the right edge and a text placed to
 * its left, and both share one click handler that forwards to the listener from
 * setOnRightClickListener. XML attributes, when present, set the title, show the right text or
 * image, and hide the back text when showBack is false. The back text finishes the activity found
 * by unwrapping the context.
 */
package com.hyphenate.easeui.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

/**
 * Title bar: a back button that finishes the host activity, a centred title and a right image or
 * text. XML attributes: title, rightText, rightImage, showBack (default true).
 */
public class TitleView extends RelativeLayout {
    private TextView mTvBack, mTvTitle, mTvRight;
    private ImageView mIvRight;
    private OnRightClickListener mListener;

    public interface OnRightClickListener {
        void onClick();
    }

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setMinimumHeight(dp(48));
        // findActivity returns null for a context with no activity in its chain, and then taps on
        // the back text do nothing.
        mTvBack = text("‹ 返回", ALIGN_PARENT_LEFT);
        mTvBack.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) activity.finish();
        });
        mTvTitle = text("", CENTER_IN_PARENT);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setMaxLines(1);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setMaxWidth(dp(220));
        // The image must be created and added before mTvRight, because text() reads mIvRight's id
        // to place the right text to its left.
        mIvRight = new ImageView(context);
        // A generated id gives the LEFT_OF rule something to refer to.
        mIvRight.setId(generateViewId());
        mIvRight.setPadding(dp(12), dp(12), dp(12), dp(12));
        // Starts hidden; setRightImageViewResouse makes it visible.
        mIvRight.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(dp(48), dp(48));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(mIvRight, lp);
        mTvRight = text("", LEFT_OF);
        mTvRight.setVisibility(GONE);
        // One handler serves both right views; with no listener set, taps do nothing.
        OnClickListener right = v -> {
            if (mListener != null) mListener.onClick();
        };
        mTvRight.setOnClickListener(right);
        mIvRight.setOnClickListener(right);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
            String title = a.getString(R.styleable.TitleView_title);
            if (title != null) setTitle(title);
            String rightText = a.getString(R.styleable.TitleView_rightText);
            if (rightText != null) {
                setRightText(rightText);
                setRightTextViewVisibility(VISIBLE);
            }
            int rightImage = a.getResourceId(R.styleable.TitleView_rightImage, 0);
            if (rightImage != 0) setRightImageViewResouse(rightImage);
            // showBack counts as true when the attribute is absent.
            mTvBack.setVisibility(a.getBoolean(R.styleable.TitleView_showBack, true) ? VISIBLE : GONE);
            // recycle returns the TypedArray to the system pool, so it must not be read
            // afterwards.
            a.recycle();
        }
    }

    private TextView text(String s, int rule) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        // alignWithParent makes the text fall back to the parent's right edge while the image is
        // GONE, instead of losing its anchor.
        if (rule == LEFT_OF) {
            lp.addRule(LEFT_OF, mIvRight.getId());
            lp.alignWithParent = true;
        } else lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        addView(tv, lp);
        return tv;
    }

    private int dp(int dp) {
        // Adding 0.5 rounds to the nearest pixel; 12 dp at density 2.625 is 31.5, which becomes 32
        // rather than 31.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        // Walks down the ContextWrapper chain, because a view's context can be a wrapper, such as
        // a themed one, around the activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setRightImageViewResouse(int resId) {
        setRightImageViewResouse(resId, VISIBLE);
    }

    /**
     * The visibility is applied as given, so passing GONE changes the image but keeps it hidden.
     */
    public void setRightImageViewResouse(int resId, int visibility) {
        mIvRight.setImageResource(resId);
        mIvRight.setVisibility(visibility);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    public void setRightTextViewVisibility(int visibility) {
        mTvRight.setVisibility(visibility);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        mListener = listener;
    }
}
