/*
 * Typed response for screenshot task lists, with data defaulting to an empty list.
 */
package com.zk.phone.bean

class ZKPhoneScreenResponse : ZKBasePhoneResponse<List<ZKPhoneScreenTaskBean>>(listOf())
