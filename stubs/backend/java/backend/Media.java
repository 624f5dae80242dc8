// Stand-in backend for tests and the start: the bytes it serves besides JSON (placeholder PNG, DASH and
// HLS manifests, live TS segments, VMAP, subtitles) and the DRM field k, encrypted as the app's AESGCMUtils decrypts it.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Media {
    static final SecureRandom RANDOM = new SecureRandom();
    static final byte[] PNG = png(32, 18, 0x3b4a6b);
    static final byte[] TS = ts();

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /**
     * The app's key: Base64 of the reversed user id ("0" for visitors), left-padded with '0' or cut to
     * 16 characters, its ASCII bytes an AES-128 key. k = hex(IV of 12 bytes | ciphertext | 16-byte tag).
     */
    static String encryptK(String plain, String userId) {
        try {
            String b64 = Base64.getEncoder().encodeToString(new StringBuilder(userId).reverse().toString().getBytes(StandardCharsets.UTF_8));
            while (b64.length() < 16) b64 = "0" + b64;
            byte[] key = b64.substring(0, 16).getBytes(StandardCharsets.US_ASCII);
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            return hex(iv) + hex(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid-colour RGB PNG: signature, IHDR, one zlib IDAT, IEND. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w); d.writeInt(h); d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t); crc.update(data);
        d.writeInt(data.length); d.write(t); d.write(data); d.writeInt((int) crc.getValue());
    }

    /** A static DASH manifest of the given length; protected streams announce Widevine. */
    static String mpd(long seconds, boolean drm) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" minBufferTime=\"PT2S\""
                + " mediaPresentationDuration=\"PT" + seconds + "S\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\">\n"
                + " <Period id=\"0\" start=\"PT0S\">\n"
                + "  <AdaptationSet mimeType=\"video/mp4\" contentType=\"video\" segmentAlignment=\"true\">\n"
                + (drm ? "   <ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\"/>\n" : "")
                + "   <SegmentTemplate timescale=\"1000\" duration=\"6000\" startNumber=\"1\" initialization=\"init.mp4\" media=\"seg-$Number$.m4s\"/>\n"
                + "   <Representation id=\"v360\" bandwidth=\"800000\" codecs=\"avc1.42c01e\" width=\"640\" height=\"360\" frameRate=\"25\"/>\n"
                + "  </AdaptationSet>\n </Period>\n</MPD>\n";
    }

    /** A live HLS media playlist whose window follows the clock (6-second segments, no end tag). */
    static String liveM3u8(long nowMillis) {
        long seq = nowMillis / 6000 - 3;
        StringBuilder s = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
        for (long i = seq; i < seq + 3; i++) s.append("#EXTINF:6.0,\nseg-").append(i).append(".ts\n");
        return s.toString();
    }

    /**
     * A live segment in its plainest form: an MPEG transport stream holding only its program tables, the PAT
     * (program 1, its PMT at PID 0x1000) and a PMT with no PCR and no elementary streams, three times over: no media.
     */
    static byte[] ts() {
        byte[] pat = section(0x00, 0xb0, 13, 0x00, 0x01, 0xc1, 0x00, 0x00, 0x00, 0x01, 0xf0, 0x00);
        byte[] pmt = section(0x02, 0xb0, 13, 0x00, 0x01, 0xc1, 0x00, 0x00, 0xff, 0xff, 0xf0, 0x00);
        byte[] out = new byte[6 * 188];
        Arrays.fill(out, (byte) 0xff);
        for (int i = 0; i < 6; i++) {
            int at = i * 188, pid = i % 2 == 0 ? 0 : 0x1000;
            // sync byte, payload unit start and PID, payload only and continuity counter, pointer field 0, the section
            out[at] = 0x47; out[at + 1] = (byte) (0x40 | pid >> 8); out[at + 2] = (byte) pid; out[at + 3] = (byte) (0x10 | i / 2); out[at + 4] = 0;
            System.arraycopy(i % 2 == 0 ? pat : pmt, 0, out, at + 5, 16);
        }
        return out;
    }

    /** A PSI section's 12 bytes followed by their MPEG-2 CRC-32 (polynomial 0x04C11DB7, MSB first, no final XOR). */
    private static byte[] section(int... b) {
        byte[] s = new byte[16];
        int crc = -1;
        for (int i = 0; i < 12; i++) {
            s[i] = (byte) b[i];
            crc ^= b[i] << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? crc << 1 ^ 0x04c11db7 : crc << 1;
        }
        for (int i = 0; i < 4; i++) s[12 + i] = (byte) (crc >>> 24 - 8 * i);
        return s;
    }

    /** An ad schedule with a pre-roll whose VAST holds no ad: the ad-server stand-in has no inventory. */
    static String vmap(String kind, String coreId) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">\n"
                + " <vmap:AdBreak timeOffset=\"start\" breakType=\"linear\" breakId=\"" + kind + "-" + coreId + "-preroll\">\n"
                + "  <vmap:AdSource id=\"preroll\" allowMultipleAds=\"false\" followRedirects=\"true\">\n"
                + "   <vmap:VASTAdData><VAST version=\"3.0\"/></vmap:VASTAdData>\n"
                + "  </vmap:AdSource>\n </vmap:AdBreak>\n</vmap:VMAP>\n";
    }

    static String subtitles(String title, String lang, boolean vtt) {
        String cue = (lang.equals("id") ? "Selamat menonton " : "Enjoy ") + title;
        return vtt ? "WEBVTT\n\n00:00:01.000 --> 00:00:05.000\n" + cue + "\n"
                : "1\n00:00:01,000 --> 00:00:05,000\n" + cue + "\n";
    }
}
