/*
 * Builds the application's Gson from three layered instances, all using
 * lower_case_with_underscores field naming. An inner Gson reads plain fields. A middle Gson sends
 * LocalizedEventUpdateData to LocalizedEventUpdateDeserializer. The outer Gson, which is returned,
 * dispatches FeedItem arrays and RealtimeMessage objects on their "type" field to concrete
 * classes. Each concrete class is parsed with an inner Gson that lacks the dispatching adapter, so
 * nested parsing never calls the same adapter again.
 */
package ru.vellanix.apps.khl.model.util.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Instagram;
import ru.vellanix.apps.khl.model.Photogallery;
import ru.vellanix.apps.khl.model.Tweet;
import ru.vellanix.apps.khl.model.Video;
import ru.vellanix.apps.khl.model.Vk;
import ru.vellanix.apps.khl.model.realtimemessage.EventUpdateMessage;
import ru.vellanix.apps.khl.model.realtimemessage.LocalizedEventUpdateData;
import ru.vellanix.apps.khl.model.realtimemessage.RealtimeMessage;
import ru.vellanix.apps.khl.model.realtimemessage.ws.NodeListMessage;

public abstract class GsonFactory {

    /**
     * Each call builds fresh Gson instances; nothing is cached between calls.
     */
    public static Gson createGson() {
        // Has only the naming policy; it reads feed item subclasses and the values nested inside
        // LocalizedEventUpdateData.
        Gson localizedEventUpdateDataGson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        // Any LocalizedEventUpdateData met while parsing a realtime message goes through the
        // custom deserializer.
        Gson realtimeGson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(LocalizedEventUpdateData.class, new LocalizedEventUpdateDeserializer(localizedEventUpdateDataGson))
                .create();

        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(FeedItem[].class, feedItemsDeserializer(localizedEventUpdateDataGson))
                .registerTypeAdapter(RealtimeMessage.class, realtimeMessageDeserializer(realtimeGson))
                .create();
    }

    /**
     * Turns a JSON array into FeedItem objects, choosing the class from each element's "type"
     * string; for example, type "Event" becomes a Video and "News" becomes a plain FeedItem.
     */
    static JsonDeserializer<FeedItem[]> feedItemsDeserializer(Gson gson) {
        return (json, type, context) -> {
            JsonArray jsonArray = json.getAsJsonArray();

            List<FeedItem> feed = new ArrayList<>(jsonArray.size());

            for (JsonElement jsonElement : jsonArray) {
                // Each element must be an object with a "type" key; otherwise getAsJsonObject
                // throws, or get returns null and getAsString fails.
                switch (jsonElement.getAsJsonObject().get("type").getAsString()) {
                case "Vk":
                    feed.add(gson.fromJson(jsonElement, Vk.class));
                    break;
                case "Tweet":
                    feed.add(gson.fromJson(jsonElement, Tweet.class));
                    break;
                case "Instagram":
                    feed.add(gson.fromJson(jsonElement, Instagram.class));
                    break;
                case "News":
                    feed.add(gson.fromJson(jsonElement, FeedItem.class));
                    break;
                case "Photogallery":
                    feed.add(gson.fromJson(jsonElement, Photogallery.class));
                    break;
                case "Event":
                    feed.add(gson.fromJson(jsonElement, Video.class));
                    break;
                // Unknown types are dropped, so the result can be shorter than the input: three
                // elements with one unknown type give an array of two.
                default:
                    break;
                }
            }

            return feed.toArray(new FeedItem[feed.size()]);
        };
    }

    /**
     * Dispatches on the "type" field: "event" goes to EventUpdateMessage, "node_list" to
     * NodeListMessage, and any other value to the base RealtimeMessage class.
     */
    static JsonDeserializer<RealtimeMessage> realtimeMessageDeserializer(Gson gson) {
        return (json, type, context) -> {
            JsonObject jsonObject = json.getAsJsonObject();
            String typeName = jsonObject.get("type").getAsString();

            RealtimeMessage message;
            switch (typeName) {
            case "event":
                message = gson.fromJson(jsonObject, EventUpdateMessage.class);
                break;
            case "node_list":
                message = gson.fromJson(jsonObject, NodeListMessage.class);
                break;
            default:
                // The given Gson has no RealtimeMessage adapter, so this reads the base class by
                // reflection instead of calling this deserializer again.
                message = gson.fromJson(jsonObject, RealtimeMessage.class);
                break;
            }

            return message;
        };
    }
}
