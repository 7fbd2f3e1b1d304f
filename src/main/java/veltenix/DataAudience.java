/*
 * Describes an audience area as a straight segment in a vertical section, given by the horizontal
 * and vertical distances of its first and last row and a posture whose height offset is added to
 * the vertical distances. The four distances live in one array indexed by the DISTANCE_ constants
 * and are reached through getters, setters and Line2D conversions. The static helpers sample areas
 * at NUMBER_OF_AUDIENCE_POINTS points. getAudienceXYLines gives one raised line per area, and
 * getAudienceXYLine merges the active areas into one upper boundary by taking the highest line at
 * each x.
 */
package veltenix;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class DataAudience {
	/**
	 * Slots of _distances. getLine maps them to x1, y1, x2 and y2 in this order, and the
	 * index-based accessors accept only 0 to 3.
	 */
	static final int DISTANCE_FIRST_ROW_HORIZONTAL = 0;
	static final int DISTANCE_FIRST_ROW_VERTICAL = 1;
	static final int DISTANCE_LAST_ROW_HORIZONTAL = 2;
	static final int DISTANCE_LAST_ROW_VERTICAL = 3;
	
	/**
	 * Samples per line in both static helpers. The first and last samples sit on the ends of the
	 * range, so the spacing is the span divided by 49.
	 */
	public static final int NUMBER_OF_AUDIENCE_POINTS = 50;
	
	/**
	 * Posture codes double as indices into audiencePositions and audienceOffsets, so all three
	 * must stay in the same order.
	 */
	public static final int AUDIENCE_STANDING = 0;
	public static final int AUDIENCE_SITTING = 1;
	public static final int AUDIENCE_FLOORLEVEL = 2;
	
	public static final String[] audiencePositions = new String[]{
			"Standing",
			"Sitting",
			"Floor level"
	};
	
	/**
	 * Height added to both row vertical distances for each posture; standing adds 1.70 and floor
	 * level adds nothing.
	 */
	public static final double audienceOffsets[] = {
			1.70,
			0.90,
			0.00
			};
	
	/**
	 * Each constructor fills it with NUMBER_OF_AUDIENCE_POINTS new points at (0, 0); the copy
	 * constructor does not copy the source's points.
	 */
	public Point2D.Double[] _xyValues = null;

	private String _name = "Floor";
	private boolean _active = true;
	private double _distances[] = new double[] {0.1, 0.2, 0.3, 0.4};
	
	private int _audiencePosition = 0;

	public boolean isActive() {
		return _active;
	}


	public void setActive(boolean active) {
		_active = active;
	}


	public int getAudiencePosition() {
		return _audiencePosition;
	}


	/**
	 * Not range-checked anywhere; a value outside 0 to 2 makes the WithOffset getters throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setAudiencePosition(int audiencePosition) {
		_audiencePosition = audiencePosition;
	}


	public double[] getDistances() {
		return _distances;
	}


	/**
	 * Keeps the given array itself, so later setters write into the caller's array. The getters
	 * need at least four elements.
	 */
	public void setDistances(double[] distances) {
		this._distances = distances;
	}
	
	/**
	 * Out-of-range indices are ignored silently; setDistanceElement does the same with its
	 * arguments in the other order.
	 */
	public void setDistancesElement(double value, int index) {
		if(index >= DISTANCE_FIRST_ROW_HORIZONTAL && index <= DISTANCE_LAST_ROW_VERTICAL) {
			_distances[index] = value;
		}
	}
	
	public void setDistanceFirstRowHorizontal(double value) {
		_distances[DISTANCE_FIRST_ROW_HORIZONTAL] = value;
	}
	public void setDistanceFirstRowVertical(double value) {
		_distances[DISTANCE_FIRST_ROW_VERTICAL] = value;
	}
	public void setDistanceLastRowHorizontal(double value) {
		_distances[DISTANCE_LAST_ROW_HORIZONTAL] = value;
	}
	public void setDistanceLastRowVertical(double value) {
		_distances[DISTANCE_LAST_ROW_VERTICAL] = value;
	}
	
	public void setDistanceElement(int index, double value) {
		if(index >= DISTANCE_FIRST_ROW_HORIZONTAL && index <= DISTANCE_LAST_ROW_VERTICAL) {
			_distances[index] = value;
		}
	}
	
	/**
	 * Returns NaN instead of throwing for an index outside 0 to 3.
	 */
	public double getDistanceElement(int index) {
		if(index >= DISTANCE_FIRST_ROW_HORIZONTAL && index <= DISTANCE_LAST_ROW_VERTICAL) {
			return _distances[index];
		}
		else {
			return Double.NaN;
		}

	}
	
	public double getDistanceFirstRowHorizontal() {
		return _distances[DISTANCE_FIRST_ROW_HORIZONTAL];
	}
	
	public double getDistanceFirstRowVertical() {
		return _distances[DISTANCE_FIRST_ROW_VERTICAL];
	}
	
	/**
	 * Vertical distance plus the posture offset; a sitting area whose first row is at 0.4 gives
	 * 0.4 + 0.90 = 1.3.
	 */
	public double getDistanceFirstRowVerticalWithOffset() {
		return _distances[DISTANCE_FIRST_ROW_VERTICAL] + 
				audienceOffsets[_audiencePosition];
	}
	
	public double getDistanceLastRowHorizontal() {
		return _distances[DISTANCE_LAST_ROW_HORIZONTAL];
	}
	
	public double getDistanceLastRowVertical() {
		return _distances[DISTANCE_LAST_ROW_VERTICAL];
	}
	
	public double getDistanceLastRowVerticalWithOffset() {
		return _distances[DISTANCE_LAST_ROW_VERTICAL]  +
				audienceOffsets[_audiencePosition];
	}
	
	public String getName() {
		return _name;
	}


	public void setName(String name) {
		this._name = name;
	}
	
	/**
	 * Raw row coordinates without the posture offset; getLineWithHeightOffset raises both y
	 * values.
	 */
	public Line2D.Double getLine() {
		Line2D.Double line2D = new Line2D.Double();
		line2D.x1 = _distances[DISTANCE_FIRST_ROW_HORIZONTAL];
        line2D.y1 = _distances[DISTANCE_FIRST_ROW_VERTICAL];
        line2D.x2 = _distances[DISTANCE_LAST_ROW_HORIZONTAL];
        line2D.y2 = _distances[DISTANCE_LAST_ROW_VERTICAL];
		
		return line2D;
	}
	
	public Line2D.Double getLineWithHeightOffset() {
		Line2D.Double line2D = new Line2D.Double();
		line2D.x1 = _distances[DISTANCE_FIRST_ROW_HORIZONTAL];
        line2D.y1 = getDistanceFirstRowVerticalWithOffset();
        line2D.x2 = _distances[DISTANCE_LAST_ROW_HORIZONTAL];
        line2D.y2 = getDistanceLastRowVerticalWithOffset();
		
		return line2D;
	}
	
	/**
	 * Writes into the existing array instead of replacing it, so an array earlier passed to
	 * setDistances sees the change.
	 */
	public void setLine (Line2D.Double line2D)
	{
		_distances[DISTANCE_FIRST_ROW_HORIZONTAL] = line2D.x1;
	    _distances[DISTANCE_FIRST_ROW_VERTICAL] = line2D.y1;
	    _distances[DISTANCE_LAST_ROW_HORIZONTAL] = line2D.x2;
	    _distances[DISTANCE_LAST_ROW_VERTICAL] = line2D.y2;
	}

	/**
	 * Copies the first four distances, so the caller's array stays separate. A shorter array
	 * throws, extra elements are ignored, and the posture code is stored unchecked.
	 */
	public DataAudience(String nameIn, boolean activeIn, double[] distancesIn, int audiencePositionIn) {
		this._name = nameIn;
		this._active = activeIn;
		
		this._distances = new double[4];
		for(int i = 0; i < 4; i++) {
			this._distances[i] = distancesIn[i];
		}
		
		_xyValues = new Point2D.Double[NUMBER_OF_AUDIENCE_POINTS];
		for(int i = 0; i < NUMBER_OF_AUDIENCE_POINTS; i++) {
			_xyValues[i] = new Point2D.Double();
		}
		
		this._audiencePosition = audiencePositionIn;
	}
	
	/**
	 * Distances are copied element by element through getDistanceElement, so the two objects never
	 * share an array.
	 */
	public DataAudience(DataAudience dataIn) {
		this._name = dataIn.getName();
		this._active = dataIn.isActive();
		
		this._distances = new double[4];
		for(int i = 0; i < 4; i++) {
			this._distances[i] = dataIn.getDistanceElement(i);
		}
		
		_xyValues = new Point2D.Double[NUMBER_OF_AUDIENCE_POINTS];
		for(int i = 0; i < NUMBER_OF_AUDIENCE_POINTS; i++) {
			_xyValues[i] = new Point2D.Double();
		}
		
		this._audiencePosition = dataIn._audiencePosition;
	}
	
	/**
	 * Three sample areas, all sitting. The second starts where the first ends, at (17.0, 0.4), and
	 * the third is inactive, so getAudienceXYLine skips it.
	 */
	public static DataAudience[] generateAudienceData() {
		DataAudience[] audienceData = new DataAudience[3];
		audienceData[0] = new DataAudience("Audience Floor", true, new double[]{4.0, 0.0, 17.0, 0.4}, AUDIENCE_SITTING);
		audienceData[1] = new DataAudience("Audience Balcony 1", true, new double[]{17.0, 0.4, 25.0, 1.2}, AUDIENCE_SITTING);
		audienceData[2] = new DataAudience("Audience Balcony 2", false, new double[]{20.0, 3.0, 30.0, 3.4}, AUDIENCE_SITTING);
		return audienceData;
	}
	
	/**
	 * 
	 * @param audienceData
	 * @return	Audience top line , upper boundary for Y 
	 */
	public static Point2D.Double[] getAudienceXYLine(DataAudience[] audienceData){
		// Builds the upper boundary over the active areas. With no active area it returns x = 0 to
		// 49 with the standing height 1.70 as y. Otherwise the samples span the smallest first-row
		// to the largest last-row horizontal distance, and each sample takes the highest raised
		// line among the areas whose range contains it. With the sample data x runs from 4 to 25
		// in steps of 21/49; the first y is 0.0 + 0.90 = 0.90 and the last is 1.2 + 0.90 = 2.10.
		int numActive = 0;
		Point2D.Double[] values = new Point2D.Double[NUMBER_OF_AUDIENCE_POINTS];
		for(int i = 0; i < NUMBER_OF_AUDIENCE_POINTS; i++) {
			values[i] = new Point2D.Double();
		}

		for (int i = 0; i < audienceData.length; i++) {
			if (audienceData[i].isActive()) {
				numActive++;
			}
		}
		
		if(numActive == 0) {
			for(int i = 0; i < NUMBER_OF_AUDIENCE_POINTS; i++) {
				values[i].x = i;		// meters
				values[i].y = DataAudience.audienceOffsets[DataAudience.AUDIENCE_STANDING];
			}
			return values;
		}
		
		// horizontal range covered by the active audience areas
		double minX = 1000;
		double maxX = -1000;
		for (int i = 0; i < audienceData.length; i++) {
			if (audienceData[i].isActive()) {
				if(audienceData[i].getDistanceFirstRowHorizontal() < minX) {
					minX = audienceData[i].getDistanceFirstRowHorizontal(); 
				}
				if(audienceData[i].getDistanceLastRowHorizontal() > maxX) {
					maxX = audienceData[i].getDistanceLastRowHorizontal();
				}
			}
		}
		
		// highest audience line at each x position
		for(int i = 0; i < NUMBER_OF_AUDIENCE_POINTS; i++) {
			values[i].x = minX + i * (maxX - minX)/(NUMBER_OF_AUDIENCE_POINTS-1);		// meters

			double maxY = -1000;
			
			for (int j = 0; j < audienceData.length; j++) {
				if (audienceData[j].isActive()) {
					if(values[i].x >= audienceData[j].getDistanceFirstRowHorizontal() &&
							values[i].x <= audienceData[j].getDistanceLastRowHorizontal()){
						
						double y0 = audienceData[j].getDistanceFirstRowVerticalWithOffset();
						double y1 = audienceData[j].getDistanceLastRowVerticalWithOffset();
						
						double x0 = audienceData[j].getDistanceFirstRowHorizontal();
						double x1 = audienceData[j].getDistanceLastRowHorizontal();
						
						// Linear interpolation along the area's raised row line. An area with
						// equal first and last horizontal distance gives NaN here, and NaN never
						// beats maxY.
						double y = y0 + (y1 - y0) / (x1 - x0) * (values[i].x - x0);
						
						if(y > maxY) {
							maxY = y;
						}

					}
				}
			}
			// If no active area covers this x, as in a gap between areas, y stays -1000.
			values[i].y = maxY;  
		}
		return values;
	}
	
	/**
	 * Samples every area, active or not, at NUMBER_OF_AUDIENCE_POINTS points from its first to its
	 * last row, with y on its raised row line. Row j of the result belongs to audienceData[j], and
	 * an area with no horizontal extent gets NaN for every y.
	 */
	public static Point2D.Double[][] getAudienceXYLines(DataAudience[] audienceData){
		Point2D.Double[][] values = new Point2D.Double[audienceData.length][NUMBER_OF_AUDIENCE_POINTS];

		for (int j = 0; j < audienceData.length; j++) {
			for(int i = 0; i < NUMBER_OF_AUDIENCE_POINTS; i++) {
				values[j][i] = new Point2D.Double();
			}
			
			double minX = audienceData[j].getDistanceFirstRowHorizontal();
			double maxX = audienceData[j].getDistanceLastRowHorizontal();
			
			double x0 = audienceData[j].getDistanceFirstRowHorizontal();
			double x1 = audienceData[j].getDistanceLastRowHorizontal();
			
			double y0 = audienceData[j].getDistanceFirstRowVerticalWithOffset();
			double y1 = audienceData[j].getDistanceLastRowVerticalWithOffset();
			
			for(int i = 0; i < NUMBER_OF_AUDIENCE_POINTS; i++) {
				values[j][i].x = minX + i * (maxX - minX)/(NUMBER_OF_AUDIENCE_POINTS - 1);		// meters
				values[j][i].y = y0 + (y1 - y0) / (x1 - x0) * (values[j][i].x - x0);
			}
		}
		
		return values;
	}
}
