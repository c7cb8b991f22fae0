package com.belnenix.yiban.im.bean;

public class ImBaseInfo {
    private String account;
    private int number;
    private String time;
    private long ltime;

    /**
     * Each constructor sets only one of time or ltime; the other keeps its default, null for time
     * and 0 for ltime.
     */
    public ImBaseInfo(String account, int number, String time) {
        this.account = account;
        this.number = number;
        this.time = time;
    }

    public ImBaseInfo(String account, int number, long ltime) {
        this.account = account;
        this.number = number;
        this.ltime = ltime;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getNumber() {
        return number;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getLtime() {
        return ltime;
    }

}
