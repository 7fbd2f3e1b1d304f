package veltenix.arraydata;

import veltenix.ArrayHoistSystem;

import java.awt.geom.Point2D;

/**
 * Linex array: 1 to 24 cabinets with free (discrete) angles, hung from a frame by a
 * double hoist (frame, or frame with extension bar) or a single hoist.
 * The frame, extension bar and suspension points are shared with ArrayDataSPX.
 *
 * No Linex cabinet figures are given: sizes, weights, centre of gravity,
 * allowed angles and default angles below are plain values chosen to be physically
 * consistent; frames and frame weights are those of ArrayDataSPX, the EQ table is SPX's.
 */
public class ArrayDataLinex extends ArrayData
{
    static final String ClassArrayName = "Linex";
    /**
     * The type is SPARC_LINEX, not a type of its own.
     */
    static final ArrayDataObjects.ArrayType ClassArrayType = ArrayDataObjects.ArrayType.SPARC_LINEX;

    /** number of cabinets of a new Linex array (as a new SPX array) */
    static final int DefaultNumberOfSpeakers = 6;

    // chosen sub types: the Linex cabinet and its bass cabinet
    private static final String[] _linexTypes = {"Linex", "Bass"};

    /** allowed angles between consecutive cabinets (ascending) */
    final double[] _angleValues = {0.0, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 8.0, 10.0};

    /** rigging angle range of the frame (as SPX, same frame), descending */
    final double[] _riggingValues = {45.0, -45.0};

    /** default angles: element 0 holds the rigging angle; a gently growing curve (J-array) */
    static final double[] DEFAULT_SpeakerAnglesDifferences = {0.0, 1.0, 1.0, 1.0, 1.0, 2.0,
        2.0, 2.0, 3.0, 3.0, 3.0, 4.0,
        4.0, 4.0, 5.0, 5.0, 6.0, 6.0,
        8.0, 8.0, 10.0, 10.0, 10.0, 10.0};

    public ArrayDataLinex() {
        super(DefaultNumberOfSpeakers);
        _arrayType = ClassArrayType;
        _arrayName = ClassArrayName;
        // A new Linex starts on the double hoist; the copy constructor takes the hoist setting
        // from the copied data instead.
        _arrayHoistSystem.setHoistOption(ArrayHoistSystem.HoistOption.DOUBLE_HOIST);
        setDefaultAngles();
    }

    public ArrayDataLinex(ArrayDataLinex data) {
        super(data);
        _arrayType = ClassArrayType;
        _arrayName = ClassArrayName;
        // Set again after super(data), so the copy keeps the source's cabinet count.
        _numberOfSpeakers = data._numberOfSpeakers;
    }

    @Override
    public String[] getSpeakerSubTypes() {
        return _linexTypes;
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
        // The two entries are only the ends of the range, descending: index 0 is +45 and the last
        // is -45.
        return _riggingValues[_riggingValues.length - 1];
    }

    @Override
    public double getMaximumRiggingAngle() {
        return _riggingValues[0];
    }

    @Override
    public double[] getDefaultAngles() {
        return DEFAULT_SpeakerAnglesDifferences;
    }

    private void setDefaultAngles() {
        setSpeakerRelativeAngles_sync(getDefaultAngles(), ArrayDataObjects.AngleDefineType.MANUAL);
        setSpeakerRelativeAngles_sync(getDefaultAngles(), ArrayDataObjects.AngleDefineType.AUTO);
    }

    // no Linex EQ figures are given: the SPX table
    final double[][] _eqValues = {
        {25., 1.004}, {31., 1.000}, {40., 1.007}, {50., 1.012}, {63., 1.012},
        {80., 1.013}, {100., 1.017}, {125., 1.021}, {160., 1.025}, {200., 1.028},
        {250., 1.032}, {315., 1.036}, {400., 1.042}, {500., 1.048}, {630., 1.055},
        {800., 1.063}, {1000., 1.072}, {1250., 1.080}, {1600., 1.089}, {2000., 1.098},
        {2500., 1.108}, {3150., 1.119}, {4000., 1.128}, {5000., 1.137}, {6300., 1.147},
        {8000., 1.154}, {10000., 1.164}, {12500., 1.179}, {16000., 1.201}, {20000., 1.214}};

    /**
     * gets equalization value for the nearest tabulated frequency
     */
    @Override
    public double getFrequencyEQValue(int freq) {
        // Only a strictly smaller distance replaces the match, so on a tie the lower frequency
        // wins: 45 Hz gives the 40 Hz value.
        int index = -1;
        double diff = 100000.;
        for (int i = 0; i < _eqValues.length; i++) {
            if (Math.abs(_eqValues[i][0] - freq) < diff) {
                diff = Math.abs(_eqValues[i][0] - freq);
                index = i;
            }
        }
        return _eqValues[index][1];
    }

    /** trapezoid: 0.35 m front, 0.45 m deep, back 0.12 m shorter (backs meet at about 15 degrees) */
    static final double[][] CabinetVertices = {{0., 0.},
    {0., -0.35},
    {-0.45, -0.29},
    {-0.45, -0.06}};

    @Override
    public double[][] getCabinetVertices() {
        return CabinetVertices;
    }

    /**
     * A 0.1 m strip in front of the cabinet (x positive is forward), over the full 0.35 m front.
     */
    static final double[][] CabinetFront = {{0., 0.},
    {0., -0.35},
    {0.1, -0.35},
    {0.1, 0.}};

    @Override
    public double[][] getCabinetFront() {
        return CabinetFront;
    }

    static final double frontPanel_dx = 0.;
    /**
     * Equals the front height, from the top front corner to the bottom front corner.
     */
    static final double frontPanel_dy = -0.35;

    @Override
    public double getFrontPanelDx() {
        return frontPanel_dx;
    }

    @Override
    public double getFrontPanelDy() {
        return frontPanel_dy;
    }

    static final double CabinetWeight = 25.;
    /**
     * -0.175 is half the 0.35 m front.
     */
    static final Point2D.Double CabinetCentreOfGravity = new Point2D.Double(-0.22, -0.175);

    @Override
    public double getCabinetWeight() {
        return CabinetWeight;
    }

    @Override
    public Point2D.Double getCabinetCentreOfGravity() {
        return CabinetCentreOfGravity;
    }

    // frame weights as SPX (same frames)
    static final double _singleHoistFrameWeight = 18.;
    static final double _doubleHoistFrameWeight = 13.;
    static final double _extensionBarWeight = 4.;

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

    /*************
     * FRAMES (also used by ArrayDataSPX); x forward, y up, origin at the top front of the first cabinet
     *************/

    static final double[][] ArrayFrame = {{0.025, 0.0}, {0.025, 0.1},
    {-0.56, 0.1}, {-0.56, 0.0}};

    /**
     * The bar reaches to -0.87, past the frame's back end at -0.56. The third double-hoist point
     * (-0.84) therefore lies on the bar only, while the first two (-0.185, -0.44) lie on the
     * frame.
     */
    static final double[][] ArrayExtensionBar = {{-0.16, 0.005}, {-0.16, 0.09},
    {-0.87, 0.09}, {-0.87, 0.005}};

    /** double hoist: front point, back point of the frame, back point of the extension bar */
    static final double[][] ArraySuspensionPoints = {{-0.185, 0.085}, {-0.44, 0.085}, {-0.84, 0.085}};

    /** single hoist bar on top of the frame */
    static final double[][] SingleHoistFrame = {{0.025, 0.1}, {0.025, 0.16},
    {-0.56, 0.16}, {-0.56, 0.1}};

    /** single hoist holes, front (hole 1) to back, 0.05 m apart */
    static final double[][] SingleHoistSuspensionPositions = {{-0.05, 0.14}, {-0.10, 0.14},
    {-0.15, 0.14}, {-0.20, 0.14}, {-0.25, 0.14}, {-0.30, 0.14}, {-0.35, 0.14},
    {-0.40, 0.14}, {-0.45, 0.14}, {-0.50, 0.14}};

    @Override
    public double[][] getArrayFrame() {
        return ArrayFrame;
    }

    @Override
    public double[][] getArrayExtensionBar() {
        return ArrayExtensionBar;
    }

    @Override
    public double[][] getArraySuspensionPoints() {
        return ArraySuspensionPoints;
    }

    /**
     * The single hoist bar sits on top of the frame (y 0.1 to 0.16); its holes at y 0.14 and x
     * -0.05 to -0.50 lie inside it.
     */
    @Override
    public double[][] getSingleHoistFrame() {
        return SingleHoistFrame;
    }

    @Override
    public double[][] getSingleHoistSuspensionPoints() {
        return SingleHoistSuspensionPositions;
    }
}
