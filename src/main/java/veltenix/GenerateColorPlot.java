package veltenix;

import veltenix.util.UtilDraw;

import java.awt.geom.Point2D;

import javax.swing.SwingWorker;

/**
 * Background worker that fills a grid of 0..255 values, one per sampled screen position, from the
 * summed speaker pressure and hands the grid to the parent panel.
 */
public class GenerateColorPlot  extends SwingWorker<Void, Void> {

	private PanelPlotMain _parentPanel = null;
	private DreamlineData _dreamlineData;
	private UtilDraw _drawUtil;
	private int _scaleFactor;

	private int _frequency;
	private int[][] _pixelValues;
	private int _currentRow;
	static final int numBandwidthFrequencies = 11;

	static double gl_referenceSPL = 130;
	static final double gl_minDB = 90;
	static final double gl_maxDB = 150;
	static final double gl_scaleDB = 255.0/(gl_maxDB - gl_minDB);

	private DataBandwidth _bandwidthData = null;

	public GenerateColorPlot(PanelPlotMain parentPanel, DreamlineData dreamlineData, UtilDraw drawUtil, int scaleFactor) {
		_parentPanel = parentPanel;
		_scaleFactor = scaleFactor;

		_dreamlineData = dreamlineData;
		_bandwidthData = _dreamlineData.getBandwidthData();
		_frequency = _bandwidthData.get_centerFrequency();

		_drawUtil = drawUtil;
	}

	/**
	 * Entry point -- passed down from the main class.  Iterate through the new plot calculation
	 */
	public void newPlot()
	{
		// Full resolution with one value per pixel, run on the caller's thread rather than through
		// the worker.
		newPlot(1);
	}

	@Override
	public Void doInBackground() {
		newPlot(_scaleFactor);
		// Called on the worker thread once the whole grid is filled.
		_parentPanel.pixelsUpdateDone(_pixelValues);
		return null;
	}

	private static Point2D.Double[] getActiveSpeakerPositions(DreamlineData dreamlineData ) {
		// Above 1000 Hz only the active speakers are used, otherwise all of them. The three
		// helpers share this test so that positions, normals and count describe the same set.
		if ( dreamlineData.getBandwidthData().get_centerFrequency() >= 1000 )
		{
			return dreamlineData.getArrayData().getActiveSpeakerPositions();
		}
		else {
			return dreamlineData.getArrayData().getSpeakerPositions();
		}
	}
	private static Point2D.Double[] getActiveSpeakerNormals(DreamlineData dreamlineData ) {
		if ( dreamlineData.getBandwidthData().get_centerFrequency() >= 1000 )
		{
			return dreamlineData.getArrayData().getActiveSpeakerNormals();
		}
		else {
			return dreamlineData.getArrayData().getSpeakerNormals();
		}
	}

	private static int getActiveNumberOfSpeakers(DreamlineData dreamlineData ) {
		if ( dreamlineData.getBandwidthData().get_centerFrequency() >= 1000 )
		{
			return dreamlineData.getArrayData().getNumberOfActiveSpeakers();
		}
		else {
			return dreamlineData.getArrayData().getNumberOfSpeakers();
		}
	}


	/**
	 * Calculate the colour plot values showing the propagation of sound
	 * (row by row, from left to right)
	 */
	public void newPlot(int scaleFactor)
	{
		// calculate the Sound Pressure Level (SPL) for each point - needed for the colour plot display

		double minDB = _dreamlineData.get_plotDBLevelsData().get_maxDB() - _dreamlineData.get_plotDBLevelsData().get_rangeDB();
		double maxDB = _dreamlineData.get_plotDBLevelsData().get_maxDB();
		double rangeDB = _dreamlineData.get_plotDBLevelsData().get_rangeDB();
		// Maps the dB window onto 0..255. Example: maxDB 120 and range 60 give minDB 60 and
		// scaleDB 4.25, so 90 dB becomes (90-60)*4.25 = 127.5, stored as 127. A range of zero
		// makes every pixel 0, because 0 times infinity is NaN, which casts to 0.
		double scaleDB = 255.0 / rangeDB;

		// Calculate the maximum pixels 
		int vSize = _drawUtil.getScreenMaxV() - _drawUtil.getScreenMinV();
		int hSize = _drawUtil.getScreenMaxH() - _drawUtil.getScreenMinH();
		// Adjust it for the plot scaling factor
		vSize /= scaleFactor;
		hSize /= scaleFactor;

		_pixelValues = new int[vSize][hSize];

		int minInt = 300;
		int maxInt = -300;
		// Get the speaker position parameters
		Point2D.Double[] speakerPositions = getActiveSpeakerPositions(_dreamlineData);
		Point2D.Double[] speakerNormals = getActiveSpeakerNormals(_dreamlineData);
		int activeNumberOfSpeakers = getActiveNumberOfSpeakers(_dreamlineData);		//for speed up, so we dont need to call getActiveSpeakerPositions() & getActiveSpeakerNormals() everytime in calculateSPLValue
		// fill the calculated SPL value on each pixel
		for (int v = 0; v < vSize; ++v) {
			_currentRow = v;
			// Reaches at most 99 inside the loop.
			setProgress ((int )((double )_currentRow/vSize*100.0));
			// Samples the top-left corner of each scaleFactor block.
			int vVal = _drawUtil.getScreenMinV() + v*scaleFactor;
			double yVal = _drawUtil.fromV2Y(vVal);

			for (int h = 0; h < hSize; ++h) {
				int hVal = _drawUtil.getScreenMinH() + h*scaleFactor;
				double xVal = _drawUtil.fromH2X(hVal);
				double splValue = calculateSPLValue( xVal, yVal, _bandwidthData, speakerPositions, speakerNormals,
						_dreamlineData.get_plotDBLevelsData().get_referenceDB(),
						activeNumberOfSpeakers );

				// Clamping first keeps the scaled value within 0..255, and maxDB maps to exactly
				// 255.
				if (splValue > maxDB) {
					splValue = maxDB;
				} else if (splValue < minDB) {
					splValue = minDB;
				}
				splValue -= minDB;
				splValue *= scaleDB;
				_pixelValues[v][h] = (int) splValue;

				// find the max and min pixel values
				if (_pixelValues[v][h] < minInt) {
					minInt = _pixelValues[v][h];
				}
				if (_pixelValues[v][h] > maxInt) {
					maxInt = _pixelValues[v][h];
				}
			}
		}
	}
		
	/**
	 * Figure out the SPL values for each input x,y position and each frequency
	 */
	public static double[][] getSPLLineValues( Point2D.Double[] lineXY, int[] frequenciesInput, DreamlineData dreamlineData) {

		// Indexed as [point][frequency].
		double[][] splValues = new double [lineXY.length][frequenciesInput.length];

		// Get the speaker position parameters
		Point2D.Double[] speakerPositions = getActiveSpeakerPositions(dreamlineData);
		Point2D.Double[] speakerNormals = getActiveSpeakerNormals(dreamlineData);
		int activeNumberOfSpeakers = getActiveNumberOfSpeakers(dreamlineData);		//for speed up, so we dont need to call getActiveSpeakerPositions() & getActiveSpeakerNormals() everytime in calculateSPLValue
		double referenceSPLGlobal = dreamlineData.get_plotDBLevelsData().get_referenceDB();
		for (int freq = 0; freq < frequenciesInput.length; ++freq) {
			int frequency = frequenciesInput[freq];

			DataBandwidth bandwidthData = new DataBandwidth(frequency, dreamlineData.getBandwidthData().get_numberOfFrequencies());

			double eqFactor = dreamlineData.getArrayData().getFrequencyEQValue(frequency);
			// The EQ factor multiplies the reference level in dB. Example: 100 * 0.9 gives 90.
			double referenceSPL = referenceSPLGlobal*eqFactor;

			for (int h = 0; h < lineXY.length; ++h) {
				double xVal = lineXY[h].x;
				double yVal = lineXY[h].y;

				// Points with negative y are marked -1.0 and not computed.
				if ( yVal < 0.0 )
				{
					splValues[h][freq] = -1.0;
					System.out.println( String.format( "ERROR, x: %f, y: %f", xVal, yVal ) );
				}
				else
				{ 				
					splValues[h][freq] = calculateSPLValue( xVal, yVal, bandwidthData, speakerPositions, speakerNormals, referenceSPL, activeNumberOfSpeakers );
				}
			}
		}

		return splValues;

	}
	
	/**
     * Convenience method for the current centre frequency, with attenuation.
     */
    public static double getSPLValue(double x, double y, DreamlineData dreamlineData ) {

    	Point2D.Double[] speakerPositions = getActiveSpeakerPositions(dreamlineData);
		Point2D.Double[] speakerNormals = getActiveSpeakerNormals(dreamlineData);
		int activeNumberOfSpeakers = getActiveNumberOfSpeakers(dreamlineData);		//for speed up, so we dont need to call getActiveSpeakerPositions() & getActiveSpeakerNormals() everytime in calculateSPLValue
		double eqFactor = dreamlineData.getArrayData().getFrequencyEQValue(dreamlineData.getBandwidthData().get_centerFrequency());
		return calculateSPLValue( x, y, dreamlineData.getBandwidthData(), speakerPositions, speakerNormals, dreamlineData.get_plotDBLevelsData().get_referenceDB()*eqFactor, activeNumberOfSpeakers);

    }
	
	/**
    * Figure out the SPL value for the input x,y position at each frequency
     */
    public static double[] GetXYFrequencyResponse( double x, double y, int[] frequencies, DreamlineData dreamlineData) 
    {

    	double[] splValues = new double [frequencies.length];
        
        
        for (int freq = 0; freq < frequencies.length; ++freq) {
        	
        	Point2D.Double[] speakerPositions = getActiveSpeakerPositions(dreamlineData);
    		Point2D.Double[] speakerNormals = getActiveSpeakerNormals(dreamlineData);
    		int activeNumberOfSpeakers = getActiveNumberOfSpeakers(dreamlineData);		//for speed up, so we dont need to call getActiveSpeakerPositions() & getActiveSpeakerNormals() everytime in calculateSPLValue
    	    	
    		// Built with 0 as the second argument, whatever the current bandwidth setting is.
    		DataBandwidth bandwidthData = new DataBandwidth(frequencies[freq], 0);
        	
    		double eqFactor = dreamlineData.getArrayData().getFrequencyEQValue(frequencies[freq]);

        	splValues[freq] = calculateSPLValue( x, y, bandwidthData, speakerPositions, speakerNormals, dreamlineData.get_plotDBLevelsData().get_referenceDB()*eqFactor, activeNumberOfSpeakers);
         }

         return splValues;
     }
    
    /**
     * Figure out the SPL value for the input x,y position at each frequency
      */
     public static double[] GetXYFrequencyResponse( double x, double y, int[] frequencies, DreamlineData dreamlineData, boolean useAttenuation) 
     {

     	double[] splValues = new double [frequencies.length];
         
         
         for (int freq = 0; freq < frequencies.length; ++freq) {
         	
         	Point2D.Double[] speakerPositions = getActiveSpeakerPositions(dreamlineData);
     		Point2D.Double[] speakerNormals = getActiveSpeakerNormals(dreamlineData);
     		int activeNumberOfSpeakers = getActiveNumberOfSpeakers(dreamlineData);		//for speed up, so we dont need to call getActiveSpeakerPositions() & getActiveSpeakerNormals() everytime in calculateSPLValue
     	    	
     		DataBandwidth bandwidthData = null; 
     		// Three-octave mode builds each bandwidth with 1, otherwise with 0.
     		if ( dreamlineData.getBandwidthData().isThreeOctaves() )
     		{
     			bandwidthData = new DataBandwidth(frequencies[freq], 1);
     		}
     		else
     		{
     			bandwidthData = new DataBandwidth(frequencies[freq], 0);
     		}
     		
     		double eqFactor = dreamlineData.getArrayData().getFrequencyEQValue(frequencies[freq]);

         	splValues[freq] = calculateSPLValue( x, y, bandwidthData, speakerPositions, speakerNormals, dreamlineData.get_plotDBLevelsData().get_referenceDB()*eqFactor, activeNumberOfSpeakers, useAttenuation);
          }

          return splValues;
      }
     
    /**
     * Convenience method.  With attenuation, equalisation distance 3.0.
     */
    public static double calculateSPLValue(double x, double y, DataBandwidth bandwidthData, Point2D.Double[] speakerPositions, Point2D.Double[] speakerNormals, double referenceSPL, int numberOfBoxes  ) 
    {
    	// The shorter overloads default to equalisation distance 3.0 and attenuation on.
    	return calculateSPLValue( x, y, bandwidthData, speakerPositions, speakerNormals, referenceSPL, 3.0, numberOfBoxes, true);
    }

    /**
     * Convenience method.  With attenuation. 
     */
    public static double calculateSPLValue(double x, double y, DataBandwidth bandwidthData, Point2D.Double[] speakerPositions, Point2D.Double[] speakerNormals, double referenceSPL, double eqDistance, int numberOfBoxes  ) 
    {
    	return calculateSPLValue( x, y, bandwidthData, speakerPositions, speakerNormals, referenceSPL, eqDistance, numberOfBoxes, true);
    }

    /**
     * Convenience method.  Equalisation distance 3.0.
     */
    public static double calculateSPLValue(double x, double y, DataBandwidth bandwidthData, Point2D.Double[] speakerPositions, Point2D.Double[] speakerNormals, double referenceSPL, int numberOfBoxes, boolean useAttenuation ) 
    {
    	return calculateSPLValue( x, y, bandwidthData, speakerPositions, speakerNormals, referenceSPL, 3.0, numberOfBoxes, useAttenuation);
    }
    
    /**
    * Figure out the SPL value for the input x,y position 
     */
    public static double calculateSPLValue(double x, double y, DataBandwidth bandwidthData, Point2D.Double[] speakerPositions, Point2D.Double[] speakerNormals, double referenceSPL, double eqDistance, int numberOfBoxes, boolean useAttenuation ) 
    {

        // Returns 10*log10 of the weighted sum of squared pressure magnitudes plus referenceSPL,
        // or 0 when the sum is not positive.
        double splValue = 0.0;
        DataDirectivityInterpolation[] directivityInterpolationArray = bandwidthData.get_directivityInterpolationArray();
        // phaseFactors and frequencyWeights must have at least this many entries.
        int numFrequency = directivityInterpolationArray.length;
        double[] phaseFactors =  bandwidthData.get_phaseFactors();
        double[] frequencyWeights =  bandwidthData.get_frequencyWeights();

        // Negated so that, for a positive factor, the exponential drops below 1 beyond eqDistance
        // and rises above 1 inside it. Example: dist 5, eqDistance 3, factor 0.1 give exp(-0.2) ≈
        // 0.82.
        double attenuationFactor = -bandwidthData.getAttenuationFactor(); 

        // real and imaginary parts of the summed complex pressure, one per frequency
        double[] sumSine = new double[numFrequency];
        double[] sumCosine = new double[numFrequency];

        // numberOfBoxes must not exceed the length of either array.
        for (int i = 0; i < numberOfBoxes; ++i) {
            double xDist = x - speakerPositions[i].x;
            double yDist = y - speakerPositions[i].y;
            // The tiny offset keeps 1/dist finite at a speaker's own position.
            double dist = Math.sqrt(xDist * xDist + yDist * yDist) + 0.00000001;
            double r_reciproque = 1.0 / dist;
            double angleDegrees = DataDirectivityInterpolation.DirectivityFactorNormalAngle(speakerNormals[i], xDist, yDist, r_reciproque );
            
            double distAttenuation = 1.0;
            if ( useAttenuation ) distAttenuation = Math.exp( ( dist - eqDistance ) * attenuationFactor);   //after the critical distance
            
            for (int j = 0; j < numFrequency; j++) {
                double factor = directivityInterpolationArray[j].Interpolate(angleDegrees) * distAttenuation;
                // Each speaker adds a phasor with amplitude (1/r times directivity times
                // attenuation) and phase phaseFactors[j]*dist, so speakers interfere per
                // frequency.
                sumSine[j] += r_reciproque * factor * Math.sin( phaseFactors[j] * dist );
                sumCosine[j] += r_reciproque * factor * Math.cos( phaseFactors[j] * dist );

            }
        }
        double sumSquared = 0.0;

        for (int j = 0; j < numFrequency; ++j) {
            sumSquared += frequencyWeights[j] * ( sumSine[j]*sumSine[j] + sumCosine[j]*sumCosine[j] );

        }

        // log10 of 0 is negative infinity, so zero energy returns 0 without the reference added.
        // Example: a sum of 1e-4 gives -40, plus a reference of 100 gives 60.
        if (sumSquared > 0) {
            splValue = 10.0 * Math.log10(sumSquared);
            
            //add the reference SPL level
            splValue += referenceSPL;
        } else {
            splValue = 0.0;
        }

        return splValue;
    }
	
}
