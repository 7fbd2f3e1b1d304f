/*
 * Shows a project's details in an always-on-top frame: project information, a technical drawing
 * and, only for SPX or LINEX array types, angle information. The constructor copies the given
 * DreamlineData, fills the panels, scales them and starts a thread whose run posts
 * setVisible(true) to the event queue. setData later refills the same panels from another object.
 * Pressing Close or the window losing focus both lead to doClose, which stops the thread and
 * disposes the frame.
 */
package veltenix;

import veltenix.arraydata.ArrayDataObjects;
import veltenix.util.ResolutionAndSizes;
import veltenix.util.UtilGeneral;

import java.awt.Graphics;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class DialogViewProjectAndTechnical extends javax.swing.JFrame implements Runnable{

    /**
     * Copy made in the constructor; setData does not update it.
     */
    volatile DreamlineData  _dreamlineData = null;
    MainFrame _parentMainFrame = null;
    Thread _thread = null;

    /**
     * Chains with a null parent and an empty DreamlineData. The chained constructor starts the
     * thread, so the frame is queued to show at once.
     */
    public DialogViewProjectAndTechnical() {
        this(null, new DreamlineData()); 
    }

    public DialogViewProjectAndTechnical(MainFrame parent, DreamlineData dreamlineData) {
        initComponents();
        _parentMainFrame = parent;
        _thread = new Thread(this);
        _dreamlineData = new DreamlineData(dreamlineData);
        panelDrawingTechnicalView1.updateDrawing(_dreamlineData);
        panelPrintProjectInfo1.updateData(_dreamlineData);
        // The angle panel is filled and shown only for SPX or LINEX arrays; for other types it is
        // hidden.
        if(dreamlineData.isArrayType_SPX_OR_LINEX()) {
            panelPrintAngleInformation1.updateData(dreamlineData);
            panelPrintAngleInformation1.setVisible(true);
        }
        else
            panelPrintAngleInformation1.setVisible(false);
        // Runs before start(), so the scaling is in place before the show request is queued.
        glwInitComponents();
        // The thread is started here, so start() must not be called again: a second Thread.start
        // throws IllegalThreadStateException.
        start();
    }

    public void start() {
        _thread.start();
    }

    public void run() {
        // Only queues the show on the Swing event thread, then the helper thread ends.
        java.awt.EventQueue.invokeLater(() -> setVisible(true));
    }

    private void glwInitComponents(){
        UtilGeneral.SetJFrameIcon(this);
        this.setTitle("Project details");
                
        // Applies ResolutionAndSizes scaling to the frame and to each of the three panels.
        ResolutionAndSizes.setResolutionScaledDimensionContainer(this);
        ResolutionAndSizes.setResolutionScaledDimensionContainer(panelDrawingTechnicalView1);
        ResolutionAndSizes.setResolutionScaledDimensionContainer(panelPrintAngleInformation1);
        ResolutionAndSizes.setResolutionScaledDimensionContainer(panelPrintProjectInfo1);
    }

    /**
     * Fills the panels from dreamlineData directly, without copying it and without changing
     * _dreamlineData.
     */
    public void setData(DreamlineData dreamlineData){
        // Requires array data with a non-null hoist system, since its toString is printed to
        // standard output first.
        System.out.println("setData value: " + dreamlineData.getArrayData().getArrayHoistSystem().toString());
        panelDrawingTechnicalView1.updateDrawing(dreamlineData);
        panelPrintProjectInfo1.updateData(dreamlineData);
        if(dreamlineData.isArrayType_SPX_OR_LINEX()) {
            panelPrintAngleInformation1.updateData(dreamlineData);
            panelPrintAngleInformation1.setVisible(true);
        }
        else
            panelPrintAngleInformation1.setVisible(false);
    }

    public void paintComponents(Graphics g) {
        super.paintComponents(g);
        g.drawString("12345678900", 4, 4);
    }

    private void initComponents() {

        jButtonClose = new javax.swing.JButton();
        panelPrintProjectInfo1 = new veltenix.PanelPrintProjectInfo();
        panelPrintAngleInformation1 = new veltenix.PanelPrintAngleInformation();
        panelDrawingTechnicalView1 = new veltenix.PanelDrawingTechnicalView();

        // Keeps the frame above other windows; losing focus closes it through formWindowLostFocus.
        setAlwaysOnTop(true);
        // Only the lost-focus half acts; gaining focus does nothing.
        addWindowFocusListener(new java.awt.event.WindowFocusListener() {
            public void windowGainedFocus(java.awt.event.WindowEvent evt) {
            }
            public void windowLostFocus(java.awt.event.WindowEvent evt) {
                formWindowLostFocus(evt);
            }
        });

        jButtonClose.setFont(new java.awt.Font("Tahoma", 0, 14));
        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        // Each panel gets an empty GroupLayout whose single gap sets its preferred size (here 362
        // by 778), with room to shrink to 0 or to grow.
        GroupLayout panelPrintProjectInfo1Layout = new GroupLayout(panelPrintProjectInfo1);
        panelPrintProjectInfo1.setLayout(panelPrintProjectInfo1Layout);
        panelPrintProjectInfo1Layout.setHorizontalGroup(
            panelPrintProjectInfo1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 362, Short.MAX_VALUE)
        );
        panelPrintProjectInfo1Layout.setVerticalGroup(
            panelPrintProjectInfo1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 778, Short.MAX_VALUE)
        );

        GroupLayout panelPrintAngleInformation1Layout = new GroupLayout(panelPrintAngleInformation1);
        panelPrintAngleInformation1.setLayout(panelPrintAngleInformation1Layout);
        panelPrintAngleInformation1Layout.setHorizontalGroup(
            panelPrintAngleInformation1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 309, Short.MAX_VALUE)
        );
        panelPrintAngleInformation1Layout.setVerticalGroup(
            panelPrintAngleInformation1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 406, Short.MAX_VALUE)
        );

        GroupLayout panelDrawingTechnicalView1Layout = new GroupLayout(panelDrawingTechnicalView1);
        panelDrawingTechnicalView1.setLayout(panelDrawingTechnicalView1Layout);
        panelDrawingTechnicalView1Layout.setHorizontalGroup(
            panelDrawingTechnicalView1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 386, Short.MAX_VALUE)
        );
        panelDrawingTechnicalView1Layout.setVerticalGroup(
            panelDrawingTechnicalView1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 371, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, project info sits on the left at its preferred width. After a 29-pixel gap
        // comes a column with the drawing, fixed at 386 wide, above a row holding the angle panel
        // and Close.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelPrintProjectInfo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(29, 29, 29)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(panelPrintAngleInformation1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonClose))
                    .addComponent(panelDrawingTechnicalView1, GroupLayout.PREFERRED_SIZE, 386, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(75, Short.MAX_VALUE))
        );
        // Vertically, the drawing takes 371 pixels. Below it, the angle panel and Close share a
        // bottom edge, while project info runs down beside them from the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(panelDrawingTechnicalView1, GroupLayout.PREFERRED_SIZE, 371, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(panelPrintAngleInformation1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(9, 9, 9))
                            .addComponent(jButtonClose)))
                    .addComponent(panelPrintProjectInfo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pack();
    }

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(1);
    }

    /**
     * Any loss of focus, such as clicking another window, closes the frame the same way Close
     * does.
     */
    private void formWindowLostFocus(java.awt.event.WindowEvent evt) {
        doClose(1);
    }

    /**
     * Stops _thread, then hides the frame and releases its native resources with dispose.
     */
    private void doClose(int retStatus) {
        // -Ini- Thread
        _thread.stop();
        if(_parentMainFrame != null) {
        	// do nothing at the moment
        }
        setVisible(false);
        dispose();
        // -End- Thread
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The no-arg constructor already starts the show thread, so the frame may appear before
        // setData fills it with the sample below.
        DialogViewProjectAndTechnical dialogViewTechnical= new DialogViewProjectAndTechnical();

        DreamlineData dreamlineData= new DreamlineData();
        dreamlineData.setArrayType_sync(ArrayDataObjects.ArrayType.DREAMLINE);
        DataRigging riggingData= new DataRigging();

        dreamlineData.setRiggingData_sync(riggingData);
        // Default values - for manual angles we set them here
        dreamlineData.setNumberOfSpeakers_sync(12);
        double[] manualAngles= dreamlineData.getArrayData().getDefaultAngles();

        dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(manualAngles, ArrayDataObjects.AngleDefineType.MANUAL);
        dreamlineData.setAngleDefineType_sync(ArrayDataObjects.AngleDefineType.MANUAL);


        dreamlineData.setRiggingAngle(-15.0);

        // Recomputes the array from the rigging data and the MANUAL type, after the rigging angle
        // of -15.0 is set.
        dreamlineData.getArrayData().updateArrayData(dreamlineData.getRiggingData(),dreamlineData.getAngleDefineType());

        // The option is set on the current hoist system before getDreamlineArrayHoistSystem builds
        // a new one from the same data, which then replaces it.
        dreamlineData.getArrayData().getArrayHoistSystem().setHoistOption(ArrayHoistSystem.HoistOption.SINGLE_HOIST);
 
        dreamlineData.getArrayData().setArrayHoistSystem(ArrayHoistSystem.getDreamlineArrayHoistSystem(dreamlineData));

        // setData first prints the new hoist system, then fills the panels. setVisible(true) is
        // repeated here on the main thread.
        dialogViewTechnical.setData(dreamlineData);
        dialogViewTechnical.setVisible(true);
    }

    private javax.swing.JButton jButtonClose;
    private veltenix.PanelDrawingTechnicalView panelDrawingTechnicalView1;
    private veltenix.PanelPrintAngleInformation panelPrintAngleInformation1;
    private veltenix.PanelPrintProjectInfo panelPrintProjectInfo1;

}
