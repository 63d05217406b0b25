/*
 * Collects device details and an error message for an error report, carried as a LiveEvent. The
 * eight String fields are public, start null and are assigned by setters with no checks. toString
 * joins all of them, in declaration order, into one line.
 */
package com.talbenia.kankanzhuan.entity.entry;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class ErrorLogBean implements LiveEvent {
    /**
     * These names start with a capital letter, so setters can write DeviceBoard = deviceBoard
     * without this. because the parameter differs in case.
     */
    public String PhoneBrand;
    public String PhoneModel;
    public String VersionRelease;
    public String DeviceName;
    public String DeviceManufacturer;
    public String ErrorMessage;
    public String DeviceBoard;
    public String PhoneDetail;

    public String getDeviceBoard() {
        return DeviceBoard;
    }

    public String getDeviceManufacturer() {
        return DeviceManufacturer;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getPhoneBrand() {
        return PhoneBrand;
    }

    public String getPhoneDetail() {
        return PhoneDetail;
    }

    public String getPhoneModel() {
        return PhoneModel;
    }

    public String getVersionRelease() {
        return VersionRelease;
    }

    public void setDeviceBoard(String deviceBoard) {
        DeviceBoard = deviceBoard;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        DeviceManufacturer = deviceManufacturer;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setPhoneBrand(String phoneBrand) {
        PhoneBrand = phoneBrand;
    }

    public void setPhoneDetail(String phoneDetail) {
        PhoneDetail = phoneDetail;
    }

    public void setPhoneModel(String phoneModel) {
        PhoneModel = phoneModel;
    }

    public void setVersionRelease(String versionRelease) {
        VersionRelease = versionRelease;
    }

    @Override
    public String toString() {
        // A full-width colon follows the class name. Null fields print as 'null' with the quotes,
        // so missing values stay visible in a log line, and the concatenation does not throw on
        // them.
        return "ErrorLogBean：{" +
                "PhoneBrand='" + PhoneBrand + '\'' +
                ", PhoneModel='" + PhoneModel + '\'' +
                ", VersionRelease='" + VersionRelease + '\'' +
                ", DeviceName='" + DeviceName + '\'' +
                ", DeviceManufacturer='" + DeviceManufacturer + '\'' +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                ", DeviceBoard='" + DeviceBoard + '\'' +
                ", PhoneDetail='" + PhoneDetail + '\'' +
                '}';
    }
}
