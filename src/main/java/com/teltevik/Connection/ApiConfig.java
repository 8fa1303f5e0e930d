/*
 * Declares the backend's endpoints for Retrofit, which builds the calls from this interface
 * against AppConfig's base URL. Writes are form-encoded POSTs, and reads are GETs with query
 * parameters. Each reply is either a DataResponse or a list of models that Gson fills by field
 * name, so the JSON keys must match the model fields.
 */
package com.teltevik.Connection;

import com.teltevik.Models.AdminDetaisModel;
import com.teltevik.Models.BannerModel;
import com.teltevik.Models.BidHistoryModel;
import com.teltevik.Models.ChartDayListModel;
import com.teltevik.Models.DataResponse;
import com.teltevik.Models.GameRateModel;
import com.teltevik.Models.MarketListModel;
import com.teltevik.Models.Message;
import com.teltevik.Models.PaymentDetailsModel;
import com.teltevik.Models.ProfileDetailsModal;
import com.teltevik.Models.ReferDetailModel;
import com.teltevik.Models.TabGameList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A Call returned here runs only when executed or enqueued, and each Call can be used only once.
 */
public interface ApiConfig {
    @FormUrlEncoded
    @POST("login")
    Call<DataResponse> login(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("token")
    Call<DataResponse> sendNotificationDetails(@Field("member_id") String memberId, @Field("token") String token);

    @FormUrlEncoded
    @POST("transaction_id")
    Call<DataResponse> getTransectionId(@Field("member_id") String memberId);

    @FormUrlEncoded
    @POST("add_money")
    Call<DataResponse> addMoneyInfo(@Field("member_id") String memberId, @Field("amount") String amount,
                                    @Field("transaction_id") String transactionId, @Field("payment_type") String paymentType);

    @FormUrlEncoded
    @POST("withdraw")
    Call<DataResponse> withdraw(@Field("member_id") String memberId, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("bid")
    Call<DataResponse> placeBid(@Field("member_id") String memberId, @Field("market_id") String marketId,
                                @Field("game_id") String gameId, @Field("number") List<String> numbers,
                                @Field("points") List<String> points);

    @FormUrlEncoded
    @POST("message")
    Call<DataResponse> sendMessage(@Field("member_id") String memberId, @Field("content") String content);

    @GET("admin_details")
    Call<List<AdminDetaisModel>> getAdminDetails();

    /**
     * Unlike in the POSTs, the member id here travels in the URL's query string.
     */
    @GET("profile")
    Call<List<ProfileDetailsModal>> getProfile(@Query("member_id") String memberId);

    @GET("markets")
    Call<List<MarketListModel>> getMarkets(@Query("type") String type);

    @GET("payment_details")
    Call<List<PaymentDetailsModel>> getPaymentDetails();

    @GET("refer_details")
    Call<List<ReferDetailModel>> getReferDetails();

    @GET("banners")
    Call<List<BannerModel>> getBanners();

    @GET("game_tabs")
    Call<List<TabGameList>> getGameTabs(@Query("market_id") String marketId);

    /**
     * The reply is nested: the outer list holds weeks, and each inner list holds one week's days,
     * as ChartActivity hands it to its adapter.
     */
    @GET("chart")
    Call<List<List<ChartDayListModel>>> getChart(@Query("market_id") String marketId);

    @GET("game_rates")
    Call<List<GameRateModel>> getGameRates();

    @GET("bids")
    Call<List<BidHistoryModel>> getBids(@Query("member_id") String memberId);

    @GET("messages")
    Call<List<Message>> getMessages(@Query("member_id") String memberId);
}
