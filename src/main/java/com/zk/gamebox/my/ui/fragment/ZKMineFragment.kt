/*
 * Builds the signed-in user's "me" page from view-model LiveData results. On each resume, if the
 * user is logged in, it asks the user-info view model for profile details and for balance, VIP and
 * credit data, and asks the message-count view model for unread messages, then fills the header
 * views from the results. The user-info and balance observers are attached on the first request
 * only, while the credit-rule observer is replaced on every call. Taps go through onClick, which
 * checks login before routing each view to an ARouter path, a popup or a dialog. The cached VIP
 * bean and balance feed the VIP popup, the withdraw page and the help page, and imageUrl feeds the
 * QR image dialog.
 */
package com.zk.gamebox.my.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bean.UserVipInfoBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.ui.viewmodel.ZKUserInfoViewModel
import com.dranerio.common.utils.MyPopupUtil
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.show
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.log.ZKLog
import com.dranerio.core.util.singleClick
import com.zk.gamebox.my.R
import com.zk.gamebox.my.ui.ZKTestActivity
import com.zk.gamebox.my.viewmodel.ZKRequestMsgCountViewModel
import kotlinx.android.synthetic.main.frgament_home_me.*

import kotlin.text.Regex

/**
 * 我的主页面
 */
@SensorsDataFragmentTitle(title = "我")
class ZKMineFragment : ZKBaseVmFragment<ZKUserInfoViewModel>(), View.OnClickListener {
    /**
     * Prefix for the log line written when the profile request fails.
     */
    val TAG: String = "  -------ZKMeFragment "


    //请求我的消息请求VM
    var zkRequestMsgCountViewModel: ZKRequestMsgCountViewModel =
        ZKRequestMsgCountViewModel()

    // 保存vip信息
    var mUserVipInfoBean: UserVipInfoBean? = null

    /**
     * Balance taken from the last balance result, or 0 when the result has none; it is formatted
     * with getPriceCentToYuan for display and passed as "balance" to the withdraw page.
     */
    var mBalance: Long = 0L


    override fun getStatusMode(): Int {
        return 2

    }

    override fun layoutId() = R.layout.frgament_home_me
    /**
     * Click listeners and observers are set up before any request is sent. The credit rule is then
     * prefetched without navigating, and the group popup is fetched to prepare the enjoy entry.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setViewOnclickListener()
        eventListen()
        //获取信用分规则
        getCreditRule(false)


        //==============测试使用时打开===========
        initTestView()
        //==============测试使用时打开===========

        mViewModel.getGroupPopUp()
    }

    /**
     * 测试使用时打开
     */
    private fun initTestView() {
        // The test entry is hidden here, so its listener can only open ZKTestActivity if something
        // makes the view visible again.
        tvTest.visibility = View.GONE
        tvTest.setOnClickListener {
            startActivity(Intent(context, ZKTestActivity::class.java))
        }
    }

    /**
     * Sends nothing when logged out. Each emission, whether loading, success or error, ends in
     * showUserInfo, so the header is redrawn after every state change.
     */
    private fun getUserInfoRequest() {
        if (!ZKUserInfoBean.isLogin()) {  //判断是否登陆，未登陆不进行获取个人信息的网络请求
            return
        }
        showDialog("")
        mViewModel.getUserInfo ()
        // Later calls reuse the observer from the first call. Returning here keeps duplicate
        // observers from stacking up and redrawing the header once per registration.
        if (mViewModel.getUserInfo.hasObservers()) return
        mViewModel.getUserInfo.observe(this) {
            it.onLoading {
                showDialog(it)
            }
            .onSuccess { response->
                dismissDialog()
                if (response != null) {
                    response.run {
                        XLog.d("${ZKXBaseActivity.TAGBase}  更新用户详情")
                        // Copies the token from the currently stored login bean onto the response
                        // before saving, so the saved bean keeps the token already held, whatever
                        // the response contained.
                        token = ZKUserInfoBean.getLoginBean()?.token
                        ZKUserInfoBean.saveLoginInfo(response)
                    }
                }
            }
            .onError { error->
                dismissDialog()
                XLog.d("$TAG  ${error.errorMsg}")
            }
            showUserInfo()
        }
    }

    /**
     * 展示vip详情弹窗
     */
    private fun showVipDialog() {
        // Does nothing until a balance result has set mUserVipInfoBean, and non-VIP users get no
        // popup.
        val vipInfoBean = mUserVipInfoBean ?: return

        if (vipInfoBean.isVip) {
            // The popup is anchored below tvVip with offsets (-10, 6), and its tvTime label shows
            // the VIP end time followed by the expiry word.
            val popup = MyPopupUtil(context)
            popup.setLayout_(R.layout.dialog_vip_info)
                .setWidthWrap_()
                .setHeightWrap_()
                .setOutsideTouchable_()
                .showAsDropDown(tvVip, -10, 6, Gravity.TOP)
            popup.contentView.findViewById<TextView>(R.id.tvTime).text =
                "${mUserVipInfoBean?.vipEndTime}过期"
        }
    }

    /**
     * Fetches balance, VIP and credit data. It follows the same observe-once pattern as
     * getUserInfoRequest, so later results reach the first observer.
     */
    private fun getBalanceVipCredit() {
        if (!ZKUserInfoBean.isLogin()) {  //判断是否登陆，未登陆不进行获取个人信息的网络请求
            return
        }
        mViewModel.getBalanceVipCredit()
        if (mViewModel.getBalanceVipCredit.hasObservers()) return
        mViewModel.getBalanceVipCredit.observe(this) {
            it.onLoading {
                showDialog(it)
            }
                .onSuccess { response->
                    dismissDialog()
                    if (response != null) {
                        response.run {
                            mUserVipInfoBean = response
                            // The credit label becomes creditNum as text, or null when the result
                            // has no creditNum.
                            requireView().findViewById<TextView>(R.id.tvCredit).text =
                                mUserVipInfoBean?.creditNum?.toString()

                            // A missing balance resets mBalance to 0, so a withdraw tap never
                            // sends an older figure.
                            mBalance = mUserVipInfoBean?.balance ?: 0L
                            requireView().findViewById<TextView>(R.id.tvBalance).text =
                                ZKStringUtil.getPriceCentToYuan(mBalance, false)

                            // The award badge shows only when the bean reports the award activity
                            // as on.
                            requireView().findViewById<View>(R.id.ivAward).show(mUserVipInfoBean?.isAwardActivityOn() ?: false)
                            if (mUserVipInfoBean?.isVip ?: false) {
                                requireView().findViewById<View>(R.id.tvVip).show(true)
                                // The badge background, text color and label all come from the
                                // response's vipDrawable, vipColor and vipText resource values.
                                requireView().findViewById<TextView>(R.id.tvVip).background = resources.getDrawable(response.vipDrawable)
                                requireView().findViewById<TextView>(R.id.tvVip).setTextColor(resources.getColor(response.vipColor))
                                requireView().findViewById<TextView>(R.id.tvVip).text = mUserVipInfoBean?.vipText
                            } else if (!(mUserVipInfoBean?.isVip ?: false) ) {
                                // Hides the badge whenever the flag is false or missing, so a
                                // previous VIP state does not linger.
                                requireView().findViewById<View>(R.id.tvVip).show(false)
                            }
                        }
                    }
                }
                .onError { error->
                    dismissDialog()
                    ZKLog.d( "  ----- ${error.errorMsg}")
                }
        }
    }
    /**
     * 获取信用分规则
     */
    ////param goToPageCredit  是否要跳转到信用分规则页面
    private fun getCreditRule(goToPageCredit: Boolean) {
        // When goToPageCredit is true, the success callback opens the credit-rule web page with
        // the fetched rule. initData passes false only to prefetch.
        if (!ZKUserInfoBean.isLogin()) {  //判断是否登陆，未登陆不进行获取个人信息的网络请求
            return
        }
        mViewModel.getCreditRule()
        // 重新注册观察者，使回调使用本次的goToPageCredit
        if (mViewModel.getCreditRule.hasObservers()) mViewModel.getCreditRule.removeObservers(this)
        // Without the removal above, the observer registered during initData would keep
        // goToPageCredit false, and a tap on clCredit would never navigate.
        mViewModel.getCreditRule.observe(this) {
            it.onLoading {
                showDialog(it)
            }
                .onSuccess { response->
                    dismissDialog()
                    if (response != null) {
                        response.run {
                            if (goToPageCredit) { //判断是否要跳转到信用分规则页面
                                toCreditActivity(mTextHtmlCreditRule = response?.rule)
                            }
                        }
                    }
                }
                .onError { error->
                    dismissDialog()
                    ZKLog.d( "  ----- ${error.errorMsg}")
                }
        }
    }

    /**
     * 跳转到信用分规则
     */
    private fun toCreditActivity(mTextHtmlCreditRule: String? = "") {
        // Newline characters are stripped from the rule HTML before it is sent as textHtml. A null
        // rule is passed on as null.
        ARouter.getInstance().build("/Mine/webView")
            .withString("title", "信用分规则")
            .withString("textHtml", mTextHtmlCreditRule?.replace(Regex("\n"), "")).navigation()
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        // Both requests check login on their own, so calling this while logged out sends nothing.
        getUserInfoRequest()
        getBalanceVipCredit()
    }

    /**
     * 展示用户信息，包括登录信息与未登录信息
     */
    fun showUserInfo() {
        // When logged out, this resets the nickname, avatar, balance and credit and hides the VIP
        // badge. When logged in, it sets only the nickname and avatar, because balance, credit and
        // VIP state come from getBalanceVipCredit.
        val login = ZKUserInfoBean.isLogin()


        if (!login) {
            requireView().findViewById<TextView>(R.id.tvNickName).text = "登录/注册"
            requireView().findViewById<RoundImageView>(R.id.ivAvatar)
                .setImageResource(R.mipmap.ic_avatar_default)
            requireView().findViewById<TextView>(R.id.tvBalance).text = ZKStringUtil.getPrice("0")
            requireView().findViewById<TextView>(R.id.tvCredit).text = "0"
            requireView().findViewById<View>(R.id.tvVip).show(false)
        } else if (login) {
            requireView().findViewById<TextView>(R.id.tvNickName).text = ZKUserInfoBean.getShowNickName()
            // The avatar URL is read from the stored login bean, so a missing bean hands Glide a
            // null URL.
            Glide.with(this).load(ZKUserInfoBean.getLoginBean()?.headImgUrl).into(requireView().findViewById<ImageView>(R.id.ivAvatar))
        }
    }

    /**
     * Runs on every resume, so data changed while the page was away is reloaded. Logged-out users
     * just get the placeholder header.
     */
    override fun onResume() {
        super.onResume()
        if (ZKUserInfoBean.isLogin()) {
            getUserInfo()
            zkRequestMsgCountViewModel.requestMsgCount()
        } else {
            showUserInfo()
        }
    }


    private fun eventListen() {
        // The red dot vRed shows only when the unread count is above zero. An error only closes
        // the loading dialog.
        zkRequestMsgCountViewModel.msgCountData.observe(this) {
            it.onLoading {
                showDialog(it)
            }.onSuccess {
                dismissDialog()
                requireView().findViewById<View>(R.id.vRed).show(it.count > 0)
            }.onError {
                dismissDialog()
            }
        }
        // On success, a status of 0 hides the llEnjoy entry. On error, the message is shown as a
        // toast.
        mViewModel.gamePopUp.observe(this) {
            it.onLoading {
                showDialog(it)
            }
            .onSuccess { response->
                dismissDialog()
                if (response != null) {
                    response.run {
                        imageUrl = response.image
                        if (response?.status == 0) {
                            requireView().findViewById<View>(R.id.llEnjoy).gone()
                        }
                    }
                }
            }
            .onError { error->
                dismissDialog()
                ZKXToastUtils.show(error.errorMsg)
            }
        }
    }

    // 需要mUserVipInfoBean中的isAwardActivityOn字段
    private fun toHelpActivity() {
        // isAwardActivityOn is sent as false until a balance result has set mUserVipInfoBean.
        ARouter.getInstance().build("/Mine/Help")
            .withString("title", "帮助与反馈")
            .withBoolean("isAwardActivityOn", mUserVipInfoBean?.isAwardActivityOn()?: false) .navigation()
    }

    /**
     * 设置控件的点击事件
     */
    private fun setViewOnclickListener() {
        // 跳转到修改个人信息
        requireView().findViewById<LinearLayout>(R.id.llPersionInfos).setOnClickListener(this)
        // 会员
        requireView().findViewById<TextView>(R.id.tvVip).setOnClickListener(this)
        // 信用分
        requireView().findViewById<ConstraintLayout>(R.id.clCredit).setOnClickListener(this)
        // 我的游戏
        requireView().findViewById<TextView>(R.id.tvMyGame).setOnClickListener(this)
        //我的礼包
        requireView().findViewById<TextView>(R.id.tvMyGift).setOnClickListener(this)
        //券
        requireView().findViewById<TextView>(R.id.tvMyCoupon).setOnClickListener(this)
        // 任务
        requireView().findViewById<TextView>(R.id.tvTask).setOnClickListener(this)
        //收藏
        requireView().findViewById<TextView>(R.id.tvCollect).setOnClickListener(this)
        //帮助反馈
        requireView().findViewById<LinearLayout>(R.id.llHelp).setOnClickListener(this)
        //  游戏玩享/水韵精华图
        requireView().findViewById<LinearLayout>(R.id.llEnjoy).setOnClickListener(this)
        //客服中心
        requireView().findViewById<TextView>(R.id.tvService).setOnClickListener(this)
        //设置
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)
        //消息中心
        requireView().findViewById<ImageView>(R.id.ivMsgCenter).setOnClickListener(this)
        //提现
        requireView().findViewById<RTextView>(R.id.tvWithdraw).setOnClickListener(this)

        // Business cooperation uses singleClick instead of onClick, so it runs its own login check
        // through isLogin(true) and skips the tracking done in onClick.
        tvBusiness.singleClick {
            //商务合作
            if (ZKUserInfoBean.isLogin(true)) {
                showBusinessDialog()
            }
        }
    }

    /**
     * 处理对应控件的点击事件
     */
    override fun onClick(view: View) {
        // Every view routed through onClick requires login. A logged-out tap is only tracked, and
        // the action is dropped.
        if (!ZKUserInfoBean.isLogin(ZKConstant.UserAction.goToHomeMinePage)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // Matches the clicked view against the synthetic view properties, which refer to the same
        // views that setViewOnclickListener found by id.
        when (view) {
            tvWithdraw -> {
                // Sends the cached mBalance, which stays 0 until a balance result arrives.
                ARouter.getInstance().build("/Mine/withdraw").withLong("balance", mBalance).navigation()
            }
            // 跳转到修改个人信息
            llPersionInfos -> ZKActivityTools.toActivity("/Mine/persionInfos")
            // 会员
            tvVip -> showVipDialog()
            // 点击信用分模块跳转到信用分详情界面
            clCredit -> {
                // Requests the rule again with navigation turned on. The web page opens only after
                // this request succeeds.
                getCreditRule(true)
            }
            // 我的游戏
            tvMyGame -> ZKActivityTools.toActivity("/Mine/myGame")
            // 我的礼包
            tvMyGift -> {ZKActivityTools.toActivity("/Mine/myGiftBag")}
            //卡券
            tvMyCoupon -> {
                ZKActivityTools.toActivity("/home/voucher")
            }
            // 任务
            tvTask -> {
                ZKActivityTools.columnJumpActivity(7,1,"")
            }
            //收藏
            tvCollect -> ZKActivityTools.toActivity("/Mine/collect")
            //帮助反馈
            llHelp -> {toHelpActivity()}
            // 游戏玩享/水韵精华图
            llEnjoy -> showEnjoyGamePlayer()

           //客服中心
            tvService -> ZKActivityTools.toServiceActivity()
            //设置
            tvSetting -> {
                ZKActivityTools.toActivity("/Mine/setting")
            }
            //消息中心
            ivMsgCenter -> ZKActivityTools.toActivity("/Mine/msgCenter")
            else -> {

            }
        }
        // Logged-in taps are tracked after routing, and the logged-out branch tracks before
        // returning, so each tap is recorded once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Only this class can assign the dialog. showBusinessSuccessDialog reads it to skip showing
     * while a dialog is already on screen.
     */
    var businessSuccessDialog: Dialog? = null
        private set
    /**
     * 显示商务合作弹框
     */
    private fun showBusinessDialog() {
        // onSubmit is set again on every call before showing. The isVisible check keeps a second
        // tap from showing the same fragment instance again while it is on screen.
        businessDialog.onSubmit = {
            showBusinessSuccessDialog()
        }
        if (!businessDialog.isVisible) {
            businessDialog.show(childFragmentManager, businessDialog::javaClass.name)
        }
    }

    private fun showBusinessSuccessDialog() {
        // Shows the success notice unless businessSuccessDialog is currently showing. The empty
        // lambda is the confirm callback.
        if (businessSuccessDialog == null || !businessSuccessDialog!!.isShowing) {
            ZKDialogUtils.showCommonDialog(
                requireContext(),
                "提交成功",
                "您的商务合作申请已提交成功！\n我们将尽快与您联系",
                null, "确定"
            ) {
            }
        }
    }

    /**
     * One instance is created lazily and reused for every show, which lets isVisible reflect the
     * dialog already on screen.
     */
    val businessDialog: ZKBusinessCooperationFragment by lazy {
        ZKBusinessCooperationFragment()
    }

    /**
     * The QR dialog, with a close button, is built from context on first use and reused for every
     * later tap.
     */
    private val dialog: Dialog by lazy {
        ZKXDialogUtils(context, R.layout.dialog_qrcode).setShowCloseView(true)
            .build()
    }

    /**
     * Looked up in the dialog's layout, so the first access also builds the dialog.
     */
    private val image: ImageView by lazy {
        dialog.findViewById(R.id.ivQRCode)
    }

    private var imageUrl: String? = null

    /**
     * 展示游戏玩享图片
     */
    private fun showEnjoyGamePlayer() {
        // Until something sets imageUrl, a tap only asks for the group popup again and shows
        // nothing. A tap after imageUrl is set opens the dialog.
        if (imageUrl == null) {
            mViewModel.getGroupPopUp()
            return
        }
        // Loads the image into the dialog's ivQRCode view before showing the reused dialog.
        ZKImageLoaderUtil.getInstance().loadNormal(imageUrl, requireContext(), image)
        dialog.show()
    }

}
