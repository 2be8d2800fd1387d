/*
 * Declares an empty class that @Keep protects from code shrinking.
 */
package cn.gartania.business.module.pay.query;

import androidx.annotation.Keep;

@Keep
public class QueryFeeRequest {
}
