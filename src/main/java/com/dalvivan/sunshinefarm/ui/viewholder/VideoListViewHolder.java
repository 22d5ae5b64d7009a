/*
 * Wraps a data-binding row of the video list, using the binding's root as the item view and
 * exposing public player and controller fields.
 */
package com.dalvivan.sunshinefarm.ui.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.calravio.ycvideoplayerlib.controller.VideoPlayerController;
import org.calravio.ycvideoplayerlib.player.VideoPlayer;

public class VideoListViewHolder extends RecyclerView.ViewHolder {

    public VideoPlayer mVideoPlayer;
    public VideoPlayerController mController;

    public VideoListViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
    }

    public void setController(VideoPlayerController controller) {
    }

}
