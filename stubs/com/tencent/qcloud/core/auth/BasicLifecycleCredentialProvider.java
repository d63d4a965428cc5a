// Stand-in for the COS SDK's BasicLifecycleCredentialProvider (com.tencent.qcloud.core.auth): subclasses fetch fresh credentials.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {
    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;
}
