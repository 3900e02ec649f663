/*
 * Shows two pages, one with CallBlankFragment and one with HelpBlankFragment, in a
 * ContentViewPager driven by a RadioGroup. initdata builds the fragment list, initview attaches
 * the adapter, maps each radio button to a page and selects the first. The back button finishes
 * the activity.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.common.BaseActivity;
import com.priletec.cloudgroup.emecloud.view.activity.fragment.CallBlankFragment;
import com.priletec.cloudgroup.emecloud.view.activity.fragment.HelpBlankFragment;
import com.priletec.cloudgroup.emecloud.viewpage.ContentViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 响应最近Acticity
 */
public class ResRecActivity extends BaseActivity {

    /**
     * Stays null until initdata runs, and initview does nothing while it is null.
     */
    private List<Fragment> content_list=null;



    private ContentViewPager contentViewPager;
    private RadioGroup contentradiogroup;

    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_rec);
        ButterKnife.bind(this);
        // Must come before initview, which returns early on a null list.
        initdata();
        initview();
    }
    @OnClick({R.id.button_backward})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id== R.id.button_backward){
            finish();
        }
    }
    /**
     * The call fragment is at index 0 and the help fragment at index 1, which are the positions
     * the radio listener selects.
     */
    private void initdata() {
        content_list = new ArrayList<>();
        content_list.add(new CallBlankFragment());//来电
        content_list.add(new HelpBlankFragment());//帮助
    }
    private void initview() {
        if (content_list == null) {
            return;
        }
        contentViewPager = (ContentViewPager) findViewById(R.id.content_viewpager);//获取ContentviewPager
        contentradiogroup = (RadioGroup) findViewById(R.id.content_radiogroup);//获取RadioGroup

        mRadioButton1 = (RadioButton) findViewById(R.id.rb_xinwen);
        mRadioButton2 = (RadioButton) findViewById(R.id.rb_redian);
        //给ContentViewPager添加适配器
        contentViewPager.setOffscreenPageLimit(2);
        // Returns the same fragment instances from the list for each position, and the page count
        // equals the list size.
        contentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return content_list.get(position);
            }
            @Override
            public int getCount() {
                return content_list.size();
            }
        });

        contentradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_xinwen shows page 0 and rb_redian shows page 1. Any other id changes nothing.
                switch (checkedId) {
                    case R.id.rb_xinwen:
                        contentViewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_redian:
                        contentViewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        //设置默认选择第一页
        contentradiogroup.check(R.id.rb_xinwen);
    }
    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Left empty because the lowercase initview, called from onCreate, does the setup.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void processClick(View v) {

    }
}
