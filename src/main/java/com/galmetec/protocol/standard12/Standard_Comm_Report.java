/*
 * A status report appends a length-prefixed UTF-8 message id after the shared sequence id and
 * destination, and adds that field's size to the base length so writePackage and getPackageLength
 * agree.
 */
package com.galmetec.protocol.standard12;

import java.nio.ByteBuffer;

/**
 * 状态报告：公共部分之后是消息编号。
 */
public class Standard_Comm_Report extends Standard_Comm_Base {
	private String messageID = "";

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	@Override
	public void writePackage(ByteBuffer buffer) {
		super.writePackage(buffer);
		putString(buffer, messageID);
	}

	@Override
	public void readPackage(ByteBuffer buffer) {
		super.readPackage(buffer);
		messageID = getString(buffer);
	}

	@Override
	public int getPackageLength() {
		return super.getPackageLength() + stringLength(messageID);
	}

	public String toDataString() {
		return headString() + " messageID=" + messageID;
	}
}
