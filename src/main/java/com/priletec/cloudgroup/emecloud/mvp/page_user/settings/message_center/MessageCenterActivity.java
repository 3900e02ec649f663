/*
 * Shows the user's messages in a pull-to-refresh RecyclerView and switches to an empty-state
 * layout when there is nothing to show. One list, data, is shared by reference: the adapter draws
 * it, and the presenter reads and edits it through getShowingList. Refresh handling is set up over
 * that list and the adapter. Each refresh ends in onRefreshFinished, which redraws and picks
 * between the list and the empty view.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.bean.MessageCenterMessagesBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends MVPBaseActivity<MessageCenterPresenter> implements MessageCenterContract.View {


    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_msg_list)
    RecyclerView rvMsgList;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Backing list for both the adapter and getShowingList. Both hold this same reference, so it
     * must be edited in place and never replaced, or the adapter would keep drawing the old list.
     */
    ArrayList<MessageCenterMessagesBean> data = new ArrayList<MessageCenterMessagesBean>();

    private MessageListAdatper adapter;

    protected void initView() {
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected MessageCenterPresenter createPresenter() {
        return new MessageCenterPresenter(getApplicationContext(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rvMsgList is used right after super.onCreate, so the ButterKnife binding done in init
        // must already have run by this point.
        rvMsgList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdatper(MessageCenterActivity.this, data, mPresenter, rvMsgList);
        rvMsgList.setAdapter(adapter);
        initSimpleSmartRefreshLayout(srl, adapter, data);

        // Starts the first load without waiting for the user to pull.
        srl.autoRefresh();

        rvMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // close any open delete slides once the user starts dragging
                        adapter.closeAll();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_messagepush;
    }

    @Override
    public void showMessageList(List<MessageCenterMessagesBean> data_) {
        // Only the argument's emptiness is used, since the rows come from the adapter's own list.
        // A null or empty argument shows the empty layout and hides the list.
        if (data_ == null || data_.size() == 0) {
            llEmpty.setVisibility(android.view.View.VISIBLE);
            rvMsgList.setVisibility(android.view.View.GONE);
        } else {
            llEmpty.setVisibility(android.view.View.GONE);
            rvMsgList.setVisibility(android.view.View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessageRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public List<MessageCenterMessagesBean> getShowingList() {
        return this.data;
    }

    @Override
    public Observable<List> getContentList(int pageIndex, int pageSize) {
        return mPresenter.getContentList(pageIndex, pageSize);
    }

    @Override
    protected void onRefreshFinished() {
        super.onRefreshFinished();
        showMessageList(data);
    }
}
