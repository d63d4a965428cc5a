/*
 * Runs the real-name verification screen. An already-verified user gets a silent status query to
 * the server and a read-only card with masked name and ID. Anyone else gets a name/ID form whose
 * confirm button asks the view model for a certify id and URL. Those are handed to
 * AlipayCertifyTools to launch verification, and when it reports back the server is queried again
 * to switch the screen. Resume and new-intent events are passed on to the tools object so it can
 * follow the return from Alipay.
 */
package com.zk.gamebox.my.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.utils.ZKEditTextUtil
import com.dranerio.common.utils.ZKOnResponse
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.roundview.RTextView
import com.zk.alicertify.AlipayCertifyTools
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.AliYunCertifyBean
import com.zk.gamebox.my.bean.AliyunCertifyResultBean
import com.zk.gamebox.my.viewmodel.ZKMineViewModel

class ZKCertificationActivity : ZKXBaseActivity<ZKMineViewModel>() {
    /**
     * Its bizCode is sent with each certify request, and it carries the certify session started in
     * gotoAliPayCertify.
     */
    var mAlipayCertifyTools: AlipayCertifyTools? = null

    override fun layoutId(): Int {
        return R.layout.activity_certification
    }

    override fun initXView() {
        isNeedLoginPermission(true)
        // Built before the login check below, so the lifecycle forwarding and bizCode exist even
        // when no user is logged in.
        mAlipayCertifyTools = AlipayCertifyTools(this).init()
        initHeaderView("实名认证")
        // With no login bean the layout stays as inflated: no status query and no input listeners.
        if (null == ZKUserInfoBean.getLoginBean()) return
        if (ZKUserInfoBean.isAuth()) {// 如果已经认证 发接口验证
            aliyunCertifyResultRequest(false)
        }
        // Drawn from the cached flag with a null bean, so the masked name and ID start from null.
        // A server reply with authStatus 1 redraws them with the real bean.
        showUI(ZKUserInfoBean.isAuth(), null)

        //监听姓名输入框-----------------------------------
        ZKEditTextUtil.textChange(
            findViewById(R.id.etName),
            object : ZKOnResponse<String>() {
                // Confirm is enabled only when both fields hold non-blank text. For example, a
                // name of "  " keeps it disabled whatever the ID field holds.
                override fun getContent(content: String) {
                    super.getContent(content)
                    val etIDNumber = findViewById<EditText>(R.id.etIDNumber)
                    val tvConfirm = findViewById<RTextView>(R.id.tvConfirm)
                    var isAllInput = false
                    if (etIDNumber.text.toString().trim().isNotEmpty()) //是否输入卡号 判断
                        isAllInput = true
                    tvConfirm.isEnabled = isAllInput && content.trim().isNotEmpty()
                }
            })

        //监听身份证号码输入框-----------------------------------
        ZKEditTextUtil.textChange(
            findViewById(R.id.etIDNumber),
            object : ZKOnResponse<String>() {
                // Mirrors the name listener. Each listener receives only its own text, so it reads
                // the other field directly.
                override fun getContent(content: String) {
                    super.getContent(content)
                    val etName = findViewById<EditText>(R.id.etName)
                    val tvConfirm = findViewById<RTextView>(R.id.tvConfirm)
                    var isAllInput = false
                    if (etName.text.toString().trim().isNotEmpty()) //是否输入姓名 判断
                        isAllInput = true
                    tvConfirm.isEnabled = isAllInput && content.trim().isNotEmpty()
                }
            })
    }

    /**
     * Switches between the verified card and the input form. Each call of the form branch adds
     * another ID-field listener and replaces the confirm click listener.
     */
    private fun showUI(isAuth: Boolean, bean: AliyunCertifyResultBean?) {
        if (isAuth) {
            findViewById<TextView>(R.id.tvCertifyStatus).text = "您已完成实名认证"
            findViewById<LinearLayout>(R.id.llInvalid).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlCerfified).visibility = View.VISIBLE
            findViewById<RTextView>(R.id.tvConfirm).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llEtName).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llEtIDNumber).visibility = View.GONE
            // When bean is null, both masking helpers receive null.
            findViewById<TextView>(R.id.tvName).text = ZKStringUtil.nameHide(bean?.name)
            findViewById<TextView>(R.id.tvIDNumber).text = ZKStringUtil.idCardHide14(bean?.idCard)
            Glide.with(this)
                .load(ZKUserInfoBean.getLoginBean()?.headImgUrl)
                .into(findViewById<RoundImageView>(R.id.ivAvatar))
        } else {
            findViewById<TextView>(R.id.tvCertifyStatus).text = "支付宝身份验证"
            findViewById<TextView>(R.id.tvInvalid).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llInvalid).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlCerfified).visibility = View.GONE
            findViewById<RTextView>(R.id.tvConfirm).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llEtName).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llEtIDNumber).visibility = View.VISIBLE

            //监听身份证号码输入框-----------------------------------
            ZKEditTextUtil.textChange(
                findViewById(R.id.etIDNumber),
                object : ZKOnResponse<String?>() {
                    override fun getContent(content: String?) {
                        super.getContent(content)
                        findViewById<TextView>(R.id.tvInvalid).visibility = View.GONE
                    }
                })

            //确认按钮
            findViewById<RTextView>(R.id.tvConfirm)
                .setOnClickListener {
                    aliyunCertifyRequest()
                }
        }
    }

    /**
     * Checks run in a fixed order: Alipay installed, then ID format, then dialog and request.
     * Failing either check returns before any request is made.
     */
    private fun aliyunCertifyRequest() {
        //检查是否安装支付宝
        if (!ZKXAppUtils.isAlipayInstalled()) {
            ZKXToastUtils.show("您还未安装支付宝!")
            return
        }
        val etName = findViewById<EditText>(R.id.etName).text.toString()
        // Both values are trimmed before validation and sending, so surrounding spaces never reach
        // the server.
        val name = etName.trim()
        val etIDNumber = findViewById<EditText>(R.id.etIDNumber).text.toString()
        val idCard = etIDNumber.trim()
        //验证身份证号是否有效//-------------------------
        if (!ZKStringUtil.isIDCard(idCard)) {
            findViewById<TextView>(R.id.tvInvalid).text = "请输入有效的身份证号码"
            findViewById<TextView>(R.id.tvInvalid).visibility = View.VISIBLE
            return
        }
        showDialog("")
        findViewById<TextView>(R.id.tvInvalid).visibility = View.GONE
        //aliyun认证接口
        mViewModel.aliyunCertify(name, idCard, mAlipayCertifyTools?.bizCode.toString())
        // The request fires before this check, so every click issues a new call. The single
        // observer added on the first click handles every result after that.
        if (mViewModel.aliyunCertify.hasObservers()) return //避免重复注册观察者
        mViewModel.aliyunCertify.observe(this) { resultState ->
            parseState(resultState, {
                gotoAliPayCertify(it)
            }, {
                ZKXToastUtils.show(it.errorMsg)
            })
        }
    }

    /**
     * Passed true after Alipay reports back, so the user sees the outcome; false at startup for a
     * silent refresh.
     */
    private fun aliyunCertifyResultRequest(isShowToast: Boolean) {
        showDialog("")
        mViewModel.aliyunCertifyResult()
        if (mViewModel.aliyunCertifyResult.hasObservers()) return
        mViewModel.aliyunCertifyResult.observe(this) { resultState ->
            parseState(resultState, { aliyunCertifyResultBean ->
                when (aliyunCertifyResultBean.authStatus) {
                    2 -> {
                        if (isShowToast) ZKXToastUtils.show("认证失败")
                    }
                    1 -> {
                        if (isShowToast) ZKXToastUtils.show("认证成功")
                        ZKUserInfoBean.getLoginBean().authStatus = 1
                        showUI(true, aliyunCertifyResultBean)
                    }
                    0 -> {
                        if (isShowToast) ZKXToastUtils.show("未认证")
                    }
                }
            }, {
                ZKXToastUtils.show(it.errorMsg)
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * Called each time the screen returns to the foreground, such as after leaving Alipay, so the
     * tools object can react.
     */
    override fun onResume() {
        super.onResume()
        XLog.d(TAGBase + "  ---------------  ")
        mAlipayCertifyTools?.onResume()
    }

    private fun gotoAliPayCertify(aliYunCertifyBean: AliYunCertifyBean?) {
        // A null result from the certify request ends here with no message.
        if (null == aliYunCertifyBean) return
        // Each builder step is chained with ?., so a null tools object skips configuration and
        // launch entirely.
        mAlipayCertifyTools
            ?.setCertifyId(aliYunCertifyBean.certify_id)
            ?.setUrl(aliYunCertifyBean.url)
            ?.setOnCertifyListener(object : AlipayCertifyTools.OnCertifyListener {
                // Success and failure only log. The visible change comes from
                // OnQueryCertifyResult, which asks the server.
                override fun onSuccess() {
                    XLog.d(TAGBase + "  认证成功")
                }

                override fun OnFail() {
                    XLog.d(TAGBase + "  认证失败")
                }

                override fun OnCancle() {
                    ZKXToastUtils.show("已取消认证")
                    XLog.d(TAGBase + "  已取消认证")
                }

                // Uses the server as the source of the final status, with toasts enabled.
                override fun OnQueryCertifyResult() {
                    XLog.d(TAGBase + "  OnQueryCertifyResult")
                    aliyunCertifyResultRequest(true)
                }
            })
            ?.gotoCertify()
    }

    /**
     * Forwards the intent the activity gets when brought back to front, so the tools object can
     * read it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mAlipayCertifyTools?.onNewIntent(intent)
    }
}
