/*
 * Serializable holder for six social-network strings, with Lombok-generated accessors, equality
 * and text form; the empty constructor leaves every field null.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public final class SocialNetworks implements Serializable {

    private String tw;
    private String vk;
    private String ok;
    private String fb;
    private String instagram;
    private String youtube;

    public SocialNetworks() {
    }

}
