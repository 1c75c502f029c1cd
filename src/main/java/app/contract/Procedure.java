/*
 * FunctionType subtype that declares no methods of its own.
 */
package app.contract;

import functional.FunctionType;

public interface Procedure extends FunctionType {}
