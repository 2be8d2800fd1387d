package belvivo.sdk.map.base.intef;

/**
 * An adapter object that wraps the map vendor's own object R.
 */
public interface IMapReal<T, R> {

    R getReal();

    T setReal(R real);
}
