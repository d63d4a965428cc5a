package standin

import org.junit.rules.ExternalResource
import java.io.File

/**
 * Starts the API stand-in in-process on a free port with stubs/api-data.json and points the app's hosts at it
 * through the JVM proxy settings (and the COS stand-in on plain http, so that it reaches it too), as a run does.
 */
class ApiStandInRule : ExternalResource() {
    lateinit var server: ApiStandInServer

    override fun before() {
        server = ApiStandInServer(0, File(System.getProperty("standin.data", "stubs/api-data"))).start()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.port().toString())
        System.setProperty("cos.plainHttp", "true")
    }

    override fun after() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        System.clearProperty("cos.plainHttp")
        server.stop()
        SandboxReset.reset()
    }

    /** The bodies the app sent to "METHOD /path" (query left out). */
    fun sent(methodAndPath: String): List<String> =
        server.requests.filter { it[0].substringBefore('?') == methodAndPath }.map { it[1] }
}
