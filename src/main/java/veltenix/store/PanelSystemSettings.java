package veltenix.store;

import veltenix.DreamlineData;
import veltenix.MainFrame;
import veltenix.arraydata.ArrayDataObjects;
import veltenix.auxutil.AuxAngleTableCellRenderer_SPX_LINEX;
import veltenix.auxutil.AuxAngleTableModelDreamline;
import veltenix.util.UtilGeneral;
import veltenix.util.UtilGraphics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import static javax.swing.GroupLayout.DEFAULT_SIZE;

public class PanelSystemSettings extends JPanel {
    
	private DreamlineData _dreamlineData;
	
    public PanelSystemSettings() {
        initComponents();  
        this.updateAngleTable(null, new DreamlineData());
    }    
    
	public void updateAngleTable(MainFrame velteNix, DreamlineData dreamlineData) {

		this.initComponents();
		
		this._dreamlineData= dreamlineData;

		this.updateDreamlineAngleTable();
	}
	

	private void updateDreamlineAngleTable() {

		AuxAngleTableModelDreamline tableModel= new AuxAngleTableModelDreamline(); 
		
	    jTableAngles.setModel(tableModel);

		jTableAngles.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		jTableAngles.setRowHeight(20);
		
		
	    TableColumnModel columnModel = jTableAngles.getColumnModel();
	    int columnCount = columnModel.getColumnCount();
	    
	    int[] columWidths= new int[] {30,55,70};

	    for (int i = 0; i < columnCount; i++) {
		    TableColumn column = columnModel.getColumn(i);
		    column.setCellRenderer(new AuxAngleTableCellRenderer_SPX_LINEX(_dreamlineData.getArrayData().getNumberOfSpeakers()));
		    column.setPreferredWidth(columWidths[i]);
	    }
	    
	    // first column: check box editor and renderer for the speaker active state
	    TableColumn col= jTableAngles.getColumnModel().getColumn(0);
	    final JCheckBox activeCheckBox= new JCheckBox();
	    activeCheckBox.setSelectedIcon(UtilGeneral.GetImageIconEnabled(this));
	    activeCheckBox.setIcon(UtilGeneral.GetImageIconDisabled(this));
	    col.setCellEditor(new DefaultCellEditor(activeCheckBox));
	    col.setCellRenderer(new DefaultTableCellRenderer() {
	    
		  @Override
		  public Component getTableCellRendererComponent(
                                                            JTable table, Object value, boolean isSelected,
                                                            boolean hasFocus, int row, int column) {
		      activeCheckBox.setSelected(((Boolean) value).booleanValue());
		      return activeCheckBox;
		    }
		  });
	    
	    
	    
	    
	    for (int i=0;i<_dreamlineData.getArrayData().getNumberOfSpeakers();i++) {	
	    	jTableAngles.setValueAt(_dreamlineData.getArrayData().getSpeakerActiveStates()[i], i, 0);
	    	jTableAngles.setValueAt(UtilGeneral.DoubleToString(_dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL)[i]), i, 2);
	    }
	
		this.repaint();
	    
	    
	}
    
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		// useful to enhance the look, however one has to check whether this has
		// bad effects on other components
		this.paintGraphics(g2d);
	}

	protected void paintGraphics(Graphics2D g2d) {
		RenderingHints render_hints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		render_hints.put(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHints(render_hints);
		
		UtilGraphics.drawPanelBorderAndSetBackgroundMetal(this, g2d);
	} 
		
	
	private void initComponents()//GEN-BEGIN:initComponents
    {
        jScrollPanelTable = new JScrollPane();
        jTableAngles = new JTable();

        setBackground(new Color(204, 51, 0));
        setMaximumSize(new Dimension(180, 32767));
        setPreferredSize(new Dimension(180, 680));

        jScrollPanelTable.setBackground(new Color(0, 0, 204));
        jScrollPanelTable.setBorder(null);
        jScrollPanelTable.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPanelTable.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPanelTable.setPreferredSize(new Dimension(150, 480));

        jTableAngles.setFont(new Font("Tahoma", 0, 16));
        jTableAngles.setModel(new DefaultTableModel(new Object [][] {}, new String[] {}));
     
        jTableAngles.setToolTipText("array angles");
        jTableAngles.setAutoscrolls(false);
        jTableAngles.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jTableAngles.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jTableAnglesPropertyChange(evt);
            }
        });

        jScrollPanelTable.setViewportView(jTableAngles);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPanelTable, DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(188, 188, 188)
                    .addComponent(jScrollPanelTable, DEFAULT_SIZE, 481, Short.MAX_VALUE)
                    .addContainerGap(DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jTableAnglesPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jTableAnglesPropertyChange
    	System.out.println("evt.getPropertyName(): " + evt.getPropertyName());
    	if (evt.getPropertyName().equals("tableCellEditor")) {}
    }//GEN-LAST:event_jTableAnglesPropertyChange

    public static void main(String[] args) {
    	DreamlineData dreamlineData= new DreamlineData();
    	dreamlineData.setArrayType_sync(ArrayDataObjects.ArrayType.DREAMLINE_DESIGNER);
    	dreamlineData.setRiggingAngle(-7);
       PanelSystemSettings panel= new PanelSystemSettings();
       panel.updateAngleTable(null, dreamlineData);
       JFrame frame= new JFrame();
       frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
       frame.getContentPane().add(panel, BorderLayout.CENTER);
       frame.pack();
       frame.setVisible(true);
    }
    
 // <editor-fold defaultstate="collapsed" desc=" Generated Variables ">//GEN-BEGIN:variables
    private JScrollPane jScrollPanelTable;
    private JTable jTableAngles;
    // End of variables declaration//GEN-END:variables

}
