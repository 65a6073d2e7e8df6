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
    SharedPreferences preferences;
    ApiService apiService;
    Context theContext;

    public RecordController(Context context)
    {
        preferences = context.getSharedPreferences("TVDF", Context.MODE_PRIVATE);
        apiService = RetrofitClientInstance
                .getRetrofitInstance(preferences.getString("token",""))
                .create(ApiService.class);
        theContext = context;
    }

    public  Record getRecordByEpg(String id){

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Call<JsonElement> episodeCall = apiService.getrecordepg("Bearer "+preferences.getString("token",""),id);
        try {
            JsonElement data = episodeCall.execute().body();

            // An unsuccessful response gives a null body, and null is returned.
            if (data != null && !data.isJsonNull()) {
                JsonObject resultarr = data.getAsJsonObject();

                Record epi = new Record();
                epi.id = resultarr.get("id").getAsString();
                if(resultarr.has("datetime") && !resultarr.get("datetime").isJsonNull()) {epi.datetime = resultarr.get("datetime").getAsString();}

                if(resultarr.has("hlsPlaylistUrl") && !resultarr.get("hlsPlaylistUrl").isJsonNull()){epi.hlsPlaylistUrl = resultarr.get("hlsPlaylistUrl").getAsString();}
                if(resultarr.has("next") && !resultarr.get("next").isJsonNull()){epi.next = resultarr.get("next").getAsLong();}
                if(resultarr.has("previous") && !resultarr.get("previous").isJsonNull()){epi.previous = resultarr.get("previous").getAsLong();}

                return  epi;
            }
            return  null;

        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Record getRecord(String id){

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Call<JsonElement> episodeCall = apiService.getrecord("Bearer "+preferences.getString("token",""),id);
        try {
            JsonElement data = episodeCall.execute().body();

            // An unsuccessful response gives a null body, and null is returned.
            if (data != null && !data.isJsonNull()) {
                JsonObject resultarr = data.getAsJsonObject();

                Record epi = new Record();
                epi.id = resultarr.get("id").getAsString();
                if(resultarr.has("datetime") && !resultarr.get("datetime").isJsonNull()) {epi.datetime = resultarr.get("datetime").getAsString();}

                if(resultarr.has("hlsPlaylistUrl") && !resultarr.get("hlsPlaylistUrl").isJsonNull()){epi.hlsPlaylistUrl = resultarr.get("hlsPlaylistUrl").getAsString();}
                if(resultarr.has("next") && !resultarr.get("next").isJsonNull()){epi.next = resultarr.get("next").getAsLong();}
                if(resultarr.has("previous") && !resultarr.get("previous").isJsonNull()){epi.previous = resultarr.get("previous").getAsLong();}

                return  epi;
            }
            return  null;

        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    public List<Record> getRecordAfterDate(String chaapi,String datetime){

        List<Record> result= new ArrayList<>();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Call<JsonElement> episodeCall = apiService.getrecordsAfterDate("Bearer "+preferences.getString("token",""),chaapi,datetime,100);
        try {
            JsonElement data = episodeCall.execute().body();
            // An unsuccessful response gives a null body, and an empty list is returned.
            if (data == null) {
                return result;
            }

            JsonObject json = data.getAsJsonObject();
            JsonArray resultarr = (JsonArray) json.get("hydra:member");
            for(int i=0;i< resultarr.size();i++)
            {
                JsonObject theresult = (JsonObject) resultarr.get(i);

                Record epi = new Record();
                epi.id = theresult.get("id").getAsString();
                if(theresult.has("datetime") && !theresult.get("datetime").isJsonNull()){epi.datetime = theresult.get("datetime").getAsString();}
                if(theresult.has("hlsPlaylistUrl") && !theresult.get("hlsPlaylistUrl").isJsonNull()){epi.hlsPlaylistUrl = theresult.get("hlsPlaylistUrl").getAsString();}
                if(theresult.has("next") && !theresult.get("next").isJsonNull()){epi.next = theresult.get("next").getAsLong();}
                if(theresult.has("previous") && !theresult.get("previous").isJsonNull()){epi.previous = theresult.get("previous").getAsLong();}

                result.add(epi);
            }
            return  result;
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    public List<Record> getRecordBeforeDate(String chaapi,String datetime){

        List<Record> result= new ArrayList<>();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Call<JsonElement> episodeCall = apiService.getrecordsBeforeDate("Bearer "+preferences.getString("token",""),chaapi,datetime,100,"desc");
        try {
            JsonElement data = episodeCall.execute().body();
            // An unsuccessful response gives a null body, and an empty list is returned.
            if (data == null) {
                return result;
            }

            JsonObject json = data.getAsJsonObject();
            JsonArray resultarr = (JsonArray) json.get("hydra:member");
            for(int i=0;i< resultarr.size();i++)
            {
                JsonObject theresult = (JsonObject) resultarr.get(i);

                Record epi = new Record();
                epi.id = theresult.get("id").getAsString();
                if(theresult.has("datetime") && !theresult.get("datetime").isJsonNull()){epi.datetime = theresult.get("datetime").getAsString();}
                if(theresult.has("hlsPlaylistUrl") && !theresult.get("hlsPlaylistUrl").isJsonNull()){epi.hlsPlaylistUrl = theresult.get("hlsPlaylistUrl").getAsString();}
                if(theresult.has("next") && !theresult.get("next").isJsonNull()){epi.next = theresult.get("next").getAsLong();}
                if(theresult.has("previous") && !theresult.get("previous").isJsonNull()){epi.previous = theresult.get("previous").getAsLong();}

                result.add(epi);
            }
            return  result;
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
