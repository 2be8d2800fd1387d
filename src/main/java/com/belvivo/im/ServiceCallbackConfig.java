/*
 * Holds the handlers the app gives the chat as plain mutable fields, each null until its setter
 * runs, and the chat reads them back through the getters. getLocationCallback builds a location
 * source from the address provider. It returns null when no provider is set. Otherwise it returns
 * a callback that asks for the place again on every getLocation call.
 */
package com.belvivo.im;

import com.belvivo.im.callback.ConversationWalkListener;
import com.belvivo.im.callback.ImAddressProvider;
import com.belvivo.im.callback.ImConverationSystemPromptCallBack;
import com.belvivo.im.callback.ImSessionInfoProvider;
import com.belvivo.im.callback.ImStartConfigValidator;
import com.belvivo.im.callback.ImStartServiceListener;
import com.belvivo.im.callback.LocationCallback;
import com.belvivo.im.callback.ServiceClickLinkListener;

/**
 * The app's handlers for the chat, handed to UxImApi.init: link taps, walk-guide and prompt taps,
 * the start of customer service, the signed-in user, the user's place, and a check before a
 * conversation opens from the in-app banner.
 */
public class ServiceCallbackConfig {
    private ServiceClickLinkListener clickLinkListener;
    private ConversationWalkListener walkListener;
    private ImConverationSystemPromptCallBack systemPromptCallBack;
    private ImStartServiceListener startServiceListener;
    private ImSessionInfoProvider sessionInfoProvider;
    private ImAddressProvider addressProvider;
    private ImStartConfigValidator startConfigValidator;

    public ServiceClickLinkListener getClickLinkListener() {
        return clickLinkListener;
    }

    public void setClickLinkListener(ServiceClickLinkListener clickLinkListener) {
        this.clickLinkListener = clickLinkListener;
    }

    public ConversationWalkListener getWalkListener() {
        return walkListener;
    }

    public void setWalkListener(ConversationWalkListener walkListener) {
        this.walkListener = walkListener;
    }

    public ImConverationSystemPromptCallBack getSystemPromptCallBack() {
        return systemPromptCallBack;
    }

    public void setSystemPromptCallBack(ImConverationSystemPromptCallBack systemPromptCallBack) {
        this.systemPromptCallBack = systemPromptCallBack;
    }

    public ImStartServiceListener getStartServiceListener() {
        return startServiceListener;
    }

    public void setStartServiceListener(ImStartServiceListener startServiceListener) {
        this.startServiceListener = startServiceListener;
    }

    public ImSessionInfoProvider getSessionInfoProvider() {
        return sessionInfoProvider;
    }

    public void setSessionInfoProvider(ImSessionInfoProvider sessionInfoProvider) {
        this.sessionInfoProvider = sessionInfoProvider;
    }

    public ImAddressProvider getAddressProvider() {
        return addressProvider;
    }

    public void setAddressProvider(ImAddressProvider addressProvider) {
        this.addressProvider = addressProvider;
    }

    public ImStartConfigValidator getStartConfigValidator() {
        return startConfigValidator;
    }

    public void setStartConfigValidator(ImStartConfigValidator startConfigValidator) {
        this.startConfigValidator = startConfigValidator;
    }

    /**
     * The user's place as the address provider gives it, or null without a provider.
     */
    public LocationCallback getLocationCallback() {
        // Without a provider no callback is made at all, so callers must handle a null result, not
        // just a callback that returns null.
        if (addressProvider == null) {
            return null;
        }
        // A new callback is built on each call, and it keeps a reference to this config rather
        // than to the provider, so getLocation reads the addressProvider field at the moment it
        // runs.
        return new LocationCallback() {
            @Override
            public LocationInfo getLocation() {
                // The address is fetched fresh on each call, so a place the provider updates
                // between calls is reflected without rebuilding the callback.
                ImAddressProvider.Address address = addressProvider.getAddress();
                // A null address gives a null location; otherwise latitude, longitude and city
                // code are copied in that order, e.g. lat 31.2, lng 121.5 and city "021" become
                // LocationInfo(31.2, 121.5, "021").
                return address == null ? null : new LocationInfo(address.getLat(), address.getLng(), address.getCityCode());
            }
        };
    }
}
