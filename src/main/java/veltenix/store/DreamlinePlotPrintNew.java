/*
 * Lays out an SPL plot panel above a main plot panel and prints both on one landscape page. Data
 * reaches the panels through updateDrawing or the data constructor, or the caller supplies
 * ready-made panels that replace the built-in ones in the layout. print draws page 0 only: it
 * scales the graphics, paints the SPL panel, shifts down and paints the main panel, turning double
 * buffering off around each paint.
 */
package veltenix.store;

import veltenix.DreamlineData;
import veltenix.PanelPlotMain;
import veltenix.PanelPlotSPL;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.RepaintManager;

public class DreamlinePlotPrintNew extends javax.swing.JPanel implements Printable {

        /**
         * Set only by the data constructor; the panel constructor leaves it null.
         */
        DreamlineData _dreamlineData = null;

        /**
         * Creates new form DreamlinePlotPrintNew
         */
        public DreamlinePlotPrintNew() {
                // Chains to the data constructor with a default DreamlineData.
                this(new DreamlineData());
        }

        /**
         * Creates new form DreamlinePlotPrintNew
         */
        public DreamlinePlotPrintNew(DreamlineData data) {
            super();
            
            // initComponents creates both plot panels, so it must run before they are given data.
            initComponents();

            _dreamlineData = data;

            dreamlinePlotPanel1.updateDrawing(data);
            dreamlinePlotSPLPanel1.updateDrawing(data);
        }
        
        /**
         * Uses panels built elsewhere; no data is pushed to them here, so they show whatever they
         * already hold.
         */
        public DreamlinePlotPrintNew(PanelPlotMain plotPanel, PanelPlotSPL splPanel) {
            super();
            
            initComponents();

            // the given panels take the places of the form's own
            ((javax.swing.GroupLayout) getLayout()).replace(dreamlinePlotPanel1, plotPanel);
            ((javax.swing.GroupLayout) getLayout()).replace(dreamlinePlotSPLPanel1, splPanel);
            // The fields are repointed after the layout swap so that updateDrawing and print act
            // on the given panels, not on the ones just removed.
            dreamlinePlotPanel1 = plotPanel;
            dreamlinePlotSPLPanel1 = splPanel;
        }

        public void updateDrawing(DreamlineData data) {
                // Both panels get the same data object.
                dreamlinePlotPanel1.updateDrawing(data);
                dreamlinePlotSPLPanel1.updateDrawing(data);
        }

        @Override
        public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
                // Only one page: index 0 is drawn and every higher index ends the job.
                if (page >= 1) { 
                        return Printable.NO_SUCH_PAGE;
                }
    
                    Graphics2D g2d = (Graphics2D)g;
                    
                    // The orientation is set on the PageFormat passed in, and the getHeight call
                    // further down is read after this change.
                    pf.setOrientation(PageFormat.LANDSCAPE);

                    // Moves the origin to the corner of the printable area so that drawing starts
                    // inside the page margins.
                    g2d.translate(pf.getImageableX(), pf.getImageableY());
                    
                    // Shrinks x to 70% and y to 80%; all later drawing and translations are in
                    // these scaled units.
                    g2d.scale(0.7, 0.8);
                        
                    // Buffering is turned off so paint draws straight into the printer graphics
                    // rather than an offscreen image, then turned back on.
                    disableDoubleBuffering(dreamlinePlotSPLPanel1);
                        dreamlinePlotSPLPanel1.paint(g2d);
                        enableDoubleBuffering(dreamlinePlotSPLPanel1);
                        
                        // Translate down for next draw.
                        g2d.translate(0,pf.getHeight()/3.5);
                        
                        // The shift just made is height/3.5 in scaled units. A page 612 points
                        // high gives about 174.9 units, which the 0.8 y scale turns into about
                        // 139.9 points on paper; the main panel starts there.
                        disableDoubleBuffering(dreamlinePlotPanel1);
                        dreamlinePlotPanel1.paint(g2d);
                        enableDoubleBuffering(dreamlinePlotPanel1);
                    
                return Printable.PAGE_EXISTS;
        }

        //Turn off double buffering
        public static void disableDoubleBuffering(Component c) {
                // currentManager returns a RepaintManager shared across components, so this
                // setting reaches more than c.
                RepaintManager currentManager = RepaintManager.currentManager(c);
                currentManager.setDoubleBufferingEnabled(false);
        }

        //Turn on double buffering
        public static void enableDoubleBuffering(Component c) {
                // Turns buffering on unconditionally, whatever it was before
                // disableDoubleBuffering ran.
                RepaintManager currentManager = RepaintManager.currentManager(c);
                currentManager.setDoubleBufferingEnabled(true);
        }



        /**
         * @param args the command line arguments
         */
        public static void main(String args[]) {

                // Harness: shows the panel at screen position (400, 300) with default data, a text
                // field on the south edge and a button on the west edge.
                DreamlineData data = new DreamlineData();

                DreamlinePlotPrintNew panel = new DreamlinePlotPrintNew(data);

                JFrame frame = new JFrame();
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setLocation(400, 300);

                panel.updateDrawing(data);

                frame.getContentPane().add(panel, BorderLayout.CENTER);
                frame.getContentPane().add(new JTextField("to take focus"), BorderLayout.SOUTH);

                JButton jButton = new JButton("Update");
                frame.getContentPane().add(jButton, BorderLayout.WEST);

                frame.pack();
                frame.setVisible(true);
        }


    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The SPL panel prefers 608 by 100 pixels and the main panel 608 by 266; both can grow.
        dreamlinePlotSPLPanel1 = new PanelPlotSPL();
        dreamlinePlotPanel1 = new PanelPlotMain();

        javax.swing.GroupLayout dreamlinePlotSPLPanel1Layout = new javax.swing.GroupLayout(dreamlinePlotSPLPanel1);
        dreamlinePlotSPLPanel1.setLayout(dreamlinePlotSPLPanel1Layout);
        dreamlinePlotSPLPanel1Layout.setHorizontalGroup(
            dreamlinePlotSPLPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 608, Short.MAX_VALUE)
        );
        dreamlinePlotSPLPanel1Layout.setVerticalGroup(
            dreamlinePlotSPLPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout dreamlinePlotPanel1Layout = new javax.swing.GroupLayout(dreamlinePlotPanel1);
        dreamlinePlotPanel1.setLayout(dreamlinePlotPanel1Layout);
        dreamlinePlotPanel1Layout.setHorizontalGroup(
            dreamlinePlotPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 608, Short.MAX_VALUE)
        );
        dreamlinePlotPanel1Layout.setVerticalGroup(
            dreamlinePlotPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 266, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Both panels share one column that starts 30 pixels from the left edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(dreamlinePlotSPLPanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dreamlinePlotPanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(40, Short.MAX_VALUE))
        );
        // Vertically the SPL panel sits 29 pixels from the top, then comes an 18-pixel gap and the
        // main panel, each at its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addComponent(dreamlinePlotSPLPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dreamlinePlotPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(52, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private veltenix.PanelPlotMain dreamlinePlotPanel1;
    private veltenix.PanelPlotSPL dreamlinePlotSPLPanel1;
    // End of variables declaration//GEN-END:variables

}
