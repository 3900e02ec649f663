/*
 * Connects EbookDetailActivity's annotated fields to the views under a given root and sends clicks
 * on tv_download to the activity's onClick; unbind undoes both. Each lookup throws if the id is
 * absent or of another type, and the quoted description names the field in the message. Only one
 * view gets a listener, so only that view is kept for unbind.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.app.view.TitleView;
import com.priletec.cloudgroup.emecloud.R;

public class EbookDetailActivity_ViewBinding implements Unbinder {
    private EbookDetailActivity target;

    private View tvDownloadView;

    @UiThread
    public EbookDetailActivity_ViewBinding(EbookDetailActivity target) {
        // With no explicit root the activity window's decor view is searched, so the content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EbookDetailActivity_ViewBinding(final EbookDetailActivity target, View source) {
        this.target = target;

        target.ttvTitle = Utils.findRequiredViewAsType(source, R.id.ttv_title, "field 'ttvTitle'", TitleView.class);
        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvPublishDate = Utils.findRequiredViewAsType(source, R.id.tv_publish_date, "field 'tvPublishDate'", TextView.class);
        target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
        View tv_downloadView;
        // The untyped view is kept before the cast so its listener can be cleared later; the
        // description names both the field and the click method, since a missing view breaks both.
        target.tvDownload = Utils.castView(tv_downloadView = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClick'"), R.id.tv_download, "field 'tvDownload'", TextView.class);
        this.tvDownloadView = tv_downloadView;
        // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
        // handled.
        tv_downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pbDownload'", ProgressBar.class);
        target.tvEbookIntro = Utils.findRequiredViewAsType(source, R.id.tv_ebook_intro, "field 'tvEbookIntro'", TextView.class);
    }

    @Override
    @CallSuper

    public void unbind() {
        EbookDetailActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of running again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        else
            this.target = null;

        target.ttvTitle = null;
        target.ivBookCover = null;
        target.tvBookName = null;
        target.tvPublishDate = null;
        target.llDownload = null;
        target.tvDownload = null;
        target.pbDownload = null;
        target.tvEbookIntro = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        this.tvDownloadView.setOnClickListener(null);
        this.tvDownloadView = null;
    }
}
