/*
 * A Swing panel that plots a polyline of (x, y) points inside a framed area, with tick marks, tick
 * labels and axis names. Callers set data with updatePoints, world ranges with updateWorldRanges
 * and ticks with the setXTicks/setYTicks overloads, then call redrawPanel. Nothing is drawn until
 * Swing calls paintComponent. Each paint rebuilds the UtilDraw mapper from the current panel size
 * minus the border fields, reapplies the stored world ranges, and then draws the frame, the ticks
 * and the line in that order. Null tick arrays make the tick drawing fall back to evenly spaced
 * automatic ticks.
 */
package veltenix;

import veltenix.util.UtilDraw;
import veltenix.util.UtilGraphics;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JButton;
import javax.swing.JFrame;

public class DrawGraphPanel extends javax.swing.JPanel {
    
    /** Creates new form DrawGraphPanel */
    public DrawGraphPanel() {
        // These screen bounds only seed the first UtilDraw so that updateWorldRanges has an object
        // to call; every paint replaces it through initDrawingSizes using the real size.
        initComponents();
        _hMin = getX();
        _hMax = getX() + getWidth();
        _vMin = getY();
        _vMax = getY() + getHeight();
        _drawUtil = new UtilDraw( _xMin, _xMax, _yMin, _yMax, _hMin, _hMax, _vMin, _vMax );
        // Seeds 11 points from x = 0 to 10 with y = x²/4, which stays inside the default y range
        // of 0 to 30; for i = 4, x = 4.0 and y = 4.0.
        for ( int i=0; i<_numPoint; i++ ){
            _xPoints[i] = _xMin + i * ( _xMax - _xMin ) / (_numPoint-1.0);
            _yPoints[i] = _xPoints[i] * _xPoints[i] / 4.0;
        }
    }
    
    /**
     * The caller's arrays are kept rather than copied, and the count comes from x, so y must be at
     * least as long because drawPoints reads y at every x index.
     */
    public void updatePoints( double[] x, double[] y ){
        _numPoint = x.length;
        _xPoints = x;
        _yPoints = y;
        
    }
    /**
     * Ranges are held in fields as well as pushed to the current UtilDraw, because each paint
     * builds a new UtilDraw and reapplies them from these fields.
     */
    public void updateWorldRanges( double xMin, double xMax, double yMin, double yMax ){
        _xMin = xMin;
        _xMax = xMax;
        _yMin = yMin;
        _yMax = yMax;
        _drawUtil.setWorldRanges(_xMin, _xMax, _yMin, _yMax);
    }
    /**
     * Labels are the values rounded to whole numbers with %.0f, so 250.0 becomes "250"; a non-null
     * tick array switches drawTicks from automatic ticks to these.
     */
    public void setXTicks( double[] ticks ){
        _xTickValues = new double[ticks.length];
        _xTickNames = new String[ticks.length];
        for ( int i=0; i<_xTickValues.length; i++ ){
            _xTickValues[i] = ticks[i];
            _xTickNames[i] = String.format("%.0f", ticks[i] );
        }
    }
    public void setYTicks( double[] ticks ){
        _yTickValues = new double[ticks.length];
        _yTickNames = new String[ticks.length];
        for ( int i=0; i<_yTickValues.length; i++ ){
            _yTickValues[i] = ticks[i];
            _yTickNames[i] = String.format("%.0f", ticks[i] );
        }
    }
    /**
     * names is read at every index of ticks, so it must be at least as long.
     */
    public void setXTicks( double[] ticks, String[] names ){
        _xTickValues = new double[ticks.length];
        _xTickNames = new String[ticks.length];
        for ( int i=0; i<_xTickValues.length; i++ ){
            _xTickValues[i] = ticks[i];
            _xTickNames[i] = names[i];
        }
    }
    public void setYTicks( double[] ticks, String[] names ){
        _yTickValues = new double[ticks.length];
        _yTickNames = new String[ticks.length];
        for ( int i=0; i<_yTickValues.length; i++ ){
            _yTickValues[i] = ticks[i];
            _yTickNames[i] = names[i];
        }
    }
    public void setXAxisText( String text ){
        _xAxisText = new String(text);
    }
    public void setYAxisText( String text ){
        _yAxisText = new String(text);
    }
    public void redrawPanel(){
        repaint();
    }
    /**
     * Insets the plot area by the border fields: for a 574 by 411 panel, h runs from 45 to 562 and
     * v from 12 to 369.
     */
    private void initDrawingSizes(){
          //update extents
          _hMin = _BorderSizeLeft;
          _hMax = getSize().width - _BorderSizeRight;
          _vMin = _BorderSizeTop;
          _vMax = getSize().height - _BorderSizeBottom;
          
          int w = this.getSize().width;
          int h = this.getSize().height;
          int prefw = this.getPreferredSize().width;
          int prefh = this.getPreferredSize().height;
          
          // A fresh UtilDraw on every paint lets a resized panel map to its new pixel bounds; the
          // world ranges must then be reapplied from the fields.
          _drawUtil = new UtilDraw(  _hMin, _hMax, _vMin, _vMax  );
          _drawUtil.setWorldRanges(_xMin, _xMax, _yMin, _yMax);
    }
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        Graphics2D g2D = (Graphics2D)g;
        
        initDrawingSizes();
        drawAxes(g2D);
        drawTicks( g2D );
        drawPoints( g2D );
        
    }
    /**
     * Draws an eight-armed star centred on (h, v): the diagonal arms reach 5 pixels and the
     * horizontal and vertical arms 7.
     */
    private void drawMarker(Graphics2D g2D, int h, int v) {
        int length = 5;
        g2D.drawLine(h,v,h+length,v+length);
        g2D.drawLine(h,v,h-length,v-length);
        g2D.drawLine(h,v,h-length,v+length);
        g2D.drawLine(h,v,h+length,v-length);
        length+=2;
        g2D.drawLine(h,v,h,v+length);
        g2D.drawLine(h,v,h,v-length);
        g2D.drawLine(h,v,h-length,v);
        g2D.drawLine(h,v,h+length,v);
    }
    private void drawPointMarkers( Graphics2D g2D ){
        for ( int i=0; i<_numPoint; i++ ){
            int h = _drawUtil.fromX2H(_xPoints[i]);
            int v = _drawUtil.fromY2V(_yPoints[i]);
            drawMarker( g2D, h, v );
        }
    }
    /**
     * Joins consecutive points with straight segments, so n points give n - 1 segments and a
     * single point draws nothing.
     */
    private void drawPoints(Graphics2D g2D) {
        g2D.setColor(getDrawColor());
        for ( int i=0; i<_numPoint-1; i++ ){
            int hBegin = _drawUtil.fromX2H(_xPoints[i]);
            int vBegin = _drawUtil.fromY2V(_yPoints[i]);
            int hEnd = _drawUtil.fromX2H(_xPoints[i+1]);
            int vEnd = _drawUtil.fromY2V(_yPoints[i+1]);
            g2D.drawLine(hBegin, vBegin, hEnd, vEnd );
        }
    }
    /**
     * Picks black or white for contrast from the average of red, green and blue: (200, 200, 200)
     * averages 200, above 0xA8 (168), giving black, while (100, 100, 100) gives white.
     */
    private Color getDrawColor(){
        Color bgColor = getBackground();
        int value = bgColor.getBlue() + bgColor.getRed() + bgColor.getGreen();
        value /= 3;
        if ( value > 0xA8 ) return new Color( 0, 0, 0 );
        else return new Color( 0xFF, 0xFF, 0xFF );
    }
    
    /**
     * The old color and stroke are saved here and restored at the end for whatever draws next.
     */
    private void drawTicks( Graphics2D g2d ){
        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();
        g2d.setColor( getDrawColor() );
        
        
        
        // Without explicit x ticks, marks go every TickMarkLength (5) world units counting up from
        // 0, skipping those below the world minimum; the default 0 to 10 range gives 0, 5 and 10.
        if ( _xTickValues == null ) {
            double xVal,xMin;
            double yMin;
            xMin = _drawUtil.getWorldMinX();
            yMin = _drawUtil.getWorldMinY();
            //Draw Tick Marks
            for ( xVal=0; xVal <= _drawUtil.getWorldMaxX(); xVal+=TickMarkLength  ){
                
                if ( xVal >= xMin ) {
                    int vVal = _drawUtil.fromY2V( yMin );
                    int hVal = _drawUtil.fromX2H( xVal );
                    g2d.drawLine( hVal, vVal, hVal, vVal+TickMarkLength);
                    //Draw Text
                    String str = String.format("%.0f", xVal);
                    UtilGraphics.drawXAxisTextString( g2d, str, hVal, vVal );
                }
            }
        }
        else {
            for ( int i=0; i<_xTickValues.length; i++ ){
                // Each x tick sits at the world minimum y and its mark extends TickMarkLength
                // pixels downward.
                int vVal = _drawUtil.fromY2V( _drawUtil.getWorldMinY() );
                int hVal = _drawUtil.fromX2H( _xTickValues[i] );
                g2d.drawLine( hVal, vVal, hVal, vVal+TickMarkLength);
                //Draw Text
                String str = _xTickNames[i];
                UtilGraphics.drawXAxisTextString( g2d, str, hVal, vVal );
            }
            
            
        }
        // Without explicit y ticks, marks go every 2 world units from the world minimum y to the
        // maximum; the default 0 to 30 range gives 16 marks.
        if ( _yTickValues == null ) {
            double yVal;
            for ( yVal=_drawUtil.getWorldMinY(); yVal<=_drawUtil.getWorldMaxY(); yVal+=2 ){
                int vVal = _drawUtil.fromY2V(yVal);
                int hVal = _drawUtil.fromX2H( _drawUtil.getWorldMinX() );
                g2d.drawLine( hVal, vVal, hVal-TickMarkLength, vVal);
                //Draw Text
                String str = String.format("%.0f", yVal);
                UtilGraphics.drawYAxisTextString( g2d, str, hVal, vVal );
            }
        }
        else {
            for ( int i=0; i<_yTickValues.length; i++ ){
                int vVal = _drawUtil.fromY2V( _yTickValues[i] );
                // Each y tick sits at the world minimum x and its mark extends TickMarkLength
                // pixels to the left.
                int hVal = _drawUtil.fromX2H( _drawUtil.getWorldMinX() );
                g2d.drawLine( hVal, vVal, hVal-TickMarkLength, vVal);
                //Draw Text
                String str = _yTickNames[i];
                UtilGraphics.drawYAxisTextString( g2d, str, hVal, vVal );
            }
            
            
        }
        
        g2d.setColor( oldColor );
        g2d.setStroke( oldStroke );
        
    }
    /**
     * Frames the plot region with a 2-pixel stroke using the screen bounds held by _drawUtil, then
     * draws the ticks and the axis names.
     */
    private void drawAxes( Graphics2D g2d ){
        int hMin = _drawUtil.getScreenMinH();
        int hMax = _drawUtil.getScreenMaxH();
        int vMin = _drawUtil.getScreenMinV();
        int vMax = _drawUtil.getScreenMaxV();
        
        //Draw a rectangle framing the plot region
        g2d.setColor(getDrawColor() );
        g2d.setStroke( new BasicStroke( (float) 2.0 ) );
        g2d.drawLine(hMin, vMin, hMin, vMax);
        g2d.drawLine(hMin, vMax, hMax, vMax);
        g2d.drawLine(hMax, vMax, hMax, vMin);
        g2d.drawLine(hMax, vMin, hMin, vMin);
        
        //Draw tick marks
        drawTicks( g2d );
        String xString = "x value";
        if ( _xAxisText != null ){
            xString = _xAxisText;
        }
        String yString = "y value";
        if ( _yAxisText != null ){
            yString = _yAxisText;
        }
        String text = xString;
        // Axis names are placed from the border-inset fields set in initDrawingSizes.
        UtilGraphics.drawXAxisNameString( g2d, text, _hMin, _hMax, _vMin, _vMax  );
        
        text = yString;
        UtilGraphics.drawYAxisNameString( g2d, text, _hMin, _hMax, _vMin, _vMax  );
        
    }
    
    /**
     * Shows the panel by itself with an "Update Now" button below it; pack then resizes the frame
     * to the preferred sizes of its contents.
     */
    public static void main( String[] args ){
        DrawGraphPanel panel = new DrawGraphPanel();
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        frame.setSize(400,400);
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        JButton btn1 = new JButton( "Update Now");
        btn1.addActionListener( new ButtonListener( panel ) ) ;
        frame.getContentPane().add(btn1, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }
    
    /**
     * The gaps give the panel a preferred size of 574 by 411 and let it stretch up to
     * Short.MAX_VALUE in each direction.
     */
    private void initComponents() {
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 574, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 411, Short.MAX_VALUE)
        );
    }
    
    /**
     * Scales by the largest suffix the value reaches and rounds to a whole number: 1000 gives
     * "1k", 1000000 "1M", 1e9 "1G", and 10 stays "10".
     */
    private String getValueString( double value ){
        String returnStr;
        if ( value >= Math.pow( 10, 9 ) ) {
            double val = value / Math.pow( 10, 9 );
            returnStr = String.format("%.0fG", val );
        }
        else if ( value >= Math.pow( 10, 6 ) ) {
            double val = value / Math.pow( 10, 6 );
            returnStr = String.format("%.0fM", val );
        }
        else if ( value >= Math.pow( 10, 3 ) ) {
            double val = value / Math.pow( 10, 3 );
            returnStr = String.format("%.0fk", val );
        }
        else returnStr = String.format("%.0f", value );
        
        
        return returnStr;
    }
    
    /**
     * Loads a demo figure of 11 points with y = sin(x), a y range of -1 to 1, and x ticks labelled
     * as the powers of ten they stand for.
     */
    public void updateDrawingPanel(){
        //Initialize the Figure Data
        
        int number = 11;
        double[] x = new double[number];
        double[] y = new double[number];
        for ( int i=0; i<number; i++ ){
            // log10 of 10^i gives back i, so x[3] = 3.0 and y[3] = sin(3) ≈ 0.141.
            x[i] = Math.log10( Math.pow( 10, i ) );
            y[i] = Math.sin( x[i] );
        }
        updatePoints( x, y );
        
        updateWorldRanges( x[0], x[x.length-1], -1.0, 1.0 );
        
        String[] xStrings = new String[4];
        double[] xTicks = new double[4];
        xTicks[0] = 1.0;
        // Tick 1.0 is labelled getValueString(10) = "10"; likewise 3.0 becomes "1k", 6.0 "1M" and
        // 9.0 "1G".
        xStrings[0] = getValueString( Math.pow( 10, xTicks[0] ) );
        xTicks[1] = 3.0;
        xStrings[1] = getValueString( Math.pow( 10, xTicks[1] ) );
        xTicks[2] = 6.0;
        xStrings[2] = getValueString( Math.pow( 10, xTicks[2] ) );
        xTicks[3] = 9.0;
        xStrings[3] = getValueString( Math.pow( 10, xTicks[3] ) );
        
        setXTicks( xTicks, xStrings );
        
        double[] yTicks = new double[5];
        yTicks[0] = -1.0;
        yTicks[1] = -0.5;
        yTicks[2] = 0.0;
        yTicks[3] = 0.5;
        yTicks[4] = 1.0;
        setYTicks( yTicks );
        
        setXAxisText("X");
        setYAxisText("Y");
        
        redrawPanel();
        
        
    }
    
    /**
     * Serves both as the tick length in pixels and as the spacing of automatic x ticks in world
     * units.
     */
    static final int TickMarkLength = 5;
    
    /**
     * Pixel margins between the panel edges and the plot frame.
     */
    private int _BorderSizeLeft = 45;
    private int _BorderSizeBottom = 42;
    private int _BorderSizeRight = 12;
    private int _BorderSizeTop = 12;
    private int _hMin=0;
    private int _hMax=0;
    private int _vMin=0;
    private int _vMax=0;
    private double _xMin = 0;
    private double _xMax = 10.0;
    private double _yMin = 0;
    private double _yMax = 30.0;
    private UtilDraw _drawUtil;
    private int _numPoint = 11;
    private double[] _xPoints = new double[_numPoint];
    private double[] _yPoints = new double[_numPoint];
    /**
     * Each stays null until a setter runs, and null selects automatic ticks in drawTicks.
     */
    private double[] _xTickValues = null;
    private double[] _yTickValues = null;
    private String[] _xTickNames = null;
    private String[] _yTickNames = null;
    private String _xAxisText = null;
    private String _yAxisText = null;
}
