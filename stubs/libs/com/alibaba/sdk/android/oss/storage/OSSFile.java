/* Stand-in for the Alibaba OSS SDK's OSSFile: uploads a local file with an HTTP PUT of its bytes
 * to http://<global host id>/<bucket>/<object key>, optionally with a Content-MD5 header. */
package com.alibaba.sdk.android.oss.storage;

import android.util.Base64;

import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OSSFile {

    private final OSSBucket bucket;
    private final String objectKey;
    private String uploadFilePath;
    private String contentType;
    private boolean checkMd5;

    public OSSFile(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("upload file not found: " + path);
        }
        this.uploadFilePath = path;
        this.contentType = contentType;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public void enableUploadCheckMd5sum() {
        checkMd5 = true;
    }

    public void upload() throws FileNotFoundException, OSSException {
        if (uploadFilePath == null) {
            throw new FileNotFoundException("no upload file set");
        }
        String host = OSSClient.hostId();
        if (host == null || host.length() == 0) {
            throw new OSSException("no host: OSSClient.setGlobalDefaultHostId was not called");
        }
        byte[] body = readFile(new File(uploadFilePath));
        String key = objectKey.startsWith("/") ? objectKey.substring(1) : objectKey;
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://" + host + "/" + bucket.name() + "/" + key);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setFixedLengthStreamingMode(body.length);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (checkMd5) {
                connection.setRequestProperty("Content-MD5", md5Base64(body));
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new OSSException("upload of " + key + " refused: HTTP " + code);
            }
        } catch (IOException e) {
            throw new OSSException("upload of " + key + " failed: " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readFile(File file) throws FileNotFoundException, OSSException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new OSSException("cannot read " + file, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }

    private static String md5Base64(byte[] body) throws OSSException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(body);
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new OSSException("MD5 not available", e);
        }
    }
}
