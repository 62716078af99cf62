package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's save / sign-up / log-in callback; called on the main thread.
 */
public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}
