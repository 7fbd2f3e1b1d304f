/*
 * Draws a text block of project details and rigging-point data for a left and a right array, on
 * screen or onto a printer page. drawProjectInformation lays the lines out from top to bottom,
 * moving a vertical position down one line height per row, and calls printArrayInfo twice; each
 * call draws one array block and returns the position it reached. The fields _hOffset and _vOffset
 * shift the start of the block; only the four-argument drawPanel sets them, and it resets them to
 * zero afterwards. The printing flag selects black text and a smaller font.
 */
package veltenix;

import veltenix.arraydata.ArrayData;
import veltenix.arraydata.ArrayDataObjects;
import veltenix.util.UtilGeneral;
import veltenix.util.UtilGeometry;
import veltenix.util.UtilGraphics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shows project information and rigging point data for printing
 *
 *
 */
public class PanelPrintTopViewInfo
        extends JPanel
        implements Printable {

    /**
     * Chooses the heading of an array block and whether X co-ordinates are shown negated (LEFT) or
     * as stored (RIGHT).
     */
    public enum ArrayLeftRight { LEFT, RIGHT };

    /**
     * Data read by every paint and print; drawing dereferences it with no null check, so it must
     * be set before the panel is painted.
     */
    DreamlineData _dreamlineData = null;
    /**
     * Offsets added to the starting position of the text block; zero except during the
     * four-argument drawPanel.
     */
    int _hOffset = 0;
    int _vOffset = 0;

    /**
     * Falls back to the sample project built by PanelPrintTopView.
     */
    public PanelPrintTopViewInfo(  ) {
        this( PanelPrintTopView.getDreamlineData() );
    }

    public PanelPrintTopViewInfo( DreamlineData dreamlineData ) {
        initComponents();
        _dreamlineData = dreamlineData;
        repaint();
    }

    private void initComponents() {

        // Empty layout whose gaps give a preferred size of 332 by 610.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 332, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 610, Short.MAX_VALUE)
        );


    }

    /**
     * Stores the data and queues a repaint; nothing is drawn right away.
     */
    protected void updateDrawing(  DreamlineData dreamlineData ) {
         _dreamlineData = dreamlineData;
         repaint();
    }

    @Override
    protected
    void paintComponent( Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        // On screen the current offsets apply, normally zero, along with the screen colours and
        // the 14-point font.
        drawPanel( g2d, false );
    }

    @Override
    public
    int print(
         Graphics g, PageFormat pf, int page) throws PrinterException {
         // Single-page output: only page 0 is drawn.
         if( page > 0 ) {
             return NO_SUCH_PAGE;
         }
         Graphics2D g2d = (Graphics2D) g;
         drawPanel( g2d, true );
         return PAGE_EXISTS;
    }

    protected
    void drawPanel(
         Graphics2D g2d, boolean isPrinting, int offsetH, int offsetV ) {
         // Offsets pass through fields because drawProjectInformation reads them for its start
         // position: offsets 420 and 90 move the text column from 5 to 425 and the top from 2 to
         // 92.
         _hOffset = offsetH;
         _vOffset = offsetV;
         drawProjectInformation( g2d, isPrinting );
         // the offsets are for this drawing only, not for the panel on screen
         _hOffset = 0;
         _vOffset = 0;
    }

    /**
     * Draws with whatever offsets are set at the time, which outside the four-argument overload
     * are zero.
     */
    protected
    void drawPanel(
         Graphics2D g2d, boolean isPrinting ) {
         drawProjectInformation( g2d, isPrinting );
    }

    /**
     * Draws one array block starting at positionVInput and returns the vertical position reached.
     * Rows are deltaV apart; rigging-point headings are indented 10 pixels and value labels 20,
     * with values at positionH plus deltaH. Both blocks read the same rigging data and hoist, so
     * they differ only in heading and in the sign of X.
     */
    public int printArrayInfo(
            Graphics2D g2D,
            int positionVInput, int deltaV, int positionH, int deltaH,
            ArrayLeftRight arrayLeftRight ) {

        ArrayData arrayData = _dreamlineData.getArrayData();
        ArrayHoistSystem hoist = arrayData.getArrayHoistSystem();
        // Horizontal angle and the left-right and forward-backward shifts are used only to place
        // the second rigging point.
        double yShift = _dreamlineData.getRiggingData().getForwardBackward();
        double xShift = _dreamlineData.getRiggingData().getLeftRight();
        double angleDegrees = _dreamlineData.getRiggingData().getAngleHorizontal();
        Point2D.Double shiftVector = new Point2D.Double( xShift, yShift );

        int positionV = positionVInput;
        int smallIndent = 10;
        int largeIndent = 20;
        String arrayName;
        if( arrayLeftRight == ArrayLeftRight.RIGHT ) {
            arrayName = "Right Array";
        } else {
            arrayName = "Left Array";
        }
        UtilGraphics.drawNameLargeBold( g2D, positionV,
            positionH,
            arrayName );
        positionV += deltaV;
        String riggingPointName = "Rigging point";
        // With a double hoist the first point is numbered 1 to set it apart from point 2 further
        // down.
        if( hoist.getHoistOption() == ArrayHoistSystem.HoistOption.DOUBLE_HOIST ) {
            riggingPointName += " 1";
        }
        UtilGraphics.drawNameBold( g2D, positionV, positionH + smallIndent,
            riggingPointName );
        positionV += deltaV;
        // Point 1's X is the left-right shift itself, mirrored for the left array: 0.4 becomes
        // -0.4 before formatting with 2 decimals.
        double xValue = _dreamlineData.getRiggingData().getLeftRight();
        if( arrayLeftRight == ArrayLeftRight.LEFT ) {
            xValue *= -1.0;
        }
        String valueStr = UtilGraphics.displayDoubleValue( xValue, 2 );
        String unitString = "[m]";
        UtilGraphics.drawNameValuePair(g2D, positionV, positionH + largeIndent, positionH + deltaH,
                "X co-ordinate", valueStr, unitString );
        positionV += deltaV;
        valueStr = UtilGraphics.displayDoubleValue(
            _dreamlineData.getRiggingData().getForwardBackward(), 2 );
        unitString = "[m]";
        UtilGraphics.drawNameValuePair(g2D, positionV, positionH + largeIndent, positionH + deltaH, "Y co-ordinate", valueStr, unitString );
        positionV += deltaV;
        valueStr = UtilGraphics.displayDoubleValue(
            _dreamlineData.getRiggingData().getHeight(), 1 );
        unitString = "[m]";
        UtilGraphics.drawNameValuePair(g2D, positionV, positionH + largeIndent, positionH + deltaH, "Height at least", valueStr, unitString );
        positionV += deltaV;
        // Load of point 1 is the weight of the suspension at the first used index; the arrays are
        // indexed without bounds checks, so the hoist needs at least one used index.
        double load = hoist.getArraySuspensions()[hoist.getUsedIndices()[0]].getWeight();
        valueStr = UtilGraphics.displayDoubleValue(
            load, 1 );
        unitString = "[kg]";
        UtilGraphics.drawNameValuePair(g2D, positionV, positionH + largeIndent, positionH + deltaH, "Load", valueStr, unitString );
        positionV += deltaV;
        // Point 2 is placed by putting suspension 0 and the second used suspension on the Y axis,
        // each at Y equal to its own X, then passing point 2 to rotateAndShiftPointsD2 with
        // suspension 0 as origin, the horizontal angle and the shift vector. This branch needs at
        // least two used indices.
        if( hoist.getHoistOption() == ArrayHoistSystem.HoistOption.DOUBLE_HOIST ) {
            Point2D suspensionPoint = hoist._arraySuspensions[0].getPoint();
            Point2D origin = new Point2D.Double( 0.0, suspensionPoint.getX() );
            int index = hoist.getUsedIndices()[1];
            Point2D point = hoist._arraySuspensions[index].getPoint();
            Point2D.Double[] points2D = new Point2D.Double[1];
            points2D[0] = new Point2D.Double( 0.0, point.getX() );
            points2D = UtilGeometry.rotateAndShiftPointsD2( points2D,
                    origin, angleDegrees, shiftVector );
            UtilGraphics.drawNameBold( g2D, positionV, positionH + smallIndent,
                "Rigging point 2" );
            positionV += deltaV;
            // Mirrored for the left array as for point 1; point 2's co-ordinates use 1 decimal
            // place, point 1's use 2.
            double xValue2 = points2D[0].getX();
            if( arrayLeftRight == ArrayLeftRight.LEFT ) {
                xValue2 *= -1.0;
            }
            valueStr = UtilGraphics.displayDoubleValue( xValue2, 1 );
            unitString = "[m]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH + largeIndent, positionH + deltaH,
                "X co-ordinate", valueStr, unitString );
            positionV += deltaV;
            valueStr = UtilGraphics.displayDoubleValue( points2D[0].getY(), 1 );
            unitString = "[m]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH + largeIndent, positionH + deltaH, "Y co-ordinate", valueStr, unitString );
            positionV += deltaV;
            // Height shown is the same rigging height as for point 1.
            valueStr = UtilGraphics.displayDoubleValue(
                _dreamlineData.getRiggingData().getHeight(), 1 );
            unitString = "[m]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH + largeIndent, positionH + deltaH, "Height at least", valueStr, unitString );
            positionV += deltaV;
            load = hoist._arraySuspensions[index].getWeight();
            valueStr = UtilGraphics.displayDoubleValue(
                load, 1 );
            unitString = "[kg]";
            UtilGraphics.drawNameValuePair(g2D, positionV, positionH + largeIndent, positionH + deltaH, "Load", valueStr, unitString );
        }
        // With a single hoist this is one row below the last Load line; with a double hoist it is
        // the row of point 2's Load line, since no step follows it.
        return positionV;

    }

    public void drawProjectInformation(
            Graphics2D g2D, boolean isPrinting ) {
        int imageWidth = this.getWidth();
        int imageHeight = this.getHeight();
        Color backgroundColor = getBackground();
        // Text colour starts as the inverse of the background: 238,238,238 gives 17,17,17. If the
        // background's RGB sum is below 255, as with 30,30,30 (sum 90), white is used instead;
        // printing always uses black.
        Color newForeColor = new Color(
                255-backgroundColor.getRed(),
                            255-backgroundColor.getGreen(),
                            255-backgroundColor.getBlue() );
        int total = backgroundColor.getRed() +
                            backgroundColor.getGreen() +
                            backgroundColor.getBlue();
        if( total < 255 ) {
            newForeColor = new Color( 255, 255, 255 );
        }
        if( isPrinting ) {
            newForeColor = new Color( 0, 0, 0 );
        }

        g2D.setColor( newForeColor );
        java.awt.Font theFont = g2D.getFont();

            // Arial 14 on screen and 12 when printing; the line height and value column below are
            // measured with whichever font is set.
            g2D.setFont(new Font("Arial", Font.PLAIN, 14));
            if( isPrinting ) {
                g2D.setFont(new Font("Arial", Font.PLAIN, 12));
            }
        FontMetrics fm = g2D.getFontMetrics();

        int ascent = fm.getMaxAscent();
        int descent = fm.getMaxDescent();

        int msg_width;

        // The width of this label, trailing spaces included, plus 30 pixels gives deltaH, the
        // offset of the value column in every row.
        msg_width = fm.stringWidth("Recommended controller setting      ");

        int positionH = 5 + _hOffset;
        // Text starts 5 pixels in and 2 down, shifted by the current offsets.
        int positionV = 2 + _vOffset;
        // One row is the font's maximum ascent plus maximum descent.
        int deltaV = ascent + descent + 0;
        int indentH = 30;
        int deltaH = msg_width + indentH;

        // Moved down one row before the first line, so the box top computed below comes back to 2
        // plus the vertical offset.
        positionV += deltaV;

        ArrayData arrayData = _dreamlineData.getArrayData();
        ArrayHoistSystem hoist = arrayData.getArrayHoistSystem();

        Point2D suspensionPoint = hoist._arraySuspensions[0].getPoint();
        Point2D origin = new Point2D.Double( 0.0, suspensionPoint.getX() );

        // Frame around the project section: 3 pixels left of the text, 310 pixels wide and 4.5
        // rows tall, covering the heading and the three rows below it.
        int drawHbegin = positionH - 3;
        int drawVbegin = positionV - deltaV;
        g2D.drawRect( drawHbegin, drawVbegin,
            Math.abs(310),
            Math.abs(
                (int) ((4.5d * deltaV) ) ) );

        String valueStr = "";

        UtilGraphics.drawNameLargeBold( g2D, positionV, positionH, "Project Information" );
        positionV += deltaV;
        valueStr = _dreamlineData.getProjectInformation().getProjectName();
        UtilGraphics.drawNameValuePair(g2D, positionV, positionH, positionH + deltaH, "Name", valueStr );
        positionV += deltaV;
        valueStr = _dreamlineData.getProjectInformation().getLocation();
        UtilGraphics.drawNameValuePair(g2D, positionV, positionH, positionH + deltaH, "Location", valueStr );
        positionV += deltaV;
        valueStr = UtilGeneral.getSimpleDateString(
                _dreamlineData.getProjectInformation().getDate() );
        UtilGraphics.drawNameValuePair(g2D, positionV, positionH, positionH + deltaH, "Date", valueStr );
        // Two-row steps leave a blank row before each array block.
        positionV += 2 * deltaV;
        // The left block is drawn first, and the position it returns is where the right block
        // starts.
        positionV = printArrayInfo(
                g2D, positionV, deltaV, positionH, deltaH, ArrayLeftRight.LEFT );
        positionV += 2 * deltaV;
        positionV = printArrayInfo(
                g2D, positionV, deltaV, positionH, deltaH, ArrayLeftRight.RIGHT );

    }

    /**
     * Demo with an 8-speaker array, default angles stored as manual but the angle mode set to
     * AUTO, horizontal angle 15, vertical 5, shifts 0.5 and 0.4, and a double hoist, shown in a
     * window.
     */
    public static void main(String[] args) {

        DreamlineData dreamlineData = new DreamlineData();
        dreamlineData.setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_LINEX);

        DataRigging riggingData = new DataRigging();
        dreamlineData.setRiggingData_sync( riggingData );

        dreamlineData.setNumberOfSpeakers_sync( 8 );
        double[] manualAngles =
                dreamlineData.getArrayData().getDefaultAngles();
        dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(
                manualAngles, ArrayDataObjects.AngleDefineType.MANUAL );

        dreamlineData.setAngleDefineType_sync( ArrayDataObjects.AngleDefineType.AUTO );

        dreamlineData.getRiggingData().setAngleHorizontal( 15.0d );
        dreamlineData.getRiggingData().setAngleVertical( 5.0d );
        dreamlineData.getRiggingData().setForwardBackward( 0.5d );
        dreamlineData.getRiggingData().setLeftRight( 0.4d );
        dreamlineData.getArrayData().updateArrayData( dreamlineData.getRiggingData(),
                dreamlineData.getAngleDefineType() );

        dreamlineData.getArrayData().getArrayHoistSystem().setHoistOption(
                ArrayHoistSystem.HoistOption.DOUBLE_HOIST );
        dreamlineData.getArrayData().setArrayHoistSystem(
                ArrayHoistSystem.getHoistSystem( dreamlineData ) );

        PanelPrintTopViewInfo panel =
                new PanelPrintTopViewInfo( dreamlineData );

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(400, 400);

        frame.getContentPane().add(panel, BorderLayout.CENTER);
        frame.getContentPane().add(new JTextField("to take focus"),
                BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }
}
