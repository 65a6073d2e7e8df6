/*
 * Holds a message string and an integer code, which Gson maps from the JSON keys "message" and
 * "code".
 */
package com.renmerex.tvdefrance.ui.classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthCode {
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("code")
    @Expose
    public Integer code;
}
