/*
 * Retrofit declaration of the receipt check: POSTs a UserRequest body and returns a Call that
 * callers enqueue.
 */
package com.calvara.app.billing.verify;

import com.calvara.app.framework.net.UserRequest;
import com.calvara.app.framework.network.model.ResultData;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VerifyApi {

    @POST("api/v1/iap/u1/receipt/verify/google")
    Call<ResultData<VerifyData>> verifyReceipt(@Body UserRequest request);
}
