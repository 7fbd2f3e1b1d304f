/*
 * Records an install timestamp and a fixed version string in the user preferences node for this
 * package, then reads both back and prints them, using "NA" for a missing key. setValue has to run
 * before getValue for the stored values to show.
 */
package veltenix;

import java.util.Date;
import java.util.prefs.Preferences;

public class DreamLinePreferences
{
  Preferences prefs;
  String defaultValue = "NA";
  String InstalledDate = "";
  String version = "";

  public static void main(String[] args)
  {
    DreamLinePreferences wr = new DreamLinePreferences();
    wr.setValue();
    wr.getValue();
  }


  DreamLinePreferences()
  {
    try
      
    {
      // This will define a node in which the preferences can be stored, this node is named after the class's package
      prefs = Preferences.userNodeForPackage(DreamLinePreferences.class);
    }
    catch(Exception E)
    {
      // If the node cannot be obtained, prefs stays null, and later calls fail inside their own
      // catch blocks, which print the exception.
      System.out.println(E);
    }
  }


  public void setValue()
  {
    try
    {
      prefs.put("Installed", new Date().toString());
      prefs.put("Version", "1.0.0");
    }
    catch(Exception E)
    {
      System.out.println(E);
    }
  }


  public void getValue()
  {
    try
    {
      InstalledDate = prefs.get("Installed", defaultValue);
      version = prefs.get("Version", defaultValue);
      System.out.println("Installed " + InstalledDate + "\nVersion " + version);

      prefs.flush();
    }
    catch(Exception E)
    {
      System.out.println(E);
    }
  }
}
