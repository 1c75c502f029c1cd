/*
 * Declares no methods and only inherits from the FunctionType parent.
 */
package app.contract;

import functional.FunctionType;

public interface Responder extends FunctionType {}
