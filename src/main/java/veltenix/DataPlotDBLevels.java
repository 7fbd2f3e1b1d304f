package veltenix;

/**
 * Plot levels in dB. The setters and constructors store values as given, without relating the
 * three values to each other.
 */
public class DataPlotDBLevels {

	// level data for plotting
	private double _maxDB = 150;
	private double _rangeDB = 40;
	private double _referenceDB = 133;
	/**
	 * @return the maxDB
	 */
	public double get_maxDB() {
		return _maxDB;
	}

	/**
	 * @param maxDB the maxDB to set
	 */
	public void set_maxDB(double maxDB) {
		this._maxDB = maxDB;
	}

	/**
	 * @return the rangeDB
	 */
	public double get_rangeDB() {
		return _rangeDB;
	}

	/**
	 * @param rangeDB the rangeDB to set
	 */
	public void set_rangeDB(double rangeDB) {
		this._rangeDB = rangeDB;
	}

	/**
	 * @return the referenceDB
	 */
	public double get_referenceDB() {
		return _referenceDB;
	}

	/**
	 * @param referenceDB the referenceDB to set
	 */
	public void set_referenceDB(double referenceDB) {
		this._referenceDB = referenceDB;
	}

	public DataPlotDBLevels(){
		
	}
	public DataPlotDBLevels(double maxDB, double rangeDB, double referenceDB ) {
		_maxDB = maxDB;
		_rangeDB = rangeDB;
		_referenceDB = referenceDB;
	}
	public DataPlotDBLevels(DataPlotDBLevels input) {
		// Reads the fields directly, so the copy matches the input even if the getters change.
		this( input._maxDB, input._rangeDB, input._referenceDB);
	}
}
