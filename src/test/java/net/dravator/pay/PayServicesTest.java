package net.dravator.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.alipay.sdk.app.PayTask;
import com.dravator.basic.common.utils.AppContextProvider;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import net.dravator.pay.ali.AlipayServiceImpl;
import net.dravator.pay.wx.IWXPay;
import net.dravator.pay.wx.IWXPayImpl;
import net.dravator.pay.wx.PayCallbackRegistry;
import net.dravator.pay.wx.WXPayServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The two payment services answer unpaid: Alipay's payment comes back cancelled, and WeChat's
 * stops at "WeChat is not installed" (-11) before any order is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PayServicesTest {

    @After
    public void resetPayTask() {
        PayTask.setResultStatusForTest(null);
    }

    @Test
    public void alipayPaymentComesBackCancelled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlipayServiceImpl service = new AlipayServiceImpl();
        service.init(activity);

        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> service.pay(activity, "app_id=1&biz_content=order", continuation));

        assertEquals("支付已取消", result);
    }

    @Test
    public void wechatPaymentStopsWhenWechatIsMissing() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppContextProvider.init(application);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXPayServiceImpl service = new WXPayServiceImpl();

        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> service.pay(activity, "wx123", "appId=wx123&partnerId=1&prepayId=p1&package=Sign%3DWXPay&nonceStr=n&timeStamp=1&sign=s", continuation));

        assertEquals("-11", ((Map<?, ?>) result).get("errCode"));
    }

    /**
     * While the user pays in WeChat the app's memory may be collected; WeChat's answer still
     * reaches the pay call that waits for it.
     */
    @Test
    public void wechatAnswerReachesThePayCallAfterAGarbageCollection() {
        BaseResp[] answered = {null};
        PayCallbackRegistry.INSTANCE.register("p1", new IWXPay.PayCallback() {
            @Override
            public void onResult(BaseResp resp) {
                answered[0] = resp;
            }
        });
        System.gc();
        System.gc();

        PayResp resp = new PayResp();
        resp.prepayId = "p1";
        IWXPayImpl.PayResponseHandler.INSTANCE.onResp(resp);

        assertSame(resp, answered[0]);
    }
}
