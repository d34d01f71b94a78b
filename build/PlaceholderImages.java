import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * Build step: writes a blank placeholder for each image listed (one class-path path a line, optionally followed by
 * an RGB fill colour in hex) in the list file, under the output folder. No image is kept in the repository.
 * Usage: java PlaceholderImages.java <list file> <output folder>
 */
public class PlaceholderImages {
	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(Path.of(args[0]))) {
			// A blank line splits to a single empty field and is skipped below.
			String[] fields = line.trim().split("\\s+");
			String path = fields[0];
			if (path.isEmpty() || path.startsWith("#")) {
				continue;
			}
			File target = new File(args[1], path);
			// The result is ignored; an existing folder is fine.
			target.getParentFile().mkdirs();
			String format = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
			// 16x16. PNG and GIF keep alpha, so with no colour they stay fully transparent; other
			// formats get RGB, black when unfilled.
			BufferedImage image = new BufferedImage(16, 16,
					"png".equals(format) || "gif".equals(format) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			if (fields.length > 1) {
				Graphics2D graphics = image.createGraphics();
				// Hex RGB, e.g. "ff0000" is 0xFF0000, red. Color(int) ignores the top byte, so the
				// fill is opaque.
				graphics.setColor(new Color(Integer.parseInt(fields[1], 16)));
				graphics.fillRect(0, 0, 16, 16);
			}
			// The extension is the ImageIO format name, with "jpg" given as "jpeg".
			ImageIO.write(image, "jpg".equals(format) ? "jpeg" : format, target);
		}
	}
}
