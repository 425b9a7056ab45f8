/*
 * Immutable pair of a variants list and a load error. Per the presenter's reading, a non-null
 * error means failure, null variants without error means still loading, and otherwise the list is
 * ready. Equality, hash and text form cover both fields.
 */
package ru.vellanix.apps.khl.screens.multiselector;

import java.util.List;

public final class VariantsNotification<T> {
    final List variants;
    final Throwable error;

    public VariantsNotification(List variants, Throwable error) {
        this.variants = variants;
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }

    public List getVariants() {
        return variants;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof VariantsNotification)) {
            return false;
        }
        VariantsNotification other = (VariantsNotification) object;
        Object variants = this.getVariants();
        Object variants_1 = other.getVariants();
        // Null-safe comparison: two nulls are equal, and a null against a non-null is unequal.
        if (variants == null ? variants_1 != null : !variants.equals(variants_1)) {
            return false;
        }
        Object error = this.getError();
        Object error_1 = other.getError();
        if (error == null ? error_1 != null : !error.equals(error_1)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses multiplier 59 with 43 standing for a null field. For example, both fields null
        // gives (1*59+43)*59+43 = 6061. Notifications that equals treats as equal get the same
        // hash.
        int result = 1;
        result = result * 59;
        Object variants = this.getVariants();
        result = result + (variants == null ? 43 : variants.hashCode());
        result = result * 59;
        Object error = this.getError();
        result = result + (error == null ? 43 : error.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "VariantsNotification(variants=" + this.getVariants() + ", error=" + this.getError() + ")";
    }
}
