/*
 * Opens a window holding a main plot panel, drawn with default DreamlineData when the window is
 * built, and an Update button. Each press of the button builds a fresh DreamlineData, sets its
 * bandwidth center frequency to 4000 and passes it to the panel's updatePlot. Because of this,
 * every press starts from the defaults rather than from the data of an earlier press.
 */
package veltenix.store;

import veltenix.DreamlineData;

public class DreamlineTestPlot extends javax.swing.JFrame {

        /**
         * Creates new form DreamlineTestPlot
         */
        public DreamlineTestPlot() {
                // The panel exists only after initComponents, so it must run before the first
                // drawing.
                initComponents();

                dreamlinePlotPanel1.updateDrawing(new DreamlineData());
        }

        /**
         * This method is called from within the constructor to
         * initialize the form.
         */
        @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dreamlinePlotPanel1 = new veltenix.PanelPlotMain();
        jButton1 = new javax.swing.JButton();

        // Closing the window ends the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        // Titled border around the plot; the panel prefers 558 by 323 pixels and can grow.
        dreamlinePlotPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("draw"));

        javax.swing.GroupLayout dreamlinePlotPanel1Layout = new javax.swing.GroupLayout(dreamlinePlotPanel1);
        dreamlinePlotPanel1.setLayout(dreamlinePlotPanel1Layout);
        dreamlinePlotPanel1Layout.setHorizontalGroup(
            dreamlinePlotPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 558, Short.MAX_VALUE)
        );
        dreamlinePlotPanel1Layout.setVerticalGroup(
            dreamlinePlotPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 323, Short.MAX_VALUE)
        );

        jButton1.setText("Update");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The plot sits 44 pixels from the left, with the button below it after an 18-pixel gap.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(44, 44, 44)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1)
                    .addComponent(dreamlinePlotPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(34, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dreamlinePlotPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButton1)
                .addContainerGap(21, Short.MAX_VALUE))
        );

        // Sizes the window to the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
            // A new object on each press, so only the center frequency differs from the defaults.
            DreamlineData	dreamlineData = new DreamlineData();

            dreamlineData.getBandwidthData().set_centerFrequency(4000);

            // Uses updatePlot, not the updateDrawing call made by the constructor.
            dreamlinePlotPanel1.updatePlot(dreamlineData);

    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
            java.awt.EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                        // Created and shown through invokeLater, so the window is built on the
                        // Swing event thread.
                        new DreamlineTestPlot().setVisible(true);
                }
            });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private veltenix.PanelPlotMain dreamlinePlotPanel1;
    private javax.swing.JButton jButton1;
    // End of variables declaration//GEN-END:variables
}
