// Stand-in for the torrerio GIS SDK type ProgressResponseBody: an OkHttp body that reports the bytes read.
package com.torrerio.iportalservices;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps an OkHttp body so each read of its lazily built, cached source reports the running byte
 * count, the body's length and end-of-stream to any listener.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                private long total;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    total += read == -1 ? 0 : read;
                    if (listener != null) {
                        listener.onProgress(total, contentLength(), read == -1);
                    }
                    return read;
                }
            });
        }
        return source;
    }

    public interface ProgressListener {
        void onProgress(long read, long total, boolean done);
    }
}
