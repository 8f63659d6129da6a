// Stand-in for the vendor's API server: the image files its answers name (package icons, banners and
// pictures and commodity images in shop.json, record icons in monitor.json, the catalogue's project
// icons), each a small placeholder PNG with one solid shape: a rectangle of a colour of its own for a file,
// a circle of the project's colour for a project icon, with the name on it for a symptom (its tile has no
// other word).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

public class ImageApi implements Api {

    @Override
    public void register(ApiServer s) {
        for (String file : new String[]{"shop.json", "monitor.json"}) {
            files(ApiServer.load(file), s);
        }
        for (JsonObject p : s.store().all("projects")) {
            if (p.has("color")) {
                String id = p.get("id").getAsString();
                s.on(iconPath(p), c -> {
                    JsonObject project = c.store().get("projects", id);
                    JsonObject parent = c.store().get("projects", project.get("parentId").getAsString());
                    boolean symptom = parent != null && "sp".equals(parent.get("company").getAsString());
                    png(c, Color.decode(project.get("color").getAsString()), symptom ? project.get("name").getAsString() : "");
                });
            }
        }
    }

    /** Where the icon of a catalogue project that has a colour is served. */
    static String iconPath(JsonObject project) {
        return "projects/" + project.get("id").getAsString() + ".png";
    }

    /** Serves every relative ".png" path the data file names. */
    private static void files(JsonElement e, ApiServer s) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) files(f.getValue(), s);
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) files(x, s);
        } else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w-]+/[\\w-]+\\.png")) {
            String path = e.getAsString();
            s.on(path, c -> png(c, Color.getHSBColor((path.hashCode() & 0xFF) / 256f, 0.3f, 0.95f), null));
        }
    }

    /** A filled rectangle of the colour; given a word (maybe empty), a filled circle with the word across it. */
    private static void png(Call c, Color color, String word) throws IOException {
        int w = word == null ? 160 : 64, h = word == null ? 120 : 64;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(color);
        if (word == null) {
            g.fillRect(0, 0, w, h);
        } else {
            g.fillOval(0, 0, w, h);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(18, 56 / Math.max(1, word.length()))));
            FontMetrics m = g.getFontMetrics();
            g.drawString(word, (w - m.stringWidth(word)) / 2, (h - m.getHeight()) / 2 + m.getAscent());
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        c.raw(200, "image/png", out.toByteArray());
    }
}
