/*
 * Builds the account tab of the home screen: profile header, balance, credit score, VIP badge, and
 * entry points to the user's account pages. initData wires each tap to check login with
 * ZKUserInfoBean.isLogin(true) before routing through ARouter. It then subscribes to login events
 * and starts the user-info, VIP/credit and credit-rule requests on the shared ZKUserInfoViewModel.
 * Each request method calls the view model first and then attaches its LiveData observer, so
 * results arrive through parseState callbacks that update the views. mUserVipInfoBean caches the
 * last VIP/credit result for the popup and help navigation, while showUserInfo redraws the header
 * from stored login data.
 */
package com.zk.gamebox.home.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bean.UserVipInfoBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKLoginEvent
import com.dranerio.common.ext.parseState
import com.dranerio.common.ui.viewmodel.ZKUserInfoViewModel
import com.dranerio.common.utils.ZKBigDecimalUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.show
import com.dranerio.common.widget.RoundImageView
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.home.R
import com.zk.gamebox.home.utils.MyPopupUtil

class ZKMeFragment : ZKBaseVmFragment<ZKUserInfoViewModel>() {
    override fun layoutId(): Int {
        return R.layout.frgament_home_me
    }


    override fun getStatusMode(): Int {
        return 2
    }

    private val TAG="  -------ZKMeFragment "
    /**
     * Stays null until get_vip_credit_Info succeeds; while null, the VIP popup does nothing and
     * the help page gets isAwardActivityOn false.
     */
    var mUserVipInfoBean: UserVipInfoBean? = null
    override fun initData(savedInstanceState: Bundle?) {

        // Every lookup uses !!, so this must run after the fragment's view exists, and a missing
        // id throws.
        view?.findViewById<TextView>(R.id.tvMyGame)!!.setOnClickListener {
            if (ZKUserInfoBean.isLogin(true))
                ARouter.getInstance().build("/Mine/myGame").navigation()
        }

        view?.findViewById<LinearLayout>(R.id.llPersionInfos)!!.setOnClickListener {
            if (ZKUserInfoBean.isLogin(true))
                ARouter.getInstance().build("/Mine/persionInfos").navigation()
        }
        view?.findViewById<TextView>(R.id.tvSetting)!!.setOnClickListener {
            if (ZKUserInfoBean.isLogin(true))
                ARouter.getInstance().build("/Mine/setting").navigation()
        }


        view?.findViewById<TextView>(R.id.tvCollect)!!.setOnClickListener {
            if (ZKUserInfoBean.isLogin(true))
                ARouter.getInstance().build("/Mine/collect").navigation()
        }
        view?.findViewById<LinearLayout>(R.id.llHelp)!!.setOnClickListener {
            if (ZKUserInfoBean.isLogin(true))
                ARouter.getInstance().build("/Mine/Help").withString("title","帮助与反馈")
                    .withBoolean("isAwardActivityOn",this.mUserVipInfoBean?.isAwardActivityOn()?:false)
                    .withString("url", ZKConstant.WebViewHost.webViewUrlAsk).navigation()
        }
        view?.findViewById<TextView>(R.id.tvService)!!.setOnClickListener {
            if (ZKUserInfoBean.isLogin(true))
                ARouter.getInstance().build("/Mine/myService").navigation()
        }

        view?.findViewById<TextView>(R.id.tvVip)!!.setOnClickListener {
            if (ZKUserInfoBean.isLogin(true))
                showVipDialog()
        }
        view?.findViewById<TextView>(R.id.tvCredit)!!.setOnClickListener {
            if (ZKUserInfoBean.isLogin(true))
                getCreditRule(true)
        }
        eventListen()
        getUserInfo()
        // Preloads the credit rule without navigating; the tvCredit tap repeats the request with
        // true so that the result opens the rule page.
        getCreditRule(false)

    }

    private fun getUserInfoRequest() {
        if (!ZKUserInfoBean.isLogin())
            return
        mViewModel.getUserInfo()
        // The request is sent before this check, so repeat calls still refresh. The observer is
        // added only once, so saveLoginInfo and showUserInfo run once per response rather than
        // once per call.
        if (mViewModel.getUserInfo.hasObservers())
            return
        mViewModel.getUserInfo.observe(this@ZKMeFragment) {
            parseState(it, {
                XLog.d(ZKXBaseActivity.TAGBase + "  更新用户详情")
                // keep the current token when storing the refreshed user info
                val loginBean = ZKUserInfoBean.getLoginBean()
                it.token = loginBean?.token
                ZKUserInfoBean.saveLoginInfo(it)


            }, { appException ->
                XLog.d("$TAG  ${appException.errorMsg}")
            })

            // Runs after both success and failure, so the header is redrawn from whatever login
            // data is stored.
            showUserInfo()
        }

    }


    private fun showVipDialog() {
        // Returns quietly before any VIP info has loaded; non-VIP users also get no popup.
        val userVipInfoBean = this.mUserVipInfoBean?:return
        if(userVipInfoBean.isVip==true){


            val popupUtil = MyPopupUtil(context)
            val popupWindow2 = popupUtil.setLayout_(R.layout.dialog_vip_info).setWidthWrap_()
                .setHeightWrap_().setOutsideTouchable_()


            // The popup drops down from the tvVip badge; its expiry text is filled in after
            // showing, from the cached bean.
            popupWindow2.showAsDropDown(view?.findViewById(R.id.tvVip), 0, 0, Gravity.TOP)

            val contentView = popupUtil.getContentView()
            contentView.findViewById<TextView>(R.id.tvTime).text = "${mUserVipInfoBean?.vipEndTime}过期"


        }
    }

    private fun get_vip_credit_Info() {
        if (!ZKUserInfoBean.isLogin())
            return
        mViewModel.get_vip_credit_Info()
        // Uses the same pattern as getUserInfoRequest: the request is always sent, but the
        // observer is registered only on the first call.
        if (mViewModel.get_vip_credit_Info.hasObservers())
            return
        mViewModel.get_vip_credit_Info.observe(this@ZKMeFragment) {
            parseState(it, { it ->
                mUserVipInfoBean = it
                view?.findViewById<TextView>(R.id.tvCredit)!!.text = it.creditNum?.toString()
                    // balance is delivered in cents
                    val balance = ZKBigDecimalUtil.div(it.balance?:0, 100.0).toDouble()
                    // For example, a balance of 12345 becomes 123.45 before formatting; a null
                    // balance shows as 0.
                    view?.findViewById<TextView>(R.id.tvBalance)!!.text = ZKStringUtil.getPrice(balance)
                    // When isAwardActivityOn() yields null, the ivAward visibility is left as it
                    // was.
                    it?.isAwardActivityOn()?.apply {
                        view?.findViewById<View>(R.id.ivAward)!!.show(this)
                    }
                    // A null isVip leaves the badge untouched. True also forces the badge visible,
                    // while false only switches it to the gray style.
                    it?.isVip?.apply {

                        when (this) {
                            true -> {
                                view?.findViewById<View>(R.id.tvVip)!!.show(true)
                                view?.findViewById<TextView>(R.id.tvVip)!!.setBackground(resources.getDrawable(R.drawable.ic_vip_goden))
                                view?.findViewById<TextView>(R.id.tvVip)!!.setTextColor(resources.getColor(R.color.color8D5119))


                            }
                            false -> {
                                view?.findViewById<TextView>(R.id.tvVip)!!.setTextColor(resources.getColor(R.color.textGray99))
                                view?.findViewById<TextView>(R.id.tvVip)!!.setBackground(resources.getDrawable(R.drawable.ic_vip_gray))
                            }
                        }


                } }, { appException ->
                ZKLog.d("  ----- ${appException.errorMsg}")
            })

        }

    }

    private fun getCreditRule(goToPageCredit:Boolean){
        if (!ZKUserInfoBean.isLogin())
            return
        mViewModel.getCreditRule()
        // This observer is replaced rather than kept because its lambda captures goToPageCredit.
        // An older observer would react with the flag from an earlier call.
        if (mViewModel.getCreditRule.hasObservers()) {
            mViewModel.getCreditRule.removeObservers(this@ZKMeFragment)
        }
        mViewModel.getCreditRule.observe(this@ZKMeFragment) {
            parseState(it, {
                if (goToPageCredit)
                    goToPageCredit(it.rule)

            }, { appException ->
                ZKLog.d("  ----- ${appException.errorMsg}")
            })
        }
    }

    /**
     * Passes the rule HTML to the generic web view route as "textHtml"; it defaults to an empty
     * string when called without an argument.
     */
    fun goToPageCredit(mTextHtmlCreditRule: String? = "") {
        ARouter.getInstance().build("/Mine/webView").withString("title", "信用分规则")
            .withString("textHtml", mTextHtmlCreditRule).navigation()
    }

    /**
     * Refreshes both the stored user info and the VIP/credit data; it is called on first load and
     * after a login event.
     */
    private fun getUserInfo() {
        getUserInfoRequest()
        get_vip_credit_Info()
    }

    fun showUserInfo() {
        var loginStatus=ZKUserInfoBean.isLogin()
        // When logged out, the header, balance, credit and VIP badge are reset to placeholders.
        if (!loginStatus) {
            view?.findViewById<TextView>(R.id.tvNickName)!!.setText("登录/注册")
            view?.findViewById<RoundImageView>(R.id.ivAvatar)!!.setImageResource(R.mipmap.ic_avatar_default)
            view?.findViewById<TextView>(R.id.tvBalance)!!.setText(ZKStringUtil.getPrice("0"))
            view?.findViewById<TextView>(R.id.tvCredit)!!.setText("0")
            view?.findViewById<View>(R.id.tvVip)!!.show(false)
        } else if (loginStatus){
            view?.findViewById<View>(R.id.tvVip)!!.show(true)
            view?.findViewById<TextView>(R.id.tvNickName)!!.setText(ZKUserInfoBean.getShowNickName())
            val loginBean = ZKUserInfoBean.getLoginBean()
            // The avatar loads through Glide bound to this fragment's lifecycle, using the stored
            // headImgUrl.
            Glide.with(this).load(loginBean?.headImgUrl).into(view?.findViewById<ImageView>(R.id.ivAvatar)!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws from locally stored login data on every resume without a network request.
        showUserInfo()
    }

    private fun eventListen() {
        LiveEventBus.get(ZKLoginEvent::class.java).observe(this@ZKMeFragment) { event: ZKLoginEvent? ->
            event?.run {
                // Only action 1 triggers a refresh; other login-event actions are ignored. The
                // subscription follows this fragment's lifecycle.
                if (1 == this.action) {
                    getUserInfo()
                }

            }
        }

    }

}
