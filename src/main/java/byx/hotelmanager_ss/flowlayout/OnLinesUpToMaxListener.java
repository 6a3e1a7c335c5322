/*
 * Callback interface declaring two methods, each of which receives one int argument named lines.
 */
package byx.hotelmanager_ss.flowlayout;

public interface OnLinesUpToMaxListener {

 public void onlinesUptoMax(int lines);
 public void onlinesGreaterThanMaxFisrt(int lines);
	
}
