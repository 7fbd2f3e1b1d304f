/*
 * Pairs a text with an ImageIcon in two package-visible fields, set by its package-private
 * constructor.
 */
package veltenix.auxutil;

import javax.swing.ImageIcon;

public class AuxTextIcon
{
   ImageIcon imageIcon;
   String txt;

   AuxTextIcon(String text, ImageIcon icon)
   {
      txt = text;
      imageIcon = icon;
   }
}
