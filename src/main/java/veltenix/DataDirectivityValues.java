package veltenix;

/**
 * Directivity of one loudspeaker box in the vertical plane, per one-third-octave band.
 * <p>
 * No measured table is used: the values come from a plain model of the box's radiating front,
 * a line source of height {@link #BoxFrontHeight} in the box front:
 * <ul>
 * <li>the line source gives the pattern sin(u)/u, u = (k L / 2) sin(angle);</li>
 * <li>the box shadows the rear: the Kirchhoff obliquity factor (1 + cos(angle)) / 2, weighted with
 * (ka)^2 / (1 + (ka)^2), a = L / 2, so that a box small against the wavelength radiates all round
 * and a large one only to the front;</li>
 * <li>each band is the power average of the pattern over the band (the nulls fill in as in a
 * one-third-octave measurement).</li>
 * </ul>
 * The beam narrows as the frequency rises.
 */
public class DataDirectivityValues {

	/** the 27 one-third-octave bands of MainFrame's frequency combo, Hz */
	public static final int[] _frequencies = {
		50, 63, 80, 100, 125, 160, 200, 250, 315, 400, 500, 630, 800,
		1000, 1250, 1600, 2000, 2500, 3150, 4000, 5000, 6300, 8000, 10000, 12500, 16000, 20000 };

	/** height of the radiating front of one box, m (the SPX front panel is 0.395 m, ArrayDataSPX) */
	static final double BoxFrontHeight = 0.40;
	/** speed of sound, m/s (as DataBandwidth) */
	static final double SpeedOfSound = 340.0;
	/** lowest level of the table, dB */
	static final double MinimumLevelDB = -60.0;
	/** number of frequencies averaged over one band */
	static final int BandSamples = 9;

	/**
	 * _angles has to be declared before _values, _normalizations and the static block, because
	 * static fields are set up in text order and those use _angles.length.
	 */
	private static final double[] _angles = generateAngles();
	private static final double[][] _values = new double[_angles.length][_frequencies.length];
	private static final double[] _normalizations = new double[_frequencies.length];

	static {
		// For each band, levels are made relative to that band's own on-axis power, so the table
		// reads 0 dB at angle 0 for every frequency.
		for (int f = 0; f < _frequencies.length; f++) {
			double onAxis = bandPower(_frequencies[f], 0.0);
			double[] power = new double[_angles.length];
			for (int a = 0; a < _angles.length; a++) {
				power[a] = bandPower(_frequencies[f], _angles[a]) / onAxis;
				// The floor keeps the table finite: a relative power of 0 would give -infinity
				// from log10.
				_values[a][f] = Math.max(MinimumLevelDB, 10.0 * Math.log10(power[a]));
			}
			// Mean relative power over 0..180 degrees; for example a mean of 0.25 gives an
			// amplitude factor of 2. It rises as the beam narrows.
			_normalizations[f] = Math.sqrt(1.0 / meanOverAngles(power));
		}
	}

	public DataDirectivityValues() {
	}

	/**
	 * @return the angles from the box's axis, degrees, ascending from 0 to 180; finer near the
	 * axis where the high bands narrow
	 */
	public double[] getAngles() {
		return _angles;
	}

	/**
	 * @return the level [angle][frequency] in dB relative to the box's axis (0 dB on axis)
	 */
	public double[][] getValues() {
		return _values;
	}

	public int[] getFrequencies() {
		return _frequencies;
	}

	/**
	 * @return per frequency, the on-axis amplitude of the band for equal radiated power
	 * (the square root of the directivity factor in the vertical plane): the factor the band's
	 * pattern was divided by to give 0 dB on axis; it rises as the beam narrows
	 */
	public double[] getNormalizations() {
		return _normalizations;
	}

	private static double[] generateAngles() {
		// 0..10 by 0.5, 11..30 by 1, 35..180 by 5
		double[] angles = new double[21 + 20 + 30];
		int n = 0;
		for (int i = 0; i <= 20; i++) {
			angles[n++] = 0.5 * i;
		}
		for (int i = 11; i <= 30; i++) {
			angles[n++] = i;
		}
		for (int i = 35; i <= 180; i += 5) {
			angles[n++] = i;
		}
		return angles;
	}

	/** the pressure amplitude of the model at one frequency and angle, 1 on axis */
	static double amplitude(double frequency, double angleDegrees) {
		double angle = Math.toRadians(angleDegrees);
		// For example, at 1000 Hz: pi * 1000 / 340 * 0.40 is about 3.70.
		double ka = Math.PI * frequency / SpeedOfSound * BoxFrontHeight; // k * L / 2
		double u = ka * Math.sin(angle);
		// At u = 0, sin(u)/u is 0/0; its limit is 1.
		double lineSource = (Math.abs(u) < 1e-9) ? 1.0 : Math.sin(u) / u;
		double shadow = ka * ka / (1.0 + ka * ka);
		// Equals 1 on axis and 1 - shadow at 180 degrees. At 1000 Hz, shadow is about 13.7 / 14.7
		// = 0.93, so the rear keeps about 0.07 of the amplitude.
		double obliquity = 1.0 - shadow * (1.0 - Math.cos(angle)) / 2.0;
		return lineSource * obliquity;
	}

	/** power average of the model over the one-third-octave band around the frequency */
	static double bandPower(double frequency, double angleDegrees) {
		double sum = 0.0;
		for (int i = 0; i < BandSamples; i++) {
			// The exponent runs from -1/6 to +1/6 octave, for example 891 to 1122 Hz around 1000
			// Hz. BandSamples must be at least 2, or this divides by zero.
			double exponent = (i / (double) (BandSamples - 1) - 0.5) / 3.0;
			double a = amplitude(frequency * Math.pow(2.0, exponent), angleDegrees);
			sum += a * a;
		}
		return sum / BandSamples;
	}

	/** mean over 0..180 degrees of values given at the table angles (trapezoid rule) */
	private static double meanOverAngles(double[] values) {
		double sum = 0.0;
		for (int a = 1; a < _angles.length; a++) {
			// Each step is weighted by its width, so the finer spacing near the axis does not
			// count extra.
			sum += 0.5 * (values[a] + values[a - 1]) * (_angles[a] - _angles[a - 1]);
		}
		return sum / (_angles[_angles.length - 1] - _angles[0]);
	}
}
