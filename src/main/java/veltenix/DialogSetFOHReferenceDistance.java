/*
 * Shows a small always-on-top window for entering the FOH reference distance in metres. The
 * constructor builds the widgets, loads the passed distance into the field and starts a thread
 * that queues setVisible on the event dispatch thread. Each committed edit is parsed into
 * _referenceDistance, keeping the previous number when parsing fails. Apply sends the current
 * distance to every listener without closing, OK sends it and closes, and Cancel closes without
 * sending anything.
 */
package veltenix;

import veltenix.auxutil.AuxDataChange;
import veltenix.auxutil.AuxDataChangeEvent;
import veltenix.auxutil.AuxDataChangeListener;
import veltenix.util.ResultDouble;
import veltenix.util.UtilGeneral;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
  * 
  * GET / SET sound operator FOH position 
   */
public class DialogSetFOHReferenceDistance extends JFrame implements Runnable{

    /** Creates the dialog and shows it in its own thread */
    public DialogSetFOHReferenceDistance(double referenceDistance, MainFrame parent) {
       
        // Unlike the project dialog, this constructor starts its own thread, so callers must not
        // start it again.
        initComponents();
       
       _parentMainFrame = parent;
       
        glwInitComponents();
        
        _thread = new Thread(this);
        // _referenceDistance is set before setValue because the value-change handler that setValue
        // can raise parses the field text back into this field.
        _referenceDistance = referenceDistance;
        jFormattedTextFieldReferenceDistance.setValue(_referenceDistance);
        _thread.start();
    }
  
    
    private void glwInitComponents()
    {
        UtilGeneral.SetJFrameIcon(this);
        this.setTitle("Sound operator FOH position");
        // Registers the parent frame as the receiver of Apply and OK events; a null parent leaves
        // the listener list empty.
        if (_parentMainFrame!=null) addDataChangeListener(_parentMainFrame);
    }
    
    // local data termporal container used for the data notify
    private AuxDataChange _dataChange = null;

    // list of data change listeners 
    private List _listeners = new ArrayList();
    
    //
    // add the data change listener to recive the events from the dialog
    //
    public synchronized void addDataChangeListener(AuxDataChangeListener l) {
        // Duplicates are kept: a listener added twice receives each event twice.
        _listeners.add(l);
    }

    //
    // remove the data change listener from the dialog notify list
    // 
    public synchronized void removeDataChangeListener(AuxDataChangeListener l) {
        // Removes only the first occurrence of the listener.
        _listeners.remove(l);
    }
 
    //
    // notify all listeners 
    //
    private synchronized void _fireDataChangeEvent() {
        // A single event is built from the current _dataChange and delivered to each listener in
        // turn while this object's lock is held.
        AuxDataChangeEvent dataChangeEvent = new AuxDataChangeEvent(this, _dataChange);
        Iterator listeners = _listeners.iterator();
        while (listeners.hasNext()) {
            ((AuxDataChangeListener) listeners.next()).dataChangeReceived(dataChangeEvent);
        }
    }
    
    private JButton jButtonApply;
    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JFormattedTextField jFormattedTextFieldReferenceDistance;
    private JLabel jLabel5;
    private JLabel jLabelReferenceDistance;

    // the calling thread ( the dialog is run in separate thread)
    private Thread _thread;
    
    private void initComponents() {
        jButtonCancel = new JButton();
        jButtonApply = new JButton();
        jButtonOK = new JButton();
        jLabelReferenceDistance = new JLabel();
        jFormattedTextFieldReferenceDistance = new JFormattedTextField();
        jLabel5 = new JLabel();
        // Keeps this small window above other windows, including the main frame, while it is open.
        setAlwaysOnTop(true);

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonApply.setText("Apply");
        jButtonApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonApplyActionPerformed(evt);
            }
        });

        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jLabelReferenceDistance.setFont(new Font("Tahoma", 0, 16));
        jLabelReferenceDistance.setText("FOH reference distance");

        // Placeholder only; the constructor's setValue replaces it with the passed distance.
        jFormattedTextFieldReferenceDistance.setText("20,0");
        jFormattedTextFieldReferenceDistance.setFont(new Font("Tahoma", 0, 16));
        jFormattedTextFieldReferenceDistance.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jFormattedTextFieldReferenceDistancePropertyChange(evt);
            }
        });

        jLabel5.setFont(new Font("Tahoma", 0, 16));
        jLabel5.setText("[m]");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelReferenceDistance)
                        .addGap(58, 58, 58)
                        .addComponent(jFormattedTextFieldReferenceDistance, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                        .addGap(28, 28, 28)
                        .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonCancel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonApply)
                        .addGap(14, 14, 14)
                        .addComponent(jButtonOK, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // The three buttons share one width here and, through the second linkSize call, one
        // height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonApply, jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(39, 39, 39)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabelReferenceDistance)
                        .addComponent(jFormattedTextFieldReferenceDistance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel5))
                .addGap(29, 29, 29)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonApply)
                    .addComponent(jButtonOK))
                .addContainerGap(19, Short.MAX_VALUE))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonApply, jButtonCancel, jButtonOK});

        pack();
    }
    
    private void jButtonCancelActionPerformed(ActionEvent evt) {
       // Cancel sends no event, so a distance already sent with Apply stays with the listeners.
       doClose(0);
    }

    private void jButtonApplyActionPerformed(ActionEvent evt) {
        // Apply keeps the window open and may be pressed again; each press sends a new event with
        // the current distance.
        saveData();
    }

    private void jButtonOKActionPerformed(ActionEvent evt) {
        doClose(1);
    }
    
    //
    // update real number field 
    //
    public void updateTextField(JFormattedTextField field)
    {
        // Empty text is left alone and the distance does not change. Otherwise the text is parsed;
        // when r.isState() is true the parsed number replaces _referenceDistance, and in either
        // case setValue writes the stored distance back. For example, with 15 stored, text that
        // fails to parse leaves 15 and resets the field value to 15.
        if (field.getText().length() > 0) {
            ResultDouble r = UtilGeneral.StringToDoubleResult(field.getText());
            if (r.isState()) _referenceDistance = r.getNumber();
            // A property change is fired only when the new value differs from the old one, so this
            // nested setValue raises at most one more "value" round before the handler stops.
            field.setValue(_referenceDistance);
        }
      
    }


    private void jFormattedTextFieldReferenceDistancePropertyChange(PropertyChangeEvent evt) {
        if ( evt.getPropertyName().compareTo("value") == 0 ) { 
            updateTextField((JFormattedTextField)evt.getSource());
        }
    }
   
    public void run() {
        java.awt.EventQueue.invokeLater(() -> setVisible(true));
    }
    
    // local data cpntainers
    private double _referenceDistance = 0;

    MainFrame _parentMainFrame;

    private void saveData()
    {
        // Each call wraps the distance current at that moment in a new AuxDataChange, so later
        // edits do not alter events already sent.
        _dataChange = new AuxDataChange(_referenceDistance);
        _fireDataChangeEvent();
    }
    
    private void doClose(int retStatus) {
        // For status 1 the event is fired after the window is disposed; any other status closes
        // the window without an event.
        _thread.stop();
        setVisible(false);
        dispose();
        if (retStatus == 1) {
            saveData();
        }
    }

    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone start with 15 m and no parent; the constructor already queues the
                // display, so this setVisible only shows the same window again.
                new DialogSetFOHReferenceDistance (15, null).setVisible(true);
            }
        });
    }

}
