/*
 * Base activity that sets up content, injects ARouter fields, builds the typed ViewModel and then
 * hands control to subclass hooks. onCreate either inflates layoutId() or calls initDataBind(),
 * chosen by a flag set through userDataBinding. It then injects routes and runs init, which
 * creates mViewModel, registers UI events, calls initData and finally createObserver. One loading
 * dialog is created lazily and shared by showDialog, setDialogType and dismissDialog, and it is
 * dismissed on destroy.
 */
package me.hgj.jetpackmvvm.base.activity

import android.app.Dialog
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.R
import com.dranerio.common.base.activity.permission.ZKManagePermissionActivity
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.getVmClazz
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.widget.statusview.ZKLoadingView

/**
 * ViewMode+DataBinding
 */
abstract class ZKBaseVmActivity<VM : ZKBaseViewModel> : ZKManagePermissionActivity() {

    //ViewModel
    lateinit var mViewModel: VM

    /**
     * onCreate reads this flag once, so a subclass must call userDataBinding(true) before
     * super.onCreate to take the initDataBind path.
     */
    private var isUserDb = false
    private var dialog: Dialog? = null


    abstract fun layoutId(): Int

    abstract fun initData(savedInstanceState: Bundle?)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isUserDb) {
            setContentView(layoutId())
        } else {
            initDataBind()
        }
        //没有使用通过注解的方式绑定懒加载 手动注解
        ARouter.getInstance().inject(this)

        init(savedInstanceState)
    }

    /**
     * 初始化
     */
    private fun init(savedInstanceState: Bundle?) {
        // mViewModel is assigned first so that initData and createObserver, which run after it,
        // can use it.
        mViewModel = createViewModel()
        //注册 UI 事件
        registerUiChange()
        initData(savedInstanceState)
        createObserver()
    }

    /**
     * 创建viewModel
     */
    private fun createViewModel(): VM {
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    open fun initDataBind() {}

    fun userDataBinding(isUserDb: Boolean) {
        this.isUserDb = isUserDb
    }

    /**
     * 创建LiveData观察者
     */
    open fun createObserver() {

    }

    /**
     * 打开等待框
     */
    open fun showDialog(title: String = "请求网络中...") {
        // An activity that is finishing never gets a dialog created or shown.
        if (isFinishing) {
            return
        }
        if (dialog == null) {
            dialog = ZKDialogUtils.getLoadingDialog(this)
        }
        dialog!!.show()
    }

    /**
     * 设置等待框的加载样式
     */
    open fun setDialogType(loadingType: Int) {
        if (dialog == null) {
            dialog = ZKDialogUtils.getLoadingDialog(this)
        }
        dialog?.findViewById<ZKLoadingView>(R.id.ivLoading).let {
            if (it != null) {
                it.loadingType = loadingType
            }
        }
    }


    /**
     * 关闭等待框
     */
    open fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the window of the destroyed activity.
        dismissDialog()
    }

    protected fun addLoadingObserve(vararg viewModels: ZKBaseViewModel) {
        viewModels.forEach { viewModel ->
        }
    }

    /**
     * 注册 UI 事件
     */
    private fun registerUiChange() {

    }

}
