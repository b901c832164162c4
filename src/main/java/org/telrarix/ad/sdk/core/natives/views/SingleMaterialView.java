/*
 * Inflates the single-image native layout, sends taps on the container to clicks, and loads the
 * ad's cover image into it with Glide.
 */
package org.telrarix.ad.sdk.core.natives.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrinor.dynamic.sdk.R;
import com.bumptech.glide.Glide;

import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class SingleMaterialView extends RelativeLayout {
	public SingleMaterialView(Context context, SuperAdListener superAdListener, AdInfoDTO adInfoDTO) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_native_single_image, this, true);
		RelativeLayout nativeContainer = (RelativeLayout) findViewById(R.id.single_image_ad_container);
		nativeContainer.setOnClickListener(v -> superAdListener.clicks());
		// The image load is posted to the view's message queue, so it starts after the constructor
		// returns.
		post(() -> {
			ImageView iIcon = (ImageView) findViewById(R.id.single_image_ad_image);
			Glide.with(context.getApplicationContext()).load(AdInfoUtils.getCoverUrl(adInfoDTO)).into(iIcon);
		});
	}
}
