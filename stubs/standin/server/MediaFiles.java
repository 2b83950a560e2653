/*
 * Part of the stand-in for the app's server (see StandInServer): makes the small real files that
 * the stand-in serves, all by code: a solid-colour PNG, a silent WAV and MP3 whose length follows
 * the text, an SRT of the text, a one-frame H.264 MP4 in one colour, and a zip as the upgrade
 * package. It also reads the pixel size of an uploaded PNG or JPEG.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds each file in memory: forName picks a builder by extension, and colourOf hashes the name
 * into PALETTE, so one name always gives the same colour. PNG and MP4 are assembled from
 * length-prefixed chunks or boxes, and each PNG chunk ends in a CRC32 of its type and data. For
 * MP4, Bits writes the H.264 parameter sets and slice, and moov is built twice: first with offset
 * 0 to learn its length, then with the frame's real offset after ftyp, moov and the 8-byte mdat
 * header. imageSize reads PNG size from IHDR and JPEG size from the first start-of-frame marker.
 */
final class MediaFiles {

    /** Colours for made files; a name always gets the same one, and neighbours differ. */
    private static final int[] PALETTE = {0x4F7DF3, 0xF3A44F, 0x4FC98B, 0xE0566B, 0x8E63E8, 0x3BB8C9, 0xC9B03B, 0x7A8796};
    private static final Pattern ASPECT = Pattern.compile("(\\d+)x(\\d+)");

    private MediaFiles() {
    }

    static int colourOf(String name) {
        return PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)];
    }

    /** "#RRGGBB" as a colour, or the name's own colour when the text is not one. */
    static int parseColour(String text, String fallbackName) {
        if (text != null && text.matches("#[0-9a-fA-F]{6}")) {
            return Integer.parseInt(text.substring(1), 16);
        }
        return colourOf(fallbackName);
    }

    /**
     * The catalogue's file for a name, made from its extension; a "9x16" or "16x9" in the name
     * gives the picture's shape.
     */
    static byte[] forName(String name, double seconds) throws IOException {
        int w = 64;
        int h = 64;
        Matcher m = ASPECT.matcher(name);
        if (m.find()) {
            boolean wide = Integer.parseInt(m.group(1)) > Integer.parseInt(m.group(2));
            w = wide ? 160 : 90;
            h = wide ? 90 : 160;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "wav":
                return wav(seconds);
            case "mp3":
                return mp3(seconds);
            case "mp4":
                return w > h ? mp4(112, 64, seconds, colourOf(name)) : w < h ? mp4(64, 112, seconds, colourOf(name)) : mp4(64, 64, seconds, colourOf(name));
            case "apk":
                return apk(name, "");
            case "srt":
                return srt("", seconds);
            default:
                return png(w, h, colourOf(name));
        }
    }

    /** A w×h PNG of one colour (8-bit RGB, no interlace). */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16 & 255);
                    z.write(rgb >> 8 & 255);
                    z.write(rgb & 255);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        pngChunk(out, "IHDR", ihdr.toByteArray());
        pngChunk(out, "IDAT", raw.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** Silence as 16-bit mono PCM at 8 kHz. */
    static byte[] wav(double seconds) throws IOException {
        int samples = (int) Math.round(seconds * 8000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        le32(out, 36 + samples * 2);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le32(out, 16);
        le16(out, 1);
        le16(out, 1);
        le32(out, 8000);
        le32(out, 16000);
        le16(out, 2);
        le16(out, 16);
        out.write("data".getBytes(StandardCharsets.US_ASCII));
        le32(out, samples * 2);
        out.write(new byte[samples * 2]);
        return out.toByteArray();
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        le16(out, v & 0xFFFF);
        le16(out, v >>> 16);
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 255);
        out.write(v >> 8 & 255);
    }

    /**
     * Silence as MPEG-1 Layer III frames (32 kbit/s, 44.1 kHz, mono): a header and all-zero side
     * information and main data, 1152 samples a frame.
     */
    static byte[] mp3(double seconds) {
        int frames = Math.max(1, (int) Math.ceil(seconds * 44100 / 1152));
        byte[] out = new byte[frames * 104];
        for (int i = 0; i < frames; i++) {
            out[i * 104] = (byte) 0xFF;
            out[i * 104 + 1] = (byte) 0xFB;
            out[i * 104 + 2] = (byte) 0x10;
            out[i * 104 + 3] = (byte) 0xC0;
        }
        return out;
    }

    /** Subtitles: one cue a sentence, each as long as its share of the characters. */
    static byte[] srt(String text, double seconds) {
        List<String> cues = new ArrayList<>();
        for (String s : text.split("(?<=[。！？!?.；;\\n])")) {
            if (!s.trim().isEmpty()) {
                cues.add(s.trim());
            }
        }
        int total = 0;
        for (String c : cues) {
            total += c.length();
        }
        StringBuilder sb = new StringBuilder();
        double at = 0;
        for (int i = 0; i < cues.size(); i++) {
            double end = at + seconds * cues.get(i).length() / total;
            sb.append(i + 1).append('\n').append(srtTime(at)).append(" --> ").append(srtTime(end)).append('\n')
                    .append(cues.get(i)).append("\n\n");
            at = end;
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String srtTime(double s) {
        long ms = Math.round(s * 1000);
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** The upgrade package: a zip holding its version and notes (not a signed, installable APK). */
    static byte[] apk(String version, String notes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nVersion: " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("release-notes.txt"));
            zip.write(notes.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /**
     * A w×h (multiples of 16) MP4 holding one H.264 baseline frame of one colour, coded as I_PCM
     * macroblocks, shown for the given seconds.
     */
    static byte[] mp4(int w, int h, double seconds, int rgb) throws IOException {
        int r = rgb >> 16 & 255;
        int g = rgb >> 8 & 255;
        int b = rgb & 255;
        int y = clamp(0.299 * r + 0.587 * g + 0.114 * b);
        int cb = clamp(128 - 0.168736 * r - 0.331264 * g + 0.5 * b);
        int cr = clamp(128 + 0.5 * r - 0.418688 * g - 0.081312 * b);

        Bits sps = new Bits();
        sps.u(66, 8).u(0, 8).u(30, 8).ue(0).ue(0).ue(2).ue(1).u(0, 1).ue(w / 16 - 1).ue(h / 16 - 1)
                .u(1, 1).u(1, 1).u(0, 1).u(0, 1).trailing();
        Bits pps = new Bits();
        pps.ue(0).ue(0).u(0, 1).u(0, 1).ue(0).ue(0).ue(0).u(0, 1).u(0, 2).se(0).se(0).se(0)
                .u(1, 1).u(0, 1).u(0, 1).trailing();
        Bits slice = new Bits();
        slice.ue(0).ue(7).ue(0).u(0, 4).ue(0).u(0, 1).u(0, 1).se(0).ue(1);
        for (int mb = 0; mb < (w / 16) * (h / 16); mb++) {
            slice.ue(25).align();
            for (int i = 0; i < 256; i++) {
                slice.u(y, 8);
            }
            for (int i = 0; i < 64; i++) {
                slice.u(cb, 8);
            }
            for (int i = 0; i < 64; i++) {
                slice.u(cr, 8);
            }
        }
        slice.trailing();
        byte[] spsNal = nal(0x67, sps.bytes());
        byte[] ppsNal = nal(0x68, pps.bytes());
        byte[] idr = nal(0x65, slice.bytes());

        int duration = (int) Math.max(1000, Math.round(seconds * 1000));
        byte[] ftyp = box("ftyp", ascii("isom"), int32(512), ascii("isomiso2avc1mp41"));
        byte[] moov = moov(w, h, duration, spsNal, ppsNal, idr.length, 0);
        moov = moov(w, h, duration, spsNal, ppsNal, idr.length, ftyp.length + moov.length + 8);
        byte[] mdat = box("mdat", int32(idr.length), idr);
        return cat(ftyp, moov, mdat);
    }

    private static byte[] moov(int w, int h, int duration, byte[] sps, byte[] pps, int sampleSize, int offset) throws IOException {
        byte[] matrix = cat(int32(0x10000), int32(0), int32(0), int32(0), int32(0x10000), int32(0), int32(0), int32(0), int32(0x40000000));
        byte[] mvhd = box("mvhd", int32(0), int32(0), int32(0), int32(1000), int32(duration), int32(0x10000),
                new byte[]{1, 0}, new byte[10], matrix, new byte[24], int32(2));
        byte[] tkhd = box("tkhd", int32(3), int32(0), int32(0), int32(1), int32(0), int32(duration), new byte[8],
                new byte[8], matrix, int32(w << 16), int32(h << 16));
        byte[] mdhd = box("mdhd", int32(0), int32(0), int32(0), int32(1000), int32(duration), new byte[]{0x55, (byte) 0xC4, 0, 0});
        byte[] hdlr = box("hdlr", int32(0), int32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0"));
        byte[] vmhd = box("vmhd", int32(1), new byte[8]);
        byte[] dinf = box("dinf", box("dref", int32(0), int32(1), box("url ", int32(1))));
        byte[] avcC = box("avcC", new byte[]{1, 66, 0, 30, (byte) 0xFF, (byte) 0xE1}, int16(sps.length), sps,
                new byte[]{1}, int16(pps.length), pps);
        byte[] avc1 = box("avc1", new byte[6], int16(1), new byte[16], int16(w), int16(h), int32(0x480000),
                int32(0x480000), int32(0), int16(1), new byte[32], int16(0x18), int16(0xFFFF), avcC);
        byte[] stbl = box("stbl", box("stsd", int32(0), int32(1), avc1),
                box("stts", int32(0), int32(1), int32(1), int32(duration)),
                box("stsc", int32(0), int32(1), int32(1), int32(1), int32(1)),
                box("stsz", int32(0), int32(0), int32(1), int32(sampleSize + 4)),
                box("stco", int32(0), int32(1), int32(offset)));
        byte[] mdia = box("mdia", mdhd, hdlr, box("minf", vmhd, dinf, stbl));
        return box("moov", mvhd, box("trak", tkhd, mdia));
    }

    private static int clamp(double v) {
        return (int) Math.max(16, Math.min(235, Math.round(v)));
    }

    /** A NAL unit: header byte, then the payload with emulation-prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 255) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        byte[] body = cat(parts);
        return cat(int32(body.length + 8), ascii(type), body);
    }

    private static byte[] cat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p);
        }
        return out.toByteArray();
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] int16(int v) {
        return new byte[]{(byte) (v >>> 8), (byte) v};
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    /** Bit writer for the H.264 parameter sets and slice: fixed-width and Exp-Golomb codes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int value, int n) {
            for (int i = n - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            u(0, len - 1);
            return u(v + 1, len);
        }

        Bits se(int v) {
            return ue(v > 0 ? 2 * v - 1 : -2 * v);
        }

        Bits align() {
            while (count != 0) {
                u(0, 1);
            }
            return this;
        }

        Bits trailing() {
            return u(1, 1).align();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    /** Width and height of a PNG or JPEG, or null for anything else. */
    static int[] imageSize(byte[] d) {
        if (d.length > 24 && (d[0] & 255) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return new int[]{be32(d, 16), be32(d, 20)};
        }
        if (d.length > 4 && (d[0] & 255) == 0xFF && (d[1] & 255) == 0xD8) {
            int i = 2;
            while (i + 9 < d.length && (d[i] & 255) == 0xFF) {
                int marker = d[i + 1] & 255;
                int len = (d[i + 2] & 255) << 8 | (d[i + 3] & 255);
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    return new int[]{(d[i + 7] & 255) << 8 | (d[i + 8] & 255), (d[i + 5] & 255) << 8 | (d[i + 6] & 255)};
                }
                i += 2 + len;
            }
        }
        return null;
    }

    private static int be32(byte[] d, int at) {
        return (d[at] & 255) << 24 | (d[at + 1] & 255) << 16 | (d[at + 2] & 255) << 8 | (d[at + 3] & 255);
    }
}
