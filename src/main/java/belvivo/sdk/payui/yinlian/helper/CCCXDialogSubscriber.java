/*
 * Abstract subscriber that passes each of its constructors, taking an Activity or a Dialog with an
 * optional show-dialog flag, straight to DialogSubscriber. Subclasses supply the result handling.
 */
package belvivo.sdk.payui.yinlian.helper;

import android.app.Activity;
import android.app.Dialog;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

public abstract class CCCXDialogSubscriber<T> extends DialogSubscriber<T> {

  public CCCXDialogSubscriber(Activity activity) {
    super(activity);
  }

  public CCCXDialogSubscriber(Dialog compatDialog) {
    super(compatDialog);
  }

  public CCCXDialogSubscriber(Activity activity, boolean isShowDialog) {
    super(activity, isShowDialog);
  }

  public CCCXDialogSubscriber(Dialog compatDialog, boolean isShowDialog) {
    super(compatDialog, isShowDialog);
  }

  /**
   * Delegates unchanged, giving subclasses of this type one place to override business-error
   * handling.
   */
  @Override protected boolean onBizError(BaseEntity baseEntity) {
    return super.onBizError(baseEntity);
  }
}
