/*
 * One amplifier per three elements, rounded up: 7 elements give 3.
 */
package veltenix;

public class RecommendedNumberOfAmplifiers {

	public static int getNumberOfAmplifiers(int numElement) {
		double number = numElement;
		number /= 3.0;
		return (int)Math.ceil(number);
	}	
		

}
