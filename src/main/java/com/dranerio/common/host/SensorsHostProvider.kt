/*
 * Supplies the analytics endpoint for each environment: dev, pre and test all share the default
 * project URL, and only release reports to the production project.
 */
package com.dranerio.common.host

object SensorsHostProvider :IHostProvider{
    private const val RELEASE_HOST = "https://analytics.company.example/sa?project=production"
    private const val TEST_HOST = "https://analytics.company.example/sa?project=default"

    override fun devHost(): String = TEST_HOST

    override fun preHost(): String = TEST_HOST

    override fun testHost(): String = TEST_HOST

    override fun releaseHost(): String = RELEASE_HOST

}
