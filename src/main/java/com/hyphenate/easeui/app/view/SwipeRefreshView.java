/*
 * Adds load-more to SwipeRefreshLayout's pull-to-refresh. dispatchTouchEvent watches every finger
 * lift. When the first AbsListView child shows its last item and no load is running, it sets
 * mLoading and calls the listener once. The caller must call setLoading(false) when loading ends,
 * or no further load starts.
 */
package com.hyphenate.easeui.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新, 列表滑到底部松手时上拉加载更多(加载中不再触发, 直到 setLoading(false))
 */
public class SwipeRefreshView extends SwipeRefreshLayout {
    private OnLoadListener mOnLoadListener;
    private boolean mLoading;

    public interface OnLoadListener {
        void onLoad();
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && !mLoading && mOnLoadListener != null && isAtBottom()) {
            mLoading = true;
            mOnLoadListener.onLoad();
        }
        // The event still goes to the superclass, so refresh gestures and child scrolling behave
        // as before.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtBottom() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                AbsListView list = (AbsListView) getChildAt(i);
                // An empty list never counts as being at the bottom, and only the first
                // AbsListView child is checked.
                return list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1;
            }
        }
        return false;
    }
}
