/*
 * Routes lifecycle events of an observed owner to NetsippApplication: ON_START calls
 * onEnteredForeground and ON_STOP calls onEnteredBackground, while other events do nothing.
 */
package net.alsanex.netsipp.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NetsippApplication_LifecycleAdapter implements GeneratedAdapter {
  final NetsippApplication mReceiver;

  NetsippApplication_LifecycleAdapter(NetsippApplication receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The receiver has no ON_ANY handler, so the onAny pass returns before any dispatch.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // With a logger present, a handler runs only if approveCall accepts its name, so one event
      // does not invoke the same method twice.
      if (!hasLogger || logger.approveCall("onEnteredForeground", 1)) {
        mReceiver.onEnteredForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onEnteredBackground", 1)) {
        mReceiver.onEnteredBackground();
      }
      return;
    }
  }
}
