/*
 * Shows the newbie task list and drives each task's action, verification and reward claim. The
 * view model's LiveData results feed the observers in createObserver. The task list is regrouped
 * and tagged for the adapter, while verification, redemption-code and reward results show dialogs
 * or toasts and then request the list again. Adapter callbacks store the tapped task in mItem
 * first, and the verification-error and cloud-phone observers read that field, so a callback must
 * come before those results. The list is also requested again on pull-to-refresh and in onResume,
 * so a task finished on another screen shows its new status.
 */
package com.zk.gamebox.welfare.ui.activity

import android.app.Dialog
import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKSpannableStringUtils
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.show
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZKNewbieTaskListBean
import com.zk.gamebox.welfare.bean.ZKReceiveWelfareResultBean
import com.zk.gamebox.welfare.ui.adapter.ZKNewbieTaskAdapter
import com.zk.gamebox.welfare.ui.viewmodel.ZKNewbieTaskViewModel
import kotlinx.android.synthetic.main.activity_newbie_task.*

/**
 * 新人任务页面
 */
class ZKNewbieTaskActivity : ZKXBaseActivity<ZKNewbieTaskViewModel>() {
    private val assort:Int = 5//领取云手机奖励时的分类参数

    private var toDoTask: Boolean = false
    // Error text view inside the redemption dialog. The dialog callback in inputCode assigns it
    // before verificationCode is requested, so the 905001/905002 handlers can write into it.
    internal lateinit var mQRCodeView: TextView
    // Task last tapped in the adapter. It is lateinit, so reading it before any adapter callback
    // throws. doTask, the verification error handler and every cloud-phone claim read it.
    internal lateinit var mItem: ZKNewbieTaskListBean
    // Redemption dialog from inputCode. A successful code check dismisses it, so that result must
    // arrive after inputCode has run.
    private lateinit var dialog: Dialog
    override fun layoutId(): Int = R.layout.activity_newbie_task
    override fun initXView() {
        initData()
        initHeaderView("新人任务")
    }

    // Requests the list first, then wires the RecyclerView. Adapter callbacks record the item and
    // dispatch work, pull-to-refresh reloads the list, and load-more is off, so only refresh
    // requests data.
    private fun initData() {
        mViewModel.getNewbieTaskList_2()

        rvNewbieTaskList.layoutManager = LinearLayoutManager(this)
        val adapter = ZKNewbieTaskAdapter(this)
        adapter.setDoNewbieTaskListener(object : ZKNewbieTaskAdapter.DoNewbieTaskListener {
            // Only records the item; this callback sends no request.
            override fun verificationTask(item: ZKNewbieTaskListBean) {
                mItem = item
            }

            override fun toDoTask(item: ZKNewbieTaskListBean) {
                // The item is stored before doTask because several branches read mItem.image or
                // mItem.taskValue. A null id skips the task entirely.
                mItem = item
                //前往完成
                item.id?.let { doTask(it.toInt(), item.contentType) }
            }

            override fun receiveRewards(item: ZKNewbieTaskListBean) {
                // Cash rewards (type "1") are claimed directly with signupId. Any other type first
                // fetches the cloud phones, and the phoneListData observer completes the claim
                // from mItem.
                mItem = item
                //领取奖励
                if (item.rewardType == "1"){//奖励类型(1:现金,2:云手机时)
                    item.signupId?.let {
                        // A null signupId sends nothing.
                        mViewModel.receiveRewards(it.toInt())
                    }
                }else{
                    mViewModel.getPhoneList()
                }

            }

        })
        rvNewbieTaskList.adapter = adapter
        rvNewbieTaskList.setRefreshEnable(true)
        rvNewbieTaskList.setLoadMoreEnable(false)
        // Pull-to-refresh requests the whole list again.
        rvNewbieTaskList.setOnRequestCallBack {
            mViewModel.getNewbieTaskList_2()
        }
    }

    // Each observer maps HttpResultState in the same way: Loading shows the progress dialog, and
    // Success and Error dismiss it. The exception is receiveRewardsResult, which stays silent
    // while loading.
    override fun createObserver() {
        super.createObserver()
        mViewModel.newbieTaskList.observe(this, Observer { state ->
            when (state) {
                is HttpResultState.Loading -> {
                    showDialog(state.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    (state as HttpResultState.Success<List<ZKNewbieTaskListBean?>>).data.let { it1 ->
                        if (it1!=null) {
                            // The response is cast to non-null beans. It is then reordered so that
                            // every type "1" task comes first, in its original relative order,
                            // followed by all other types.
                            val listDatas = (state as HttpResultState.Success<List<ZKNewbieTaskListBean?>>).data as List<ZKNewbieTaskListBean>
                            //如果所有项都完成，就隐藏页面
                            if (listDatas.isNotEmpty()) {
                                //重新组装列表
                                val pyDatas = mutableListOf<ZKNewbieTaskListBean>()
                                val jbDatas = mutableListOf<ZKNewbieTaskListBean>()
                                listDatas.forEach {
                                    if (it.type == "1") {
                                        jbDatas.add(it)
                                    }else{
                                        pyDatas.add(it)
                                    }
                                }
                                jbDatas.addAll(pyDatas)
                                // Status "3" on every task means all are finished, so the page
                                // closes and no list is set.
                                if (jbDatas.all { it.status=="3"}){
                                    finish()
                                    return@Observer
                                }
                                // Tags each bean's itemType by its place in its run of equal type:
                                // "1" first, "2" middle, "3" last, "4" a run of one. A run's last
                                // tag is fixed when the next run begins, or by the last-index
                                // check. Example with types [1,1,2]: index 0 gets "1"; index 1
                                // gets "2", then "3" when index 2 starts a new run; index 2 gets
                                // "4". The result is 1,3,4.
                                var tempType = "-1"
                                var startIndex = 0
                                for (i in 0 .. jbDatas.size-1) {
                                    val bean = jbDatas[i]
                                    if (bean.type == tempType) {
                                        if (i != jbDatas.size - 1) {
                                            bean.itemType = "2"
                                        }else{
                                            bean.itemType = "3"
                                        }
                                    } else {
                                        // tempType becomes "2" for any type other than "1", so
                                        // only a following bean whose type is exactly "2" joins
                                        // that run.
                                        tempType = if (bean.type == "1") "1" else "2"
                                        if (i != jbDatas.size - 1) {
                                            bean.itemType = "1"
                                        }else{
                                            bean.itemType = "4"
                                        }
                                        // i - startIndex == 1 means the previous run held one
                                        // bean, which is retagged "4". Otherwise that run's last
                                        // bean becomes "3". Example with types [1,2,2]: index 0 is
                                        // retagged "4", giving 4,1,3.
                                        if (i>0){
                                            if (i -startIndex==1){
                                                jbDatas[i-1].itemType = "4"
                                            }else{
                                                jbDatas[i-1].itemType = "3"
                                            }
                                        }
                                        startIndex = i
                                    }
                                }
                                rvNewbieTaskList.setData(jbDatas)
                            }else{
                                // An empty response clears the list.
                                rvNewbieTaskList.setData(listDatas)
                            }
                            rvNewbieTaskList.adapter.notifyDataSetChanged()
                        }else{
                            //data为空时按类型反射创建默认值
                            try {
                                // With null data the list is emptied.
                                val datas = mutableListOf<ZKNewbieTaskListBean>()
                                //如果所有项都完成，就隐藏页面
                                if (datas.isNotEmpty()) {
                                    //重新组装列表
                                    val pyDatas = mutableListOf<ZKNewbieTaskListBean>()
                                    val jbDatas = mutableListOf<ZKNewbieTaskListBean>()
                                    datas.forEach {
                                        if (it.type == "1") {
                                            jbDatas.add(it)
                                        }else{
                                            pyDatas.add(it)
                                        }
                                    }
                                    jbDatas.addAll(pyDatas)
                                    if (jbDatas.all { it.status=="3"}){
                                        finish()
                                        return@Observer
                                    }
                                    var tempType = "-1"
                                    var startIndex = 0
                                    for (i in 0 .. jbDatas.size-1) {
                                        val bean = jbDatas[i]
                                        if (bean.type == tempType) {
                                            if (i != jbDatas.size - 1) {
                                                bean.itemType = "2"
                                            }else{
                                                bean.itemType = "3"
                                            }
                                        } else {
                                            tempType = if (bean.type == "1") "1" else "2"
                                            if (i != jbDatas.size - 1) {
                                                bean.itemType = "1"
                                            }else{
                                                bean.itemType = "4"
                                            }
                                            if (i>0){
                                                if (i -startIndex==1){
                                                    jbDatas[i-1].itemType = "4"
                                                }else{
                                                    jbDatas[i-1].itemType = "3"
                                                }
                                            }
                                            startIndex = i
                                        }
                                    }
                                    rvNewbieTaskList.setData(jbDatas)
                                }else{
                                    rvNewbieTaskList.setData(datas)
                                }
                                rvNewbieTaskList.adapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                is HttpResultState.Error -> {
                    // Errors only close the progress dialog; the current list stays.
                    dismissDialog()
                }
            }
        })
        //验证任务是否完成
        mViewModel.verificationResult.observe(this, Observer { state ->
            val onError: (AppException) -> Unit = {
                if (mItem.contentType == "3" || mItem.contentType == "4") {
                    // Codes are acted on only for tasks whose contentType is "3" or "4". 505016
                    // and 505006 reload the list, and any other code is ignored.
                    when(it.errCode){
                        505005 -> {
                            //绑定手机号码
                            toOtherActivity("/Mine/bindPhoneForLogin")
                        }
                        505016,505006->{
                            mViewModel.getNewbieTaskList_2()
                        }
                        505022->{
                            //完善身份信息
                            toOtherActivity("/Mine/persionInfos")
                        }
                        else -> {}
                    }
                }
            }
            when (state) {
                is HttpResultState.Loading -> {
                    showDialog(state.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    // Non-null data triggers nothing in this observer. Null data runs a reflective
                    // instantiation, and any exception from it is reported to onError as UNKNOWN.
                    state.data.let {it1->
                        if (it1!=null){
                        }else{
                            try {
                                Class.forName(Any::class.java.name).newInstance()
                            } catch (e: Exception) {
                                onError(AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e))
                            }
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    // Server errors go through the same handler, which is gated on
                    // mItem.contentType.
                    onError(state.error)
                }
            }
        })
        //验证兑换码
        mViewModel.verificationCodeResult.observe(this, Observer { state ->
            val onError: (AppException) -> Unit = {
                when(it.errCode){
                    // The message goes into mQRCodeView inside the open dialog. Other error codes
                    // leave it unchanged.
                    905001 -> {
                        //该兑换码已被兑换
                        mQRCodeView.text = "该兑换码已被兑换"
                        mQRCodeView.show(true)
                    }
                    905002->{
                        //兑换码错误
                        mQRCodeView.text = "兑换码错误"
                        mQRCodeView.show(true)
                    }
                    else -> {}
                }
            }
            when (state) {
                is HttpResultState.Loading -> {
                    showDialog(state.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    // Non-null data confirms the code: a toast is shown, the dialog closes and the
                    // list reloads so the task's new status appears.
                    state.data.let {it1->
                        if (it1!=null){
                            //完成
                            ZKXToastUtils.normal("验证成功").show()
                            dialog.dismiss()
                            //刷新列表
                            mViewModel.getNewbieTaskList_2()
                        }else{
                          // Null data is handled as a success too, unless the reflective
                          // instantiation throws, in which case onError runs with UNKNOWN.
                          try {
                              Class.forName(Any::class.java.name).newInstance()
                              //完成
                              ZKXToastUtils.normal("验证成功").show()
                              dialog.dismiss()
                              //刷新列表
                              mViewModel.getNewbieTaskList_2()
                          } catch (e: Exception) {
                              onError(AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e))
                          }
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError(state.error)
                }
            }
        })
        //获取云手机列表
        mViewModel.phoneListData.observe(this, Observer {state->
            val onError: (AppException) -> Unit = {
                ZKXToastUtils.show(it.errorMsg)
            }
            when(state){
                is HttpResultState.Loading->{
                    showDialog(state.loadingMessage)
                }
                is HttpResultState.Success->{
                    dismissDialog()
                    state.data.let { it1 ->
                        if (it1 != null) {
                            // Chooses the phone by count. Each claim passes mItem.signupId (empty
                            // when null), assort and mItem.rewardNum (1 when null). Example: a
                            // single phone sends its padCode directly, while three phones
                            // preselect the first and open a picker.
                            val datas = state.data as MutableList<ZKPhonePageBean>
                            when (datas.size) {
                                0 -> {
                                    // With no phone, padCode is passed as null.
                                    mViewModel.receiveCloudPhoneRewards(mItem.signupId?:"",assort,mItem.rewardNum?.toInt()?:1,null)
                                }
                                1 -> {
                                    mViewModel.receiveCloudPhoneRewards(mItem.signupId?:"",assort,mItem.rewardNum?.toInt()?:1,datas[0].padCode)
                                }
                                else -> {
                                    datas.forEachIndexed { index, zkPhonePageBean ->
                                        zkPhonePageBean.select = index == 0
                                    }

                                    // The picker callback claims only when the chosen phone and
                                    // its padCode are both non-null; otherwise nothing is sent.
                                    ZKDialogUtils.showPhoneSelect(this, datas) { _, it ->
                                        it?.let {
                                            it1 ->
                                            it1.padCode?.let {
                                                mViewModel.receiveCloudPhoneRewards(mItem.signupId?:"",assort,mItem.rewardNum?.toInt()?:1,it)
                                            }

                                        }
                                    }
                                }
                            }
                        } else {
                            //data为空时按类型反射创建默认值
                            try {
                                // With null data the reward is claimed without a phone.
                                val datas = mutableListOf<ZKPhonePageBean>()
                                when (datas.size) {
                                    0 -> {
                                        mViewModel.receiveCloudPhoneRewards(mItem.signupId?:"",assort,mItem.rewardNum?.toInt()?:1,null)
                                    }
                                    1 -> {
                                        mViewModel.receiveCloudPhoneRewards(mItem.signupId?:"",assort,mItem.rewardNum?.toInt()?:1,datas[0].padCode)
                                    }
                                    else -> {
                                        datas.forEachIndexed { index, zkPhonePageBean ->
                                            zkPhonePageBean.select = index == 0
                                        }

                                        ZKDialogUtils.showPhoneSelect(this, datas) { _, it ->
                                            it?.let {
                                                    it1 ->
                                                it1.padCode?.let {
                                                    mViewModel.receiveCloudPhoneRewards(mItem.signupId?:"",assort,mItem.rewardNum?.toInt()?:1,it)
                                                }

                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                //异常时
                                onError(AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e))
                            }
                        }
                    }
                }
                is HttpResultState.Error->{
                    dismissDialog()
                    // Error messages are shown as a toast.
                    onError(state.error)
                }
            }
        })

        mViewModel.receiveCloudPhoneRewardsResult.observe(this,{
            when(it){
                is HttpResultState.Loading->{
                    showDialog(it.loadingMessage)
                }
                is HttpResultState.Success->{
                    dismissDialog()
                    it.data.let { data ->
                        if (data != null) {
                            // Shows the success dialog with the returned name in the highlight
                            // colour, then reloads the list so the claimed task updates.
                            ZKXDialogUtils(this)
                                .setContentViewGravity(Gravity.LEFT)
                                .setTitleView("领取成功")
                                .setContentView(ZKSpannableStringUtils.getBuilder("奖励时长已发放至您的云手机")
                                    .append("【${(data as ZKReceiveWelfareResultBean).name}】")
                                    .setForegroundColor(getColor(R.color.color_f95231)).create()
                                )
                                .setContentViewPaddingTop(28)
                                .setConfirmView("好的")
                                .build()

                            mViewModel.getNewbieTaskList_2()
                        } else {
                            //data为空时按类型反射创建默认值
                            try {
                                // Null data builds a bean by reflection, so the dialog shows
                                // whatever name that new bean holds. Any exception is swallowed,
                                // and then nothing is shown or refreshed.
                                val bean = Class.forName(ZKReceiveWelfareResultBean::class.java.name).newInstance() as ZKReceiveWelfareResultBean
                                ZKXDialogUtils(this)
                                    .setContentViewGravity(Gravity.LEFT)
                                    .setTitleView("领取成功")
                                    .setContentView(ZKSpannableStringUtils.getBuilder("奖励时长已发放至您的云手机")
                                        .append("【${bean.name}】")
                                        .setForegroundColor(getColor(R.color.color_f95231)).create()
                                    )
                                    .setContentViewPaddingTop(28)
                                    .setConfirmView("好的")
                                    .build()

                                mViewModel.getNewbieTaskList_2()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                is HttpResultState.Error->{
                    // Errors only close the progress dialog; no message is shown.
                    dismissDialog()
                }
            }
        })
        //领取新人任务奖励结果
        mViewModel.receiveRewardsResult.observe(this,{
            // No progress dialog is shown or dismissed for this request. Success shows the cash
            // dialog and reloads the list, and errors appear as a toast.
            when(it){
                is HttpResultState.Loading->{//保持静默
                }
                is HttpResultState.Success->{
                    ZKXDialogUtils(this)
                        .setTitleView("领取成功")
                        .setContentView(
                            ZKSpannableStringUtils.getBuilder("现金奖励已存入您的")
                            .append("个人账户")
                            .setForegroundColor(getColor(R.color.color_f95231)).create())
                        .setContentViewPaddingTop(28)
                        .setConfirmView("好的")
                        .build()
                    mViewModel.getNewbieTaskList_2()
                }
                is HttpResultState.Error->{
                    ZKXToastUtils.show(it.error.errorMsg)
                }
            }
        })
    }

    /**
     * 处理前往完成按钮事件
     */
    private fun doTask(id: Int, tartType: String?) {
        toDoTask = true
        // Routes by contentType. "1" and "2" open personal info, "3" and "4" verify at once, and
        // "5" and "6" ask for a redemption code. "21" to "23" open screens with [id, type,
        // target], where the target defaults to 30 for timer tasks and 1 for downloads. "24" to
        // "27" open a screen and request verification straight away. Unknown types do nothing.
        when (tartType) {
            "1" -> {
                toOtherActivity("/Mine/persionInfos")//补全个人信息
            }
            "2" -> {
                toOtherActivity("/Mine/persionInfos")
            }
            "3" -> {
                mViewModel.verificationTask(id, 3)
            }
            "4" -> {
                mViewModel.verificationTask(id, 4)
            }
            "5" -> {
                // Only this branch passes mItem.image to the dialog; "6" passes no image.
                inputCode(5, "加入玩家群", "1、添加微信客服进群；\n2、加入玩家群后联系客服获取兑换码；\n3、返回APP输入兑换码，奖励到账。",mItem.image)//加入玩家群
            }
            "6" -> {
                inputCode(6, "关注公众号", "1、打开微信点击右上角+，选择添加好友；\n2、选择公众号搜索“爱玩宝盒子”；\n3、关注公众号，回复“关注有礼”，获取并复制兑换码；\n4、返回APP输入兑换码，领取奖励")//关注公众号
            }
            "21" -> {
                // Example: id 7 with a null taskValue sends [7, 21, 30].
                toOtherActivity("/home/voucherCenter", "doTimerTask", arrayListOf(id, 21, mItem.taskValue?.toInt()?:30))
            }
            "22" -> {
                //完成XX个定时奖励
                toMainActivityDownLoad(
                    "/home/home",
                    "jumpToIndex",
                    2,
                    "doTimerTask",
                    arrayListOf(id, 22, mItem.taskValue?.toInt()?:30)
                )
            }
            "23" -> {
                //下载X个游戏
                toMainActivityDownLoad(
                    "/home/home",
                    "jumpToIndex",
                    0,
                    "doDownloadTask",
                    arrayListOf(id, 23, mItem.taskValue?.toInt()?:1)
                )
            }
            "24" -> {
                toOtherActivity("/welfare/invitation")//好友邀请
                // Verification is requested as soon as navigation starts, not when the user comes
                // back. Its errors are acted on only for contentType "3" or "4", so this result is
                // otherwise silent.
                mViewModel.verificationTask(id, 24)
            }
            "25" -> {
                toOtherActivity("/phone/main")//云手机
                mViewModel.verificationTask(id, 25)
            }
            "26" -> {
                toMainActivity(2, "jumpWelfareCenterFragmentIndex", 0)
                mViewModel.verificationTask(id, 26)
            }
            "27" -> {
                toOtherActivity("/Mine/withdraw")//提现
                mViewModel.verificationTask(id, 27)
            }

            else -> {}
        }
    }

    /**
     * 输入兑换码
     */
    private fun inputCode(contentType: Int, dialogTitle: String, taskContext: String, s: String? = null) {
        // The returned dialog is stored so that a successful code check can dismiss it. The
        // callback receives the entered key and the error TextView; a null or empty key shows a
        // prompt without sending any request.
        dialog = ZKDialogUtils.showImageInputBoxDialog(
            this@ZKNewbieTaskActivity,
            dialogTitle,
            taskContext,
            s,
            true,
            true,
        ) {
            key, it ->
            mQRCodeView = it as TextView
            if (key == null || key.isEmpty()) {
                mQRCodeView.text = "请输入兑换码"
                mQRCodeView.show(true)
            } else {
                // contentType is 5 or 6, as passed by doTask. Results arrive in the
                // verificationCodeResult observer.
                mViewModel.verificationCode(contentType, key)
            }
        }
    }

    private fun toMainActivityDownLoad(
        path: String,
        key: String,
        inValue: Int,
        inName: String,
        inList: ArrayList<Int>
    ) {
        // Puts inValue under key and the int list under inName, so the target screen receives both
        // in one navigation.
        ARouter.getInstance().build(path)
            .withInt(key, inValue)
            .withIntegerArrayList(inName, inList)
            .navigation()
    }

    private fun toOtherActivity(path: String, key: String, valueList: ArrayList<Int>) {
        // Sends only the int list under key; doTask uses it for the "21" timer task.
        ARouter.getInstance().build(path)
            .withIntegerArrayList(key, valueList)
            .navigation()
    }

    private fun toOtherActivity(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    private fun toMainActivity(mainIndex: Int, key: String, index: Int) {
        // Always opens "/home/home", selecting the tab with jumpToIndex and passing index under
        // the given key. doTask calls it with tab 2 and index 0.
        ARouter.getInstance().build("/home/home")
            .withInt("jumpToIndex", mainIndex)
            .withInt(key, index)
            .navigation()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume. A task finished on another screen then shows its new status, or
        // the page closes when all tasks are done.
        mViewModel.getNewbieTaskList_2()
    }

}
