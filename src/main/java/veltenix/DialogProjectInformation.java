/*
 * Builds a Swing window for editing a project's name, location and date, working on a copy of the
 * project information taken from the passed data while a second copy keeps the starting values.
 * The caller constructs the window, then calls startThread, whose thread only queues setVisible on
 * the event dispatch thread. Committed text-field edits write into the working copy, the date
 * button opens DialogDateSelect, and the public updateUIDateValue stores a date and refreshes the
 * fields. OK or Cancel hides and disposes the window, then sends one AuxDataChangeEvent to every
 * registered listener carrying either the edited copy or the starting copy.
 */
package veltenix;

import veltenix.auxutil.AuxDataChange;
import veltenix.auxutil.AuxDataChangeEvent;
import veltenix.auxutil.AuxDataChangeListener;
import veltenix.util.UtilGeneral;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;

/**
 * Dialog enables set and change the project attributes.
 * The project information dialog class.
 * The dialog requires the main frame object and the data structure containing associated project information.
 * On closing the dialog fires a change event with the edited data, or with the original data on cancel.
 * 
 */

public class DialogProjectInformation extends javax.swing.JFrame implements Runnable{

    /**
     * Order matters here: initComponents must run first because glwInitComponents and setData
     * write into the fields it creates, and both copies must exist before glwInitComponents, since
     * setData reads _projectInformation. The thread is only created; startThread starts it.
     */
    public DialogProjectInformation(MainFrame parent,DreamlineData dreamlineData) {
        initComponents();
        _parentMainFrame = parent;
        // call copy constructor
        _projectInformation = new DataProjectInformation(dreamlineData.getProjectInformation());
        // Prints the incoming date to standard output; a null date would make this call throw a
        // NullPointerException and stop construction.
        System.out.println("DialogProjectInformation: "+dreamlineData.getProjectInformation().getDate().toLocaleString());
        // for the purpose of the reset 
        _origProjectInformation =  new DataProjectInformation(dreamlineData.getProjectInformation());
        glwInitComponents();
        _thread = new Thread(this);
    }
    
 
    /**
     * Creates the buttons, labels and three formatted fields and wires each one to its handler.
     * GroupLayout places three label/field rows with 204-pixel fields, the date button to the
     * right of the rows, and Cancel and OK at the bottom right; pack then sizes the frame to that
     * layout.
     */
    private void initComponents() {

        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jLabelProjectName = new javax.swing.JLabel();
        jTextFieldProjectName = new javax.swing.JFormattedTextField();
        jLabelLocation = new javax.swing.JLabel();
        jTextFieldLocation = new javax.swing.JFormattedTextField();
        jLabelDate = new javax.swing.JLabel();
        jTextFieldDate = new javax.swing.JFormattedTextField();
        jButtonSetDate = new javax.swing.JButton();

        okButton.setFont(new java.awt.Font("Tahoma", 0, 14));
        okButton.setText("OK");
        okButton.setMaximumSize(new java.awt.Dimension(53, 23));
        okButton.setPreferredSize(new java.awt.Dimension(53, 23));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new java.awt.Font("Tahoma", 0, 14));
        cancelButton.setText("Cancel");
        cancelButton.setPreferredSize(new java.awt.Dimension(75, 23));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jLabelProjectName.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelProjectName.setText("Name");

        // Placeholder text only; setData replaces it before the window is shown.
        jTextFieldProjectName.setText("no name");
        jTextFieldProjectName.setFont(new java.awt.Font("Tahoma", 0, 16));
        // The listener receives every property change of the field; the handler itself filters for
        // "value".
        jTextFieldProjectName.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTextFieldProjectNamePropertyChange(evt);
            }
        });

        jLabelLocation.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelLocation.setText("Location");

        jTextFieldLocation.setText("location  name");
        jTextFieldLocation.setFont(new java.awt.Font("Tahoma", 0, 16));
        jTextFieldLocation.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTextFieldLocationPropertyChange(evt);
            }
        });

        jLabelDate.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelDate.setText("Date");

        jTextFieldDate.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter()));
        jTextFieldDate.setText("asd");
        // The date field is disabled, so the user can change the date only through the button, and
        // setData fills it with setText.
        jTextFieldDate.setEnabled(false);
        jTextFieldDate.setFont(new java.awt.Font("Tahoma", 0, 16));
        jTextFieldDate.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTextFieldDatePropertyChange(evt);
            }
        });

        jButtonSetDate.setText("..");
        jButtonSetDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetDateActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(70, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabelDate)
                                .addGap(30, 30, 30)
                                .addComponent(jTextFieldDate, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabelLocation)
                                .addGap(30, 30, 30)
                                .addComponent(jTextFieldLocation, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabelProjectName)
                                .addGap(30, 30, 30)
                                .addComponent(jTextFieldProjectName, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)))
                        .addGap(5, 5, 5)
                        .addComponent(jButtonSetDate, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Linking gives Cancel and OK one shared width, the larger of their two widths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelProjectName)
                    .addComponent(jTextFieldProjectName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLocation)
                    .addComponent(jTextFieldLocation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDate)
                    .addComponent(jTextFieldDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonSetDate))
                .addGap(32, 32, 32)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }


    /**
     * setValue on the name and location fields can raise their "value" change handlers, which copy
     * the field text back into _projectInformation; the date is written with setText, which does
     * not go through a value change.
     */
    private void setData() {
        jTextFieldLocation.setValue(_projectInformation.getLocation()); 
        jTextFieldProjectName.setValue(_projectInformation.getProjectName());
        jTextFieldDate.setText(UtilGeneral.getSimpleDateString(_projectInformation.getDate()));        
    } 
    
    /**
     * The date goes into the working copy only, so Cancel still sends the original date; all three
     * fields are then refreshed from that copy.
     */
    public void updateUIDateValue(Date date)
    {
        _projectInformation.setDate(date);
        setData();
    }
    
    private void glwInitComponents()
    {
        UtilGeneral.SetJFrameIcon(this);
        this.setTitle("Project information");
        // With a parent frame, the frame receives the close event; with a null parent, as in main,
        // no one receives it unless listeners are added.
        if (_parentMainFrame!=null) addDataChangeListener(_parentMainFrame);
        setData();
    }
     
    // show the dialog, executed in the dialog's own thread
    public void run() {
        // The thread only queues the show onto the event dispatch thread and then ends, so the
        // Swing call itself runs on that thread.
        java.awt.EventQueue.invokeLater(() -> setVisible(true));
    }
    
    // start the thread
    public void startThread() {
        // Thread.start throws IllegalThreadStateException on a second call, so this may be called
        // only once per window.
        _thread.start();
    }
    
    //
    // close the dialog and, according to the retStatus flag, notify
    // the changed data (1) or the original data (0). 
    //
    private void doClose(int retStatus)  {
        // The window is hidden and disposed before the event is fired, so listeners run after it
        // has gone. A retStatus other than 0 or 1 leaves _dataChange as it was and sends that
        // again, which is null if nothing was set before.
        _thread.stop();
        this.setVisible(false);
        this.dispose();
        // set the changed data
        if (retStatus == 1) _dataChange = new AuxDataChange(_projectInformation);
        // data not changed reset to original stat
        if (retStatus == 0) _dataChange = new AuxDataChange(_origProjectInformation);
        // fire the data event
        _fireDataChangeEvent();     
    }

    // local data termporal container used for the data notify
    private AuxDataChange _dataChange = null;

    
    // list of data change listeners 
    private List _listeners = new ArrayList();

    // the calling thread ( the dialog is run in separate thread)
    private Thread _thread;
    
    /**
     * The parent is passed to addDataChangeListener, so MainFrame must implement
     * AuxDataChangeListener.
     */
    MainFrame _parentMainFrame = null;

  
    //
    // add the data change listener to recive the events from the dialog
    //
    public synchronized void addDataChangeListener(AuxDataChangeListener l) {
        // The list accepts duplicates: a listener added twice receives each event twice.
        _listeners.add(l);
    }

    //
    // remove the data change listener from the dialog notify list
    // 
    public synchronized void removeDataChangeListener(AuxDataChangeListener l) {
        // Removes only the first occurrence of the listener; a listener that was never added is
        // ignored.
        _listeners.remove(l);
    }
 
    //
    // notify all listeners 
    //
    private synchronized void _fireDataChangeEvent() {
        // One event object is shared by all listeners, and they are called one after another in
        // the order they were added while this object's lock is held.
        AuxDataChangeEvent dataChangeEvent = new AuxDataChangeEvent(this, _dataChange);
        Iterator listeners = _listeners.iterator();
        while (listeners.hasNext()) {
            ((AuxDataChangeListener) listeners.next()).dataChangeReceived(dataChangeEvent);
        }
    }
    
    // close the dialog and set exit flag 
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
       // Status 1 sends the working copy with all edits made so far.
       doClose(1);
    } 

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Status 0 sends the untouched starting copy, so the listener gets the original values
        // back instead of the edits.
        doClose(0);
    }
 
    
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton jButtonSetDate;
    private javax.swing.JLabel jLabelDate;
    private javax.swing.JLabel jLabelLocation;
    private javax.swing.JLabel jLabelProjectName;
    private javax.swing.JFormattedTextField jTextFieldDate;
    private javax.swing.JFormattedTextField jTextFieldLocation;
    private javax.swing.JFormattedTextField jTextFieldProjectName;
    private javax.swing.JButton okButton;

    // container for the data
    DataProjectInformation _projectInformation;
    // original data in case of cancel 
    DataProjectInformation _origProjectInformation;
    
    /**
     * A JFormattedTextField raises "value" when an edit is committed, for example with Enter or on
     * focus loss, or when setValue is called. Empty text is ignored, so the name keeps its last
     * non-empty value.
     */
    private void jTextFieldProjectNamePropertyChange(java.beans.PropertyChangeEvent evt) {
        // called every time value changed
        if ( evt.getPropertyName().compareTo("value") == 0 ) { 
            if (((JFormattedTextField) evt.getSource()).getText().length() > 0) {
                _projectInformation.setProjectName(((JFormattedTextField) evt.getSource()).getText());
            }
        }
    }

    /**
     * Same rules as the name handler: only committed "value" changes with non-empty text reach the
     * location.
     */
    private void jTextFieldLocationPropertyChange(java.beans.PropertyChangeEvent evt) {
        // called every time value changed
        if ( evt.getPropertyName().compareTo("value") == 0 ) { 
            if (((JFormattedTextField) evt.getSource()).getText().length() > 0) {
                _projectInformation.setLocation(((JFormattedTextField) evt.getSource()).getText());
            }   
        }    
    }

    //
    // ! not used, time field is disabled
    //
    private void jTextFieldDatePropertyChange(java.beans.PropertyChangeEvent evt) {
        // called every time value changed
        if ( evt.getPropertyName().compareTo("value") == 0 ) { 
            if (((JFormattedTextField) evt.getSource()).getText().length() > 0) {
                _projectInformation.setLocation(((JFormattedTextField) evt.getSource()).getText());
            }  
        }     
    }
     

    private void jButtonSetDateActionPerformed(java.awt.event.ActionEvent evt) {
        // Places the date picker at the button's screen position; getLocationOnScreen needs the
        // button to be showing, which holds while it can be clicked.
        Point location =jButtonSetDate.getLocationOnScreen();
        // The picker is given this window as its first argument.
        DialogDateSelect _dialogDateSelect = new DialogDateSelect(this,location);
        _dialogDateSelect.setVisible(true);

    }
   

    /**
     * Standalone start with fresh DreamlineData and no parent frame, shown directly without
     * startThread; with no listeners, OK and Cancel only close the window.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                DreamlineData dreamlineData = new DreamlineData();
                new DialogProjectInformation(null,dreamlineData).setVisible(true);
            }
        });
    }
 
}
