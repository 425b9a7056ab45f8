/*
 * Serializable payment record exposed through Lombok getters only; its payment-service enum has
 * one value, which Gson maps to and from "android".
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
public final class Transaction implements Serializable {

    private int id;
    private String comment;
    private PaymentService paymentService;
    private String outerId;

    public enum PaymentService {
        @SerializedName("android") ANDROID
    }
}
