/*
 * Callbacks that ProgressResponseBody runs on the main thread, one per read and one per failed
 * read.
 */
package lib.progressmanager;

import lib.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
