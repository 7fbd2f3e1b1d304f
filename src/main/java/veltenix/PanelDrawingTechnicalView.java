/*
 * Draws a scaled side view of a rigged loudspeaker array: a graph box with ticks, the frame and
 * optional extension bar rotated by the rigging angle, the suspension points with their loads in
 * kg, and one outline per cabinet. updateDrawing builds a new DreamlineData from its argument,
 * recomputes the array geometry and hoist system on it, refreshes the screen ranges and repaints.
 * paintComponent then draws everything from that stored object in a fixed order. A UtilDraw
 * instance maps world coordinates to pixels; its world ranges are set once, while its screen
 * ranges are refreshed only in updateDrawing. Each drawing helper saves and restores the color and
 * stroke, so no helper's settings leak into the next.
 */
package veltenix;

import veltenix.arraydata.ArrayDataObjects;
import veltenix.util.ResolutionAndSizes;
import veltenix.util.UtilDraw;
import veltenix.util.UtilGeometry;
import veltenix.util.UtilGraphics;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Point2D;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class PanelDrawingTechnicalView extends JPanel {

    /**
     * Data the painting reads; after any updateDrawing call this is the panel's own object, built
     * from the caller's data.
     */
    private DreamlineData _dreamlineData;
    /**
     * World-to-screen mapper used by every drawing helper; created in initDrawingSizes, so it must
     * exist before setSizes runs.
     */
    private UtilDraw _drawUtil;
    int _scaleFactor = 1;

    private MainFrame _parentMainFrame = null; // parent frame; stays null when the panel is used on its own.

    /**
     * Pixel bounds of the graph box handed to UtilDraw; recomputed from the panel size minus the
     * border margins.
     */
    private  int _hMin, _hMax, _vMin, _vMax;
    /**
     * Pixel margins between the panel edge and the graph box on each side.
     */
    private int _BorderSizeLeft = 42, _BorderSizeBottom = 12, _BorderSizeRight = 12, _BorderSizeTop = 34;
    final static int TickMarkLength = 5;

    public PanelDrawingTechnicalView() {
        this(new DreamlineData());
    }

    /** Creates new form PanelDrawingTechnicalView */
    public PanelDrawingTechnicalView(DreamlineData dreamlineData) {
        // Runs first so the preferred size that initDrawingSizes reads is already set.
        initComponents();
        ResolutionAndSizes.setResolutionScaledDimensionContainer(this);


        _dreamlineData = dreamlineData;
        initDrawingSizes();

        // These two calls act on the caller's object itself; updateDrawing below repeats them on
        // the panel's own object.
        _dreamlineData.getArrayData().updateArrayData(_dreamlineData.getRiggingData() , _dreamlineData.getAngleDefineType());
        _dreamlineData.getArrayData().setArrayHoistSystem(ArrayHoistSystem.getHoistSystem(_dreamlineData));
        updateDrawing(_dreamlineData);

    }


    /**
     * Creates the UtilDraw from the preferred size, since the panel has no real size yet. With the
     * 420 by 420 preferred size this gives _hMin 42, _hMax 420-12-42 = 366, _vMin 34 and _vMax
     * 420-12-34 = 374.
     */
    private void initDrawingSizes(){

        _hMin = _BorderSizeLeft;
        _hMax = this.getPreferredSize().width - _BorderSizeRight-_BorderSizeLeft;
        _vMin = _BorderSizeTop;
        _vMax = this.getPreferredSize().height - _BorderSizeBottom-_BorderSizeTop;

        int w = this.getSize().width;
        int h = this.getSize().height;
        int prefw= this.getPreferredSize().width;
        int prefh = this.getPreferredSize().height;

        _drawUtil = new UtilDraw(_hMin,_hMax,_vMin,_vMax);

        // borders
        double xminBorder = -1.0;
        double yminBorder = 0.5;
        double xmaxBorder = -1.0;
        double ymaxBorder = 1.0;
        // These world ranges are set only here; later size changes update the screen ranges alone.
        _drawUtil.setWorldRanges(xminBorder, yminBorder,xmaxBorder,ymaxBorder);

        this.repaint();

    }

    /**
     * Refreshes the screen ranges from the real size, falling back to the preferred size while the
     * width or height is still 0 before layout. A 500 pixel wide panel gives _hMax = 500-42-12 =
     * 446. It needs _drawUtil, so it cannot run before initDrawingSizes.
     */
    private void setSizes(){

        _hMin = _BorderSizeLeft;
        if(this.getWidth()>0){
            _hMax = this.getWidth() - _BorderSizeLeft-_BorderSizeRight;
        }
        else{
            _hMax = this.getPreferredSize().width - _BorderSizeLeft-_BorderSizeRight;
        }

        _vMin = _BorderSizeTop;
        if(this.getHeight()>0){
            _vMax = this.getHeight() - _BorderSizeTop-_BorderSizeBottom;
        }
        else{
            _vMax = this.getPreferredSize().height - _BorderSizeTop-_BorderSizeBottom;
        }

        _drawUtil.setScreenRanges(_hMin,_hMax,_vMin,_vMax);

    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;

        // Drawing lives in paintGraphics so it can be called with any Graphics2D, not only during
        // a Swing paint.
        paintGraphics(g2d);

    }

    protected void paintGraphics(Graphics2D g2d) {

        RenderingHints renderHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        renderHints.put(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);

        g2d.setRenderingHints(renderHints);

        // Background, graph box, gradient fill and then ticks at a 0.5 step on all four sides, so
        // the content drawn afterwards lies on top of them.
        UtilGraphics.drawPanelBorderAndSetBackgroundMetal(this, g2d);
        UtilGraphics.drawGraphBox(g2d, _drawUtil);
        UtilGraphics.fillGradientBox(g2d, _drawUtil);
        UtilGraphics.drawTicksYaxisLeft(g2d, _drawUtil, _drawUtil.getWorldMinY(), _drawUtil.getWorldMaxY(), 0.5);
        UtilGraphics.drawTicksYaxisRight(g2d, _drawUtil, _drawUtil.getWorldMinY(), _drawUtil.getWorldMaxY(), 0.5);
        UtilGraphics.drawTicksXaxisBottom(g2d, _drawUtil, _drawUtil.getWorldMinX(), _drawUtil.getWorldMaxX(), 0.5);
        UtilGraphics.drawTicksXaxisTop(g2d, _drawUtil, _drawUtil.getWorldMinX(), _drawUtil.getWorldMaxX(), 0.5);


        // The extension bar is drawn before the frame, so where they overlap the white frame lines
        // cover the red bar.
        if(_dreamlineData.getArrayData().getArrayHoistSystem().getFrameOption()==ArrayHoistSystem.FrameOption.FRAME_EXTENSION_BAR) {
            drawExtensionBar(g2d,_drawUtil);
        }
         drawFrame(g2d,_drawUtil);


        // A single hoist shows its own frame and every rigging hole; any other option shows only
        // the used suspension points of the double hoist.
        if(_dreamlineData.getArrayData().getArrayHoistSystem().getHoistOption()== ArrayHoistSystem.HoistOption.SINGLE_HOIST) {
            drawSingleHoistFrame(g2d,_drawUtil);
            drawSingleHoistSuspensionPoints(g2d,_drawUtil);
        }
        else{
            drawDoubleHoistFrameSuspensions(g2d,_drawUtil);
        }

        // The error cross is drawn before the cabinets, so the array outlines still show on top of
        // it.
        if(_dreamlineData.getArrayData().getArrayHoistSystem().getFrameOption()==ArrayHoistSystem.FrameOption.ERROR) {
            drawErrorCross(g2d,_drawUtil);
        }

        drawFrameArray(g2d,_drawUtil);
    } // paintGraphics

    /**
     * Marks an invalid setup with a thick red X joining opposite corners of the world range.
     */
    private void drawErrorCross(Graphics2D g2d, UtilDraw _drawUtil) {
        // save
        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();

        g2d.setColor(new Color(255,0,0));
        g2d.setStroke(new BasicStroke(5f));

        g2d.drawLine(_drawUtil.fromX2H(_drawUtil.getWorldMinX()),_drawUtil.fromY2V(_drawUtil.getWorldMinY()), _drawUtil.fromX2H(_drawUtil.getWorldMaxX()),_drawUtil.fromY2V(_drawUtil.getWorldMaxY()));
        g2d.drawLine(_drawUtil.fromX2H(_drawUtil.getWorldMinX()),_drawUtil.fromY2V(_drawUtil.getWorldMaxY()), _drawUtil.fromX2H(_drawUtil.getWorldMaxX()),_drawUtil.fromY2V(_drawUtil.getWorldMinY()));

        // restore to old values
        g2d.setColor(oldColor);
        g2d.setStroke(oldStroke);
    }

    /**
     * Returns without drawing when the array has no frame; otherwise the frame corners, rotated by
     * the rigging angle, are drawn clipped to the graph box.
     */
    private void drawFrame(Graphics2D g2d, UtilDraw drawUtil) {

        if(_dreamlineData.getArrayData().getArrayFrame()==null) {
            return;
        }

        // save
        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();

        g2d.setColor(new Color(255, 255, 255));

        Point2D[] frameVertices = _dreamlineData.getArrayData().getRotatedArrayFrame(_dreamlineData.getRiggingAngle());

        UtilGeometry.drawClippedPolygonLines(frameVertices,drawUtil,g2d);

        // restore to old values
        g2d.setColor(oldColor);
        g2d.setStroke(oldStroke);
    }

    /**
     * Same as drawFrame but for the single hoist frame, which is also skipped when absent.
     */
    private void drawSingleHoistFrame(Graphics2D g2d, UtilDraw drawUtil) {

        if(_dreamlineData.getArrayData().getSingleHoistFrame()==null) {
            return;
        }

        // save
        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();

        g2d.setColor(new Color(255, 255, 255));

        Point2D[] frameVertices = _dreamlineData.getArrayData().getRotatedSingleHoistFrame(_dreamlineData.getRiggingAngle());

        UtilGeometry.drawClippedPolygonLines(frameVertices,drawUtil,g2d);

        // restore to old values
        g2d.setColor(oldColor);
        g2d.setStroke(oldStroke);
    }

    /**
     * Draws every rigging hole as a small circle and labels only the selected hole with the load.
     * Returns FALSE when there is no hoist system and true once the holes are drawn; paintGraphics
     * ignores the result.
     */
    private Boolean drawSingleHoistSuspensionPoints(Graphics2D g2d, UtilDraw drawUtil) {

        ArrayHoistSystem arrayHoistSystem = _dreamlineData.getArrayData().getArrayHoistSystem();
        if(arrayHoistSystem==null){
            return Boolean.FALSE;
        }

        // save
        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();

        g2d.setColor(new Color(255, 255, 255));

        Point2D[] rigginHoles = arrayHoistSystem.getSingleHoistRiggingHoles();
        for(int i=0;i<rigginHoles.length;i++){
            Point2D point = rigginHoles[i];
            int intX = drawUtil.fromX2H(point.getX());
            int intY = drawUtil.fromY2V(point.getY());
            UtilGraphics.drawCircle(intX,intY,2,g2d);
            // if selected one draw weight
            if(i==arrayHoistSystem.getSingleHoistHoleIndex()) {
                // Label row halfway between the hole and the row of the world maximum Y. For a
                // hole at row 300 and that row at 34 this gives (300+34)/2 = 167.
                int yAve = (intY + _drawUtil.fromY2V(_drawUtil.getWorldMaxY())) / 2;
                // The single hoist label always shows the load of suspension 0, whichever hole is
                // selected.
                double weight = arrayHoistSystem.getArraySuspensions()[0].getWeight();
                String str = String.format("%.0f kg",weight);
                UtilGraphics.drawBoxedTextString(g2d,str,intX,yAve);
                // draw a line from top to down
                g2d.drawLine(intX,intY,intX,yAve+10);
                g2d.drawLine(intX,yAve-10,intX,_drawUtil.fromY2V(_drawUtil.getWorldMaxY()));
            }
        }


        // restore to old values
        g2d.setColor(oldColor);
        g2d.setStroke(oldStroke);
        return true;
    }

    /**
     * Draws one outline per speaker from its four panel corners, shifted so the rigging point
     * becomes the origin.
     */
    private void drawFrameArray(Graphics2D g2d, UtilDraw drawUtil) {

        // save
        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();

        g2d.setColor(new Color(255, 255, 255));

        int n = _dreamlineData.getArrayData().getNumberOfSpeakers();
        Point2D.Double[][] panelPositions = _dreamlineData.getArrayData().getPanelPositions();
        Point2D.Double[][] cabinetFrontPositions = _dreamlineData.getArrayData().getCabinetFrontPositions();
        double h,x,y;
        // Rigging height and forward/backward offset, subtracted from every corner below.
        h = _dreamlineData.getRiggingData().getHeight();
        x = _dreamlineData.getRiggingData().getForwardBackward();
        // Reused for every speaker, but each slot gets a new point object per speaker, so polygons
        // built from it keep their own points.
        Point2D.Double[] clippedPoints = new Point2D.Double[4];
        if(_dreamlineData.isArrayType_SPX_OR_LINEX()) {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < clippedPoints.length; j++) {
                    // we shift the origin upward to the rigging point
                    double x1 = panelPositions[i][j].x - x;
                    double y1 = panelPositions[i][j].y - h;
                    clippedPoints[j] = new Point2D.Double(x1, y1);
                }
                // Without cabinet front data each speaker is drawn as its plain four-corner
                // polygon.
                if (cabinetFrontPositions == null) {
                    UtilGeometry.drawClippedPolygonLines(clippedPoints, drawUtil, g2d);
                }
                else {
                    Point2D.Double[] clippedCabinetFrontPoints = new Point2D.Double[2];
                    // we create an array with 6 points for drawing top, cabinet front and bottom at once
                    for (int j = 0; j < clippedCabinetFrontPoints.length; j++) {
                        // we shift the origin upward to the rigging point
                        double x1 = cabinetFrontPositions[i][3-j].x - x;
                        double y1 = cabinetFrontPositions[i][3-j].y - h;
                        clippedCabinetFrontPoints[j] = new Point2D.Double(x1, y1);
                    }
                    Point2D.Double[] clippedFrontPolygon = new Point2D.Double[6];
                    // Resulting order: panel 0, front 3, front 2, panel 1, panel 2, panel 3,
                    // giving top, cabinet front and bottom in one polygon.
                    clippedFrontPolygon[0] = clippedPoints[0];
                    clippedFrontPolygon[1] = clippedCabinetFrontPoints[0];
                    clippedFrontPolygon[2] = clippedCabinetFrontPoints[1];
                    clippedFrontPolygon[3] = clippedPoints[1];
                    clippedFrontPolygon[4] = clippedPoints[2];
                    clippedFrontPolygon[5] = clippedPoints[3];
                    UtilGeometry.drawClippedPolygonLines(clippedFrontPolygon, drawUtil, g2d);
                }

            }
        }
        else{
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < clippedPoints.length; j++) {
                    // we shift the origin upward to the rigging point
                    double x1 = panelPositions[i][j].x - x;
                    double y1 = panelPositions[i][j].y - h;
                    clippedPoints[j] = new Point2D.Double(x1, y1);
                }
                // The first speaker also gets its top edge and the last its bottom edge, while
                // middle ones get only front and back, so stacked boxes share no doubled edges.
                // With a single speaker the first branch wins, so it is drawn without a bottom
                // edge.
                if(i==0)
                    UtilGeometry.drawClippedSpeakerBoxContour(clippedPoints, UtilGeometry.DrawInCompleteBox.FRONT_BACK_TOP,drawUtil, g2d);
                else if(i==n-1)
                    UtilGeometry.drawClippedSpeakerBoxContour(clippedPoints, UtilGeometry.DrawInCompleteBox.FRONT_BACK_BOTTOM,drawUtil, g2d);
                else
                    UtilGeometry.drawClippedSpeakerBoxContour(clippedPoints, UtilGeometry.DrawInCompleteBox.FRONT_BACK,drawUtil, g2d);
            }
        }

        // restore to old values
        g2d.setColor(oldColor);
        g2d.setStroke(oldStroke);
    }

    /**
     * Draws a small circle at each used suspension point, then a load label and a vertical line
     * from each point, as in the single hoist case.
     */
    private void drawDoubleHoistFrameSuspensions(Graphics2D g2d, UtilDraw drawUtil) {

        ArrayHoistSystem arrayHoistSystem = _dreamlineData.getArrayData().getArrayHoistSystem();
        if(arrayHoistSystem==null){
            return;
        }

        // save
        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();

        g2d.setColor(new Color(255, 255, 255));

        // Indices into getArraySuspensions that are in use; only these points are drawn and
        // labelled.
        int[] usedIndices = arrayHoistSystem.getUsedIndices();
        for(int i=0;i<usedIndices.length;i++){
            int index = usedIndices[i];
            double x = arrayHoistSystem.getArraySuspensions()[index].getPoint().getX();
            int intX = drawUtil.fromX2H(x);
            double y = arrayHoistSystem.getArraySuspensions()[index].getPoint().getY();
            int intY = drawUtil.fromY2V(y);
            System.out.println(String.format("i: %d (x,y) = (%f,%f) (h,v) = (%d,%d)", index, x,y,intX,intY));
            UtilGraphics.drawCircle(intX,intY,1,g2d);
        }

        if(usedIndices!=null) {
            for (int i = 0; i < usedIndices.length; i++) {
                int index = usedIndices[i];
                Point2D point = arrayHoistSystem.getArraySuspensions()[index].getPoint();
                double x = point.getX();
                int intX = drawUtil.fromX2H(x);
                double y = point.getY();
                int intY = drawUtil.fromY2V(y);
                // line and weights
                int yAve = (intY + _drawUtil.fromY2V(_drawUtil.getWorldMaxY())) / 2;
                double weight = arrayHoistSystem.getArraySuspensions()[index].getWeight();
                String str = String.format("%.0f kg",weight);
                UtilGraphics.drawBoxedTextString(g2d,str,intX,yAve);
                // draw a line from top to down
                g2d.drawLine(intX,intY,intX,yAve+10);
                g2d.drawLine(intX,yAve-10,intX,_drawUtil.fromY2V(_drawUtil.getWorldMaxY()));

            }
        }

        // restore to old values
        g2d.setColor(oldColor);
        g2d.setStroke(oldStroke);
    }

    /**
     * Draws the rotated extension bar in red; skipped when the array has none.
     */
    private void drawExtensionBar(Graphics2D g2d, UtilDraw drawUtil) {
        if(_dreamlineData.getArrayData().getArrayExtensionBar()==null) {
            return;
        }

        // save
        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();

        g2d.setColor(new Color(255, 0, 0));

        Point2D[] vertices = _dreamlineData.getArrayData().getRotatedArrayExtensionBar(_dreamlineData.getRiggingAngle());

        UtilGeometry.drawClippedPolygonLines(vertices,drawUtil,g2d);


        // restore to old values
        g2d.setColor(oldColor);
        g2d.setStroke(oldStroke);

    }

    /**
     * Keeps a new DreamlineData built from the argument and recomputes the array geometry and
     * hoist system on it, so painting uses only the panel's object. The screen ranges are
     * refreshed here before the repaint.
     */
    public void updateDrawing(DreamlineData dreamlineData){

        _dreamlineData = new DreamlineData(dreamlineData);

        _dreamlineData.getArrayData().updateArrayData(_dreamlineData.getRiggingData(),_dreamlineData.getAngleDefineType());

        // create the hoist
        _dreamlineData.getArrayData().setArrayHoistSystem(ArrayHoistSystem.getHoistSystem(_dreamlineData));

        // Needs _drawUtil, which initDrawingSizes creates in the constructor.
        setSizes();

        this.repaint();
    } //updateDrawing


    /**
     * Demo: a four-speaker SPARC_LINEX array with default manual angles, a rigging angle of -10
     * and a single hoist, shown in a frame sized by pack.
     */
    public static void main(String[] args){

        DreamlineData dreamlineData = new DreamlineData();
        dreamlineData.setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_LINEX);

        DataRigging riggingData = new DataRigging();
        dreamlineData.setRiggingData_sync(riggingData);
        dreamlineData.setNumberOfSpeakers_sync(4);

        double[] manualAngles = dreamlineData.getArrayData().getDefaultAngles();
        dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(manualAngles,ArrayDataObjects.AngleDefineType.MANUAL);
        dreamlineData.setAngleDefineType_sync(ArrayDataObjects.AngleDefineType.MANUAL);

        dreamlineData.setRiggingAngle(-10.0);


        dreamlineData.getArrayData().updateArrayData(dreamlineData.getRiggingData(), dreamlineData.getAngleDefineType());

        // Sets the option on the current hoist system before the next line builds the hoist system
        // again from the data.
        dreamlineData.getArrayData().getArrayHoistSystem().setHoistOption(ArrayHoistSystem.HoistOption.SINGLE_HOIST);

        dreamlineData.getArrayData().setArrayHoistSystem(ArrayHoistSystem.getHoistSystem(dreamlineData));

        // The panel starts with default data; the demo data reaches it only through updateDrawing
        // below.
        PanelDrawingTechnicalView panel = new PanelDrawingTechnicalView();


        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        panel.updateDrawing(dreamlineData);
        // textfield to take focus at start
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        JTextField tf = new JTextField("to take focus");
        frame.getContentPane().add(tf, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

       // An explicit preferred size overrides what the layout would report, so pack sizes the
       // panel from 420 by 420.
       this.setMaximumSize(new Dimension(400, 400));
       this.setPreferredSize(new Dimension(420, 420));

       // The layout has no child components; its gaps only give size hints for a preferred 383 by
       // 361 area that can grow without limit.
       GroupLayout layout = new GroupLayout(this);
       this.setLayout(layout);
       layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGap(0, 383, Short.MAX_VALUE)
       );
       layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGap(0, 361, Short.MAX_VALUE)
       );
    }

}
