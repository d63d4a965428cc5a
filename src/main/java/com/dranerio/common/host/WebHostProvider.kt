/*
 * Supplies the web front-end base URL for each environment, each on a distinct host, resolved
 * through the same getHost mapping as the other providers.
 */
package com.dranerio.common.host

object WebHostProvider :IHostProvider {
    private const val RELEASE_HOST = "http://web.release.example"
    private const val PRE_HOST = "http://web-pre.portal.example"
    private const val TEST_HOST = "http://web-test.portal.example"
    private const val DEV_HOST = "http://web-dev.portal.example"

    override fun devHost(): String = DEV_HOST

    override fun preHost(): String = PRE_HOST

    override fun testHost(): String = TEST_HOST

    override fun releaseHost(): String = RELEASE_HOST

}
