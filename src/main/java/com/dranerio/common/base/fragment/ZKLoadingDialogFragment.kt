/*
 * Shows a non-cancelable dialog holding a looping ZKLoadingView animation. The animation starts
 * when the dialog is shown and stops on dismiss, after which the optional constructor callback
 * runs.
 */
package com.dranerio.common.base.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import com.dranerio.common.R
import com.dranerio.common.widget.statusview.ZKLoadingView

//全局Loding加载
class ZKLoadingDialogFragment(private val onDismissCallback: (() -> Unit)? = null) : DialogFragment() {

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context, R.style.dialog2)
        dialog.setContentView(R.layout.fragment_loading)
        // Back press and outside touches cannot close it; only code can.
        dialog.setCancelable(false)
        loadingView = dialog.findViewById(R.id.loadingView)
        loadingView?.setLoadingType(2)
        //初始化进度动画
        loadingView?.setRepeatCount(-1)
        // Reset here so the animation plays only from the show listener below.
        loadingView?.cancelAnimation()
        dialog.setOnShowListener {
            loadingView?.playAnimation()
        }
        return dialog
    }

    private var loadingView : ZKLoadingView ?=null

    override fun onDismiss(dialog: DialogInterface) {
        // Stops the animation first, then runs the callback on every dismiss.
        loadingView?.cancelAnimation()
        onDismissCallback?.invoke()
    }

    companion object {
        const val TAG = "ZKLoadingDialogFragment"
    }
}
