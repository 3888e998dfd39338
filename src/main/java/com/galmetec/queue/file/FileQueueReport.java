/*
 * Builds a new report package on each pop with a fixed destination and a message ID formed from
 * the current month and day; push stores nothing.
 */
package com.galmetec.queue.file;

import com.galmetec.protocol.base.IPackage;
import com.galmetec.protocol.standard12.Standard_Comm_Report;
import com.galmetec.protocol.standard12.Standard_SeqNum;
import com.galmetec.queue.IQueue;
import com.galmetec.util.DateTimeUtil;

public class FileQueueReport implements IQueue {

	public IPackage pop() {
		Standard_Comm_Report report = new Standard_Comm_Report();
		report.setDestMobile("13900000000");
		report.setMessageID(DateTimeUtil.getCurrentMonth()+DateTimeUtil.getCurrentDay());
		try {
			report.setSequenceId(Standard_SeqNum.computeSequence(1001));
		} catch (Exception e) {
			// If sequence computation fails, the report is still returned, just without a sequence
			// id.
			e.printStackTrace();
		}
		return report;
	}

	public boolean push(IPackage idp) {
		// The given package is ignored and callers always get false.
		return false;
	}

}
