package prefetch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import di.AppComponents;

import network.NetworkClient;

import ru.vellanix.apps.khl.model.Team;

import rx.ObservableUtils;

/**
 * Warms the image cache with the clubs' logos, so club lists and pages that open next show them at once.
 */
public final class ClubPrefetcher {

    private final NetworkClient networkClient;

    private ClubPrefetcher(NetworkClient networkClient) {
        this.networkClient = networkClient;
    }

    public static ClubPrefetcher with(Context context) {
        return new ClubPrefetcher(AppComponents.from(context).networkClient());
    }


    /** Loads the team list and puts every logo into the disk cache; failures only skip the prefetch. */
    public void prefetch() {
        networkClient.getTeams().subscribe(teams -> {
            for (Team team : teams) {
                if (!TextUtils.isEmpty(team.getImage())) {
                    Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(team.getImage())), null);
                }
            }
        }, ObservableUtils::ignoreError);
    }
}
