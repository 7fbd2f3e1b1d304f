/*
 * Draws a side section of an auditorium in a Swing panel and can lay a colour sound-level map over
 * it, computed by a background worker. Each paint first calls setSizes, which rebuilds the
 * world-to-screen mapping from the panel size and the venue data. It then draws the background,
 * axes, the cached map image, audiences, stage, speaker array, a dB colour scale, the shaded
 * region past the auditorium length and the console shape, in that order. updatePlot starts a
 * GenerateColorPlot worker: propertyChange feeds its progress to a dialog, and pixelsUpdateDone
 * receives the result, builds the image and repaints. Mouse handlers turn pixel positions into
 * world coordinates, show a readout in the corner label and pass presses, drags and releases to an
 * optional MainFrame, while the same drawing code also serves printing through Printable.
 */
package veltenix;

import veltenix.arraydata.ArrayData;
import veltenix.print.PrintSettingsInterface;
import veltenix.util.UtilDraw;
import veltenix.util.UtilGeneral;
import veltenix.util.UtilGeometry;
import veltenix.util.UtilGraphics;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.PrintGraphics;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * Serves both as the on-screen plot and as the Printable, and stores print settings for
 * PrintSettingsInterface; of those settings, print applies only the scale factor and takes its
 * origin from the page's imageable area.
 */
public class PanelPlotMain
        extends JPanel
        implements PropertyChangeListener, Printable,
                   PrintSettingsInterface {

    /**
     * Venue, rigging and array model read by every draw method and mouse handler; updateDrawing,
     * updateDrawingWithoutRepaint and updatePlot each replace it.
     */
    private DreamlineData    _dreamlineData;
    /**
     * World-to-screen mapping that setSizes replaces with a new instance on every call, including
     * every paint, so any other object that keeps it can hold a stale mapping after a resize.
     */
    private UtilDraw         _drawUtil;
    /**
     * Scale factor handed to GenerateColorPlot and read again when the finished pixels are scaled
     * into _image, so both sides must see the same value; updatePlot sets it to 2 before it builds
     * the worker.
     */
    int                      _scaleFactor = 1;
    /**
     * Owning frame, which may stay null, as it does in main; each call into it is guarded by a
     * null check.
     */
    private MainFrame        _parentMainFrame = null;
    /**
     * Progress dialog created by updatePlot; propertyChange uses it without a null check, so it
     * relies on progress events arriving only after updatePlot has run.
     */
    private DialogProgressBar _progressBarForm = null;
    /**
     * Plot-area bounds in panel pixels; the constructor sets them first, then setSizes recomputes
     * them from the real or preferred size on each call.
     */
    private int              _hMin;
    private int              _hMax;
    private int              _vMin;
    private int              _vMax;
    /**
     * Pixel margins that separate the plot area from the panel edges, leaving room for the axis
     * labels and the dB colour scale.
     */
    private int              _BorderSizeLeft = 42;
    private int              _BorderSizeBottom = 34;
    private int              _BorderSizeRight = 45;
    private int              _BorderSizeTop = 10;
    /**
     * Last mouse position in pixels, set on press and after each drag step, so every drag step
     * measures its delta from the previous event rather than from the press.
     */
    private int              _previousMouseH;
    private int              _previousMouseV;
    private boolean          _mouseIsDown = false;
    /**
     * Worker result indexed [v][h], rows first; each entry is an index into the rainbow colour
     * table.
     */
    private int[][]          _pixelValues;
    /**
     * Tick length in pixels for both axes; the dB scale draws its own fixed 5 px ticks.
     */
    static final int         TickMarkLength = 5;
    /**
     * True while colour-map mode is on; it selects the inverted figure in drawStage and, together
     * with _updateImage, decides whether paintGraphics draws _image.
     */
    private boolean          _plotImage = false;
    /**
     * Cleared by updatePlot while the worker runs and set again in pixelsUpdateDone, so paints in
     * between skip _image even though _plotImage is already true.
     */
    private boolean          _updateImage = true;
    private Image            _image;
    private double           _printSettingsScaleFactor = 1.0; // This is used to handle different drawing sizes while printing
    /**
     * Stored and returned only through the PrintSettingsInterface accessors; print translates by
     * the page's imageable origin instead.
     */
    private Point2D.Double   _printSettingsTranslateVector = new Point2D.Double(0.0, 0.0);
    /**
     * World position of the array recorded at press time; each left-button drag step adds its
     * world delta to it.
     */
    private Point2D.Double   _previousRiggingPosition = new Point2D.Double(0.0, 0.0);
    private boolean _printToFile = false;
    /**
     * Corner label for the mouse and array readouts; setMouseLocationText makes it opaque only
     * while it holds text.
     */
    private JLabel jLabelText;
    public boolean isPrintToFile() {
        return _printToFile;
    }

    public void setPrintToFile(boolean _printToFile) {
        this._printToFile = _printToFile;
    }

    /**
     * Builds the panel around a new default DreamlineData.
     */
    public PanelPlotMain() {
        this(new DreamlineData());
    }

    /**
     * Until a frame is set, a press or release does nothing at all, while drags and moves still
     * update the label.
     */
    public void setParentMainFrame(MainFrame mainFrameParent)
    {
        _parentMainFrame = mainFrameParent;
    }

    private void rescalePanel()
    {
    }

    // Constructor
    public PanelPlotMain(DreamlineData dreamlineData)
    {
        // initComponents runs first so the label and the GroupLayout exist before the preferred
        // size is read below; the layout gaps give a preferred size of about 848 by 467 px.
        initComponents();

        _dreamlineData = dreamlineData;

        // No real size exists yet, so the starting bounds come from the preferred size, giving for
        // example _hMax 848 - 45 = 803 and _vMax 467 - 34 = 433; setSizes later recomputes them
        // and also subtracts the left and top borders from the far edges.
        _hMin = _BorderSizeLeft;
        _hMax = this.getPreferredSize().width - _BorderSizeRight;
        _vMin = _BorderSizeTop;
        _vMax = this.getPreferredSize().height - _BorderSizeBottom;

        _drawUtil = new UtilDraw( _hMin, _hMax, _vMin, _vMax);
        // Sets the world ranges through setSizes and schedules the first repaint.
        updateDrawing(_dreamlineData);
    }

    public boolean plotImageStatus()
    {
        return _plotImage;
    }

    /**
     * Shows the venue without the colour map: clearing _plotImage makes paintGraphics skip _image
     * and makes drawStage use the normal figure, even when an earlier image is still cached.
     */
    public void updateDrawing(DreamlineData dreamlineData)
    {
        _dreamlineData = dreamlineData;
        rescalePanel();
        setSizes();
        _plotImage = false;
        repaint();
    }

    // This refreshes the panel but does not repaint the drawing
    public void updateDrawingWithoutRepaint(DreamlineData dreamlineData)
    {
        // Same data swap and resizing as updateDrawing, but it leaves _plotImage unchanged and
        // does not repaint, so the caller decides when to paint.
        _dreamlineData = dreamlineData;
        rescalePanel();
        setSizes();
    }

    public void setSizes()
    {
        this.setSizes(false);
    }

    // Setter for the scaling factor for printing
    public void setDrawingScaleFactor(double factor)
    {
        _printSettingsScaleFactor = factor;
    }

    // Getter for the scaling factor for printing
    public double getDrawingScaleFactor()
    {
        return _printSettingsScaleFactor;
    }

    public void setDrawingTranslateVector(Point2D.Double vector)
    {
        // Copies the coordinates so later changes to the caller's object do not reach this panel.
        _printSettingsTranslateVector = new Point2D.Double(vector.x, vector.y);
    }

    // Getter for the translate vector for printing
    public Point2D.Double getDrawingTranslateVector()
    {
        // Returns the stored instance itself, not a copy, so a caller can change it in place.
        return _printSettingsTranslateVector;
    }

    // Setter for the printing orientation; the orientation is ignored
    public void setDrawingOrientation(int orientation)
    {
    }

    // Getter for the printing orientation; always 0
    public int getDrawingOrientation()
    {
        return 0;
    }

    public void updatePlot(DreamlineData dreamlineData)
    {
       // The data swap and setSizes come first so the worker gets the _drawUtil for the current
       // panel size; setSizes builds a new one on each call.
       _dreamlineData = dreamlineData;
       rescalePanel();
       setSizes();

       // Set before the worker is built because storePixelsInImage later scales by this same
       // field.
       _scaleFactor = 2;
       GenerateColorPlot generateColorPlot = new GenerateColorPlot(this, _dreamlineData, _drawUtil, _scaleFactor );
       // The dialog's range is 0 to 100, which is the range of the progress values that
       // propertyChange passes to it.
       _progressBarForm = new DialogProgressBar(0, 100);
      _progressBarForm.setLocationRelativeTo (this);
        _progressBarForm.setVisible(true);
      // The listener is attached before execute, so no progress event from the worker is missed.
      generateColorPlot.addPropertyChangeListener( this );
      generateColorPlot.execute();
      // _plotImage turns on at once, so drawStage switches to the inverted figure right away,
      // while the cleared _updateImage keeps the old or missing image from being drawn until the
      // result arrives.
      _plotImage = true;
      _updateImage = false;
    }

    // Callback when calculation of the pixel values is done
    public void pixelsUpdateDone(int[][] pixelvalues)
    {
        // Expects a non-empty rectangular array, because storePixelsInImage reads the width from
        // row 0.
        _pixelValues = pixelvalues;
        storePixelsInImage( _scaleFactor );
        _plotImage = true;
        if (_progressBarForm != null)
        {
            // The dialog is hidden and its window resources released once the map is ready.
            _progressBarForm.setVisible (false);
            _progressBarForm.dispose();
        }
        if (_parentMainFrame != null) {
            // Re-enables the frame's plot-image control now that a map is available.
            _parentMainFrame.setPlotImageButtonEnabled(true);
        }
        // With _plotImage already true, this lets the next paint draw the new image at the
        // top-left corner of the plot area.
        _updateImage = true;
        repaint();
    }

    // Create image from the calculated pixel values
    private void storePixelsInImage(int scaleFactor)
    {
        // Width comes from row 0 and height from the row count, so every row must have the same
        // length as row 0.
        int width = _pixelValues[0].length;
        int height = _pixelValues.length;
        int pixels[] = new int[width * height];
        int offset = 0;
        // Same rainbow table as the dB scale in drawDBLevels, so map colours and the legend match.
        LutValues lutValues = LutValuesFactory.getLutValues("RAINBOW_LUT");
        for(int v = 0; v < height; v++)
          for(int h = 0; h < width; h++) {
              Color color = lutValues.getColor(_pixelValues[v][h]);
              // Packs the colour as ARGB, with alpha in bits 24 to 31, red 16 to 23, green 8 to 15
              // and blue 0 to 7, the default RGB layout MemoryImageSource reads; opaque pure red
              // becomes 0xFFFF0000.
              pixels[offset++] =
                ( color.getAlpha() << 24 ) |
                ( color.getRed() << 16 ) |
                ( color.getGreen() << 8 ) |
                ( color.getBlue() );
          }
        // Rows are packed row after row with no padding, so the scan width equals width and row v
        // starts at offset v times width.
        Image image = createImage(new MemoryImageSource(width, height, pixels, 0, width));
        // The first pass sets the width to scaleFactor times the source height, with the height
        // kept in proportion; the second pass sets the height to that same product, with the width
        // kept in proportion.
        _image = image.getScaledInstance(scaleFactor * image.getHeight(this), -1, Image.SCALE_SMOOTH);
        _image = _image.getScaledInstance(-1, scaleFactor * image.getHeight(this), Image.SCALE_SMOOTH);
    }

    // callback to get progress of the pixel value calculations
    public void propertyChange( final PropertyChangeEvent evt )
    {
        // Only events named "progress" move the dialog and other property names are ignored; the
        // new value is cast to Integer, so the event must carry one.
        if ( evt.getPropertyName().compareTo("progress") == 0 )  {
            Integer progress = (Integer)(evt.getNewValue());
            _progressBarForm.setValue(progress);
        }
    }

    // This is to set the sizes for printing and drawing on screen.
    private void setSizes(Boolean isPrinting)
    {
        // Uses the laid-out size once the panel has one and the preferred size before that; the
        // far bounds subtract both borders, so a panel 900 px wide gives _hMin 42 and _hMax 900 -
        // 42 - 45 = 813.
        _hMin = _BorderSizeLeft;
        if (this.getWidth() > 0) {
            _hMax = this.getWidth() - _BorderSizeLeft - _BorderSizeRight;
        } else {
            _hMax = this.getPreferredSize().width - _BorderSizeLeft  - _BorderSizeRight;
        }

        _vMin =  _BorderSizeTop;
        if (this.getHeight() > 0) {
            _vMax = this.getHeight() - _BorderSizeTop - _BorderSizeBottom;
        } else {
            _vMax = this.getPreferredSize().height -  _BorderSizeTop - _BorderSizeBottom;
        }

        // A new UtilDraw is built here, so the world ranges set below apply only to this instance.
        _drawUtil = new UtilDraw( _hMin, _hMax, _vMin, _vMax);
        // Forces the world range to a 3:1 width-to-height ratio by stretching the short side:
        // begin 0, length 30 and height 8 give 24, which is not over 30, so yMax becomes 10;
        // height 12 gives 36 > 30, so xMax becomes 36.
        double xMin = _dreamlineData.getAuditoriumBegin();
        double xMax = _dreamlineData.getAuditoriumLength();
        double yMax = _dreamlineData.getAuditoriumHeight();
        if ( yMax * 3 >  xMax - xMin )
            xMax = xMin + 3 * yMax;
        else
           yMax = (xMax - xMin) / 3;
        // The vertical world range always starts at 0.
        _drawUtil.setWorldRanges( xMin, xMax, 0, yMax);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents()
    {
        // The label is created before the listeners and the layout, which refer to it.
        jLabelText = new JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setForeground(new java.awt.Color(255, 255, 255));
        // Every mouse event goes to a form* handler; the entered handler has an empty body.
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                formMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                formMouseDragged(evt);
            }
            public void mouseMoved(MouseEvent evt) {
                formMouseMoved(evt);
            }
        });

        // Starting colours only; setMouseLocationText switches to black on white whenever it shows
        // text.
        jLabelText.setBackground(new java.awt.Color(254, 254, 254));
        jLabelText.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabelText.setForeground(new java.awt.Color(1, 1, 1));
        jLabelText.setFocusable(false);

        // Pins the label 21 px from the top and 146 px from the right edge at 369 by 27 px; the
        // stretchable gaps fill the rest and their preferred sizes give the panel's preferred
        // size.
        GroupLayout layout = new GroupLayout( this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(333, Short.MAX_VALUE)
                .addComponent(jLabelText, GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE)
                .addGap(146, 146, 146))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addComponent(jLabelText, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(419, Short.MAX_VALUE))
        );
    }

    // This is to update or make disappear the mouse locations text in the upper right hand corner
    public void setMouseLocationText(String text, boolean blackColor)
    {
        // Empty text makes the label transparent so it does not cover the plot; non-empty text is
        // always black on white, whatever blackColor says.
        if (text.length() > 0) {
            jLabelText.setOpaque(true);
            jLabelText.setForeground(Color.BLACK);
            jLabelText.setBackground(Color.WHITE);
        } else {
            jLabelText.setOpaque(false);
        }
        jLabelText.setText(text);
    }

    // react on mouse pressed event
    private void formMousePressed(MouseEvent evt)
    {
        // A press has an effect only when a frame is set; the world coordinates use the current
        // mapping, so they follow the latest setSizes.
        if (_parentMainFrame != null) {
            int h = evt.getX();
            int v = evt.getY();
            Point point = evt.getLocationOnScreen();
            double x = _drawUtil.fromH2X( h );
            double y = _drawUtil.fromV2Y( v );

            _mouseIsDown = true;
            _previousMouseH = h;
            _previousMouseV = v;
            boolean buttonRight = SwingUtilities.isRightMouseButton(evt);
            // Stores the array position at press time as the base that left-button drags move
            // from.
            double arrayX = _dreamlineData.getRiggingData().getForwardBackward();
            double arrayY = _dreamlineData.getRiggingData().getHeight();
            _previousRiggingPosition.setLocation(arrayX, arrayY);
            if (_parentMainFrame != null)
                _parentMainFrame.dealWithImageMousePressed(h, v, x, y, point, buttonRight);

            // Display the position and angle of the array
            String text = "";
            // Reads the array values after the frame has handled the press, so the readout shows
            // any change the frame made, with one decimal for each value.
            text = String.format(Locale.getDefault(), " ARRAY  distance: %4.1f m,  height: %4.1f m,  angle: %4.1f\u00b0",
                                        _dreamlineData.getRiggingData().getForwardBackward(),
                                        _dreamlineData.getRiggingData().getHeight(),
                                        _dreamlineData.getRiggingAngle());
            setMouseLocationText(text, _plotImage);
        }
    }

    // react on mouse released event
    private void formMouseReleased(MouseEvent evt)
    {
        // Release clears the corner text, so the array readout stays only while a button is held.
        if (_parentMainFrame != null) {
            int h = evt.getX();
            int v = evt.getY();
            double x = _drawUtil.fromH2X( h );
            double y = _drawUtil.fromV2Y( v );
            _mouseIsDown = false;
            if (_parentMainFrame != null)
                _parentMainFrame.dealWithImageMouseReleased(h, v, x, y);

            setMouseLocationText("", _plotImage );
        }
    }

    // react on mouse dragged event
    private void formMouseDragged(MouseEvent evt)
    {
        // Converts the current and previous positions to world units with the current mapping, so
        // drag deltas follow the present world scale.
        int h = evt.getX();
        int v = evt.getY();
        double x = _drawUtil.fromH2X( h );
        double y = _drawUtil.fromV2Y( v );
        double previousX = _drawUtil.fromH2X( _previousMouseH );
        double previousY = _drawUtil.fromV2Y( _previousMouseV );
        boolean rightButton = SwingUtilities.isRightMouseButton(evt);
        double arrayX = 0;
        double arrayY = 0;
        // Left-button drag adds the world delta to the stored base, for example base (4.0, 6.0)
        // and a step from (10.0, 3.0) to (10.5, 2.8) gives (4.5, 5.8); a right-button drag reads
        // the array's present position from the data instead.
        if (! rightButton) {
            arrayX = _previousRiggingPosition.x + x - previousX;
            arrayY = _previousRiggingPosition.y + y - previousY;
            _previousRiggingPosition.setLocation(arrayX, arrayY);
        } else {
            arrayX = _dreamlineData.getRiggingData().getForwardBackward();
            arrayY = _dreamlineData.getRiggingData().getHeight();
        }

        // The frame gets both the current and previous positions in pixels and in world units, so
        // it can apply the step itself.
        if (_parentMainFrame != null)
            _parentMainFrame.dealWithImageMouseDragged(h, v, x, y, _previousMouseH, _previousMouseV, previousX, previousY);

        // Display the position and angle of the array
        String text = "";
        // The readout comes from the data model after the frame has handled the drag, not from the
        // local values computed above.
        text = String.format(Locale.getDefault(), " ARRAY  distance: %4.1f m,  height: %4.1f m,  angle: %4.1f\u00b0",
                                      _dreamlineData.getRiggingData().getForwardBackward(),
                                      _dreamlineData.getRiggingData().getHeight(),
                                      _dreamlineData.getRiggingAngle());
        setMouseLocationText(text, _plotImage);
        // Updated only after the frame call, so that call still received the previous position.
        _previousMouseH = h;
        _previousMouseV = v;
    }

    // react on mouse moved event when mouse isn't pressed
    private void formMouseMoved(MouseEvent evt)
    {
        int h = evt.getX();
        int v = evt.getY();
        double x = _drawUtil.fromH2X( h );
        double y = _drawUtil.fromV2Y( v );


        //Display the position of the mouse and the SPL value there
        String text = "";
        // A readout appears only inside the world rectangle; outside it the text stays empty and
        // the label turns transparent.
        if ( x >= _drawUtil.getWorldMinX() && x <= _drawUtil.getWorldMaxX() && y >= _drawUtil.getWorldMinY() && y <= _drawUtil.getWorldMaxY()) {
           // Rounding to two decimals happens before the SPL lookup, so the value shown matches
           // the coordinates shown.
           x = UtilGeneral.DoubleRoundDecimals(x, 2);
           y = UtilGeneral.DoubleRoundDecimals(y, 2);
            double spl = GenerateColorPlot.getSPLValue(x, y, _dreamlineData);
            int freq = _dreamlineData.getBandwidthData().get_centerFrequency();
            int numFreq = _dreamlineData.getBandwidthData().get_numberOfFrequencies();
            String freqStr = "";
            // Below 1000 Hz the frequency shows as whole hertz, otherwise as kilohertz with one
            // decimal: 800 gives "f: 800 Hz" and 2500 gives "f: 2.5 kHz".
            if (freq < 1000) {
                freqStr = String.format("f: %d Hz", freq);
            } else {
                freqStr = String.format("f: %.1f kHz", freq/1000.);
            }
            String bandwidthStr = "";
            // More than one frequency is labelled as a three-octave band, otherwise as one third
            // of an octave.
            if (numFreq > 1)
                bandwidthStr = "BW: 3 oct";
            else
                bandwidthStr = "BW: 1/3 oct";
         text = String.format(Locale.getDefault(), " d: %4.1fm, h: %4.1fm,  SPL: %3.0fdB, %s, %s",
                   x, y, spl, freqStr, bandwidthStr);
        }
        // Built from the rounded coordinates inside the plot and from the raw ones outside it,
        // because the rounding only happens within the branch.
        Point2D.Double point = new Point2D.Double(x, y);
        setMouseLocationText(text, _plotImage);

        // If in an audience area, display the frequency response curve along with the audience area panel
        // Test this in a loop over the audience data
        boolean showFrequencyResponse = false;
        // Any active audience whose offset line lies within squared distance 0.1 of the pointer,
        // about 0.32 world units, turns the frequency response on; the loop checks every audience
        // and does not stop at the first hit.
        for (int i = 0; i < _dreamlineData.getAudienceData().length; i++)
        {
            DataAudience audienceData = _dreamlineData.getAudienceData()[i];
            if ( audienceData.isActive() ) {
                double dist = UtilGeneral.getPointLineSquaredDistance(point, audienceData.getLineWithHeightOffset());
                if (dist < 0.1) {
                    showFrequencyResponse = true;
                }
            }
        }
        // Outside every audience line the frame redraws its plain SPL panel, and this happens on
        // every mouse move.
        if (_parentMainFrame != null) {
            if (showFrequencyResponse)
                _parentMainFrame.setFrequencyResponseCurve(x, y );
            else
                _parentMainFrame.redrawSPLPlotPanel();
        }
    }

    private void formMouseEntered(MouseEvent evt)
    {
    }

    private void formMouseExited(MouseEvent evt)
    {
        // Leaving the panel clears the readout so no stale text remains.
        setMouseLocationText("", false);
    }

    // This plots the audiences
    private void drawAudiences(Graphics2D g)
    {
        // Each active audience takes the colour at its own index in the three-entry table, so a
        // colour stays tied to the audience slot and not to the count of active audiences.
        Color oldColor = g.getColor();
        Color[] colors = { new Color(255, 0, 128), new Color(128,255, 0), new Color(0, 128, 255) };
        for (int i = 0; i < _dreamlineData.getAudienceData().length; i++)
        {
            DataAudience audienceData = _dreamlineData.getAudienceDataElement(i);
            if ( audienceData.isActive() ) {
                g.setColor(colors[i]);
                Stroke oldStroke = g.getStroke();
                g.setStroke(new BasicStroke(4));
                // The audience line is drawn with a thick coloured stroke, then the height-offset
                // line as a thin grey line on top; the offset line is the one the mouse handler
                // and the speaker pointers test against.
                Line2D.Double lineWorld = audienceData.getLine();
                Line2D.Float lineScreen = _drawUtil.lineWorldToScreen(lineWorld);
                g.draw(lineScreen);
                g.setColor(Color.GRAY);
                g.setStroke(new BasicStroke(1));
                lineWorld = audienceData.getLineWithHeightOffset();
                lineScreen = _drawUtil.lineWorldToScreen(lineWorld);
                g.draw(lineScreen);
                // Only the stroke is restored per audience; the colour is restored once after the
                // loop.
                g.setStroke(oldStroke);
            }
        }
        g.setColor(oldColor);
    }

    // We indicate everything behind the audience by a lighter color
    private void drawAuditoriumBehindAudience(Graphics2D g2d)
    {
        // Shades from the auditorium length to the right edge of the world only when more than 2
        // world units remain: length 30 with world maximum 36 shades 30 to 36, while a maximum of
        // 31 draws nothing.
        double xMin = _dreamlineData.getAuditoriumLength();
        if (xMin + 2.0 < _drawUtil.getWorldMaxX()) { // only if the auditoriumlength is within in the drawing range
            UtilGraphics.fillWorldRectangle(new Point2D.Double(xMin, _drawUtil.getWorldMaxY()),
                                            new Point2D.Double(_drawUtil.getWorldMaxX(), _drawUtil.getWorldMinY()),
                                            new Color(198, 198, 198), _drawUtil, g2d);
        }
    }

    private void drawStage(Graphics2D g)
    {
        // The defaults put the figure's corner at world x 0 on the y = 0 line when no stage is
        // active.
        int vHeight = _drawUtil.fromY2V(0.0);
        int hPositiveWidth = _drawUtil.fromX2H(0.0);
        int vMin = _drawUtil.fromY2V(_drawUtil.getWorldMinY());
        int hMin = _drawUtil.fromX2H(_drawUtil.getWorldMinX());
        // An active stage moves the figure's corner to the stage height and positive width, and
        // adds a grey outline from the left edge along the stage top and then down to the bottom
        // of the world range.
        if (_dreamlineData.getStageData().isActive()) {
            vHeight = _drawUtil.fromY2V(_dreamlineData.getStageData().getHeight());
            hPositiveWidth = _drawUtil.fromX2H(_dreamlineData.getStageData().getWidthPositive());
            Color oldColor = g.getColor();
            Stroke oldStroke = g.getStroke();
            g.setStroke(new BasicStroke(3.0f));
            g.setColor(Color.GRAY);
            g.drawLine(hMin, vHeight, hPositiveWidth, vHeight);
            g.drawLine(hPositiveWidth, vHeight, hPositiveWidth, vMin);
            g.setStroke(oldStroke);
            g.setColor(oldColor);
        }

        // draw the figure image on the stage
        Image image = UtilGeneral.GetLaLineaImage(this);
        image = new ImageIcon(image).getImage();
        try {
        BufferedImage bufferedImage;
        // The normal figure is used over the plain view and the inverted one in colour-map mode.
        if (! _plotImage )
            bufferedImage = UtilGeneral.GetLaLineaBufferedImage(this);
        else
            bufferedImage = UtilGeneral.GetLaLineaInvertedBufferedImage(this);
        int width = bufferedImage.getWidth();
        int height = bufferedImage.getHeight();
        // Converts the bitmap's pixel size to world units, then scales it to 2.0 world units high
        // and 1.2 wide: a 100 px bitmap that spans 4.0 world units gets a factor of 0.5 and is
        // drawn 50 px tall.
        double ySize = _drawUtil.fromDV2DY(height);
        double xSize = _drawUtil.fromDH2DX(width);
        double heightFactor = 2.0 / ySize;
        double widthFactor = 1.2 / xSize;
        int newHeight = (int)(height * heightFactor);
        int newWidth = (int)(width * widthFactor);
        // Turns on antialiasing in the graphics' current hints; the change persists for the later
        // draw calls in paintGraphics.
        RenderingHints rh = g.getRenderingHints();
        rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHints(rh);
        // The figure's bottom-right corner sits at the stage edge and stage height, so it stands
        // on the stage.
        g.drawImage(bufferedImage, hPositiveWidth-newWidth, vHeight-newHeight, hPositiveWidth, vHeight,
                                   0, 0, width, height, null);
        } catch (Exception e) {
        }

    }

    /**
     * Draws a dashed pointer along each active speaker's normal, then the array body, either as
     * one outline or as separate panels depending on the array type; the stroke and colour are
     * restored at the end.
     */
    private void drawArrayData(Graphics2D g)
    {
        ArrayData arrayData = _dreamlineData.getArrayData();
        Color oldColor = g.getColor();
        Stroke oldStroke = g.getStroke();
        float[] dash1 = { 4f };
        BasicStroke dashed = new BasicStroke(1.0f,
                                           BasicStroke.CAP_BUTT,
                                           BasicStroke.JOIN_MITER,
                                           10.0f, dash1, 0.0f);

        for (int i = 0; i < arrayData.getNumberOfSpeakers(); i++) {
            g.setStroke(new BasicStroke(2.0f));
            if (arrayData.speakerIsActive(i)) {
                Point2D.Double speakerPosition = arrayData.getSpeakerPositions()[i];
                Point2D.Double speakerNormal = arrayData.getSpeakerNormals()[i];

                // Get points on the side walls
                Point2D.Double pointerPoint = new Point2D.Double();
                // Ray parameters at which the normal reaches each world edge; the smallest
                // positive one is where the ray leaves the drawing. For a speaker at (2, 8) with
                // normal (0.8, -0.6) in x 0..36, y 0..12, the right edge gives 42.5, the bottom
                // 13.33 and the top a negative value, so the pointer ends at (12.67, 0).
                double scaleX_max = ( _drawUtil.getWorldMaxX() - speakerPosition.x) / speakerNormal.x;
                double scaleX_min = ( _drawUtil.getWorldMinX() - speakerPosition.x) / speakerNormal.x;
                double scaleY_max = ( _drawUtil.getWorldMaxY() - speakerPosition.y) / speakerNormal.y;
                double scaleY_min = ( _drawUtil.getWorldMinY() - speakerPosition.y) / speakerNormal.y;

                double scale = scaleX_max;
                // The right-edge parameter is used unless it is negative, meaning the normal
                // points left, in which case the left edge is used.
                if (scaleX_max < 0.0)
                    scale = scaleX_min;
                if (scaleY_max > 0.0 && scaleY_max < scale)
                    scale = scaleY_max;
                if (scaleY_min > 0.0 && scaleY_min < scale)
                    scale = scaleY_min;
                pointerPoint.x = speakerPosition.x + scale * speakerNormal.x;
                pointerPoint.y = speakerPosition.y + scale * speakerNormal.y;

                // Get points on the audience or the back wall
                Point2D.Double intersectionWithAudience = new Point2D.Double();
                // The pointer ends at the nearest audience hit if there is one, otherwise at the
                // back wall, and otherwise at the world edge found above.
                if ( getSpeakerNormalAudienceLineIntersection( new Line2D.Double(speakerPosition, pointerPoint), intersectionWithAudience) ) {
                    pointerPoint.x = intersectionWithAudience.x;
                    pointerPoint.y = intersectionWithAudience.y;
                } else {
                    Point2D.Double intersectionWithBackWall = new Point2D.Double();
                    if ( getSpeakerNormalAuditoriumBackWallIntersection( new Line2D.Double(speakerPosition, pointerPoint), intersectionWithBackWall)) {
                        pointerPoint.x = intersectionWithBackWall.x;
                        pointerPoint.y = intersectionWithBackWall.y;
                    }
                }

                // Pointers use the dashed grey stroke; the loop sets a 2 px stroke again before
                // each speaker.
                g.setStroke(dashed);
                Color oldColor2 = g.getColor();
                g.setColor(Color.GRAY);
                g.draw( _drawUtil.lineWorldToScreen( new Line2D.Double(speakerPosition, pointerPoint) ) );
                g.setColor(oldColor2);
            }
        }

        // Arrays that are not SPX or LINEX are filled as one outline: corner 0 of each panel in
        // index order, corners 1 and 2 of the last panel, then corner 3 of each panel in reverse,
        // giving 2n + 2 vertices, so 3 speakers give 8.
        if (! _dreamlineData.isArrayType_SPX_OR_LINEX() ) {
            int []xPoints = new int[2 * arrayData.getNumberOfSpeakers() + 2];
            int []yPoints = new int[2 * arrayData.getNumberOfSpeakers() + 2];
            int index = 0;
            for (int i = 0; i < arrayData.getNumberOfSpeakers(); i++) {
                xPoints[index] = _drawUtil.fromX2H(arrayData.getPanelPositions()[i][0].x);
                yPoints[index] = _drawUtil.fromY2V(arrayData.getPanelPositions()[i][0].y);
                index++;
            }
            // The last panel is indexed as count minus one, so this branch needs at least one
            // speaker.
            xPoints[index] = _drawUtil.fromX2H(arrayData.getPanelPositions()[arrayData.getNumberOfSpeakers()-1][1].x);
            yPoints[index] = _drawUtil.fromY2V(arrayData.getPanelPositions()[arrayData.getNumberOfSpeakers()-1][1].y);
            index++;
            xPoints[index] = _drawUtil.fromX2H(arrayData.getPanelPositions()[arrayData.getNumberOfSpeakers()-1][2].x);
            yPoints[index] = _drawUtil.fromY2V(arrayData.getPanelPositions()[arrayData.getNumberOfSpeakers()-1][2].y);
            index++;

            for (int i = arrayData.getNumberOfSpeakers() - 1; i >= 0; i--) {
                xPoints[index] = _drawUtil.fromX2H(arrayData.getPanelPositions()[i][3].x);
                yPoints[index] = _drawUtil.fromY2V(arrayData.getPanelPositions()[i][3].y);
                index++;
            }
            g.setColor(new Color(100, 100, 100));
            g.fillPolygon(xPoints, yPoints, yPoints.length);
        } else {
            // SPX and LINEX arrays draw each panel as its own four-corner shape with gradient
            // fills, plus a grey cabinet front when cabinet front data exist.
            for (int i = 0; i < arrayData.getNumberOfSpeakers(); i++) {
                int []xPoints = new int[4];
                int []yPoints = new int[4];
                for (int j = 0; j < 4; j++) {
                    xPoints[j] = _drawUtil.fromX2H(arrayData.getPanelPositions()[i][j].x);
                    yPoints[j] = _drawUtil.fromY2V(arrayData.getPanelPositions()[i][j].y);
                }
                UtilGraphics.fillGradientPolygon(g, xPoints, yPoints);
                UtilGraphics.fillGradientCircle(g, xPoints, yPoints);
                if (arrayData.getCabinetFront() != null) {
                    g.setColor(new Color(100, 100, 100));
                    // The same point arrays are reused and overwritten with the cabinet corners.
                    for (int j = 0; j < 4; j++) {
                        xPoints[j] = _drawUtil.fromX2H(arrayData.getCabinetFrontPositions()[i][j].x);
                        yPoints[j] = _drawUtil.fromY2V(arrayData.getCabinetFrontPositions()[i][j].y);
                    }
                    g.fillPolygon(xPoints, yPoints, yPoints.length);
                }
            }
        }

        g.setStroke(oldStroke);
        g.setColor(oldColor);
    }

    // This returns true if the speaker normal line intersects with an audience line
    // The intersection point is stored in intersectionPoint
    private boolean getSpeakerNormalAudienceLineIntersection(Line2D.Double speakerNormal, Point2D.Double intersectionPoint)
    {
        // Checks both the offset line and the base line of each active audience and keeps the hit
        // nearest the speaker by squared distance, so the first surface along the normal wins; the
        // output point is written only when a closer hit is found and is left unchanged when the
        // result is false.
        double minDistance = 10000000; // Some large number that will be larger than the distance to any intersect point
        boolean foundOne = false;

        for (int i = 0; i < _dreamlineData.getAudienceData().length; i++)
        {
            if ( _dreamlineData.getAudienceData()[i].isActive() ) {
                Line2D.Double audienceLineSegment = _dreamlineData.getAudienceData()[i].getLineWithHeightOffset();
                // The Line2D test is a quick yes or no; the utility then computes the actual point
                // and may still report no intersection.
                if (speakerNormal.intersectsLine(audienceLineSegment)) {
                    Point2D.Double tmpIntersect = new Point2D.Double(0, 0);
                    if ( UtilGeometry.intersectionLineSegmentWithLineSegment( speakerNormal, audienceLineSegment, tmpIntersect) ) {
                        double distance = UtilGeneral.getPointPointSquaredDistance(speakerNormal.getP1(), tmpIntersect);
                        if (distance < minDistance) {
                            minDistance = distance;
                            intersectionPoint.x = tmpIntersect.x;
                            intersectionPoint.y = tmpIntersect.y;
                            foundOne = true;
                        }
                    }
                }
                audienceLineSegment = _dreamlineData.getAudienceData()[i].getLine();
                if (speakerNormal.intersectsLine(audienceLineSegment)) {
                    Point2D.Double tmpIntersect = new Point2D.Double(0, 0);
                    if ( UtilGeometry.intersectionLineSegmentWithLineSegment( speakerNormal, audienceLineSegment, tmpIntersect) ) {
                        double distance = UtilGeneral.getPointPointSquaredDistance(speakerNormal.getP1(), tmpIntersect);
                        if (distance < minDistance) {
                            minDistance = distance;
                            intersectionPoint.x = tmpIntersect.x;
                            intersectionPoint.y = tmpIntersect.y;
                            foundOne = true;
                        }
                    }
                }
            }
        }
        return foundOne;
    }

    // This looks for an intersection with the rear wall
    // If found it returns true and it stores the intersection point in intersectionPoint
    private boolean  getSpeakerNormalAuditoriumBackWallIntersection(Line2D.Double speakerNormal, Point2D.Double intersectionPoint)
    {
        // The back wall is a vertical segment from y 0 to 1000 at the largest x2 among the active
        // audience offset lines, so offset lines ending at 18 and 27 put the wall at x 27; with no
        // active audience the method returns false and leaves the point unchanged.
        double maxX = -10000000;
        boolean audienceFound = false;
        boolean intersectionFound = false;

        for (int i = 0; i < _dreamlineData.getAudienceData().length; i++) {
            if ( _dreamlineData.getAudienceData()[i].isActive() ) {
                Line2D.Double audienceLineSegment = _dreamlineData.getAudienceData()[i].getLineWithHeightOffset();
                if (audienceLineSegment.x2 > maxX ) {
                    maxX = audienceLineSegment.x2;
                    audienceFound = true;
                }
            }
        }

        if (audienceFound) {
            Point2D.Double p1 = new Point2D.Double(maxX, 0);
            Point2D.Double p2 = new Point2D.Double(maxX, 1000);
            Line2D.Double backWallLineSegment = new Line2D.Double(p1, p2);
            if (speakerNormal.intersectsLine(backWallLineSegment)) {
                Point2D.Double tmpIntersect = new Point2D.Double(0, 0);
                if ( UtilGeometry.intersectionLineSegmentWithLineSegment( speakerNormal, backWallLineSegment, tmpIntersect) ) {
                    intersectionPoint.x = tmpIntersect.x;
                    intersectionPoint.y = tmpIntersect.y;
                    intersectionFound = true;
                }
            }
        }
        return intersectionFound;
    }

    /**
     * Fills the plot area inset by 1 px with two layered gradients: an opaque horizontal
     * light-to-dark pass, then a vertical pass at alpha 196 over it; the gradient coordinates are
     * relative to panel point (0, 0), not to hMin.
     */
    private void fillBackgroundGradient(Graphics2D g2d)
    {
        int hMin = _drawUtil.getScreenMinH();
        int hMax = _drawUtil.getScreenMaxH();
        int vMin = _drawUtil.getScreenMinV();
        int vMax = _drawUtil.getScreenMaxV();

        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();
        Color gradientDark = new Color(40, 4, 90, 255);
        Color gradientLight = new Color(70, 7, 135, 255);
        GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, gradientLight, (float) hMax - hMin - 2.0f, 0.0f, gradientDark);
        g2d.setPaint(gp2);
        g2d.fillRect(hMin + 1, vMin + 1, hMax - hMin - 2, vMax - vMin - 2);

        Color gradientDarkTransHalf = new Color(40, 4, 90, 196);
        Color gradientLightTranshalf = new Color(70, 7, 135, 196);
        GradientPaint gp3 = new GradientPaint((float) hMax - hMin - 2.0f, 0.0f, gradientLightTranshalf, (float) hMax - hMin - 2.0f, (float) vMax - vMin - 2.0f, gradientDarkTransHalf);
        g2d.setPaint(gp3);
        g2d.fillRect(hMin + 1, vMin + 1, hMax - hMin - 2, vMax - vMin - 2);

        // setColor also replaces the gradient paint, so later drawing uses a plain colour again.
        g2d.setColor(oldColor);
        g2d.setStroke(oldStroke);
    }

    private void drawMixingConsole(Graphics2D g2d)
    {
        DataFOHConsoleShape.DrawMixingConsole(_dreamlineData, _drawUtil, g2d);
    }

    /**
     * Draws the plot border with a 2 px stroke, then the ticks, then axis titles that end in the
     * length unit name in parentheses; the 2 px stroke stays set after this method.
     */
    private void drawAxes(Graphics2D g2d)
    {
        int hMin = _drawUtil.getScreenMinH();
        int hMax = _drawUtil.getScreenMaxH();
        int vMin = _drawUtil.getScreenMinV();
        int vMax = _drawUtil.getScreenMaxV();

        // plot area border
        g2d.setColor(new Color(35, 0, 35));
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.drawLine(hMin, vMin, hMin, vMax);
        g2d.drawLine(hMin, vMax, hMax, vMax);
        g2d.drawLine(hMax, vMax, hMax, vMin);
        g2d.drawLine(hMax, vMin, hMin, vMin);

        drawTicks(g2d);

        String unitString = " (" + _dreamlineData.getUnits().getLengthString() + ")";

        // x-axis unit string
        String distanceStr = "distance";
        String heightStr = "height";
        String text  =  distanceStr + unitString;
        UtilGraphics.drawXAxisNameString(g2d, text, _hMin, _hMax, _vMin, _vMax);

        // y-axis unit string
        text  = heightStr + unitString;
        UtilGraphics.drawYAxisNameString(g2d, text, _hMin, _hMax, _vMin, _vMax);
    }

    /**
     * X ticks hang below the y = 0 line, with one at the world minimum and then every 5 display
     * units from 0 up to the auditorium length; y ticks point left at the auditorium begin every 2
     * display units. Labels are converted back to display units and shown with no decimals, so
     * with a unit factor of 1 a length of 30 gives ticks 0, 5, ..., 30.
     */
    private void drawTicks(Graphics2D g2d)
    {
        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();

        g2d.setColor(new Color(0, 0, 0));

        // first plot the origin
        double xVal = _drawUtil.getWorldMinX();
        int vVal = _drawUtil.fromY2V(0.0);
        int hVal = _drawUtil.fromX2H(xVal);
        g2d.drawLine(hVal, vVal, hVal, vVal + TickMarkLength);
        String str = String.format("%.0f",_dreamlineData.getUnits().getLengthSI2Unit(xVal));
        UtilGraphics.drawXAxisTextString(g2d, str, hVal, vVal);

        // The plot ticks in a loop
        xVal = 0.0;
        double xMax = _dreamlineData.getAuditoriumLength();
        while ( xVal <= xMax ) {
            vVal = _drawUtil.fromY2V(0.0);
            hVal = _drawUtil.fromX2H(xVal);
            g2d.drawLine(hVal, vVal, hVal, vVal + TickMarkLength);
            str = String.format("%.0f",_dreamlineData.getUnits().getLengthSI2Unit(xVal));
            UtilGraphics.drawXAxisTextString(g2d, str, hVal, vVal);
            xVal += _dreamlineData.getUnits().getLengthUnit2SI(5.0);
        }

        double yVal = _drawUtil.getWorldMinY();
        while ( yVal <= _drawUtil.getWorldMaxY() ) {
            vVal = _drawUtil.fromY2V(yVal);
            hVal = _drawUtil.fromX2H(_dreamlineData.getAuditoriumBegin());
            g2d.drawLine(hVal, vVal, hVal - TickMarkLength, vVal);
            str = String.format("%.0f", _dreamlineData.getUnits().getLengthSI2Unit(yVal));
            UtilGraphics.drawYAxisTextString(g2d, str, hVal, vVal);
            yVal += _dreamlineData.getUnits().getLengthUnit2SI(2.0);
        }

        // reset the colors and strokes
        g2d.setColor(oldColor);
        g2d.setStroke(oldStroke);
    }

    /**
     * Draws the colour legend to the right of the plot: a bar 30 px wide whose row i, counted up
     * from the bottom, takes table index round(255 * i / ySize), so for ySize 400 row 200 gets
     * index 128 and the bottom row gets 0.
     */
    private void drawDBLevels(Graphics2D g)
    {
        Color oldColor = g.getColor();

        LutValues lutValues = LutValuesFactory.getLutValues("RAINBOW_LUT");

        int xTop = _hMax + 50;
        int width = 30;
        int yTop = _vMin + 2*_BorderSizeTop;
        int yBottom = _vMax;
        int ySize = yBottom - yTop;

        // draw the color area and a surrounding black rectangle
        g.setColor(new Color(0, 0, 0));
        g.drawRect(xTop, yTop, width, ySize);
        for (int i = 0; i < ySize; i++) {
            double indexDbl = (255.0 * i) / ySize;
            int vOffset = yBottom - 1 - i;
            g.setColor(lutValues.getColor((int)(indexDbl+0.5)));
            g.drawLine(xTop + 1, vOffset, xTop + width - 1, vOffset);
        }

        // add the tick marks and numbers
        g.setColor(new Color(0, 0, 0));
        // Marker labels run from 0 to -60 dB in 5 dB steps; dbRange is the range negated, so a
        // range of 30 keeps only 0 to -30.
        final int []markerDbValues = { 0, -5, -10, -15, -20, -25, -30, -35, -40, -45, -50, -55, -60 };
        int dbRange = 0 - (int) _dreamlineData.get_plotDBLevelsData().get_rangeDB();
        double scale  = _dreamlineData.get_plotDBLevelsData().get_rangeDB();
        for (int i = 0; i < markerDbValues.length; i++)
        {
            if (dbRange <= markerDbValues[i]) {
                // Each marker's position is scaled by its share of the range: with range 30 and
                // ySize 401, -15 lands 201 px below the top and -30 lands at the bottom; the 0
                // marker is pinned to the exact top.
                int yPos = (int)(yTop + 1 - (ySize - 1.0 ) * (markerDbValues[i] / scale) );
                if (i == 0)
                    yPos = yTop;
                g.drawLine(xTop, yPos, xTop - 5, yPos);
                double dB = markerDbValues[i];
                if (dB < -60.0)
                    dB = - 60.0;
                else if (dB > 0.0)
                    dB = 0.0;
                // Only every second marker gets a number, which puts the labels 10 dB apart.
                if (i%2 == 0)
                {
                    String msg = String.format("%d", (int)dB);
                    UtilGraphics.drawYAxisTextString(g, msg, xTop, yPos);
                }
            }
        }

        // The title sits above the legend, starting 10 px to the right of the plot area.
        String str = "SPL(dB)";
        int xPos = _hMax + 10;
        int yPos =  _vMin + _BorderSizeTop;
        Font oldFont = g.getFont();
        g.setFont(new Font("Monospaced", Font.BOLD, 18));
        g.drawString(str, xPos, yPos);
        g.setFont(oldFont);

        g.setColor(oldColor);
    }

    private void printDrawingInformation(Graphics2D g2D, PageFormat pf, Dimension drawingSize)
    {
        Font oldFont = g2D.getFont();
        g2D.setFont(new Font("Arial", Font.PLAIN, 16));
        FontMetrics fm = g2D.getFontMetrics();

        // set the colors
        Color bg = g2D.getBackground();
        if ( bg.getRed() + bg.getBlue() + bg.getBlue() > 128 )
            g2D.setColor(Color.BLACK);
        g2D.setColor(new Color(0,0,0));

        // Get the length of the message
        int ascent = fm.getMaxAscent();
        int descent = fm.getMaxDescent();

        int msg_width = fm.stringWidth("freuency of the");

        // set the location where you want the text to start drawing
        int positionH = (int)pf.getImageableX();
        int positionV = drawingSize.height+20;
        int deltaV = ascent + descent + 5;
        System.out.println(String.format( "positionV: %d pageHeight: %f, ", positionV, pf.getImageableHeight()));
        int deltaH;
        int indentH = 30;
        deltaH = msg_width + indentH;
        positionV += deltaV;
        int drawHbegin = positionH - 3;
        int drawVbegin = positionV - deltaV;
        g2D.drawRect(drawHbegin, drawVbegin, Math.abs(350), Math.abs((int)(deltaV*4.5)));

        // Project data
         UtilGraphics.drawNameLargeBold(g2D, positionV, positionH, "Project Information");
        positionV += deltaV;
        String  valueStr = _dreamlineData.getProjectInformation().getProjectName();
        UtilGraphics.drawNameValuePairAlignLeft( g2D, positionV, positionH, positionH + deltaH, "Name" , valueStr);
        positionV += deltaV;
        valueStr = _dreamlineData.getProjectInformation().getLocation();
        UtilGraphics.drawNameValuePairAlignLeft( g2D, positionV, positionH, positionH + deltaH, "Location" , valueStr);
        positionV += deltaV;
        Date date = _dreamlineData.getProjectInformation().getDate();
        valueStr = UtilGeneral.getSimpleDateString(date);
        UtilGraphics.drawNameValuePairAlignLeft( g2D, positionV, positionH, positionH + deltaH, "Date" , valueStr);
        positionV += deltaV;

        // System data
        positionV += deltaV;
        valueStr = _dreamlineData.getBandwidthData().getCenterFrequencyString();
        UtilGraphics.drawNameValuePairAlignLeft( g2D, positionV, positionH, positionH + deltaH, "Frequency" , valueStr);
        positionV += deltaV;
        valueStr = _dreamlineData.getArrayData().getArrayName();
        UtilGraphics.drawNameValuePairAlignLeft( g2D, positionV, positionH, positionH + deltaH, "System" , valueStr);
        positionV += deltaV;
        valueStr = String.format("%d", _dreamlineData.getArrayData().getNumberOfActiveSpeakers());
        UtilGraphics.drawNameValuePairAlignLeft( g2D, positionV, positionH, positionH + deltaH, "Active number" , valueStr);

        g2D.setFont(oldFont);
    }

    /**
     * Prints a single page: index 0 prints and any higher index returns NO_SUCH_PAGE. The origin
     * moves to the imageable area and the drawing is scaled by the print scale factor, while
     * setSizes still uses the panel's on-screen size, so the page size only affects the result
     * through that factor.
     */
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException
    {
        if (page >= 1) {
            return Printable.NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D) g;

        pf.setOrientation(PageFormat.LANDSCAPE);
        System.out.println(String.format("print Page CM Size: w: %f h: %f", pf.getWidth(), pf.getHeight()));
        // Points to centimetres at 72 points and 2.54 cm per inch, so 842 points gives about 29.7
        // cm.
        System.out.println(String.format("print Page: w: %f cm h: %f cm", pf.getWidth() * 2.54/72.0, pf.getHeight() * 2.54/72.0));
        g2d.translate(pf.getImageableX(), pf.getImageableY());
        g2d.scale(getDrawingScaleFactor(), getDrawingScaleFactor());
        setSizes(true);
        _drawUtil.Print("inside print");

        System.out.println(String.format( "print getImageableX: %f, getImageableY: %f", pf.getImageableX(), pf.getImageableY()));
        System.out.println(String.format( "print getWidth: %f, getHeight: %f", pf.getWidth(), pf.getHeight()));

        // Double buffering is switched off so Swing draws straight into the printer graphics
        // instead of an offscreen buffer, and switched back on once painting is done.
        disableDoubleBuffering(this);
        paintGraphics(g2d, true);
        enableDoubleBuffering(this);

        return Printable.PAGE_EXISTS;
    }

    /**
     * Changes the RepaintManager that serves the component, so the setting applies to every
     * component sharing that manager, not only to c.
     */
    public static void disableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }

    public static void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }

    /**
     * AWT print graphics get the print variant, which leaves out the on-screen border and
     * background gradient.
     */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        Graphics2D g2d = (Graphics2D)g;
        if (g instanceof PrintGraphics) {
            paintGraphics(g2d, true);
        } else {
            paintGraphics(g2d, false);
        }
    }

    /**
     * Draws in layers, each covering the ones before it, so changing the order changes what stays
     * visible; setSizes runs on every paint, so a resize needs no other handling.
     */
    protected void paintGraphics(Graphics2D g2d, boolean printing)
    {
        // setRenderingHints replaces all of the graphics' existing hints with antialiasing and
        // quality rendering.
        RenderingHints renderHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        renderHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHints(renderHints);
        setSizes();
        System.out.println(String.format( "dreamlinePlotPanel paintGraphics: w: %d h :%d", size().width, size().height));
        if (!printing) {
            UtilGraphics.drawPanelBorderAndSetBackgroundMetal(this, g2d);
            fillBackgroundGradient(g2d);
        }
        drawAxes(g2d);
        // The map image is drawn at its own size at the top-left pixel of the plot area, and only
        // while both flags are set.
        if ( _plotImage && _updateImage )
            g2d.drawImage(_image, _hMin, _vMin, this);
        drawAudiences(g2d);
        drawStage(g2d);
        drawArrayData(g2d);
        drawDBLevels(g2d);
        drawAuditoriumBehindAudience(g2d);
        drawMixingConsole(g2d);
    }

    /**
     * Standalone demo that shows the panel with default data and no MainFrame, so presses and
     * releases do nothing there; the text field and button have no listeners and only fill the
     * layout.
     */
    public static void main(String[] args)
    {
        DreamlineData data = new DreamlineData();
        PanelPlotMain panel = new PanelPlotMain(data);

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocation(400, 300);
        // Runs before the frame is packed, while the panel still has no size, so setSizes falls
        // back to the preferred size.
        panel.updateDrawing(data);

        frame.getContentPane().add(panel, BorderLayout.CENTER);
        frame.getContentPane().add(new JTextField("to take focus"), BorderLayout.SOUTH);
        JButton jButton = new JButton("Update");
        frame.getContentPane().add(jButton, BorderLayout.WEST);
        // pack sizes the frame from the preferred sizes of the panel and of the other two
        // components.
        frame.pack();
        frame.setVisible(true);
    }
}
