package social;

import com.vk.api.sdk.auth.VKAccessToken;

/**
 * The outcome of one VK sign-in: STATUS_SUCCESS with the token, or the SDK's failure code
 * (STATUS_CANCELLED when the user backed out).
 */
public final class SocialAuthEvent {

    public static final int STATUS_CANCELLED = 1;
    public static final int STATUS_SUCCESS = 3;

    private final int status;
    private final VKAccessToken token;

    public SocialAuthEvent(int status, VKAccessToken token) {
        this.status = status;
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public VKAccessToken getToken() {
        return token;
    }
}
