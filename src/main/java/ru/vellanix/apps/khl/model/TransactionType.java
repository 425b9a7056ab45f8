/*
 * Serializable purchasable item; Gson reads the product id from the JSON key
 * android_app_product_id, while the other fields follow Gson's naming rules.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public final class TransactionType implements Serializable {

    private int id;
    @SerializedName("android_app_product_id") private String productId;
    private String name;
    private boolean hd;
    private int amount;
}
