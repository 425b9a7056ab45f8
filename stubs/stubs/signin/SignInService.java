// Stand-in for the VK and Yandex sign-in services (the VK app or VK's OAuth page, and the Yandex
// account screen), which can't be had here. It answers the served SDKs' login requests the way
// those services do: with the result intent that VKAuthManager and YandexAuthSdk read. The token
// names the account within the network; the API stand-in signs that account in.
package stubs.signin;

import android.content.Intent;

import com.yandex.authsdk.YandexAuthToken;

public final class SignInService {

    private SignInService() {
    }

    /** VK's answer to VK.login: the "extra-token-data" query string VKAuthManager parses. */
    public static Intent vkAnswer(String accessToken, int userId, String email) {
        return new Intent().putExtra("extra-token-data", "access_token=" + accessToken + "&user_id=" + userId
            + "&email=" + email + "&expires_in=0&created=" + System.currentTimeMillis());
    }

    /** Yandex's answer to the login intent: the token YandexAuthSdk.extractToken reads. */
    public static Intent yandexAnswer(String token) {
        return new Intent().putExtra("com.yandex.authsdk.EXTRA_TOKEN", new YandexAuthToken(token, 3600));
    }
}
