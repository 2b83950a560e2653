/*
 * Part of the stand-in for the app's server (see StandInServer): the catalogue read at start from
 * catalogue.json (actor and voice types, actors, voices, public background and texture images,
 * public templates, the latest app version). Every "/files/..." name in it is made as a real file
 * at start. Lists are answered with the paging, keyword and type filters the services send.
 */
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.server.StandInServer.map;

final class Catalogue {

    private final Map<String, Object> data;

    @SuppressWarnings("unchecked")
    Catalogue(StandInServer server) throws IOException {
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                throw new IOException("catalogue.json is not on the class path");
            }
            data = (Map<String, Object>) server.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        makeFiles(server, data);
        for (Map<String, Object> v : list("app_version_list")) {
            String name = String.valueOf(v.get("app_download_address")).substring("/files/".length());
            server.store(name, MediaFiles.apk(String.valueOf(v.get("app_version_name")), String.valueOf(v.get("app_update_notes"))));
        }
        server.route("GET", "/api/acp/v2/cvh/actors_type/", false, c -> map("actor_type_list", list("actor_type_list")));
        server.route("GET", "/api/acp/v2/cvh/actors/", false, c -> actors(c, false));
        server.route("GET", "/api/acp/v2/cvh/actors_customize/", true, c -> actors(c, true));
        server.route("GET", "/api/acp/v2/cvh/voice_type/", false, c -> map("voice_type_list", list("voice_type_list")));
        server.route("GET", "/api/acp/v2/cvh/voice/", false, c -> voices(c, false));
        server.route("GET", "/api/acp/v2/cvh/voice_customize/", true, c -> voices(c, true));
        server.route("GET", "/api/tts/v2/cvh/web_voice_type/", false, c -> map("voice_type_list", list("voice_type_list")));
        server.route("GET", "/api/tts/v2/cvh/web_voice_info/", false, this::voiceInfo);
        server.route("GET", "/api/tts/v2/cvh/web_my_voice/", true,
                c -> map("my_voice_list", filter(list("voice_list"), v -> Boolean.TRUE.equals(v.get("voice_customize")))));
        server.route("GET", "/api/accounts/app_version/", false, c -> map("app_version_list", list("app_version_list")));
    }

    @SuppressWarnings("unchecked")
    private static void makeFiles(StandInServer server, Object node) throws IOException {
        if (node instanceof Map) {
            for (Object v : ((Map<String, Object>) node).values()) {
                makeFiles(server, v);
            }
        } else if (node instanceof List) {
            for (Object v : (List<Object>) node) {
                makeFiles(server, v);
            }
        } else if (node instanceof String && ((String) node).startsWith("/files/")) {
            String name = ((String) node).substring("/files/".length());
            server.store(name, MediaFiles.forName(name, name.endsWith(".wav") ? 2 : 3));
        }
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.getOrDefault(key, List.of());
    }

    /** A voice found by its id, voice_id or voice_voiceID, or null. */
    Map<String, Object> voice(String key) {
        for (Map<String, Object> v : list("voice_list")) {
            if (key.equals(String.valueOf(v.get("id"))) || key.equals(v.get("voice_id")) || key.equals(v.get("voice_voiceID"))) {
                return v;
            }
        }
        return null;
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> all, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : all) {
            if (keep.test(m)) {
                out.add(m);
            }
        }
        return out;
    }

    /** Page `page` (from 1) of `limit` items; a limit of 0 or less gives everything. */
    static <T> List<T> page(List<T> all, int page, int limit) {
        if (limit <= 0) {
            return all;
        }
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static boolean contains(Object field, String keyword) {
        return field != null && field.toString().contains(keyword);
    }

    /** value: keyword in name or description; actor_type_id: the type; page_size: page; limit: size. */
    private Map<String, Object> actors(StandInServer.Call c, boolean custom) {
        String keyword = c.str("value");
        String type = c.str("actor_type_id");
        List<Map<String, Object>> found = filter(list("actors_list"), a ->
                Boolean.TRUE.equals(a.get("actor_customize")) == custom
                        && (keyword.isEmpty() || contains(a.get("actor_name"), keyword) || contains(a.get("actor_description"), keyword))
                        && (type.isEmpty() || type.equals("custom") || type.equals(String.valueOf(a.get("actor_type_id")))));
        return map("actors_count", found.size(), "actors_list", page(found, c.num("page_size", 1), c.num("limit", 0)));
    }

    /**
     * value: keyword in name, description or type name; voice_type_id: the type; sort: the
     * voice_sort; page_size: page; limit: size.
     */
    private Map<String, Object> voices(StandInServer.Call c, boolean custom) {
        String keyword = c.str("value");
        String type = c.str("voice_type_id");
        String sort = c.str("sort");
        List<Map<String, Object>> found = filter(list("voice_list"), v ->
                Boolean.TRUE.equals(v.get("voice_customize")) == custom
                        && (keyword.isEmpty() || contains(v.get("voice_name"), keyword)
                        || contains(v.get("voice_description"), keyword) || contains(v.get("voice_type"), keyword))
                        && (type.isEmpty() || type.equals("custom") || type.equals(String.valueOf(v.get("voice_type_id"))))
                        && (sort.isEmpty() || sort.equals(v.get("voice_sort"))));
        return map("voice_count", found.size(), "voice_list", page(found, c.num("page_size", 1), c.num("limit", 0)));
    }

    /** The voice-work screen's voices: all but the custom ones, voice_page_size: page; voice_limit: size. */
    private Map<String, Object> voiceInfo(StandInServer.Call c) {
        List<Map<String, Object>> found = filter(list("voice_list"), v -> !Boolean.TRUE.equals(v.get("voice_customize")));
        return map("voice_count", found.size(), "voice_list", page(found, c.num("voice_page_size", 1), c.num("voice_limit", 0)));
    }
}
