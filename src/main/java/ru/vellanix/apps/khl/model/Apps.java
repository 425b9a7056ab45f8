/*
 * Serializable holder of one string value each for iOS, Android and Windows, with accessors
 * generated by Lombok.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

@Data
public final class Apps implements Serializable {

    private String ios;
    private String android;
    private String windows;

}
