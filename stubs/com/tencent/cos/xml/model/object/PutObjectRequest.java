// Stand-in for Tencent COS's com.tencent.cos.xml.model.object.PutObjectRequest (served by no
// registry), written from the app's callers: bytes to store under a bucket and key.
package com.tencent.cos.xml.model.object;

public class PutObjectRequest {
    private final String bucket;
    private final String cosPath;
    private final byte[] data;

    public PutObjectRequest(String bucket, String cosPath, byte[] data) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.data = data;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public byte[] getData() {
        return data;
    }
}
