/*
 * Empty interface extending FunctionType, with no added abstract methods.
 */
package app.contract;

import functional.FunctionType;

public interface Observer extends FunctionType {}
