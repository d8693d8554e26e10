// Stand-in for the torrerio GIS SDK type ProgressRequestBody: an OkHttp body that sends a file and
// reports the bytes written.
package com.torrerio.iportalservices;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {
    private final File file;
    private final MediaType contentType;
    private final ProgressListener listener;

    public ProgressRequestBody(File file, MediaType contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = Okio.source(file);
        try {
            long total = 0;
            long read;
            while ((read = source.read(sink.buffer(), 8192)) != -1) {
                total += read;
                sink.flush();
                if (listener != null) {
                    listener.onProgress(total, contentLength());
                }
            }
        } finally {
            source.close();
        }
    }

    public interface ProgressListener {
        void onProgress(long written, long total);
    }
}
