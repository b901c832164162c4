/*
 * Implements the face-verification RPC service by forwarding each request to a gateway proxy made
 * by one RpcProxyFactory. The constructor stores the context, builds the factory from the gateway
 * URL, app id, workspace id and debug flag, and fetches the JSON gateway proxy once. Init,
 * validate and upload-report calls reuse that cached proxy. SMS send, SMS check and OCR instead
 * ask the factory for a ZimDispatchMobileGw proxy on every call. Each method returns the gateway's
 * response unchanged and adds no error handling of its own.
 */
package face.verify2;

import android.content.Context;

import com.alipay.bis.common.service.facade.gw.zim.ZimDispatchJsonGwFacade;
import com.alipay.bis.common.service.facade.gw.zim.ZimDispatchMobileGw;
import com.alipay.bis.common.service.facade.gw.zim.ZimInitGwRequest;
import com.alipay.bis.common.service.facade.gw.zim.ZimInitGwResponse;
import com.alipay.bis.common.service.facade.gw.zim.ZimOCRRequest;
import com.alipay.bis.common.service.facade.gw.zim.ZimOCRResponse;
import com.alipay.bis.common.service.facade.gw.zim.ZimOssUploadReportRequest;
import com.alipay.bis.common.service.facade.gw.zim.ZimOssUploadReportResponse;
import com.alipay.bis.common.service.facade.gw.zim.ZimSMSMobileRequest;
import com.alipay.bis.common.service.facade.gw.zim.ZimSMSMobileResponse;
import com.alipay.bis.common.service.facade.gw.zim.ZimValidateGwResponse;
import com.alipay.bis.common.service.facade.gw.zim.ZimValidateJsonGwRequest;
import com.alipay.zoloz.android.net.FaceVerifyRpcService;

public final class FaceVerifyRpcImpl extends FaceVerifyRpcService {
   /**
    * Kept after construction because the mobile gateway methods build their proxy from it on each
    * call.
    */
   public final rpc.RpcProxyFactory factory;
   public final ZimDispatchJsonGwFacade jsonGateway;

   public FaceVerifyRpcImpl(Context context, String gatewayUrl, String appId, String workspaceId, boolean debug) {
      this.setContext(context);
      // The chained assignment holds the new factory in a local so the JSON proxy can be fetched
      // from it immediately.
      rpc.RpcProxyFactory proxyFactory = this.factory = new rpc.RpcProxyFactory(context, gatewayUrl, appId, workspaceId, debug);
      this.jsonGateway = proxyFactory.getRpcProxy(ZimDispatchJsonGwFacade.class);
   }

   @Override
   public ZimSMSMobileResponse checkSMSCode(ZimSMSMobileRequest request) {
      // A new mobile proxy is requested here and in ocr and sendSMSCode rather than cached like
      // jsonGateway.
      return this.factory.getRpcProxy(ZimDispatchMobileGw.class).check(request);
   }

   @Override
   public ZimInitGwResponse faceVerifyInit(ZimInitGwRequest request) {
      return this.jsonGateway.initStandard(request);
   }

   @Override
   public ZimValidateGwResponse faceVerifyValidate(ZimValidateJsonGwRequest request) {
      return this.jsonGateway.validateStandard(request);
   }

   @Override
   public ZimOCRResponse ocr(ZimOCRRequest request) {
      return this.factory.getRpcProxy(ZimDispatchMobileGw.class).ocr(request);
   }

   @Override
   public ZimOssUploadReportResponse ossUploadReport(ZimOssUploadReportRequest request) {
      return this.jsonGateway.uploadReport(request);
   }

   @Override
   public ZimSMSMobileResponse sendSMSCode(ZimSMSMobileRequest request) {
      return this.factory.getRpcProxy(ZimDispatchMobileGw.class).send(request);
   }
}
