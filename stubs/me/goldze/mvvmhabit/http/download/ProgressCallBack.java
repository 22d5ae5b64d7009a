// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): download callback that saves the body to destFileDir/destFileName.
package me.goldze.mvvmhabit.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.RxBus;
import okhttp3.ResponseBody;

/**
 * onStart on the calling thread; progress on the download thread; then, on the main thread,
 * onSuccess once the file is written and onCompleted, or onError.
 */
public abstract class ProgressCallBack<T> {
    private final String destFileDir;
    private final String destFileName;
    private Disposable progressSubscription;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(T t);

    public abstract void progress(long progress, long total);

    public void onStart() {
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {
    }

    /**
     * Starts passing the progress of the body fetched from url to progress().
     */
    public void subscribeLoadProgress(final String url) {
        progressSubscription = RxBus.getDefault().toObservable(DownLoadStateBean.class)
                .filter(state -> url.equals(state.tag))
                .subscribe(state -> progress(state.bytesLoaded, state.total));
    }

    public void unsubscribe() {
        if (progressSubscription != null) {
            progressSubscription.dispose();
        }
    }

    public void saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(new File(dir, destFileName))) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            unsubscribe();
        }
    }
}
