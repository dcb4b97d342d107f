/*
 * Part of the replacement for the app's backend (see AppServer): plain generated PNG images
 * (placeholders, the captcha, invitation posters), written without AWT so it runs headless and
 * inside Robolectric.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Small RGB canvas with a 5x7 digit font and a PNG encoder. */
final class Images {

    /** 5x7 glyphs of the digits 0-9, one 5-bit row per entry. */
    private static final int[][] DIGITS = {
            {0x0E, 0x11, 0x13, 0x15, 0x19, 0x11, 0x0E}, {0x04, 0x0C, 0x04, 0x04, 0x04, 0x04, 0x0E},
            {0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F}, {0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E},
            {0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02}, {0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E},
            {0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E}, {0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08},
            {0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E}, {0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C}};

    private final int w, h;
    private final int[] px;

    private Images(int w, int h, int rgb) {
        this.w = w;
        this.h = h;
        this.px = new int[w * h];
        java.util.Arrays.fill(px, rgb);
    }

    private void rect(int x, int y, int rw, int rh, int rgb) {
        for (int j = Math.max(0, y); j < Math.min(h, y + rh); j++) {
            for (int i = Math.max(0, x); i < Math.min(w, x + rw); i++) {
                px[j * w + i] = rgb;
            }
        }
    }

    /** Draws the digits of text (other characters leave a gap) with its top-left at x,y. */
    private void text(String text, int x, int y, int scale, int rgb) {
        for (int c = 0; c < text.length(); c++) {
            char ch = text.charAt(c);
            if (ch >= '0' && ch <= '9') {
                int[] g = DIGITS[ch - '0'];
                for (int row = 0; row < 7; row++) {
                    for (int col = 0; col < 5; col++) {
                        if ((g[row] & (0x10 >> col)) != 0) {
                            rect(x + col * scale, y + row * scale, scale, scale, rgb);
                        }
                    }
                }
            }
            x += 6 * scale;
        }
    }

    private void centredText(String text, int scale, int y, int rgb) {
        text(text, (w - (text.length() * 6 - 1) * scale) / 2, y, scale, rgb);
    }

    private static int colour(String seed) {
        Random r = new Random(seed.hashCode());
        return ((90 + r.nextInt(140)) << 16) | ((90 + r.nextInt(140)) << 8) | (90 + r.nextInt(140));
    }

    private static int lighter(int rgb) {
        int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
        return ((r + (255 - r) / 3) << 16) | ((g + (255 - g) / 3) << 8) | (b + (255 - b) / 3);
    }

    /** A plain placeholder: a colour from name, diagonal stripes and the digits of name. */
    static byte[] placeholder(String name, int w, int h) {
        int bg = colour(name);
        Images img = new Images(w, h, bg);
        int stripe = lighter(bg);
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                if (((i + j) / 24) % 2 == 0) {
                    img.px[j * w + i] = stripe;
                }
            }
        }
        String digits = name.replaceAll("[^0-9]", "");
        if (digits.length() > 0) {
            int scale = Math.max(1, Math.min(h / 12, w / (digits.length() * 6 + 2)));
            img.centredText(digits, scale, (h - 7 * scale) / 2, 0xFFFFFF);
        }
        return img.png();
    }

    /** The image captcha: the code's digits with some noise. */
    static byte[] captcha(String code) {
        Random r = new Random();
        Images img = new Images(120, 44, 0xF2F2F2);
        for (int k = 0; k < 160; k++) {
            img.rect(r.nextInt(120), r.nextInt(44), 2, 2, 0x999999 + r.nextInt(0x333333));
        }
        for (int c = 0; c < code.length(); c++) {
            img.text(code.substring(c, c + 1), 10 + c * 27, 6 + r.nextInt(6), 4, (r.nextInt(120) << 16) | (r.nextInt(120) << 8) | 150);
        }
        return img.png();
    }

    /** An invitation poster: a coloured card, a block pattern drawn from link and the share code. */
    static byte[] poster(int index, String shareCode, String link) {
        int bg = new int[]{0xE8432E, 0xF08A24, 0x2E7DE8}[Math.abs(index) % 3];
        Images img = new Images(540, 960, bg);
        img.rect(60, 80, 420, 60, lighter(bg));
        img.rect(120, 520, 300, 300, 0xFFFFFF);
        Random r = new Random(link.hashCode());
        for (int j = 0; j < 25; j++) {
            for (int i = 0; i < 25; i++) {
                boolean corner = (i < 7 || i > 17) && j < 7 || i < 7 && j > 17;
                if (corner ? (i % 6 == 0 || j % 6 == 0 || i == 24 || j == 24 || (i % 6 > 1 && i % 6 < 5 && j % 6 > 1 && j % 6 < 5)) : r.nextBoolean()) {
                    img.rect(132 + i * 11, 532 + j * 11, 11, 11, 0x222222);
                }
            }
        }
        img.centredText(shareCode, 10, 300, 0xFFFFFF);
        return img.png();
    }

    private byte[] png() {
        try {
            byte[] raw = new byte[h * (1 + w * 3)];
            int p = 0;
            for (int j = 0; j < h; j++) {
                raw[p++] = 0;
                for (int i = 0; i < w; i++) {
                    int c = px[j * w + i];
                    raw[p++] = (byte) (c >> 16);
                    raw[p++] = (byte) (c >> 8);
                    raw[p++] = (byte) c;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", z.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
