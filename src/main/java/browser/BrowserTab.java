package browser;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * A link opened in a browser tab over the app (Custom Tabs).
 */
public final class BrowserTab {
    private final CustomTabsIntent intent;

    private BrowserTab(CustomTabsIntent intent) {
        this.intent = intent;
    }

    /**
     * Throws ActivityNotFoundException when no browser can open the link.
     */
    public void launch(Context context, Uri uri) {
        intent.launchUrl(context, uri);
    }

    public static final class Builder {
        private final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        public Builder setColor(int color) {
            builder.setToolbarColor(color);
            return this;
        }

        /** The page title is shown in the toolbar. */
        public Builder withDefaultStyle() {
            builder.setShowTitle(true);
            return this;
        }

        /** The toolbar hides while the page scrolls. */
        public Builder withDefaultBehavior() {
            builder.enableUrlBarHiding();
            return this;
        }

        public BrowserTab build() {
            return new BrowserTab(builder.build());
        }
    }
}
