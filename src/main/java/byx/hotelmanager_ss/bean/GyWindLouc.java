/*
 * Holds a building's counts, all kept as Strings, plus a list of per-floor entries.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class GyWindLouc {
	public String buildId;
	public String buildName;
	public String lyXcwCount;
	public String lyXyrzCount;
	public String lyXwrzCount;
	public String lyXyxCount;
	public List<Listlc> listLc;
	/**
	 * Listlc is an inner class rather than a static one, so each entry needs an enclosing
	 * GyWindLouc instance.
	 */
	public class Listlc{
		public String floorNum;//层id，传floorNum的值
		public String lcXyrzCount;
		public String lcXwrzCount;
	}
}
