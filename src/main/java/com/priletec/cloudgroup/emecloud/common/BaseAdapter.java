/*
 * Base for RecyclerView adapters that builds one LayoutInflater from the given context at
 * construction and hands it to subclasses through getInflater.
 */
package com.priletec.cloudgroup.emecloud.common;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器父类, 提供布局加载器
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final LayoutInflater inflater;

    public BaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }
}
