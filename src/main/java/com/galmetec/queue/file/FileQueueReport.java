package com.galmetec.queue.file;

import com.galmetec.protocol.base.IPackage;
import com.galmetec.protocol.standard12.Standard_Comm_Report;
import com.galmetec.protocol.standard12.Standard_SeqNum;
import com.galmetec.queue.IQueue;
import com.galmetec.util.DateTimeUtil;

public class FileQueueReport implements IQueue {

	public IPackage pop() {
		Standard_Comm_Report submit = new Standard_Comm_Report();
		submit.setDestMobile("13900000000");
		submit.setMessageID(DateTimeUtil.getCurrentMonth()+DateTimeUtil.getCurrentDay());
		try {
			// A failure here is only printed; the report is still returned without its sequence id
			// set.
			submit.setSequenceId(Standard_SeqNum.computeSequence(1001));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return submit;
	}

	/**
	 * Always refuses the package.
	 */
	public boolean push(IPackage idp) {
		return false;
	}

}
