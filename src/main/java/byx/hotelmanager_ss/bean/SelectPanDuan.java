/*
 * Result holding an int errorCode and an errorMessage, plus one room's roomId, roomInfo and
 * roomType.
 */
package byx.hotelmanager_ss.bean;

public class SelectPanDuan {
    public int errorCode;
    public String errorMessage;
    public String roomId;
    public String roomInfo;
    public String roomType;
}
