package veltenix.util;

/**
 * A parsed integer and whether the parsing succeeded.
 */
public class ResultInteger {

	private final int _number;
	private final boolean _state;

	/**
	 * @param number the parsed number (meaningless when state is false)
	 * @param state true if the text could be parsed
	 */
	public ResultInteger(int number, boolean state) {
		_number = number;
		_state = state;
	}

	public int getNumber() {
		return _number;
	}

	/**
	 * @return true if the text was a valid integer
	 */
	public boolean isState() {
		return _state;
	}
}
