package standin

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.dranerio.common.host.ZKHostManager
import com.dranerio.common.socket.JWebSocketClientService
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The README's start command: runs the app as Android starts it (the manifest's Application, then the launcher) with
 * the API stand-in, follows the screens it opens, optionally opens -Dstart.route=<path> after start, prints the texts
 * each screen shows and saves a screenshot of the last one under target/. The socket host is pointed at the websocket
 * stand-in on this machine, and the socket service is started when the app asks for it.
 * -Dstart.tap=<text>,@id/<name>,@id/<name>=<text> then taps views by their text or id or types into one, and a dialog
 * still showing at the end is printed.
 * A step js:<method>(<text>) calls that method of the web page's "js" interface, as the page's script does.
 * -Dstart.link=<uri> starts the app from a link instead of the launcher.
 * Run: mvn -B -q test -Dtest=StartApp [-Dstart.route=/home/home [-Dstart.extras=k=v,n:int=1]] [-Dstart.tap=下载]
 *      [-Dstart.consent=false]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val api = ApiStandInRule()

    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // a user who already allowed the permissions the splash asks for
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE)
        val socket = SocketStandInServer()
        ZKHostManager.socketHost = socket.begin()
        // binding the socket service hands over its binder and name, as Android does; it is started below when asked
        val service = Robolectric.buildService(JWebSocketClientService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, JWebSocketClientService::class.java), service.get().onBind(Intent()))
        // -Dstart.link=phonelive://open?pageId=2 : the app starts from a link, as a browser opens it, instead of the launcher
        val launch = System.getProperty("start.link")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it))
            .addCategory(Intent.CATEGORY_BROWSABLE).apply { component = app.packageManager.resolveActivity(this, 0)!!.activityInfo
                .let { info -> ComponentName(info.packageName, info.name) } } }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var top = open(launch)
        val dialog = showingDialog()
        if (dialog != null) {
            show(dialog)
            if (System.getProperty("start.consent", "true") == "true") {
                find(dialog.window!!.decorView, "同意")?.performClick()
                top = follow(top)
            }
        } else {
            top = follow(top)
        }
        shadowOf(app).nextStartedService?.takeIf { it.component?.className == JWebSocketClientService::class.java.name }
            ?.let { service.withIntent(it).startCommand(0, 1); settle() }
        println("socket messages sent: ${socket.received}")
        System.getProperty("start.route")?.takeIf { it.isNotEmpty() }?.let {
            val postcard = ARouter.getInstance().build(it)
            // -Dstart.extras=gameId=101,commentId:int=11 : the route's extras (strings, or ints with ":int")
            System.getProperty("start.extras", "").split(',').filter { e -> '=' in e }.forEach { e ->
                val (key, value) = e.split('=', limit = 2)
                if (key.endsWith(":int")) postcard.withInt(key.removeSuffix(":int"), value.toInt())
                else postcard.withString(key, value)
            }
            postcard.navigation(top)
            top = follow(top)
        }
        // -Dstart.tap=@id/etPhone=13800138000,@id/tvLoginView,推荐 : types into a view by id (@id/<name>=<text>), taps one
        // by id or by its text, in turn (in a showing dialog first), as a user would
        System.getProperty("start.tap", "").split(',').filter { it.isNotEmpty() }.forEach { step ->
            val before = api.server.requests.size
            val roots = listOfNotNull(showingDialog()?.window?.decorView, top.window.decorView)
            val (name, typed) = step.removePrefix("@id/").split('=', limit = 2).let { it[0] to it.getOrNull(1) }
            val id = top.resources.getIdentifier(name, "id", top.packageName)
            val view = roots.firstNotNullOfOrNull { if (step.startsWith("@id/")) it.findViewById(id) else find(it, step) }
            val script = Regex("js:(\\w+)\\((.*)\\)").matchEntire(step)?.groupValues
            println("== ${if (script != null) "page script" else "tap"} $step${if (view == null && script == null) ": not shown" else ""}")
            // js:htmlShare(7) : the page's script calls the web view's "js" interface (Robolectric's WebView runs none)
            if (script != null) shadowOf(top.findViewById<WebView>(top.resources.getIdentifier("webView", "id", top.packageName)))
                .getJavascriptInterface("js").let { js -> js.javaClass.getMethod(script[1], String::class.java)
                    .apply { isAccessible = true }.invoke(js, script[2]) }
            else if (typed != null) (view as TextView).text = typed
            else generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
            top = follow(top)
            show(top)
            showingDialog()?.let { show(it) }
            println("   requests: ${api.server.requests.drop(before).map { it[0] }}, last toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        showingDialog()?.let { show(it) }
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.let { println("clipboard: ${it.getItemAt(0).text}") }
        screenshot(top)
        service.destroy()
        socket.stop()
    }

    private fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers += controller
        settle()
        show(controller.get())
        return controller.get()
    }

    /** Opens each Activity the current one starts (in the order started), until none is started for a while. */
    private fun follow(start: Activity): Activity {
        var top = start
        repeat(20) {
            settle()
            // the shadow hands out the newest first
            val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: shadowOf(top).nextStartedActivity }.toList().asReversed()
            if (started.isEmpty()) return top
            started.forEach { next -> if (next.component == null) println("== started $next") else top = open(next) }
        }
        return top
    }

    private fun settle() {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            // the looper's clock follows the real one, so delayed posts (toasts, timers) run as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private fun texts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString().replace('\n', ' ')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return texts
    }

    private fun find(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun showingDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun show(dialog: Dialog) {
        println("== dialog")
        texts(dialog.window!!.decorView).forEach { println("   $it") }
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("   $it") }
    }

    private fun screenshot(activity: Activity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-${activity.javaClass.simpleName}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
