/*
 * Holds one price rule with its start and end times, optional start and end days of week, the
 * location price it belongs to and who last edited it. Every field is boxed, so unset ones stay
 * null; the three constructors set progressively more of them.
 */
package com.selvinor.enforcer.data.model;

public class PriceSchemeAgent {
    private Integer endDayOfWeek;
    private String endTime;
    private Long lastEditedBy;
    private Long locationPriceId;
    private String priceRule;
    private String priceText;
    private Integer startDayOfWeek;
    private String startTime;

    public Integer getEndDayOfWeek() {
        return this.endDayOfWeek;
    }

    public String getEndTime() {
        return this.endTime;
    }

    /**
     * Unboxes lastEditedBy, so it throws NullPointerException unless setLastEditedBy ran first; no
     * constructor sets it.
     */
    public long getLastEditedBy() {
        return this.lastEditedBy.longValue();
    }

    /**
     * Same rule as getLastEditedBy: locationPriceId must be set before this is read.
     */
    public long getLocationPriceId() {
        return this.locationPriceId.longValue();
    }

    public String getPriceRule() {
        return this.priceRule;
    }

    public String getPriceText() {
        return this.priceText;
    }

    public Integer getStartDayOfWeek() {
        return this.startDayOfWeek;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setEndDayOfWeek(Integer endDayOfWeek) {
        this.endDayOfWeek = endDayOfWeek;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLastEditedBy(long lastEditedBy) {
        this.lastEditedBy = Long.valueOf(lastEditedBy);
    }

    public void setLocationPriceId(long locationPriceId) {
        this.locationPriceId = Long.valueOf(locationPriceId);
    }

    public void setPriceRule(String priceRule) {
        this.priceRule = priceRule;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setStartDayOfWeek(Integer startDayOfWeek) {
        this.startDayOfWeek = startDayOfWeek;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Leaves both days of week, the ids and priceText null.
     */
    public PriceSchemeAgent(String startTime, String endTime, String priceRule) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.priceRule = priceRule;
    }

    public PriceSchemeAgent(String startTime, String endTime, String priceRule, Integer startDayOfWeek, Integer endDayOfWeek) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.priceRule = priceRule;
        this.startDayOfWeek = startDayOfWeek;
        this.endDayOfWeek = endDayOfWeek;
    }

    public PriceSchemeAgent() {
    }
}
