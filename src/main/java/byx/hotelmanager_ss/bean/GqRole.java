/*
 * Three strings: roleName, role_tags and errorCode; here errorCode is text, unlike the int
 * errorCode in ClassList.
 */
package byx.hotelmanager_ss.bean;

public class GqRole {
    public String role_tags;
    public String errorCode;
    public String roleName;
}
