// Stand-in for the COS SDK's QCloudLifecycleCredentials (com.tencent.qcloud.core.auth): credentials valid for a time span.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
}
