/*
 * Holds a video item deserialized with Gson, where @SerializedName maps snake_case JSON keys to
 * fields; Lombok @Data generates the accessors except the three getters written here, which strip
 * HTML markup or make the image URL absolute.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import android.text.Html;

import java.io.Serializable;

import lombok.Data;

import ru.vellanix.apps.khl.utils.AppUtils;

@Data
public final class Quote implements Serializable {
    private int id;
    private String matchId;
    private String yandexId;
    @SerializedName("start_ts")
    private long startTs;
    @SerializedName("finish_ts")
    private long finishTs;
    private String description;

    @SerializedName("name")
    private String title;

    @SerializedName("image_url")
    private String image;

    @SerializedName("m3u8_url")
    private String m3u8Url;
    private String feedUrl;
    private String quoteTypeName;
    private AudioTrack[] audioTracks;
    private boolean yandexRights;
    private boolean free;
    private String balancerType;
    private String eventOrQuoteTypeName;
    private Long outerStageId;
    private String stageName;

    public String getDescription() {
        return description == null ? null : Html.fromHtml(description).toString();
    }

    /**
     * Falls back to the HTML-stripped description when no name was sent, so the result is null
     * only when both are null.
     */
    public String getTitle() {
        return title == null ? getDescription() : Html.fromHtml(title).toString();
    }

    public String getImage() {
        return AppUtils.makeAbsoluteUrl(image);
    }

}
