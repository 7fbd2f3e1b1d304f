package veltenix;

/*
 * Angle rotation table
 * relative angle between consecutive enclosures
 * first column: nominal cumulative angle in degrees
 * second column: exact cumulative angle in degrees
 * third column: position of rigging hole (= arrow)
 * fourth column: position of rigging hole (= arrow) with the extension bar
 */

public class DataAnglesAndHoles {

    /**
     * Column indices for _dreamlineManualAngleData; in _angleData, column 1 is the exact angle,
     * not a hole.
     */
    public static final int _angleIndex  = 0;
    public static final int _riggingHoleIndex  = 1;
    public static final int _riggingHoleWithExtensionIndex = 2;

    /**
     * Nominal angles rise in 1 degree steps up to 3, then by 0.9 or 1.0. The extension-bar hole is
     * always 4 below the plain one.
     */
    static final double [][] _angleData =
      { { -16.0,  -16.0,    1.0,    -3.0},
        { -15.0,  -14.96,   2.0,    -2.0},
        { -14.0,  -14.04,   3.0,    -1.0},
        { -13.0,  -12.98,   4.0,     0.0},
        { -12.0,  -11.95,   5.0,     1.0},
        { -11.0,  -11.01,   6.0,     2.0},
        { -10.0,  -10.01,   7.0,     3.0},
        {  -9.0,  -9.01,    8.0,     4.0},
        {  -8.0,  -7.96,    9.0,     5.0},
        {  -7.0,  -7.04,   10.0,     6.0},
        {  -6.0,  -5.98,   11.0,     7.0},
        {  -5.0,  -4.96,   12.0,     8.0},
        {  -4.0,  -3.98,   13.0,     9.0},
        {  -3.0,  -2.96,   14.0,    10.0},
        {  -2.0,  -2.02,   15.0,    11.0},
        {  -1.0,  -0.99,   16.0,    12.0},
        {   0.0,  -0.01,   17.0,    13.0},
        {   1.0,   1.02,   18.0,    14.0},
        {   2.0,   2.04,   19.0,    15.0},
        {   3.0,   2.98,   20.0,    16.0},
        {   3.9,   3.91,   21.0,    17.0},
        {   4.8,   4.84,   22.0,    18.0},
        {   5.8,   5.77,   23.0,    19.0},
        {   6.7,   6.69,   24.0,    20.0} };


    // DREAMLINE
    // first column:  cumulative angle [-16;+7] in degrees
    // the angle is relative to the rigging line to the first enclosure
    // second column: rigging hole with the LEGO connections
    // third column: rigging hole with the slightly different construction of the ring extension bars
    // -1.0: no rigging hole for this angle
    static final double [][] _dreamlineManualAngleData =
      { { -16.0,    1.0,    -1.0},
        { -15.0,    2.0,    -1.0},
        { -14.0,    3.0,    -1.0},
        { -13.0,    4.0,    -1.0},
        { -12.0,    5.0,    -1.0},
        { -11.0,    6.0,    -1.0},
        { -10.0,    7.0,    -1.0},
        {  -9.0,    8.0,    -1.0},
        {  -8.0,    9.0,    -1.0},
        {  -7.0,   10.0,    -1.0},
        {  -6.0,   11.0,    -1.0},
        {  -5.0,   12.0,    -1.0},
        {  -4.0,   13.0,     9.0},
        {  -3.0,   14.0,    10.0},
        {  -2.0,   15.0,    11.0},
        {  -1.0,   16.0,    12.0},
        {   0.0,   17.0,    13.0},
        {   1.0,   18.0,    14.0},
        {   2.0,   19.0,    15.0},
        {   3.0,   20.0,    16.0},
        {   4.0,   -1.0,    17.0},
        {   5.0,   -1.0,    18.0},
        {   6.0,   -1.0,    19.0},
        {   7.0,   -1.0,    20.0} };

    // get the index of the nearest allowed angle value
    // first column: cumulative angle [-16;+7] in degrees
    // the angle is relative to the rigging line to the first enclosure
    // second column: rigging hole with the LEGO connections
    // third column: rigging hole with the slightly different construction of the ring extension bars
    // returns the index (look up in DREAMLINE data)
    static int getNearestAngleIndex(double angle, boolean useExtensionBar) {
        // Scans every row and keeps the nearest one that has a hole in the chosen mode; the strict
        // < keeps the earlier, more negative row on a tie. Without the bar the angles span -16..3,
        // with it -4..7; e.g. 5.3 without the bar gives row 3.0, hole 20. The result is -1 only if
        // the angle lies 10000 degrees or more from every row.
        double minDist = 10000;
        int minIndex = -1;
        boolean allowedAngle = false;

        // return the nearest index of the angle
        for (int i=0; i<_dreamlineManualAngleData.length;i++) {
            if (Math.abs(angle-_dreamlineManualAngleData[i][_angleIndex]) < minDist)  {

                // with extension bar?
                allowedAngle = false;
                if (!useExtensionBar) {
                    // is this a rigging hole without extension bar?
                    if (-1.0 != _dreamlineManualAngleData[i][_riggingHoleIndex]) {
                        allowedAngle = true;
                    }
                } else {
                    // is this a rigging hole that requires an extension bar?
                    if (-1.0 != _dreamlineManualAngleData[i][_riggingHoleWithExtensionIndex]) {
                        allowedAngle = true;
                    }
                }

                if (allowedAngle) {
                    // found a closer value
                    minDist = Math.abs(angle-_dreamlineManualAngleData[i][_angleIndex]);
                    minIndex = i;
                }
            }
        }
        return minIndex;
    }

    /**
     * Always uses the mode without the extension bar, so the result lies in -16..3.
     */
    static double getNearestAngle(double angle) {
        int index = getNearestAngleIndex(angle, false);
        return _dreamlineManualAngleData[index][_angleIndex];
    }

    static int getNearestRiggingHole(double angle) {
        int index = getNearestAngleIndex(angle, false);
        return (int)_dreamlineManualAngleData[index][_riggingHoleIndex];
    }

    static int getNearestRiggingHoleWithExtension(double angle) {
        int index = getNearestAngleIndex(angle, true);
        return (int)_dreamlineManualAngleData[index][_riggingHoleWithExtensionIndex];
    }
}
