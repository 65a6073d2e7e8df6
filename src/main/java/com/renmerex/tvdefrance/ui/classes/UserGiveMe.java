/*
 * A subset of the user account fields, all strings: phone, email, registration date, subscription
 * issue and start dates, and expiry. Gson maps them from the same JSON keys that UserAuth uses,
 * and this class has no username, plan or token.
 */
package com.renmerex.tvdefrance.ui.classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserGiveMe {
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
    @SerializedName("expireAt")
    @Expose
    public String expireAt;
}
