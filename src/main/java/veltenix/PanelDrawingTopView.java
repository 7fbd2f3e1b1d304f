package veltenix;

import veltenix.arraydata.ArrayDataObjects;
import veltenix.arraydata.FrameTopView;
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
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Top view of the stage, the audience side and the rigged frame with its suspension markers. The
 * same drawing code serves both screen painting and printing.
 */
@SuppressWarnings("serial")
public class PanelDrawingTopView extends JPanel
        implements
            Printable {
    
    // data
    private DreamlineData _dreamlineData;
    
    // utility to do the drawing window scaling
    private UtilDraw _drawUtil;
                
    /** scale factor for printing, 1 = same size as in window */
    int _scaleFactor = 1;
    
    /** the main frame that hosts this panel */
    private MainFrame _parentMainFrame = null;
    
    /** limits of drawing area in pixels, updated later */
    private int _hMin;
    private int _hMax; // horizontal screen coor.
    private int _vMin;
    private int _vMax; // vertical screen cordinate
    
    /** limits of drawing area in meters, updated later */
    private double _xMin = -2.0;
    private double _xMax = +2.0;
    private double _yMin = -2.0;
    private double _yMax = +2.0;
    
    /** 
     * size of borders around drawing box in pixels,
     * including space for X/Y axis numbers
     */
    private int _BorderSizeLeft   = 72;
    private int _BorderSizeBottom = 42;
    private int _BorderSizeRight  = 12;
    private int _BorderSizeTop    = 34;
    
    /** pixel dimension of tick mark on each axis */
    final static int TickMarkLength = 5; 
    
    /**
     *  offset to scoot drawing a little  
     */
    int _hOffset = 0;
    int _vOffset = 0;
    
    
    /**
     * first constructor when data not provided
     */
    public PanelDrawingTopView()
    {
        this(new DreamlineData());
    }
    
    /**
     * second constructor when data is provided
     * 
     * @param dreamlineData data to draw
     */
    public PanelDrawingTopView(DreamlineData dreamlineData)
    {
        // This must come first: it sets the preferred size that setSizes falls back on before
        // layout.
        initComponents();
        
        // save data
        _dreamlineData = dreamlineData;
        
        // prepare utility object for drawing coordinate range translation
        initDrawingSizes();
        
        //------------------------------------------------------
        // setup array data, update so can check fixing/logic
        //------------------------------------------------------
        _dreamlineData.getArrayData().updateArrayData(
            _dreamlineData.getRiggingData(),
            _dreamlineData.getAngleDefineType()
        );
        
        //------------------------------------------------------
        // setup arrayHoistSystem when dreamlineData is provided
        //------------------------------------------------------
        _dreamlineData.getArrayData().setArrayHoistSystem(ArrayHoistSystem.getHoistSystem(_dreamlineData));
        
        //------------------------------------------------------
        // redraw panel
        //------------------------------------------------------
        updateDrawing(_dreamlineData);
    }
    
    /**
     * calculate the pixel dimensions of the drawing area
     */
    private void initDrawingSizes()
    {
        // here we figure the screen real estate and create the scaling helper object
        
        _hMin = _BorderSizeLeft;
        // These values use a fixed 450 x 460 area and an extra 60 pixels on top, not the panel's
        // real size. With the default borders this gives _hMax = 366, _vMin = 94 and _vMax = 384.
        // setSizes later replaces them with values from the actual size.
        _hMax = 450 - _BorderSizeRight - _BorderSizeLeft;
        _vMin = 60 + _BorderSizeTop;
        _vMax = 460 - _BorderSizeBottom - _BorderSizeTop;
        
        // A new UtilDraw is built on every call, so the current world ranges must be applied to it
        // again.
        _drawUtil = new UtilDraw(_hMin,_hMax,_vMin,_vMax);
        
        _drawUtil.setWorldRanges(_xMin,_xMax,_yMin,_yMax);
        
        repaint();
    }
    
    /**
     * Looks at the rigging data and calculates the range of the drawing
     * so the shifted array stays in the window.
     */
    private void setWorldRanges()
    {
        // grow or shrink the range depending on the rigging shift
        double x = _dreamlineData.getRiggingData().getLeftRight();
        double y = _dreamlineData.getRiggingData().getForwardBackward();
        // Both axes grow or shrink together, so the x/y scale stays equal. The grow test uses a
        // 0.4 m margin at the edge, while the shrink test needs the shift to fit within half the
        // range less 0.4 m. This gap keeps the range from flipping back and forth. For example,
        // with _xMax = 2 and a shift of 1.7 the range grows to 4. On the next call 1.7 is not
        // below 4/2 - 0.4 = 1.6, so it stays at 4.
        if (Math.abs(x) > _xMax - 0.4 || Math.abs(y) > _yMax - 0.4) {
            // Only one doubling or halving happens per call. A large jump in shift therefore needs
            // several calls, one per paint, before the array fits.
            _xMax *= 2;
            _yMax *= 2;
        }
        else if (Math.abs(x) < _xMax/2 - 0.4 && Math.abs(y) < _yMax/2 - 0.4) {
            _xMax /= 2;
            _yMax /= 2;
        }
        
        // limit how small
        final double MinimumSize = 2.0;
        // The range never drops below ±2 m. With _xMax = 2 and a shift of 0.5, halving gives 1,
        // which this line resets to 2.
        if (_xMax < MinimumSize) _xMax = MinimumSize;
        if (_yMax < MinimumSize)  _yMax = MinimumSize;
        
        // symmetric
        _xMin = -_xMax;
        _yMin = -_yMax;
        
        // feed ranges to utility object
        _drawUtil.setWorldRanges(_xMin,_xMax,_yMin,_yMax);
    }
    
    /**
     * Called to adjust when the window is resized.  Computes the screen
     * ranges from the panel size and the borders, then updates the
     * _drawUtil with those.
     */
    private void setSizes()
    {        
        _hMin = _BorderSizeLeft;
        
        // Width is 0 until the panel is laid out, so the preferred 400 x 400 set in initComponents
        // is used instead. For example, 400 - 72 - 12 = 316.
        if( getWidth() > 0 )
        {
            _hMax = getWidth() - _BorderSizeLeft - _BorderSizeRight;
        }
        else
        {
            // not laid out yet, use preferred size
            _hMax = getPreferredSize().width - _BorderSizeLeft - _BorderSizeRight;
        }
        
        _vMin = _BorderSizeTop;
        
        if( getHeight() > 0 )
        {
            _vMax = getHeight() - _BorderSizeTop - _BorderSizeBottom;
        }
        else
        {
            _vMax = getPreferredSize().height - _BorderSizeTop - _BorderSizeBottom;
        }
        
        _drawUtil.setScreenRanges(_hMin,_hMax,_vMin,_vMax);
    }
    
    /**
     * Override the paintComponent method to do stuff when painted
     * 
     * This normal painting uses antialias to smooth the lines
     * 
     * @param g the Graphics object that does the drawing
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        // run parent class method
        super.paintComponent(g);
        
        Graphics2D g2d = (Graphics2D) g; // convert from the style of drawing object
        
        // drawPanel runs setWorldRanges on every paint, so the range can step once per repaint.
        drawPanel(g2d,false);
    }

    /**
     * Print function called by the printer driver.
     * 
     * @param graphics original Graphics2D passed by print system
     * @param pageFormat information on printer page
     * @param pageIndex number of the page we are printing (starting at 0)
     * 
     * @return Printable.PAGE_EXISTS for the one page 0, else Printable.NO_SUCH_PAGE
     * @throws java.awt.print.PrinterException
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
              throws PrinterException
    {
        // Only page 0 exists. Any later index ends the print job.
        if (pageIndex > 0) {
            return Printable.NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D)graphics;
        
        // force into landscape mode
        pageFormat.setOrientation(PageFormat.LANDSCAPE);
        
        // adjust for anything that gets cut off
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        
        // call the drawing code for printing
        drawPanel(g2d,true);

        // page fit is not checked
        return Printable.PAGE_EXISTS;
    }
    
    /**
     * draws the panel with the margins shifted by the given offsets
     */
    public void drawPanel(Graphics2D g2d, boolean printOut, int horizontalOffset, int verticalOffset) {
        // put in values
        _hOffset = horizontalOffset;
        _vOffset = verticalOffset;
        
        // adjust margins
        _BorderSizeLeft = 72+horizontalOffset;
        // The offsets are added to the fixed base values 72 and 34 rather than to the current
        // borders, so repeated calls do not accumulate. The right and bottom borders stay
        // unchanged.
        _BorderSizeTop  = 34+verticalOffset;
        
        // fix up drawing sizes
        initDrawingSizes();
        
        drawPanel(g2d,printOut);
    }
    
    /**
     * method to do drawing, used for both
     * the physical display and the printed page
     * 
     * @param g2d the Graphics2D object that does the drawing
     * @param isForPrinting whether we are printing or normal on-screen drawing
     */
    public void drawPanel(Graphics2D g2d,boolean isForPrinting)
    {
        // update for changes in array ranges
        setWorldRanges();
        
        //-------------------------------------------------------------
        // adjust graphics environment
        //-------------------------------------------------------------
        
        // setup optional details for lines, etc.
        // apparently makes lines not look funny on zoom
        RenderingHints renderHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        
        // prefer quality rendering
        renderHints.put(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
        
        // set the drawing object to use these
        g2d.setRenderingHints(renderHints);
                
        // The metal border and gradient are drawn on screen only, so the printed page keeps a
        // plain background.
        if( ( !isForPrinting ) )
        {
            //-------------------------------------------------------------
            // clear panel area with gradient background
            //-------------------------------------------------------------
            
            UtilGraphics.drawPanelBorderAndSetBackgroundMetal(this,g2d);
            
            UtilGraphics.fillGradientBox(g2d, _drawUtil);
        }
        
        //-------------------------------------------------------------
        // draw box and hash line ticks around edges
        //-------------------------------------------------------------
        
        UtilGraphics.drawGraphBox(g2d, _drawUtil);
        
        // Ticks are a quarter of the half-width. At ±2 m that is 0.5 m, giving eight intervals
        // across each axis.
        double xTick = 0.50*_xMax/2;
        double yTick = 0.50*_yMax/2;

        UtilGraphics.drawTicksYaxisLeft  (g2d, _drawUtil, _drawUtil.getWorldMinY(), _drawUtil.getWorldMaxY(), yTick);
        UtilGraphics.drawTicksYaxisRight (g2d, _drawUtil, _drawUtil.getWorldMinY(), _drawUtil.getWorldMaxY(), yTick);
        
        UtilGraphics.drawTicksXaxisBottom(g2d, _drawUtil, _drawUtil.getWorldMinX(), _drawUtil.getWorldMaxX(), xTick);
        UtilGraphics.drawTicksXaxisTop   (g2d, _drawUtil, _drawUtil.getWorldMinX(), _drawUtil.getWorldMaxX(), xTick);

        //-------------------------------------------------------------
        // draw axis labels
        //-------------------------------------------------------------

        UtilGraphics.drawXAxisNameString(g2d,"Left/Right (m)"  ,_hMin,_hMax,_vMin,_vMax, true);
        UtilGraphics.drawYAxisNameString(g2d,"Forward (m)"     ,_hMin,_hMax,_vMin,_vMax, true);

        //-------------------------------------------------------------
        // draw the Stage
        //-------------------------------------------------------------

        drawStage(g2d,isForPrinting);
 
        //-------------------------------------------------------------
        // draw audience label
        //-------------------------------------------------------------

        if( !isForPrinting )
        {
            // White text for the dark on-screen background, black text for paper.
            drawAudienceString(g2d,new Color(255,255,255));
        }
        else
        {
            drawAudienceString(g2d,new Color(000,000,000));
        }
        
        //-------------------------------------------------------------
        // draw the frame
        //-------------------------------------------------------------
        drawFrame(g2d);
        
        if (_dreamlineData.getArrayData().getArrayHoistSystem().getFrameOption() == ArrayHoistSystem.FrameOption.FRAME_EXTENSION_BAR) {
        }
        
        if (_dreamlineData.getArrayData().getArrayHoistSystem().getHoistOption() == ArrayHoistSystem.HoistOption.SINGLE_HOIST) {
        }
        
        if (_dreamlineData.getArrayData().getArrayHoistSystem().getFrameOption() == ArrayHoistSystem.FrameOption.ERROR) {
        }
    }
    
    /** 
     * Draw rectangle and label for stage
     * @param g2d
     * @param isForPrinting 
     */
    private void drawStage(Graphics2D g2d, boolean isForPrinting)
    {
        // define box for stage
        if( isForPrinting )
        {
            // The stage box runs from the left edge to x = 0 and from y = 0 to the bottom edge,
            // covering the lower-left quadrant. The audience side lies at positive y.
            UtilGraphics.drawWorldRectangle(
                new Point2D.Double(_drawUtil.getWorldMinX(), 0),
                new Point2D.Double(0,_drawUtil.getWorldMinY()),
                new Color(000,000,000),
                _drawUtil,
                g2d
            );
            
            UtilGraphics.drawString(
                g2d,
                "Stage",
                new Color(000,000,000),
                new Point2D.Double(_drawUtil.getWorldMinX() + 0.2, _drawUtil.getWorldMinY()/2),
                _drawUtil
            );
        }
        else
        {
            // The outline is drawn before the fill, so the fill is painted over it.
            UtilGraphics.drawWorldRectangle(
                new Point2D.Double(_drawUtil.getWorldMinX(),0),
                new Point2D.Double(0,_drawUtil.getWorldMinY()),
                new Color(255,255,255),
                _drawUtil,
                g2d
            );
            
            UtilGraphics.fillWorldRectangle(
                new Point2D.Double(_drawUtil.getWorldMinX(),0),
                new Point2D.Double(0,_drawUtil.getWorldMinY()),
                new Color(98,98,0),
                _drawUtil,
                g2d
            );
            
            // text
            UtilGraphics.drawString(
                g2d,
                "Stage",
                new Color(255,255,255),
                new Point2D.Double(_drawUtil.getWorldMinX() + 0.2, _drawUtil.getWorldMinY()/2),
                _drawUtil
            );
        }
    }
    
    /** 
     * Draw the audience area label
     * 
     * @param g2d
     * @param colorIn text color
     */
    private void drawAudienceString(Graphics2D g2d, Color colorIn)
    {
        // Centered horizontally at three quarters of the positive y range, on the audience side.
        UtilGraphics.drawStringCenter(
            g2d,
            "Audience area",
            colorIn,
            new Point2D.Double(0,_drawUtil.getWorldMaxY()*0.75),
            _drawUtil
        );
    }
    
    /**
     * method to draw a frame-type object
     * 
     * @param points2D double array of the points for a x,y path
     * @param _drawUtil utility object to map work<->screen coordinates
     * @param g2d graphics object to draw
     */
    private void drawPointD2Array(
        Point2D.Double[] points2D,
        UtilDraw _drawUtil,
        Graphics2D g2d
        )
    {
        // The modulo wraps the last point back to the first, closing the outline. An empty array
        // draws nothing.
        for(int i = 0; i< points2D.length; i++)
        {
            Line2D.Double line = UtilGeometry.getClippedLine(
                                     points2D[ i                  ]
                                    ,points2D[(i + 1) % (points2D.length)]
                                    ,_drawUtil
                                    );
                        
            UtilGraphics.drawWorldLine(line,_drawUtil,g2d);
        }
    }
    
    /**
     * method to draw a filled polygon type figure (not Polygon type object)
     * @param points2D double array of the points for a x,y path
     * @param _drawUtil utility object to map work<->screen coordinates
     * @param g2d graphics object to draw
     */
    private void drawPointD2ArrayFilled(
        Point2D.Double[] points2D,
        UtilDraw _drawUtil,
        Graphics2D g2d
        )
    {
        // pull coor from drawing object
        int [] xVals = new int[points2D.length];
        int [] yVals = new int[points2D.length];
        // fillPolygon needs integer screen coordinates and closes the shape itself. It fills with
        // the current g2d color.
        for(int i = 0; i< points2D.length; i++)
        {
            xVals[i] = _drawUtil.fromX2H(points2D[i].getX());
            yVals[i] = _drawUtil.fromY2V(points2D[i].getY());
        }
        
        // draw it
        g2d.fillPolygon(xVals,yVals,yVals.length);
    }
    
    /**
     * draw the frame on the stage in top view
     * @param g2d
     */
    private void drawFrame(Graphics2D g2d)
    {
        ArrayHoistSystem arrayHoistSystem = ArrayHoistSystem.getHoistSystem(_dreamlineData);
        
        double angleDegrees = _dreamlineData.getRiggingData().getAngleHorizontal();
        double yShift       = _dreamlineData.getRiggingData().getForwardBackward();
        double xShift       = _dreamlineData.getRiggingData().getLeftRight();
        
        Point2D.Double shiftVector = new Point2D.Double(xShift,yShift);
        
        Point2D origin = FrameTopView.getOrigin();
        
        // Both hoist options set the origin the same way, from suspension 0. The suspension
        // point's x value becomes the origin's y (forward) coordinate. Index 0 requires
        // _arraySuspensions to be non-empty.
        if (arrayHoistSystem.getHoistOption() == ArrayHoistSystem.HoistOption.SINGLE_HOIST) {
            Point2D suspensionPoint = arrayHoistSystem._arraySuspensions[0].getPoint();
            System.out.println("suspension SH: (x,y): " + suspensionPoint.getX() + ", " + suspensionPoint.getY());
            origin = new Point2D.Double(0.0, suspensionPoint.getX());
        }
            
        else {
            Point2D suspensionPoint = arrayHoistSystem._arraySuspensions[0].getPoint();
            System.out.println("suspension DH: (x,y): " + suspensionPoint.getX() + ", " + suspensionPoint.getY());
            origin = new Point2D.Double(0.0, suspensionPoint.getX());
        }
        
        System.out.println("origin: (x,y): " + origin.getX() + ", " + origin.getY());
        
        //-------------------------------------------------------------
        // draw the frame
        //-------------------------------------------------------------
                
        Point2D.Double [] points2D = UtilGeometry.rotateAndShiftPointsD2(
            FrameTopView.framePointsD2(),
            origin,
            angleDegrees,
            shiftVector
            );
        
        // No color is set before this fill, so it uses whatever color g2d currently holds.
        drawPointD2ArrayFilled(points2D,_drawUtil,g2d);
        
        // set brush for rectangle around frame
        Stroke oldStroke = g2d.getStroke();
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.setColor(new Color(255,0,0));
        
        points2D = UtilGeometry.rotateAndShiftPointsD2(
            FrameTopView.frameBoxTopPointsD2(),
            origin,
            angleDegrees,
            shiftVector
        );
        
        drawPointD2Array(points2D,_drawUtil,g2d);
        
        // The bar length is the absolute span of the two range values, so the order of xRange[0]
        // and xRange[1] does not matter. For example, a range of 0.3 to 1.1 gives a 0.8 m bar.
        double [] xRange = _dreamlineData.getArrayData().getArrayBoundingDistanceRange();
        // draw frame extension
        Point2D.Double [] temp2D = FrameTopView.frameBoxTopFrontPointsD2();
        // The bar is built in frame coordinates, running backward (minus y) from the frame box's
        // front edge. It then goes through the same rotate-and-shift as the frame, so it turns
        // with it.
        points2D = new Point2D.Double [4];
        points2D[0] = new Point2D.Double (temp2D[0].x, temp2D[0].y);
        points2D[1] = new Point2D.Double (temp2D[1].x, temp2D[1].y);
        points2D[2] = new Point2D.Double (temp2D[1].x, temp2D[1].y - Math.abs(xRange[0] - xRange[1]));
        points2D[3] = new Point2D.Double (temp2D[0].x, temp2D[0].y - Math.abs(xRange[0] - xRange[1]));
        
        // Color the front end bar of the frame.
        g2d.setStroke(new BasicStroke(1.0f));
        g2d.setColor(new Color(0,0,255));
        
        points2D = UtilGeometry.rotateAndShiftPointsD2(
                        points2D,
                        origin,
                        angleDegrees,
                        shiftVector
                        );
        
        drawPointD2Array(points2D,_drawUtil,g2d);

        // draw a triangle marker at each used suspension point
        for (int i = 0; i < arrayHoistSystem.getUsedIndices().length; i++) {
            // get the index of the slot we're doing
            final int index = arrayHoistSystem.getUsedIndices()[i];

            // check to make sure no funny stuff happening
            if (index < 0 || index >= arrayHoistSystem._arraySuspensions.length) continue;

            // pull data from array
            Point2D point = arrayHoistSystem._arraySuspensions[index].getPoint();

            g2d.setColor(new Color(0,255,0));
            points2D = new Point2D.Double[3];

            double size = 0.05; // in meters, distance on side of triangle
            // As with the origin, the suspension point's x value is placed on the forward axis.
            Point2D.Double p = new Point2D.Double(0.0, point.getX());

            points2D[0] = new Point2D.Double(p.getX(), p.getY());
            // 1.73 is about √3. The marker is an equilateral triangle with side 2 × 0.05 = 0.1 m
            // and height of about 0.087 m. Its apex sits on the suspension point and its base lies
            // behind it.
            points2D[1] = new Point2D.Double(p.getX() + size, p.getY() - size*1.73);
            points2D[2] = new Point2D.Double(p.getX() - size, p.getY() - size*1.73);

            points2D = UtilGeometry.rotateAndShiftPointsD2(
                   points2D,
                   origin,
                   angleDegrees,
                   shiftVector
            );

            drawPointD2ArrayFilled(points2D,_drawUtil,g2d);
        }
        
        // restore gaphics drawing brush
        g2d.setStroke(oldStroke);
    }
    
    
    /**
     * Method to update drawing scale transformations when module data changes
     * 
     * @param dreamlineData the object for the whole array being drawn
     */
    public void updateDrawing(
            DreamlineData dreamlineData)
    {
        // save caller data
        _dreamlineData = new DreamlineData(dreamlineData);
        
        // setup array data, update so can check fixing/logic
        _dreamlineData.getArrayData().updateArrayData(
            _dreamlineData.getRiggingData(),
            _dreamlineData.getAngleDefineType()
        );
        
        // setup arrayHoistSystem when dreamlineData is provided
        _dreamlineData.getArrayData().setArrayHoistSystem(ArrayHoistSystem.getHoistSystem(_dreamlineData));
        
        // init the drawing context
        setSizes();
        
        repaint();
    }
    
    /** 
     * This method is called from within the constructor to  initialize the form. WARNING: Do NOT modify this code. The content
     * of this method is always regenerated by the Form Editor. 
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // This is the fallback size setSizes uses while the panel has no width or height.
        setPreferredSize(new Dimension(400, 400));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 573, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 500, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents
    
    /**
     * main to run as application for just this panel
     * 
     * @param args command line arguement to main
     */
    public static void main(String[] args)
    {
        
        ///////////////////////////////////////////////////////////
        ///////////////////////////////////////////////////////////
        //
        // Fake some array data here for debugging this panel
        //
        ///////////////////////////////////////////////////////////
        ///////////////////////////////////////////////////////////
        DreamlineData dreamlineData = new DreamlineData();
        dreamlineData.setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_LINEX);
        DataRigging riggingData = new DataRigging();
        dreamlineData.setRiggingData_sync(riggingData);
        
        // eighteen speakers
        dreamlineData.setNumberOfSpeakers_sync(18);
        
        // need to make sure have default speaker angle
        double manualAngles[] = dreamlineData.getArrayData().getDefaultAngles();
        dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(manualAngles, ArrayDataObjects.AngleDefineType.MANUAL);
        dreamlineData.setAngleDefineType_sync(ArrayDataObjects.AngleDefineType.MANUAL);
        
        // clear rigging
        dreamlineData.getRiggingData().setAngleHorizontal(0.0);
        dreamlineData.getRiggingData().setAngleVertical  (0.0);
        dreamlineData.getRiggingData().setForwardBackward(0.0);
        dreamlineData.getRiggingData().setLeftRight      (0.0);
        
        dreamlineData.getArrayData().updateArrayData(
            dreamlineData.getRiggingData(),
            dreamlineData.getAngleDefineType()
        );
        /////////////////////////////////////////////////////
        
        // change the array hoisting system to double hoist
        dreamlineData.getArrayData().getArrayHoistSystem().setHoistOption(ArrayHoistSystem.HoistOption.DOUBLE_HOIST);
        dreamlineData.getArrayData().setArrayHoistSystem(
            ArrayHoistSystem.getHoistSystem(dreamlineData)
        );
        
        /////////////////////////////////////////////////////
        /////////////////////////////////////////////////////
        
        // create panel and give it initial data for arrays
        PanelDrawingTopView panel = new PanelDrawingTopView(dreamlineData);
 
        // create a frame for the panel
        JFrame frame = new JFrame();
        
        // so get stop when close
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        // pick size and put panel in it, use border layout
        frame.setSize(400,400);
        // This is called before the panel is added and shown, so setSizes uses the preferred size.
        panel.updateDrawing(dreamlineData);
        frame.getContentPane().add(panel,BorderLayout.CENTER);
        frame.getContentPane().add(new JTextField("to take focus"),BorderLayout.SOUTH);
        
        // pack resizes the frame to its components' preferred sizes, replacing the 400 x 400 set
        // above.
        frame.pack();
        
        // make it visible
        frame.setVisible(true);
    }

}// end of class
