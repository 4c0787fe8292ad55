/*
 * Holds one collection: its metadata strings and the list of child entries. Lombok adds setters,
 * getters and toString.
 */
package com.daldalor.tennis_app.photoshelter.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class Collection {

    @Getter
    public String name;

    @Getter
    public String collectionId;

    @Getter
    public String description;

    @Getter
    public String displayOrder;

    @Getter
    public String createdAt;

    @Getter
    public String modifiedAt;

    @Getter
    public String fList;

    /**
     * Read from the JSON key "Children" with a capital C. The other fields use their own names
     * unless Gson is configured with a naming policy.
     */
    @SerializedName("Children")
    @Getter
    public List<ChildGallery> children;

}
