package veltenix;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This class is used to interact with XML files to save and load project settings.
 *
 */
public class DreamlineSettings{
   // Write the given object to the file called "test.xml"
   public void write( Object theGraph ) throws IOException {
      // Always writes "test.xml" in the working directory, replacing any existing file. close
      // flushes the encoder, so the XML is complete only after it.
      XMLEncoder os =
      new XMLEncoder(
         new BufferedOutputStream(
			new FileOutputStream("test.xml")));
      os.writeObject(theGraph);
      os.close();

}

   // Retrieve the content of the file "test.xml"
   // Print the data to the console.
   public void dump() throws IOException {
      XMLDecoder inp =
      new XMLDecoder(
         new BufferedInputStream(
         new FileInputStream("test.xml")));
      System.out.println(inp.readObject());
      inp.close();
   }
   
   /**
    * Returns true on cancel and after a successful write. Returns false when overwriting is
    * declined or writeToFile throws; the exception is discarded.
    */
   public static boolean saveSettings(JFrame frame, DreamlineData dreamlineData){
        JFileChooser fc = new JFileChooser();
        File fFile = new File("default.dreamline");
        // Set the default directory
        fc.setCurrentDirectory(new File("My Documents"));
        // Set the dialog title
        fc.setDialogTitle("Save Dreamline Settings");
        // Set the file filter
        fc.setFileFilter(new DreamlineSettingsFilter());
        // Set the default file
        fc.setSelectedFile(fFile);

        int result = fc.showSaveDialog(frame);

        if(result == JFileChooser.CANCEL_OPTION){
            return true;
        }

        if(result == JFileChooser.APPROVE_OPTION){
            fFile = fc.getSelectedFile();
            // Only an existing file asks for confirmation. Declining returns false, unlike
            // cancelling the chooser.
            if(fFile.exists()){
                int response = JOptionPane.showConfirmDialog(null,
                    "Overwrite existing file?","Confirm Overwrite",
                    JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
                if(response != JOptionPane.OK_OPTION){
                    return false;
                }
            }
        }

        try {            
            DreamlineData.writeToFile(dreamlineData,fFile.getAbsolutePath());
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * Returns null when the dialog is cancelled or reading fails. A failure is printed and shown
     * in an error dialog.
     */
    public static DreamlineData openFile(JFrame frame){
		DreamlineData dreamlineData = null;
        JFileChooser fc = new JFileChooser();

        // Replaced by the title set next.
        fc.setDialogTitle("Open File");
        // Set the dialog title
        fc.setDialogTitle("Retrieve Dreamline Settings");
        // Declare a file selection mode
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Set the default directory
        fc.setCurrentDirectory(new File("My Documents"));
        // Set the file filter
        fc.setFileFilter(new DreamlineSettingsFilter());
		
        // Declare a variable to hold the return value
        int result = fc.showOpenDialog(frame);

        if(result == JFileChooser.CANCEL_OPTION){
            return dreamlineData;
        }

        if(result == JFileChooser.APPROVE_OPTION){            
            File fFile = fc.getSelectedFile();

            try {
			dreamlineData = DreamlineData.readFromFile(fFile.getAbsolutePath());

            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
                JOptionPane.showMessageDialog(frame, "Error: " + e.getMessage(), "Retrieve Dreamline Settings", JOptionPane.ERROR_MESSAGE);
			}
       }	
	   return dreamlineData;
    }
}
