// Replaces the maker's framework (com.babaybus.android.fw): one HTTP request (GET, POST or upload).
package com.babaybus.android.fw.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Sends {@code paramJsonStr} as parameter "params" (GET query, POST form, or multipart with one
 * file part per upload key), optionally DES-decodes the answer, and reports on the main thread.
 */
public class RequestTask {
    private final boolean post;
    private final String paramJsonStr;
    private final boolean isNeedDecode;
    private final String[] uploadKeys;
    private final File[] uploadFiles;
    private final Object[] extras;
    private String url;
    private String decodeKey;
    private Request.ResultProcess resultProcess;

    RequestTask(boolean post, String url, String paramJsonStr, boolean isNeedDecode, String decodeKey,
            String[] uploadKeys, File[] uploadFiles, Request.ResultProcess resultProcess, Object[] extras) {
        this.post = post;
        this.url = url;
        this.paramJsonStr = paramJsonStr;
        this.isNeedDecode = isNeedDecode;
        this.decodeKey = decodeKey;
        this.uploadKeys = uploadKeys;
        this.uploadFiles = uploadFiles;
        this.resultProcess = resultProcess;
        this.extras = extras;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedDecode() {
        return isNeedDecode;
    }

    public String getDecodeKey() {
        return decodeKey;
    }

    public void setDecodeKey(String decodeKey) {
        this.decodeKey = decodeKey;
    }

    public Request.ResultProcess getResultProcess() {
        return resultProcess;
    }

    public void setResultProcess(Request.ResultProcess resultProcess) {
        this.resultProcess = resultProcess;
    }

    public Object[] getExtras() {
        return extras;
    }

    /** Runs the call on a background thread; the callback runs on the main thread. */
    public void request() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = call();
                main.post(() -> resultProcess.success(body, extras));
            } catch (Exception e) {
                main.post(() -> resultProcess.fail(e, extras));
            }
        }).start();
    }

    private String call() throws Exception {
        String params = paramJsonStr == null ? null : URLEncoder.encode(paramJsonStr, "UTF-8");
        String target = url;
        if (!post && params != null) {
            target += (target.contains("?") ? "&" : "?") + "params=" + params;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        if (post) {
            conn.setDoOutput(true);
            if (uploadKeys == null) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    write(out, params == null ? "" : "params=" + params);
                }
            } else {
                writeMultipart(conn);
            }
        }
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RequestException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                copy(in, bytes);
            }
            String body = bytes.toString("UTF-8");
            if (isNeedDecode && decodeKey != null && !decodeKey.isEmpty()) {
                Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
                des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                        .generateSecret(new DESKeySpec(decodeKey.getBytes(StandardCharsets.UTF_8))));
                body = new String(des.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8);
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }

    /** Field "params" and one part per key whose file exists (file name = the file's name). */
    private void writeMultipart(HttpURLConnection conn) throws IOException {
        String boundary = "----fw" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            if (paramJsonStr != null) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"params\"\r\n"
                        + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + paramJsonStr + "\r\n");
            }
            for (int i = 0; i < uploadKeys.length; i++) {
                File file = uploadFiles[i];
                if (file == null || !file.isFile()) {
                    continue;
                }
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + uploadKeys[i]
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
