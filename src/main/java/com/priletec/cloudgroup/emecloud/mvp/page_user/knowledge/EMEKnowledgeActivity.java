/*
 * Hosts a MainCommunityNewActivity fragment inside the empty frame layout. The "page" int extra of
 * the starting intent is passed on as the fragment's SELECTED_PAGE argument, and it defaults to
 * KNOWLEDGE when the extra is absent.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.view.fragment.MainCommunityNewActivity;

public class EMEKnowledgeActivity extends BaseActivity {
    private FrameLayout fl;
    private MainCommunityNewActivity knowledgeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void init() {
        fl = (FrameLayout) findViewById(R.id.fl);
        knowledgeFragment = new MainCommunityNewActivity();
        Bundle bundle = new Bundle();
        bundle.putInt(MainCommunityNewActivity.SELECTED_PAGE, getIntent().getIntExtra("page", MainCommunityNewActivity.KNOWLEDGE));
        // The arguments are set before the add transaction, so the fragment has them when it is
        // created.
        knowledgeFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl, knowledgeFragment)
                .commit();
    }
}
