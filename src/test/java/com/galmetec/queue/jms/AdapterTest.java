/*
 * Checks that MsgQueueApater and JmsQueueApater pass push to send and pop to receive on the
 * IMsgQueue given to setQueue, here backed by a deque. It also checks that an exception thrown by
 * send reaches the caller of push.
 */
package com.galmetec.queue.jms;

import static org.junit.Assert.*;

import com.galmetec.msgqueue.IMsgQueue;
import com.galmetec.protocol.base.IPackage;
import com.galmetec.queue.IQueue;
import com.galmetec.queue.Packages;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;

public class AdapterTest {
	private final Deque<IPackage> sent = new ArrayDeque<IPackage>();
	/**
	 * check sets this to true so that send throws.
	 */
	private boolean down = false;

	private final IMsgQueue<IPackage> msgQueue = new IMsgQueue<IPackage>() {
		public void send(IPackage message) throws Exception {
			if (down) {
				throw new Exception("queue down");
			}
			sent.add(message);
		}

		public IPackage receive() {
			// poll returns null on an empty deque, which check expects from the second pop.
			return sent.poll();
		}
	};

	private void check(IQueue adapter) throws Exception {
		IPackage submit = Packages.submit("a");
		assertTrue(adapter.push(submit));
		assertSame(submit, adapter.pop());
		assertNull(adapter.pop());
		// down stays true afterwards, but JUnit makes a new AdapterTest instance for each test
		// method, so the other test starts with it false.
		down = true;
		try {
			adapter.push(submit);
			fail("send failed, push returned");
		} catch (Exception e) {
			assertEquals("queue down", e.getMessage());
		}
	}

	@Test
	public void msgQueueApaterSendsAndReceivesThroughItsQueue() throws Exception {
		MsgQueueApater adapter = new MsgQueueApater();
		adapter.setQueue(msgQueue);
		check(adapter);
	}

	@Test
	public void jmsQueueApaterSendsAndReceivesThroughItsQueue() throws Exception {
		JmsQueueApater adapter = new JmsQueueApater();
		adapter.setQueue(msgQueue);
		check(adapter);
	}
}
