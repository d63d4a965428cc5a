/*
 * Base activity that builds the screen, creates its ViewModel and offers a shared loading dialog
 * plus helpers that turn HttpResultState values into callbacks. onCreate runs initBefore and sets
 * the content, either the plain layout or the data-binding hook. It then injects ARouter fields,
 * creates the ViewModel, calls initData and finally createObserver. The loading dialog is created
 * once, hidden between requests and dismissed in onDestroy.
 */
package com.dranerio.common.base.activity

import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.R
import com.dranerio.common.base.activity.permission.ZKManagePermissionActivity
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.getVmClazz
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.widget.statusview.ZKLoadingView
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException

/**
 * 说明　:带ViewModel的 activity基类
 */
abstract class ZKBaseVmActivity<VM : ZKBaseViewModel> : ZKManagePermissionActivity()  {
    lateinit var mViewModel: VM
    private var isUserDb = false
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBefore()
        // userDataBinding(true) must be called before this point, for example in initBefore, or
        // layoutId is used. When it is set, initDataBind has to set the content itself.
        if (!isUserDb) {
            setContentView(layoutId())
        } else {
            initDataBind()
        }
        ARouter.getInstance().inject(this)
        init(savedInstanceState)
    }

    /**
     * 设置 布局文件
     * @return Int  布局文件
     */
    abstract fun layoutId():Int

    /**
     * 初始化 以前
     */
    open fun initBefore(){

    }

    open fun initDataBind(){

    }

    private fun init(savedInstanceState:Bundle?){
        // mViewModel is assigned before initData and createObserver, so subclasses can use it
        // there but not in initBefore.
        mViewModel = createViewModel()
        //创建ViewModel
        registerUiChange()
        //注册ViewModel
        initData(savedInstanceState)
        //初始化其他数据
        createObserver()
        //创建监听器
    }

    //创建一个ViewModel
    private fun createViewModel(): VM {
        // The class comes from getVmClazz on this activity. Scoping to the activity keeps the same
        // instance across configuration changes.
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    /**
     * 是否使用了 数据dataBinding，需在 onCreate 之前调用
     * @param isUserDb Boolean
     */
    fun userDataBinding(isUserDb:Boolean){
        this.isUserDb=isUserDb
    }

    //注册UIViewModel
    private fun registerUiChange(){

    }

    //创建数据监听器
    open fun createObserver(){

    }

    //初始化数据
    abstract fun initData(savedInstanceState: Bundle?)

    //显示小菊花等待
    open fun showDialog(title:String?="请求网络中...") {
        if (isFinishing) return
        // The dialog is built lazily once and then reused. Nothing is shown while the screen is
        // finishing.
        if (dialog == null) dialog = ZKDialogUtils.getLoadingDialog(this)
        dialog?.show()
    }

    //重新定义 加载动画的样式
    open fun setDialogType(loadingType: Int){
        if (dialog == null) dialog = ZKDialogUtils.getLoadingDialog(this)
        // If the dialog has no loading view with id ivLoading, the type is silently not applied.
        val loadingView = dialog?.findViewById<ZKLoadingView>(R.id.ivLoading) ?: return
        loadingView.setLoadingType(loadingType)
    }

    //结束小菊花等待
    open fun dismissDialog() {
        if (isFinishing) return

        // Uses hide rather than dismiss so the same dialog can be shown again; onDestroy does the
        // final dismiss.
        if (dialog != null && dialog?.isShowing==true) dialog?.hide()
    }

    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    protected fun addLoadingObserve(vararg viewModels:ZKBaseViewModel){

    }

    /** Loading shows the loading dialog; a finished state hides it, then goes to its callback. */
    fun <T> parseState(
        resultState: HttpResultState<T>,
        onSuccess: (T) -> Unit,
        onError: ((AppException) -> Unit)? = null,
        onLoading: (() -> Unit)? = null
    ) {
        resultState.parseState(
            onLoadingCallBack = { showDialog(it); onLoading?.invoke() },
            onSuccessCallBack = { dismissDialog(); onSuccess(it) },
            onErrorCallBack = { dismissDialog(); onError?.invoke(it) }
        )
    }

    /**
     * Same as parseState, but the error callback comes before the success callback and there is no
     * loading callback.
     */
    fun <T> onUiState(state: HttpResultState<T>, onError: (AppException) -> Unit, onSuccess: (T) -> Unit) =
        parseState(state, onSuccess, onError)

    /** Watches a request's state with this screen: loading, then completion before the result or the error. */
    fun <T> ResultStateWrapper<T>.observeStatus(
        onComplete: () -> Unit,
        onSuccess: (T?) -> Unit,
        onError: (AppException) -> Unit,
        onLoading: (String) -> Unit
    ) = observe(this@ZKBaseVmActivity) { state ->
        when (state) {
            is HttpResultState.Loading -> onLoading(state.loadingMessage)
            is HttpResultState.Success -> {
                // onComplete runs before the result handler, on success and on error alike, but
                // not on loading.
                onComplete()
                onSuccess(state.data)
            }
            is HttpResultState.Error -> {
                onComplete()
                onError(state.error)
            }
        }
    }

}
