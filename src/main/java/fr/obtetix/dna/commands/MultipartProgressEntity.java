/*
 * Wraps an HTTP entity so that sending its body reports upload progress. writeTo hands the wrapped
 * entity an OutputStreamCounter around the real stream. Each write is forwarded, its byte count is
 * added to a running total, and the listener is told what percentage of the content length has
 * been sent so far.
 */
package fr.obtetix.dna.commands;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class MultipartProgressEntity extends HttpEntityWrapper {
    private ProgressListener listener;

    public MultipartProgressEntity(HttpEntity entity, ProgressListener listener) {
        super(entity);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // The total is the wrapped entity's content length, read once before any bytes are
        // written.
        wrappedEntity.writeTo(new OutputStreamCounter(outstream, listener, getContentLength()));
    }

    public interface ProgressListener {
        void setProgress(int progress);
    }

    public static class OutputStreamCounter extends FilterOutputStream {
        private ProgressListener progressListener;
        // total bytes to upload
        private long totalBytes;
        // bytes uploaded
        private long transferred;

        public OutputStreamCounter(OutputStream out, ProgressListener progressListener, long totalBytes) {
            super(out);
            this.progressListener = progressListener;
            this.totalBytes = totalBytes;
            this.transferred = 0;
        }

        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            this.transferred += length;
            notifyProgress();
        }

        private void notifyProgress() {
            // The percentage is truncated to an integer: 250 of 1000 bytes gives 25. The listener
            // hears after every write, even when the value has not changed.
            progressListener.setProgress((int) ((this.transferred / (float) this.totalBytes) * 100));
        }

        public void write(byte[] buffer) throws IOException {
            out.write(buffer);
            this.transferred += buffer.length;
            notifyProgress();
        }

        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            this.transferred++;
            notifyProgress();
        }
    }
}
