package com.dordefen.networks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Downloads one file to a local path, synchronously; run it off the main thread.
 */
public class FileDownload {

    public interface RequestListener {
        void onStart();

        void onProgress(int totalLen, int loadedLen);

        void onError(int code, String reason);
    }

    private final Context context;
    private final String url;
    private final URI target;
    private final RequestListener listener;

    public FileDownload(Context context, String url, URI target, RequestListener listener) {
        this.context = context;
        this.url = url;
        this.target = target;
        this.listener = listener;
    }

    /**
     * @return the number of bytes written, or -1 on failure
     */
    public int download() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                error(code, conn.getResponseMessage());
                return -1;
            }
            int total = conn.getContentLength();
            listener.onStart();
            int loaded = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target.getRawPath())) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    loaded += len;
                    listener.onProgress(total, loaded);
                }
            }
            return loaded;
        } catch (Exception e) {
            error(-1, e.getMessage());
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The listener shows its error on screen, so it is called on the main thread.
     */
    private void error(final int code, final String reason) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, reason);
            }
        });
    }
}
