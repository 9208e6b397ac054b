package com.calvara.app.billing.verify;

import com.calvara.app.framework.net.UserRequest;
import com.calvara.app.framework.network.model.ResultData;
import k.y.o;

public interface VerifyApi {

    /**
     * The path is relative to the base URL set in VerifyApiManager. The body is built by
     * VerifyClient.buildRequestParams.
     */
    @o("api/v1/iap/u1/receipt/verify/google")
    k.b<ResultData<VerifyData>> verifyReceipt(@k.y.a_2 UserRequest request);
}
