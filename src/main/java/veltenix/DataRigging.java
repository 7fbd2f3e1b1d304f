/*
 * Holds where and how an array is hung: its height, left-right and forward-backward offsets, and
 * vertical and horizontal angles. Static helpers clamp proposed values into allowed ranges. The
 * angle and forward limits come from the array and venue data in DreamlineData, while the height
 * limits are fixed constants.
 */
package veltenix;

import java.awt.geom.Rectangle2D;

public class DataRigging {
	
	static final double RiggingMinHeight = 5, RiggingMaxHeight = 30; // m

	static final double RiggingMinForward = -3, RiggingMaxForward = 100; // m
	
	private double _height = 6; // m
	private double _leftRight = 0; // horizontal shift between equal spaced vertical arrays
	private double _forwardBackward = 0; // horizontal for portrait geometry, vertical for landscape
	private double _angleVertical = 0; // degree    
	private double _angleHorizontal = 0; // for array centered on reference position
	
	/**
	 * Field initializers are overwritten here, so a default object has height 12 m, vertical angle
	 * -10°, forward-backward -1 and left-right 1.
	 */
	public DataRigging() {
		// Default model values
		_height = 12.0; // m
		_angleVertical = -10; // degree    
		_angleHorizontal = 0; // for array centered on reference position
		_forwardBackward = -1; 
		_leftRight = 1;
	}
	public DataRigging(double height, double leftRight, double forwardBackward,
			double angleVertical, double angleHorizontal) {
		_height = height;
		_leftRight = leftRight;
		_forwardBackward = forwardBackward;
		_angleVertical = angleVertical;    
		_angleHorizontal = angleHorizontal; 
	}
	
	public DataRigging(DataRigging input) {
		this(input._height, input._leftRight, input._forwardBackward,
			input._angleVertical, input._angleHorizontal);
	}
	public double getAngleVertical() {
		return _angleVertical;
	}
	public double getAngleHorizontal() {
		return _angleHorizontal;
	}
	public double getForwardBackward() {
		return _forwardBackward;
	}
	public double getHeight() {
		return _height;
	}
	public double getLeftRight() {
		return _leftRight;
	}
	public void setAngleVertical(double angle) {
		this._angleVertical = angle;
	}
	public void setAngleHorizontal(double _angleHorizontal) {
		this._angleHorizontal = _angleHorizontal;
	}
	public void setForwardBackward(double forwardBackward) {
		this._forwardBackward = forwardBackward;
	}
	public void setHeight(double height) {
		this._height = height;
	}
	public void setLeftRight(double leftRight) {
		this._leftRight = leftRight;
	}
	
	public static double constrainRiggingAngle (DreamlineData dreamlineData, double angleIn) {
		double angleOut = angleIn;
		// Clamps to the array's own rigging-angle limits, checking the maximum first; a value
		// within the limits passes through unchanged.
		if (angleOut > dreamlineData.getArrayData().getMaximumRiggingAngle() ) {
			angleOut = dreamlineData.getArrayData().getMaximumRiggingAngle();
		} else if (angleOut < dreamlineData.getArrayData().getMinimumRiggingAngle() ) {
			angleOut = dreamlineData.getArrayData().getMinimumRiggingAngle();
		}
		return angleOut;
	}
	
	public static double constrainRiggingHeight (double heightIn) {
		double heightOut = heightIn;
		// For example, 40 m becomes 30 m and 2 m becomes 5 m.
		if (heightOut > RiggingMaxHeight) {
			heightOut = RiggingMaxHeight;
		} else if (heightOut < RiggingMinHeight) {
			heightOut = RiggingMinHeight;
		}
		return heightOut;
	}
	
	public static double constrainRiggingForward (double forwardIn, DreamlineData dreamlineData) {
		double forwardOut = forwardIn;
		Rectangle2D boundingRect = dreamlineData.getArrayData().getArrayBoundingRectangle();
		// The lower forward limit is the auditorium's begin plus the width of the array's bounding
		// rectangle; the upper limit is the fixed 100 m.
		double minPos = dreamlineData.getAuditoriumBegin() ;
		minPos += boundingRect.getWidth();
		if (forwardOut > RiggingMaxForward) {
			forwardOut = RiggingMaxForward;
		} else if (forwardOut < minPos) {
			forwardOut = minPos;
		}
		return forwardOut;
	}


	public static DataRigging generateRiggingData() {
		// Returns a new object holding the constructor defaults.
		return new DataRigging();
				
	}
}
