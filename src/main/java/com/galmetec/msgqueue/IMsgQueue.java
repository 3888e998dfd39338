package com.galmetec.msgqueue;

/**
 * 消息队列。由 MsgQueueApater 和 JmsQueueApater 的调用方实现并通过 setQueue 传入。
 */
public interface IMsgQueue<T> {

	public void send(T message) throws Exception;

	public T receive();
}
