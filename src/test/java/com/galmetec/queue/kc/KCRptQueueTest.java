/*
 * Checks KCRptQueue on a database file under a temporary folder. A report equal to one already
 * stored adds no record, a cursor reads records in key order, remore deletes the record under the
 * cursor, and removals are seen by a new instance on the same path.
 */
package com.galmetec.queue.kc;

import static org.junit.Assert.*;

import com.galmetec.protocol.standard12.Standard_Comm_Report;
import com.galmetec.queue.Packages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KCRptQueueTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String popped(KCRptQueue queue) {
		Standard_Comm_Report report = (Standard_Comm_Report) queue.pop();
		return report == null ? null : report.toDataString();
	}

	@Test
	public void readsReportsInKeyOrderRemovesThemAndKeepsThemOnDisk() throws Exception {
		String path = folder.getRoot().getPath() + "/rpt/queue";
		KCRptQueue queue = new KCRptQueue(path);
		// Same sequence id and lengths: the keys first differ at the message id, 'A' < 'B' < 0xC3.
		Standard_Comm_Report aa = Packages.report("AA"), bb = Packages.report("BB"), accent = Packages.report("é");
		assertFalse(queue.push(accent));
		queue.push(bb);
		queue.push(aa);
		// This report is identical to aa because Packages gives every report the same sequence id,
		// so the count stays 3.
		queue.push(Packages.report("AA"));
		assertEquals(3, queue.count());

		queue.openCursor();
		// The cursor starts at the lowest key, so aa comes first although it was pushed after bb
		// and accent.
		assertEquals(aa.toDataString(), popped(queue));
		assertTrue(queue.next());
		assertEquals(bb.toDataString(), popped(queue));
		assertTrue(queue.next());
		assertEquals(accent.toDataString(), popped(queue));
		// next returns false past the last record, and the following pop gives aa again.
		assertFalse(queue.next());
		assertEquals(aa.toDataString(), popped(queue));
		// remore deletes aa, and the cursor moves on to bb, which the next pop reads.
		assertTrue(queue.remore());
		assertEquals(bb.toDataString(), popped(queue));
		queue.closeCursor();
		assertEquals(2, queue.count());

		// A new instance on the same path sees the two remaining records, so the removal reached
		// the file.
		KCRptQueue reopened = new KCRptQueue(path);
		assertEquals(2, reopened.count());
		reopened.openCursor();
		assertTrue(reopened.remore());
		assertTrue(reopened.remore());
		// After two removals nothing is left, so pop returns null.
		assertNull(popped(reopened));
		assertEquals(0, new KCRptQueue(path).count());
	}
}
