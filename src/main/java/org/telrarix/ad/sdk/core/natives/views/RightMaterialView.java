/*
 * Inflates the right-image native layout, sets the app name and ad title, and sends taps on the
 * container to clicks. It has no action button. After layout, it sizes the material area to half
 * the container width and renders it through MaterialLayout. Unlike the left-image style, a video
 * loops: on each completion it seeks to the start, plays again and reports startPlay.
 */
package org.telrarix.ad.sdk.core.natives.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.elrinor.dynamic.sdk.R;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class RightMaterialView extends RelativeLayout {
	public RightMaterialView(Context context, SuperAdListener superAdListener, AdInfoDTO adInfoDTO) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_native_right_image, this, true);

		RelativeLayout nativeContainer = (RelativeLayout) findViewById(R.id.right_image_ad_container);
		nativeContainer.setOnClickListener(v -> superAdListener.clicks());

		TextView title = (TextView) findViewById(R.id.right_image_ad_title);
		title.setText(AdInfoUtils.appName(adInfoDTO));

		TextView description = (TextView) findViewById(R.id.right_image_ad_description);
		description.setText(AdInfoUtils.getAdTitle(adInfoDTO));

		// 布局完成后素材区域取容器宽度的一半再渲染
		post(() -> {
			MaterialLayout materialLayout = findViewById(R.id.native_image_ad_material);
			ViewGroup.LayoutParams mm = materialLayout.getLayoutParams();
			// Posted so the container has its measured width; for example, 1080 pixels wide gives
			// a 540-pixel material area.
			mm.width = nativeContainer.getWidth() / 2;
			materialLayout.render(superAdListener, adInfoDTO, nativeContainer, buildMaterialCallback(superAdListener));
		});
	}

	private MaterialCallback buildMaterialCallback(SuperAdListener superAdListener) {
		return new MaterialCallback() {
			@Override
			public void image(MaterialCallback.MaterialBean materialBean) {
				// 当前素材渲染的是一个图片素材
			}

			@Override
			public void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialCallback.MaterialBean material) {
				// 当前素材渲染的是一个视频素材
				//监听视频是否已完整的播放完成，完成后从头重新播放
				videoView.setOnCompletionListener(mp -> {
					System.out.println("视频播放完成，已自动暂停");
					videoView.pause();
					videoView.seekTo(0);
					videoView.start();
					superAdListener.startPlay();
				});
			}
		};
	}
}
