/*
 * One programme-guide entry, with title, description, thumbnail, and start and end times kept as
 * strings. The controllers fill it by hand from the key "id", and only the list methods give
 * listRecords an empty list.
 */
package com.renmerex.tvdefrance.ui.classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Epg {
    @SerializedName("@id")
    @Expose
    public String id;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("thumbUrl")
    @Expose
    public String thumbUrl;

    @SerializedName("datetime")
    @Expose
    public String datetimeEpg;

    @SerializedName("endDatetime")
    @Expose
    public String endDatetime;

    public List<Record> listRecords;
}
