/*
 * Declares the Retrofit endpoints the app calls. Every call is a POST whose response is parsed
 * into the ResultData envelope, with a data type chosen per call. Registration, update and
 * verifyApple send a UserRequest as the request body. The two behavior calls send multipart forms
 * made of named text parts plus a list of extra parts, and feedback goes as a URL-encoded form.
 * Each method returns an unexecuted Call, so the caller decides whether to execute or enqueue it.
 */
package com.calvara.app.framework.network.api;

import com.calvara.app.framework.net.UserRequest;
import com.calvara.app.framework.network.model.HashResponse;
import com.calvara.app.framework.network.model.ResultData;
import com.calvara.app.framework.network.model.StatusResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiService {

    // u2 register
    @POST("api/v1/user/u2/register")
    Call<ResultData<Object>> registerUser(@Body UserRequest body);

    @POST("api/v1/user/u2/update")
    Call<ResultData<Object>> updateUser(@Body UserRequest request);


    // behavior service
    @Multipart
    @POST("api/v1/behavior/get_next")
    Call<ResultData<HashResponse>> fetchNextBehavior(
            @PartMap Map<String, RequestBody> paramsMap,
            @Part List<MultipartBody.Part> parts
    );

    /**
     * Same multipart shape as fetchNextBehavior, but data is typed as Object, so Gson yields
     * generic maps and lists instead of a model class.
     */
    @Multipart
    @POST("v1/poseidon/api/behavior/u2/get_next")
    Call<ResultData<Object>> fetchNextPoseidonBehavior(
            @PartMap Map<String, RequestBody> paramsMap,
            @Part List<MultipartBody.Part> parts
    );

    /**
     * Reuses the UserRequest JSON body of registration and parses data into StatusResponse.
     */
    @POST("v1/poseidon/api/service/apple")
    Call<ResultData<StatusResponse>> verifyApple(
            @Body UserRequest request
    );

    // GVTools - Feedback
    @FormUrlEncoded
    @POST("api/v1/feedback/create")
    Call<ResultData<Object>> createFeedback (
            @Field("muid") String muid,
            @Field("bundle_id") String bundleId,
            @Field("version_code") int versionCode,
            @Field("locale") String locale,
            @Field("install_timestamp") long installTimestamp,
            @Field("is_paid") boolean isPaid,
            @Field("content") String content,
            @Field("custom_field") JSONObject customField
    );
}
