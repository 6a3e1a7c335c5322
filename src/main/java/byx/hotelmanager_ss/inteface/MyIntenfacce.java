/*
 * Callback whose single method receives a position given as a String.
 */
package byx.hotelmanager_ss.inteface;

public interface MyIntenfacce {
	void StartCeshi(String position);
}
