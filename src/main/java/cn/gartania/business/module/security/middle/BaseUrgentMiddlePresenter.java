/*
 * Abstract base for the urgent-help screen's presenters; it only passes the hosting fragment on to
 * BasePresenter2 and adds no behaviour.
 */
package cn.gartania.business.module.security.middle;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.base.CommonBaseFragment;

public abstract class BaseUrgentMiddlePresenter extends BasePresenter2 {
    public BaseUrgentMiddlePresenter(CommonBaseFragment rxFragment) {
        super(rxFragment);
    }
}
