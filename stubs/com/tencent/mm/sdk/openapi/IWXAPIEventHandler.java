// Stands in for the WeChat open SDK (com.tencent.mm.sdk.openapi): receives what WeChat sends back.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
