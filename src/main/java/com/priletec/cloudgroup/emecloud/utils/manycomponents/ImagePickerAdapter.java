package com.priletec.cloudgroup.emecloud.utils.manycomponents;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images followed by an "add" tile while fewer than maxImgCount are picked. A tap
 * reports the image's index, or -1 for the add tile.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {
    private Context mContext;
    private List<ImageItem> mData = new ArrayList<>();
    private int maxImgCount;
    private int uploadImage;
    private int itemWidth, itemHeight;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        itemWidth = itemHeight = (int) (80 * context.getResources().getDisplayMetrics().density);
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return new ArrayList<>(mData);
    }

    public void setUploadImage(int resId) {
        uploadImage = resId;
        notifyDataSetChanged();
    }

    public void setItemImageSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(mContext);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemWidth, itemHeight);
        int margin = (int) (4 * mContext.getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        iv.setLayoutParams(lp);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(iv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView iv = (ImageView) holder.itemView;
        final boolean add = position >= mData.size();
        if (add) {
            Glide.with(mContext).clear(iv);
            iv.setImageResource(uploadImage);
        } else {
            Glide.with(mContext).load(new File(mData.get(position).path)).centerCrop().into(iv);
        }
        iv.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, add ? -1 : holder.getAdapterPosition());
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
