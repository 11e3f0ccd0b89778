// Replaces the maker's framework (com.babaybus.android.fw): the API answer envelope.
package com.babaybus.android.fw.bean;

/** API answer {"status","msg","data"}; status "1" is success. */
public class BaseRespBean<T> {
    private String status;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return "1".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
