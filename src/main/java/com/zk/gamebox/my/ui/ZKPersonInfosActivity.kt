/*
 * Runs the signed-in user's profile screen, showing nickname, ID, phone, real-name status, WeChat
 * binding and avatar. Row taps route to other screens through ARouter, but WeChat binding runs
 * here: loginToWx sends a SendAuth request to the WeChat app, the returned code comes back as a
 * ZKLoginPageEvent on LiveEventBus, and weixinAppBind passes it to the view model. Each successful
 * bind, unbind or resume ends in getUserInfoRequest, which saves the fetched profile into
 * ZKUserInfoBean and redraws the rows through showUserInfo. The avatar picker's isGotoSelectPic
 * flag is shared state that suppresses the refresh while the user is in the album.
 */
package com.zk.gamebox.my.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.event.ZKLoginPageEvent
import com.dranerio.common.ui.viewmodel.ZKUserInfoViewModel
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.ZKXUtils
import com.dranerio.common.widget.RoundImageView
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R
import com.zk.gamebox.my.tools.ZKSelectPicDialog
import com.zk.gamebox.my.tools.ZKTextUtils
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import java.util.UUID

/**
 * Implements the picker dialog's listener so avatar results come back to this screen.
 */
class ZKPersonInfosActivity : ZKXBaseActivity<ZKMineViewModel>(), ZKSelectPicDialog.OnDialogListener {

    /**
     * Profile fetches go through this ZKUserInfoViewModel, while WeChat bind and unbind go through
     * mViewModel (ZKMineViewModel).
     */
    private val userModel: ZKUserInfoViewModel by viewModels()

    /**
     * Null until initXView creates it, so every use goes through a safe call.
     */
    private var mSelectPicDialog: ZKSelectPicDialog? = null
    override fun layoutId(): Int {
        return R.layout.activity_person_infos

    }

    override fun initXView() {
        isNeedLoginPermission(true)
        initHeaderView(
            "个人资料")
        // Must run before any click, because loginToWx dereferences api with !!.
        initWechatLogin()
        eventListen()
        mSelectPicDialog = ZKSelectPicDialog(this,true)
        // Set right after construction so upload and avatar callbacks reach this activity.
        mSelectPicDialog?.onDialogListener = this
    }

    override fun initData(savedInstanceState: Bundle?) {

        findViewById<LinearLayout>(R.id.llNickName).setOnClickListener {
            ARouter.getInstance().build("/Mine/persionInfosChange").navigation()
        }

        /*手机*/
        findViewById<LinearLayout>(R.id.llPhone).setOnClickListener {
            // A bound phone opens the unbind screen and an unbound one opens the bind screen; the
            // two branches cover every case.
            if (!ZKUserInfoBean.isBindPhone()) {
                ARouter.getInstance().build("/Mine/bindPhone").navigation()
            } else if (ZKUserInfoBean.isBindPhone()) {
                ARouter.getInstance().build("/Mine/unBindPhone").navigation()
            }
        }

        /*用户认证*/
        findViewById<LinearLayout>(R.id.llReal).setOnClickListener {
            // Certification is only opened when isAlipayInstalled reports true; otherwise a toast
            // is shown and the click ends.
            if (!ZKXAppUtils.isAlipayInstalled()) {
                ZKXToastUtils.show("您还未安装支付宝!")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/Mine/certification").navigation()
        }

        //修改头像
        findViewById<ImageView>(R.id.ivAvatar).setOnClickListener {
            mSelectPicDialog?.show()
        }

        //绑定
        findViewById<LinearLayout>(R.id.llWechat).setOnClickListener {
            // Unbound starts WeChat authorization; bound goes to the unbind confirmation, which
            // may still refuse.
            if (!ZKUserInfoBean.isBindWechat()) {
                //跳转绑定
                loginToWx()
            } else if (ZKUserInfoBean.isBindWechat()){
                //微信解绑
                showDialogUnBindWechat()
            }
        }
    }

    /**
     * 解绑微信
     */
    private fun showDialogUnBindWechat(){
        //如果还没有绑定手机号，提示 手机号跟微信必须保留一个用作登录
        if (!ZKUserInfoBean.isBindPhone()){
            // Without a bound phone, WeChat is the only login left, so unbinding is refused with
            // an explanatory dialog instead.
            showDialogUnBindWechatError()
            return
        }

        // The question includes the stored WeChat nickname; only a confirm press (true) starts the
        // unbind request, and cancel does nothing.
        val dialog = ZKDialogUtils.Builder(this)
            .setContentView(R.layout.dialog_title_two_btn)
            .setTouchOutsideCancel(false)
            .setGravity(ZKDialogUtils.GravityView.CENTER)
            .setDialogStyle(ZKDialogUtils.DialogStyle.TITLE)
            .setContent("确定要解除绑定微信${ZKUserInfoBean.getLoginBean().wxNickname}?")
            .setCancelString("取消")
            .setConfirmString("确定")
            .setClickCallback { isConfirmBtn ->
                if (isConfirmBtn == false) {

                } else if (isConfirmBtn == true){
                    weixinUnbindRequest()
                }
            }.build()

        dialog.show()
        // Width is applied after show(), at 90% of the screen, e.g. a 1080 px wide screen gives
        // 972 px.
        val window = dialog.window!!
        val params = window.attributes
        params.width = (ZKScreenUtils.getScreenWidth(this) * 0.9f).toInt()
        window.attributes = params

        // The title is hidden, so the content line alone carries the question.
        dialog.findViewById<TextView>(R.id.tv_dialog_title).visibility = View.GONE
    }

    /**
     * 无法解绑微信时的提示
     */
    private fun showDialogUnBindWechatError(){

        // Reuses the two-button layout as a one-button notice; the extra views are hidden after
        // show().
        val dialog = ZKDialogUtils.Builder(this)
            .setContentView(R.layout.dialog_title_two_btn)
            .setTouchOutsideCancel(false)
            .setGravity(ZKDialogUtils.GravityView.CENTER)
            .setDialogStyle(ZKDialogUtils.DialogStyle.TITLE)
            .setContent("手机号跟微信必须保留一个用作登录")
            .setConfirmString("好的")
            .build()

        dialog.show()
        val window = dialog.window!!
        val params = window.attributes
        params.width = (ZKScreenUtils.getScreenWidth(this) * 0.9f).toInt()
        window.attributes = params

        dialog.findViewById<TextView>(R.id.tv_dialog_title).visibility = View.GONE
        // Hiding the cancel button and its divider leaves only the confirm button.
        dialog.findViewById<TextView>(R.id.btn_dialog_cancel).visibility = View.GONE
        dialog.findViewById<View>(R.id.view_line).visibility = View.GONE

    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so returning from the nickname, phone or certification
        // screens shows the saved changes.
        getUserInfoRequest()
        // Order matters: getUserInfoRequest reads the flag before it is cleared here, so a resume
        // from the album skips one refresh and the next resume fetches again.
        mSelectPicDialog?.isGotoSelectPic = false
    }



    /*获取用户信息*/
    private fun getUserInfoRequest(){
        // When logged out, neither the loading dialog nor the request is started.
        if (!ZKUserInfoBean.isLogin()){
            return
        }

        //去相册
        if (mSelectPicDialog?.isGotoSelectPic == true)return

        showDialog("")
        userModel.getUserInfo()

        // The observer is attached only on the first call; later calls just trigger a new fetch,
        // which keeps each result from being handled and saved more than once.
        if (userModel.getUserInfo.hasObservers()) {
            return
        }

        userModel.getUserInfo.observe(this) {
            // Errors are only logged; the user sees no toast for a failed profile fetch.
            val onError: (AppException) -> Unit = { error ->
                ZKLog.d(TAGBase + "   " + error.errorMsg)
            }
            when (it) {
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    // The stored token is copied onto the fetched bean before saving, so the saved
                    // login keeps the current token whatever the response holds.
                    if (it.data != null) {
                        it.data?.let { it1 ->
                            it1.token = ZKUserInfoBean.getLoginBean().token
                            //获取用户信息成功，将最新数据保存到本地
                            ZKUserInfoBean.saveLoginInfo(it1)
                            showUserInfo()
                        }
                    } else {
                        try {
                            // With no data, a blank bean created by reflection and given only the
                            // current token replaces the stored profile, so other fields fall back
                            // to the bean's defaults; a reflection failure is logged as UNKNOWN.
                            val mUserInfoBean = Class.forName(ZKUserInfoBean::class.java.name).newInstance() as ZKUserInfoBean
                            mUserInfoBean.token = ZKUserInfoBean.getLoginBean().token
                            ZKUserInfoBean.saveLoginInfo(mUserInfoBean)
                            showUserInfo()
                        } catch (e: Exception) {
                            onError(AppException(Error.UNKNOWN, e))
                        }
                    }

                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError(it.error)
                }
            }
        }
    }

    /**
     * Uses the same attach-once observer pattern as getUserInfoRequest.
     */
    private fun weixinUnbindRequest(){
        showDialog("")
        mViewModel.weixinUnbind()

        if (mViewModel.weixinUnbind.hasObservers()) {
            return
        }

        mViewModel.weixinUnbind.observe(this) {
            // The dialog is dismissed for every state, Loading included.
            dismissDialog()
            when (it) {
                is HttpResultState.Loading -> {
                }
                is HttpResultState.Success -> {
                    XLog.d(TAGBase + "  weixinUnbind  解绑成功")
                    // Refetching updates the stored bean so the WeChat row redraws as unbound.
                    getUserInfoRequest()
                }
                is HttpResultState.Error -> {
                    ZKXToastUtils.show( it.error.errorMsg)
                    XLog.d(TAGBase + "  weixinUnbind  解绑失败  ")
                }
            }
        }
    }
    /*将用户数据显示在界面*/
    private fun showUserInfo() {
        // Returns early when no login bean is stored, leaving the rows as they were.
        val userInfo = ZKUserInfoBean.getLoginBean()
        //判空
        if (userInfo == null) return
        findViewById<TextView>(R.id.tvNickName).text =  ZKUserInfoBean.getShowNickName()
        findViewById<TextView>(R.id.tvID).text = userInfo.uid.toString()
        findViewById<TextView>(R.id.tvPhone).text = if (ZKUserInfoBean.isBindPhone())userInfo.mobile else "未绑定"
        findViewById<TextView>(R.id.tvPhone).setTextColor(
            if (ZKUserInfoBean.isBindPhone()) resources.getColor(R.color.textGray33)
            else resources.getColor(R.color.textGray99))


        // ZKTextUtils chooses the true or false text and color according to the boolean passed in.
        ZKTextUtils(this, findViewById(R.id.tvPhone),ZKUserInfoBean.isBindPhone())
            .setFalseText("未绑定")
            .setFalseColor(R.color.textGray99)
            .setTrueText(userInfo.mobile)
            .setTrueColor(R.color.textGray33)
            .show()


        //是否认证
        val bindReal = ZKUserInfoBean.isAuth()
        ZKTextUtils(this, findViewById(R.id.tvReal),bindReal)
            .setFalseText("未认证")
            .setFalseColor(R.color.textGray99)
            .setTrueText("已认证")
            .setTrueColor(R.color.textGray33)
            .show()

        //显示微信
        ZKTextUtils(this, findViewById(R.id.tvWechat),ZKUserInfoBean.isBindWechat())
            .setFalseText("未绑定")
            .setFalseColor(R.color.textGray99)
            .setTrueText(userInfo.wxNickname)
            .setTrueColor(R.color.textGray33)
            .show()

        // The verified badge is shown only for authenticated users.
        findViewById<ImageView>(R.id.ivReal).visibility =  if (ZKUserInfoBean.isAuth()) View.VISIBLE else View.GONE

        val imgUrl = ZKUserInfoBean.getLoginBean()?.headImgUrl
        // The avatar is loaded only when the URL is non-empty; otherwise the image already shown
        // stays.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this)
                .load(ZKUserInfoBean.getLoginBean()?.headImgUrl)
                .into(findViewById<RoundImageView>(R.id.ivAvatar))
        }
    }

    /*同步微信 ----------------------start*/
    private var api: IWXAPI? = null
    private fun initWechatLogin() {
        // Created with the application context rather than the activity.
        api = WXAPIFactory.createWXAPI(ZKXUtils.getApp(), "YOUR_WECHAT_APP_ID")
        api?.registerApp("YOUR_WECHAT_APP_ID")
    }

    private fun loginToWx() {
        if (!ZKXAppUtils.isWechatInstalled()) {
            ZKXToastUtils.show("您还未安装微信!")
            return
        }

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // A new random state string is generated for each authorization request.
        req.state = UUID.randomUUID().toString()
        // Relies on initWechatLogin having set api in initXView.
        api!!.sendReq(req)
    }

    private fun eventListen() {
        // Bound to this activity's lifecycle; each event carries the WeChat authorization code to
        // bind.
        LiveEventBus.get(ZKLoginPageEvent::class.java).observe(this) {
            weixinAppBind(it.wechatCode)
        }
    }

    private fun weixinAppBind(wechatCode: String){
        showDialog("")
        // Uses the same attach-once observer as the other requests; a successful bind triggers a
        // profile refresh.
        mViewModel.weixinAppBind(wechatCode)

        if (mViewModel.weixinAppBind.hasObservers()) {
            return
        }

        mViewModel.weixinAppBind.observe(this) {
            dismissDialog()
            when (it) {
                is HttpResultState.Loading -> {
                }
                is HttpResultState.Success -> {
                    //获取用户信息
                    getUserInfoRequest()
                }
                is HttpResultState.Error -> {
                    // errorMsg is read through a safe call, so a null error passes null to the
                    // toast.
                    ZKXToastUtils.show(it.error?.errorMsg)
                }
            }
        }
    }
/*同步微信 ----------------------end*/

    override fun onUploadSucceed(resultUrl: String) {

    }

    /**
     * Redraws from the stored login bean; the upload callback above does nothing.
     */
    override fun onModifyAvatarSucceed(imgUrl: String?) {
        showUserInfo()
    }

}
