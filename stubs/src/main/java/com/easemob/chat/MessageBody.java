// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

/** Content of an EMMessage; callers cast it to the subclass matching EMMessage.getType(). */
public abstract class MessageBody {

    /** The body as the receiver gets it. */
    abstract MessageBody copyForReceiver();
}
