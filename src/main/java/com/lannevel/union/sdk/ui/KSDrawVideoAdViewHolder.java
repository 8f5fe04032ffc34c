package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/** The ks scene 1 countdown label. */
public class KSDrawVideoAdViewHolder {
    /**
     * No constructor binds this; whoever uses the holder sets the field.
     */
    public TextView ad_video_time;
}
