/*
 * Builds a 256-entry colour lookup table by linear interpolation between 51 control rows, and
 * hands entries out as Color objects. The constructor fills the table once; getColor then only
 * reads it.
 */
package veltenix.store;

import veltenix.LutValues;

import java.awt.Color;

public class LutValuesSparc implements LutValues
 {
	 private int [][] _rgbArray;
	 /**
	  * Each row is {position, red, green, blue}. Interpolation reads only columns 1 to 3, so a
	  * row's place in the array, not its first value, decides where its colour falls.
	  */
	 private int [][] _rgbArraySparcInput = {
			 {0,1,0,0},
			 {1,0,0,63},
			 {2,0,0,95},
			 {3,0,0,127},
			 {4,0,0,223},
			 {5,0,0,255},
			 {6,0,31,223},
             {7,0,63,191},
             {8,0,95,159},
             {9,0,127,127},
             {10,0,159,95},
             {11,0,191,63},
             {12,0,223,31},
             {13,0,255,0},
             {14,0,255,31},
             {15,0,255,63},
             {16,0,255,95},
             {17,0,255,127},
             {18,0,255,159},
             {19,0,255,223},
             {20,0,255,255},
             {21,31,223,223},
             {22,63,191,191},
             {23,95,159,159},
             {24,127,127,127},
             {25,159,95,95},
             {26,191,63,63},
             {27,223,31,31},
             {28,255,0,0},
             {29,255,0,31},
             {30,255,0,63},
             {31,255,0,95},
             {32,255,0,127},
             {33,255,0,191},
             {34,255,0,255},
             {35,255,31,223},
             {36,255,63,191},
             {37,255,95,159},
             {38,255,127,127},
             {39,255,159,95},
             {40,255,191,63},
             {41,255,223,31},
             {42,255,255,0},
             {43,255,255,31},
             {44,255,255,63},
             {45,255,255,95},
             {46,255,255,127},
             {47,255,255,159},
             {48,255,255,191},
             {49,255,255,223},
             {50,255,255,255}
	 
	 };

	 public LutValuesSparc()
	 {
		 _rgbArray = new int [256][4];
		 //this is index position and teh 3 rgb vlaues
		 storeLutColours();
	 }
	 
	 private void storeLutColours()
	 {
             for(int i=0; i<256; i++)
		 {
			int [] rgb = getLutValue(i);
			_rgbArray[i][0] = i; //index location
			//the three interpolated rgb values from getLutValue
			for(int j=0; j<3; j++)
			 {
				_rgbArray[i][j+1] =  rgb[j];
			 }
		 }
	 }
		 
		// linearly interpolates the 256 shades between the input colour rows
		private int []getLutValue(int i)
		{
			int localIndex = i;
			int [] rgb = {0, 0, 0};
			double low, high, temp;
			if((localIndex >=0) && (localIndex <= 255))
			 {
				int numberOfLutColours = 	_rgbArraySparcInput.length;
			
				// Maps indices 0 to 255 onto rows 0 to 50. Example: i=128 gives 25.098, so rows 25
				// (159,95,95) and 26 (191,63,63) blend with fraction 0.098 to (162,92,92).
				double number = (localIndex * (numberOfLutColours-1))/255.0;
				int indexLow= (int)Math.floor(number);
				double fraction = number - Math.floor(number);
				for(int i1=0; i1<3; i1++)
				{
				   low=_rgbArraySparcInput[indexLow][i1+1];
					high=low;
				  // Only i=255 lands on the last row, with fraction 0. Keeping high equal to low
				  // there avoids reading past the array.
				  if(indexLow < numberOfLutColours-1)
					high = _rgbArraySparcInput[indexLow+1][i1+1];
				  
				  temp= low+(fraction*(high-low));
				  
				  // Adding 0.5 before floor rounds halves upward.
				  rgb[i1]= (int)Math.floor(temp+0.5);
				   
				}
				 
		       return rgb;
			 }
			else
			  return null;   
		}
		
	 
	public Color getColor(int index)
	{
		
			// Each call builds a new Color from columns 1 to 3 of the stored row.
			if((index >=0) && (index <= 255))
			{
				return (new Color(_rgbArray[index][1], _rgbArray[index][2], _rgbArray[index][3]));
			}
			else // out of range index is drawn black
			{
				return (new Color(0,0,0));
			}
	
	}

}
