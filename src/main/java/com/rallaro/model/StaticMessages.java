/*
 * Holds a set of text blocks sent by the server, each under its own JSON key, covering page
 * adding, re-login, tickets, help, settings, payment results and page info, plus a Banner under
 * "appMessage". Every text field is a plain string with a getter and no setter. Any key missing
 * from the reply leaves its field null, so callers must handle null for each of them.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaticMessages {
    @SerializedName(value = "addPage")
    @Expose
    private String addPage;
    @SerializedName(value = "reLogin")
    @Expose
    private String reLogin;
    @SerializedName(value = "addPageVerify")
    @Expose
    private String addPageVerify;
    @SerializedName(value = "addPageTarget")
    @Expose
    private String addPageTarget ;
    @SerializedName(value = "pageTargetModal")
    @Expose
    private String pageTargetModal ;
    @SerializedName(value = "ticket")
    @Expose
    private String ticket;
    @SerializedName(value = "activityHelp")
    @Expose
    private String activityHelp;
    @SerializedName(value = "agencyApp")
    @Expose
    private String agencyApp;
    @SerializedName(value = "appHelp")
    @Expose
    private String appHelp;
    @SerializedName(value = "settingTarget")
    @Expose
    private String settingTarget;
    @SerializedName(value = "settingFollowSource")
    @Expose
    private String settingFollowSource;
    /**
     * The key is spelled "settingUnFollowSource" with a capital F, unlike "settingFollowSource".
     * It must match the server's spelling exactly, since Gson key matching is case-sensitive.
     */
    @SerializedName(value = "settingUnFollowSource")
    @Expose
    private String settingUnFollowSource;
    @SerializedName(value = "settingSpeed")
    @Expose
    private String settingSpeed;
    @SerializedName(value = "settingRange")
    @Expose
    private String settingRange;
    /**
     * successPay and failedPay are separate texts; nothing here picks between them.
     */
    @SerializedName(value = "successPay")
    @Expose
    private String successPay;
    @SerializedName(value = "failedPay")
    @Expose
    private String failedPay;
    @SerializedName(value = "pageInfo")
    @Expose
    private String pageInfo;
    /**
     * Parsed as a nested Banner object; a string under "appMessage" would make parsing fail.
     */
    @SerializedName(value = "appMessage")
    @Expose
    private Banner appMessage;

    public String getActivityHelp() {
        return activityHelp;
    }

    public String getAddPage() {
        return addPage;
    }

    public String getAddPageTarget() {
        return addPageTarget;
    }

    public String getAddPageVerify() {
        return addPageVerify;
    }

    public String getAgencyApp() {
        return agencyApp;
    }

    public String getAppHelp() {
        return appHelp;
    }

    public String getFailedPay() {
        return failedPay;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public String getPageTargetModal() {
        return pageTargetModal;
    }

    public String getReLogin() {
        return reLogin;
    }

    public String getSettingFollowSource() {
        return settingFollowSource;
    }

    public String getSettingRange() {
        return settingRange;
    }

    public String getSettingSpeed() {
        return settingSpeed;
    }

    public String getSettingTarget() {
        return settingTarget;
    }

    public String getSettingUnFollowSource() {
        return settingUnFollowSource;
    }

    public String getSuccessPay() {
        return successPay;
    }

    public String getTicket() {
        return ticket;
    }
}
