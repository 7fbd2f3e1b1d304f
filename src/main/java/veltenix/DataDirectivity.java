/*
 * Holds a directivity table of values per angle and frequency, read from DataDirectivityValues at
 * construction, and turns it into DataDirectivityInterpolation objects. Lookups go through
 * FrequencyIndex, which maps an exact frequency to its column or to -1. The column values across
 * all angles are then averaged over a triple of frequencies: either a frequency with its table
 * neighbours, or one frequency repeated three times.
 */
package veltenix;

public class DataDirectivity {

	private int _numAngles;
	private int[] _frequencies;
	private double[] _angles;
	/**
	 * Indexed [angle][frequency column]; FrequencyAngleValues reads one column down all angles.
	 */
	private double[][] _values;
	private double[] _normalizations;
	
	
	public DataDirectivity () {
		final DataDirectivityValues directivityValues = new DataDirectivityValues();
		_angles = directivityValues.getAngles();
		_numAngles = _angles.length;
		_values = directivityValues.getValues();
		_frequencies = directivityValues.getFrequencies();
		_normalizations = directivityValues.getNormalizations();
	}

	public int[] getFrequencies() {
		return _frequencies;
	}

	public double[] getAngles() {
		return _angles;
	}
	
	double[] LogarithmicAngleValues (int[] frequencies) {
		//frequencies is a list of three adjacent values, 
		//i.e. {a_prev,a,a_next}, e.g. {800, 1000, 1250}
		double[] values0 = FrequencyAngleValues(frequencies[0]);
		double[] values1 = FrequencyAngleValues(frequencies[1]);
		double[] values2 = FrequencyAngleValues(frequencies[2]);
		
		// If any of the three frequencies is not in the table, the whole result is null.
		if ( (values0 == null) || (values1 == null) || (values2 == null) ) {
			return null;
		} else {
			double[] result = new double[_numAngles];
			for (int angle = 0; angle < _numAngles; angle++) {
				result[angle] = LogarithmicAverage(values0[angle],values1[angle],values2[angle]);
			}
			return result;
		}
	}
	double[] AmplitudeAngleValues (int[] frequencies) {
		//frequencies is a list of three adjacent values, 
		//i.e. {a_prev,a,a_next}, e.g. {800, 1000, 1250}
		double[] values0 = FrequencyAngleValues(frequencies[0]);
		double[] values1 = FrequencyAngleValues(frequencies[1]);
		double[] values2 = FrequencyAngleValues(frequencies[2]);
		
		if ( (values0 == null) || (values1 == null) || (values2 == null) ) {
			return null;
		} else {
			double[] result = new double[_numAngles];
			for (int angle = 0; angle < _numAngles; angle++) {
				result[angle] = AmplitudeAverage(values0[angle],values1[angle],values2[angle]);
			}
			return result;
		}
	}
	
	double AmplitudeAverage (double value0, double value1, double value2) {
		double result = 0.0;
		// Converts each dB value to a linear amplitude 10^(v/20) and returns their mean without
		// converting back; e.g. 0, 0 and -20 dB give (1+1+0.1)/3 = 0.7.
		result = Math.pow(10, (value0/20.0))
				+Math.pow(10, (value1/20.0))
				+Math.pow(10, (value2/20.0));
		result = result/3;
		return result;
	}
	
	double LogarithmicAverage (double value0, double value1, double value2) {
		double result = 0.0;
		result = Math.pow(10, (value0/20.0))
				+Math.pow(10, (value1/20.0))
				+Math.pow(10, (value2/20.0));
		result = result/3;
		// Unlike AmplitudeAverage, the mean amplitude is turned back into dB, so the same inputs
		// give 20·log10(0.7), about -3.1 dB.
		result = 20*Math.log10(result);
		return result;
	}
	
	int FrequencyIndex(int frequencyValue) {
		int result = -1;
		for (int index = 0; index < _frequencies.length; index++) {
			if (_frequencies[index] == frequencyValue) {
				// The first exact match wins; -1 signals a frequency absent from the table.
				return index;
			}
		}
		return result;
	}
	
	double[] FrequencyAngleValues(int frequency) {
		int freqIndex = FrequencyIndex(frequency);
		if (-1 == freqIndex) {
			return null;
		} else {
			double[] angleValues = new double[_numAngles];
			for (int i = 0; i < _numAngles; i++) {
				angleValues[i] = _values[i][freqIndex];
			}
			return angleValues;
		}
	}
	
	public DataDirectivityInterpolation GetDirectivityInterpolation(int frequency) {
		// Use averaging approach
		int index = FrequencyIndex(frequency);
		if (-1 == index) {
			return null;
		} else {
			// Neighbour choice: the first column uses itself twice plus the next column, and the
			// last column uses the one before plus itself twice. Any other column uses both
			// neighbours, and a one-column table repeats the same column.
			int[] indices = {index, index, index};
			if (_frequencies.length > 1) {
				if ( 0 == index) {
					indices[2] = 1;
				} else if (index == _frequencies.length-1) {
					indices[0] = _frequencies.length-2;
				} else {
					indices[0] = index - 1;
					indices[2] = index + 1;
				}
			}
			int[] frequencyValues = new int[3];
			for (int i = 0; i < 3; i++) {
				frequencyValues[i] = _frequencies[indices[i]];
			}
			double[] averagedAmplitudeFactors = AmplitudeAngleValues(frequencyValues);
			return new DataDirectivityInterpolation(frequency, _angles, averagedAmplitudeFactors); 
		}
	}
	
	public double[] getReferenceFactors (int[] frequencies) {
		double[] result = new double[frequencies.length];
		for (int f = 0; f < frequencies.length; f++ ) {		
			int index = FrequencyIndex(frequencies[f]);
			// Each requested frequency must be in the table, since an index of -1 is out of range
			// for _normalizations.
			result[f]=_normalizations[index];
		}
		return result;
	}
	
	public DataDirectivityInterpolation[] GetDirectivityInterpolationArray(int[] frequencies) {
		DataDirectivityInterpolation[] directivityInterpolationArray = new DataDirectivityInterpolation[frequencies.length];
		for (int f = 0; f < frequencies.length; f++ ) {
			// no averaging over neighbouring frequencies: all three entries use the same frequency
			int index = FrequencyIndex(frequencies[f]);
			// With the same frequency three times, AmplitudeAverage reduces to the plain linear
			// amplitude 10^(v/20) of that one column.
			int[] indices = {index, index, index};
			int[] frequencyValues = new int[3];
			for (int i = 0; i < 3; i++) {
				frequencyValues[i] = _frequencies[indices[i]];
			}
			double[] averagedAmplitudeFactors = AmplitudeAngleValues(frequencyValues);
			directivityInterpolationArray[f] = new DataDirectivityInterpolation(frequencies[f], _angles, averagedAmplitudeFactors); 
		}
		return directivityInterpolationArray;
	}
}
