/*
 * Fragment hosting a two-page pager, with knowledge content on page 0 and first-aid information on
 * page 1, switched by a radio group at the top. onCreateView inflates the layout and binds the
 * inform button through ButterKnife. It then builds the page list in initdata and wires the pager,
 * radio group and back arrow in initview, which needs that list first. The SELECTED_PAGE argument
 * picks the starting page. A separate processClick path makes item taps on rv_main open
 * NewsActivity for the matching News row read from the DAO.
 */
package com.priletec.cloudgroup.emecloud.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.app.utils.L;
import com.priletec.cloudgroup.emecloud.NewsActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center.MessageCenterActivity;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.common.BaseFragment;
import com.priletec.cloudgroup.emecloud.common.RecyclerViewClickListener;
import com.priletec.cloudgroup.emecloud.model.dao.NewsDao;
import com.priletec.cloudgroup.emecloud.model.pojo.News;
import com.priletec.cloudgroup.emecloud.view.activity.jourfragment.FirstAidInfoFragment;
import com.priletec.cloudgroup.emecloud.viewpage.ContentViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainCommunityNewActivity extends BaseFragment {

    /**
     * Page indices matching the order in which initdata adds the fragments; KNOWLEDGE is also the
     * default for SELECTED_PAGE.
     */
    public  static final int KNOWLEDGE = 0;
    public static final int NEWS = KNOWLEDGE + 1;
    /**
     * Argument key read in initview to choose the starting page.
     */
    public static final String SELECTED_PAGE = "page";
    //顶部两个RadioButton
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private NewsDao newsDao;
    private ImageView ivBack;

    /**
     * Pager pages in display order, created in initdata; initview skips all setup while this is
     * null.
     */
    private List<Fragment> content_list = null;
    private ContentViewPager contentViewPager;
    //页面切换导航
    private RadioGroup contentradiogroup;
    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the click listener and toast created in processClick.
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("MainHome","onResume:" + this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.activity_main_community, container, false);
        mRecyclerView=view.findViewById(R.id.rv_main);
        // Binding here attaches the button_inform click to onClick through the generated binding
        // class.
        ButterKnife.bind(this,view);
        // initdata must run before initview, because initview returns without wiring anything
        // while content_list is still null.
        initdata();
        initview(view);

        return view;
    }
    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.button_inform})
    public void onClick(View v) {
        // Only the button_inform id opens MessageCenterActivity; other views reaching this method
        // do nothing.
        if (v.getId() == R.id.button_inform) {

            startActivity(new Intent(getActivity(), MessageCenterActivity.class));
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected <E extends View> E F(int id) {
        return super.F(id);
    }

    @Override
    protected <E extends View> E F(@NonNull View parent, int id) {
        return super.F(parent, id);
    }

    @Override
    protected <E extends View> void C(@NonNull E v) {
        super.C(v);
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
    protected void processClick(View v) {
        // Taps are detected through a touch listener on rv_main rather than through click
        // listeners on each row.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext,new RecyclerViewClickListener.OnItemClickListener(){

            @Override
            public void onItemClick(View view, int position) {

                Log.i("点击日志","点击进入知识分类列表");
                // The tapped position indexes the full News table as the DAO returns it, so
                // position 2 sends the newsId of the third row; the list must show those rows in
                // the same order.
                Integer newsid=queryAllNews().get(position).getNewsId();
                Intent intent=new Intent(mContext, NewsActivity.class);
                intent.putExtra("newsId",newsid);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }


            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(mContext,"Long Click ",Toast.LENGTH_SHORT).show();
            }
        }));
    }
    private List<News> queryAllNews() {
        // Fetches the DAO from the application's session on each call and returns every stored
        // News row, with no filtering or sorting.
        newsDao=App.getInstances().getmDaoSession().getNewsDao();
        return newsDao.queryBuilder().list();//查询所有
    }

    private void initdata() {
        content_list = new ArrayList<>();
        MainEmeknowFragment mainEmeknowFragment=new MainEmeknowFragment();
        FirstAidInfoFragment firstAidInfoFragment=new FirstAidInfoFragment();
        content_list.add(mainEmeknowFragment);
        content_list.add(firstAidInfoFragment);
    }
    private  void initview(View view ) {
        if (content_list == null) {
            return;
        }
        contentViewPager =(ContentViewPager)view.findViewById(R.id.content_viewpager);
        contentradiogroup = (RadioGroup) view.findViewById(R.id.content_radiogroup);
        ivBack=(ImageView)view.findViewById(R.id.iv_back);
        mRadioButton1 = (RadioButton)view.findViewById(R.id.rb_xinwen);
        mRadioButton2 = (RadioButton)view.findViewById(R.id.rb_redian);
        //设置ViewPager的离屏缓存页数
        contentViewPager.setOffscreenPageLimit(2);
        //给ViewPager设置适配器
        contentViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same fragment instances built in initdata; with a limit of 2
                // offscreen pages, both pages stay alive while the other is shown.
                return content_list.get(position);
            }
            @Override
            public int getCount() {
                return content_list.size();
            }
        });
        //导航栏的点击监听，当点击切换界面
        contentradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the radio buttons to pages: rb_xinwen shows page 0 and rb_redian page 1;
                // other ids leave the pager where it is.
                switch (checkedId){
                    case R.id.rb_redian:
                        contentViewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_xinwen:
                        contentViewPager.setCurrentItem(0);
                        break;
                }
            }
        });
        // The listener is already set, so this initial check also moves the pager. getArguments
        // must be non-null here; a missing key defaults to KNOWLEDGE, and any value other than 0
        // opens page 1.
        if (getArguments().getInt(SELECTED_PAGE, KNOWLEDGE) == KNOWLEDGE) {
            contentradiogroup.check(R.id.rb_xinwen);
        } else {
            contentradiogroup.check(R.id.rb_redian);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands off to the host activity's back handling instead of popping
                // this fragment itself.
                getActivity().onBackPressed();
            }
        });
    }


}
