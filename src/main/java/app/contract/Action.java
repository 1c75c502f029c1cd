/*
 * Declares no methods of its own and only extends FunctionType.
 */
package app.contract;

import functional.FunctionType;

public interface Action extends FunctionType {}
