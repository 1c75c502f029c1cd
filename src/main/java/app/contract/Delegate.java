/*
 * Declares nothing itself; every member comes from the FunctionType parent.
 */
package app.contract;

import functional.FunctionType;

public interface Delegate extends FunctionType {}
