package veltenix;

import veltenix.util.ResultDouble;
import veltenix.util.UtilGeneral;
import veltenix.util.UtilUnits;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Window with the values of one audience area: first and last row distances
 * (horizontal, vertical) in the chosen length units, and the audience position.
 * <p>
 * Not modal: a small undecorated view, shown while the mouse button is down on the
 * audience line in the main window (MainFrame closes it on mouse release; a mouse
 * release on the window itself closes it too).
 * <br>
 * Modal: a dialog to edit the values; OK applies them to the DataAudience
 * (getReturnStatus() == RET_OK), Cancel or closing the window leaves it unchanged (RET_CANCEL).
 * Text that is no number keeps the old value, as in DialogVenueSettings.
 */
public class PanelViewAudienceData extends JDialog {

    /** return status: the dialog was cancelled */
    public static final int RET_CANCEL = 0;
    /** return status: OK, the values were applied */
    public static final int RET_OK = 1;

    private static final String[] DistanceNames = {
        "First row horizontal", "First row vertical", "Last row horizontal", "Last row vertical"
    };

    /**
     * Shows the values in SI units.
     */
    public PanelViewAudienceData(java.awt.Frame parent, boolean modal, DataAudience audienceData) {
        this(parent, modal, audienceData, new UtilUnits());
    }

    /**
     * @param parent       owner window
     * @param modal        false: view only, true: edit with OK / Cancel
     * @param audienceData the audience area shown (and changed on OK)
     * @param units        length units of the shown values
     */
    public PanelViewAudienceData(java.awt.Frame parent, boolean modal, DataAudience audienceData, UtilUnits units) {
        super(parent, modal);
        _audienceData = audienceData;
        _units = units;
        _editable = modal;

        // setUndecorated is only allowed before the window becomes displayable, so it must come
        // before pack().
        setUndecorated(!_editable);
        // Not focusable in view mode, so the main window keeps focus while its mouse button is
        // held.
        setFocusableWindowState(_editable);
        // The components must exist before setData fills them, and pack() must come after both so
        // the size fits the text.
        initComponents();
        setData();
        pack();
    }

    /**
     * @return RET_OK after OK, otherwise RET_CANCEL
     */
    public int getReturnStatus() {
        return _returnStatus;
    }

    private void initComponents() {
        jPanelContent = new JPanel();
        jLabelName = new JLabel();
        jLabelPosition = new JLabel();
        // setData and saveData use the index into DataAudience.audiencePositions, so its order
        // must match the values of getAudiencePosition.
        jComboBoxPosition = new JComboBox(DataAudience.audiencePositions);
        okButton = new JButton();
        cancelButton = new JButton();

        // The four rows follow DistanceNames and the indices 0..3 of
        // getDistanceElement/setDistanceElement.
        jLabelDistances = new JLabel[4];
        jTextFieldDistances = new JTextField[4];
        jLabelUnits = new JLabel[4];
        for (int i = 0; i < 4; i++) {
            jLabelDistances[i] = new JLabel(DistanceNames[i]);
            jLabelDistances[i].setFont(new Font("Tahoma", 0, 14));
            jTextFieldDistances[i] = new JTextField(6);
            jTextFieldDistances[i].setFont(new Font("Tahoma", 0, 14));
            jTextFieldDistances[i].setHorizontalAlignment(SwingConstants.RIGHT);
            jTextFieldDistances[i].setEditable(_editable);
            jLabelUnits[i] = new JLabel();
            jLabelUnits[i].setFont(new Font("Tahoma", 0, 14));
        }

        // Closing through the window frame goes through doClose as well, so it reports RET_CANCEL
        // and saves nothing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        jPanelContent.setBorder(BorderFactory.createLineBorder(new Color(41, 4, 90), 2));

        jLabelName.setFont(new Font("Tahoma", 1, 15));

        jLabelPosition.setFont(new Font("Tahoma", 0, 14));
        jLabelPosition.setText("Position");
        jComboBoxPosition.setFont(new Font("Tahoma", 0, 14));
        jComboBoxPosition.setEnabled(_editable);

        okButton.setFont(new Font("Tahoma", 0, 14));
        okButton.setText("OK");
        // In view mode the buttons are hidden but remain in the layout.
        okButton.setVisible(_editable);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new Font("Tahoma", 0, 14));
        cancelButton.setText("Cancel");
        cancelButton.setVisible(_editable);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // The panel fills the whole window, so a release anywhere on it closes the view.
        if (!_editable) {
            // view only: a mouse release on the window closes it
            jPanelContent.addMouseListener(new MouseAdapter() {
                public void mouseReleased(MouseEvent evt) {
                    doClose(RET_CANCEL);
                }
            });
        }

        GroupLayout layout = new GroupLayout(jPanelContent);
        jPanelContent.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        GroupLayout.ParallelGroup names = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup fields = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup unitLabels = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup();

        rows.addComponent(jLabelName);
        for (int i = 0; i < 4; i++) {
            names.addComponent(jLabelDistances[i]);
            fields.addComponent(jTextFieldDistances[i], GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE);
            unitLabels.addComponent(jLabelUnits[i]);
            rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelDistances[i])
                .addComponent(jTextFieldDistances[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelUnits[i]));
        }
        names.addComponent(jLabelPosition);
        fields.addComponent(jComboBoxPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jLabelPosition)
            .addComponent(jComboBoxPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(okButton)
            .addComponent(cancelButton));

        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabelName)
            .addGroup(layout.createSequentialGroup()
                .addGroup(names)
                .addGroup(fields)
                .addGroup(unitLabels))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(cancelButton)
                .addComponent(okButton))
        );
        // Gives OK and Cancel the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});
        layout.setVerticalGroup(rows);

        getContentPane().add(jPanelContent);
    }

    // puts the audience values in the chosen units onto the window
    private void setData() {
        jLabelName.setText(_audienceData.getName());
        String unitString = "[" + _units.getLengthString() + "]";
        for (int i = 0; i < 4; i++) {
            // Values are stored in SI and converted only for display; saveData converts them back.
            double value = _units.getLengthSI2Unit(_audienceData.getDistanceElement(i));
            // OK stores back what the field shows, so values are kept to these two decimals.
            jTextFieldDistances[i].setText(UtilGeneral.DoubleToString(value, 2));
            jLabelUnits[i].setText(unitString);
        }
        jComboBoxPosition.setSelectedIndex(_audienceData.getAudiencePosition());
    }

    // applies the edited values to the audience data; text that is no number keeps the old value
    private void saveData() {
        for (int i = 0; i < 4; i++) {
            ResultDouble value = UtilGeneral.StringToDoubleResult(jTextFieldDistances[i].getText());
            // A field that does not parse keeps its old value; the other fields are still applied.
            if (value.isState()) {
                _audienceData.setDistanceElement(i, _units.getLengthUnit2SI(value.getNumber()));
            }
        }
        // -1 means nothing is selected; the old position is kept.
        if (jComboBoxPosition.getSelectedIndex() != -1) {
            _audienceData.setAudiencePosition(jComboBoxPosition.getSelectedIndex());
        }
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The data is changed before the status is set, so a caller that sees RET_OK finds the new
        // values.
        saveData();
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    private void doClose(int retStatus) {
        // The status is set before hiding, because for a modal dialog setVisible(true) returns in
        // the caller as soon as it is hidden.
        _returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    private DataAudience _audienceData;
    private UtilUnits _units;
    private boolean _editable;
    /**
     * Any close other than OK leaves this value, so it reads as cancelled.
     */
    private int _returnStatus = RET_CANCEL;

    private JButton cancelButton;
    private JComboBox jComboBoxPosition;
    private JLabel[] jLabelDistances;
    private JLabel jLabelName;
    private JLabel jLabelPosition;
    private JLabel[] jLabelUnits;
    private JPanel jPanelContent;
    private JTextField[] jTextFieldDistances;
    private JButton okButton;
}
