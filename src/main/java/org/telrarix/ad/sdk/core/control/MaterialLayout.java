package org.telrarix.ad.sdk.core.control;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/** Shows an ad's creative: its image, or its video, which plays once ready. A tap is a click. */
public class MaterialLayout extends RelativeLayout {

    public MaterialLayout(Context context) {
        super(context);
    }

    public MaterialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param clickArea the view whose taps count as clicks on the ad (besides the creative)
     */
    public void render(SuperAdListener listener, AdInfoDTO ad, View clickArea, MaterialCallback callback) {
        removeAllViews();
        AdInfoDTO.AdMaterial material = ad != null ? ad.adMaterial : null;
        MaterialCallback.MaterialBean bean = new MaterialCallback.MaterialBean(
                material != null ? material.width : 0, material != null ? material.height : 0);
        View.OnClickListener click = v -> listener.clicks();
        if (clickArea != null && clickArea != this) {
            clickArea.setOnClickListener(click);
        }
        LayoutParams fill = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (material != null && material.materialType == 2 && !TextUtils.isEmpty(material.materialUrl)) {
            VideoView videoView = new VideoView(getContext());
            videoView.setOnClickListener(click);
            addView(videoView, fill);
            videoView.setOnPreparedListener(mediaPlayer -> {
                callback.video(videoView, mediaPlayer, bean);
                listener.startPlay();
                videoView.start();
            });
            videoView.setVideoURI(Uri.parse(material.materialUrl));
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(click);
            addView(imageView, fill);
            Glide.with(getContext().getApplicationContext()).load(AdInfoUtils.getCoverUrl(ad)).into(imageView);
            callback.image(bean);
        }
    }
}
