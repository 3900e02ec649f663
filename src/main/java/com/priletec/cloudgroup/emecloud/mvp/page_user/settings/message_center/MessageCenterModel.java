/*
 * Does the message center's data work. Listing, marking read and deleting go to the network API
 * through the RetrofitFactory singleton, and each returns an observable for the caller to
 * subscribe to. Clearing the unread count is a synchronous local write.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.MessageCenterMessagesBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.PageDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.MessageCenterBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

public class MessageCenterModel implements MessageCenterContract.Model {


    public Observable<MetaBaseBean<SingleDataBean<PageDataBean<MessageCenterMessagesBean, String>>>> getMessageList(String userId, int pageIndex, int pageSize) {
                return RetrofitFactory.getInstance().API().messageCenterNoticeList(pageIndex, pageSize, userId);
    }

    @Override
    public void clearUnreadMsgCount() {
        MessageCenterBean messageCenterBean = new MessageCenterBean();
        // The stored record carries the current user id as a string and an unread count of 0. The
        // presenter calls this on each first-page load.
        messageCenterBean.setUserId(App.getCurrentUserId() + "");
        messageCenterBean.setUnreadMsgCount(0);
        MessageCenterBean.insertData(messageCenterBean);
    }

    public Observable<MetaBaseBean> setMessageRead(String msg_id) {
         return RetrofitFactory.getInstance().API().updateReadingStatus(msg_id);
    }

    public Observable<MetaBaseBean> deleteMessage(String id) {
        return RetrofitFactory.getInstance().API().deleteMessage(id);
    }
    @Override
    public void onDestroy() {

    }
}
