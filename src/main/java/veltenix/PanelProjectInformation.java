/*
 * Form for editing a project's name, location and date. Each constructor builds two
 * DataProjectInformation objects from the project information of a DreamlineData: a working one
 * that fills the three fields and is later updated from them, and one kept as it was at
 * construction. getProjectInformation copies the field contents into the working object and
 * returns it, while getOriginalProjectInformation returns the construction-time object.
 */
package veltenix;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel with information about the project
 *
 *
 */
public class PanelProjectInformation extends JPanel {

    /**
     * Working object, overwritten from the fields on every call to getProjectInformation.
     */
    private DataProjectInformation _projectInformation;
    /**
     * Object built at construction; this class never writes to it.
     */
    private DataProjectInformation _origProjectInformation;

    // Variables declaration
    private JLabel jLabelProjectName;
    /**
     * Parses and formats dates in the full date style of the default locale.
     */
    private JFormattedTextField jTextFieldDate;
    private JFormattedTextField jTextFieldLocation;
    private JFormattedTextField jTextFieldProjectName;
    private JLabel jLabelLocation;
    private JLabel jLabelDate;
    // End of variables declaration


    public PanelProjectInformation() {
        // Fields must exist before setData writes to them, so initComponents runs first; with no
        // DreamlineData given, a new default one supplies the values.
        initComponents();
        DreamlineData dreamlineData = new DreamlineData();
        _projectInformation = new DataProjectInformation(
                dreamlineData.getProjectInformation() );
        _origProjectInformation = new DataProjectInformation(
                dreamlineData.getProjectInformation() );
        setData();
    }

    public PanelProjectInformation( DreamlineData dreamlineData ) {
        initComponents();
        // Both objects are built from the same source, so they start out equal.
        _projectInformation = new DataProjectInformation( dreamlineData.
                getProjectInformation() );
        _origProjectInformation = new DataProjectInformation(
                dreamlineData.getProjectInformation() );
        setData();
    }

    private void setData() {
        // setValue replaces the placeholder texts set in initComponents.
        jTextFieldLocation.setValue( _projectInformation.getLocation() );
        jTextFieldProjectName.setValue( _projectInformation.getProjectName() );
        jTextFieldDate.setValue( _projectInformation.getDate() );
    }

    public DataProjectInformation getProjectInformation() {
        // take the edits from the fields
        _projectInformation.setLocation( jTextFieldLocation.getText() );
        _projectInformation.setProjectName( jTextFieldProjectName.getText() );
        _projectInformation.setDate( (Date) jTextFieldDate.getValue() );
        return _projectInformation;
    }

    public DataProjectInformation getOriginalProjectInformation() {
        // Not changed by getProjectInformation, since that writes only to the working object.
        return _origProjectInformation;
    }


    // This method is called from within the constructor to
    // initialize the form.
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabelProjectName = new JLabel();
        jTextFieldProjectName = new JFormattedTextField();
        jLabelLocation = new JLabel();
        jTextFieldLocation = new JFormattedTextField();
        jLabelDate = new JLabel();
        jTextFieldDate = new JFormattedTextField();

        jLabelProjectName.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabelProjectName.setText("Project name");

        // Placeholder texts; setData replaces them while the constructor runs.
        jTextFieldProjectName.setText("no name");
        jTextFieldProjectName.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N

        jLabelLocation.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabelLocation.setText("Location");

        jTextFieldLocation.setText("location name");
        jTextFieldLocation.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N

        jLabelDate.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabelDate.setText("Date");

        jTextFieldDate.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL))));
        jTextFieldDate.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Labels and fields share a trailing-aligned column after a 20-pixel margin, so labels of
        // different widths end at the same place, followed by a 30-pixel gap and a 204-pixel
        // field.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelDate)
                        .addGap(30, 30, 30)
                        .addComponent(jTextFieldDate, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelLocation)
                        .addGap(30, 30, 30)
                        .addComponent(jTextFieldLocation, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelProjectName)
                        .addGap(30, 30, 30)
                        .addComponent(jTextFieldProjectName, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(26, Short.MAX_VALUE))
        );
        // Each row is a label and field aligned on their baseline; rows start 32 pixels from the
        // top and are 18 pixels apart.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(32, 32, 32)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelProjectName)
                    .addComponent(jTextFieldProjectName, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLocation)
                    .addComponent(jTextFieldLocation, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDate)
                    .addComponent(jTextFieldDate, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(39, Short.MAX_VALUE))
        );
    }


    /**
     * Unit test of this class
     *
     * @param args the command line arguments
     */
    public static void main(String args[]) {

       // Demo: shows the form filled from a default DreamlineData.
       DreamlineData dreamlineData = new DreamlineData();

        PanelProjectInformation panel = new PanelProjectInformation(
         dreamlineData );


        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        frame.setLocation( 400, 300 );
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        frame.pack();
        frame.setVisible(true);
    }
}
