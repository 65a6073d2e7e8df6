/*
 * Channel record. ChannelController.getChannels copies each JSON key into it by hand and leaves
 * xmlEpgId unset. The getchannel calls return Channel as their body type, so in that case the
 * SerializedName keys decide the mapping.
 */
package com.renmerex.tvdefrance.ui.classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel {
    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("m3u8Url")
    @Expose
    public String m3u8Url;

    @SerializedName("thumbUrl")
    @Expose
    public String thumbUrl;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("xmlEpgId")
    @Expose
    public String xmlEpgId;

    @SerializedName("logoUrl")
    @Expose
    public String logoUrl;

    @SerializedName("explicitContent")
    @Expose
    public Boolean explicitContent;
}
