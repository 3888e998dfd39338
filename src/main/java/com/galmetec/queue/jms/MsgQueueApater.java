/*
 * Wraps an IMsgQueue of packages as an IQueue: push forwards to send and pop to receive, and
 * setQueue must run first because the field starts null.
 */
package com.galmetec.queue.jms;

import com.galmetec.msgqueue.IMsgQueue;
import com.galmetec.protocol.base.IPackage;
import com.galmetec.queue.IQueue;

public class MsgQueueApater implements IQueue {
	IMsgQueue<IPackage> queue = null;

	@Override
	public IPackage pop() {
		return queue.receive();
	}

	@Override
	public boolean push(IPackage idp) throws Exception {
		try {
			queue.send(idp);
			return true;
		} catch (Exception e) {
			throw e;
		}
	}

	public IMsgQueue<IPackage> getQueue() {
		return queue;
	}

	public void setQueue(IMsgQueue<IPackage> queue) {
		this.queue = queue;
	}

}
