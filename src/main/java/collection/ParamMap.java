package collection;

import java.util.HashMap;

/**
 * The parameters of one analytics event, by name.
 */
public final class ParamMap extends HashMap<String, Object> {
}
