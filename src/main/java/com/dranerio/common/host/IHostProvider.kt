/*
 * Defines a source of one host per environment; getHost maps a ZKHostManager environment name to
 * its accessor, and any other name gets the release host.
 */
package com.dranerio.common.host

interface IHostProvider {
    fun devHost():String

    fun preHost():String

    fun testHost():String

    fun releaseHost():String

    fun getHost(hostEnv:String):String{
        return when(hostEnv){
            ZKHostManager.DEV -> devHost()
            ZKHostManager.PRE -> preHost()
            ZKHostManager.TEST -> testHost()
            ZKHostManager.RELEASE -> releaseHost()
            else ->releaseHost()
        }
    }
}
