/*
 * Manages the user session kept in the "TVDF" SharedPreferences: logging in, refreshing the token
 * before it expires, logging out and reading the account profile. LoginUser sends the credentials
 * asynchronously and shows progress and error dialogs on theContext. On success it stores
 * username, token and expireAt and then opens MainActivity. setToken, Logout and giveMe read that
 * stored token and send it as a Bearer header in blocking calls. setToken replaces the token after
 * a successful refresh, and Logout blanks it.
 */
package com.renmerex.tvdefrance.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.marsad.stylishdialogs.StylishAlertDialog;
import com.renmerex.tvdefrance.MainActivity;
import com.renmerex.tvdefrance.R;
import com.renmerex.tvdefrance.RetrofitClientInstance;
import com.renmerex.tvdefrance.ui.ApiService;
import com.renmerex.tvdefrance.ui.classes.UserAuth;
import com.renmerex.tvdefrance.ui.classes.UserGiveMe;

import java.io.IOException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserController {

    SharedPreferences preferences;
    ApiService apiService;
    /**
     * A new editor is taken from preferences before each write and kept in this field.
     */
    SharedPreferences.Editor editor;
    Context theContext;


    public UserController(Context context)
    {
        preferences = context.getSharedPreferences("TVDF", Context.MODE_PRIVATE);
        apiService = RetrofitClientInstance
                .getRetrofitInstance(preferences.getString("token",""))
                .create(ApiService.class);
        theContext = context;
    }

    public void LoginUser(String UserName,String Password)
    {
        // Lets blocking network work run on the calling thread; the login request itself is
        // enqueued, so this affects only later blocking calls made on the same thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        final JsonObject creds = new JsonObject();
        creds.addProperty("username",UserName);
        creds.addProperty("password",Password);

        // The credentials go in a JSON body under the username and password keys.
        Call<UserAuth> theQuery = apiService.login_check(creds);

        StylishAlertDialog stylishDialog = new StylishAlertDialog(theContext, 5);
        stylishDialog.getProgressHelper().setBarColor(theContext.getColor(R.color.rougetvdefrance));
        stylishDialog.setTitleText("Connexion en cours")
                .setCancellable(false)
                .show();

        // enqueue returns at once, and exactly one of onResponse or onFailure runs later. Each
        // path dismisses the progress dialog before doing anything else.
        theQuery.enqueue(new Callback<UserAuth>() {
            @Override
            public void onResponse(Call<UserAuth> call, Response<UserAuth> response) {

                UserAuth data = response.body();

                // body() is null for unsuccessful replies, which fall to the error branch below.
                if(data!=null)
                {
                    stylishDialog.dismiss();
                    editor = preferences.edit();
                    editor.putString("username", UserName);
                    // Only the username is kept: any stored password is removed, and later calls
                    // authenticate with the token.
                    editor.remove("password");
                    editor.putString("token", data.token);
                    editor.putString("expireAt", data.expireAt);
                    // commit writes synchronously, so the token and expiry are stored before
                    // MainActivity is started.
                    editor.commit();
                    Intent actMain = new Intent(theContext, MainActivity.class);
                    theContext.startActivity(actMain);
                }
                else {
                    // A 401 shows a fixed credentials message; any other code shows the status and
                    // reason, for example "500 : Internal Server Error".
                    if(response.code()==401){
                        stylishDialog.dismiss();
                        StylishAlertDialog errorDialog = new StylishAlertDialog(theContext, 1);
                        errorDialog.getProgressHelper().setBarColor(theContext.getColor(R.color.rougetvdefrance));
                        errorDialog.setTitleText("Erreur d'authentification. Votre email ou mot de passe sont invalides !!!")
                                .setCancellable(false)
                                .show();
                    }else{
                        stylishDialog.dismiss();
                        StylishAlertDialog errorDialog = new StylishAlertDialog(theContext, 1);
                        errorDialog.getProgressHelper().setBarColor(theContext.getColor(R.color.rougetvdefrance));
                        errorDialog.setTitleText(response.code() + " : " + response.message())
                                .setCancellable(false)
                                .show();
                    }

                }

            }

            @Override
            public void onFailure(Call<UserAuth> call, Throwable t) {
                // Transport failures, such as no connection, show the throwable's message.
                stylishDialog.dismiss();
                StylishAlertDialog errorDialog = new StylishAlertDialog(theContext, 1);
                errorDialog.getProgressHelper().setBarColor(theContext.getColor(R.color.rougetvdefrance));
                errorDialog.setTitleText(t.getMessage())
                        .setCancellable(false)
                        .show();
            }
        });
    }

    /**
     * Refreshes the token when it expires within the next two minutes. Both times are cut to local
     * date-time before the comparison, so the offset in expireAt is ignored. With expireAt at
     * 10:05 and the UTC clock at 10:04, 10:06 is after 10:05 and a refresh is sent. Unlike the
     * other methods, this one does not change the thread policy, so the blocking call runs under
     * the caller's policy.
     */
    public void setToken()
    {
        // No stored token means there is no session to refresh.
        if(!preferences.getString("token","").equals("")){
            ZonedDateTime nowutc = ZonedDateTime.now(ZoneOffset.UTC).plusMinutes(2);
            // An empty or unparsable expireAt makes parse throw DateTimeParseException, which is
            // not caught here.
            ZonedDateTime tokendate = ZonedDateTime.parse(preferences.getString("expireAt",""));
            if(nowutc.toLocalDateTime().isAfter(tokendate.toLocalDateTime())){
                Call<UserAuth> theQuery = apiService.refreshToken("Bearer "+preferences.getString("token",""));
                Response<UserAuth> response = null;
                try {
                    response = theQuery.execute();
                } catch (IOException e) {
                    // Unreachable server: response stays null and the stored token is kept.
                }
                if(response!=null){
                    UserAuth data = response.body();

                    // The stored token is replaced only when the reply carries a new one;
                    // otherwise the old token and expireAt stay in place.
                    if(data!=null && data.token!=null)
                    {
                        editor = preferences.edit();
                        editor.putString("token", data.token);
                        editor.putString("expireAt", data.expireAt);
                        editor.commit();
                    }
                }

            }
        }
    }

    /**
     * Sends the logout request, ignores its reply, and then blanks token and expireAt locally; the
     * username stays stored.
     */
    public void Logout()
    {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Call<JsonElement> theQuery = apiService.logout("Bearer "+preferences.getString("token",""));
        try {
            theQuery.execute();
        } catch (IOException e) {
            // Unreachable server: the token is dropped here all the same.
        }
        editor = preferences.edit();
        editor.putString("token", "");
        editor.putString("expireAt", "");
        editor.commit();
    }

    /**
     * Combines the profile fields from the giveme reply with the stored token into a UserAuth, and
     * returns null when the request throws or the reply has no body.
     */
    public UserAuth giveMe(){
        UserAuth result = new UserAuth();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        Call<UserGiveMe> theQuery = apiService.giveme("Bearer "+preferences.getString("token",""));
        Response<UserGiveMe> response = null;
        try {
            response = theQuery.execute();
        } catch (Exception e) {
            // Unreachable server: response stays null and null is returned.
        }
        if(response!=null){
            UserGiveMe data = response.body();

            if(data!=null)
            {
                // The token is taken from preferences rather than from the reply, so the caller
                // gets it together with the profile.
                result.token = preferences.getString("token","");
                result.phone = data.phone;
                result.email = data.email;
                result.subscriptionStartDate = data.subscriptionStartDate;
                result.subscriptionIssueDate = data.subscriptionIssueDate;
                result.registerAt = data.registerAt;
                return result;
            }
        }
        return  null;
    }

}
