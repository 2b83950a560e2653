/*
 * Joins a base URL and a path without doubling or dropping the separator.
 */
package util;

public final class UrlUtil {

    private UrlUtil() {
    }

    /** base and path with exactly one '/' between them; a path that is already a URL stays as it is. */
    public static String joinUrl(String base, String path) {
        if (path == null || path.isEmpty()) return base;
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        boolean slashEnd = base.endsWith("/");
        boolean slashStart = path.startsWith("/");
        if (slashEnd && slashStart) return base + path.substring(1);
        if (slashEnd || slashStart) return base + path;
        return base + "/" + path;
    }
}
