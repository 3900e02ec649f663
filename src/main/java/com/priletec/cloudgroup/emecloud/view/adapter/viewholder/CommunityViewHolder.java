/*
 * Holds the views of a community list row. The name, time, author and portrait views are looked up
 * once in the constructor, so adapters can reach them through getters instead of calling
 * findViewById again.
 */
package com.priletec.cloudgroup.emecloud.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priletec.cloudgroup.emecloud.R;

public class CommunityViewHolder extends RecyclerView.ViewHolder {
    private TextView tvcotent;
    private ImageView ivPortraits;
    private TextView tvname;
    private TextView tvauthor;
    private TextView ttime;
    private View root;

    public CommunityViewHolder(View itemView) {
        super(itemView);
        tvname=(TextView)itemView.findViewById(R.id.tV_name);
        ttime=(TextView)itemView.findViewById(R.id.tV_time);
        tvauthor=(TextView)itemView.findViewById(R.id.tV_author);
        ivPortraits=(ImageView)itemView.findViewById(R.id.iv_comm_Portraits);
    }



    public TextView getTvname() {
        return tvname;
    }

    public TextView getTtime() {
        return ttime;
    }

    public TextView getTvcotent() {
        return tvcotent;
    }


    public ImageView getIvPortraits() {
        return ivPortraits;
    }

    public TextView getTvauthor() {
        return tvauthor;
    }

    /**
     * Replaces the author view reference kept by this holder; later calls to getTvauthor return
     * the new view, and the row layout itself is not changed.
     */
    public void setTvauthor(TextView tvauthor) {
        this.tvauthor = tvauthor;
    }
}
