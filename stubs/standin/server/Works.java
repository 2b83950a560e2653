/*
 * Part of the stand-in for the app's server (see StandInServer): each account's own things, kept
 * in memory. Video templates (create, read, update, rename, copy, share, delete, list, element
 * images, element delete, "generate video", which finishes the template with an MP4 it makes),
 * uploaded images (background, texture, feedback; list by kind and ratio; delete), voice works
 * (auto-save, list, copy, rename, delete, generate with WAV, MP3 and SRT files) and try-listen
 * runs (a run id first, then a silent WAV whose length follows the text).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.server.StandInServer.map;

final class Works {

    /** Template statuses the app's lists show: in the editor, being made, finished. */
    static final String EDITING = "IN_PROGRESS";
    static final String FINISHED = "COMPLETE";

    private static final class Image {
        final Map<String, Object> model;
        final String sort;
        final String ratioType;

        Image(Map<String, Object> model, String sort, String ratioType) {
            this.model = model;
            this.sort = sort;
            this.ratioType = ratioType;
        }
    }

    private final StandInServer server;
    private final Map<String, Map<String, Object>> templates = new LinkedHashMap<>();
    private final Map<String, String> shares = new HashMap<>();
    private final Map<String, Image> images = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> creations = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> runs = new HashMap<>();
    /** The stored file of each scene's image, by element id; element_image keeps what the app sent. */
    private final Map<Object, String> elementFiles = new HashMap<>();
    /** Order of last change, for the lists' newest-first sort. */
    private final Map<Object, Long> touched = new HashMap<>();
    private final Map<String, Long> counters = new HashMap<>();
    private long seq;

    Works(StandInServer server) {
        this.server = server;
        for (Map<String, Object> t : server.catalogue.list("public_templates")) {
            templates.put(String.valueOf(t.get("template_id")), t);
        }
        String cvh = "/api/acp/v2/cvh/";
        server.route("GET", cvh + "template/", true, this::getTemplate);
        server.route("POST", cvh + "template/", true, c -> saveTemplate(c, true));
        server.route("PUT", cvh + "template/", true, c -> saveTemplate(c, false));
        server.route("DELETE", cvh + "template/", true, this::deleteTemplate);
        server.route("PUT", cvh + "template_title/", true, this::renameTemplate);
        server.route("PUT", cvh + "template_share/", true, this::shareTemplate);
        server.route("POST", cvh + "template_public_copy/", true, this::copyTemplate);
        server.route("GET", cvh + "video_list/", true, this::videoList);
        server.route("POST", cvh + "element_image/", true, this::elementImage);
        server.route("DELETE", cvh + "element_delete/", true, this::deleteElement);
        server.route("POST", cvh + "template_video_generate/", true, this::generateVideo);
        server.route("POST", cvh + "voice_try_listening/", true, c -> map("dag_run_id", startRun(c, "voice_")));
        server.route("GET", cvh + "voice_try_listening/", true,
                c -> map("dag_run_id", c.need("dag_run_id"), "voice_try_listening_wav_url", run(c).get("wav")));
        server.route("GET", cvh + "images_list/", true, this::imagesList);
        server.route("DELETE", cvh + "images_delete/", true, this::deleteImage);
        server.route("POST", cvh + "user_background_images/", true, c -> upload(c, "b"));
        server.route("POST", cvh + "user_texture_images/", true, c -> upload(c, "t"));
        String tts = "/api/tts/v2/cvh/";
        server.route("POST", tts + "upload_img/", true, c -> upload(c, "f"));
        server.route("POST", tts + "web_try_listen/", true, c -> map("dag_run_id", startRun(c, "voice_")));
        server.route("GET", tts + "web_try_listen/", true, c -> {
            Map<String, String> run = run(c);
            return map("voice_srt_url", run.get("srt"), "voice_wav_url", run.get("wav"));
        });
        server.route("POST", tts + "web_auto_save/", true, c -> map("creation_id", saveCreation(c, false).get("creation_id")));
        server.route("GET", tts + "web_auto_save/", true, c -> map("creation_id_list", List.of(creation(c))));
        server.route("POST", tts + "web_creation_copy/", true, this::copyCreation);
        for (String path : new String[]{"web_my_creation/", "web_my_creation_h5/"}) {
            server.route("GET", tts + path, true, this::creationList);
            server.route("POST", tts + path, true,
                    c -> map("msg", "音频已生成", "creation_id", saveCreation(c, true).get("creation_id")));
        }
        server.route("PUT", tts + "web_my_creation/", true, c -> {
            creation(c).put("creation_name", c.need("creation_name"));
            creation(c).put("update_time", StandInServer.now());
            touch(creation(c).get("creation_id"));
            return map("msg", "已重命名");
        });
        server.route("DELETE", tts + "web_my_creation/", true, c -> {
            creations.remove(creation(c).get("creation_id"));
            return map("msg", "已删除");
        });
    }

    private void touch(Object key) {
        touched.put(key, ++seq);
    }

    /** The next number of a kind of id: template, creation, element, file, run. */
    private long next(String kind) {
        return counters.merge(kind, 1L, Long::sum);
    }

    // ---- templates ----

    /** A template this user may read: their own or a public one. */
    private Map<String, Object> visible(StandInServer.Call c) {
        Map<String, Object> t = templates.get(c.need("template_id"));
        if (t == null || !(c.user.equals(t.get("created_by")) || Boolean.TRUE.equals(t.get("template_isTemplate")))) {
            throw new StandInServer.Biz(404, "作品不存在");
        }
        return t;
    }

    /** A template this user may change: their own. */
    private Map<String, Object> own(StandInServer.Call c) {
        Map<String, Object> t = visible(c);
        if (!c.user.equals(t.get("created_by"))) {
            throw new StandInServer.Biz(403, "公共模板不能修改");
        }
        return t;
    }

    private Map<String, Object> info(Map<String, Object> t) {
        String id = String.valueOf(t.get("template_id"));
        return map("template_id", id, "template_share_id", shares.get(id), "template_list", t);
    }

    private Map<String, Object> getTemplate(StandInServer.Call c) {
        return info(visible(c));
    }

    /**
     * Create (a new id) or update (template_id) from the body the app sends: the template's own
     * fields, its canvas under "canvasOption" and element images left empty, which keep the
     * stored ones. Status, video and dates stay the server's.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> saveTemplate(StandInServer.Call c, boolean create) {
        Map<String, Object> old = create ? null : own(c);
        String id = create ? String.valueOf(next("template-id")) : String.valueOf(old.get("template_id"));
        Map<String, Object> b = c.body;
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("template_id", id);
        t.put("template_title", pick(b, old, "template_title", "作品" + id));
        t.put("template_description", pick(b, old, "template_description", ""));
        for (String key : new String[]{"template_thumbnail", "template_videoUrl", "template_duration", "template_video_size"}) {
            t.put(key, old == null ? "" : old.get(key));
        }
        t.put("template_status", old == null ? EDITING : old.get("template_status"));
        t.put("template_expected_time", old == null ? 0 : old.get("template_expected_time"));
        t.put("template_generate_code", old == null ? 0 : old.get("template_generate_code"));
        t.put("created_by", c.user);
        t.put("update_time", StandInServer.now());
        List<Object> oldElements = old == null ? List.of() : (List<Object>) old.get("template_input");
        t.put("template_input", b.get("template_input") instanceof List ? elements((List<Object>) b.get("template_input"), oldElements) : oldElements);
        Object canvas = b.containsKey("canvasOption") ? b.get("canvasOption") : b.get("template_canvas_option");
        Map<String, Object> option = map("width", 0, "height", 0, "muilt", 0, "type", "");
        if (old != null) {
            option.putAll((Map<String, Object>) old.get("template_canvas_option"));
        }
        if (canvas instanceof Map) {
            option.putAll((Map<String, Object>) canvas);
        }
        t.put("template_canvas_option", option);
        t.put("template_captionSettings", Boolean.TRUE.equals(pick(b, old, "template_captionSettings", false)));
        t.put("template_isTemplate", false);
        t.put("template_isDraft", Boolean.TRUE.equals(pick(b, old, "template_isDraft", false)));
        thumbnail(t);
        templates.put(id, t);
        touch(id);
        server.log((create ? "created" : "updated") + " template " + id + " \"" + t.get("template_title") + "\" for " + c.user);
        return info(t);
    }

    /** The body's value unless missing or empty, else the stored one, else the default. */
    private static Object pick(Map<String, Object> body, Map<String, Object> old, String key, Object fallback) {
        Object v = body.get(key);
        if (v != null && !"".equals(v)) {
            return v;
        }
        return old != null && old.get(key) != null ? old.get(key) : fallback;
    }

    /** Scenes in order with every field the app's model needs; empty images keep the stored ones. */
    @SuppressWarnings("unchecked")
    private List<Object> elements(List<Object> sent, List<Object> old) {
        Map<Object, Map<String, Object>> before = new HashMap<>();
        for (Object o : old) {
            before.put(((Map<String, Object>) o).get("element_id"), (Map<String, Object>) o);
        }
        List<Object> out = new ArrayList<>();
        for (Object o : sent) {
            if (!(o instanceof Map)) {
                continue;
            }
            Map<String, Object> e = map("element_id", "", "element_sort", 0, "element_image", "", "element_actorsID", "",
                    "element_actorType", "", "element_voiceID", "", "element_script", "", "element_voiceUrl", "",
                    "element_voiceDuration", "", "element_transition", map("transitionType", ""),
                    "element_upload_voiceUrl", "", "element_active_vioice_type", "",
                    "element_background", map("type", "color", "value", "#FFFFFF"));
            e.putAll((Map<String, Object>) o);
            if ("".equals(e.get("element_id")) || e.get("element_id") == null) {
                e.put("element_id", "e" + next("element-id"));
            }
            Map<String, Object> was = before.get(e.get("element_id"));
            if ("".equals(e.get("element_image")) && was != null) {
                e.put("element_image", was.get("element_image"));
            }
            e.put("element_sort", out.size());
            out.add(e);
        }
        return out;
    }

    /** The thumbnail is the first scene's stored image file (or its image, where that is a served path). */
    @SuppressWarnings("unchecked")
    private void thumbnail(Map<String, Object> t) {
        List<Object> input = (List<Object>) t.get("template_input");
        if (!input.isEmpty()) {
            Map<String, Object> first = (Map<String, Object>) input.get(0);
            String image = elementFiles.getOrDefault(first.get("element_id"), String.valueOf(first.get("element_image")));
            if (image.startsWith("/files/")) {
                t.put("template_thumbnail", image);
            }
        }
    }

    private Map<String, Object> deleteTemplate(StandInServer.Call c) {
        Object id = own(c).get("template_id");
        templates.remove(id);
        shares.remove(id);
        server.log("deleted template " + id + " of " + c.user);
        return map("msg", "已删除");
    }

    private Map<String, Object> renameTemplate(StandInServer.Call c) {
        Map<String, Object> t = own(c);
        t.put("template_title", c.need("template_title"));
        t.put("update_time", StandInServer.now());
        touch(t.get("template_id"));
        return map("msg", "已重命名");
    }

    private Map<String, Object> shareTemplate(StandInServer.Call c) {
        Map<String, Object> t = own(c);
        String id = String.valueOf(t.get("template_id"));
        shares.computeIfAbsent(id, k -> UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        server.log("shared template " + id + " as " + shares.get(id) + " (" + c.str("template_share_name") + ")");
        return info(t);
    }

    /** Copies one's own or a public template into a new editable one of this user. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> copyTemplate(StandInServer.Call c) throws IOException {
        Map<String, Object> source = visible(c);
        Map<String, Object> t = (Map<String, Object>) server.parse(server.json.toJson(source));
        String id = String.valueOf(next("template-id"));
        t.put("template_id", id);
        t.put("template_title", source.get("template_title") + "副本");
        t.put("created_by", c.user);
        t.put("update_time", StandInServer.now());
        t.put("template_status", EDITING);
        t.put("template_generate_code", 0);
        t.put("template_videoUrl", "");
        t.put("template_duration", "");
        t.put("template_video_size", "");
        t.put("template_isTemplate", false);
        templates.put(id, t);
        touch(id);
        Map<String, Object> reply = info(t);
        reply.put("template_public_copy_list", t);
        return reply;
    }

    /** value: keyword in the title; status: the template_status; page_size: page; limit: size; order_by: "asc" or newest first. */
    private Map<String, Object> videoList(StandInServer.Call c) {
        String keyword = c.str("value");
        String status = c.str("status");
        List<Map<String, Object>> found = Catalogue.filter(new ArrayList<>(templates.values()), t ->
                c.user.equals(t.get("created_by")) && (keyword.isEmpty() || Catalogue.contains(t.get("template_title"), keyword))
                        && (status.isEmpty() || status.equals(t.get("template_status"))));
        found.sort(Comparator.comparing(t -> touched.getOrDefault(t.get("template_id"), 0L)));
        if (!c.str("order_by").equals("asc")) {
            java.util.Collections.reverse(found);
        }
        return map("count", found.size(), "my_video_list", Catalogue.page(found, c.num("page_size", 1), c.num("limit", 0)));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> findElement(StandInServer.Call c, Map<String, Object>[] owner) {
        String elementId = c.need("element_id");
        for (Map<String, Object> t : c.str("template_id").isEmpty() ? templates.values() : List.of(own(c))) {
            if (!c.user.equals(t.get("created_by"))) {
                continue;
            }
            for (Object o : (List<Object>) t.get("template_input")) {
                if (elementId.equals(((Map<String, Object>) o).get("element_id"))) {
                    owner[0] = t;
                    return (Map<String, Object>) o;
                }
            }
        }
        throw new StandInServer.Biz(404, "场景不存在");
    }

    /** Stores a scene's image (a data URL or Base64 PNG/JPEG, or a path already served). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> elementImage(StandInServer.Call c) throws IOException {
        Map<String, Object>[] owner = new Map[1];
        Map<String, Object> e = findElement(c, owner);
        String file = c.need("file");
        String path = file;
        if (!file.startsWith("/files/") && !file.startsWith("http")) {
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(file.substring(file.indexOf(',') + 1));
            } catch (IllegalArgumentException ex) {
                throw new StandInServer.Biz(400, "图片数据无效");
            }
            boolean jpeg = data.length > 1 && (data[0] & 255) == 0xFF;
            path = server.store("element-" + next("file") + (jpeg ? ".jpg" : ".png"), data);
        }
        e.put("element_image", file);
        elementFiles.put(e.get("element_id"), path);
        thumbnail(owner[0]);
        touch(owner[0].get("template_id"));
        return map("msg", "已保存");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> deleteElement(StandInServer.Call c) {
        Map<String, Object>[] owner = new Map[1];
        Map<String, Object> e = findElement(c, owner);
        List<Object> input = new ArrayList<>((List<Object>) owner[0].get("template_input"));
        input.remove(e);
        for (int i = 0; i < input.size(); i++) {
            ((Map<String, Object>) input.get(i)).put("element_sort", i);
        }
        owner[0].put("template_input", input);
        thumbnail(owner[0]);
        return map("msg", "已删除");
    }

    /**
     * Makes the video: as long as the scenes' voices (or their scripts read aloud), in the first
     * scene's background colour and the canvas's shape; the template becomes finished.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> generateVideo(StandInServer.Call c) throws IOException {
        Map<String, Object> t = own(c);
        List<Object> input = (List<Object>) t.get("template_input");
        if (input.isEmpty()) {
            throw new StandInServer.Biz(400, "作品还没有场景");
        }
        double seconds = 0;
        for (Object o : input) {
            Map<String, Object> e = (Map<String, Object>) o;
            double voice = seconds(String.valueOf(e.get("element_voiceDuration")));
            seconds += voice > 0 ? voice : speechSeconds(String.valueOf(e.get("element_script")), 50);
        }
        Map<String, Object> first = (Map<String, Object>) input.get(0);
        Map<String, Object> bg = first.get("element_background") instanceof Map ? (Map<String, Object>) first.get("element_background") : Map.of();
        String id = String.valueOf(t.get("template_id"));
        int colour = MediaFiles.parseColour(String.valueOf(bg.get("value")), id);
        Map<String, Object> canvas = (Map<String, Object>) t.get("template_canvas_option");
        boolean wide = ((Number) canvas.get("width")).doubleValue() > ((Number) canvas.get("height")).doubleValue();
        byte[] video = MediaFiles.mp4(wide ? 112 : 64, wide ? 64 : 112, seconds, colour);
        long n = next("file");
        t.put("template_videoUrl", server.store("video-" + id + "-" + n + ".mp4", video));
        if ("".equals(t.get("template_thumbnail"))) {
            t.put("template_thumbnail", server.store("thumb-" + id + "-" + n + ".png", MediaFiles.png(wide ? 160 : 90, wide ? 90 : 160, colour)));
        }
        t.put("template_duration", clock(seconds));
        t.put("template_video_size", Math.max(1, video.length / 1024) + "KB");
        t.put("template_status", FINISHED);
        t.put("template_generate_code", 200);
        t.put("template_expected_time", 0);
        t.put("update_time", StandInServer.now());
        touch(id);
        server.log("generated video of template " + id + ": " + t.get("template_videoUrl") + " (" + clock(seconds) + ")");
        return map("msg", "视频已生成");
    }

    /** "12", "12.5" or "00:12" as seconds; 0 when it is none of them. */
    private static double seconds(String text) {
        try {
            if (text.contains(":")) {
                String[] p = text.split(":");
                return Integer.parseInt(p[0].trim()) * 60 + Double.parseDouble(p[1].trim());
            }
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String clock(double seconds) {
        long s = Math.round(seconds);
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    /** Four characters a second at speed 50; speed 0 to 100 reads half to one and a half as fast. */
    static double speechSeconds(String text, int speed) {
        int chars = text.replaceAll("\\s", "").length();
        double rate = 4 * (0.5 + Math.max(0, Math.min(100, speed)) / 100.0);
        return Math.max(1, Math.min(600, chars / rate));
    }

    // ---- images ----

    private static String ratioType(double ratio) {
        return ratio < 0.99 ? "9:16" : ratio > 1.01 ? "16:9" : "1:1";
    }

    /** Stores an uploaded "file" part: background ("b", form field "type" = its ratio), texture ("t") or feedback ("f"). */
    private Map<String, Object> upload(StandInServer.Call c, String sort) throws IOException {
        StandInServer.Part part = c.files.get("file");
        if (part == null) {
            throw new StandInServer.Biz(400, "请选择图片");
        }
        String ext = part.filename.contains(".") ? part.filename.substring(part.filename.lastIndexOf('.') + 1).toLowerCase() : "";
        String id = String.valueOf(next("file"));
        String url = server.store("upload-" + id + (ext.matches("[a-z0-9]{1,5}") ? "." + ext : ".bin"), part.data);
        server.log("upload " + part.filename + " (" + part.data.length + " bytes) from " + c.user + " -> " + url);
        if (sort.equals("f")) {
            return map("msg", "上传成功", "problem_img_url", url);
        }
        int[] size = MediaFiles.imageSize(part.data);
        String ratioType = !c.str("type").isEmpty() ? c.str("type") : size != null ? ratioType(size[0] / (double) size[1]) : "1:1";
        double ratio = size != null ? size[0] / (double) size[1] : ratioType.equals("16:9") ? 16 / 9.0 : ratioType.equals("9:16") ? 9 / 16.0 : 1;
        Map<String, Object> model = map("image_id", id, "created_by", c.user, "image_thumbnail", url, "image_url", url,
                "image_name", part.filename, "image_size", size != null ? size[0] + "x" + size[1] : part.data.length + "B",
                "image_ratio", ratio);
        images.put(id, new Image(model, sort, ratioType));
        Map<String, Object> reply = map("msg", "上传成功");
        reply.putAll(model);
        return reply;
    }

    /** image_type: "public" or "user"; image_sort: "b" backgrounds or "t" textures; image_ratio_type: "9:16", "16:9". */
    private Map<String, Object> imagesList(StandInServer.Call c) {
        String sort = c.str("image_sort");
        String ratio = c.str("image_ratio_type");
        List<Map<String, Object>> found = new ArrayList<>();
        if (c.str("image_type").equals("public")) {
            for (Map<String, Object> m : server.catalogue.list(sort.equals("t") ? "textures" : "backgrounds")) {
                if (ratio.isEmpty() || ratio.equals(ratioType(((Number) m.get("image_ratio")).doubleValue()))) {
                    found.add(m);
                }
            }
        } else {
            for (Image image : images.values()) {
                if (c.user.equals(image.model.get("created_by")) && image.sort.equals(sort.isEmpty() ? image.sort : sort)
                        && (ratio.isEmpty() || ratio.equals(image.ratioType))) {
                    found.add(0, image.model);
                }
            }
        }
        return map("images_list", found);
    }

    private Map<String, Object> deleteImage(StandInServer.Call c) {
        Image image = images.get(c.need("image_id"));
        if (image == null || !c.user.equals(image.model.get("created_by"))) {
            throw new StandInServer.Biz(404, "图片不存在");
        }
        images.remove(c.str("image_id"));
        return map("msg", "已删除");
    }

    // ---- voice works and try-listen runs ----

    private Map<String, Object> voice(String key) {
        Map<String, Object> v = server.catalogue.voice(key);
        if (v == null) {
            throw new StandInServer.Biz(404, key.isEmpty() ? "请选择音色" : "音色不存在");
        }
        return v;
    }

    private static String plain(String text) {
        return text.replaceAll("<[^>]*>", "");
    }

    /** Speaks the text: a silent WAV (and MP3) whose length follows it, and its subtitles. */
    private Map<String, String> speak(String text, int speed) throws IOException {
        double seconds = speechSeconds(text, speed);
        String name = "voice-" + next("file");
        Map<String, String> out = new HashMap<>();
        out.put("wav", server.store(name + ".wav", MediaFiles.wav(seconds)));
        out.put("mp3", server.store(name + ".mp3", MediaFiles.mp3(seconds)));
        out.put("srt", server.store(name + ".srt", MediaFiles.srt(text, seconds)));
        out.put("duration", clock(seconds));
        return out;
    }

    /** A try-listen run of voice_text (or the SSML's text) in voice_voiceID; returns its id. */
    private String startRun(StandInServer.Call c, String prefix) throws IOException {
        voice(c.str(prefix + "voiceID"));
        String text = c.str(prefix + "text");
        if (text.trim().isEmpty()) {
            text = plain(c.str(prefix + "ssml").isEmpty() ? c.str("creation_text_h5") : c.str(prefix + "ssml"));
        }
        if (text.trim().isEmpty()) {
            throw new StandInServer.Biz(400, "请输入文本");
        }
        Map<String, String> run = speak(text, c.num(prefix + "speed", 50));
        String id = "run-" + next("run");
        run.put("owner", c.user);
        runs.put(id, run);
        server.log("try-listen " + id + " for " + c.user + ": " + run.get("wav") + " (" + run.get("duration") + ")");
        return id;
    }

    private Map<String, String> run(StandInServer.Call c) {
        Map<String, String> run = runs.get(c.need("dag_run_id"));
        if (run == null || !c.user.equals(run.get("owner"))) {
            throw new StandInServer.Biz(404, "试听任务不存在");
        }
        return run;
    }

    private Map<String, Object> creation(StandInServer.Call c) {
        Map<String, Object> w = creations.get(c.num("creation_id", -1));
        if (w == null || !c.user.equals(w.get("created_by"))) {
            throw new StandInServer.Biz(404, "音频作品不存在");
        }
        return w;
    }

    /**
     * Auto-save (a new work when creation_id is empty) or generate from the app's MyVoicePutInfo
     * body. A change of text, voice, speed or volume makes a finished work a draft again; a save
     * without an SSML (the auto-save never sends one) keeps the stored SSML; generating makes its audio and finishes it.
     */
    private Map<String, Object> saveCreation(StandInServer.Call c, boolean generate) throws IOException {
        Map<String, Object> w;
        if (c.num("creation_id", 0) <= 0) {
            int id = (int) next("creation-id");
            w = map("creation_uuid", UUID.randomUUID().toString(), "creation_id", id, "creation_name", "我的音频" + id,
                    "creation_voice_name", "", "creation_word_count", 0, "creation_voice_img", "", "creation_text", "",
                    "creation_ssml", "", "creation_text_h5", "", "creation_json", "", "creation_run_id", "",
                    "creation_volume", "50", "creation_speed", "50", "creation_status", 0, "creation_group_id", 0,
                    "creation_group_name", "", "creation_srt_url", "", "creation_wav_url", "", "creation_mp3_url", "",
                    "creation_time_duration", "", "update_time", "", "created_by", c.user, "update_by", c.user, "voices_id", 0);
        } else {
            w = new LinkedHashMap<>(creation(c));
        }
        String before = "" + w.get("creation_text") + w.get("voices_id") + w.get("creation_speed") + w.get("creation_volume");
        for (String key : new String[]{"creation_name", "creation_text", "creation_text_h5", "creation_ssml", "creation_json"}) {
            if (c.body.containsKey(key) && !((key.equals("creation_name") || key.equals("creation_ssml")) && c.str(key).trim().isEmpty())) {
                w.put(key, c.str(key));
            }
        }
        w.put("creation_volume", String.valueOf(c.num("creation_volume", Integer.parseInt((String) w.get("creation_volume")))));
        w.put("creation_speed", String.valueOf(c.num("creation_speed", Integer.parseInt((String) w.get("creation_speed")))));
        w.put("creation_group_id", c.num("creation_group_id", (Integer) w.get("creation_group_id")));
        String voiceKey = !c.str("voices_id").isEmpty() ? c.str("voices_id") : (Integer) w.get("voices_id") > 0 ? String.valueOf(w.get("voices_id")) : "";
        if (!voiceKey.isEmpty() || generate) {
            Map<String, Object> v = voice(voiceKey);
            w.put("voices_id", ((Number) v.get("id")).intValue());
            w.put("creation_voice_name", v.get("voice_name"));
            w.put("creation_voice_img", v.get("voice_thumbnail"));
        }
        String text = plain(String.valueOf(w.get("creation_text")).isEmpty() ? String.valueOf(w.get("creation_ssml")) : String.valueOf(w.get("creation_text")));
        w.put("creation_word_count", text.replaceAll("\\s", "").length());
        w.put("update_time", StandInServer.now());
        w.put("update_by", c.user);
        String after = "" + w.get("creation_text") + w.get("voices_id") + w.get("creation_speed") + w.get("creation_volume");
        if (generate) {
            if (text.trim().isEmpty()) {
                throw new StandInServer.Biz(400, "请输入文本");
            }
            Map<String, String> audio = speak(text, Integer.parseInt((String) w.get("creation_speed")));
            w.put("creation_run_id", "run-" + next("run"));
            w.put("creation_wav_url", audio.get("wav"));
            w.put("creation_mp3_url", audio.get("mp3"));
            w.put("creation_srt_url", audio.get("srt"));
            w.put("creation_time_duration", audio.get("duration"));
            w.put("creation_status", 2);
            server.log("generated voice work " + w.get("creation_id") + " for " + c.user + ": " + audio.get("wav"));
        } else if (!before.equals(after)) {
            w.put("creation_status", 0);
        }
        creations.put((Integer) w.get("creation_id"), w);
        touch(w.get("creation_id"));
        return w;
    }

    private Map<String, Object> copyCreation(StandInServer.Call c) {
        Map<String, Object> w = new LinkedHashMap<>(creation(c));
        int id = (int) next("creation-id");
        w.put("creation_id", id);
        w.put("creation_uuid", UUID.randomUUID().toString());
        w.put("creation_name", w.get("creation_name") + "副本");
        w.put("creation_status", 0);
        w.put("update_time", StandInServer.now());
        creations.put(id, w);
        touch(id);
        return map("creation_id", id);
    }

    /**
     * creation_status: "" or 0 draft, 1 being made, 2 finished; creation_value: keyword in name or
     * text; creation_group_id; creation_page_size: page; creation_limit: size. Newest first.
     */
    private Map<String, Object> creationList(StandInServer.Call c) {
        String status = c.str("creation_status");
        String keyword = c.str("creation_value");
        int group = c.num("creation_group_id", 0);
        List<Map<String, Object>> found = Catalogue.filter(new ArrayList<>(creations.values()), w ->
                c.user.equals(w.get("created_by")) && (status.isEmpty() || status.equals(String.valueOf(w.get("creation_status"))))
                        && (keyword.isEmpty() || Catalogue.contains(w.get("creation_name"), keyword) || Catalogue.contains(w.get("creation_text"), keyword))
                        && (group == 0 || group == (Integer) w.get("creation_group_id")));
        found.sort(Comparator.comparing((Map<String, Object> w) -> touched.getOrDefault(w.get("creation_id"), 0L)).reversed());
        return map("creation_count", found.size(), "creation_list", Catalogue.page(found, c.num("creation_page_size", 1), c.num("creation_limit", 0)));
    }
}
