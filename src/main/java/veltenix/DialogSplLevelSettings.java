/*
 * Edits three plot levels (maximum, range and single-unit reference) in a frame and reports the
 * chosen levels to listeners when the frame closes. The constructor takes two copies of the
 * caller's DataPlotDBLevels. The widget handlers write into one copy as values change, and the
 * other stays as it was opened. OK sends the edited copy and Cancel the untouched copy, each
 * wrapped in an AuxDataChange, to every registered AuxDataChangeListener, including the parent
 * MainFrame when one is given. The frame is shown from a Thread whose run posts setVisible(true)
 * to the event queue, so startThread must be called once after construction.
 */
package veltenix;

import veltenix.auxutil.AuxDataChange;
import veltenix.auxutil.AuxDataChangeEvent;
import veltenix.auxutil.AuxDataChangeListener;
import veltenix.util.ResultDouble;
import veltenix.util.ResultInteger;
import veltenix.util.UtilGeneral;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * The class can be used independently from MainFrame.
 */
public class DialogSplLevelSettings extends javax.swing.JFrame implements Runnable{
	
	/**
	 * Working copy that the three input handlers write into; OK sends it out.
	 */
	DataPlotDBLevels _plotDBLevelsData = null;
	/**
	 * Copy kept as opened; Cancel sends it, so listeners get back the starting levels.
	 */
	DataPlotDBLevels _origPlotDBLevelsData = null;
	MainFrame _parentMainFrame;	
	
	/**
	 * Builds only the widgets; the level copies, the parent and m_thread stay null.
	 */
	public DialogSplLevelSettings() {
		initComponents();
	}	
	
	/** Creates new form DialogSplLevelSettings */
	public DialogSplLevelSettings(MainFrame parent,DataPlotDBLevels plotDBLevelsData) {
		initComponents();
		
		_parentMainFrame = parent;
		// Both copies are new objects built from the caller's three values, so edits here do not
		// reach the caller's object directly. A null plotDBLevelsData fails on this line.
		_plotDBLevelsData = new DataPlotDBLevels(plotDBLevelsData.get_maxDB(),plotDBLevelsData.get_rangeDB(),plotDBLevelsData.get_referenceDB());				
		_origPlotDBLevelsData = new DataPlotDBLevels(plotDBLevelsData.get_maxDB(),plotDBLevelsData.get_rangeDB(),plotDBLevelsData.get_referenceDB());

		// put the levels held onto the input screen
		jFormattedTextFieldMaximumLevel.setValue(_plotDBLevelsData.get_maxDB());
		// The range is cast to int before it becomes text, so 60.7 shows as "60". Because the
		// combo is editable, a value missing from its list (only "40") is still selected. The
		// selection fires jComboBoxSoundRangeActionPerformed, which writes the whole number back,
		// so the copy then holds 60.
		jComboBoxSoundRange.setSelectedItem(String.valueOf((int)_plotDBLevelsData.get_rangeDB()));
		// As with the maximum above, setValue fires a "value" property change, and its handler
		// parses the field text into the working copy.
		jFormattedTextFieldUnitReferenceLevel.setValue(_plotDBLevelsData.get_referenceDB());

		// Must run after _parentMainFrame is set, because it registers the parent as a listener
		// only when the parent is non-null.
		glwInitComponents();

		// Thread part
		m_thread = new Thread(this);

	}
	
	private void glwInitComponents(){
		UtilGeneral.SetJFrameIcon(this);
		this.setTitle("SPL Levels");
		// With a null parent no listener is registered, so closing notifies nobody unless
		// addDataChangeListener was called.
		if (_parentMainFrame != null) this.addDataChangeListener(_parentMainFrame);
	}
	
	private void initComponents() {

		jLabelMaximumLevel = new javax.swing.JLabel();
		jFormattedTextFieldMaximumLevel = new javax.swing.JFormattedTextField();
		jLabelDB1 = new javax.swing.JLabel();
		jLabelDBRange = new javax.swing.JLabel();
		jComboBoxSoundRange = new javax.swing.JComboBox();
		jLabelDB2 = new javax.swing.JLabel();
		jLabelReferenceDB = new javax.swing.JLabel();
		jFormattedTextFieldUnitReferenceLevel = new javax.swing.JFormattedTextField();
		jLabelDB = new javax.swing.JLabel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		// Closing from the title bar disposes the frame without going through doClose, so that
		// path sends no data change.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setFocusable(false);

		jLabelMaximumLevel.setFont(new java.awt.Font("Tahoma", 0, 16));
		jLabelMaximumLevel.setText("Sound plot maximum level");

		// The user cannot type here; the maximum changes only through setValue, which the
		// constructor calls once.
		jFormattedTextFieldMaximumLevel.setEditable(false);
		jFormattedTextFieldMaximumLevel.setText("150");
		jFormattedTextFieldMaximumLevel.setFont(new java.awt.Font("Tahoma", 0, 16));
		jFormattedTextFieldMaximumLevel.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				jFormattedTextFieldMaximumLevelPropertyChange(evt);
			}
		});

		jLabelDB1.setFont(new java.awt.Font("Tahoma", 0, 16));
		jLabelDB1.setText("dB");

		jLabelDBRange.setFont(new java.awt.Font("Tahoma", 0, 16));
		jLabelDBRange.setText("Sound plot range");

		// Editable, so any whole number can be typed besides the single "40" entry.
		jComboBoxSoundRange.setEditable(true);
		jComboBoxSoundRange.setFont(new java.awt.Font("Tahoma", 0, 16));
		jComboBoxSoundRange.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "40" }));
		jComboBoxSoundRange.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBoxSoundRangeActionPerformed(evt);
			}
		});

		jLabelDB2.setFont(new java.awt.Font("Tahoma", 0, 16));
		jLabelDB2.setText("dB");

		jLabelReferenceDB.setFont(new java.awt.Font("Tahoma", 0, 16));
		jLabelReferenceDB.setText("Single unit reference level");

		jFormattedTextFieldUnitReferenceLevel.setEditable(false);
		jFormattedTextFieldUnitReferenceLevel.setText("133");
		jFormattedTextFieldUnitReferenceLevel.setFont(new java.awt.Font("Tahoma", 0, 16));
		jFormattedTextFieldUnitReferenceLevel.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				jFormattedTextFieldUnitReferenceLevelPropertyChange(evt);
			}
		});

		jLabelDB.setFont(new java.awt.Font("Tahoma", 0, 16));
		jLabelDB.setText("dB");

		okButton.setFont(new java.awt.Font("Tahoma", 0, 14));
		okButton.setText("OK");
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

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addGap(18, 18, 18).addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabelMaximumLevel).addComponent(
								jLabelDBRange, GroupLayout.PREFERRED_SIZE, 144,
								GroupLayout.PREFERRED_SIZE).addComponent(jLabelReferenceDB)).addGap(74, 74, 74).addGroup(
						layout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jFormattedTextFieldMaximumLevel, GroupLayout.PREFERRED_SIZE, 48,
										GroupLayout.PREFERRED_SIZE).addComponent(jComboBoxSoundRange,
										GroupLayout.PREFERRED_SIZE, 55,
										GroupLayout.PREFERRED_SIZE).addComponent(
										jFormattedTextFieldUnitReferenceLevel, GroupLayout.PREFERRED_SIZE, 48,
										GroupLayout.PREFERRED_SIZE)).addGap(7, 7, 7).addGroup(
						layout
								.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabelDB1,
										GroupLayout.PREFERRED_SIZE, 29,
										GroupLayout.PREFERRED_SIZE).addComponent(jLabelDB2,
										GroupLayout.PREFERRED_SIZE, 29,
										GroupLayout.PREFERRED_SIZE).addComponent(jLabelDB,
										GroupLayout.PREFERRED_SIZE, 29,
										GroupLayout.PREFERRED_SIZE)).addContainerGap()).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap(185, Short.MAX_VALUE).addComponent(cancelButton,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.UNRELATED).addComponent(okButton,
						GroupLayout.PREFERRED_SIZE, 67,
						GroupLayout.PREFERRED_SIZE).addGap(38, 38, 38)));

		// Gives Cancel and OK the same width, the larger of their two preferred widths.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] { cancelButton, okButton });

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addGap(34, 34, 34).addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jLabelMaximumLevel).addComponent(
								jFormattedTextFieldMaximumLevel, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(jLabelDB1)).addGap(26, 26, 26).addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jLabelDBRange,
								GroupLayout.PREFERRED_SIZE, 22,
								GroupLayout.PREFERRED_SIZE).addComponent(jComboBoxSoundRange,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(jLabelDB2)).addGap(32, 32, 32).addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jLabelReferenceDB).addComponent(
								jFormattedTextFieldUnitReferenceLevel, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(jLabelDB)).addGap(33, 33, 33).addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(okButton,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(cancelButton,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)).addContainerGap(14, Short.MAX_VALUE)));

		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] { cancelButton, okButton });

		pack();
	}

	private void jFormattedTextFieldMaximumLevelPropertyChange(java.beans.PropertyChangeEvent evt) {
		// The listener also receives other bound property changes, so only "value" is acted on.
		// The number is parsed from the displayed text, not taken from evt.
		if(evt.getPropertyName().compareTo("value") == 0) {

			ResultDouble value = UtilGeneral.StringToDoubleResult(jFormattedTextFieldMaximumLevel.getText());
			_plotDBLevelsData.set_maxDB(value.getNumber());
		}
	}

	private void jComboBoxSoundRangeActionPerformed(java.awt.event.ActionEvent evt) {
		// a typed range is not in the list (index -1): take any whole number
		ResultInteger level = UtilGeneral.StringToIntegerResult((String)jComboBoxSoundRange.getSelectedItem());
		// When parsing fails, isState is false and the range already in the copy stays unchanged.
		if(level.isState()) {
			_plotDBLevelsData.set_rangeDB(level.getNumber());
		}
	}
		
	private void jFormattedTextFieldUnitReferenceLevelPropertyChange(java.beans.PropertyChangeEvent evt) {
		if(evt.getPropertyName().compareTo("value") == 0) {
				ResultDouble value = UtilGeneral.StringToDoubleResult(jFormattedTextFieldUnitReferenceLevel.getText());
				_plotDBLevelsData.set_referenceDB(value.getNumber());
		}
	}
		
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// a range still being typed counts too
		jComboBoxSoundRange.setSelectedItem(jComboBoxSoundRange.getEditor().getItem());
		doClose(1);
	}
		
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		doClose(0);
	}
	
	// 1 keeps the edited levels, 0 restores the original ones
	private void doClose(int retStatus) {

    	// -Ini- Thread
    	m_thread.interrupt();
    	// The frame is hidden and disposed before the listeners run, so they see it already
    	// closed.
    	setVisible(false);
        dispose();
        // -End- Thread

        if(retStatus == 1) {
			_dataChange = new AuxDataChange(_plotDBLevelsData);
		}
		
		if(retStatus == 0) {
			_dataChange = new AuxDataChange(_origPlotDBLevelsData);				
		}
		// Listeners are called synchronously on the calling thread, which is the event thread when
		// a button triggers the close. Any retStatus other than 0 or 1 resends the previous
		// _dataChange, which is null at first.
		_fireDataChangeEvent();				
    }

    // -Ini- Thread
	public void run() {
		// Only queues the show on the Swing event thread; the helper thread ends right after.
		java.awt.EventQueue.invokeLater(() -> setVisible(true));
	}
	
	/**
	 * A Thread can be started only once, so a second call throws IllegalThreadStateException.
	 */
	public void startThread() {
		m_thread.start();
	}
	/**
	 * Created in the parameter constructor; it stays null after the no-arg one.
	 */
	private Thread m_thread;
	// -End- Thread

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
	
	private AuxDataChange _dataChange = null;
	/**
	 * Has no duplicate check: a listener added twice is called twice, and each
	 * removeDataChangeListener call drops one entry.
	 */
	private List _listeners = new ArrayList();
	public synchronized void addDataChangeListener(AuxDataChangeListener l) {
		_listeners.add(l);
	}
	public synchronized void removeDataChangeListener(AuxDataChangeListener l) {
		_listeners.remove(l);
	}
	/**
	 * Iterates while holding this object's lock, so add and remove calls from other threads wait
	 * until every listener returns. All listeners get the same event, with this frame as its
	 * source.
	 */
	private synchronized void _fireDataChangeEvent() {
		AuxDataChangeEvent dataChangeEvent = new AuxDataChangeEvent(this, _dataChange);
		Iterator listeners = _listeners.iterator();
		while (listeners.hasNext()) {
			((AuxDataChangeListener) listeners.next()).dataChangeReceived(
					dataChangeEvent);
		}
	}

	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				
				// A range of 60 is not in the combo list, so the constructor selects it as the
				// typed text "60".
				DataPlotDBLevels plotDBLevelsData = new DataPlotDBLevels(160,60,136);
				// Uses a null parent and never calls startThread. The frame is shown directly, and
				// no listener receives the close event.
				new DialogSplLevelSettings(null,plotDBLevelsData).setVisible(true);
			}
		});
	}


}
