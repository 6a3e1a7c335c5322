/*
 * Single-method callback interface whose method receives one int argument named lines.
 */
package byx.hotelmanager_ss.flowlayout;

public interface OnLinesChangeListener {

    public void onlinesChanged(int lines);

}
