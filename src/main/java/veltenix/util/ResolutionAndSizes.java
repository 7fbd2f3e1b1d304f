package veltenix.util;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Scales the sizes the forms were designed with (at 96 dpi) to the screen resolution.
 */
public class ResolutionAndSizes {

	/** the screen resolution the forms were designed for */
	public static final int DesignResolution = 96;

	/**
	 * @return screen resolution / design resolution (1.0 when there is no screen)
	 */
	public static double getResolutionScale() {
		if (GraphicsEnvironment.isHeadless()) {
			return 1.0;
		}
		return (double) Toolkit.getDefaultToolkit().getScreenResolution() / DesignResolution;
	}

	/**
	 * Scale the preferred size (and the size, if already set) of the container
	 * to the screen resolution.
	 * 
	 * @param container
	 */
	public static void setResolutionScaledDimensionContainer(Container container) {
		double scale = getResolutionScale();
		if (container == null || scale == 1.0) {
			return;
		}
		Dimension preferred = container.getPreferredSize();
		container.setPreferredSize(scale(preferred, scale));
		Dimension size = container.getSize();
		if (size.width > 0 && size.height > 0) {
			container.setSize(scale(size, scale));
		}
	}

	private static Dimension scale(Dimension d, double scale) {
		return new Dimension((int) Math.round(d.width * scale), (int) Math.round(d.height * scale));
	}
}
