/*
 * Opens the rating screen directly with game id 101 and waits for the last-rating request. Three
 * invalid inputs must each be refused with their own toast and without any publish request. Valid
 * text is then typed and the counter checked. The submit must post the review, toast success, set
 * RESULT_OK and finish after a delay.
 */
package com.zk.gamebox.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.zk.gamebox.home.ui.activity.ZKRatingAndReviewActivity
import kotlinx.android.synthetic.main.activity_rating_review.*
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
import org.robolectric.shadows.ShadowToast
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKRatingAndReviewActivityTest {
    @get:Rule
    val api = ApiStandInRule()

    @Test
    fun aReviewNeedsStarsAndTextThenIsSubmitted() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ZKRatingAndReviewActivity::class.java).putExtra("id", 101)
        val screen = Robolectric.buildActivity(ZKRatingAndReviewActivity::class.java, intent).setup().get()
        waitFor { api.sent("GET /game/reviews/lastRating").isNotEmpty() }
        // Each pair is stars then text: no stars and no text, no stars only, then stars with
        // whitespace-only text, which counts as empty.
        val refused = listOf(0f to "", 0f to "好玩", 4f to "  ").map { (stars, text) ->
            screen.ratingBar.rating = stars
            screen.input.setText(text)
            screen.submit.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast()
        }
        assertEquals(listOf("请打分并填写内容", "请打分", "请填写内容"), refused)
        screen.input.setText("好玩")
        // The counter shows characters used out of 800, so two characters give 2/800.
        waitFor { screen.remainCount.text.toString() == "2/800" }
        assertTrue(api.sent("POST /game/reviews/publish").isEmpty())

        screen.submit.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "提交成功" }
        // Four stars are sent as rating 8, twice the bar's value.
        assertEquals("{\"gameId\":101,\"rating\":8,\"content\":\"好玩\"}", api.sent("POST /game/reviews/publish").single())
        // The finish comes after a delay, so the looper is advanced by a second before the result
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}
