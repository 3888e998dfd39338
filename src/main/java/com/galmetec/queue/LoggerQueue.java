/*
 * Logs packages instead of storing them: put writes a submit package's data string at debug level
 * and a report package's data string at warn level. Nothing is kept, so reads return null, counts
 * and speed return zero, and isOpen, push, both put overloads and deleteNoWait return false.
 */
package com.galmetec.queue;

import com.galmetec.protocol.base.IPackage;
import com.galmetec.protocol.standard12.Standard_Comm_Report;
import com.galmetec.protocol.standard12.Standard_Comm_Submit;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerQueue implements IContentQueue {
    Logger logger = LoggerFactory.getLogger(LoggerQueue.class);
    @Override
    public IPackage pop() {
        return null;
    }

    @Override
    public boolean push(IPackage idp) throws Exception{
        return false;
    }

    @Override
    public boolean put(List<IPackage> list) {
        return false;
    }

    @Override
    public boolean put(IPackage data) {
        if(data instanceof Standard_Comm_Submit){
            logger.debug(((Standard_Comm_Submit)data).toDataStr());
        }else if (data instanceof Standard_Comm_Report){
            logger.warn(((Standard_Comm_Report)data).toDataString());
        }
        // put reports false for every package, whether logged or not; types other than the two
        // matched are dropped without a log line.
        return false;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public long count() {
        return 0;
    }

    @Override
    public void open() {

    }

    @Override
    public void closeWait() {

    }

    @Override
    public IPackage getNoWait(ArrayList<String> fileSubmit) {
        return null;
    }

    @Override
    public boolean deleteNoWait(IPackage sis) {
        return false;
    }

    @Override
    public int getSpeed() {
        return 0;
    }

    @Override
    public long unSendCount() {
        return 0;
    }
}
