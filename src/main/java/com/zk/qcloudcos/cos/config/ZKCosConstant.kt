/*
 * Holds constants for a COS client: the credentials, the bucket, the region and the file
 * extensions that are used.
 */
package com.zk.qcloudcos.cos.config

interface ZKCosConstant {

    companion object {
        private const val APP_ID = "YOUR_APP_ID"
        const val APP_KEY_ID = "YOUR_SECRET_ID"
        const val APP_KEY_SECRET = "YOUR_SECRET_KEY"


        private const val BUCKET_NAME = "YOUR_BUCKET_NAME"
        /**
         * Builds the bucket name at compile time by joining the bucket name and the app ID with a
         * hyphen.
         */
        const val BUCKET = BUCKET_NAME + "-" + APP_ID

        const val REGION = "ap-guangzhou"


        const val APK_FILE = ".apk"
        const val ZK_FILE = ".zk"
        const val CFG_FILE = ".cfg"
    }

}
