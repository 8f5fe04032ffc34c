/*
 * Binds the compact ad item's views by id in the constructor; GDTDrawVideoAdViewHolder extends it,
 * so changes here reach that holder too.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/** The views of listitem_tt_ad_draw_video, the compact tt layout. */
public class TTDrawVideoAdViewHolder {
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public RelativeLayout adInfoContainer;
    /**
     * layoutTitle and layoutAction are plain Views, so the layout may use any view class for these
     * areas.
     */
    public View layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    /**
     * GdtAdTest expects whole seconds left here, e.g. "8s" two seconds into a 10000 ms video.
     */
    public TextView ad_video_time;
    public View layoutAction;
    public TextView ad_action;

    public TTDrawVideoAdViewHolder(View itemView) {
        this.layout_container_ad = (FrameLayout) itemView.findViewById(R.id.layout_container_ad);
        this.video_layout = (FrameLayout) itemView.findViewById(R.id.video_layout);
        this.img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        // A missing id gives null; a view that is not a RelativeLayout throws ClassCastException.
        this.adInfoContainer = (RelativeLayout) itemView.findViewById(R.id.adInfoContainer);
        this.layoutTitle = itemView.findViewById(R.id.layoutTitle);
        this.ad_title = (TextView) itemView.findViewById(R.id.ad_title);
        this.tv_ad_desc = (TextView) itemView.findViewById(R.id.tv_ad_desc);
        this.ad_video_time = (TextView) itemView.findViewById(R.id.ad_video_time);
        this.layoutAction = itemView.findViewById(R.id.layoutAction);
        this.ad_action = (TextView) itemView.findViewById(R.id.ad_action);
    }
}
