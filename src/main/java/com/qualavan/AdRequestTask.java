package com.qualavan;

import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.rtb.App;
import com.qualavan.base.models.rtb.Bid;
import com.qualavan.base.models.rtb.BidRequest;
import com.qualavan.base.models.rtb.BidResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * One ad load: posts a BidRequest with the app's details to the ad address, and turns each bid of
 * the BidResponse into an ad unit for the listener. A reply without bids fails with the reply's
 * code; a failed request fails with ERROR_AD_NETWORK.
 */
public class AdRequestTask extends SdkRequest<BidResponse> {
    private final AdRequest request;
    private final AdRequestLoader.LoadListener listener;

    public AdRequestTask(String adUrl, AdRequest request, AdRequestLoader.LoadListener listener) {
        super(adUrl, 1, null);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        DeviceIdProvider device = DeviceIdProvider.get();
        App app = new App(device.getPackageName(), AppContext.get().getAppId(), null, device.getAppVersion(),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null);
        BidRequest bidRequest = new BidRequest(app, null, UUID.randomUUID().toString(), Collections.emptyList(),
                null, null, null, Collections.emptyList(), AppContext.getSdkVersion());
        return BidRequest.ADAPTER.encode(bidRequest);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-protobuf";
    }

    @Override
    public Response<BidResponse> parseNetworkResponse(NetworkResponse response) {
        if (response.statusCode != 200) {
            return Response.error(new RequestError(new IllegalStateException("http " + response.statusCode)));
        }
        try {
            return Response.success(BidResponse.ADAPTER.decode(response.body), null);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(BidResponse response) {
        List<AdgainAdUnit> units = new ArrayList<>();
        if (response.seatbid != null) {
            for (Bid bid : response.seatbid.bid) {
                units.add(new AdgainAdUnit(bid, request));
            }
        }
        if (listener == null) {
            return;
        }
        if (units.isEmpty()) {
            int code = response.code != null && response.code != 0 ? response.code : AdError.ERROR_AD_EXCEPTION.getErrorCode();
            listener.onAdFailed(code, "no ad", null, request);
        } else {
            listener.onAdLoaded(units, request);
        }
    }

    @Override
    public void deliverError(RequestError error) {
        if (listener != null) {
            Throwable cause = error.getCause() != null ? error.getCause() : error;
            listener.onAdFailed(AdError.ERROR_AD_NETWORK.getErrorCode(), cause.getMessage(), null, request);
        }
    }
}
