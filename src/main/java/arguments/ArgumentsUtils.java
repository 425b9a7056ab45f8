package arguments;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Base of the screens' argument classes: an instance travels whole, serialized, in a fragment's
 * arguments, a saved state or an intent's extras, and the static readers take it back out.
 */
public abstract class ArgumentsUtils implements Serializable {

    private static final long serialVersionUID = 1L;

    static final String KEY = "arguments";

    public Bundle toBundle() {
        final Bundle bundle = new Bundle();
        toBundle(bundle);
        return bundle;
    }

    public void toBundle(Bundle out) {
        out.putSerializable(KEY, this);
    }

    public Intent toIntent() {
        final Intent intent = new Intent();
        toIntent(intent);
        return intent;
    }

    public void toIntent(Intent intent) {
        intent.putExtra(KEY, this);
    }

    /**
     * The arguments stored in the bundle, or null when there is no bundle or no arguments in it.
     */
    public static <T> T fromBundle(Bundle bundle, Class<T> type) {
        return bundle == null ? null : type.cast(bundle.getSerializable(KEY));
    }

    /**
     * The arguments stored in the intent's extras, or null when there are none.
     */
    public static <T> T fromIntent(Intent intent, Class<T> type) {
        return intent == null ? null : fromBundle(intent.getExtras(), type);
    }
}
