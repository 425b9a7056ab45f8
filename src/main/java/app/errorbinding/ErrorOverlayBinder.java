/*
 * Forwards the events of a BindingProvider to an ErrorRelay and shows an ErrorOverlay on a root
 * FrameLayout while active. The observer is registered at most once, on the first activation, and
 * afterwards passes events on only while active is true. attachRoot remembers the root and, when
 * active, replaces any open overlay with a new one. Deactivating closes and drops the overlay, and
 * reactivating rebuilds it on the remembered root.
 */
package app.errorbinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import i6.C_2;

import typography.BindingEvent;
import typography.BindingProvider;

/* Binds an error overlay to the error relay */
public final class ErrorOverlayBinder {

    private final boolean startActive;
    private final BindingProvider bindingProvider;
    private final ErrorRelay errorRelay;

    private boolean active;
    private boolean observing;
    private ErrorOverlay overlay;
    private FrameLayout root;

    public ErrorOverlayBinder(ErrorCollectors errorCollectors, boolean startActive,
    BindingProvider bindingProvider) {
        this.startActive = startActive;
        this.bindingProvider = bindingProvider;
        this.active = startActive;
        this.errorRelay = new ErrorRelay(errorCollectors);
        attachBinding();
    }

    private void attachBinding() {
        if (this.active) {
            if (!observing) {
                observing = true;
                // This observer is never removed; after deactivation the active check inside it
                // drops events instead.
                this.bindingProvider.addObserver(it -> {
                    if (active) {
                        errorRelay.handleEvent((BindingEvent) it);
                    }
                    return C_2.a;
                });
            }
            // Covers a root that was attached while inactive: it is remembered and gets its
            // overlay on activation.
            if (root != null) {
                attachRoot(root);
            }
        } else {
            if (overlay != null) {
                overlay.close();
            }
            overlay = null;
        }
    }

    public void attachRoot(@NonNull FrameLayout root) {
        this.root = root;
        if (!active) return;
        if (overlay != null) {
            overlay.close();
        }
        overlay = new ErrorOverlay(root, errorRelay);
    }

    public boolean isActive() { return active; }

    public void setActive(boolean active) {
        this.active = active;
        attachBinding();
    }
}
