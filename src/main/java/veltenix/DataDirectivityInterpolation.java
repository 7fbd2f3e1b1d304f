package veltenix;

import java.awt.geom.Point2D;

/**
 * Linear interpolation over an angle table that is searched as if ascending.
 */
public class DataDirectivityInterpolation {

	private double[] _angles;
	private double[] _values;
	private double _normalization;

	public DataDirectivityInterpolation(int frequency, double[] angles, double[] values) {
		_angles = angles;
		_values = values;
	}
	public double DirectivityFactor(double rotationAngle, double x, double y, double r_reciproque) {
		// r_reciproque must be 1/distance, so this is the cosine of the angle to the x-axis.
		double cosAngle = x*r_reciproque;
		double angleDegrees = Math.toDegrees(Math.acos(cosAngle));
		// acos gives 0..180 degrees; the sign of y extends this to -180..180.
		if (y < 0) {
			angleDegrees = -1* angleDegrees;
		}
		if (( Math.abs(angleDegrees) + Math.abs(rotationAngle)) > 180 ) {
			int a = 2;
		}
		// After the rotation is subtracted, the angle is wrapped back into -180..180; for example
		// -170 - 30 = -200 becomes 160.
		angleDegrees = angleDegrees - rotationAngle;
		if (angleDegrees > 180) {
			angleDegrees -=360;
		}
		if (angleDegrees < -180) {
			angleDegrees +=360;
		}
		return Interpolate(angleDegrees); 
	}
	public double DirectivityFactorNormal(Point2D.Double panelNormal, double x, double y, double r_reciproque) {
		double cosinePhi = (panelNormal.x*x + panelNormal.y*y)*r_reciproque;  // phi is the angle between the normal and the vector to the audience point
		// Math.acos returns NaN outside -1..1, so panelNormal must be unit length.
		double angleDegrees = Math.toDegrees(Math.acos(cosinePhi));
		
		return Interpolate(angleDegrees);
	}
	
	public static double DirectivityFactorNormalAngle(Point2D.Double panelNormal, double x, double y, double r_reciproque) {
		double cosinePhi = (panelNormal.x*x + panelNormal.y*y)*r_reciproque;  // phi is the angle between the normal and the vector to the audience point
		double angleDegrees = Math.toDegrees(Math.acos(cosinePhi));
		
		return angleDegrees;
	}
	/**
	 * Angles above the last table entry return 0. Angles at or below the first entry return the
	 * first value, with no extrapolation.
	 */
	public double Interpolate(double angle) {
		int indexHigh;
		double value = 0;
		indexHigh = AngleIndex(angle);
		if (-1 == indexHigh) {
			// angle beyond the table
			return value;
		} else if (0 == indexHigh) {
			// This could cause an out of bounds if we don't check
			value = _values[0];
			return value;
		} else {
			int indexLow = indexHigh - 1;
			// need to interpolate
			double angleFraction = (angle - _angles[indexLow]) / (_angles[indexHigh] - _angles[indexLow]);
			value = _values[indexLow]+ angleFraction*(_values[indexHigh]-_values[indexLow]);
			return value;
		}
	}
	
	int AngleIndex(double angle) {
		int result = -1;
		for (int index = 0; index < _angles.length; index++) {
			if (_angles[index] >= angle) {
				return index;
			}
		}
		return result;
	}
}
