/*
 * Builds a spinner-based date picker and wires it to the project information dialog that opened
 * it. Order matters: initComponents installs the SpinnerDateModel before the constructor sets the
 * starting date, and a missing parent, missing project information or null date all fall back to
 * today. The parent is kept in a field, so the OK handler can push the value back after committing
 * any typed text; with no parent, OK simply closes.
 */
package veltenix;

import java.awt.Font;
import java.awt.Point;
import java.util.Calendar;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Small modal dialog to pick the project date, shown at the given screen point.
 * Starts at the date the project information dialog holds; OK hands the chosen date
 * to its updateUIDateValue(Date), Cancel leaves it unchanged.
 */
public class DialogDateSelect extends JDialog {

    /**
     * @param parent   the project information dialog that receives the date
     * @param location upper left corner of the dialog on the screen
     */
    public DialogDateSelect(DialogProjectInformation parent, Point location) {
        // Modal with the project information dialog as owner, so setVisible(true) blocks its
        // caller until OK or Cancel disposes this dialog.
        super(parent, true);
        _parent = parent;
        initComponents();

        Date date = null;
        // Either the parent or its project information may be absent; both cases leave date null
        // for the fallback below.
        if (parent != null && parent._projectInformation != null) {
            date = parent._projectInformation.getDate();
        }
        if (date == null) {
            date = new Date();
        }
        // Replaces the placeholder date that initComponents put in the model; a non-null value is
        // required because SpinnerDateModel rejects null.
        jSpinnerDate.setValue(date);

        // With a null location the dialog keeps its default position.
        if (location != null) {
            setLocation(location);
        }
    }

    private void initComponents() {
        jLabelDate = new JLabel();
        jSpinnerDate = new JSpinner();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Select date");

        jLabelDate.setFont(new Font("Tahoma", 0, 16));
        jLabelDate.setText("Date");

        jSpinnerDate.setFont(new Font("Tahoma", 0, 16));
        // No lower or upper bound, and the arrow keys step one day; the model holds the current
        // time until the constructor sets the real date.
        jSpinnerDate.setModel(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
        jSpinnerDate.setEditor(new JSpinner.DateEditor(jSpinnerDate, "dd-MM-yyyy"));

        okButton.setFont(new Font("Tahoma", 0, 14));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new Font("Tahoma", 0, 14));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelDate)
                        .addGap(18, 18, 18)
                        .addComponent(jSpinnerDate, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cancelButton)
                        .addGap(18, 18, 18)
                        .addComponent(okButton)))
                .addContainerGap())
        );
        // Gives Cancel and OK the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDate)
                    .addComponent(jSpinnerDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        pack();
    }

    // hand the chosen date to the project information dialog and close
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            jSpinnerDate.commitEdit();   // take a date typed but not yet committed
        } catch (java.text.ParseException ex) {
            // invalid text: the spinner keeps its last valid date
        }
        // The constructor allows a null parent, so the date is handed back only when a parent
        // exists; the cast holds because the model stores only Date values.
        if (_parent != null) {
            _parent.updateUIDateValue((Date) jSpinnerDate.getValue());
        }
        // dispose ends the modal wait in the code that opened the dialog and releases its window
        // resources.
        setVisible(false);
        dispose();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Receiver of the chosen date; when it is null, OK only closes the dialog.
     */
    private DialogProjectInformation _parent;

    private JButton cancelButton;
    private JLabel jLabelDate;
    private JSpinner jSpinnerDate;
    private JButton okButton;
}
