package standin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.R
import com.luck.picture.lib.adapter.PictureImageGridAdapter
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Picks [picture] as a user does in the picture picker that the app has just started: the picker and the crop screen
 * it opens must be declared (on a device, an undeclared one is an ActivityNotFoundException). The picker's grid shows
 * the picture (the host has no media store), the user checks it and taps 完成; a crop screen answers as after 确定.
 */
fun pickPicture(picture: File) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val intent = shadowOf(app).nextStartedActivity
    assertNotNull("the picker is declared", app.packageManager.resolveActivity(intent, 0))
    val picker = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    // The picker reads the media store in the background, and each read that ends cancels all of the picker's background
    // work (its whole IO pool), the compressing of a pick too: a user picks once the grid is there, so the pick waits.
    val tasks = Class.forName("com.luck.picture.lib.thread.PictureThreadUtils").getDeclaredField("TASK_POOL_MAP")
        .apply { isAccessible = true }.get(null) as Map<*, *>
    waitFor("the picker's own reading") { tasks.isEmpty() }
    val media = LocalMedia().apply { path = picture.path; realPath = picture.path; mimeType = "image/png"; size = picture.length() }
    val grid = picker.findViewById<RecyclerView>(R.id.picture_recycler)
    (grid.adapter as PictureImageGridAdapter).bindData(mutableListOf(media))
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    grid.layout(0, 0, 1080, 1920)
    grid.getChildAt(0).findViewById<View>(R.id.btnCheck).performClick()
    Thread.sleep(1000) // past the picker's fast-click guard
    picker.findViewById<View>(R.id.picture_tv_ok).performClick()
    ShadowLooper.idleMainLooper()
    val crop = shadowOf(picker).nextStartedActivityForResult ?: return
    assertNotNull("the crop screen is declared", app.packageManager.resolveActivity(crop.intent, 0))
    val cut = File(picture.parentFile, "cut-" + picture.name).apply { writeBytes(picture.readBytes()) }
    shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
        "com.yalantis.ucrop.OutputUriList", arrayListOf(media.apply { cutPath = cut.path; isCut = true })))
}
