// Stand-in for UpdateAppUtils' UpdateDownloadListener (listener): apk download events, on the main thread.
package listener

interface UpdateDownloadListener {
    fun onStart()
    fun onDownload(progress: Int)
    fun onFinish()
    fun onError(e: Throwable)
}
