/*
 * Shows a swipeable carousel of letter items, with a date, index and blurred cover background for
 * the selected page, and reads items aloud through a text-to-speech player held by the
 * VideoManager singleton. The bundle supplies the list and start index. The carousel is built only
 * after a one-shot intro GIF finishes. Each page selection then refreshes the labels and
 * background and, when auto-play is on, starts reading that page. Player ownership is checked by
 * comparing this fragment's hashCode with the identity stored on the shared ListAudioPlayer. Item
 * and service states use 1 for playing, 2 for paused and 3 for stopped, as set in onPause2 and
 * onResume2.
 */
package com.dravator.basic.news.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import transforms.BlurTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.utils.FastClickUtils;
import com.dravator.basic.core.base.BaseViewBindingFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import app.helper.DateUtils2;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.LettersDetailListAdapter;
import com.dravator.basic.news.databinding.FragmentLettersDetailBinding;
import com.dravator.carousel.CarouselAdapter;
import com.dravator.carousel.CarouselView;
import com.dravator.carousel.OnItemClickListener;
import com.dravator.carousel.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import app.player.VideoManager;

public class LettersDetailFragment extends BaseViewBindingFragment<FragmentLettersDetailBinding>
        implements OnPageChangeListener, LettersDetailListAdapter.PlayControlListener, View.OnClickListener {
    /**
     * Filled from the "KEY_DATA" bundle entry. After resolveStartIndex it may be a subList view of
     * the first ten items, and position indexes into it.
     */
    public List<NewsItemBean> newsList;
    /**
     * Index of the page the UI treats as current. It is set from "mPosition" or resolveStartIndex,
     * then updated by onPageSelected, and read by onClick and shareArticle.
     */
    public int position;
    public String contentId;

    public ImageView backView, moreView, gifView, bgView, autoPlayView;
    public TextView monthDayView, yearView, numView, totalNumView;
    public CarouselView carouselView;
    public CarouselAdapter carouselAdapter;

    /**
     * True while the auto-play button is on. Together with manualPlay it makes each page selection
     * start reading that page. onPause2 and openDetail clear it.
     */
    public boolean autoPlaying;
    /**
     * Set by onPlay or by turning auto-play on. Nothing in this class resets it, so once set it
     * stays true for this instance.
     */
    public boolean manualPlay;

    public static LettersDetailFragment newInstance(Bundle bundle) {
        LettersDetailFragment fragment = new LettersDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            newsList = bundle.getParcelableArrayList("KEY_DATA");
            position = bundle.getInt("mPosition");
            contentId = bundle.getString("contentId");
            resolveStartIndex();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        initViews();
        carouselView.setOnPageChangeListener(this);
        Glide.with(context)
                .asGif()
                .load(R.drawable.splash_letters_detail)
                .into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable gifDrawable, Transition<? super GifDrawable> transition) {
                        gifView.setImageDrawable(gifDrawable);
                        //设置循环播放次数
                        gifDrawable.setLoopCount(1);
                        gifDrawable.start();
                        // With a loop count of 1, onAnimationEnd fires after the single play,
                        // which triggers the fade-out and the carousel setup.
                        gifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationStart(Drawable drawable) {
                                super.onAnimationStart(drawable);
                            }

                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                // The carousel is built at the start of the 200 ms fade so it
                                // shows through the fading GIF. The GIF view is hidden only once
                                // fully transparent.
                                gifView.animate()
                                        .alpha(0f)
                                        .setDuration(200) // 动画时长，单位毫秒
                                        .setInterpolator(new AccelerateInterpolator()) // 可选，用于控制动画插值器
                                        .withStartAction(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (newsList != null && !newsList.isEmpty()) {
                                                    setupCarousel(newsList);
                                                }
                                            }
                                        })
                                        .withEndAction(new Runnable() {
                                            @Override
                                            public void run() {
                                                gifView.setVisibility(View.GONE);
                                            }
                                        })
                                        .start();
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(@NonNull Drawable placeholder) {
                    }
                });
    }

    /**
     * Caches the binding views in fields and routes back, more and auto-play clicks to onClick. It
     * must run before any callback that touches these fields.
     */
    public final void initViews() {
        backView = viewBinding.ivBack;
        moreView = viewBinding.ivMore;
        gifView = viewBinding.ivGif;
        bgView = viewBinding.ivBg;
        autoPlayView = viewBinding.ivAutoPlay;
        monthDayView = viewBinding.tvTimeMd;
        yearView = viewBinding.tvTimeY;
        carouselView = viewBinding.carouselView;
        numView = viewBinding.tvNum;
        totalNumView = viewBinding.tvNumAll;
        backView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        autoPlayView.setOnClickListener(this);
    }

    @Override
    public void onPause2(NewsItemBean newsItem, boolean stop) {
        autoPlaying = false;
        autoPlayView.setImageResource(R.drawable.ic_letters_auto_play);
        TtsService ttsService = getOwnTtsService();
        if (ttsService == null) {
            ttsService = getTtsService();
        }
        if (ttsService == null) {
            return;
        }
        if (stop) {
            ttsService.stopSpeaking();
            ttsService.setState(3);
            newsItem.setState(3);
        } else {
            ttsService.pauseSpeaking();
            ttsService.setState(2);
            newsItem.setState(2);
        }
        // carouselAdapter is assigned in setupCarousel, the same place that registers this
        // fragment as the adapter listener.
        carouselAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume2(NewsItemBean newsItem) {
        TtsService ttsService = getOwnTtsService();
        if (ttsService == null) {
            ttsService = getTtsService();
        }
        if (ttsService != null) {
            ttsService.resumeSpeaking();
        }
        newsItem.setState(1);
        carouselAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlay(NewsItemBean newsItem) {
        manualPlay = true;
        playAudio(newsItem);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            activity.finish();
        } else if (v.getId() == R.id.iv_auto_play) {
            TtsService ttsService = getOwnTtsService();
            if (autoPlaying) {
                autoPlaying = false;
                autoPlayView.setImageResource(R.drawable.ic_letters_auto_play);
                if (ttsService != null && ttsService.getState() == 1) {
                    onPause2(newsList.get(position), false);
                }
            } else {
                manualPlay = true;
                autoPlaying = true;
                autoPlayView.setImageResource(R.drawable.ic_letters_playing);
                if (ttsService != null && (ttsService.getState() == 1 || ttsService.getState() == 2)) {
                    onResume2(newsList.get(position));
                } else {
                    onPageSelected(position);
                }
            }
        } else if (v.getId() == R.id.iv_more) {
            shareArticle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
        if (audioPlayer != null && audioListener != null) {
            audioPlayer.removeListener(audioListener);
            audioListener = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        OnPageChangeListener.super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        NewsItemBean item = newsList.get(position);
        numView.setText(String.valueOf((position + 1)));
        String publishTime = item.getPublishTime();
        monthDayView.setText(getString(R.string.read_time, formatTime(publishTime, "MM"), formatTime(publishTime, "dd")));
        yearView.setText(formatTime(publishTime, "yyyy"));
        String coverImg = item.getMCoverImg_s();
        loadBackground(coverImg, context);
        if (manualPlay && autoPlaying) {
            // With auto-play on, the new index is stored before playback so later clicks and
            // shares use this page.
            this.position = position;
            playAudio(item);
        } else {
            TtsService ttsService = getOwnTtsService();
            // The previous page's reading is stopped only if this page owns the player and it is
            // playing. A paused item keeps state 2.
            if (ttsService != null && ttsService.getState() == 1) {
                ttsService.stopSpeaking();
                // this.position still holds the previous page here, because it is updated only
                // after this block. That lets the old item be marked stopped.
                NewsItemBean newsItem = (NewsItemBean) carouselAdapter.getItem(this.position);
                if (newsItem != null) {
                    newsItem.setState(3);
                    carouselView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            carouselAdapter.notifyDataSetChanged();
                        }
                    }, 100);
                }
            }
            this.position = position;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
        if (carouselAdapter != null && audioPlayer != null) {
            NewsItemBean item = (NewsItemBean) carouselAdapter.getItem(this.position);
            if (item != null && TextUtils.equals(audioPlayer.getPlayNewsId(), item.getId())) {
                updateItemStates(audioPlayer.getPlayNewsId(), audioPlayer.getTtsService().getState());
                audioPlayer.setListener(audioListener);
            }
        }
    }

    /**
     * Only acts when contentId is non-empty and the list has items. position is reset to 0 first,
     * so a contentId not found among the first ten items opens page 0 and ignores "mPosition". For
     * example, a match at the fourth item gives position 3.
     */
    public final void resolveStartIndex() {
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        if (newsList == null || newsList.isEmpty()) {
            return;
        }
        position = 0;
        if (newsList.size() > 10) {
            // subList returns a view backed by the bundle's list, capped at ten entries.
            newsList = newsList.subList(0, 10);
        }
        for (NewsItemBean item : newsList) {
            if (TextUtils.equals(contentId, item.getId())) {
                position = newsList.indexOf(item);
                break;
            }
        }
    }

    /**
     * When the item has a media bean, it is shared in preference to the article bean.
     */
    public void shareArticle() {
        NewsItemBean item = newsList.get(position);
        if (item == null || activity == null) {
            return;
        }
        NewsArticleBean articleBean = item.getArticleBean();
        MediaBean mediaBean = item.getMediaBean();
        if (mediaBean != null) {
            ShareUtil.getInstance().showShare(activity, ShareInfo.getShareInfo(mediaBean));
        } else {
            ShareUtil.getInstance().showShare(activity, ShareInfo.getShareInfo(articleBean));
        }
    }

    /**
     * The passed list and newsList are the same list at the only call site. carouselAdapter is
     * read back from the carousel's internal RecyclerView, and that reference is what getItem,
     * getData and notifyDataSetChanged use elsewhere.
     */
    public final void setupCarousel(List<NewsItemBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // This runs from an animation callback, and getString throws if the fragment is not
        // attached, so the total label is skipped when it is detached.
        if (isAdded()) {
            totalNumView.setText(getString(R.string.read_letter_order, newsList.size()));
        }
        LettersDetailListAdapter adapter = new LettersDetailListAdapter(context);
        adapter.setListener(this);
        carouselView.setAdapter(adapter, list);
        carouselView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                if (item instanceof NewsItemBean) {
                    openDetail((NewsItemBean) item);
                }
            }
        });
        RecyclerView carouselRecyclerView = carouselView.findViewById(R.id.recyclerView_carousel);
        carouselAdapter = (CarouselAdapter) carouselRecyclerView.getAdapter();
        carouselView.setCurrentItem(position);
        // Called explicitly so the start page's date, counter and background are filled in, and
        // playback starts if auto-play is already on.
        onPageSelected(position);
    }

    /**
     * Both branches blur with radius 20. An empty cover goes straight to the default drawable. A
     * failed remote load starts a second request for the same default, so the background never
     * keeps a stale blank.
     */
    public void loadBackground(String coverImg, Context context) {
        if (TextUtils.isEmpty(coverImg)) {
            Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.default_bg_letters_detail)
                    .apply(RequestOptions.bitmapTransform(new BlurTransform(20)))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(coverImg)
                    .apply(RequestOptions.bitmapTransform(new BlurTransform(20)))
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(R.drawable.default_bg_letters_detail)
                                    .apply(RequestOptions.bitmapTransform(new BlurTransform(20)))
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            setBackground(resource);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    });
                            // Returning false lets Glide continue its normal failure handling on
                            // the target. The fallback is delivered by the separate request above.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets the bitmap reach the CustomTarget below, which
                            // sets it as the background.
                            return false;
                        }
                    }).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    public void setBackground(Bitmap resource) {
        bgView.setImageBitmap(resource);
    }

    /** Returns the TTS service only if the shared player belongs to this page. */
    public final TtsService getOwnTtsService() {
        ListAudioPlayer listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
        TtsService ttsService = null;
        // A player started by another page reports a different hashCode, so this returns null even
        // while that player is speaking.
        if (listAudioPlayer != null && listAudioPlayer.getPageIdentityHashCode() == hashCode()) {
            ttsService = listAudioPlayer.getTtsService();
        }
        return ttsService;
    }

    /**
     * Ignores ownership. It is used only as a fallback when the owned service is absent.
     */
    public final TtsService getTtsService() {
        ListAudioPlayer listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
        if (listAudioPlayer != null) {
            return listAudioPlayer.getTtsService();
        }
        return null;
    }

    /**
     * Input is expected as "yyyy-MM-dd HH:mm:ss". An empty input returns "" without parsing. Only
     * one leading zero is removed, so "00" becomes "0".
     */
    public final String formatTime(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String timeStr = DateUtils2.formatDate(DateUtils2.parseDate(date, "yyyy-MM-dd HH:mm:ss"), pattern);
        if (!TextUtils.isEmpty(timeStr)) {
            // drop a leading zero, e.g. "05" -> "5"
            if (timeStr.startsWith("0")) {
                timeStr = timeStr.substring(1);
            }
        }
        return timeStr;
    }

    /**
     * All five callbacks do the same thing: read the player's current news id and state, then push
     * them into the carousel items so the list mirrors the player.
     */
    public ListAudioPlayer.PlayStateListener audioListener = new ListAudioPlayer.PlayStateListener() {

        @Override
        public void onBegin() {
            ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
            if (audioPlayer != null) {
                updateItemStates(audioPlayer.getPlayNewsId(), audioPlayer.getTtsService().getState());
            }
        }

        @Override
        public void onStart() {
            ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
            if (audioPlayer != null) {
                updateItemStates(audioPlayer.getPlayNewsId(), audioPlayer.getTtsService().getState());
            }
        }

        @Override
        public void onPause() {
            ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
            if (audioPlayer != null) {
                updateItemStates(audioPlayer.getPlayNewsId(), audioPlayer.getTtsService().getState());
            }
        }

        @Override
        public void onCompleted() {
            ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
            if (audioPlayer != null) {
                updateItemStates(audioPlayer.getPlayNewsId(), audioPlayer.getTtsService().getState());
            }
        }

        @Override
        public void onClose() {
            ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
            if (audioPlayer != null) {
                updateItemStates(audioPlayer.getPlayNewsId(), audioPlayer.getTtsService().getState());
            }
        }
    };

    /**
     * Auto-play is switched off only when isFastClick returns false. Navigation happens in both
     * cases, and playback itself is not paused here.
     */
    public void openDetail(NewsItemBean newsItemBean) {
        if (!FastClickUtils.isFastClick() && autoPlaying) {
            autoPlaying = false;
            autoPlayView.setImageResource(R.drawable.ic_letters_auto_play);
        }
        NavigationUtils.openNews(context, newsItemBean);
    }

    /**
     * Only free, directly linked items play: content type 1 with an article of linkType 0 and
     * payAmount 0, or type 11 with media of linkType 0 and price 0. Any other item is ignored with
     * no feedback, and auto-play stays on.
     */
    public void playAudio(NewsItemBean newsItem) {
        List<NewsItemBean> audioPlayList = new ArrayList<>();
        if ((newsItem.getContentType() == 1 &&
                newsItem.getArticleBean() != null &&
                (newsItem.getArticleBean().getLinkType() == 0 &&
                        newsItem.getArticleBean().getPayAmount() == 0d)) ||
                (newsItem.getContentType() == 11 &&
                        newsItem.getMediaBean() != null &&
                        (newsItem.getMediaBean().getLinkType() == 0 &&
                                newsItem.getMediaBean().getPrice() == 0))) {
            audioPlayList.add(newsItem);
            ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
            if (audioPlayer == null) {
                audioPlayer = new ListAudioPlayer(context);
            }
            // The listener and page identity are set before play so the first callbacks reach this
            // page and getOwnTtsService recognises the player. The player is then stored for reuse
            // by other pages.
            audioPlayer.setListener(audioListener);
            audioPlayer.setPageIdentityHashCode(hashCode());
            audioPlayer.setPlayList(audioPlayList, 0);
            audioPlayer.play(MediaType.voice, newsItem.getId());
            VideoManager.getInstance().setAudioPlayer(audioPlayer);
        }
    }

    /**
     * The item whose id matches gets the given state, and every other item gets 3 (stopped). The
     * list refresh is posted on the carousel with a 100 ms delay rather than run immediately.
     */
    public final void updateItemStates(String contentId, int state) {
        if (carouselAdapter != null) {
            List<NewsItemBean> list = (List<NewsItemBean>) carouselAdapter.getData();
            for (NewsItemBean newsItem : list) {
                if (TextUtils.equals(newsItem.getId(), contentId)) {
                    newsItem.setState(state);
                } else {
                    newsItem.setState(3);
                }
            }
            carouselView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    carouselAdapter.notifyDataSetChanged();
                }
            }, 100);
        }
    }
}
