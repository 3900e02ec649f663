/*
 * A mutable progress record shared between the reading thread, which calls update after each read,
 * and the listeners that read it.
 */
package lib.progressmanager.body;

/**
 * 一次下载的进度
 */
public class ProgressInfo {
    private final long id;
    private long currentbytes;
    private long contentLength;
    private boolean finish;

    public ProgressInfo(long id, long contentLength) {
        this.id = id;
        this.contentLength = contentLength;
    }

    void update(long currentbytes, boolean finish) {
        this.currentbytes = currentbytes;
        this.finish = finish;
    }

    public long getId() {
        return id;
    }

    public long getCurrentbytes() {
        return currentbytes;
    }

    public int getPercent() {
        if (finish) return 100;
        // Example: 512 of 2048 bytes gives 25; an unknown length (-1) or a length of 0 gives 0,
        // and finish forces 100.
        return contentLength <= 0 ? 0 : (int) (currentbytes * 100 / contentLength);
    }

    public boolean isFinish() {
        return finish;
    }
}
