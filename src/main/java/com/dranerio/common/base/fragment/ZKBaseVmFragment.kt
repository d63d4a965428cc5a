/*
 * Base fragment that inflates layoutId, creates a fragment-scoped ViewModel of the class
 * getVmClazz resolves, then runs initData and createObserver in onViewCreated. On each resume it
 * applies the status bar mode after 100 ms and may schedule a one-time lazy load. A single loading
 * dialog is created on demand, shown and hidden by parseState around HttpResultState callbacks,
 * and dismissed in onDestroy. Delayed blocks share one Handler whose pending work is cleared on
 * destroy.
 */
package com.dranerio.common.base.fragment

import android.content.Context
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.dranerio.common.R
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.getVmClazz
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.widget.statusview.ZKLoadingView
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException

abstract class ZKBaseVmFragment<VM : ZKBaseViewModel> : ZKVisibilityFragment() {
    /**
     * Assigned in onAttach by casting the context, so the host must be an AppCompatActivity or the
     * cast throws.
     */
    lateinit var mActivity: AppCompatActivity

    /**
     * Available only from onViewCreated on; reading it earlier throws.
     */
    lateinit var mViewModel:VM

    /**
     * Created once and reused; dismissDialog only hides it, and onDestroy dismisses it.
     */
    private var dialog: Dialog? = null

    companion object{
        /**
         * With NORMAL, statusMode changes nothing because its when has no branch for it.
         */
        const val STATUS_MODE_NORMAL = 0 //系统默认状态，没有启动沉浸式。
        const val STATUS_MODE_DARK = 1 //深色状态，顶部状态栏黑色字体，
        const val STATUS_MODE_LIGHT = 2  //亮色状态，顶部状态栏白色字体，
    }

    open fun createViewModel(): VM {
        // ViewModelProvider(this) scopes the ViewModel to this fragment, not to the host activity.
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    /**
     * 布局
     */
    @LayoutRes
    abstract fun layoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }


    /**
     *初始化view
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * This no-argument overload is not called anywhere in this class.
     */
    open fun initData() {}


    /**
     * 创建livedata观察者
     */
    open fun createObserver() {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset on every view creation so a recreated view can schedule the lazy load again.
        isFirst = true
        // Created before initData and createObserver so both can use mViewModel.
        mViewModel = createViewModel()
        initData(savedInstanceState)
        createObserver()
        registorDefUIChange()
        Log.d(this::class.java.simpleName, "onViewCreated, this : ${this}")
    }

    open fun getStatusMode():Int{
        return STATUS_MODE_NORMAL
    }

    open fun onRefresh() {
    }

    override fun onStart() {
        super.onStart()
        Log.d(this::class.java.simpleName, "onStart, this : ${this}")
    }

    override fun onResume() {
        super.onResume()
        Log.d(this::class.java.simpleName, "onResume, this : ${this}")
        statusMode()
        onVisible()
    }

    fun statusMode(){
        val statusMode = getStatusMode()
        // The activity is looked up when the block runs, 100 ms later; if the fragment has lost
        // its activity by then, nothing happens.
        handler.postDelayed({
            var activity = getActivity()
            activity?.let {
                when(statusMode){
                    STATUS_MODE_DARK -> {
                        ZKStatusBarUtil.setDarkMode(it)
                    }
                    STATUS_MODE_LIGHT -> {
                        ZKStatusBarUtil.setLightMode(it)
                    }
                }
            }
        }, 100)
    }
    //定义一个变量，标识是否是第一次加载数据
    private var isFirst: Boolean = true

    /**
     * 懒加载数据
     */
    private fun lazyLoadData() {
    }

    /**
     * 延迟加载
     */
    private fun onVisible() {
        // Schedules only while the lifecycle reports STARTED and no load has run since the view
        // was created.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            handler.postDelayed({
                lazyLoadData()
                // isFirst is cleared only when the delayed block runs, after lazyLoadTime
                // milliseconds.
                isFirst = false
            }, lazyLoadTime())
        }
    }

    open fun lazyLoadTime(): Long {
        // Default delay in milliseconds before the lazy load; subclasses may override.
        return 300
    }

    /**
     * @param title loading 的文字
     */
    open fun showDialog(title: String?=null) {
        if (dialog == null) {
            // Built from the current activity the first time only; later calls show the same
            // instance.
            dialog = ZKDialogUtils.getLoadingDialog(activity)
        }
        dialog?.show()
    }

    open fun setDialogType(@ZKLoadingView.AnimatType loadingType: Int){
        // Creates the dialog here too so the animation type can be set before the first show.
        if(dialog == null){
            dialog = ZKDialogUtils.getLoadingDialog(activity)
        }

        dialog?.let {
            val loadingView =
                dialog!!.findViewById<ZKLoadingView>(R.id.ivLoading)
            loadingView?.setLoadingType(loadingType)
        }
    }

    open fun dismissDialog() {
        val activity = getActivity()
        // Skips hiding while the activity is finishing; onDestroy dismisses the dialog then.
        if (activity != null && activity.isFinishing) return
        dialog?.let {
            if (it.isShowing) {
                // Hidden rather than dismissed so the same dialog can be shown again.
                it.hide()
            }
        }

    }


    override fun onPause() {
        super.onPause()
        Log.d(this::class.java.simpleName, "onPause, this : ${this}")
    }

    override fun onStop() {
        super.onStop()
        Log.d(this::class.java.simpleName, "onStop, this : ${this}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(this::class.java.simpleName, "onDestroyView, this : ${this}")
    }

    /**
     * requireView throws outside the view's lifetime; the cast to T is unchecked.
     */
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    protected fun getColor(@ColorRes colorRes: Int): Int {
        // requireContext throws if the fragment is not attached.
        return ContextCompat.getColor(requireContext(), colorRes)
    }


    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the fragment.
        dialog?.dismiss()

        super.onDestroy()
        Log.d(this::class.java.simpleName, "onDestroy, this : ${this}")
        // Drops pending status-mode and lazy-load blocks so none run after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The no-argument Handler binds to the creating thread's looper, so posted blocks run on that
     * thread.
     */
    private val handler = Handler()


    protected fun addLoadingObserve(vararg viewModels: ZKBaseViewModel) {

        viewModels.forEach { viewModel ->
        }
    }

    /** Loading shows the loading dialog; a finished state hides it, then goes to its callback. */
    fun <T> parseState(
        resultState: HttpResultState<T>,
        onSuccess: (T) -> Unit,
        onError: ((AppException) -> Unit)? = null,
        onLoading: (() -> Unit)? = null
    ) {
        // The dialog is dismissed before onSuccess or onError runs, so a callback that shows
        // loading again leaves it visible.
        resultState.parseState(
            onLoadingCallBack = { showDialog(it); onLoading?.invoke() },
            onSuccessCallBack = { dismissDialog(); onSuccess(it) },
            onErrorCallBack = { dismissDialog(); onError?.invoke(it) }
        )
    }

    /** The same for calls that name onError and pass onSuccess last, as a trailing lambda. */
    fun <T> parseState(
        resultState: HttpResultState<T>,
        onError: (AppException) -> Unit,
        onLoading: (() -> Unit)? = null,
        onSuccess: (T) -> Unit
    ) = parseState(resultState, onSuccess, onError, onLoading)

    /**
     * 注册 UI 事件
     */

    private fun registorDefUIChange() {
    }

}
