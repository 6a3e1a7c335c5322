/*
 * Serializable record with state, id, content, time and type, plus studentname and tag beyond the
 * sample keys.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;

public class WithMeBean implements Serializable {

    /**
     * state :
     * id :
     * content :
     * time :
     * type :
     */

    public String state;
    public String id;
    public String content;
    public String time;
    public String type;
    public String studentname;
    public String tag;
}
