/*
 * Category record that CategorieController fills field by field and AdapterCategorie shows by its
 * name and logo URL.
 */
package com.renmerex.tvdefrance.ui.classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Categorie {
    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("logoUrl")
    @Expose
    public String logoUrl;
}
