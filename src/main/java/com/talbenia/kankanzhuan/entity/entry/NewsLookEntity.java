/*
 * Carries a url and two flags, timer finished and slid, as a LiveEvent. Its one constructor takes
 * all three, so every instance starts with each value given.
 */
package com.talbenia.kankanzhuan.entity.entry;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class NewsLookEntity implements LiveEvent {

    public String url;
    public boolean timeFinsh;
    public boolean isSlide;

    public NewsLookEntity(String url,boolean timeFinsh,boolean isSlide){
        this.url = url;
        this.timeFinsh = timeFinsh;
        this.isSlide = isSlide;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSlide() {
        return isSlide;
    }

    public boolean isTimeFinsh() {
        return timeFinsh;
    }

    /**
     * The parameter is named slide, so the assignment needs no this.; isSlide() is the getter for
     * this field.
     */
    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    public void setTimeFinsh(boolean timeFinsh) {
        this.timeFinsh = timeFinsh;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "NewsLookEntity{" +
                "url='" + url + '\'' +
                ", timeFinsh=" + timeFinsh +
                ", isSlide=" + isSlide +
                '}';
    }
}
