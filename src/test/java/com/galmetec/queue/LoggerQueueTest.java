/*
 * Checks that LoggerQueue only logs. A WriterAppender with layout "%p %m%n" captures its output,
 * put returns false, and pop, getNoWait and count show that nothing was stored.
 */
package com.galmetec.queue;

import static org.junit.Assert.*;

import com.galmetec.protocol.standard12.Standard_Comm_Report;
import com.galmetec.protocol.standard12.Standard_Comm_Submit;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class LoggerQueueTest {

	@Test
	public void logsSubmitsAtDebugAndReportsAtWarnAndKeepsNothing() {
		StringWriter out = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%p %m%n"), out);
		Logger.getLogger(LoggerQueue.class).addAppender(appender);
		try {
			LoggerQueue queue = new LoggerQueue();
			Standard_Comm_Submit submit = Packages.submit("hello");
			Standard_Comm_Report report = Packages.report("1217");
			assertFalse(queue.put(submit));
			assertFalse(queue.put(report));
			// Platform line separators are turned into \n so the expected string holds on any OS.
			assertEquals("DEBUG " + submit.toDataStr() + "\nWARN " + report.toDataString() + "\n",
					out.toString().replace(System.lineSeparator(), "\n"));
			assertNull(queue.pop());
			assertNull(queue.getNoWait(null));
			assertEquals(0, queue.count());
		} finally {
			// Loggers are shared per class, so the appender is removed in finally to keep it from
			// collecting output in later tests.
			Logger.getLogger(LoggerQueue.class).removeAppender(appender);
		}
	}
}
