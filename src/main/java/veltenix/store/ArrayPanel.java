/*
 * Swing form with two check boxes that switch the top three and bottom three speakers on or off,
 * beside fixed height and depth readouts with metre units. Each click flips a private flag, swaps
 * that box's icon to match, then notifies the parent frame if one was set. initComponents builds
 * and lays out the widgets, and setParent must follow construction for clicks to reach the frame.
 */
package veltenix.store;

import veltenix.MainFrame;
import veltenix.util.UtilGeneral;

import javax.swing.JCheckBox;

public class ArrayPanel extends javax.swing.JPanel {

    /**
     * Frame to notify about speaker changes; while it is null, clicks only update this panel.
     */
    private MainFrame _mainFrameParent = null;
    /**
     * Flipped by each click on jCheckBoxFirst3Active, not read from the box's selected state, so
     * the two can drift apart.
     */
    private boolean _first3Active = true;
    /**
     * Same role as _first3Active, for the bottom three speakers and jCheckBoxLast3Active.
     */
    private boolean _last3Active = true;

    // Variables declaration - do not modify
    private javax.swing.JCheckBox jCheckBoxFirst3Active;
    private javax.swing.JCheckBox jCheckBoxLast3Active;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelDepth;
    private javax.swing.JLabel jLabelFirst3Speakers;
    private javax.swing.JLabel jLabelHeight;
    private javax.swing.JLabel jLabelLast3Speakers;
    private javax.swing.JLabel jLabelUnitName;
    private javax.swing.JLabel jLabelUnitName1;
    // End of variables declaration

    public ArrayPanel() {
        initComponents();

        // Both groups start on, but the boxes get no icon until their first click, because
        // setActiveImage is called only from the click handlers.
        _first3Active = true;
        _last3Active = true;
    }

    /**
     * Can be called again to point at another frame; passing null stops the notifications.
     */
    public void setParent(MainFrame mainFrameParent) {
        _mainFrameParent = mainFrameParent;
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabelHeight = new javax.swing.JLabel();
        jLabelUnitName = new javax.swing.JLabel();
        jLabelDepth = new javax.swing.JLabel();
        jLabelUnitName1 = new javax.swing.JLabel();
        jLabelLast3Speakers = new javax.swing.JLabel();
        jLabelFirst3Speakers = new javax.swing.JLabel();
        jCheckBoxFirst3Active = new javax.swing.JCheckBox();
        jCheckBoxLast3Active = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();

        // Every widget uses the same plain 12-point font.
        jLabelHeight.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabelHeight.setText("Array Height");

        jLabelUnitName.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabelUnitName.setText("[m]");

        jLabelDepth.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabelDepth.setText("Array Depth");

        jLabelUnitName1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabelUnitName1.setText("[m]");

        jLabelLast3Speakers.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabelLast3Speakers.setText("Bottom  3 speakers on");

        jLabelFirst3Speakers.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabelFirst3Speakers.setText("Top 3 speakers on");

        jCheckBoxFirst3Active.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The toggle runs on mouse clicks through this listener, which hands off to the handler
        // method below.
        jCheckBoxFirst3Active.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jCheckBoxFirst3ActiveMouseClicked(evt);
            }
        });

        jCheckBoxLast3Active.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jCheckBoxLast3Active.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jCheckBoxLast3ActiveMouseClicked(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Fixed text in the value column beside the height and depth labels; nothing in this class
        // changes it.
        jLabel1.setText("2,0");

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("0,6");

        // Horizontally there are three columns: captions on the left, check boxes and values in
        // the middle, units on the right. A stretchable gap of at least 24 lies between the first
        // two columns, and a fixed gap of 10 between the last two.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(jLabelDepth)
                .addComponent(jLabelHeight)
                .addComponent(jLabelLast3Speakers, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabelFirst3Speakers, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(jLabel1)
                .addComponent(jCheckBoxLast3Active, javax.swing.GroupLayout.Alignment.TRAILING))
                .addComponent(jCheckBoxFirst3Active))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabelUnitName)
                .addComponent(jLabelUnitName1))
                .addContainerGap())
        );
        // Vertically the caption column and the control column stack side by side, with the unit
        // labels in a short stack trailing-aligned against the controls.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelUnitName1)
                .addGap(6, 6, 6)
                .addComponent(jLabelUnitName))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jCheckBoxFirst3Active)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxLast3Active)
                .addGap(8, 8, 8)
                .addComponent(jLabel1)
                .addGap(6, 6, 6)
                .addComponent(jLabel2)))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelFirst3Speakers)
                .addGap(8, 8, 8)
                .addComponent(jLabelLast3Speakers)
                .addGap(14, 14, 14)
                .addComponent(jLabelHeight)
                .addGap(6, 6, 6)
                .addComponent(jLabelDepth)))
                .addContainerGap())
        );
    }// </editor-fold>

    /**
     * Flips the top-three flag and updates the icon before notifying the frame, so the panel
     * already shows the new state when the frame reacts.
     */
    private void jCheckBoxFirst3ActiveMouseClicked(java.awt.event.MouseEvent evt) {
        if (_first3Active) {
            _first3Active = false;
        } else {
            _first3Active = true;
        }
        setActiveImage(jCheckBoxFirst3Active, _first3Active);
        // Guards the case where setParent was never called.
        if (_mainFrameParent != null) {
            _mainFrameParent.updateDrawingActiveSpeakersStateChange();
        }
    }

    /**
     * Mirrors the top-three handler for the bottom three speakers.
     */
    private void jCheckBoxLast3ActiveMouseClicked(java.awt.event.MouseEvent evt) {
        if (_last3Active) {
            _last3Active = false;
        } else {
            _last3Active = true;
        }
        setActiveImage(jCheckBoxLast3Active, _last3Active);
        if (_mainFrameParent != null) {
            _mainFrameParent.updateDrawingActiveSpeakersStateChange();
        }
    }

    /**
     * Shows the enabled icon for an active group and the disabled one otherwise; both come from
     * UtilGeneral, which is given this panel.
     */
    private void setActiveImage(JCheckBox checkBox, boolean active) {
        if (active) {
            checkBox.setIcon(UtilGeneral.GetImageIconEnabled(this));
        } else {
            checkBox.setIcon(UtilGeneral.GetImageIconDisabled(this));
        }
    }

}
