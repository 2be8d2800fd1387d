/*
 * Declares int status constants 0 through 5 on an interface, so each one is implicitly public,
 * static and final.
 */
package cn.gartania.business.module.pay.query;

import androidx.annotation.Keep;

@Keep
public interface QueryStatus {
  
  int STATUS_NONE = 0;
  
  int STATUS_REQUIRE = 1;
  int STATUS_PROCESS = 2;
  int STATUS_AGREE = 3;
  int STATUS_TIMEOUT = 4;
  int STATUS_CS_TIMEOUT = 5;
  
}
