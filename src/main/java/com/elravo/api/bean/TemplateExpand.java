/*
 * Carries four range strings, for star rate and download, reader and click counts, from which a
 * template's random stats are drawn; the setters store each string unchecked.
 */
package com.elravo.api.bean;

/**
 * A template's expand settings. Each range is "begin,end".
 */
public class TemplateExpand {
    /**
     * In TemplatesTest a range such as "1.5,3" may hold decimals, and a null, empty, single-number
     * or non-numeric range makes the stat "0".
     */
    private String starRateRange;
    private String downloadCountRange;
    private String readerCountRange;
    private String clickCountRange;

    public String getStarRateRange() {
        return starRateRange;
    }

    public void setStarRateRange(String starRateRange) {
        this.starRateRange = starRateRange;
    }

    public String getDownloadCountRange() {
        return downloadCountRange;
    }

    public void setDownloadCountRange(String downloadCountRange) {
        this.downloadCountRange = downloadCountRange;
    }

    public String getReaderCountRange() {
        return readerCountRange;
    }

    public void setReaderCountRange(String readerCountRange) {
        this.readerCountRange = readerCountRange;
    }

    public String getClickCountRange() {
        return clickCountRange;
    }

    public void setClickCountRange(String clickCountRange) {
        this.clickCountRange = clickCountRange;
    }
}
