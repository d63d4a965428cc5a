/*
 * Feeds one socket message through ZKMessageHandleHelper.onSocketMessage and checks that it
 * becomes a ZKCloudPhoneInvalidEvent on LiveEventBus, with the event's fields taken from the
 * message's params.
 */
package com.dranerio.common.socket.message

import android.app.Activity
import android.os.Looper
import com.dranerio.common.event.ZKCloudPhoneInvalidEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.TestApp

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKMessageHandleHelperTest {

    @Test
    fun expiredCloudPhoneMessagePostsTheInvalidEvent() {
        Robolectric.buildActivity(Activity::class.java).setup()
        val events = mutableListOf<ZKCloudPhoneInvalidEvent>()
        LiveEventBus.get(ZKCloudPhoneInvalidEvent::class.java).observeForever { events.add(it) }
        // params is passed as a JSON string, not as a nested object. Its eType 3 is the value the
        // event's type must carry, and its single list entry gives the padCode.
        val params = """{"eType":3,"list":[{"day":0,"name":"云手机1","padCode":"AC001"}]}"""
        ZKMessageHandleHelper.onSocketMessage(JSONObject().put("type", "theMessage").put("data",
            JSONObject().put("id", 7).put("type", 2).put("content", "云手机已到期").put("params", params)))
        // The bus delivers through the main looper, so it is idled before single() checks that
        // exactly one event arrived.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, events.single().type)
        assertEquals("AC001", events.single().list.single().padCode)
    }
}
