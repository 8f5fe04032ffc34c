/*
 * Static helper building the download-confirmation AlertDialog and routing its positive and
 * negative buttons to one listener.
 */
package com.lannevel.union.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.drawvideo.AdInfo;

public final class UnionSDKDialog {

    private UnionSDKDialog() {
    }

    /**
     * One method runs per button press; dismissing the dialog another way, such as with back,
     * calls neither.
     */
    public interface OnDownloadDialogBtnClickListener {

        void onDownload();

        void onCancel();
    }

    /**
     * Builds the confirmation asked before an app ad starts its download. The caller shows it.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        String name = "";
        if (adInfo != null) {
            // appName wins unless null or empty, else title; with adInfo or the chosen name null
            // the message reads 是否下载「」？.
            name = TextUtils.isEmpty(adInfo.appName) ? adInfo.title : adInfo.appName;
        }
        return new AlertDialog.Builder(context)
                .setTitle("确认下载")
                .setMessage("是否下载「" + (name == null ? "" : name) + "」？")
                .setPositiveButton(R.string.feed_ad_action_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener is not checked here, so a null listener fails only when a
                        // button is pressed.
                        listener.onDownload();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }
}
