/*
 * Finds the full ad item's views by id once, in the constructor, so binding code reads fields
 * instead of searching the tree again. A field is null when the passed view has no such id, since
 * findViewById returns null then.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/** The views of listitem_ad_draw_video, the full tt layout with the detail card. */
public class DrawVideoAdViewHolder {
    /**
     * Public and not final, so any code holding the holder may read or replace these views.
     */
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    /**
     * Typed as View and not cast, so any view class may carry ll_ad_detail, rl_ad_detail_card or
     * iv_close.
     */
    public View ll_ad_detail;
    public ImageView iv_head_icon;
    public TextView user_nick_name;
    public TextView tv_desc;
    public TextView btn_video_ad_action;
    public View rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public View iv_close;
    public ProgressBar pb_ad;

    public DrawVideoAdViewHolder(View itemView) {
        // Each cast throws ClassCastException if the layout puts another view type under that id.
        this.layout_container_ad = (FrameLayout) itemView.findViewById(R.id.layout_container_ad);
        this.video_layout = (FrameLayout) itemView.findViewById(R.id.video_layout);
        this.img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        this.ll_ad_detail = itemView.findViewById(R.id.ll_ad_detail);
        this.iv_head_icon = (ImageView) itemView.findViewById(R.id.iv_head_icon);
        this.user_nick_name = (TextView) itemView.findViewById(R.id.user_nick_name);
        this.tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        this.btn_video_ad_action = (TextView) itemView.findViewById(R.id.btn_video_ad_action);
        this.rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        this.iv_app_icon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
        this.tv_app_name = (TextView) itemView.findViewById(R.id.tv_app_name);
        this.tv_app_desc = (TextView) itemView.findViewById(R.id.tv_app_desc);
        this.tv_video_ad_action = (TextView) itemView.findViewById(R.id.tv_video_ad_action);
        this.iv_close = itemView.findViewById(R.id.iv_close);
        this.pb_ad = (ProgressBar) itemView.findViewById(R.id.pb_ad);
    }
}
