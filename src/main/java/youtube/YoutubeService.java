/*
 * Declares one videos request that takes the video id, the API key, the package name and the
 * certificate hash; the last two are tagged with the X-Android-Package and X-Android-Cert names.
 */
package youtube;

import m7.f_2;
import m7.t_2;

import ru.vellanix.apps.khl.model.youtube.YoutubeResponse;

import x9.i_2;

public interface YoutubeService {
   @f_2("videos?part=snippet")
   i_2<YoutubeResponse> fetchVideos(@t_2("id") String id, @t_2("key") String key, @m7.i_2("X-Android-Package") String packageName, @m7.i_2("X-Android-Cert") String certificateHash);
}
