/*
 * Holds a flat record of twelve String values and two int values in a mutable bean; every field is
 * private and is read or written only through its own getter and setter, which pass the value in
 * or out with no checks, conversion or defaults beyond Java's own.
 */
package com.calbevik.common.ad.model.newdata;

public class NewAdData {
    private String banner;
    /**
     * Kept as a String, not a number, so any parsing into a count is left to whoever reads it.
     */
    private String incentivesTimes;
    private String tkAppId;
    /**
     * Primitive int, so an unset value reads as 0 rather than null, unlike the String fields,
     * which start as null.
     */
    private int hbgg;
    private String ymkey;
    private String cjId;
    private String lqdkp1;
    private String lqdkp2;
    private String rqdkp1;
    private String rqdkp2;
    private String jlsp;
    private String ys;
    private String cp2;
    /**
     * Also a primitive int that starts at 0; nothing here checks or limits which values it may
     * hold.
     */
    private int status;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIncentivesTimes() {
        return incentivesTimes;
    }

    public void setIncentivesTimes(String incentivesTimes) {
        this.incentivesTimes = incentivesTimes;
    }

    public int getHbgg() {
        return hbgg;
    }

    public void setHbgg(int hbgg) {
        this.hbgg = hbgg;
    }

    public String getTkAppId() {
        return tkAppId;
    }

    public void setTkAppId(String tkAppId) {
        this.tkAppId = tkAppId;
    }

    public String getYmkey() {
        return ymkey;
    }

    public void setYmkey(String ymkey) {
        this.ymkey = ymkey;
    }

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public String getLqdkp1() {
        return lqdkp1;
    }

    public void setLqdkp1(String lqdkp1) {
        this.lqdkp1 = lqdkp1;
    }

    public String getLqdkp2() {
        return lqdkp2;
    }

    public void setLqdkp2(String lqdkp2) {
        this.lqdkp2 = lqdkp2;
    }

    public String getRqdkp1() {
        return rqdkp1;
    }

    public void setRqdkp1(String rqdkp1) {
        this.rqdkp1 = rqdkp1;
    }

    public String getRqdkp2() {
        return rqdkp2;
    }

    public void setRqdkp2(String rqdkp2) {
        this.rqdkp2 = rqdkp2;
    }

    public String getJlsp() {
        return jlsp;
    }

    public void setJlsp(String jlsp) {
        this.jlsp = jlsp;
    }

    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
    }

    public String getCp2() {
        return cp2;
    }

    public void setCp2(String cp2) {
        this.cp2 = cp2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
