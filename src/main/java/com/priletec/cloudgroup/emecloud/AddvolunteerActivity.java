/*
 * Collects a volunteer's name, ID card number and phone, shown from intent extras, and submits
 * them for certification in two server steps. A click on the submit button shows a loading dialog
 * and runs AsForSubVol, whose background method calls submitVolIdentity to POST the form. Only
 * when that reply's status is "ok" does updateVolIdentity send the GET built by
 * Conts.updateVolSign. Only when that reply is also "ok" does the home screen open. The user id
 * sent with the form lives in a static field set by initData.
 */
package com.priletec.cloudgroup.emecloud;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.vise.log.ViseLog;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.priletec.cloudgroup.emecloud.common.BaseActivity;
import com.priletec.cloudgroup.emecloud.model.pojo.User;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;

import java.util.List;

import utils.Conts;

public class AddvolunteerActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these four fields, and initView looks the three text
     * views up again by the same ids. submitVolIdentity reads their current text as the form
     * values.
     */
    @BindView(R.id.tv_realname)
    TextView tvrealName;
    @BindView(R.id.tv_cardnum)
    TextView tvcardnum;
    @BindView(R.id.tv_phone)
    TextView tvphone;
    @BindView(R.id.bt_subvol)
    Button btsubvol;
    /**
     * Built anew on each submit click and dismissed only in submitVolIdentity's callbacks, so
     * those callbacks depend on onClick having run first.
     */
    QMUITipDialog tipDialog;
    /**
     * Static, so every instance of this activity shares one value; initData sets it from the
     * "userId" extra, defaulting to 1, and submitVolIdentity sends it.
     */
    private static Long userId;
    private String name;
    private static String username;
    /**
     * Read by AsForSubVol.doInBackground; the JSONObject locals named datas in the request
     * callbacks are separate variables and do not write to it.
     */
    private static String datas;
    private String cardnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks views up in
        // the window's decor view and throws if a required id is missing.
        setContentView(R.layout.activity_addvolunteer);
        ButterKnife.bind(this);

    }


    /**
     * Shows a loading dialog and starts the background task. The dialog is dismissed when
     * submitVolIdentity gets its answer or fails.
     */
    @Override
    @OnClick(R.id.bt_subvol)
    public void onClick(View v) {
        // Only the submit button starts a submission, whatever view this handler receives.
        if (v.getId() == R.id.bt_subvol) {
           tipDialog = new QMUITipDialog.Builder(mContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在认证").create();
            ;
            tipDialog.show();
            // A fresh task is needed per click, since an AsyncTask instance can be executed only
            // once and throws IllegalStateException on a second execute.
            AsForSubVol asForSubVol = new AsForSubVol();
            asForSubVol.execute();
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initView() {
        tvrealName = (TextView) findViewById(R.id.tv_realname);
        tvcardnum = (TextView) findViewById(R.id.tv_cardnum);
        tvphone = (TextView) findViewById(R.id.tv_phone);
        // A missing extra yields null, which a TextView shows as empty text, and that empty text
        // is what gets submitted.
        tvrealName.setText(getIntent().getStringExtra("identityName"));
        tvcardnum.setText(getIntent().getStringExtra("identityCard"));
        tvphone.setText(getIntent().getStringExtra("userPhone"));

    }

    @Override
    protected void initData() {
        userId = getIntent().getLongExtra("userId", 1);
    }

    @Override
    protected void processClick(View v) {

    }


    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private class AsForSubVol extends AsyncTask<String, Integer, String> {

        private List<User> userListByLite;


        @Override
        protected String doInBackground(String... params) {


            Log.e(datas + "<<<返回值", "返回值");
            submitVolIdentity();

            if (datas != null) {
                Log.e(datas + "<<<返回值", "返回值");
                return "SUCCESS";
            }
            return null;
        }


        @Override
        protected void onPreExecute() {


            super.onPreExecute();


        }


        /**
         * Runs on the main thread after doInBackground, before the server has answered, so it
         * leaves the screen as it is: updateVolIdentity opens the home screen once the server agrees.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }


        @Override
        protected void onProgressUpdate(Integer... values) {


            super.onProgressUpdate(values);


        }


        @Override
        protected void onCancelled(String result) {


            super.onCancelled(result);


        }


        @Override
        protected void onCancelled() {


            super.onCancelled();


        }
    }

    /**
     * The reply must be JSON with status and message. For {"status":"ok","message":"x"} the dialog
     * closes, a success toast shows and updateVolIdentity runs, while "error" puts the message in
     * a failure toast.
     */
    public void submitVolIdentity() {

        ViseHttp.POST(Conts.IDENTIFICATION_VOL)
                .tag("request_post_2")
                .addForm("useId", userId)
                .addForm("identityName", tvrealName.getText())
                .addForm("identityCard", tvcardnum.getText())
                .addForm("userPhone", tvphone.getText())
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject datas = JSON.parseObject(data);
                        String status = datas.getString("status");
                        String message = datas.getString("message");
                        ViseLog.i("request onSuccess!");
                        tipDialog.dismiss();
                        // The dialog is already dismissed above, so a status other than "error" or
                        // "ok" ends with no toast and no follow-up request.
                        if (status.equals("error")) {
                            Toast.makeText(mContext, "提交失败!" + message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("ok")) {
                            Toast.makeText(mContext, "提交成功-正在认证..." + message, Toast.LENGTH_SHORT).show();
                            updateVolIdentity();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ViseLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        tipDialog.dismiss();
                        Toast.makeText(mContext, "提交失败!" + errMsg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 志愿者认证
     */
    public void updateVolIdentity() {
        // The user id is read from the intent again here with default 0, not from the static
        // userId field. No dialog is handled because submitVolIdentity already dismissed it.
        ViseHttp.GET(Conts.updateVolSign(getIntent().getLongExtra("userId", 0), 1))
                .tag("")
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ViseLog.i("request onSuccess!");
                        JSONObject datas = JSON.parseObject(data);
                        String status = datas.getString("status");
                        String message = datas.getString("message");
                        ViseLog.i("request onSuccess!");
                        if (status.equals("error")) {
                            Toast.makeText(mContext, "认证失败!" + message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("ok")) {
                            Toast.makeText(mContext, "认证成功" + message, Toast.LENGTH_SHORT).show();
                            // Back to the home screen's user tab (index 3).
                            Intent intent = new Intent(AddvolunteerActivity.this, MainHomeActivity.class);
                            intent.putExtra("Page", 3);
                            startActivity(intent);
                        }


                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ViseLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        Toast.makeText(mContext, "认证失败!" + errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
