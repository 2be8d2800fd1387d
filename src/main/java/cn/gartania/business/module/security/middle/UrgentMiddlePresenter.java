/*
 * Presenter for the urgent-help fragment; its constructor keeps a reference to the fragment and
 * creates a SecurityRepository, and it defines no other behaviour.
 */
package cn.gartania.business.module.security.middle;

import cn.gartania.business.module.security.SecurityRepository;

public class UrgentMiddlePresenter extends BaseUrgentMiddlePresenter {

    private final SecurityRepository helper;
    private UrgentMiddleFragment urgentFragment;

    public UrgentMiddlePresenter(UrgentMiddleFragment baseFragment) {
        super(baseFragment);
        this.urgentFragment = baseFragment;
        helper = new SecurityRepository();
    }
}
