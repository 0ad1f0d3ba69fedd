/*
 * Holds a set of server address and name strings plus the MSMSalt value, each with a plain getter
 * and setter. Nothing is validated or combined; the values are stored and returned exactly as set.
 */
package com.seltenor.sdny.doctor.bean;

public class getServerPropertyBean extends BaseBean{
    /**
     * All six fields default to an empty string, so a getter returns "" until its setter runs, and
     * null only if null was explicitly set.
     */
    private String mainServerAddress="";
    private String imageServerAddress="";
    private String dataBaseAddress="";
    private String serverName="";
    private String openfireServerAddress="";

    public String getMSMSalt() {
        return MSMSalt;
    }

    public void setMSMSalt(String mSMSalt) {
        MSMSalt = mSMSalt;
    }

    /**
     * Declared after its accessors; Java field order does not affect their use, and like the
     * others it starts as "".
     */
    private String MSMSalt="";

    public String getMainServerAddress() {
        return mainServerAddress;
    }

    public void setMainServerAddress(String mainServerAddress) {
        this.mainServerAddress = mainServerAddress;
    }

    public String getImageServerAddress() {
        return imageServerAddress;
    }

    public void setImageServerAddress(String imageServerAddress) {
        this.imageServerAddress = imageServerAddress;
    }

    public String getDataBaseAddress() {
        return dataBaseAddress;
    }

    public void setDataBaseAddress(String dataBaseAddress) {
        this.dataBaseAddress = dataBaseAddress;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getOpenfireServerAddress() {
        return openfireServerAddress;
    }

    public void setOpenfireServerAddress(String openfireServerAddress) {
        this.openfireServerAddress = openfireServerAddress;
    }



}
