package app.castplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.vellanix.apps.khl.player.model.entities.HlsVideo;
import ru.vellanix.apps.khl.player.model.entities.Video;
import ru.vellanix.apps.khl.screens.videoplayer.ParametersJsonAppender;
import ru.vellanix.apps.khl.screens.videoplayer.PlayerActivity;
import ru.vellanix.apps.khl.screens.videoplayer.VideoPlayerParameters;
import ru.vellanix.apps.khl.utils.ParcelUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Casting, on the Cast framework's own classes: the options the framework reads point the
 * notification and the expanded controller at the player, and a video sent to a receiver maps
 * back to the same video and the player parameters it was opened with; other senders' media maps
 * to nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CastMediaTest {

    @Test
    public void castOptionsAndMediaRoundTrip() throws Exception {
        // The framework finds the options provider through the manifest's meta-data.
        Context app = RuntimeEnvironment.getApplication();
        String provider = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        CastOptions options = ((OptionsProvider) Class.forName(provider).newInstance()).getCastOptions(app);
        assertEquals("CC1AD845", options.getReceiverApplicationId());
        assertEquals(PlayerActivity.class.getName(), options.getCastMediaOptions().getExpandedControllerActivityClassName());
        assertEquals(PlayerActivity.class.getName(),
                options.getCastMediaOptions().getNotificationOptions().getTargetActivityClassName());

        VideoPlayerParameters parameters = VideoPlayerParameters.newBuilder().setId(7).setTitle("Game 7")
                .setVideoUrl("https://video.example/game/7.m3u8").build();
        Video video = new HlsVideo(parameters.getVideoUrl(), "Game 7", "Regular season", "https://img.example/7.jpg");
        MediaInfo media = CastMediaMapper.toMediaInfo(video, new ParametersJsonAppender(parameters));

        assertEquals(video, CastMediaMapper.toVideo(media));
        VideoPlayerParameters back = ParcelUtils.unmarshall(
                Base64.decode(media.getCustomData().getString("parameters"), Base64.DEFAULT), VideoPlayerParameters.CREATOR);
        assertEquals(7, back.getId());
        assertEquals(parameters.getVideoUrl(), back.getVideoUrl());

        assertNull(CastMediaMapper.toVideo(new MediaInfo.Builder("https://other.example/x.m3u8")
                .setContentType("application/x-mpegURL").build()));
    }
}
