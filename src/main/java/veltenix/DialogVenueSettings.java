/*
 * Builds and runs a Swing window for editing a stage (height, depth, active flag) and three
 * audience areas, floor and two balconies, each with an active flag, a position choice and four
 * row distances. The constructor lays out the controls, fills them from the stage object and the
 * audience array converted from SI into the display length unit, then starts a thread whose only
 * job is to queue setVisible on the event thread. Each control handler converts its input back to
 * SI and writes it straight into those same objects, so the window keeps no separate copy of the
 * values. Apply and OK wrap the objects in an AuxDataChange and pass it to every registered
 * AuxDataChangeListener, which includes the parent frame when one is given. Cancel and OK also
 * unhook a focus listener registered on the global KeyboardFocusManager and dispose the window.
 */
package veltenix;

import veltenix.auxutil.AuxDataChange;
import veltenix.auxutil.AuxDataChangeEvent;
import veltenix.auxutil.AuxDataChangeListener;
import veltenix.util.ResultDouble;
import veltenix.util.UtilGeneral;
import veltenix.util.UtilUnits;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 *
 * <p>Title: Venue settings dialog box.
 *
 * <p>Description: Venue settings dialog box. Dialog contains settings for stage and audience
 * parameters.
 */

public class DialogVenueSettings extends javax.swing.JFrame implements Runnable {

    /**
     * The order of the steps matters: initComponents must run first because glwInitComponents and
     * every handler use the control fields it creates. The thread is created early but started
     * only at the end, so the window is queued for display after all fields are filled and the
     * listeners are wired. The audience array and stage object are kept by reference and edited in
     * place. The array needs at least three entries, one per Index_Audience constant, and the
     * stage object must be non-null, or glwInitComponents fails on its first access to them.
     */
    public DialogVenueSettings(MainFrame parentMainFrame, DataAudience audienceWorkingDataArray[], DataStage stageWorkingData, UtilUnits ut) {
        initComponents();

        _parentMainFrame = parentMainFrame;

        _thread = new Thread(this);
        _audienceDataArray = audienceWorkingDataArray;
        _stageData = stageWorkingData;

        // All conversions between SI and the display unit in this window go through this instance
        // built from ut, never through ut itself.
        _units = new UtilUnits(ut);

        glwInitComponents();

        // Starting the thread last means run() can only queue setVisible once every field holds
        // its converted starting value.
        _thread.start();
    }    
    
    /**
     * Creates every control, attaches listeners that forward to the handler methods below, and
     * arranges two panels plus three buttons before pack() sizes the window. The handler methods
     * are tied to components only through these anonymous listeners, so renaming a handler means
     * changing the forwarding call here. Text set here for the unit labels and the checked icon on
     * the active labels are only starting looks; glwInitComponents replaces both.
     */
    private void initComponents() {
        jButtonApply = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();
        jPanelStage = new javax.swing.JPanel();
        jLabelAudienceIs6 = new javax.swing.JLabel();
        jLabelStageActive = new javax.swing.JLabel();
        jLabelHeight = new javax.swing.JLabel();
        jFormattedTextFieldStageHeight = new javax.swing.JFormattedTextField();
        jLabelLength05 = new javax.swing.JLabel();
        jLabelLength06 = new javax.swing.JLabel();
        jFormattedTextFieldStageDepth = new javax.swing.JFormattedTextField();
        jLabelDepth = new javax.swing.JLabel();
        jPanelAudience = new javax.swing.JPanel();
        jLabelAudienceIs2 = new javax.swing.JLabel();
        jLabelAudienceIs3 = new javax.swing.JLabel();
        jLabelFirstRowHorizontal2 = new javax.swing.JLabel();
        jLabelFirstRowVertical2 = new javax.swing.JLabel();
        jLabelLastRowHorizontal2 = new javax.swing.JLabel();
        jLabelLastRowVertical2 = new javax.swing.JLabel();
        jLabelLength01 = new javax.swing.JLabel();
        jLabelLength02 = new javax.swing.JLabel();
        jLabelLength03 = new javax.swing.JLabel();
        jLabelLength04 = new javax.swing.JLabel();
        jLabelFloor = new javax.swing.JLabel();
        jLabelFloorActive = new javax.swing.JLabel();
        jComboBoxFloorPosition = new javax.swing.JComboBox();
        jFormattedTextFieldFloorFirstRowHorizontal = new javax.swing.JFormattedTextField();
        jFormattedTextFieldFloorFirstRowVertical = new javax.swing.JFormattedTextField();
        jFormattedTextFieldFloorLastRowHorizontal = new javax.swing.JFormattedTextField();
        jFormattedTextFieldFloorLastRowVertical = new javax.swing.JFormattedTextField();
        jLabelBalcony1 = new javax.swing.JLabel();
        jLabelBalcony1Active = new javax.swing.JLabel();
        jComboBoxBalcony1Position = new javax.swing.JComboBox();
        jFormattedTextFieldBalcony1FirstRowHorizontal = new javax.swing.JFormattedTextField();
        jFormattedTextFieldBalcony1FirstRowVertical = new javax.swing.JFormattedTextField();
        jFormattedTextFieldBalcony1LastRowHorizontal = new javax.swing.JFormattedTextField();
        jFormattedTextFieldBalcony1LastRowVertical = new javax.swing.JFormattedTextField();
        jLabelBalcony2Active = new javax.swing.JLabel();
        jComboBoxBalcony2Position = new javax.swing.JComboBox();
        jFormattedTextFieldBalcony2FirstRowHorizontal = new javax.swing.JFormattedTextField();
        jFormattedTextFieldBalcony2FirstRowVertical = new javax.swing.JFormattedTextField();
        jFormattedTextFieldBalcony2LastRowHorizontal = new javax.swing.JFormattedTextField();
        jFormattedTextFieldBalcony2LastRowVertical = new javax.swing.JFormattedTextField();
        jLabelInvisible01 = new javax.swing.JLabel();
        jLabelInvisible02 = new javax.swing.JLabel();
        jLabelInvisible2 = new javax.swing.JLabel();
        jLabelBalcony2 = new javax.swing.JLabel();
        jLabelInvisible3 = new javax.swing.JLabel();

        // Apply only notifies listeners and keeps the window open; Cancel closes without
        // notifying; OK closes and then notifies, as doClose shows.
        jButtonApply.setText("Apply");
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonApplyActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        // The stage panel gets a titled border in the same 16-point font used for every label and
        // field in this window.
        jPanelStage.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Stage", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 16)));
        jPanelStage.setFont(new java.awt.Font("Tahoma", 0, 16));

        jLabelAudienceIs6.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelAudienceIs6.setText("Active");

        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws, so this resource must be packaged for the window to open at all. The label
        // serves as a checkbox: a click toggles the stage's active flag.
        jLabelStageActive.setIcon(new javax.swing.ImageIcon(getClass().getResource("/veltenix/resources/checkbox_checked16x16.gif")));
        jLabelStageActive.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelStageActiveMouseClicked(evt);
            }
        });

        jLabelHeight.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelHeight.setText("Height");

        // The "#0.0" pattern shows every value with exactly one decimal and parses typed text on
        // commit. DecimalFormat rounds half-even by default, so 2.46 shows as "2.5" and 2.25,
        // which is exact in binary, shows as "2.2".
        jFormattedTextFieldStageHeight.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldStageHeight.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldStageHeight.setFont(new java.awt.Font("Tahoma", 0, 16));
        // An unnamed PropertyChangeListener receives every bound property of the field, including
        // font, border and formatter changes, which is why the handler filters for the "value"
        // property itself.
        jFormattedTextFieldStageHeight.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldStageHeightPropertyChange(evt);
            }
        });
        // Every editable control gets a key listener like this one so that pressing Enter moves
        // focus to the next control.
        jFormattedTextFieldStageHeight.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldStageHeightKeyPressed(evt);
            }
        });

        jLabelLength05.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelLength05.setText("[m]");

        jLabelLength06.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelLength06.setText("[m]");

        // Unlike the height field, right alignment for this field is set later in
        // glwInitComponents, not here.
        jFormattedTextFieldStageDepth.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldStageDepth.setFont(new java.awt.Font("Tahoma", 0, 16));
        jFormattedTextFieldStageDepth.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldStageDepthPropertyChange(evt);
            }
        });
        jFormattedTextFieldStageDepth.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldStageDepthKeyPressed(evt);
            }
        });

        jLabelDepth.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelDepth.setText("Depth");

        // Lays the stage panel out as a left column of labels and a right column of controls, each
        // text field fixed at 48 pixels wide with its unit label beside it.
        javax.swing.GroupLayout jPanelStageLayout = new javax.swing.GroupLayout(jPanelStage);
        jPanelStage.setLayout(jPanelStageLayout);
        jPanelStageLayout.setHorizontalGroup(
            jPanelStageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStageLayout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addGroup(jPanelStageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanelStageLayout.createSequentialGroup()
                        .addComponent(jLabelDepth)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jFormattedTextFieldStageDepth, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelLength06))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelStageLayout.createSequentialGroup()
                        .addGroup(jPanelStageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelHeight)
                            .addComponent(jLabelAudienceIs6))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanelStageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelStageActive)
                            .addGroup(jPanelStageLayout.createSequentialGroup()
                                .addComponent(jFormattedTextFieldStageHeight, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelLength05)))))
                .addContainerGap(49, Short.MAX_VALUE))
        );
        // The vertical group stacks the active row, then height and depth rows, each row centered
        // so label, field and unit line up.
        jPanelStageLayout.setVerticalGroup(
            jPanelStageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStageLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelStageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelAudienceIs6)
                    .addComponent(jLabelStageActive, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanelStageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelHeight)
                    .addComponent(jFormattedTextFieldStageHeight, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelLength05))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelDepth)
                    .addComponent(jFormattedTextFieldStageDepth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelLength06))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The audience panel uses a GridBagLayout whose columns are the three audience areas and
        // whose rows are the settings.
        jPanelAudience.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Audience", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 16)));
        jPanelAudience.setFont(new java.awt.Font("Tahoma", 0, 16));
        // Sets the panel's next focus target to the first Balcony 1 distance field, using the same
        // older next-focusable chain that the fields below use.
        jPanelAudience.setNextFocusableComponent(jFormattedTextFieldBalcony1FirstRowHorizontal);

        // Grid map: column 0 holds row captions in rows 2 to 7, column 2 holds unit labels in rows
        // 4 to 7, and the floor, Balcony 1 and Balcony 2 controls sit in columns 5, 9 and 13, with
        // headers in row 0 and combo boxes spanning the three columns around each.
        jPanelAudience.setLayout(new java.awt.GridBagLayout());

        // Row captions fill horizontally so their cells take the width of the longest caption in
        // column 0.
        jLabelAudienceIs2.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelAudienceIs2.setText("Audience element active");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jLabelAudienceIs2, gridBagConstraints);

        jLabelAudienceIs3.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelAudienceIs3.setText("Audience is ....");
        jLabelAudienceIs3.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jLabelAudienceIs3, gridBagConstraints);

        jLabelFirstRowHorizontal2.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelFirstRowHorizontal2.setText("First row horizontal distance");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jLabelFirstRowHorizontal2, gridBagConstraints);

        jLabelFirstRowVertical2.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelFirstRowVertical2.setText("First row vertical distance");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jLabelFirstRowVertical2, gridBagConstraints);

        jLabelLastRowHorizontal2.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelLastRowHorizontal2.setText("Last row horizontal distance");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jLabelLastRowHorizontal2, gridBagConstraints);

        jLabelLastRowVertical2.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelLastRowVertical2.setText("Last row vertical distance");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jLabelLastRowVertical2, gridBagConstraints);

        // Unit labels sit only beside the floor column; their "[m]" text is a starting value that
        // setLengthLabels replaces with the current unit string. The left inset of 15 pixels
        // separates them from the captions.
        jLabelLength01.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelLength01.setText("[m]");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 5);
        jPanelAudience.add(jLabelLength01, gridBagConstraints);

        jLabelLength02.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelLength02.setText("[m]");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanelAudience.add(jLabelLength02, gridBagConstraints);

        jLabelLength03.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelLength03.setText("[m]");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanelAudience.add(jLabelLength03, gridBagConstraints);

        jLabelLength04.setFont(new java.awt.Font("Tahoma", 0, 16));
        jLabelLength04.setText("[m]");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanelAudience.add(jLabelLength04, gridBagConstraints);

        // Font style 1 is Font.BOLD, which sets the three area headers apart from the captions;
        // the header is not focusable so keyboard traversal skips it.
        jLabelFloor.setFont(new java.awt.Font("Tahoma", 1, 16));
        jLabelFloor.setText("Floor");
        jLabelFloor.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jLabelFloor, gridBagConstraints);

        // Clicking this label toggles the floor area's active flag; its icon is replaced in
        // glwInitComponents to match the stored state.
        jLabelFloorActive.setIcon(new javax.swing.ImageIcon(getClass().getResource("/veltenix/resources/checkbox_checked16x16.gif")));
        jLabelFloorActive.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelFloorActiveMouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        jPanelAudience.add(jLabelFloorActive, gridBagConstraints);

        // The list order defines the stored position value: Standing is 0, Sitting 1, Floor level
        // 2, because updateComboBoxPositionData stores the selected index. Because the box is
        // editable, a user can type text that matches no entry; getSelectedIndex then returns -1
        // and nothing is stored.
        jComboBoxFloorPosition.setEditable(true);
        jComboBoxFloorPosition.setFont(new java.awt.Font("Tahoma", 0, 16));
        jComboBoxFloorPosition.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Standing", "Sitting", "Floor level" }));
        jComboBoxFloorPosition.setMinimumSize(new java.awt.Dimension(105, 26));
        // Sends focus from the floor combo box to the floor's first distance field when focus
        // moves on.
        jComboBoxFloorPosition.setNextFocusableComponent(jFormattedTextFieldFloorFirstRowHorizontal);
        jComboBoxFloorPosition.setPreferredSize(new java.awt.Dimension(105, 28));
        jComboBoxFloorPosition.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxFloorPositionActionPerformed(evt);
            }
        });
        jComboBoxFloorPosition.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jComboBoxFloorPositionKeyPressed(evt);
            }
        });
        // The combo box spans columns 4 to 6, centered on the floor column 5.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jComboBoxFloorPosition, gridBagConstraints);

        // Each distance field uses the same one-decimal formatter as the stage fields, and its
        // next-focus link points to the field below it in the same column.
        jFormattedTextFieldFloorFirstRowHorizontal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldFloorFirstRowHorizontal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldFloorFirstRowHorizontal.setFont(new java.awt.Font("Tahoma", 0, 16));
        // Focus chain within the floor column runs first-row horizontal, first-row vertical,
        // last-row horizontal, last-row vertical.
        jFormattedTextFieldFloorFirstRowHorizontal.setNextFocusableComponent(jFormattedTextFieldFloorFirstRowVertical);
        jFormattedTextFieldFloorFirstRowHorizontal.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldFloorFirstRowHorizontalPropertyChange(evt);
            }
        });
        jFormattedTextFieldFloorFirstRowHorizontal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldFloorFirstRowHorizontalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldFloorFirstRowHorizontal, gridBagConstraints);

        jFormattedTextFieldFloorFirstRowVertical.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldFloorFirstRowVertical.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldFloorFirstRowVertical.setFont(new java.awt.Font("Tahoma", 0, 16));
        jFormattedTextFieldFloorFirstRowVertical.setNextFocusableComponent(jFormattedTextFieldFloorLastRowHorizontal);
        jFormattedTextFieldFloorFirstRowVertical.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldFloorFirstRowVerticalPropertyChange(evt);
            }
        });
        jFormattedTextFieldFloorFirstRowVertical.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldFloorFirstRowVerticalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldFloorFirstRowVertical, gridBagConstraints);

        jFormattedTextFieldFloorLastRowHorizontal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldFloorLastRowHorizontal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldFloorLastRowHorizontal.setFont(new java.awt.Font("Tahoma", 0, 16));
        jFormattedTextFieldFloorLastRowHorizontal.setNextFocusableComponent(jFormattedTextFieldFloorLastRowVertical);
        jFormattedTextFieldFloorLastRowHorizontal.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldFloorLastRowHorizontalPropertyChange(evt);
            }
        });
        jFormattedTextFieldFloorLastRowHorizontal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldFloorLastRowHorizontalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldFloorLastRowHorizontal, gridBagConstraints);

        jFormattedTextFieldFloorLastRowVertical.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldFloorLastRowVertical.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldFloorLastRowVertical.setFont(new java.awt.Font("Tahoma", 0, 16));
        // The last floor field links to the first Balcony 1 field, so Enter walks down one column
        // and then continues at the top of the next.
        jFormattedTextFieldFloorLastRowVertical.setNextFocusableComponent(jFormattedTextFieldBalcony1FirstRowHorizontal);
        jFormattedTextFieldFloorLastRowVertical.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldFloorLastRowVerticalPropertyChange(evt);
            }
        });
        jFormattedTextFieldFloorLastRowVertical.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldFloorLastRowVerticalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldFloorLastRowVertical, gridBagConstraints);

        // The Balcony 1 header spans columns 8 to 10, matching the span of its combo box below.
        jLabelBalcony1.setFont(new java.awt.Font("Tahoma", 1, 16));
        jLabelBalcony1.setText("Balcony 1");
        jLabelBalcony1.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jLabelBalcony1, gridBagConstraints);

        // The left inset of 10 pixels shifts the Balcony 1 checkbox label slightly right of its
        // column's center line.
        jLabelBalcony1Active.setIcon(new javax.swing.ImageIcon(getClass().getResource("/veltenix/resources/checkbox_checked16x16.gif")));
        jLabelBalcony1Active.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelBalcony1ActiveMouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanelAudience.add(jLabelBalcony1Active, gridBagConstraints);

        // Same three entries as the floor combo box, so a given index means the same position for
        // every area.
        jComboBoxBalcony1Position.setEditable(true);
        jComboBoxBalcony1Position.setFont(new java.awt.Font("Tahoma", 0, 16));
        jComboBoxBalcony1Position.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Standing", "Sitting", "Floor level" }));
        jComboBoxBalcony1Position.setMinimumSize(new java.awt.Dimension(105, 26));
        jComboBoxBalcony1Position.setNextFocusableComponent(jFormattedTextFieldBalcony1FirstRowHorizontal);
        jComboBoxBalcony1Position.setPreferredSize(new java.awt.Dimension(105, 28));
        jComboBoxBalcony1Position.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxBalcony1PositionActionPerformed(evt);
            }
        });
        jComboBoxBalcony1Position.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jComboBoxBalcony1PositionKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jComboBoxBalcony1Position, gridBagConstraints);

        jFormattedTextFieldBalcony1FirstRowHorizontal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldBalcony1FirstRowHorizontal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldBalcony1FirstRowHorizontal.setFont(new java.awt.Font("Tahoma", 0, 16));
        jFormattedTextFieldBalcony1FirstRowHorizontal.setNextFocusableComponent(jFormattedTextFieldBalcony1FirstRowVertical);
        jFormattedTextFieldBalcony1FirstRowHorizontal.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldBalcony1FirstRowHorizontalPropertyChange(evt);
            }
        });
        jFormattedTextFieldBalcony1FirstRowHorizontal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldBalcony1FirstRowHorizontalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldBalcony1FirstRowHorizontal, gridBagConstraints);

        jFormattedTextFieldBalcony1FirstRowVertical.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldBalcony1FirstRowVertical.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldBalcony1FirstRowVertical.setFont(new java.awt.Font("Tahoma", 0, 16));
        jFormattedTextFieldBalcony1FirstRowVertical.setNextFocusableComponent(jFormattedTextFieldBalcony1LastRowHorizontal);
        jFormattedTextFieldBalcony1FirstRowVertical.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldBalcony1FirstRowVerticalPropertyChange(evt);
            }
        });
        jFormattedTextFieldBalcony1FirstRowVertical.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldBalcony1FirstRowVerticalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldBalcony1FirstRowVertical, gridBagConstraints);

        jFormattedTextFieldBalcony1LastRowHorizontal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldBalcony1LastRowHorizontal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldBalcony1LastRowHorizontal.setFont(new java.awt.Font("Tahoma", 0, 16));
        jFormattedTextFieldBalcony1LastRowHorizontal.setNextFocusableComponent(jFormattedTextFieldBalcony1LastRowVertical);
        jFormattedTextFieldBalcony1LastRowHorizontal.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldBalcony1LastRowHorizontalPropertyChange(evt);
            }
        });
        jFormattedTextFieldBalcony1LastRowHorizontal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldBalcony1LastRowHorizontalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldBalcony1LastRowHorizontal, gridBagConstraints);

        jFormattedTextFieldBalcony1LastRowVertical.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldBalcony1LastRowVertical.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldBalcony1LastRowVertical.setFont(new java.awt.Font("Tahoma", 0, 16));
        // The last Balcony 1 field links on to the first Balcony 2 field, continuing the
        // column-by-column focus chain.
        jFormattedTextFieldBalcony1LastRowVertical.setNextFocusableComponent(jFormattedTextFieldBalcony2FirstRowHorizontal);
        jFormattedTextFieldBalcony1LastRowVertical.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldBalcony1LastRowVerticalPropertyChange(evt);
            }
        });
        jFormattedTextFieldBalcony1LastRowVertical.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldBalcony1LastRowVerticalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldBalcony1LastRowVertical, gridBagConstraints);

        jLabelBalcony2Active.setIcon(new javax.swing.ImageIcon(getClass().getResource("/veltenix/resources/checkbox_checked16x16.gif")));
        jLabelBalcony2Active.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelBalcony2ActiveMouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanelAudience.add(jLabelBalcony2Active, gridBagConstraints);

        jComboBoxBalcony2Position.setEditable(true);
        jComboBoxBalcony2Position.setFont(new java.awt.Font("Tahoma", 0, 16));
        jComboBoxBalcony2Position.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Standing", "Sitting", "Floor level" }));
        jComboBoxBalcony2Position.setMinimumSize(new java.awt.Dimension(105, 26));
        jComboBoxBalcony2Position.setNextFocusableComponent(jFormattedTextFieldBalcony2FirstRowHorizontal);
        jComboBoxBalcony2Position.setPreferredSize(new java.awt.Dimension(105, 28));
        jComboBoxBalcony2Position.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxBalcony2PositionActionPerformed(evt);
            }
        });
        jComboBoxBalcony2Position.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jComboBoxBalcony2PositionKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jComboBoxBalcony2Position, gridBagConstraints);

        jFormattedTextFieldBalcony2FirstRowHorizontal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldBalcony2FirstRowHorizontal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldBalcony2FirstRowHorizontal.setFont(new java.awt.Font("Tahoma", 0, 16));
        jFormattedTextFieldBalcony2FirstRowHorizontal.setNextFocusableComponent(jFormattedTextFieldBalcony2FirstRowVertical);
        jFormattedTextFieldBalcony2FirstRowHorizontal.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldBalcony2FirstRowHorizontalPropertyChange(evt);
            }
        });
        jFormattedTextFieldBalcony2FirstRowHorizontal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldBalcony2FirstRowHorizontalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldBalcony2FirstRowHorizontal, gridBagConstraints);

        jFormattedTextFieldBalcony2FirstRowVertical.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldBalcony2FirstRowVertical.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldBalcony2FirstRowVertical.setFont(new java.awt.Font("Tahoma", 0, 16));
        jFormattedTextFieldBalcony2FirstRowVertical.setNextFocusableComponent(jFormattedTextFieldBalcony2LastRowHorizontal);
        jFormattedTextFieldBalcony2FirstRowVertical.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldBalcony2FirstRowVerticalPropertyChange(evt);
            }
        });
        jFormattedTextFieldBalcony2FirstRowVertical.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldBalcony2FirstRowVerticalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldBalcony2FirstRowVertical, gridBagConstraints);

        jFormattedTextFieldBalcony2LastRowHorizontal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldBalcony2LastRowHorizontal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldBalcony2LastRowHorizontal.setFont(new java.awt.Font("Tahoma", 0, 16));
        jFormattedTextFieldBalcony2LastRowHorizontal.setNextFocusableComponent(jFormattedTextFieldBalcony2LastRowVertical);
        jFormattedTextFieldBalcony2LastRowHorizontal.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldBalcony2LastRowHorizontalPropertyChange(evt);
            }
        });
        jFormattedTextFieldBalcony2LastRowHorizontal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldBalcony2LastRowHorizontalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldBalcony2LastRowHorizontal, gridBagConstraints);

        jFormattedTextFieldBalcony2LastRowVertical.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        jFormattedTextFieldBalcony2LastRowVertical.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jFormattedTextFieldBalcony2LastRowVertical.setFont(new java.awt.Font("Tahoma", 0, 16));
        // The last Balcony 2 field links to the stage height field, so the chain leaves the
        // audience panel and enters the stage panel.
        jFormattedTextFieldBalcony2LastRowVertical.setNextFocusableComponent(jFormattedTextFieldStageHeight);
        jFormattedTextFieldBalcony2LastRowVertical.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jFormattedTextFieldBalcony2LastRowVerticalPropertyChange(evt);
            }
        });
        jFormattedTextFieldBalcony2LastRowVertical.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jFormattedTextFieldBalcony2LastRowVerticalKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jFormattedTextFieldBalcony2LastRowVertical, gridBagConstraints);

        // Blank labels in row 0 at columns 1, 3, 7 and 11 hold open the gaps between groups;
        // GridBagLayout gives a column with no component zero width, so without them the areas
        // would sit flush against each other.
        jLabelInvisible01.setText("     ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        jPanelAudience.add(jLabelInvisible01, gridBagConstraints);

        jLabelInvisible02.setText("     ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 0;
        jPanelAudience.add(jLabelInvisible02, gridBagConstraints);

        jLabelInvisible2.setText("     ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        jPanelAudience.add(jLabelInvisible2, gridBagConstraints);

        jLabelBalcony2.setFont(new java.awt.Font("Tahoma", 1, 16));
        jLabelBalcony2.setText("Balcony 2");
        jLabelBalcony2.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanelAudience.add(jLabelBalcony2, gridBagConstraints);

        jLabelInvisible3.setText("      ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanelAudience.add(jLabelInvisible3, gridBagConstraints);

        // The content pane places the audience panel on top, and below it the stage panel at left
        // with Cancel, Apply and OK pushed to the right by a stretchable gap of at least 199
        // pixels.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelStage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 199, Short.MAX_VALUE)
                        .addComponent(jButtonCancel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonApply)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonOK))
                    .addComponent(jPanelAudience, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Linking the three buttons horizontally gives them one common width, that of the widest
        // label.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonApply, jButtonCancel, jButtonOK});

        // The audience panel is held at a preferred height of 215 pixels, and the stretchable gap
        // below it absorbs any extra height when the window is resized.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelAudience, javax.swing.GroupLayout.PREFERRED_SIZE, 215, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelStage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(jButtonApply)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK)))
                .addContainerGap())
        );
        // Linking vertically gives the three buttons one common height as well.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonApply, jButtonCancel, jButtonOK});

        // Sizes the window to the preferred sizes of its contents; any later change to the unit
        // labels does not re-pack.
        pack();
    }

    /**
     * The audience unit labels use parentheses and the stage unit labels use square brackets. If
     * getLengthString returned "m", the audience labels would read " (m) " and the stage labels "
     * [m] ".
     */
    private void setLengthLabels() {
        String lengthString = " (" + _units.getLengthString() + ") ";
        jLabelLength01.setText(lengthString);
        jLabelLength02.setText(lengthString);
        jLabelLength03.setText(lengthString);
        jLabelLength04.setText(lengthString);
        lengthString = " [" + _units.getLengthString() + "] ";
        jLabelLength05.setText(lengthString);
        jLabelLength06.setText(lengthString);
    }

    /**
     * Fills every control from the data objects, sets icons and combo box selections, registers
     * the parent as a listener and installs the focus selection helper. It must run after
     * initComponents and before the thread starts, since it writes into controls that should
     * already hold their values when the window appears.
     */
    private void glwInitComponents() {
        // UtilGeneral sets the window icon; the title is set here rather than in initComponents.
        UtilGeneral.SetJFrameIcon(this);
        setTitle("Venue settings");

        setLengthLabels();

        jFormattedTextFieldStageHeight.setHorizontalAlignment(SwingConstants.RIGHT);
        // Stored lengths are SI; each is converted to the display unit before being shown. Each
        // setValue fires a "value" property change, so the matching handler already runs during
        // this method and writes the number parsed from the freshly formatted one-decimal text
        // back into the data object.
        double lengthSI = _stageData.getHeight();
        jFormattedTextFieldStageHeight.setValue(_units.getLengthSI2Unit(lengthSI));
        jFormattedTextFieldStageDepth.setHorizontalAlignment(SwingConstants.RIGHT);
        lengthSI = _stageData.getDepth();
        jFormattedTextFieldStageDepth.setValue(_units.getLengthSI2Unit(lengthSI));
        // Replaces the checked starting icon with the one matching the stored stage flag.
        setLabelActiveImage(jLabelStageActive, _stageData.isActive());

        // The floor area is array entry 0; its four distances are read by named getters here but
        // written back by element index through setDistanceElement.
        lengthSI = _audienceDataArray[Index_AudienceFloor].getDistanceFirstRowHorizontal();        
        jFormattedTextFieldFloorFirstRowHorizontal.setValue(_units.getLengthSI2Unit(lengthSI));
        lengthSI = _audienceDataArray[Index_AudienceFloor].getDistanceFirstRowVertical();        
        jFormattedTextFieldFloorFirstRowVertical.setValue(_units.getLengthSI2Unit(lengthSI));
        lengthSI = _audienceDataArray[Index_AudienceFloor].getDistanceLastRowHorizontal();        
        jFormattedTextFieldFloorLastRowHorizontal.setValue(_units.getLengthSI2Unit(lengthSI));
        lengthSI = _audienceDataArray[Index_AudienceFloor].getDistanceLastRowVertical();        
        jFormattedTextFieldFloorLastRowVertical.setValue(_units.getLengthSI2Unit(lengthSI));
        
        // Balcony 1 is array entry 1 and is filled the same way as the floor.
        lengthSI = _audienceDataArray[Index_AudienceBalcony1].getDistanceFirstRowHorizontal();        
        jFormattedTextFieldBalcony1FirstRowHorizontal.setValue(_units.getLengthSI2Unit(lengthSI));
        lengthSI = _audienceDataArray[Index_AudienceBalcony1].getDistanceFirstRowVertical();        
        jFormattedTextFieldBalcony1FirstRowVertical.setValue(_units.getLengthSI2Unit(lengthSI));
        lengthSI = _audienceDataArray[Index_AudienceBalcony1].getDistanceLastRowHorizontal();        
        jFormattedTextFieldBalcony1LastRowHorizontal.setValue(_units.getLengthSI2Unit(lengthSI));
        lengthSI = _audienceDataArray[Index_AudienceBalcony1].getDistanceLastRowVertical();        
        jFormattedTextFieldBalcony1LastRowVertical.setValue(_units.getLengthSI2Unit(lengthSI));
        
        // Balcony 2 is array entry 2 and is filled the same way as the floor.
        lengthSI = _audienceDataArray[Index_AudienceBalcony2].getDistanceFirstRowHorizontal();        
        jFormattedTextFieldBalcony2FirstRowHorizontal.setValue(_units.getLengthSI2Unit(lengthSI));
        lengthSI = _audienceDataArray[Index_AudienceBalcony2].getDistanceFirstRowVertical();        
        jFormattedTextFieldBalcony2FirstRowVertical.setValue(_units.getLengthSI2Unit(lengthSI));
        lengthSI = _audienceDataArray[Index_AudienceBalcony2].getDistanceLastRowHorizontal();        
        jFormattedTextFieldBalcony2LastRowHorizontal.setValue(_units.getLengthSI2Unit(lengthSI));
        lengthSI = _audienceDataArray[Index_AudienceBalcony2].getDistanceLastRowVertical();        
        jFormattedTextFieldBalcony2LastRowVertical.setValue(_units.getLengthSI2Unit(lengthSI));
        
        // Each area's checkbox icon follows its stored active flag.
        setLabelActiveImage(jLabelFloorActive, _audienceDataArray[Index_AudienceFloor].isActive());
        setLabelActiveImage(jLabelBalcony1Active, _audienceDataArray[Index_AudienceBalcony1].isActive());
        setLabelActiveImage(jLabelBalcony2Active, _audienceDataArray[Index_AudienceBalcony2].isActive());
        
        // The stored position is used directly as a list index, so it must be 0, 1 or 2;
        // JComboBox.setSelectedIndex throws IllegalArgumentException for any index below -1 or
        // past the last entry.
        jComboBoxFloorPosition.setSelectedIndex(_audienceDataArray[Index_AudienceFloor].getAudiencePosition());
        jComboBoxBalcony1Position.setSelectedIndex(_audienceDataArray[Index_AudienceBalcony1].getAudiencePosition());
        jComboBoxBalcony2Position.setSelectedIndex(_audienceDataArray[Index_AudienceBalcony2].getAudiencePosition());
        
        // With a null parent, as when launched from main, nobody is registered, so Apply and OK
        // notify only listeners added later through addDataChangeListener.
        if( _parentMainFrame != null ) {
            addDataChangeListener(_parentMainFrame);
        }
        
        // Select the whole text of a text field when it gains focus, clear the selection when it loses focus.
        _focusOwnerListener = new PropertyChangeListener() {
            // Receives every change of the permanent focus owner in the application, not only in
            // this window, for as long as it stays registered.
            @Override
            public void propertyChange(final PropertyChangeEvent e) {
                // The cast needs the instanceof check because the old or new owner can be any
                // component, or null when focus comes from or leaves to nothing.
                if (e.getOldValue() instanceof JTextField){
                    // invokeLater defers the selection change until the focus event that triggered
                    // this callback has been fully dispatched.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            JTextField oldTextField = (JTextField) e.getOldValue();
                            // Setting both selection ends to 0 collapses the selection, so the
                            // field that lost focus no longer shows highlighted text.
                            oldTextField.setSelectionStart(0);
                            oldTextField.setSelectionEnd(0);
                        }
                    });
                }
                if (e.getNewValue() instanceof JTextField){
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            JTextField textField = (JTextField) e.getNewValue();
                            // Selecting all text on focus lets a typed value replace the old one
                            // without first deleting it.
                            textField.selectAll();
                        }
                    });
                }
            }
        };
        // Registering under the "permanentFocusOwner" name limits callbacks to that property;
        // doClose removes the listener with the same name and the same instance kept in
        // _focusOwnerListener.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", _focusOwnerListener);
    }

    /**
     * Runs on _thread and only queues setVisible(true) on the event dispatch thread, where Swing
     * components must be shown; the thread ends as soon as the task is queued.
     */
    public void run() {
        java.awt.EventQueue.invokeLater(() -> setVisible(true));
    }

    /**
     * OK closes the window and then, inside doClose, sends the change event.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        doClose(RET_OK);
    }//GEN-LAST:event_jButtonOKActionPerformed

    /**
     * Flips the floor area's active flag in the shared data object at once, not on Apply, then
     * redraws the clicked label from the new state: a flag that was true becomes false and the
     * label shows the disabled icon.
     */
    private void jLabelFloorActiveMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelFloorActiveMouseClicked
        _audienceDataArray[Index_AudienceFloor].setActive(!_audienceDataArray[Index_AudienceFloor].isActive());
        setLabelActiveImage((JLabel) evt.getSource(), _audienceDataArray[Index_AudienceFloor].isActive());
    }//GEN-LAST:event_jLabelFloorActiveMouseClicked

    /**
     * Picks the icon from the flag each time instead of toggling the current icon, so the label
     * can never drift out of step with the data.
     */
    private void setLabelActiveImage(JLabel jlabel, boolean active) {
        if( active ) {
            jlabel.setIcon(UtilGeneral.GetImageIconEnabled(this));
        }
        else {
            jlabel.setIcon(UtilGeneral.GetImageIconDisabled(this));
        }
    }
    
    /**
     * Stores the selected list index as the area's position. When the editable box holds text
     * matching no entry, the index is -1 and the stored position stays unchanged; for example,
     * choosing "Sitting" stores 1.
     */
    private void updateComboBoxPositionData(JComboBox comboBox, int audienceIndex) {
        int index = comboBox.getSelectedIndex();
        if(index != -1) {
            String value = (String) comboBox.getSelectedItem();
            // Writes each selection to standard output, including the typed text and its index.
            System.out.println(String.format("comboBox, audience: %d index: %d value: %s", audienceIndex, index, value));
            _audienceDataArray[audienceIndex].setAudiencePosition(index);
        }
    }
    
    /**
     * Reads the field's text, converts it from the display unit to SI and stores it as distance
     * element index of the given audience area. Empty text is ignored entirely, so the field keeps
     * whatever it shows and the data is untouched.
     */
    public void updateTextField(int audienceIndex, int index, JFormattedTextField field) {
        if(field.getText().length() > 0) {
            // StringToDoubleResult reports through isState whether the text parsed; only a parsed
            // number is converted and stored.
            ResultDouble value = UtilGeneral.StringToDoubleResult(field.getText());
            if(value.isState()) {
                double valueSI = _units.getLengthUnit2SI(value.getNumber());
                _audienceDataArray[audienceIndex].setDistanceElement(index, valueSI);
            }
            // The field is always re-set from the stored value, whether or not parsing succeeded,
            // so unparseable text is replaced by the last stored distance and valid text is shown
            // again in the one-decimal format. Typing 3.27 stores that value in SI and shows
            // "3.3".
            field.setValue(_units.getLengthSI2Unit(_audienceDataArray[audienceIndex].getDistanceElement(index)));
        }
    }
    
    /**
     * Handles a selection or an edit commit in the floor combo box by storing the position for
     * array entry 0.
     */
    private void jComboBoxFloorPositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxFloorPositionActionPerformed
        updateComboBoxPositionData((JComboBox) evt.getSource(), Index_AudienceFloor);
    }//GEN-LAST:event_jComboBoxFloorPositionActionPerformed

    /**
     * Reacts only to the "value" property; the cast is sound because this handler is attached only
     * to a JFormattedTextField. The pair of constants chooses both the area and the distance
     * element written.
     */
    private void jFormattedTextFieldFloorFirstRowHorizontalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldFloorFirstRowHorizontalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceFloor, Index_FirstRowHorizontal, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldFloorFirstRowHorizontalPropertyChange

    /**
     * Floor area, first-row vertical distance, element 1.
     */
    private void jFormattedTextFieldFloorFirstRowVerticalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldFloorFirstRowVerticalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceFloor, Index_FirstRowVertical, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldFloorFirstRowVerticalPropertyChange

    /**
     * Floor area, last-row horizontal distance, element 2.
     */
    private void jFormattedTextFieldFloorLastRowHorizontalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldFloorLastRowHorizontalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceFloor, Index_LastRowHorizontal, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldFloorLastRowHorizontalPropertyChange

    /**
     * Floor area, last-row vertical distance, element 3.
     */
    private void jFormattedTextFieldFloorLastRowVerticalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldFloorLastRowVerticalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceFloor, Index_LastRowVertical, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldFloorLastRowVerticalPropertyChange

    /**
     * Stores the Balcony 1 position as array entry 1.
     */
    private void jComboBoxBalcony1PositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxBalcony1PositionActionPerformed
        updateComboBoxPositionData((JComboBox) evt.getSource(), Index_AudienceBalcony1);
    }//GEN-LAST:event_jComboBoxBalcony1PositionActionPerformed

    /**
     * Toggles Balcony 1's active flag immediately in the data object and redraws the label from
     * it.
     */
    private void jLabelBalcony1ActiveMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelBalcony1ActiveMouseClicked
        _audienceDataArray[Index_AudienceBalcony1].setActive(!_audienceDataArray[Index_AudienceBalcony1].isActive());
        setLabelActiveImage((JLabel)evt.getSource(), _audienceDataArray[Index_AudienceBalcony1].isActive());
    }//GEN-LAST:event_jLabelBalcony1ActiveMouseClicked

    /**
     * Balcony 1, last-row vertical distance, element 3.
     */
    private void jFormattedTextFieldBalcony1LastRowVerticalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony1LastRowVerticalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceBalcony1, Index_LastRowVertical, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldBalcony1LastRowVerticalPropertyChange

    /**
     * Balcony 1, last-row horizontal distance, element 2.
     */
    private void jFormattedTextFieldBalcony1LastRowHorizontalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony1LastRowHorizontalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceBalcony1, Index_LastRowHorizontal, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldBalcony1LastRowHorizontalPropertyChange

    /**
     * Balcony 1, first-row vertical distance, element 1.
     */
    private void jFormattedTextFieldBalcony1FirstRowVerticalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony1FirstRowVerticalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceBalcony1, Index_FirstRowVertical, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldBalcony1FirstRowVerticalPropertyChange

    /**
     * Balcony 1, first-row horizontal distance, element 0.
     */
    private void jFormattedTextFieldBalcony1FirstRowHorizontalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony1FirstRowHorizontalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceBalcony1, Index_FirstRowHorizontal, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldBalcony1FirstRowHorizontalPropertyChange

    /**
     * Stores the Balcony 2 position as array entry 2.
     */
    private void jComboBoxBalcony2PositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxBalcony2PositionActionPerformed
        updateComboBoxPositionData((JComboBox) evt.getSource(), Index_AudienceBalcony2);
    }//GEN-LAST:event_jComboBoxBalcony2PositionActionPerformed

    /**
     * Toggles Balcony 2's active flag immediately in the data object and redraws the label from
     * it.
     */
    private void jLabelBalcony2ActiveMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelBalcony2ActiveMouseClicked
        _audienceDataArray[Index_AudienceBalcony2].setActive(!_audienceDataArray[Index_AudienceBalcony2].isActive());
        setLabelActiveImage((JLabel)evt.getSource(), _audienceDataArray[Index_AudienceBalcony2].isActive());
    }//GEN-LAST:event_jLabelBalcony2ActiveMouseClicked

    /**
     * Balcony 2, last-row vertical distance, element 3.
     */
    private void jFormattedTextFieldBalcony2LastRowVerticalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony2LastRowVerticalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceBalcony2, Index_LastRowVertical, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldBalcony2LastRowVerticalPropertyChange

    /**
     * Balcony 2, last-row horizontal distance, element 2.
     */
    private void jFormattedTextFieldBalcony2LastRowHorizontalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony2LastRowHorizontalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceBalcony2, Index_LastRowHorizontal, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldBalcony2LastRowHorizontalPropertyChange

    /**
     * Balcony 2, first-row vertical distance, element 1.
     */
    private void jFormattedTextFieldBalcony2FirstRowVerticalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony2FirstRowVerticalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceBalcony2, Index_FirstRowVertical, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldBalcony2FirstRowVerticalPropertyChange

    /**
     * Balcony 2, first-row horizontal distance, element 0.
     */
    private void jFormattedTextFieldBalcony2FirstRowHorizontalPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony2FirstRowHorizontalPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateTextField(Index_AudienceBalcony2, Index_FirstRowHorizontal, (JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldBalcony2FirstRowHorizontalPropertyChange

    /**
     * Toggles the stage's active flag in place and redraws the clicked label to match.
     */
    private void jLabelStageActiveMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelStageActiveMouseClicked
        _stageData.setActive(!_stageData.isActive());
        setLabelActiveImage((JLabel) evt.getSource(), _stageData.isActive());
    }//GEN-LAST:event_jLabelStageActiveMouseClicked

    /**
     * Stage fields use their own update methods because height and depth are set through named
     * setters, not through an element index.
     */
    private void jFormattedTextFieldStageHeightPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldStageHeightPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateHeightTextField((JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldStageHeightPropertyChange

    /**
     * Routes committed depth values to updateDepthTextField, which adds a range check the height
     * field does not have.
     */
    private void jFormattedTextFieldStageDepthPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jFormattedTextFieldStageDepthPropertyChange
        if(evt.getPropertyName().compareTo("value") == 0) {
            updateDepthTextField((JFormattedTextField) evt.getSource());
        }
    }//GEN-LAST:event_jFormattedTextFieldStageDepthPropertyChange

    /**
     * Only the Enter key acts; every other key passes through untouched. transferFocus hands focus
     * to the next component chosen by the focus traversal policy, which follows the next-focusable
     * links set in initComponents. Moving focus away also commits a formatted field's edit, which
     * fires the "value" handler.
     */
    private void transferFocusToNext(KeyEvent evt) {
        int key = evt.getKeyCode();
        if ( key == KeyEvent.VK_ENTER ) {
            ((Component)evt.getSource()).transferFocus();
        }        
    }
    
    /**
     * This and the other key handlers below do nothing but forward to transferFocusToNext, so
     * Enter works like Tab in every field and combo box.
     */
    private void jFormattedTextFieldFloorFirstRowHorizontalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldFloorFirstRowHorizontalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldFloorFirstRowHorizontalKeyPressed

    private void jFormattedTextFieldFloorFirstRowVerticalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldFloorFirstRowVerticalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldFloorFirstRowVerticalKeyPressed

    private void jFormattedTextFieldFloorLastRowHorizontalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldFloorLastRowHorizontalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldFloorLastRowHorizontalKeyPressed

    private void jFormattedTextFieldFloorLastRowVerticalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldFloorLastRowVerticalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldFloorLastRowVerticalKeyPressed

    private void jFormattedTextFieldBalcony1FirstRowHorizontalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony1FirstRowHorizontalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldBalcony1FirstRowHorizontalKeyPressed

    private void jFormattedTextFieldBalcony1FirstRowVerticalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony1FirstRowVerticalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldBalcony1FirstRowVerticalKeyPressed

    private void jFormattedTextFieldBalcony1LastRowHorizontalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony1LastRowHorizontalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldBalcony1LastRowHorizontalKeyPressed

    private void jFormattedTextFieldBalcony1LastRowVerticalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony1LastRowVerticalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldBalcony1LastRowVerticalKeyPressed

    /**
     * The combo box handlers use the same Enter-to-next rule as the text fields.
     */
    private void jComboBoxFloorPositionKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jComboBoxFloorPositionKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jComboBoxFloorPositionKeyPressed

    private void jComboBoxBalcony1PositionKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jComboBoxBalcony1PositionKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jComboBoxBalcony1PositionKeyPressed

    private void jComboBoxBalcony2PositionKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jComboBoxBalcony2PositionKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jComboBoxBalcony2PositionKeyPressed

    private void jFormattedTextFieldBalcony2FirstRowHorizontalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony2FirstRowHorizontalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldBalcony2FirstRowHorizontalKeyPressed

    private void jFormattedTextFieldBalcony2FirstRowVerticalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony2FirstRowVerticalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldBalcony2FirstRowVerticalKeyPressed

    private void jFormattedTextFieldBalcony2LastRowHorizontalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony2LastRowHorizontalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldBalcony2LastRowHorizontalKeyPressed

    private void jFormattedTextFieldBalcony2LastRowVerticalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldBalcony2LastRowVerticalKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldBalcony2LastRowVerticalKeyPressed

    /**
     * The stage fields have no explicit next-focus link, so Enter here moves along the default
     * traversal order.
     */
    private void jFormattedTextFieldStageHeightKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldStageHeightKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldStageHeightKeyPressed

    private void jFormattedTextFieldStageDepthKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jFormattedTextFieldStageDepthKeyPressed
        transferFocusToNext(evt);
    }//GEN-LAST:event_jFormattedTextFieldStageDepthKeyPressed

    /**
     * Apply notifies listeners with the current data and leaves the window open for further edits.
     */
    private void jButtonApplyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonApplyActionPerformed
        saveData();            
    }//GEN-LAST:event_jButtonApplyActionPerformed

    /**
     * Cancel closes without sending an event; edits already written into the data objects by the
     * handlers stay in them.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * On a parsed number the stage height is stored in SI and the field is left as typed; on text
     * that does not parse, the field is reset to the stored height. Any parsed number is accepted,
     * negative ones included, and empty text leaves both field and data unchanged.
     */
    public void updateHeightTextField(JFormattedTextField field) {
        if(field.getText().length() > 0) {
            ResultDouble value = UtilGeneral.StringToDoubleResult(field.getText());
            if(value.isState()) {
                _stageData.setHeight(_units.getLengthUnit2SI(value.getNumber()));
            }
            else {
                field.setValue(_units.getLengthSI2Unit(_stageData.getHeight()));
            }
        }
    }    

    /**
     * Same flow as the height update, but a negative number counts as invalid: typing -1 leaves
     * the stored depth as it was and shows it again, while 0 is accepted and stored.
     */
    public void updateDepthTextField(JFormattedTextField field) {
        if(field.getText().length() > 0) {
            ResultDouble value = UtilGeneral.StringToDoubleResult(field.getText());
            if(value.isState() && value.getNumber() >= 0.0) {
                _stageData.setDepth(_units.getLengthUnit2SI(value.getNumber()));
            }
            else {
                field.setValue(_units.getLengthSI2Unit(_stageData.getDepth()));
            }
        }
    }    
    
    /**
     * Holds the change most recently built by saveData; _fireDataChangeEvent wraps whatever this
     * field holds at the moment it runs.
     */
    private AuxDataChange _dataChange = null;
    /**
     * An untyped list of AuxDataChangeListener objects; adding the same listener twice makes it
     * receive every event twice.
     */
    private List _listeners = new ArrayList();
    
    /**
     * Synchronized on this window, like removal and firing, so the list is not changed while an
     * event is being delivered from another thread.
     */
    public synchronized void addDataChangeListener(AuxDataChangeListener l) {
        _listeners.add(l);
    }
    
    /**
     * ArrayList.remove removes only the first matching entry, so a listener added twice needs two
     * removals.
     */
    public synchronized void removeDataChangeListener(AuxDataChangeListener l) {
        _listeners.remove(l);
    }
    
    /**
     * Builds one event for all listeners and calls them in order of registration on the calling
     * thread, which for the buttons is the event dispatch thread, while holding this window's
     * lock. A listener that adds or removes listeners on this window from inside its callback
     * changes the list during iteration, which the ArrayList iterator rejects with
     * ConcurrentModificationException.
     */
    private synchronized void _fireDataChangeEvent() {
        AuxDataChangeEvent dataChangeEvent = new AuxDataChangeEvent(this, _dataChange);
        Iterator listeners = _listeners.iterator();
        while (listeners.hasNext()) {
            ((AuxDataChangeListener) listeners.next()).dataChangeReceived(dataChangeEvent);
        }
    }

    /**
     * Each call wraps the same audience array and stage object in a new AuxDataChange, so
     * listeners see the live objects as edited so far, not a snapshot.
     */
    private void saveData() {
        _dataChange = new AuxDataChange(_audienceDataArray, _stageData);
        _fireDataChangeEvent();
        if( _parentMainFrame != null) {
        }
    }

    /**
     * Closes the window and, only for RET_OK, notifies listeners afterwards, so listeners run with
     * this window already hidden and disposed.
     */
    private void doClose(int retStatus) {
        _thread.interrupt();
        // Must use the same property name and instance as the registration in glwInitComponents;
        // otherwise the global focus manager keeps the listener and the window it refers to after
        // closing.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", _focusOwnerListener);
        
        // dispose releases the native window resources; the object and its data references remain
        // usable, which is why saveData can still run below.
        setVisible(false);
        dispose();
        
        // Any value other than RET_OK, such as RET_CANCEL, skips the event.
        if( retStatus == RET_OK ) {
            saveData();
        }
    }

    /**
     * Opens the window on its own with a null parent and default units, so no listener is
     * registered and Apply or OK fire to an empty list.
     */
    public static void main(String args[]) {

        DreamlineData dreamLineData = new DreamlineData();
        MainFrame parent = null;
        UtilUnits units = new UtilUnits();
        // The constructor starts the display thread itself, so main needs no reference to the
        // created window.
        new DialogVenueSettings(parent, dreamLineData.getAudienceData(), dreamLineData.getStageData(), units);
    }
    
    /**
     * Control fields assigned in initComponents; handlers reach them either by name or through
     * evt.getSource().
     */
    private javax.swing.JButton jButtonApply;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JComboBox jComboBoxBalcony1Position;
    private javax.swing.JComboBox jComboBoxBalcony2Position;
    private javax.swing.JComboBox jComboBoxFloorPosition;
    private javax.swing.JFormattedTextField jFormattedTextFieldBalcony1FirstRowHorizontal;
    private javax.swing.JFormattedTextField jFormattedTextFieldBalcony1FirstRowVertical;
    private javax.swing.JFormattedTextField jFormattedTextFieldBalcony1LastRowHorizontal;
    private javax.swing.JFormattedTextField jFormattedTextFieldBalcony1LastRowVertical;
    private javax.swing.JFormattedTextField jFormattedTextFieldBalcony2FirstRowHorizontal;
    private javax.swing.JFormattedTextField jFormattedTextFieldBalcony2FirstRowVertical;
    private javax.swing.JFormattedTextField jFormattedTextFieldBalcony2LastRowHorizontal;
    private javax.swing.JFormattedTextField jFormattedTextFieldBalcony2LastRowVertical;
    private javax.swing.JFormattedTextField jFormattedTextFieldFloorFirstRowHorizontal;
    private javax.swing.JFormattedTextField jFormattedTextFieldFloorFirstRowVertical;
    private javax.swing.JFormattedTextField jFormattedTextFieldFloorLastRowHorizontal;
    private javax.swing.JFormattedTextField jFormattedTextFieldFloorLastRowVertical;
    private javax.swing.JFormattedTextField jFormattedTextFieldStageDepth;
    private javax.swing.JFormattedTextField jFormattedTextFieldStageHeight;
    private javax.swing.JLabel jLabelAudienceIs2;
    private javax.swing.JLabel jLabelAudienceIs3;
    private javax.swing.JLabel jLabelAudienceIs6;
    private javax.swing.JLabel jLabelBalcony1;
    private javax.swing.JLabel jLabelBalcony1Active;
    private javax.swing.JLabel jLabelBalcony2;
    private javax.swing.JLabel jLabelBalcony2Active;
    private javax.swing.JLabel jLabelDepth;
    private javax.swing.JLabel jLabelFirstRowHorizontal2;
    private javax.swing.JLabel jLabelFirstRowVertical2;
    private javax.swing.JLabel jLabelFloor;
    private javax.swing.JLabel jLabelFloorActive;
    private javax.swing.JLabel jLabelHeight;
    private javax.swing.JLabel jLabelInvisible01;
    private javax.swing.JLabel jLabelInvisible02;
    private javax.swing.JLabel jLabelInvisible2;
    private javax.swing.JLabel jLabelInvisible3;
    private javax.swing.JLabel jLabelLastRowHorizontal2;
    private javax.swing.JLabel jLabelLastRowVertical2;
    private javax.swing.JLabel jLabelLength01;
    private javax.swing.JLabel jLabelLength02;
    private javax.swing.JLabel jLabelLength03;
    private javax.swing.JLabel jLabelLength04;
    private javax.swing.JLabel jLabelLength05;
    private javax.swing.JLabel jLabelLength06;
    private javax.swing.JLabel jLabelStageActive;
    private javax.swing.JPanel jPanelAudience;
    private javax.swing.JPanel jPanelStage;

    /**
     * Runs run() once to queue the window's display; it is started at the end of the constructor.
     */
    private Thread _thread;
    /**
     * Kept as a field so doClose can remove exactly the instance that glwInitComponents
     * registered.
     */
    private PropertyChangeListener _focusOwnerListener;
    
    /**
     * References to the caller's data objects, edited in place by every handler and passed
     * unchanged into each AuxDataChange.
     */
    private DataAudience[] _audienceDataArray = null;
    private DataStage _stageData = null;    
    
    /**
     * Converter built in the constructor from the units passed in, used for every SI to display
     * conversion and back.
     */
    private UtilUnits _units;
    
    /**
     * Package-private; when non-null it is registered as a data change listener during
     * initialization.
     */
    MainFrame _parentMainFrame;
    
    /**
     * Status codes passed to doClose; only RET_OK leads to a change event.
     */
    private static final int RET_CANCEL = 0;        
    private static final int RET_OK= 1;        
    
    /**
     * Positions in the audience array: floor, Balcony 1 and Balcony 2, so the array needs at least
     * three entries.
     */
    static final int Index_AudienceFloor = 0;
    static final int Index_AudienceBalcony1 = 1;
    static final int Index_AudienceBalcony2 = 2;
    
    /**
     * Element numbers passed to setDistanceElement and getDistanceElement, one per distance field
     * row, from first-row horizontal at 0 to last-row vertical at 3.
     */
    static final int Index_FirstRowHorizontal = 0;        
    static final int Index_FirstRowVertical = 1;        
    static final int Index_LastRowHorizontal = 2;        
    static final int Index_LastRowVertical = 3;        
}
