/*
 * Creates a render template that hands the layout name "noah_sdk_bottom_banner_layout" to the base
 * class's initLayout.
 */
package com.elravo.sdk.business.render.template;

import android.content.Context;

public class BottomBannerTemplate extends BaseRenderTemplate {

    public BottomBannerTemplate(Context context) {
        initLayout(context, "noah_sdk_bottom_banner_layout");
    }
}
