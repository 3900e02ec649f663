/*
 * Shows the user's emergency contacts in a list that is fetched from the server each time the
 * screen resumes. onCreate binds the views and reads the userId extra. It then sets up a
 * RecyclerView over the list field, which is handed to EmeContcatAdapter. loadEmeCon replaces the
 * contents of list with the server reply on the UI thread and posts to mHandler, which refreshes
 * the adapter; a reply whose status is not ok swaps the list for the empty-state layout. Tapping a
 * row opens FixcontactActivity for that contact. Long-pressing a row asks for confirmation, after
 * which deleteEmeCon deletes the contact on the server and removeList drops the row locally.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chint.vstori.loadadapter.LoadMoreScrollListener;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.priletec.cloudgroup.emecloud.FixcontactActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.common.BaseActivity;
import com.priletec.cloudgroup.emecloud.common.RecyclerViewClickListener;
import com.priletec.cloudgroup.emecloud.model.dao.EmercontactDao;
import com.priletec.cloudgroup.emecloud.model.pojo.Emercontact;
import com.priletec.cloudgroup.emecloud.view.adapter.EmeContcatAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import utils.Conts;

//急救联系人——管理页面
public class UserEmeContact extends BaseActivity implements Validator.ValidationListener,EmeContcatAdapter.LoadMoreListener {
    @BindView(R.id.bt_addemecon)
    Button mButton;
    @BindView(R.id.tv_hint)
    TextView mTextView;
    @BindView(R.id.ll_noememcontact)
    LinearLayout mLinearLayout;
    EmeContcatAdapter adapter;
    /**
     * Contacts behind the adapter. loadEmeCon and removeList change this one instance in place
     * rather than assigning a new list, because the adapter was given this instance in onCreate.
     */
    List<Emercontact> list = new ArrayList<>();
    /**
     * Read from the launching intent in onCreate, then used to build the load request and passed
     * on to the add-contact screen.
     */
    Long userId;
    /**
     * The handler is built with the no-argument constructor while the activity is created, so it
     * runs on the main looper. A message with what == 1, posted by loadEmeCon after it refills
     * list, redraws the whole adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.e("取数出来333", "fff" + list.size());
                adapter.notifyDataSetChanged();
            }
        }
    };
    protected Validator validator;
    private EmercontactDao emercontactDao;
    private RecyclerView recyclerView;
    @Override
    public void onValidationSucceeded() {

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown inline on its EditText. Errors attached to any other kind of view
        // are dropped without being shown.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_emecontact);
        ButterKnife.bind(this);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Falls back to 1 when the caller passed no userId extra.
        userId = getIntent().getLongExtra("userId", 1L);
        recyclerView =  findViewById(R.id.recycle_view_emecontact);
        adapter = new EmeContcatAdapter(this, list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnScrollListener(new LoadMoreScrollListener(recyclerView));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The load-more footer below a page of contacts is no contact.
                if (position >= list.size()) return;
                Log.i("点击日志", "点击进入知识分类列表");
                //获取被点击项目的Id
                Long id = list.get(position).getId();
                Log.i("紧急联系人id", "<<>>" + id);

                // FixcontactActivity receives only the contact's Long id, under the key "id".
                Intent intent = new Intent(mContext, FixcontactActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Applies the same footer guard as single taps, so a long press below the last
                // contact does nothing.
                if (position >= list.size()) return;
                //获取被点击项目的Id
                Long id = list.get(position).getId();
                Log.i("紧急联系人id", "<<>>" + id);
                //弹出对话框
                showMessageNegativeDialog(id, position);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every return, so contacts added or edited meanwhile show. The request is
        // asynchronous, so the adapter made in onCreate exists before mHandler dereferences it.
        loadEmeCon(userId);
    }

    @Override
    @OnClick({R.id.button_backward, R.id.bt_addemecon})
    public void onClick(View view) {
        // The binding class routes clicks from bt_addemecon and button_backward here. The add
        // screen gets userId so that a new contact is filed under the same user.
        switch (view.getId()) {
            case R.id.bt_addemecon:

                Intent intent = new Intent(this, EmecontactAddcontactActivity.class);
                //把登陆的USERID带过去
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.bt_toadd:
                validator.validate();
                break;
            case R.id.button_backward:
                this.finish();
                break;
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Keeps the local contact DAO obtained from the application's DAO session. The contacts shown
     * on screen come from the server, not from this table.
     */
    @Override
    protected void initView() {
        //获取DAO用于检索增删改查
        emercontactDao = App.getInstances().getmDaoSession()
                .getEmercontactDao();
        //获取表的记录数
        Long recoNum = emercontactDao.queryBuilder().count();
    }

    //查询紧急联系人信息列表
    public void loadEmeCon(Long userId) {
        //请求数据
        ViseHttp.GET(Conts.infoallEmeCon(userId))
                .request(new ACallback<String>() {
                    // The reply is parsed in the callback, and every change to list and the views
                    // is then made inside runOnUiThread.
                    @Override
                    public void onSuccess(String result) {
                        //对返回结果进行转换
                        Log.i("字符串急救联系人服务端信息", result);
                        final JSONObject resultJson = JSON.parseObject(result);
                        Log.e("取数出来", "fff" + list.size());
                        //更新UI
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A reply looks like {status:"ok", data:{emecontactList:[...]}}.
                                // data is read back as text and parsed again, and its
                                // emecontactList is parsed as an array of Emercontact.
                                String status = resultJson.getString("status");
                                if (status.equals("ok")) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    mTextView.setVisibility(View.VISIBLE);
                                    mLinearLayout.setVisibility(View.GONE);
                                    //取出JSONObject中的data对象
                                    JSONObject data = JSON.parseObject(resultJson.getString("data"));
                                    List<Emercontact> contacts = JSON.parseArray(data.getString("emecontactList"), Emercontact.class);
                                    // Both branches leave list holding exactly the server's
                                    // contacts. Clearing first keeps a reload from duplicating
                                    // rows: with 2 rows shown and the same 2 returned, the list
                                    // stays at 2, not 4.
                                    if (list.isEmpty()){
                                        list.addAll(contacts);
                                    }else {
                                        list.clear();
                                        list.addAll(contacts);

                                    }
                                    //发送通知修改UI
                                    Message m = Message.obtain();
                                    // The message carries list, but the handler reads the field
                                    // itself and only checks what.
                                    m.obj = list;
                                    m.what = 1;
                                    mHandler.sendMessage(m);

                                    Log.e("取数出来2222", "fff" + list.size());

                                } else {
                                    // Any status other than ok hides the list and the hint and
                                    // shows the no-contacts layout.
                                    recyclerView.setVisibility(View.INVISIBLE);
                                    mTextView.setVisibility(View.INVISIBLE);
                                    mLinearLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    // Only a toast is shown. list and the view visibility stay as they were, so a
                    // failed reload keeps the contacts shown before.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.e("服务器异常错误", "" + errMsg);
                        Toast.makeText(mContext, "获取紧急联系人失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Maps message codes to adapter states: 1 marks an error, 2 marks that no more items exist,
     * and 3 appends an empty list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.setErrorStatus();
                    break;
                case 2:
                    adapter.setLastedStatus();
                    break;
                case 3:
                    List<String> dateStrings = new ArrayList<>();
                    adapter.addList(dateStrings);
                    break;
            }
        }
    };

    /**
     * Called through the adapter's LoadMoreListener. It returns at once while the adapter reports
     * a load in progress; otherwise it sets the adapter's loading flag to false.
     */
    @Override
    public void loadMoreData() {
        if (adapter.isLoading()) {
            return;
        }
        adapter.setLoading(false);

        Random random = new Random();
        int i = 2;
        Log.v("dyp", "random:" + i);
    }

    /**
     * There are two actions. 取消 only closes the dialog. 删除, styled as negative, calls deleteEmeCon
     * with the row's id and position and then closes the dialog.
     */
    private void showMessageNegativeDialog(Long id, int position) {
        new QMUIDialog.MessageDialogBuilder(mContext)

                .setTitle("删除紧急联系人！")
                .setMessage("确定要删除吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            deleteEmeCon(id, position);
                            dialog.dismiss();
                        }
                    })
                .show();
    }
    //删除急救联系人
    public void deleteEmeCon(Long id, int position) {
        //请求数据
        ViseHttp.GET(Conts.deleteEmeConById(id))
                .request(new ACallback<String>() {
                    // The row is removed locally only when the server answers ok, so the list
                    // matches the server after a delete. Any other status leaves the row in place
                    // and shows a failure toast.
                    @Override
                    public void onSuccess(String result) {
                        //对返回结果进行转换
                        Log.i("字符串急救联系人服务端信息", result);
                        final JSONObject resultJson = JSON.parseObject(result);
                        //更新UI
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String status = resultJson.getString("status");
                                if (status.equals("ok")) {
                                    //取出JSONObject中的data对象
                                    String data = resultJson.getString("data");
                                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                    // Uses the position captured when the row was long-pressed.
                                    removeList(position);
                                } else {
                                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();

                                }
                            }
                        });
                    }

                    // A network failure is only logged: the row stays and no toast appears.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.e("服务器异常错误", "" + errMsg);
                    }
                });
    }

    //删除item，更新RectclerView
    public void removeList(int pos) {
        // The list is changed before the adapter is notified, so the notifications see the new
        // size. For example, removing position 1 out of 3 leaves rows 0 and 1.
        list.remove(pos);
        adapter.notifyItemRemoved(pos);
        adapter.notifyItemRangeChanged(pos, 1);
        adapter.notifyDataSetChanged();

    }

}
