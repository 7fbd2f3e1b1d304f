/*
 * Builds a fixed-size modal About dialog with no owner frame: three centred labels (name,
 * description, and the version built from VERSION) stacked over an OK button in a GroupLayout. The
 * constructor lays out the components first, then sets the window icon and makes OK the root
 * pane's default button, so Enter closes the dialog just as a click on OK does.
 */
package veltenix;

import veltenix.util.UtilGeneral;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Help > About: the program name, what it does and its version; OK closes it.
 */
public class DialogAboutBox extends JDialog {

    /** program version, as DreamLinePreferences records it */
    public static final String VERSION = "1.0.0";

    public DialogAboutBox() {
        // Casting null to Frame selects the owner-Frame constructor; modal true blocks input to
        // the program's other windows while the dialog is shown.
        super((java.awt.Frame) null, true);
        initComponents();
        UtilGeneral.SetJFrameIcon(this);
        // Must come after initComponents, which creates okButton; called earlier, it would
        // register a null default button.
        getRootPane().setDefaultButton(okButton);
    }

    private void initComponents() {
        jLabelName = new JLabel();
        jLabelDescription = new JLabel();
        jLabelVersion = new JLabel();
        okButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About SPArC");
        setResizable(false);

        jLabelName.setFont(new Font("Tahoma", 1, 24));
        jLabelName.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelName.setText("SPArC");

        jLabelDescription.setFont(new Font("Tahoma", 0, 14));
        jLabelDescription.setHorizontalAlignment(SwingConstants.CENTER);
        // HTML lets the long description break onto two centred lines; plain label text would stay
        // on one line.
        jLabelDescription.setText("<html><center>Designs loudspeaker line arrays (Dreamline, Dreamline Designer, Linex, SPX)<br>"
                + "for a venue and predicts the sound pressure level over the audience.</center></html>");

        jLabelVersion.setFont(new Font("Tahoma", 0, 14));
        jLabelVersion.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelVersion.setText("Version " + VERSION);

        okButton.setFont(new Font("Tahoma", 0, 14));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally everything centres in one column with 20 px margins, and OK is fixed at 67
        // px wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.CENTER)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelName)
                    .addComponent(jLabelDescription)
                    .addComponent(jLabelVersion)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                .addGap(20, 20, 20))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGap(20, 20, 20)
            .addComponent(jLabelName)
            .addGap(18, 18, 18)
            .addComponent(jLabelDescription)
            .addGap(12, 12, 12)
            .addComponent(jLabelVersion)
            .addGap(24, 24, 24)
            .addComponent(okButton)
            .addGap(20, 20, 20)
        );

        // Sizes the non-resizable dialog to the layout's preferred sizes.
        pack();
    }

    /**
     * Hides and releases the dialog; the Enter key also reaches here through the default button.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    private JLabel jLabelDescription;
    private JLabel jLabelName;
    private JLabel jLabelVersion;
    private JButton okButton;
}
