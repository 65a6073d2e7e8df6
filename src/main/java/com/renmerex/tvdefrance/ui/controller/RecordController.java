/*
 * Fetches recordings from the API through Retrofit and turns the JSON replies into Record objects,
 * either one at a time by id or as lists around a date. The constructor reads the "TVDF"
 * preferences once and builds the ApiService from the stored token. Each request method reads the
 * token again and sends it as a Bearer header, so a token stored later is used by the next call.
 * Every request runs synchronously on the caller's thread after that thread's StrictMode policy is
 * set to permit all, and network failures surface as unchecked RuntimeExceptions. All four methods
 * copy the same five fields: id, datetime, hlsPlaylistUrl, next and previous.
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
import com.renmerex.tvdefrance.ui.classes.Record;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RecordController {
    /**
     * Set once in the constructor and shared by all request methods; the request methods here do
     * not read theContext.
     */
    SharedPreferences preferences;
    ApiService apiService;
    Context theContext;

    public RecordController(Context context)
    {
        // The token read here only seeds the Retrofit instance, and an empty string is used when
        // none is stored.
        preferences = context.getSharedPreferences("TVDF", Context.MODE_PRIVATE);
        apiService = RetrofitClientInstance
                .getRetrofitInstance(preferences.getString("token",""))
                .create(ApiService.class);
        theContext = context;
    }

    public  Record getRecordByEpg(String id){

        // permitAll lifts StrictMode checks for the calling thread, so the blocking execute()
        // below does not raise NetworkOnMainThreadException when called from the UI thread; the
        // policy stays set on that thread after the method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The header is built from the token stored at call time, not the one captured by the
        // constructor.
        Call<JsonElement> theQuery = apiService.getrecordepg("Bearer "+preferences.getString("token",""),id);
        try {
            // execute() blocks until the reply arrives, and a transport IOException is wrapped in
            // the catch below.
            JsonElement data = theQuery.execute().body();

            // An unsuccessful response gives a null body, and null is returned.
            if (data != null && !data.isJsonNull()) {
                JsonObject jsonObject = data.getAsJsonObject();

                Record item = new Record();
                // id has no presence check: a reply without it makes get return null and
                // getAsString throw NullPointerException.
                item.id = jsonObject.get("id").getAsString();
                // Optional fields are copied only when present and not JSON null; otherwise the
                // Record keeps whatever value it was created with.
                if(jsonObject.has("datetime") && !jsonObject.get("datetime").isJsonNull()) {item.datetime = jsonObject.get("datetime").getAsString();}

                if(jsonObject.has("hlsPlaylistUrl") && !jsonObject.get("hlsPlaylistUrl").isJsonNull()){item.hlsPlaylistUrl = jsonObject.get("hlsPlaylistUrl").getAsString();}
                // next and previous are read as longs, so a non-numeric string in either throws
                // NumberFormatException.
                if(jsonObject.has("next") && !jsonObject.get("next").isJsonNull()){item.next = jsonObject.get("next").getAsLong();}
                if(jsonObject.has("previous") && !jsonObject.get("previous").isJsonNull()){item.previous = jsonObject.get("previous").getAsLong();}

                return  item;
            }
            return  null;

        }
        catch (IOException e) {
            // Callers get an unchecked exception for network failures, whereas an unsuccessful
            // HTTP reply gives null.
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses exactly as getRecordByEpg does and differs only in the ApiService call that fetches
     * the record.
     */
    public Record getRecord(String id){

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Call<JsonElement> theQuery = apiService.getrecord("Bearer "+preferences.getString("token",""),id);
        try {
            JsonElement data = theQuery.execute().body();

            // An unsuccessful response gives a null body, and null is returned.
            if (data != null && !data.isJsonNull()) {
                JsonObject jsonObject = data.getAsJsonObject();

                Record item = new Record();
                item.id = jsonObject.get("id").getAsString();
                if(jsonObject.has("datetime") && !jsonObject.get("datetime").isJsonNull()) {item.datetime = jsonObject.get("datetime").getAsString();}

                if(jsonObject.has("hlsPlaylistUrl") && !jsonObject.get("hlsPlaylistUrl").isJsonNull()){item.hlsPlaylistUrl = jsonObject.get("hlsPlaylistUrl").getAsString();}
                if(jsonObject.has("next") && !jsonObject.get("next").isJsonNull()){item.next = jsonObject.get("next").getAsLong();}
                if(jsonObject.has("previous") && !jsonObject.get("previous").isJsonNull()){item.previous = jsonObject.get("previous").getAsLong();}

                return  item;
            }
            return  null;

        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Builds a list of Records from a collection reply; the list is empty, never null, when the
     * body is missing.
     */
    public List<Record> getRecordAfterDate(String chaapi,String datetime){

        List<Record> result= new ArrayList<>();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Call<JsonElement> theQuery = apiService.getrecordsAfterDate("Bearer "+preferences.getString("token",""),chaapi,datetime,100);
        try {
            JsonElement data = theQuery.execute().body();
            // An unsuccessful response gives a null body, and an empty list is returned.
            if (data == null) {
                return result;
            }

            // Only a missing body is checked here, so a body that is JSON null makes
            // getAsJsonObject throw IllegalStateException.
            JsonObject json = data.getAsJsonObject();
            // Items sit in the "hydra:member" array. If the key is absent, get returns null and
            // size() below throws NullPointerException. The casts throw ClassCastException when
            // the value or an element is not the expected JSON type.
            JsonArray jsonArray = (JsonArray) json.get("hydra:member");
            for(int i=0;i< jsonArray.size();i++)
            {
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);

                Record item = new Record();
                item.id = jsonObject.get("id").getAsString();
                if(jsonObject.has("datetime") && !jsonObject.get("datetime").isJsonNull()){item.datetime = jsonObject.get("datetime").getAsString();}
                if(jsonObject.has("hlsPlaylistUrl") && !jsonObject.get("hlsPlaylistUrl").isJsonNull()){item.hlsPlaylistUrl = jsonObject.get("hlsPlaylistUrl").getAsString();}
                if(jsonObject.has("next") && !jsonObject.get("next").isJsonNull()){item.next = jsonObject.get("next").getAsLong();}
                if(jsonObject.has("previous") && !jsonObject.get("previous").isJsonNull()){item.previous = jsonObject.get("previous").getAsLong();}

                // Items keep the order in which the reply lists them.
                result.add(item);
            }
            return  result;
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Mirrors getRecordAfterDate except for the query, which also passes "desc"; the result
     * follows the order of the reply.
     */
    public List<Record> getRecordBeforeDate(String chaapi,String datetime){

        List<Record> result= new ArrayList<>();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Call<JsonElement> theQuery = apiService.getrecordsBeforeDate("Bearer "+preferences.getString("token",""),chaapi,datetime,100,"desc");
        try {
            JsonElement data = theQuery.execute().body();
            // An unsuccessful response gives a null body, and an empty list is returned.
            if (data == null) {
                return result;
            }

            JsonObject json = data.getAsJsonObject();
            JsonArray jsonArray = (JsonArray) json.get("hydra:member");
            for(int i=0;i< jsonArray.size();i++)
            {
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);

                Record item = new Record();
                item.id = jsonObject.get("id").getAsString();
                if(jsonObject.has("datetime") && !jsonObject.get("datetime").isJsonNull()){item.datetime = jsonObject.get("datetime").getAsString();}
                if(jsonObject.has("hlsPlaylistUrl") && !jsonObject.get("hlsPlaylistUrl").isJsonNull()){item.hlsPlaylistUrl = jsonObject.get("hlsPlaylistUrl").getAsString();}
                if(jsonObject.has("next") && !jsonObject.get("next").isJsonNull()){item.next = jsonObject.get("next").getAsLong();}
                if(jsonObject.has("previous") && !jsonObject.get("previous").isJsonNull()){item.previous = jsonObject.get("previous").getAsLong();}

                result.add(item);
            }
            return  result;
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
