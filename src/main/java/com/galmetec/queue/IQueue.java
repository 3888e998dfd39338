/*
 * Minimal contract for queues of IPackage: pop takes one item out, and push adds one and may
 * throw.
 */
package com.galmetec.queue;

import com.galmetec.protocol.base.IPackage;

public interface IQueue {

    public IPackage pop();

    public boolean push(IPackage idp) throws Exception ;// push入栈

}
