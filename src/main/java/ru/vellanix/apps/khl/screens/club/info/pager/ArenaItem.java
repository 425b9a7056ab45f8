/*
 * Immutable value of arena details (capacity, name, photo, address and contacts) tagged with
 * ItemType.ARENA through the Item constructor; Lombok @Data generates its getters, equals,
 * hashCode and toString.
 */
package ru.vellanix.apps.khl.screens.club.info.pager;

import lombok.Data;

@Data
public final class ArenaItem extends Item {

    private final int capacity;
    private final String arenaName;
    private final String arenaPhoto;
    private final String address;
    private final String contacts;

    public ArenaItem(int capacity, String arenaName, String arenaPhoto,
                     String address, String contacts) {
        super(ItemType.ARENA);
        this.capacity = capacity;
        this.arenaName = arenaName;
        this.arenaPhoto = arenaPhoto;
        this.address = address;
        this.contacts = contacts;
    }
}
