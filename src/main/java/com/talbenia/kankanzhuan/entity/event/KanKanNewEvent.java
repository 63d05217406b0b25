package com.talbenia.kankanzhuan.entity.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Reading progress of a news task (task id, page url, articles read), posted on LiveEventBus
 * under this class's simple name; DailyNewsView uploads it as task progress.
 */
public class KanKanNewEvent implements LiveEvent {
    public String id;
    public String url;
    public int size;

    public KanKanNewEvent(String id, String url, int size) {
        this.id = id;
        this.url = url;
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getSize() {
        return size;
    }
}
