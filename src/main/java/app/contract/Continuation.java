/*
 * Empty subtype of FunctionType with no methods beyond those inherited.
 */
package app.contract;

import functional.FunctionType;

public interface Continuation extends FunctionType {}
