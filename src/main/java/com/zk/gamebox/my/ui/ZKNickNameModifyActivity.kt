/*
 * Lets a logged-in user change their nickname. Tapping confirm reads the trimmed input and rejects
 * it with a toast if it is empty, contains special characters or contains sensitive words;
 * otherwise it passes the name to the view model. A single observer on the view model's
 * modifyNickname result then either saves the new name into the stored login info and closes the
 * screen, or shows the server's error text.
 */
package com.zk.gamebox.my.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elvishew.xlog.XLog
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.utils.SensitiveWordsUtils
import com.dranerio.common.utils.ZKEditTextUtil
import com.dranerio.common.utils.ZKOnResponse
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.forbidEmoji
import com.dranerio.common.widget.roundview.RLinearLayout
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.gamebox.my.R
import com.zk.gamebox.my.viewmodel.ZKMineViewModel

class ZKNickNameModifyActivity: ZKXBaseActivity<ZKMineViewModel>() {

    /**
     * 最近一次提交的昵称，观察者只注册一次，需从这里读取
     */
    private var submittedNickName: String = ""

    override fun layoutId(): Int {
        return R.layout.activity_nickname_modify
    }

    override fun initXView() {
        // Marks this screen as needing a logged-in user before it can be used.
        isNeedLoginPermission(true)
        initHeaderView("修改昵称")
        showChangeNickNameUI()

    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * 显示修改用户昵称UI
     */
    @SuppressLint("SetTextI18n")
    private fun showChangeNickNameUI() {
        findViewById<RTextView>(R.id.tvConfirm)!!.text = "确定"
        findViewById<RLinearLayout>(R.id.llNickName)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTitle2)!!.text =
            "限1-8个字，仅支持中文、英文、数字格式"
        findViewById<EditText>(R.id.etContent).forbidEmoji()
        ZKEditTextUtil.textChange(findViewById<EditText>(R.id.etContent), object : ZKOnResponse<String>(){
            override fun getContent(content: String) {
                super.getContent(content)
                val length = content.length
            }
        })
        findViewById<RTextView>(R.id.tvConfirm).setOnClickListener {
            modifyNickName()
        }
    }

    /**
     * 修改昵称
     */
    private fun modifyNickName() {
        val nickName: String =
            findViewById<EditText>(R.id.etContent).text.toString().trim()
        XLog.d("$TAGBase   modifyNickName  $nickName")
        // The input is trimmed first, so an entry of only spaces becomes empty and is rejected
        // here.
        if (ZKStringUtil.isSpecialChar(nickName) ||
            nickName.isEmpty()
        ) {
            ZKXToastUtils.show("用户昵称仅支持中文、英文和数字")
            return
        }
        if (SensitiveWordsUtils.isContainsSensitiveWords(this,nickName)) {
            ZKXToastUtils.show("昵称中含敏感词汇,请重新输入")
            return
        }
        // The observer is registered only on the first submit, so it must read the name from this
        // field rather than from a local variable captured back then.
        submittedNickName = nickName
        showDialog("")
        mViewModel.modifyNickname(nickName)
        showDialog()
        // Prevents a second tap from adding another observer, which would run the success or error
        // handling twice for one result.
        if (mViewModel.modifyNickname.hasObservers()) return
        mViewModel.modifyNickname.observe(this) { viewState ->
            dismissDialog()
            when (viewState) {
                is HttpResultState.Success -> {
                    // Updates the cached login bean and saves it so other screens show the new
                    // nickname.
                    val loginBean = ZKUserInfoBean.getLoginBean()
                    loginBean.nickname = submittedNickName
                    ZKUserInfoBean.saveLoginInfo(loginBean)
                    finish()
                }
                is HttpResultState.Error -> {
                    XLog.d("$TAGBase   modifyNickName  $submittedNickName  ${viewState.error?.errorMsg}")
                    // The error message is read through a safe call, so it may be null.
                    ZKXToastUtils.show(viewState.error?.errorMsg)
                }
                else -> {}
            }
        }
    }

}
