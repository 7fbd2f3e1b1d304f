/*
 * Shows three audience sections, Floor, Balcony 1 and Balcony 2, each as a name label and a
 * checkbox-icon label bound to slots 0 to 2 of a DataAudience array passed in by the caller.
 * Clicking a checkbox flips that slot's active flag and redraws its icon from the stored value.
 * Hovering over a name opens a PanelViewAudienceData view beside the label, and leaving the name
 * closes it. Pressing on a name replaces that view with an edit dialog for the same slot. The view
 * and the edit dialog share one _inputDialog field, and two state flags stop a mouse exit from
 * closing the edit dialog.
 */
package veltenix.store;

import veltenix.DataAudience;
import veltenix.DreamlineData;
import veltenix.PanelViewAudienceData;
import veltenix.util.UtilGeneral;

import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * Audience UI.
 */
public class AudienceUI extends JPanel {
    
    /** 
     * .ctor
     */
    public AudienceUI() {
        // Builds the widgets only: no frame or audience array is bound, so the checkbox icons keep
        // the unchecked image set in initComponents.
        initComponents();
    }

    /** 
     * .ctor
     */
    public AudienceUI(JFrame parentFrame, DataAudience[] audienceData) {

        super();        
        
        // Keep the frame for placing dialogs and the array for the rows.
        _parentFrame = parentFrame;
        // The array must hold at least three entries, since indexes 0, 1 and 2 are read. Only the
        // reference is stored, so a toggle here changes the caller's DataAudience objects.
        _audienceData = audienceData;
        initComponents();
        // Must run after the array is stored and after initComponents, because it reads the active
        // flags and replaces the placeholder icons on the labels created there.
        glwInitComponents();
    }
            
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabelAudience0 = new JLabel();
        jLabelAudienceActive0 = new JLabel();
        jLabelAudience1 = new JLabel();
        jLabelAudienceActive1 = new JLabel();
        jLabelAudience2 = new JLabel();
        jLabelAudienceActive2 = new JLabel();
        jSpinner1 = new JSpinner();
        
        // A titled border surrounds the whole panel, and the name labels below use the same
        // 12-point plain font.
        setBorder(BorderFactory.createTitledBorder(null, "Audience", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 12)));
        jLabelAudience0.setFont(new Font("Tahoma", 0, 12));
        jLabelAudience0.setText("Floor");
        // Each name label sends hover-in, hover-out and press to its own handler, which passes its
        // row index, here 0, to the shared view and edit helpers.
        jLabelAudience0.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                jLabelAudience0MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                jLabelAudience0MouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                jLabelAudience0MousePressed(evt);
            }
        });

        // Placeholder unchecked icon; glwInitComponents swaps in the icon that matches the data
        // once the array is available.
        jLabelAudienceActive0.setIcon(new ImageIcon(getClass().getResource("/veltenix/resources/checkbox_unchecked16x16.gif")));
        jLabelAudienceActive0.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabelAudienceActive0MouseClicked(evt);
            }
        });
        
        jLabelAudience1.setFont(new Font("Tahoma", 0, 12));
        jLabelAudience1.setText("Balcony 1");
        jLabelAudience1.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                jLabelAudience1MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                jLabelAudience1MouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                jLabelAudience1MousePressed(evt);
            }
        });

        jLabelAudienceActive1.setIcon(new ImageIcon(getClass().getResource("/veltenix/resources/checkbox_unchecked16x16.gif")));
        jLabelAudienceActive1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabelAudienceActive1MouseClicked(evt);
            }
        });

        jLabelAudience2.setFont(new Font("Tahoma", 0, 12));
        jLabelAudience2.setText("Balcony 2");
        jLabelAudience2.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                jLabelAudience2MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                jLabelAudience2MouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                jLabelAudience2MousePressed(evt);
            }
        });

        jLabelAudienceActive2.setIcon(new ImageIcon(getClass().getResource("/veltenix/resources/checkbox_unchecked16x16.gif")));
        jLabelAudienceActive2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabelAudienceActive2MouseClicked(evt);
            }
        });
        
        // Horizontal layout: a column of names, a 49-pixel gap, a centred column of checkboxes, an
        // 85-pixel gap, then the spinner at a fixed 70-pixel width, with trailing space that can
        // grow.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelAudience0)
                    .addComponent(jLabelAudience1)
                    .addComponent(jLabelAudience2))
                    .addGap(49, 49, 49)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelAudienceActive0)
                    .addComponent(jLabelAudienceActive1)
                    .addComponent(jLabelAudienceActive2))
                .addGap(85, 85, 85)
                .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(122, Short.MAX_VALUE))
        );
        // Vertical layout: the three name-and-checkbox rows are stacked in a column beside the
        // spinner, which is offset 11 pixels from the top and fixed at 29 pixels high.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelAudience0)
                            .addComponent(jLabelAudienceActive0))
                        .addGap(4, 4, 4)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelAudience1)
                            .addComponent(jLabelAudienceActive1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelAudience2)
                            .addComponent(jLabelAudienceActive2)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Toggles slot 0, so true becomes false and false becomes true. The icon is then redrawn from
     * what the data object reports after the change, not from a local copy.
     */
    private void jLabelAudienceActive0MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelAudienceActive0MouseClicked
        if (_audienceData[0].isActive() == true)
            _audienceData[0].setActive(false);
        else
            _audienceData[0].setActive(true);
        
        setActiveImage(_audienceData[0].isActive(), jLabelAudienceActive0);        
    }//GEN-LAST:event_jLabelAudienceActive0MouseClicked

    /**
     * Same toggle as for slot 0, applied to slot 1 and its checkbox label.
     */
    private void jLabelAudienceActive1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelAudienceActive1MouseClicked
        if (_audienceData[1].isActive() == true)
            _audienceData[1].setActive(false);
        else
            _audienceData[1].setActive(true);
        
        setActiveImage(_audienceData[1].isActive(), jLabelAudienceActive1);
    }//GEN-LAST:event_jLabelAudienceActive1MouseClicked

    /**
     * Same toggle as for slot 0, applied to slot 2 and its checkbox label.
     */
    private void jLabelAudienceActive2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelAudienceActive2MouseClicked
        if (_audienceData[2].isActive() == true)
            _audienceData[2].setActive(false);
        else
            _audienceData[2].setActive(true);
        
        setActiveImage(_audienceData[2].isActive(), jLabelAudienceActive2);    
    }//GEN-LAST:event_jLabelAudienceActive2MouseClicked

    /**
     * getClickCount is 1 on a first press and 2 on the second press of a double click, so both
     * open the editor. A third rapid press, with count 3, is ignored.
     */
    private void jLabelAudience0MousePressed(MouseEvent evt) {//GEN-FIRST:event_jLabelAudience0MousePressed
        if (evt.getClickCount()==2 || evt.getClickCount()==1)
        {
            editAudienceData(0, jLabelAudience0);
        }        
    }//GEN-LAST:event_jLabelAudience0MousePressed

    /**
     * The pointer enters a label before it can press on it, so this sets _inputDialog before
     * editAudienceData reads it.
     */
    private void jLabelAudience0MouseEntered(MouseEvent evt) {//GEN-FIRST:event_jLabelAudience0MouseEntered
        viewAudienceData(0, jLabelAudience0);
    }//GEN-LAST:event_jLabelAudience0MouseEntered

    /**
     * Leaving a name closes only a hover view; an editor that is open is left alone by
     * closeViewAudienceData.
     */
    private void jLabelAudience0MouseExited(MouseEvent evt) {//GEN-FIRST:event_jLabelAudience0MouseExited
        closeViewAudienceData();
    }//GEN-LAST:event_jLabelAudience0MouseExited

    private void jLabelAudience1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_jLabelAudience1MouseEntered
        viewAudienceData(1, jLabelAudience1);        
    }//GEN-LAST:event_jLabelAudience1MouseEntered

    private void jLabelAudience1MouseExited(MouseEvent evt) {//GEN-FIRST:event_jLabelAudience1MouseExited
        closeViewAudienceData();
    }//GEN-LAST:event_jLabelAudience1MouseExited

    /**
     * Same press rule as for slot 0: click counts 1 and 2 open the editor for slot 1.
     */
    private void jLabelAudience1MousePressed(MouseEvent evt) {//GEN-FIRST:event_jLabelAudience1MousePressed
        if (evt.getClickCount()==2 || evt.getClickCount()==1)
        {
            editAudienceData(1, jLabelAudience1);
        }
    }//GEN-LAST:event_jLabelAudience1MousePressed

    private void jLabelAudience2MouseEntered(MouseEvent evt) {//GEN-FIRST:event_jLabelAudience2MouseEntered
        viewAudienceData(2, jLabelAudience2);
    }//GEN-LAST:event_jLabelAudience2MouseEntered

    private void jLabelAudience2MouseExited(MouseEvent evt) {//GEN-FIRST:event_jLabelAudience2MouseExited
        closeViewAudienceData();
    }//GEN-LAST:event_jLabelAudience2MouseExited

    /**
     * Same press rule as for slot 0: click counts 1 and 2 open the editor for slot 2.
     */
    private void jLabelAudience2MousePressed(MouseEvent evt) {//GEN-FIRST:event_jLabelAudience2MousePressed
        if (evt.getClickCount()==2 || evt.getClickCount()==1)
        {
            editAudienceData(2, jLabelAudience2);
        }
    }//GEN-LAST:event_jLabelAudience2MousePressed

    /**
     * Sets the checkbox images from the current audience data.
     */
    private void glwInitComponents() {   
        
        // Sets each checkbox icon from its slot's current flag, replacing the unchecked
        // placeholder.
        setActiveImage(_audienceData[0].isActive(), jLabelAudienceActive0);
        setActiveImage(_audienceData[1].isActive(), jLabelAudienceActive1);
        setActiveImage(_audienceData[2].isActive(), jLabelAudienceActive2);
        
        jLabelAudienceActive0.setToolTipText("");   
    }
    
    /**
     * Chooses the checked or unchecked image path from the flag and installs the icon on the given
     * label. The image is fetched through UtilGeneral.GetImageIcon, relative to this panel, on
     * every call.
     */
    private void setActiveImage(boolean activeValue, JLabel labelObject) {

        ImageIcon imageIcon;
        
        if (activeValue == true)
        {
            imageIcon = UtilGeneral.GetImageIcon("/veltenix/resources/checkbox_checked16x16.gif", this);            
        }
        else
        {
            imageIcon = UtilGeneral.GetImageIcon("/veltenix/resources/checkbox_unchecked16x16.gif", this);
        }

        labelObject.setIcon(imageIcon);
    } 
    
    private void viewAudienceData(int index, JLabel label)
    {
        DataAudience audienceData = _audienceData[index];
        // Built with false as the second argument, where editAudienceData passes true. Each entry
        // stores a new dialog in _inputDialog.
        _inputDialog = new PanelViewAudienceData(_parentFrame, false, audienceData);
        
        // Places the dialog's top-left corner at the label's top-right corner on screen. For
        // example, a 60-pixel-wide label at screen (100, 200) puts the dialog at (160, 200).
        // getLocationOnScreen needs the label to be showing, which holds while the mouse is over
        // it.
        Point pv=label.getLocationOnScreen();
        pv.x+=label.getWidth();

        _inputDialog.setLocation(pv.x, pv.y);

        _inputDialogViewState = true;
        _inputDialog.setVisible(true);     
    }
    
    private void closeViewAudienceData()
    {
        // Closes only when a hover view is open and no edit is running. Both dialogs live in
        // _inputDialog, so without the edit check a mouse exit during an edit would hide and
        // dispose the edit dialog.
        if (_inputDialogViewState == true && _inputDialogEditState == false)
        {            
            _inputDialog.setVisible(false);
            _inputDialogViewState = false;
            // The view is hidden and its flag cleared before dispose releases the dialog's window
            // resources.
            _inputDialog.dispose();
        }
    }
    
    private void editAudienceData(int index, JLabel label)
    {
        // A visible hover view is closed first so it does not stay on screen once the field is
        // reused for the editor. _inputDialog must already be non-null here.
        if (_inputDialog.isVisible())
        {
            _inputDialog.setVisible(false);
            _inputDialogViewState = false;
            _inputDialog.dispose();
        }
        
        // Raised before the edit dialog is built and shown, so closeViewAudienceData ignores mouse
        // exits until the flag is cleared at the end.
        _inputDialogEditState = true;        
        
        DataAudience audienceData = _audienceData[index];
        
        _inputDialog = new PanelViewAudienceData(_parentFrame, true, audienceData);

        
        Point pv=label.getLocationOnScreen();
        pv.x+=label.getWidth();
        _inputDialog.setLocation(pv.x, pv.y);

        _inputDialog.setVisible(true);


        // A return status of 1 shows an information message; any other status goes straight on to
        // dispose.
        if (_inputDialog.getReturnStatus() == 1)
        {
            JOptionPane.showMessageDialog(this, "Pressed OK.","To be implemented", JOptionPane.INFORMATION_MESSAGE);
        }        

        // The dialog is disposed whatever the status. The edit flag is cleared last, so hover
        // views close normally again.
        _inputDialog.dispose();
        
        _inputDialogEditState = false;
    }
    
    /**
     * Harness: puts the panel, fed with the audience array of a default DreamlineData, into a
     * packed frame.
     */
    public static void main(String[] args)
    {
        JFrame testFrame = new JFrame();
        Container content_pane = testFrame.getContentPane();
        AudienceUI audience = new AudienceUI(testFrame, new DreamlineData().getAudienceData());
        
        content_pane.add(audience);
        
        testFrame.pack();
        testFrame.setVisible(true);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabelAudienceActive0;
    private javax.swing.JLabel jLabelAudienceActive1;
    private javax.swing.JLabel jLabelAudienceActive2;
    private javax.swing.JSpinner jSpinner1;
    private javax.swing.JLabel jLabelAudience0;
    private javax.swing.JLabel jLabelAudience1;
    private javax.swing.JLabel jLabelAudience2;
    // End of variables declaration//GEN-END:variables

    private JFrame _parentFrame = null;
    /**
     * Rows map to slots by their label texts: index 0 is Floor, 1 is Balcony 1 and 2 is Balcony 2.
     */
    private DataAudience[] _audienceData;
    /**
     * Holds whichever dialog was opened last, hover view or editor; the two flags below tell which
     * one it is.
     */
    private PanelViewAudienceData _inputDialog = null;

    private boolean[] _audienceActive;

    /**
     * True from when a hover view is shown until closeViewAudienceData or editAudienceData closes
     * it.
     */
    private boolean _inputDialogViewState = false;
    
    /**
     * True only while editAudienceData runs; while set, closeViewAudienceData does nothing.
     */
    private boolean _inputDialogEditState = false;

}
