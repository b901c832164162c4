/*
 * Builds the layout for one ad in the style chosen on NativeAdChip and adds optional
 * shake-to-click. The constructor creates one of four RelativeLayout subclasses and hands each the
 * same SuperAdListener, so their taps reach the chip. When the ad info's shake flag is 1, a
 * ShakeDetector turns a shake into a click. currently() exposes the built layout.
 */
package org.telrarix.ad.sdk.core.natives;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import org.telrarix.ad.sdk.core.control.ShakeDetector;
import org.telrarix.ad.sdk.core.natives.views.DefaultView;
import org.telrarix.ad.sdk.core.natives.views.LeftIMaterialView;
import org.telrarix.ad.sdk.core.natives.views.RightMaterialView;
import org.telrarix.ad.sdk.core.natives.views.SingleMaterialView;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class NativeAdView {
	Context context;
	SuperAdListener superAdListener;
	private AdInfoDTO adInfoDTO;
	private int styleView;

	private RelativeLayout currentlyView;
	private ShakeDetector shakeDetector;

	public NativeAdView(Context context, SuperAdListener superAdListener, AdInfoDTO infoDTO, int styleView) {
		this.context = context;
		this.superAdListener = superAdListener;
		this.adInfoDTO = infoDTO;
		this.styleView = styleView;
		System.out.println("styleView:" + styleView);
		// The checks are separate ifs, but the four constants differ, so at most one matches; an
		// unmatched style leaves currentlyView null.
		if (styleView == NativeAdChip.Style.A) {
			currentlyView = new DefaultView(context, superAdListener, adInfoDTO);
		}
		if (styleView == NativeAdChip.Style.B) {
			currentlyView = new LeftIMaterialView(context, superAdListener, infoDTO);
		}
		if (styleView == NativeAdChip.Style.C) {
			currentlyView = new RightMaterialView(context, superAdListener, infoDTO);
		}
		if (styleView == NativeAdChip.Style.D) {
			currentlyView = new SingleMaterialView(context, superAdListener, infoDTO);
		}

		// Shake listening follows the view's window attachment, and is also stopped through closeView.
		if (AdInfoUtils.getAdBaseInfoShake(infoDTO) == 1) {
			shakeDetector = new ShakeDetector(context, f -> onClick());
			// Passes the ad's shake grade from the ad info to the detector.
			shakeDetector.setAddGravity(AdInfoUtils.getAdBaseInfoShakeGrade(infoDTO));
			// With no layout there is no attach event to wait for, so listening starts
			// immediately.
			if (null == currentlyView) {
				shakeDetector.startListening();
			} else {
				// Sensor listening follows window presence: each attach starts it and each detach
				// stops it, so a re-attached view listens again.
				currentlyView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View v) {
						shakeDetector.startListening();
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						shakeDetector.stopListening();
					}
				});
			}
		}
	}

	/**
	 * closeAd leads the chip to post its destroy; stopping the detector here also ends shake
	 * clicks before that destroy runs.
	 */
	private void closeView() {
		superAdListener.closeAd();
		if (null != shakeDetector) shakeDetector.stopListening();
	}

	private void closeViewByIsJustClick() {
		// Closes only when the ad's is-just-click flag equals 1; any other value leaves the view
		// open.
		if (AdInfoUtils.getAdBaseInfoIsJustClick(adInfoDTO) == 1) {
			closeView();
		}
	}

	private void onClick() {
		superAdListener.clicks();
	}

	private void onSkip() {
		// Reports the skip first, then closes through closeView, so the listener sees skipped
		// before closeAd.
		superAdListener.skipped();
		closeView();
	}

	public RelativeLayout currently() {
		return currentlyView;
	}
}
