package com.ex.videosdk;

import com.dravator.basic.BasicApplication;
import org.robolectric.annotation.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ex.videosdk.bean.order.CheckBean;
import com.ex.videosdk.bean.order.GoodsListBean;
import com.ex.videosdk.bean.order.PaymentGoodsBean;
import com.ex.videosdk.ui.videodetail.coordinator.PaymentCoordinator;
import com.ex.videosdk.ui.videodetail.coordinator.VideoDetailFlags;
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel;
import com.ex.videosdk.veiw.xpop.ConfirmPopupView;
import com.ex.videosdk.ui.viewmodel.AppViewModel;
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.home.state.GlobalViewModels;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.Unit;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkPaymentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private CheckBean check(HomeVideoViewModel store, String orderNo) {
        CheckBean[] checked = {null};
        store.payOrderCheck(orderNo, 0, 0, result -> {
            checked[0] = result;
            return Unit.INSTANCE;
        }, () -> {
            throw new AssertionError("order check failed");
        });
        VideoSdkEnv.idleUntil(() -> checked[0] != null);
        return checked[0];
    }

    private int userTypeAfterUserInfo(AppViewModel app) {
        app.getLiveDataUserInfo().setValue(null);
        app.getUserInfo();
        VideoSdkEnv.idleUntil(() -> app.getLiveDataUserInfo().getValue() != null);
        return app.getUserType().getValue();
    }

    /** VIP by payment: an order stays unpaid and the episodes locked until the payment is confirmed. */
    @Test
    public void vipOrderUnlocksOnlyOncePaid() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoSdkEnv.signIn();
        HomeVideoViewModel store = new HomeVideoViewModel();
        List<?>[] goods = {null};
        store.getGoodsList(502, "3", list -> {
            goods[0] = list;
            return Unit.INSTANCE;
        }, () -> {
            throw new AssertionError("goods list failed");
        });
        VideoSdkEnv.idleUntil(() -> goods[0] != null);
        GoodsListBean vip = (GoodsListBean) goods[0].get(0);
        assertEquals(1, vip.getGoods_type());

        String[] orderNo = {null};
        store.payOrderCreate(502, vip.getGoods_id(), "3", vip.getPay_strategy_id(), created -> {
            orderNo[0] = created.getOrder_no();
            return Unit.INSTANCE;
        }, e -> {
            throw new AssertionError(e.getErrorMsg());
        });
        VideoSdkEnv.idleUntil(() -> orderNo[0] != null);

        AppViewModel app = GlobalViewModels.getAppViewModel();
        assertEquals(0, check(store, orderNo[0]).getPay_state());
        int userType = userTypeAfterUserInfo(app);
        assertEquals(0, userType);
        assertFalse(app.checkEpisodeLocalIsUnLock(userType, 502, "3"));

        server.server().videoSdk().markPaid(orderNo[0]);
        CheckBean paid = check(store, orderNo[0]);
        assertEquals(1, paid.getPay_state());
        assertEquals(1, paid.getGoods_type());
        userType = userTypeAfterUserInfo(app);
        assertEquals(1, userType);
        assertTrue(app.checkEpisodeLocalIsUnLock(userType, 502, "3"));
    }

    /** Buy VIP opens the goods sheet, whose agreement line links its two titles. */
    @Test
    public void vipGoodsSheetLinksBothAgreements() {
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoSdkEnv.signIn();
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.showInAppPurchase(me, null, null, null);
        VideoSdkEnv.idleUntil(() -> me.findViewById(R.id.tvPaymentAgreementTip) != null);

        Spanned tip = (Spanned) ((TextView) me.findViewById(R.id.tvPaymentAgreementTip)).getText();
        Set<String> linked = new TreeSet<>();
        for (ClickableSpan span : tip.getSpans(0, tip.length(), ClickableSpan.class)) {
            linked.add(tip.subSequence(tip.getSpanStart(span), tip.getSpanEnd(span)).toString());
        }
        assertEquals(Set.of("《Membership agreement》", "《Payment agreement》"), linked);
    }

    private static ConfirmPopupView confirmPopup(View view) {
        if (view instanceof ConfirmPopupView) {
            return (ConfirmPopupView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ConfirmPopupView found = confirmPopup(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The host pays through the payment sheet: back from the payment app, the user confirms the
     * order paid, and the SDK hears of the payment only, not of a cancel as the sheet closes.
     */
    @Test
    public void orderConfirmedPaidIsNotAlsoReportedCancelled() {
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int savedFlags = sdk.getMFlags();
        sdk.setMFlags(savedFlags | 0x20);
        VideoDetailFlags flags = new VideoDetailFlags();
        PaymentCoordinator coordinator = new PaymentCoordinator(host, new VideoDetailListViewModel(), flags, () -> true);
        List<String> told = new ArrayList<>();
        try {
            coordinator.registerPaymentCallback();
            sdk.setPaymentCallback$basic_app(new BCVideoSDK.PaymentCallback() {
                @Override
                public void doCancelPayment() {
                    told.add("cancel");
                }

                @Override
                public void doPaymentSuccess(String orderSn) {
                    told.add("paid " + orderSn);
                }
            });
            sdk.getPaymentListener().doPayment("order-1", new PaymentGoodsBean(), host);
            // the payment app was opened from the sheet, and the host comes back to the front
            flags.markSwitching();
            coordinator.showPaymentConfirm();
            ConfirmPopupView confirm = confirmPopup(host.getWindow().getDecorView());
            confirm.confirmButton.performClick();

            assertEquals(List.of("paid order-1"), told);
        } finally {
            coordinator.releasePayment();
            sdk.setPaymentCallback$basic_app(null);
            sdk.setMFlags(savedFlags);
        }
    }
}
