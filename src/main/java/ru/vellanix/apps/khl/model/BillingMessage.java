/*
 * Billing message holding a transaction id, a type, a title and a text. Its final fields get a
 * Lombok constructor and getters.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class BillingMessage {

    public enum Type {
        @SerializedName("change_team")
        CHANGE_TEAM("change_team"),
        @SerializedName("change_team_ios")
        CHANGE_TEAM_IOS("change_team_ios");

        private final String name;

        Type(final String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final int transactionId;
    private final Type type;
    private final String title;
    private final String message;
}
