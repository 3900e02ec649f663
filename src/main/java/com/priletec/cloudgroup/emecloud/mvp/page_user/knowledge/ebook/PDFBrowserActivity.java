/*
 * Opens the local PDF whose path arrives in the "path" extra, using PDFView. If the file does not
 * exist, or the viewer reports a load error, it toasts and sets RESULT_CANNOT_OPEN for the caller.
 * A successful load sets no result code.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.hyphenate.easeui.app.base.BaseActivity;
import com.priletec.cloudgroup.emecloud.R;

import java.io.File;

public class PDFBrowserActivity extends BaseActivity {
    public static final int RESULT_CANNOT_OPEN = -123;

    private PDFView pdfv;
    @Override
    protected void init() {

        pdfv = (PDFView)findViewById(R.id.pdfv);
        initData();

    }

    private void initData(){
        String path = getIntent().getStringExtra("path");

        // A missing "path" extra gives null here, and new File(null) throws NullPointerException
        // before the existence check.
        File file = new File(path);

        if (!file.exists()){
            shortToast("找不到pdf文件");
            setResult(RESULT_CANNOT_OPEN);
        } else{
            pdfv.fromFile(file)
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            longToast("无法打开pdf: " + t.getMessage());
                            setResult(RESULT_CANNOT_OPEN);
                        }
                    })
                    .load();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_browser;
    }
}
