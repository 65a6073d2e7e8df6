/*
 * User account data held as strings: name, phone, email, registration and subscription dates,
 * plan, expiry and a token. Gson maps each field from the JSON key in its SerializedName. The
 * dates stay as unparsed text, so any comparison has to parse them first.
 */
package com.renmerex.tvdefrance.ui.classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAuth {

    @SerializedName("username")
    @Expose
    public String username;

    @SerializedName("phone")
    @Expose
    public String phone;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("registerAt")
    @Expose
    public String registerAt;

    @SerializedName("subscriptionIssueDate")
    @Expose
    public String subscriptionIssueDate;

    @SerializedName("subscriptionStartDate")
    @Expose
    public String subscriptionStartDate;

    @SerializedName("subscriptionPlan")
    @Expose
    public String subscriptionPlan;

    @SerializedName("expireAt")
    @Expose
    public String expireAt;

    @SerializedName("token")
    @Expose
    public String token;
}
