/*
 * Adds nothing to FunctionType; it only narrows the type name.
 */
package app.contract;

import functional.FunctionType;

public interface Job extends FunctionType {}
