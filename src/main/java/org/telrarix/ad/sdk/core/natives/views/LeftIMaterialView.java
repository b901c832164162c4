/*
 * Inflates the left-image native layout, sets the app name and ad title, and sends taps on the
 * container and the action button to clicks. After layout, it sizes the material area to half the
 * container width and renders image or video material through MaterialLayout. A rendered video's
 * view and player are kept in fields, and the video pauses when it finishes instead of looping.
 */
package org.telrarix.ad.sdk.core.natives.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.elrinor.dynamic.sdk.R;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class LeftIMaterialView extends RelativeLayout {
	/**
	 * Set only when the rendered material is a video; stays null for image material.
	 */
	MediaPlayer mediaPlayer;
	VideoView videoView;

	public LeftIMaterialView(Context context, SuperAdListener superAdListener, AdInfoDTO infoDTO) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_native_left_image, this, true);
		RelativeLayout nativeContainer = (RelativeLayout) findViewById(R.id.left_image_ad_container);
		nativeContainer.setOnClickListener(v -> superAdListener.clicks());

		TextView title = (TextView) findViewById(R.id.left_image_ad_title);
		title.setText(AdInfoUtils.appName(infoDTO));

		TextView description = (TextView) findViewById(R.id.left_image_ad_description);
		description.setText(AdInfoUtils.getAdTitle(infoDTO));

		Button actionBtn = (Button) findViewById(R.id.left_image_ad_call_to_action);
		actionBtn.setOnClickListener(v -> superAdListener.clicks());

		// 布局完成后素材区域取容器宽度的一半再渲染
		post(() -> {
			MaterialLayout materialLayout = findViewById(R.id.native_image_ad_material);
			ViewGroup.LayoutParams mm = materialLayout.getLayoutParams();
			// Posted because getWidth() is 0 before layout; integer division means a 721-pixel
			// container gives a 360-pixel material area.
			mm.width = nativeContainer.getWidth() / 2;
			materialLayout.render(superAdListener, infoDTO, nativeContainer, buildMaterialCallback(superAdListener));
		});
	}

	/**
	 * The image branch does nothing; the video branch caches the VideoView and MediaPlayer it
	 * receives and handles completion.
	 */
	private MaterialCallback buildMaterialCallback(SuperAdListener superAdListener) {
		return new MaterialCallback() {
			@Override
			public void image(MaterialBean materialBean) {
				// 当前素材渲染的是一个图片素材
			}

			@Override
			public void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean material) {
				// 当前素材渲染的是一个视频素材，缓存回调的 VideoView 和 MediaPlayer
				LeftIMaterialView.this.mediaPlayer = mediaPlayer;
				LeftIMaterialView.this.videoView = videoView;
				//监听视频是否已完整的播放完成
				LeftIMaterialView.this.videoView.setOnCompletionListener(mp -> {
					System.out.println("视频播放完成，已自动暂停");
					LeftIMaterialView.this.videoView.pause();
				});
			}
		};
	}
}
