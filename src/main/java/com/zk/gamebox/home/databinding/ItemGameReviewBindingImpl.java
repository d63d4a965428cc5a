/*
 * Fills an item_game_review row from a ZKGameReview. setGameReview, or setVariable with
 * BR.gameReview, stores the review, sets dirty bit 0x1 and requests a rebind. executeBindings
 * later takes and clears the flags under the object lock, reads the review once, and derives
 * display values: formatted counts, like icon and colour, halved rating, and reply visibilities.
 * It then writes them all to the views. invalidateAll uses bit 0x2 to force the same full pass
 * without a new review, and bean fields changed after setting are picked up only on a later pass.
 */
package com.zk.gamebox.home.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dranerio.common.utils.ZKNumberUtilsKt;
import com.zk.gamebox.home.BR;
import com.zk.gamebox.home.R;
import com.zk.gamebox.home.bean.ZKGameReview;
import com.zk.gamebox.home.ui.adapter.ZKGameReviewListBindingAdaptersKt;

public class ItemGameReviewBindingImpl extends ItemGameReviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the five views that receive no values are listed, at slots 10 to 14. mapBindings
        // fills slots 1 to 9 with the views that executeBindings writes, which are the ones whose
        // tags the constructor clears.
        sViewsWithIds.put(R.id.review, 10);
        sViewsWithIds.put(R.id.replyList, 11);
        sViewsWithIds.put(R.id.iconReply, 12);
        sViewsWithIds.put(R.id.replyClickArea, 13);
        sViewsWithIds.put(R.id.likeClickArea, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGameReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0 plus slots 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemGameReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers are not in parameter order: avatar 1, name 2, ratingBar 3, time 4, divider
        // 5, totalReplayCount 6, replyCount 7, iconLike 8, likeCount 9. The id-mapped views follow
        // from slot 10.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (com.dranerio.common.widget.ZKFakeBoldTextView) bindings[2]
            , (com.dranerio.common.widget.ratingbar.BaseRatingBar) bindings[3]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.dranerio.common.widget.expandabletextview.ExpandableTextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Each of the nine views written in executeBindings, and the root, has its tag reset to
        // null once mapBindings has located it.
        this.avatar.setTag(null);
        this.divider.setTag(null);
        this.iconLike.setTag(null);
        this.likeCount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.ratingBar.setTag(null);
        this.replyCount.setTag(null);
        this.time.setTag(null);
        this.totalReplayCount.setTag(null);
        setRootTag(root);
        // Queues the first pass. Because invalidateAll sets 0x2, that pass writes every view even
        // before a review is set, using the defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping a pending 0x1. Bit 0x2 alone drives the same
                // full write, so nothing is skipped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns the variable does not belong to this
        // layout. A value that is not a ZKGameReview throws ClassCastException at this cast.
        if (BR.gameReview == variableId) {
            setGameReview((com.zk.gamebox.home.bean.ZKGameReview) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGameReview(@Nullable com.zk.gamebox.home.bean.ZKGameReview GameReview) {
        // The field is written before the flag is raised, so a pass scheduled by this call sees
        // the new review.
        this.mGameReview = GameReview;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners that gameReview changed. Updating the views is left to
        // requestRebind.
        notifyPropertyChanged(BR.gameReview);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed to super is 0), so this reports
        // that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock. A setGameReview arriving during
            // the pass therefore sets a fresh bit and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ZKGameReview gameReview = mGameReview;
        int gameReviewReplyNum = 0;
        boolean gameReviewIsLike = false;
        java.lang.String gameReviewPubTime = null;
        java.lang.String gameReviewNickname = null;
        int gameReviewRating = 0;
        int gameReviewLikeNum = 0;
        java.lang.String gameReviewHeadImgUrl = null;
        boolean gameReviewReplyNumIs0 = false;
        boolean gameReviewReplyNumOver2 = false;
        java.lang.String gameReviewReplyNumFormat = null;
        java.lang.String gameReviewLikeNumFormat = null;
        Drawable gameReviewIsLikeDrawable = null;
        int gameReviewIsLikeColor = 0;
        java.lang.String publishTimeText = null;
        int gameReviewRatingHalf = 0;
        int dividerVisibility = 0;
        java.lang.String totalReplyText = null;
        int totalReplyVisibility = 0;

        // 0x3 covers both the review-changed bit and the full-rebind bit. Either one recomputes
        // every value, since the layout has a single variable.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null review the locals keep their defaults: counts and rating 0, strings
                // null, not liked. These defaults still drive the choices below, so the reply
                // views are hidden.
                if (gameReview != null) {
                    // read gameReview.replyNum
                    gameReviewReplyNum = gameReview.getReplyNum();
                    // read gameReview.isLike
                    gameReviewIsLike = gameReview.isLike();
                    // read gameReview.pubTime
                    gameReviewPubTime = gameReview.getPubTime();
                    // read gameReview.nickname
                    gameReviewNickname = gameReview.getNickname();
                    // read gameReview.rating
                    gameReviewRating = gameReview.getRating();
                    // read gameReview.likeNum
                    gameReviewLikeNum = gameReview.getLikeNum();
                    // read gameReview.headImgUrl
                    gameReviewHeadImgUrl = gameReview.getHeadImgUrl();
                }
            // The like state picks both the icon drawable and the count colour, each resolved from
            // the view's own context. The rating is halved with integer division, so 7 gives 3 and
            // 8 gives 4. Both counts go through ZKNumberUtilsKt.format.
            if((dirtyFlags & 0x3L) != 0) {
                if(gameReviewIsLike) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read gameReview.replyNum == 0
                gameReviewReplyNumIs0 = gameReviewReplyNum == 0;
                // read UtilsKt.format(gameReview.replyNum)
                gameReviewReplyNumFormat = ZKNumberUtilsKt.format(gameReviewReplyNum);
                // read gameReview.replyNum > 2
                gameReviewReplyNumOver2 = gameReviewReplyNum > 2;
                // read gameReview.isLike ? @drawable/ic_vector_like_filled : @drawable/ic_vector_like_outlined
                gameReviewIsLikeDrawable = gameReviewIsLike ? AppCompatResources.getDrawable(iconLike.getContext(), R.drawable.ic_vector_like_filled) : AppCompatResources.getDrawable(iconLike.getContext(), R.drawable.ic_vector_like_outlined);
                // read gameReview.isLike ? @color/color_f35a06 : @color/color_333333
                gameReviewIsLikeColor = gameReviewIsLike ? getColorFromResource(likeCount, R.color.color_f35a06) : getColorFromResource(likeCount, R.color.color_333333);
                // read "发布于" + gameReview.pubTime
                publishTimeText = "发布于" + gameReviewPubTime;
                // read gameReview.rating / 2
                gameReviewRatingHalf = (gameReviewRating) / (2);
                // read UtilsKt.format(gameReview.likeNum)
                gameReviewLikeNumFormat = ZKNumberUtilsKt.format(gameReviewLikeNum);
            // Reply visibility: with replyNum 0 the divider and the total-replies line are both
            // GONE. With 1 or 2 the divider shows but the total line stays GONE. From 3 up both
            // show, with the formatted count placed between the two fixed literals.
            if((dirtyFlags & 0x3L) != 0) {
                if(gameReviewReplyNumIs0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(gameReviewReplyNumOver2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read gameReview.replyNum == 0 ? View.GONE : View.VISIBLE
                dividerVisibility = ((gameReviewReplyNumIs0) ? (8) : (0));
                // read gameReview.replyNum > 2 ? View.VISIBLE : View.GONE
                totalReplyVisibility = ((gameReviewReplyNumOver2) ? (0) : (8));
                // read ("全部" + UtilsKt.format(gameReview.replyNum)) + "条回复"
                totalReplyText = ("全部" + gameReviewReplyNumFormat) + "条回复";
        }
        // Every view is written in one batch, only when a bit in 0x3 was set. Otherwise the views
        // keep their previous content.
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar adapter receives the raw head image URL, which is null when no review is
            // set.
            ZKGameReviewListBindingAdaptersKt.avatar(this.avatar, gameReviewHeadImgUrl);
            this.divider.setVisibility(dividerVisibility);
            // Icon and count colour both follow isLike, so a liked review shows
            // ic_vector_like_filled with a color_f35a06 count.
            ImageViewBindingAdapter.setImageDrawable(this.iconLike, gameReviewIsLikeDrawable);
            TextViewBindingAdapter.setText(this.likeCount, gameReviewLikeNumFormat);
            this.likeCount.setTextColor(gameReviewIsLikeColor);
            TextViewBindingAdapter.setText(this.name, gameReviewNickname);
            // Receives the halved value, so a stored rating of 9 arrives as 4.
            ZKGameReviewListBindingAdaptersKt.rating(this.ratingBar, gameReviewRatingHalf);
            TextViewBindingAdapter.setText(this.replyCount, gameReviewReplyNumFormat);
            TextViewBindingAdapter.setText(this.time, publishTimeText);
            // Text and visibility of the total line are written together, so a hidden line still
            // holds the current count text.
            TextViewBindingAdapter.setText(this.totalReplayCount, totalReplyText);
            this.totalReplayCount.setVisibility(totalReplyVisibility);
        }
    }
    // dirty flag: 0x1L gameReview changed, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
