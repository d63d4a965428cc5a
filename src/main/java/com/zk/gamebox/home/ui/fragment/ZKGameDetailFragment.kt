/*
 * Renders a game's detail page from a bean passed in the arguments, with sections for notices, a
 * horizontal paged strip holding a video and screenshots, a foldable introduction, gift configs,
 * and a list of other games fetched through the view model. initData builds each list and then
 * calls display; the other-games request is sent on first visibility, and its result comes back
 * through createObserver. A single VideoView is moved between strip items. startPlay attaches it
 * to an item, scroll and detach listeners release it, and the idle-state listener records the last
 * position so onVisible2 can call startPlay again. mCurPos and mLastPos are shared by all these
 * paths, with -1 meaning no position, and a back callback that is enabled only in fullscreen sends
 * back presses to the player.
 */
package com.zk.gamebox.home.ui.fragment

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.show
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.videoplayer.ui.bean.VideoBean
import com.dranerio.videoplayer.ui.controller.PortraitWhenFullScreenController
import com.dranerio.videoplayer.ui.utils.Utils
import com.dranerio.videoplayer.ui.utils.cache.ProxyVideoCacheManager
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameDetailBean
import com.zk.gamebox.home.bean.ZKGameDetailGameBean
import com.zk.gamebox.home.databinding.FragmentGameDetailBinding
import com.zk.gamebox.home.ui.adapter.ZKGameDetailGameIntroduceVideoAdapter
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameDetailGiftBagDisplayItemBinder
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameDetailOtherGameListBinder
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameDetailPlayerLookItemBinder
import com.zk.gamebox.home.ui.viewmodel.ZKGameDetailViewModel2
import me.hgj.jetpackmvvm.base.fragment.ZKBaseVmDbFragment
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

/**
 * 游戏详情中的游戏信息页
 */
class ZKGameDetailFragment : ZKBaseVmDbFragment<ZKGameDetailViewModel2, FragmentGameDetailBinding>() {

    companion object {

        /**
         * Argument key under which newInstance stores the bean and from which gameDetail reads it
         * back.
         */
        private const val KEY_DETAIL = "GAME_DETAIL"

        fun newInstance(bean: ZKGameDetailBean) = ZKGameDetailFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_DETAIL, bean)
            }
        }
    }

    /**
     * Null when the fragment is created without newInstance; initData then returns early and
     * getRecommendedGame sends no request.
     */
    private val gameDetail: ZKGameDetailBean? by lazy {
        arguments?.getParcelable<ZKGameDetailBean>(KEY_DETAIL)
    }
    /**
     * Captured on first access, so it must not be read before mDatabind is assigned.
     */
    private val binding: FragmentGameDetailBinding by lazy { mDatabind }

    override fun layoutId() = R.layout.fragment_game_detail

    /**
     * Order matters: display casts every list's adapter to BaseBinderAdapter, and startPlay needs
     * mVideoView and mLinearLayoutManager from initGameIntroduceView, so all init calls must run
     * first.
     */
    override fun initData(savedInstanceState: Bundle?) {
        gameDetail ?: return

        initPlayerLookView()
        initGameIntroduceView()
        initGameGiftBagDisplayView()
        initOtherGameListView()

        display(gameDetail!!)

        // Bound to this fragment's lifecycle; the callback starts disabled, so back behaves
        // normally until the player enters fullscreen.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Each section and its header and divider are shown only when the bean has data for it, so the
     * method can be called again with another bean.
     */
    fun display(bean: ZKGameDetailBean) {
        val playerLookVisible = !(bean.notice.isNullOrEmpty())
        binding.tvPlayer.show(playerLookVisible)
        binding.rvGamePlayerLook.show(playerLookVisible)
        binding.viGamePlayerLook.show(playerLookVisible)
        (binding.rvGamePlayerLook.adapter as BaseBinderAdapter).setList(bean.notice)

        // Strip order is the video first, using videoCover, then one entry per image with an empty
        // cover; for example, a video plus three images gives four items with the video at index
        // 0.
        val videos = mutableListOf<VideoBean>()
        if (!TextUtils.isEmpty(bean.video)){
            videos.add(VideoBean("",bean.videoCover,bean.video))
        }
        videos.addAll(bean.imgs?.map { VideoBean("","",it) } ?: emptyList())
        rvGameIntroduceAdapter.setList(videos)
        if (videos.isNotEmpty()) {
            // Posted so the items are laid out before startPlay looks up position 0; run at once,
            // findViewByPosition would likely return null and startPlay would return early. If
            // item 0 is an image, startPlay only records mLastPos.
            binding.rvGameIntroduce.post {
                startPlay(0)
            }
            binding.rvGameIntroduce.scrollToPosition(0)
        }
        binding.ftvGameIntroduce.text = bean.introduce
        // The header and divider show if either the text or the media is present; with an empty
        // introduce and two images, the header and strip show but the text is hidden.
        val showGameIntroduce = !TextUtils.isEmpty(bean.introduce)
        val showGameImgVideo = videos.isNotEmpty()
        binding.ftvGameIntroduce.show(showGameIntroduce)
        binding.rvGameIntroduce.show(videos.isNotEmpty())
        binding.tvGameIntroduce.show(showGameIntroduce || showGameImgVideo)
        binding.viGameIntroduce.show(showGameIntroduce || showGameImgVideo)

        // Shown only when isGift is exactly 1, but giftConfig is handed to the adapter either way.
        val giftBagVisible = bean.isGift == 1
        binding.tvGiftBagTitle.show(giftBagVisible)
        binding.viGiftBag.show(giftBagVisible)
        binding.rvGameGiftBagDisplay.show(giftBagVisible)
        (binding.rvGameGiftBagDisplay.adapter as BaseBinderAdapter).setList(bean.giftConfig)
    }

    override fun createObserver() {
        // A null or empty list on success hides both the list and its title; Error only closes the
        // dialog and leaves the previous list as it was.
        mViewModel.gameDetailDataOtherGame.observe(this, Observer {
            when (it) {
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    if (it.data == null) {
                        try {
                            val gameList = mutableListOf<ZKGameDetailGameBean>()
                            // gameList is always empty here, so this branch hides the section.
                            val otherGameExists = !gameList.isNullOrEmpty()
                            binding.rvOtherGameList.show(otherGameExists)
                            binding.tvOtherGameList.show(otherGameExists)
                            (binding.rvOtherGameList.adapter as BaseBinderAdapter).setList(gameList)
                            } catch (e: Exception) {
                        }
                    } else {
                        val gameList = it.data
                        val otherGameExists = !gameList.isNullOrEmpty()
                        binding.rvOtherGameList.show(otherGameExists)
                        binding.tvOtherGameList.show(otherGameExists)
                        (binding.rvOtherGameList.adapter as BaseBinderAdapter).setList(gameList)
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                }
            }
        })
    }

    override fun onFirstVisible() {
        getRecommendedGame()
    }

    /**
     * No request is made when gameDetail or its gameId() is null.
     */
    fun getRecommendedGame() {
        gameDetail?.gameId()?.let {
            mViewModel.requestGameDetailOtherGame(it)
        }
    }

    /**
     * mLastPos is set by the idle listener or by startPlay for image items; -1 means nothing has
     * been shown yet.
     */
    override fun onVisible2() {
        if (mLastPos == -1) return
        else startPlay(mLastPos)
    }

    /**
     * Releasing on hide also leaves fullscreen and restores portrait orientation.
     */
    override fun onInvisible() {
        releaseVideoView()
    }

    private var mCurPos = -1//当前播放的位置
    private var mLastPos = -1//上次播放的位置
    private val rvGameIntroduceAdapter = ZKGameDetailGameIntroduceVideoAdapter()
    /**
     * Toggled by the controller's fullscreen callbacks, so it only intercepts back while the
     * player is fullscreen.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            mVideoView.onBackPressed()
        }
    }

    /**
     * One player instance is shared across strip items; these lateinits are set in
     * initGameIntroduceView, so startPlay and releaseVideoView must not run before initData.
     */
    private lateinit var mVideoView: VideoView
    private lateinit var mController: PortraitWhenFullScreenController
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    private fun startPlay(position: Int) {
        // Skipping the current position avoids restarting a video that is already playing on every
        // scroll event.
        if (mCurPos == position) return
        // 先释放掉之前播放的，切换的
        if (mCurPos != -1) {
            releaseVideoView()
        }
        // Out-of-range positions return after any earlier release, so the strip ends up with
        // nothing playing.
        if (position >= (rvGameIntroduceAdapter.videos?.size ?: 0)) return
        val bean = rvGameIntroduceAdapter.videos!![position]
        // Images are not played, but their position is kept so onVisible2 has a position to return
        // to.
        if (rvGameIntroduceAdapter.isImage(bean)){
            mLastPos = position
            return
        }
        //设置代理视频url
        val proxyUrl = ProxyVideoCacheManager.getProxy(requireContext()).getProxyUrl(bean.url)
        mVideoView.setUrl(proxyUrl)
        // 获取当前播放位置的条目
        val itemView = mLinearLayoutManager.findViewByPosition(position) ?: return
        // Relies on the adapter storing its VideoHolder in each item view's tag.
        val holder = itemView.tag as ZKGameDetailGameIntroduceVideoAdapter.VideoHolder
        mController.addControlComponent(holder.mPrepareView, true)
        // 干掉VideoView父布局控件
        Utils.removeViewFormParent(mVideoView)
        // 重新添加VideoView并播放
        holder.mPlayerContainer.addView(mVideoView, 0)
        mVideoView.start()
        // Set only after start, so a failed lookup above never blocks a retry through the early
        // guard.
        mCurPos = position
    }

    private fun initGameIntroduceView() {
        initVideoView()

        // Fold clicks on the text itself are disabled, so only the tvFolder and tvUnFolder buttons
        // change the fold status.
        binding.ftvGameIntroduce.setTailColor(getColor(R.color.transparent))
        binding.ftvGameIntroduce.setFoldText("")
        binding.ftvGameIntroduce.setFoldTextSize(ZKDpUtil.dp2px(12f))
        binding.ftvGameIntroduce.setEnableFoldClick(false)
        binding.ftvGameIntroduce.setShowArrow(false)
        binding.ftvGameIntroduce.setOnStatusChangeListener { isUnfold ->
            binding.tvUnFolder.show(!isUnfold)
        }
        binding.tvFolder.setOnClickListener {
            binding.ftvGameIntroduce.status = false
            binding.tvUnFolder.show(true)
            binding.tvFolder.show(false)
        }
        binding.tvUnFolder.setOnClickListener {
            binding.ftvGameIntroduce.status = true
            binding.tvUnFolder.show(false)
            binding.tvFolder.show(true)
        }

        // A horizontal layout with PagerSnapHelper shows one strip item per page.
        mLinearLayoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        binding.rvGameIntroduce.layoutManager = mLinearLayoutManager
        binding.rvGameIntroduce.adapter = rvGameIntroduceAdapter
        PagerSnapHelper().attachToRecyclerView(binding.rvGameIntroduce)
        binding.rvGameIntroduce.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            // Releases the player when its item scrolls out of the window, but not in fullscreen,
            // so playback continues there.
            override fun onChildViewDetachedFromWindow(view: View) {
                val playerContainer = view.findViewById<FrameLayout>(com.dranerio.videoplayer.R.id.player_container)
                val v = playerContainer.getChildAt(0)
                if (v != null && v == mVideoView) {
                    if (!mVideoView.isFullScreen) {
                        releaseVideoView()
                    }
                }
            }
        })
        binding.rvGameIntroduce.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                autoPlayVideo(recyclerView)
            }

            // Plays the first child whose player container is fully visible; e.g. with width 1000,
            // a visible rect of 0..1000 starts playback. Otherwise, if that child is the current
            // one and its visible rect no longer covers the midpoint 500 (e.g. 600..1000), the
            // player is released.
            private fun autoPlayVideo(recyclerView: RecyclerView?) {
                if (recyclerView == null) return
                val childCount = recyclerView.childCount
                L.d("ChildCount:$childCount")
                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        val itemView = recyclerView.getChildAt(i) ?: continue
                        val holder = itemView.tag as ZKGameDetailGameIntroduceVideoAdapter.VideoHolder
                        // 获取VideoView局部可见区域
                        val rect = Rect()
                        holder.mPlayerContainer.getLocalVisibleRect(rect)
                        val width = holder.mPlayerContainer.width
                        // 如果可见区域等于VideoView宽度，则说明该条目处于完全可见状态
                        if (rect.left == 0 && rect.right == width) {
                            // 开始播放
                            startPlay(holder.mPosition)
                            break
                        }
                        //释放掉正在播放的
                        val c = width / 2
                        if (mCurPos == holder.mPosition) {
                            if (rect.left > c || rect.right < c) {
                                releaseVideoView()
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initVideoView() {
        mVideoView = VideoView(requireContext())
        // Looping centre-crop playback; the controller below supplies the controls and reports
        // fullscreen changes.
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
        mVideoView.setLooping(true)

        mController = PortraitWhenFullScreenController(requireContext())
        mController.addDefaultControlComponent()
        mController.setOnPlayStateChangedListener(object :
            PortraitWhenFullScreenController.OnPlayStateChangedListener {
            override fun onExitFullscreen() {
                onBackPressedCallback.isEnabled = false
            }

            override fun onEnterFullscreen() {
                onBackPressedCallback.isEnabled = true
            }
        })
        mController.setAdaptCutout(false)
        mVideoView.setVideoController(mController)

        mVideoView.setOnStateChangeListener(object : xyz.doikki.videoplayer.player.BaseVideoView.SimpleOnStateChangeListener() {
            // On IDLE, reached after release, the player is removed from its item and the current
            // position moves into mLastPos so it can be resumed later.
            override fun onPlayStateChanged(playState: Int) {
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView)
                    mLastPos = mCurPos
                    mCurPos = -1
                }
            }
        })
    }

    /**
     * Release runs first, then fullscreen is exited and portrait is forced; mCurPos is reset here
     * as well, in case the idle listener did not run.
     */
    private fun releaseVideoView() {
        mVideoView.release()
        if (mVideoView.isFullScreen) {
            mVideoView.stopFullScreen()
        }
        if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mCurPos = -1
    }

    /**
     * 初始化游戏提示列表
     */
    private fun initPlayerLookView() {
        // Vertical notice list; tapping an item opens the web view route with the notice's titles
        // and jump URL.
        binding.rvGamePlayerLook.layoutManager = LinearLayoutManager(requireContext())
        val adapter = BaseBinderAdapter().apply {
            addItemBinder(ZKGameDetailBean.Notice::class.java, ZKGameDetailPlayerLookItemBinder())
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val notice = adapter.data[position] as ZKGameDetailBean.Notice
            ARouter.getInstance().build("/Mine/webView")
                .withString("title", notice.getNoticeTitle())
                .withString("subTitle", notice.title)
                .withString("url", notice.jumpUrl)
                .withBoolean("isEnableRefresh", true)
                .navigation()
        }
        binding.rvGamePlayerLook.adapter = adapter
    }

    /**
     * Vertical gift list; only taps on tvGiftBag respond, and they show a toast instead of
     * claiming the gift.
     */
    private fun initGameGiftBagDisplayView() {
        binding.rvGameGiftBagDisplay.layoutManager = LinearLayoutManager(requireContext())
        val adapter = BaseBinderAdapter().apply {
            addItemBinder(ZKGameDetailBean.GiftConfig::class.java, ZKGameDetailGiftBagDisplayItemBinder())
        }
        binding.rvGameGiftBagDisplay.adapter = adapter
        adapter.addChildClickViewIds(R.id.tvGiftBag)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tvGiftBag -> {
                    ZKXToastUtils.show("请前往游戏领取")
                }
            }
        }
    }

    /**
     * Horizontal list of other games; tapping one opens its detail screen using its id and name.
     */
    private fun initOtherGameListView() {
        binding.rvOtherGameList.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        val adapter = BaseBinderAdapter().apply {
            addItemBinder(ZKGameDetailGameBean::class.java, ZKGameDetailOtherGameListBinder())
        }
        binding.rvOtherGameList.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val game = adapter.data[position] as ZKGameDetailGameBean
            ZKActivityTools.toGameDetailActivity(game.gameId.toString(), game.name)
        }
    }
}
