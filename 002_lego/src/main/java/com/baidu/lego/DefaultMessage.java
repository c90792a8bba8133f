/*
 * A call message that holds an id, the call arguments and a result, and inherits the timing and
 * component fields of its parent context class.
 */
package com.baidu.lego;

public class DefaultMessage extends MessageContext implements Message {

    private Object[] args;
    private Object result;

    public Object[] getArgs() {
        return args;
    }

    public Object getResult() {
        return result;
    }

    /**
     * The id goes through the inherited protected setter, and the args array reference is stored
     * as given.
     */
    public static DefaultMessage build(String id, Object[] args, Object result) {
        DefaultMessage m = new DefaultMessage();
        m.setId(id);
        m.args = args;
        m.result = result;
        return m;
    }

    /**
     * @param args the args to set
     */
    public void setArgs(Object[] args) {
        this.args = args;
    }

    /**
     * @param result the result to set
     */
    public void setResult(Object result) {
        this.result = result;
    }

}
