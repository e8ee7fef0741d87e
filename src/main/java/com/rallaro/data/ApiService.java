/*
 * Declares every server endpoint as a Retrofit method. create builds a fresh client on each call,
 * with Gson turning JSON answers into the model classes. An RxJava 3 adapter lets a method return
 * a Single instead of a Call. Most methods return Call for the screens' ApiViewModel.live, while
 * dashboard and setCharge return Single. Almost every call carries the user's token as a form
 * field. version, login, resetPassword, policy and questions do not.
 */
package com.rallaro.data;

import com.rallaro.model.BotSettingsResponse;
import com.rallaro.model.ChargeResponse;
import com.rallaro.model.DataResponse;
import com.rallaro.model.DeviceStatus;
import com.rallaro.model.HelpMessagesResponse;
import com.rallaro.model.InvoicesResponse;
import com.rallaro.model.LoginPagesResponse;
import com.rallaro.model.MessageStatusResponse;
import com.rallaro.model.PageListResponse;
import com.rallaro.model.PageStatusResponse;
import com.rallaro.model.PageTargetsResponse;
import com.rallaro.model.PlansResponse;
import com.rallaro.model.ProductInfo;
import com.rallaro.model.SecurityQuestionsResponse;
import com.rallaro.model.StatusResponse;
import com.rallaro.model.TicketStatusResponse;
import com.rallaro.model.TicketsResponse;
import com.rallaro.model.UserProfile;
import com.rallaro.model.UsersResponse;
import com.rallaro.model.VersionInfo;

import io.reactivex.rxjava3.core.Single;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server calls. Every call is a form POST that answers JSON.
 */
public interface ApiService {

    /** The server's address: the "rallaro.baseUrl" setting, by default the app's own server. */
    static String baseUrl() {
        // System.getProperty reads a JVM system property, so the default applies unless code sets
        // that property first. Retrofit requires the base URL to end with a slash so that the
        // relative paths below join onto it.
        return System.getProperty("rallaro.baseUrl", "https://app.rallaro.com/");
    }

    static ApiService create() {
        // A new Retrofit instance and service are built on every call, and each gets its own
        // default HTTP client.
        return new Retrofit.Builder().baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    @FormUrlEncoded @POST("api/version")
    Call<VersionInfo> version(@Field("version") String version);

    /**
     * login and resetPassword take the phone as their key and carry no token.
     */
    @FormUrlEncoded @POST("api/login")
    Call<LoginPagesResponse> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded @POST("api/resetPassword")
    Call<MessageStatusResponse> resetPassword(@Field("phone") String phone);

    @FormUrlEncoded @POST("api/plans")
    Call<PlansResponse> plans(@Field("token") String token);

    /**
     * Returns a Single, so the request runs only when something subscribes. It sends device and
     * app version details along with the token.
     */
    @FormUrlEncoded @POST("api/dashboard")
    Single<PageListResponse> dashboard(@Field("instanceId") String instanceId, @Field("source") String source,
                                       @Field("manufacturer") String manufacturer, @Field("sdk") String sdk,
                                       @Field("versionCode") String versionCode, @Field("versionName") String versionName,
                                       @Field("token") String token);

    /**
     * The int fields pageId and power are sent as decimal text in the form body.
     */
    @FormUrlEncoded @POST("api/power")
    Call<DeviceStatus> power(@Field("token") String token, @Field("pageId") int pageId, @Field("power") int power);

    @FormUrlEncoded @POST("api/charge")
    Call<ChargeResponse> charge(@Field("token") String token, @Field("pageId") int pageId);

    /**
     * Unlike charge, which returns a Call, setCharge returns a Single.
     */
    @FormUrlEncoded @POST("api/setCharge")
    Single<ChargeResponse> setCharge(@Field("token") String token, @Field("pageId") int pageId, @Field("amount") int amount);

    @FormUrlEncoded @POST("api/profile")
    Call<UserProfile> profile(@Field("token") String token);

    @FormUrlEncoded @POST("api/updateProfile")
    Call<MessageStatusResponse> updateProfile(@Field("token") String token, @Field("name") String name,
                                              @Field("email") String email, @Field("mobile") String mobile);

    @FormUrlEncoded @POST("api/changePassword")
    Call<MessageStatusResponse> changePassword(@Field("token") String token, @Field("password") String password,
                                               @Field("confirm") String confirm);

    @FormUrlEncoded @POST("api/invoices")
    Call<InvoicesResponse> invoices(@Field("token") String token, @Field("page") int page);

    @POST("api/policy")
    Call<DataResponse> policy();

    @POST("api/questions")
    Call<SecurityQuestionsResponse> questions();

    @FormUrlEncoded @POST("api/tickets")
    Call<TicketsResponse> tickets(@Field("token") String token);

    @FormUrlEncoded @POST("api/newTicket")
    Call<TicketStatusResponse> newTicket(@Field("token") String token, @Field("title") String title,
                                         @Field("message") String message);

    @FormUrlEncoded @POST("api/replies")
    Call<HelpMessagesResponse> replies(@Field("token") String token, @Field("ticketId") int ticketId);

    @FormUrlEncoded @POST("api/reply")
    Call<TicketStatusResponse> reply(@Field("token") String token, @Field("ticketId") int ticketId,
                                     @Field("message") String message);

    /**
     * planId is the "id" extra from CreateOrder, which is 0 when the extra is missing.
     */
    @FormUrlEncoded @POST("api/order")
    Call<ProductInfo> order(@Field("token") String token, @Field("planId") int planId);

    @FormUrlEncoded @POST("api/addPage")
    Call<PageStatusResponse> addPage(@Field("token") String token, @Field("username") String username,
                                     @Field("password") String password);

    /**
     * reLogin names the page by its id, whereas addPage names a new page by its username.
     */
    @FormUrlEncoded @POST("api/reLogin")
    Call<PageStatusResponse> reLogin(@Field("token") String token, @Field("pageId") int pageId,
                                     @Field("password") String password);

    @FormUrlEncoded @POST("api/searchUsers")
    Call<UsersResponse> searchUsers(@Field("token") String token, @Field("query") String query);

    /**
     * A List field repeats the "username" key once per entry: two picks "a" and "b" send
     * username=a&username=b. An empty list would send no username key, and both callers stop
     * before that.
     */
    @FormUrlEncoded @POST("api/setTargets")
    Call<StatusResponse> setTargets(@Field("token") String token, @Field("pageId") int pageId,
                                    @Field("username") java.util.List<String> usernames);

    @FormUrlEncoded @POST("api/botSettings")
    Call<BotSettingsResponse> botSettings(@Field("token") String token, @Field("pageId") int pageId);

    @FormUrlEncoded @POST("api/pageTargets")
    Call<PageTargetsResponse> pageTargets(@Field("token") String token, @Field("pageId") int pageId);

    /**
     * targetPower and deleteTarget address a target by its own id, not by the page id.
     */
    @FormUrlEncoded @POST("api/targetPower")
    Call<MessageStatusResponse> targetPower(@Field("token") String token, @Field("targetId") int targetId,
                                            @Field("power") int power);

    @FormUrlEncoded @POST("api/deleteTarget")
    Call<MessageStatusResponse> deleteTarget(@Field("token") String token, @Field("targetId") int targetId);
}
