package veltenix;

/**
 * The stage of the venue (a Java bean): its height above the floor, its depth behind the array
 * position (x = 0), how far its front edge lies in front of that position, and whether it is shown.
 */
public class DataStage {

	static final double DefaultHeight = 1.0; // m
	static final double DefaultDepth = 6.0; // m

	private double _height = DefaultHeight; // m
	private double _depth = DefaultDepth; // m
	private double _widthPositive = 0.0; // m, front edge of the stage (x)
	private boolean _active = true;

	public DataStage() {
	}

	public DataStage(double height, double depth, boolean active) {
		_height = height;
		_depth = depth;
		_active = active;
	}

	public DataStage(DataStage input) {
		this(input._height, input._depth, input._active);
		_widthPositive = input._widthPositive;
	}

	/** @return the default stage of a new design */
	public static DataStage generateStageData() {
		return new DataStage(DefaultHeight, DefaultDepth, true);
	}

	public double getHeight() {
		return _height;
	}

	public void setHeight(double height) {
		_height = height;
	}

	public double getDepth() {
		return _depth;
	}

	public void setDepth(double depth) {
		_depth = depth;
	}

	/** @return the x of the stage's front edge (the stage runs from -depth to here) */
	public double getWidthPositive() {
		return _widthPositive;
	}

	public void setWidthPositive(double widthPositive) {
		_widthPositive = widthPositive;
	}

	public boolean isActive() {
		return _active;
	}

	public void setActive(boolean active) {
		_active = active;
	}
}
