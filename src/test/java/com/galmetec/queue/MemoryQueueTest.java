/*
 * Checks MemoryQueue as a first-in, first-out queue. Packages added by put, by put of a list and
 * by push come back in that order from each read method, and get blocks until another thread puts.
 */
package com.galmetec.queue;

import static org.junit.Assert.*;

import com.galmetec.protocol.base.IPackage;

import java.util.Arrays;

import org.junit.Test;

public class MemoryQueueTest {

	@Test
	public void givesPackagesBackInOrderAndCountsThem() throws Exception {
		MemoryQueue queue = new MemoryQueue();
		IPackage a = Packages.submit("a"), b = Packages.submit("b"), c = Packages.report("c"), d = Packages.submit("d");
		assertTrue(queue.put(a));
		assertTrue(queue.put(Arrays.asList(b, c)));
		assertTrue(queue.push(d));
		assertEquals(4, queue.count());
		assertEquals(4, queue.unSendCount());
		// getNoWait, pop, get and getNoWait(null) all take from the same head, so the four reads
		// drain a, b, c, d in turn.
		assertSame(a, queue.getNoWait());
		assertSame(b, queue.pop());
		assertSame(c, queue.get());
		assertSame(d, queue.getNoWait(null));
		assertNull(queue.getNoWait());
		assertNull(queue.pop());
		assertEquals(0, queue.count());
	}

	@Test(timeout = 5000)
	public void getWaitsUntilAnotherThreadPuts() throws Exception {
		MemoryQueue queue = new MemoryQueue();
		IPackage submit = Packages.submit("later");
		Thread writer = new Thread(() -> {
			try {
				// The sleep makes get start waiting first; the timeout fails the test if get never
				// wakes.
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
			queue.put(submit);
		});
		writer.start();
		assertSame(submit, queue.get());
	}
}
