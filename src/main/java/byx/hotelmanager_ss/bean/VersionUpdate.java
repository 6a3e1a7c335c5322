/*
 * Carries errorCode and a nested Appmanage with appUrl and version_code.
 */
package byx.hotelmanager_ss.bean;

public class VersionUpdate {

    /**
     * errorCode : 0
     * appmanage : {"appUrl":"","version_code":"1"}
     */

    public String errorCode;
    public Appmanage appmanage;

    public class Appmanage {
        /**
         * appUrl :
         * version_code : 1
         */

        public String appUrl;
        /**
         * Kept as text, so parse it before comparing versions: as strings "10" sorts before "9".
         */
        public String version_code;
    }
}
