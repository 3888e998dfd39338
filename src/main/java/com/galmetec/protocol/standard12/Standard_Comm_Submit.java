/*
 * A message submit writes a two-byte reportType and a length-prefixed UTF-8 content after the
 * shared fields, and reads them back in the same order.
 */
package com.galmetec.protocol.standard12;

import java.nio.ByteBuffer;

/**
 * 下发短信：公共部分之后是 reportType(short) 和内容。
 */
public class Standard_Comm_Submit extends Standard_Comm_Base {
	private short reportType = 0;
	private String contentString = "";

	public void setReportType(short reportType) {
		this.reportType = reportType;
	}

	public void setContentString(String contentString) {
		this.contentString = contentString;
	}

	@Override
	public void writePackage(ByteBuffer buffer) {
		super.writePackage(buffer);
		buffer.putShort(reportType);
		putString(buffer, contentString);
	}

	@Override
	public void readPackage(ByteBuffer buffer) {
		super.readPackage(buffer);
		reportType = buffer.getShort();
		contentString = getString(buffer);
	}

	@Override
	public int getPackageLength() {
		// The 2 is reportType; for example content "hi" adds 2 + 2 + 2 = 6 bytes to the base
		// length.
		return super.getPackageLength() + 2 + stringLength(contentString);
	}

	public String toDataStr() {
		return headString() + " reportType=" + reportType + " content=" + contentString;
	}
}
