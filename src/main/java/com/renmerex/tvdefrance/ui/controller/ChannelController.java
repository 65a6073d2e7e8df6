/*
 * Loads channels from the API with blocking Retrofit calls. getChannels reads the "hydra:member"
 * array of the response and copies known keys into Channel objects, while getChannel lets the
 * converter build a single Channel directly. Both read the token from the "TVDF" preferences when
 * called and send it as a Bearer value. The Retrofit instance is also created with the token read
 * at construction.
 */
package com.renmerex.tvdefrance.ui.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmerex.tvdefrance.RetrofitClientInstance;
import com.renmerex.tvdefrance.ui.ApiService;
import com.renmerex.tvdefrance.ui.classes.Channel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChannelController {

    SharedPreferences preferences;
    ApiService apiService;

    Context theContext;

    public ChannelController(Context context){
        this.preferences = context.getSharedPreferences("TVDF",Context.MODE_PRIVATE);
        // The token captured here stays fixed for this instance, while each request re-reads the
        // preference for its own header.
        this.apiService = RetrofitClientInstance.getRetrofitInstance(preferences.getString("token","")).create(ApiService.class);
        this.theContext = context;
    }

    public List<Channel> getChannels(){
        List<Channel> theListChannel = new ArrayList<Channel>();
        // Allows network I/O on the calling thread for the blocking execute() below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The literal 100 is passed through as the second argument of channels.
        Call<JsonElement> theQuery = apiService.channels("Bearer "+preferences.getString("token",""),100);
        try {
            JsonElement res = theQuery.execute().body();
            // A null body, which Retrofit gives for a non-2xx response, yields an empty list
            // instead of throwing.
            if(res != null){
                // If the response has no "hydra:member", jsonArray is null and the loop throws
                // NullPointerException.
                JsonArray jsonArray =(JsonArray) res.getAsJsonObject().get("hydra:member");
                for (int i=0;i<jsonArray.size();i++){
                    Channel item = new Channel();
                    JsonObject jsonObject = (JsonObject) jsonArray.get(i);

                    item.id = jsonObject.get("id").getAsLong();

                    if( jsonObject.has("m3u8Url") && !jsonObject.get("m3u8Url").isJsonNull()){
                        item.m3u8Url = jsonObject.get("m3u8Url").getAsString();
                    }
                    if( jsonObject.has("thumbUrl") && !jsonObject.get("thumbUrl").isJsonNull()){
                        item.thumbUrl = jsonObject.get("thumbUrl").getAsString();
                    }
                    // name is read without a JsonNull check, so an explicit null throws.
                    if( jsonObject.has("name") ){
                        item.name = jsonObject.get("name").getAsString();
                    }
                    if( jsonObject.has("logoUrl") && !jsonObject.get("logoUrl").isJsonNull()){
                        item.logoUrl = jsonObject.get("logoUrl").getAsString();
                    }
                    if( jsonObject.has("explicitContent") && !jsonObject.get("explicitContent").isJsonNull()){
                        item.explicitContent = jsonObject.get("explicitContent").getAsBoolean();
                    }
                    theListChannel.add(item);
                }
            }

            return theListChannel;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null when the response is unsuccessful, because Retrofit then leaves body() empty.
     * An IOException becomes a RuntimeException.
     */
    public Channel getChannel(String idChannel) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Call<Channel> theQuery = apiService.getchannel("Bearer "+preferences.getString("token",""),idChannel);
        try {
            return theQuery.execute().body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
