/*
 * Maps payment result codes 1 (success) and 2 (failure) to their messages. findByCode returns the
 * matching constant or null, and validate reports whether a code is one of them.
 */
package com.fentadex.sdk.enums;

/**
 * 支付结果 枚举类
 */
public enum EPayResult {

    SUCCESS_CODE(1, "支付成功"),
    FAIL_CODE(2, "支付失败"),
    ;

    private int code;
    private String msg;

    EPayResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static EPayResult findByCode(int code) {
        for (EPayResult e : EPayResult.values()) {
            if (code == e.getCode()) {
                return e;
            }
        }
        // Any other code, such as 0 or 3, yields null, so callers must check before using the
        // result.
        return null;
    }

    public static boolean validate(int code) {
        EPayResult[] es = EPayResult.values();

        for (EPayResult e : es) {
            if (code == e.getCode()) {
                return true;
            }
        }
        return false;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
