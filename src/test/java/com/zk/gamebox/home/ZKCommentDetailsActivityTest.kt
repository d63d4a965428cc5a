/*
 * Walks the comment details screen through one reply's life. It opens the screen by route with
 * comment 11 and waits for the loaded reply. It then sends a new reply and deletes it through the
 * row's menu dialog. ids reads the adapter again on every call, so each waitFor sees the list as
 * it stands after the looper has run. Request bodies are checked through ApiStandInRule's sent.
 */
package com.zk.gamebox.home

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.zk.gamebox.home.app.ZKHomeApplication
import com.zk.gamebox.home.bean.ZKCommentDetailsReplyBean
import com.zk.gamebox.home.ui.activity.ZKCommentDetailsActivity
import kotlinx.android.synthetic.main.activity_comment_details.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKCommentDetailsActivityTest {
    @get:Rule
    val api = ApiStandInRule()

    @Test
    fun aReplyIsSentAndListedAndDeletingRemovesIt() {
        // The home module's initModuleApp runs here, before the route is navigated, because
        // TestApp is the application under test.
        ZKHomeApplication().initModuleApp()
        ARouter.getInstance().build("/home/commentDetails").withInt("commentId", 11).navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ZKCommentDetailsActivity::class.java, intent).setup().get()
        val ids = { screen.rvComment.adapter.data.map { (it as ZKCommentDetailsReplyBean).id } }
        // The starting state is a single reply with id 31 and the loaded comment text.
        waitFor { ids() == listOf(31) && screen.tvComment.text.toString() == "画面很棒" }

        // The hint is tapped first, and then the text is set and sent.
        screen.bottomInputView.findViewById<View>(R.id.tvInputHint).performClick()
        screen.bottomInputView.findViewById<EditText>(R.id.etInput).setText("我也喜欢")
        screen.bottomInputView.findViewById<View>(R.id.tvSend).performClick()
        // The new reply, 32, goes to the front of the list.
        waitFor { ids() == listOf(32, 31) }
        val body = api.sent("POST /game/reviews/reply").single()
        // rid carries the comment id from the route, and the body doubles as the assertion
        // message.
        assertTrue(body, body.contains("\"rid\":11") && body.contains("我也喜欢"))

        // Row 0 is the new reply 32, and its more button opens a confirm dialog.
        screen.rvComment.rlvData.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivCommentMore).performClick()
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        waitFor { ids() == listOf(31) }
        // Exactly one delete request was sent, and it names reply 32.
        assertEquals(listOf("{\"id\":32}"), api.sent("POST /game/reviews/replyDel"))
    }
}
