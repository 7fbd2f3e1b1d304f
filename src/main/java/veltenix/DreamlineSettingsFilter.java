package veltenix;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This class handles the filtering of file types for saving and loading
 * dreamline settings files.
 *
 */
public class DreamlineSettingsFilter extends FileFilter
{
  @Override
  public boolean accept(File f)
  {
    // Directories are accepted so the user can navigate into them; the extension check ignores
    // case.
    return (f.getName().toLowerCase().endsWith(".dreamline") || f
        .isDirectory());
  }

  @Override
  public String getDescription()
  {
    return "Dreamline settings files (*.dreamline)";
  }

}
