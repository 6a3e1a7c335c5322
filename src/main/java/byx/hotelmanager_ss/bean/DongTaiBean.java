/*
 * Holds six lists, each typed by its own inner class with the same two fields, an int code and a
 * String name. Because the element types differ only by name, an entry from one list cannot be put
 * into another list without copying it.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class DongTaiBean {
    public List<ListSchool> listSchool;//代办校务
    public List<ListToDo> listToDo;//代办
    public List<listCheckService> listCheckService;//待审核
    public List<Listcheck> listCheck;//代审核
    public List<Listservice> listservice;//代办服务
    public List<Listwork> listwork;//代办事项

    public class ListSchool {
        public int code;
        public String name;
    }

    public class ListToDo {
        public int code;
        public String name;
    }

    /**
     * This class name starts with a lowercase letter and matches the field name listCheckService.
     */
    public class listCheckService {
        public int code;
        public String name;
    }

    public class Listcheck {
        public int code;
        public String name;
    }

    public class Listservice {
        public int code;
        public String name;
    }

    public class Listwork {
        public int code;
        public String name;
    }
}
