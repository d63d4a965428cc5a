/*
 * Shows one cloud phone page, either as an add-or-buy placeholder when no page bean is passed or
 * as a specific phone with its screenshot, editable name and remaining time. newInstance stores
 * the bean as JSON in the arguments, and initData picks the mode by whether that string is
 * present. The screenshot comes from the cached screenUrl or from commonViewModel's screen
 * request, whose first result is written back into phonePage. Renaming runs through an overlay:
 * the edit icon unlocks the field, tapping the overlay commits through mViewModel, and the name
 * response updates both this bean and the main activity's matching list entry.
 */
package com.zk.phone.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.event.ZKPhoneEvent
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKDateFormatUtil
import com.dranerio.common.utils.ZKGsonUtils
import com.dranerio.common.utils.ZKPhoneSdkHelper
import com.dranerio.common.utils.ZKSpannableStringUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.show
import com.dranerio.common.utils.visible
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.phone.R
import com.zk.phone.bean.ZKPhoneScreenTaskBean
import com.zk.phone.ui.activity.ZKPhoneMainActivity
import com.zk.phone.ui.activity.ZKPhonePlayActivity
import com.zk.phone.ui.viewmodel.ZKPhoneCommonViewModel
import com.zk.phone.ui.viewmodel.ZKPhonePageViewModel
import kotlinx.android.synthetic.main.frgament_phone_page.*

class ZKPhonePageFragment : ZKBaseVmFragment<ZKPhonePageViewModel>() {
    // Null in add mode and set only by initViewByPhone, so listeners that go through
    // phonePage?.let do nothing on an add page.
    private var phonePage: ZKPhonePageBean? = null
    private val commonViewModel: ZKPhoneCommonViewModel by viewModels()

    companion object {
        // Arguments are attached only for a non-null bean, so newInstance() with no bean leaves
        // arguments null and initData falls into add mode.
        fun newInstance(phonePage: ZKPhonePageBean? = null): ZKPhonePageFragment {
            val param = ZKGsonUtils.getGsonInstance().toJson(phonePage)
            val bundle = Bundle()
            bundle.putString(PAGE_PHONE, param)
            return ZKPhonePageFragment().apply {
                if (phonePage != null) {
                    arguments = bundle
                }
            }
        }

        private const val TAG = "ZKPhonePageFragment"
        private const val PAGE_PHONE = "page_phone"
    }

    override fun layoutId() = R.layout.frgament_phone_page

    override fun initData(savedInstanceState: Bundle?) {
        initListener()
        // A missing bundle and an empty JSON string both lead to the add layout.
        if (arguments != null && !TextUtils.isEmpty(
                requireArguments().getString(
                    PAGE_PHONE
                )
            )
        ) {
            initViewByPhone()
        } else {
            Log.d(TAG, "参数为空")
            initViewByAdd()
        }
    }

    private fun initViewByAdd() {
        tvBuyLog.visible()
        llAdd.visible()
        llResume.gone()
        ivNameEdit.gone()
        ivPhoneWrapper.setImageResource(R.drawable.phone_page_wrapper_gray)

    }

    // Toggling focusability is what locks or unlocks editing; when unlocking, the cursor goes
    // after the existing text, so for a name "abc" the selection lands at 3.
    private fun editPhoneEnable(enable: Boolean) {
        etPhoneName.isFocusable = enable
        etPhoneName.isFocusableInTouchMode = enable
        if (enable) {
            etPhoneName.requestFocus()
            etPhoneName.setSelection(etPhoneName.text.toString().length)
        }
    }

    private fun initListener() {
        llAdd.setOnClickListener {
            ARouter.getInstance().build("/phone/buy").navigation()
        }
        tvBuyLog.setOnClickListener {
            ARouter.getInstance().build("/phone/buyLog").navigation()
        }
        // On a phone page with an unavailable SDK the tap only starts initialisation and shows a
        // toast, so the user must tap again; initViewByPhone replaces this listener when a clear
        // countdown is running.
        ivPhoneWrapper.setOnClickListener {
            context?.let {
                phonePage?.let { model ->
                    if (ZKPhoneSdkHelper.isAvailable()) {
                        ZKPhonePlayActivity.start(it, model.padCode)
                    } else {
                        ZKPhoneSdkHelper.init()
                        ZKXToastUtils.show("云手机正在初始化，请稍等~")
                    }
                }
            }
        }
        llResume.setOnClickListener {
           resumePhone()
        }
        ivNameEdit.setOnClickListener {
            editPhoneEnable(true)
            // 获取输入法管理器
            val imm = etPhoneName.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //显示软键盘
            imm.showSoftInput(etPhoneName, 0)
            // The overlay acts as the tap-outside target that ends editing.
            vWrapper.visible()
        }
        vWrapper.setOnClickListener {
            vWrapper.gone()
            editPhoneEnable(false)
            val result = etPhoneName.text.toString()
            val phoneName = phonePage?.name ?: ""
            // A blank or unchanged name restores the stored name without any request, e.g.
            // clearing the field and tapping away brings back the old name.
            if (TextUtils.isEmpty(result) || result == phoneName) {
                etPhoneName.setText(phoneName)
            } else {
                // The id falls back to 0 when no page is loaded.
                mViewModel.modifyPhoneName(phonePage?.id ?: 0, result)
                // 获取输入法管理器
                val imm = etPhoneName.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden only on the branch that sends a rename.
                imm.hideSoftInputFromWindow(etPhoneName.windowToken, 0)
            }
        }
        commonViewModel.screenTaskData.observe(viewLifecycleOwner) {
            when (it) {
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    val data = it.data ?: ArrayList<ZKPhoneScreenTaskBean>()
                    // An empty result leaves the current screenshot in place.
                    if (data.isEmpty()) return@observe
                    val url = data[0].url
                    if (!TextUtils.isEmpty(url)) {
                        loadPhoneScreen(url)
                        // Caching the first task's URL lets onResume show it at once before the
                        // next request returns.
                        phonePage?.screenUrl = url
                    }
                    return@observe
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                }
            }
        }
        mViewModel.phoneNameResponse.observe(viewLifecycleOwner) {
            // The new name is read from the field when the response arrives, not from the value
            // that was sent.
            val result = etPhoneName.text.toString()
            if (it is HttpResultState.Success) {
                // Both the local bean and the activity's list entry with the same padCode get the
                // new name.
                phonePage?.let { model ->
                    model.name = result
                    (activity as? ZKPhoneMainActivity)?.let { activity ->
                        activity.phonePageList.find { it.padCode == model.padCode }
                            ?.let { model -> model.name = result }
                    }
                }
            } else if (it is HttpResultState.Error) {
                ZKXToastUtils.show(it.error.errorMsg)
            }
        }
    }

    private fun resumePhone() {
        val attr = ArrayList<String>()
        // The buy screen receives this phone's padCode as a one-element "phone_params" list.
        attr.add(phonePage?.padCode.toString())
        ARouter.getInstance().build("/phone/buy")
            .withStringArrayList("phone_params", attr)
            .navigation()
    }

    private fun loadPhoneScreen(url: String?) {
        ZKImageLoaderUtil.getInstance().loadAsBitmap(requireContext(), ivPhoneScreenShot, url)
    }

    private fun initViewByPhone() {
        val param = requireArguments().getString(PAGE_PHONE)
        phonePage = ZKGsonUtils.getGsonInstance().fromJson<ZKPhonePageBean>(
            param,
            ZKPhonePageBean::class.java
        )
        Log.d(TAG, "$phonePage")

        // initData only calls this with a non-empty argument, so the parsed bean is asserted
        // non-null.
        val safePhoneModel = phonePage!!

        // A cached screenshot URL skips the network request.
        if (!TextUtils.isEmpty(safePhoneModel.screenUrl)) {
            loadPhoneScreen(safePhoneModel.screenUrl)
        } else {
            requestScreen(safePhoneModel)
        }

        val remainDay = "${safePhoneModel.remainDay}天"
        val paint = etPhoneName.paint
        paint.isFakeBoldText = true

        phonePage?.let { model ->
            val safeModel = model
            // A positive clearSecond means the phone is scheduled to be cleared.
            val clearSecond: Int = safeModel.clearSecond!!

            // For clearSecond 3600 the countdown row shows and the screenshot and bottom
            // background hide; for 0 the countdown hides and the screenshot shows, and the label
            // colour switches with the same flag.
            val flag = clearSecond > 0
            llCountDown.show(flag)
            val finalString =
                ZKSpannableStringUtils.getBuilder("剩余时长 : ")
                    .setForegroundColor(getColor(if (flag) R.color.color_666666 else R.color.color_ccffffff))
                    .append(remainDay)
                    .setForegroundColor(getColor(R.color.color_f95231))
                    .create()
            ivPhoneScreenShot.show(!flag)
            ivPhoneBottomBg.show(!flag)
            tvCountdown.text = finalString

            //倒计时大于0，表示即将到清理时间
            if (flag) {
                // During the countdown, tapping the phone opens the renew flow instead of playing
                // it.
                ivPhoneWrapper.setOnClickListener { resumePhone() }
                mViewModel.countDown(clearSecond) { second: Long ->
                    Log.d(TAG, "countDown time = $second")
                    // When the countdown reaches zero, a page refresh event is posted so listeners
                    // can reload the pages.
                    if (second == 0L) {
                        LiveEventBus.get(ZKPhoneEvent::class.java)
                            .post(ZKPhoneEvent("action_page_refresh"))
                    }
                    tvTime.text = ZKDateFormatUtil.sumSecondToTime2(second);
                }
            }
        }
        // The name field stays locked until the edit icon is tapped.
        editPhoneEnable(false)
        etPhoneName.setText(safePhoneModel.name)
    }

    override fun onResume() {
        super.onResume()
        // Each resume requests a fresh screenshot even when a cached one is shown, and resetting
        // the text discards any unsaved name edit.
        phonePage?.let {
            if (!TextUtils.isEmpty(it.screenUrl)) {
                loadPhoneScreen(it.screenUrl)
            }
            requestScreen(it)
            etPhoneName.setText(it.name)
        }
    }

    private fun requestScreen(safePhoneModel: ZKPhonePageBean) {
        // The screen request takes a list, so the single padCode is wrapped in one.
        commonViewModel.getCloudPhoneScreenInfo(mutableListOf(safePhoneModel.padCode))
    }

}
