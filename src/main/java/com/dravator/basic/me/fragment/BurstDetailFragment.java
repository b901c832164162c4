/*
 * Shows the detail of one burst record, whose ID is passed to newInstance and read back from the
 * arguments in onCreate. onCreateView inflates and binds the views and registers with EventBus,
 * then onViewCreated asks a lazily created presenter for the detail. handleBurstDetailResult fills
 * the text fields, the review status views, and either an image grid or a video player. The video
 * player is released on a type 2 vertical-play event, and on back presses VideoManager does not
 * handle, unless the floating window is showing.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.adapter.NineGridViewClickAdapter;
import com.dravator.basic.core.base.BaseAbsFragment;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.core.widget.NineGridView;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.events.DetailVerticalPlayStateEvent;
import com.dravator.basic.dao.model.params.burst.BurstDetailParams;
import com.dravator.basic.dao.model.response.burst.BurstAttachBean;
import com.dravator.basic.dao.model.response.burst.BurstDetailResult;
import com.dravator.basic.dao.model.response.shot.ImageInfo;
import com.dravator.basic.dao.presenter.burst.BurstDetailPresenter;
import com.dravator.basic.dao.wrapper.burst.BurstDetailWrapper;
import com.dravator.basic.me.R;

import java.util.ArrayList;
import java.util.List;

import floatwindow.FloatWindowManager;

import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

@Route(path = "/me/activity/BurstDetailFragment")
public class BurstDetailFragment extends BaseAbsFragment implements BurstDetailWrapper.View {

	/**
	 * Argument key under which newInstance stores the burst ID and onCreate reads it back.
	 */
	private static final String BURST_ID = "BURST_ID";
	//content
	private TextView tvTitle;
	private TextView tvUserName;
	private TextView tvDate;
	private TextView tvStatus;
	private TextView tvContent;

	private XYVideoPlayer videoplayer;
	private NineGridView imgBurst;
	private NineGridViewClickAdapter imgAdapter;
	/**
	 * Image attachments from the latest result, cleared and refilled on each call to
	 * setImageListView.
	 */
	private List<ImageInfo> mImgList = new ArrayList<>();

	private TextView tvRelayStatus;
	private TextView tvCheckExplain;
	private TextView tvCheckTime;
	private View viewLine;
	private BurstDetailWrapper.Presenter mPresenter;
	private String mBurstId;

	public static BurstDetailFragment newInstance(String burstId) {
		BurstDetailFragment fragment = new BurstDetailFragment();
		Bundle args = new Bundle();
		args.putString(BURST_ID, burstId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, mBurstId stays null and is still sent as the request ID.
		if (getArguments() != null) {
			mBurstId = getArguments().getString(BURST_ID);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_burst_detail, container, false);
		bindView(inflate);
		// The isRegistered check avoids a second registration, which EventBus rejects with an
		// exception, if the view is created again while still registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		ARouter.getInstance().inject(this);
		return inflate;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		requestData();
	}

	public void requestData() {
		if (mPresenter == null) {
			mPresenter = new BurstDetailPresenter(getContext(), this);
		}
		BurstDetailParams params = new BurstDetailParams();
		params.setId(mBurstId);
		mPresenter.requestBurstDetail(params);
	}

	@Override
	public void handleBurstDetailResult(BurstDetailResult burstDetailResult) {
		// Only a status of 200 fills the views and shows the content layout. Any other status
		// shows the result's msg as a toast.
		if (burstDetailResult.status == 200) {
			constraintLayout.setVisibility(View.VISIBLE);
			tvTitle.setText(burstDetailResult.getTitle());
			tvUserName.setText(burstDetailResult.getUserName());
			tvDate.setText(burstDetailResult.getCreatetime());
			tvContent.setText(burstDetailResult.getContent());
			setCheckLayout(burstDetailResult);
			setImageListView(burstDetailResult);
		} else {
			ToastUtils2.show(burstDetailResult.msg);
		}
	}

	@Override
	public void handleError(boolean isRefresh, String msg, int code, String authentication) {
		// Any request error shows the authentication string as a toast and finishes the hosting
		// activity.
		ToastUtils2.show(authentication);
		activity.finish();
	}

	/**
	 * Content container bound from constrain_layout, made visible when a result with status 200
	 * arrives.
	 */
	private RelativeLayout constraintLayout;

	private void bindView(View view) {
		tvTitle = view.findViewById(R.id.tv_title);
		tvUserName = view.findViewById(R.id.tv_user_name);
		tvDate = view.findViewById(R.id.tv_date);
		tvStatus = view.findViewById(R.id.tv_status);
		tvContent = view.findViewById(R.id.tv_content);
		videoplayer = view.findViewById(R.id.videoplayer);
		imgBurst = view.findViewById(R.id.img_burst);
		tvRelayStatus = view.findViewById(R.id.tv_relay_status);
		tvCheckExplain = view.findViewById(R.id.tv_check_explain);
		tvCheckTime = view.findViewById(R.id.tv_check_time);
		constraintLayout = view.findViewById(R.id.constrain_layout);
		viewLine = view.findViewById(R.id.view);
	}

	private void setCheckLayout(BurstDetailResult burstDetailResult) {
		// The review views are only made visible here, when a check explanation is present. Their
		// texts are set either way.
		if (!TextUtils.isEmpty(burstDetailResult.getCheckExplain())) {
			tvCheckExplain.setVisibility(View.VISIBLE);
			tvCheckTime.setVisibility(View.VISIBLE);
			tvRelayStatus.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.VISIBLE);
		}
		tvCheckExplain.setText(burstDetailResult.getCheckExplain());
		tvCheckTime.setText(burstDetailResult.getCheckTime());

		// States 1, 2 and 3 set both status labels through setStateUI, with 1 taking the
		// not-passed styling and 2 and 3 the passed styling. Any other state hides both status
		// views while keeping their space.
		switch (burstDetailResult.getState()) {
			case 1:
				setStateUI("待处理", "待处理", false);
				break;
			case 2:
				setStateUI("审核通过", "审核通过", true);
				break;
			case 3:
				setStateUI("审核不通过", "审核不通过", true);
				break;
			default:
				tvStatus.setVisibility(View.INVISIBLE);
				tvRelayStatus.setVisibility(View.INVISIBLE);
				break;
		}
	}

	private void setImageListView(BurstDetailResult burstDetailResult) {
		mImgList.clear();
		// Type 1 attachments become image entries, and null entries are skipped. The first
		// attachment of any other type becomes the video and ends the loop. For example, [image,
		// video, image] gives one grid image plus the video player, with both views shown.
		if (burstDetailResult.getBurstFileList() != null && !burstDetailResult.getBurstFileList().isEmpty()) {
			for (BurstAttachBean attachMedia : burstDetailResult.getBurstFileList()) {
				if (attachMedia != null) {
					if (attachMedia.getType() == 1) {
						ImageInfo info = new ImageInfo();
						info.setPath(attachMedia.getPath());
						info.setPath_s(attachMedia.getPath_s());
						info.setImgW(attachMedia.getWidth());
						info.setImgH(attachMedia.getHeight());
						mImgList.add(info);
						imgBurst.setVisibility(View.VISIBLE);
					} else {
						videoplayer.setVisibility(View.VISIBLE);
						initVideoPlayer(attachMedia);
						break;
					}
				}
			}
		}

		// The adapter is created once, on the first result, with the mImgList instance, and is set
		// on the grid on every call.
		if (imgAdapter == null) {
			imgAdapter = new NineGridViewClickAdapter(getContext(), mImgList, false);
		}
		imgBurst.setAdapter(imgAdapter);

		// 只有一张图片的情况，可以自定义显示图片宽高
		if (mImgList.size() == 1) {
			ImageInfo info = mImgList.get(0);
			int imgH = info.getImgH();
			int imgW = info.getImgW();
			// For example, an 800 by 600 image gives a ratio of about 1.33. A zero or negative
			// width or height falls back to a square ratio of 1.
			if (imgW > 0 && imgH > 0) {
				imgBurst.setSingleImageRatio((float) imgW / imgH);
			} else {
				imgBurst.setSingleImageRatio(1);
			}
		}
		imgBurst.setDetailed(true);
	}

	/**
	 * 设置状态ui
	 */
	private void setStateUI(String tvStatusText, String tvRelayStatusText, boolean isPass) {
		// Both branches set the same two texts. isPass only picks between color_52b83a with the
		// handled background and color_e34d4d with the default background.
		if (isPass) {
			tvStatus.setText(tvStatusText);
			tvRelayStatus.setText(tvRelayStatusText);
			tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_52b83a));
			tvStatus.setBackground(getContext().getResources().getDrawable(R.drawable.shape_burst_bean_handled));

		} else {
			tvStatus.setText(tvStatusText);
			tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_e34d4d));
			tvStatus.setBackground(getContext().getResources().getDrawable(R.drawable.shape_burst_bean_default));
			tvRelayStatus.setText(tvRelayStatusText);
		}
	}

	/**
	 * 初始化视频控件
	 */
	private void initVideoPlayer(BurstAttachBean attachMedia) {
		//横版
		if (attachMedia.getWidth() >= attachMedia.getHeight()) {
			// Width equal to or greater than height takes this 16:9 branch, for example 1920x1080
			// or a square 720x720. Taller videos turn on vertical detail play and use
			// applyCoverSize, each branch with its own placeholder image.
			ImageDisplayUtils.getInstance().applyVideoPlayer16x9(getContext(), videoplayer, 20);
			ImageLoader2.loadImage(4, getContext(),
					videoplayer.getmCoverImage(),
					attachMedia.getPath(),
					R.drawable.vc_default_image_2_1, R.drawable.vc_default_image_2_1);
		} else if (attachMedia.getWidth() < attachMedia.getHeight()) {//竖版
			videoplayer.setDetailVerticalVideoPlay(true);
			ImageDisplayUtils.getInstance().applyCoverSize(getContext(), videoplayer, 0);
			ImageLoader2.loadImage(4, getContext(),
					videoplayer.getmCoverImage(),
					attachMedia.getPath(),
					R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);

		}
		// The player is set up lazily on the attachment path, with the back button hidden and the
		// fullscreen button bound to startWindowFullscreen.
		videoplayer.setUpLazy(attachMedia.getPath(), true, null, null, "");
		videoplayer.getBackButton().setVisibility(View.GONE);
		videoplayer.getFullscreenButton().setOnClickListener(v ->
				videoplayer.startWindowFullscreen(getContext(), false, true));
		videoplayer.setAutoFullWithSize(true);
		videoplayer.setShowPauseCover(true);
		videoplayer.setReleaseWhenLossAudio(false);
		videoplayer.setShowFullAnimation(false);
		videoplayer.setIsTouchWiget(false);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPlaying(DetailVerticalPlayStateEvent event) {
		// Only events of type 2 act here, and the release is skipped while the floating window is
		// showing.
		if (event != null && event.getType() == 2) {

			if (!FloatWindowManager.isShowing()) {
				VideoManager.releaseVideoPlayer();
			}
		}
	}

	@Override
	public void onDestroyView() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Unregistering before super pairs with the registration in onCreateView, so a recreated
		// view registers afresh.
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter outlives the view and is destroyed only here, after super.onDestroy.
		if (mPresenter != null) {
			mPresenter.destroy();
			mPresenter = null;
		}
	}

	@Override
	public void setPresenter(BurstDetailWrapper.Presenter presenter) {
		mPresenter = presenter;
	}


	@Override
	public boolean onBackPressed() {
		// When VideoManager handles the back press, the method returns without releasing anything.
		// Otherwise the player is released unless the floating window is showing. Both paths
		// return false.
		if (VideoManager.handleBackPressed(getContext())) {
			return false;
		}

		if (!FloatWindowManager.isShowing()) {
			VideoManager.releaseVideoPlayer();
		}

		return false;

	}
}
