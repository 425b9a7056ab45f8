/*
 * Serializable arena record with Lombok-generated accessors, except that the image and name
 * getters transform their stored values.
 */
package ru.vellanix.apps.khl.model;

import android.text.Html;

import java.io.Serializable;

import lombok.Data;

import ru.vellanix.apps.khl.utils.AppUtils;

@Data
public final class Arena implements Serializable {

    private int id;
    private String name;
    private int capacity;
    private String image;
    private String address;
    private String phone;
    private String website;
    private String city;
    private Geo geo;

    public String getImage() {
        // Resolved on every call, so the field keeps the raw value as received.
        return AppUtils.makeAbsoluteUrl(image);
    }

    public String getName() {
        if (name == null) {
            return null;
        }
        // Renders HTML in the name to plain text, so an entity like &amp; becomes & and tags are
        // dropped.
        return Html.fromHtml(name).toString();
    }

}
