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
    private ServiceClickLinkListener statusHandler;
    private ConversationWalkListener sendHandler;
    private ImConverationSystemPromptCallBack receiveHandler;
    private ImStartServiceListener pushHandler;
    private ImSessionInfoProvider connectHandler;
    private ImAddressProvider errorHandler;
    private ImStartConfigValidator redCountHandler;

    public ServiceClickLinkListener getStatusHandler() {
        return statusHandler;
    }

    public void setStatusHandler(ServiceClickLinkListener statusHandler) {
        this.statusHandler = statusHandler;
    }

    public ConversationWalkListener getSendHandler() {
        return sendHandler;
    }

    public void setSendHandler(ConversationWalkListener sendHandler) {
        this.sendHandler = sendHandler;
    }

    public ImConverationSystemPromptCallBack getReceiveHandler() {
        return receiveHandler;
    }

    public void setReceiveHandler(ImConverationSystemPromptCallBack receiveHandler) {
        this.receiveHandler = receiveHandler;
    }

    public ImStartServiceListener getPushHandler() {
        return pushHandler;
    }

    public void setPushHandler(ImStartServiceListener pushHandler) {
        this.pushHandler = pushHandler;
    }

    public ImSessionInfoProvider getConnectHandler() {
        return connectHandler;
    }

    public void setConnectHandler(ImSessionInfoProvider connectHandler) {
        this.connectHandler = connectHandler;
    }

    public ImAddressProvider getErrorHandler() {
        return errorHandler;
    }

    public void setErrorHandler(ImAddressProvider errorHandler) {
        this.errorHandler = errorHandler;
    }

    public ImStartConfigValidator getRedCountHandler() {
        return redCountHandler;
    }

    public void setRedCountHandler(ImStartConfigValidator redCountHandler) {
        this.redCountHandler = redCountHandler;
    }

    /**
     * The user's place as the address provider gives it, or null without a provider.
     */
    public LocationCallback getLocationCallback() {
        if (errorHandler == null) {
            return null;
        }
        return new LocationCallback() {
            @Override
            public LocationInfo getLocation() {
                ImAddressProvider.Address address = errorHandler.getAddress();
                return address == null ? null : new LocationInfo(address.getLat(), address.getLng(), address.getCityCode());
            }
        };
    }
}
