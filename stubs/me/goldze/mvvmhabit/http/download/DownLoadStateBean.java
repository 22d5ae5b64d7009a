// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): progress of one response body, posted on RxBus.
package me.goldze.mvvmhabit.http.download;

public class DownLoadStateBean {
    /** Body length in bytes, -1 when unknown. */
    public final long total;
    public final long bytesLoaded;
    /** The request URL. */
    public final String tag;

    public DownLoadStateBean(long total, long bytesLoaded, String tag) {
        this.total = total;
        this.bytesLoaded = bytesLoaded;
        this.tag = tag;
    }
}
