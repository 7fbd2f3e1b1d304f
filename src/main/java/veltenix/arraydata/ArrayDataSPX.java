/*
 * Describes one speaker array model for the rest of the program. Its static tables hold the
 * speaker subtypes, the allowed splay and rigging angles, the weights, a frequency EQ table, and
 * the cabinet outline, front panel and centre of gravity, and the overridden getters hand these
 * out. The frame, extension bar, suspension point and single hoist shapes are read from
 * ArrayDataLinex's tables. Construction selects a double hoist, loads the fixed 24-entry angle
 * differences into both the auto and the manual angle sets, and marks the first nSpeakers of 24
 * positions active.
 */
package veltenix.arraydata;

import veltenix.ArrayHoistSystem;
import veltenix.util.UtilGeometry;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class ArrayDataSPX extends ArrayData
{

    @Override
    public String[] getSpeakerSubTypes() {
        return _spxTypes;
    }
    /**
     * Returned by reference from getSpeakerSubTypes, so every caller shares this one array.
     */
    private static final String[] _spxTypes = {"SPX65", "SPX60", "SPX95", "SPX90", "Bass"};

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

    @Override
    public double getCabinetWeight() {
        return CabinetWeight;
    }
    /**
     * The splay angles a speaker step may take; each entry of FIXED_SpeakerAnglesDifferences is
     * one of these three values.
     */
    final double[] _angleValues = {
        0.0,
        6.0,
        18.0
    };
    /**
     * Kept in descending order. getMaximumRiggingAngle reads index 0 and getMinimumRiggingAngle
     * reads the last index, so reordering this array swaps their results.
     */
    final double[] _riggingValues = {
        45.0,
        -45.0
    };

    public ArrayDataSPX() {
        // The default instance has 6 active speakers.
        this(6);
    }

    /**
     * generate new array data with 18 speakers
     *
     * @return new array data instance
     */
    public static ArrayDataSPX generateArrayData() {
        return new ArrayDataSPX(18);
    }

    static final String ClassArrayName = "SPX";
    static final ArrayDataObjects.ArrayType ClassArrayType = ArrayDataObjects.ArrayType.SPARC_SPX;

    /**
     * generate new array data with 'nSpeakers' speakers
     */
    private ArrayDataSPX(int nSpeakers) {
        super(6);
        _arrayType = ClassArrayType;
        _arrayName = ClassArrayName;
        // Every array built through this constructor starts with a double hoist.
        _arrayHoistSystem.setHoistOption(ArrayHoistSystem.HoistOption.DOUBLE_HOIST);
        _numberOfSpeakers = nSpeakers;

// fixed angle differences between speakers
        for (int i = 0; i < 24; i++) {
            _speakerRelativeAutoAngles_AllPositive[i] = FIXED_SpeakerAnglesDifferences[i];
            _speakerRelativeManualAngles_AllPositive[i] = FIXED_SpeakerAnglesDifferences[i];
        }
        // Sends the same table through the base class's sync setters for manual and auto angles.
        setDefaultAngles();

        // The first nSpeakers positions are switched on and the rest off; for example, 14 gives 14
        // true followed by 10 false. An nSpeakers above 24 throws ArrayIndexOutOfBoundsException
        // at index 24, and a negative one throws in the second loop at index nSpeakers.
        boolean[] nStates = new boolean[24];
        for (int i = 0; i < nSpeakers; i++) {
            nStates[i] = true;
        }
        for (int i = nSpeakers; i < 24; i++) {
            nStates[i] = false;
        }
        setSpeakersActiveStates_sync(nStates);
    }

    /**
     * Per-position angle differences: 14 zeros, then eight of 6 and two of 18, all drawn from
     * _angleValues. getDefaultAngles serves the same table.
     */
    static final double[] FIXED_SpeakerAnglesDifferences = {0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
        0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
        0.0, 0.0, 6.0, 6.0, 6.0, 6.0,
        6.0, 6.0, 6.0, 6.0, 18.0, 18.0};

    /**
     * Copy constructor: the base state comes from super(data), and this class's type, name and
     * data's speaker count are set again. The private constructor's hoist, angle and active-state
     * setup is not repeated.
     */
    public ArrayDataSPX(ArrayDataSPX data) {
        super(data);
        _arrayType = ClassArrayType;
        _arrayName = ClassArrayName;
        _numberOfSpeakers = data._numberOfSpeakers;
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
        return _riggingValues[_riggingValues.length - 1];
    }

    /**
     * gets maximum rigging angle
     *
     * @return maximum rigging angle
     */
    @Override
    public double getMaximumRiggingAngle() {
        return _riggingValues[0];
    }

    /**
     * Rows of {frequency, EQ value}, with frequencies rising from 25 to 20000. getFrequencyEQValue
     * picks the row nearest to a requested frequency.
     */
    final double[][] _eqValues = {
        {25., 1.004},
        {31., 1.000},
        {40., 1.007},
        {50., 1.012},
        {63., 1.012},
        {80., 1.013},
        {100., 1.017},
        {125., 1.021},
        {160., 1.025},
        {200., 1.028},
        {250., 1.032},
        {315., 1.036},
        {400., 1.042},
        {500., 1.048},
        {630., 1.055},
        {800., 1.063},
        {1000., 1.072},
        {1250., 1.080},
        {1600., 1.089},
        {2000., 1.098},
        {2500., 1.108},
        {3150., 1.119},
        {4000., 1.128},
        {5000., 1.137},
        {6300., 1.147},
        {8000., 1.154},
        {10000., 1.164},
        {12500., 1.179},
        {16000., 1.201},
        {20000., 1.214}};

    /**
     * gets equalization value for the nearest tabulated frequency
     *
     * @param freq equalization frequency
     * @return equalization value corresponding to the frequency
     */
    @Override
    public double getFrequencyEQValue(int freq) {
        // Linear scan for the smallest distance. The strict < keeps the earlier row on ties, so 45
        // (5 away from both 40 and 50) gives 1.007, and 35 gives 1.000 from the 31 row.
        int index = -1;
        // The starting distance acts as an upper bound. A freq of -99975 or below, or 120000 or
        // above, is 100000 or more from every row. It leaves index at -1, and the return line then
        // throws ArrayIndexOutOfBoundsException.
        double diff = 100000.;
        for (int i = 0; i < _eqValues.length; i++) {
            if (Math.abs(_eqValues[i][0] - freq) < diff) {
                diff = Math.abs(_eqValues[i][0] - freq);
                index = i;
            }
        }
        return _eqValues[index][1];
    }

    /**
     * Side outline of one cabinet as four x,y corners. It is 0.395 tall along x=0, where
     * CabinetFront attaches, and narrows to 0.155 tall at x=-0.3.
     */
    static final double[][] CabinetVertices = {{0., 0.},
    {0., -0.395},
    {-0.3, -0.235},
    {-0.3, -0.08}};

    @Override
    public double[][] getCabinetVertices() {
        return CabinetVertices;
    }

    @Override
    public double[][] getCabinetFront() {
        return CabinetFront;
    }
    /**
     * A rectangle 0.1 wide on the positive-x side of the cabinet's x=0 edge, covering the same 0
     * to -0.395 span.
     */
    static final double[][] CabinetFront = {{0., 0.},
    {0., -0.395},
    {0.1, -0.395},
    {0.1, 0.}};

    static final double[][] ArrayFrame = {{0.025, 0.0}, {0.025, 0.1},
    {-0.56, 0.1}, {-0.56, 0.0}};

    @Override
    public double[][] getArrayFrame() {
        // Serves ArrayDataLinex's frame outline; the extension bar, suspension point and single
        // hoist getters below likewise read ArrayDataLinex's tables.
        return ArrayDataLinex.ArrayFrame;
    }

    static final double[][] ArrayExtensionBar = {{-0.16, 0.005}, {-0.16, 0.09},
    {-0.87, 0.09}, {-0.87, 0.005}};

    @Override
    public double[][] getArrayExtensionBar() {
        return ArrayDataLinex.ArrayExtensionBar;
    }

    static final double[][] ArraySuspensionPoints = {{-0.185, 0.085}, {-0.44, 0.085}, {-0.84, 0.085}};

    @Override
    public double[][] getArraySuspensionPoints() {
        return ArrayDataLinex.ArraySuspensionPoints;
    }

    @Override
    public double[][] getSingleHoistSuspensionPoints() {
        return ArrayDataLinex.SingleHoistSuspensionPositions;
    }

    @Override
    public double[][] getSingleHoistFrame() {
        return ArrayDataLinex.SingleHoistFrame;
    }

    @Override
    public double getFrontPanelDx() {
        return frontPanel_dx;
    }

    @Override
    public double getFrontPanelDy() {
        return frontPanel_dy;
    }
    /**
     * dy equals the cabinet's full height downward, the -0.395 bottom corner of CabinetVertices.
     */
    static final double frontPanel_dx = 0.;
    static final double frontPanel_dy = -0.395;
    static final double CabinetWeight = 17.;

    static final double _singleHoistFrameWeight = 18.;
    static final double _doubleHoistFrameWeight = 13.;

    static final double _extensionBarWeight = 4.;
    /**
     * Given in the same coordinates as CabinetVertices, and it lies inside that outline.
     */
    static final Point2D.Double CabinetCentreOfGravity = new Point2D.Double(-0.19, -0.085);

    @Override
    public Point2D.Double getCabinetCentreOfGravity() {
        return CabinetCentreOfGravity;
    }

    @Override
    public double[] getDefaultAngles() {
        // Returns the shared static table itself, so a caller that writes into it changes the
        // defaults for every instance.
        return FIXED_SpeakerAnglesDifferences;
    }

    private void setDefaultAngles() {
        // Manual angles are set first, then auto, both from the same table.
        setSpeakerRelativeAngles_sync(getDefaultAngles(), ArrayDataObjects.AngleDefineType.MANUAL);
        setSpeakerRelativeAngles_sync(getDefaultAngles(), ArrayDataObjects.AngleDefineType.AUTO);
    }

    /**
     * Demo entry point. It prints a 14-speaker array, then runs UtilGeometry on the segment
     * (0,0)-(1,1) and the line through (2,0) and (0,2), which meet at (1,1). It prints the
     * returned flag and the point written into p.
     */
    public static void main(String[] args) {
        ArrayDataSPX data = new ArrayDataSPX(14);
        data.PrintData();

        Point2D.Double p1 = new Point2D.Double(0., 0.);
        Point2D.Double p2 = new Point2D.Double(1., 1.);

        Line2D.Double line = new Line2D.Double(new Point2D.Double(2., 0.), new Point2D.Double(0., 2.));
        Point2D.Double p = new Point2D.Double();

        boolean intersection = UtilGeometry.intersectionLineWithLineSegment(p1, p2, line, p);
        System.out.println("intersect: " + intersection);
        System.out.println(String.format("point: (%f, %f)", p.x, p.y));
    }
}
