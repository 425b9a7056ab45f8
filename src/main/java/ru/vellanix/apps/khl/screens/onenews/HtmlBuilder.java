package ru.vellanix.apps.khl.screens.onenews;

import java.util.Locale;

/**
 * Wraps a news body into a page for the WebView. Width and height are the view's size in dp, so
 * images scale down to the width and embedded players fill it.
 */
final class HtmlBuilder {

    String build(String body, int width, int height) {
        // Embedded players keep a 16:9 frame but are never taller than the view.
        int frameHeight = Math.min(height, width * 9 / 16);
        return String.format(Locale.ENGLISH,
                "<html><head><meta name=\"viewport\" content=\"width=%1$d, initial-scale=1\">"
                        + "<style>body{margin:0;padding:8px;word-wrap:break-word;}"
                        + "img{max-width:100%%;height:auto;}"
                        + "iframe,video{width:100%%;height:%2$dpx;}</style></head>"
                        + "<body>%3$s</body></html>",
                width, frameHeight, body == null ? "" : body);
    }
}
