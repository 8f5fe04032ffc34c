/*
 * Adds the detail-card views to the compact holder, so one object serves a layout carrying both
 * sets of ids.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/** The views of listitem_gdt_ad_draw_video: the compact panel of the tt layout plus the detail card. */
public class GDTDrawVideoAdViewHolder extends TTDrawVideoAdViewHolder {
    /**
     * These repeat DrawVideoAdViewHolder's field names but share nothing with that class.
     */
    public View rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public View iv_close;

    public GDTDrawVideoAdViewHolder(View itemView) {
        // The superclass binds the compact views first; ids this layout lacks leave their fields
        // null rather than failing.
        super(itemView);
        this.rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        this.iv_app_icon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
        this.tv_app_name = (TextView) itemView.findViewById(R.id.tv_app_name);
        this.tv_app_desc = (TextView) itemView.findViewById(R.id.tv_app_desc);
        this.tv_video_ad_action = (TextView) itemView.findViewById(R.id.tv_video_ad_action);
        this.iv_close = itemView.findViewById(R.id.iv_close);
    }
}
