package app.network;

import app.paint.data.PaintChannelListData;
import app.paint.data.PaintListData;
import app.paint.data.PaintRequestData;
import app.paint.data.RecommendRequestData;

import com.calvara.app.framework.network.model.ResultData;

import k.y.t;

/**
 * The version argument goes under a different key per endpoint: channel_version_code, version_code
 * or data_version_code. A renamed key changes the request the server sees.
 */
public interface ApiService {
    @k.y.f_2("v1/clpnt/channel/u1/list/get")
    k.b<ResultData<PaintChannelListData>> getChannelList(
            @t("muid") String muid,
            @t("app_package_name") String packageName,
            @t("country") String country,
            @t("timezone") int timezone,
            @t("channel_version_code") long channelVersion
    );

    /**
     * Takes offset and then item_id after the version; SimilarityRequest passes them in that
     * order.
     */
    @k.y.f_2("v1/clpnt/img/recommend/finish/similarity")
    k.b<ResultData<RecommendRequestData>> getSimilarItems(
            @t("muid") String muid,
            @t("app_package_name") String packageName,
            @t("country") String country,
            @t("timezone") int timezone,
            @t("version_code") long dataVersion,
            @t("offset") int offset,
            @t("item_id") String itemId
    );

    /**
     * Unlike the other methods, timezone comes before the package name and there is no country.
     */
    @k.y.f_2("v1/clpnt/img_item/u1/top_card")
    k.b<ResultData<PaintRequestData>> getTopCard(
            @t("muid") String muid,
            @t("timezone") int timezone,
            @t("app_package_name") String packageName,
            @t("version_code") long version
    );

    /**
     * The only endpoint taking both channel_id and cursor, as ItemListRequest supplies them.
     */
    @k.y.f_2("v1/clpnt/img_item/u2/get")
    k.b<ResultData<PaintListData>> getImageItems(
            @t("muid") String muid,
            @t("app_package_name") String packageName,
            @t("country") String country,
            @t("timezone") int timezone,
            @t("channel_id") String channelId,
            @t("data_version_code") long dataVersionCode,
            @t("cursor") long cursor
    );

    @k.y.f_2("v1/clpnt/img/recommend/finish/expanding")
    k.b<ResultData<RecommendRequestData>> getRecommendExpanding(
            @t("muid") String muid,
            @t("app_package_name") String packageName,
            @t("country") String country,
            @t("timezone") int timezone,
            @t("version_code") long version,
            @t("offset") int offset
    );
}
