/*
 * Feeds a `RecyclerView` with game-introduction media items, each shown either as an image or as a
 * video thumbnail. An item counts as an image when its URL ends in png, jpg or gif. Each item is
 * as wide as the smaller screen dimension minus 32dp. Tapping an image opens a preview of every
 * image URL in the list. Clicks on a video's player container, or on the item itself, go to the
 * listeners using the position stored in the holder. Listeners are read when a holder is created,
 * so they must be set before holders exist to take effect.
 */
package com.zk.gamebox.home.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.ZKPicturePreviewTools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dranerio.common.imageloader.ZKImageLoaderUtil;
import com.dranerio.common.utils.ZKScreenUtils;
import com.dranerio.videoplayer.ui.adapter.listener.OnItemChildClickListener;
import com.dranerio.videoplayer.ui.adapter.listener.OnItemClickListener;
import com.dranerio.videoplayer.ui.bean.VideoBean;
import com.zk.gamebox.home.R;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videocontroller.component.PrepareView;

public class ZKGameDetailGameIntroduceVideoAdapter extends RecyclerView.Adapter<ZKGameDetailGameIntroduceVideoAdapter.VideoHolder> {

    /**
     * Backing list, mutated in place by `addData` and `setList`; `getVideos` returns this same
     * list.
     */
    private List<VideoBean> videos = new ArrayList<>();

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_game_detail_game_instroduce, parent, false);
        // Taking the minimum keeps the width the same in either orientation. For example, a
        // 1080×2340 screen where 32dp is 96px gives 1080 − 96 = 984px.
        view.getLayoutParams().width = (Math.min(ZKScreenUtils.getScreenWidth(parent.getContext()), ZKScreenUtils.getScreenHeight(parent.getContext())) - ZKScreenUtils.dp2px(parent.getContext(), 32.0F));
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoBean videoBean = videos.get(position);
        // Exactly one of the two views is visible; the other is `GONE`, so it takes no space.
        holder.mIvImage.setVisibility(isImage(videoBean) ? View.VISIBLE : View.GONE);
        holder.mThumb.setVisibility(isImage(videoBean) ? View.GONE : View.VISIBLE);
        if (isImage(videoBean)) {
            ZKImageLoaderUtil.getInstance().loadNormal(videoBean.getUrl(), holder.mIvImage.getContext(), holder.mIvImage);
            holder.mIvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts an adapter position to an index among images only. For example,
                    // with [video, image, image], tapping position 2 gives `selectPos` 1, the
                    // second URL returned by `getImgUrls`.
                    int selectPos = position;
                    if (isContainVideo()) {
                        selectPos--;
                    }
                    // The cast requires the item view to sit in an `Activity` context.
                    new ZKPicturePreviewTools().addImgUrls(getImgUrls()).setSelectPicPos(selectPos).show((Activity) v.getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            // Video items show only their thumbnail here; playback is left to whoever handles
            // `mOnItemChildClickListener`.
            ZKImageLoaderUtil.getInstance().loadNormal(videoBean.getThumb(), holder.mThumb.getContext(), holder.mThumb);
        }

        // Stored so `VideoHolder.onClick` can report which item was tapped.
        holder.mPosition = position;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void addData(List<VideoBean> videoBeans) {
        int start = videos.size();
        videos.addAll(videoBeans);
        // Notifies only the appended range: with 3 existing items and 2 new ones, it reports an
        // insert at index 3 with count 2.
        notifyItemRangeInserted(start, videoBeans.size());
    }

    public class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FrameLayout mPlayerContainer;
        public ImageView mThumb;
        public TextView mTitle;
        public PrepareView mPrepareView;
        public ImageView mIvImage;

        public int mPosition;

        VideoHolder(View itemView) {
            super(itemView);
            mPlayerContainer = itemView.findViewById(R.id.player_container);
            ImageView play = mPlayerContainer.findViewById(R.id.start_play);
            play.setBackgroundResource(0);
            play.setImageResource(R.drawable.home_game_detail_play);
            mTitle = itemView.findViewById(R.id.tv_title);
            mPrepareView = itemView.findViewById(R.id.prepare_view);
            mThumb = mPrepareView.findViewById(R.id.thumb);
            mIvImage = mPlayerContainer.findViewById(R.id.ivImage);
            // Checked once at construction, so a listener set afterwards is never attached to this
            // holder's views.
            if (mOnItemChildClickListener != null) {
                mPlayerContainer.setOnClickListener(this);
            }
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            // Lets code that holds only the item view recover its holder.
            itemView.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // The player container routes to the child listener; any other registered view, here
            // the item view, routes to the item listener.
            if (v.getId() == R.id.player_container) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(mPosition);
                }
            } else {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mPosition);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setList(List<VideoBean> videoSourceBeans) {
        videos.clear();
        videos.addAll(videoSourceBeans);
        // Replaces the whole contents, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public boolean isImage(VideoBean videoBean) {
        String url = videoBean.getUrl();
        // The suffix match is case-sensitive and needs no dot, so a URL ending in "JPG" is treated
        // as a video.
        return url.endsWith("png") || url.endsWith("jpg") || url.endsWith("gif");
    }

    private List<String> getImgUrls() {
        List<String> imgUrls = new ArrayList<>();
        if (videos == null) {
            return imgUrls;
        }
        for (VideoBean video : videos) {
            if (isImage(video)) {
                imgUrls.add(video.getUrl());
            }
        }
        return imgUrls;
    }

    private boolean isContainVideo() {
        // Returns as soon as the first non-image item is found.
        for (VideoBean video : videos) {
            if (!isImage(video)) {
                return true;
            }
        }
        return false;
    }
}
