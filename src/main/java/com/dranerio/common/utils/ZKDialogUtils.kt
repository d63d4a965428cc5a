package com.dranerio.common.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.R
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.ui.adapter.ZKIconBeanAdapter

/**
 * The app's dialogs. Unless said otherwise a dialog is shown at once and returned.
 */
object ZKDialogUtils {

    enum class GravityView { CENTER, BOTTOM }

    /** TITLE: a plain untitled dialog; STYLE: a sheet that rises from the bottom. */
    enum class DialogStyle { TITLE, STYLE }

    interface DialogShareCallback {
        fun onConfirmClick(dialog: Dialog?, data: ZKIconBeanAdapter.IconBean?)
    }

    /** Not shown yet: the loading animation (R.id.ivLoading) alone, undimmed, kept on outside touches. */
    fun getLoadingDialog(context: Context?): Dialog {
        val dialog = Dialog(context!!, R.style.dialog2)
        dialog.setContentView(R.layout.dialog_loading)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * A dialog over any layout; build() does not show it. Text and the click callback go to the layout's
     * tv_dialog_content, btn_dialog_cancel and btn_dialog_confirm where it has them: either button closes
     * the dialog, then the callback gets true for confirm and false for cancel.
     */
    class Builder(private val context: Context) {
        private var layoutId = R.layout.dialog_title_two_btn
        private var touchOutsideCancel = true
        private var gravity = GravityView.CENTER
        private var dialogStyle = DialogStyle.TITLE
        private var content: CharSequence? = null
        private var cancelString: String? = null
        private var confirmString: String? = null
        private var clickCallback: ((Boolean) -> Unit)? = null

        fun setContentView(layoutId: Int) = apply { this.layoutId = layoutId }
        fun setTouchOutsideCancel(cancel: Boolean) = apply { touchOutsideCancel = cancel }
        fun setGravity(gravity: GravityView) = apply { this.gravity = gravity }
        fun setDialogStyle(style: DialogStyle) = apply { dialogStyle = style }
        fun setContent(content: CharSequence?) = apply { this.content = content }
        fun setCancelString(text: String?) = apply { cancelString = text }
        fun setConfirmString(text: String?) = apply { confirmString = text }
        fun setClickCallback(callback: (Boolean) -> Unit) = apply { clickCallback = callback }

        fun build(): Dialog {
            val dialog = Dialog(context, if (dialogStyle == DialogStyle.STYLE) R.style.dialog3 else R.style.dialog)
            dialog.setContentView(layoutId)
            dialog.setCanceledOnTouchOutside(touchOutsideCancel)
            dialog.window?.setGravity(if (gravity == GravityView.BOTTOM) Gravity.BOTTOM else Gravity.CENTER)
            content?.let { dialog.findViewById<TextView>(R.id.tv_dialog_content)?.text = it }
            cancelString?.let { dialog.findViewById<TextView>(R.id.btn_dialog_cancel)?.text = it }
            confirmString?.let { dialog.findViewById<TextView>(R.id.btn_dialog_confirm)?.text = it }
            dialog.findViewById<View>(R.id.btn_dialog_cancel)?.setOnClickListener {
                dialog.dismiss()
                clickCallback?.invoke(false)
            }
            dialog.findViewById<View>(R.id.btn_dialog_confirm)?.setOnClickListener {
                dialog.dismiss()
                clickCallback?.invoke(true)
            }
            return dialog
        }
    }

    fun showCommonDialog(
        context: Context?, title: String?, content: CharSequence?, cancel: String?, confirm: String?,
        callback: (Boolean) -> Unit
    ): Dialog = showCommonDialog(context, title, content, -1, cancel, -1, confirm, -1, true, false, callback)

    /**
     * Title, content and two buttons; an empty button text hides that button. Colours are colour values,
     * -1 keeping the layout's. The callback gets true for confirm, false for cancel.
     */
    fun showCommonDialog(
        context: Context?, title: String?, content: CharSequence?, contentColor: Int,
        cancel: String?, cancelColor: Int, confirm: String?, confirmColor: Int,
        cancelable: Boolean, cancelableOutside: Boolean, callback: (Boolean) -> Unit
    ): Dialog {
        val dialog = ZKXDialogUtils(context).setTitleView(title).setContentView(content ?: "")
            .setCancelView(cancel).setConfirmView(confirm).setCancelable(cancelable)
            .setCancelableOutside(cancelableOutside).setDialogCallback { callback(it) }.build()
        if (contentColor != -1) dialog.findViewById<TextView>(R.id.tvContent).setTextColor(contentColor)
        if (cancelColor != -1) dialog.findViewById<TextView>(R.id.tvCancel).setTextColor(cancelColor)
        if (confirmColor != -1) dialog.findViewById<TextView>(R.id.tvConfirm).setTextColor(confirmColor)
        return dialog
    }

    /** The first-run consent: the agreement and privacy links open in the web page; true means agreed. */
    fun showPrivateDialog(activity: Activity, callback: (Boolean) -> Unit): Dialog {
        val text = SpannableStringBuilder("欢迎使用！请阅读并同意《用户协议》和《隐私政策》，了解我们如何收集、使用和保护您的个人信息。")
        link(text, "《用户协议》", "用户协议", ZKConstant.WebViewHost.webViewUrlAgreement)
        link(text, "《隐私政策》", "隐私政策", ZKConstant.WebViewHost.webViewUrlPrivacy)
        val dialog = showCommonDialog(activity, "用户协议与隐私政策", text, -1, "不同意", -1, "同意", -1, false, false, callback)
        dialog.findViewById<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()
        return dialog
    }

    private fun link(text: SpannableStringBuilder, part: String, title: String, url: String) {
        val start = text.indexOf(part)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/Mine/webView").withString("title", title).withString("url", url).navigation()
            }
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** A cloud-phone notice that needs an answer: true for confirm. */
    fun showPhoneInvalidDialog(
        activity: Activity?, title: String?, content: String?, cancel: String?, confirm: String?,
        callback: (Boolean) -> Unit
    ): Dialog = showCommonDialog(activity, title, content, -1, cancel, -1, confirm, -1, false, false, callback)

    /** One phone of the list to choose (its select flag follows the choice); confirm passes the chosen one. */
    fun showPhoneSelect(
        context: Context?, list: List<ZKPhonePageBean>, leftClickListener: (View, ZKPhonePageBean) -> Unit
    ): Dialog {
        val dialog = Builder(context!!).setContentView(R.layout.dialog_phone_select).build()
        val group = dialog.findViewById<RadioGroup>(R.id.rgPhone)
        list.forEach { bean ->
            group.addView(RadioButton(context).apply {
                id = View.generateViewId()
                text = bean.name
                isChecked = bean.select
                setOnCheckedChangeListener { _, checked -> bean.select = checked }
            })
        }
        dialog.findViewById<View>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.tvConfirm).setOnClickListener { v ->
            val bean = list.firstOrNull { it.select } ?: return@setOnClickListener
            dialog.dismiss()
            leftClickListener(v, bean)
        }
        dialog.show()
        return dialog
    }

    /** The callback runs when the user confirms. */
    fun showPhoneReceiveSuccessDialog(context: Context?, content: String?, callback: () -> Unit): Dialog =
        ZKXDialogUtils(context).setTitleView("领取成功").setContentView(content ?: "").setConfirmView("确定")
            .setDialogCallback { if (it) callback() }.build()

    fun showCouponReceiveSuccessDialog(context: Context?, code: String?): Dialog =
        ZKXDialogUtils(context).setTitleView("领取成功").setContentView(if (code.isNullOrEmpty()) "" else "券码：$code")
            .setConfirmView("确定").build()

    /** The share targets as a bottom sheet; a tap hands the dialog and the chosen icon to the callback. */
    fun showShareDialog(context: Context?, callback: DialogShareCallback): Dialog {
        val dialog = Builder(context!!).setContentView(R.layout.dialog_share).setGravity(GravityView.BOTTOM)
            .setDialogStyle(DialogStyle.STYLE).build()
        val adapter = ZKIconBeanAdapter()
        adapter.setIconBeans(mutableListOf(
            ZKIconBeanAdapter.IconBean(R.drawable.common_share_wechat, "微信"),
            ZKIconBeanAdapter.IconBean(R.drawable.common_share_moments, "朋友圈"),
            ZKIconBeanAdapter.IconBean(R.drawable.common_share_qq, "QQ"),
            ZKIconBeanAdapter.IconBean(R.drawable.common_share_qzone, "QQ空间"),
            ZKIconBeanAdapter.IconBean(R.drawable.common_share_link, "复制链接")
        ))
        adapter.setOnClickListener(object : ZKIconBeanAdapter.IOnClickListener {
            override fun onItemClickListener(data: ZKIconBeanAdapter.IconBean?) = callback.onConfirmClick(dialog, data)
        })
        dialog.findViewById<RecyclerView>(R.id.rvShare).let {
            it.layoutManager = GridLayoutManager(context, 5)
            it.adapter = adapter
        }
        dialog.findViewById<View>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    /** The callback runs when the user confirms the deletion. */
    fun showCommentDeleteDialog(context: Context?, callback: () -> Unit): Dialog =
        showCommonDialog(context, "", "确定删除这条评论吗？", "取消", "删除") { if (it) callback() }

    /**
     * Title, text, an optional picture and a code box. Confirm hides the error line and hands the typed code
     * and that line (a TextView, for the caller's message) to the callback; the dialog stays open.
     */
    fun showImageInputBoxDialog(
        activity: Activity, title: String?, content: String?, imageUrl: String?,
        cancelable: Boolean, cancelableOutside: Boolean, callback: (String?, View) -> Unit
    ): Dialog {
        val dialog = Builder(activity).setContentView(R.layout.dialog_image_input_box)
            .setTouchOutsideCancel(cancelableOutside).build()
        dialog.setCancelable(cancelable)
        dialog.findViewById<TextView>(R.id.tvTitle).text = title
        dialog.findViewById<TextView>(R.id.tvContent).text = content
        val image = dialog.findViewById<ImageView>(R.id.ivImage)
        if (imageUrl.isNullOrEmpty()) image.visibility = View.GONE
        else ZKImageLoaderUtil.getInstance().loadNormal(imageUrl, activity, image)
        val error = dialog.findViewById<TextView>(R.id.tvError)
        dialog.findViewById<View>(R.id.ivClose).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            error.visibility = View.GONE
            callback(dialog.findViewById<EditText>(R.id.etCode).text?.toString()?.trim(), error)
        }
        dialog.show()
        return dialog
    }
}
