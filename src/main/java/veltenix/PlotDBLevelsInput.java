/*
 * Modal settings dialog that shows and edits the range, reference and maximum dB values of a
 * DataPlotDBLevels object. The constructor builds the widgets and then copies the object's values
 * into them. From then on, each widget listener parses its text and writes the number straight
 * back into that same object, so the object is edited live rather than when OK is pressed. OK,
 * Cancel and the window close button all end in doClose, which records a status of 1 or 0 and then
 * hides and disposes the dialog. A modal caller reads getReturnStatus and get_plotDBLevelsData
 * after its setVisible(true) call returns.
 */
package veltenix;

import veltenix.util.ResultDouble;
import veltenix.util.ResultInteger;
import veltenix.util.UtilGeneral;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PlotDBLevelsInput extends JDialog{

    /**
     * The parent and modal arguments go to JDialog. plotDBLevelsData must not be null, because
     * every input handler dereferences it.
     */
    public PlotDBLevelsInput(java.awt.Frame parent, boolean modal, DataPlotDBLevels plotDBLevelsData) {
        super(parent, modal);
        initComponents();

        // This is assigned before the widgets are filled below, because selecting a combo item and
        // setting a field value fire the listeners, and those listeners write into this object.
        _plotDBLevelsData = plotDBLevelsData;

        // put the data onto the input screen (GUI)
        int rangeValue = (int)_plotDBLevelsData.get_rangeDB();
        // The range is cast to int so it can match the list strings, so a fractional range loses
        // its fraction. A value not in the list is still shown, because the combo is editable.
        jComboBoxSoundRange.setSelectedItem(String.valueOf(rangeValue));
        // setValue fires a "value" property change, so the handler re-reads the field text and
        // stores it back into the data object.
        jFormattedTextFieldUnitReferenceLevel.setValue(_plotDBLevelsData.get_referenceDB());
        jFormattedTextFieldMaximumLevel.setValue(_plotDBLevelsData.get_maxDB());
    }

    /**
     * The handlers write into this object as the user edits, so its values change even if the
     * dialog is later cancelled; the caller must check getReturnStatus to tell OK from Cancel.
     */
    DataPlotDBLevels _plotDBLevelsData;

    /**
     * Returns 1 after OK, and 0 after Cancel, after closing the window, or while the dialog is
     * still open. It is meaningful once a modal setVisible(true) has returned.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Creates the widgets, connects their listeners to the handler methods below and lays them
     * out. It runs once, from the constructor, before the data object is set.
     */
    private void initComponents() {
                                                        
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jLabelDBRange = new javax.swing.JLabel();
        jComboBoxSoundRange = new javax.swing.JComboBox<String>();
        jLabelReferenceDB = new javax.swing.JLabel();
        jFormattedTextFieldUnitReferenceLevel = new javax.swing.JFormattedTextField();
        jLabelDB = new javax.swing.JLabel();
        jLabelMaximumLevel = new javax.swing.JLabel();
        jFormattedTextFieldMaximumLevel = new javax.swing.JFormattedTextField();
        jLabelDB1 = new javax.swing.JLabel();
        jLabelDB2 = new javax.swing.JLabel();

        setTitle("Dreamline Plot dB-settings");
        // Closing the dialog with the title-bar button is handled the same way as Cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jLabelDBRange.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabelDBRange.setText("Sound plot range");

        // Editable, so any whole-number range can be typed in, not only the listed steps.
        jComboBoxSoundRange.setEditable(true);
        jComboBoxSoundRange.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jComboBoxSoundRange.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "30", "35", "40", "45", "50", "55", "60" }));
        // Fires when an item is picked, when Enter is pressed in the editor, and when
        // setSelectedItem is called from the constructor or from the OK handler.
        jComboBoxSoundRange.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSoundRangeActionPerformed(evt);
            }
        });

        jLabelReferenceDB.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabelReferenceDB.setText("Single unit reference level");

        // Placeholder text only; the constructor replaces it through setValue with the value from
        // the data object.
        jFormattedTextFieldUnitReferenceLevel.setText("20,0");
        jFormattedTextFieldUnitReferenceLevel.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Receives every property change of the field; the handler keeps only "value".
        jFormattedTextFieldUnitReferenceLevel.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldUnitReferenceLevelPropertyChange(evt);
            }
        });

        jLabelDB.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabelDB.setText("dB");

        jLabelMaximumLevel.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabelMaximumLevel.setText("Sound plot maximum level");

        // Placeholder text, replaced in the constructor the same way as the reference level.
        jFormattedTextFieldMaximumLevel.setText("20,0");
        jFormattedTextFieldMaximumLevel.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jFormattedTextFieldMaximumLevel.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldMaximumLevelPropertyChange(evt);
            }
        });

        jLabelDB1.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabelDB1.setText("dB");

        jLabelDB2.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabelDB2.setText("dB");

        // Horizontally there is a label column on the left, then a column with each input and its
        // dB label. OK is right-aligned under the labels and Cancel sits under the inputs.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(16, 16, 16)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelReferenceDB)
                            .addComponent(jLabelMaximumLevel)
                            .addComponent(jLabelDBRange, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE))
                        .addGap(59, 59, 59))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(184, Short.MAX_VALUE)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jFormattedTextFieldMaximumLevel, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabelDB1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    	.addComponent(cancelButton)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jFormattedTextFieldUnitReferenceLevel, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(jLabelDB, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                        )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jComboBoxSoundRange, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelDB2, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)))
                .addGap(22, 22, 22))
        );
        
        // Gives OK and Cancel the same width, namely the larger of their two preferred widths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { cancelButton, okButton });
        
        // Rows run top to bottom: maximum level, range, reference level, then the buttons. The
        // preferred gap of at least 27 can stretch, so extra height goes above the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(31, 31, 31)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jFormattedTextFieldMaximumLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelMaximumLevel)
                    .addComponent(jLabelDB1))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxSoundRange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelDBRange)
                    .addComponent(jLabelDB2))

                .addGap(24, 24, 24)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelReferenceDB)
                    .addComponent(jFormattedTextFieldUnitReferenceLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelDB))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addGap(20, 20, 20))
        );

        // Sizes the dialog to the preferred size of the layout.
        pack();
    }                       
                                                

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // a range still being typed counts too
        jComboBoxSoundRange.setSelectedItem(jComboBoxSoundRange.getEditor().getItem());
        // Status 1 marks OK for getReturnStatus.
        doClose(1);
    }                                        

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // Status 0 marks cancel. Values edited before this have already been written to the data
        // object.
        doClose(0);
    }                                            

    private void closeDialog(java.awt.event.WindowEvent evt) {                             
        doClose(0);
    }                            

    /**
     * Parses the selected or typed range as an integer and stores it. Text that does not parse
     * (isState false) leaves the stored range unchanged, so typing "4O" keeps the previous value.
     */
    private void jComboBoxSoundRangeActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        int index;

        index = jComboBoxSoundRange.getSelectedIndex();
        // a typed range is not in the list (index -1): take any whole number
        String value = (String)jComboBoxSoundRange.getSelectedItem();
        // Debug trace to standard output; this is the only place the index is used.
        System.out.println(String.format("jComboBoxSoundRangeActionPerformed, index: %d value: %s",index,value));
        ResultInteger level = UtilGeneral.StringToIntegerResult(value);
        if (level.isState()) {
            _plotDBLevelsData.set_rangeDB(level.getNumber());  
        }
    }                                                   

    public DataPlotDBLevels get_plotDBLevelsData() {
        return _plotDBLevelsData;
    }

    /**
     * Parses the visible text rather than the field's committed value. Unlike the range handler,
     * it stores getNumber without checking isState.
     */
    private void jFormattedTextFieldUnitReferenceLevelPropertyChange(java.beans.PropertyChangeEvent evt) {                                                                     
        // JFormattedTextField also fires other property changes, such as editValid, and those are
        // ignored here.
        if (evt.getPropertyName().compareTo("value") == 0) {
            ResultDouble value = UtilGeneral.StringToDoubleResult(jFormattedTextFieldUnitReferenceLevel.getText());
            _plotDBLevelsData.set_referenceDB(value.getNumber());
        }
    }                                                                    

    /**
     * Uses the same parsing as the reference-level handler, applied to the maximum level.
     */
    private void jFormattedTextFieldMaximumLevelPropertyChange(java.beans.PropertyChangeEvent evt) {                                                               
        if (evt.getPropertyName().compareTo("value") == 0) {
            ResultDouble value = UtilGeneral.StringToDoubleResult(jFormattedTextFieldMaximumLevel.getText());
            _plotDBLevelsData.set_maxDB(value.getNumber());
        }
    }                                                              


    /**
     * The status is set before hiding the dialog, because for a modal dialog setVisible(false)
     * lets the caller's blocked setVisible(true) return, and the caller may read the status right
     * away. dispose then releases the window's native resources.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }


    /**
     * Standalone launch with a new DataPlotDBLevels, built on the event dispatch thread.
     */
    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                PlotDBLevelsInput dialog = new PlotDBLevelsInput(new javax.swing.JFrame(), true,new DataPlotDBLevels());
                // Exits the JVM when the window is closed; the listener added in initComponents
                // also runs doClose.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Starts at 0, so a dialog that never reaches doClose reports cancel.
     */
    private int returnStatus = 0;
    private javax.swing.JButton cancelButton;
    private javax.swing.JComboBox jComboBoxSoundRange;
    private javax.swing.JFormattedTextField jFormattedTextFieldMaximumLevel;
    private javax.swing.JFormattedTextField jFormattedTextFieldUnitReferenceLevel;
    private javax.swing.JLabel jLabelDB;
    private javax.swing.JLabel jLabelDB1;
    private javax.swing.JLabel jLabelDB2;
    private javax.swing.JLabel jLabelDBRange;
    private javax.swing.JLabel jLabelMaximumLevel;
    private javax.swing.JLabel jLabelReferenceDB;
    private javax.swing.JButton okButton;              


}
