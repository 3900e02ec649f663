/*
 * Holds a knowledge row's title text and title image, found once in the constructor from the row
 * layout; the setters only swap the references this holder returns and do not touch the inflated
 * row.
 */
package com.priletec.cloudgroup.emecloud.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priletec.cloudgroup.emecloud.R;

public class EmeknowViewHolder extends RecyclerView.ViewHolder {
    private TextView tvcotent;
    private ImageView ivPortraits;
    private View root;

    public EmeknowViewHolder(View itemView) {
        super(itemView);
        tvcotent = (TextView)itemView.findViewById(R.id.ry_tv_emekown_title);
        ivPortraits=(ImageView)itemView.findViewById(R.id.ry_tv_emekown_titleimg);
    }

    /**
     * Returns only what setRoot stored; the constructor does not assign it, so it starts as null.
     */
    public View getRoot() {
        return root;
    }

    public void setRoot(View root) {
        this.root = root;
    }

    public TextView getTvcotent() {
        return tvcotent;
    }

    public void setTvcotent(TextView tvcotent) {
        this.tvcotent = tvcotent;
    }

    public ImageView getIvPortraits() {
        return ivPortraits;
    }

    public void setIvPortraits(ImageView ivPortraits) {
        this.ivPortraits = ivPortraits;
    }
}
