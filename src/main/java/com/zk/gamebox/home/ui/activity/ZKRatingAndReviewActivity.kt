/*
 * Lets the user give a game a star score and a text review, then submit both through the view
 * model. On start it asks for the game's last rating, which fills in the stars. Submit checks the
 * input and shows a loading dialog that cannot be cancelled. The submit observer dismisses that
 * dialog, then either closes the screen with RESULT_OK or shows the error. Both dialog helpers
 * find the dialog by its class-name tag.
 */
package com.zk.gamebox.home.ui.activity

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.dranerio.common.base.fragment.ZKLoadingDialogFragment
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.zk.gamebox.home.R
import com.zk.gamebox.home.databinding.ActivityRatingReviewBinding
import com.zk.gamebox.home.ui.viewmodel.ZKRatingAndReviewViewModel
import java.util.concurrent.CancellationException
import me.hgj.jetpackmvvm.base.activity.ZKBaseVmDbActivity

class ZKRatingAndReviewActivity : ZKBaseVmDbActivity<ZKRatingAndReviewViewModel, ActivityRatingReviewBinding>() {
    companion object {
        const val ID = "id"
    }

    /**
     * Falls back to 0 when the extra is absent.
     */
    private val gameId by lazy { intent.getIntExtra(ID, 0) }
    private val binding by lazy { mDatabind }
    override fun layoutId(): Int = R.layout.activity_rating_review
    override fun initData(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        setStatusBar()
        initViews()
        mViewModel.getLastRating(gameId)
    }

    private fun setStatusBar() {
        window?.statusBarColor = Color.WHITE
        ZKStatusBarUtil.setDarkMode(this)
    }

    private fun initViews() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.submit.setOnClickListener {
            // toInt truncates, so 2.5 stars is sent as 2; only 0 or -1 counts as unrated.
            val rating = binding.ratingBar.rating.toInt()
            val review = binding.input.text.trim().toString()
            // The combined case is tested first so its prompt wins over the two single-field
            // prompts.
            if ((rating == 0 || rating == -1) && review.isEmpty()) {
                ZKXToastUtils.show("请打分并填写内容")
            } else if (rating == 0 || rating == -1) {
                ZKXToastUtils.show("请打分")
            } else if (review.isEmpty()) {
                ZKXToastUtils.show("请填写内容")
            } else {
                showSubmitDialog()
                mViewModel.submit(gameId, rating, review, this)
            }
        }
    }

    override fun createObserver() {
        mViewModel.lastRatingResult.observe(this, Observer {
            parseState(it, { data ->
                // Prefill the stars from the previous rating unless the user has already picked some
                val rating = binding.ratingBar.rating.toInt()
                if (rating == -1 || rating == 0) {
                    // Halves the stored value, so a previous rating of 7 shows as 3.5 stars.
                    binding.ratingBar.rating = data.rating.toFloat() / 2
                }
            })
        })
        mViewModel.submitResult.observe(this, Observer {
            // Dismissed before parsing, so the dialog closes on success and on error alike.
            dismissSubmitDialog()
            parseState(it, { _ ->
                ZKXToastUtils.show("提交成功")
                // The one-second delay lets the success toast appear before the result is set and
                // the activity finishes.
                binding.root.postDelayed({
                    setResult(RESULT_OK)
                    finish()
                }, 1000)
            }, onError = { ex ->
                if (ex.throwable !is CancellationException) {
                    ZKXToastUtils.show(ex.errorMsg)
                }
            })
        })
    }

    private fun showSubmitDialog() {
        val dialog =
            supportFragmentManager.findFragmentByTag(ZKLoadingDialogFragment::class.java.simpleName)
        // Reuses a fragment already registered under the tag instead of creating another one.
        if (dialog is DialogFragment) {
            dialog.show(
                supportFragmentManager,
                ZKLoadingDialogFragment::class.java.simpleName
            )
        } else {
            ZKLoadingDialogFragment().apply {
                isCancelable = false
                show(
                    supportFragmentManager,
                    ZKLoadingDialogFragment::class.java.simpleName
                )
            }
        }
    }

    private fun dismissSubmitDialog() {
        val dialog =
            supportFragmentManager.findFragmentByTag(ZKLoadingDialogFragment::class.java.simpleName)
                ?: return
        dialog as DialogFragment
        dialog.dismiss()
    }
}
