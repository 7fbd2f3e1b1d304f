package veltenix;

/**
 * Picks a preset from the element count and the average angle between elements.
 */
public class RecommendedPresets {

	// [number of speakers][index 0...4]
	// index = 0 is number of speakers
	private static int[][] st_index_data = {
		// speakers, then the preset per average angle range (index 1...4)
		{    0,     0,   1,   2,    4},   // 0 elements
		{    1,     0,   0,   0,    0},	// 1 element
		{    2,     0,   0,   0,    0},   // 2 elements
		{    3,     0,   9,   8,    7},   // 3 elements
		{    4,     0,   9,   7,    6},   // 4 elements
		{    5,    88,   7,   7,    5},   // 5 elements
		{    6,    88,   5,   6,    5},   // 6 elements
		{    7,    88,   5,   6,    3},   // 7 elements
		{    8,    88,   5,   4,    3},   // 8 elements
		{    9,    88,   5,   4,    2},   // 9 elements
		{   10,    88,   5,   4,    2},   // 10 elements
		{   11,    88,   5,   4,    2},   // 11 elements
		{   12,    88,   4,   2,    1},   // 12 elements
		{   13,    88,   4,   2,    1},   // 13 elements
		{   14,    88,   4,   2,    1},   // 14 elements
		{   15,    88,   4,   2,    1},   // 15 elements
		{   16,    88,   2,   2,    1},   // 16 elements
		{   17,    88,   2,   2,    1},   // 17 elements
		{   18,    88,   2,   2,    1},   // 18 elements
		{   19,    88,   2,   1,    1},   // 19 elements
		{   20,    88,   2,   1,    1},   // 20 elements
		{   21,    88,   2,   1,    1},   // 21 elements
		{   22,    88,   2,   1,    1},   // 22 elements
		{   23,    88,   2,   1,    1},   // 23 elements
		{   24,    88,   2,   1,    1}    // 24 elements
	};

	private static double[] st_averageAngleRanges = {0.5, 1.5, 3.0};
	private static int[] st_indices = {1, 2, 3, 4};

	// ---------------------------------------------------
	private static double getAverageRelativeAngle(int numSpeaker, double[] relativeAngles) {
		double sumRelativeAngles = 0;
		for (int i=0; i < numSpeaker; i++) {
			sumRelativeAngles += relativeAngles[i];
		}
		// Dont take the first angle into account
		return (sumRelativeAngles - relativeAngles[0])/ (numSpeaker - 1);
	}

	// ---------------------------------------------------
	private static int getIndex(double averageAngle) {
		for (int i=0; i < st_averageAngleRanges.length; i++) {
			if (averageAngle <= st_averageAngleRanges[i]) {
				return st_indices[i];
			}
		}
		return st_indices[st_indices.length -1];
	}

	// ---------------------------------------------------
	public static int getPresetValue(int numElement, double[] angles) {
		double averageAngle = getAverageRelativeAngle(numElement, angles);
		int index = getIndex(averageAngle);

		// numElement above 24 has no row. Example: 4 elements with average 2.0 select column 3,
		// giving 7.
		return st_index_data[numElement][index];
	}

}
