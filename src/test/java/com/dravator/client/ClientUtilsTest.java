package com.dravator.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A scanned merchant code becomes the address of its payment page. */
public class ClientUtilsTest {

    @Test
    public void aMerchantWithoutSubMerchantPaysWithAnEmptyOne() {
        assertEquals("https://shop.market.o2o.example/statics/cloud-application-o2o-user-h5/pages/payment/payBill/payBill?merchantId=m1&subMerchantId=",
                ClientUtils.handleO2OClientScanResult("020,shop,m1,1"));
    }
}
