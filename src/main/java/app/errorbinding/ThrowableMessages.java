/*
 * Joins the message of a throwable and of each cause in its chain, one per line. A null message
 * appears as "null".
 */
package app.errorbinding;

public abstract class ThrowableMessages {
    
    public static String getMessageChain(Throwable throwable) {
        final StringBuilder result = new StringBuilder();
        result.append(throwable.getMessage());
        for (Throwable t = throwable.getCause(); t != null; t = t.getCause()) {
            result.append('\n').append(t.getMessage());
        }
        return result.toString();
    }
}
