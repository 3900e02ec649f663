/*
 * Draws each message as a row with a type-based heading, the message title and a slide-out delete
 * button. Row taps and delete taps are forwarded to the presenter. Each bound row's SlideLayout is
 * kept in a set, and a shared flag records that some row has slid open. closeAll uses both to shut
 * the kept rows at once. The activity calls it when a drag starts, and each tap calls it after
 * handing off to the presenter.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.slidelayout.SlideLayout;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseRecyclerViewAdapter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MessageCenterMessagesBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import utils.StringUtils;

public class MessageListAdatper extends MVPBaseRecyclerViewAdapter<MessageCenterMessagesBean, MessageCenterPresenter> {


    /**
     * Set to true when any row slides open and cleared only by closeAll. Closing a row by hand
     * leaves it true.
     */
    private boolean isDeleteOpen;

    public boolean isDeleteOpen() {
        return isDeleteOpen;
    }

    public void setDeleteOpen(boolean deleteOpen) {
        isDeleteOpen = deleteOpen;
    }




    public MessageListAdatper(Context mContext, List<MessageCenterMessagesBean> data, MessageCenterPresenter mPresenter, RecyclerView rv) {
        super(mContext, data, mPresenter);
        this.rv = rv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MessageViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_message_list, parent, false));
    }

    /**
     * Gathers the SlideLayout of each bound row so closeAll can shut them without looking them up
     * through the RecyclerView.
     */
    Set<SlideLayout> set = new HashSet<>();
    RecyclerView rv;
    public void closeAll() {
        closeAll(true);
    }

    public void closeAll(boolean smooth) {
        // If no row has reported opening since the last closeAll, nothing is iterated, and the
        // flag is reset either way. smooth is passed straight to each setOpen call: taps pass
        // false, and the scroll listener passes true.
        if(isDeleteOpen){
            for (SlideLayout sl : set) {
                sl.setOpen(false, smooth);
            }
        }
        isDeleteOpen = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageCenterMessagesBean itemData = getData().get(position);
        MessageViewHolder msgHolder = (MessageViewHolder) holder;
        // Type 1 shows its content as a second line only when that content is non-empty. Type 2
        // always hides that line, because its content is the URL that a tap opens.
        switch (itemData.getType()) {
            case 1:
                msgHolder.tvMsgTitle.setText("系统消息");
                if (StringUtils.isEmpty(itemData.getContent())) {
                    msgHolder.tvMsgSubContent.setVisibility(View.GONE);
                } else {
                    msgHolder.tvMsgSubContent.setVisibility(View.VISIBLE);
                    msgHolder.tvMsgSubContent.setText(itemData.getContent());
                }
                break;
            case 2:
                msgHolder.tvMsgTitle.setText("新闻通知");
                msgHolder.tvMsgSubContent.setVisibility(View.GONE);
                break;
        }
        msgHolder.slSlideContainer.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {
            @Override
            public boolean closeAll(SlideLayout slideLayout) {
                return false;
            }

            @Override
            public void onChange(SlideLayout slideLayout, boolean isOpen) {
                // Only an open event sets the flag, so a later closeAll knows there are rows to
                // shut.
                if(isOpen){
                    MessageListAdatper.this.isDeleteOpen = true;
                }
            }
        });
        set.add(msgHolder.slSlideContainer);
        msgHolder.tvMsgContent.setText(getData().get(position).getTitle());

        msgHolder.clContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so it indexes getData() as the list
                // stood then. closeAll(false) then shuts any open rows.
                getPresenter().openMessage(getData().get(position));
                closeAll(false);
            }
        });

        msgHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().deleteMessage(getData().get(position), position);
                closeAll(false);
            }
        });

    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMsgTitle;
        public TextView tvMsgContent;
        public TextView tvMsgSubContent;
        public ConstraintLayout clContent;
        public TextView tvDelete;
        public com.d.lib.slidelayout.SlideLayout slSlideContainer;

        public MessageViewHolder(View view) {
            super(view);
            tvMsgTitle = view.findViewById(R.id.tv_msg_title);
            tvMsgContent = view.findViewById(R.id.tv_msg_content);
            tvMsgSubContent = view.findViewById(R.id.tv_msg_sub_content);
            clContent = view.findViewById(R.id.cl_content);
            tvDelete = view.findViewById(R.id.tv_delete);
            slSlideContainer = view.findViewById(R.id.sl_slide_container);
        }
    }

}
