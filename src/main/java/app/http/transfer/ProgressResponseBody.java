/*
 * Wraps a ResponseBody so that reading it reports download progress. The counting source keeps a
 * running byte total and turns it into a whole percentage of the content length.
 */
package app.http.transfer;

import com.dravator.basic.common.http.RetrofitManager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    public final ResponseBody body;
    public final RetrofitManager.DownloadProgressListener listener;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, RetrofitManager.DownloadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so every caller shares the same buffered source and byte count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(body.source()));
        }
        return bufferedSource;
    }

    public final Source source(Source source) {

        return new ForwardingSource(source) {

            public long totalBytes = 0L;
            public long lastRead = 0L;
            public long lastPercent = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                lastRead = super.read(sink, byteCount);
                // A read of -1 marks the end of the stream and adds nothing to the total.
                totalBytes += lastRead == -1 ? 0 : lastRead;
                // A zero length is skipped so the division cannot fail; a length of -1 gives
                // negative percents, which never pass the check below.
                if (listener != null && body.contentLength() != 0) {
                    // Integer division truncates: 1010 of 2000 bytes gives 50.
                    long percent = (int) (totalBytes * 100 / body.contentLength());
                    // The listener fires only when the whole percent rises, and the last argument
                    // is always false.
                    if (percent > lastPercent) {
                        listener.onProgress(totalBytes, body.contentLength(),
                                false);
                        lastPercent = percent;
                    }
                }
                return lastRead;
            }

        };

    }

}
