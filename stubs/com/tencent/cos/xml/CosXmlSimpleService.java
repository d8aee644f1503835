// Stand-in for Tencent COS's com.tencent.cos.xml.CosXmlSimpleService (served by no registry),
// written from the app's callers. The object store can't be had here: putObject stores the bytes
// with an HTTP PUT to cos/<bucket>/<key> under the app's API address (the backend stand-in in a
// run) and answers with that address.
package com.tencent.cos.xml;

import android.content.Context;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CosXmlSimpleService {

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
    }

    public PutObjectResult putObject(PutObjectRequest request) throws IOException {
        String url = CommunicationSp.getHttpApi() + "cos/" + request.getBucket() + "/" + request.getCosPath();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getData());
            }
            connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
        PutObjectResult result = new PutObjectResult();
        result.accessUrl = url;
        return result;
    }
}
