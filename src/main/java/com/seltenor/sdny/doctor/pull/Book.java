/*
 * Holds one parsed record: an ID, a pregnancy day, the baby's length, weight and status, and the
 * mother's status. Every field is a String kept as read from the XML, so callers convert numbers
 * themselves, and any field that is never set stays null.
 */
package com.seltenor.sdny.doctor.pull;

public class Book {
    private String ID;
    private String pregnantDay;
    private String BabyLength;
    private String BabyWeight;
    private String BabyStatus;
    private String MotherStatus;

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getPregnantDay() {
        return pregnantDay;
    }

    public void setPregnantDay(String pregnantDay) {
        this.pregnantDay = pregnantDay;
    }

    public String getBabyLength() {
        return BabyLength;
    }

    public void setBabyLength(String BabyLength) {
        this.BabyLength = BabyLength;
    }

    public String getBabyWeight() {
        return BabyWeight;
    }

    public void setBabyWeight(String BabyWeight) {
        this.BabyWeight = BabyWeight;
    }

    public String getBabyStatus() {
        return BabyStatus;
    }

    public void setBabyStatus(String BabyStatus) {
        this.BabyStatus = BabyStatus;
    }

    public String getMotherStatus() {
        return MotherStatus;
    }

    public void setMotherStatus(String MotherStatus) {
        this.MotherStatus = MotherStatus;
    }

}
