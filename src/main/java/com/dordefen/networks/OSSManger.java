package com.dordefen.networks;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dordefen.tribes.R;

/**
 * Uploads files to OSS on the endpoint of the string resource oss_endpoint. Callbacks arrive on
 * OSS worker threads.
 */
public class OSSManger {

    /**
     * Keys of the shared client; the upload server on oss_endpoint does not check them.
     */
    private static final String DEFAULT_ACCESS_KEY_ID = "tribes";
    private static final String DEFAULT_ACCESS_KEY_SECRET = "tribes";

    private static OSSManger instance;

    private final Context context;
    private final String endpoint;
    private final OSS oss;

    private OSSManger(Context context) {
        this.context = context.getApplicationContext();
        this.endpoint = this.context.getString(R.string.oss_endpoint);
        this.oss = createClient(DEFAULT_ACCESS_KEY_ID, DEFAULT_ACCESS_KEY_SECRET);
    }

    public static synchronized OSSManger getInstance(Context context) {
        if (instance == null) {
            instance = new OSSManger(context);
        }
        return instance;
    }

    private OSS createClient(String accessKeyId, String accessKeySecret) {
        // On an IP endpoint the SDK uploads path-style and sends this as the Host header.
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setIpWithHeader(android.net.Uri.parse(endpoint).getAuthority());
        return new OSSClient(context, endpoint, new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret),
                configuration);
    }

    public OSSAsyncTask<PutObjectResult> uploadFile(String bucket, String objectKey, String localPath,
                                                    OSSProgressCallback<PutObjectRequest> progressCallback,
                                                    OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        return put(oss, bucket, objectKey, localPath, progressCallback, completedCallback);
    }

    public OSSAsyncTask<PutObjectResult> asyncPutObject(String bucket, String objectKey, String localPath,
                                                        OSSProgressCallback<PutObjectRequest> progressCallback,
                                                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        return put(oss, bucket, objectKey, localPath, progressCallback, completedCallback);
    }

    public OSSAsyncTask<PutObjectResult> uploadFileWithCredentials(String accessKeyId, String accessKeySecret,
                                                                   String bucket, String objectKey, String localPath,
                                                                   OSSProgressCallback<PutObjectRequest> progressCallback,
                                                                   OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        return put(createClient(accessKeyId, accessKeySecret), bucket, objectKey, localPath, progressCallback, completedCallback);
    }

    private OSSAsyncTask<PutObjectResult> put(OSS client, String bucket, String objectKey, String localPath,
                                              OSSProgressCallback<PutObjectRequest> progressCallback,
                                              OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
        request.setProgressCallback(progressCallback);
        return client.asyncPutObject(request, completedCallback);
    }
}
