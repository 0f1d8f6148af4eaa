/*
 * Holds one beacon region as plain fields with getters and setters, adding to PIORegion a beacon's
 * id, name, tag and proximity plus identifiers for two beacon formats: an iBeacon UUID with major
 * and minor numbers, and two Eddystone ids. No setter validates or converts its value, and which
 * identifier fields get filled is left to the code that builds the object.
 */
package com.evdenor.manager;

import androidx.annotation.NonNull;

public class PIOBeaconRegion extends PIORegion {
    public String beaconId;
    public String beaconName;
    public String beaconTag;
    public String beaconProximity;

    public String iBeaconUUID;
    /**
     * As primitive ints the major and minor default to 0 when never set, so an unset value cannot
     * be told apart from a real 0.
     */
    public int iBeaconMajor;
    public int iBeaconMinor;

    public String eddyStoneID1;

    public String eddyStoneID2;

    public String getBeaconId() {
        return beaconId;
    }

    public void setBeaconId(@NonNull String beaconId) {
        this.beaconId = beaconId;
    }

    public String getBeaconName() {
        return beaconName;
    }

    public void setBeaconName(@NonNull String beaconName) {
        this.beaconName = beaconName;
    }

    public String getBeaconTag() {
        return beaconTag;
    }

    public void setBeaconTag(String beaconTag) {
        this.beaconTag = beaconTag;
    }

    public String getBeaconProximity() {
        return beaconProximity;
    }

    public void setBeaconProximity(String beaconProximity) {
        this.beaconProximity = beaconProximity;
    }

    public String getiBeaconUUID() {
        return iBeaconUUID;
    }

    public void setiBeaconUUID(String iBeaconUUID) {
        this.iBeaconUUID = iBeaconUUID;
    }

    public int getiBeaconMajor() {
        return iBeaconMajor;
    }

    public void setiBeaconMajor(int iBeaconMajor) {
        this.iBeaconMajor = iBeaconMajor;
    }

    public int getiBeaconMinor() {
        return iBeaconMinor;
    }

    public void setiBeaconMinor(int iBeaconMinor) {
        this.iBeaconMinor = iBeaconMinor;
    }

    public String getEddyStoneID1() {
        return eddyStoneID1;
    }

    public void setEddyStoneID1(String eddyStoneID1) {
        this.eddyStoneID1 = eddyStoneID1;
    }

    public String getEddyStoneID2() {
        return eddyStoneID2;
    }

    public void setEddyStoneID2(String eddyStoneID2) {
        this.eddyStoneID2 = eddyStoneID2;
    }
}
