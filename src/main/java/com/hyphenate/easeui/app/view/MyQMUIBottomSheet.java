/*
 * Provides a full-width dialog anchored to the bottom of the screen, and a builder that fills it
 * with centred text rows. The constructor removes the title bar, clears the window background and
 * pins the window to the bottom. Both setContentView overloads record the view for getContentView
 * and stretch the window to full width. build creates the dialog, adds an optional grey title row
 * and one black row per item in the order added, and hands each row's position and text to the
 * single listener.
 */
package com.hyphenate.easeui.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that sits at the bottom of the screen, full width. getContentView() returns the view
 * given to setContentView. BottomListSheetBuilder makes a sheet with an optional title and a list
 * of items; an item's tag is its text.
 */
public class MyQMUIBottomSheet extends Dialog {
    private View mContentView;

    public MyQMUIBottomSheet(Context context) {
        super(context);
        // A window feature has to be requested before any content is set, which is why this
        // happens in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent and routing through the View overload means a layout id
        // also updates mContentView and the window size.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
        // Full width with a height that fits the content, applied again on each content change.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getContentView() {
        return mContentView;
    }

    public static class BottomListSheetBuilder {
        private Context mContext;
        private String mTitle;
        private List<String> mItems = new ArrayList<>();
        /**
         * Only one listener is kept and it is read at tap time; a later call replaces it, and with
         * none set, taps on rows are ignored.
         */
        private OnSheetItemClickListener mListener;

        public interface OnSheetItemClickListener {
            void onClick(MyQMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        public BottomListSheetBuilder addItem(String textAndTag) {
            mItems.add(textAndTag);
            return this;
        }

        public BottomListSheetBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public MyQMUIBottomSheet build() {
            final MyQMUIBottomSheet dialog = new MyQMUIBottomSheet(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // With a title, the title is child 0 and the items start at child 1, so callers that
            // map child indexes to item positions must allow for it.
            if (mTitle != null) row(root, mTitle, Color.GRAY, 14);
            for (int i = 0; i < mItems.size(); i++) {
                // position counts items only, so the first item reports 0 whether or not a title
                // is shown.
                final int position = i;
                final String tag = mItems.get(i);
                TextView item = row(root, tag, Color.BLACK, 16);
                item.setOnClickListener(v -> {
                    if (mListener != null) mListener.onClick(dialog, v, position, tag);
                });
            }
            dialog.setContentView(root);
            return dialog;
        }

        private TextView row(LinearLayout root, String text, int color, int sp) {
            TextView tv = new TextView(mContext);
            tv.setText(text);
            tv.setTextColor(color);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            tv.setGravity(Gravity.CENTER);
            root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (52 * mContext.getResources().getDisplayMetrics().density)));
            return tv;
        }
    }
}
