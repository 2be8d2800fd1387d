package cn.belvivo.bscomplaint.provider;

import android.content.Context;

import belvivo.sdk.router.facade.template.IProvider;

/**
 * The complaint part's routed service (/Common/BSComplaintStatus). Nothing in the app asks it
 * for anything yet.
 */
public class ComplaintService implements IProvider {

    @Override
    public void init(Context context) {
    }
}
