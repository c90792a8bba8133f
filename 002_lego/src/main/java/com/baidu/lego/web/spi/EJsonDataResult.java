/*
 * Holds status, statusInfo and data, all fixed by the constructor. There are no getters, so the
 * private fields can be read only by reflection or by field-based serialization.
 */
package com.baidu.lego.web.spi;

/**
 * The {status, statusInfo, data} envelope EJsonConverter writes.
 */
public class EJsonDataResult {

    private int status;

    private String statusInfo;

    private Object data;

    public EJsonDataResult(int status, String statusInfo, Object data) {
        this.status = status;
        this.statusInfo = statusInfo;
        this.data = data;
    }
}
