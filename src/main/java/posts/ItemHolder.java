package posts;

import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Vk;

/**
 * What a VK post in the feed shows: its title, plain text, date, link and pictures.
 */
@Getter
@EqualsAndHashCode
public final class ItemHolder {

    private final String headerText;
    private final String text;
    private final String secondaryText;
    private final String link;
    private final String imageUrl;
    private final List<ItemHolderType> media;

    public ItemHolder(FeedItem item) {
        final String body = item instanceof Vk ? ((Vk) item).getBody() : null;
        final String link = item instanceof Vk ? ((Vk) item).getLink() : null;
        this.headerText = item.getTitle();
        this.text = body == null ? null : HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
        this.secondaryText = item.getDate() == null ? null
                : new SimpleDateFormat("dd MMM", Locale.getDefault()).format(item.getDate());
        this.link = TextUtils.isEmpty(link) ? item.getOuterUrl() : link;
        this.imageUrl = item.getImage();
        this.media = TextUtils.isEmpty(imageUrl)
                ? Collections.emptyList()
                : Collections.singletonList(new ItemHolderType(imageUrl, imageUrl, null));
    }

    /** The post's link, shown under the text. */
    public String getCaption() {
        return link;
    }

    /** A VK post has nothing below its link. */
    public String getFooterText() {
        return null;
    }

    /**
     * One picture or video of the post: {@code value} identifies it in a gallery.
     */
    @EqualsAndHashCode
    public static final class ItemHolderType {
        public final String value;
        public final String imageUrl;
        public final String video;

        public ItemHolderType(String value, String imageUrl, String video) {
            this.value = value;
            this.imageUrl = imageUrl;
            this.video = video;
        }
    }
}
