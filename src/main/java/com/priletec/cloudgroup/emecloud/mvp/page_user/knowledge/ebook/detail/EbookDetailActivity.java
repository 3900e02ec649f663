/*
 * Android screen for one ebook's details: it shows what EbookDetailPresenter pushes through the
 * EbookDetailContract.View methods and sends taps on the single download/open button back to the
 * presenter. The button's current text decides whether a tap means download or open. Opening
 * launches PDFBrowserActivity for a result. A file the viewer cannot handle can therefore lead to
 * a delete prompt that calls the presenter's remove.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.app.view.TitleView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.PDFBrowserActivity;

public class EbookDetailActivity extends MVPBaseActivity<EbookDetailPresenter> implements EbookDetailContract.View {
    @BindView(R.id.ttv_title)
    TitleView ttvTitle;
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_publish_date)
    TextView tvPublishDate;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.pb_download)
    ProgressBar pbDownload;
    @BindView(R.id.tv_ebook_intro)
    TextView tvEbookIntro;
    /**
     * Request code shared by startActivity and onActivityResult, so only results from the PDF
     * viewer launched here are acted on.
     */
    private static final int PDF_REQUEST = 345;

    @Override
    protected void init() {
        // Binds the annotated view fields and the tv_download click handler; a view method called
        // before this would find the fields still null.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

    }

    @OnClick({R.id.tv_download})
    public void onClick(View view) {
        int id = view.getId();
        // The action is picked by the button's label, so the strings compared below must match
        // exactly what showDownloadBtn and showOpenBtn set; any other text makes the tap do
        // nothing.
        if (id == R.id.tv_download) {
            String charSequence = tvDownload.getText().toString();
            if ("下载".equals(charSequence)) {
                mPresenter.download();
            } else if ("打开".equals(charSequence)) {
                mPresenter.open();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ebook_detail;
    }

    @Override
    protected EbookDetailPresenter createPresenter() {
        return new EbookDetailPresenter(this, this);
    }

    @Override
    public void showDescription(String description) {
        tvEbookIntro.setText(description);
    }

    @Override
    public void setDownloadProgress(int progress) {
        // Receives the percent from the presenter's progress listener, which only passes values
        // higher than the last one shown.
        pbDownload.setProgress(progress);
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            pbDownload.setVisibility(View.VISIBLE);
        } else {
            pbDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCreateTime(String createTime) {
        tvPublishDate.setText(createTime);
    }

    @Override
    public void showBookName(String name) {
        tvBookName.setText(name);
    }

    @Override
    public void showBookCover(String cover) {
        // Glide loads the cover URL asynchronously and shows the bundled ebook icon until the
        // image arrives.
        Glide.with(this)
                .load(cover)
                .placeholder(R.drawable.icon_eme_e_book)
                .into(ivBookCover);
    }

    @Override
    public void showOpenBtn() {
        // This label is the one onClick matches to call the presenter's open.
        tvDownload.setText("打开");
        tvDownload.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadBtn() {
        // This label is the one onClick matches to call the presenter's download.
        tvDownload.setText("下载");
        tvDownload.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDownloadBtn() {
        // The presenter hides the button while a download is in progress and shows the progress
        // bar instead.
        tvDownload.setVisibility(View.GONE);
    }

    @Override
    public Intent getStartIntent() {
        // The presenter reads the bookId and type extras from this intent.
        return getIntent();
    }

    @Override
    public void showTitle(String type) {
        ttvTitle.setTitle(type);
    }

    @Override
    public void startActivity(Intent intent, Class cls) {
        // Only the PDF viewer is started for a result, so that its RESULT_CANNOT_OPEN code reaches
        // onActivityResult; every other target goes through the base class unchanged.
        if (cls.equals(PDFBrowserActivity.class)) {
            // The presenter's intent carries only the path extra and no component, so the target
            // class is set here.
            intent.setClass(this, cls);
            startActivityForResult(intent, PDF_REQUEST);
        } else {
            super.startActivity(intent, cls);
        }
    }

    /**
     * A RESULT_CANNOT_OPEN result from the PDF viewer asks whether to delete the local copy. Confirming
     * calls remove; cancelling only closes the dialog. Any other result code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other launches pass to the base class only.
        if (requestCode == PDF_REQUEST) {
            if (resultCode == PDFBrowserActivity.RESULT_CANNOT_OPEN) {
                showConfirmMessageDialog("无法打开指定电子书,是否删除", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        mPresenter.remove();
                        dialog.dismiss();
                    }
                }, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
