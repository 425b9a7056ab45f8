package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The API wraps every video moment in an object with one "quote" key.
 */
@Data
public final class QuoteHolder implements Serializable {
    private Quote quote;
}
