/*
 * Builds a one-sentence volunteer summary from launch extras. init reads the name, converts the
 * creation timestamp to a Chinese-form date with DateUtil, reads two counts, and passes everything
 * to setDetail, which appends colored pieces to a single TextView.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer;

import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import utils.StringUtils;

public class ApplyVolunteerDetailActivity extends BaseActivity {

    private TextView tvDetail;

    @Override
    protected void init() {
        tvDetail = findViewById(R.id.tv_detail);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String createTime = intent.getStringExtra("createTime");
        String createDate = DateUtil.getDateInChineseFromyyyyMMddThhmmss(createTime);
        // getIntExtra returns 0 when the extra is absent, so a missing count prints as "0" instead
        // of failing.
        int daysCount = intent.getIntExtra("daysCount",0);
        int responseCount = intent.getIntExtra("rescueResponseCount",0);
        setDetail(name,createDate,daysCount+"",responseCount+"");
    }

    /**
     * Appends rather than replaces, so it expects one call per view. The name and both counts use
     * the accent color and the joining text is black. The date and two fixed phrases are appended
     * with no color. The gender wording comes from the logged-in user held by App, not from the
     * intent.
     */
    private void setDetail(String name, String createDate, String daysCount, String responseCount) {
        tvDetail.append("热心的");
        tvDetail.append(StringUtils.getColorText(name,"#FF592F"));
        tvDetail.append(StringUtils.getColorText(App.getPriletecUser().getUser().getGenderInFormalChinese(),"#000000"));
        tvDetail.append(StringUtils.getColorText("，您于","#000000"));
        tvDetail.append(createDate);
        tvDetail.append("正式成为志愿者，您在成为志愿者的第");
        tvDetail.append(StringUtils.getColorText(daysCount,"#FF592F"));
        tvDetail.append(StringUtils.getColorText("天里,一共参与了","#000000"));
        tvDetail.append(StringUtils.getColorText(responseCount,"#FF592F"));
        tvDetail.append(StringUtils.getColorText("次响应。","#000000"));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_volunteer_detail;
    }
}
