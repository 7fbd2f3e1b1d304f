/*
 * Combines the top-view drawing panel and the project information panel into one component that
 * can be shown on screen or printed as a single page. The constructor, updateDrawing,
 * paintComponent and print all forward the stored DreamlineData to both child panels before
 * anything is drawn. For printing, each child draws straight onto the printer graphics at fixed
 * offsets rather than through the Swing layout. A static builder supplies sample data for the
 * no-argument constructors and for the demo main.
 */
package veltenix;

import veltenix.arraydata.ArrayDataObjects;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shows the top-view drawing together with the project information for printing
 *
 *
 */
public class PanelPrintTopView
        extends JPanel
        implements Printable {

    /**
     * Data last handed to this panel; kept so that paintComponent and print can forward it to both
     * children again.
     */
    DreamlineData _dreamlineData = null;
    private PanelDrawingTopView panelDrawingTopView1;
    private PanelPrintTopViewInfo panelPrintTopViewInfo1;

    /**
     * Uses the sample project built by getDreamlineData.
     */
    public PanelPrintTopView() {
        this( getDreamlineData() );
    }

    public PanelPrintTopView( DreamlineData dreamlineData ) {
        // initComponents must run first: it creates the child panels that the updateDrawing calls
        // below dereference, so swapping the order would throw a NullPointerException.
        initComponents();
            _dreamlineData = dreamlineData;

        panelDrawingTopView1.updateDrawing( _dreamlineData );
        panelPrintTopViewInfo1.updateDrawing( _dreamlineData );
        }

    /**
     * Replaces the stored data and forwards it to both children; the info panel's updateDrawing
     * also queues a repaint of that panel.
     */
    public void updateDrawing( DreamlineData dreamlineData ) {
        _dreamlineData = dreamlineData;
        panelDrawingTopView1.updateDrawing( _dreamlineData );
        panelPrintTopViewInfo1.updateDrawing( _dreamlineData );
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2D = (Graphics2D) g;
        // Each repaint of this panel forwards the stored data to both children again, which for
        // the info panel also queues its own repaint.
        panelDrawingTopView1.updateDrawing( _dreamlineData );
        panelPrintTopViewInfo1.updateDrawing( _dreamlineData );
    }

    @Override
    public int print(
            Graphics g, PageFormat pf, int page) throws PrinterException {
        // Only one page exists: index 0 is drawn, and any higher index tells the print system to
        // stop.
        if (page > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2D = (Graphics2D) g;
        // Both children paint in turn onto the same printer graphics with the printing flag set:
        // the drawing at 0,0 and the info block at 420 by 90 beside it. The info panel's
        // four-argument drawPanel resets its offsets afterwards, so later on-screen painting is
        // not shifted.
        panelDrawingTopView1.updateDrawing( _dreamlineData );
        panelDrawingTopView1.drawPanel( g2D, true, 0, 0 );
        panelPrintTopViewInfo1.updateDrawing( _dreamlineData );
        panelPrintTopViewInfo1.drawPanel( g2D, true, 420, 90 );
        return PAGE_EXISTS;


    }

    private void initComponents() {

        // Children are created before any data exists; the constructor supplies their data
        // afterwards.
        panelDrawingTopView1 = new PanelDrawingTopView();
        panelPrintTopViewInfo1 = new PanelPrintTopViewInfo();

        // The drawing's preferred size is set directly to 400 by 400, and its empty GroupLayout
        // below gives the same size from its gaps.
        panelDrawingTopView1.setPreferredSize(new java.awt.Dimension(400, 400));

        javax.swing.GroupLayout panelDrawingTopView1Layout = new javax.swing.GroupLayout(panelDrawingTopView1);
        panelDrawingTopView1.setLayout(panelDrawingTopView1Layout);
        panelDrawingTopView1Layout.setHorizontalGroup(
                panelDrawingTopView1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE));
        panelDrawingTopView1Layout.setVerticalGroup(
                panelDrawingTopView1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE));

        javax.swing.GroupLayout panelPrintTopViewInfo1Layout = new javax.swing.GroupLayout(panelPrintTopViewInfo1);
        // Replaces the layout the info panel installed in its own constructor (332 by 610) with
        // one whose gaps give 359 by 569.
        panelPrintTopViewInfo1.setLayout(panelPrintTopViewInfo1Layout);
        panelPrintTopViewInfo1Layout.setHorizontalGroup(
                panelPrintTopViewInfo1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 359, Short.MAX_VALUE));
        panelPrintTopViewInfo1Layout.setVerticalGroup(
                panelPrintTopViewInfo1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 569, Short.MAX_VALUE));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally: a stretchable 143-pixel lead gap, the drawing, 63 pixels, the info panel,
        // then 81 pixels, with the row aligned to the trailing edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(143, Short.MAX_VALUE)
                .addComponent(panelDrawingTopView1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(63, 63, 63)
                .addComponent(panelPrintTopViewInfo1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(81, 81, 81)));
        // Vertically both children sit in a parallel group after a stretchable 23-pixel gap, each
        // bottom-aligned; the drawing keeps 73 pixels below it, the info panel a default container
        // gap.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap(23, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(panelPrintTopViewInfo1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(panelDrawingTopView1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(73, 73, 73)))));


    }

    /**
     * Builds a sample project: an 18-speaker SPARC_LINEX array whose default angles are stored as
     * manual angles, zero rigging angles and side shift, and a double-hoist suspension.
     * PanelPrintTopViewInfo's no-argument constructor uses it too.
     */
    public static DreamlineData getDreamlineData() {
        DreamlineData dreamlineData = new DreamlineData();
        dreamlineData.setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_LINEX);

        DataRigging riggingData = new DataRigging();
        dreamlineData.setRiggingData_sync( riggingData );

        dreamlineData.setNumberOfSpeakers_sync( 18 );
        // Default angles are read from the array data after type and speaker count have been set,
        // then written back as manual angles.
        double[] manualAngles =
                dreamlineData.getArrayData().getDefaultAngles();
        dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(
                manualAngles, ArrayDataObjects.AngleDefineType.MANUAL );

        dreamlineData.setAngleDefineType_sync( ArrayDataObjects.AngleDefineType.MANUAL );


        dreamlineData.getRiggingData().setAngleHorizontal( 0.0 );
        dreamlineData.getRiggingData().setAngleVertical( 0.0 );
        dreamlineData.getRiggingData().setForwardBackward( 0.00001 );
        dreamlineData.getRiggingData().setLeftRight( 0.0 );
        // Recomputes the array from the rigging values just set, so it has to follow them.
        dreamlineData.getArrayData().updateArrayData( dreamlineData.getRiggingData(),
                dreamlineData.getAngleDefineType() );

        // The double-hoist option is set on the current hoist system before a new one is obtained
        // from the whole data and installed in its place.
        dreamlineData.getArrayData().getArrayHoistSystem().setHoistOption(
                ArrayHoistSystem.HoistOption.DOUBLE_HOIST );
        dreamlineData.getArrayData().setArrayHoistSystem(
                ArrayHoistSystem.getHoistSystem( dreamlineData ) );
        return dreamlineData;
    }

    /**
     * Demo: shows the panel with sample data in a window, with a text field below it that can take
     * the keyboard focus.
     */
    public static void main(String[] args) {

        DreamlineData dreamlineData = getDreamlineData();

        PanelPrintTopView panel =
                new PanelPrintTopView( dreamlineData );

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(400, 400);
        panel.updateDrawing( dreamlineData );

        frame.getContentPane().add(panel, BorderLayout.CENTER);
        frame.getContentPane().add(new JTextField("to take focus"),
                BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }
}
