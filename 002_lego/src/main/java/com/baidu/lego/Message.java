/*
 * A read-only view of a call message: its id, arguments and result.
 */
package com.baidu.lego;

public interface Message {

    public Object[] getArgs();

    public Object getResult();

    public String getId();

}
