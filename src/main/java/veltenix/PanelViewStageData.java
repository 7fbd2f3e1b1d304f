package veltenix;

import veltenix.util.UtilGeneral;
import veltenix.util.UtilUnits;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Small window with the stage values: height and depth in the chosen length units.
 * Not modal it is undecorated, shown while the mouse button is down on the stage in the
 * main window (MainFrame closes it on mouse release; a mouse release on the window closes it too).
 */
public class PanelViewStageData extends JDialog {

    /**
     * @param parent    owner window
     * @param modal     modal dialog (then with a title bar to close it)
     * @param stageData the stage shown
     * @param units     length units of the shown values
     */
    public PanelViewStageData(java.awt.Frame parent, boolean modal, DataStage stageData, UtilUnits units) {
        super(parent, modal);
        _stageData = stageData;
        _units = units;

        setUndecorated(!modal);
        setFocusableWindowState(modal);
        initComponents();
        setData();
        pack();
    }

    private void initComponents() {
        jPanelContent = new JPanel();
        jLabelName = new JLabel();
        jLabelHeight = new JLabel();
        jLabelHeightValue = new JLabel();
        jLabelDepth = new JLabel();
        jLabelDepthValue = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanelContent.setBorder(BorderFactory.createLineBorder(new Color(41, 4, 90), 2));
        jPanelContent.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                setVisible(false);
                dispose();
            }
        });

        jLabelName.setFont(new Font("Tahoma", 1, 15));

        jLabelHeight.setFont(new Font("Tahoma", 0, 14));
        jLabelHeight.setText("Height");
        jLabelHeightValue.setFont(new Font("Tahoma", 0, 14));
        jLabelHeightValue.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabelDepth.setFont(new Font("Tahoma", 0, 14));
        jLabelDepth.setText("Depth");
        jLabelDepthValue.setFont(new Font("Tahoma", 0, 14));
        jLabelDepthValue.setHorizontalAlignment(SwingConstants.RIGHT);

        GroupLayout layout = new GroupLayout(jPanelContent);
        jPanelContent.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabelName)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelHeight)
                    .addComponent(jLabelDepth))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelHeightValue)
                    .addComponent(jLabelDepthValue)))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(jLabelName)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelHeight)
                .addComponent(jLabelHeightValue))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelDepth)
                .addComponent(jLabelDepthValue))
        );

        getContentPane().add(jPanelContent);
    }

    // puts the stage values in the chosen units onto the window
    private void setData() {
        jLabelName.setText(_stageData.isActive() ? "Stage" : "Stage (not active)");
        String unitString = " " + _units.getLengthString();
        jLabelHeightValue.setText(UtilGeneral.DoubleToString(_units.getLengthSI2Unit(_stageData.getHeight()), 2) + unitString);
        jLabelDepthValue.setText(UtilGeneral.DoubleToString(_units.getLengthSI2Unit(_stageData.getDepth()), 2) + unitString);
    }

    private DataStage _stageData;
    private UtilUnits _units;

    private JLabel jLabelDepth;
    private JLabel jLabelDepthValue;
    private JLabel jLabelHeight;
    private JLabel jLabelHeightValue;
    private JLabel jLabelName;
    private JPanel jPanelContent;
}
