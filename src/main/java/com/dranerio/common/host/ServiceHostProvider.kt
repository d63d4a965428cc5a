/*
 * Supplies the customer-chat page URL for each environment. Dev and release share one address and
 * port, with release adding two more query parameters; test uses another port, and the pre URL
 * ends with an empty token parameter.
 */
package com.dranerio.common.host

object ServiceHostProvider :IHostProvider{
    private const val RELEASE_HOST =
        "http://203.0.113.10:18080/chatIndex?kefu_id=kefu1&ent_id=1"
    private const val PRE_HOST = "http://livechat.pre.company.example/index_cn?appName=app&token="
    private const val TEST_HOST =
        "http://203.0.113.10:28080/chatIndex?ent_id=1"
    private const val DEV_HOST = "http://203.0.113.10:18080/chatIndex?ent_id=1"

    override fun devHost(): String = DEV_HOST

    override fun preHost(): String = PRE_HOST

    override fun testHost(): String = TEST_HOST

    override fun releaseHost(): String = RELEASE_HOST

}
