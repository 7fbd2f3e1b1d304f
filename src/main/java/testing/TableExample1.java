/*
 * Shows a window with a scrolling table whose one column holds six alternating true/false values.
 * The constructor lays out the components, attaches the model, then fills it; exceptions are only
 * printed.
 */
package testing;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

public class TableExample1 extends JFrame {
  JScrollPane jScrollPane1 = new JScrollPane();
  ATableClass tableOne = new ATableClass();
  DefaultTableModel model = new DefaultTableModel();
  Boolean[] boolArray = {
      new Boolean(true), new Boolean(false), new Boolean(true),
      new Boolean(false),  new Boolean(true), new Boolean(false)};


  public TableExample1() {
    try {
      this.jbInit();
      tableOne.setModel(model);
      // The model grows its row count to the array length, so the table gets six rows.
      model.addColumn("CbxColumn", boolArray);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    TableExample1 tex = new TableExample1();
    tex.setBounds(10, 10, 300, 200);
    tex.setVisible(true);
  }

  private void jbInit() throws Exception {
        this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    this.jScrollPane1.getViewport().add(tableOne, null);
  }

}
