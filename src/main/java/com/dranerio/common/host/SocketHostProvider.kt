/*
 * Supplies the WebSocket server address for each environment; every environment has its own host,
 * with release and pre on port 8382 and test and dev on 8385.
 */
package com.dranerio.common.host

object SocketHostProvider :IHostProvider{
    private const val RELEASE_HOST = "ws://203.0.113.23:8382"
    private const val PRE_HOST = "ws://203.0.113.22:8382"
    private const val TEST_HOST = "ws://203.0.113.24:8385"
    private const val DEV_HOST = "ws://203.0.113.21:8385"

    override fun devHost(): String = DEV_HOST

    override fun preHost(): String = PRE_HOST

    override fun testHost(): String = TEST_HOST

    override fun releaseHost(): String = RELEASE_HOST

}
