package com.norvador.sjhw.briefing.tasks.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.lornelio.malt.api.env.ApiEnvironment;
import com.lornelio.malt.api.model.STSTokenInfo;
import com.lornelio.malt.api.service.RemoteApi;

import java.net.URI;
import java.util.UUID;

/**
 * Builds the OSS client the uploads use: temporary (STS) credentials from the app's API, and the
 * endpoint of the production OSS region unless the sjhw.api.url setting points the app at another
 * server (then uploads go to that server too, path style: PUT /{bucket}/{key}).
 */
public class OssClientHelper {

    /**
     * An override equal to this exact string counts as no override in getMediaHost and
     * createOssClient.
     */
    public static final String DEFAULT_ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";

    /** Endpoint used to sign direct reads of private objects. */
    public static URI endpointUri = URI.create(getEndpoint());

    /**
     * This is created lazily, and only inside the synchronized getter, so at most one instance
     * exists per process.
     */
    private static OSSCredentialProvider credentialProvider;

    /** The sjhw.api.url setting (without its trailing slash) when set, else DEFAULT_ENDPOINT. */
    public static String getEndpoint() {
        // An unset or blank setting means the default endpoint.
        String override = System.getProperty(ApiEnvironment.BASE_URL_PROPERTY);
        if (override == null || override.trim().isEmpty()) {
            return DEFAULT_ENDPOINT;
        }
        String url = override.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Host the app shows uploaded media from (GET /{key}): the media host, or the server the
     * sjhw.api.url setting points at, which stores the uploads.
     */
    public static String getMediaHost() {
        String endpoint = getEndpoint();
        // With an override, the media host and the upload endpoint are the same server, so reads
        // go where the uploads went.
        return DEFAULT_ENDPOINT.equals(endpoint) ? "https://img.media.example" : endpoint;
    }

    /** One provider per process; it asks the API for a new STS token when the cached one expires. */
    public static synchronized OSSCredentialProvider getCredentialProvider() {
        if (credentialProvider == null) {
            credentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() throws ClientException {
                    // The OSS SDK calls this whenever it needs fresh credentials, and the call
                    // blocks that thread until the API answers.
                    STSTokenInfo info = RemoteApi.getStsToken();
                    // With no token or an empty key id, the request fails with a ClientException
                    // instead of being signed without a key id.
                    if (info == null || TextUtils.isEmpty(info.accessKeyId)) {
                        throw new ClientException("no STS token");
                    }
                    return new OSSFederationToken(info.accessKeyId, info.accessKeySecret,
                            info.securityToken, info.expiration);
                }
            };
        }
        return credentialProvider;
    }

    public static OSSClient createOssClient(Context context) {
        String endpoint = getEndpoint();
        // This refreshes endpointUri, which was first computed when the class loaded. A setting
        // changed later reaches endpointUri only through this call.
        endpointUri = URI.create(endpoint);
        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are in milliseconds, so 15 * 1000 = 15 s each.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // Two retries means at most 3 attempts per request.
        conf.setMaxErrorRetry(2);
        // Only the default endpoint uses bucket-as-host addressing. Any other server gets PUT
        // /{bucket}/{key}.
        if (!DEFAULT_ENDPOINT.equals(endpoint)) {
            conf.setPathStyleAccessEnable(true);
        }
        // The application context is passed so the client does not hold on to the caller's
        // activity.
        return new OSSClient(context.getApplicationContext(), endpoint, getCredentialProvider(), conf);
    }

    /** A new unique object name (without extension): 32 hex digits. */
    public static String generateFileKey() {
        // A UUID string is 36 characters; removing its 4 hyphens leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
