/*
 * Supplies the list of replay days. getReplayDate counts back day by day from the current moment
 * and makes no network call, while the constructor builds an ApiService from the stored token as
 * the other controllers do.
 */
package com.renmerex.tvdefrance.ui.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmerex.tvdefrance.RetrofitClientInstance;
import com.renmerex.tvdefrance.ui.ApiService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReplayController {


    SharedPreferences preferences;
    ApiService apiService;
    Context theContext;




    public ReplayController(Context context)
    {
        preferences = context.getSharedPreferences("TVDF", Context.MODE_PRIVATE);
        apiService = RetrofitClientInstance
                .getRetrofitInstance(preferences.getString("token",""))
                .create(ApiService.class);
        theContext = context;
    }

    public List<Date> getReplayDate(String chaapi){
        // Calendar.getInstance uses the default time zone and locale, so the dates follow the
        // device clock.
        Calendar c = Calendar.getInstance();
        List<Date> TheReplay = new ArrayList<>();

        // Adds 13 dates, newest first: now, then the same time of day on each of the 12 previous
        // days. Called at 14:30, it gives 14:30 today, 14:30 yesterday, and so on down to 14:30
        // twelve days ago. Calendar.add rolls across month and year boundaries.
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        c.add( Calendar.DATE, -1 );
        TheReplay.add(c.getTime());
        return TheReplay;
    }
    public void getUrlReplayEpg(String chaapi, String startTimestamp){
    }
}
