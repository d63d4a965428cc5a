/*
 * Runs the view-model request extension end to end. Each test starts a request on an anonymous
 * ZKBaseViewModel, lets the main looper run, and reads the HttpResultState that lands in a
 * ResultStateWrapper. The ApiStandInRule field supplies the server answers. A test that needs a
 * different answer registers it for the route before calling kefuUrl, because the request is sent
 * inside that call.
 */
package com.dranerio.common.ext

import android.os.Looper
import com.dranerio.common.api.commonApi
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKOnLineServiceBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.http.ZKResponse
import com.dranerio.core.http.httpbase.Error
import com.google.gson.Gson
import com.dranerio.core.http.httpbase.HttpResultState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ApiStandInRule
import standin.TestApp

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class RequestExtTest {
    @get:Rule
    val api = ApiStandInRule()

    /**
     * Starts the online-service request and polls for up to 10 seconds, idling the main looper
     * between 10 ms sleeps so posted results get delivered. It returns the first non-null state,
     * which callers cast straight to Success or Error. The !! throws if nothing arrived in time.
     */
    private fun kefuUrl(): HttpResultState<ZKOnLineServiceBean> {
        val state = ResultStateWrapper<ZKOnLineServiceBean>()
        object : ZKBaseViewModel() {}.request({ commonApi.getOnLineService() }, state)
        val end = System.currentTimeMillis() + 10_000
        while (state.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state.value!!
    }

    @Test
    fun anAnswerAlreadyThereReachesTheObserverRegisteredAfterTheCall() {
        val state = ResultStateWrapper<String>()
        val seen = mutableListOf<HttpResultState<out String>>()
        // The block hands back a finished ZKResponse with the success code 200000 and makes no
        // network call. isShowDialog=true makes a Loading state come before the result.
        object : ZKBaseViewModel() {}.request({ ZKResponse(200000, "success", "ok") }, state, isShowDialog = true)
        // The observer is registered only after request was called, so the assertions check that
        // both the Loading and the Success states still reach it once the looper runs.
        state.observeForever { seen.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(seen[0] is HttpResultState.Loading)
        assertEquals("ok", (seen[1] as HttpResultState.Success).data)
    }

    @Test
    fun successGivesTheData() {
        val state = kefuUrl() as HttpResultState.Success
        assertEquals("http://kefu.portal.example/chat", state.data.kefuUrl)
    }

    @Test
    fun otherCodeGivesServerCodeAndMessage() {
        api.server.answer("GET /game/gofly/kefuurl", """{"code":500123,"message":"服务繁忙","data":null}""")
        // Any code other than the success code is expected to come back as an Error carrying the
        // server's own code and message.
        val error = (kefuUrl() as HttpResultState.Error).error
        assertEquals(500123, error.errCode)
        assertEquals("服务繁忙", error.errorMsg)
    }

    @Test
    fun tokenInvalidCodeClearsLogin() {
        // A token is saved so isLogin is true before the 400022 answer. The test expects that code
        // to clear the login while still surfacing as an Error with that code.
        ZKUserInfoBean.saveLoginInfo(Gson().fromJson("""{"token":"t1"}""", ZKUserInfoBean::class.java))
        assertTrue(ZKUserInfoBean.isLogin())
        api.server.answer("GET /game/gofly/kefuurl", """{"code":400022,"message":"token invalid","data":null}""")
        assertEquals(400022, (kefuUrl() as HttpResultState.Error).error.errCode)
        assertFalse(ZKUserInfoBean.isLogin())
    }

    @Test
    fun thrownExceptionMapsThroughExceptionHandle() {
        // "[1,2" is unterminated JSON, so reading the body throws, and the exception is expected
        // to map to PARSE_ERROR's code.
        api.server.answer("GET /game/gofly/kefuurl", "[1,2")
        assertEquals(Error.PARSE_ERROR.code, (kefuUrl() as HttpResultState.Error).error.errCode)
    }
}
