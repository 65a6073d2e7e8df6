/*
 * Reads programme-guide entries for a channel from the API with blocking Retrofit calls. Each list
 * method sends channel and datetime, reads the "hydra:member" array and copies the same optional
 * keys into new Epg objects that each start with an empty listRecords. The after and before
 * variants add "asc" or "desc" as a fourth argument. getEpg builds one Epg from a single object
 * and then hands its id to RecordController, and getChannel returns the Channel built by the
 * converter. The token is re-read from the "TVDF" preferences for every request.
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
import com.renmerex.tvdefrance.ui.classes.Epg;
import com.renmerex.tvdefrance.ui.classes.Record;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EpgController {
    /**
     * Opened in MODE_PRIVATE under "TVDF", and holds the token that each call prefixes with
     * "Bearer ".
     */
    SharedPreferences preferences;
    ApiService apiService;

    /**
     * Kept for getEpg, which passes it to RecordController.
     */
    Context theContext;

    public EpgController(Context context){
        this.preferences = context.getSharedPreferences("TVDF",Context.MODE_PRIVATE);
        // The token read here is built into the Retrofit instance once. The per-call value
        // re-reads the preference, so the two can differ after the token changes.
        this.apiService = RetrofitClientInstance.getRetrofitInstance(preferences.getString("token","")).create(ApiService.class);
        this.theContext = context;
    }
    /**
     * channel and datetime are passed to the API unchanged. A null body or missing "hydra:member"
     * makes this throw NullPointerException rather than return an empty list.
     */
    public List<Epg> getEpgs(String channel,String datetime){
        List<Epg> epgList = new ArrayList<Epg>();
        // Lets the synchronous execute() below reach the network on whatever thread calls this.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // If no token is saved, the preference default is an empty string, so the value sent is
        // just "Bearer ".
        Call<JsonElement> theQuery = apiService.getepgs("Bearer "+preferences.getString("token",""),channel, datetime);
        try {
            // The cast needs "hydra:member" to be an array, and any other JSON type throws
            // ClassCastException.
            JsonArray jsonArray =(JsonArray) theQuery.execute().body().getAsJsonObject().get("hydra:member");
            for (int i=0;i<jsonArray.size();i++){
                Epg item = new Epg();
                // Each entry gets an empty, non-null record list, and no records are fetched here.
                item.listRecords = new ArrayList<Record>();
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);

                // id is read as a string with no null check, so an entry without "id" throws
                // NullPointerException.
                item.id = jsonObject.get("id").getAsString();

                if( jsonObject.has("title") && !jsonObject.get("title").isJsonNull()){
                    item.title = jsonObject.get("title").getAsString();
                }
                if( jsonObject.has("description") && !jsonObject.get("description").isJsonNull()){
                    item.description = jsonObject.get("description").getAsString();
                }
                if( jsonObject.has("thumbUrl") && !jsonObject.get("thumbUrl").isJsonNull()){
                    item.thumbUrl = jsonObject.get("thumbUrl").getAsString();
                }
                // Unlike the other optional keys, datetime is not checked for JsonNull, so a null
                // value throws UnsupportedOperationException from getAsString.
                if( jsonObject.has("datetime") ){
                    item.datetimeEpg = jsonObject.get("datetime").getAsString();
                }
                if( jsonObject.has("endDatetime") && !jsonObject.get("endDatetime").isJsonNull()){
                    item.endDatetime = jsonObject.get("endDatetime").getAsString();
                }
                // Entries keep the order of the response array, with no sorting or de-duplication
                // here.
                epgList.add(item);
            }
            return epgList;
        } catch (IOException e) {
            // An IOException from execute() is rethrown unchecked, so callers see a
            // RuntimeException with the cause attached.
            throw new RuntimeException(e);
        }
    }

    /**
     * Asks for entries relative to datetime with "asc". A null body or missing member array
     * throws, as in getEpgs.
     */
    public List<Epg> getEpgsAfterDate(String channel, String datetime){
        List<Epg> epgList = new ArrayList<Epg>();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Both strings are passed through unformatted.
        Call<JsonElement> theQuery = apiService.getepgsafterdate("Bearer "+preferences.getString("token",""),channel, datetime, "asc");
        try {
            // From here on the parsing matches getEpgs, and an entry with a missing optional key
            // keeps that field null.
            JsonArray jsonArray =(JsonArray) theQuery.execute().body().getAsJsonObject().get("hydra:member");
            for (int i=0;i<jsonArray.size();i++){
                Epg item = new Epg();
                item.listRecords = new ArrayList<Record>();
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);

                item.id = jsonObject.get("id").getAsString();

                if( jsonObject.has("title") && !jsonObject.get("title").isJsonNull()){
                    item.title = jsonObject.get("title").getAsString();
                }
                if( jsonObject.has("description") && !jsonObject.get("description").isJsonNull()){
                    item.description = jsonObject.get("description").getAsString();
                }
                if( jsonObject.has("thumbUrl") && !jsonObject.get("thumbUrl").isJsonNull()){
                    item.thumbUrl = jsonObject.get("thumbUrl").getAsString();
                }
                if( jsonObject.has("datetime") ){
                    item.datetimeEpg = jsonObject.get("datetime").getAsString();
                }
                if( jsonObject.has("endDatetime") && !jsonObject.get("endDatetime").isJsonNull()){
                    item.endDatetime = jsonObject.get("endDatetime").getAsString();
                }
                epgList.add(item);
            }
            return epgList;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public List<Epg> getEpgsBeforeDate(String channel, String datetime){
        List<Epg> epgList = new ArrayList<Epg>();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // "desc" is the only difference from getEpgsAfterDate in the request. The parsing below is
        // identical, and the response order is kept.
        Call<JsonElement> theQuery = apiService.getepgsbeforedate("Bearer "+preferences.getString("token",""), channel,datetime,"desc");
        try {
            // A null body or a missing member array throws NullPointerException.
            JsonArray jsonArray =(JsonArray) theQuery.execute().body().getAsJsonObject().get("hydra:member");
            for (int i=0;i<jsonArray.size();i++){
                Epg item = new Epg();
                item.listRecords = new ArrayList<Record>();
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);

                item.id = jsonObject.get("id").getAsString();

                if( jsonObject.has("title") && !jsonObject.get("title").isJsonNull()){
                    item.title = jsonObject.get("title").getAsString();
                }
                if( jsonObject.has("description") && !jsonObject.get("description").isJsonNull()){
                    item.description = jsonObject.get("description").getAsString();
                }
                if( jsonObject.has("thumbUrl") && !jsonObject.get("thumbUrl").isJsonNull()){
                    item.thumbUrl = jsonObject.get("thumbUrl").getAsString();
                }
                if( jsonObject.has("datetime") ){
                    item.datetimeEpg = jsonObject.get("datetime").getAsString();
                }
                if( jsonObject.has("endDatetime") && !jsonObject.get("endDatetime").isJsonNull()){
                    item.endDatetime = jsonObject.get("endDatetime").getAsString();
                }
                epgList.add(item);
            }
            return epgList;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    public Epg getEpg(String idEpg){
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Call<JsonElement> theQuery = apiService.getepg("Bearer "+preferences.getString("token",""), idEpg);
        try {
            // Expects a single JSON object. A null body throws NullPointerException, and a
            // non-object body throws IllegalStateException.
            JsonObject jsonObject = theQuery.execute().body().getAsJsonObject();

            // listRecords is left null here, unlike in the list methods.
            Epg item = new Epg();

            item.id = jsonObject.get("id").getAsString();

            // The optional keys use the same has-and-not-JsonNull checks as the list methods, so
            // absent or null values leave their fields null.
            if( jsonObject.has("title") && !jsonObject.get("title").isJsonNull()){
                item.title = jsonObject.get("title").getAsString();
            }
            if( jsonObject.has("description") && !jsonObject.get("description").isJsonNull()){
                item.description = jsonObject.get("description").getAsString();
            }
            if( jsonObject.has("thumbUrl") && !jsonObject.get("thumbUrl").isJsonNull()){
                item.thumbUrl = jsonObject.get("thumbUrl").getAsString();
            }
            if( jsonObject.has("datetime") ){
                item.datetimeEpg = jsonObject.get("datetime").getAsString();
            }
            if( jsonObject.has("endDatetime") && !jsonObject.get("endDatetime").isJsonNull()){
                item.endDatetime = jsonObject.get("endDatetime").getAsString();
            }
            // Hands this entry's id to a new RecordController, built from the saved context,
            // before returning.
            RecordController rc = new RecordController(theContext);
            rc.getRecordByEpg(item.id);
            return item;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Same request as ChannelController.getChannel, and it returns null when the response is
     * unsuccessful.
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
