/*
 * Wraps one draw-video ad behind UnionDrawVideoAd, whichever SDK it came from: a tt feed or
 * express ad, a ks ad, an adx ad or a gdt ad, with adSource recording which one the constructor
 * received. setInteractionListener is the central step: it builds or renders the view and wires
 * each SDK's show, click, video and download callbacks to the caller's listeners and to
 * AdReporter, so getDrawView and render depend on it having run. In scene 1, video start and
 * resume callbacks drive a per-second countdown label through the static countdownTimer, which
 * every instance shares, so one ad's start cancels any other's. release and destroy free different
 * sets of SDK objects and references.
 */
package com.lannevel.union.sdk.drawvideo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.DownloadTracker;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;

public final class DrawVideoAdImpl
implements UnionDrawVideoAd {
    /**
     * Animation that render starts for tt feed ads outside scenes 1 to 3; it is kept so that the
     * next render or release can cancel it before anything else runs.
     */
    private Animator detailAnimator;
    /**
     * One of "tt", "ks", "adx" or "gdt", set by the constructor; every per-source branch matches
     * it case-insensitively together with a null check on that source's ad field.
     */
    private String adSource;
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private LiquidDrawVideoAd adxDrawAd;
    private NativeUnifiedADData gdtAdData;
    /**
     * Server-side data for the ad: cpm, ids, title, duration in milliseconds, validity and report
     * fields. Most getters fall back to a default when it is null.
     */
    AdInfo adInfo;
    /**
     * Layout variant. Only the tt feed, ks and gdt constructors set it; the express and adx
     * constructors leave it at 0. For tt feed ads, scenes 1, 2 and 3 use the tt draw layout: scene
     * 1 adds the reward text and countdown, and scene 3 hides the info panel until it slides in.
     * Any other value uses the detail-card layout.
     */
    int scene;
    /**
     * A single countdown shared by every instance. Each start cancels whatever is stored here
     * first, so at most one countdown label is running at a time.
     */
    static CountDownTimer countdownTimer;
    /** The countdown this ad started last. A pause cancels the shared one only while it is this one. */
    CountDownTimer ownCountdownTimer;
    TTDrawVideoAdViewHolder ttHolder;
    KSDrawVideoAdViewHolder ksHolder;
    private GDTDrawVideoAdViewHolder gdtHolder;
    DrawVideoAdViewHolder drawHolder;
    /**
     * View that setInteractionListener builds for tt feed and gdt ads; getDrawView returns it, and
     * it stays null until then.
     */
    private View drawView;
    UnionDrawVideoAd.VideoListener videoListener;
    UnionDrawVideoAd.InteractionListener interactionListener;
    /**
     * Start mark for the play-duration report. It is set on start and resume and reset to 0 on
     * pause.
     */
    long playStartTime = 0L;
    /**
     * Construction time in milliseconds, the basis for getCacheTime and isValid.
     */
    private long createTime = 0L;
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    /**
     * Countdown left in milliseconds. A play start sets it from adInfo.duration, each tick lowers
     * it by 1000, and a resume uses it as the length of the rebuilt timer.
     */
    long remainingMillis;
    UnionAdSlot adSlot;

    /**
     * The feed constructor takes scene from the slot; the ks and gdt constructors take it as an
     * argument.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ad, AdInfo adinfo, UnionAdSlot adSlot) {
        this.adSource = "tt";
        this.ttDrawFeedAd = ad;
        this.adInfo = adinfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * scene is left at 0 here; the express path never reads it.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ad, AdInfo adinfo, UnionAdSlot adSlot) {
        this.adSource = "tt";
        this.ttExpressAd = ad;
        this.adInfo = adinfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public DrawVideoAdImpl(KsDrawAd ad, AdInfo adinfo, int scene, UnionAdSlot adSlot) {
        this.adSource = "ks";
        this.ksDrawAd = ad;
        this.adInfo = adinfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * scene stays 0; no adx path reads it.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd ad, AdInfo adinfo, UnionAdSlot adSlot) {
        this.adSource = "adx";
        this.adxDrawAd = ad;
        this.adInfo = adinfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public DrawVideoAdImpl(NativeUnifiedADData ad, AdInfo adinfo, int scene, UnionAdSlot adSlot) {
        this.adSource = "gdt";
        this.gdtAdData = ad;
        this.adInfo = adinfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * tt feed and gdt return the view that setInteractionListener built. adx and express ask their
     * SDK object. ks builds a view against the current activity on each call. The result is null
     * when no branch matches, for example after release has cleared the adx, tt feed or ks ad.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(this.adSource) && this.adxDrawAd != null) {
            return this.adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(this.adSource) && this.ttDrawFeedAd != null) {
            return this.drawView;
        }
        if ("tt".equalsIgnoreCase(this.adSource) && this.ttExpressAd != null) {
            return this.ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(this.adSource) && this.ksDrawAd != null) {
            return this.ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(this.adSource) && this.gdtAdData != null) {
            return this.drawView;
        }
        return null;
    }

    @Override
    public String getCpm() {
        // Falls back to "0" when there is no adInfo.
        if (this.adInfo != null) {
            return this.adInfo.cpm;
        }
        return "0";
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since construction, as a string; 65,432 ms truncates to "65".
        return "" + (System.currentTimeMillis() - this.createTime) / 1000L;
    }

    @Override
    public boolean isValid() {
        // The default lifetime is 1,200,000 ms, which is 20 minutes. A positive adInfo.validMillis
        // replaces it, so 600000 makes the ad invalid once 10 minutes have passed since
        // construction. A value of 0 or below keeps the default.
        long maxCacheTime = 1200000L;
        if (this.adInfo != null && this.adInfo.validMillis > 0L) {
            maxCacheTime = this.adInfo.validMillis;
        }
        return System.currentTimeMillis() - this.createTime < maxCacheTime;
    }

    @Override
    public String source() {
        if (this.adInfo != null) {
            return this.adInfo.source;
        }
        return null;
    }

    @Override
    public String getId() {
        // adx reads the id from its own ad object; the other sources read adInfo.id, and "" comes
        // back when neither is available.
        if ("adx".equalsIgnoreCase(this.adSource) && this.adxDrawAd != null) {
            return this.adxDrawAd.getId();
        }
        if ("tt".equalsIgnoreCase(this.adSource) && this.adInfo != null) {
            return this.adInfo.id;
        }
        if ("ks".equalsIgnoreCase(this.adSource) && this.adInfo != null) {
            return this.adInfo.id;
        }
        if ("gdt".equalsIgnoreCase(this.adSource) && this.adInfo != null) {
            return this.adInfo.id;
        }
        return "";
    }

    @Override
    public String getTitle() {
        // Same lookup order as getId, applied to the title.
        if ("adx".equalsIgnoreCase(this.adSource) && this.adxDrawAd != null) {
            return this.adxDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(this.adSource) && this.adInfo != null) {
            return this.adInfo.title;
        }
        if ("ks".equalsIgnoreCase(this.adSource) && this.adInfo != null) {
            return this.adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(this.adSource) && this.adInfo != null) {
            return this.adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // The non-adx sources divide adInfo.duration by 1000; that field is in milliseconds, since
        // the countdown also starts from it, so 15000 gives 15.0. adx returns its own ad's value
        // unchanged, and 0.0 comes back when nothing matches.
        if ("adx".equalsIgnoreCase(this.adSource) && this.adxDrawAd != null) {
            return this.adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(this.adSource) && this.adInfo != null) {
            return this.adInfo.duration / 1000.0;
        }
        if ("ks".equalsIgnoreCase(this.adSource) && this.adInfo != null) {
            return this.adInfo.duration / 1000.0;
        }
        if ("gdt".equalsIgnoreCase(this.adSource) && this.adInfo != null) {
            return this.adInfo.duration / 1000.0;
        }
        return 0.0;
    }

    @Override
    public int getProType() {
        // -1 marks a missing adInfo.
        return this.adInfo == null ? -1 : this.adInfo.proType;
    }

    @Override
    public String getWfSort() {
        return this.adInfo == null ? "" : this.adInfo.wfSort;
    }

    @Override
    public void setCustomItemClickListener(UnionDrawVideoAd.CustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    /**
     * Drops this wrapper's references so the ad and its views can be collected. Only the adx and
     * express ads are destroyed here; the tt feed and ks ads are just nulled. destroy must
     * therefore run before release if the tt feed ad's own destroy is to be reached.
     */
    @Override
    public void release() {
        if (this.adxDrawAd != null) {
            this.adxDrawAd.destroy();
            this.adxDrawAd = null;
        }
        if (this.ttDrawFeedAd != null) {
            this.ttDrawFeedAd = null;
        }
        if (this.ttExpressAd != null) {
            this.ttExpressAd.destroy();
        }
        if (this.ksDrawAd != null) {
            this.ksDrawAd = null;
        }
        // Views built by setInteractionListener are dropped, so getDrawView returns null for tt
        // feed ads afterwards.
        this.drawHolder = null;
        this.gdtHolder = null;
        this.drawView = null;
        if (this.detailAnimator != null) {
            this.detailAnimator.cancel();
            this.detailAnimator = null;
        }
        // countdownTimer is static, so this cancels the single shared countdown, whichever
        // instance started it.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Clearing the interaction listener also lets setInteractionListener accept a new one,
        // since it ignores calls while one is set.
        this.interactionListener = null;
        this.videoListener = null;
        this.customItemClickListener = null;
    }

    @Override
    public void destroy() {
        if (this.gdtAdData != null) {
            this.gdtAdData.destroy();
        }
        if (this.ttDrawFeedAd != null) {
            this.ttDrawFeedAd.destroy();
        }
    }

    @Override
    public void setInteractionListener(final UnionDrawVideoAd.InteractionListener listener) {
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        if ("adx".equalsIgnoreCase(this.adSource) && this.adxDrawAd != null) {
            this.adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener(){

                // adx show and click callbacks are neither forwarded nor reported here.
                public void onAdShow(View adView, int adType) {
                	
                }

                public void onAdClicked(View adView, int adType) {
                	
                }

                // The adx ad's view and size pass straight to the caller.
                public void onRenderSuccess(View adView, float width, float height) {
                    listener.onRenderSuccess(adView, width, height);
                }

                public void onRenderFail(View adView, String message, int code) {
                	
                }
            });
            // render is requested only after the listener is attached, so the render result has a
            // receiver.
            this.adxDrawAd.render();
            return;
        }
        if ("tt".equalsIgnoreCase(this.adSource) && this.ttDrawFeedAd != null) {
            // Scenes 1, 2 and 3 use the tt draw layout with a title bar and action button; any
            // other scene goes to the detail-card layout in the else branch.
            if (this.scene == 1 || this.scene == 2 || this.scene == 3) {
                if (this.ttDrawFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    this.ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // Inflated without a parent; the caller attaches it after getting it from
                    // onRenderSuccess or getDrawView.
                    this.drawView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    this.ttHolder = new TTDrawVideoAdViewHolder(this.drawView);
                    // Scene 3 starts with the info panel hidden; onAdShow slides it in later.
                    if (this.scene == 3) {
                        this.ttHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        this.ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    this.ttHolder.video_layout.setVisibility(View.VISIBLE);
                    // The SDK's own video view. It is placed into video_layout only at the end of
                    // this branch, after all listeners are set.
                    View videoView = this.ttDrawFeedAd.getAdView();
                    this.ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    if (this.ttDrawFeedAd.getVideoCoverImage() != null && this.ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(this.ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(this.ttHolder.img_thumb);
                    }
                    this.ttHolder.ad_title.setText(this.ttDrawFeedAd.getTitle());
                    // Interaction type 4 gets the download label; every other type gets the
                    // landing label.
                    this.ttHolder.ad_action.setText(this.ttDrawFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    // Scene 1 shows the reward description and, when adInfo has a positive
                    // duration, the countdown label. Scenes 2 and 3 hide the label and repeat the
                    // title as the description.
                    if (this.scene == 1) {
                        if (this.adInfo != null && this.adInfo.duration > 0.0) {
                            this.ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            this.ttHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        this.ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        this.ttHolder.ad_video_time.setVisibility(View.GONE);
                        this.ttHolder.tv_ad_desc.setText(this.ttDrawFeedAd.getTitle());
                    }
                    // clickViews are registered with the SDK as click targets; creativeViews is
                    // passed but stays empty in this branch.
                    ArrayList<View> clickViews = new ArrayList<View>();
                    clickViews.add(this.ttHolder.layout_container_ad);
                    ArrayList<View> creativeViews = new ArrayList<View>();
                    // For non-download ads the title bar is a plain SDK click target. Download ads
                    // route it through the confirmation dialog instead.
                    if (this.ttDrawFeedAd.getInteractionType() != 4) {
                        clickViews.add(this.ttHolder.layoutTitle);
                    } else {
                        // Download ads ask for confirmation before the download starts
                        this.ttHolder.layoutTitle.setOnClickListener(new View.OnClickListener(){

                            public void onClick(View v) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                // Confirming calls performClick on layoutAction, which is
                                // registered with the SDK below, so the SDK handles the download
                                // just as it would for a direct button tap.
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener(){

                                    @Override
                                    public void onDownload() {
                                        ttHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }
                                }, adInfo);
                                // onTitleClick fires even when the dialog ends up not being shown.
                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(ttDrawFeedAd.getInteractionType());
                                }
                                // The dialog is shown only while a current activity exists and is
                                // neither destroyed nor finishing.
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }
                    clickViews.add(this.ttHolder.layoutAction);
                    // Clicks are reported from onAdCreativeClick; onAdClicked is left empty.
                    this.ttDrawFeedAd.registerViewForInteraction(this.ttHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener(){

                        public void onAdClicked(View view, TTNativeAd ad) {
                        }

                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        // On exposure the caller is told first, then show and impression are
                        // reported, then UnionAdManager.preloadDrawAdWf is called with this ad's
                        // slot.
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdReporter.reportShow(adInfo);
                            AdReporter.reportImpression(adInfo);
                            UnionAdManager.getInstance().preloadDrawAdWf(adSlot);
                            // In scene 3 the ad info panel slides in after a delay
                            RelativeLayout container = ttHolder != null ? ttHolder.adInfoContainer : null;
                            if (container != null) {
                                try {
                                    if (scene == 3) {
                                        // The first delay is 3000 ms, and SlideInRunnable waits
                                        // 500 ms more, so the panel starts moving about 3.5 s
                                        // after exposure.
                                        container.postDelayed(new SlideInRunnable(DrawVideoAdImpl.this, container), 3000L);
                                    }
                                }
                                catch (Exception exception) {
                                }
                            }
                        }
                    });
                    this.ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener(){

                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        // The caller gets both codes unchanged; the report carries them joined as
                        // "errorCode:extraCode", so codes 3 and 7 become "3:7".
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdReporter.reportError(adInfo.adId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // It restarts from the full duration on each play start.
                            if (scene == 1 && adInfo != null && adInfo.duration > 0.0) {
                                // adInfo.duration is in milliseconds, so 15000 starts a 15-second
                                // countdown.
                                remainingMillis = (long)adInfo.duration;
                                startCountdown();
                            }
                        }

                        /**
                         * Any countdown already running, possibly another ad's, is replaced by one
                         * from remainingMillis.
                         */
                        private void startCountdown() {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                            }
                            // The new timer is stored as both the shared timer and this ad's own,
                            // so this ad's pause callback recognises it. It ticks every 1000 ms.
                            countdownTimer = ownCountdownTimer = new CountDownTimer(remainingMillis, 1000L){

                                public void onTick(long downTime) {
                                    try {
                                        // Each tick takes off one second regardless of the exact
                                        // time elapsed, so after five ticks of a 15000 ms start
                                        // remainingMillis is 10000, and a resume restarts from
                                        // there. The label shows whole seconds, truncated: 9800 ms
                                        // reads "9s".
                                        remainingMillis -= 1000L;
                                        if (downTime < 0L) {
                                            ttHolder.ad_video_time.setText("0s");
                                        } else {
                                            ttHolder.ad_video_time.setText(downTime / 1000L + "s");
                                        }
                                    }
                                    catch (Exception exception) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + downTime);
                                }

                                // Nothing runs at zero; the label keeps the text of its last tick.
                                public void onFinish() {
                                }
                            };
                            countdownTimer.start();
                        }

                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports the time since the last start or resume callback, then
                            // clears the start mark.
                            AdReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0L;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            // This ad's countdown is only cancelled here, not discarded.
                            // onVideoAdContinuePlay goes on from remainingMillis.
                            if (countdownTimer != null && countdownTimer == ownCountdownTimer) {
                                countdownTimer.cancel();
                            }
                        }

                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            // As the ks resume does, only in scene 1 and only while time is left.
                            if (scene == 1 && adInfo != null && remainingMillis > 0L) {
                                startCountdown();
                            }
                        }

                        public void onVideoAdComplete(TTFeedAd ad) {
                            // Completion is reported before the caller is told.
                            AdReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }
                    });
                    // Download progress is tracked only for interaction type 4.
                    if (this.ttDrawFeedAd.getInteractionType() == 4) {
                        this.ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener(){
                            // These flags make the start and finish reports fire once each,
                            // however many progress or finish callbacks arrive.
                            private boolean activeReported;
                            private boolean finishReported;

                            public void onIdle() {
                            }

                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!this.activeReported) {
                                    AdReporter.reportDownloadStart(adInfo);
                                    this.activeReported = true;
                                }
                            }

                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!this.finishReported) {
                                    AdReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        DownloadTracker.onDownloadFinished(adInfo.adData, adInfo);
                                    }
                                    this.finishReported = true;
                                }
                            }

                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                    // The container is cleared first so that it holds only the SDK video view.
                    this.ttHolder.video_layout.removeAllViews();
                    this.ttHolder.video_layout.addView(videoView);
                }
            } else {
                // Detail-card layout for scenes outside 1 to 3: avatar and app icon, name, a
                // description with an inline logo, a progress bar, and a card that render animates
                // in.
                if (this.ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    this.ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    this.drawView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    this.drawHolder = new DrawVideoAdViewHolder(this.drawView);
                    this.drawHolder.video_layout.setVisibility(View.VISIBLE);
                    View videoView = this.ttDrawFeedAd.getAdView();
                    this.ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // Both icon views use the icon URL when there is one, else the SDK's ad logo
                    // bitmap.
                    if (this.ttDrawFeedAd.getIcon() != null && this.ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(this.ttDrawFeedAd.getIcon().getImageUrl()).into(this.drawHolder.iv_head_icon);
                        Glide.with(context).load(this.ttDrawFeedAd.getIcon().getImageUrl()).into(this.drawHolder.iv_app_icon);
                    } else {
                        this.drawHolder.iv_head_icon.setImageBitmap(this.ttDrawFeedAd.getAdLogo());
                        this.drawHolder.iv_app_icon.setImageBitmap(this.ttDrawFeedAd.getAdLogo());
                    }
                    if (this.ttDrawFeedAd.getVideoCoverImage() != null && this.ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(this.ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(this.drawHolder.img_thumb);
                    }
                    // The title fills both the nickname and the app name; the description fills
                    // both description views.
                    this.drawHolder.user_nick_name.setText(this.ttDrawFeedAd.getTitle());
                    this.drawHolder.tv_app_name.setText(this.ttDrawFeedAd.getTitle());
                    this.drawHolder.tv_desc.setText(this.ttDrawFeedAd.getDescription());
                    this.drawHolder.tv_app_desc.setText(this.ttDrawFeedAd.getDescription());
                    // Appends the ad logo as an inline image after the description
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // The logo is sized 28 by 16 dp converted to pixels; at density 3.0 that is 84
                    // by 48 px.
                    drawable.setBounds(0, 0, DrawVideoAdImpl.dpToPx(context, 28.0f), DrawVideoAdImpl.dpToPx(context, 16.0f));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    SpannableString spannableString = new SpannableString(" ad");
                    // The span covers "ad" at indices 1 to 3, so the text is replaced by the logo
                    // with the leading space as a gap.
                    spannableString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    this.drawHolder.tv_desc.append(spannableString);
                    this.drawHolder.video_layout.removeAllViews();
                    this.drawHolder.video_layout.addView(videoView);
                    // Scaled by 1000, so a duration of 15.2 gives a progress maximum of 15200.
                    int duration = (int)(this.ttDrawFeedAd.getVideoDuration() * 1000.0);
                    this.drawHolder.pb_ad.setMax(duration);
                    // Closing slides the card 1000 px left over 300 ms. ll_ad_detail slides back
                    // to 0 only if the card ended fully off at -1000, so the detail block takes
                    // the card's place.
                    this.drawHolder.iv_close.setOnClickListener(new View.OnClickListener(){

                        public void onClick(View v) {
                            drawHolder.rl_ad_detail_card.animate().translationX(-1000.0f).setDuration(300L).setListener(new Animator.AnimatorListener(){

                                public void onAnimationStart(Animator animation) {
                                }

                                public void onAnimationEnd(Animator animation) {
                                    if (drawHolder.rl_ad_detail_card.getTranslationX() == -1000.0f) {
                                        drawHolder.ll_ad_detail.animate().translationX(0.0f).setDuration(300L).start();
                                    }
                                }

                                public void onAnimationCancel(Animator animation) {
                                }

                                public void onAnimationRepeat(Animator animation) {
                                }
                            }).start();
                        }
                    });
                    this.drawHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, " >" is appended on both
                    // action views.
                    if (context.getResources().getString(R.string.view_detail).equals(this.ttDrawFeedAd.getButtonText())) {
                        this.drawHolder.btn_video_ad_action.setText(this.ttDrawFeedAd.getButtonText() + " >");
                        this.drawHolder.tv_video_ad_action.setText(this.ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        this.drawHolder.btn_video_ad_action.setText(this.ttDrawFeedAd.getButtonText());
                        this.drawHolder.tv_video_ad_action.setText(this.ttDrawFeedAd.getButtonText());
                    }
                    ArrayList<View> clickViews = new ArrayList<View>();
                    // The whole container and both action views are click targets; creativeViews
                    // stays empty.
                    clickViews.add(this.drawHolder.layout_container_ad);
                    ArrayList<View> creativeViews = new ArrayList<View>();
                    clickViews.add(this.drawHolder.btn_video_ad_action);
                    clickViews.add(this.drawHolder.tv_video_ad_action);
                    this.ttDrawFeedAd.registerViewForInteraction(this.drawHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener(){

                        public void onAdClicked(View view, TTNativeAd ad) {
                        }

                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        // Exposure is handled as in the scenes 1 to 3 branch, but without the
                        // scene 3 slide-in.
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdReporter.reportShow(adInfo);
                            AdReporter.reportImpression(adInfo);
                            UnionAdManager.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });
                    // Video callbacks are forwarded and reported as in the other branch, with no
                    // countdown here.
                    this.ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener(){

                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdReporter.reportError(adInfo.adId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0L;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }
                    });
                    // Same once-only download start and finish reporting as in the scenes 1 to 3
                    // branch.
                    if (this.ttDrawFeedAd.getInteractionType() == 4) {
                        this.ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener(){
                            private boolean activeReported;
                            private boolean finishReported;

                            public void onIdle() {
                            }

                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!this.activeReported) {
                                    AdReporter.reportDownloadStart(adInfo);
                                    this.activeReported = true;
                                }
                            }

                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!this.finishReported) {
                                    AdReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        DownloadTracker.onDownloadFinished(adInfo.adData, adInfo);
                                    }
                                    this.finishReported = true;
                                }
                            }

                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                }
            }
            // Reached after either layout branch; the inflated drawView is reported with a size of
            // 0 by 0.
            this.interactionListener.onRenderSuccess(this.drawView, 0.0f, 0.0f);
            return;
        }
        if ("gdt".equalsIgnoreCase(this.adSource) && this.gdtAdData != null) {
            // createGdtView builds the gdt view synchronously, and success is reported at once
            // with size 0 by 0.
            this.drawView = this.createGdtView(this.gdtAdData);
            this.interactionListener.onRenderSuccess(this.drawView, 0.0f, 0.0f);
            return;
        }
        if ("tt".equalsIgnoreCase(this.adSource) && this.ttExpressAd != null) {
            // Express ads render inside the SDK. onRenderSuccess or onRenderFail arrives later
            // through the listener set here, once render is called at the end of this branch.
            this.ttExpressAd.setCanInterruptVideoPlay(true);
            this.ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener(){

                // The view and type from the express SDK pass through unchanged; the caller hears
                // of a click before it is reported.
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdReporter.reportClick(adInfo);
                }

                // Exposure reporting and the preload call match the feed branches.
                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdReporter.reportShow(adInfo);
                    AdReporter.reportImpression(adInfo);
                    UnionAdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            this.ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener(){

                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    // adInfo.adId is read directly, so the error report relies on adInfo being
                    // set.
                    AdReporter.reportError(adInfo.adId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0L;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }
            });
            // Same once-only download start and finish reporting as the feed branches.
            if (this.ttExpressAd.getInteractionType() == 4) {
                this.ttExpressAd.setDownloadListener(new TTAppDownloadListener(){
                    private boolean activeReported;
                    private boolean finishReported;

                    public void onIdle() {
                    }

                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!this.activeReported) {
                            AdReporter.reportDownloadStart(adInfo);
                            this.activeReported = true;
                        }
                    }

                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!this.finishReported) {
                            AdReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                DownloadTracker.onDownloadFinished(adInfo.adData, adInfo);
                            }
                            this.finishReported = true;
                        }
                    }

                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
            this.ttExpressAd.render();
            return;
        }
        if ("ks".equalsIgnoreCase(this.adSource) && this.ksDrawAd != null) {
            if (listener != null) {
                // Width comes from getScreenWidthDp and height from UIUtils.getHeight, both taken
                // from the current activity. The caller gets the view and size before the ks
                // callbacks are attached.
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(this.ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            // KsDrawInteractionListener handles show, click, video and countdown events for ks
            // through this instance's package-private fields.
            this.ksDrawAd.setAdInteractionListener(new KsDrawInteractionListener(this));
        }
    }

    /**
     * Inflates the gdt layout, configures it by scene, binds it to the SDK and, for pattern type
     * 2, binds the media view with video callbacks. It returns null for null data. Errors while
     * filling or binding the layout are swallowed, and the view is returned regardless.
     */
    private View createGdtView(NativeUnifiedADData nativeUnifiedADData) {
        if (nativeUnifiedADData == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        View streamAdView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        this.gdtHolder = new GDTDrawVideoAdViewHolder(streamAdView);
        try {
            // Scenes 1 and 3 set the info panel's visibility here, scene 0 hides it below, and
            // other scenes keep the layout's default.
            if (this.scene == 3) {
                this.gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (this.scene == 1) {
                this.gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (this.adInfo != null && this.adInfo.duration > 0.0) {
                    this.gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    this.gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                // Scene 1 shows the reward text and, when there is a positive duration, the
                // countdown label; other scenes hide the label and use the title as the
                // description.
                this.gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                this.gdtHolder.ad_video_time.setVisibility(View.GONE);
                this.gdtHolder.tv_ad_desc.setText(nativeUnifiedADData.getTitle());
            }
            ArrayList<View> clickViews = new ArrayList<View>();
            ArrayList<View> creativeViews = new ArrayList<View>();
            // Scene 0 shows the detail card instead of the info panel: the app name, the title as
            // description and the action text. The icon is the only creative view and the action
            // text the only click target.
            if (this.scene == 0) {
                this.gdtHolder.adInfoContainer.setVisibility(View.GONE);
                this.gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                // The app name comes from the SDK's MIIT info, falling back to adInfo.appName when
                // that is empty.
                if (nativeUnifiedADData.getAppMiitInfo() != null) {
                    appName = nativeUnifiedADData.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && this.adInfo != null) {
                    appName = this.adInfo.appName;
                }
                this.gdtHolder.tv_app_name.setText(appName);
                this.gdtHolder.tv_app_desc.setText(nativeUnifiedADData.getTitle());
                // App ads get the download label and other ads the landing label;
                // onADStatusChanged refines it later.
                this.gdtHolder.tv_video_ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViews.add(this.gdtHolder.iv_app_icon);
                clickViews.add(this.gdtHolder.tv_video_ad_action);
                Glide.with(context).load(nativeUnifiedADData.getIconUrl()).into(this.gdtHolder.iv_app_icon);
                this.gdtHolder.iv_close.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                this.gdtHolder.ad_title.setText(nativeUnifiedADData.getTitle());
                this.gdtHolder.ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                this.adInfo.iconUrl = nativeUnifiedADData.getIconUrl();
                // Non-app ads make the title a creative view. App ads instead open the download
                // confirmation dialog, whose confirm path calls performClick on layoutAction, the
                // registered click target.
                if (!nativeUnifiedADData.isAppAd()) {
                    creativeViews.add(this.gdtHolder.layoutTitle);
                } else {
                    this.gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener(){

                        public void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener(){

                                @Override
                                public void onDownload() {
                                    gdtHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(nativeUnifiedADData.getAdPatternType());
                            }
                            // As in the tt branch, the dialog is shown only while the current
                            // activity is alive, but onTitleClick has already fired.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                clickViews.add(this.gdtHolder.layoutAction);
            }
            // Registers clickViews and creativeViews with the SDK. If anything above throws,
            // binding is skipped as well.
            nativeUnifiedADData.bindAdToView(context, this.gdtHolder.layout_container_ad, null, clickViews, creativeViews);
        }
        catch (Exception ex) {
        }
        // Only pattern type 2 gets a media view and video callbacks; for other patterns there is
        // no countdown or video event here.
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            // Auto-play policy 1, with sound on in the feed, muted on the detail page, and no SDK
            // progress bar.
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            nativeUnifiedADData.bindMediaView(this.gdtHolder.video_layout, builder.build(), new NativeADMediaListener(){

                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                // The SDK's video duration argument is not used; the caller only hears that the
                // video loaded.
                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    if (videoListener != null) {
                        // The SDK error has a single code, which is passed as both the code and
                        // the extra code.
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    AdReporter.reportError(adInfo.adId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // The same scene 1 countdown as tt: it replaces any running shared timer and
                    // counts down from adInfo.duration in milliseconds.
                    if (scene == 1 && adInfo != null && adInfo.duration > 0.0) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        remainingMillis = (long)adInfo.duration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        countdownTimer = ownCountdownTimer = new CountDownTimer(remainingMillis, 1000L){

                            public void onTick(long downTime) {
                                try {
                                    // As in tt, one second per tick: 15000 ms becomes 10000 after
                                    // five ticks, and the label truncates 9800 ms to "9s".
                                    remainingMillis -= 1000L;
                                    if (downTime < 0L) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(downTime / 1000L + "s");
                                    }
                                }
                                catch (Exception exception) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            public void onFinish() {
                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports the time since the last start or resume, then clears the mark.
                    AdReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0L;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // If another ad has replaced the shared timer since, this pause leaves that
                    // timer running.
                    if (countdownTimer != null && countdownTimer == ownCountdownTimer) {
                        countdownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    // Unlike tt and ks there is no scene check here, but remainingMillis only
                    // becomes positive in scene 1's start callback, so the restart follows the
                    // same rule. The shared timer is cancelled even when no time is left.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    if (remainingMillis > 0L) {
                        countdownTimer = ownCountdownTimer = new CountDownTimer(remainingMillis, 1000L){

                            public void onTick(long downTime) {
                                try {
                                    remainingMillis -= 1000L;
                                    if (downTime < 0L) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(downTime / 1000L + "s");
                                    }
                                }
                                catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            public void onFinish() {
                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    AdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // Completion forces the label to "0s", because the last tick can leave a
                    // higher value and onFinish does nothing.
                    if (gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
        // Exposure, click and error events for the gdt ad. Exposure mirrors the tt handling,
        // including the scene 3 slide-in, and onADError is passed on as a render failure with no
        // view.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener(){

            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdReporter.reportShow(adInfo);
                AdReporter.reportImpression(adInfo);
                UnionAdManager.getInstance().preloadDrawAdWf(adSlot);
                // In scene 3 the ad info panel slides in after a delay
                RelativeLayout container = gdtHolder != null ? gdtHolder.adInfoContainer : null;
                if (container != null) {
                    try {
                        if (scene == 3) {
                            container.postDelayed(new SlideInRunnable(DrawVideoAdImpl.this, container), 3000L);
                        }
                    }
                    catch (Exception exception) {
                    }
                }
            }

            @Override
            public void onADClicked() {
                // No view or type is available from gdt, so the caller gets null and 0.
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdReporter.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            // Keeps the action labels in step with the SDK's app status. Non-app ads always show
            // the landing label. For app ads, status 0 and 32 show the download label, 4 the
            // progress percent, 8 and 16 fixed text labels, 1 the open label, and anything else
            // the landing label. Errors are ignored.
            @Override
            public void onADStatusChanged() {
                try {
                    if (!nativeUnifiedADData.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    switch (nativeUnifiedADData.getAppStatus()) {
                        case 0: 
                        case 32: {
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        }
                        case 4: {
                            // getProgress is appended after the fixed prefix, so 42 reads as that
                            // prefix plus "42%".
                            gdtHolder.ad_action.setText("下载" + nativeUnifiedADData.getProgress() + "%");
                            gdtHolder.tv_video_ad_action.setText("下载" + nativeUnifiedADData.getProgress() + "%");
                            break;
                        }
                        case 8: {
                            gdtHolder.ad_action.setText("安装");
                            gdtHolder.tv_video_ad_action.setText("安装");
                            break;
                        }
                        case 16: {
                            gdtHolder.ad_action.setText("下载失败，重新下载");
                            gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        }
                        case 1: {
                            gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        }
                        default: {
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                        }
                    }
                }
                catch (Exception exception) {
                }
            }
        });
        return streamAdView;
    }

    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(this.adSource) && this.adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable(){

                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }
        if ("tt".equalsIgnoreCase(this.adSource) && this.ttDrawFeedAd != null) {
            if (this.scene != 1 && this.scene != 2 && this.scene != 3) {
                // Cancels the previous animation before the views are reset.
                if (this.detailAnimator != null) {
                    this.detailAnimator.cancel();
                    this.detailAnimator = null;
                }
                // Back to the starting state: the action button is hidden and unselected, the card
                // is hidden and pushed 1000 px left, and the detail block is at 0.
                this.drawHolder.btn_video_ad_action.setVisibility(View.GONE);
                this.drawHolder.rl_ad_detail_card.setVisibility(View.GONE);
                this.drawHolder.rl_ad_detail_card.setTranslationX(-1000.0f);
                this.drawHolder.rl_ad_detail_card.clearAnimation();
                this.drawHolder.ll_ad_detail.setTranslationX(0.0f);
                this.drawHolder.ll_ad_detail.clearAnimation();
                this.drawHolder.btn_video_ad_action.setSelected(false);
                // The animator comes from a resource and targets ll_ad_detail; its listener chains
                // the later steps.
                this.detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                this.detailAnimator.setTarget(this.drawHolder.ll_ad_detail);
                this.detailAnimator.addListener(new Animator.AnimatorListener(){

                    public void onAnimationStart(Animator animation) {
                        // Counted from the animation's start, the button appears after 3000 ms and
                        // becomes selected after 5000 ms. new Handler() binds to the looper of the
                        // thread running onAnimationStart.
                        new Handler().postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                drawHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000L);
                        new Handler().postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                drawHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000L);
                    }

                    public void onAnimationEnd(Animator animation) {
                        // When the detail animation ends, the card becomes visible and slides from
                        // -1000 to 0 over 300 ms; its close button reverses this.
                        drawHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawHolder.rl_ad_detail_card.animate().translationX(0.0f).setDuration(300L).start();
                    }

                    public void onAnimationCancel(Animator animation) {
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                this.detailAnimator.start();
            }
        }
    }

    @Override
    public void resume() {
        if (this.gdtAdData != null) {
            this.gdtAdData.resume();
        }
    }

    @Override
    public void setVideoListener(UnionDrawVideoAd.VideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 28 dp at density 2.625 is 73.5,
     * which becomes 74.
     */
    private static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    @Override
    public String getSource() {
        return this.adSource;
    }

}
