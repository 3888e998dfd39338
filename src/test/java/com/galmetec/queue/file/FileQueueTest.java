/*
 * Checks FileQueue and FileQueueNew through shared helpers that take pop and push as method
 * references, each queue in its own temporary folder. The tests cover file rotation at the record
 * limit, oldest file first with the newest record first inside a file, a read buffer too small for
 * a record, a missing directory, the handler command entry point, and pushList to another path.
 */
package com.galmetec.queue.file;

import static org.junit.Assert.*;

import com.galmetec.protocol.base.IDataPackage;
import com.galmetec.protocol.base.IPackage;
import com.galmetec.protocol.standard12.Standard_Comm_Submit;
import com.galmetec.queue.Packages;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pops take the oldest file first and, within a file, the record written last.
 */
public class FileQueueTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Lets one helper drive pop on either queue class, or handler with COMMANDTYPE_POP.
	 */
	interface Pop {
		boolean pop(IPackage message) throws Exception;
	}

	/** The popped submit's text, or null when pop finds nothing. */
	static String popped(Pop queue) throws Exception {
		Standard_Comm_Submit submit = new Standard_Comm_Submit();
		return queue.pop(submit) ? submit.toDataStr() : null;
	}

	String queueDir() throws Exception {
		return folder.newFolder().getPath() + "/";
	}

	interface Push {
		boolean push(IPackage message) throws Exception;
	}

	/** After setParameter(60, 2): two records fill the first file, the third starts a second. */
	static void rotatesFilesAndPopsOldestFileFirst(String dir, Push queue, Pop pop) throws Exception {
		Standard_Comm_Submit a = Packages.submit("a"), b = Packages.submit("b"), c = Packages.submit("c");
		assertTrue(queue.push(a));
		assertTrue(queue.push(b));
		// Pauses before the push that opens the second file, so the two files are not made at the
		// same instant.
		Thread.sleep(5);
		assertTrue(queue.push(c));
		// Two directory entries: the full first file and the new one holding c.
		assertEquals(2, new File(dir).list().length);
		// b comes before a because the last record written in a file pops first; c comes from the
		// newer file only after the first is empty.
		assertEquals(b.toDataStr(), popped(pop));
		assertEquals(a.toDataStr(), popped(pop));
		assertEquals(c.toDataStr(), popped(pop));
		assertNull(popped(pop));
	}

	@Test
	public void fileQueueRotatesFilesAndPopsOldestFileFirst() throws Exception {
		String dir = queueDir();
		FileQueue queue = FileQueue.getInstance(dir);
		queue.setParameter(60, 2);
		rotatesFilesAndPopsOldestFileFirst(dir, queue::push, queue::pop);
	}

	@Test
	public void fileQueueNewRotatesFilesAndPopsOldestFileFirst() throws Exception {
		String dir = queueDir();
		// init is static and 511 changes it, so this test sets the sizes itself instead of relying
		// on test order.
		FileQueueNew.init(4, 512, 512);
		FileQueueNew queue = FileQueueNew.getInstance(dir);
		queue.setParameter(60, 2);
		rotatesFilesAndPopsOldestFileFirst(dir, queue::push, queue::pop);
	}

	@Test
	public void fileQueueNewThrowsOnARecordLargerThanTheReadBufferAndKeepsIt() throws Exception {
		FileQueueNew queue = FileQueueNew.getInstance(queueDir());
		Standard_Comm_Submit a = Packages.submit("a");
		queue.push(a);
		try {
			// A 16-byte read buffer is smaller than the submit, which alone encodes to 12 + 2 + 11
			// + 2 + 2 + 1 = 30 bytes, so pop throws.
			FileQueueNew.init(4, 512, 16);
			assertThrows(Exception.class, () -> popped(queue::pop));
		} finally {
			// Restoring in finally keeps a failed assertion from leaving the small buffer for
			// later tests.
			FileQueueNew.init(4, 512, 512);
		}
		// The failed pop did not consume the record, so it still pops once the normal buffer is
		// back.
		assertEquals(a.toDataStr(), popped(queue::pop));
	}

	@Test(timeout = 5000)
	public void pushGivesUpWhenTheQueueDirectoryIsMissing() throws Exception {
		// The folder root exists, but missing/ is never created.
		String dir = folder.getRoot().getPath() + "/missing/";
		Standard_Comm_Submit a = Packages.submit("a");
		// getInstance on the missing directory does not throw; only the pushes below do.
		FileQueueNew queue = FileQueueNew.getInstance(dir);
		assertThrows(FileNotFoundException.class, () -> FileQueue.getInstance(dir).push(a));
		assertThrows(FileNotFoundException.class, () -> queue.push(a));
		assertThrows(FileNotFoundException.class, () -> queue.handler(a, FileQueueNew.COMMANDTYPE_PUSH));
	}

	@Test
	public void handlerPushesAndPopsOverItsOpenChannels() throws Exception {
		FileQueueNew queue = FileQueueNew.getInstance(queueDir());
		Pop handlerPop = message -> queue.handler(message, FileQueueNew.COMMANDTYPE_POP);
		Standard_Comm_Submit a = Packages.submit("a"), b = Packages.submit("b"), c = Packages.submit("c");
		// Popping before anything is pushed finds nothing.
		assertNull(popped(handlerPop));
		assertTrue(queue.handler(a, FileQueueNew.COMMANDTYPE_PUSH));
		assertTrue(queue.handler(b, FileQueueNew.COMMANDTYPE_PUSH));
		assertEquals(b.toDataStr(), popped(handlerPop));
		assertEquals(a.toDataStr(), popped(handlerPop));
		assertNull(popped(handlerPop));
		// A push after the queue has emptied is popped again, so handler keeps working past the
		// empty state.
		assertTrue(queue.handler(c, FileQueueNew.COMMANDTYPE_PUSH));
		assertEquals(c.toDataStr(), popped(handlerPop));
		// 0 is neither COMMANDTYPE_PUSH nor COMMANDTYPE_POP, and handler returns false for it.
		assertFalse(queue.handler(c, 0));
	}

	@Test
	public void pushListFillsTheQueueAtPath() throws Exception {
		String path = queueDir();
		List<IDataPackage> list = Arrays.asList(Packages.submit("a"), Packages.submit("b"));
		// An instance on one folder writes the list into another path and returns 2 for the two
		// packages.
		assertEquals(2, FileQueueNew.getInstance(queueDir()).pushList(list, path));
		FileQueueNew queue = FileQueueNew.getInstance(path);
		// Reading from path gives them newest first, as with records pushed one by one.
		assertEquals(((Standard_Comm_Submit) list.get(1)).toDataStr(), popped(queue::pop));
		assertEquals(((Standard_Comm_Submit) list.get(0)).toDataStr(), popped(queue::pop));
	}
}
