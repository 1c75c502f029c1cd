/*
 * FunctionType subtype with an empty body and no declared methods.
 */
package app.contract;

import functional.FunctionType;

public interface Trigger extends FunctionType {}
