package com.galmetec.queue;

import com.galmetec.protocol.standard12.Standard_Comm_Report;
import com.galmetec.protocol.standard12.Standard_Comm_Submit;
import com.galmetec.protocol.standard12.Standard_SeqNum;

/**
 * Submits and reports for the tests. Reports share one sequence id, so two with the same message
 * id are identical.
 */
public class Packages {

	public static Standard_Comm_Submit submit(String content) {
		Standard_Comm_Submit submit = new Standard_Comm_Submit();
		submit.setDestMobile("13912345678");
		submit.setContentString(content);
		submit.setReportType((short) 1);
		submit.setSequenceId(Standard_SeqNum.computeSequence(7));
		return submit;
	}

	public static Standard_Comm_Report report(String messageID) {
		Standard_Comm_Report report = new Standard_Comm_Report();
		report.setDestMobile("13912345678");
		report.setMessageID(messageID);
		report.setSequenceId(new int[] { 7, 1217120000, 1 });
		return report;
	}
}
