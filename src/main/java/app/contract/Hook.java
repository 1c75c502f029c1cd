/*
 * FunctionType subtype with an empty body and no own members.
 */
package app.contract;

import functional.FunctionType;

public interface Hook extends FunctionType {}
