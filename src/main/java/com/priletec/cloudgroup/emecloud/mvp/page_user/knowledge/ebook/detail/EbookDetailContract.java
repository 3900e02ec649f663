/*
 * Declares the three roles of the ebook detail screen. The View shows book fields, download
 * progress and the download/open button. The Presenter is what the view calls on button taps and
 * on a failed open. The Model combines file downloading, progress listening, a local store of
 * downloaded books looked up by numeric id, and two server calls for details and for the user's
 * collection.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.detail;

import android.content.Intent;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.EbookDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.MyEbookBean;

import io.reactivex.Observable;
import io.reactivex.Observer;

import lib.progressmanager.ProgressListener;

public interface EbookDetailContract {
    public static interface View extends IBaseView {
        public void showDescription(String description);

        public void setDownloadProgress(int progress);

        public void showProgressBar(boolean show);

        public void showCreateTime(String createTime);

        public void showBookName(String name);

        public void showBookCover(String cover);

        public void showOpenBtn();

        public void showDownloadBtn();

        public void hideDownloadBtn();

        @Override
        Intent getStartIntent();

        public void showTitle(String type);
    }

    public static interface Presenter extends IBasePresenter {

        public void download();

        public void open();

        public void remove();
    }

    public static interface Model extends IBaseModel {
        /**
         * The presenter shows progress and registers a listener only when this returns true; the
         * observer gets the completion or error.
         */
        public boolean download(String url, String path, Observer observer);

        /**
         * Listeners are matched by URL, so it must be the same URL passed to download.
         */
        public void addDownloadProgressListener(String url, ProgressListener listener);

        /**
         * Returns null when no stored record has this id.
         */
        public MyEbookBean getDownloadedEbook(long id);

        public void addEbook(MyEbookBean bookBean);

        public void removeEbook(MyEbookBean book);

        Observable<MetaBaseBean<SingleDataBean<EbookDetailBean>>> getEbookDetail(String bookId);

        Observable<MetaBaseBean> addEbookToMyCollection(String bookID, String userId);
    }
}
