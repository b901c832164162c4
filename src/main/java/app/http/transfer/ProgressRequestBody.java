/*
 * Wraps another RequestBody so that writing it reports upload progress to an optional listener.
 * Length and media type come from the wrapped body, and writeTo sends its bytes through a counting
 * sink made by wrapSink.
 */
package app.http.transfer;

import com.dravator.basic.common.http.RetrofitManager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    public RequestBody body;
    public RetrofitManager.ProgressListener progressListener;

    public ProgressRequestBody(RequestBody body, RetrofitManager.ProgressListener progressListener) {
        this.body = body;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call builds a new counting sink, so the counters restart at zero if writeTo runs
        // again.
        BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
        body.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counting sink, so the final progress
        // call happens before writeTo returns.
        bufferedSink.flush();
    }

    public final Sink wrapSink(final Sink sink) {
        return new ForwardingSink(sink) {
            public long bytesWritten = 0L;
            public long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {

                super.write(source, byteCount);
                // The length is fetched on the first write and fetched again while it is still 0;
                // with -1 for an unknown length the done flag is never true.
                if (contentLength == 0) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                if (progressListener != null) {
                    // For a 3000-byte body written as 2048 then 952 bytes, this reports (2048,
                    // 3000, false) and then (3000, 3000, true).
                    progressListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }

            }
        };

    }
}
