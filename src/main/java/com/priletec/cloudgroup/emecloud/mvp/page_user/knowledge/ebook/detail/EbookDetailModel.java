/*
 * Implements the ebook detail data access by delegation. Downloads and progress listeners go to
 * the FileDownloader and ProgressManager singletons. Records of downloaded books are read, written
 * and deleted through greenDAO's MyEbookBeanDao from the application's DAO session. Book details
 * and adding to the user's collection are Retrofit calls returned as Observables for the presenter
 * to subscribe.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.detail;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.EbookDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.MyEbookBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.MyEbookBeanDao;
import com.priletec.cloudgroup.emecloud.mvp.net.FileDownloader;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import lib.progressmanager.ProgressListener;
import lib.progressmanager.ProgressManager;

public class EbookDetailModel implements EbookDetailContract.Model {

    @Override
    public boolean download(String url, String path, Observer observer) {
        return FileDownloader.getInstance().download(url, path, observer);
    }

    @Override
    public void addDownloadProgressListener(String url, ProgressListener listener) {
        // Registered by URL, so the presenter passes the same bookUrl it downloaded.
        ProgressManager.getInstance().addResponseListener(url, listener);
    }

    @Override
    public MyEbookBean getDownloadedEbook(long id) {
        MyEbookBeanDao myEbookBeanDao = App.getInstances().getNewDaoSession().getMyEbookBeanDao();
        List<MyEbookBean> list = myEbookBeanDao.queryBuilder()
                .where(MyEbookBeanDao.Properties.Id.eq(id))
                .build()
                .list();
        // Only the first match is returned; a null or empty result gives null, which the presenter
        // reads as not downloaded.
        if (list != null && list.size() != 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void addEbook(MyEbookBean bookBean) {
        MyEbookBeanDao myEbookBeanDao = App.getInstances().getNewDaoSession().getMyEbookBeanDao();
        // insertOrReplace makes downloading the same id again overwrite the earlier record instead
        // of failing on the key.
        myEbookBeanDao.insertOrReplace(bookBean);
    }

    @Override
    public void removeEbook(MyEbookBean book) {
        MyEbookBeanDao myEbookBeanDao = App.getInstances().getNewDaoSession().getMyEbookBeanDao();
        // Deletes every row with the book's id directly in the database; entities already loaded
        // are not detached, so only the stored rows are removed.
        myEbookBeanDao.queryBuilder()
                .where(MyEbookBeanDao.Properties.Id.eq(book.getId()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<MetaBaseBean<SingleDataBean<EbookDetailBean>>> getEbookDetail(String bookId) {
        // Retrofit's Observable sends nothing until the presenter subscribes.
        return RetrofitFactory.getInstance()
                .API()
                .bookInfo(bookId);
    }

    @Override
    public Observable<MetaBaseBean> addEbookToMyCollection(String bookId, String userId) {
        return RetrofitFactory.getInstance()
                .API()
                .addToMyEbook(bookId, userId);
    }
}
