/*
 * Stand-in for the app's backend (api.example, covid-watch.example) and its Countly analytics
 * server, which can't be had here: a small HTTP server on 127.0.0.1 that computes each answer
 * from the request and the data file stubs/server/backend.json. ExampleHostRouting sends the
 * app's https requests for *.example hosts to it; the path it sees is "/<host><path>".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static final String API = "api.example/apps/elelim/script/";
    private static final String VACCINE = "covid-watch.example/apps/vaccine/script/";
    private static final String VACCINE_IMAGE = "covid-watch.example/apps/vaccine/image";
    private static final String JSON = "application/json; charset=utf-8";

    private final JsonObject data;
    private final HttpServer server;
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    StandInServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        // Started from a daemon thread, its dispatcher thread is a daemon too and lets the JVM end.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The Countly events received so far, oldest first ("key", "count", "segmentation"...). */
    public List<JsonObject> events() {
        return events;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);

        byte[] body;
        String type = JSON;
        if (path.equals(VACCINE_IMAGE)) {
            JsonObject item = find(data.getAsJsonArray("vaccineDetails"), "id", params.get("id"));
            body = item == null ? null : Base64.getDecoder().decode(item.get("image").getAsString());
            type = "image/png";
        } else {
            JsonElement answer = answer(path, params);
            body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        int status = body == null ? 404 : 200;
        if (body == null) {
            body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            type = JSON;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer to a request, or null for an unknown path or key (404). */
    private JsonElement answer(String path, Map<String, String> params) {
        String endpoint = path.startsWith(API) ? path.substring(API.length()) : null;
        if (path.equals(VACCINE + "vaccine-detail")) {
            JsonObject item = find(data.getAsJsonArray("vaccineDetails"), "id", params.get("id"));
            if (item == null) return null;
            JsonObject detail = new JsonObject();
            detail.add("title", item.get("title"));
            JsonArray imageUrls = new JsonArray();
            imageUrls.add("https://" + VACCINE_IMAGE + "?id=" + params.get("id"));
            detail.add("imageUrls", imageUrls);
            return wrap("details", array(detail));
        } else if (path.matches("[^/]+\\.example/(i|[io]/.*)")) {
            // Only the events parameter is kept here. Countly records other parameters, such as
            // begin_session or metrics, but this stub reads them into params and drops them.
            if (params.containsKey("events")) {
                for (JsonElement event : JsonParser.parseString(params.get("events")).getAsJsonArray()) {
                    events.add(event.getAsJsonObject());
                }
            }
            // Every matching request gets this same answer. Countly's /o read API answers with the
            // data asked for instead.
            return wrap("result", new JsonPrimitive("Success"));
        } else if (endpoint == null) {
            return null;
        }
        switch (endpoint) {
            case "geofence-config":
                return wrap("data", data.get("geofenceConfig"));
            case "zone": {
                JsonObject nearest = nearest(data.getAsJsonArray("locations"), params);
                return nearest == null ? null : wrap("locationList", array(location(nearest)));
            }
            case "locations": {
                JsonArray list = new JsonArray();
                for (JsonElement item : data.getAsJsonArray("locations")) list.add(location(item.getAsJsonObject()));
                return wrap("locationList", list);
            }
            case "pinned-locations": {
                // "key:type" pairs joined by commas; unknown pairs are left out of the answer.
                JsonArray list = new JsonArray();
                for (String pair : params.getOrDefault("locations", "").split(",")) {
                    String[] keyType = pair.split(":", 2);
                    for (JsonElement item : data.getAsJsonArray("locations")) {
                        JsonObject location = item.getAsJsonObject();
                        if (keyType.length == 2 && location.get("key").getAsString().equals(keyType[0])
                                && location.get("type").getAsString().equalsIgnoreCase(keyType[1])) {
                            list.add(location(location));
                        }
                    }
                }
                return wrap("locationList", list);
            }
            case "provinces": {
                JsonArray list = new JsonArray();
                for (JsonElement item : data.getAsJsonArray("provinces")) {
                    JsonObject province = new JsonObject();
                    province.add("key", item.getAsJsonObject().get("key"));
                    province.add("name", item.getAsJsonObject().get("name"));
                    list.add(province);
                }
                return wrap("provinceList", list);
            }
            case "province-data": {
                JsonArray provinces = data.getAsJsonArray("provinces");
                JsonObject found = params.containsKey("key") ? find(provinces, "key", params.get("key")) : nearest(provinces, params);
                if (found == null) return null;
                JsonObject province = new JsonObject();
                province.addProperty("key", found.get("key").getAsString());
                for (String name : new String[]{"name", "zone", "data"}) province.add(name, found.get(name));
                return wrap("province", province);
            }
            case "webview-urls": {
                String language = params.getOrDefault("lang", "");
                JsonElement urls = data.getAsJsonObject("webViewUrls").get(language.equals("in") ? "id" : language);
                return urls == null ? null : wrap("urls", urls);
            }
            case "feedback-urls":
                return wrap("data", data.get("feedbackUrls"));
            case "open-source-license":
                return wrap("data", data.get("openSourceLicense"));
            case "terms-and-conditions":
                return wrap("data", data.get("termsAndConditions"));
            default:
                return null;
        }
    }

    /** The item nearest to the "lat" and "lng" parameters, or null when they are missing. */
    private static JsonObject nearest(JsonArray items, Map<String, String> params) {
        if (!params.containsKey("lat") || !params.containsKey("lng")) return null;
        double lat = Double.parseDouble(params.get("lat"));
        double lng = Double.parseDouble(params.get("lng"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            double dLat = item.get("lat").getAsDouble() - lat;
            double dLng = (item.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = item;
            }
        }
        return nearest;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) return item.getAsJsonObject();
        }
        return null;
    }

    /** A location as the app reads it: the data file's entry without its coordinates. */
    private static JsonObject location(JsonObject item) {
        JsonObject location = item.deepCopy();
        location.remove("lat");
        location.remove("lng");
        return location;
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
