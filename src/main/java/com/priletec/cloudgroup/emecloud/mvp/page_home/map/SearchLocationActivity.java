/*
 * Activity where the user types a place and picks one from Baidu suggestion results limited to the
 * city passed in the "cityName" extra. Each text edit and each search-key press sends a suggestion
 * request, and the result listener refills a list that the adapter shares by reference. Choosing
 * an entry with coordinates returns it as the "location" extra with RESULT_OK. An entry without
 * coordinates replaces the query text instead, which starts a new search.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_home.map;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.hyphenate.easeui.app.base.BaseActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import utils.StringUtils;

/**
 * 功能描述：　地点搜索的activity
 */
public class SearchLocationActivity extends BaseActivity {

    @BindView(R.id.et_search_location)
    EditText etSearchLocation;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    public static final int REQ_CODE = 10086;
    /**
     * The adapter holds this same list instance, so clearing or filling it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
    private SearchLocationResultAdapter adapter;
    //百度位置服务建议检索引擎
    private SuggestionSearch mSuggestionSearch;
    private String cityName;

    @Override
    protected void init() {
        ButterKnife.bind(this);
        cityName = getIntent().getStringExtra("cityName");
        // The engine must exist before initViews attaches the text watcher, because every edit
        // calls searchLocation, which uses mSuggestionSearch.
        initSearchEngine();
        initViews();
    }

    private void initViews() {
        // Leaving without a pick, for example by pressing back, reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchLocationResultAdapter(list, this);
        rvSearchResult.setAdapter(adapter);
        adapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position, Object object) {
                SuggestionResult.SuggestionInfo bean = (SuggestionResult.SuggestionInfo) object;
                if (bean.pt == null) {
                    // An entry without a point cannot be returned. Setting its key fires
                    // afterTextChanged, which runs a narrower search.
                    etSearchLocation.setText(bean.key);
                } else {
                    Intent intent = new Intent();
                    // The whole suggestion object is returned, including pt, key and district.
                    intent.putExtra("location", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        etSearchLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This fires on every edit, including the programmatic setText above, so each
                // keystroke sends a request.
                searchLocation(editable.toString());
            }
        });
        etSearchLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    String keyword = textView.getText().toString();
                    searchLocation(keyword);
                    // Returning true consumes the search action; other IME actions fall through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void initSearchEngine() {
        mSuggestionSearch = SuggestionSearch.newInstance();
        // 设置建议搜索的结果监听
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {

            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                switch (res.error) {
                    case NO_ERROR://检索无错误
                        list.clear();
                        // If the field was emptied while a request was in flight, the late results
                        // are dropped and the list stays empty.
                        if (!StringUtils.isEmpty(etSearchLocation.getText().toString())) {
                            list.addAll(res.getAllSuggestions());
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case  RESULT_NOT_FOUND://结果未找到
                        list.clear();
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        // On other errors the current rows are left as they are and only a toast
                        // is shown.
                        shortToast("搜索位置失败");
                        break;
                }
            }
        });
    }

    /**
     * 　关键字搜索值
     *
     * @param keyword
     */
    private void searchLocation(String keyword) {
        // An empty keyword clears the rows locally without sending a request.
        if (StringUtils.isEmpty(keyword)) {
            list.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .city(cityName)
                .keyword(keyword));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Baidu suggestion engine created in initSearchEngine.
        mSuggestionSearch.destroy();
    }
}
