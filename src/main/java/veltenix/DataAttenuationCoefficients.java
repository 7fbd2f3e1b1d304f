/*
 * Looks up gas absorption of sound in dB/km from a fixed table indexed by humidity in percent (0,
 * 30, 60, 100) and by 17 frequencies from 20 Hz to 20 kHz. getCoefficient interpolates bilinearly.
 * The two index searches pick the lower grid point of the interval that brackets the input, the
 * factor methods turn the input into a fraction of that interval, and getValues fetches the four
 * surrounding table values. The static getSPLAttenuationCoefficient_dB_m interpolates only along
 * frequency in the 60 % row and converts to dB/m, and getLinearAttenuationCoefficient rescales
 * that result. No method here reads the velocity entries of the table.
 */
package veltenix;

public class DataAttenuationCoefficients {
	
	/**
	 * Humidity grid in percent, kept ascending because getHumidityIndex depends on that order. Its
	 * entries must line up with the first dimension of _coefs and with the COEF_HUMIDITY
	 * constants.
	 */
	static final double _humidities[] = {
			0.0,
			30.0,
			60.0,
			100.0
	};
	
	// from 20 to 20 000 Hz
	static final double _frequencies[] = {
			20.0,
			40.0,
			50.0,
			63.0,
			100.0,
			200.0, 
			400.0,
			630.0,
			800.0,
			1250.0,
			2000.0,
			4000.0,
			6300.0,
			10000.0,
			12500.0,
			16000.0,
			20000.0
	};
	
	// humidity index 
	// frequency index
	// coef: 0 - frequency; 1 - atenuation; 2 - velocity
	static final double _coefs[][][] = {
			{	// humidity 0
				{
					20.0, 		// frequency
					0.51, 		// coef dB/km	Gas absorption
					343.477 	// velocity m/s
				},
				{
					40.0,
					1.07,
					343.514
				},{
					50.0,
					1.26, 
					343.525
				},{
					63.0, 
					1.43,
					343.536
				},{
					100.0, 
					1.67, 
					343.55
				},{
					200.0, 
					1.84,
					343.559
				},{
					400.0, 
					1.96, 
					343.561
				},{
					630.0, 
					2.11, 
					343.562
				},{
				800.0, 
				2.27, 
				343.562
			},{
				1250.0, 
				2.82,
				343.562
			},{
				2000.0, 
				4.14, 
				343.562
			},{
				4000.0,
				8.84,
				343.564
			},{
				6300.0, 
				14.89, 
				343.565
			},{
				10000.0,
				26.28,
				343.566
			},{
				12500.0,
				35.81,
				343.566
			},{
				16000.0, 
				52.15, 
				343.567
			},{
				20000.0, 
				75.37,
				343.567
			}
			},
			{	// humidity 30
				{
					20.0, 		// frequency
					0.03, 		// coef dB/km	Gas absorption
					343.807 	// velocity m/s
				},
				{
					40.0,
					0.11,
					343.808
				},
				{
					50.0,
					0.17, 
					343.810
				},
				{
					63.0, 
					0.25,
					343.810
				},
				{
					100.0, 
					0.50,
					343.814
				},
				{
					200.0,
					1.01,
					343.821
				},
				{
					400.0, 
					1.59,
					343.826
				},
				{
					630.0,
					2.24, 
					343.827
				},
				{
					800.0, 
					2.85, 
					343.828
				},
				{
					1250.0,
					5.09,
					343.828
				},
				{
					2000.0, 
					10.93,
					343.829
				},
				{
					4000.0,
					38.89, 
					343.831
				},
				{
					6300.0, 
					90.61, 
					343.836
				},
				{
					10000.0, 
					204.98, 
					343.846
				},
				{
					12500.0, 
					294.08, 
					343.854
				},
				{
					16000.0,
					422.51, 
					343.865
				},
				{
					20000.0,
					563.66, 
					343.877
				}
			},
			{	// humidity 60
				{
					20.0, 		// frequency
					0.02, 		// coef dB/km	Gas absorption
					344.182		// velocity m/s
				},
				{
					40.0,
					0.06,
					344.183
				},
				{
					50.0,
					0.09,
					344.183
				},
				{
					63.0,
					0.15,
					344.184
				},
				{
					100.0,
					0.34,
					344.185
				},
				{
					200.0, 
					0.99,
					344.190
				},
				{
					400.0,
					1.94,
					344.197
				},
				{
					630.0,
					2.57,
					344.200
				},
				{
					800.0, 
					2.94,
					344.201
				},
				{
					1250.0,
					4.01,
					344.202
				},
				{
					2000.0,
					6.55,
					344.203
				},
				{
					4000.0,
					18.73, 
					344.204
				},
				{
					6300.0,
					42.51, 
					344.204
				},
				{
					10000.0,
					101.84,
					344.206
				},
				{
					12500.0,
					155.67,
					344.208
				},
				{
					16000.0,
					247.78,
					344.211
				},
				{
					20000.0,
					373.78,
					344.215
				}
			},
			{	// humidity 100
				{
					20.0,
					0.01,
					344.685
				},
				{
					40.0,
					0.04,
					344.685
				},
				{
					50.0, 
					0.06, 
					344.685
				},
				{
					63.0, 
					0.09,
					344.685
				},
				{
					100.0,
					0.22,
					344.686
				},
				{
					200.0, 
					0.77,
					344.689
				},
				{
					400.0,
					2.02,
					344.695
				},
				{
					630.0,
					3.05,
					344.699
				},
				{
					800.0,
					3.57,
					344.701
				},
				{
					1250.0,
					4.59,
					344.704
				},
				{
					2000.0,
					6.29,
					344.705
				},
				{
					4000.0,
					13.58,
					344.706
				},
				{
					6300.0,
					27.72,
					344.706
				},
				{
					10000.0,
					63.49,
					344.706
				},
				{
					12500.0,
					96.63,
					344.707
				},
				{
					16000.0,
					154.90,
					344.708
				},
				{
					20000.0,
					237.93,
					344.709
				}
			}
	};
	
	/**
	 * Slots of the innermost _coefs arrays. The searches use _frequencies, not the frequency slot,
	 * so _frequencies and the rows of each humidity block must stay in the same order.
	 */
	static final int COEF_INDEX_FREQUENCY = 0;
	static final int COEF_INDEX_ATTENUATION = 1;
	static final int COEF_INDEX_VELOCITY = 2;
	
	/**
	 * Positions in the first dimension of _coefs, matching the order of _humidities;
	 * getSPLAttenuationCoefficient_dB_m always reads the COEF_HUMIDITY__60 block.
	 */
	static final int COEF_HUMIDITY___0 = 0;
	static final int COEF_HUMIDITY__30 = 1;
	static final int COEF_HUMIDITY__60 = 2;
	static final int COEF_HUMIDITY_100 = 3;

	/**
	 * Holds no state; getCoefficient reads only the static table.
	 */
	public DataAttenuationCoefficients(){
	}
	
	/**
	 * Returns the index of the lower frequency of the interval that brackets the input. It finds
	 * the first entry that is at least frequency and takes the one before it, so a value equal to
	 * a grid point lands at the top of the interval below (800 Hz gives 7, the 630 to 800 Hz
	 * interval). Inputs at or below 20 Hz give 0. Inputs above 20000 Hz match nothing and return
	 * -1, which makes the array reads in callers throw ArrayIndexOutOfBoundsException.
	 */
	private static int getFrequencyIndex(double frequency){
		int ret = -1;
		for( int i = 0; i < _frequencies.length; i++){
			if( _frequencies[i] >= frequency){
				if(i > 0){
					ret = i - 1;
				}else{
					ret = 0;
				}
				// Pushing i past the end stops the loop after the first match.
				i += _frequencies.length;
			}
		}
		// at least two elements are needed
		if( ret == _frequencies.length-1){
			ret--;
		}
		return ret;
	}
	
	/**
	 * Returns where value sits between _frequencies[indexLow] and the next entry, 0 at the lower
	 * and 1 at the upper grid point. For 1025 Hz with indexLow 8 it is (1025-800)/(1250-800) =
	 * 0.5. Inputs below 20 Hz give a negative fraction, so callers extrapolate from the first
	 * interval. When there is no next entry both bounds are equal, and 1.0 is returned instead of
	 * dividing by zero.
	 */
	private  static double getInterpolationFrequencyHighFactor(int indexLow, double value){
		double low = _frequencies[indexLow];
		double high = _frequencies[indexLow]; // last element to avoid elongated higher value
		
		if( indexLow + 1 < _frequencies.length){
			high = _frequencies[indexLow + 1];
		}

		if( Math.abs(high - low)  < 1E-6){
			return 1.0;
		}
		
		return (value - low) / (high - low);
	}
	
	/**
	 * Same search as getFrequencyIndex over _humidities. 45 % gives 1 (the 30 to 60 % interval),
	 * exactly 60 % also gives 1, values at or below 0 give 0, and values above 100 give -1.
	 */
	private int getHumidityIndex(double humidity){
		int ret = -1;
		for( int i = 0; i < _humidities.length; i++){
			if( _humidities[i] >= humidity){
				if(i > 0){
					ret = i - 1;
				}else{
					ret = 0;
				}
				i += _humidities.length;
			}
		}
		
		// at least two elements are needed
		if( ret == _humidities.length-1){
			ret--;
		}
		
		return ret;
	}
	
	/**
	 * Fraction of the way from _humidities[index] to the next grid humidity, e.g. (45-30)/(60-30)
	 * = 0.5. Below 0 % it goes negative, and without a next entry it returns 1.0.
	 */
	private double  getInterpolationHumidityHighFactor(int index, double value){
		double low = _humidities[index];
		double high = _humidities[index]; // last element to avoid elongated higher value
		
		if( index + 1 < _humidities.length){
			high = _humidities[index + 1];
		}
		
		if( Math.abs(high - low)  < 1E-6){
			return 1.0;
		}
		
		return (value - low) / (high - low);
	}
	
	/**
	 * @param humidityIndex
	 * @param frequencyIndex
	 * @return value of the 2x2 matrix for interpolation, dB/km
	 */
	public double[][] getValues(int humidityIndex, int frequencyIndex){
		// get 4 values for easier interpolation
		double values[][] = new double[2][2];
		
		// X Y
		// Y -- smaller first index, larger second index
		for(int i = 0; i < 2; i++){
			for(int j = 0; j < 2; j++){
				// Row i is the lower (0) or upper (1) humidity and column j the lower or upper
				// frequency. Both indices plus one must still be inside the table, so an index of
				// -1 or a last index throws here.
				values[i][j] = _coefs[humidityIndex + i][frequencyIndex + j][DataAttenuationCoefficients.COEF_INDEX_ATTENUATION];
			}
		}
		
		return values;
	}
	
	/**
	 * @param frequency Hz
	 * @param humidity %
	 * @return interpolation coeeficient dB/km
	 */
	public double getCoefficient(double frequency, double humidity){

		// The index searches yield a high and low factor for each axis, and each of the four
		// corner values is weighted by a product of factors; inside the grid the four weights sum
		// to 1.
		int humidityIndex = getHumidityIndex(humidity);
		double humidityHighFactor = getInterpolationHumidityHighFactor(humidityIndex, humidity);
		double humidityLowFactor = 1.0 - humidityHighFactor;
		
		int frequencyIndex = getFrequencyIndex(frequency);
		double frequencyHighFactor = getInterpolationFrequencyHighFactor(frequencyIndex, frequency);
		double frequencyLowFactor = 1.0 - frequencyHighFactor;
		
		// On every call, prints the lower-side factors and, below, the four corner values to
		// standard output.
		System.out.println(String.format("h-factor: %f f-factor: %f ", humidityLowFactor, frequencyLowFactor ));

		double values[][] = getValues(humidityIndex, frequencyIndex);
		
		System.out.println(String.format("values: %f %f %f %f ", values[0][0], values[0][1], values[1][0], values[1][1] ));
		
		// (1 - low) is the high factor, so each corner gets the product of its own frequency and
		// humidity weights. For 1025 Hz and 45 % all four weights are 0.25 and the corners are
		// 2.85, 5.09, 2.94 and 4.01, giving 3.7225 dB/km.
		double result = (1.0 - frequencyLowFactor) *(1.0 - humidityLowFactor) * values[1][1];
		result += frequencyLowFactor * (1.0 - humidityLowFactor) * values[1][0];
		result += (1.0 - frequencyLowFactor) * humidityLowFactor * values[0][1];
		result += frequencyLowFactor * humidityLowFactor * values[0][0];
		
		return result;
	}

	/**
	 * @param frequency between 20 Hz and 20 000 Hz
	 * @return attenuation in dB/m
	 */
	public static double getSPLAttenuationCoefficient_dB_m(int frequency) {
		// Interpolates linearly along frequency in the 60 % row only, then divides by 1000 to turn
		// dB/km into dB/m. For 1000 Hz the bracket is 800 to 1250 Hz with high factor 200/450, so
		// 5/9·2.94 + 4/9·4.01 ≈ 3.4156 dB/km, returned as about 0.0034156 dB/m. Above 20000 Hz the
		// search returns -1 and the table read throws.
		int freqLowInd = getFrequencyIndex(frequency);
		int freqHighInd = freqLowInd + 1;
		
		if(freqHighInd >= _frequencies.length){
			freqHighInd = _frequencies.length -1;
		}
		double factorHigh = getInterpolationFrequencyHighFactor(freqLowInd, frequency);
		double factorLow = 1.0 - factorHigh;
		
		double attenuationFactor = factorLow * _coefs[COEF_HUMIDITY__60][freqLowInd][COEF_INDEX_ATTENUATION] + factorHigh * _coefs[COEF_HUMIDITY__60][freqHighInd][COEF_INDEX_ATTENUATION];
		attenuationFactor /= 1000.0;
		
		return attenuationFactor;
	}
	
	/**
	 * 4.34294482 is 10/ln 10, so a value a in dB/m becomes m with 10^(-a·d/10) = e^(-m·d) over a
	 * distance d. For 1000 Hz this gives 0.0034156 / 4.3429 ≈ 0.000786 per meter.
	 */
	public static  double getLinearAttenuationCoefficient(int frequency){
		return getSPLAttenuationCoefficient_dB_m(frequency) / 4.34294482;
	}
	
	/**
	 * Prints sample results. Grid points (800 and 1250 Hz at 30 and 60 %) return table entries
	 * directly, e.g. 2.85 for 800 Hz at 30 %. 1249.99 Hz at 59.99 % lands close to the 4.01 of
	 * 1250 Hz at 60 %, and 1025 Hz at 45 % uses a full four-corner blend.
	 */
	public static void main(String[] argv) {
		double freq = 800.0;
		double humidity = 30.0;

		DataAttenuationCoefficients attenuationCoefficients = new DataAttenuationCoefficients();
		
		double coef = attenuationCoefficients.getCoefficient(freq, humidity);
		
		System.out.println( String.format("f: %f, humidity: %f coef: %f ", freq, humidity, coef));
		
		freq = 1250.0;
		coef = attenuationCoefficients.getCoefficient(freq, humidity);

		System.out.println( String.format("f: %f, humidity: %f coef: %f ", freq, humidity, coef));
		
		
		freq = 800.0;
		humidity = 60.0;
		coef = attenuationCoefficients.getCoefficient(freq, humidity);

		System.out.println( String.format("f: %f, humidity: %f coef: %f ", freq, humidity, coef));
		
		freq = 1250.0;
		humidity = 60.0;
		coef = attenuationCoefficients.getCoefficient(freq, humidity);

		System.out.println( String.format("f: %f, humidity: %f coef: %f ", freq, humidity, coef));
		
		freq = 1249.99;
		humidity = 59.99;
		coef = attenuationCoefficients.getCoefficient(freq, humidity);

		System.out.println( String.format("f: %f, humidity: %f coef: %f ", freq, humidity, coef));
		
		
		freq = 1025.0;
		humidity = 45.0;
		coef = attenuationCoefficients.getCoefficient(freq, humidity);
		System.out.println( String.format("f: %f, humidity: %f coef: %f ", freq, humidity, coef));
		

	}

}
