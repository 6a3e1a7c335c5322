/*
 * An int errorCode plus a list of ClassLists entries, each a className with its classId.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class ClassList {
    public int errorCode;
    public List<ClassLists> list;

    public class ClassLists {
        public String className;
        public String classId;
    }
}
