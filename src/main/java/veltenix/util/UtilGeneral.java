package veltenix.util;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Window;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * <p>
 * Description: Bundle of general functions: number parsing and formatting,
 * distances, files and the program's images
 * </p>
 */
public class UtilGeneral {

	public static final String ResourcePath = "/veltenix/resources/";

	public static final String FrameIconFile = ResourcePath + "sparc_icon32x32.png";
	public static final String CheckedIconFile = ResourcePath + "checkbox_checked16x16.gif";
	public static final String UncheckedIconFile = ResourcePath + "checkbox_unchecked16x16.gif";
	public static final String Checked48x16IconFile = ResourcePath + "checkbox_checked48x16.png";
	public static final String Unchecked48x16IconFile = ResourcePath + "checkbox_unchecked48x16.png";
	public static final String DutchFlagFile = ResourcePath + "netherlands.gif";
	public static final String BrushedMetalFile = ResourcePath + "background_brushed_metal.png";
	public static final String MatteFile = ResourcePath + "background_matte.png";
	public static final String LaLineaFile = ResourcePath + "la_linea_figure.png";

	private static BufferedImage _brushedMetalImage = null;
	private static BufferedImage _matteImage = null;
	private static BufferedImage _laLineaImage = null;
	private static BufferedImage _laLineaInvertedImage = null;

	//
	// numbers
	//

	/**
	 * Round to the given number of decimals (halves away from zero).
	 */
	public static double DoubleRoundDecimals(double value, int decimals) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * @return the value with at most 2 decimals in the user's locale (e.g. "2,5" in Dutch)
	 */
	public static String DoubleToString(double value) {
		return new DecimalFormat("0.##").format(value);
	}

	/**
	 * @return the value with exactly numDecimals decimals in the user's locale
	 */
	public static String DoubleToString(double value, int numDecimals) {
		return String.format("%." + numDecimals + "f", value);
	}

	public static String DoubleToString(int value) {
		return Integer.toString(value);
	}

	/**
	 * Parse a number as the user types it (the default locale, e.g. "2,5" in Dutch).
	 * 
	 * @return state false for empty or bad text
	 */
	public static ResultDouble StringToDoubleResult(String str) {
		return StringToDoubleResult(str, Locale.getDefault(Locale.Category.FORMAT));
	}

	/**
	 * Parse a number as the settings file holds it (US locale, "12.500000").
	 * 
	 * @return state false for null, empty or bad text
	 */
	public static ResultDouble StringToDoubleResultUSLocale(String str) {
		return StringToDoubleResult(str, Locale.US);
	}

	/**
	 * The whole (trimmed) text must be a number without grouping separators.
	 */
	private static ResultDouble StringToDoubleResult(String str, Locale locale) {
		if (str == null) {
			return new ResultDouble(0.0, false);
		}
		String text = str.trim();
		NumberFormat format = NumberFormat.getNumberInstance(locale);
		format.setGroupingUsed(false);
		ParsePosition position = new ParsePosition(0);
		Number number = format.parse(text, position);
		if (number == null || text.length() == 0 || position.getIndex() != text.length()) {
			return new ResultDouble(0.0, false);
		}
		return new ResultDouble(number.doubleValue(), true);
	}

	/**
	 * @return state false for null, empty or bad text
	 */
	public static ResultInteger StringToIntegerResult(String str) {
		if (str == null) {
			return new ResultInteger(0, false);
		}
		try {
			return new ResultInteger(Integer.parseInt(str.trim()), true);
		} catch (NumberFormatException e) {
			return new ResultInteger(0, false);
		}
	}

	/**
	 * Read a frequency like MainFrame's combo items: "63 Hz", "1 kHz", "1,25 kHz".
	 * 
	 * @return the frequency in Hz, -1 if the text is not a frequency
	 */
	public static int parseFrequencyString(String str) {
		if (str == null) {
			return -1;
		}
		String text = str.trim();
		double factor = 1.0;
		if (text.endsWith("kHz")) {
			factor = 1000.0;
			text = text.substring(0, text.length() - 3);
		} else if (text.endsWith("Hz")) {
			text = text.substring(0, text.length() - 2);
		}
		ResultDouble value = StringToDoubleResultUSLocale(text.trim().replace(',', '.'));
		if (!value.isState()) {
			return -1;
		}
		return (int) Math.round(value.getNumber() * factor);
	}

	/**
	 * @return the date as "dd-MM-yyyy"
	 */
	public static String getSimpleDateString(Date date) {
		return new SimpleDateFormat("dd-MM-yyyy").format(date);
	}

	//
	// geometry
	//

	public static Point2D.Double copyPoint2DDouble(Point2D.Double p) {
		return p == null ? null : new Point2D.Double(p.x, p.y);
	}

	public static double getPointPointSquaredDistance(Point2D p0, Point2D p1) {
		return p0.distanceSq(p1);
	}

	/**
	 * @return the squared distance from the point to the line segment
	 */
	public static double getPointLineSquaredDistance(Point2D p, Line2D line) {
		return line.ptSegDistSq(p);
	}

	//
	// files
	//

	/**
	 * Write the stream to the file (replaced if it exists) and close the stream.
	 */
	public static void WriteInputStreamToTempFile(InputStream inputStream, String fileName) throws IOException {
		try {
			Files.copy(inputStream, new File(fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			inputStream.close();
		}
	}

	//
	// images (the component argument is the caller; resources are read from /veltenix/resources/)
	//

	/**
	 * @return the icon of the resource, null if it does not exist
	 */
	public static ImageIcon GetImageIcon(String resource, Component component) {
		URL url = UtilGeneral.class.getResource(resource);
		return url == null ? null : new ImageIcon(url);
	}

	/** give the frame or dialog the program icon */
	public static void SetJFrameIcon(Window window) {
		ImageIcon icon = GetImageIcon(FrameIconFile, window);
		if (icon != null) {
			window.setIconImage(icon.getImage());
		}
	}

	/** checked box, 16x16 */
	public static ImageIcon GetImageIconEnabled(Component component) {
		return GetImageIcon(CheckedIconFile, component);
	}

	/** unchecked box, 16x16 */
	public static ImageIcon GetImageIconDisabled(Component component) {
		return GetImageIcon(UncheckedIconFile, component);
	}

	/** checked box for a 48 pixels wide table column */
	public static ImageIcon GetImageIconEnabled48x16(Component component) {
		return GetImageIcon(Checked48x16IconFile, component);
	}

	/** unchecked box for a 48 pixels wide table column */
	public static ImageIcon GetImageIconDisabled48x16(Component component) {
		return GetImageIcon(Unchecked48x16IconFile, component);
	}

	/** checked box for a table cell (rows of 20 pixels) */
	public static Icon GetImageIconEnabledTableCell(Component component) {
		return GetImageIcon(CheckedIconFile, component);
	}

	/** unchecked box for a table cell (rows of 20 pixels) */
	public static Icon GetImageIconDisabledTableCell(Component component) {
		return GetImageIcon(UncheckedIconFile, component);
	}

	public static Icon GetLanguageIconDutch(Component component) {
		return GetImageIcon(DutchFlagFile, component);
	}

	/** tile for the brushed metal panel background */
	public static BufferedImage GetBrushedMetalBackgroundImage(Component component) {
		if (_brushedMetalImage == null) {
			_brushedMetalImage = readImage(BrushedMetalFile);
		}
		return _brushedMetalImage;
	}

	/** tile for the matte panel background */
	public static BufferedImage GetMatteBackgroundImage(Component component) {
		if (_matteImage == null) {
			_matteImage = readImage(MatteFile);
		}
		return _matteImage;
	}

	/** the La Linea figure drawn on the stage */
	public static Image GetLaLineaImage(Component component) {
		return GetLaLineaBufferedImage(component);
	}

	public static BufferedImage GetLaLineaBufferedImage(Component component) {
		if (_laLineaImage == null) {
			_laLineaImage = readImage(LaLineaFile);
		}
		return _laLineaImage;
	}

	/** the La Linea figure with inverted colours (same transparency), for dark plots */
	public static BufferedImage GetLaLineaInvertedBufferedImage(Component component) {
		if (_laLineaInvertedImage == null) {
			BufferedImage image = GetLaLineaBufferedImage(component);
			BufferedImage inverted = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					inverted.setRGB(x, y, image.getRGB(x, y) ^ 0x00ffffff);
				}
			}
			_laLineaInvertedImage = inverted;
		}
		return _laLineaInvertedImage;
	}

	/**
	 * @return the resource image as a TYPE_INT_ARGB image
	 * @throws IllegalStateException if the resource is missing or unreadable
	 */
	private static BufferedImage readImage(String resource) {
		try {
			URL url = UtilGeneral.class.getResource(resource);
			BufferedImage read = (url == null) ? null : ImageIO.read(url);
			if (read == null) {
				throw new IllegalStateException("image resource not found: " + resource);
			}
			BufferedImage image = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image.createGraphics();
			g.drawImage(read, 0, 0, null);
			g.dispose();
			return image;
		} catch (IOException e) {
			throw new IllegalStateException("image resource not readable: " + resource, e);
		}
	}
}
