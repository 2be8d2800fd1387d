package belvivo.sdk.router.ux.service;

import belvivo.sdk.router.facade.template.IProvider;

import java.util.Map;

/**
 * A routed provider that does its work when its path is opened: the router calls it with the
 * query parameters and extras of the request.
 */
public abstract class UXService implements IProvider {
    public abstract UXServiceResult call(Map<String, Object> map);
}
