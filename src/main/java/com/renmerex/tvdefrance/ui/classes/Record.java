/*
 * Recording entry with a datetime string, an HLS playlist URL and numeric next and previous
 * values. Gson maps each field from the key named in its SerializedName.
 */
package com.renmerex.tvdefrance.ui.classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Record {
    @SerializedName("@id")
    @Expose
    public String id;

    @SerializedName("datetime")
    @Expose
    public String datetime;

    @SerializedName("hlsPlaylistUrl")
    @Expose
    public String hlsPlaylistUrl;

    @SerializedName("next")
    @Expose
    public Long next;

    @SerializedName("previous")
    @Expose
    public Long previous;

}
