/*
 * Callbacks for one COS download: numeric state changes, progress against a total, and the final
 * request outcome, where a failure carries whichever client or service exception applies.
 */
package com.zk.qcloudcos.cos.download.impl

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult

interface OnDownloadListener {

    fun onState(state: Int)

    fun onProcess(process: Long, total: Long)

    fun onSuccess(request: CosXmlRequest, result: CosXmlResult)

    fun onFail(
        request: CosXmlRequest,
        clientException: CosXmlClientException?,
        serviceException: CosXmlServiceException?
    )

}
