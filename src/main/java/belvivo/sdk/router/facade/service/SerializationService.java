package belvivo.sdk.router.facade.service;

import belvivo.sdk.router.facade.template.IProvider;

/** Looked up by the injectors; no provider table registers one, so the lookup gives null. */
public interface SerializationService extends IProvider {
}
