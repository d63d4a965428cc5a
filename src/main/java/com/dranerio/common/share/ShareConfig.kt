package com.dranerio.common.share

/**
 * What a share sends: title, text, link and image url.
 */
class ShareConfig {
    var title: String? = null
    var content: String? = null
    var url: String? = null
    var img: String? = null
}
