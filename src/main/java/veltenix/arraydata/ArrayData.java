/*
 * Models the 2D side-view geometry of a hanging line array of up to 24 cabinets, with the cabinet
 * dimensions, weights and angle tables supplied by subclasses. updateArrayData starts from the
 * rigging origin and chains one front panel per cabinet, adding up the relative angles as it goes.
 * From each panel it fills the speaker positions, unit normals, rear points, cabinet-front strips
 * and the bounding box. The intersection methods cast each active speaker's normal ray onto an
 * audience line segment. The weight and centre-of-gravity methods combine per-cabinet values with
 * the hoist options. Every reader of positions, normals, the box or the centre of gravity sees
 * whatever updateArrayData last wrote.
 */
package veltenix.arraydata;

import veltenix.ArrayHoistSystem;
import veltenix.DataRigging;
import veltenix.arraydata.ArrayDataObjects.AngleDefineType;
import veltenix.arraydata.ArrayDataObjects.ArrayType;
import veltenix.util.UtilGeneral;
import veltenix.util.UtilGeometry;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public abstract class ArrayData 
{
	/**
	 * Its hoist and frame options decide which frame weights getFrameTotalWeight adds; the copy
	 * constructor replaces it with a new ArrayHoistSystem built from the source's.
	 */
	protected ArrayHoistSystem _arrayHoistSystem = null;
	
	/**
	 * Loop bound for the arrays below, which always have 24 slots, so it must stay at or below 24;
	 * setNumberOfSpeakers enforces 1..24, but the constructor stores the value as given.
	 */
	protected int _numberOfSpeakers                      = 0;
	
	/**
	 * Recomputed only by the two active-state setters, and used as the length of the arrays built
	 * by getActiveSpeakerPositions and getActiveSpeakerNormals.
	 */
	protected int _numberOfActiveSpeakers                = 0;
	
	/**
	 * Per-cabinet angles in degrees, each relative to the cabinet before it; AngleDefineType picks
	 * one set, and both sets are kept independently.
	 */
	protected double[] _speakerRelativeManualAngles_AllPositive = null;
	protected double[] _speakerRelativeAutoAngles_AllPositive   = null;
	
	protected boolean[] _speakerActiveStates                    = null;
	
	/**
	 * One entry per cabinet, written by updateArrayData: the midpoint of the front panel and its
	 * unit normal.
	 */
	protected Point2D.Double[]   _speakerPositions                = null;
	protected Point2D.Double[]   _speakerNormals                  = null;
	/**
	 * Slots 0 and 1 are the start and end of the front panel; slots 2 and 3 are points pushed back
	 * by the cabinet depth against the normal.
	 */
	protected Point2D.Double[][] _panelPositions                  = null;
	/**
	 * A front strip that reaches 0.1 outward along the normal; it is filled only when
	 * getCabinetFront is non-null.
	 */
	protected Point2D.Double[][] _cabinetFronts                   = null;
	
	protected ArrayType _arrayType;
	protected String _arrayName;
	
	/**
	 * Set only by calculateArrayCentreOfGravity; it stays null until that method runs for a
	 * non-Dreamline type.
	 */
	protected Point2D.Double _arrayCentreOfGravity = null;
	
	/**
	 * Both points are changed in place by setArrayBoundingRectangle, so they keep their identity
	 * across updates.
	 */
	protected Point2D.Double _arrayMinPoint        = null;
	protected Point2D.Double _arrayMaxPoint        = null;
	
	
	/**
	 * Allocates all 24 slots whatever the count, so later count changes up to 24 need no
	 * reallocation; _arrayType and _arrayName are not set here.
	 */
	public ArrayData(int numberOfSpeakers)
	{
		_arrayHoistSystem = new ArrayHoistSystem();
		
		_numberOfSpeakers = numberOfSpeakers;
		
		_speakerPositions = new Point2D.Double[24];
		_speakerNormals   = new Point2D.Double[24];
		_panelPositions   = new Point2D.Double[24][4];
		_cabinetFronts    = new Point2D.Double[24][4];
		
		for(int i = 0; i < 24; i++)
		{
			_speakerPositions[i] = new Point2D.Double(0.0, 0.0);
			_speakerNormals[i]   = new Point2D.Double(0.0, 0.0);
			
			for(int j = 0; j < 4; j++)
			{
				_panelPositions[i][j] = new Point2D.Double(0.0, 0.0);
				_cabinetFronts[i][j]  = new Point2D.Double(0.0, 0.0);
			}
		}
		_speakerActiveStates      = new boolean[24];
		_speakerRelativeManualAngles_AllPositive   = new double [24];
		_speakerRelativeAutoAngles_AllPositive     = new double [24];
		
		
		// Must come after the boolean array is allocated; it marks the first numberOfSpeakers
		// entries active and sets the active count to match.
		setAllSpeakersActiveState_sync(true);

		_arrayMinPoint = new Point2D.Double(0.0, 0.0);
		_arrayMaxPoint = new Point2D.Double(0.0, 0.0);
	}
	
	public ArrayData(ArrayData input)
	{
		// this(...) allocates fresh arrays and marks every speaker active; the lines below then
		// overwrite that with the source's state.
		this(input._numberOfSpeakers);

		_numberOfSpeakers = input._numberOfSpeakers; 
		// Copied directly because this(...) set the count from all-true states, while the states
		// copied below may differ.
		_numberOfActiveSpeakers = input._numberOfActiveSpeakers;
		
		_arrayHoistSystem = new ArrayHoistSystem( input.getArrayHoistSystem() );
		
		for(int i = 0; i < 24; i++)
		{
			// Every slot is copied, including those beyond _numberOfSpeakers, so a later increase
			// in the count shows the source's stored values. _arrayType, _arrayName and
			// _arrayCentreOfGravity are not copied here.
			_speakerPositions[i] = UtilGeneral.copyPoint2DDouble( input._speakerPositions[i] );
			_speakerNormals[i]   = UtilGeneral.copyPoint2DDouble( input._speakerNormals[i]   );
			
			for(int j = 0; j < 4; j++)
			{
				_panelPositions[i][j] = UtilGeneral.copyPoint2DDouble( input._panelPositions[i][j] );
				_cabinetFronts[i][j]  = UtilGeneral.copyPoint2DDouble( input._cabinetFronts[i][j]  );
			}
			
			_speakerActiveStates[i] = input._speakerActiveStates[i];
			_speakerRelativeManualAngles_AllPositive[i] = input._speakerRelativeManualAngles_AllPositive[i];
			_speakerRelativeAutoAngles_AllPositive[i]   = input._speakerRelativeAutoAngles_AllPositive[i];
		}
		
		_arrayMinPoint = UtilGeneral.copyPoint2DDouble( input._arrayMinPoint);
		_arrayMaxPoint = UtilGeneral.copyPoint2DDouble( input._arrayMaxPoint );
	}
	
	public ArrayType getArrayType(){ return _arrayType;}
	public String    getArrayName(){ return _arrayName;}
	
	public abstract Point2D.Double getCabinetCentreOfGravity();
	public abstract double getCabinetWeight();
	
	public abstract double[] getAllowedSpeakerAngles(); 
	public abstract double[] getAllowedRiggingAngles(); 
	public abstract double getMinimumRiggingAngle();
	public abstract double getMaximumRiggingAngle();
	public abstract double[] getDefaultAngles();
		                                              
	public abstract double getFrequencyEQValue(int i);
	public abstract double getFrontPanelDx();
	public abstract double getFrontPanelDy();
	public abstract double getSingleHoistFrameWeight();
	public abstract double getDoubleHoistFrameWeight();
	public abstract double getExtensionBarWeight();
	
	// I -> vertex
	// J -> x ,y point
	public abstract double[][] getCabinetVertices();
	
	public ArrayHoistSystem getArrayHoistSystem()
	{
		return _arrayHoistSystem;
	}
	
	public void setArrayHoistSystem(ArrayHoistSystem arrayHoistSystem)
	{
		_arrayHoistSystem = arrayHoistSystem;
	}        
	
	// list of xy of array frame
	public double[][] getArrayFrame()
	{
		// The base returns null, meaning no frame; getRotatedArrayFrame then returns null too.
		return null;
	}
	
	// list of xy of array extension bar
	public double[][] getArrayExtensionBar()
	{
		return null;
	}
	
	// list of xy of suspension points
	public double[][] getArraySuspensionPoints()
	{
		return null;
	}
	
	public double[][] getCabinetFront()
	{
		// A non-null result from a subclass switches on the cabinet-front strips in
		// updateArrayData, in setArrayBoundingRectangle and in getCabinetFrontPositions.
		return null;
	}
	
	// list of xy of suspension points
	public double[][] getSingleHoistSuspensionPoints()
	{
		return null;
	}
	
	public double[][] getSingleHoistFrame()
	{
		return null;
	}

	public String[] getSpeakerSubTypes(){return null;}

	
	public int getNumberOfSpeakers()
	{
		return _numberOfSpeakers;
	}
	
	public void setNumberOfSpeakers(int number)
	{
		// Values outside 1..24 are ignored without error. The active count is not recomputed here.
		if((number > 0) && (number <= 24))
			_numberOfSpeakers = number;
	}
	
	public int getNumberOfActiveSpeakers()
	{
		return _numberOfActiveSpeakers;
	}
	
	public double[] getSpeakerRelativeAngles(AngleDefineType angleDefineType)
	{
		// Returns the live 24-slot array itself, so writes by the caller change this object's
		// angles.
		if(angleDefineType == AngleDefineType.AUTO) return _speakerRelativeAutoAngles_AllPositive;
		else                                        return _speakerRelativeManualAngles_AllPositive;
	}
	
	/**
	 * Copies only the first _numberOfSpeakers entries, so angles must be at least that long; the
	 * slots above keep their old values.
	 */
	public synchronized void setSpeakerRelativeAngles_sync(double[] angles, AngleDefineType angleDefineType)
	{
		if(angleDefineType == AngleDefineType.AUTO)
		{
			for(int i = 0; i < _numberOfSpeakers; i++)
				_speakerRelativeAutoAngles_AllPositive[i] = angles[i];
		}
		else
		{
			for(int i = 0; i < _numberOfSpeakers; i++)
				_speakerRelativeManualAngles_AllPositive[i] = angles[i];
		}
	}
	
	public boolean[] getSpeakerActiveStates()
	{
		return _speakerActiveStates;
	}
	
	public synchronized void setSpeakersActiveStates_sync(boolean[] activeState)
	{
		// Recounts from zero, so the count reflects only the first _numberOfSpeakers states.
		_numberOfActiveSpeakers = 0;
		
		for(int i = 0; i < _numberOfSpeakers; i++)
		{
			_speakerActiveStates[i] = activeState[i];
			if(_speakerActiveStates[i]) _numberOfActiveSpeakers ++; 
		}
	}
	
	public synchronized void setAllSpeakersActiveState_sync(boolean status)
	{
		_numberOfActiveSpeakers = 0;
		
		for(int i = 0; i < _numberOfSpeakers; i++)
		{
			_speakerActiveStates[i] = status;
			if(status) _numberOfActiveSpeakers ++; 
		}
	}
	
	/**
	 * Reads the 24-slot array directly, without checking i against _numberOfSpeakers.
	 */
	public boolean speakerIsActive(int i)
	{
		return _speakerActiveStates[i];
	}
	
	public Point2D.Double[]   getSpeakerPositions(){return _speakerPositions;}
	
	public Point2D.Double[]   getSpeakerNormals(){return _speakerNormals;}
	
	public Point2D.Double[][] getPanelPositions() {return _panelPositions;}
	
	public Point2D.Double[][] getCabinetFrontPositions()
	{
		// Returns null when the subclass has no cabinet front, even though the array itself is
		// always allocated.
		if(getCabinetFront() == null) return null;
		else                          return _cabinetFronts;
	}
	
	public Point2D.Double[] getActiveSpeakerPositions()
	{
		// Sized by _numberOfActiveSpeakers, so that count must match the true entries among the
		// first _numberOfSpeakers states or the fill below overruns or leaves nulls.
		Point2D.Double[] activeSpeakersPositions = new Point2D.Double[_numberOfActiveSpeakers];
		
		int activeIndex = 0;
		for(int i = 0; i < _numberOfSpeakers; i++)
		if(_speakerActiveStates[i])
		{
			activeSpeakersPositions[activeIndex++] = _speakerPositions[i];
		}
		
		return activeSpeakersPositions;
	}
	
	public Point2D.Double[] getActiveSpeakerNormals()
	{
		Point2D.Double[] activeSpeakersNormals = new Point2D.Double[_numberOfActiveSpeakers];
		
		int activeIndex = 0;
		for(int i = 0; i < _numberOfSpeakers; i++)
		if(_speakerActiveStates[i])
		{
			activeSpeakersNormals[activeIndex++] = _speakerNormals[i];
		}
		
		return activeSpeakersNormals;
	}
	
	public Rectangle2D getArrayBoundingRectangle()
	{
		// Before any update both corners are (0,0), which gives an empty rectangle at the origin.
		return new Rectangle2D.Double(_arrayMinPoint.x, _arrayMinPoint.y, _arrayMaxPoint.x - _arrayMinPoint.x, _arrayMaxPoint.y - _arrayMinPoint.y);
	}
	
	public double[][] getArrayBoundingRectangleDoubles()
	{
		// Corners in order min-min, max-min, max-max, min-max, so the polygon runs round the box.
		double[][] frameBoxTop = { { _arrayMinPoint.x, _arrayMinPoint.y }, { _arrayMaxPoint.x, _arrayMinPoint.y } , { _arrayMaxPoint.x, _arrayMaxPoint.y } , { _arrayMinPoint.x, _arrayMaxPoint.y } }; 
		
		return frameBoxTop;
	}
	
	public double[] getArrayBoundingDistanceRange()
	{
		// Only the horizontal extent {minX, maxX}.
		double[] range = { _arrayMinPoint.x, _arrayMaxPoint.x };
		
		return range;
	}
	
	public void updateArrayData(DataRigging riggingData, AngleDefineType angleDefineType)
	{
		// The rigging forward/backward offset and height become the start of the first panel.
		double panelOriginX =  riggingData.getForwardBackward();
		double panelOriginY =  riggingData.getHeight();
		double panel_dx     =  getFrontPanelDx();
		double panel_dy     =  getFrontPanelDy();		
		
		double p2ProjScale = 0.0;
		double p3ProjScale = 0.0;
		double  depth      = 0.0;
		
		double[][] vertices = getCabinetVertices();	
		// Fractions along the front panel where the rear points sit. For example,
		// vertices[1][1]=0.4 and vertices[3][1]=0.1 give p2ProjScale=0.75 and p3ProjScale=0.25.
		// getCabinetVertices must return at least four rows.
		p2ProjScale   =  (vertices[1][1] - vertices[3][1]) / vertices[1][1]; 
		p3ProjScale   =   vertices[3][1] / vertices[1][1]; 
		depth         =  Math.abs(vertices[2][0]); 
		
		double[] speakerAngles = _speakerRelativeAutoAngles_AllPositive;
		if(angleDefineType == AngleDefineType.MANUAL) speakerAngles = _speakerRelativeManualAngles_AllPositive;
		
		double panelAngle = 0.0;
		
		// Writes the first selected angle to standard output on every call.
		System.out.println("Rigging Angle : " + speakerAngles[0] );
		
		for(int i = 0; i < _numberOfSpeakers; i++)
		{
			// Each panel starts where the previous one ended, so the cabinets form one continuous
			// chain.
			_panelPositions[i][0] = new Point2D.Double(panelOriginX, panelOriginY);
			
			// Angles add up, so after cabinet i panelAngle is minus the sum of angles[0..i]. With
			// the panel vector (0,-1), angles {0,5} give a first panel of (0,-1) and a second
			// panel rotated 5 degrees clockwise to about (-0.087,-0.996).
			panelAngle = panelAngle - speakerAngles[i];
			
			double angleRadians = Math.toRadians( panelAngle );
			
			// A standard rotation of the panel vector (panel_dx, panel_dy) by panelAngle, measured
			// counter-clockwise.
			double dxRotated = (panel_dx * Math.cos(angleRadians)) - (panel_dy * Math.sin(angleRadians));
			double dyRotated = (panel_dx * Math.sin(angleRadians)) + (panel_dy * Math.cos(angleRadians));
			
			// The speaker position is the midpoint of its front panel.
			_speakerPositions[i] = new Point2D.Double( panelOriginX + ( dxRotated ) / 2.0, panelOriginY + ( dyRotated) / 2.0 );
			
			panelOriginX +=  dxRotated;
			panelOriginY +=  dyRotated;
			
			_panelPositions[i][1] = new Point2D.Double(panelOriginX, panelOriginY);
			
			double vecX = (_panelPositions[i][1].x - _panelPositions[i][0].x);
			double vecY = (_panelPositions[i][1].y - _panelPositions[i][0].y);
			
			// The panel vector turned 90 degrees counter-clockwise; for example, a panel of (0,-1)
			// gives the normal (1,0).
			double normalX = -vecY;
			double normalY =  vecX;
			
			// The norm equals the panel length, so if getFrontPanelDx and getFrontPanelDy are both
			// zero the normals become NaN.
			double norm = Math.sqrt( normalX*normalX + normalY*normalY );
			
			normalX /= norm;
			normalY /= norm;
			
			_speakerNormals[i]     = new Point2D.Double(normalX, normalY);
			
			
			Point2D.Double p2 = new Point2D.Double();
			Point2D.Double p3 = new Point2D.Double();
			
			p2.x = _panelPositions[i][0].x + p2ProjScale * (_panelPositions[i][1].x - _panelPositions[i][0].x);
			p2.y = _panelPositions[i][0].y + p2ProjScale * (_panelPositions[i][1].y - _panelPositions[i][0].y);
			// The point on the panel is moved by depth against the normal, which places it behind
			// the front face.
			p2.x = p2.x - ( depth * normalX );
			p2.y = p2.y - ( depth * normalY );
			
			_panelPositions[i][2]  = new Point2D.Double(p2.x, p2.y);
			
			p3.x = _panelPositions[i][0].x + p3ProjScale * (_panelPositions[i][1].x - _panelPositions[i][0].x);
			p3.y = _panelPositions[i][0].y + p3ProjScale * (_panelPositions[i][1].y - _panelPositions[i][0].y);
			p3.x = p3.x -  depth * normalX ;
			p3.y = p3.y -  depth * normalY ;
			
			_panelPositions[i][3]  = new Point2D.Double(p3.x, p3.y);
			
			
			if(getCabinetFront() != null)
			{
				// Copies are used so that the strip does not share point objects with
				// _panelPositions.
				_cabinetFronts[i][0] = new Point2D.Double(_panelPositions[i][0].x, _panelPositions[i][0].y);
				_cabinetFronts[i][1] = new Point2D.Double(_panelPositions[i][1].x, _panelPositions[i][1].y);
				_cabinetFronts[i][2] = new Point2D.Double(_panelPositions[i][1].x + 0.1 * normalX, _panelPositions[i][1].y + 0.1 * normalY);
				_cabinetFronts[i][3] = new Point2D.Double(_panelPositions[i][0].x + 0.1 * normalX, _panelPositions[i][0].y + 0.1 * normalY);
			}
		}		
		
		// Must run after the loop, because it scans the panel and front points just written.
		setArrayBoundingRectangle();
	}	
	
	private void setArrayBoundingRectangle()
	{
		// The sentinels assume coordinates within ±1,000,000; with zero speakers the box is left
		// inverted at these values.
		_arrayMinPoint.x = 1000000.0;
		_arrayMinPoint.y = 1000000.0;
		
		_arrayMaxPoint.x = -1000000.0;
		_arrayMaxPoint.y = -1000000.0;
		
		for(int i = 0; i < getNumberOfSpeakers(); i++)
		{
			for(int j = 0; j < 4; j++)
			{
				if(_panelPositions[i][j].x > _arrayMaxPoint.x)
				{
					_arrayMaxPoint.x = _panelPositions[i][j].x;
				}
				if(_panelPositions[i][j].x < _arrayMinPoint.x)
				{
					_arrayMinPoint.x = _panelPositions[i][j].x;
				}
				
				if(_panelPositions[i][j].y > _arrayMaxPoint.y)
				{
					_arrayMaxPoint.y = _panelPositions[i][j].y;
				}
				if(_panelPositions[i][j].y < _arrayMinPoint.y)
				{
					_arrayMinPoint.y = _panelPositions[i][j].y;
				}
			}
			
			// Cabinet-front strips extend the box only when the subclass defines a cabinet front.
			if(getCabinetFront() != null)
			{
				for(int j = 0; j < 4; j++)
				{
					if(_cabinetFronts[i][j].x > _arrayMaxPoint.x)
					{
						_arrayMaxPoint.x = _cabinetFronts[i][j].x;
					}
					if(_cabinetFronts[i][j].x < _arrayMinPoint.x)
					{
						_arrayMinPoint.x = _cabinetFronts[i][j].x;
					}
					
					if(_cabinetFronts[i][j].y > _arrayMaxPoint.y)
					{
						_arrayMaxPoint.y = _cabinetFronts[i][j].y;
					}
					if(_cabinetFronts[i][j].y < _arrayMinPoint.y)
					{
						_arrayMinPoint.y = _cabinetFronts[i][j].y;
					}
				}
			}
		}
	}
	
	private Point2D[] getRiggingRotatedVertices(double[][] input, double angle)
	{
		// Rotates each (x,y) row counter-clockwise about the origin by angle degrees; every row
		// needs at least two entries.
		Point2D[] points = new Point2D.Double[input.length];
		
		double angleRadians = Math.toRadians( angle );
		
		for(int i = 0; i < input.length; i++)
		{
			double x =  (input[i][0] * Math.cos(angleRadians)) - (input[i][1] * Math.sin(angleRadians));
			double y =  (input[i][0] * Math.sin(angleRadians)) + (input[i][1] * Math.cos(angleRadians));
			
			points[i] = new Point2D.Double( x, y );
		}
		
		return points;
	}
	
	public Point2D[] getRotatedArrayFrame( double angle)
	{
		// Null means the subclass has no frame; in that case nothing is rotated.
		if( getArrayFrame() == null ) return null;
		
		return getRiggingRotatedVertices(getArrayFrame(), angle);
	}
	
	public Point2D[] getRotatedArrayExtensionBar( double angle)
	{
		if( getArrayExtensionBar() == null ) return null;
		
		return getRiggingRotatedVertices(getArrayExtensionBar(), angle);
	}
	
	public Point2D[] getRotatedSingleHoistFrame( double angle)
	{
		if( getSingleHoistFrame() == null ) return null;
		
		return getRiggingRotatedVertices(getSingleHoistFrame(), angle);
	}
	
	public Point2D[] getRotatedArraySuspensionPoints( double angle)
	{
		if( getArraySuspensionPoints() == null ) return null;
		
		return getRiggingRotatedVertices(getArraySuspensionPoints(), angle);
	}
	
	public Point2D[] getRotatedSingleHoistSuspensionPoints( double angle)
	{
		if( getSingleHoistSuspensionPoints() == null ) return null;
		
		return getRiggingRotatedVertices(getSingleHoistSuspensionPoints(), angle);
	}
	
	public void PrintData()
	{
		// Debug dump to standard output: the speaker midpoints first, then the start and end of
		// each panel.
		for(int i = 0; i < _numberOfSpeakers; i++)
		{
			System.out.println(String.format("i: %2d x: %6.4f y %6.4f", i, _speakerPositions[i].x, _speakerPositions[i].y));
		}
		
		System.out.println(String.format("Panels"));
		
		for(int i = 0; i < _numberOfSpeakers; i++)
		{
			System.out.println(String.format("i: %2d x: %6.4f y %6.4f", i, _panelPositions[i][0].x, _panelPositions[i][0].y));
			System.out.println(String.format("i: %2d x: %6.4f y %6.4f", i, _panelPositions[i][1].x, _panelPositions[i][1].y));
		}
	}
	
	public int speakerNormalIntersectLineSegment(Line2D lineSegment)
	{
		// A scratch point reused for every speaker; only the count is returned.
		Point2D.Double point = new Point2D.Double();
		int number = 0;
		
		for(int i = 0; i < this._numberOfSpeakers; i++)
		if(speakerIsActive(i))
		{
			if(speakerNormalIntersectLineSegment(i, lineSegment, point) == true)
			{
				number++;
			}
		}
		
		return number;
	}
	
	/**
	 * @param lineSegment
	 * @return - sum over active speakers of the intersection parameter on lineSegment, each clamped to [0.0 - 1.0]
	 */
	public double speakerNormalIntersectLineSegmentDouble(Line2D.Double lineSegment)
	{
		Point2D.Double point = new Point2D.Double();
		double result = 0.0;
		double tmpDbl;
		
		for(int i = 0; i < this._numberOfSpeakers; i++)
		{
			if(speakerIsActive(i))
			{
				tmpDbl = speakerNormalIntersectLineSegmentDouble(i, lineSegment, point);
				// A return of -1 (a miss or a point behind the speaker) becomes 0, and a hit past
				// the far end counts as 1. For example, hits at mu 0.25 and 1.3 add up to 1.25.
				if(tmpDbl > 1.0)
				{
					tmpDbl = 1.0;
				}
				else if(tmpDbl < 0.0)
				{
					tmpDbl = 0.0;
				}
				
				result += tmpDbl;
			}
		}
		
		return result;
	}
	
	public Line2D.Double AudienceSegmentSpeakerNormalCoverage(Line2D.Double lineSegment)
	{
		// Starts with firstPoint at the segment's second end and lastPoint at its first end. For
		// (0,0)-(10,0) with hits at x=3 and x=7 the result is (3,0)-(7,0); with no hits the
		// segment comes back reversed.
		Point2D.Double firstPoint = new Point2D.Double(lineSegment.getX2(), lineSegment.getY2());
		Point2D.Double lastPoint = new Point2D.Double(lineSegment.getX1(), lineSegment.getY1());
		double result = 0.0;
		double tmpDbl;
		
		for(int i = 0; i < this._numberOfSpeakers; i++)
		{
			if(speakerIsActive(i))
			{
				// A fresh point per speaker, because a miss returns -1 without writing to it.
				Point2D.Double point = new Point2D.Double();
				
				tmpDbl = speakerNormalIntersectLineSegmentDouble(i, lineSegment, point);
				
				// Only hits within the segment's parameter range 0..1 count; points are compared
				// by x alone.
				if(tmpDbl <= 1.0 && tmpDbl >= 0.0)
				{
					if(point.x < firstPoint.x)
					{
						firstPoint.x = point.x;
						firstPoint.y = point.y;
					}
					
					if(point.x > lastPoint.x)
					{
						lastPoint.x = point.x;
						lastPoint.y = point.y;
					}
				}
			}
		}
		
		return new Line2D.Double(firstPoint, lastPoint);
	}
	
	public boolean speakerNormalIntersectLineSegment(int index,Line2D lineSegment, Point2D.Double intersectionPoint)
	{
		Point2D.Double r0 = _speakerPositions[index];
		Point2D.Double r1 = _speakerNormals[index];
		
		// The speaker position is the ray origin and its normal is the direction; UtilGeometry
		// does the test and fills intersectionPoint.
		return UtilGeometry.intersectionLineWithLineSegment(r0, r1, lineSegment, intersectionPoint);
	}
	
	public double speakerNormalIntersectLineSegmentDouble(int index,Line2D.Double lineSegment, Point2D.Double intersectionPoint)
	{
		Point2D.Double r0 = _speakerPositions[index];
		Point2D.Double r1 = _speakerNormals[index];
		
		return  intersectionLineWithLineSegmentDouble(r0, r1,  lineSegment, intersectionPoint);
	}
	
	/**
	 * Solves r0 + lambda*r1 = r2 + mu*(r3-r2) for lambda and mu by inverting a 2x2 matrix. It
	 * returns mu and the point on the segment, or -1 when there is no hit.
	 */
	public double intersectionLineWithLineSegmentDouble(Point2D.Double r0,Point2D.Double r1,Line2D.Double lineSegment, Point2D.Double intersectionPoint)
	{	
		final double tolerance = 0.0000001;
		
		Point2D.Double r2 = new Point2D.Double(lineSegment.x1, lineSegment.y1);
		Point2D.Double r3 = new Point2D.Double(lineSegment.x2, lineSegment.y2);
		
		double[] r2_r0 = { r2.x - r0.x, r2.y - r0.y };
		// The columns are the ray direction and the negated segment direction, so that the matrix
		// times (lambda, mu) equals r2-r0.
		double[][] matrix = { { r1.x, -(r3.x - r2.x) }, { r1.y, -(r3.y - r2.y) } };
		
		double det = matrix[0][0] * matrix[1][1] - matrix[0][1] * matrix[1][0];
		
		//normal cannot be parallel to linesegment
		if(Math.abs(det) > tolerance)
		{
			double inv_matrix[][] = new double[2][2];
			inv_matrix[0][0] =  matrix[1][1] / det;
			inv_matrix[1][1] =  matrix[0][0] / det;
			inv_matrix[1][0] = -1.0 * matrix[1][0] / det;
			inv_matrix[0][1] = -1.0 * matrix[0][1] / det;
			
			// Example: r0=(0,0), r1=(1,0) and the segment (5,-2)-(5,2) give det=-4, lambda=5 and
			// mu=0.5, so the point is (5,0).
			double lambda = (inv_matrix[0][0] * r2_r0[0]) + (inv_matrix[0][1] * r2_r0[1]);
			double mu = (inv_matrix[1][0] * r2_r0[0]) + (inv_matrix[1][1] * r2_r0[1]);
			
			// speaker normal e{0,..,infinity}
			if(lambda < 0.0) return -1.0;
			
			{ 
				// mu is not clamped here; callers decide whether it lies within 0..1.
				intersectionPoint.x = r2.x + mu * (r3.x - r2.x);
				intersectionPoint.y = r2.y + mu * (r3.y - r2.y);
				
				return mu;
			}
		}
		else // lines are parallel
		{
			// non vertical lines
			if(Math.abs(r1.x) > tolerance && Math.abs(r1.y) > tolerance)
			{
				// Collinear test: (r2-r0) divided component-wise by r1 must give the same ratio on
				// both axes. When it does, the method reports 1.0 and writes r2.
				if(Math.abs( (r2.x - r0.x) / r1.x -  (r2.y - r0.y) / r1.y ) < tolerance)
				{
				    intersectionPoint.x = r2.x;
				    intersectionPoint.y = r2.y;
				    
				    return 1.0;
				}
				else
				{
					return -1.0;
				}
			}
			else // one of the lines is vertical 
			{
				// normal vector vertical linesegment horizontal
				// is this case if speaker can reach linesegment 
				// then there is a intersection on the line segment
				if(Math.abs( r1.y ) > tolerance)
				{
					// x co-ordinates must be identical
					if(Math.abs( r2.x - r0.x ) < tolerance)
					{
						//overlapping
					    intersectionPoint.x = r2.x;
					    intersectionPoint.y = r2.y;
					    
					    return 1.0;
					}
				}
				else
				{
					// normal vector horizontal linesegment vertical
					// is this case if speaker can reach linesegment 
					// then there is a intersection on the line segment
					if(Math.abs( r1.x ) > tolerance)
					{
						// y co-ordinates must be identical
						if(Math.abs( r2.y - r0.y ) < tolerance)
						{
							//overlapping
						    intersectionPoint.x = r2.x;
						    intersectionPoint.y = r2.y;
						    
						    return 1.0;
						}
					}
					else
					{
						//speaker normal vector is singular
						//check position of singular position to line segment
						if(Math.abs( r1.x ) < tolerance && Math.abs( r2.y - r0.y ) < tolerance)
						{
							if(Math.abs( r1.y ) < tolerance && Math.abs( r2.x - r0.x ) < tolerance)
							{
							    intersectionPoint.x = r2.x;
							    intersectionPoint.y = r2.y;
							    
							    return 1.0;
							}
						}
						return -1.0;
					}
				}
			}
			// Reached by the vertical and horizontal cases when the lines do not coincide.
			return -1.0;
		}
	}

	public static ArrayData getArrayDataOfType(ArrayType arrayType)
	{
		// Maps each known ArrayType to a new subclass instance; any other type gives null.
		if(arrayType == ArrayType.DREAMLINE)
		{
			return new ArrayDataDreamline();
		}
		else if(arrayType == ArrayType.DREAMLINE_DESIGNER)
		{
			return new ArrayDataDreamlineDesigner();
		}		
		else if(arrayType == ArrayType.SPARC_LINEX)
		{
			return new ArrayDataLinex();
		}
		else if(arrayType == ArrayType.SPARC_SPX)
		{
			return new ArrayDataSPX();
		}

		return null;
	}
	
	public static ArrayData getArrayDataOfType(ArrayType arrayType, ArrayData input)
	{
		if(arrayType == ArrayType.DREAMLINE)
		{
			// input must be the subclass that matches arrayType, or the cast throws
			// ClassCastException.
			return new ArrayDataDreamline((ArrayDataDreamline) input);
		}
		else if(arrayType == ArrayType.DREAMLINE_DESIGNER)
		{
			return new ArrayDataDreamlineDesigner((ArrayDataDreamlineDesigner) input);
		}		
		else if(arrayType == ArrayType.SPARC_LINEX)
		{
			return new ArrayDataLinex((ArrayDataLinex) input);
		}
		else if(arrayType == ArrayType.SPARC_SPX)
		{
			return new ArrayDataSPX((ArrayDataSPX) input);
		}

		return null;
	}
	
	/************
	 * FRAMES
	 ***********/
	
	public double getFrameTotalWeight()
	{
		double frameWeight = 0.0;
		
		// Any option other than SINGLE_HOIST is weighed as a double hoist frame.
		if(_arrayHoistSystem.getHoistOption() == ArrayHoistSystem.HoistOption.SINGLE_HOIST)
		{
			frameWeight += getSingleHoistFrameWeight();
		}
		else
		{
			frameWeight += getDoubleHoistFrameWeight();
		}
		
		// The extension bar weight is added on top of the hoist frame when that frame option is
		// chosen.
		if(_arrayHoistSystem.getFrameOption() == ArrayHoistSystem.FrameOption.FRAME_EXTENSION_BAR)
		{
			frameWeight += getExtensionBarWeight();
		}
		
		return frameWeight;
	}
	
	public double getArrayPlusFrameTotalWeight()
	{
		double weight = getArraySpeakersTotalWeight();
		weight += getFrameTotalWeight();
		
		return weight;
	}
	
	/************
	 * Array Weight
	 ***********/
	
	public double getArraySpeakersTotalWeight()
	{
		// Counts every cabinet up to _numberOfSpeakers, whether active or not.
		return getCabinetWeight() * getNumberOfSpeakers();
	}
	
	/************
	 * Array ANGLE
	 ***********/
	
	public double getLowestCabinetAngle(AngleDefineType angleDefineType)
	{
		double[] angles = _speakerRelativeAutoAngles_AllPositive;
		if(angleDefineType == AngleDefineType.MANUAL) angles = _speakerRelativeManualAngles_AllPositive;
		
		// Adds the first _numberOfSpeakers relative angles, which equals minus the final
		// panelAngle in updateArrayData. For example, {0,2,4} gives 6.
		double angleSum = 0.0;
		for(int i = 0; i < getNumberOfSpeakers(); i++)
		{
			angleSum += angles[i];
		}
		
		return angleSum;
	}
	
	public double getHighestCabinetAngle(AngleDefineType angleDefineType)
	{
		double[] angles = _speakerRelativeAutoAngles_AllPositive;
		if(angleDefineType == AngleDefineType.MANUAL) angles = _speakerRelativeManualAngles_AllPositive;
		
		// The first relative angle is also the absolute tilt of the first panel, because
		// updateArrayData starts panelAngle at 0.
		return angles[0];
	}
	
	/************
	 * ARRAY WEIGHT CENTRE
	 ***********/
	
	public Point2D calculateArrayCentreOfGravity()
	{
		// Dreamline types return null here, and _arrayCentreOfGravity is left unchanged.
		if(getArrayType() == ArrayType.DREAMLINE ||
		   getArrayType() == ArrayType.DREAMLINE_DESIGNER ) return null;
		   
		double cabinetWeight = getCabinetWeight();
		double arrayWeight   = getArraySpeakersTotalWeight();
		
		double[][] vertices = getCabinetVertices();
		
		// The cabinet's centre-of-gravity height as a fraction of the span from vertex 0 to vertex
		// 1; for example, vertices y of 0 and 0.4 with a centre y of 0.1 give 0.25.
		double centreOfMass_Proj_P0_P1 = (getCabinetCentreOfGravity().y - vertices[0][1]) / (vertices[1][1] - vertices[0][1]);
		double centreOfMass_Proj_Normal = getCabinetCentreOfGravity().x ;
		double x, y;
		
		double centreOfMass_x = 0.0;
		double centreOfMass_y = 0.0;
		
		for(int i = 0; i < getNumberOfSpeakers(); i++)
		{
			// Places each cabinet's centre of gravity at that fraction along its panel, then
			// offsets it along the normal by the centre's x value.
			x = getPanelPositions()[i][0].x + centreOfMass_Proj_P0_P1 * (getPanelPositions()[i][1].x - getPanelPositions()[i][0].x);
			y = getPanelPositions()[i][0].y + centreOfMass_Proj_P0_P1 * (getPanelPositions()[i][1].y - getPanelPositions()[i][0].y);
			
			x = x + centreOfMass_Proj_Normal * getSpeakerNormals()[i].x;
			y = y + centreOfMass_Proj_Normal * getSpeakerNormals()[i].y;
			
			centreOfMass_x += cabinetWeight * x;
			centreOfMass_y += cabinetWeight * y; 
		}
		
		// All cabinets weigh the same, so this is the plain mean of the per-cabinet points; with
		// zero speakers it divides by zero and gives NaN.
		centreOfMass_x /= arrayWeight;
		centreOfMass_y /= arrayWeight;
		
		_arrayCentreOfGravity = new Point2D.Double(centreOfMass_x, centreOfMass_y);

		return _arrayCentreOfGravity;
	}
}
