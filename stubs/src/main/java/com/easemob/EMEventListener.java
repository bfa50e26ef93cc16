// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob;

/** Receives the events it was registered for with EMChatManager.registerEventListener. */
public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
