/*
 * Account gender, mapped from the API's lowercase male and female strings.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

public enum Gender {
    @SerializedName("male")
    MALE,
    @SerializedName("female")
    FEMALE
}
