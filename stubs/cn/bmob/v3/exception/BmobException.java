package cn.bmob.v3.exception;

/**
 * Stand-in for the Bmob SDK's error: the message of a failure of the local store.
 */
public class BmobException extends Exception {

    public BmobException(String message) {
        super(message);
    }
}
