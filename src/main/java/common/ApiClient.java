package common;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The backend's requests, one method per shape: form-encoded POSTs answered with an object or an
 * array, and a plain GET answered with an array. Urls are relative to the base URL.
 */
public interface ApiClient {
    @FormUrlEncoded
    @POST
    Call<JsonObject> request(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<JsonArray> fetch(@Url String url, @FieldMap Map<String, String> params);

    @GET
    Call<JsonArray> getJsonArray(@Url String url);
}
