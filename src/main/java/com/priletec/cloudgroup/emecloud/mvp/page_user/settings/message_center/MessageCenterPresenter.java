/*
 * Handles the message center's user actions and page loading for the attached view. getContentList
 * unwraps the server envelope into a plain list of records. Opening a message may launch a web
 * page, and then the message is marked read. Deleting removes the message once the server
 * confirms. Read and delete results are written into the list from getShowingList and redrawn with
 * showMessageList.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center;

import android.content.Context;
import android.content.Intent;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MessageCenterMessagesBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.PageDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.MVPSimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.net.WebClientActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterPresenter extends BasePresenter<MessageCenterContract.View> implements MessageCenterContract.Presenter {
    private List<MessageCenterMessagesBean> data = new ArrayList<>();
    MessageCenterContract.Model model = new MessageCenterModel();
    public MessageCenterPresenter(Context context, MessageCenterContract.View view) {
        super(context, view);
    }

    @Override
    public void start() {

    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void openMessage(MessageCenterMessagesBean msg) {
        // Type 2 messages have their content passed as the "url" extra to WebClientActivity. Type
        // 1 and any other type are only marked read.
        switch (msg.getType()){
            case 1:
                break;
            case 2:
                Intent intent = new Intent();
                intent.putExtra("url", msg.getContent());
                getAttachedView().startActivity(intent, WebClientActivity.class);
                break;
        }
        setMessageRead(msg);
    }

    private void setMessageRead(MessageCenterMessagesBean msg) {
        if (msg.getStatus() == 2) //如果已经是已读不做处理
            return;
        msg.setStatus(2);//如果未读，设置为已读
        // The tapped bean is marked read before the request is sent. A second tap therefore sends
        // no further request, whatever the outcome of this one.
        model.setMessageRead(msg.getId()).compose(RetrofitFactory.<MetaBaseBean>normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onNext(MetaBaseBean bean) {
                        if (bean.meta.code == 200) {
                            List<MessageCenterMessagesBean> showingList = getAttachedView().getShowingList();
                            try {
                                //匹配的itemBean设置为已读
                                for (MessageCenterMessagesBean item : showingList) {
                                    // Matching is by id, so copies of the message in the showing
                                    // list are updated as well as the tapped object. Any exception
                                    // in the loop or the redraw is dropped.
                                    if (msg.getId().equals(item.getId()))
                                        item.setStatus(2);
                                }
                                getAttachedView().showMessageList(showingList);
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }

    @Override
    public Observable<List> getContentList(int pageIndex, int pageSize) {
        // Only the first page clears the stored unread count. pageIndex 1 resets it to 0, while
        // pageIndex 2 and later leave it unchanged.
        if (pageIndex == 1) {
            model.clearUnreadMsgCount();
        }
        return model.getMessageList(App.getCurrentUserId() + "", pageIndex, pageSize)
                .compose(RetrofitFactory.<MetaBaseBean<SingleDataBean<PageDataBean<MessageCenterMessagesBean, String>>>>normalTrans(getAttachedView().getLifecycleBinder()))
                .map(new Function<MetaBaseBean<SingleDataBean<PageDataBean<MessageCenterMessagesBean, String>>>, List<MessageCenterMessagesBean>>() {
                    @Override
                    public List<MessageCenterMessagesBean> apply(MetaBaseBean<SingleDataBean<PageDataBean<MessageCenterMessagesBean, String>>> bean) throws Exception {
                        try {
                            // A code of 200 yields the page's records. Any other code shows the
                            // server's message. An exception, such as a missing data field, shows
                            // a load-failure toast. Both of these paths return null.
                            if (bean.meta.code == 200) {
                                return     bean.data.data.getRecords();
                            }else{
                                getAttachedView().toast(bean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("加载消息失败");
                        }
                        return null;
                    }
                });
    }

    @Override
    public void deleteMessage(MessageCenterMessagesBean msg, int position) {
        model.deleteMessage(msg.getId()).compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new MVPSimpleObserver<MetaBaseBean>(getAttachedView(), "删除消息失败") {
                    @Override
                    public void safeOnNext(MetaBaseBean bean) {
                        // Only a 200 code edits the list. Other codes show the server message and
                        // leave the row in place.
                        if (bean.meta.code == 200) {

                            // msg itself is removed, as position may have shifted since. The list
                            // is edited first, then redrawn.
                            getAttachedView().getShowingList().remove(msg);
                            getAttachedView().showMessageList(getAttachedView().getShowingList());
                        }else{
                            getAttachedView().toast(bean.meta.msg);
                        }
                    }
                });
    }
}
