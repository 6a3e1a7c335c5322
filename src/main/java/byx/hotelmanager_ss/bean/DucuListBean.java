/*
 * Holds a sendDate and content, both strings.
 */
package byx.hotelmanager_ss.bean;

public class DucuListBean {

    public String sendDate;
    public String content;
}
