/*
 * Adapts an IMsgQueue of packages to the IContentQueue interface: push sends through the wrapped
 * queue and pop receives from it. The queue field starts null, so setQueue must be called before
 * push or pop. The other interface methods do nothing and return false, zero or null.
 */
package com.galmetec.queue.jms;

import com.galmetec.msgqueue.IMsgQueue;
import com.galmetec.protocol.base.IPackage;
import com.galmetec.queue.IContentQueue;

import java.util.ArrayList;
import java.util.List;

public class JmsQueueApater implements IContentQueue {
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

	/**
	 * Neither put overload stores anything; only push hands packages to the wrapped queue.
	 */
	@Override
	public boolean put(List<IPackage> list) {
		return false;
	}

	@Override
	public boolean put(IPackage data) {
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
