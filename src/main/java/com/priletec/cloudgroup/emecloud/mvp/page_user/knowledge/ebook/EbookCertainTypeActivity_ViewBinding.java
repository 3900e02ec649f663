/*
 * Binds the iv_no_content ImageView into EbookCertainTypeActivity.ivNoContent, and unbind clears
 * it again. With only a target, the binding searches the window's decor view.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class EbookCertainTypeActivity_ViewBinding implements Unbinder {
    private EbookCertainTypeActivity target;

    @UiThread
    public EbookCertainTypeActivity_ViewBinding(EbookCertainTypeActivity target) {
        // The decor view holds the whole window's view tree, so the lookup needs the content view
        // to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EbookCertainTypeActivity_ViewBinding(EbookCertainTypeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or has a different type; the quoted
        // field description is used in that failure.
        target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EbookCertainTypeActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNoContent = null;
    }
}
