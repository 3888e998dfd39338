/*
 * Declares a queue of IPackage items that extends IQueue with single and bulk put, open and
 * close-wait calls, a non-blocking get and delete, and counters for size, speed and unsent
 * packages.
 */
package com.galmetec.queue;

import com.galmetec.protocol.base.IPackage;

import java.util.ArrayList;
import java.util.List;

public interface IContentQueue extends IQueue {
    public boolean put(List<IPackage> list);

    public boolean put(IPackage data);

    public boolean isOpen();

    public long count();

    public void open();

    public void closeWait();

    public IPackage getNoWait(ArrayList<String> fileSubmit);

    public boolean deleteNoWait(IPackage sis);

    public int getSpeed();
    /**
     * 未提交到运营商数
     *
     * @return
     */
    public long unSendCount();
}
