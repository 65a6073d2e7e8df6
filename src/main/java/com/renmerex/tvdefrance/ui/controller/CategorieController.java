/*
 * Fetches the category list from the API in one blocking call and turns the JSON array into
 * Categorie objects. The bearer token is read from the "TVDF" preferences each time getCats runs.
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
import com.renmerex.tvdefrance.ui.classes.Categorie;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CategorieController {

    SharedPreferences preferences;
    ApiService apiService;

    Context theContext;

    public CategorieController(Context context){
        this.preferences = context.getSharedPreferences("TVDF",Context.MODE_PRIVATE);
        // Built from getRetrofitInstanceClickTv, not from the token-taking getRetrofitInstance
        // that the other controllers use.
        this.apiService = RetrofitClientInstance.getRetrofitInstanceClickTv().create(ApiService.class);
        this.theContext = context;
    }

    public List<Categorie> getCats(){
        List<Categorie> categorieList = new ArrayList<Categorie>();
        // Permits all operations on the current thread, so the synchronous execute() can reach the
        // network even when called on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Call<JsonElement> theQuery = apiService.getCategories("Bearer "+preferences.getString("token",""));
        try {
            // Expects the body to be a bare JSON array. A null body throws NullPointerException,
            // and an object body throws IllegalStateException.
            JsonArray jsonArray = theQuery.execute().body().getAsJsonArray();
            for (int i=0;i<jsonArray.size();i++){
                Categorie item = new Categorie();
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);

                // id is required, and a missing key gives NullPointerException.
                item.id = jsonObject.get("id").getAsLong();

                if( jsonObject.has("logoUrl") && !jsonObject.get("logoUrl").isJsonNull()){
                    item.logoUrl = jsonObject.get("logoUrl").getAsString();
                }
                // Unlike logoUrl, name has no JsonNull check, so an explicit JSON null here
                // throws.
                if( jsonObject.has("name") ){
                    item.name = jsonObject.get("name").getAsString();
                }
                categorieList.add(item);
            }

            return categorieList;
        } catch (IOException e) {
            // Network failures surface as an unchecked RuntimeException wrapping the IOException.
            throw new RuntimeException(e);
        }
    }
}
