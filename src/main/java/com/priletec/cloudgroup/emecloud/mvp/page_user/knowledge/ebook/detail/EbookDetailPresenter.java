/*
 * Drives the ebook detail screen. On create it reads bookId and type from the start intent,
 * fetches the book's details, shows them, then checks local state to choose the button: a stored
 * record with a local path gives Open, a running download for the same URL gets a new progress
 * listener, otherwise Download is shown. Download writes the file under the app's external ebooks
 * directory and adds the book to the user's collection. On completion it stores a MyEbookBean that
 * open and remove later read. bookUrl, name, cover, createTime and bookId are filled from the
 * detail response and used by every later step.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.detail;

import android.content.Context;
import android.content.Intent;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.EbookDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.MyEbookBean;
import com.priletec.cloudgroup.emecloud.mvp.net.FileDownloader;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.PDFBrowserActivity;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;
import com.priletec.cloudgroup.emecloud.utils.FileUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import lib.progressmanager.ProgressListener;
import lib.progressmanager.body.ProgressInfo;

import utils.LogUtil;
import utils.StringUtils;

public class EbookDetailPresenter extends BasePresenter<EbookDetailContract.View> implements EbookDetailContract.Presenter {
    private EbookDetailModel model = new EbookDetailModel();
    public static final String BOOK_ID = "bookId";
    /**
     * getExternalFilesDir returns null when external storage is unavailable; EBOOK_PATH then stays
     * null and getPath returns null, which blocks downloading.
     */
    private final File externalDir;
    private String EBOOK_PATH;
    private String bookId;
    private MyEbookBean book;
    /**
     * Filled from the detail response; downloading, the stored record and the error toast all use
     * them, so they stay null until that response arrives.
     */
    String cover;
    String name;
    String createTime;
    private String bookUrl;
    private String type;

    public EbookDetailPresenter(Context baseContext, EbookDetailContract.View baseView) {
        super(baseContext, baseView);
        externalDir = getContext().getExternalFilesDir(null);
        if (externalDir != null) {
            // The path ends with a separator so getPath can append name and bookId directly.
            EBOOK_PATH = getContext().getExternalFilesDir(null).getPath().concat("/ebooks/");
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void create() {
        init();
    }

    private void init() {
        getBookDetail();
    }

    private void checkLocalInfo() {
        // A stored record takes precedence: Open is shown and no download check is made.
        if (checkDataBase()) {
            return;
        }
        // Handles coming back to the screen while an earlier download still runs: the button stays
        // hidden and a new listener shows its progress.
        if (FileDownloader.getInstance()
                .isDownloading(bookUrl)) {
            getAttachedView()
                    .hideDownloadBtn();
            getAttachedView()
                    .showProgressBar(true);
            model.addDownloadProgressListener(bookUrl, new EbookProgressListener(getAttachedView()));
        } else {
            getAttachedView()
                    .showDownloadBtn();
        }
    }

    private boolean checkDataBase() {
        try {
            // A missing or non-numeric bookId makes parseLong throw, which is treated like having
            // no record.
            book = model.getDownloadedEbook(Long.parseLong(bookId));
        } catch (Exception e) {
            book = null;
        }
        if (book != null && !StringUtils.isEmpty(book.getLocalPath())) {
            getAttachedView().showOpenBtn();
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {

    }

    /**
     * Receives ProgressManager callbacks for bookUrl and shows them on the view; each instance
     * keeps its own last percent and last error id.
     */
    public class EbookProgressListener implements ProgressListener {
        private final EbookDetailContract.View view;
        private long errorId;
        private int currentProgress;

        public EbookProgressListener(EbookDetailContract.View view) {
            this.view = view;
        }

        @Override
        public void onProgress(ProgressInfo progressInfo) {
            LogUtil.e("实体名: " + hashCode());
            if (view == null) {
                return;
            }
            int percent = progressInfo.getPercent();
            LogUtil.error("id: " + progressInfo.getId()
                    + " progress: " + percent
                    + " current_bytes: " + progressInfo.getCurrentbytes());
            // Only increases are shown, so a repeated or late callback never moves the bar back;
            // e.g. 40 then 35 leaves the bar at 40.
            if (percent > currentProgress) {
                view.setDownloadProgress(percent);
                currentProgress = percent;
            }
            // Finishing only switches the button; the database record is written by
            // downloadEbook's onComplete.
            if (progressInfo.isFinish()) {
                view.showProgressBar(false);
                view.showOpenBtn();
            }
        }

        @Override
        public void onError(long id, Exception e) {
            if (view == null) {
                return;
            }
            // An error id already reported is skipped, so repeated callbacks for one failed
            // request give a single toast.
            if (errorId != id) {
                App.toast(name + "下载失败");
                errorId = id;
                view.showDownloadBtn();
                view.showProgressBar(false);
            }
        }
    }

    private void getBookDetail() {
        Intent startIntent = getAttachedView().getStartIntent();
        // bookId stays a string; it is parsed to long only for database lookups and the stored
        // record.
        bookId = startIntent.getStringExtra(BOOK_ID);
        type = startIntent.getStringExtra("type");
        getAttachedView().showTitle(type);
        model.getEbookDetail(bookId)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<EbookDetailBean>>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<EbookDetailBean>> bookDetailBeanMetaBaseBean) {
                        try {
                            // A null anywhere along data.data or in the fields lands in the catch
                            // and shows the failure toast.
                            EbookDetailBean data = bookDetailBeanMetaBaseBean.data.data;
                            cover = data.getCover();
                            name = data.getFilename();
                            createTime = data.getCreatetime();
                            bookUrl = data.getFilepath();
                            getAttachedView().showBookCover(cover);
                            getAttachedView().showBookName(name);
                            getAttachedView().showCreateTime(DateUtil.transformXXXXTxxxxxToXXXX(createTime));
                            getAttachedView().showDescription(data.getTitle());
                            // Opened from "my ebooks" there is no "type" extra: the title is the book's category.
                            if (type == null) getAttachedView().showTitle(data.getCategorytext());
                            // Runs only after bookUrl is set, because the running-download check
                            // looks the download up by URL.
                            checkLocalInfo();
                        } catch (Exception e) {
                            getAttachedView().toast("获取电子书详情失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().toast("获取电子书详情失败");
                    }
                });
    }

    @Override
    public void download() {
        // An empty URL means the detail request has failed or not yet returned.
        if (StringUtils.isEmpty(bookUrl)) {
            getAttachedView().toast("未获取到下载地址");
            return;
        }
        // Checking the database again means a book already stored switches to Open instead of
        // being downloaded twice.
        if (checkDataBase()) {
            return;
        }
        // Progress UI, the listener and the collection request happen only when the downloader
        // accepts the request.
        if (downloadEbook()) {
            getAttachedView().showProgressBar(true);
            getAttachedView().hideDownloadBtn();
            model.addDownloadProgressListener(bookUrl, new EbookProgressListener(getAttachedView()));
            addToMyBook();
        }
    }

    private void addToMyBook() {
        model.addEbookToMyCollection(bookId, App.getPriletecUser().getUser().getId() + "")
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onNext(MetaBaseBean metaBaseBean) {
                        try {
                            // 200 shows a success toast, 202 shows nothing, and any other code
                            // shows the server's message.
                            int code = metaBaseBean.meta.code;
                            if (code == 200) {
                                getAttachedView().toast("收藏成功");
                            } else if (code != 202) {
                                getAttachedView().toast(metaBaseBean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("收藏失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().toast("收藏失败");
                    }
                });
    }

    private boolean downloadEbook() {
        // null when external storage is missing or the built path would lie outside the ebooks
        // directory.
        if (getPath() == null) {
            getAttachedView().toast("无法获取到本地储存路径,请检查外部储存设备");
            return false;
        }
        return model.download(bookUrl, getPath(), new SimpleObserver() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The download can end after the screen has detached, so the view is checked
                // before use.
                if (getAttachedView() != null) {
                    getAttachedView().showProgressBar(false);
                    getAttachedView().showDownloadBtn();
                    getAttachedView().toast("下载失败");
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // This record is what checkDataBase, open and remove read later; its localPath is
                // rebuilt by getPath from the current name and bookId.
                MyEbookBean bookBean = new MyEbookBean();
                bookBean.setBookName(name);
                bookBean.setBookCoverUrl(cover);
                bookBean.setBookUrl(bookUrl);
                try {
                    // With a non-numeric bookId the id is left unset and the record is still
                    // stored.
                    bookBean.setId(Long.parseLong(bookId));
                } catch (Exception e) {
                }
                bookBean.setDate(createTime);
                bookBean.setLocalPath(getPath());
                model.addEbook(bookBean);
                if (getAttachedView() != null) {
                    getAttachedView().showOpenBtn();
                    getAttachedView().showProgressBar(false);
                }
            }
        });
    }

    private String getPath() {
        if (EBOOK_PATH != null) {
            // The file name is the book name followed by the id with no separator or extension;
            // e.g. name "Guide" and id "42" give ".../ebooks/Guide42".
            String path = EBOOK_PATH + name + bookId;
            if (isInsideEbookDir(path)) {
                return path;
            }
        }
        return null;
    }

    private boolean isInsideEbookDir(String path) {
        try {
            // Canonical paths resolve ".." and links, and the trailing separator stops a sibling
            // such as "ebooks2" from matching; e.g. a name of "../x" resolves outside and the path
            // is rejected. An IOException also counts as outside.
            String base = new File(EBOOK_PATH).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void open() {
        try {
            // The record is read again rather than reusing the field, so a row removed in the
            // meantime shows the error toast and the Download button.
            book = model.getDownloadedEbook(Long.parseLong(bookId));
        } catch (Exception e) {
            book = null;
        }
        if (book != null && !StringUtils.isEmpty(book.getLocalPath())) {
            Intent intent = new Intent();
            intent.putExtra("path", book.getLocalPath());
            // The view starts this for a result, so a file the viewer cannot open comes back to
            // remove.
            getAttachedView().startActivity(intent, PDFBrowserActivity.class);
        } else {
            getAttachedView().toast("找不到下载的pdf文件");
            getAttachedView().showDownloadBtn();
        }
    }

    @Override
    public void remove() {
        // book is the record loaded by the latest checkDataBase or open; with none, nothing is
        // removed.
        if (book != null) {
            model.removeEbook(book);
            // The database row goes first, then the file at the stored path, and the button
            // returns to Download.
            FileUtils.deleteFile(book.getLocalPath());
            getAttachedView().showDownloadBtn();
        }
    }
}
