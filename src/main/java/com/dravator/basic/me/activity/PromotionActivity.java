/*
 * Shows the user's invite screen: the invite code, points earned, invite counts and a QR code for
 * the app's download page, and lets the user share or save that content. initData picks the invite
 * code and fires two presenter requests. Their replies come back through handleInviteInfo and
 * handleRequestAppUrlResult, and the second of these drives loadData, which draws the QR code.
 * Tapping the invite button snapshots the content layout once and hands it to the share poster. A
 * long press on the QR image renders it, compresses it to JPEG, writes it to app external storage
 * and asks the media scanner to index it.
 */
package com.dravator.basic.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.device.StringCodec;
import com.dravator.basic.common.utils.BitmapSaveUtils;
import com.dravator.basic.common.utils.ScanImageUtils;
import com.dravator.basic.common.utils.FileUtils2;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.user.GetInviteInfoParams;
import com.dravator.basic.dao.model.response.user.GetDownloadPageResult;
import com.dravator.basic.dao.model.response.user.GetInviteInfoResponse;
import com.dravator.basic.dao.presenter.user.PromotionPresenter;
import com.dravator.basic.dao.wrapper.user.PromotionWrapper;
import com.dravator.basic.me.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 推广有礼
 */
@Route(path = "/me/PromotionActivity")
public class PromotionActivity extends BaseActivity<PromotionPresenter> implements PromotionWrapper.View {

    private TextView tvInviteCode;
    private ImageView ivQrCode;
    private TextView tvEarnPoints;
    private TextView tvInviteNum;
    private ConstraintLayout contentView;
    private View mIvBack;
    private View mTvInviteNow;
    /**
     * Shown on screen and sent as the key of the invite-info request; it is set once in initData,
     * before either request is issued.
     */
    private String inviteCode;
    /**
     * Same view as ivQrCode, since both look up iv_qr_code; this reference carries the long-press
     * save handler.
     */
    private View mIvQrCode;
    /**
     * Stays null until the download-page request succeeds; loadData runs only once it holds
     * non-empty text.
     */
    private String downloadUrl;
    private Bitmap qrBitmap;
    /**
     * Snapshot of contentView taken on the first invite tap and reused on later taps, so it keeps
     * the screen as it looked then, for example without a QR code that loaded afterwards.
     */
    private Bitmap contentBitmap;

    private void bindView(View view) {
        tvInviteCode = view.findViewById(R.id.tv_invite_code);
        ivQrCode = view.findViewById(R.id.iv_qr_code);
        tvEarnPoints = view.findViewById(R.id.tv_earn_points);
        tvInviteNum = view.findViewById(R.id.tv_invite_num);
        contentView = view.findViewById(R.id.content_view);
        mIvBack = view.findViewById(R.id.iv_back);
        mTvInviteNow = view.findViewById(R.id.tv_invite_now);
        mIvQrCode = view.findViewById(R.id.iv_qr_code);

        mIvBack.setOnClickListener(this::onViewClicked);
        mTvInviteNow.setOnClickListener(this::onViewClicked);
        mIvQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // onViewLongClicked always returns false, so the long press is not reported as
                // consumed.
                return onViewLongClicked(v);
            }
        });

    }


    @Override
    public int getContentView() {
        return R.layout.activity_promotion;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        //引用的邀请码转化为特殊的字符串
        if (!TextUtils.isEmpty(UserManager2.getInstance().getUserInfo().getMyInviteCode())) {
            // A non-empty invite code goes through StringCodec.encode; when it is null or empty,
            // the phone number is used unchanged instead.
            inviteCode = StringCodec.encode(UserManager2.getInstance().getUserInfo().getMyInviteCode());
        } else {
            inviteCode = UserManager2.getInstance().getUserInfo().getPhone();
        }
        // The two requests go out back to back and may reply in either order; their handlers write
        // to different views, so neither depends on the other.
        presenter.requestAppUrl();
        //邀赚详情
        GetInviteInfoParams inviteInfoParams = new GetInviteInfoParams();
        inviteInfoParams.setInviteCode(inviteCode);
        inviteInfoParams.setUserId(UserManager2.getInstance().getUserId());
        presenter.requestInviteInfo(inviteInfoParams);
    }

    @Override
    public void handleError(boolean isLauncherKey, String method, int errorCode, String msg) {
        // The code and message are joined with no separator, so code 500 with message "busy" shows
        // as "500busy".
        ToastUtils2.show(errorCode + msg);

    }

    @Override
    public void setPresenter(PromotionWrapper.Presenter presenter) {
        // The cast requires a PromotionPresenter; any other Presenter implementation throws
        // ClassCastException here.
        this.presenter = (PromotionPresenter) presenter;

    }

    @Override
    public void handleInviteInfo(GetInviteInfoResponse getInviteInfoResponse) {
        // The points string is filled with the app name and the integral value; the count string
        // is filled with the invite count and the total points.
        tvEarnPoints.setText(getString(R.string.invite_friends_to_earn_points, getString(R.string.app_name), getInviteInfoResponse.getIntegral()));
        tvInviteNum.setText(getString(R.string.invited_sum, getInviteInfoResponse.getCount(), getInviteInfoResponse.getIntegralCount()));
    }

    @Override
    public void handleRequestAppUrlResult(GetDownloadPageResult getDownloadPageResult) {
        // A status other than 200 leaves downloadUrl as it was, so a URL from an earlier success
        // would still be drawn.
        if (getDownloadPageResult.status == 200) {
            downloadUrl = getDownloadPageResult.getUrl();
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        loadData();
    }

    @SuppressLint("StringFormatInvalid")
    private void loadData() {
        // The logo comes from the drawable that DrawableUtils picks and is passed to the QR helper
        // with the download URL. A null result leaves the image view unchanged, but qrBitmap is
        // still set to null.
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableUtils.getLogoResId(activity));
        Bitmap scannedResultBitmap = ScanImageUtils.getScaledScannedBitmap(this, downloadUrl, logoBitmap);
        qrBitmap = scannedResultBitmap;
        if (scannedResultBitmap != null) {
            ivQrCode.setImageBitmap(scannedResultBitmap);
        }
        // The invite code text is set only here, so it appears only after a download URL has
        // arrived.
        tvInviteCode.setText(inviteCode);


    }

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_invite_now) {
            // The snapshot is taken once; if viewToBitmap returns null, the field stays null and
            // the next tap tries again.
            if (contentBitmap == null) {
                contentBitmap = BitmapSaveUtils.viewToBitmap(contentView);
            }
            if (contentBitmap != null) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setType(1006);
                shareInfo.bitmap = contentBitmap;
                ShareUtil.getInstance().showLocalLifePoster(this, shareInfo);
            }
        }
    }

    private boolean onViewLongClicked(View view) {
        // The path is fixed, so every save targets the same file name in the app's external
        // directory.
        File destFile = new File(FileUtils2.getAppExternalDir(PromotionActivity.this), getFileName() + ".png");
        // A file left by an earlier save counts as success: the toast shows and nothing is redrawn
        // or rescanned.
        if (destFile.exists()) {
            ToastUtils2.show("保存成功,请到相册查看");
            return false;
        }
        // The bitmap is drawn from the long-pressed view itself, which is the QR image, not the
        // whole content layout.
        Bitmap bitmap = createViewBitmap(view);
        File path = compressImage(bitmap);
        // compressImage returns the path even when writing failed, so existence is the only
        // success check.
        if (!path.exists()) {
            ToastUtils2.show("保存失败");
            return false;
        }
        // From API 28 the file is indexed through MediaScannerConnection; older versions broadcast
        // ACTION_MEDIA_SCANNER_SCAN_FILE with the file's URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MediaScannerConnection.scanFile(this, new String[]{path.getPath()}, new String[]{"image/jpeg"},
                    null);
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path.getPath())));
            sendBroadcast(intent);
        }
        ToastUtils2.show("保存成功,请到相册查看");

        return false;
    }


    /**
     * Re-encodes the bitmap as JPEG, lowering quality in steps of 10 from 100 until the byte count
     * divided by 1024 (integer division) is 20 or less, that is, under 21504 bytes. Example: sizes
     * of 60 KB at quality 100, 35 KB at 90 and 18 KB at 80 stop the loop at quality 80. If quality
     * 0 is still too large, the loop encodes at 0 once more, breaks and writes that output.
     */
    public File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 20) {
            // reset discards the previous attempt, so each pass measures only the new encoding.
            baos.reset();
            if (options - 10 < 0) {
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                break;
            }
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        String fileName = getFileName();
        File destFile = new File(FileUtils2.getAppExternalDir(PromotionActivity.this), fileName + ".png");
        FileOutputStream fos = null;
        // Write errors are logged and a partly written file is removed. destFile is returned either
        // way, so the caller checks that it exists before scanning it.
        try {
            fos = new FileOutputStream(destFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            destFile.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return destFile;
    }

    private String getFileName() {
        return "Download-qrCode";
    }


    public Bitmap createViewBitmap(View v) {
        // The bitmap uses the view's current laid-out size at 4 bytes per pixel; a view with zero
        // width or height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
}
