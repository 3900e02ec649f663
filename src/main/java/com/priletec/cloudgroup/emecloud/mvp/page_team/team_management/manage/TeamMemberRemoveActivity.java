/*
 * Shows the team members that can be removed and sends a removal request for the one the user
 * confirms. init takes the group id and a Member[] array from the intent, drops the current user
 * from that array's list, and hands the list to TeamMemberRemoveAdapter. Tapping a row opens a
 * confirm dialog, and confirming calls removeMember, which closes the screen when the server
 * answers with code 200.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_team.adapter.TeamMemberRemoveAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamMemberRemoveActivity extends BaseActivity {

    @BindView(R.id.rv_remove_member)
    RecyclerView rvRemoveMember;

    /**
     * The same list object goes to the adapter, so filtering it in init must finish before the
     * adapter is built.
     */
    private List<TeamDetailBean.Member> list=new ArrayList<>();
    private TeamMemberRemoveAdapter adapter;
    private String groupId;

    @Override
    protected void init() {
        // The "priletecGroupId" extra is stored as groupId, and it is the id that
        // removeSingleUsersFromGroup receives.
        groupId=getIntent().getStringExtra("priletecGroupId");
        TeamDetailBean.Member[] members = (TeamDetailBean.Member[]) getIntent().getSerializableExtra("list");
        // A null or empty extra leaves the list empty, and the screen then shows no rows.
        if (members!=null && members.length>0){
            this.list.addAll(Arrays.asList(members));
        }
        // Drop the current user from the removable members
        for (int i=0;i<this.list.size();i++){
            TeamDetailBean.Member m=this.list.get(i);
            if (App.getCurrentUserId()==m.getId()){
                this.list.remove(i);
                break;
            }
        }
        // Views are bound only after the list is prepared and before rvRemoveMember is used below.
        ButterKnife.bind(this);
        rvRemoveMember.setLayoutManager(new LinearLayoutManager(this));
        adapter=new TeamMemberRemoveAdapter(list, this);
        adapter.setOnItemClickListener(new TeamMemberRemoveAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                new QMUIDialog.MessageDialogBuilder(TeamMemberRemoveActivity.this)
                        .setTitle("移除队员").setMessage("确定要移除 "+list.get(position).getUserName()+" 吗?")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The id is read again from list at the clicked position and turned into a
                        // string with +"" for the request.
                        removeMember(dialog, list.get(position).getId()+"");
                    }
                }).show();
            }
        });

        rvRemoveMember.setAdapter(adapter);

    }

    private void removeMember(QMUIDialog dialog, String id) {
        // groupId holds the priletecGroupId from the intent; the third argument is passed as it
        // stands.
        RetrofitFactory.getInstance().API().removeSingleUsersFromGroup(groupId, id, "1")
                .compose(RetrofitFactory.normalTrans(this.bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                showLoading("");
            }

            @Override
            public void onNext(MetaBaseBean metaBaseBean) {
                // The spinner is hidden as soon as a reply arrives, so a non-200 message is shown
                // with the page still usable for another try.
                hideLoading();
                try {
                    if (metaBaseBean.meta.code.intValue()==200){
                        toast("移除成功");
                        // On success the screen closes instead of removing the row from the local
                        // list.
                        finish();
                    }else {
                        toast(metaBaseBean.meta.msg);
                    }
                }catch (Exception e){
                    toast("移除失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                toast("移除失败");
                hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_team_member;
    }
}
