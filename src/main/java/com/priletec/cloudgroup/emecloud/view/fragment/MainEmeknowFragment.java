/*
 * Shows first-aid topics in a three-column pull-to-refresh grid and opens a topic's detail screen
 * when an item is tapped. onViewCreated and each swipe gesture call onRefresh, which requests the
 * first page of topics through LoadUtil and replaces the adapter's contents with the returned
 * records. Taps are resolved by position against the list handed to EmeknowAdapter, so that list
 * must stay in step with what the grid shows. The header button opens the message center.
 */
package com.priletec.cloudgroup.emecloud.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center.MessageCenterActivity;
import com.priletec.cloudgroup.emecloud.common.BaseFragment;
import com.priletec.cloudgroup.emecloud.common.RecyclerViewClickListener;
import com.priletec.cloudgroup.emecloud.model.dao.TopicsDao;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TopicsBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.utils.httputils.LoadUtil;
import com.priletec.cloudgroup.emecloud.view.SwipeRefresh.EndlessRecyclerOnScrollListener;
import com.priletec.cloudgroup.emecloud.view.SwipeRefresh.HeaderViewRecyclerAdapter;
import com.priletec.cloudgroup.emecloud.view.activity.BranchSortdetailActivity;
import com.priletec.cloudgroup.emecloud.view.adapter.EmeknowAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainEmeknowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private EmeknowAdapter adapter;
    private GridLayoutManager layoutManager;
    private HeaderViewRecyclerAdapter stringAdapter;
    /**
     * Paging state for the topic request: onRefresh always sends page "1" with pageSize 20 (sent
     * as the string "20") and resets page to 1 after a successful load.
     */
    private List<String> mList;
    private int page = 1;//刷新
    private int pageSize = 20;//刷新
    /**
     * Passed to EmeknowAdapter at construction; the item click handler indexes into it by adapter
     * position.
     */
    List<TopicsBean> list = new ArrayList();
    private static TopicsDao topicsDao;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the grid, the refresh spinner and the listeners, then attaches the adapter,
        // without loading data; the first load is started from onViewCreated.
        mContext = getContext();
        mRecyclerView = new RecyclerView(mContext);
        View view = inflater.inflate(R.layout.activity_main_emeknow, container, false);
        mRecyclerView = view.findViewById(R.id.ry_emekonw);
        // Three columns laid out vertically, so items fill rows left to right: position 4 sits in
        // the second row, middle column.
        layoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setHasFixedSize(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);//垂直
        mRecyclerView.setLayoutManager(layoutManager);
        //SwipeRefreshLayout下拉刷新
        swipeRefreshLayout =(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeResources(
                R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow
        );
        // The item touch listener reads list only when a tap arrives, so it can be registered
        // before the adapter is set.
        processClick(view);//监听点击
        swipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
            }
        });

        // The adapter starts from the shared list, which is empty until onRefresh fills it.
        adapter = new EmeknowAdapter(mContext, list);
        mRecyclerView.setAdapter(adapter);

        //绑定布局
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the initial load straight away; the swipe spinner is not turned on for this call,
        // but onComplete or onError still clears it.
        onRefresh();
    }

    @Override
    protected void initView(View mView) {

    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the header inform button is handled; other ids fall through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.button_inform:
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;
        }
    }

    @Override
    protected <E extends View> E F(int id) {
        return super.F(id);
    }

    @Override
    protected <E extends View> E F(@NonNull View layout, int id) {
        return super.F(layout, id);
    }

    @Override
    protected <E extends View> void C(@NonNull E vew) {
        super.C(vew);
    }

    @Override
    public boolean isRegisterEvent() {
        return super.isRegisterEvent();
    }

    @Override
    public BaseFragment setRegisterEvent(boolean registerEvent) {
        return super.setRegisterEvent(registerEvent);
    }

    @Override
    protected void processClick(View view) {
        // Tap detection is done by a touch listener on the RecyclerView rather than by the
        // adapter's item views.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i("点击日志", "点击进入知识分类列表");
                // The position is used directly as an index into list, so a tap on position 2
                // opens the third topic in the current data.
                Long topic_id=list.get(position).getId();
                String topic_name=list.get(position).getTopicName();
                Intent intent = new Intent(mContext, BranchSortdetailActivity.class);
                // The detail screen reads the topic from these two extras, id as a Long and name
                // as a String.
                intent.putExtra("topic_id", topic_id);
                intent.putExtra("topic_name", topic_name);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press only shows a short toast and does not navigate.
                Toast.makeText(mContext, "Long Click ", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        //网络请求
        LoadUtil.emeknowListLoadNew("1",pageSize+"")
                .compose(RetrofitFactory.<MetaBaseBean<SingleDataBean.emeknowPage>>normalTrans(bindToLifecycle()))
                .subscribe(new Observer<MetaBaseBean<SingleDataBean.emeknowPage>>() {
                    // Nothing is kept from the subscription; the transformer passed to compose
                    // receives bindToLifecycle(), which ties the request to the fragment's
                    // lifecycle.
                    @Override public void onSubscribe(Disposable d) {
                    }

                    @Override public void onNext(MetaBaseBean<SingleDataBean.emeknowPage> productListSingleDataBean) {
                        //取出解析好的列表数据
                        try {
                            // A missing data or page object throws inside the try block and falls
                            // into the catch, which shows the failure toast instead of crashing.
                            List<TopicsBean> topics = productListSingleDataBean.data.page.getRecords();
                            // Clears the current items before adding new ones, so a refresh
                            // replaces the grid rather than appending; if records is null the grid
                            // ends up empty.
                            adapter.getTopicsList().clear();
                            if (topics != null) {
                                adapter.getTopicsList().addAll(topics);
                            }
                            adapter.notifyDataSetChanged();
                            page = 1;
                        } catch (Exception e) {
                            // The spinner is not stopped here; onComplete still runs after onNext
                            // and hides it.
                            e.printStackTrace();
                            toast("获取急救知识失败");
                        }
                    }

                    @Override public void onError(Throwable e) {
                        // Stops the spinner on network or transformer errors so the user can pull
                        // again.
                        swipeRefreshLayout.setRefreshing(false);
                        toast("获取急救知识失败");
                    }

                    @Override public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);//加载完成
                    }
                });

    }
}
