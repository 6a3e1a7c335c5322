/*
 * Wraps a package-private list of UserI entries, each holding one id; the list starts empty, so it
 * is non-null until reassigned.
 */
package byx.hotelmanager_ss.bean;

import java.util.ArrayList;
import java.util.List;

public class UserIdBean {

    /**
     * id : 418766cd1c2e4f0689f2aab52c3e45c2
     */



    List<UserI> list = new ArrayList<>();
    public class UserI{
        public String id;
    }
}
