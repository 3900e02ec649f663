/*
 * Builds a bottom action sheet on top of MyQMUIBottomSheet, keeping a colour and a listener for
 * each added item in lists that follow the builder's item order. builder must be called before
 * addSheetItem or show, since both use mBuilder. show appends the cancel row, builds the dialog,
 * recolours the added rows by position, applies the cancel flags and displays it. A tap dismisses
 * the dialog and calls the listener at the tapped index, if there is one.
 */
package com.hyphenate.easeui.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS-style action sheet at the bottom of the screen: the added items, then "取消". A tap on an
 * item closes the sheet and reports the item's index (from 0).
 */
public class ActionSheetDialog {
    private Context mContext;
    private MyQMUIBottomSheet mDialog;
    private MyQMUIBottomSheet.BottomListSheetBuilder mBuilder;
    /**
     * Entry i of mListeners and of mColors belongs to the i-th added item; a listener may be null.
     */
    private List<OnSheetItemClickListener> mListeners = new ArrayList<>();
    private List<SheetItemColor> mColors = new ArrayList<>();
    private boolean mCancelable = true, mCanceledOnTouchOutside = true;

    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        mBuilder = new MyQMUIBottomSheet.BottomListSheetBuilder(mContext);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        mBuilder.addItem(text);
        mColors.add(color);
        mListeners.add(listener);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return this;
    }

    public void show() {
        mBuilder.addItem("取消");
        mDialog = mBuilder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
            dialog.dismiss();
            // The cancel row's position equals mListeners.size(), so tapping it only closes the
            // sheet; a null listener is skipped the same way.
            if (position < mListeners.size() && mListeners.get(position) != null)
                mListeners.get(position).onClick(position);
        }).build();
        ViewGroup root = (ViewGroup) mDialog.getContentView();
        // Root child i is item row i because the sheet is built without a title; the cancel row
        // lies past mColors and stays black.
        for (int i = 0; i < mColors.size(); i++)
            ((TextView) root.getChildAt(i)).setTextColor(Color.parseColor(mColors.get(i).color));
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mDialog.show();
    }
}
