/*
 * Declares the five GET endpoints of the paint API as Retrofit methods. Each is resolved against
 * the base URL set in ApiClient and returns an unsent Call whose JSON body Gson maps into a
 * ResultData wrapper. Every endpoint carries the device id, package name and timezone as query
 * parameters, and the other parameters select a channel, item, version or page.
 */
package app.network;

import app.paint.data.PaintChannelListData;
import app.paint.data.PaintListData;
import app.paint.data.PaintRequestData;
import app.paint.data.RecommendRequestData;

import com.calvara.app.framework.network.model.ResultData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("v1/clpnt/channel/u1/list/get")
    Call<ResultData<PaintChannelListData>> getChannelList(
            @Query("muid") String muid,
            @Query("app_package_name") String packageName,
            @Query("country") String country,
            @Query("timezone") int timezone,
            @Query("channel_version_code") long channelVersion
    );

    @GET("v1/clpnt/img/recommend/finish/similarity")
    Call<ResultData<RecommendRequestData>> getSimilarItems(
            @Query("muid") String muid,
            @Query("app_package_name") String packageName,
            @Query("country") String country,
            @Query("timezone") int timezone,
            @Query("version_code") long dataVersion,
            @Query("offset") int offset,
            @Query("item_id") String itemId
    );

    /**
     * This endpoint takes timezone before the package name and has no country parameter, so
     * positional arguments must follow this order.
     */
    @GET("v1/clpnt/img_item/u1/top_card")
    Call<ResultData<PaintRequestData>> getTopCard(
            @Query("muid") String muid,
            @Query("timezone") int timezone,
            @Query("app_package_name") String packageName,
            @Query("version_code") long version
    );

    /**
     * Retrofit leaves out a query parameter whose String value is null, so a null channelId is not
     * sent; the long version and cursor are sent on every call.
     */
    @GET("v1/clpnt/img_item/u2/get")
    Call<ResultData<PaintListData>> getImageItems(
            @Query("muid") String muid,
            @Query("app_package_name") String packageName,
            @Query("country") String country,
            @Query("timezone") int timezone,
            @Query("channel_id") String channelId,
            @Query("data_version_code") long dataVersionCode,
            @Query("cursor") long cursor
    );

    @GET("v1/clpnt/img/recommend/finish/expanding")
    Call<ResultData<RecommendRequestData>> getRecommendExpanding(
            @Query("muid") String muid,
            @Query("app_package_name") String packageName,
            @Query("country") String country,
            @Query("timezone") int timezone,
            @Query("version_code") long version,
            @Query("offset") int offset
    );
}
