/*
 * One shared zero-length String array, reusable everywhere because it holds no elements.
 */
package app.constants;

public final class EmptyArrays {

    public static final String[] EMPTY_STRINGS = new String[0];

    private EmptyArrays() {
    }
}
