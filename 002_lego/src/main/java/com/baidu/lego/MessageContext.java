package com.baidu.lego;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class MessageContext {

    private long timetook;

    private String componentName;

    private String componentService;

    private String componentClass;

    private String componentMethod;

    private String id;

    /**
     * Returns the id bound to the current thread, or null when no call is in progress on this
     * thread.
     */
    public final static String currentId() {
        MessageId messageId = ID_HOLDER.get();
        if (messageId == null) {
            return null;
        } else {
            return messageId.getId();
        }
    }

    /**
     * A nested call reuses the thread's current id, so one chain of calls shares a single id.
     * Otherwise a UUID with its dashes removed is used, which is 32 hex characters. Every caller
     * must call restoreThreadLocalStatus on the returned id.
     */
    public final static MessageId createMessageId() {
        MessageId messageId = ID_HOLDER.get();
        String idStr = null;
        if (messageId == null) {
            idStr = UUID.randomUUID().toString();
            idStr = StringUtils.remove(idStr, '-');
        } else {
            idStr = messageId.getId();
        }
        MessageId id = new MessageId(idStr);
        id.bindToThread();
        return id;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    protected void setId(String id) {
        this.id = id;
    }

    /**
     * @return the timetook
     */
    public long getTimetook() {
        return timetook;
    }

    /**
     * @param timetook the timetook to set
     */
    public void setTimetook(long timetook) {
        this.timetook = timetook;
    }

    /**
     * @return the componentName
     */
    public String getComponentName() {
        return componentName;
    }

    /**
     * @param componentName the componentName to set
     */
    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * @return the componentService
     */
    public String getComponentService() {
        return componentService;
    }

    /**
     * @param componentService the componentService to set
     */
    public void setComponentService(String componentService) {
        this.componentService = componentService;
    }

    /**
     * @return the componentClass
     */
    public String getComponentClass() {
        return componentClass;
    }

    /**
     * @param componentClass the componentClass to set
     */
    public void setComponentClass(String componentClass) {
        this.componentClass = componentClass;
    }

    /**
     * @return the componentMethod
     */
    public String getComponentMethod() {
        return componentMethod;
    }

    /**
     * @param componentMethod the componentMethod to set
     */
    public void setComponentMethod(String componentMethod) {
        this.componentMethod = componentMethod;
    }

    /**
     * Holds the id of the innermost call on this thread. bindToThread and restoreThreadLocalStatus
     * use it as a stack.
     */
    protected final static ThreadLocal<MessageId> ID_HOLDER = new ThreadLocal<MessageId>();

}
