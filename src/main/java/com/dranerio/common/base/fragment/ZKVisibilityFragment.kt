package com.dranerio.common.base.fragment

import androidx.fragment.app.Fragment

/**
 * Tells a fragment when the user starts or stops seeing it: resumed, not hidden and, in a pager using hints,
 * the current page. onFirstVisible comes on the first show, onVisible2 on each show after it, onInvisible on each hide.
 */
abstract class ZKVisibilityFragment : Fragment() {
    private var shown = false
    private var shownBefore = false

    open fun onFirstVisible() {}

    open fun onVisible2() {}

    open fun onInvisible() {}

    private fun updateVisibility(resumed: Boolean) {
        val visible = resumed && !isHidden && userVisibleHint
        if (visible == shown) return
        shown = visible
        when {
            !visible -> onInvisible()
            shownBefore -> onVisible2()
            else -> {
                shownBefore = true
                onFirstVisible()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateVisibility(true)
    }

    override fun onPause() {
        super.onPause()
        updateVisibility(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility(isResumed)
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateVisibility(isResumed)
    }
}
