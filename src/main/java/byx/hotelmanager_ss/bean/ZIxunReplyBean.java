/*
 * Carries only the errorCode and errorMessage strings of a reply.
 */
package byx.hotelmanager_ss.bean;

public class ZIxunReplyBean {

    /**
     * errorCode :
     * errorMessage :
     */

    public String errorCode;
    public String errorMessage;
}
