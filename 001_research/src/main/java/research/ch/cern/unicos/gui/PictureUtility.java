package research.ch.cern.unicos.gui;

import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.springframework.core.io.ClassPathResource;

/**
 * A simple component which prints a picture.
 *
 */
public class PictureUtility extends JPanel {

	private static final long serialVersionUID = 1L;
	private ImageIcon img;

	private static final Logger LOGGER = Logger.getLogger(PictureUtility.class.getName());

	/**
	 * The constructor, creates a new pattern using the resource path.
	 * 
	 * @param resourcePath
	 *            the resource path where to get the image.
	 */
	public PictureUtility(final String resourcePath) {
		
		try {
			final ClassPathResource cpr = new ClassPathResource(resourcePath);
			// If the resource cannot be found, img stays null and the panel paints only its
			// background.
			this.img = new ImageIcon(cpr.getURL());
		} catch (final Exception e) {
			LOGGER.log(Level.FINE, "Exception creating the PictureUtility instance.", e);
		}
		this.repaint();
	}

	@Override
	public void paintComponent(final Graphics g) {
		super.paintComponent(g);

		if (this.img == null) {
			return;
		}

		int w = this.img.getIconWidth();
		int h = this.img.getIconHeight();

		// An image larger than the panel in either dimension is stretched to the panel size, which
		// can distort its proportions. A smaller image is drawn centered at its natural size, for
		// example a 200x80 image in a 300x100 panel is drawn at (50, 10).
		final boolean zoom = (w > this.getWidth() || h > this.getHeight());
		if (zoom) {
			g.drawImage(this.img.getImage(), 0, 0, this.getWidth(), this.getHeight(), this);
		} else {
			g.drawImage(this.img.getImage(), (this.getWidth() - w) / 2, (this.getHeight() - h) / 2, this);
		}
	}
}
