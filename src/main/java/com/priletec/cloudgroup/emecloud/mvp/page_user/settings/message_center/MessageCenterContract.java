/*
 * Ties the message center's view, presenter and model together. The view owns and redraws the
 * shown list. The presenter turns taps and page requests into model calls. The model returns
 * network observables whose envelopes carry a meta code alongside the data.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MessageCenterMessagesBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.PageDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;

import io.reactivex.Observable;

import java.util.List;

public interface MessageCenterContract {
    public interface Presenter extends IBasePresenter {

        void openMessage(MessageCenterMessagesBean msg);

        /**
         * pageIndex 1 is the first page.
         */
        Observable<List> getContentList(int pageIndex, int pageSize);

        /**
         * position is msg's index in the view's showing list when tapped; msg itself is removed.
         */
        void deleteMessage(MessageCenterMessagesBean msg, int position);
    }
    public interface View extends IBaseView {


        void showMessageList(List<MessageCenterMessagesBean> data_);

        void showMessageRemoved(int position);


        /**
         * Returns the live list the screen draws, so the presenter's edits to it appear on the
         * next showMessageList.
         */
        List<MessageCenterMessagesBean> getShowingList();

        void hideLoading();

        void showLoading(String s);
        void toast(String s);
    }
    public interface Model extends IBaseModel {


        /**
         * userId is passed as a string. The records sit inside meta, single-data and page
         * wrappers, which the presenter unwraps as bean.data.data.
         */
        Observable<MetaBaseBean<SingleDataBean<PageDataBean<MessageCenterMessagesBean, String>>>> getMessageList(String userId, int pageIndex, int pageSize);

        void clearUnreadMsgCount();

        Observable<MetaBaseBean> setMessageRead(String msg_id);

        public Observable<MetaBaseBean> deleteMessage(String id);
    }
}
