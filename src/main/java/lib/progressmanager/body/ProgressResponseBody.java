/*
 * Wraps a response body so that each read of its source updates one ProgressInfo and posts that
 * info to all listeners through a main-thread Handler. A failed read posts onError with the same
 * id and then rethrows the exception.
 */
package lib.progressmanager.body;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

import lib.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 读取响应体时把进度报给监听者(在主线程, 监听者会更新界面)
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody delegate;
    private final List<ProgressListener> listeners;
    private final ProgressInfo info;
    private BufferedSource source;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ProgressResponseBody(ResponseBody delegate, List<ProgressListener> listeners) {
        this.delegate = delegate;
        this.listeners = listeners;
        // The creation time in nanoseconds serves as the id. The length is read once, and OkHttp
        // reports -1 when it is unknown.
        this.info = new ProgressInfo(System.nanoTime(), delegate.contentLength());
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is built only once, so repeated source() calls share one running
        // total.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(delegate.source()) {
                private long total;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read;
                    try {
                        read = super.read(sink, byteCount);
                    } catch (IOException e) {
                        main.post(() -> { for (ProgressListener l : listeners) l.onError(info.getId(), e); });
                        throw e;
                    }
                    // A read of -1 marks the end of the stream: it is not added to the total, and
                    // it is the read that sets finish.
                    if (read != -1) total += read;
                    info.update(total, read == -1);
                    // The same info object is posted each time, so a callback that runs late sees
                    // the latest total rather than the one from its own read.
                    main.post(() -> { for (ProgressListener l : listeners) l.onProgress(info); });
                    return read;
                }
            });
        }
        return source;
    }
}
