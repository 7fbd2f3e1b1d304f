/*
 * Edits the rigging position, angles and speaker table of one speaker array in a window, and
 * pushes each change to a parent frame as data-change events. The constructor copies the incoming
 * DreamlineData, fills the widgets through setData, and then lets a helper thread show the window
 * on the event thread. Widget handlers write into that copy and then call one of the
 * updateParentFrame methods. Each of these puts a payload in the shared _dataChange field and
 * fires it to every registered listener. Boolean flags and a 250 ms timer stop the program's own
 * updates from re-entering handlers, and stop rapid spinner steps from flooding the parent.
 */
package veltenix;

import veltenix.arraydata.ArrayDataObjects;
import veltenix.auxutil.AuxAngleTableCellRenderer_DREAMLINE;
import veltenix.auxutil.AuxAngleTableCellRenderer_SPX_LINEX;
import veltenix.auxutil.AuxAngleTableModelDreamline;
import veltenix.auxutil.AuxAngleTableModelLinexSPX;
import veltenix.auxutil.AuxComboBoxCellEditor;
import veltenix.auxutil.AuxDataChange;
import veltenix.auxutil.AuxDataChangeEvent;
import veltenix.auxutil.AuxDataChangeListener;
import veltenix.auxutil.AuxTableHeaderBold15;
import veltenix.auxutil.AuxTableHeaderCheckBoxDreamline;
import veltenix.auxutil.AuxTableHeaderCheckBoxLinexSPX;
import veltenix.util.ResultDouble;
import veltenix.util.ResultInteger;
import veltenix.util.UtilGeneral;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Window that holds its own DreamlineData copy. It acts as an ItemListener for the checkbox table
 * headers and as a Runnable whose run only shows the window.
 */
public class DialogSystemDesign  extends javax.swing.JFrame  implements Runnable, ItemListener {


   
    
    /**
     * The steps run in a fixed order: widgets are built, the parent is stored before
     * glwInitComponents needs it for positioning and listener registration, then the data is
     * copied and loaded into the widgets, and only then is the window made visible.
     */
    public DialogSystemDesign(MainFrame parent, DreamlineData dreamlineData)  {
        initComponents();
        _parentMainFrame = parent;
        // The thread is created here but started as the last step, so the window appears only
        // after setData has filled every widget.
        _thread = new Thread(this);
        // Relies on initComponents having run, because it reads the packed preferred size and sets
        // renderers on the combo boxes.
        glwInitComponents();
        // Builds a separate DreamlineData from the one passed in, and all edits go to it. The
        // parent learns of changes only through data-change events.
        _dreamlineData = new DreamlineData(dreamlineData);
        _dreamlineData.setArrayType_sync(_dreamlineData.getArrayType());
        // Runs with _updateParentAllowed cleared, so the widget events that loading triggers send
        // nothing to the parent.
        setData();
        System.out.println("before _thread.start(); ");
        
        // run only posts setVisible(true) to the event queue, so the thread ends almost at once.
        _thread.start();
    }

    
 
    /**
     * Handles item events from the checkbox header renderers. Any accepted event toggles the angle
     * define mode between AUTO and MANUAL.
     */
    public void itemStateChanged(java.awt.event.ItemEvent e) {
    
    Object source = e.getSource(); 
    // Only button-like sources carry the header text read below. Any other source gets a message
    // dialog and is ignored.
    if( ! ( source instanceof AbstractButton) ) {
        javax.swing.JOptionPane.showMessageDialog((java.awt.Component) e.getSource(),"not an abstract button AbstractButton!");
        return;
    }
    
    
    // Computed only for logging and for passing on; the toggle itself does not depend on it.
    boolean checked = (e.getStateChange() == java.awt.event.ItemEvent.SELECTED);
     
    String text = null;
    
    // The cast must match the header class that updateAngleTableColumnHeaders installed for the
    // current array type; a mismatch would throw ClassCastException.
    if( _dreamlineData.isArrayType_SPX_OR_LINEX())
       {
          text = ((AuxTableHeaderCheckBoxLinexSPX)source).getText();
       } 
    else
        {
           text = ((AuxTableHeaderCheckBoxDreamline)source).getText();
       }
    
     
    // Timestamp for the 500 ms debounce below.
    long timeNow = System.currentTimeMillis(); 
     
    System.out.println("MainFrame itemStateChanged checked: " + checked);  
    System.out.println("MainFrame  sourceName             : " + text );
    System.out.println("MainFrame  ignoreItemChangedEvents: " + _ignoreItemChangedEvents);
    System.out.println("MainFrame  source class           : " + source.getClass().getSimpleName() );
        
    // Three conditions must all hold: events are not being ignored, the header text is non-empty,
    // and more than 500 ms have passed since the previous event. Example: events at 1000, 1300 and
    // 1900 ms. The second is dropped (300 ms), but the third passes, because the reference time
    // moved to 1300 and 600 > 500.
    if(   (false == _ignoreItemChangedEvents)
       && (false == text.isEmpty() )
       && (timeNow - _timeLastCall > 500 ) // debounce
       )
       {
           System.out.println("reactToMouseClickOnTableHeader DT : " + (timeNow - _timeLastCall) );
           reactToMouseClickOnTableHeader_sync(text, checked);
       }
    
    // Updated for every event, accepted or not, so a steady stream of events less than 500 ms
    // apart keeps being dropped.
    _timeLastCall = timeNow;
    
       
    }
   
    
    
    /**
     * Synchronized entry point for a header click. The column name and checked state are only
     * logged; any click flips the mode.
     */
    public  synchronized void  reactToMouseClickOnTableHeader_sync(String nameString, boolean checked)
    {
         // Synchronized locks are re-entrant, so this flag is what stops a nested call on the same
         // thread. That can happen when rebuilding the headers fires another item event.
         if(_updatingAnglesTable)
            {
               System.out.println("reactToMouseClickOnTableHeader exit column:"+ nameString + ", checked: " + checked);
               return;
            }
         // Raised before the toggle and cleared after it. An exception inside
         // toggleAngleDefineMode would leave it set and block all later header clicks.
         _updatingAnglesTable = true;
         
         System.out.println("reactToMouseClickOnTableHeader column:"+ nameString + ", checked: " + checked);
         
         
         // Switches the mode, recomputes angles and headers, and notifies the parent.
         toggleAngleDefineMode(); 
         
         _updatingAnglesTable = false;   
    }
    
     /**
      * Flips the angle define type. AUTO becomes MANUAL, and any other value becomes AUTO.
      */
     private void  toggleAngleDefineMode()
         {
            // The else branch catches every non-AUTO value, not only MANUAL.
            if(_dreamlineData.getAngleDefineType() == ArrayDataObjects.AngleDefineType.AUTO )
            {
               _dreamlineData.setAngleDefineType_sync(ArrayDataObjects.AngleDefineType.MANUAL);
            }
            else
            {
                _dreamlineData.setAngleDefineType_sync(ArrayDataObjects.AngleDefineType.AUTO);   
            } 
            // Must come after the type change, because both the angle refresh and the header
            // rebuild read getAngleDefineType.
            updateAngleDefineModeDependencies();
            // Sent last so the parent receives the new mode only after the angles and rigging
            // angle in the copy match it.
            updateParentFrameAngleDefineType();
         }
    
    
    /**
     * Refreshes the angle set for the current mode and derives the rigging angle from element 0 of
     * that set. In AUTO mode, auto angles are recalculated for SPX/LINEX types and stored; in
     * MANUAL mode the stored manual angles are used as they are.
     */
    private void updateAutoManualAngles_SetRiggingAngle()
        {
            double[] angles=null;
            if(_dreamlineData.getAngleDefineType() == ArrayDataObjects.AngleDefineType.AUTO )
                {
                   angles = getAutoAngles();
                   // Stores the auto angles again under AUTO. For SPX/LINEX, getAutoAngles has
                   // already stored them.
                   _dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(angles, ArrayDataObjects.AngleDefineType.AUTO);
                }
            else
                {
                   angles =  getManualAngles();
                }
           // Always runs, in both modes, so the angle spinner ends up showing the negated element
           // 0 of the active angle set.
           setRiggingAngleFromSpeakerRelativeAngles_ElementZero();
        }
    
    
    /**
     * Chooses the header layout by array type, because SPX/LINEX tables have four columns and the
     * other types have three.
     */
    private void   updateAngleTableColumnHeaders()
      {
       if(_dreamlineData.isArrayType_SPX_OR_LINEX() )
           {
              updateAngleTableColumnHeaders_SPX_LINEX();
           }
       else
          {
              updateAngleTable_ColumnHeaders_DREAMLINE(); 
          }
      }
    
    
    /**
     * Replaces the header renderers of columns 1 to 3 for the four-column SPX/LINEX table. Column
     * 2 holds auto angles and column 3 holds manual angles.
     */
    private void   updateAngleTableColumnHeaders_SPX_LINEX()
      {
       // not handled for DREAMLINE array type
       
       if( ! _dreamlineData.isArrayType_SPX_OR_LINEX() )
       {
           return;
       }
       
       // Raised while renderers are replaced, so itemStateChanged drops any item events the new
       // header checkboxes fire meanwhile.
       _ignoreItemChangedEvents = true;
        
       // The same JTable serves every array type; its column model is recreated whenever
       // updateAngleTable sets a new model.
       TableColumnModel colModel = jTableAngles_SPX_LINEX.getColumnModel();
       
       
       // Skips the work on an empty column model. Getting column 3 below assumes at least four
       // columns.
       if( colModel.getColumnCount()   >  0)
       {
            boolean autoMode =  _dreamlineData.getAngleDefineType() == ArrayDataObjects.AngleDefineType.AUTO;
           
           // Column 1 gets a plain bold header labelled Type.
           TableColumn column1 = colModel.getColumn(1);
           column1.setHeaderRenderer( new AuxTableHeaderBold15(1,"Type") );

           TableColumn column2 = colModel.getColumn(2);
           // The auto and manual columns receive opposite values of autoMode, so exactly one of
           // the two header checkboxes is built with true.
           column2.setHeaderRenderer( new AuxTableHeaderCheckBoxLinexSPX(! autoMode,this) );

           TableColumn column3 = colModel.getColumn(3);
           column3.setHeaderRenderer( new AuxTableHeaderCheckBoxLinexSPX(  autoMode,this) );
       }
       _ignoreItemChangedEvents = false;
      }
    
    
  /**
   * Header rebuild for the three-column layout used by non-SPX/LINEX types. Column 1 holds auto
   * angles and column 2 holds manual angles.
   */
  private void   updateAngleTable_ColumnHeaders_DREAMLINE()
      {
       // not handled for SPX and LINEX array types
       if(_dreamlineData.isArrayType_SPX_OR_LINEX())     {  return; }
       
       // Same suppression of self-fired item events as in the SPX/LINEX variant.
       _ignoreItemChangedEvents = true;
       TableColumnModel colModel = jTableAngles_SPX_LINEX.getColumnModel();
       if( colModel.getColumnCount() > 0)
       {
         boolean autoMode =  _dreamlineData.getAngleDefineType() == ArrayDataObjects.AngleDefineType.AUTO;
         
         // Column indices here are one lower than in the SPX/LINEX table, because this layout has
         // no Type column; column 0 holds the active checkboxes.
         TableColumn columnManual = colModel.getColumn(2);
         TableColumn columnAuto   = colModel.getColumn(1);

         
         // The auto column gets !autoMode and the manual column gets autoMode, matching the order
         // used for columns 2 and 3 in the SPX/LINEX layout.
         columnAuto.setHeaderRenderer(new AuxTableHeaderCheckBoxDreamline(! autoMode,this)); 
         columnManual.setHeaderRenderer(new AuxTableHeaderCheckBoxDreamline(autoMode,this));
       }
       _ignoreItemChangedEvents = false;
      }
   
    
    /**
     * After a mode change, the angles and rigging angle must be refreshed before the headers, so
     * that both show the same mode.
     */
    private void   updateAngleDefineModeDependencies()
    {
       updateAutoManualAngles_SetRiggingAngle();
       updateAngleTableColumnHeaders();
    }
    
   
       
    /**
     * Cancel closes without the final full-data update. Partial updates already sent while editing
     * stay with the listeners.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        doClose(0);
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Sends the whole DreamlineData copy to the parent and leaves the window open.
     */
    private void jButtonApplyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonApplyActionPerformed
        // updates parent with the current data
        saveData();
    }//GEN-LAST:event_jButtonApplyActionPerformed

    /**
     * OK sends the full data through doClose and then closes.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        doClose(1);
    }//GEN-LAST:event_jButtonOKActionPerformed
    
    
    /**
     * Debounces parent updates from the spinners. Each call cancels the pending timer and arms a
     * new one for 250 ms. While _updateDrawingTimerActive is true, every updateParentFrame method
     * does nothing, so a burst of spinner steps ends in a single rigging update 250 ms after the
     * last step.
     */
    private void resetSpinnerUpdateTimer()
    {
       // Null only before the first spinner change; cancel stops the earlier timer and its pending
       // task.
       if( _spinnerUpdateTimer != null)
           {
            _spinnerUpdateTimer.cancel();
           }
        
        // Set before scheduling, so the direct updateParentFrameRiggingDataAndAngle calls in the
        // spinner handlers are suppressed until the timer fires.
        _updateDrawingTimerActive = true;
        // A new java.util.Timer is created per call because a cancelled Timer cannot schedule
        // further tasks.
        _spinnerUpdateTimer = new java.util.Timer();
        // The task runs on the timer's own thread and hands its work to the event thread. The flag
        // is therefore cleared, and the update sent, on the same thread as every other widget
        // handler.
        _spinnerUpdateTimer.schedule( new java.util.TimerTask() {
                                       public void run() 
                                            {
                                              // on the event thread: the parent updates its windows
                                              java.awt.EventQueue.invokeLater(() -> {
                                                  _updateDrawingTimerActive = false;
                                                  updateParentFrameRiggingDataAndAngle(); 
                                              });
                                            }
                                    }, 
                        250) ;
    }
    
    
    /**
     * Sends only the current angle define type. Like every updateParentFrame method, it is skipped
     * when there is no parent, during setData, or while the spinner timer is pending.
     */
    private void updateParentFrameAngleDefineType()
       {
        // All three conditions are needed. The parent is null when the window is run through main,
        // _updateParentAllowed is false while setData loads values, and the timer flag defers
        // spinner bursts.
        if( _parentMainFrame!= null && _updateParentAllowed && !_updateDrawingTimerActive )
           {  
            // The payload is stored in the shared _dataChange field first, because
            // _fireDataChangeEvent reads it from there.
            _dataChange= new AuxDataChange(_dreamlineData.getAngleDefineType());
            _fireDataChangeEvent(); 
           }
       }
    
    
    /**
     * Sends the whole DreamlineData copy. This is the payload of Apply and OK.
     */
    private void updateParentFrameDreamlineData()
       {
        if( _parentMainFrame!= null && _updateParentAllowed && !_updateDrawingTimerActive )
           {  
            _dataChange = new AuxDataChange(_dreamlineData);    
            _fireDataChangeEvent();
           }
       }
    
    
    /**
     * Sends only the new array type, taken from the array data rather than from DreamlineData
     * itself.
     */
    private void updateParentFrameArrayType()
       {
        //called on array type combo box change
        if( _parentMainFrame!= null && _updateParentAllowed && !_updateDrawingTimerActive )
           {  
            _dataChange = new AuxDataChange(_dreamlineData.getArrayData().getArrayType());  
            _fireDataChangeEvent(); 
           } 
       }
    
    
    /**
     * Sends only the new speaker count, read from the array data after updateNumberOfSpeakers
     * stored it.
     */
    private void updateParentFrameNumberOfSpeakers()
       {
        //called on number of speakers change
        if( _parentMainFrame!= null && _updateParentAllowed && !_updateDrawingTimerActive )
           {  
            _dataChange = new AuxDataChange(_dreamlineData.getArrayData().getNumberOfSpeakers());  
            _fireDataChangeEvent(); 
           } 
       }
    
    
    /**
     * Sends the rigging data together with the manual angle array. Element 0 of that array holds
     * the negated rigging angle set through the angle spinner.
     */
    private void updateParentFrameRiggingDataAndAngle()
      {
        
        if( _parentMainFrame!= null && _updateParentAllowed && !_updateDrawingTimerActive )
               { 
                 // Read fresh when the call runs, so a call from the delayed timer task carries
                 // the latest spinner values.
                 DataRigging riggingData = _dreamlineData.getRiggingData();
                 double[] manualAngles = 
                    _dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL);
                 
                 _dataChange = new AuxDataChange(riggingData,manualAngles);
                 _fireDataChangeEvent(); 
               }
      }

    
    
    /**
     * Sends the manual angles and the per-speaker active states as one payload after a table edit.
     * Apart from the shared guard, it sends on every call.
     */
    private void updateParentFrameTableManualChanges()
    {
        if( _parentMainFrame!= null && _updateParentAllowed && !_updateDrawingTimerActive )
               { 
                 // sends two arrays: the manual angles and the active state array
                 
                 double[] speakersAnglesManual = 
                    _dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL);
                 
                 boolean[] speakersActive = 
                    _dreamlineData.getArrayData().getSpeakerActiveStates();
                 
                 _dataChange = new AuxDataChange(speakersAnglesManual,speakersActive);
                 _fireDataChangeEvent(); 
               }
    }
    
    
    /**
     * Converts the displayed forward value to SI units, stores it in the rigging data, and
     * refreshes the angles. In SPX/LINEX mode the auto angles are recalculated from the new
     * rigging position.
     */
    private void jSpinnerArrayForwardStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinnerArrayForwardStateChanged
       
        resetSpinnerUpdateTimer();
        // The spinner model holds Double values, so this cast is safe for the model set up in
        // initComponents.
        double newRiggingForward = (double)jSpinnerArrayForward.getValue();
        // Spinner values are in the user's length unit. Stored rigging data is in SI units, and
        // setTypeDependentDataValues converts the other way when it fills the spinners.
        newRiggingForward = _dreamlineData.getUnits().getLengthUnit2SI(newRiggingForward);
        DataRigging riggingData = _dreamlineData.getRiggingData();
        riggingData.setForwardBackward(newRiggingForward);
        // The modified rigging object is written back through the setter, so the copy sees the
        // change whether or not the getter returned a shared object.
        _dreamlineData.setRiggingData_sync(riggingData);
        // Skipped here because resetSpinnerUpdateTimer has just set the timer flag. The update
        // actually goes out from the timer task.
        updateParentFrameRiggingDataAndAngle();
        // Recomputes the auto angles for SPX/LINEX from the new rigging data, and resets the angle
        // spinner from element 0 of the active angle set.
        updateAutoManualAngles_SetRiggingAngle();
        
    }//GEN-LAST:event_jSpinnerArrayForwardStateChanged

    /**
     * Stores the rigging angle as the negated element 0 of the manual angle array. Example:
     * entering 4.5 stores -4.5 in element 0 and 4.5 as the rigging angle. The manual array is
     * written even when the mode is AUTO.
     */
    private void jSpinnerArrayAngleStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinnerArrayAngleStateChanged
        
        // jSpinnerArrayAngleValueSet suppresses reactions to values set by the program
        if( ! jSpinnerArrayAngleValueSet )  
        {
        // Restarted only for user changes. Values set by
        // setRiggingAngleFromSpeakerRelativeAngles_ElementZero pass through the guard above and do
        // nothing.
        resetSpinnerUpdateTimer();
        
        
        double newRiggingAngle = (double)jSpinnerArrayAngle.getValue();
        
        System.out.println("jSpinnerArrayAngleStateChanged value: " + newRiggingAngle);
        
        // the rigging angle is stored in the first element of the manual angles array
        System.out.println("angle define mode is manual?        : " + _dreamlineData.isAngleDefineType_Manual() );
        double[] angles = _dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL);
        // The sign is flipped here and flipped back in
        // setRiggingAngleFromSpeakerRelativeAngles_ElementZero, so the two methods are inverses.
        angles[0] = - newRiggingAngle;
        _dreamlineData.getArrayData().setSpeakerRelativeAngles_sync
                     (angles, ArrayDataObjects.AngleDefineType.MANUAL);
        
       
        // Keeps the full spinner value. The display rounding applies only when the program sets
        // the spinner.
        _dreamlineData.setRiggingAngle(newRiggingAngle);
        updateParentFrameRiggingDataAndAngle();
        }
        
        
    }//GEN-LAST:event_jSpinnerArrayAngleStateChanged

    /**
     * Same flow as the forward spinner, for the height of the rigging. The direct parent update is
     * again held back by the timer flag.
     */
    private void jSpinnerArrayHeightStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinnerArrayHeightStateChanged
  
        resetSpinnerUpdateTimer();
        
        double newRiggingHeight = (double)jSpinnerArrayHeight.getValue();
        newRiggingHeight = _dreamlineData.getUnits().getLengthUnit2SI(newRiggingHeight);
        DataRigging riggingData = _dreamlineData.getRiggingData();
        riggingData.setHeight(newRiggingHeight);
        _dreamlineData.setRiggingData_sync(riggingData);
        
        updateParentFrameRiggingDataAndAngle();
        updateAutoManualAngles_SetRiggingAngle();
        
    }//GEN-LAST:event_jSpinnerArrayHeightStateChanged

    private void jTableAngles_SPX_LINEXPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jTableAngles_SPX_LINEXPropertyChange
        System.out.println("evt.getPropertyName(): " + evt.getPropertyName());
        
         // property change of _dreamlineData possible if no update of table data is in progress
        // actually changes can only come from manual angle table
        if(evt.getPropertyName().equals("tableCellEditor") && ! _currentlyUpdatingTableData )
        {
           // JTable fires a tableCellEditor property change when a cell editor is installed or
           // removed, which happens as editing starts and ends. The table is then compared with
           // the stored angles. Events while the table is being refilled are skipped, and
           // re-reading unchanged values finds no difference and sends nothing.
           tableAnglesValueChanged(); 
        }
    }//GEN-LAST:event_jTableAngles_SPX_LINEXPropertyChange

    /**
     * Sums the angle cells of rows 1 to n-1 in the auto and manual columns and shows both totals.
     * Row 0 is left out because it holds the rigging angle rather than a speaker-to-speaker angle.
     */
    private void updateCummulativeAnglesLabels()
        {
           double cummulativeAngleManual = 0.0;
           double cummulativeAngleAuto   = 0.0;
            
           // With one speaker the loop does not run, and both labels show 0.0.
           for( int i=1;i< _dreamlineData.getArrayData().getNumberOfSpeakers(); i++)
           {
               
            // Column indices depend on the layout: the manual column is 2 in the three-column
            // table and 3 in the SPX/LINEX table; the auto column is 1 or 2.
            int index = 2; // manual angles table column
             
            if(_dreamlineData.isArrayType_SPX_OR_LINEX() )
            {
                index = 3;
            }

           // Reads the displayed strings rather than the stored arrays, so the totals match
           // exactly what the table shows.
           String str = (String)jTableAngles_SPX_LINEX.getValueAt(i, index);
           ResultDouble res = UtilGeneral.StringToDoubleResult(str);
            
           // Cells that do not parse, such as the "--" placeholder for missing auto angles, add
           // nothing. Example: manual cells "2.0", "3.5" and "--" sum to 5.5.
           if( res.isState() )
           {
               cummulativeAngleManual+= res.getNumber();
           }
            
           /// auto table column
           
           index = 1;
             
           if(_dreamlineData.isArrayType_SPX_OR_LINEX() )
           {
               index = 2;
           }

           str = (String)jTableAngles_SPX_LINEX.getValueAt(i, index);
           res = UtilGeneral.StringToDoubleResult(str);
            
           if( res.isState() )
           {
               cummulativeAngleAuto += res.getNumber();
           }
           
        }
        
        // String.format uses the default locale, so the decimal separator follows the platform
        // settings.
        jLabelAngleCummulativeAuto.setText( String.format("%.1fº", cummulativeAngleAuto   ) );
        jLabelAngleCummulativeManual.setText( String.format("%.1fº", cummulativeAngleManual) );
        }
    
    
    /**
     * Copies the auto angles into the manual column and into the stored manual angles, then
     * informs the parent. Row 0 in both angle columns is set to 0.
     */
    private void jButtonCopyAnglesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCopyAnglesActionPerformed
        
        // The whole auto array, element 0 included, becomes the manual array below, so the manual
        // rigging angle afterwards equals the auto one.
        double[] autoAngles = _dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.AUTO);
        
        
        // manual angles are the last column, auto angles the one before (Linex/SPX 3 and 2, Dreamline 2 and 1)
        int manualColumn = jTableAngles_SPX_LINEX.getColumnCount() - 1;
        // The column count picks the layout, so one method serves both tables.
        jTableAngles_SPX_LINEX.setValueAt(UtilGeneral.DoubleToString(0), 0, manualColumn);
        jTableAngles_SPX_LINEX.setValueAt(UtilGeneral.DoubleToString(0), 0, manualColumn - 1);
        
        // Rows start at 1, matching how the fill methods leave row 0 to the rigging angle.
        for ( int i=1; i< _dreamlineData.getArrayData().getNumberOfSpeakers(); i++)
        {
            jTableAngles_SPX_LINEX.setValueAt(UtilGeneral.DoubleToString(autoAngles[i]), i, manualColumn);  
            jTableAngles_SPX_LINEX.setValueAt(UtilGeneral.DoubleToString(autoAngles[i]), i, manualColumn - 1);  
        }
        
        
        updateCummulativeAnglesLabels();
        
        // Stores the same array object that was read as AUTO as the MANUAL angles.
        _dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(autoAngles, ArrayDataObjects.AngleDefineType.MANUAL);
        // Skipped while a spinner timer is pending. The pending task then sends the same rigging
        // and manual-angle data once it fires.
        updateParentFrameRiggingDataAndAngle();
    }//GEN-LAST:event_jButtonCopyAnglesActionPerformed

    /**
     * Shows the hoist state through the checkbox icon, not its selected state. For non-SPX/LINEX
     * types the box is disabled and always shows the enabled icon; for SPX/LINEX types the icon
     * follows the hoist option.
     */
    private void setSingleHoistChecked()
    {
        // Stays true for every non-SPX/LINEX type, so the icon set below repeats the one set in
        // the disabled branch.
        boolean isSingleHoist = true;
        
        /// if this is no linex or sparc array 
        // single hoist is always active and cannot be changed.
        //
        if( false == _dreamlineData.isArrayType_SPX_OR_LINEX() ) 
          {
            // The icon is set before disabling, so a disabled box still shows single hoist as
            // active.
            jCheckBoxSingleHoist.setIcon(UtilGeneral.GetImageIconEnabled(this));
            jCheckBoxSingleHoist.setEnabled(false);
          }
        else
          {
            jCheckBoxSingleHoist.setEnabled(true);
          }
        
        if(_dreamlineData.isArrayType_SPX_OR_LINEX())
           {
             // for linex and sparc double hoist option is possible   
             if(_dreamlineData.getArrayData().getArrayHoistSystem().getHoistOption() != ArrayHoistSystem.HoistOption.SINGLE_HOIST)
             {
                 isSingleHoist = false; 
             }
           }
        
        // Only the SINGLE_HOIST option gives the enabled icon. Any other option shows the disabled
        // icon.
        if(isSingleHoist)
          {
            jCheckBoxSingleHoist.setIcon(UtilGeneral.GetImageIconEnabled(this));
          }
        else
          {
            jCheckBoxSingleHoist.setIcon(UtilGeneral.GetImageIconDisabled(this));   
          }
    }
    
    
    /**
     * For SPX/LINEX types, a click switches between SINGLE_HOIST and DOUBLE_HOIST and sends the
     * new option at once; for other types it only refreshes the icon.
     */
    private void jCheckBoxSingleHoistActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSingleHoistActionPerformed
        
        if( _dreamlineData.isArrayType_SPX_OR_LINEX() )
           {
             
            // Any option other than SINGLE_HOIST switches to SINGLE_HOIST.
            if(_dreamlineData.getArrayData().getArrayHoistSystem().getHoistOption() == ArrayHoistSystem.HoistOption.SINGLE_HOIST)
                    {
                       // set double hoist for array hoist system
                        _dreamlineData.getArrayData().getArrayHoistSystem().setHoistOption(ArrayHoistSystem.HoistOption.DOUBLE_HOIST);
                    }
            else
                    {
                       //set single hoist for array hoist system
                       _dreamlineData.getArrayData().getArrayHoistSystem().setHoistOption(ArrayHoistSystem.HoistOption.SINGLE_HOIST);
                    }  
            
            // Fired directly, not through an updateParentFrame method, so it bypasses the
            // parent-null, setData and spinner-timer checks. With no parent, the listener list is
            // simply empty.
            _dataChange=new AuxDataChange(_dreamlineData.getArrayData().getArrayHoistSystem().getHoistOption());
            _fireDataChangeEvent();
           }
        // Refreshes the icon from the new option, because the checkbox's own selected state is
        // never read.
        setSingleHoistChecked();
        
    }//GEN-LAST:event_jCheckBoxSingleHoistActionPerformed
    
    
   /**
    * Applies a new speaker count. All speakers become active, angles and the rigging angle are
    * recomputed, the table is rebuilt with the new row count, and the parent is informed.
    */
   private void updateNumberOfSpeakers(int number)
    {
        // Must come before the table rebuild, because the model, renderers and fill loops all size
        // themselves from this count.
        _dreamlineData.setNumberOfSpeakers_sync(number);
        // Every speaker is set active, so earlier per-speaker states do not carry over to the new
        // count.
        _dreamlineData.getArrayData().setAllSpeakersActiveState_sync(true);
        updateAutoManualAngles_SetRiggingAngle();
        updateAngleTable();
        updateParentFrameNumberOfSpeakers();
    }
    
   
    
    /**
     * Reacts only to a real selection whose text parses to a count that differs from the current
     * one and lies between 1 and 24. Example: choosing "8" with 6 speakers rebuilds the table with
     * 8 rows.
     */
    private void jComboBoxNumberOfSpeakersItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxNumberOfSpeakersItemStateChanged
      
        int idx = jComboBoxNumberOfSpeakers.getSelectedIndex();
        
        // Replacing the combo box model can fire an item event with no selection (index -1), and
        // that event is ignored.
        if( idx != -1 )
        {   
           // if the combo box model is updated item changed event is fired !
           // to prevent from updating in this case do not process if index == -1
            
           String value = (String)jComboBoxNumberOfSpeakers.getSelectedItem(); 
           ResultInteger res = UtilGeneral.StringToIntegerResult(value);
           
           if( res.isState() )
           {
            int number = res.getNumber();
            // Returns for a reselection of the same count, including the selection made by
            // setSpeakersComboBox_NumberAndEnable.
            if(number == _dreamlineData.getNumberOfSpeakers() ) { return; } 
            // The limits match the 24 entries of the combo box model.
            if(number<1 || number>24)  {      return;        }
           
            updateNumberOfSpeakers(number);
           }
        }
        
        
    }//GEN-LAST:event_jComboBoxNumberOfSpeakersItemStateChanged

    
    /**
     * Maps the selected text to an array type through ArrayTypeNamesShort, whose positions must
     * match ArrayTypes. It then refreshes the rigging angle and all type-dependent widgets, and
     * sends the new type.
     */
    private void jComboBoxArrayTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxArrayTypeItemStateChanged
        int idx = jComboBoxArrayType.getSelectedIndex();
        
        if( idx != -1 )
        {   
           // if array type combo box model is updated item changed event is fired !
           // to prevent from updating in this case do not process if index == -1
           String value = (String)jComboBoxArrayType.getSelectedItem();   
           // The loop does not stop at the first match, so if names repeated, the last match would
           // win. Text with no match leaves the type unchanged.
           for(int i = 0; i < ArrayDataObjects.ArrayTypeNamesShort.length; i++)
            {
               if(value.equals(ArrayDataObjects.ArrayTypeNamesShort[i]) )
                {
                // Uses the same index in ArrayTypes as the name matched in ArrayTypeNamesShort.
                _dreamlineData.setArrayType_sync(ArrayDataObjects.ArrayTypes[i]);
                }
            }
        }
        
        // These three steps also run when the index is -1, using the type already stored.
        setRiggingAngleFromSpeakerRelativeAngles_ElementZero();
        setTypeDependentDataValues();
        updateParentFrameArrayType();
                
    }//GEN-LAST:event_jComboBoxArrayTypeItemStateChanged
  
    /**
     * Closes the window with status 1 for OK or 0 for Cancel. Only status 1 sends the full data.
     */
    private void doClose(int retStatus) {
        // Interrupts the helper thread, whose run only posts setVisible.
        _thread.interrupt();
        // A pending spinner update is dropped here, and clearing the flag lets the saveData below
        // reach the parent with the same data.
        if( _spinnerUpdateTimer != null)
        {
          // what the timer holds back goes with saveData
          _spinnerUpdateTimer.cancel();
          _updateDrawingTimerActive = false;
        }
        // Any other status skips the final full-data update.
        if(retStatus == 1)
        {
            saveData();
        }
        // The parent is removed as a listener after the final event, so it still receives the OK
        // update.
        if( _parentMainFrame!= null)
        {  
          removeDataChangeListener(_parentMainFrame);
        }
        // Hidden and then disposed, which releases the window's native resources.
        setVisible(false);
        dispose();
    }
      
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Opens the window on the event thread with no parent. Without a parent no listener is
        // registered, every updateParentFrame call is skipped, and the window is centred on the
        // screen.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() 
            {
                    DreamlineData dreamlineData = new DreamlineData();
                    // Starts the stand-alone window with the SPARC_LINEX type, so the four-column
                    // table layout is shown.
                    dreamlineData.setArrayType_sync(ArrayDataObjects.ArrayType.SPARC_LINEX);  
                    new DialogSystemDesign(null,dreamlineData).setVisible(true);
            }
        });
    }
    
    
    
    /**
     * Sets icon and title, places the window, gives both combo boxes right-aligned list items, and
     * registers the parent as data-change listener.
     */
    private void glwInitComponents() {

        UtilGeneral.SetJFrameIcon(this);

        setTitle("System design"); 
        
        // The preferred size is valid because initComponents ended with pack.
        int h    = getPreferredSize().height;
        int w    = getPreferredSize().width;
        
       
        
        if(_parentMainFrame != null)
        {
           // getLocationOnScreen throws IllegalComponentStateException unless the parent is
           // showing, so a parent must be visible when this window is built.
           Point2D parentUpperLeft = _parentMainFrame.getLocationOnScreen();
           int  parentWidth  = _parentMainFrame.getPreferredSize().width;
           int  parentheight = _parentMainFrame.getPreferredSize().height;
           
           // Centres the window horizontally on the parent's right edge and vertically on the
           // parent. Example: parent at (100, 50) sized 800x600 with a 300x700 window gives x =
           // 100 + 800 - 150 = 750 and y = 50 + (600 - 700) / 2 = 0.
           int h_new = (int)parentUpperLeft.getX() + parentWidth - w/2; 
           int v_new = (int)parentUpperLeft.getY() + (parentheight - h )/2; 
           setLocation(h_new,v_new);
        }
        else
        {
        // Without a parent the window is centred on the whole screen.
        Toolkit tk       = Toolkit.getDefaultToolkit();
        int screenWidth  = tk.getScreenSize().width;
        int screenheight = tk.getScreenSize().height;
        setLocation((screenWidth-w)/2, (screenheight-h)/2);
        }
           
        
        
        // combobox list apperence right justified
        ListCellRenderer renderer = new DefaultListCellRenderer();
        ((JLabel)renderer).setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // One renderer instance is shared by both combo boxes; this works because a list cell
        // renderer is reconfigured for every cell.
        jComboBoxNumberOfSpeakers.setRenderer(renderer);
        // combobox list apperence right justified
        jComboBoxArrayType.setRenderer(renderer);
        
        
        // Add Auxilliary Data Change Listener
        if( _parentMainFrame!= null)
        {
          // Registered before setData runs, but _updateParentAllowed stays false during loading,
          // so no events reach the parent then.
          addDataChangeListener(_parentMainFrame);
        }
        
       }

    /**
     * The helper thread only queues setVisible(true) for the event thread, so Swing calls stay on
     * that thread.
     */
    public void run() {
        java.awt.EventQueue.invokeLater(() -> setVisible(true));
    }
    
    /**
     * Sends the complete DreamlineData copy, subject to the usual parent-update checks.
     */
    private void saveData() {
      updateParentFrameDreamlineData();
    }
    
    /**
     * Refills the array-type combo box with ArrayTypeNamesShort, in that array's order. Removing
     * the items can fire item events with no selection, which the combo handler treats as index
     * -1.
     */
    private void setArrayTypeComboBoxItems()
    {
       // give the available array-type string  
         
        try
        {
           
          //setting combox
          if(jComboBoxArrayType.getItemCount()>0)
          {
            // Emptied first so the names are not added twice when this runs again.
            jComboBoxArrayType.removeAllItems();   
          }
        } 
        catch(Exception ex)
        {
           // An exception while emptying is shown in a dialog, and filling goes on.
           JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        
        // Adding the first item to an empty combo box selects it, which fires
        // jComboBoxArrayTypeItemStateChanged.
        for(int i = 0; i < veltenix.arraydata.ArrayDataObjects.ArrayTypeNamesShort.length; i++)
            {
                jComboBoxArrayType.addItem(veltenix.arraydata.ArrayDataObjects.ArrayTypeNamesShort[i]);
            }
        
    }
    
    /**
     * Selects the combo box entry at the index where ArrayTypes holds the stored type, so the
     * combo box items must be in the same order as ArrayTypes.
     */
    private void setArrayTypeComboBoxValue()
    {
      //set ArrayType-Combo-box depending the given value
      for(int i = 0; i < veltenix.arraydata.ArrayDataObjects.ArrayTypes.length; i++)
           {
            
            // Types are compared by identity, which matches enum constants.
            if(_dreamlineData.getArrayData().getArrayType() == veltenix.arraydata.ArrayDataObjects.ArrayTypes[i])
            {
                jComboBoxArrayType.setSelectedIndex(i);
                // Moving the index past the end ends the loop after the first match.
                i+=veltenix.arraydata.ArrayDataObjects.ArrayTypes.length;
            }
        }   
    }
    
    // method to set data depending on the object data handed over!
    private void setData() 
    {  
        // Loading the widgets fires their listeners, and this flag makes every updateParentFrame
        // method skip the parent while that happens.
        _updateParentAllowed = false;            // avoid update communication with parent while setting
        // Selecting the type fires jComboBoxArrayTypeItemStateChanged, which already runs
        // setTypeDependentDataValues once.
        setArrayTypeComboBoxValue();
        setTypeDependentDataValues();
        setSingleHoistChecked();
        // Parent updates are allowed from here on. A spinner timer started during loading can
        // still send a rigging update 250 ms later.
        _updateParentAllowed = true;
    }
    
    
    /**
     * Selects the entry whose number equals the stored speaker count, and enables the box only for
     * SPX/LINEX types.
     */
    private void setSpeakersComboBox_NumberAndEnable()
       {
         //Setting value accordingly
         int nr = _dreamlineData.getArrayData().getNumberOfSpeakers();
        
         // Scans the 24 entries of the model from initComponents, and entries that do not parse
         // are skipped.
         for(int i = 0; i < 24; i++)
            {
                String value     = (String)jComboBoxNumberOfSpeakers.getItemAt(i);
                ResultInteger res=  UtilGeneral.StringToIntegerResult(value);
           
             if( res.isState() )
               {
                  int number = res.getNumber();
                  if(nr==number) 
                    {
                    // The selection fires the item listener, which returns early because the
                    // number equals the stored count.
                    jComboBoxNumberOfSpeakers.setSelectedIndex(i);
                    // Adding 24 ends the loop after the first match.
                    i+=24;
                    }
               }
            }
         
         
         // Other array types keep their speaker count fixed by disabling the box.
         jComboBoxNumberOfSpeakers.setEnabled(_dreamlineData.isArrayType_SPX_OR_LINEX());
       }
    
    
    

    
     /**
      * Moves the stored rigging data, speaker count, angles, table and hoist icon into the widgets
      * for the current array type. It runs during setData and after every array type change.
      */
     private void setTypeDependentDataValues()  
        {   
            ///////////////////////////////////////
            // === update rigging information ==== 
            ///////////////////////////////////////
         
            DataRigging riggingData = _dreamlineData.getRiggingData();
          
            // Both length labels show the unit the spinners are displayed in.
            String unitString = "[" + _dreamlineData.getUnits().getLengthString() + "]";
            jLabelUnitLengthForward.setText(unitString);
            jLabelUnitLengthHeight.setText(unitString);
          
            // The spinners get SI values converted to the display unit. A changed value fires the
            // spinner listener, which converts back, stores the rigging data and restarts the
            // update timer.
            jSpinnerArrayHeight.setValue(  _dreamlineData.getUnits().getLengthSI2Unit(riggingData.getHeight()   ));
            jSpinnerArrayForward.setValue( _dreamlineData.getUnits().getLengthSI2Unit(riggingData.getForwardBackward()) );
          
            // Selecting an unchanged count here does not rebuild the table, because the combo
            // handler returns early.
            setSpeakersComboBox_NumberAndEnable();
          
            // Angles are refreshed before the table, so the fill loops read angles already
            // recalculated for SPX/LINEX types.
            updateAutoManualAngles_SetRiggingAngle();   
          
          ///////////////////////////////////////
         // ==== update table information ==== 
         ///////////////////////////////////////
          
         updateAngleTable();
         // Rebuilds the headers again after updateAngleTable set them, using the same mode.
         updateAngleTableColumnHeaders();  
         setSingleHoistChecked();
       }
     
   
    
    
    /**
     * Takes element 0 of the active angle set, negates it, stores it as the rigging angle, and
     * shows it in the angle spinner without triggering the spinner handler.
     */
    private void setRiggingAngleFromSpeakerRelativeAngles_ElementZero()
     {
        
        // The array is chosen by the current define type, so AUTO and MANUAL can each carry their
        // own rigging angle.
        double[] angles = _dreamlineData.getArrayData().getSpeakerRelativeAngles(_dreamlineData.getAngleDefineType());
        // Example: element 0 of -3.27 gives a rigging angle of 3.27.
        double riggingAngle = -1.0*angles[0];
        
        _dreamlineData.setRiggingAngle(riggingAngle);
        // Only the displayed value goes through DoubleRoundDecimals with 1 decimal; the stored
        // rigging angle keeps its full value.
        riggingAngle = UtilGeneral.DoubleRoundDecimals(riggingAngle, 1);
        // Raised around setValue so jSpinnerArrayAngleStateChanged ignores the change it fires.
        // Otherwise the rounded display value would be written back into the angles.
        jSpinnerArrayAngleValueSet = true;
        
        jSpinnerArrayAngle.setValue( riggingAngle );
        
        
        // Cleared right after, because setValue notifies the listener synchronously.
        jSpinnerArrayAngleValueSet = false;
     }
    
    

    /**
     * Returns the auto angles. For SPX/LINEX types they are recalculated from the whole
     * DreamlineData and stored; other types return the stored auto angles. In AUTO mode the
     * rigging angle is also refreshed from them.
     */
    private double[] getAutoAngles()
    {
        double[] autoAngles=null;
        
        // Only SPX/LINEX types derive auto angles by calculation here.
        if(_dreamlineData.isArrayType_SPX_OR_LINEX() )
        {
           autoAngles = DataAngle.calculateRelativeAutoAnglesAllPositive_SPX_LINEX(_dreamlineData);
           _dreamlineData.getArrayData().setSpeakerRelativeAngles_sync
                           (autoAngles, ArrayDataObjects.AngleDefineType.AUTO);      
        }
        else
        {
          // Other types read back whatever auto angles the array data holds.
          autoAngles = _dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.AUTO);     
        }
        
        // In MANUAL mode the rigging angle stays with the manual set, so the spinner is left
        // alone.
        if(_dreamlineData.getAngleDefineType() == ArrayDataObjects.AngleDefineType.AUTO )
        {
           setRiggingAngleFromSpeakerRelativeAngles_ElementZero();
        }
        
       return(autoAngles);
    }
    
    
    /**
     * Returns the stored manual angles. In MANUAL mode the rigging angle is also refreshed from
     * element 0 of them.
     */
    private double[] getManualAngles()
    {
        
        double[] manualAngles = _dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL);
        
        // Counterpart of the check in getAutoAngles, so only the active set sets the spinner.
        if(_dreamlineData.getAngleDefineType() ==ArrayDataObjects.AngleDefineType.MANUAL )
        {
           setRiggingAngleFromSpeakerRelativeAngles_ElementZero();
        }
        return(manualAngles);
    }
    
    /**
     * Gives manual angle cells in the SPX/LINEX table a combo box editor limited to the allowed
     * angles, as strings.
     */
    private void setManualAnglesComboBoxModelValues()
    {
        // Each allowed angle becomes one combo entry, in the same order.
        double[] angleValues = _dreamlineData.getArrayData().getAllowedSpeakerAngles();
        String[] strValues   = new String[angleValues.length];
        for(int i=0;i<strValues.length;i++)
        {
            strValues[i] = UtilGeneral.DoubleToString(angleValues[i]);
        }
        // Column 3 is the manual column of the four-column layout. The column model is rebuilt by
        // every setModel call, so this must run after updateAngleTable_SPX_LINEX.
        TableColumn col = jTableAngles_SPX_LINEX.getColumnModel().getColumn(3);
        col.setCellEditor( new AuxComboBoxCellEditor(strValues) );
    }
    
    /**
     * Gives the Type column (column 1) of the SPX/LINEX table a combo box editor listing the
     * speaker sub types.
     */
    private void setSpeakerSubTypesComboBoxModelValues()
    {
        String[] strValues   = _dreamlineData.getArrayData().getSpeakerSubTypes();
        TableColumn col = jTableAngles_SPX_LINEX.getColumnModel().getColumn(1);
        col.setCellEditor( new AuxComboBoxCellEditor(strValues) );
    }
    
    
    /**
     * Rebuilds the angle table for the current array type. For SPX/LINEX it also adds the combo
     * box editors, which must follow the rebuild because setModel recreates the columns. Then it
     * refreshes the cumulative labels.
     */
    private void updateAngleTable()
        {
          if( _dreamlineData.isArrayType_SPX_OR_LINEX() )
            {
              updateAngleTable_SPX_LINEX();
              setManualAnglesComboBoxModelValues();
              setSpeakerSubTypesComboBoxModelValues();
              
            }
          else
            {
              updateAngleTable_DREAMLINE();
            }
          // Runs last so the totals are read from the freshly filled cells.
          updateCummulativeAnglesLabels();
        }
    
    /**
     * Builds a new four-column table model, sets renderers, widths and headers, and fills auto
     * angles into column 2 and manual angles into column 3 for every speaker row.
     */
    private void updateAngleTable_SPX_LINEX()
        {
         
         // Both flags suppress reactions while the model and its values are set: the property
         // listener skips table edits, and itemStateChanged skips header events.
         _currentlyUpdatingTableData = true;
         _ignoreItemChangedEvents    = true;
         
         // Only the first speaker's sub type goes to the model, as its initial type value.
         AuxAngleTableModelLinexSPX tableModel =
            new AuxAngleTableModelLinexSPX( _dreamlineData.getArrayData().getNumberOfSpeakers(),
                                            _dreamlineData.getArrayData().getSpeakerSubTypes()[0]//subtype of first item
                                          );
        
        // setModel recreates the column model, so every renderer, width, header and editor is set
        // again after this line.
        jTableAngles_SPX_LINEX.setModel(tableModel);
        jTableAngles_SPX_LINEX.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTableAngles_SPX_LINEX.setRowHeight(20);
        
        TableColumnModel colModel = jTableAngles_SPX_LINEX.getColumnModel();
        
        int columCount = colModel.getColumnCount();
        // One width per column, in the order Type, auto and manual after column 0, so the model
        // must have at most four columns.
        int[] columWidths= {12,43,53,68};
        
        boolean autoMode =  _dreamlineData.getAngleDefineType() == ArrayDataObjects.AngleDefineType.AUTO;
        
        // Each column gets its own renderer instance, sized by the speaker count.
        for(int i=0; i<columCount;i++)
        {
           TableColumn tc = colModel.getColumn(i);
           tc.setCellRenderer(new AuxAngleTableCellRenderer_SPX_LINEX(_dreamlineData.getArrayData().getNumberOfSpeakers()));
           tc.setPreferredWidth( columWidths[i] );
        }
        
        // Same header setup as updateAngleTableColumnHeaders_SPX_LINEX.
        TableColumn column1 = colModel.getColumn(1);
        column1.setHeaderRenderer( new AuxTableHeaderBold15(1,"Type") );

        TableColumn column2 = colModel.getColumn(2);
        column2.setHeaderRenderer( new AuxTableHeaderCheckBoxLinexSPX(! autoMode,this) );

        TableColumn column3 = colModel.getColumn(3);
        column3.setHeaderRenderer( new AuxTableHeaderCheckBoxLinexSPX(  autoMode,this) );

        
        ///////////////////////////////////////////////////////////////////
        //  Note: after setting the model, the change event is fired 
        // Therefore table object is set to be in update mode
        //////////////////////////////////////////////////////////////////
        double[] speakerAnglesAuto   = getAutoAngles();
        // For SPX/LINEX types, this and the call before it recalculate and store the auto angles
        // and reset the angle spinner from the active set.
        double[] speakerAnglesManual = getManualAngles(); 
     
        // One row per speaker, so the array lengths must be at least the speaker count.
        for(int i = 0; i< _dreamlineData.getArrayData().getNumberOfSpeakers(); i++)
        {
            String valueManual = "0.0";
            String valueAuto   = "0.0";
            
            // Row 0 shows "0.0" in both angle columns, because element 0 holds the negated rigging
            // angle, which the angle spinner shows instead.
            if(i>0)
              {
              
              valueManual = UtilGeneral.DoubleToString(speakerAnglesManual[i]);
              
              valueAuto = "--";
              // "--" is shown when no auto angles are available. updateCummulativeAnglesLabels
              // skips such cells because they do not parse.
              if( speakerAnglesAuto != null )
              {
                    valueAuto = UtilGeneral.DoubleToString(speakerAnglesAuto[i]);
              }
              }
            
            
             // setValueAt only changes values and does not install a cell editor, so it raises no
             // tableCellEditor event.
             jTableAngles_SPX_LINEX.setValueAt( valueAuto , i, 2);
             jTableAngles_SPX_LINEX.setValueAt( valueManual ,  i, 3); 
        }
        
         // Cleared only after all rows are filled, so later edits are handled again.
         _currentlyUpdatingTableData = false;
         _ignoreItemChangedEvents   = false;
        }
    
     /**
      * Builds the three-column table: active checkbox, auto angle and manual angle. Then it sets
      * renderers and headers and fills every speaker row.
      */
     private void updateAngleTable_DREAMLINE()
        {
         
         _currentlyUpdatingTableData= true;
         
         AuxAngleTableModelDreamline tableModel =
            new AuxAngleTableModelDreamline( );
        
         // As in the SPX/LINEX variant, setModel recreates the columns and discards earlier
         // renderers and headers.
         jTableAngles_SPX_LINEX.setModel(tableModel);
         jTableAngles_SPX_LINEX.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
         jTableAngles_SPX_LINEX.setRowHeight(20);
        
        TableColumnModel colModel = jTableAngles_SPX_LINEX.getColumnModel();
        
      
        
        int columCount = colModel.getColumnCount();
        // Widths for the checkbox, auto and manual columns, so the model must have at most three
        // columns.
        int[] columWidths= {18,55,70};
        
        for(int i=0; i<columCount;i++)
        {
           TableColumn tc = colModel.getColumn(i);
           tc.setCellRenderer(new AuxAngleTableCellRenderer_DREAMLINE(_dreamlineData.getArrayData().getNumberOfSpeakers())); 
           // Every header is first reset to a plain renderer, so no header from an earlier layout
           // survives. Columns 1 and 2 are replaced below.
           tc.setHeaderRenderer(new DefaultTableCellRenderer()); 
           tc.setPreferredWidth( columWidths[i] );
         }
        
        boolean autoMode =  _dreamlineData.getAngleDefineType() == ArrayDataObjects.AngleDefineType.AUTO;
     
        TableColumn columnManual = colModel.getColumn(2);
        TableColumn columnAuto   = colModel.getColumn(1);

        
        // Same header setup as updateAngleTable_ColumnHeaders_DREAMLINE.
        columnAuto.setHeaderRenderer(   new AuxTableHeaderCheckBoxDreamline(  ! autoMode,this) );
        columnManual.setHeaderRenderer( new AuxTableHeaderCheckBoxDreamline(    autoMode,this) );
                   
       
       // Column 0 shows each speaker's active state as a checkbox with custom icons.
       TableColumn col = jTableAngles_SPX_LINEX.getColumnModel().getColumn(0);
     
       // A single checkbox is reused to paint every row, so the renderer must set its selected
       // state on each call before returning it.
       final JCheckBox activeCheckBox = new JCheckBox();
       activeCheckBox.setSelectedIcon(UtilGeneral.GetImageIconEnabledTableCell(this));
       activeCheckBox.setIcon(UtilGeneral.GetImageIconDisabledTableCell(this));
       col.setCellRenderer( new DefaultTableCellRenderer()
       {
           @Override
           public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
            {
                    // Column 0 cells hold the Boolean values written from getSpeakerActiveStates
                    // in the fill loop below.
                    activeCheckBox.setSelected((Boolean)value); 
                   return activeCheckBox;
            }
           
                 
       }  );
 
        
       
       //////////////////////////////////////////////////////////////////
       // note: after setting the model, the change event is fired 
       // Therefore table object is set to be in update mode
       //////////////////////////////////////////////////////////////////
       double[] speakerAnglesAuto   = getAutoAngles();
       double[] speakerAnglesManual = getManualAngles(); 
     
       for(int i = 0; i< _dreamlineData.getArrayData().getNumberOfSpeakers(); i++)
        {
            String valueManual = "0.0";
            String valueAuto   = "0.0";
            
            if(i>0)
              {
              
              valueManual = UtilGeneral.DoubleToString(speakerAnglesManual[i]);
              
              valueAuto = "--";
              if( speakerAnglesAuto != null )
              {
                    valueAuto = UtilGeneral.DoubleToString(speakerAnglesAuto[i]);
              }
              }
                
            // The active state is written for every row, row 0 included, unlike the angles.
            jTableAngles_SPX_LINEX.setValueAt( _dreamlineData.getArrayData().getSpeakerActiveStates()[i], i, 0); 
            jTableAngles_SPX_LINEX.setValueAt( valueAuto , i, 1);
            jTableAngles_SPX_LINEX.setValueAt( valueManual ,  i, 2); 
        }
        
        
       _currentlyUpdatingTableData = false; 
        }
     
    
    
    
    /**
     * Routes a finished table edit to the handler for the current layout, because the manual
     * column index and the active column exist only in their own layout.
     */
    private void tableAnglesValueChanged()
        {
            if(_dreamlineData.isArrayType_SPX_OR_LINEX() )
            {
                 tableAnglesManualAngleHasChanged_SPX_LINEX();
            }
            else
            {
                tableAnglesManualAngleHasChanged_DREAMLINE();
            }
        }

     /**
      * Compares the table with the stored manual angles and active states. When anything differs,
      * it stores both arrays and sends them to the parent together.
      */
     private void tableAnglesManualAngleHasChanged_DREAMLINE()
         {
         boolean updateRequired = false;
         
         // The stored arrays are changed in place below and then written back through the setters.
         double[] speakerAnglesManual = _dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL);
         boolean[] speakersActive = _dreamlineData.getArrayData().getSpeakerActiveStates();
         
         for(int i = 0; i< _dreamlineData.getArrayData().getNumberOfSpeakers();i++)
         {
           // Row 0 has no editable angle, so only its active state is compared.
           if(i>0)
           {
               String str = (String)jTableAngles_SPX_LINEX.getValueAt(i, 2);
               ResultDouble res=UtilGeneral.StringToDoubleResult(str);
            
               // Exact comparison of parsed values: editing "2.0" to "2" gives the same number and
               // triggers no update. Cells that do not parse leave the stored angle as it is.
               if( res.isState() && speakerAnglesManual[i] != res.getNumber())
               {
                speakerAnglesManual[i] = res.getNumber();
                updateRequired = true;
               }    
           }
           
           // Column 0 must hold a Boolean, as the fill loop writes it.
           Boolean boolValue = (Boolean)jTableAngles_SPX_LINEX.getValueAt(i, 0);
           if( speakersActive[i] != boolValue.booleanValue() )
               {
                   speakersActive[i]= boolValue.booleanValue();
                   updateRequired = true;
               }
           
         }
         
         // Nothing is stored or sent when every cell matches the stored data.
         if(updateRequired)
         {
           _dreamlineData.getArrayData().setSpeakerRelativeAngles_sync( speakerAnglesManual   ,ArrayDataObjects.AngleDefineType.MANUAL);
           _dreamlineData.getArrayData().setSpeakersActiveStates_sync(speakersActive);
           updateParentFrameTableManualChanges();
         }
     }
     
     
    /**
     * Compares the manual column (column 3) of rows 1 to n-1 with the stored manual angles and
     * stores any differences. The parent is informed only in MANUAL mode.
     */
    private void tableAnglesManualAngleHasChanged_SPX_LINEX()
       {
        
       boolean updateRequired = false;
        
       double[] speakerAnglesManual = _dreamlineData.getArrayData().getSpeakerRelativeAngles(ArrayDataObjects.AngleDefineType.MANUAL);
           
       // Starts at row 1, leaving element 0 to the angle spinner.
       for(int i = 1; i< _dreamlineData.getArrayData().getNumberOfSpeakers();i++)
         {
           String str = (String)jTableAngles_SPX_LINEX.getValueAt(i, 3);
           ResultDouble res=UtilGeneral.StringToDoubleResult(str);
            
           // Same exact-value rule as the three-column handler; the "--" placeholder and other
           // text that does not parse is ignored.
           if( res.isState() && speakerAnglesManual[i] != res.getNumber())
           {
                speakerAnglesManual[i] = res.getNumber();
                updateRequired = true;
           }
         }
        
       if(updateRequired)
                 {
                    _dreamlineData.getArrayData().setSpeakerRelativeAngles_sync(speakerAnglesManual, ArrayDataObjects.AngleDefineType.MANUAL);
                    // In AUTO mode the edited manual angles are stored but not sent, so the
                    // parent's manual angles stay behind until another update carries them.
                    if(_dreamlineData.getAngleDefineType() == ArrayDataObjects.AngleDefineType.MANUAL)
                    {
                      updateParentFrameTableManualChanges();
                    }
                 }
        
      
        
       }
     
     
    
    /**
     * Payload of the next event. Each updateParentFrame method, and the hoist handler, sets it
     * just before calling _fireDataChangeEvent.
     */
    private AuxDataChange _dataChange = null;
    
    
    /**
     * Raw list of AuxDataChangeListener objects, changed only through the synchronized add and
     * remove methods.
     */
    private List _listeners = new ArrayList();
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds every widget, wires its listener to the handler methods above, and lays out the
        // window. The table, combo boxes and spinners are then refilled from the data by setData.
        jButtonCancel = new javax.swing.JButton();
        jButtonApply = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();
        auxJPanel1 = new veltenix.auxutil.AuxJPanel();
        jSpinnerArrayForward = new javax.swing.JSpinner();
        jSpinnerArrayAngle = new javax.swing.JSpinner();
        jSpinnerArrayHeight = new javax.swing.JSpinner();
        jScrollPanelTable_SPX_LINEX = new javax.swing.JScrollPane();
        jTableAngles_SPX_LINEX = new javax.swing.JTable();
        jButtonCopyAngles = new javax.swing.JButton();
        jCheckBoxSingleHoist = new javax.swing.JCheckBox();
        jComboBoxNumberOfSpeakers = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jLabelAngleCummulativeAuto = new javax.swing.JLabel();
        jLabelAngleCummulativeManual = new javax.swing.JLabel();
        jComboBoxArrayType = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabelUnitLengthForward = new javax.swing.JLabel();
        jLabelUnitLengthHeight = new javax.swing.JLabel();
        jLabelUnitAngle = new javax.swing.JLabel();

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonApply.setText("Apply");
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonApplyActionPerformed(evt);
            }
        });

        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jSpinnerArrayForward.setFont(jSpinnerArrayForward.getFont().deriveFont(jSpinnerArrayForward.getFont().getStyle() & ~java.awt.Font.BOLD & ~java.awt.Font.ITALIC, jSpinnerArrayForward.getFont().getSize()+5));
        // Unbounded double model with step 0.1. The spinner handlers cast getValue to double,
        // which relies on this Double model.
        jSpinnerArrayForward.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(0.1d)));
        jSpinnerArrayForward.setToolTipText("set array forward position");
        jSpinnerArrayForward.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerArrayForwardStateChanged(evt);
            }
        });

        jSpinnerArrayAngle.setFont(jSpinnerArrayAngle.getFont().deriveFont(jSpinnerArrayAngle.getFont().getStyle() & ~java.awt.Font.BOLD & ~java.awt.Font.ITALIC, jSpinnerArrayAngle.getFont().getSize()+5));
        jSpinnerArrayAngle.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(0.1d)));
        jSpinnerArrayAngle.setToolTipText("set array angle");
        jSpinnerArrayAngle.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerArrayAngleStateChanged(evt);
            }
        });

        jSpinnerArrayHeight.setFont(jSpinnerArrayHeight.getFont().deriveFont(jSpinnerArrayHeight.getFont().getStyle() & ~java.awt.Font.BOLD & ~java.awt.Font.ITALIC, jSpinnerArrayHeight.getFont().getSize()+5));
        jSpinnerArrayHeight.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(0.1d)));
        jSpinnerArrayHeight.setToolTipText("set array height");
        jSpinnerArrayHeight.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerArrayHeightStateChanged(evt);
            }
        });

        jScrollPanelTable_SPX_LINEX.setBackground(new java.awt.Color(33, 77, 74));
        jScrollPanelTable_SPX_LINEX.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPanelTable_SPX_LINEX.setPreferredSize(new java.awt.Dimension(150, 480));

        jTableAngles_SPX_LINEX.setBackground(new java.awt.Color(41, 4, 90));
        jTableAngles_SPX_LINEX.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model, replaced by updateAngleTable during setData before the window is
        // shown.
        jTableAngles_SPX_LINEX.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, "222"},
                {"1", null, null},
                {"2", null, null},
                {"2", null, null},
                {"22", null, null},
                {"2", null, null},
                {"22", null, null},
                {"2", null, null},
                {"2", null, null},
                {"2", null, null},
                {"2", null, null},
                {"2", null, null},
                {"2", null, null},
                {"2", null, "22"},
                {"22", "2", "2"}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3"
            }
        ));
        jTableAngles_SPX_LINEX.setToolTipText("array angles");
        jTableAngles_SPX_LINEX.setAutoscrolls(false);
        jTableAngles_SPX_LINEX.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jTableAngles_SPX_LINEX.setOpaque(false);
        // This listener is the only path from table edits to the data. It reacts to the
        // tableCellEditor property in jTableAngles_SPX_LINEXPropertyChange.
        jTableAngles_SPX_LINEX.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTableAngles_SPX_LINEXPropertyChange(evt);
            }
        });
        jScrollPanelTable_SPX_LINEX.setViewportView(jTableAngles_SPX_LINEX);

        jButtonCopyAngles.setFont(jButtonCopyAngles.getFont().deriveFont(jButtonCopyAngles.getFont().getStyle() & ~java.awt.Font.ITALIC | java.awt.Font.BOLD, 12));
        jButtonCopyAngles.setText("Copy Auto to Manual");
        jButtonCopyAngles.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonCopyAngles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCopyAnglesActionPerformed(evt);
            }
        });

        // The selected state is not read anywhere. setSingleHoistChecked shows the hoist option
        // through the icon.
        jCheckBoxSingleHoist.setSelected(true);
        jCheckBoxSingleHoist.setIcon(new javax.swing.ImageIcon(getClass().getResource("/veltenix/resources/checkbox_unchecked16x16.gif"))); // NOI18N
        jCheckBoxSingleHoist.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSingleHoistActionPerformed(evt);
            }
        });

        jComboBoxNumberOfSpeakers.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // The 24 counts match the 1 to 24 range check and the 24-entry scan in
        // setSpeakersComboBox_NumberAndEnable.
        jComboBoxNumberOfSpeakers.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24" }));
        jComboBoxNumberOfSpeakers.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxNumberOfSpeakersItemStateChanged(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(1, 1, 1));
        jLabel1.setText("Angle");

        jLabelAngleCummulativeAuto.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        jLabelAngleCummulativeAuto.setForeground(new java.awt.Color(1, 1, 1));
        jLabelAngleCummulativeAuto.setText("Angle");

        jLabelAngleCummulativeManual.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        jLabelAngleCummulativeManual.setForeground(new java.awt.Color(1, 1, 1));
        jLabelAngleCummulativeManual.setText("Angle");

        jComboBoxArrayType.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // The item handler recognizes only entries equal to an ArrayTypeNamesShort string, and
        // setArrayTypeComboBoxValue selects by position in ArrayTypes. This list's text and order
        // must therefore agree with both arrays.
        jComboBoxArrayType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Dreamline", "Dreamline DS", "Linex", "SPX" }));
        jComboBoxArrayType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxArrayTypeItemStateChanged(evt);
            }
        });

        jLabel2.setBackground(new java.awt.Color(41, 4, 90));
        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Single Hoist");
        jLabel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel2.setFocusable(false);
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel2.setOpaque(true);

        jLabel3.setBackground(new java.awt.Color(41, 4, 90));
        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Type");
        jLabel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel3.setFocusable(false);
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel3.setOpaque(true);

        jLabel4.setBackground(new java.awt.Color(41, 4, 90));
        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Number");
        jLabel4.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel4.setFocusable(false);
        jLabel4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel4.setOpaque(true);

        jLabel5.setBackground(new java.awt.Color(41, 4, 90));
        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("Forward");
        jLabel5.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel5.setFocusable(false);
        jLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel5.setOpaque(true);

        jLabel6.setBackground(new java.awt.Color(41, 4, 90));
        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Height");
        jLabel6.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel6.setFocusable(false);
        jLabel6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel6.setOpaque(true);

        jLabel7.setBackground(new java.awt.Color(41, 4, 90));
        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("Angle");
        jLabel7.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel7.setFocusable(false);
        jLabel7.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel7.setOpaque(true);

        jLabelUnitLengthForward.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        jLabelUnitLengthForward.setForeground(new java.awt.Color(1, 1, 1));
        jLabelUnitLengthForward.setText("[m]");

        jLabelUnitLengthHeight.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        jLabelUnitLengthHeight.setForeground(new java.awt.Color(1, 1, 1));
        jLabelUnitLengthHeight.setText("[m]");

        jLabelUnitAngle.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        jLabelUnitAngle.setForeground(new java.awt.Color(1, 1, 1));
        jLabelUnitAngle.setText("[°]");

        // Inner panel layout with a column of labels beside their input widgets, then the copy
        // button, the angle table and the cumulative angle labels.
        javax.swing.GroupLayout auxJPanel1Layout = new javax.swing.GroupLayout(auxJPanel1);
        auxJPanel1.setLayout(auxJPanel1Layout);
        auxJPanel1Layout.setHorizontalGroup(
            auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(auxJPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCopyAngles, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 168, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, auxJPanel1Layout.createSequentialGroup()
                        .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(auxJPanel1Layout.createSequentialGroup()
                                    .addGap(10, 10, 10)
                                    .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(auxJPanel1Layout.createSequentialGroup()
                                            .addGap(10, 10, 10)
                                            .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE))
                                        .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                        .addGap(18, 18, 18)
                        .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBoxNumberOfSpeakers, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBoxArrayType, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(auxJPanel1Layout.createSequentialGroup()
                                .addComponent(jSpinnerArrayForward, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelUnitLengthForward))
                            .addGroup(auxJPanel1Layout.createSequentialGroup()
                                .addComponent(jSpinnerArrayHeight, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelUnitLengthHeight))
                            .addGroup(auxJPanel1Layout.createSequentialGroup()
                                .addComponent(jSpinnerArrayAngle, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelUnitAngle))
                            .addComponent(jCheckBoxSingleHoist, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jScrollPanelTable_SPX_LINEX, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 244, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(auxJPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jLabel1)
                        .addGap(18, 18, 18)
                        .addComponent(jLabelAngleCummulativeAuto)
                        .addGap(43, 43, 43)
                        .addComponent(jLabelAngleCummulativeManual)))
                .addContainerGap())
        );
        auxJPanel1Layout.setVerticalGroup(
            auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(auxJPanel1Layout.createSequentialGroup()
                .addContainerGap(24, Short.MAX_VALUE)
                .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxArrayType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxSingleHoist, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxNumberOfSpeakers, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerArrayForward, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(jLabelUnitLengthForward))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerArrayHeight, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(jLabelUnitLengthHeight))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerArrayAngle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(jLabelUnitAngle))
                .addGap(25, 25, 25)
                .addComponent(jButtonCopyAngles, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPanelTable_SPX_LINEX, javax.swing.GroupLayout.PREFERRED_SIZE, 266, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(auxJPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabelAngleCummulativeAuto)
                    .addComponent(jLabelAngleCummulativeManual))
                .addGap(11, 11, 11))
        );

        // Gives the listed labels, combo boxes and spinners one common height.
        auxJPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jComboBoxArrayType, jComboBoxNumberOfSpeakers, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7, jSpinnerArrayAngle, jSpinnerArrayForward, jSpinnerArrayHeight});

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonCancel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonApply)
                        .addGap(14, 14, 14)
                        .addComponent(jButtonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(auxJPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        // Gives Cancel, Apply and OK one common width. The same is done for height further down.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonApply, jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(auxJPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonApply)
                    .addComponent(jButtonOK))
                .addContainerGap(17, Short.MAX_VALUE))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonApply, jButtonCancel, jButtonOK});

        // pack fixes the preferred size that glwInitComponents then uses to place the window.
        pack();
    }// </editor-fold>                        

    
    /**
     * Registers DataChangeListener to receive events.
     * @param l The listener to register.
     */
    public synchronized void addDataChangeListener(AuxDataChangeListener l) 
    {
        // Adding the same listener twice makes it receive every event twice, because the list
        // allows duplicates.
        _listeners.add(l);
    }
    
    
    /**
     * Removes one occurrence of the listener; doClose uses it for the parent.
     */
    public synchronized void removeDataChangeListener(AuxDataChangeListener l) {
        _listeners.remove(l);
    }
    
    
    /**
     * Wraps _dataChange in a new event and delivers it to each listener in registration order, on
     * the caller's thread.
     */
    private synchronized void _fireDataChangeEvent() 
    {
        // Reads _dataChange at call time, so it must be set right before this method runs.
        AuxDataChangeEvent newEv = new AuxDataChangeEvent(this, _dataChange);
        Iterator listeners = _listeners.iterator();
        // Listeners are called while this object's lock is held, so a listener that adds or
        // removes listeners here would change the list during iteration.
        while( listeners.hasNext() ) 
        {
            ( (AuxDataChangeListener) listeners.next() ).dataChangeReceived(newEv);
        }
       
    }
    
    
    /**
     * Helper thread whose only job is to show the window; it is interrupted in doClose.
     */
    private Thread _thread                                 = null;
    /**
     * Null when the window runs through main. Every parent update checks for it.
     */
    MainFrame _parentMainFrame                             = null;
    DreamlineData _dreamlineData                           = null;
    /**
     * True while a fill method writes cells, so the property listener does not treat those writes
     * as user edits.
     */
    Boolean _currentlyUpdatingTableData                    = false;
    /**
     * Pending spinner debounce timer, replaced on every spinner step and cancelled in doClose.
     */
    private java.util.Timer _spinnerUpdateTimer;
    /**
     * True from a spinner change until the 250 ms task runs, and blocks every updateParentFrame
     * method in that time.
     */
    private boolean _updateDrawingTimerActive              = false;
    /**
     * True only around setValue calls made by the program on the angle spinner, so its handler
     * ignores them.
     */
    Boolean jSpinnerArrayAngleValueSet                     = false;
    /**
     * True while header renderers are rebuilt, so itemStateChanged drops header events fired
     * meanwhile.
     */
    Boolean _ignoreItemChangedEvents                       = false;
    long _timeLastCall                                     = 0;   // for item change event debounce
    /**
     * Re-entry guard for reactToMouseClickOnTableHeader_sync.
     */
    Boolean _updatingAnglesTable                           = false;
    
    /**
     * False until setData finishes, so widget events fired while loading do not reach the parent.
     */
    Boolean _updateParentAllowed                           = false;
    
    
    // Variables declaration                     
    private veltenix.auxutil.AuxJPanel auxJPanel1;
    private javax.swing.JButton jButtonApply;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonCopyAngles;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JCheckBox jCheckBoxSingleHoist;
    private javax.swing.JComboBox jComboBoxArrayType;
    private javax.swing.JComboBox jComboBoxNumberOfSpeakers;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabelAngleCummulativeAuto;
    private javax.swing.JLabel jLabelAngleCummulativeManual;
    private javax.swing.JLabel jLabelUnitAngle;
    private javax.swing.JLabel jLabelUnitLengthForward;
    private javax.swing.JLabel jLabelUnitLengthHeight;
    private javax.swing.JScrollPane jScrollPanelTable_SPX_LINEX;
    private javax.swing.JSpinner jSpinnerArrayAngle;
    private javax.swing.JSpinner jSpinnerArrayForward;
    private javax.swing.JSpinner jSpinnerArrayHeight;
    private javax.swing.JTable jTableAngles_SPX_LINEX;
    // End of variables declaration                   
}
