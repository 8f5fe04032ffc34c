package com.elravo.sdk.business.render.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A render template: a layout of the app's, found by name, inflated as the template's root view.
 */
public class BaseRenderTemplate {
    protected View rootView;

    protected void initLayout(Context context, String layoutName) {
        // An unknown name gives 0, and inflate rejects 0 with an exception.
        int layoutId = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        // With no parent, the root's layout_ attributes are dropped.
        this.rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }
}
