/*
 * Marker subtype of FunctionType that adds no methods or constants.
 */
package app.contract;

import functional.FunctionType;

public interface Effect extends FunctionType {}
