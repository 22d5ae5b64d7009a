// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): response body that reports read progress on RxBus.
package me.goldze.mvvmhabit.http.download;

import java.io.IOException;

import me.goldze.mvvmhabit.bus.RxBus;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final String tag;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, String tag) {
        this.responseBody = responseBody;
        this.tag = tag;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                private long bytesRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    if (read != -1) {
                        bytesRead += read;
                        RxBus.getDefault().post(new DownLoadStateBean(contentLength(), bytesRead, tag));
                    }
                    return read;
                }
            });
        }
        return bufferedSource;
    }
}
