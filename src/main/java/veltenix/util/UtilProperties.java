package veltenix.util;

import java.util.Locale;
import java.util.Properties;

/**
 * The settings file: Properties with arrays stored as values joined by ";"
 * (numbers in US locale, as DreamlineData.writeToFile writes them).
 */
public class UtilProperties extends Properties {

	private static final long serialVersionUID = 1L;

	public static final String ArraySeparator = ";";

	public UtilProperties() {
		super();
	}

	/**
	 * @param key
	 * @return the ";"-separated values of the key; an empty array if the key is missing or empty
	 */
	public String[] fetchArray(String key) {
		String value = getProperty(key);
		if (value == null || value.length() == 0) {
			return new String[0];
		}
		return value.split(ArraySeparator, -1);
	}

	/**
	 * Store the values as "%f" numbers in US locale joined by ";".
	 */
	public void storeDoubleArray(String key, double[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(ArraySeparator);
			}
			sb.append(String.format(Locale.US, "%f", values[i]));
		}
		setProperty(key, sb.toString());
	}

	/**
	 * Store the values as "true"/"false" joined by ";".
	 */
	public void storeBooleanArray(String key, boolean[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(ArraySeparator);
			}
			sb.append(values[i]);
		}
		setProperty(key, sb.toString());
	}

	/**
	 * @return true only if the key holds "true" (ignoring case)
	 */
	public boolean getBooleanProperty(String key) {
		return Boolean.parseBoolean(getProperty(key));
	}

	public void setBooleanProperty(String key, boolean value) {
		setProperty(key, Boolean.toString(value));
	}
}
