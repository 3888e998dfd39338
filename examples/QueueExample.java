/*
 * One short example of the queue library: a MemoryQueue, a FileQueueNew and a KCRptQueue under the
 * directory given as the one argument, and a LoggerQueue. Run from the project's root (README.md):
 *   mvn -B -q package -DskipTests && java -cp "target/classes:target/lib/*" examples/QueueExample.java DIR
 */
import com.galmetec.protocol.standard12.Standard_Comm_Report;
import com.galmetec.protocol.standard12.Standard_Comm_Submit;
import com.galmetec.protocol.standard12.Standard_SeqNum;
import com.galmetec.queue.LoggerQueue;
import com.galmetec.queue.MemoryQueue;
import com.galmetec.queue.file.FileQueueNew;
import com.galmetec.queue.kc.KCRptQueue;

import java.io.File;

/**
 * Runs four queue types in turn: two submits go into a MemoryQueue and are read back, two are
 * pushed into a FileQueueNew under DIR/queue and popped until it returns false, two reports are
 * pushed into a KCRptQueue at DIR/reports and read through its cursor, and a submit and a report
 * go into a LoggerQueue. The submit and report helpers build every package used.
 */
public class QueueExample {

	static Standard_Comm_Submit submit(String content) {
		Standard_Comm_Submit submit = new Standard_Comm_Submit();
		submit.setDestMobile("13900000001");
		submit.setContentString(content);
		submit.setReportType((short) 1);
		submit.setSequenceId(Standard_SeqNum.computeSequence(1001));
		return submit;
	}

	static Standard_Comm_Report report(String messageID) {
		Standard_Comm_Report report = new Standard_Comm_Report();
		report.setDestMobile("13900000001");
		report.setMessageID(messageID);
		report.setSequenceId(Standard_SeqNum.computeSequence(1001));
		return report;
	}

	public static void main(String[] args) throws Exception {
		MemoryQueue memory = new MemoryQueue();
		memory.put(submit("memory one"));
		memory.put(submit("memory two"));
		System.out.println("MemoryQueue:  " + ((Standard_Comm_Submit) memory.get()).toDataStr());
		System.out.println("MemoryQueue:  " + ((Standard_Comm_Submit) memory.get()).toDataStr());

		// The one argument is required, and the queue subdirectory is created before FileQueueNew
		// is given its path.
		File queueDir = new File(args[0], "queue");
		queueDir.mkdirs();
		FileQueueNew files = FileQueueNew.getInstance(queueDir.getPath() + "/");
		files.push(submit("file one"));
		files.push(submit("file two"));
		// One package is reused: each successful pop fills it in place, and false ends the loop.
		Standard_Comm_Submit popped = new Standard_Comm_Submit();
		while (files.pop(popped)) {
			System.out.println("FileQueueNew: " + popped.toDataStr());
		}

		KCRptQueue reports = new KCRptQueue(new File(args[0], "reports").getPath());
		reports.push(report("report-one"));
		reports.push(report("report-two"));
		reports.openCursor();
		// The body runs before next() is first tested, so it relies on the cursor standing on a
		// record, which the two pushes above provide.
		do {
			System.out.println("KCRptQueue:   " + ((Standard_Comm_Report) reports.pop()).toDataString());
		} while (reports.next());
		reports.closeCursor();
		System.out.println("KCRptQueue count: " + reports.count());

		LoggerQueue logger = new LoggerQueue();
		logger.put(submit("logged submit"));
		logger.put(report("logged-report"));
	}
}
