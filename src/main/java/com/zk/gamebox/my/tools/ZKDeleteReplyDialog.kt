/*
 * Shows a bottom dialog that asks whether to delete a reply. The delete button closes the dialog
 * and then runs onDelete, while cancel or a touch outside only closes it.
 */
package com.zk.gamebox.my.tools

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.core.util.singleClick
import com.zk.gamebox.my.R

class ZKDeleteReplyDialog(val context: Context, val onDelete: () -> Unit) {


    fun show() {
        val dialog: Dialog =
            ZKDialogUtils.Builder(context)
                .setContentView(R.layout.dialog_reply_delete)
                .setGravity(ZKDialogUtils.GravityView.BOTTOM)
                .setDialogStyle(ZKDialogUtils.DialogStyle.TITLE)
                .build()

        //显示dialog
        dialog.setCanceledOnTouchOutside(true)

        dialog.show()

        dialog.findViewById<TextView>(R.id.tvCancel).singleClick {
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvDelete).singleClick {
            dialog.dismiss()
            // onDelete runs only from this button, and only after the dialog has been dismissed.
            onDelete.invoke()
        }

        // The width is set after show(). If there is no window, the nullable chain skips the
        // resize.
        val mWindow: Window? = dialog.window

        val attributes: WindowManager.LayoutParams? = mWindow?.attributes

        //屏幕宽度 * 0.9
        val width = ZKScreenUtils.getScreenWidth(context) * 0.9f
        attributes?.width = width.toInt()

        // The changed attributes are assigned back so the window applies the new width. For
        // example, a 1080-pixel-wide screen gives a width of 972.
        mWindow?.attributes = attributes
    }
}
