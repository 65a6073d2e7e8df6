/*
 * Declares the HTTP endpoints the app calls through Retrofit; each returns a Call that does
 * nothing until it is executed or enqueued. login_check posts a JSON body without a token. Every
 * other method takes the token as the raw Authorization header value, so callers must supply any
 * scheme prefix themselves. Most responses come back as an untyped Gson JsonElement that callers
 * must parse, while a few map straight to Channel, UserGiveMe, AuthCode or UserAuth.
 */
package com.renmerex.tvdefrance.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmerex.tvdefrance.ui.classes.AuthCode;
import com.renmerex.tvdefrance.ui.classes.Channel;
import com.renmerex.tvdefrance.ui.classes.UserAuth;
import com.renmerex.tvdefrance.ui.classes.UserGiveMe;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    @POST("login_check")
    @Headers({"Content-Type: application/json"})
    Call<UserAuth> login_check(@Body JsonObject body);
    /**
     * Uses GET and returns a UserAuth like login_check, so the same type handles both the login
     * and refresh responses.
     */
    @GET("token/refresh")
    Call<UserAuth> refreshToken(@Header("Authorization") String token);
    @GET("token/logout")
    Call<JsonElement> logout(@Header("Authorization") String token);
    @GET("users/give/me")
    Call<UserGiveMe> giveme(@Header("Authorization") String token);
    @POST("users/explicitcontent/unlock")
    @Headers({"Content-Type: application/json"})
    Call<AuthCode> unlock(@Header("Authorization") String token , @Body JsonObject body);
    /**
     * itemsPerPage is an int, so it is always sent.
     */
    @GET("channels")
    @Headers({"Content-Type: application/json"})
    Call<JsonElement> channels(@Header("Authorization") String token , @Query("itemsPerPage") int itemsPerPage);
    @GET("channels/{id}")
    Call<Channel> getchannel(@Header("Authorization") String token ,@Path("id") String id );
    @GET("categories")
    Call<JsonElement> getCategories(@Header("Authorization") String token );
    @GET("movies")
    Call<JsonElement> getMovies(@Header("Authorization") String token );

    /**
     * The three epgs methods hit the same path and differ only in the datetime filter: a before
     * bound, an after bound, or an exact datetime value. Retrofit drops a query parameter whose
     * value is null.
     */
    @GET("epgs")
    Call<JsonElement> getepgsbeforedate(@Header("Authorization") String token ,@Query("channel") String channel, @Query("datetime[before]") String datetime, @Query("order[datetime]") String order);
    @GET("epgs")
    Call<JsonElement> getepgsafterdate(@Header("Authorization") String token ,@Query("channel") String channel, @Query("datetime[after]") String datetime, @Query("order[datetime]") String order);

    @GET("epgs")
    Call<JsonElement> getepgs(@Header("Authorization") String token ,@Query("channel") String channel, @Query("datetime") String datetime);

    @GET("epgs/{id}")
    Call<JsonElement> getepg(@Header("Authorization") String token, @Path("id") String id );
    @GET("epgs/{id}/record")
    Call<JsonElement> getrecordepg(@Header("Authorization") String token, @Path("id") String id );
    @GET("records")
    Call<JsonElement> getrecordsBeforeDate(@Header("Authorization") String token, @Query("channel") String channel , @Query("datetime[before]") String date  , @Query("itemsPerPage") int itemsPerPage ,  @Query("order[datetime]") String order );
    /**
     * Unlike the before-date variant, this sends no order[datetime] parameter, so the order is
     * left to the server.
     */
    @GET("records")
    Call<JsonElement> getrecordsAfterDate(@Header("Authorization") String token, @Query("channel") String channel , @Query("datetime[after]") String date ,  @Query("itemsPerPage") int itemsPerPage );
    @GET("records/{id}")
    Call<JsonElement> getrecord(@Header("Authorization") String token, @Path("id") String id );
    @GET("series")
    Call<JsonElement> getSeries(@Header("Authorization") String token );
    @GET("categories_series")
    Call<JsonElement> getCategoriesSeries(@Header("Authorization") String token );
    /**
     * The three getSeries overloads map to different paths, chosen by argument count: no extra
     * argument for series, one id for saisons, and two ids for episodes.
     */
    @GET("saisons")
    Call<JsonElement> getSeries(@Header("Authorization") String token , @Query("series_id") String id );
    @GET("episodes")
    Call<JsonElement> getSeries(@Header("Authorization") String token , @Query("series_id") String serie_id ,@Query("saison_id") String saison_id );
}
