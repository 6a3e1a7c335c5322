/*
 * Holds an id, a name and an isChecked flag that is false by default. The class is Serializable
 * and declares no serialVersionUID.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;

public class PerDetaisInfo implements Serializable{

	public String assetsId;
	public String assetsName;
	public boolean isChecked;
	
}
