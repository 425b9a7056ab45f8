package ru.vellanix.apps.khl.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import androidx.collection.ArraySet;

/**
 * All copies are shallow, so elements are shared with the source. Null in gives null out.
 */
public abstract class CopyUtils {
    public static ArrayList copyList( List list) {
        if (list == null) {
            return null;
        } else if (list instanceof ArrayList) {
            // clone keeps the ArrayList type.
            return (ArrayList) ((ArrayList) list).clone();
        } else {
            // fall back to just creating a new list
            return new ArrayList(list);
        }
    }

    public static Date copyDate(Date date) {
        if (date == null) {
            return null;
        } else {
            return (Date) date.clone();
        }
    }

    public static Set copySet( Set set) {
        if (set == null) {
            return null;
        } else {
            // The copy is always an ArraySet, whatever Set type was passed in.
            return new ArraySet(set);
        }
    }
}
