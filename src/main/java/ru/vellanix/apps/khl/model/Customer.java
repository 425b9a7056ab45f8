/*
 * Holds the signed-in account's profile fields; Lombok's @Data generates accessors, equals,
 * hashCode and toString, and Serializable lets the object be stored whole.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The signed-in account, as data.json's current_customer carries it.
 */
@Data
public final class Customer implements Serializable {
    private int id;
    private String email;
    private String name;
    private String lastName;
    private String birthDate;
    private String phone;
    private Gender gender;
    private boolean emailPermission;
    private String provider;
}
