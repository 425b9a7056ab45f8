/*
 * Attaches a suppressed exception. It calls Throwable.addSuppressed directly when the Android SDK
 * level is 19 or higher or cannot be determined, and otherwise falls back to the superclass
 * implementation.
 */
package app.compat;

public abstract class ThrowableSuppressor extends suppression.SuppressedExceptionHelper {
  private static final class SdkVersion {
    public static final SdkVersion INSTANCE = new SdkVersion();

    public static final Integer sdkInt;

    private SdkVersion() {
    }

    static {
      Integer num = null;
      try {
        Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
        if (value instanceof Integer) {
          num = (Integer) value;
        }
      } catch (Throwable unused) {
      }
      // SDK_INT is read by reflection once, at class load. A missing class, a non-Integer field or
      // a value of zero or less leaves sdkInt null.
      sdkInt = num != null && num.intValue() > 0 ? num : null;
    }
  }

  // An unknown SDK level (not running on Android) counts as new enough.
  private final boolean isSdkAtLeast(int version) {
    Integer num = SdkVersion.sdkInt;
    return num == null || num.intValue() >= version;
  }

  @Override
  public void addSuppressed(Throwable cause, Throwable exception) {
    if (isSdkAtLeast(19)) {
      cause.addSuppressed(exception);
    } else {
      super.addSuppressed(cause, exception);
    }
  }
}
