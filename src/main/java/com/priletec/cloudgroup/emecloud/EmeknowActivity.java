/*
 * Shows one first aid article in an AgentWeb view and lets the user collect or uncollect it.
 * onCreate takes the user id from the first stored user and the article id from the "emeknowId"
 * extra, keeping both in static fields. It loads the URL that Conts.getNewWeb builds from the
 * article id. The collect button alternates between collecEmeknow and delEmeknowCollec by a click
 * counter; each sends a GET and toasts the reply's status on the UI thread.
 */
package com.priletec.cloudgroup.emecloud;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.common.BaseActivity;
import com.priletec.cloudgroup.emecloud.model.pojo.User;

import utils.Conts;

/**
 * 急救知识AgentWebActivity
 */

public class EmeknowActivity extends BaseActivity {


    /**
     * Starts at 1 and is incremented before the parity test. The first click makes 2 and collects,
     * the second makes 3 and uncollects, and so on; the starting state is not read from the
     * server.
     */
    private int num = 1;//点击收藏

    /**
     * Static, so all instances share them, and opening another article overwrites the ids an
     * earlier instance would send.
     */
    private static Long emeknowId;
    private static Long useId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emeknow);

        ButterKnife.bind(this);
        // Needs at least one stored user: with an empty table get(0) throws
        // IndexOutOfBoundsException and onCreate fails.
        useId = App.getInstances().getmDaoSession().getUserDao().queryBuilder().list().get(0).getId();


        //----AgentWeb----
        emeknowId = getIntent().getLongExtra("emeknowId", 1);//获取急救知识ID
        Conts.getNewWeb(emeknowId);
        // Places AgentWeb inside the container, matching its width and height.
        AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) this.findViewById(R.id.container), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(Conts.getNewWeb(emeknowId));//根据获取的急救知识ID，拿到文章的网址
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initView() {


    }

    @Override
    @OnClick({R.id.button_backward, R.id.eme_know_collect})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_backward:
                this.finish();
                break;
            case R.id.eme_know_collect:

                num++;
                if (num % 2 == 0) {
                    collecEmeknow(useId, emeknowId);
                } else {
                    delEmeknowCollec(useId, emeknowId);
                }
            // The collect case has no break and falls into default, which only breaks, so nothing
            // more runs.
            default:
                break;
        }
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }


    //----AgentWeb----
    private WebViewClient mWebViewClient = new WebViewClient() {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }


    };
    /**
     * Both clients have empty callbacks and are only handed to AgentWeb in onCreate.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    //----AgentWeb----

//收藏


    public void collecEmeknow(Long useId, Long emeknowId) {
        // Any reply status other than "ok", "error" included, shows the failure toast.
        ViseHttp.GET(Conts.collectEmeknowCollectsByuseId(useId, emeknowId))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i("字符串急救联系人服务端信息", data);
                        JSONObject reply = JSON.parseObject(data);

                        // runOnUiThread makes the Toast run on the main thread whichever thread
                        // delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reply.getString("status").equals("ok")) {//判断数据是否成功
                                    Toast.makeText(mContext, "收藏成功！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "收藏失败！", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });


                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // A failure is only logged, but num has already changed, so the next click
                        // sends the opposite request even though this one did not succeed.
                        Log.e("服务器异常错误", errorMsg + "");
                    }
                });
    }
//取消收藏


    public void delEmeknowCollec(Long useId, Long emeknowId) {
        // Follows the same flow as collecEmeknow, using the delete URL and delete toasts.
        ViseHttp.GET(Conts.deleteEmeknowCollectsByuseId(useId, emeknowId))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i("字符串急救联系人服务端信息", data);
                        JSONObject reply = JSON.parseObject(data);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reply.getString("status").equals("ok")) {//判断数据是否成功
                                    Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });


                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        Log.e("服务器异常错误", errorMsg + "");
                    }
                });
    }


}
