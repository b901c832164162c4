/*
 * Inflates the default native layout into itself and fills it from the ad info: cover image, app
 * name, description and corporation name. The container and the call-to-action area both send taps
 * to superAdListener.clicks(). A shake hint area is shown and made clickable only when the ad's
 * shake flag is 1.
 */
package org.telrarix.ad.sdk.core.natives.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrinor.dynamic.sdk.R;
import com.bumptech.glide.Glide;

import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class DefaultView extends RelativeLayout {
	public DefaultView(Context context, SuperAdListener superAdListener, AdInfoDTO infoDTO) {
		super(context);
		// attachToRoot is true, so the inflated children belong to this view and the findViewById
		// calls below find them.
		LayoutInflater.from(context).inflate(R.layout.view_native, this, true);
		RelativeLayout nativeContainer = (RelativeLayout) findViewById(R.id.rl_mg_geed_info);
		nativeContainer.setOnClickListener(v -> {
			superAdListener.clicks();
		});

		ImageView iIcon = (ImageView) findViewById(R.id.iv_mg_feed);
		// The application context ties the Glide request to the app's lifetime rather than to an
		// activity.
		Glide.with(context.getApplicationContext()).load(AdInfoUtils.getCoverUrl(infoDTO)).into(iIcon);

		TextView aName = (TextView) findViewById(R.id.tv_mg_feed_name);
		aName.setText(AdInfoUtils.appName(infoDTO));

		TextView aDTitle = (TextView) findViewById(R.id.tv_mg_feed_ad_desc);
		aDTitle.setText(AdInfoUtils.adDescription(infoDTO));

		TextView aIName = (TextView) findViewById(R.id.tv_mg_feed_ad_info);
		aIName.setText(AdInfoUtils.corporationName(infoDTO));

		RelativeLayout aClickBtn = (RelativeLayout) findViewById(R.id.rl_mg_feed_cta);
		aClickBtn.setOnClickListener(v -> superAdListener.clicks());

		RelativeLayout shake = (RelativeLayout) findViewById(R.id.rl_mg_shake_info);
		// When the flag is not 1, the shake area keeps whatever visibility the layout gives it and
		// gets no click handler.
		if (AdInfoUtils.getAdBaseInfoShake(infoDTO) == 1) {
			shake.setOnClickListener(v -> superAdListener.clicks());
			shake.setVisibility(VISIBLE);
		}
	}
}
