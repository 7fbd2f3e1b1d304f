package veltenix.arraydata;

import veltenix.ArrayHoistSystem;

import java.awt.geom.Point2D;

/**
 * Dreamline array: 12 elements in three groups (0-2, 3-8, 9-11) with fixed
 * angles between the elements; only the first angle (the rigging angle) is free.
 * Hung from a single hoist frame with 20 rigging holes (DataAnglesAndHoles).
 *
 * No cabinet figures are given for the Dreamline: the sizes, weights,
 * centre of gravity, hole positions and fixed angles below are plain values
 * chosen to be physically consistent (12 x 0.25 m = the 3 m of DreamlineData.ArrayHeight).
 */
public class ArrayDataDreamline extends ArrayData
{
    static final String ClassArrayName = "Dreamline";
    static final ArrayDataObjects.ArrayType ClassArrayType = ArrayDataObjects.ArrayType.DREAMLINE;

    /** number of elements of a Dreamline array */
    static final int NumberOfElements = 12;

    /**
     * fixed angles between consecutive elements; element 0 holds the rigging angle (free)
     * (chosen values: straight top group, growing curvature down to the bottom group;
     * at most 4 degrees, where the cabinets' backs meet)
     */
    public static final double[] FIXED_SpeakerAnglesDifferences = {0.0, 0.0, 0.0, 0.5, 1.0, 1.0,
        1.5, 1.5, 2.0, 2.5, 3.0, 4.0,
        0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
        0.0, 0.0, 0.0, 0.0, 0.0, 0.0};

    /** the angles that occur between elements (ascending) */
    final double[] _angleValues = {0.0, 0.5, 1.0, 1.5, 2.0, 2.5, 3.0, 4.0};

    /** rigging angles of the 20 rigging holes of DataAnglesAndHoles, +3 (hole 20) down to -16 (hole 1), descending */
    final double[] _riggingValues = {3.0, 2.0, 1.0, 0.0, -1.0, -2.0, -3.0, -4.0, -5.0, -6.0,
        -7.0, -8.0, -9.0, -10.0, -11.0, -12.0, -13.0, -14.0, -15.0, -16.0};

    public ArrayDataDreamline() {
        // The number of elements is fixed at 12; it is not a default.
        super(NumberOfElements);
        _arrayType = ClassArrayType;
        _arrayName = ClassArrayName;
        // a Dreamline array always hangs from a single hoist
        _arrayHoistSystem.setHoistOption(ArrayHoistSystem.HoistOption.SINGLE_HOIST);
        // Goes through the overridden setter, so only the rigging angle of the defaults is used.
        setDefaultAngles();
    }

    public ArrayDataDreamline(ArrayDataDreamline data) {
        super(data);
        _arrayType = ClassArrayType;
        _arrayName = ClassArrayName;
    }

    /**
     * sets the angles; only the first (rigging) angle is taken, the others stay fixed
     */
    @Override
    public synchronized void setSpeakerRelativeAngles_sync(double[] angles, ArrayDataObjects.AngleDefineType angleDefineType) {
        // Always 24 entries, whatever the element count. Only angles[0] is read from the argument,
        // so it needs at least one entry.
        double[] fixedAngles = new double[24];
        fixedAngles[0] = angles[0];
        for (int i = 1; i < 24; i++) {
            fixedAngles[i] = FIXED_SpeakerAnglesDifferences[i];
        }
        super.setSpeakerRelativeAngles_sync(fixedAngles, angleDefineType);
    }

    @Override
    public double[] getAllowedSpeakerAngles() {
        return _angleValues;
    }

    @Override
    public double[] getAllowedRiggingAngles() {
        return _riggingValues;
    }

    @Override
    public double getMinimumRiggingAngle() {
        // The list is descending, so the last entry is the minimum (-16) and the first is the
        // maximum (+3).
        return _riggingValues[_riggingValues.length - 1];
    }

    @Override
    public double getMaximumRiggingAngle() {
        return _riggingValues[0];
    }

    @Override
    public double[] getDefaultAngles() {
        // This is the shared static array itself, so a change by a caller changes the fixed angles
        // for every Dreamline.
        return FIXED_SpeakerAnglesDifferences;
    }

    private void setDefaultAngles() {
        // Both angle sets, MANUAL and AUTO, start from the same defaults.
        setSpeakerRelativeAngles_sync(getDefaultAngles(), ArrayDataObjects.AngleDefineType.MANUAL);
        setSpeakerRelativeAngles_sync(getDefaultAngles(), ArrayDataObjects.AngleDefineType.AUTO);
    }

    /**
     * no EQ figures are given for the Dreamline: no correction
     */
    @Override
    public double getFrequencyEQValue(int freq) {
        return 1.0;
    }

    /** trapezoid: 0.25 m front, 0.40 m deep, back 0.03 m shorter so that backs meet at 4 degrees */
    static final double[][] CabinetVertices = {{0., 0.},
    {0., -0.25},
    {-0.40, -0.235},
    {-0.40, -0.015}};

    @Override
    public double[][] getCabinetVertices() {
        return CabinetVertices;
    }

    /**
     * The front panel runs from the top front corner down the full 0.25 m front.
     */
    static final double frontPanel_dx = 0.;
    static final double frontPanel_dy = -0.25;

    @Override
    public double getFrontPanelDx() {
        return frontPanel_dx;
    }

    @Override
    public double getFrontPanelDy() {
        return frontPanel_dy;
    }

    static final double CabinetWeight = 15.;
    /**
     * -0.125 is half the front height; the centre sits 0.16 m behind the front.
     */
    static final Point2D.Double CabinetCentreOfGravity = new Point2D.Double(-0.16, -0.125);

    @Override
    public double getCabinetWeight() {
        return CabinetWeight;
    }

    @Override
    public Point2D.Double getCabinetCentreOfGravity() {
        return CabinetCentreOfGravity;
    }

    static final double _singleHoistFrameWeight = 20.;
    // the Dreamline hoist system has no double hoist frame and no extension bar
    static final double _doubleHoistFrameWeight = 0.;
    static final double _extensionBarWeight = 0.;

    @Override
    public double getSingleHoistFrameWeight() {
        return _singleHoistFrameWeight;
    }

    @Override
    public double getDoubleHoistFrameWeight() {
        return _doubleHoistFrameWeight;
    }

    @Override
    public double getExtensionBarWeight() {
        return _extensionBarWeight;
    }

    /**
     * The frame spans x 0.05 to -0.65 and y 0 to 0.1. All holes (x -0.60 to -0.125, y 0.085) lie
     * inside it.
     */
    static final double[][] SingleHoistFrame = {{0.05, 0.0}, {0.05, 0.1},
    {-0.65, 0.1}, {-0.65, 0.0}};

    @Override
    public double[][] getSingleHoistFrame() {
        return SingleHoistFrame;
    }

    /**
     * the 20 rigging holes, hole 1 (index 0, rigging angle -16) at the back to hole 20 (+3) at the front;
     * 0.025 m apart: about 1 degree for an array whose centre of gravity hangs some 1.5 m below the frame
     */
    static final double[][] SingleHoistSuspensionPositions = getRiggingHoles(20, -0.60, 0.025, 0.085);

    private static double[][] getRiggingHoles(int number, double xFirst, double dx, double y) {
        // Hole i is at xFirst + i * dx; for example, hole 20 (index 19) is at -0.60 + 19 * 0.025 =
        // -0.125.
        double[][] holes = new double[number][2];
        for (int i = 0; i < number; i++) {
            holes[i][0] = xFirst + i * dx;
            holes[i][1] = y;
        }
        return holes;
    }

    @Override
    public double[][] getSingleHoistSuspensionPoints() {
        return SingleHoistSuspensionPositions;
    }
}
