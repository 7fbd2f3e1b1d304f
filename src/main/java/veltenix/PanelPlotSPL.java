/*
 * Renders an SPL chart inside a Swing panel in one of two modes chosen by m_drawSPLLines:
 * SPL-versus-distance curves per frequency and audience taken from a DataSplLine, or a frequency
 * response over log-scaled frequencies. Each updateDrawing overload stores the mode and data,
 * rebuilds the UtilDraw world-to-screen mapping through setSizes, and calls repaint.
 * paintComponent then runs paintGraphics, which draws the frame, background, ticks, curves and
 * project text in that order. The drawing helpers share _drawUtil for coordinate conversion and
 * put back the Graphics2D color, stroke or font they change, so one helper's settings do not leak
 * into the next.
 */
package veltenix;

import veltenix.util.UtilDraw;
import veltenix.util.UtilGeometry;
import veltenix.util.UtilGraphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.text.DateFormat;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

/**
 * PanelPlotSPL draws the SPL lines of a DataSplLine or a frequency response.
 */
public class PanelPlotSPL extends JPanel {

	/**
	 * Stored by setParentMainFrame but never read by the code shown here.
	 */
	@SuppressWarnings("unused")
	private MainFrame _parentMainFrame = null;

	/**
	 * Source of units, audience activity, rigging angle, bandwidth and project text; also receives
	 * the SPL range computed in redrawWithCurrentSPLValues.
	 */
	private DreamlineData _dreamlineData = null;
	/**
	 * Replaced on every setSizes call, so any world range or screen minimum set on the old
	 * instance is lost until it is set again.
	 */
	private UtilDraw _drawUtil = null;

	/**
	 * Stays at 100 until updateDrawing stores the result of DataSplLine.calculateGoodness.
	 */
	private double _goodnessValue = 100.0;
	/**
	 * Screen bounds of the curve area in pixels; the h values are horizontal and the v values
	 * vertical.
	 */
	private int _curvePanel_hMin;
	private int _curvePanel_hMax;
	private int _curvePanel_vMin;
	private int _curvePanel_vMax;
	/**
	 * Screen bounds of the text box drawn to the left of the curve area.
	 */
	private int _textPanel_hMin;
	private int _textPanel_hMax;
	private int _textPanel_vMin;
	private int _textPanel_vMax;
	/**
	 * Pixel margins around the curve area; setSizes subtracts left plus right from the width and
	 * top plus bottom from the height.
	 */
	private int _BorderSizeLeft = 42;
	private int _BorderSizeBottom = 15;
	private int _BorderSizeRight = 45;
	private int _BorderSizeTop = 10;
	/**
	 * Built only by the one-argument updateDrawing; the frequency-response overload keeps the last
	 * instance without changing it.
	 */
	private DataSplLine _splLineData;

	/**
	 * bottom ticks: TickMarkLength
	 */
	static final int TickMarkLength = 5;

	/**
	 * True for distance-based SPL curves, false for the frequency-response view; paintGraphics
	 * checks it to pick the tick and curve helpers.
	 */
	private boolean m_drawSPLLines = true;
	/**
	 * Base-10 logs of _frequencies, index for index; these are the x values used in
	 * frequency-response mode.
	 */
	private double[] _logFrequencies = null;
	private int[] _frequencies = null;
	private double[] _splValues = null;
	/**
	 * Holds the array passed as splValuesNoAttenuation; drawFrequencyResponseLine subtracts it
	 * from _splValues, so both arrays need at least the length of _frequencies.
	 */
	private double[] _splValuesReferenceDistance = null;

	/**
	 * constructor PanelPlotSPL with default data
	 */
	public PanelPlotSPL() {
		// Delegates so that both constructors end with a full updateDrawing pass.
		this(new DreamlineData());
	}

	/**
	 * constructor PanelPlotSPL
	 * 
	 * @see DreamlineData
	 */
	public PanelPlotSPL(DreamlineData dreamlineData) {
		// Starts in SPL-line mode before updateDrawing runs.
		this.m_drawSPLLines = true;

		// Installs the layout first so that getPreferredSize below reflects its gaps.
		initComponents();

		_dreamlineData = dreamlineData;

		// These bounds give an initial UtilDraw, but updateDrawing at the end of the constructor
		// calls setSizes, which replaces all of them.
		_curvePanel_hMin = _BorderSizeLeft + 200;
		_curvePanel_hMax = getPreferredSize().width - _BorderSizeRight;
		_curvePanel_vMin = _BorderSizeTop;
		_curvePanel_vMax = getPreferredSize().height - _BorderSizeBottom;

		_drawUtil = new UtilDraw(_curvePanel_hMin, _curvePanel_hMax, _curvePanel_vMin, _curvePanel_vMax);

		// textPanel contained in PanelPlotSPL
		_textPanel_hMin = _BorderSizeLeft;
		// With the default left border of 42 this gives (42 + 200) - (42 + 20) = 180.
		_textPanel_hMax = _curvePanel_hMin - (_BorderSizeLeft + 20);
		_textPanel_vMin = _curvePanel_vMin;
		_textPanel_vMax = _curvePanel_vMax;

		// Builds the DataSplLine and goodness value, so _splLineData is never null after
		// construction.
		updateDrawing(_dreamlineData);

	}

	/**
	 * setParentMainFrame
	 * 
	 * @param mainFrameParent parent
	 */
	public void setParentMainFrame(MainFrame mainFrameParent) {
		_parentMainFrame = mainFrameParent;
	}

	/**
	 * setSizes
	 * 
	 * called from PanelPlotSPL::updateDrawing
	 * 
	 * set _drawUtil (global util to draw plot) from the current panel size
	 */
	private void setSizes() {
		// Falls back to the preferred size while the panel has no real size yet, for example
		// before it is laid out.
		_curvePanel_hMin = _BorderSizeLeft;

		// Example: a width of 802 gives 802 - 42 - 45 = 715 as the right edge of the curve area.
		if (this.getWidth() > 0)
			_curvePanel_hMax = this.getWidth() - this._BorderSizeLeft - this._BorderSizeRight;
		else
			_curvePanel_hMax = this.getPreferredSize().width - this._BorderSizeLeft - this._BorderSizeRight;

		_curvePanel_vMin = _BorderSizeTop;

		// Example: a height of 97 gives 97 - 10 - 15 = 72 as the bottom edge.
		if (this.getHeight() > 0)
			_curvePanel_vMax = this.getHeight() - _BorderSizeTop - _BorderSizeBottom;
		else
			_curvePanel_vMax = this.getPreferredSize().height - _BorderSizeTop - _BorderSizeBottom;

		// A fresh UtilDraw starts its curve area at the left border; paintGraphics and
		// redrawWithCurrentSPLValues move its left edge to 320 afterwards.
		_drawUtil = new UtilDraw(_curvePanel_hMin, _curvePanel_hMax, _curvePanel_vMin, _curvePanel_vMax);

		// textPanel contained in PanelPlotSPL
		_textPanel_hMin = _BorderSizeLeft;
		// A fixed right edge of 300 leaves the text box just left of the 320 screen minimum given
		// to the curve area.
		_textPanel_hMax = 300;
		_textPanel_vMin = _curvePanel_vMin;
		_textPanel_vMax = _curvePanel_vMax;

		// The x axis is log10 of frequency, so 1.3979 and 4.301 bound the 25 Hz to 20 kHz band.
		double log25 = 1.3979; // don't draw anything less than 25 Hz
		double log20000 = 4.301; // don't draw anything greater than 20 kHz
		double min_dB = -14.0;
		double max_dB = 14.0;

		// add one dB to both sides to keep everything in the view area
		min_dB = Math.floor(min_dB) - 1.0;
		// Floor and ceiling change nothing for -14 and 14, so the y range becomes -15 to 15 dB.
		max_dB = Math.ceil(max_dB) + 1.0;

		// These ranges serve the frequency-response mode; the SPL-line path overrides them in
		// redrawWithCurrentSPLValues.
		_drawUtil.setWorldRanges(log25, log20000, min_dB, max_dB);
	}

	/**
	 * updateDrawing
	 * 
	 * setSizes, new DataSplLine, calculate goodness,
	 * redrawWithCurrentSPLValues()
	 * 
	 * @param dreamlineData data
	 */
	public void updateDrawing(DreamlineData dreamlineData) {

		// Must come before DataSplLine is built, because the new line data is given the freshly
		// created _drawUtil.
		setSizes();

		_dreamlineData = dreamlineData;

		// A new DataSplLine is computed from the current data on every call, even when only the
		// size changed.
		_splLineData = new DataSplLine(_dreamlineData, _drawUtil);

		_goodnessValue = _splLineData.calculateGoodness();

		// Publishes the new range and sets the world ranges before repainting.
		redrawWithCurrentSPLValues();
	}

	/**
	 * redrawPanel
	 * 
	 * redraws with the current SPL values; the given data is not used
	 */
	public void redrawPanel(DreamlineData dreamlineData) {
		// Reuses the existing _splLineData, so changes in the data that need new SPL values
		// require updateDrawing instead.
		redrawWithCurrentSPLValues();
	}

	/**
	 * redrawWithCurrentSPLValues
	 * 
	 * called from PanelPlotSPL::updateDrawing and PanelPlotSPL::redrawPanel
	 */
	private void redrawWithCurrentSPLValues() {

		// Switches back to SPL-line mode in case the frequency-response overload ran last.
		m_drawSPLLines = true;

		// Writes the min/max SPL and their distances back into the shared data as two-element
		// arrays, min first.
		_dreamlineData.setSPLRangeDistances(new double[] { _splLineData._minSPLDist, _splLineData._maxSPLDist });
		_dreamlineData.setSPLRangeValues(new double[] { _splLineData._minSPL, _splLineData._maxSPL });

		// Moves the curve area right of the text box, whose right edge is 300.
		_drawUtil.setScreenMinH(320);

		// x spans the audience positions and y spans min to max SPL, so every drawn curve fits
		// between the min and max labels.
		_drawUtil.setWorldRanges(_splLineData._minX_AudiencePosition.x, _splLineData._maxX_AudiencePosition.x,
				_splLineData._minSPL, _splLineData._maxSPL);

		repaint();
	}

	/**
	 * updateDrawing
	 * 
	 * switches to drawing a frequency response
	 * @param dreamlineData data
	 * @param frequencies int[]
	 * @param splValues double[]
	 * @param splValuesNoAttenuation double[]
	 */
	public void updateDrawing(DreamlineData dreamlineData, int[] frequencies, double[] splValues,
			double[] splValuesNoAttenuation) {
		// Leaves _splLineData untouched; only paint logic changes through this flag.
		this.m_drawSPLLines = false;
		_dreamlineData = dreamlineData;

		_frequencies = frequencies;
		_splValues = splValues;
		_splValuesReferenceDistance = splValuesNoAttenuation;
		// Sized from _frequencies, so splValues and splValuesNoAttenuation must be at least as
		// long.
		_logFrequencies = new double[_frequencies.length];

		for (int i = 0; i < _frequencies.length; i++) {
			// Example: 1000 Hz becomes 3.0 and 100 Hz becomes 2.0; zero or negative frequencies
			// would give non-finite values.
			_logFrequencies[i] = Math.log10(frequencies[i]);
		}

		// Called after the arrays are stored; it resets the world ranges to 25 Hz to 20 kHz and
		// -15 to 15 dB.
		setSizes();

		repaint();
	}

	/**
	 * drawAxes draw the base for the drawings
	 * 
	 * called from paintGraphics
	 * 
	 * @param g2d Graphics2D
	 */
	private void drawAxes(Graphics2D g2d) {
		// Saved state is restored at the end so later helpers start with the caller's color and
		// stroke.
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();

		// Reads the live _drawUtil bounds, which include the 320 left edge set in paintGraphics.
		int hMin = this._drawUtil.getScreenMinH();
		int hMax = this._drawUtil.getScreenMaxH();
		int vMin = this._drawUtil.getScreenMinV();
		int vMax = this._drawUtil.getScreenMaxV();

		g2d.setColor(new Color(0, 0, 0));
		g2d.setStroke(new BasicStroke(2.0f));

		// textPanel
		g2d.drawLine(_textPanel_hMin, _textPanel_vMin, _textPanel_hMin, _textPanel_vMax);
		// The four lines trace the text box rectangle clockwise.
		g2d.drawLine(_textPanel_hMin, _textPanel_vMax, _textPanel_hMax, _textPanel_vMax);
		g2d.drawLine(_textPanel_hMax, _textPanel_vMax, _textPanel_hMax, _textPanel_vMin);
		g2d.drawLine(_textPanel_hMax, _textPanel_vMin, _textPanel_hMin, _textPanel_vMin);

		// Same rectangle outline for the curve area.
		g2d.drawLine(hMin, vMin, hMin, vMax);
		g2d.drawLine(hMin, vMax, hMax, vMax);
		g2d.drawLine(hMax, vMax, hMax, vMin);
		g2d.drawLine(hMax, vMin, hMin, vMin);

		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);
	}

	/**
	 * fillBackgroundGradients draw the 4 “background” gradients
	 * 
	 * called from paintGraphics
	 * 
	 * @param g2d Graphics2D
	 */
	private void fillBackgroundGradients(Graphics2D g2d) {
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();

		int hMin = this._drawUtil.getScreenMinH();
		int hMax = this._drawUtil.getScreenMaxH();
		int vMin = this._drawUtil.getScreenMinV();
		int vMax = this._drawUtil.getScreenMaxV();

		// Two purple tones: dark at the top and bottom edges, light in the middle.
		Color gradientDark = new Color(40, 4, 90);

		Color gradientLight = new Color(80, 4, 145);

		// The first gradient runs from dark at vMin to light at (vMax - vMin) / 2 and fills the
		// upper half of both boxes.
		GradientPaint gp2 = new GradientPaint(0, vMin, gradientDark, 0, (vMax - vMin) / 2, gradientLight);
		g2d.setPaint(gp2);

		// textPanel contained in PanelPlotSPL
		g2d.fillRect(_textPanel_hMin, _textPanel_vMin, _textPanel_hMax - _textPanel_hMin,
				(_textPanel_vMax - _textPanel_vMin) / 2);

		// curve panel
		g2d.fillRect(hMin, vMin, hMax - hMin, (vMax - vMin) / 2);

		// The second gradient runs from light back to dark at vMax and fills the lower half,
		// giving a vertical dark-light-dark band.
		gp2 = new GradientPaint(0, (vMax - vMin) / 2, gradientLight, 0, vMax, gradientDark);
		g2d.setPaint(gp2);

		// textPanel contained in PanelPlotSPL
		g2d.fillRect(_textPanel_hMin, (vMin + vMax) / 2, _textPanel_hMax - _textPanel_hMin,
				(_textPanel_vMax - _textPanel_vMin) / 2);

		// curve panel
		g2d.fillRect(hMin, (vMin + vMax) / 2, hMax - hMin, (vMax - vMin) / 2);

		// setColor also replaces the paint, so the gradient does not carry over to later drawing.
		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);
	}

	/**
	 * drawTicks draw the distance axis ticks and labels
	 * 
	 * called from paintGraphics
	 * 
	 * uses UtilGraphics.drawXAxisTextString
	 * 
	 * @see #drawTicksFrequencyResponse(Graphics2D g2d)
	 * @param g2d Graphics2D
	 */
	private void drawTicks(Graphics2D g2d) {

		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();

		g2d.setColor(new Color(0, 0, 0));

		// Ticks below the first audience position are skipped.
		double xMin = this._splLineData._minX_AudiencePosition.x;
		double yMin = this._splLineData._minSPL;

		// bottom ticks
		for (double xVal = 0.0; xVal <= _drawUtil.getWorldMaxX(); xVal += _dreamlineData.getUnits().getLengthUnit2SI(5.0)) {

			// Example: with xMin = 12 m and a metric unit, ticks start at 15, 20, 25 and so on.
			if (xVal >= xMin) {

				// All ticks sit on the bottom SPL value and point TickMarkLength pixels downward
				// from it.
				int vVal = _drawUtil.fromY2V(yMin);
				int hVal = _drawUtil.fromX2H(xVal);

				g2d.drawLine(hVal, vVal, hVal, vVal + TickMarkLength);

				// The label converts back to the display unit and is rounded to a whole number.
				String str = String.format("%.0f", _dreamlineData.getUnits().getLengthSI2Unit(xVal));

				UtilGraphics.drawXAxisTextString(g2d, str, hVal, vVal);
			}
		}

		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);
	}

	/**
	 * drawTicksFrequencyResponse draw the frequency axis (x)
	 * 
	 * called from paintGraphics
	 * 
	 * uses UtilGraphics.drawXAxisTextString
	 * 
	 * @see #drawTicks(Graphics2D g2d)
	 * @param g2d Graphics2D
	 */
	private void drawTicksFrequencyResponse(Graphics2D g2d) {
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();

		g2d.setColor(new Color(0, 0, 0));

		// Diagnostic output of the panel size and the current screen bounds on every paint in this
		// mode.
		System.out.println(String.format("this (%d %d)", this.getSize().width, this.getSize().height));
		System.out.println(String.format("draw util (%d %d) (%d %d)", this._drawUtil.getScreenMinH(), this._drawUtil.getScreenMinV(),
				this._drawUtil.getScreenMaxH(), this._drawUtil.getScreenMaxV()));

		// Needs at least one frequency; the first log frequency is the left limit for ticks.
		double xMin = _logFrequencies[0];
		double yMin = _drawUtil.getWorldMinY();

		// Only frequencies exactly equal to 100, 1000 or 10000 get a tick; the label at the same
		// index is drawn under it.
		int drawFrequencies[] = { 100, 1000, 10000 };
		String drawStrings[] = { "100 Hz", "1 kHz", "10 kHz" };

		for (int i = 0; i < _frequencies.length; ++i) {
			boolean drawIt = false;
			int index = 0;

			for (int k = 0; k < drawFrequencies.length; ++k) {
				if (drawFrequencies[k] == _frequencies[i]) {
					drawIt = true;
					index = k;
					// Pushing k past the end stops the search after the first match.
					k += drawFrequencies.length;
				}
			}

			if (drawIt) {
				double xVal = _logFrequencies[i];

				// Example: if the list starts at 125 Hz, 100 Hz is absent, so only the 1 kHz and
				// 10 kHz ticks are drawn.
				if (xVal >= xMin) {

					System.out.println(String.format("drawXAxisTextString x y (%f %f)", xVal, yMin));

					int vVal = _drawUtil.fromY2V(yMin);
					int hVal = _drawUtil.fromX2H(xVal);

					g2d.drawLine(hVal, vVal, hVal, vVal + TickMarkLength);
					UtilGraphics.drawXAxisTextString(g2d, drawStrings[index], hVal, vVal);

					System.out.println(String.format("drawXAxisTextString (%d %d)", hVal, vVal));
				}
			}
		}

		Font oldFont = g2d.getFont();
		// Large italic text in white with alpha 64 is drawn as a faint watermark over the curve
		// area.
		g2d.setFont(new Font("Arial", Font.ITALIC, 23));
		g2d.setColor(new Color(255, 255, 255, 64));

		String message = null;

		if (_dreamlineData.getBandwidthData().isThreeOctaves()) {
			message = String.format("  frequency response (3 octaves)");
		} else {
			message = String.format("  frequency response (1/3 octave)");
		}

		// (4·vMin + 2·vMax) / 6 lies one third of the way down; with vMin 10 and vMax 82 it is 34.
		g2d.drawString(message, this._drawUtil.getScreenMinH(),
				(4 * this._drawUtil.getScreenMinV() + 2 * this._drawUtil.getScreenMaxV()) / 6);

		// The text states that the curves are shown relative to the FOH position.
		message = String.format("  0 dB at FOH position ");

		// (vMin + 4·vMax) / 5 lies four fifths of the way down; with 10 and 82 it is 67 after
		// integer division.
		g2d.drawString(message, this._drawUtil.getScreenMinH(),
				(1 * this._drawUtil.getScreenMinV() + 4 * this._drawUtil.getScreenMaxV()) / 5);

		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);
		g2d.setFont(oldFont);
	}

	/**
	 * setStrings draw strings for min / max SPL, flying position and coverage
	 * container for rigging angle to flying mark / rigging hole & score
	 * 
	 * @param g Graphics2D
	 */
	private void setStrings(Graphics2D g) {
		Color oldColor = g.getColor();
		Font oldFont = g.getFont();

		g.setFont(new Font("Arial", Font.BOLD, 14));
		g.setColor(new Color(255, 255, 255));

		// The v value keeps the curve area's top; h is replaced at once by an offset into the text
		// box.
		int h = this._drawUtil.getScreenMinH();
		int v = this._drawUtil.getScreenMinV();

		h = this._textPanel_hMin + 5;
		v += 14;

		// SPL Minimum & Maximum

		String message = String.format("Minimum SPL");
		g.drawString(message, h, v);

		// Values are cut to whole numbers by the int casts, not rounded, so 95.8 dB shows as 95.
		message = String.format(": %3d(dB) at %2d(m)", (int) this._splLineData._minSPL,
				(int) this._splLineData._minSPLDist);
		// Values start 110 pixels right of the labels so the colons line up.
		g.drawString(message, h + 110, v);
		v += 16;

		message = String.format("Maximum SPL");
		g.drawString(message, h, v);

		message = String.format(": %3d(dB) at %2d(m)", (int) this._splLineData._maxSPL,
				(int) this._splLineData._maxSPLDist);

		g.drawString(message, h + 110, v);
		v += 22;

		// Riggin position
		double angle = _dreamlineData.getRiggingAngle();
		// A return of -1 means no hole was found and is shown as "--".
		int riggingHole = DataAnglesAndHoles.getNearestRiggingHole(angle);
		int riggingHoleWithExtension = DataAnglesAndHoles.getNearestRiggingHoleWithExtension(angle);

		// Riggin position
		message = String.format("Flying position");
		g.drawString(message, h, v);
		v += 16;

		message = String.format("    direct to leveller");
		g.drawString(message, h, v);
		if (riggingHole != -1)
			message = String.format(": %2d", riggingHole);
		else
			message = ": --";
		// Hole numbers are placed 180 pixels right, past the longer indented labels.
		g.drawString(message, h + 180, v);
		v += 16;

		message = String.format("    with angle adapter");
		g.drawString(message, h, v);
		if (riggingHoleWithExtension != -1)
			message = String.format(": %2d", riggingHoleWithExtension);
		else
			message = ": --";
		g.drawString(message, h + 180, v);
		v += 25;

		// The percent sign is appended outside format so it needs no escaping.
		message = String.format("Coverage optimum %.0f", _goodnessValue) + "%";
		g.drawString(message, h, v);

		g.setColor(oldColor);
		g.setFont(oldFont);
	}

	/**
	 * setProjectInformation draw project data container
	 * 
	 * called from paintGraphics
	 * 
	 * @param g Graphics2D
	 * @param isPrinting is printing
	 */
	private void setProjectInformation(Graphics2D g, boolean isPrinting) {

		Color oldColor = g.getColor();
		Font oldFont = g.getFont();

		g.setFont(new Font("Arial", Font.BOLD, 14));

		// When printing, no gradient is painted, so the text switches from white to black to stay
		// visible.
		if (!isPrinting) {
			g.setColor(new Color(255, 255, 255));
		} else {
			g.setColor(new Color(0, 0, 0));
		}

		int h = this._drawUtil.getScreenMinH();
		int v = this._drawUtil.getScreenMinV();

		h = this._textPanel_hMin + 5;
		v += 20;

		// Name, location and date rows are spaced 20 pixels apart, with values in a column 100
		// pixels right of the labels.
		UtilGraphics.drawNameValuePairAlignLeft(g, v, h, h + 100, "Name",
				this._dreamlineData.getProjectInformation().getProjectName());
		v += 20;

		UtilGraphics.drawNameValuePairAlignLeft(g, v, h, h + 100, "Location",
				this._dreamlineData.getProjectInformation().getLocation());
		v += 20;

		// The medium date style follows the default locale.
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
		String dateString = formatter.format(this._dreamlineData.getProjectInformation().getDate());

		UtilGraphics.drawNameValuePairAlignLeft(g, v, h, h + 100, "Date", dateString);

		g.setColor(oldColor);
		g.setFont(oldFont);
	}

	
	/**
	 * paintGraphics draw all Graphics2D components
	 * 
	 * called from paintComponent
	 * 
	 * @param g2d Graphics2D
	 * @param isPrinting is printing
	 */
	protected void paintGraphics(Graphics2D g2d, boolean isPrinting) {
		// Replaces every rendering hint on g2d with antialiasing and quality rendering.
		RenderingHints renderHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		renderHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHints(renderHints);

		if (!isPrinting)
			UtilGraphics.drawPanelBorderAndSetBackgroundMetal(this, g2d);

		// Set again on each paint because setSizes creates a new UtilDraw whose left edge is the
		// 42-pixel border.
		this._drawUtil.setScreenMinH(320);

		// The gradients drawn after this cover the interior of the boxes, so curves and text come
		// later to appear on top.
		drawAxes(g2d);

		if (!isPrinting)
			fillBackgroundGradients(g2d);

		// Tick and curve helpers must match the mode, since each reads only the data of its own
		// mode.
		if (m_drawSPLLines) {
			drawTicks(g2d);
			drawSPLLines(g2d);
		} else {
			drawTicksFrequencyResponse(g2d);
			drawFrequencyResponseLine(g2d);
		}

		// Drawn last in both modes; the strings from setStrings are not drawn here.
		setProjectInformation(g2d, isPrinting);
	}

	/** paintComponent */
	@Override
	protected void paintComponent(Graphics g) {
		// Lets JPanel clear its background before the custom drawing.
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;

		paintGraphics(g2d, false);
	}

	/**
	 * drawYAxisDBTextString draw a dB label to the right of the given position
	 * (also called from drawFrequencyResponseLine)
	 * 
	 * @param g2d Graphics2D
	 * @param msg string
	 * @param xPos int
	 * @param yPos int
	 */
	private void drawYAxisDBTextString(Graphics2D g2d, String msg, int xPos, int yPos) {
		// drawing the string centered on its vertical center
		FontMetrics fm = g2d.getFontMetrics();
		// The string starts TickMarkLength + 5 = 10 pixels right of xPos, and its baseline is
		// lowered by half the ascent so the text sits roughly centered on yPos.
		int msgWidth = fm.stringWidth(msg);
		int ascent = fm.getMaxAscent();
		int descent = fm.getMaxDescent();
		int msg_x = xPos + TickMarkLength + 5;
		int msg_y = yPos + ascent / 2;

		g2d.drawString(msg, msg_x, msg_y);
	}

	/**
	 * drawSPLLines draw the SPL curves and the min / max dB values
	 * 
	 * uses drawYAxisDBTextString
	 * 
	 * called from paintGraphics (if m_drawSPLLines)
	 * 
	 * @param g Graphics2D
	 */
	private void drawSPLLines(Graphics2D g) {
		Font oldFont = g.getFont();
		Color oldColor = g.getColor();

		g.setColor(new Color(0, 0, 0));
		g.setFont(new Font("Arial", java.awt.Font.PLAIN, 15));

		// SPL labels sit at the right end of the world x range, just outside the curve area.
		int drawV_SPL_max = _drawUtil.fromY2V(_splLineData._maxSPL);
		int drawV_SPL_min = _drawUtil.fromY2V(_splLineData._minSPL);

		int drawH = _drawUtil.fromX2H(_drawUtil.getWorldMaxX());

		String msg = String.format("%.0f dB", _splLineData._minSPL);
		drawYAxisDBTextString(g, msg, drawH, drawV_SPL_min);
		g.drawLine(drawH, drawV_SPL_min, drawH + TickMarkLength, drawV_SPL_min);

		msg = String.format("%.0f dB", _splLineData._maxSPL);
		g.drawLine(drawH, drawV_SPL_max, drawH + TickMarkLength, drawV_SPL_max);
		drawYAxisDBTextString(g, msg, drawH, drawV_SPL_max);

		//
		// SPL
		//

		// "stroke"

		java.awt.Stroke oldStroke = g.getStroke();

		// The frequency legend starts 15 pixels right of the dB labels.
		drawH += 15;

		// Only the first four frequencies and colors of the line data are used.
		for (int f = 0; f < 4; f++) {

			g.setColor(_splLineData.freqColors[f]);
			msg = String.format("%4d Hz", _splLineData.frequencies[f]);

			// Places legend rows by index across the SPL span; with a frequencies array of length
			// 4 the divisor is 5, so f = 0 sits at 0.9 of the span and f = 3 at 0.3, plus a 10
			// pixel shift.
			double tmpDbl = (4.5 - f) * (drawV_SPL_max - drawV_SPL_min) / (_splLineData.frequencies.length + 1);
			int drawV = drawV_SPL_min + 10 + (int) (tmpDbl + 0.5);

			g.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 15));
			drawYAxisDBTextString(g, msg, drawH, drawV);
		}

		g.setStroke(new java.awt.BasicStroke(4.0f));

		// SPL curves per frequency and audience
		Point2D.Float p0;

		for (int f = 0; f < 4; ++f) {

			// The start point is reset per frequency but not per audience, so the first segment of
			// a later audience may start from the previous one's last point unless that audience's
			// index 0 is drawn.
			p0 = new Point2D.Float();
			g.setColor(_splLineData.freqColors[f]);

			for (int audience = 0; audience < 3; ++audience) {
				if (!_dreamlineData.getAudienceData()[audience].isActive())
					continue;

				// Audience 0 uses the plain color; the other audiences are lighter tints of it.
				if (audience == 0) {
					g.setStroke(new java.awt.BasicStroke(3.0f));
					g.setColor(_splLineData.freqColors[f]);
				} else {
					if (audience == 2) {
						g.setStroke(new java.awt.BasicStroke(3.0f));
						Color color = _splLineData.freqColors[f];
						// Audience 2 moves halfway to white: a channel of 100 becomes (100 + 255)
						// / 2 = 177.
						int red = (color.getRed() + 255) / 2;
						int green = (color.getGreen() + 255) / 2;
						int blue = (color.getBlue() + 255) / 2;

						g.setColor(new Color(red, green, blue));
					} else {
						if (audience == 1) {
							g.setStroke(new java.awt.BasicStroke(3.0f));
							Color color = _splLineData.freqColors[f];
							// Audience 1 moves two thirds toward white: a channel of 0 becomes 510
							// / 3 = 170.
							int red = (color.getRed() + 255 + 255) / 3;
							int green = (color.getGreen() + 255 + 255) / 3;
							int blue = (color.getBlue() + 255 + 255) / 3;

							g.setColor(new Color(red, green, blue));
						}
					}
				}

				for (int i = 0; i < _splLineData._splValuesAudiences[audience].length; ++i) {

					// Values of 0 or less are skipped, and p0 keeps the last drawn point, so the
					// line bridges the gap.
					if (_splLineData._splValuesAudiences[audience][i][f] > 0.0) {

						int SPL_H = _drawUtil.fromX2H(_splLineData._positionsAudiences[audience][i].x);
						int SPL_V = _drawUtil.fromY2V(_splLineData._splValuesAudiences[audience][i][f]);

						double value = _splLineData._splValuesAudiences[audience][i][f];

						// Values outside the world y range are only logged; they are still drawn.
						if (value > _drawUtil.getWorldMaxY() || value < _drawUtil.getWorldMinY()) {
							System.out.println(
									String.format("f: %d i: %d a: %d x: %f, value: %f", f, i, audience,
											_splLineData._positionsAudiences[audience][i].x, value));
						}

						// The first sample starts a new polyline, so its segment has zero length.
						if (i == 0) {
							p0 = new Point2D.Float(SPL_H, SPL_V);
						}

						Point2D.Float p1 = new Point2D.Float(SPL_H, SPL_V);

						// Segments with either end past the right edge of the curve area are not
						// drawn.
						if (p0.x <= this._drawUtil.getScreenMaxH() && p1.x <= this._drawUtil.getScreenMaxH())
							g.draw(new Line2D.Float(p0, p1));

						p0.x = p1.x;
						p0.y = p1.y;
					}
				}
			}
		}

		// standard color, stroke settings
		g.setStroke(oldStroke);
		g.setColor(oldColor);
		g.setFont(oldFont);
	}

	/**
	 * drawFrequencyResponseLine
	 * 
	 * called from paintGraphics
	 * 
	 * @param g2d Graphics2D
	 */
	private void drawFrequencyResponseLine(Graphics2D g2d) {

		Font oldFont = g2d.getFont();
		Color oldColor = g2d.getColor();

		g2d.setColor(new Color(0, 0, 0));
		g2d.setFont(new Font("Arial", java.awt.Font.PLAIN, 15));

		// In this mode the dB labels come from the world y range set by setSizes, -15 and 15 by
		// default.
		int drawV_max = _drawUtil.fromY2V(_drawUtil.getWorldMaxY());
		int drawV_min = _drawUtil.fromY2V(_drawUtil.getWorldMinY());
		int drawH = _drawUtil.fromX2H(_drawUtil.getWorldMaxX());

		String msg = String.format("%2.0f dB", _drawUtil.getWorldMinY());
		drawYAxisDBTextString(g2d, msg, drawH, drawV_min);

		g2d.drawLine(drawH, drawV_min, drawH + TickMarkLength, drawV_min);

		msg = String.format("%2.0f dB", _drawUtil.getWorldMaxY());
		g2d.drawLine(drawH, drawV_max, drawH + TickMarkLength, drawV_max);
		drawYAxisDBTextString(g2d, msg, drawH, drawV_max);

		// The middle label is the mean of the range; -15 and 15 give 0 dB, placed halfway between
		// the two label rows.
		msg = String.format("%2.0f dB", (_drawUtil.getWorldMaxY() + _drawUtil.getWorldMinY()) / 2.0);
		drawYAxisDBTextString(g2d, msg, drawH, (drawV_max + drawV_min) / 2);

		// "stroke"

		java.awt.Stroke oldStroke = g2d.getStroke();

		g2d.setColor(new Color(255, 255, 255, 255));
		g2d.setStroke(new java.awt.BasicStroke(5.0f));

		Point2D.Double p0 = new Point2D.Double();

		// 0 dB reference line
		g2d.setColor(Color.white);

		for (int i = 0; i < _logFrequencies.length; ++i) {

			double x = _logFrequencies[i];
			// Subtracting the reference from itself gives 0 at every index, so the white line runs
			// flat at 0 dB as the baseline.
			double y = _splValuesReferenceDistance[i] - _splValuesReferenceDistance[i];

			// The first sample seeds p0 so its segment has zero length.
			if (i == 0) {
				p0 = new Point2D.Double(x, y);
			}

			Point2D.Double p1 = new Point2D.Double(x, y);

			// Each segment is given in world coordinates, and _drawUtil is passed along for the
			// conversion to screen pixels.
			UtilGeometry.drawClippedLine(p0, p1, _drawUtil, g2d);

			p0.x = p1.x;
			p0.y = p1.y;
		}

		// response relative to the reference distance
		g2d.setColor(Color.BLUE);

		for (int i = 0; i < _logFrequencies.length; ++i) {

			double x = _logFrequencies[i];
			// Plotted as the difference from the reference: 92 dB against a 95 dB reference is
			// drawn at -3 dB.
			double y = _splValues[i] - _splValuesReferenceDistance[i];

			if (i == 0) {
				p0 = new Point2D.Double(x, y);
			}

			Point2D.Double p1 = new Point2D.Double(x, y);

			UtilGeometry.drawClippedLine(p0, p1, _drawUtil, g2d);

			p0.x = p1.x;
			p0.y = p1.y;
		}

		// standard draw settings
		g2d.setStroke(oldStroke);

		g2d.setColor(oldColor);
		g2d.setFont(oldFont);
	}

	/** initComponents  */
	private void initComponents() {
		// Both groups hold only a gap with preferred size 802 by 97 and no upper limit, which sets
		// the preferred size read in the constructor while the panel can still grow.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 802, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 97, Short.MAX_VALUE)
		);
	}
}
