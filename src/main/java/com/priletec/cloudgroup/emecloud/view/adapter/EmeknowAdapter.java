/*
 * Shows topics as rows with a topic name and a picture. The picture is loaded through GlideApp,
 * with a fallback image when loading fails. A private Picasso Transformation is also declared; it
 * crops a bitmap to a centred square and draws that square as a circle.
 */
package com.priletec.cloudgroup.emecloud.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Transformation;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.TopicsBean;
import com.priletec.cloudgroup.emecloud.view.adapter.viewholder.EmeknowViewHolder;

import java.util.List;

import lib.GlideApp;

public class EmeknowAdapter extends RecyclerView.Adapter {
    //创建java集合 列表数据
    private List<TopicsBean> topicsList;
    private Context mContext;
    //创建带参构造方法,传数据
    public EmeknowAdapter(Context c, List<TopicsBean> topicsList) {
        this.mContext = c;
        this.topicsList = topicsList;
    }

    //onCreateViewHolder 创建视图对应的ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the list without attaching, so the root layout params of
        // emeknow_article are applied.
        return new EmeknowViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.emeknow_article,parent,false));

    }
    //onBindViewHolder 绑定视图与数据
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  int position) {
        // Builds a new EmeknowViewHolder over the item view on each bind, so the child views are
        // looked up again each time.
        EmeknowViewHolder viewHolder = new EmeknowViewHolder(holder.itemView);
        // GlideApp.with gets the ImageView itself, so the load follows the lifecycle of whatever
        // holds that view.
        viewHolder.getTvcotent().setText(topicsList.get(position).getTopicName());
        //加载网络图片
        GlideApp.with(viewHolder.getIvPortraits()) //新建加载
                .load(topicsList.get(position).getTopicPic()) //加载图片地址
                .error(R.drawable.eimg) //设置错误默认图片
                .into(viewHolder.getIvPortraits());
    }

    //getItemCount获得条目的总数
    @Override
    public int getItemCount() {
        // A null topicsList throws here; an empty one shows no rows.
        return topicsList.size();
    }
    public List<TopicsBean> getTopicsList() {
        return topicsList;
    }

    private class CircleTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // The square side is the shorter edge. For a 300×200 source, size is 200, x is 50 and
            // y is 0, so the middle 200×200 region is kept.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the region covers all of it, so the
            // source is recycled only when a separate bitmap was made.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // The output has the same size as the square, so the shader maps the square onto the
            // canvas pixel for pixel; CLAMP never comes into play inside the circle.
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // The radius is half the side. For size 200 the circle is centred at (100,100) with
            // radius 100 and touches all four edges; pixels outside it are not drawn.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // Picasso expects a transformation that returns a new bitmap to recycle its input. The
            // squared copy is no longer needed once it has been drawn into the result.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso uses this key in its cache key, so every result of this transformation
            // carries the same "circle" part.
            return "circle";
        }
    }
}
