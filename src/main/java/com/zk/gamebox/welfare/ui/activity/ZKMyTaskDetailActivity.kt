/*
 * Shows the details of one bounty task and drives its flow: signing up, submitting screenshot
 * proof, and claiming the reward. initXView registers the LiveData observers and then requests the
 * details by taskId and rId. The result reaches initDate, which fills the views and sets what is
 * visible from status and examineStatus. The bottom button calls submit(), which branches on the
 * same status. The images list is shared by the adapter, the picker dialog and the upload path:
 * local picks are uploaded first, then their URLs are joined with the server-side ones and sent
 * for review.
 */
package com.zk.gamebox.welfare.ui.activity

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ScreenUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.event.ZKMyTaskEvent
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.visible
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.ItemDecoration
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.util.singleClick
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.TaskItem
import com.zk.gamebox.welfare.helper.ZKMyTaskHelper
import com.zk.gamebox.welfare.ui.adapter.ZKGameImageAdapter
import com.zk.gamebox.welfare.ui.viewmodel.ZKMyTaskModel
import com.zk.gamebox.welfare.ui.viewmodel.ZKWelfareTaskModel
import com.zk.qcloudcos.cos.upload.ZKSelectPicDialog
import com.zk.qcloudcos.cos.upload.ZKUpLoadImageModel
import kotlinx.android.synthetic.main.activity_my_task_detail.*

import java.io.File

class ZKMyTaskDetailActivity : ZKXBaseActivity<ZKMyTaskModel>() {

    /**
     * Picker and uploader for task screenshots; it shares uploadImageViewModel, and its upload
     * callback feeds httpImages during a submission.
     */
    private val imageUpLode by lazy { ZKSelectPicDialog(this,uploadImageViewModel) }

    private val uploadImageViewModel by lazy { ViewModelProvider(this).get(ZKUpLoadImageModel::class.java) }

    /**
     * Used only for claiming the reward when status is 2; it is backed by its own
     * ZKWelfareTaskModel rather than mViewModel.
     */
    private val myTaskHelper by lazy { ZKMyTaskHelper(this,this, ViewModelProvider(this).get(
                                      ZKWelfareTaskModel::class.java)) }
    /**
     * Copy of the task status taken in initDate; the submit-result observer uses it to pick the
     * toast text and the ZKMyTaskEvent code.
     */
    var type: Int = 0

    var taskDetail:TaskItem?=null

    /**
     * Set to true as soon as any local image is queued for upload; while it is false, submission
     * sends the existing paths directly.
     */
    private var isImageChange = false

    var rId: Int = 0

    /**
     * Backing list for imageAdapter, also passed to the picker as its preselection. Entries with a
     * compressPath are fresh local picks; entries without one came from the server.
     */
    var images = mutableListOf<LocalMedia>()

    /**
     * Collects uploaded URLs, one per upload callback, during a single submission.
     */
    var httpImages = mutableListOf<String>()
    var imageAdapter = ZKGameImageAdapter(this, images)


    override fun layoutId(): Int {
        return R.layout.activity_my_task_detail
    }

    /**
     * Stays -1 when the intent carries no taskId.
     */
    var id = -1
    override fun initXView() {
        initHeaderView("任务详情")
        // Observers are registered before the detail request is issued, so its result is delivered
        // to initDate.
        observeListener()
        id = intent.getIntExtra("taskId",-1)
        rId = intent.getIntExtra("rId",0)
        showDialog("")
        getDetailDate(id,rId)
        // Horizontal thumbnail strip with 4dp spacing between items.
        imageList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        imageList.addItemDecoration(
            ItemDecoration(
                this,
                0,
                ScreenUtils.dip2px(this, 4f),
                ScreenUtils.dip2px(this, 4f)
            )
        )
        imageList.adapter = imageAdapter
        imageAdapter.addImage = add_image
        add_image.singleClick {
            // The picker opens with the current images preselected. Its callback replaces the
            // whole list with the returned selection, and the `!!` throws if that selection is
            // null.
            imageUpLode.show(
                singleSelect = false, circleCrop = false,
                selectionData = images
            ) {
                images.clear()
                images.addAll(it!!)
                imageAdapter.notifyDataSetChanged()
                // The add button is hidden once three or more images are chosen.
                if (images.size >= 3) {
                    add_image.gone()
                }
            }
        }

        submit.singleClick {
            submit(taskDetail)
        }
    }

    /**
     * Stores the task, fills the header, reward and guide sections, appends the server images,
     * sets the status-driven controls, then refreshes the adapter once at the end.
     */
    private fun initDate(data: TaskItem) {
        taskDetail = data
        type = data.status
        ZKImageLoaderUtil.getInstance().loadNormal(data.gameLogo, this, hearImg)
        tvName.text = data.gameName
        region.text = data.regionalService
        content.text = data.content
        // A rewardType of 1 is shown as money formatted by getPriceCentToYuanBase; any other type
        // shows rewardNum as days of cloud phone time.
        if (data.rewardType==1)
            reward.text = "奖励：+${ZKStringUtil.getPriceCentToYuanBase(data.rewardNum, false)}元"
        else{
            reward.text = "奖励：云手机时长+${data.rewardNum} 天"
        }
        time.text = data.endTime
        //攻略
        when (data.explainType) {
            0 -> {
                explain.gone()
                tv4.gone()
                longImg.gone()
            }
            1 -> {
                longImg.gone()
                if (TextUtils.isEmpty(data.explain)) {
                    explain.gone()
                    tv4.gone()
                } else {
                    tvExplain.text = data.explain
                }
            }
            2 -> {
                explain.gone()
                if (!TextUtils.isEmpty(data.explain)) {
                    longImg.visible()
                    loadLargeImage(this, data.explain, longImg)
                }
            }
        }
        //注意事项
        when (data.referenceType) {
            0,1 -> {
                longImg2.gone()
                remarks.text = data.reference
            }
            2 -> {
                remarks.gone()
                if (!TextUtils.isEmpty(data.reference)) {
                    longImg2.visible()
                    loadLargeImage(this,data.reference, longImg2)
                }
            }
        }

        // pics and picPaths are read as parallel lists, so picPaths needs an entry for every index
        // of pics. These entries get no compressPath, which makes submit treat them as already
        // uploaded and send their realPath.
        if (data.pics.isNotEmpty()){
            data.pics.forEachIndexed { index, s ->
                val localMedia = LocalMedia().apply {
                    androidQToPath = data.pics[index]
                    realPath = data.picPaths[index]
                    path = data.pics[index]
                }
                images.add(localMedia)
            }
        }

        // Status 0 means not signed up, 1 signed up, 2 completed and claimable, 3 claimed, 4 given
        // up, 5 expired. Inside status 1, examineStatus selects the review state.
        when (data.status) {
            //未报名
            0 -> {
                image_layout.gone()
                submit.text = "立即报名"
            }
            //已报名
            1 -> {
                when (data.examineStatus) {
                    //未提交
                    0 -> {
                        tv8.gone()
                        status.gone()
                        add_image.visible()
                    }
                    //审核中,审核通过
                    1,2 -> {
                        imageAdapter.isEditable = false
                        examine_status.visible()
                        examine_status.setImageResource(R.drawable.examineing)
                        status.text = "审核中"
                        submit.gone()
                    }
                    //审核失败
                    4 -> {
                        status.text = "审核失败"
                        status.setTextColor(Color.parseColor("#EC4C4C"))
                        examine_status.visible()
                        examine_status.setImageResource(R.drawable.examine_fail)
                        if (images.size < 3){
                            add_image.visible()
                        }else{
                            add_image.gone()
                        }
                        submit.text = "重新提交"
                    }

                    //审核拒绝
                    5 -> {
                        imageAdapter.isEditable = false
                        status.text = "审核失败"
                        status.setTextColor(Color.parseColor("#EC4C4C"))
                        examine_status.visible()
                        examine_status.setImageResource(R.drawable.examine_fail)
                        submit.gone()
                    }
                }
            }
            //已完成
            2 -> {
                imageAdapter.isEditable = false
                examine_status.visible()
                examine_status.setImageResource(R.drawable.examine_agree)
                status.text = "审核通过"
                status.setTextColor(Color.parseColor("#00B13C"))
                submit.text = "领取奖励"
            }
            //已领取
            3 -> {
                imageAdapter.isEditable = false
                status.text = "审核通过"
                status.setTextColor(Color.parseColor("#00B13C"))
                examine_status.visible()
                examine_status.setImageResource(R.drawable.welfare_give)
                submit.gone()
            }
            //已放弃
            4 -> {
                examine_status.visible()
                examine_status.setImageResource(R.drawable.welfare_give_up)
                tv7.gone()
                imageList.gone()
                status.text = "已放弃"
                submit.gone()
            }
            //已过期
            5 -> {
                examine_status.visible()
                examine_status.setImageResource(R.drawable.run_out)
                tv7.gone()
                imageList.gone()
                status.text = "已过期"
                submit.gone()
            }

        }
        imageAdapter.notifyDataSetChanged()
    }
    /**
     * 任务详情
     */
    private fun getDetailDate(taskId: Int, rId:Int) {
        mViewModel.bountyDetails(taskId,rId)
    }

    /**
     * 底部按钮点击
     */
    private fun submit(data: TaskItem?) {
        when (data?.status) {
            0 -> {
                // After confirmation, signing up calls taskSignup with the task id. The result is
                // shown by the getSubmitBean observer, where type 0 shows the sign-up toast.
                ZKXDialogUtils(this).setTitleView("任务报名")
                    .setContentViewGravity(Gravity.LEFT)
                    .setContentView("报名参与赏金任务需在规定期限内完成。完成任务后，上传任务截图即可获得相应任务奖励。")
                    .setContentViewPaddingTop(28)
                    .setCancelView("取消")
                    .setConfirmView("立即参与")
                    .setCancelViewColor(R.color.textGray99)
                    .setDialogCallback {
                        if (it){
                            taskDetail?.id?.let { it1 -> mViewModel.taskSignup( it1) }
                        }
                    }
                    .build()
            }
            //已提交
            1 -> {
                // Review needs at least one image, whether local or from the server.
                if(images.isEmpty()){
                    ZKXToastUtils.show("提交失败，请至少上传一张图片")
                    return
                }
                ZKXDialogUtils(this).setTitleView("确认提交")
                    .setContentViewGravity(Gravity.LEFT)
                    .setContentView("是否确认提交任务？\n提交任务后，官方需要审核1-3天，审核完成后直接发放奖励。")
                    .setContentViewPaddingTop(28)
                    .setCancelView("取消")
                    .setConfirmView("确认")
                    .setCancelViewColor(R.color.textGray99)
                    .setDialogCallback {
                        if (it){
                            // Cleared so that a repeated confirmation starts counting from zero.
                            httpImages.clear()
                            // The callback is registered before the uploads start. Each callback
                            // adds one URL, and once the count equals the number of local images,
                            // the server images' realPaths are appended and one review request is
                            // sent. Example: two local and one remote image give a request after
                            // the second callback, with three comma-joined URLs: uploaded ones
                            // first, then the remote one.
                            imageUpLode
                                .observeListener {
                                    httpImages.add(it)
                                    val it2 = images.filter {
                                        it.compressPath!=null
                                    }
                                    if (httpImages.size==it2.size){
                                        //加上其他已经是网络地址图
                                        images.filter {
                                            it.compressPath==null
                                        }.forEach {
                                            httpImages.add(it.realPath)
                                        }
                                        val httpToString = httpImages.listToString()
                                        data?.rId?.let { it1 ->
                                            mViewModel.taskExamine(it1,httpToString)
                                        }
                                    }
                                }

                            // Starts one upload per local image; each upload reports back through
                            // the callback above.
                            images.filter { it.compressPath!=null }.forEach {
                                imageUpLode
                                    .getUploadPath(it.compressPath,3)
                                isImageChange = true
                            }

                            // With no local images to upload, no callback will fire, so the
                            // realPath values of the currently selected images are submitted directly.
                            if(!isImageChange){
                                data?.rId?.let { it1 ->
                                    mViewModel.taskExamine(it1, images.map { it.realPath }.listToString())
                                }
                            }
                        }
                    }
                    .build()
            }
            //可领取
            2 -> {
                // The completion callback is registered before the pickup starts. On success it
                // posts event code 2 and closes the screen without going through getSubmitBean.
                myTaskHelper.observeListener {
                    LiveEventBus
                        .get(ZKMyTaskEvent::class.java)
                        .post(ZKMyTaskEvent(code = 2))
                    finish()
                }
                myTaskHelper.onPickUpWelfare(data)
            }
        }
    }


    /**
     * Registers two observers: one for the detail result and one for sign-up and review results.
     */
    private fun observeListener() {
        //任务详情
        mViewModel.getTaskDetailBean().observe(this, Observer { state ->
            when (state) {
                is HttpResultState.Loading -> {
                    showDialog(state.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    // When the body is null, a TaskItem is built reflectively with its no-arg
                    // constructor. Any exception, for example when no such constructor exists, is
                    // swallowed, so the screen stays unfilled.
                    state.data?.let { it1 ->
                        initDate(it1)
                    } ?: let {
                        try {
                            Class.forName(TaskItem::class.java.name).newInstance()?.let {
                                    it1 -> initDate(it1 as TaskItem)
                            } ?: run {
                                throw NullPointerException("null cannot be cast to non-null type com.zk.gamebox.welfare.bean.TaskItem")
                            }
                        } catch (e: Exception) {
                            //创建失败时不处理
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                }
            }
        })
        // type holds the status from load time, so 0 reports sign-up and 1 reports submission. The
        // same value becomes the event code before the screen finishes. On error, the server
        // message is shown and the screen stays open.
        mViewModel.getSubmitBean().observe(this) { taskResultState ->
            when (taskResultState) {
                is HttpResultState.Success -> {
                    when(type){
                        0 -> ZKXToastUtils.show("报名成功")
                        1 -> ZKXToastUtils.show("提交成功")
                        2 -> ZKXToastUtils.show("领取成功")
                    }
                    LiveEventBus
                        .get(ZKMyTaskEvent::class.java)
                        .post(ZKMyTaskEvent(code = type))
                    finish()
                }
                is HttpResultState.Error -> {
                    ZKXToastUtils.show(taskResultState.error.errorMsg)
                }
                else -> {}
            }
        }


    }

    /**
     * Joins the items with commas and no spaces: ["a","b"] gives "a,b". A null or empty list gives
     * "". As a member extension it can only be used inside this activity.
     */
    fun List<String>?.listToString(): String{
        val stringBuilder = StringBuilder()
        if(this.isNullOrEmpty()){
            return ""
        }
        for (i in 0..this.size-1) {
            if (i == 0) {
                stringBuilder.append(this[i])
            } else {
                stringBuilder
                    .append(",")
                    .append(this[i])
            }
        }
        return stringBuilder.toString()
    }

    /**
     * 加载大图，长图从顶部开始显示
     */
    fun loadLargeImage(
        context: Context,
        res: String,
        imageView: SubsamplingScaleImageView
    ) {
        imageView.setQuickScaleEnabled(false)
        imageView.maxScale = 15f
        imageView.isZoomEnabled = false
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
        Glide.with(context)
            .load(res)
            .downloadOnly(object : SimpleTarget<File?>() {
                override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File?>?
                ) {
                    // The file is decoded in full twice, once to read the width and once to read
                    // the height.
                    val width =
                        BitmapFactory.decodeFile(resource.absolutePath).width
                    val height =
                        BitmapFactory.decodeFile(resource.absolutePath).height
                    val wm =
                        ContextCompat.getSystemService(context, WindowManager::class.java)
                    val swidth = wm?.defaultDisplay?.width
                    val sheight = wm?.defaultDisplay?.height ?: 0
                    // Both values are Int, so the ratio uses integer division. On a 1920px-high
                    // screen, 1080x4000 counts as long (4000/1080 = 3), but 1080x3000 does not
                    // (2). If no WindowManager is found, sheight is 0 and the height test always
                    // passes.
                    if (height >= sheight && height / width >= 3) {
                        //长图
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                        // Center-crop at scale 0.5, anchored at point (0,0), so a long image is
                        // shown from its top.
                        imageView.setImage(
                            ImageSource.uri(Uri.fromFile(resource)),
                            ImageViewState(0.5f, PointF(0f, 0f), SubsamplingScaleImageView.ORIENTATION_0)
                        )
                    } else {
                        //短图
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
                        imageView.setImage(ImageSource.uri(Uri.fromFile(resource)))
                        imageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE)
                    }
                }

                // A failed download only runs the default handling, so the view stays empty.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                }
            })
    }

    /**
     * Builds an empty TextView with the receiver's pixel text size, text colors, and left and top
     * padding. The text itself is not copied.
     */
    fun TextView.copy(content: Context): TextView{
        val textView = TextView(this.context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.textSize)
        textView.setTextColor(this.textColors)
        textView.setPadding(this.paddingLeft, this.paddingTop, 0, 0)
        return textView
    }
}
