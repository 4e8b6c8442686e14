// Stand-in for the AWS Mobile SDK (com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility): an upload
// sends the file with HTTP PUT to System.getProperty("locat.files.url") + key, on a background thread, and reports
// IN_PROGRESS, progress, then COMPLETED (FAILED after onError). Listeners are called on that thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Map<Integer, TransferObserver> transfers = new ConcurrentHashMap<>();

    private TransferUtility() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private AmazonS3Client s3Client;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        /**
         * The configuration is ignored in this stub, while the AWS SDK reads its S3 transfer
         * settings from it.
         */
        public Builder awsConfiguration(AWSConfiguration configuration) {
            return this;
        }

        public TransferUtility build() {
            if (context == null) throw new IllegalArgumentException("Context is required please set using .context(applicationContext)");
            if (s3Client == null) throw new IllegalArgumentException("AmazonS3 client is required please set using .s3Client(yourClient)");
            // The S3 client is only checked for null and then dropped, while in the AWS SDK every
            // transfer is made through it.
            return new TransferUtility();
        }
    }

    /**
     * The bucket argument is ignored here. The file goes by plain HTTP PUT to the locat.files.url
     * property plus the key, whereas the AWS SDK sends it to that S3 bucket.
     */
    public TransferObserver upload(String bucket, String key, File file, ObjectMetadata metadata, CannedAccessControlList acl) {
        if (file == null || !file.isFile()) throw new IllegalArgumentException("Invalid file: " + file);
        TransferObserver observer = new TransferObserver(IDS.incrementAndGet());
        transfers.put(observer.getId(), observer);
        Thread t = new Thread(() -> send(observer, key, file, metadata, acl), "transfer-" + observer.getId());
        t.setDaemon(true);
        t.start();
        return observer;
    }

    public boolean cancel(int id) {
        TransferObserver observer = transfers.get(id);
        return observer != null && observer.moveTo(TransferState.CANCELED);
    }

    private static void send(TransferObserver observer, String key, File file, ObjectMetadata metadata, CannedAccessControlList acl) {
        int id = observer.getId();
        if (!observer.moveTo(TransferState.IN_PROGRESS)) return;
        long total = file.length();
        try {
            String base = System.getProperty("locat.files.url");
            if (base == null || base.isEmpty()) throw new IOException("System property locat.files.url is not set");
            HttpURLConnection c = (HttpURLConnection) new URL(base + key).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(total);
            if (metadata != null && metadata.getContentType() != null) c.setRequestProperty("Content-Type", metadata.getContentType());
            if (acl != null) c.setRequestProperty("x-amz-acl", acl.toString());
            long sent = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (observer.getState() == TransferState.CANCELED) {
                        c.disconnect();
                        return;
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    TransferListener l = observer.listener();
                    if (l != null) l.onProgressChanged(id, sent, total);
                }
            }
            int code = c.getResponseCode();
            c.disconnect();
            if (code / 100 != 2) throw new IOException("Upload of " + key + " failed: HTTP " + code);
            observer.moveTo(TransferState.COMPLETED);
        } catch (IOException | RuntimeException e) {
            TransferListener l = observer.listener();
            if (l != null && observer.getState() == TransferState.IN_PROGRESS) l.onError(id, e);
            observer.moveTo(TransferState.FAILED);
        }
    }
}
