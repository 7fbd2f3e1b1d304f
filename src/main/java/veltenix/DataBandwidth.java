/*
 * Describes the band of frequencies a calculation covers: a center frequency plus either one
 * frequency or eleven nearby frequencies taken from the DataDirectivityValues table. Every
 * constructor and both setters end in generateDependentData. That method rebuilds the band
 * frequencies, their wavelengths, phase factors, directivity interpolations and weights, so these
 * arrays stay equal in length and in frequency order. Static helpers map band counts to their
 * display strings and check frequencies and counts against the table.
 */
package veltenix;

public class DataBandwidth {
	
	private int _numberOfFrequencies;
	private int _centerFrequency;// Hz
	private int[] _frequencies = null;//from model data set
	private double[] _wavelengths = null;//m
	private double[] _phaseFactors = null;//1/m
	private DataDirectivityInterpolation[] _directivityInterpolationArray = null;
	/**
	 * One weight per band frequency; for any count of one or more the weights sum to 1.
	 */
	private double[] _frequencyWeights = null;
	
	static final int MinFrequency = 50;
	static final int MaxFrequency = 20000;
	static final int ThreeOctaveIndex = 1;
	static final int OnethirdOctaveIndex = 0;
	static final int ThreeOctaveNumberOfFrequencies = 11;
	static final int OnethirdOctaveNumberOfFrequencies = 1;
	/**
	 * Parallel to BandwidthStrings: index OnethirdOctaveIndex pairs the count 1 with "1/3 octave",
	 * and index ThreeOctaveIndex pairs 11 with "3 octaves".
	 */
	final static int[] BandwidthNumbers = {OnethirdOctaveNumberOfFrequencies, ThreeOctaveNumberOfFrequencies};
	final static String[] BandwidthStrings = {"1/3 octave", "3 octaves"};
	
	
	public DataBandwidth () {
		this(500, ThreeOctaveNumberOfFrequencies);
	}
	
	public DataBandwidth (int centerFrequency, int numFrequencies) {
		_centerFrequency = centerFrequency;
		// A matching table entry only ends the loop early by pushing i past the end; the requested
		// center is kept either way.
		for( int i = 0; i < DataDirectivityValues._frequencies.length; i++){
			if (centerFrequency == DataDirectivityValues._frequencies[i]){
				_centerFrequency = DataDirectivityValues._frequencies[i];
				i += DataDirectivityValues._frequencies.length;
			}
		}
		// A count other than 1 or 11 falls back to BandwidthNumbers[0], the single-frequency band.
		_numberOfFrequencies = BandwidthNumbers[0];
		for( int i = 0; i < BandwidthNumbers.length; i++){
			if (numFrequencies == BandwidthNumbers[i]){
				_numberOfFrequencies = BandwidthNumbers[i];
				i += BandwidthNumbers.length;
			}
		}
		generateDependentData();
	}
	
	public DataBandwidth (DataBandwidth input) {
		this(input.get_centerFrequency(), input.get_numberOfFrequencies());
	}
	
	public static int OctaveString2BandFrequencies (String octaveString) {
		for( int i = 0; i < BandwidthStrings.length; i++){
			if (BandwidthStrings[i].compareTo(octaveString) == 0){
				return BandwidthNumbers[i];
			}
		}
		// Returns -1 for any string not in BandwidthStrings; the comparison is exact and
		// case-sensitive.
		return -1;
	}

	public static String BandFrequencies2OctaveString (int bandwidthNumber) {
		for( int i = 0; i < BandwidthNumbers.length; i++){
			if (BandwidthNumbers[i] == bandwidthNumber){
				return BandwidthStrings[i];
			}
		}
		return null;
	}
	
	/**
	 * Order matters: wavelengths need the frequencies, phase factors need the wavelengths, and the
	 * weights need only the count.
	 */
	private void generateDependentData() {
		_frequencies = getFrequenciesInBand (_centerFrequency, _numberOfFrequencies);
		_wavelengths = getWavelengths( _frequencies );
		_phaseFactors = getPhaseFactors( _wavelengths );
		_directivityInterpolationArray = getdirectivityInterpolationArray( _frequencies );
		_frequencyWeights = getFrequencyWeights(_numberOfFrequencies);
	}
	
	public boolean isThreeOctaves() {
		
		if (_numberOfFrequencies == ThreeOctaveNumberOfFrequencies) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getCenterFrequencyString() {
		String freqStr = "";
		if (get_centerFrequency() < 1000){
			freqStr = String.format("%d Hz", this.get_centerFrequency());
		} else {
			// Values from 1000 Hz up are shown in kHz with one decimal, e.g. 2000 gives "2.0 kHz";
			// lower values stay in whole hertz, such as "500 Hz".
			freqStr = String.format("%.1f kHz", this.get_centerFrequency()/1000.0);
		}
		return freqStr;
	}
	
	public static int getDefaultCenterFrequency () {
		// Picks the middle entry of the table; for an even-length table, length/2 picks the upper
		// of the two middle entries.
		return DataDirectivityValues._frequencies[DataDirectivityValues._frequencies.length/2];
	}
	
	public static boolean numberIsValidFrequency (int number) {
		if ( ( number < MinFrequency ) || ( number > MaxFrequency ) ) {
			return false;
		} else {
			for( int i = 0; i < DataDirectivityValues._frequencies.length; i++){
				if (DataDirectivityValues._frequencies[i] == number){
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean numberIsValidBandwidthNumberOfFrequencies (int number) {
		for( int i = 0; i < BandwidthNumbers.length; i++){
			if (BandwidthNumbers[i] == number){
				return true;
			}
		}
		return false;
	}
	
	public static int getDefaultBandwidthNumberOfFrequencies () {
		return BandwidthNumbers[ThreeOctaveIndex];
	}
	
	/**
	 * Takes the value unchecked and rebuilds every dependent array from it, so the arrays always
	 * follow the latest center.
	 */
	public void set_centerFrequency(int _centerFrequency) {
		this._centerFrequency = _centerFrequency;
		generateDependentData();
	}
	
	public void set_numberOfFrequencies(int _numberOfFrequencies) {
		this._numberOfFrequencies = _numberOfFrequencies;
		generateDependentData();
	}
	public double getAttenuationFactor() {
		return DataAttenuationCoefficients.getLinearAttenuationCoefficient(_centerFrequency);
		
	}
	public int get_centerFrequency() {
		return _centerFrequency;
	}
	public int[] get_frequencies() {
		return _frequencies;
	}
	public int get_numberOfFrequencies() {
		return _numberOfFrequencies;
	}

	public double[] get_phaseFactors() {
		return _phaseFactors;
	}

	public double[] get_wavelengths() {
		return _wavelengths;
	}

	public DataDirectivityInterpolation[] get_directivityInterpolationArray() {
		return _directivityInterpolationArray;
	}


	public double[] get_frequencyWeights() {
		return _frequencyWeights;
	}

	/**
	 * Builds the band around the center's table index: up to half the count below, the center
	 * itself, and up to half above. Any index that would fall outside the table is replaced by the
	 * center index, and the result is then sorted ascending. E.g. with 11 frequencies and the
	 * center at index 2, the lower indices are 1, 0, 2, 2, 2 and the upper indices are 3..7, so
	 * the center frequency appears four times.
	 */
	private static int[] getFrequenciesInBand (int centerFrequency, int numberOfFrequencies) {
		DataDirectivity directivity = new DataDirectivity();
		int index = directivity.FrequencyIndex(centerFrequency);
		int maxIndex = directivity.getFrequencies().length;
		
		int[] frequencies = new int[numberOfFrequencies];
		int[] indices = new int[numberOfFrequencies];
		if (numberOfFrequencies == 1) {
			frequencies[0] = directivity.getFrequencies()[index];
			return frequencies;
		}

		for (int i = 0; i < numberOfFrequencies/2; i++) {
			indices[i]=index;
			if ((index-1-i) >= 0){
				indices[i] = index - 1-i;
			}
		}
		indices[numberOfFrequencies/2] = index;
		for (int i = 0; i < numberOfFrequencies/2; i++) {
			indices[1+numberOfFrequencies/2 + i]=index;
			if ((index+1+i) < maxIndex){
				indices[1+numberOfFrequencies/2 + i] = index + 1+i;
			}
		}
		for (int i=0; i<numberOfFrequencies; i++) {
			frequencies[i] = directivity.getFrequencies()[indices[i]];
		}
		//sort frequencies
		int temp = 0;
		// A selection sort puts the band in ascending order, since the lower half was stored
		// nearest-first (descending) and clamped duplicates of the center sit among the lower
		// entries.
		for (int i=0; i<(numberOfFrequencies-1); i++) {
			for (int j=i+1; j<numberOfFrequencies; j++) {
				if (frequencies[i] > frequencies[j]) {
					temp = frequencies[i];
					frequencies[i] = frequencies[j];
					frequencies[j] = temp;
				}
			}
		}
		
		return frequencies;
	}
	private static double[] getWavelengths(int[] frequencies) {
		double[] wavelengths=new double[frequencies.length];
		for (int i=0; i<frequencies.length; i++) {
			// Wavelength in metres is 340 divided by the frequency, e.g. 1000 Hz gives 0.34 m.
			wavelengths[i] = 340.0/frequencies[i];
		}
		return wavelengths;
	}
	private static double[] getPhaseFactors(double[] wavelengths) {
		double[] phaseFactors = new double[wavelengths.length];
		for (int i=0; i<wavelengths.length; i++) {
			// The phase factor is 2π over the wavelength, e.g. 0.34 m gives about 18.48 per metre.
			phaseFactors[i] = 2*Math.PI/wavelengths[i];
		}
		return phaseFactors;
	}
	private static DataDirectivityInterpolation[] getdirectivityInterpolationArray(int[] frequencies) {
		DataDirectivity directivity = new DataDirectivity();
		return directivity.GetDirectivityInterpolationArray(frequencies);
	}
	
	private static double[] getFrequencyWeights(int numFreq) {
		double[] frequencyWeights = new double[numFreq];
		if (numFreq == 1) {
			frequencyWeights[0] = 1;
			return frequencyWeights;
		} else if (numFreq == 2) {
			frequencyWeights[1] = 0.5;
			frequencyWeights[0] = 0.5;
			return frequencyWeights;
		}
		
		// End frequencies count once and interior ones twice, so the divisor is 2 + 2(n-2). For 11
		// frequencies it is 20, giving 0.05 at each end and 0.1 inside, which sums to 1.
		int totalNumberBandwidthContributions = 2 +2*(numFreq-2);
		for (int i=0;i<numFreq; i++){
			if((i==0 || i ==(numFreq-1))){
				frequencyWeights[i] = 1.0;
			} else {
				frequencyWeights[i] = 2.0;
			}
			frequencyWeights[i] /= totalNumberBandwidthContributions;
		}
		return frequencyWeights;
	}
	
	public void PrintData() {
		System.out.println("BandwidthData PrintData");
		System.out.println(String.format("Center Frequency: %d, number of frequencies: %d", _centerFrequency, _numberOfFrequencies ));
		for (int i=0; i<_numberOfFrequencies; i++) {
			System.out.println(String.format("Frequency: %d : %d", i, _frequencies[i]));
		}
	}
}
