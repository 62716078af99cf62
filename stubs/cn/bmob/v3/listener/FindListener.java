package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's query callback; called on the main thread. The type argument of
 * the caller's subclass names the table that BmobQuery reads.
 */
public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
