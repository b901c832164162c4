/*
 * Shows a full-screen interstitial ad and, when the bundle carries at least two ad unit ids,
 * alternates between two content views on a timer. onShow builds the first view through setupView,
 * which inflates the container, wires the close, skip and sound controls through initViews and may
 * schedule the first swap. showNextView swaps views by the parity of viewIndex, creating the
 * second view on first use. The resumed flag, set by onPause and onResume, stops swaps while
 * paused and defers a pending refresh start. Show events go through getSessionManager, with
 * buildReportParams reading from whichever view is current.
 */
package com.qualavan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrinor.dynamic.sdk.R;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterstitialView extends BaseAdView2 {

    /**
     * Unit of the first view; its showToMediaCallBack flag also makes the media show report happen
     * at most once.
     */
    public final AdgainAdUnit adUnit;
    public FrameLayout container;
    public AdContentView currentView;
    /**
     * Holds at most two views: the first from setupView and the second added by showNextView at
     * slot 1.
     */
    public final List<AdContentView> views = new ArrayList<>();
    /**
     * Entry 1 names the second ad; entry 0 is read when the second view is clicked and by
     * nextAdUnit. Without two entries no swapping is scheduled.
     */
    public ArrayList< String > uuidList;
    /**
     * Counts swaps; its parity selects the slot, so 0, 1, 2, 3 map to slots 0, 1, 0, 1.
     */
    public int viewIndex = 0;
    /**
     * Starts in seconds, but setupView replaces it with milliseconds before any use.
     */
    public int refreshDelay = 2 ;

    public LinearLayout closeLayout;
    /**
     * Countdown that gates the skip control; replaced on each startSkipCountdown call and paused
     * and resumed along with the host.
     */
    public AdData skipTimer;
    public int skipSeconds;
    public LinearLayout skipLayout;
    public TextView skipText;
    public LinearLayout soundAndSkipLayout;
    public ImageView soundImage;
    public Runnable refreshRunnable;
    public TaskExecutor.Task refreshTask;
    /**
     * While false, showNextView does nothing and the first refresh is deferred through
     * refreshPending.
     */
    public boolean resumed = true;
    public boolean refreshPending = false;

    public InterstitialView(Activity context, AdgainAdUnit adUnit, Bundle bundle, String adType, AdCallback listener)
            throws IllegalStateException {
        super(context,adType, listener);
        this.adUnit = adUnit;
        // Both calls act on the host activity while the view is being constructed, before any
        // layout is inflated.
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if( bundle != null ){
            uuidList = bundle.getStringArrayList("uuidList");
        }
        // Reads uuidList first, presumably so initialize sees it populated.
        initialize(context, 7, bundle, adUnit);
    }


    /**
     * Builds the first view, attaches the container to the root view and, for paired units, posts
     * the first swap after refreshDelay.
     */
    private void setupView(){
        currentView = new InterstitialContentView(context, adUnit);
        currentView.setListener(new AdContentView.Listener() {
            @Override
            public void onAdShow() {
                reportShow();
            }

            @Override
            public void onAdClose() {
                Logger2.info("-------InterstitialBase: setupView onAdClose ");
                sendTrackAction("action.reward.video.close");

                if( getAdCallback() != null ){
                    getAdCallback().onAdEvent();
                }

            }
        });

        currentView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the first view is credited to the paired unit from uuidList entry 1,
                // only when this unit has no skip2 and the paired one has.
                if( adUnit != null && adUnit.skip2 == null ){
                    if( uuidList != null && uuidList.size() > 1 ){
                        // count the click on the paired ad unit
                        AdgainAdUnit adgainAdUnit = AdUnitCache.get( uuidList.get( 1 ));
                        if( adgainAdUnit != null && adgainAdUnit.skip2 != null  ){
                            adgainAdUnit.clickStatus ++ ;
                        }

                    }
                }
            }
        });

        views.add(currentView);
        View container = LayoutInflater.from(context).inflate(R.layout.qualavan_layout_interstitial_container, null);
        // Must run before initViews, because startSkipCountdown may post a delayed runnable on
        // this inner container.
        this.container = container.findViewById( R.id.container );

        //skip and close button
        initViews(container);

        // The "bct" extra is read as seconds, clamped to at least 2 and converted. For example, 5
        // gives 5000 ms, while 0 or 1 gives 2000 ms.
        refreshDelay = AdExtraUtils.getExtraInt(adUnit.getAd().extra,"bct");
        refreshDelay = Math.max(refreshDelay,2) * 1000;
        if (uuidList != null && uuidList.size() > 1 ){
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    // If the host is paused when the delay expires, refreshPending makes onResume
                    // start the timer instead.
                    if (resumed) {
                        // 应用在前台
                        startRefreshTimer();
                    } else {
                        // 标记等待恢复后播放
                        refreshPending = true;
                    }
                }
            };

            this.container.postDelayed( refreshRunnable, refreshDelay );
        }

        this.container.addView(currentView);
        getRootView().addView(container,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Guarded by a flag on the ad unit, so repeated calls from onAdShow, onShow or the delayed
     * path send the track action once.
     */
    private void reportShow(){
        if( !adUnit.showToMediaCallBack ){
            adUnit.showToMediaCallBack = true;
            sendTrackAction("action.reward.video.show");
        }
    }

    @Override
    public void onShow() {
        try {
            super.onShow();
            // setupView must run before the session report, since buildReportParams reads
            // currentView.
            prepare();
            setupView();

            if( getSessionManager() != null ){
                SessionManager sessionManager = getSessionManager();
                sessionManager.reportEvent( adUnit, "show", buildReportParams(adUnit) );
            }
            // delay the show report when the ad unit requires it
            if( AdConfigUtil.needsDelayShow( adUnit ) ){
                scheduleDelayedShow();
            }else {
                reportShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNextView(){
        try {
            // The outgoing view is picked before the index moves on, so with two views the slots
            // alternate 0, 1, 0, 1.
            // While paused the index does not advance and no swap is posted.
            if (!resumed){
                return;
            }

            // Trace: with viewIndex 0 and one view, slot 0 goes out, the index becomes 1, and the
            // posted runnable builds the second view because 1 % 2 >= 1.
            final AdContentView oldView = views.get(viewIndex % 2);
            viewIndex++;

            container.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdContentView v = null;
                        AdgainAdUnit newUnit = null;
                        // True only when slot 1 has not yet been created. Every later swap reuses
                        // the stored view.
                        if (viewIndex % 2 >= views.size()) {
                            // This local adUnit shadows the field, so the listeners below refer to
                            // the second unit.
                            final AdgainAdUnit adUnit = AdUnitCache.get( uuidList.get( 1 ) );
                            newUnit = adUnit;
                            v = new InterstitialContentView(context, adUnit);
                            v.setListener(new AdContentView.Listener() {
                                @Override
                                public void onAdShow() {
                                }

                                @Override
                                public void onAdClose() {
                                    sendTrackAction("action.reward.video.close");
                                    if( getAdCallback() != null ){
                                        getAdCallback().onAdEvent();
                                    }
                                }

                            });

                            v.setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger2.warn( "-------InterstitialBase:setOnClick  newBaseView  "+ uuidList + " " + adUnit.getUuid() );
                                    // Mirrors setupView: a click here increments clickStatus on
                                    // the unit from uuidList entry 0 when that unit has skip2.
                                    if( adUnit != null && adUnit.skip2 == null ){
                                        if( uuidList != null  ){
                                            // count the click on the paired ad unit
                                            AdgainAdUnit adgainAdUnit = AdUnitCache.get( uuidList.get( 0 ));
                                            if( adgainAdUnit.skip2 != null  ){
                                                adgainAdUnit.clickStatus ++ ;
                                            }
                                        }
                                    }
                                }
                            });

                            // Its "show" event is reported once, when it first becomes currentView,
                            // since its onAdShow is empty.
                            views.add(v);
                        } else {
                            v = views.get(viewIndex % 2);
                        }

                        // The outgoing view is paused before the swap. The incoming one is resumed
                        // once swapView reports it is ready.
                        oldView.pause();
                        final AdContentView created = v;
                        final AdgainAdUnit shownUnit = newUnit;
                        AdViewHelper.swapView(container, oldView, v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT), new AdViewHelper.Callback() {
                            @Override
                            public void onViewReady(View newView) {
                                try {
                                    currentView = (AdContentView) newView;
                                    // shownUnit is non-null only for a freshly created view, so
                                    // the second unit's session "show" is reported once. Reused
                                    // views report nothing.
                                    if (shownUnit != null && getSessionManager() != null) {
                                        getSessionManager().reportEvent( shownUnit, "show", buildReportParams(shownUnit) );
                                    }
                                    if( created  != null )
                                        created.resume();
                                }catch (Exception e){
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Swaps immediately, then hands TaskExecutor a repeating task whose background and main-thread
     * hooks both call showNextView. Twice refreshDelay is passed as a long for both timing
     * arguments; for example, 2000 ms becomes 4000.
     */
    private void startRefreshTimer(){
        try {
            showNextView();
            refreshTask = TaskExecutor.executeRepeated(new TaskExecutor.Task() {
                @Override
                public void doInBackground() throws Exception {
                    InterstitialView.this.showNextView();
                }

                @Override
                public void onMainThread( Exception e) {
                    InterstitialView.this.showNextView();
                }

            }, refreshDelay * 2L, refreshDelay * 2L);

        } catch (Exception e){
        }
    }

    @Override
    public void onDestroyView() {
        // Releases every created view, including the off-screen one, then drops the container and
        // stops both timers.
        for (AdContentView view : views){
            view.release();
        }
        views.clear();
        container = null;
        if (skipTimer != null){
            skipTimer.cancel();
        }
        if (refreshTask != null){
            refreshTask.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Clearing the flag makes later showNextView calls return early and leaves viewIndex
        // unchanged.
        resumed = false;
        if (skipTimer != null){
            skipTimer.pause();
        }
        if (currentView != null){
            currentView.pause();
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        // Starts the refresh only if the delayed runnable was deferred while paused and fewer than
        // two swaps have happened.
        if (refreshPending && viewIndex < 2) {
            refreshPending = false;
            startRefreshTimer();
        }
        if (skipTimer != null ){
            skipTimer.resume();
        }
        if (currentView != null){
            currentView.resume();
        }
    }

    public boolean countdownFinished = false;
    /**
     * Takes seconds, so 5 becomes a 5000 ms countdown ticking every 500 ms. Zero or negative input
     * shows the close control at once.
     */
    public final void startSkipTimer(int skipTotalTime){
        int milliseconds = skipTotalTime * 1000;
        if (milliseconds > 0) {
            this.countdownFinished = false;
            skipTimer = new AdData(milliseconds, 500);
            skipTimer.setListener(new AdData.TickListener() {

                @Override
                public void onFinish() {
                    Logger2.info( "InterstitialBaseView----------onFinish----------" );
                    // countdownFinished stops ticks and repeat finishes from touching the controls
                    // after the close control is shown.
                    if( countdownFinished )
                        return;
                    // With no skipText, the close control is not revealed here and the flag stays
                    // false.
                    if (skipText != null){
                        updateCloseVisibility(true );
                        countdownFinished = true;
                    }
                }

                @Override
                public void onTick(long untilFinished) {
                    if( countdownFinished )
                        return;
                    // Rounds up, so 4300 ms left shows 5 and anything under 1000 ms shows 1. The
                    // label never reaches 0.
                    skipSeconds = (int)(untilFinished/1000 + 1 );

                    String content = "跳过｜"+skipSeconds;
                    try {
                        // 查找分隔符的位置
                        int dividerPosition = content.indexOf("｜");
                        SpannableString spannableString = new SpannableString(content);
                        // 设置分隔符的颜色为#80FFFFFF
                        ForegroundColorSpan numberColorSpan = new ForegroundColorSpan(Color.parseColor("#80FFFFFF"));
                        // Only the divider character is tinted (#80FFFFFF, white at about half
                        // alpha). If styling throws, the plain string is used.
                        spannableString.setSpan(numberColorSpan, dividerPosition, dividerPosition + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        skipText.setText(spannableString);
                    }catch (Exception e){
                        skipText.setText(content);
                    }

                    skipLayout.setClickable(true);
                }
            });

            skipTimer.start();
            skipTimer.startCountdown();

            // Skipping cancels the countdown and swaps the skip control for the close control.
            skipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipTimer.cancel();
                    updateCloseVisibility(true );
                }
            });
        } else {
            updateCloseVisibility(true );

        }

    }

    /**
     * A value of 0 or 1 places the sound and skip group at the top left with 10 dp margins; any
     * other value places it at the top right. Rules are added to the existing params.
     */
    public final void applyLayoutForPosition(int width) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundAndSkipLayout.getLayoutParams();
        // 设置到顶部
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if( width == 1 || width == 0 ){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins(ScreenUtils2.dpToPixel(10), ScreenUtils2.dpToPixel(10), 0, 0);
        }else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, ScreenUtils2.dpToPixel(10), ScreenUtils2.dpToPixel(10), 0);
        }
        soundAndSkipLayout.setLayoutParams(layoutParams);
    }


    /**
     * Toggles using the view's tag: "sound_on" switches to off and mutes, anything else switches
     * to on and unmutes. The icon and tag change even when the current view has no sound
     * controller; a null tag is ignored.
     */
    public final void onSoundClick( View v ){
        try {
            if (v.getTag() == null) {
                return;
            }
            if (v.getTag().equals("sound_on")) {
                soundImage.setImageResource(ResourceUtils.getResourceId(getContext(), "qualavan_image_ad_sound_off"));
                soundImage.setTag("sound_off");

                if (currentView.soundController == null)
                    return;

                currentView.soundController.setMuted(true);

            } else {
                soundImage.setImageResource(ResourceUtils.getResourceId(getContext(), "qualavan_image_ad_sound_on"));
                soundImage.setTag("sound_on");

                if (currentView.soundController == null)
                    return;

                currentView.soundController.setMuted(false);
            }
        }catch ( Exception e){
        }
    }
    public void initCloseAndSound( View container ) {
        int status;

        try {
            int width = adUnit.getAdConfig().getWidth();

            // Guards the cast inside applyLayoutForPosition.
            if (soundAndSkipLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                applyLayoutForPosition(width);
            }

            //close style
            final int closeStyle = adUnit.closeStyle;
            //设置声音叉叉的控件大小
            ViewGroup.LayoutParams lp = soundImage.getLayoutParams();
            Logger2.info( "-------close_style: Inter "+ closeStyle);
            // Sizes by style: 1 gives a 28 dp icon and 12 sp skip text, 2 gives 22 dp and 8 sp
            // plus 8 sp close text, and any other value gives 25 dp and 10 sp.
            switch (closeStyle){
                default:{
                    lp.width = ScreenUtils2.dpToPixel(25);
                    lp.height = ScreenUtils2.dpToPixel(25);
                    soundImage.setLayoutParams(lp);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                    break;
                }
                case 1:{
                    lp.width = ScreenUtils2.dpToPixel(28);
                    lp.height = ScreenUtils2.dpToPixel(28);
                    soundImage.setLayoutParams(lp);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    break;
                }
                case 2:{
                    lp.width = ScreenUtils2.dpToPixel(22);
                    lp.height = ScreenUtils2.dpToPixel(22);
                    soundImage.setLayoutParams(lp);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);

                    TextView closeText = container.findViewById(R.id.qualavan_interstitial_close_text);
                    if( closeText != null ){
                        closeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);

                    }
                    break;
                }
            }

            // For video ads, a status of 0 starts muted and any other value starts with sound.
            // Non-video ads hide the sound icon.
            if (adUnit.isVideoAd()){
                status = adUnit.getAdConfig().getStatus();
                // 设置点击事件
                soundImage.setOnClickListener(this::onSoundClick);

                // 根据 status 设置声音图标和状态
                if ( status == 0 ) {
                    if( currentView.soundController != null  ){
                        currentView.soundController.setMuted(true);
                    }
                    soundImage.setImageResource(ResourceUtils.getResourceId(getContext(), "qualavan_image_ad_sound_off"));
                    soundImage.setTag("sound_off");

                } else {
                    if( currentView.soundController != null  ){
                        currentView.soundController.setMuted(false);
                    }
                    soundImage.setImageResource(ResourceUtils.getResourceId(getContext(), "qualavan_image_ad_sound_on"));
                    soundImage.setTag("sound_on");

                }
            }else {
                soundImage.setVisibility(View.GONE);

            }
        }catch (Throwable e) {
            Logger2.error( "InterstitialView layout skip error: ", e);
            AnalyticsReporter.report(  "InterstitialView layout skip " +e, "", adUnit );
        }
    }

    /**
     * Returns null only when adUnit is null. If the unit has no manager, a new
     * DefaultSessionManager bound to adUnit is created on this call.
     */
    public SessionManager getSessionManager() {
        AdgainAdUnit unit = adUnit;
        SessionManager sessionManager;
        if (unit != null) {
            sessionManager = unit.getSessionManager();
            if (sessionManager == null) {
                // fall back to a fresh manager bound to this ad unit
                sessionManager = new DefaultSessionManager();
                sessionManager.bindAdUnit(adUnit);
            }
        } else {
            sessionManager = null;
        }
        return sessionManager;
    }

    /**
     * The container parameter is the inflated outer layout, not the inner container field.
     */
    public final void initViews(View container) {
        closeLayout = container.findViewById(R.id.qualavan_interstitial_close_ll);
        soundImage = container.findViewById(R.id.qualavan_interstitial_sound_image);
        soundAndSkipLayout = container.findViewById(R.id.qualavan_interstitial_sound_and_skip_layout);
        skipLayout = container.findViewById(R.id.qualavan_interstitial_skip_ll);
        skipText = container.findViewById(R.id.qualavan_interstitial_skip_text);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If closing through the current view throws, the ad callback's onAdEvent is
                    // fired directly instead.
                    currentView.close(currentView);
                }catch (Exception e){
                    if( getAdCallback() != null ){
                        getAdCallback().onAdEvent();
                    }
                    e.printStackTrace();
                }
            }
        });

        try{
            initCloseAndSound(container);
            startSkipCountdown();
        }catch (Exception ignore){
        }
    }

    /**
     * Keeps exactly one of the close and skip controls visible: true shows close, false shows
     * skip.
     */
    public final void updateCloseVisibility(boolean isFinished) {
        closeLayout.setVisibility(isFinished ? View.VISIBLE : View.GONE);
        skipLayout.setVisibility(isFinished ? View.GONE : View.VISIBLE);
    }

    public void startSkipCountdown() {
        // Cancels and releases any earlier countdown before a new one can replace it.
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer.release();
        }
        // A skipTotalTime of exactly 100 skips the countdown and shows the close control
        // immediately.
        if ( adUnit.skipTotalTime == 100 ){
            updateCloseVisibility( true );
            return;
        }
        // Delays above 100 ms hide the skip control and start the countdown after that many
        // milliseconds. Smaller delays start it immediately.
        if( adUnit.delayShowSkip > 100 ){
            skipLayout.setVisibility( View.GONE );
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        skipLayout.setVisibility( View.VISIBLE );
                        startSkipTimer(adUnit.skipTotalTime);
                    }catch (Exception e){

                    }
                }
            }, adUnit.delayShowSkip);
        }else {
            startSkipTimer(adUnit.skipTotalTime);

        }
    }


    @NonNull
    private HashMap<String, Object> buildReportParams(AdgainAdUnit adUnit) {
        // Common fields come from whichever view is current, even when the event is for another
        // unit. Failures after this line are swallowed, so a partly filled map may be returned.
        HashMap<String, Object> result = AdParamsBuilder.build(adUnit,currentView.infoProvider.getInfo());

        try {
            AdExtraUtils.putTrackingParams(adUnit,result);
            result.put("total", adUnit.total);
            result.put("index", adUnit.index);
            result.put("rTotal", adUnit.realTotal);
            result.put("price_t",adUnit.priceType);
            result.put("skip_d",adUnit.delayShowSkip);
            // rPrice is added only when interPrice exceeds the unit's price.
            if( adUnit.interPrice > adUnit.getPrice() ){
                result.put("rPrice",adUnit.getPrice());
            }
            if (adUnit.getAdRequest() != null && adUnit.getAdRequest().disableShake){
                result.put("disableShake",1);
            }
        }catch (Exception ignore){
        }
        return result;
    }

    @Override
    public AdgainAdUnit nextAdUnit() {
        try {
            return  AdUnitCache.get( uuidList.get( viewIndex %2 ));
        }catch (Exception e){
        }
        return null;
    }

    @Override
    public void onHide() {
        if( currentView != null ){
            currentView.hide();
        }

    }

    /**
     * After AdConfigUtil.getShowDelay, runs on the main thread. If currentView is still available,
     * it records "delay_s" and then the one-time show; otherwise it only logs.
     */
    private void scheduleDelayedShow(){
        Logger2.debug( "delayShow inter enter");

        TaskExecutor.executeDelayed(new TaskExecutor.MainThreadTask() {
            @Override
            public void onMainThread(Exception e) {
                if (ViewUtils.isViewAvailable(currentView)) {
                    Logger2.debug( "delayShow inter alive");
                    if (getSessionManager() != null) {
                        getSessionManager().reportEvent(adUnit, "delay_s", buildReportParams( adUnit));
                    }
                    reportShow();
                }else {
                    Logger2.debug( "delayShow inter dead");
                }
            }

        }, AdConfigUtil.getShowDelay(adUnit));
    }

}
