/*
 * Loads one native ad for a slot, keeps the first AdInfoDTO of the response, and shows it through
 * a NativeAdView whose events come back through a SuperAdListener built here. The listener
 * forwards clicks, shows, closes and skips to the NativeAdListener. On close or skip it posts
 * destroy() to the main thread. Callers set the slot and core, call initAd with context, container
 * and listeners, and then call load. After onSuccess, show() attaches the view to the container,
 * or getView() returns it for the caller to place. read() gates both on the loaded info, the
 * context and the listeners.
 */
package org.telrarix.ad.sdk.core.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.BaseAd;
import org.telrarix.ad.sdk.core.ssp.ActionChip;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.SspFactory;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

public class NativeAdChip implements BaseAd {
	private static final String TAG = "NativeAdChip";
	Context chipContext;
	private String slotId;
	private AdCore adCore;
	private AdsDTO adsDTO;
	private AdInfoDTO adInfoDTO;
	private NativeAdView nativeAdView;
	/**
	 * Read only when a NativeAdView is constructed: show() rebuilds each time, while getView()
	 * reuses its cached view.
	 */
	private int styleView = Style.A;

	/**
	 * Bound to the main looper, so a destroy posted from a listener callback runs on the UI thread
	 * after that callback returns.
	 */
	private final Handler chipHandler = new Handler(Looper.getMainLooper());
	/**
	 * The INSTANCE defaults stand in until initAd or a successful load replaces them, so early
	 * calls have a listener to reach.
	 */
	AdListener adListener = AdListener.INSTANCE;
	ViewGroup chipContainer;
	NativeAdListener nativeAdListener = NativeAdListener.INSTANCE;
	SuperAdListener superAdListener = SuperAdListener.INSTANCE;

	/**
	 * initAd must run before the load result arrives, because the context is captured here once
	 * per successful load; with no context or no ad info, the placeholder INSTANCE is kept.
	 */
	private SuperAdListener buildSuperAdListener() {
		if (null == chipContext) return SuperAdListener.INSTANCE;
		if (null == adInfoDTO) return SuperAdListener.INSTANCE;
		return new BaseAdListener(chipContext, adCore, adInfoDTO) {
			@Override
			public void clicks() {
				// Base click handling runs only on the first click, while clickAd and the
				// forwarding below run on every click.
				if (!this.isClicked()) {
					super.clicks();
				}

				NativeAdChip.this.clickAd();
				// onAdClick is forwarded only when the call-click flag is anything other than 1.
				if (AdInfoUtils.getAdBaseInfoCallClick(NativeAdChip.this.adInfoDTO) != 1) {
					nativeAdListener.onAdClick();
				}
			}

			@Override
			public void closeAd() {
				super.closeAd();
				// Destroy is posted rather than called, so the view is removed on the main thread
				// after this callback returns.
				chipHandler.post(() -> NativeAdChip.this.destroy());
				nativeAdListener.onAdClose();
			}

			@Override
			public void shows() {
				super.shows();
				nativeAdListener.onAdShow();
			}

			@Override
			public void skipped() {
				super.skipped();
				chipHandler.post(() -> NativeAdChip.this.destroy());
				nativeAdListener.onAdSkipped();
			}
		};
	}

	/**
	 * Returns null when read() fails; otherwise it builds the view once and returns the same
	 * instance until show() or destroy() clears it.
	 */
	private NativeAdView buildNativeAdView() {
		if (!read()) return null;
		if (null == nativeAdView) nativeAdView = new NativeAdView(chipContext, superAdListener, adInfoDTO, styleView);
		return nativeAdView;
	}

	/**
	 * Runs the ad's action with this chip's core, info and listener each time a click passes
	 * through the listener.
	 */
	private void clickAd() {
		if (null == adInfoDTO) return;
		if (null == superAdListener) return;
		new ActionChip(adCore, adInfoDTO, superAdListener).execute(chipContext);
	}


	/**
	 * NativeAdView compares styleView against these: A gives DefaultView, B LeftIMaterialView, C
	 * RightMaterialView, D SingleMaterialView. Any other value builds no layout, so currently()
	 * returns null.
	 */
	public static class Style {
		public static int A = 301;
		public static int B = 302;
		public static int C = 303;
		public static int D = 304;
	}

	public AdInfoDTO getAdInfoDTO() {
		return adInfoDTO;
	}

	/**
	 * Goes through the listener, so a programmatic click gets the same first-click guard and
	 * action as a tap.
	 */
	public void click() {
		if (null == superAdListener) return;
		superAdListener.clicks();
	}

	@Override
	public void destroy() {
		if (null != chipContainer && null != nativeAdView) {
			chipContainer.removeView(nativeAdView.currently());
		}
		nativeAdView = null;
		adsDTO = null;
		adInfoDTO = null;
	}

	/**
	 * Does not attach the view, and reports a show on every call, even when the cached view is
	 * returned.
	 */
	public RelativeLayout getView() {
		NativeAdView view = buildNativeAdView();
		if (null == view) return null;
		superAdListener.shows();
		return view.currently();
	}

	/**
	 * Passing null for either listener makes read() fail afterwards.
	 */
	public void initAd(Context context, ViewGroup chipContainer, AdListener adListener, NativeAdListener nativeAdListener) {
		this.chipContext = context;
		this.chipContainer = chipContainer;
		this.adListener = adListener;
		this.nativeAdListener = nativeAdListener;
	}

	@Override
	public boolean load() {
		SspFactory.INSTANCE.load(slotId, ads -> {
			LogUtils.d(NativeAdChip.class.getSimpleName(), slotId);
			this.adsDTO = ads;
			if (null == adsDTO.getAdInfo()) {
				adListener.onError(501, "加载失败!");
			} else if (adsDTO.getAdInfo().isEmpty()) {
				adListener.onError(502, "加载对象不存!");
			} else {
				// Only the first entry is used; any further ads in the response are ignored.
				this.adInfoDTO = adsDTO.getAdInfo().get(0);
				this.superAdListener = buildSuperAdListener();
				adListener.onSuccess(AdInfoUtils.info(adInfoDTO));
			}
		}, (code, msg) -> adListener.onError(code, msg));
		return true;
	}

	public void loadSlotIdAdCore(String xSlotId, AdCore adCore) {
		this.slotId = xSlotId;
		this.adCore = adCore;
	}

	@Override
	public void postBidLoss(long ile, String s) {
		LogUtils.d(TAG, s);
		StatisticsChip.INSTANCE.upFailNotice(chipContext, adCore, adInfoDTO);
	}

	@Override
	public void postBidWin(long jud, long sec) {
		StatisticsChip.INSTANCE.upWinNotice(chipContext, adCore, adInfoDTO);
	}

	@Override
	public boolean read() {
		if (null == adInfoDTO) return false;
		if (null == chipContext) return false;
		if (null == adListener) return false;
		if (null == nativeAdListener) return false;
		return true;
	}

	public void setNativeAdListener(NativeAdListener nativeAdListener) {
		this.nativeAdListener = nativeAdListener;
	}

	public void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	public void setStyleView(int styleView) {
		this.styleView = styleView;
	}

	@Override
	public boolean show() {
		if (!read()) return false;
		if (null == chipContainer) return false;
		if (null != nativeAdView) {
			chipContainer.removeView(nativeAdView.currently());
			nativeAdView = null;
		}
		nativeAdView = buildNativeAdView();
		if (null == nativeAdView) return false;
		chipContainer.addView(nativeAdView.currently());
		LogUtils.d(chipContext, "Show native ad.");
		superAdListener.shows();
		return true;
	}
}
