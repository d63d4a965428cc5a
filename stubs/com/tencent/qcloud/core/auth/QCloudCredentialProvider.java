// Stand-in for the COS SDK's QCloudCredentialProvider (com.tencent.qcloud.core.auth): source of request credentials.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
