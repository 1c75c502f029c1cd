/*
 * Declares no methods; all behaviour comes from the FunctionType parent.
 */
package app.contract;

import functional.FunctionType;

public interface Listener extends FunctionType {}
