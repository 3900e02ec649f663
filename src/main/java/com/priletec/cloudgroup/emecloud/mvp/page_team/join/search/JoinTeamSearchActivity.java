/*
 * Screen for finding a team to join: a keyword box, a tag panel of active teams, and a paged
 * result list inside a refresh layout. The presenter loads active teams into the tags and runs
 * searches. The keyboard search action replaces the list with page 1 (size 10) of results, and
 * getContentList fetches any page for the same keyword. Tapping a tag or a result row passes that
 * team to the presenter's openTeamGroup. The presenter switches the visible panel through
 * showSearchResult and showNoResult, and the cancel text leaves the screen.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.search;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseRecyclerViewAdapter;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_team.adapter.TeamAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class JoinTeamSearchActivity extends MVPBaseActivity<JoinTeamSearchPresenter> implements JoinTeamSearchContract.View {

    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tg_active_team)
    TagContainerLayout tgActiveTeam;
    @BindView(R.id.cl_active_team)
    ConstraintLayout clActiveTeam;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private TeamAdapter adapter;
    /**
     * Backing list shared by reference with the adapter and the refresh-layout helper; it is
     * changed in place and not reassigned here, so both holders keep seeing the current rows.
     */
    private List<TeamDetailBean> teams = new ArrayList<>();


    @Override
    protected JoinTeamSearchPresenter createPresenter() {
        return new JoinTeamSearchPresenter(getApplicationContext(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team_search;
    }

    @Override
    protected void init() {
        // Binding has to come before initViews, which uses the bound view fields straight away.
        ButterKnife.bind(this);
        initViews();

    }


    private void initViews() {
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeamAdapter(this, teams, mPresenter);
        adapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position, Object item) {
                // The adapter hands the row's bean over as Object, so it is cast back to the
                // element type of teams.
                mPresenter.openTeamGroup((TeamDetailBean) item);
            }
        });

        rvSearchResult.setAdapter(adapter);
        initSimpleSmartRefreshLayout(srl, adapter, teams);
        // Pull-down refresh is turned off, so a fresh search comes only from the keyboard action.
        srl.setEnableRefresh(false);

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; other editor actions are ignored.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    onSearchBtnPressed();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });


        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reapplies the status bar style after every layout pass of the window's root
                // view.
                statusBarGradient(false);
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            onBackPressed();
        }
    }

    private void onSearchBtnPressed() {


        // Sends the keyword as typed, page "1" and page size 10; the presenter shows a loading
        // indicator only for page "1".
        mPresenter.search(etKeyword.getText().toString(), "1", "" + 10)
                .subscribe(new SimpleObserver<List>() {
                    @Override
                    public void onNext(List list) {
                        // The presenter's mapping always yields a list, empty on failure, so an
                        // empty result just clears the rows.
                        if (list != null) {
                            teams.clear();
                            teams.addAll(list);
                            adapter.notifyDataSetChanged();
                            // A new keyword pages from its first page again.
                            baseCurrentPage = 1;
                            srl.setNoMoreData(false);
                        }
                    }
                });
    }


    @Override
    public void showSearchResult() {
        // The two panels are exclusive: showing results hides the active-team panel, and
        // showNoResult does the reverse.
        srl.setVisibility(View.VISIBLE);
        clActiveTeam.setVisibility(View.GONE);
    }

    @Override
    public void showActiveTeams(List<TeamDetailBean> teams) {
        // Tag texts are added in the same order as the beans, so a tag's position indexes the
        // matching bean.
        ArrayList<String> list = new ArrayList<>();
        for (TeamDetailBean team : teams) {
            list.add(team.getGroName());
        }

        tgActiveTeam.setTags(list);
        tgActiveTeam.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Here teams is the method parameter, not the field, so a tag opens an active team
                // rather than a search result.
                mPresenter.openTeamGroup(teams.get(position));
            }

            // Long-click, drag and cross-click on tags do nothing.
            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    @Override
    public Observable<List> getContentList(int page, int pageSize) {
        // Reads the keyword box again, so a page follows what the box holds now; the numbers are
        // sent as strings, e.g. page 2 and size 10 become "2" and "10".
        return mPresenter.search(etKeyword.getText().toString(), page + "", pageSize + "");
    }

    @Override
    public void clearSearchBox() {
        etKeyword.setText("");
    }

    @Override
    public void showNoResult() {
        clActiveTeam.setVisibility(View.VISIBLE);
        srl.setVisibility(View.GONE);
    }
}
