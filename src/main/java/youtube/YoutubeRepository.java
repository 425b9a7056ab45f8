/*
 * Fetches YouTube video items by id, sending the API key together with this app's package name and
 * the SHA-1 of its signing certificate on every request. The constructor builds the YoutubeService
 * from the given client and gson and computes the certificate hash once. fetchItems reuses those
 * stored values on each call.
 */
package youtube;

import P6.A_2;

import android.content.Context;
import android.content.pm.Signature;

import com.google.gson.e_2;

import j7.y_2;

import java.security.MessageDigest;

import k7.i_2;

import ru.vellanix.apps.khl.model.youtube.YoutubeResponse;

public final class YoutubeRepository {
   private final String apiKey;
   private final String certificateHash;
   private final String packageName;
   private final YoutubeService service;

   public YoutubeRepository(Context context, A_2 client, e_2 gson, String apiKey) {
      this.apiKey = apiKey;
      YoutubeService youtubeService = (YoutubeService) new y_2.b_2()
         .d("https://www.googleapis.com/youtube/v3/")
         .b(l7.a_2.f(gson))
         .g(client)
         .a(i_2.d())
         .e()
         .b(YoutubeService.class);
      this.service = youtubeService;
      String appPackageName = context.getPackageName();
      this.packageName = appPackageName;
      // If the signature can't be read, this stays null and is still passed to each request.
      this.certificateHash = this.signatureHash(context, appPackageName);
   }

   // Lower-case hex SHA-1 of the first signing certificate, or null if it can't be read.
   private final String signatureHash(Context context, String packageName) {
      try {
         Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
         if (signatures.length > 0) {
            Signature signature = signatures[0];
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(signature.toByteArray());
            StringBuilder builder = new StringBuilder();
            byte[] hash = digest.digest();
            int length = hash.length;
            for (int i = 0; i < length; i++) {
               // Masking with 0xff turns the signed byte into a value from 0 to 255, and the loop
               // pads it to two digits, so 0x0a gives a and then 0a.
               String hex = Integer.toHexString(hash[i] & 0xff);
               while (hex.length() < 2) {
                  hex = "0" + hex;
               }
               builder.append(hex);
            }
            return builder.toString().toLowerCase();
         }
      } catch (Throwable error) {
      }
      return null;
   }

   public x9.i_2 fetchItems(String id) {
      // The lambda reduces each YoutubeResponse to its list of items.
      return this.service.fetchVideos(id, this.apiKey, this.packageName, this.certificateHash).o(response -> ((YoutubeResponse) response).getItems());
   }
}
