package com.baidu.lego;

public class MessageId {

    private final String id;

    private MessageId old;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    public MessageId(String id) {
        this.id = id;
    }

    /**
     * Remembers the previously bound id so that nested bindings unwind in order.
     */
    protected void bindToThread() {
        old = MessageContext.ID_HOLDER.get();
        MessageContext.ID_HOLDER.set(this);
    }

    /**
     * Call once per bindToThread, in reverse order of binding.
     */
    protected void restoreThreadLocalStatus() {
        // put back the id that was bound before bindToThread
        MessageContext.ID_HOLDER.set(old);
    }

}
