/*
 * Checks the two feeder queues, which build a test package on each pop instead of reading stored
 * ones. Each pop gives a package with node 1001 and a fresh sequence id, and push is refused.
 */
package com.galmetec.queue.file;

import static org.junit.Assert.*;

import com.galmetec.protocol.standard12.Standard_Comm_Report;
import com.galmetec.protocol.standard12.Standard_Comm_Submit;

import java.time.LocalDate;

import org.junit.Test;

public class FeederTest {

	@Test
	public void fileQueueTempGivesATestSubmitWithANewSequenceId() {
		FileQueueTemp feeder = new FileQueueTemp();
		String first = ((Standard_Comm_Submit) feeder.pop()).toDataStr();
		assertTrue(first, first.matches("sequenceId=\\[1001, \\d+, \\d+\\] destMobile=13900000000 reportType=1 content=333"));
		// The second pop differs because the counter inside the sequence id grows with each call.
		assertNotEquals(first, ((Standard_Comm_Submit) feeder.pop()).toDataStr());
		assertFalse(feeder.push(null));
	}

	@Test
	public void fileQueueReportGivesATestReportWithTodaysMessageId() {
		// Zero-padded month and day; for example month 3 and day 9 give "0309".
		String today = String.format("%02d%02d", LocalDate.now().getMonthValue(), LocalDate.now().getDayOfMonth());
		FileQueueReport feeder = new FileQueueReport();
		String first = ((Standard_Comm_Report) feeder.pop()).toDataString();
		assertTrue(first, first.matches("sequenceId=\\[1001, \\d+, \\d+\\] destMobile=13900000000 messageID=" + today));
		assertNotEquals(first, ((Standard_Comm_Report) feeder.pop()).toDataString());
		assertFalse(feeder.push(null));
	}
}
