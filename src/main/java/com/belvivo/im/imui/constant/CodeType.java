/*
 * Two integer codes: 203 marks an unsupported message and 202 marks sensitive content.
 */
package com.belvivo.im.imui.constant;

public interface CodeType {
  int UNSUPPORT_MSG = 203;
  int SENSITIVE = 202;
}
