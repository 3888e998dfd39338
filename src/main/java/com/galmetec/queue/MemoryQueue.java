/*
 * Holds packages in an in-memory FIFO list. put appends and wakes a waiting reader, get blocks
 * until an item is there, and getNoWait, pop and the ArrayList overload of getNoWait remove the
 * head or return null. Adding and removing synchronize on the queue object; the open flag is only
 * reported by isOpen and is not consulted by put or get.
 */
package com.galmetec.queue;

import com.galmetec.protocol.base.IPackage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class MemoryQueue implements IContentQueue {

    private static Logger log = Logger.getLogger(MemoryQueue.class);

    private boolean openFlag = false;

    private LinkedList<IPackage> _list = new LinkedList<IPackage>();

    /**
     * 打开管道
     */
    public void open() {
        openFlag = true;
    }

    /**
     * 写入并唤醒等待的读取方
     *
     * @param object
     */
    public synchronized boolean put(IPackage object) {
        _list.add(object);

        // notify wakes one thread waiting in get, which takes the monitor back and then finds the
        // new item at the tail.
        notify();
        return true;
    }
    /**
     * 写入并唤醒等待的读取方
     *
     * @param list
     */
    public synchronized boolean put(List<IPackage> list) {
        for(IPackage item :list){
            _list.add(item);
        }
        notify();
        return true;
    }

    /**
     * 阻塞读
     *
     * @return
     */
    public synchronized IPackage get() {

        // Loops because a woken thread may find the list empty again, for instance when another
        // reader took the item first.
        while (true) {
            IPackage answer = getNoWait();
            if (answer != null) {
                return answer;
            }

            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt is logged, the interrupt flag is set again, and get() returns null.
                log.error("Thread was interrupted: " + e,e);
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /**
     * 不阻塞读
     *
     * @return
     */
    public synchronized IPackage getNoWait() {

        if (!_list.isEmpty()) {
            return _list.removeFirst();
        }
        return null;
    }
    /**
     * 不阻塞读
     *
     * @return
     */
    public synchronized IPackage getNoWait(ArrayList<String> fileSubmit) {

        // The fileSubmit argument is not used, so this removes the head exactly like getNoWait().
        if (!_list.isEmpty()) {
            return _list.removeFirst();
        }
        return null;
    }
    /**
     * 管道打开状态
     */
    public boolean isOpen() {
        return openFlag;
    }

    /**
     * 获取队列大小
     */
    public long count() {
        return _list.size();
    }

    /**
     * 未提交到运营商数
     *
     * @return
     */
    @Override
    public long unSendCount() {
        // Every listed package counts as unsent, so this returns the same value as count().
        return _list.size();
    }

    @Override
    public boolean deleteNoWait(IPackage sis) {
        return true;
    }

    @Override
    public int getSpeed() {
        return 0;
    }

    public void closeWait() {
    }

    /**
     * pop and push map to the non-blocking read and to put, which always reports true.
     */
    public IPackage pop() {
        return getNoWait();
    }


    public boolean push(IPackage idp) throws Exception {
        return put(idp);
    }
}
