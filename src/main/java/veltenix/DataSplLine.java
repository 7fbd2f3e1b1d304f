package veltenix;

import veltenix.util.UtilDraw;

import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * The SPL along each active audience line (at ear height) for the frequencies the SPL plot draws,
 * computed with GenerateColorPlot.getSPLLineValues and the design's bandwidth; with the minimum and
 * maximum SPL, the distances where they fall and the x range of the audience positions.
 */
public class DataSplLine {

	/** the frequencies of the SPL lines, Hz */
	final int[] frequencies = { 125, 500, 2000, 8000 };
	/** one colour per frequency */
	final Color[] freqColors = { Color.RED, Color.ORANGE, Color.GREEN, Color.CYAN };

	/** a position is covered when its SPL is within this many dB of the mean of its frequency */
	static final double CoverageToleranceDB = 3.0;

	/** [audience][position]; empty for an inactive audience */
	Point2D.Double[][] _positionsAudiences;
	/** [audience][position][frequency] in dB; values &lt;= 0 are not valid */
	double[][][] _splValuesAudiences;

	double _minSPL = 0.0;
	double _maxSPL = 0.0;
	/** distances (x, m) of the minimum and maximum SPL */
	double _minSPLDist = 0.0;
	double _maxSPLDist = 0.0;
	/** the audience positions with the smallest and largest x */
	Point2D.Double _minX_AudiencePosition = new Point2D.Double();
	Point2D.Double _maxX_AudiencePosition = new Point2D.Double();

	/**
	 * @param dreamlineData the design (array positions as updated by updateArrayData)
	 * @param drawUtil the plot: one position per pixel of its width, at least
	 *        DataAudience.NUMBER_OF_AUDIENCE_POINTS per audience
	 */
	public DataSplLine(DreamlineData dreamlineData, UtilDraw drawUtil) {
		// getLinePositions divides by numberOfPoints - 1, so there must be at least two points
		// even when the plot is narrow.
		int numberOfPoints = Math.max(DataAudience.NUMBER_OF_AUDIENCE_POINTS,
				drawUtil.getScreenMaxH() - drawUtil.getScreenMinH());

		DataAudience[] audienceData = dreamlineData.getAudienceData();
		_positionsAudiences = new Point2D.Double[audienceData.length][];
		_splValuesAudiences = new double[audienceData.length][][];

		boolean found = false;
		for (int audience = 0; audience < audienceData.length; audience++) {
			if (!audienceData[audience].isActive()) {
				// Inactive audiences get empty arrays, not null, so calculateMinMax and
				// calculateGoodness can loop over every audience without checks.
				_positionsAudiences[audience] = new Point2D.Double[0];
				_splValuesAudiences[audience] = new double[0][frequencies.length];
				continue;
			}
			Point2D.Double[] positions = getLinePositions(audienceData[audience], numberOfPoints);
			_positionsAudiences[audience] = positions;
			_splValuesAudiences[audience] = GenerateColorPlot.getSPLLineValues(positions, frequencies, dreamlineData);

			for (int i = 0; i < positions.length; i++) {
				// found makes the first position set both extremes, whatever the initial (0, 0).
				// Without any active audience both stay at (0, 0).
				if (!found || positions[i].x < _minX_AudiencePosition.x) {
					_minX_AudiencePosition = new Point2D.Double(positions[i].x, positions[i].y);
				}
				if (!found || positions[i].x > _maxX_AudiencePosition.x) {
					_maxX_AudiencePosition = new Point2D.Double(positions[i].x, positions[i].y);
				}
				found = true;
			}
		}
		calculateMinMax();
	}

	/** positions along the audience line at ear height, first row to last row */
	private static Point2D.Double[] getLinePositions(DataAudience audience, int numberOfPoints) {
		double x0 = audience.getDistanceFirstRowHorizontal();
		double y0 = audience.getDistanceFirstRowVerticalWithOffset();
		double x1 = audience.getDistanceLastRowHorizontal();
		double y1 = audience.getDistanceLastRowVerticalWithOffset();
		Point2D.Double[] positions = new Point2D.Double[numberOfPoints];
		for (int i = 0; i < numberOfPoints; i++) {
			// t runs from 0 to 1 inclusive, so both the first and the last row are computed.
			double t = i / (double) (numberOfPoints - 1);
			positions[i] = new Point2D.Double(x0 + t * (x1 - x0), y0 + t * (y1 - y0));
		}
		return positions;
	}

	private void calculateMinMax() {
		boolean found = false;
		for (int audience = 0; audience < _splValuesAudiences.length; audience++) {
			for (int i = 0; i < _splValuesAudiences[audience].length; i++) {
				for (int f = 0; f < frequencies.length; f++) {
					double value = _splValuesAudiences[audience][i][f];
					// Values of 0 or less are invalid and skipped. If none are valid, the min, max
					// and their distances stay 0.
					if (value <= 0.0) {
						continue;
					}
					double x = _positionsAudiences[audience][i].x;
					if (!found || value < _minSPL) {
						_minSPL = value;
						_minSPLDist = x;
					}
					if (!found || value > _maxSPL) {
						_maxSPL = value;
						_maxSPLDist = x;
					}
					found = true;
				}
			}
		}
	}

	/**
	 * How evenly the SPL covers the audience: the share of the audience positions, over all
	 * frequencies, whose SPL lies within CoverageToleranceDB of the mean SPL of that frequency.
	 *
	 * @return the share in percent; 0 without audience
	 */
	public double calculateGoodness() {
		int total = 0;
		int covered = 0;
		// The mean is taken per frequency because the levels differ by frequency. Each valid
		// position counts once per frequency, for example 4 frequencies x 100 positions = 400 in
		// total.
		for (int f = 0; f < frequencies.length; f++) {
			double sum = 0.0;
			int number = 0;
			for (double[][] values : _splValuesAudiences) {
				for (double[] value : values) {
					if (value[f] > 0.0) {
						sum += value[f];
						number++;
					}
				}
			}
			if (number == 0) {
				continue;
			}
			double mean = sum / number;
			for (double[][] values : _splValuesAudiences) {
				for (double[] value : values) {
					if (value[f] > 0.0) {
						total++;
						if (Math.abs(value[f] - mean) <= CoverageToleranceDB) {
							covered++;
						}
					}
				}
			}
		}
		// With no valid values at all, this returns 0 instead of dividing 0 by 0.
		if (total == 0) {
			return 0.0;
		}
		return 100.0 * covered / total;
	}
}
