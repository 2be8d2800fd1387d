package belvivo.sdk.map.adapter.search.model;

/**
 * A planned walk; the passenger app plans none.
 */
public class CaocaoWalkRoutePath {
}
