/*
 * Implements MediaInfoCustomizer by adding the player parameters to the custom data JSON:
 * ParcelUtils turns them into bytes, which are stored as Base64 text under the key parameters.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.os.Parcelable;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import app.castplayer.MediaInfoCustomizer;
import ru.vellanix.apps.khl.player.model.entities.Video;
import ru.vellanix.apps.khl.utils.ParcelUtils;

public final class ParametersJsonAppender implements MediaInfoCustomizer {
	private final VideoPlayerParameters parameters;

	public ParametersJsonAppender(VideoPlayerParameters parameters) {
		this.parameters = parameters;
	}

	private String encodeToBase64(Parcelable parcelable) {
		byte[] bytes = ParcelUtils.toBytes(parcelable);
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	@Override
	public void customize(JSONObject customData, Video video) {
		try {
			customData.putOpt("parameters", encodeToBase64(parameters));
		} catch (JSONException e) {
			// A JSON failure is rethrown unchecked because customize declares no checked
			// exceptions.
			throw new RuntimeException(e);
		}
	}
}
