/*
 * Callback contract through which implementers are handed each MoodEvent delivered to them.
 */
package testing.customevent;

public interface MoodListener {
	public void moodReceived(MoodEvent mood);
}
