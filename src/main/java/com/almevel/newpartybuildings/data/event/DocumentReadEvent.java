/*
 * Event holding one string, isAllRead, which is set at construction and can be replaced through
 * its setter.
 */
package com.almevel.newpartybuildings.data.event;

public class DocumentReadEvent {
    private String isAllRead;

    public DocumentReadEvent(String isAllRead) {
        this.isAllRead = isAllRead;
    }

    public String getIsAllRead() {
        return isAllRead;
    }

    public void setIsAllRead(String isAllRead) {
        this.isAllRead = isAllRead;
    }
}
