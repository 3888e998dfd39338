/*
 * Builds a new submit package on each pop with fixed destination, content and report type; push
 * stores nothing.
 */
package com.galmetec.queue.file;

import com.galmetec.protocol.base.IPackage;
import com.galmetec.protocol.standard12.Standard_Comm_Submit;
import com.galmetec.protocol.standard12.Standard_SeqNum;
import com.galmetec.queue.IQueue;

public class FileQueueTemp implements IQueue {

	public IPackage pop() {
		Standard_Comm_Submit submit = new Standard_Comm_Submit();
		submit.setDestMobile("13900000000");
		submit.setContentString("333");
		submit.setReportType((short)1);
		try {
			submit.setSequenceId(Standard_SeqNum.computeSequence(1001));
		} catch (Exception e) {
			// On failure the submit is still returned, with no sequence id set.
			e.printStackTrace();
		}
		return submit;
	}

	public boolean push(IPackage idp) {
		// The given package is ignored; callers always get false.
		return false;
	}

}
