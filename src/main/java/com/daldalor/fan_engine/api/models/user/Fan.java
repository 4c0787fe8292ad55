/*
 * Holds a fan's profile fields as Gson fills them, and derives display values from whichever name
 * fields are present. The getters fall back between the separate first and last names and the
 * combined name. They return empty strings rather than null, except for the avatar URL. The avatar
 * URL is built from the thumbnail through Cloudinary's MediaManager, and the result depends on
 * whether the media service yields a public id for it.
 */
package com.daldalor.fan_engine.api.models.user;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.utilities.CloudinaryMediaService;
import com.cloudinary.Transformation;
import com.cloudinary.android.MediaManager;
import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class Fan {
    public String id;
    public String firstName;
    public String lastName;
    public String name;
    public String profilePhoto;
    public String profilePhotoThumbnail;
    public String email;
    public String phoneNumber;
    public String city;
    public boolean showFacebookProfile;
    public String facebookProfileId;
    public ErrorCode error;

    /**
     * Excluded from equals and hashCode, so two fans with the same profile data compare equal
     * whatever this holds.
     */
    @EqualsAndHashCode.Exclude private String localInitials;


    /**
     * Always asks for the small variant, a 180-pixel square. It is null when no thumbnail is set.
     */
    public String getProfileUrl() {
        return getCLAvatarURL(false);
    }

    /**
     * Takes the first letter of each of the separate first and last names when they are not blank.
     * If that gives fewer than two letters and name is set, it starts over from name instead.
     * Example: firstName "ann" and lastName null give "a", so with name "Mary Jane Doe" the result
     * is "MJ", and the "a" is dropped. With name null the result stays "A".
     */
    public String getInitials() {
        String initials = "";

        if (firstName != null && !StringUtils.isEmpty(firstName.trim())) {
            initials += firstName.substring(0, 1);
        }
        if (lastName != null && !StringUtils.isEmpty(lastName.trim())) {
            initials += lastName.substring(0, 1);
        }
        if (StringUtils.isEmpty(initials) || initials.trim().length() < 2) {
            if (name != null) {
                // Splits on each single space, so runs of spaces leave empty segments. Those are
                // skipped by the isEmpty check below, and collection stops at two letters.
                String[] nameSeg = name.trim().split("(\\x20)");
                initials = "";
                for (String seg : nameSeg) {
                    if (initials.trim().length() < 2 && !StringUtils.isEmpty(seg)) {
                        initials += seg.trim().substring(0, 1);
                    }
                }
            }
        }

        return initials.toUpperCase();
    }

    public String getFirstName() {
        if (!StringUtils.isEmpty(firstName)) {
            return firstName;
        }
        if (StringUtils.isEmpty(name)) {
            return "";
        }
        // Falls back to the first space-separated word of name, so "Mary Jane Doe" gives "Mary".
        return name.trim().split(" ")[0];
    }

    public String getLastName() {
        if (!StringUtils.isEmpty(lastName)) {
            return lastName;
        }
        if (StringUtils.isEmpty(name)) {
            return "";
        }
        String nameTrimmed = name.trim();
        int index = nameTrimmed.indexOf(" ");
        if (index < 0) {
            return "";
        }
        // Everything after the first space, trimmed, so "Mary Jane Doe" gives "Jane Doe". A
        // one-word name gives "".
        return nameTrimmed.substring(index).trim();
    }

    public String getFullName() {
        if (!StringUtils.isEmpty(name)) {
            return name;
        }
        // Null parts become empty, so with no name fields at all this returns a single space, not
        // "".
        return StringUtils.defaultIfEmpty(firstName, "") + " " + StringUtils.defaultIfEmpty(lastName, "");
    }

    String getEmail() {
        if (!StringUtils.isEmpty(email)) {
            return email;
        }
        return "";
    }

    String getPhoneNumber() {
        if (!StringUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }
        return "";
    }

    public boolean isNameSet() {
        return !StringUtils.isEmpty(name) || !StringUtils.isEmpty(firstName) || !StringUtils.isEmpty(lastName);
    }

    /**
     * Builds a square face-cropped image with a corner radius of half its side, for example 180
     * wide with radius 90, which rounds it into a circle. A thumbnail for which the media service
     * yields no public id is returned unchanged.
     */
    private String getCLAvatarURL(boolean large) {
        int miniDimen = 180;
        int bigDimen = 320;

        if (profilePhotoThumbnail == null) {
            return null;
        }
        int defaultDimen = large ? bigDimen : miniDimen;
        String publicId = CloudinaryMediaService.getInstance().getPublicIdFromUrl(profilePhotoThumbnail, false);
        if (publicId != null) {
            // Thumbnails whose URL contains "facebook" use the "facebook" delivery type, so the
            // public id is resolved against that source rather than the default upload type.
            if (profilePhotoThumbnail.contains("facebook")) {

                return MediaManager.get().url()
                        .transformation(new Transformation()
                                .width(defaultDimen)
                                .height(defaultDimen)
                                .crop("lfill")
                                .gravity("face")
                                .radius(defaultDimen / 2)
                                .quality("auto"))
                        .type("facebook")
                        .generate(publicId);
            } else {
                return MediaManager.get().url()
                        .transformation(new Transformation()
                                .width(defaultDimen)
                                .height(defaultDimen)
                                .crop("lfill")
                                .gravity("face")
                                .radius(defaultDimen / 2)
                                .quality("auto"))
                        .generate(publicId);
            }
        } else {
            // Not uploaded to Cloudinary so return as is
            return profilePhotoThumbnail;
        }
    }

    /**
     * Gson maps each hyphenated server code in the error field onto these constants through their
     * SerializedName values.
     */
    public enum ErrorCode {
        @SerializedName("email-already-registered") EMAIL_ALREADY_REGISTERED,
        @SerializedName("phone-number-already-registered") PHONE_ALREADY_REGISTERED,
        @SerializedName("phone-number-not-found") PHONE_NOT_FOUND
    }
}
