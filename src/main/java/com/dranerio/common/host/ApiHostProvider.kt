/*
 * Supplies the base URL of the main API for each of the four environments, chosen through
 * IHostProvider.getHost.
 */
package com.dranerio.common.host

object ApiHostProvider : IHostProvider {
    override fun devHost(): String {
        return "http://api-dev.portal.example"
    }

    override fun preHost(): String {
        return "http://api-pre.portal.example"
    }

    override fun testHost(): String {
        return "http://api-test.portal.example"
    }

    override fun releaseHost(): String {
        return "http://api.release.example"
    }


}
