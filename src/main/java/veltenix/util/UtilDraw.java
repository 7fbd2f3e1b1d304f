package veltenix.util;

import java.awt.geom.Line2D;

/**
 * Linear mapping between world coordinates (x, y: metres, log-frequency, dB, ...)
 * and screen coordinates (h, v: pixels). Screen v grows downward, so the world
 * y maximum is at screen vMin and the world y minimum at screen vMax.
 */
public class UtilDraw {

	/**
	 * The world ranges are used as divisors. Equal min and max give infinite or NaN results, and
	 * no exception is thrown, because the arithmetic is in doubles.
	 */
	private double _xMin, _xMax, _yMin, _yMax;
	private int _hMin, _hMax, _vMin, _vMax;

	/** world [0,1] x [0,1] on screen [0,100] x [0,100] */
	public UtilDraw() {
		this(0.0, 1.0, 0.0, 1.0, 0, 100, 0, 100);
	}

	/** screen ranges with world [0,1] x [0,1]; set the world with setWorldRanges */
	public UtilDraw(int hMin, int hMax, int vMin, int vMax) {
		this(0.0, 1.0, 0.0, 1.0, hMin, hMax, vMin, vMax);
	}

	public UtilDraw(double xMin, double xMax, double yMin, double yMax,
			int hMin, int hMax, int vMin, int vMax) {
		setWorldRanges(xMin, xMax, yMin, yMax);
		setScreenRanges(hMin, hMax, vMin, vMax);
	}

	public void setWorldRanges(double xMin, double xMax, double yMin, double yMax) {
		_xMin = xMin;
		_xMax = xMax;
		_yMin = yMin;
		_yMax = yMax;
	}

	public void setScreenRanges(int hMin, int hMax, int vMin, int vMax) {
		_hMin = hMin;
		_hMax = hMax;
		_vMin = vMin;
		_vMax = vMax;
	}

	/**
	 * Only the left edge moves, so the h scale changes with it. For example, world 0..60 on screen
	 * 0..60 has 1 px/m; after setScreenMinH(12) it has 0.8 px/m.
	 */
	public void setScreenMinH(int hMin) {
		_hMin = hMin;
	}

	/** world x to screen h (not rounded) */
	private double toH(double x) {
		return _hMin + (x - _xMin) * (_hMax - _hMin) / (_xMax - _xMin);
	}

	/** world y to screen v (not rounded) */
	private double toV(double y) {
		// This flips y. For world 0..15 on screen 0..15, y 15 maps to v 0 and y 10 maps to v 5.
		return _vMin + (_yMax - y) * (_vMax - _vMin) / (_yMax - _yMin);
	}

	public int fromX2H(double x) {
		// Math.round rounds halves up. Its long result fits an int for any on-screen coordinate.
		return (int) Math.round(toH(x));
	}

	public int fromY2V(double y) {
		return (int) Math.round(toV(y));
	}

	public double fromH2X(int h) {
		return _xMin + (h - _hMin) * (_xMax - _xMin) / (_hMax - _hMin);
	}

	public double fromV2Y(int v) {
		// This is the inverse of toV. For world 0..15 on screen 0..15, v 5 gives y 10.
		return _yMax - (v - _vMin) * (_yMax - _yMin) / (_vMax - _vMin);
	}

	/** @return the world width of dh pixels */
	public double fromDH2DX(int dh) {
		return dh * (_xMax - _xMin) / (_hMax - _hMin);
	}

	/** @return the world height of dv pixels (positive for positive dv) */
	public double fromDV2DY(int dv) {
		// Unlike fromV2Y, this keeps the sign. A downward move of dv pixels lowers the world y by
		// the returned amount.
		return dv * (_yMax - _yMin) / (_vMax - _vMin);
	}

	/** @return the world line in screen coordinates */
	public Line2D.Float lineWorldToScreen(Line2D.Double line) {
		// The line is not rounded to whole pixels, as fromX2H and fromY2V are.
		return new Line2D.Float((float) toH(line.x1), (float) toV(line.y1),
				(float) toH(line.x2), (float) toV(line.y2));
	}

	public int getScreenMinH() {
		return _hMin;
	}

	public int getScreenMaxH() {
		return _hMax;
	}

	public int getScreenMinV() {
		return _vMin;
	}

	public int getScreenMaxV() {
		return _vMax;
	}

	public double getWorldMinX() {
		return _xMin;
	}

	public double getWorldMaxX() {
		return _xMax;
	}

	public double getWorldMinY() {
		return _yMin;
	}

	public double getWorldMaxY() {
		return _yMax;
	}

	/** print the ranges to standard output, after the message */
	public void Print(String message) {
		System.out.println(String.format("%s: world x [%f, %f] y [%f, %f], screen h [%d, %d] v [%d, %d]",
				message, _xMin, _xMax, _yMin, _yMax, _hMin, _hMax, _vMin, _vMax));
	}
}
