// Stand-in for Tencent COS's com.tencent.cos.xml.model.object.PutObjectResult (served by no
// registry): the address the stored object is read back from.
package com.tencent.cos.xml.model.object;

public class PutObjectResult {
    public String accessUrl;
}
