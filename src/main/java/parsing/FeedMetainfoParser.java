/*
 * Turns the metainfo XML into a FeedMetainfo in one forward pass of a pull parser. It collects the
 * four text values as it goes and builds the object once the document ends. parse wraps the
 * parser's checked failures so callers see one unchecked exception type.
 */
package parsing;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.Reader;

import feed.metainfo.FeedMetainfo;

/**
 * Reads a stream's metainfo document: the text of its eventId, type, adUrl and videoMetainfoUrl
 * elements, wherever they stand. A missing element leaves that field null; an unreadable document
 * fails with IllegalArgumentException.
 */
public final class FeedMetainfoParser {

    public FeedMetainfo parse(Reader reader) {
        try {
            return read(reader);
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Unreadable metainfo", e);
        }
    }

    private static FeedMetainfo read(Reader reader) throws XmlPullParserException, IOException {
        final XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(reader);
        String eventId = null;
        String type = null;
        String adUrl = null;
        String videoMetainfoUrl = null;
        // Only start tags are examined; text, end tags and other events are skipped until
        // END_DOCUMENT.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            // If an element occurs twice, the last one wins because each case overwrites its
            // variable; unknown elements are passed over, but their children are still visited.
            switch (parser.getName()) {
                case "eventId":
                    // nextText leaves the parser on the element's end tag; an element holding
                    // child tags makes it throw, and parse turns that into
                    // IllegalArgumentException.
                    eventId = parser.nextText();
                    break;
                case "type":
                    type = parser.nextText();
                    break;
                case "adUrl":
                    adUrl = parser.nextText();
                    break;
                case "videoMetainfoUrl":
                    videoMetainfoUrl = parser.nextText();
                    break;
                default:
                    break;
            }
        }
        return new FeedMetainfo(eventId, type, adUrl, videoMetainfoUrl);
    }
}
