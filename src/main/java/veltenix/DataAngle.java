package veltenix;

import veltenix.arraydata.ArrayDataObjects;
import veltenix.util.UtilGeneral;
import veltenix.util.UtilGeometry;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Keeps manual and auto relative angles for up to 24 enclosures, plus the working state the
 * recursive optimiser shares between calls. The angle arrays are always 24 long, and only the
 * first m_numberOfAngles entries carry data.
 */
public class DataAngle {
    // size of the array (up to 24 elements)
    // extra elements not taken into account!!!
    private int  m_numberOfAngles  = 12;

    // relative angles in manual mode (angle between consecutive speakers)
    private double [] m_anglesManual = null;

    // relative angles in auto mode (angle between consecutive speakers)
    private double [] m_anglesAuto = null;

    // angle indices for auto angle optimisation
    private int [] m_angleIndices = null;

    // allowed angles for DREAMLINE speakers in degrees
    private double [] m_allowedAngles = null;

    // speaker angles during auto-optimisation
    private double [] m_speakerAngles = null;

    // number of enclosures
    private int m_numSpeakers;

    // number of allowed angles
    private int m_numAllowedAngles;

    // number of test points on the audience range line
    private int m_numberTestPoints = 10;

    // test point for auto angle optimisation
    private double [][] m_testPoints = null;

    // line coordinates for the audience range line
    private Line2D.Double m_audienceRangeLine = null;

    // handle to DreamlineData
    private DreamlineData m_dreamlineData = null;

    // bandwidth data
    private DataBandwidth m_bandwidthData = null;

    // the reference SPL for one speaker
    private double m_refSPL;

//========================================
    // getter for public data
    public double[]         getAnglesAuto() {
        // These getters return the internal arrays, so any change a caller makes alters this
        // object.
        return m_anglesAuto;
    }

    public double[]         getAnglesManual() {
        return m_anglesManual;
    }

    public int              getNumberOfAngles() {
        return m_numberOfAngles;
    }


    // constructor
    public DataAngle(int number) {
        // A count outside 1..24 falls back to 12, so the copy loops never go past index 23.
        if ((number > 24) || (number <= 0)) {
            m_numberOfAngles = 12; // default number of speaker enclosures is 12
        } else {
            m_numberOfAngles = number;
        }
        m_anglesManual = new double [24];
        m_anglesAuto = new double [24];
    }


    public DataAngle(int number, double[] anglesManual, double[] anglesAuto) {
        this(number);
        // Copies the clamped count, so both source arrays must hold at least that many values;
        // e.g. number 30 copies 12.
        for (int i=0; i<m_numberOfAngles; i++) {
            m_anglesManual[i] = anglesManual[i];
            m_anglesAuto[i] = anglesAuto[i];
        }
    }


    public boolean setManualAngles(int number, double[] anglesManual) {
        // A count that differs from the stored one is rejected and leaves the angles untouched.
        if (number == m_numberOfAngles) {
            for (int i=0; i<m_numberOfAngles; i++) {
                m_anglesManual[i] = anglesManual[i];
            }
            return true;
        } else {
            return false;
        }
    }


    public boolean setAutoAngles(int number, double[] anglesAuto) {
        if (number == m_numberOfAngles) {
            for (int i=0; i<m_numberOfAngles; i++) {
                m_anglesAuto[i] = anglesAuto[i];
            }
            return true;
        } else {
            return false;
        }
    }

    // set all the angles in the SPArC program positive according to the rigging and the audience line
    // returns the automatic angles scaled with the number of speakers
    public static double[] calculateRelativeAutoAnglesAllPositive_SPX_LINEX(DreamlineData dreamlineData) {
        // Aims each enclosure in turn at a point on the audience range, turns the absolute angles
        // into relative ones, then snaps all but the first to allowed values.
        int numberOfSpeakers = dreamlineData.getNumberOfSpeakers();

        // automatically calculated angles are relative to the front panel
        double [] speakerAngles = new double [24];

        // speaker x dimension of face panel
        double panel_dx = dreamlineData.getArrayData().getFrontPanelDx();

        // speaker y dimension of face panel
        double panel_dy = dreamlineData.getArrayData().getFrontPanelDy();

        // beginning and end point of rigging line
        // the SPL positions are approximately 0.30 m (=1 foot) above the deck.
        // (the actual height depends on the loudspeaker above or below)
        Line2D.Double range = dreamlineData.getAudienceRange();
        // A vertical or zero-width audience range gives all-zero angles, which are returned
        // without discretising.
        if (Math.abs(range.x1 - range.x2) < 1e-5) {
            for (int i=0; i<numberOfSpeakers; i++) {
                speakerAngles[i] = 0;
            }
        } else {


            // Aim points walk back from the far end of the range in numberOfSpeakers-1 equal steps
            // and end 0.30 above y1; e.g. x from 0 to 30 with 4 speakers aims at x = 30, 20, 10,
            // 0.
            double stepX = (range.x2 - range.x1) / (numberOfSpeakers - 1);
            double stepY = (range.y2 - (range.y1 + 0.30)) / (numberOfSpeakers - 1);

            Point2D.Double beginPoint = new Point2D.Double();
            Point2D.Double endPoint = new Point2D.Double();

            beginPoint.x = dreamlineData.getRiggingData().getForwardBackward();
            beginPoint.y = dreamlineData.getRiggingData().getHeight();
            endPoint.x = range.x2;
            endPoint.y = (range.y2) ;

            int i = 0;
            // Each pass aims the current enclosure from its origin, which starts at the rigging
            // point, then moves the origin along the rotated front panel to where the next
            // enclosure hangs, so the order matters.
            for (i=0; i<numberOfSpeakers; i++) {
                // calculate the front panel line
                double panelAngle = Math.atan2(endPoint.y-beginPoint.y,endPoint.x-beginPoint.x);

                // store the angle in degrees (negative)
                speakerAngles[i] = Math.toDegrees(panelAngle);

                // rotate the coefposition at angle to get new coefposition
                double dxRotated = panel_dx*Math.cos(panelAngle) - panel_dy*Math.sin(panelAngle);
                double dyRotated = panel_dx*Math.sin(panelAngle) + panel_dy*Math.cos(panelAngle);

                // translate the origin of the rotated enclosure
                beginPoint.x += dxRotated;
                beginPoint.y += dyRotated;

                // examine the next point on the line
                endPoint.x = (endPoint.x - stepX);
                endPoint.y = (endPoint.y - stepY);
            }

            for (i=0; i<2; i++) {
                System.out.println(String.format("calculateRelativeAutoAnglesAllPositive %d %f", i, speakerAngles[i]));
            }

            // adapt the angles: the angle is relative to the previous angle
            // calculate the real angle
            for (i=numberOfSpeakers-1; i>0; i--) {
                speakerAngles[i] = speakerAngles[i-1]-speakerAngles[i];
            }
            speakerAngles[0] *= -1;

            for (i=0; i<2; i++) {
                System.out.println(String.format("Continuous angles %d %f", i, speakerAngles[i]));
            }

            // get the discrete angles for the SPX / LINEX version
            double [] discreteAngles = getDiscreteAnglesSPArCVersion(dreamlineData, speakerAngles);

            for (i=0; i<2; i++) {
                System.out.println(String.format("Discrete angles %d %f", i, discreteAngles[i]));
            }

            return discreteAngles;

        }
        return speakerAngles;
    }

    // set all the angles in the DREAMLINE program relative to the previous speaker
    // returns the automatic angles scaled with the number of speakers
    // (sign of angles different for SPArC and previous version!!!)
    public static double[] calculateRelativeAutoAnglesAllPositive_DREAMLINE(DreamlineData dreamlineData) {
        // Only the first enclosure is aimed, at the far end of the range from the rigging point;
        // the others take the array's default angles, and index 0 of the defaults is never read.
        int numberOfSpeakers = dreamlineData.getNumberOfSpeakers();

        // optimized angles, first speaker relative to deck
        double [] speakerAngles = new double [24];

        // beginning and end point of rigging line
        Line2D.Double range = dreamlineData.getAudienceRange();
        // A vertical or zero-width range leaves the first angle at 0, which still goes through the
        // clamp below.
        if (Math.abs(range.x1 - range.x2) < 1e-5) {
            speakerAngles[0] = 0;
        } else {
            Point2D.Double beginPoint = new Point2D.Double();
            Point2D.Double endPoint = new Point2D.Double();

            beginPoint.x = dreamlineData.getRiggingData().getForwardBackward();
            beginPoint.y = dreamlineData.getRiggingData().getHeight();
            endPoint.x = range.x2;
            endPoint.y = (range.y2) ;

            // calculate the front panel line
            double panelAngle = Math.atan2(endPoint.y - beginPoint.y, endPoint.x - beginPoint.x);

            speakerAngles[0] = Math.toDegrees(panelAngle);
        }
        // speaker angles of other records
        for (int i=1; i<numberOfSpeakers; i++) {
            speakerAngles[i] = dreamlineData.getArrayData().getDefaultAngles()[i];
        }

        for (int i=0; i<numberOfSpeakers; i++) {
            System.out.println(String.format("calculateRelativeAutoAnglesAllPositive %d %f", i, speakerAngles[i]));
        }

        // check the angles for the Rigging hole (not continuous on these platforms)
        double [] riggingAngles = dreamlineData.getArrayData().getAllowedRiggingAngles();
        // Expects the allowed rigging angles ordered largest first; the first angle is only
        // clamped into that range, not snapped to one of the values.
        if (speakerAngles[0] > riggingAngles[0]) {
            // larger angle than allowed: set to largest allowed
            speakerAngles[0] = riggingAngles[0];

        } else if (speakerAngles[0] < riggingAngles[riggingAngles.length-1]) {
            // smaller angle than allowed: set to smallest allowed
            speakerAngles[0] = riggingAngles[riggingAngles.length-1];
        }

        // DREAMLINE angle of first speaker is relative to featherbeam
        speakerAngles[0] *= -1;

        for (int i=0; i<numberOfSpeakers; i++) {
            System.out.println(String.format("Continuous angles %d %f", i, speakerAngles[i]));
        }

        return speakerAngles;
    }

    // get the discrete angles
    // incremental angles
    public static double[] getDiscreteAnglesSPArCVersion(DreamlineData dreamlineData, double [] continuousAngles) {
        // Every enclosure but the first takes the first allowed angle at or above its continuous
        // value, so with an ascending list it rounds up; e.g. allowed 0, 1, 2, 3, 5 turn 2.3 into
        // 3 and 7 into 5, the last entry. Entries from numberOfSpeakers to 23 stay 0.
        int numberOfSpeakers = dreamlineData.getNumberOfSpeakers();

        // optimized angles, first speaker relative to deck
        double [] speakerAnglesDiscrete = new double [24];

        double [] allowedSpeakerAngles = dreamlineData.getArrayData().getAllowedSpeakerAngles();

        // first speaker: round to 1 decimal place
        speakerAnglesDiscrete[0] = UtilGeneral.DoubleRoundDecimals(continuousAngles[0], 1);

        for (int i=1; i<numberOfSpeakers; i++) {
            boolean found = false;
            for (int j=0; (j<allowedSpeakerAngles.length) && (! found);j++) {
                if (allowedSpeakerAngles[j] >= continuousAngles[i]) {
                    speakerAnglesDiscrete[i] = allowedSpeakerAngles[j];
                    found = true;
                }
            }
            if (!found) {
                speakerAnglesDiscrete[i] = allowedSpeakerAngles[allowedSpeakerAngles.length-1];
            }
        }

        return speakerAnglesDiscrete;
    }

    private double calculateErrorFixedAngleTimesDistance(DreamlineData dreamlineData) {
       // used test data are only on the audience range line
        // so no use for spatial dependencies
        // no use for this calculation
        // focus on fixed angle times distance from audience range line

        // set speaker angles in d/b
        m_dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(m_speakerAngles, ArrayDataObjects.AngleDefineType.AUTO);

        // positions
        Point2D.Double [] speakerPositions = m_dreamlineData.getArrayData().getSpeakerPositions();
        // normals (with angle)
        Point2D.Double [] speakerNormals = m_dreamlineData.getArrayData().getSpeakerNormals();

        // some speakers can have default value (they are off)
        int numberOfIndicesOK = 0;
        // An index of 0 counts as a speaker left at its default. With fewer than half set
        // otherwise (under 4 of 8, or under 3 of 7 by integer division), the 1e8 result makes the
        // combination lose every comparison.
        for (int i=0; i<m_numSpeakers;i++) {
            if (m_angleIndices[i] > 0) {
                numberOfIndicesOK++;
            }
        }
        if (numberOfIndicesOK < m_numSpeakers/2) {
            return 1.0e8;
        }

        // SPL values at test points
        double [] splValues = new double [m_numberTestPoints];
        double averageFactor = 0;   // average of the fixed angle times distance factor for all order loudspeakers

        int i=0;
        double [] distances = new double [m_numSpeakers];
        double [] distanceTimesAngles = new double [m_numSpeakers-1];

        Point2D.Double lineOrigin = new Point2D.Double(m_audienceRangeLine.x1, m_audienceRangeLine.y1);
        Point2D.Double lineDirection = new Point2D.Double(m_audienceRangeLine.x2-m_audienceRangeLine.x1, m_audienceRangeLine.y2-m_audienceRangeLine.y1);
        Point2D.Double intersectionPoint;

        // calculate distance from each loudspeaker to audience range line
        for (i=0; i<m_numSpeakers; i++) {
            // show the speaker index
            System.out.print(String.format("%d ", m_angleIndices[i]));
            // speaker position and speaker orientation
            Point2D.Double speakerPosition = speakerPositions[i];
            Point2D.Double speakerNormal =  speakerNormals[i];
            // calculate the intersection point with audience range line
            intersectionPoint = new Point2D.Double();
            UtilGeometry.intersectionLineWithLine(speakerPosition, speakerNormal, lineOrigin,
                  lineDirection, intersectionPoint);
            // distance
            distances[i] = UtilGeneral.getPointPointSquaredDistance(speakerPosition, intersectionPoint);
        }

        // distance times angle of each loudspeaker
        for (i=0; i<m_numSpeakers-1; i++) {
            // Pairs adjacent enclosures: the relative angle of the lower one times the sum of both
            // distances to the audience line. The error measures how far these products spread.
            distanceTimesAngles[i] = m_speakerAngles[i+1] * (distances[i] + distances[i+1]);
            averageFactor += distanceTimesAngles[i];
        }

        // average distance times angle
        averageFactor /= (m_numSpeakers - 1);

        // difference from each points from the average distance times angle
        // take to the 2nd power and sum up.
        double totalError = 0;
        for (i=0; i<m_numSpeakers-1; i++) {
            double error = distanceTimesAngles[i] - averageFactor;

            // sum up total error
            totalError = totalError +  (error * error) ;
        }

        // Root of the summed squared deviations divided by the pair count; e.g. deviations 3 and
        // -3 over 2 pairs give sqrt(18)/2, about 2.12.
        totalError = Math.sqrt(totalError) / (m_numSpeakers - 1);

        System.out.print(String.format(" error: %.0f \n", totalError));

        // error
        return totalError;
    }

    private double calculateError(DreamlineData dreamlineData) {
        // The error function reads m_speakerAngles, so the current indices must be turned into
        // angles before each evaluation.
        for (int i=0;  i<m_numSpeakers; i++) {
            m_speakerAngles[i] = m_allowedAngles[m_angleIndices[i]];
        }

        return calculateErrorFixedAngleTimesDistance(dreamlineData);
    }

    // spread of the SPL values at the test points on the audience range line
    private double calculateErrorEqualSPL(DreamlineData dreamlineData) {
        // set speaker angles in d/b
        m_dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(m_speakerAngles, ArrayDataObjects.AngleDefineType.AUTO);
        // positions
        Point2D.Double [] speakerPositions = m_dreamlineData.getArrayData().getSpeakerPositions();
        // normals (with angle)
        Point2D.Double [] speakerNormals = m_dreamlineData.getArrayData().getSpeakerNormals();

        // genuine number of speakers
        int numberOfSpeakers = m_dreamlineData.getNumberOfSpeakers();

        // SPL values at test points
        double [] splValues = new double [m_numberTestPoints];

        // averageError is the mean SPL over the test points; the result is the sum of squared
        // deviations from it, not divided by the point count.
        double averageError = 0;
        for (int i=0; i<m_numSpeakers; i++) {
            System.out.print(String.format("%d ", m_angleIndices[i]));
        }

        for (int i=0; i<m_numberTestPoints; i++) {
            splValues[i] = GenerateColorPlot.calculateSPLValue(m_testPoints[i][0], m_testPoints[i][1],
                    m_bandwidthData, speakerPositions, speakerNormals, m_refSPL, numberOfSpeakers);

            averageError += splValues[i];
        }

        averageError /= m_numberTestPoints;

        double totalError = 0;
        for (int i=0; i<m_numberTestPoints; i++) {
            double error = splValues[i] - averageError;
            totalError += (error*error);
        }

        System.out.print(String.format(" error: %.0f \n", totalError));

        return totalError;
    }

    // searches recursively for the optimal set of angles
    // returns the minimum error
    // takes all the possible combinations into account
    // not flexible with the number of speakers etc.
    private double recursiveAnglesError(int currentIndex, DreamlineData dreamlineData) {
        // Each index starts at the previous one and tries only that value or one higher, so
        // indices never decrease and adjacent ones differ by at most 1. With n speakers this means
        // up to 2^n evaluations, 256 for 8. On return m_angleIndices holds the indices of the
        // returned error, while the array data keeps the last combination tried. It needs at least
        // 2 speakers, because the last-speaker branch reads currentIndex-1.
        double errorEqual = 10000;
        double errorPlus = 10000;

        if (currentIndex == m_numSpeakers-1) {
            // last speaker starts at the index of the previous one
            m_angleIndices[currentIndex] = m_angleIndices[currentIndex-1];

            // calculate error
            errorEqual = calculateError(dreamlineData);

            // try with one index higher, if there is one
            if (m_angleIndices[currentIndex] < (m_numAllowedAngles-1)) {
                m_angleIndices[currentIndex] += 1;

                errorPlus = calculateError(dreamlineData);

                // A tie keeps the lower index.
                if (errorPlus < errorEqual) {
                    return errorPlus;
                }

                // revert index to previous value
                m_angleIndices[currentIndex] -= 1;
            }
            return errorEqual;
        } else {
            if (currentIndex > 0) {
                m_angleIndices[currentIndex] = m_angleIndices[currentIndex-1];
            } else {
                m_angleIndices[currentIndex] = 0;
            }
            errorEqual = recursiveAnglesError(currentIndex+1, dreamlineData);
            // Snapshot of the best indices from the equal branch, restored below if the higher
            // branch does not beat it.
            int [] indicesEqual = m_angleIndices.clone();

            // try with one index higher, if there is one
            if (m_angleIndices[currentIndex] < (m_numAllowedAngles-1)) {
                m_angleIndices[currentIndex] += 1;

                errorPlus = recursiveAnglesError(currentIndex+1, dreamlineData);

                if (errorPlus < errorEqual)  {
                    return errorPlus;
                }

                // revert this and the deeper indices to the values of the better branch
                System.arraycopy(indicesEqual, 0, m_angleIndices, 0, m_numSpeakers);
            }
            return errorEqual;
        }
    }
    
    // calculate the optimal minimum angles
    public double [] calculateAutoAnglesRecursively(DreamlineData dreamlineData) {
        // genuine number of speakers
        m_numSpeakers = dreamlineData.getNumberOfSpeakers();

        System.out.print(String.format(" begin\n"));
        for (int i=0; i<m_numSpeakers; i++) {
            System.out.print(String.format("%f ", dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.AUTO)[i]));
        }
        System.out.print(String.format(" begin\n"));

        // reserve space for stored angles, indices
        m_speakerAngles = new double [m_numSpeakers];
        m_angleIndices = new int [m_numSpeakers];

        // get the allowed angles for the loudspeaker array
        m_allowedAngles = dreamlineData.getArrayData().getAllowedSpeakerAngles();
        m_numAllowedAngles = m_allowedAngles.length;

        for (int i=0; i<m_numSpeakers; i++) {
            m_angleIndices[i] = 0;
            m_speakerAngles[i] = m_allowedAngles[m_angleIndices[i]];
        }

        //  get the audience range line
        m_audienceRangeLine = dreamlineData.getAudienceRange();    // line2d.double

        // reserve space for the test points on the audience range line
        m_numberTestPoints = 10;
        // Ten points spaced evenly from (x1, y1) to (x2, y2), both ends included; e.g. x from 0 to
        // 18 gives a step of 2.
        m_testPoints = new double [m_numberTestPoints][2];
        double x_step =  (m_audienceRangeLine.x2-m_audienceRangeLine.x1) / (m_numberTestPoints-1);
        double y_step =  (m_audienceRangeLine.y2-m_audienceRangeLine.y1) / (m_numberTestPoints-1);
        m_testPoints[0][0] = m_audienceRangeLine.x1;
        m_testPoints[0][1] = m_audienceRangeLine.y1;
        for (int i=1; i<m_numberTestPoints; i++) {
            m_testPoints[i][0] = m_testPoints[i-1][0] + x_step;
            m_testPoints[i][1] = m_testPoints[i-1][1] + y_step;
        }

        // data
        m_dreamlineData = dreamlineData;
        // kludge: fixed frequency
        int frequency = 1000;
        m_bandwidthData = new DataBandwidth(frequency, dreamlineData.getBandwidthData().get_numberOfFrequencies());

        // take into account the d/B difference because of the frequency
        double eqFactor = dreamlineData.getArrayData().getFrequencyEQValue(frequency);
        // The error functions read m_dreamlineData, m_bandwidthData and m_refSPL rather than their
        // parameter, so all of these must be set before the search starts.
        m_refSPL = dreamlineData.get_plotDBLevelsData().get_referenceDB() * eqFactor;

        // recursive search for minimum error
        double minError = recursiveAnglesError(0, dreamlineData);

        System.out.println("final");
        for (int i=0; i<m_numSpeakers; i++) {
            System.out.print(String.format("%d ", m_angleIndices[i]));
        }

        // calculated error = stored error: OK
        System.out.print(String.format(" error: %.0f stored\n", minError));
        // Besides checking the stored error, this writes the best angles back into the array data,
        // which would otherwise keep the last combination tried.
        System.out.print(String.format(" error: %.0f calculated\n", calculateError(dreamlineData)));

        // store the optimum angles
        double [] angles = new double [m_numSpeakers];
        for (int i=0; i<m_numSpeakers; i++) {
            angles[i] = m_allowedAngles[m_angleIndices[i]];
        }

        System.out.print(String.format(" end \n"));
        for (int i=0; i<m_numSpeakers; i++) {
            System.out.print(String.format("%f ", angles[i]));
        }
        System.out.print(String.format(" error: %.0f\n", minError));

        return angles;
    }


    
}
