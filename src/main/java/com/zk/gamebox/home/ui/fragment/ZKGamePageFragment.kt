/*
 * Shows the game home screen: a top pager of featured games, filled from the view model's top-list
 * LiveData, plays the selected entry's video in one reused VideoView, while a tabbed main pager
 * holds three child list fragments. initData sets up the views, fragments, both pagers, tab titles
 * and listeners, then runs the request that installs the featured adapter. mCurPos and mLastPos
 * are shared by startPlay, releaseVideoView, the lifecycle callbacks and the bottom sheet
 * listener. Releasing clears mCurPos so the same page can start again, while mLastPos remembers
 * which page to resume. A download listener registered in initListener drives the red dot and page
 * refresh until onDestroyView removes it.
 */
package com.zk.gamebox.home.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.event.ZKGamePullOffShelvesEvent
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKUtils
import com.dranerio.common.utils.show
import com.dranerio.common.widget.BottomSheetLayout
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.videoplayer.ui.utils.cache.ProxyVideoCacheManager
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameBean
import com.zk.gamebox.home.ui.activity.ZKHomeActivity
import com.zk.gamebox.home.ui.adapter.ZKGameHomePagerAdapter
import com.zk.gamebox.home.ui.viewmodel.ZKGameViewModel
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import com.zk.qcloudcos.cos.download.impl.OnStaticDownloadListener
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState
import kotlinx.android.synthetic.main.frgament_home_game.*
import xyz.doikki.videoplayer.player.VideoView

/**
 * 类描述：游戏首页
 */
class ZKGamePageFragment : ZKBaseVmFragment<ZKGameViewModel>() {

    /**
     * Child pages of mainViewPager, indexed the same way as the tab titles, so tabGame.currentTab
     * selects the fragment to refresh.
     */
    private val fragments = ArrayList<ZKBaseVmFragment<*>>()

    /**
     * Index of the tab styled as selected, so onPageSelected can reset its text back to normal.
     */
    private var prePosition = 0

    private lateinit var mVideoView: VideoView

    private val TAG = "ZKGamePageFragment"

    /**
     * 在Pager界面的位置
     */
    private var mCurPos = -1

    /**
     * 记录最后一次播放的位置，位置可能被清空，但是播放器需要有记录才能继续播放
     */
    private var mLastPos: Int = -1

    override fun layoutId() = R.layout.frgament_home_game

    /**
     * initView must run first, because request and its observer use the video view and pager that
     * initView creates.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
        request()
    }

    private fun initView() {
        initVideoView()
        initFragments()
        initViewPager()
        initTab()
        initListener()
    }

    private fun initListener() {
        ivSearch.setOnClickListener {
            ARouter.getInstance().build("/home/search").navigation()
        }
        ivRefresh.setOnClickListener {
            // Refetches the top list only when the featured pager has no adapter or no pages, then
            // refreshes the current tab in every case.
            if (vpGamePager.adapter == null || vpGamePager.adapter!!.count == 0) {
                mViewModel.getHomeTopList()
            }
            refreshPage()
        }
        ivDownload.setOnClickListener {
            ARouter.getInstance().build("/home/downloadCenter").navigation()
        }
        clToggle.setOnClickListener {
            //bottomSheetLayout must not be null.
            bottom_sheet_layout.toggle()
        }
        bottom_sheet_layout.setOnStatusListener(object : BottomSheetLayout.OnStatusListener {
            override fun onStatusChange(status: Int) {
                // Any status other than 1 resumes mLastPos, and status 1 releases the player;
                // startPlay returns early if that page is already playing.
                if (status != 1) {
                    startPlay(mLastPos)
                } else {
                    releaseVideoView()
                }
                // Status 0 counts as the top state, which picks the animation and shows the tip
                // instead of the spacer.
                val isTop = status == 0
                val resId = if (isTop) R.raw.shang else R.raw.xia
                animationView.setAnimation(resId)
                animationView.loop(true)
                animationView.playAnimation()
                tvTip.show(isTop)
                vSpace.show(!isTop)

                Log.i(TAG, "onStatusChange = $status")

            }
        })
        //bottom_sheet_layout must not be null.
        bottom_sheet_layout.setOnProgressListener {
            // Cross-fades by sheet progress: at 0.3 the top background has alpha 0.3 and the cover
            // 0.7.
            vTopBg.alpha = it
            (activity as? ZKHomeActivity)?.translationTab(it)
            givGameCover.alpha = 1 - it
        }
        LiveEventBus.get(ZKGamePullOffShelvesEvent::class.java).observe(viewLifecycleOwner) {
            refreshPage()
        }
        // Registered on each call to initListener and removed in onDestroyView, which keeps the
        // pair balanced per view.
        ZKDownloadManager.registerStaticDownloadListener(onDownloadStaticListener)
    }

    private var onDownloadStaticListener = object : OnStaticDownloadListener {
        override fun onState(state: Int, downloadId: String) {
            stateCheck(state, downloadId)
        }
    }

    /**
     * The red dot reflects every download in the IN_PROGRESS or FAILED state, whatever state
     * triggered the call; only CANCELED also refreshes the current tab.
     */
    private fun stateCheck(state: Int, downloadId: String = "") {
        val isProgress = ZKDownloadManager.getDownloadBeanListByStates(
            ZKDownloadState.IN_PROGRESS,
            ZKDownloadState.FAILED
        ).isNotEmpty()
        vRed?.show(isProgress)
        if (state == ZKDownloadState.CANCELED) {
            refreshPage()
        }

    }

    private fun refreshPage() {
        tabGame?.let {
            // Indexes fragments with the tab position, which relies on initFragments adding pages
            // in title order.
            fragments[tabGame.currentTab].onRefresh()
        }
    }

    private fun request() {
        mViewModel.getHomeTopList()
        mViewModel.gameTopListData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is HttpResultState.Loading -> {
                    showDialog(state.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    state.data?.let { list ->
                        vpGamePager.adapter = ZKGameHomePagerAdapter(list.toMutableList())
                        indicatorView.setupWithViewPager(vpGamePager)
                        releaseVideoView()
                        if (list.isNotEmpty()) {
                            ZKImageLoaderUtil.getInstance().loadNormal(list[0].cover, context, vTopBg)
                            // Gives a cover image only to entries without a video; entries with a
                            // video get an empty string, and their cover view is hidden once
                            // playback reaches state 3.
                            givGameCover.setImgData(list.map {
                                if (it.video.isNullOrEmpty()) it.cover else ""
                            })
                            givGameCover.attachViewPager(vpGamePager)
                            // With the sheet expanded, play is deferred by storing page 0 in
                            // mLastPos for the status listener or onResume to start.
                            if (bottom_sheet_layout.isExpended.not()) {
                                startPlay(0)
                            } else {
                                mLastPos = 0
                            }
                        }
                    } ?: run {
                        try {
                            // With null data the pager gets an adapter over an empty list, so the
                            // indicator and player are reset and the size check skips the rest.
                            val list =
                                mutableListOf<ZKGameBean>()
                            vpGamePager.adapter = ZKGameHomePagerAdapter(list)
                            indicatorView.setupWithViewPager(vpGamePager)
                            releaseVideoView()
                            if (list.isNotEmpty()) {
                                ZKImageLoaderUtil.getInstance().loadNormal(list[0].cover, context, vTopBg)
                                givGameCover.setImgData(list.map {
                                    if (it.video.isNullOrEmpty()) it.cover else ""
                                })
                                givGameCover.attachViewPager(vpGamePager)
                                if (bottom_sheet_layout.isExpended.not()) {
                                    startPlay(0)
                                } else {
                                    mLastPos = 0
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                }
            }
        }
        // Sets the red dot from current downloads when the page is first built.
        stateCheck(0)

    }

    private fun initViewPager() {
        // The adapter is kept if one is already set, so a rebuilt view does not attach a second
        // adapter over the same fragment list.
        if (mainViewPager.adapter == null) {
            mainViewPager.adapter =
                object : FragmentPagerAdapter(childFragmentManager) {
                    override fun getCount(): Int {
                        return fragments.size
                    }

                    override fun getItem(position: Int): Fragment {
                        return fragments[position]
                    }
                }

        }
        mainViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val newTabView = tabGame.getTitleView(position)
                val oldTabView = tabGame.getTitleView(prePosition)
                // Selected title is 18sp and bold and the previous one returns to 16sp;
                // prePosition starts at 0, which matches the styling applied in initTab.
                newTabView.textSize = 18F
                oldTabView.textSize = 16F
                newTabView.typeface = Typeface.DEFAULT_BOLD
                oldTabView.typeface = Typeface.DEFAULT
                prePosition = position

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        //指示器相关配置
        indicatorView.setSliderWidth(ZKUtils.dip2px(context, 20F).toFloat())
        indicatorView.setSliderHeight(ZKUtils.dip2px(context, 4F).toFloat())
        indicatorView.setSliderGap(ZKUtils.dip2px(context, 10F).toFloat())
        vpGamePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Swiping the featured pager switches playback; the guards in startPlay ignore
                // repeats and out-of-range pages.
                startPlay(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })


    }

    private fun initFragments() {
        // Guarded because the fragments list outlives the view, so a recreated view reuses the
        // same child instances.
        if (fragments.isEmpty()) {
            val legendFragment = ZKGameLegendFragment()
            val btFragment = ZKGameBTFragment()
            val recommendFragment = ZKGameRecommendFragment()
            fragments.add(recommendFragment)
            fragments.add(legendFragment)
            fragments.add(btFragment)
        }
    }

    private fun initTab() {
        // Titles 0 to 2 match the order of the fragments added in initFragments.
        tabGame.setViewPager(mainViewPager, Array(3) {
            when (it) {
                0 -> "推荐"
                1 -> "传奇"
                2 -> "BT"
                else -> ""
            }
        })
        tabGame.getTitleView(prePosition).textSize = 18F
        tabGame.getTitleView(prePosition).typeface = Typeface.DEFAULT_BOLD
    }


    private fun initVideoView() {
        mVideoView = VideoView(requireContext())
        mVideoView.setScreenScaleType(4)
        mVideoView.setLooping(true)
        mVideoView.setScreenScaleType(5)
        mVideoView.setOnStateChangeListener(object : xyz.doikki.videoplayer.player.BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // idle
                    0 -> {
                        mCurPos = -1
                    }
                    // playing
                    3 -> {
                        givGameCover.visibility = View.GONE
                    }
                }
            }
        })
        val mPlayerContainer: FrameLayout =
            playerContainer
        // Inserted at index 0 so the player sits beneath any other children of playerContainer.
        mPlayerContainer.addView(mVideoView, 0)
    }

    private fun releaseVideoView() {
        // Shows the cover again and clears mCurPos; mLastPos is left alone so playback can resume
        // later.
        mVideoView.release()
        givGameCover.visibility = View.VISIBLE
        mCurPos = -1
    }

    private fun startPlay(position: Int) {
        // Three guards return before releasing: the page is already current, there is no saved
        // page (-1), or the pager has no adapter.
        if (mCurPos == position) return
        if (position == -1) return
        if (vpGamePager.adapter == null) return

        releaseVideoView()

        val size = (vpGamePager.adapter as ZKGameHomePagerAdapter).list?.size ?: 0
        // Bounds check after release: with 3 items, startPlay(3) stops the player and returns with
        // mCurPos still -1.
        if (position >= size) return

        val mVideoBean =
            (vpGamePager.adapter as ZKGameHomePagerAdapter).list[position]
        mCurPos = position
        // mLastPos is updated even when the entry has no video, so a resume returns to this page
        // and only reloads its cover.
        mLastPos = position
        ZKImageLoaderUtil.getInstance().loadNormal(mVideoBean.cover, context, vTopBg)
        if (TextUtils.isEmpty(mVideoBean.video)) return

        val proxyUrl =
            ProxyVideoCacheManager.getProxy(context).getProxyUrl(mVideoBean.video)
        mVideoView.setUrl(proxyUrl)
        mVideoView.start()
    }

    override fun onPause() {
        super.onPause()
        // Releasing here clears mCurPos, so onResume can start mLastPos again without hitting the
        // same-position guard.
        releaseVideoView()
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "bottom_sheet_layout = $bottom_sheet_layout")
        // Resumes only while the sheet is not expanded, the same rule request uses for the first
        // play.
        if (bottom_sheet_layout.isExpended.not()) {
            startPlay(mLastPos)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ZKDownloadManager.removeStaticDownloadListener(onDownloadStaticListener)
    }

    override fun getStatusMode(): Int {
        return 2
    }
}
