package com.zk.gamebox.home.ui.activity

/** Receives the reviews tab's rating total and shows it on the tab. */
class ReviewFailureHandler(
    private val activity: ZKGameDetailActivity
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        activity.displayRatingCount(count)
    }
}
