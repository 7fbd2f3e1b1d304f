package veltenix;

import java.awt.Color;

/**
 * Colour scale of the SPL colour plot: a rainbow of 256 shades from low level (index 0, dark blue)
 * through blue, cyan, green, yellow and orange to high level (index 255, red).
 * The shades are interpolated linearly between the input colours, as in LutValuesSparc.
 */
public class LutValuesRainBow implements LutValues {

	/** r, g, b of the input colours, low to high level */
	private static final int[][] _rgbRainBowInput = {
		{0, 0, 128},
		{0, 0, 255},
		{0, 255, 255},
		{0, 255, 0},
		{255, 255, 0},
		{255, 128, 0},
		{255, 0, 0}
	};

	private Color[] _colors;

	public LutValuesRainBow() {
		_colors = new Color[256];
		for (int i = 0; i < 256; i++) {
			_colors[i] = interpolateColor(i);
		}
	}

	private static Color interpolateColor(int index) {
		double number = index * (_rgbRainBowInput.length - 1) / 255.0;
		int indexLow = (int) Math.floor(number);
		int indexHigh = Math.min(indexLow + 1, _rgbRainBowInput.length - 1);
		double fraction = number - indexLow;
		int[] rgb = new int[3];
		for (int c = 0; c < 3; c++) {
			double low = _rgbRainBowInput[indexLow][c];
			double high = _rgbRainBowInput[indexHigh][c];
			rgb[c] = (int) Math.floor(low + fraction * (high - low) + 0.5);
		}
		return new Color(rgb[0], rgb[1], rgb[2]);
	}

	/**
	 * @param index level index 0..255 (0 lowest)
	 * @return its colour; black outside 0..255
	 */
	public Color getColor(int index) {
		if (index >= 0 && index <= 255) {
			return _colors[index];
		} else {
			return new Color(0, 0, 0);
		}
	}
}
