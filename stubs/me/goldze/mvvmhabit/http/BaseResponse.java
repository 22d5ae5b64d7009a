// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): the server's JSON envelope {status, message, data, token}.
package me.goldze.mvvmhabit.http;

public class BaseResponse<T> {
    private int status;
    private String message;
    private T data;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    /**
     * Status 0 and 1 both mean success.
     */
    public boolean isOk() {
        return status == 0 || status == 1;
    }
}
