/*
 * Builds and drives the media area of an advance ad inside a host layout. bindAdView chooses video
 * or image material from the data proxy. It then puts a texture view or a center-cropped cover
 * image into the ratio-sized advance layout, and adds close, volume and duration controls to the
 * extend container according to the style and sub-style codes. The activity lifecycle calls resume
 * or pause the shared media player and the countdown timer, onViewShow binds the player to the
 * texture, and destroy releases both. Listeners created here hold this object.
 */
package com.calravex.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrinor.dynamic.sdk.R;
import com.calravex.sdk.base.image.ImageLoader;
import com.calravex.sdk.base.utils.ThreadUtils;
import com.calravex.sdk.base.utils.ViewUtil;
import com.calravex.sdk.core.impl.view.YoDataProxy;
import com.calravex.sdk.core.video.MediaHelper;
import com.calravex.sdk.core.video.YoMediaPlayer;
import com.calravex.sdk.core.view.YoAdvanceLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdvanceVideoUi implements AdUi {

  /**
   * Created only on the image path for style 3; it is null otherwise and after destroy.
   */
  public CountdownTimer timer;
  public TextureView videoTexture;
  /**
   * Taken from the data proxy in bindAdView and set back to null when no texture view could be
   * added, so the lifecycle calls then act on no player.
   */
  public YoMediaPlayer mediaPlayer;

  public ImageView coverImage;
  public ImageView voiceIcon;
  /**
   * On the video path this is the mask inside the texture layout; on the image path it is the
   * cover image itself. Either way it is the view registered for clicks.
   */
  public View videoMask;
  public TextView durationText;
  public View durationLine;

  /**
   * Set only on the video path and passed to the player together with the texture when binding.
   */
  public ViewGroup advanceContainer;
  public AdUiListener listener;

  public AdvanceVideoUi(AdUiListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResume(Activity activity) {
    MediaHelper.resumeMediaPlayer(mediaPlayer);
    if (this.timer != null) {
      this.timer.resume();
    }
  }

  @Override
  public void onViewShow(Activity activity) {
    YoLog.debug(new Object[]{
        "YoAdAdvanceUi.doViewShow mediaPlayer=",
        this.mediaPlayer,
        ", adAdvanceVideoView=",
        this.videoTexture
    });
    // Both exist only after bindAdView took the video path and found the texture view.
    if (this.mediaPlayer != null && this.videoTexture != null) {
      this.mediaPlayer.bindTextureView(this.videoTexture, this.advanceContainer);
    }
  }

  @Override
  public void onPause(Activity activity) {
    YoLog.debug(new Object[]{"YoAdvanceUi.onPause"});
    MediaHelper.pauseMediaPlayer(mediaPlayer);
    if (timer != null) {
      this.timer.pause();
    }
  }

  @Override
  public final void destroy() {
    MediaHelper.destroyMediaPlayer(mediaPlayer);
    // Cleared so that a later onViewShow does not bind the destroyed player again.
    mediaPlayer = null;

    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  @Override
  public void onViewEvent(View view, int errorCode) {

  }

  /**
   * Always returns null; its work is adding views to the parent. A null parent or a null activity
   * adds nothing.
   */
  public View bindAdView(Activity activity, ViewGroup parent, YoDataProxy dataProxy) {
    if (parent == null) {
      return null;
    }

    if (activity != null) {
      int dataType = AdStyleUtil.getStyle(dataProxy);
      int dataSubType = AdStyleUtil.getSubStyle(dataProxy);
      // Video only when the material type is 2 and the style is not 5/504. A null proxy counts as
      // type 1, so image. For example, 5/501 with material 2 is video and 5/504 with material 2 is
      // image.
      boolean isVideoAd = !(dataType == 5 && dataSubType == 504)
          && 2 == (dataProxy != null ? dataProxy.getMaterialType() : 1);
      // May be null when the parent has no such child; the control bars below are added to it.
      FrameLayout extendContainer = parent.findViewById(R.id.yo_view_extend_container);
      if (isVideoAd) {
        this.mediaPlayer = dataProxy == null ? null : dataProxy.getMediaPlayer();
        View videoView = null;
        YoAdvanceLayout overlayLayout = AdvanceLayoutUtil.findAdvanceLayout(activity, parent);
        if (overlayLayout != null) {
          overlayLayout.setRatio(getVideoRatio(dataProxy, dataType, dataSubType));
          videoView = LayoutInflater.from(activity)
              .inflate(R.layout.yo_view_texture, overlayLayout, false);
          ViewUtil.addToFrameLayout(overlayLayout, videoView);
        }
        // Both listeners get this object and the proxy, so they can update the texture, mask and
        // duration fields set here.
        if (this.mediaPlayer != null && videoView != null) {
          this.mediaPlayer.setVideoListener(new AdvanceVideoListener(this, dataProxy));
          this.mediaPlayer.setProgressListener(new AdvanceProgressListener(this, dataProxy));
          this.advanceContainer = parent.findViewById(R.id.yo_advance_layout);
          this.videoTexture = videoView.findViewById(R.id.yo_texture);
          this.videoMask = videoView.findViewById(R.id.yo_video_mask);
        } else {
          // Dropping the player here makes the image branch below run as a fallback.
          this.mediaPlayer = null;
        }
      }

      // Also reached for video material when no advance layout was found or the texture id is
      // missing, so the image stands in for the video.
      if (this.mediaPlayer == null || this.videoTexture == null) {
        YoAdvanceLayout overlayLayout = AdvanceLayoutUtil.findAdvanceLayout(activity, parent);
        ImageView imageView = null;
        if (overlayLayout != null) {
          overlayLayout.setRatio(getImageRatio(dataProxy, dataType, dataSubType));
          imageView = new ImageView(activity);
          imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          ViewUtil.addToFrameLayout(overlayLayout, imageView);
        }
        // Stays null when there is no advance layout. Later a null cover counts as coverless, the
        // same as the video path.
        this.coverImage = imageView;
        this.videoMask = imageView;
        // 加载背景图
        String imageUrl = null;
        // Style 5/504 prefers the product icon and falls back to the main image when that icon is
        // empty.
        if (dataType == 5 && dataSubType == 504 && dataProxy != null) {
          imageUrl = dataProxy.getProductIconUrl();
        }
        if (TextUtils.isEmpty(imageUrl)) {
          imageUrl = dataProxy == null ? null : dataProxy.getImageUrl();
        }
        ImageLoader.load(imageUrl).into(this.coverImage);

        if (dataType == 3) {
          // Countdown length is the play duration plus 1000, with 15000 used when there is no
          // proxy. For example, 15000 becomes 16000.
          int duration = (dataProxy == null ? 15 * 1000 : dataProxy.getPlayDuration()) + 1 * 1000;
          this.timer = new CountdownTimer();
          this.timer.schedule(0, -1_000, 1_000L, new AdvanceCountdownCallback(this, dataProxy, duration));
          this.timer.resume();
        }
      }

      // videoMask may be null here if neither a video view nor an image view was added.
      if (listener != null) {
        ((AdUiPresenter.UiListener) listener).registerClickView(videoMask, false, true);
      }

      boolean coverless = coverImage == null;
      // showBar: 0=都不显示、1=仅显示音量按钮、2=仅显示关闭按钮、3=显示音量按钮和关闭按钮
      int showBar = coverless ? 3 : 2;
      boolean showDuration = coverless;
      boolean closeOnRight = true;
      int closeMargin = 4;
      int closeEdgeMargin = 8;
      int closeSize = 0;
      // Passed to the close listener; it is set true only for styles 3 and 4.
      final AtomicBoolean shouldClick = new AtomicBoolean(false);

      if (dataType == 2) {
        showDuration = false;
        if (dataSubType == 6) {
          closeOnRight = false;
        } else if (dataSubType == 2) {
          closeMargin = 48;
        }
      } else if (dataType == 5) {
        showDuration = false;
        if (dataSubType == 503 || dataSubType == 504) {
          closeSize = 18;
          closeEdgeMargin = 4;
          showBar = 2;
        }
      } else if (dataType == 1) {
        closeMargin = 40;
        // Example: style 1 sub-style 101 with video gives showBar 1, so there is a volume button
        // but no close button, placed top-left at margin 40. Sub-style 102 or image gives 0, so
        // neither is shown.
        showBar = coverless && dataSubType != 102 ? 1 : 0;
        showDuration = false;
        closeOnRight = false;
      } else if (dataType == 3) {
        showDuration = true;
        closeMargin = dataSubType == 304 ? 16 : 40;
        shouldClick.set(true);
      } else if (dataType == 4) {
        if (dataSubType == 303 || dataSubType == 304) {
          closeMargin = 16;
        } else if (InteractionStyle.isLargeStyle(dataSubType)) {
          closeMargin = 40;
        } else if (dataSubType == 404) {
          closeMargin = 16;
        }
        shouldClick.set(true);
      } else if (dataType == 6 || dataType == 21) {
        showDuration = false;
        showBar = 0;
      }

      // 延时关闭按钮显示逻辑
      final long skipDealyMs = (dataProxy == null ? 0L : dataProxy.getSkipDealy()) * 1000L;
      // The skip delay from the proxy is multiplied by 1000, so a value of 5 keeps the close
      // button hidden for 5000 ms. With no proxy the delay is 0.
      View closeWrapper = null;
      if (showBar == 2 || showBar == 3) {
        closeWrapper = LayoutInflater.from(activity)
            .inflate(R.layout.yo_view_bar_img, extendContainer, false);
        ImageView closeView = null;
        // Only an ImageView root gets the icon and click listener; any other root is still added
        // below, but without either.
        if (closeWrapper instanceof ImageView iv) {
          closeView = iv;
          closeView.setImageResource(R.mipmap.yo_close_white);
        }
        if (closeView != null) {
          closeView.setOnClickListener(
              new AdvanceCloseClickListener(shouldClick, listener)
          );
          // Hidden now and handed to ShowViewRunnable, which is posted on the UI thread after the
          // skip delay.
          ViewUtil.hideView(closeView);
          ThreadUtils.runInUIThreadDelayed(new ShowViewRunnable(closeView), skipDealyMs);
        }

        if (closeWrapper != null) {
          // A fixed closeSize (18 for 5/503 and 5/504) uses a custom top-end placement. Otherwise
          // it goes top-right with the margins, or top-left with a fixed 8 when closeOnRight is
          // false.
          if (closeOnRight) {
            if (closeSize > 0) {
              ViewUtil.addToFrameLayoutCustom(extendContainer, closeWrapper, closeSize, closeSize,
                  Gravity.TOP | Gravity.END, closeMargin, 0, 0, closeEdgeMargin
              );
            } else {
              ViewUtil.addToFrameLayoutTopRight(extendContainer, closeWrapper, closeMargin,
                  closeEdgeMargin
              );
            }
          } else {
            ViewUtil.addToFrameLayoutTopLeft(extendContainer, closeWrapper, closeMargin, 8);
          }
        }
      }

      // One inflated bar holds both the volume icon and the duration text, so it is added if
      // either is needed.
      if (showBar == 1 || showBar == 3 || showDuration) {
        View volumeView = LayoutInflater.from(activity)
            .inflate(R.layout.yo_view_bar_voice_duration, extendContainer, false);
        if (volumeView != null) {
          if (showBar == 1 || showBar == 3) {
            this.voiceIcon = volumeView.findViewById(R.id.yo_video_voice);
            if (voiceIcon != null) {
              voiceIcon.setVisibility(View.VISIBLE);
              voiceIcon.setOnClickListener(new VoiceClickListener(this));
            }
          }

          if (showDuration) {
            this.durationText = volumeView.findViewById(R.id.yo_video_duration);
            // The duration text and line start hidden; nothing in this method shows them again.
            ViewUtil.hideView(durationText);
          }

          this.durationLine = volumeView.findViewById(R.id.yo_video_duration_line);
          ViewUtil.hideView(durationLine);

          ViewUtil.addToFrameLayoutTopLeft(extendContainer, volumeView, closeMargin, 8);
        }
      }
    }
    return null;
  }

  // 视频素材的宽高比
  private static float getVideoRatio(YoDataProxy dataProxy, int dataType, int dataSubType) {
    // 1.7777778 equals 16/9 and 0.5625 equals 9/16. Style 2 sub-styles 6 and 7 get 9/16 and other
    // style-2 sub-styles get 16/9.
    if (dataType == 2) {
      return dataSubType == 6 || dataSubType == 7 ? 0.5625F : 1.7777778F;
    }
    if (dataType == 1) {
      if (dataSubType == 101 || dataSubType == 102) {
        return 1.7777778F;
      }
      if (dataSubType == 103 || dataSubType == 104) {
        return 0.0F;
      }
      return 0.5625F;
    }
    if (dataType == 5) {
      if (dataSubType == 501) {
        return 6.0F;
      }
      if (dataSubType == 502 || dataSubType == 503) {
        return 1.7777778F;
      }
      return dataSubType == 504 ? 1.0F : 6.4F;
    }
    if (dataType == 6) {
      return (dataProxy != null ? dataProxy.getAdNativeStyle() : -1) == 1 ? 1.7777778F : 0.5625F;
    }
    // Any style outside 1 to 6 gets 9/16; styles 3 and 4 share the sub-style checks below.
    if (dataType != 3 && dataType != 4) {
      return 0.5625F;
    }
    if (dataSubType == 301 || dataSubType == 401) {
      return 1.7777778F;
    }
    if (dataSubType == 303 || dataSubType == 403 || dataSubType == 304 || dataSubType == 404) {
      return 0.0F;
    }
    return 0.5625F;
  }

  // 图片素材的宽高比
  private static float getImageRatio(YoDataProxy dataProxy, int dataType, int dataSubType) {
    // Differs from the video table: style 2 is always 16/9, style 1 gives 0 outside 101/102,
    // unknown styles give 0, and styles 3/4 give 9/16 only for 302/402.
    if (dataType == 2) {
      return 1.7777778F;
    }
    if (dataType == 1) {
      return dataSubType == 101 || dataSubType == 102 ? 1.7777778F : 0.0F;
    }
    if (dataType == 5) {
      if (dataSubType == 501) {
        return 6.0F;
      }
      if (dataSubType == 502 || dataSubType == 503) {
        return 1.7777778F;
      }
      return dataSubType == 504 ? 1.0F : 6.4F;
    }
    if (dataType == 6) {
      return (dataProxy != null ? dataProxy.getAdNativeStyle() : -1) == 1 ? 1.7777778F : 0.5625F;
    }
    if (dataType != 3 && dataType != 4) {
      return 0.0F;
    }
    if (dataSubType == 301 || dataSubType == 401) {
      return 1.7777778F;
    }
    if (dataSubType == 302 || dataSubType == 402) {
      return 0.5625F;
    }
    return 0.0F;
  }
}
