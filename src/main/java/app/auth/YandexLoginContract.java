/*
 * Opens the Yandex login screen through an activity-result contract and turns its reply into a
 * YandexLoginResult. Token extraction failures are returned as data instead of being thrown.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.yandex.authsdk.YandexAuthSdk;
import com.yandex.authsdk.YandexAuthToken;

import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

final class YandexLoginContract extends ActivityResultContract {
	private final YandexAuthSdk authSdk;

	public YandexLoginContract(YandexAuthSdk authSdk) {
		this.authSdk = authSdk;
	}

	@Override
	public Intent createIntent(Context context, Object input) {
		// The launcher input is ignored; AuthFragment launches with null.
		return createLoginIntent(context, (Void) input);
	}

	public Intent createLoginIntent(final Context context, final Void v) {
		return authSdk.createLoginIntent(context, null);
	}

	@Override
	public YandexLoginResult parseResult(int resultCode, Intent intent) {
		// RESULT_OK tries to extract the token and wraps any throwable as an error result.
		// RESULT_CANCELED gives a cancellation, and any other code throws
		// UnexpectedEnumValueError.
		switch (resultCode) {
			case Activity.RESULT_OK: {
				try {
					final YandexAuthToken authToken = authSdk.extractToken(resultCode, intent);
					return new YandexLoginResult(false, authToken, null);
				} catch (Throwable e) {
					return new YandexLoginResult(false, null, e);
				}
			}
			case Activity.RESULT_CANCELED: {
				return new YandexLoginResult(true, null, null);
			}
			default: {
				throw new UnexpectedEnumValueError();
			}
		}
	}
}
